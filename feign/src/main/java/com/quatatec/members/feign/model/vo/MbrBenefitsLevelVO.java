/*
 * Describes how one member level gets a benefit: whether it is on, how it is claimed, and whether
 * it grants coupons or points. It also sets how often the benefit may be taken within a period.
 * Codes are plain Integers, so a missing value stays null rather than zero, and no range is
 * checked. Instances are nested inside MbrBenefitsDetailVO.
 */
package com.quatatec.members.feign.model.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * Lombok supplies accessors plus equals and hashCode over all fields, including the coupon list.
 */
@Data
public class MbrBenefitsLevelVO implements Serializable {

    /**
     * Fixed serialization version, read by Java serialization when an instance is restored.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 会员权益code
     */
    @ApiModelProperty(value = "会员权益code")
    private String mbrBenefitsCode;

    /**
     * 会员权益等级code
     */
    @ApiModelProperty(value = "会员权益等级code")
    private String mbrBenefitsLevelCode;

    /**
     * 等级code
     */
    @ApiModelProperty(value = "等级code")
    private String mbrLevelDefCode;

    /**
     * 等级名称
     */
    @ApiModelProperty(value = "等级名称")
    private String levelName;

    /**
     * 是否开启：1-开启，0-关闭
     */
    @ApiModelProperty(value = "是否开启：1-开启，0-关闭")
    private Boolean status;

    /**
     * 权益领取方式：1-权益领取，2-链接跳转
     */
    @ApiModelProperty(value = "权益领取方式：1-权益领取，2-链接跳转")
    private Integer claimMethod;

    /**
     * 权益类型：1-优惠券，2-积分
     */
    @ApiModelProperty(value = "权益类型：1-优惠券，2-积分")
    private Integer type;

    /**
     * 券定义集合
     */
    @ApiModelProperty(value = "券定义集合")
    private List<CouponDefinitionVO> couponDefinitionVOList;

    /**
     * 积分
     */
    @ApiModelProperty(value = "积分")
    private Integer integral;

    /**
     * 获取规则限制类型：1-日，2-周，3-月，4-年
     */
    @ApiModelProperty(value = "获取规则限制类型：1-日，2-周，3-月，4-年")
    private Integer limitType;

    /**
     * 获取规则限制次数
     */
    @ApiModelProperty(value = "获取规则限制次数")
    private Integer limitCount;

    /**
     * 链接路径
     */
    @ApiModelProperty(value = "链接路径")
    private String linkUrl;

    /**
     * 备注
     */
    @ApiModelProperty(value = "备注")
    private String remark;
}
