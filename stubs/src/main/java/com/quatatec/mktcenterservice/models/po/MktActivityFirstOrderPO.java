// Stand-in for the maker's mktcenterservice service: a member's first order reported to the first-order activities.
package com.quatatec.mktcenterservice.models.po;

import lombok.Data;

@Data
public class MktActivityFirstOrderPO {
}
