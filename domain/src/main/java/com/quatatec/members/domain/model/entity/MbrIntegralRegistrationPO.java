/*
 * Maps one row of the member points registration table, t_mbr_integral_registration, through
 * MyBatis-Plus, and Lombok generates a getter and setter for every field. A row holds an order's
 * member, amounts and merchant data, the points it earns, and review details with a status. It
 * also carries audit columns, an optimistic-lock version and a logical-delete flag.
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
* 会员积分登记表
*/
@Getter
@Setter
@TableName("t_mbr_integral_registration")
@ApiModel(value="MbrIntegralRegistrationPO对象", description="会员积分登记表")
public class MbrIntegralRegistrationPO implements Serializable {

    /**
     * Fixed so that the serialized form stays compatible across builds as long as the field set
     * does not change in a breaking way.
     */
    private static final long serialVersionUID=1L;

    /**
     * With IdType.AUTO, MyBatis-Plus leaves the id for the database to generate on insert and
     * writes the generated key back into this field.
     */
    @ApiModelProperty(value = "主键id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty(value = "积分登记code")
    @TableField("mbr_integral_registration_code")
    private String mbrIntegralRegistrationCode;

    @ApiModelProperty(value = "会员code")
    @TableField("mbr_members_code")
    private String mbrMembersCode;

    @ApiModelProperty(value = "会员卡号")
    @TableField("card_no")
    private String cardNo;

    @ApiModelProperty(value = "手机号")
    @TableField("phone")
    private String phone;

    @ApiModelProperty(value = "订单号")
    @TableField("order_no")
    private String orderNo;

    /**
     * LocalDateTime carries no zone or offset, so the stored value is read in whatever zone the
     * writer used.
     */
    @ApiModelProperty(value = "下单时间")
    @TableField("place_order_time")
    private LocalDateTime placeOrderTime;

    /**
     * This column is mapped like the others but has no API description.
     */
    @TableField("tag_amount")
    private BigDecimal tagAmount;

    @ApiModelProperty(value = "订单金额")
    @TableField("trade_amount")
    private BigDecimal tradeAmount;

    @ApiModelProperty(value = "支付金额")
    @TableField("pay_money")
    private BigDecimal payMoney;

    @ApiModelProperty(value = "机场编号")
    @TableField("airport_no")
    private String airportNo;

    @ApiModelProperty(value = "行业")
    @TableField("industry_no")
    private String industryNo;

    @ApiModelProperty(value = "商户编号")
    @TableField("merchant_no")
    private String merchantNo;

    /**
     * Kept in its own column, so the estimated points and the points actually given can differ on
     * the same row.
     */
    @ApiModelProperty(value = "预估赠送积分")
    @TableField("expected_give_integral")
    private Integer expectedGiveIntegral;

    @ApiModelProperty(value = "赠送积分")
    @TableField("give_integral")
    private Integer giveIntegral;

    @ApiModelProperty(value = "积分有效期天数")
    @TableField("integral_valid_day")
    private Integer integralValidDay;

    @ApiModelProperty(value = "审核说明")
    @TableField("info")
    private String info;

    /**
     * A nullable Integer, so a row built without a status stays null here unless the database
     * fills a default.
     */
    @ApiModelProperty(value = "状态：0-待审核，1-通过，2-不通过")
    @TableField("status")
    private Integer status;

    @ApiModelProperty(value = "审核时间")
    @TableField("review_date")
    private LocalDateTime reviewDate;

    @ApiModelProperty(value = "审核人")
    @TableField("review_user_code")
    private String reviewUserCode;

    @ApiModelProperty(value = "审核人姓名")
    @TableField("review_user_name")
    private String reviewUserName;

    @ApiModelProperty(value = "匹配积分规则code")
    @TableField("mbr_integral_rule_code")
    private String mbrIntegralRuleCode;

    @ApiModelProperty(value = "匹配积分规则名")
    @TableField("mbr_integral_rule_name")
    private String mbrIntegralRuleName;

    @ApiModelProperty(value = "等级名称")
    @TableField("level_name")
    private String levelName;

    /**
     * BigDecimal keeps the level multiple's decimal places exactly, with no binary floating-point
     * rounding.
     */
    @ApiModelProperty(value = "等级倍数")
    @TableField("level_multiple")
    private BigDecimal levelMultiple;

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

    /**
     * When MyBatis-Plus's optimistic-lock interceptor is registered, an update through it adds the
     * current version to the WHERE clause and increments it. An update carrying a stale version
     * then changes zero rows.
     */
    @ApiModelProperty(value = "版本号")
    @Version
    @TableField("version")
    private Integer version;

    /**
     * As a logic-delete field, MyBatis-Plus deletes become updates of this column, and its
     * generated queries filter on it. The deleted and not-deleted values come from MyBatis-Plus
     * configuration.
     */
    @ApiModelProperty(value = "数据有效性：1=有效；0=无效")
    @TableField("valid")
    @TableLogic
    private Boolean valid;
}
