// Stand-in for the thirddock service's model com.quatatec.thirddock.model.vo.mogic.DemogicMemberInfoQueryRequestVo.
package com.quatatec.thirddock.model.vo.mogic;

import lombok.Data;

@Data
public class DemogicMemberInfoQueryRequestVo {

    private String cardNum;
    private String mobile;
    private String storeCode;
}
