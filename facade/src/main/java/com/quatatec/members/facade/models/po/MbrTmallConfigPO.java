/*
 * Holds one row of taobao-prefixed store, seller, app key, authorisation, opening-card store and
 * level settings for a brand and company. It also carries audit fields, a remark, a member system
 * code and a valid flag. @Data generates all accessors.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;
import java.io.Serializable;
import java.util.Date;

@Data
public class MbrTmallConfigPO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long brandId;
    private Date createDate;
    private Long createUserId;
    private String createUserName;
    private Long id;
    private Date modifiedDate;
    private Long modifiedUserId;
    private String modifiedUserName;
    private String remark;
    private Long sysCompanyId;
    private Date taobaoAuthDate;
    private Integer taobaoAuthState;
    private String taobaoLevelCode;
    private String taobaoLevelName;
    private Long taobaoOpenCardStoreId;
    private String taobaoOpenCardStoreName;
    private String taobaoSellerId;
    private String taobaoStoreAppkey;
    private String taobaoStoreName;
    private String taobaoStoreUniqueId;
    private Boolean valid;
    private String memberSysCode;
}
