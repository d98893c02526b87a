// Stand-in for the thirddock service's model com.quatatec.thirddock.model.vo.NotifyYouzanIntegralOperateVo.
package com.quatatec.thirddock.model.vo;

import lombok.Data;

@Data
public class NotifyYouzanIntegralOperateVo {

    private String changeDetails;
    private Integer changeIntegral;
}
