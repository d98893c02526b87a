/*
 * Plain Lombok data holder for the auto-label request: builder, getters, setters and both
 * constructors are generated, and Bean Validation marks which fields must be present, with paging
 * fields for list calls.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AutoLabelReqVo implements Serializable {

    @ApiModelProperty(value = "自动标签分组id", name = "autoLabelGroupId")
    @NotNull
    private Long autoLabelGroupId;

    @ApiModelProperty(value = "自动标签名称", name = "name")
    @NotEmpty
    private String name;

    @ApiModelProperty(value = "自动标签描述", name = "desc")
    private String description;

    @ApiModelProperty(value = "自动标签更新周期", name = "cycleType")
    private Integer cycleType;

    /**
     * Reuses the member search object, so a label's criteria take the same shape as a search
     * request.
     */
    @ApiModelProperty(value = "自动标签会员圈定条件 跟会员高级搜索传参一样 lastBuyTimeRange consumeAmount consumeNumber consumeCount", name = "labelCondition")
    private MembersInfoSearchVo labelCondition;

    @ApiModelProperty(value = "自动标签id 更新接口必传", name = "autoLabelId")
    private Long autoLabelId;

    @ApiModelProperty(value = "是否开启状态 0-不开启 1-开启", name = "openStatus")
    private Integer openStatus;

    /**
     * Paging has no defaults here, so an unset page number or size stays null.
     */
    @ApiModelProperty(value = "页数", name = "pageNum")
    private Integer pageNum;

    @ApiModelProperty(value = "每页数量", name = "pageSize")
    private Integer pageSize;

    @ApiModelProperty(value = "商品编码rediskey集合", name = "keyProductList")
    private List<String> keyProductList;

}
