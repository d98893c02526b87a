/*
 * Carries the criteria and paging for a list request on external coupon summaries, built through
 * the Lombok builder or the no-arg constructor.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class CouponExternalSumListRequestParam {

    @ApiModelProperty(value = "券名称")
    private String couponName;

    @ApiModelProperty(value = "券编号")
    private String couponDefinitionCode;

    /**
     * An Integer code rather than a Boolean flag, so it can also be left null.
     */
    @ApiModelProperty(value = "状态：25-导入中，30-导入完成，35-停用")
    private Integer status;

    @ApiModelProperty(value = "是否可以发券: true-可以发券")
    private Boolean canSend;

    private List<String> orgCodeList;

    /**
     * The defaults 1 and 10 hold for both the no-arg constructor and the builder.
     */
    @Builder.Default
    private Integer pageNum = 1;

    /**
     * As an Integer, a setter or the all-args constructor can still set this to null.
     */
    @Builder.Default
    private Integer pageSize = 10;
}
