/*
 * Records one card status event: company and brand, member code, name and phone, card number,
 * action type and source type, org code, WeChat identifiers, creator and remark. Lombok @Data
 * generates the accessors.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class MbrCardStatusLogPo implements Serializable {
    private Long mbrCardStatusLogId;

    private Long sysCompanyId;

    private Long sysBrandId;

    private String memberCode;

    private String memberName;

    private String memberPhone;

    /**
     * Kept as a String, whereas MbrCardGeneratePO stores cardNo as a Long, so values passed
     * between them need conversion.
     */
    private String cardNo;

    private Integer actionType;

    private Integer actionFromType;

    private String onlineOrgCode;

    private String wechatElectronicCardCode;

    private String wxNick;

    private String wxOpenId;

    private String wxUnionId;

    /**
     * Only a create date and creator exist, with no modified fields, so each event is written
     * once.
     */
    private Date createDate;

    private Long createUserId;

    private String createUserName;

    private String actionRemark;

    private static final long serialVersionUID = 1L;
}
