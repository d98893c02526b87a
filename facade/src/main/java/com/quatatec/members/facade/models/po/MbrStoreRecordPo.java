/*
 * Carries one record holding storeId and guideId alongside changedStoreId and changedGuideId, each
 * with its code, as a @Data bean filled through setters.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;
import java.io.Serializable;
import java.util.Date;

@Data
public class MbrStoreRecordPo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Date changeDate;
    private String changedGuideCode;
    private Long changedGuideId;
    private String changedStoreCode;
    private Long changedStoreId;
    private Long createUserId;
    private String createUserName;
    private String erpId;
    private String guideCode;
    private Long guideId;
    private String memberCode;
    /**
     * A boxed Integer; no set of allowed values is checked here.
     */
    private Integer scene;
    private String storeCode;
    private Long storeId;
    private Long sysBrandId;
    private Long sysCompanyId;
    private Long mbrStoreRecordId;
    private String remark;
}
