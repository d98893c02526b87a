/*
 * Flat Lombok data holder that pairs one member label and its group with company and brand IDs.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class WxqySyncCorpTagLabelVO {

    private Long sysCompanyId;
    private Long sysBrandId;
    private Long mbrLabelGroupId;
    private String mbrLabelGroupName;
    private Long mbrLabelId;
    private String mbrLabelName;
}
