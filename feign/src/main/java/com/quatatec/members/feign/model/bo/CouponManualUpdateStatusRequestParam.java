/*
 * Serializable request that carries a manual coupon task's code, new status and success and
 * failure counts, with Lombok generating accessors, equality, a builder and a constructor.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

@AllArgsConstructor
@ToString
@EqualsAndHashCode
@Data
@Builder
public class CouponManualUpdateStatusRequestParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "手工发券code")
    @NotBlank
    private String couponManualCode;

    @ApiModelProperty(value = "状态")
    private Integer taskStatus;

    /**
     * Per the descriptions, both counts are increments, not running totals.
     */
    @ApiModelProperty(value = "成功数量（增量）")
    private Integer successCount;

    @ApiModelProperty(value = "失败数量（增量）")
    private Integer failCount;


    public CouponManualUpdateStatusRequestParam() { }
}
