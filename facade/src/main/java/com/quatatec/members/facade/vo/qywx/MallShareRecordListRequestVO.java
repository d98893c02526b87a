/*
 * Holds the query for a paged list of one shopping guide's share records within a company and
 * brand, split by query type. Jackson deserializes through the Lombok builder because of
 * @Jacksonized, so a request that omits pageNo or pageSize gets page 1 with 10 rows.
 */
package com.quatatec.members.facade.vo.qywx;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.extern.jackson.Jacksonized;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Builder
@Jacksonized
@Getter
@Setter
@ApiModel(value = "商品秀导购分享分页列表查询请求对象")
public class MallShareRecordListRequestVO {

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

    @Builder.Default
    @ApiModelProperty(name = "pageNo", value = "当前页数", required = false, example = "1")
    private Integer pageNo = 1;

    /**
     * A JSON null here reaches the builder and overrides the default of 10 with null.
     */
    @Builder.Default
    @ApiModelProperty(name = "pageSize", value = "显示条数", required = false, example = "10")
    private Integer pageSize = 10;
}
