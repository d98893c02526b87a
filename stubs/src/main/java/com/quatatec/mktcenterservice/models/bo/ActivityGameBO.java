// Stand-in for the maker's mktcenterservice service: the game activity given for an order.
package com.quatatec.mktcenterservice.models.bo;

import lombok.Data;

@Data
public class ActivityGameBO {
}
