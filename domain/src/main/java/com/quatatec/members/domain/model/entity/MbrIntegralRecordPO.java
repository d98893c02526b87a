/*
 * Maps one row of t_mbr_integral_record, a single change to a member's points, onto a MyBatis-Plus
 * entity with Lombok accessors. Each row ties the change to a member by code and to the bill,
 * business, merchant, channel and source behind it. It also stores the member's card number,
 * phone, name and level name as columns of the row. The point counts, the direction in changeWay
 * and the level multiplier are plain fields; the class computes none of them and checks no link
 * between them.
 */
package com.quatatec.members.domain.model.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.annotation.Version;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * <p>
 * 会员积分记录表
 * </p>
 */
@Getter
@Setter
@TableName("t_mbr_integral_record")
@ApiModel(value = "MbrIntegralRecordPO对象", description = "会员积分记录")
public class MbrIntegralRecordPO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty(value = "流水code")
    @TableField("mbr_integral_record_code")
    private String mbrIntegralRecordCode;

    @ApiModelProperty(value = "会员code")
    @TableField("mbr_members_code")
    private String mbrMembersCode;

    @ApiModelProperty(value = "变更单据")
    @TableField("change_bills")
    private String changeBills;

    @ApiModelProperty(value = "变更来源")
    @TableField("change_source")
    private String changeSource;

    @ApiModelProperty(value = "变更积分")
    @TableField("change_integral")
    private Integer changeIntegral;

    @ApiModelProperty(value = "可用积分")
    @TableField("available_integral")
    private Integer availableIntegral;

    @ApiModelProperty(value = "已使用积分")
    @TableField("used_integral")
    private Integer usedIntegral;

    @ApiModelProperty(value = "过期积分")
    @TableField("expired_integral")
    private Integer expiredIntegral;

    @ApiModelProperty(value = "积分过期时间")
    @TableField("expired_time")
    private LocalDateTime expiredTime;

    @ApiModelProperty(value = "已退单积分（订单退款时专用）")
    @TableField("return_integral")
    private Integer returnIntegral;

    @ApiModelProperty(value = "变动时间")
    @TableField("change_date")
    private LocalDateTime changeDate;

    @ApiModelProperty(value = "变动类型1.支出,2.收入,3过期")
    @TableField("change_way")
    private Integer changeWay;

    @ApiModelProperty(value = "变更详情")
    @TableField("change_details")
    private String changeDetails;

    @ApiModelProperty(value = "等级名称")
    @TableField("level_name")
    private String levelName;

    @ApiModelProperty(value = "等级倍数")
    @TableField("level_multiple")
    private BigDecimal levelMultiple;

    @ApiModelProperty(value = "业务类型：枚举IntegralBusinessWayEnum，字典integral_business_way")
    @TableField("business_way")
    private Integer businessWay;

    @ApiModelProperty(value = "业务code")
    @TableField("business_code")
    private String businessCode;

    @ApiModelProperty(value = "机场编号")
    @TableField("airport_no")
    private String airportNo;

    @ApiModelProperty(value = "行业")
    @TableField("industry_no")
    private String industryNo;

    @ApiModelProperty(value = "商户编号")
    @TableField("merchant_no")
    private String merchantNo;

    @ApiModelProperty(value = "会员卡号")
    @TableField("card_no")
    private String cardNo;

    @ApiModelProperty(value = "手机号")
    @TableField("phone")
    private String phone;

    @ApiModelProperty(value = "会员名称")
    @TableField("name")
    private String name;

    @ApiModelProperty(value = "备注")
    @TableField("remark")
    private String remark;

    @ApiModelProperty(value = "创建人code")
    @TableField("create_user_code")
    private String createUserCode;

    @ApiModelProperty(value = "创建人")
    @TableField("create_user_name")
    private String createUserName;

    @ApiModelProperty(value = "创建日期")
    @TableField("create_date")
    private LocalDateTime createDate;

    @ApiModelProperty(value = "修改人id")
    @TableField("modified_user_code")
    private String modifiedUserCode;

    @ApiModelProperty(value = "修改人")
    @TableField("modified_user_name")
    private String modifiedUserName;

    @ApiModelProperty(value = "修改时间")
    @TableField("modified_date")
    private LocalDateTime modifiedDate;

    @ApiModelProperty(value = "版本号")
    @TableField("version")
    @Version
    private Integer version;

    @ApiModelProperty(value = "数据有效性：1=有效；0=无效")
    @TableField("valid")
    @TableLogic
    private Boolean valid;

    @ApiModelProperty(value = "渠道code")
    @TableField("channel_code")
    private String channelCode;

    @ApiModelProperty(value = "来源code")
    @TableField("source_code")
    private String sourceCode;


}
