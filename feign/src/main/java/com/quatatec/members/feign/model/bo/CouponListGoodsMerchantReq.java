package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 查询券商户入参
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class CouponListGoodsMerchantReq {
    /**
     * 券定义code
     */
    @ApiModelProperty(value = "券定义code")
    private String couponDefinitionCode;
    /**
     * 商户code
     */
    @ApiModelProperty(value = "商户code")
    private String merchantCode;
    /**
     * 当前页
     */
    @Builder.Default
    private int pageNum = 1;
    /**
     * 页面数量
     */
    @Builder.Default
    private int pageSize = 10;

}
