// Stand-in for the connectorservice service's model com.quatatec.connectorservice.entity.common.MbrLabelRecordRequestVO.
package com.quatatec.connectorservice.entity.common;

import java.util.Date;
import lombok.Data;

@Data
public class MbrLabelRecordRequestVO {

    private Long brandId;
    private String cardNo;
    private String guideCode;
    private String labelItem;
    private Date labelTime;
    private Integer operateLabelType;
}
