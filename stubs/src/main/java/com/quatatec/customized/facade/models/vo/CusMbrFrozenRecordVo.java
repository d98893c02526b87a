// Stand-in for the customized service's model com.quatatec.customized.facade.models.vo.CusMbrFrozenRecordVo.
package com.quatatec.customized.facade.models.vo;

import java.util.Date;
import lombok.Data;

@Data
public class CusMbrFrozenRecordVo {

    private String cardNo;
    private Date createDate;
    private Long createUserId;
    private String createUserName;
    private String erpId;
    private Date frozenDate;
    private String levelCode;
    private String levelName;
    private String memberCode;
    private Date modifiedDate;
    private Long modifiedUserId;
    private String modifiedUserName;
    private String name;
    private String phone;
    private Long sysBrandId;
    private Long sysCompanyId;
    private Integer status;
    private String frozenReason;
    private Integer frozenType;
    private String serviceStoreCode;
    private String serviceStoreName;
    private String frozenRecord;
    private Integer whiteList;
}
