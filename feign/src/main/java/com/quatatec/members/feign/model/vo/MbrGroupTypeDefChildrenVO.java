/*
 * Holds one sub-directory under a member group directory, just its code and name, serializable and
 * compared field by field through Lombok.
 */
package com.quatatec.members.feign.model.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class MbrGroupTypeDefChildrenVO implements Serializable {
    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value = "分组目录code")
    private String mbrGroupTypeDefCode;
    @ApiModelProperty(value = "分组目录名称")
    private String groupTypeName;

}
