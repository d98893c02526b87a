/*
 * Asks for item counts of a list of order numbers under one company and brand. Callers build it
 * through the Lombok builder, and bean validation checks it.
 */
package com.quatatec.members.facade.vo.qywx;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

import javax.validation.constraints.NotNull;

/**
 * 商品秀订单商品数量请求参数
 */
@ApiModel("商品秀订单商品数量查询对象")
@Getter
@Setter
@Builder
public class MallShareOrderCommodityNumRequestVO {

    @NotNull(message = "企业ID不能为空")
    @ApiModelProperty(name = "sysCompanyId", value = "企业ID", required = true,example = "1L")
    private Long sysCompanyId;

    @NotNull(message = "品牌ID不能为空")
    @ApiModelProperty(name = "sysBrandId",value = "品牌ID",required = true,example = "1L")
    private Long sysBrandId;

    /**
     * No constraint here, so a null or empty list passes validation.
     */
    @ApiModelProperty(name = "orderNoList",value = "订单编号列表",example = "[]")
    private List<String> orderNoList;

    /**
     * build() passes values in field order. Package-private, so other packages must use builder().
     */
    MallShareOrderCommodityNumRequestVO(Long sysCompanyId, Long sysBrandId, List<String> orderNoList) {
        this.sysCompanyId = sysCompanyId;
        this.sysBrandId = sysBrandId;
        this.orderNoList = orderNoList;
    }

}
