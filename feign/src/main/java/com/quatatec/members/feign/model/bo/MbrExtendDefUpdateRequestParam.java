/*
 * Carries the fields for updating one member extension property definition, which is picked by
 * mbrExtendDefCode. Bean validation rejects a blank code or name and a null type, while every
 * other field may be left null. Lombok's @Data generates getters, setters, equals, hashCode and
 * toString.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Data
public class MbrExtendDefUpdateRequestParam {

    @ApiModelProperty("code")
    @NotBlank
    private String mbrExtendDefCode;

    @ApiModelProperty("属性名称")
    @NotBlank
    private String propertyName;

    /**
     * Only non-null is checked here, so a value outside the listed codes 1 to 5 still passes
     * validation.
     */
    @ApiModelProperty("属性类型(1.单选,2.多选,3.时间,4.数字,5.文本)")
    @NotNull
    private Integer propertyType;

    @ApiModelProperty("属性选项")
    private String propertyOption;

    @ApiModelProperty("是否可见:1可见,0不可见")
    private Boolean visible;

    @ApiModelProperty("微信小程序端是否可见:1可见,0不可见")
    private Boolean wxVisible;

    @ApiModelProperty("是否允许编辑,1不可编辑,2可编辑")
    private Boolean edit;

    @ApiModelProperty("是否必填1必传,0非必传")
    private Boolean required;

    @ApiModelProperty("属性备注")
    private String detail;

    @ApiModelProperty("排序规则")
    private Integer sorted;

    @ApiModelProperty("定义类型：1基础信息；2拓展信息")
    private Integer defType;

    @ApiModelProperty("属性状态：1启用 0禁用")
    private Boolean status;

    @ApiModelProperty("备注")
    private String remark;

    @ApiModelProperty("创建人code")
    private String userCode;

    @ApiModelProperty("创建人")
    private String userName;
}
