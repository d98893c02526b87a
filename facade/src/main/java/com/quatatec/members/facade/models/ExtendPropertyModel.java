/*
 * Holds one member property definition, either basic or extended per defType, scoped by company
 * and brand and mapped to table t_mbr_extend_def. Lombok @Data generates the getters, setters,
 * equals, hashCode and toString. The Swagger annotations describe each field for API
 * documentation. It extends BaseModel and is Serializable.
 */
package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

@Data
@Table(name = "t_mbr_extend_def")
public class ExtendPropertyModel extends BaseModel implements Serializable {

    /**
     * Keeping this value fixed lets data serialized from this class still deserialize after
     * compatible field changes.
     */
    private static final long serialVersionUID = -2477756261192890753L;
    /**
     * Only this field names its column explicitly: it is the primary key, stored in
     * mbr_extend_def_id.
     */
    @Id
    @Column(name = "mbr_extend_def_id")
    @ApiModelProperty(value = "扩展属性id", name = "extendDefId")
    private Long extendDefId;

    @ApiModelProperty(value = "企业id", name = "sysCompanyId")
    private Long sysCompanyId;

    @ApiModelProperty(value = "品牌id", name = "brandId")
    private Long brandId;

    @ApiModelProperty(value = "属性code", name = "propertyCode")
    private String propertyCode;

    @ApiModelProperty(value = "属性名称", name = "propertyName")
    private String propertyName;

    @ApiModelProperty(value = "属性类型（单选，多选，时间，数字，文本）", name = "propertyType")
    private String propertyType;

    @ApiModelProperty(value = "属性选项", name = "propertyOption")
    private String propertyOption;

    @ApiModelProperty(value = "是否可见", name = "visible")
    private String visible;

    @ApiModelProperty(value = "微信端是否可见", name = "wxVisible")
    private String wxVisible;

    /**
     * The edit and required flags are strings holding 1 or 2, while status uses 0 and 1, so
     * compare each field against its own codes.
     */
    @ApiModelProperty(value = "是否允许编辑：1不可编辑,2可编辑", name = "edit")
    private String edit;

    @ApiModelProperty(value = "是否是必填的 1非必传,2必传", name = "required")
    private String required;

    @ApiModelProperty(value = "属性备注", name = "detail")
    private String detail;

    @ApiModelProperty(value = "属性排序", name = "sorted")
    private Integer sorted;

    @ApiModelProperty(value = "定义类型:1、基本属性；2、拓展属性", name = "defType")
    private Integer defType;

    @ApiModelProperty(value = "属性状态：0启用 1禁用", name = "status")
    private String status;
    /**
     * Unlike the string flags above, cardShow is an Integer using 0 and 1.
     */
    @ApiModelProperty("会员卡样式是否展示 0 不展示 1展示")
    private Integer cardShow;
    @ApiModelProperty("会员卡样式排序")
    private Integer cardSorted;
    @ApiModelProperty(value = "对应线下取数字段", name = "offlinePropertyCode")
    private String offlinePropertyCode;
    @ApiModelProperty(value = "是否写入线下", name = "writeToOffline")
    private Integer writeToOffline;
    @ApiModelProperty(value = "多选个数", name = "writeToOffline")
    private Integer multipleChoicePropertyNum;
    @ApiModelProperty(value = "生日不可编辑状态修改时间", name = "resetDate")
    private Date resetDate;
}
