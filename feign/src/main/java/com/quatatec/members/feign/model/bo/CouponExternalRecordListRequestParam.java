/*
 * Holds the filter and paging values for a list request on external coupon records, as a Lombok
 * data class with getters, setters, a builder and both constructors; object fields left unset stay
 * null.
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
public class CouponExternalRecordListRequestParam {

    @ApiModelProperty(value = "外部券汇总表code")
    private String couponExternalSumCode;

    /**
     * Sits beside the single couponExternalSumCode, so a caller can set one code, a list, or both.
     */
    private List<String> couponExternalSumCodeList;

    @ApiModelProperty(value = "券定义code")
    private String couponDefinitionCode;

    @ApiModelProperty(value = "券号")
    private String couponNo;

    @ApiModelProperty(value = "状态：false-不可用，true-可用")
    private Boolean status;

    @ApiModelProperty(value = "状态：false-失败，true-成功")
    private Boolean importStatus;

    @ApiModelProperty(value = "发放状态：true-已发放，false-未发放")
    private Boolean sendStatus;

    /**
     * These defaults apply through the no-arg constructor and the builder alike.
     */
    @Builder.Default
    private int pageNum = 1;

    /**
     * Both page fields are primitive int, so they can never be null, unlike the Integer page
     * fields of the summary request.
     */
    @Builder.Default
    private int pageSize = 10;

}
