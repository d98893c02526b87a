// Stand-in for the connectorservice service's model com.quatatec.connectorservice.entity.common.MemberModifyGradeRequestVO.
package com.quatatec.connectorservice.entity.common;

import lombok.Data;

@Data
public class MemberModifyGradeRequestVO {

    private String birthday;
    private Long brandId;
    private String erpId;
    private String gender;
    private String name;
    private String newLevelCode;
    private String offlineBrandCode;
    private String offlineCardNo;
    private String oldLevelCode;
    private String phone;
}
