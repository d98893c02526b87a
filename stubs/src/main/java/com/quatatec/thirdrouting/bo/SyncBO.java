// Stand-in for the maker's thirdrouting service: a business request to route to a brand's third party and wait for its answer.
package com.quatatec.thirdrouting.bo;

import lombok.Data;

@Data
public class SyncBO {
}
