// Stand-in for the thirddock service's model com.quatatec.thirddock.model.vo.mogic.DemogicAddPosMemberWithCreateCardResponseVo.
package com.quatatec.thirddock.model.vo.mogic;

import lombok.Data;

@Data
public class DemogicAddPosMemberWithCreateCardResponseVo {

    private String cardNo;
    private String memberId;
}
