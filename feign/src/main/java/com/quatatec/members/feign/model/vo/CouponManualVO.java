/*
 * Carries one manual coupon-issuing task as a serializable value object, with Lombok @Data
 * generating getters, setters, equals, hashCode and toString for every field. Its fields cover the
 * task's coupons and targeted members, delivery counts, send scheduling, review and status, MQ
 * send progress, and audit data.
 */
package com.quatatec.members.feign.model.vo;

import com.quatatec.members.feign.model.bo.CouponManualAddRequestParam;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

/**
 * <p>
 * 手工券任务表
 * </p>
 *
 */
@Data

public class CouponManualVO implements Serializable {

    /**
     * Declared explicitly so the serialized form's version does not rest on the compiler-computed
     * default.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "手工发券code")
    private String couponManualCode;

    @ApiModelProperty(value = "任务名称")
    private String taskName;

    /**
     * Reuses the coupon definition type nested in the add-request parameter class, so request and
     * view share one coupon shape.
     */
    @ApiModelProperty(value = "券集合")
    private List<CouponManualAddRequestParam.CouponManualCouponDefBO> couponList;

    @ApiModelProperty(value = "发券人数")
    private Integer memberCount;

    @ApiModelProperty(value = "发券成功数量")
    private Integer successCount;

    @ApiModelProperty(value = "失败数量")
    private Integer failCount;

    @ApiModelProperty(value = "核销数量")
    private Integer useCount;

    @ApiModelProperty(value = "发送类型：1-立即发送，2-指定时间")
    private Integer sendType;

    @ApiModelProperty(value = "发券时间")
    private LocalDateTime sendTime;

    /**
     * Status codes step by 5 from 5 to 45; the raw Integer is stored without any enum check here.
     */
    @ApiModelProperty(value = "任务状态：5-新建，10-待审核，15-待执行，20-审核不通过，25-发送中，30-发送完成，35-部分失败，40-已作废，45-同步中")
    private Integer taskStatus;

    @ApiModelProperty(value = "审核人id")
    private Long reviewUserId;

    @ApiModelProperty(value = "审核人名字")
    private String reviewUserName;

    @ApiModelProperty(value = "会员查询条件")
    private String memberCondition;

    @ApiModelProperty(value = "会员查询条件类型: 0-全部会员;1-筛选会员;2-会员分组")
    private Integer memberConditionType;

    /**
     * Null marks a standard coupon, which is why this is a boxed Integer rather than an int.
     */
    @ApiModelProperty(value = "券类型：\"110预生成券\"，空值标准券")
    private Integer couponType;

    @ApiModelProperty(value = "MQ发券状态：0-停止，1-发送中，2-已完成")
    private Integer mqState;

    @ApiModelProperty(value = "mq发送券定义json")
    private String mqCouponJson;

    @ApiModelProperty(value = "mq发送会员id")
    private Long mqMbrMemberId;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "创建人code")
    private String createUserCode;

    @ApiModelProperty(value = "创建人")
    private String createUserName;

    @ApiModelProperty(value = "创建日期")
    private LocalDateTime createDate;

    @ApiModelProperty(value = "修改人code")
    private String modifiedUserCode;

    @ApiModelProperty(value = "修改人")
    private String modifiedUserName;

    @ApiModelProperty(value = "修改时间")
    private LocalDateTime modifiedDate;

}
