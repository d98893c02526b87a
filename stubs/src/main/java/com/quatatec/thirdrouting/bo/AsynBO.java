// Stand-in for the maker's thirdrouting service: a business message (member info, level, integral, coupon …) to route to a brand's third parties.
package com.quatatec.thirdrouting.bo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AsynBO {

    private Long sysCompanyId;
    private Long brandId;
    private String messageType;
    private String body;
}
