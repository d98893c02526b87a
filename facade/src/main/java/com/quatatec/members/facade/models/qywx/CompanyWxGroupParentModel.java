/*
 * Serializable holder for one tag group: its name, its id and the list of child models that belong
 * to it.
 */
package com.quatatec.members.facade.models.qywx;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class CompanyWxGroupParentModel implements Serializable {

    /**
     * 标签组名称
     * */
    private String groupTypeName;

    /**
     * 标签组id
     * */
    private Long mbrGroupTypeDefId;

    /**
     * 标签集合
     * */
    private List<CompanyWxGroupChildModel> companyWxGroupChildModel;

}
