/*
 * Holds a label-change request: one member code, a list of label definition codes and the editing
 * user's code and name, with Lombok generating accessors, a builder and both constructors.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.List;

/**
 * The all-args constructor takes the four fields in declared order.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class MbrMemberLabelChangeRequestParam {

    @ApiModelProperty(value = "会员表code")
    private String mbrMembersCode;

    /**
     * Both the builder and the no-args constructor start with an empty list.
     */
    @ApiModelProperty(value = "标签编号")
    @Builder.Default
    private List<String> mbrLabelDefCodeList= new ArrayList<String>();

    /**
     * The editor's code and name are set independently.
     */
    @ApiModelProperty(value = "修改人code")
    private String userCode;

    @ApiModelProperty(value = "修改人")
    private String userName;
}
