/*
 * Reports whether a field value already exists and how many times it exists. Lombok provides a
 * builder and both an empty and a full constructor.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel(value = "字段值存在状态出参")
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class FieldValueExistStatusVo {
    /**
     * Boxed, so null unless set.
     */
    @ApiModelProperty(value = "字段值是否已存在，true=已存在，false=不存在")
    private Boolean existStatus;
    @ApiModelProperty(value = "字段值存在数量")
    private Integer existCount;
}
