/*
 * Lombok data holder that links a member label and its group to third-party corp tag IDs, scoped
 * by company and brand.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class WxqySyncCorpTagLabelUpdateVO {
    private Long sysCompanyId;
    private Long sysBrandId;
    private String mbrLabelName;
    private String wxqyThirdPartyCorpTagId;
    private String wxqyThirdPartyCorpTagGroupId;
    private String mbrLabelGroupName;

}
