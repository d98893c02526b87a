/*
 * Holds one row linking a member level id to a taobao level code and name. The row sits under a
 * config id, brand and company, with audit fields and a valid flag. @Data generates its accessors.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;
import java.io.Serializable;
import java.util.Date;

@Data
public class MbrTmallConfigLevelPO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Date createDate;
    private Long createUserId;
    private String createUserName;
    private Long id;
    private Long mbrLevelId;
    private Date modifiedDate;
    private Long modifiedUserId;
    private String modifiedUserName;
    private String taobaoLevelCode;
    private String taobaoLevelName;
    private Boolean valid;
    private Long brandId;
    private Long mbrTmallConfigId;
    private Long sysCompanyId;
}
