/*
 * Bundles a member label type with its labels, like LabelVo but with the list named mbrLabelModel
 * and no Swagger annotation.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.MemberLabelModel;
import com.quatatec.members.facade.models.MemberLabelTypeModel;

import lombok.Data;

import java.util.List;

@Data
public class MbrLabelTypeVo extends MemberLabelTypeModel {
    private List<MemberLabelModel> mbrLabelModel;//该标签类型下的标签
}
