/*
 * Holds the view count for one shared item or page, keyed by SKU code and page URL with its share
 * time; these four fields match those of the same names and types in the share-record list row.
 */
package com.quatatec.members.facade.vo.qywx;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@ApiModel(value = "商品秀导购分享商品浏览量统计结果对象")
public class MallShareRecordViewVO {

    @ApiModelProperty(name = "skuCode", value = "货号", example = "")
    private String skuCode;

    @ApiModelProperty(name = "pageUrl", value = "页面Url", example = "")
    private String pageUrl;

    @ApiModelProperty(name = "viewCount", value = "浏览量", example = "")
    private Long viewCount;

    @ApiModelProperty(name = "shareTime", value = "分享时间", example = "yyyy-MM-dd HH:mm")
    private String shareTime;
}
