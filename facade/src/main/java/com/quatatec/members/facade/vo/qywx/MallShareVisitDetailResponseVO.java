/*
 * Holds one row of the share visit detail result, with company and brand IDs plus either product
 * fields (skuCode, productCode, productName) or page fields (pageUrl, pageName). Which fields are
 * set depends on the queryType of the request. @ToString prints every field, which helps when
 * logging results.
 */
package com.quatatec.members.facade.vo.qywx;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@ApiModel("商品秀-我分享的-商品浏览详情/页面浏览详情结果对象")
public class MallShareVisitDetailResponseVO {

    @ApiModelProperty(name = "sysCompanyId", value = "企业ID", example = "1L")
    private Long sysCompanyId;

    @ApiModelProperty(name = "sysBrandId", value = "品牌ID", example = "1L")
    private Long sysBrandId;

    /**
     * Used with productCode and productName for product-view rows; these fields are likely null on
     * page-view rows.
     */
    @ApiModelProperty(name = "skuCode", value = "货号", example = "")
    private String skuCode;

    @ApiModelProperty(name = "productCode", value = "商品编号", example = "")
    private String productCode;

    @ApiModelProperty(name = "productName", value = "商品名称", example = "")
    private String productName;

    /**
     * Used with pageName for page-view rows.
     */
    @ApiModelProperty(name = "pageUrl", value = "页面Url", example = "")
    private String pageUrl;

    @ApiModelProperty(name = "pageName", value = "页面名称", example = "")
    private String pageName;

}
