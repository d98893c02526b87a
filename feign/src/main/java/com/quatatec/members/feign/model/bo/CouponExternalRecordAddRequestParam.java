/*
 * Request payload pairing an external coupon summary code with a coupon number; Lombok generates
 * its accessors, builder and constructors.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import javax.validation.constraints.NotBlank;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class CouponExternalRecordAddRequestParam {

    /**
     * Both fields reject null or whitespace-only text, but only when bean validation runs.
     */
    @ApiModelProperty(value = "外部券汇总表code")
    @NotBlank
    private String couponExternalSumCode;

    @ApiModelProperty(value = "券号")
    @NotBlank
    private String couponNo;

}
