/*
 * Holds one label group's id and name together with the list of label models that belong to it.
 */
package com.quatatec.members.facade.models.qywx;

import lombok.Data;

import java.util.List;

/**
 * Lombok generates the accessors, equals, hashCode and toString from these three fields.
 */
@Data
public class CompanyWxLabelParentModel {

    /**
     * 标签组ID
     */
    private Long mbrLabelGroupDefId;

    /**
     * 标签组名称
     */
    private String labelTypeName;

    /**
     * 集合
     */
    private List<CompanyWxLabelChildModel> companyWxLabelChildModels;

}
