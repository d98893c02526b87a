/*
 * Carries the request for a staff member's share visit detail, either product views or page views.
 * queryType chooses the mode, and the matching key field goes with it: skuCode for 1 and pageUrl
 * for 2. Bean Validation checks only the IDs, the type and the staff code.
 */
package com.quatatec.members.facade.vo.qywx;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@ApiModel("商品秀-我分享的-商品浏览详情/页面浏览详情请求对象")
public class MallShareVisitDetailRequestVO {

    @NotNull(message = "企业ID不能为空")
    @ApiModelProperty(name = "sysCompanyId", value = "企业ID", required = true, example = "1L")
    private Long sysCompanyId;

    @NotNull(message = "品牌ID不能为空")
    @ApiModelProperty(name = "sysBrandId", value = "品牌ID", required = true, example = "1L")
    private Long sysBrandId;

    @NotNull(message = "查询类型不能为空")
    @ApiModelProperty(name = "queryType", value = "查询类型,1-商品; 2-其他", required = true, example = "1")
    private Integer queryType;

    @NotBlank(message = "导购Code不能为空")
    @ApiModelProperty(name = "staffCode", value = "导购Code", required = true, example = "")
    private String staffCode;

    /**
     * Only the API description ties this to queryType 1; the annotations accept null, so whoever
     * reads it must check it for product queries.
     */
    @ApiModelProperty(name = "skuCode", value = "货号，queryType为1时不允许为空", required = false, example = "")
    private String skuCode;

    /**
     * Paired with queryType 2 in the same way as skuCode is with 1, and likewise has no annotation
     * enforcing it.
     */
    @ApiModelProperty(name = "pageUrl", value = "页面Url，queryType为2时不允许为空", required = false, example = "")
    private String pageUrl;

}
