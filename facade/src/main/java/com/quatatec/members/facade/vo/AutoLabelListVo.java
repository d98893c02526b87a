/*
 * Holds one row of the automatic-label list as a serializable object built with Lombok's builder
 * or constructors: the label's definition, group, update cycle, progress and edit permission. The
 * class runs no logic of its own, and its Swagger annotations only document each property.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotEmpty;

/**
 * @ClassName AutoLabelListVo
 * @Description 自动标签列表vo
 **/
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class AutoLabelListVo implements Serializable {
    /**
     * The NotEmpty constraint is enforced only when this object passes through Bean Validation,
     * where a null or empty name fails.
     */
    @ApiModelProperty(value = "自动标签名称",name = "name")
    @NotEmpty
    private String name;
    @ApiModelProperty(value = "自动标签描述",name = "desc")
    private String description;
    @ApiModelProperty(value = "自动标签更新周期",name = "cycleType")
    private Integer cycleType;
    @ApiModelProperty(value = "最新更新时间",name = "modifyDate")
    private Date modifyDate;
    @ApiModelProperty(value = "自动标签id",name = "autoLabelId")
    private Long autoLabelId;
    @ApiModelProperty(value = "打标人数",name = "targetCount")
    private Long targetCount;
    @ApiModelProperty(value = "打标进度",name = "process")
    private Integer process;
    @ApiModelProperty(value = "自动标签分组名称",name = "autoLabelGroupName")
    private String autoLabelGroupName;
    @ApiModelProperty(value = "自动标签规则",name = "labelCondition")
    private String labelCondition;
    @ApiModelProperty(value = "自动标签分组id",name = "autoLabelGroupId")
    private Long autoLabelGroupId;
    @ApiModelProperty(value = "自动标签状态",name = "status")
    private Integer status;
    @ApiModelProperty(value = "是否开启状态 0-不开启 1-开启",name = "openStatus")
    private Integer openStatus;
    @ApiModelProperty(value = "标签36进制编码",name = "labelCode")
    private String labelCode;
    @ApiModelProperty(value = "线上运营组织编码",name = "onlineOrgCode")
    private String onlineOrgCode;
    /**
     * This is a primitive boolean, so a builder or no-args instance that never sets it reads
     * false, meaning not editable. Lombok names its getter isEditLabel.
     */
    @ApiModelProperty(value = "是否可以编辑（操作员工有运营组织时，运营组织和标签运营组织不一致不能编辑）true:可以",name = "editLabel")
    private boolean editLabel;
    @ApiModelProperty(value = "商品编码rediskey集合",name = "keyProductList")
    private List<String> keyProductList;

}
