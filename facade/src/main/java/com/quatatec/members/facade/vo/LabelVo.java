/*
 * Extends the label type model with the member labels that belong to it, so one object carries a
 * type and its children.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.MemberLabelModel;
import com.quatatec.members.facade.models.MemberLabelTypeModel;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class LabelVo extends MemberLabelTypeModel {

    /**
     * The Swagger name matches the field, so API docs show the list under memberLabelList.
     */
    @ApiModelProperty(name = "memberLabelList", value = "会员标签列表")
    List<MemberLabelModel> memberLabelList;
}
