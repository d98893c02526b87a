/*
 * Maps one row of table t_mbr_extend, a single property value for a member scoped by company and
 * brand ids; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Table(name = "t_mbr_extend")
public class ExtendPropertyValueModel extends BaseModel implements Serializable {
    private static final long serialVersionUID = -3955954622795264795L;
    @Id
    @ApiModelProperty(value = "属性值id",name = "extendId")
    private Long extendId;

    @ApiModelProperty(value = "企业id",name = "sysCompanyId")
    private Long sysCompanyId;

    @ApiModelProperty(value = "品牌id",name = "brandId")
    private Long brandId;

    @ApiModelProperty(value = "会员code",name = "memberCode")
    private String memberCode;

    @ApiModelProperty(value = "属性code",name = "propertyCode")
    private String propertyCode;

    /**
     * Stored as a String whatever the property's type.
     */
    @ApiModelProperty(value = "属性值",name = "propertyValue")
    private String propertyValue;

    @ApiModelProperty(value = "对应线下取数字段",name = "offlinePropertyCode")
    private String offlinePropertyCode;
}
