/*
 * Serializable holder of three optional strings describing a points-record business type; Lombok
 * @Data generates accessors, equals, hashCode and toString, and the Swagger annotations document
 * each field.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class IntegralRecordBusinessTypeVo implements Serializable {
    /**
     * A fixed UID stops Java serialization from deriving one from the class shape.
     */
    private static final long serialVersionUID = -6242587894503609596L;


    @ApiModelProperty(value = "商帆code", name = "quatatecCode", required = false, example = "")
    private String quatatecCode;

    @ApiModelProperty(value = "业务类型编号", name = "businessCode", required = false, example = "")
    private String businessCode;

    @ApiModelProperty(value = "描述，关联积分流水表中业务类型描述", name = "description", required = false, example = "")
    private String description;

}
