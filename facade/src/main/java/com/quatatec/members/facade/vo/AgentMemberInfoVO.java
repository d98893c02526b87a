/*
 * Carries one member's profile, level, points, spending totals, activity status, coupon counts,
 * serving store and guide, and key times as a single serializable value for an agent-facing API.
 * Lombok's @Data generates the getters, setters, equals, hashCode and toString, and Jackson uses
 * the format annotations to write the two dates as text.
 */
package com.quatatec.members.facade.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * @description: 代理会员信息VO
 **/

@Data
public class AgentMemberInfoVO implements Serializable {

    /**
     * A fixed version ID stops Java serialization from deriving one from the class shape, so
     * adding a field does not by itself break reading older streams.
     */
    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value="会员id",name="mbrMemberId")
    private Long mbrMemberId;
    @ApiModelProperty(value="会员编码",name="memberCode")
    private String memberCode;
    @ApiModelProperty(value="会员姓名",name="name")
    private String name;
    @ApiModelProperty(value="手机号",name="phone")
    private String phone;
    @ApiModelProperty(value="会员卡号",name="cardNo")
    private String cardNo;
    @ApiModelProperty(value="ERP编码",name="erpId")
    private String erpId;
    @ApiModelProperty(value="会员等级ID",name="levelId")
    private Long levelId;
    @ApiModelProperty(value="会员等级名称",name="levelName")
    private String levelName;
    /**
     * Numeric fields are boxed types, so null can mean "not filled", and callers that unbox them
     * must check for null first.
     */
    @ApiModelProperty(value="当前积分",name="countIntegral")
    private Integer countIntegral;
    @ApiModelProperty(value="累计消费金额",name="consumeAmountAll")
    private BigDecimal consumeAmountAll;
    @ApiModelProperty(value="累计消费次数",name="consumeNumberAll")
    private Integer consumeNumberAll;
    @ApiModelProperty(value="近3个月消费金额",name="consumeAmount3")
    private BigDecimal consumeAmount3;
    @ApiModelProperty(value="近3个月消费次数",name="consumeNumber3")
    private Integer consumeNumber3;
    @ApiModelProperty(value="客单价",name="pctAmountAll")
    private BigDecimal pctAmountAll;
    @ApiModelProperty(value="余额",name="balance")
    private BigDecimal balance;
    @ApiModelProperty(value="成长值",name="growthNum")
    private Integer growthNum;
    /**
     * The five activity statuses are separate fields, and nothing in this class makes them
     * mutually exclusive or checks their values.
     */
    @ApiModelProperty(value="活跃会员",name="activeMember")
    private Integer activeMember;
    @ApiModelProperty(value="沉默会员",name="silenceMember")
    private Integer silenceMember;
    @ApiModelProperty(value="濒临睡眠会员",name="vergeSleepMember")
    private Integer vergeSleepMember;
    @ApiModelProperty(value="休眠会员",name="dormancyMember")
    private Integer dormancyMember;
    @ApiModelProperty(value="流失会员",name="awayMember")
    private Integer awayMember;
    /**
     * The total, used and unused coupon counts are stored independently, and nothing here enforces
     * total = used + unused.
     */
    @ApiModelProperty(value="优惠券总数",name="couponTotalNumber")
    private Integer couponTotalNumber;
    @ApiModelProperty(value="优惠券已使用数",name="couponUseNumber")
    private Integer couponUseNumber;
    @ApiModelProperty(value="优惠券未使用数",name="couponUnusedNumber")
    private Integer couponUnusedNumber;
    @ApiModelProperty(value="即将过期积分",name="expiringIntegral")
    private Integer expiringIntegral;
    /**
     * The store and guide IDs are not linked to the name fields below, so the sender must keep
     * each ID and its name consistent.
     */
    @ApiModelProperty(value="服务门店ID",name="serviceStoreId")
    private Long serviceStoreId;
    @ApiModelProperty(value="服务导购ID",name="serviceGuideId")
    private Long serviceGuideId;
    @ApiModelProperty(value="服务门店名称",name="serviceStoreName")
    private String serviceStoreName;
    @ApiModelProperty(value="服务导购名称",name="serviceGuideName")
    private String serviceGuideName;
    /**
     * The date is always written with this pattern in GMT+8, whatever the server's default zone,
     * and incoming text is parsed with the same pattern and zone.
     */
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",timezone="GMT+8")
    @ApiModelProperty(value="开卡时间",name="openCardTime")
    private Date openCardTime;
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",timezone="GMT+8")
    @ApiModelProperty(value="最近消费时间",name="lastBuyTime")
    private Date lastBuyTime;

}
