package com.quatatec.members.facade.models.qywx;

import lombok.Data;

/**
 * The flags are Integer, so besides 0 or 1 they can also be null.
 */
@Data
public class CompanyWxLabelChildModel {

    /**标签id**/
    private Long mbrLabelDefId;

    /**标签名称**/
    private String labelName;

    /**是否可用（0-否, 1-是）*/
    private Integer valid;

    /**是否常用（0-否, 1-是）*/
    private Integer often;

}
