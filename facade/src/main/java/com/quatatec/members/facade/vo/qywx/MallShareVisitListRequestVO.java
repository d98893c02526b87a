/*
 * Carries the query for a paged list of visits to something a staff member shared: a product when
 * queryType is 1, keyed by skuCode, or another page when it is 2, keyed by pageUrl. Paging fields
 * come from the inherited BasePageRequest. The bean validation annotations reject a missing
 * company, brand or query type and an unusable staff code before the plain getters and setters are
 * used.
 */
package com.quatatec.members.facade.vo.qywx;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * Description: 商品秀-我分享的-商品浏览分页列表/页面浏览分页列表请求对象
 *
 */
@ApiModel(value = "商品秀-我分享的-商品浏览分页列表/页面浏览分页列表请求对象")
public class MallShareVisitListRequestVO extends BasePageRequest {

    /**
     * NotNull only rejects null, so any Long value, including 0 or a negative, passes validation.
     */
    @NotNull(message = "企业ID不能为空")
    @ApiModelProperty(name = "sysCompanyId", value = "企业ID", required = true, example = "1L")
    private Long sysCompanyId;

    @NotNull(message = "品牌ID不能为空")
    @ApiModelProperty(name = "sysBrandId", value = "品牌ID", required = true, example = "1L")
    private Long sysBrandId;

    /** 查询类型,1-商品; 2-其他 */
    @NotNull(message = "查询类型不能为空")
    @ApiModelProperty(name = "queryType", value = "查询类型,1-商品; 2-其他", required = true, example = "1")
    private Integer queryType;

    /**
     * NotBlank rejects null, empty and whitespace-only codes, which is stricter than the NotNull
     * checks on the numeric fields.
     */
    @NotBlank(message = "导购Code不能为空")
    @ApiModelProperty(name = "staffCode", value = "导购Code", required = true, example = "")
    private String staffCode;

    /**
     * Has no constraint annotation, so annotation validation accepts it missing even though the
     * API description requires it when queryType is 1.
     */
    @ApiModelProperty(name = "skuCode", value = "货号，queryType为1时不允许为空", required = false, example = "")
    private String skuCode;

    /**
     * Also unannotated, so the description's rule that it is required for queryType 2 is not
     * enforced by validation here.
     */
    @ApiModelProperty(name = "pageUrl", value = "页面Url，queryType为2时不允许为空", required = false, example = "")
    private String pageUrl;


    public Long getSysCompanyId() {
        return sysCompanyId;
    }

    public Long getSysBrandId() {
        return sysBrandId;
    }

    public Integer getQueryType() {
        return queryType;
    }

    public String getStaffCode() {
        return staffCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setSysCompanyId(Long sysCompanyId) {
        this.sysCompanyId = sysCompanyId;
    }

    public void setSysBrandId(Long sysBrandId) {
        this.sysBrandId = sysBrandId;
    }

    public void setQueryType(Integer queryType) {
        this.queryType = queryType;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
