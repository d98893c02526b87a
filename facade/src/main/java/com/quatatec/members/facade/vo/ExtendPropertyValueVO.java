/*
 * Carries one member's extension property as a serializable bean: the property's definition (code,
 * name, type, options, visibility, edit and required flags, sort order) together with that
 * member's value and the brand, company and operator context. Lombok @Data generates the
 * accessors, equals, hashCode and toString, and the Swagger annotations only document the fields
 * for the API.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 类名称: ExtendPropertyValueVO
 * 类描述: 会员扩展值
 */
@Data
public class ExtendPropertyValueVO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "属性code", name = "propertyCode")
    private String propertyCode;
    @ApiModelProperty(value = "属性名称", name = "propertyName")
    private String propertyName;
    /**
     * The type is a string code rather than an enum, so checks compare against the text codes "1"
     * to "5".
     */
    @ApiModelProperty(value = "属性类型：1.单选,2.多选,3.时间,4.数字,5.文本", name = "propertyType")
    private String propertyType;

    /**
     * One string holds the value for every property type.
     */
    @ApiModelProperty(value = "属性值", name = "propertyValue")
    private String propertyValue;
    @ApiModelProperty(value = "属性选项", name = "propertyOption")
    private String propertyOption;

    @ApiModelProperty(value = "是否可见", name = "visible")
    private String visible;
    @ApiModelProperty(value = "是否允许编辑", name = "edit")
    private String edit;
    /**
     * Uses the string codes "1" and "2", not a boolean, so a null or other value matches neither.
     */
    @ApiModelProperty(value = "是否必填 1非必传,2必传", name = "required")
    private String required;
    /**
     * Boxed, so it may be null when no order is set.
     */
    @ApiModelProperty(value = "排序规则", name = "sorted")
    private Integer sorted;

    @ApiModelProperty(value = "会员code", name = "memberCode")
    private String memberCode;
    @ApiModelProperty(value = "品牌id", name = "brandId")
    private Long brandId;
    @ApiModelProperty(value = "企业id", name = "sysCompanyId")
    private Long sysCompanyId;
    @ApiModelProperty(value = "操作人id", name = "operateUserId")
    private Long operateUserId;
    @ApiModelProperty(value = "操作人姓名", name = "operateUserName")
    private String operateUserName;

    /**
     * Note the polarity: "0" means enabled and "1" means disabled.
     */
    @ApiModelProperty(value = "属性状态：0启用 1禁用", name = "status")
    private String status;
    @ApiModelProperty(value = "对应线下属性", name = "offlinePropertyCode")
    private String offlinePropertyCode;
    @ApiModelProperty(value = "是否写入线下", name = "writeToOffline")
    private Integer writeToOffline;
    @ApiModelProperty(value = "冗余字段", name = "extraInfo")
    private String extraInfo;

    @ApiModelProperty(name = "perfectFieldTask", value = "小程序使用")
    private String perfectFieldTask;

    @ApiModelProperty(value = "定义类型:1、基本属性；2、拓展属性", name = "defType")
    private Integer defType;

    @ApiModelProperty(value = "会员手机区号", name = "defType")
    private String areaCode;

    /**
     * A Boolean separate from the string flag edit, and may be null.
     */
    @ApiModelProperty(value = "是否可修改", name = "isCanEdit")
    private Boolean isCanEdit;
}
