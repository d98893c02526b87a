/*
 * Request body for one imported external coupon row, linking a coupon number and name to an
 * external summary record and a coupon definition. Lombok supplies the accessors, a builder and
 * the no-argument and all-argument constructors.
 */
package com.quatatec.members.domain.model.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class CouponExternalRecordAddRequestDTO {
    @ApiModelProperty(value = "外部券汇总表code")
    private String couponExternalSumCode;
    @ApiModelProperty(value = "券号")
    private String couponNo;
    @ApiModelProperty(value = "券名称")
    private String couponName;
    @ApiModelProperty(value = "券定义code")
    private String couponDefinitionCode;
    /**
     * Boxed Boolean, so the field can be null as well as true or false.
     */
    @ApiModelProperty(value = "导入状态：false-失败，true-成功")
    private Boolean importStatus;
    @ApiModelProperty(value = "失败原因")
    private String failDetail;
    @ApiModelProperty(value = "创建人code")
    private String userCode;
    @ApiModelProperty(value = "创建人")
    private String userName;
}
