/*
 * Describes one share record in the paged list: the shared product's SKU, code, name and picture,
 * the shared page's URL and name, its view count and when it was shared.
 */
package com.quatatec.members.facade.vo.qywx;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@ApiModel(value = "商品秀导购分享分页列表查询结果对象")
public class MallShareRecordListResponseVO {

    @ApiModelProperty(name = "sysCompanyId", value = "企业ID", example = "1L")
    private Long sysCompanyId;

    @ApiModelProperty(name = "sysBrandId", value = "品牌ID", example = "1L")
    private Long sysBrandId;

    @ApiModelProperty(name = "skuCode", value = "货号", example = "")
    private String skuCode;

    @ApiModelProperty(name = "productCode", value = "商品编号", example = "")
    private String productCode;

    @ApiModelProperty(name = "productName", value = "商品名称", example = "")
    private String productName;

    @ApiModelProperty(name = "goodsPictureUrl", value = "商品图片", example = "")
    private String goodsPictureUrl;

    @ApiModelProperty(name = "pageUrl", value = "页面Url", example = "")
    private String pageUrl;

    @ApiModelProperty(name = "pageName", value = "页面名称", example = "")
    private String pageName;

    @ApiModelProperty(name = "viewCount", value = "浏览量", example = "")
    private Long viewCount;

    /**
     * The share time is sent as preformatted text at minute precision, per its example pattern,
     * rather than as a Date like the order list's creation time.
     */
    @ApiModelProperty(name = "shareTime", value = "分享时间", example = "yyyy-MM-dd HH:mm")
    private String shareTime;
}
