/*
 * Carries the fields for creating an activity. Swagger labels describe each field, and Bean
 * Validation constraints, checked when the object is validated, reject blank text for the name and
 * main image and null values for the ids, type, range, status, start and end times and pop-up
 * status.
 */
package com.lanlania.fastboot.quatatec.vo.Integralstore.activity;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field.
 */
@Data
public class IntegralActivityAddRequestVO {

    @ApiModelProperty(name = "活动名称")
    @NotBlank(message = "活动名称不能为空")
    private String activityName;

    @ApiModelProperty(name = "品牌id")
    @NotNull(message = "品牌id不能为空")
    private Long sysBrandId;

    @ApiModelProperty(name = "企业id")
    @NotNull(message = "企业id不能为空")
    private Long sysCompanyId;

    @ApiModelProperty(name = "活动类型 0营销活动")
    @NotNull(message = "活动类型不能为空")
    private Byte activityType;

    @ApiModelProperty(name = "活动范围:0全体成员 1受众包成员")
    @NotNull(message = "活动范围不能为空")
    private Byte activityRange;

    @ApiModelProperty(name = "活动状态 0关闭 1开启")
    @NotNull(message = "活动状态不能为空")
    private Boolean activityStatus;

    /**
     * Left unconstrained, so it may be null whatever the range value is.
     */
    @ApiModelProperty(name = "受众包id")
    private Long autoLabelId;

    @ApiModelProperty(name = "受众包名称")
    private String autoLabelName;

    @ApiModelProperty(name = "活动开始时间")
    @NotNull(message = "活动开始时间不能为空")
    private Date beginTime;

    @ApiModelProperty(name = "活动结束时间")
    @NotNull(message = "活动结束时间不能为空")
    private Date endTime;

    @ApiModelProperty(name = "创建人id")
    private String createUserCode;

    @ApiModelProperty(name = "创建人姓名")
    private String createUserName;

    @ApiModelProperty(name = "活动主图")
    @NotBlank(message = "活动主图不能为空")
    private String activityImg;

    @ApiModelProperty(name = "弹窗图片")
    private String alertImg;

    @ApiModelProperty(name = "弹窗状态 0不启用;1启用")
    @NotNull(message = "弹窗状态不能为空")
    private Boolean alertStatus;

    /**
     * No constraint, so null is accepted even when the pop-up is enabled.
     */
    @ApiModelProperty(name = "弹窗逻辑 0.始终展示;1.每日一次;2每人一次")
    private Byte alertType;

}
