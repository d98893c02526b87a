/*
 * Describes a member group directory with its code, name and the sub-directories listed under it,
 * each a flat code-and-name entry.
 */
package com.quatatec.members.feign.model.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class MbrGroupTypeDefVO implements Serializable {
    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value = "分组目录code")
    private String mbrGroupTypeDefCode;
    @ApiModelProperty(value = "分组目录名称")
    private String groupTypeName;
    @ApiModelProperty(value = "子目录")
    private List<MbrGroupTypeDefChildrenVO> childrenList = new ArrayList<>();

}
