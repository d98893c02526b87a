/*
 * Display data for one member-card property, holding code, name, type and value as strings, with
 * Swagger annotations documenting each field.
 */
package com.quatatec.members.facade.models.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 属性码展示
 **/
@Data
public class MiniProgramPropertyVipCardShowBo {

    @ApiModelProperty(value = "属性code", name = "propertyCode")
    private String propertyCode;

    @ApiModelProperty(value = "属性名", name = "propertyName")
    private String propertyName;

    /**
     * The type is a numeric code held as text: 1 single choice, 2 multiple choice, 3 time, 4
     * number, 5 text.
     */
    @ApiModelProperty(value = "属性类型：1.单选,2.多选,3.时间,4.数字,5.文本", name = "propertyType")
    private String propertyType;

    /**
     * The value is a String whatever the type.
     */
    @ApiModelProperty(value = "属性值", name = "propertyValue")
    private String propertyValue;
}
