/*
 * Maps one row of table t_mbr_integral_rule to a MyBatis-Plus entity for a special points rule. It
 * holds the rule's validity window, the airports, industries and merchants it covers, the members
 * it targets, the money and points settings with a rounding strategy and discount bounds, and
 * approval, status and audit data. The class has no logic: each persisted field has a plain getter
 * and setter, and MyBatis-Plus maps the fields through the column names in the annotations. The
 * id, version and valid fields carry annotations that change how inserts, updates and deletes
 * behave, so changes to them affect every mapper call on this table.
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

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * <p>
 * 会员积分特殊规则
 * </p>
 *
 */
@TableName("t_mbr_integral_rule")
@ApiModel(value="MbrIntegralRulePO对象", description="会员积分特殊规则")
public class MbrIntegralRulePO implements Serializable {

    /**
     * Fixed serialization id, so serialized instances stay readable across recompiles as long as
     * the field set stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * With IdType.AUTO the database generates the key and MyBatis-Plus writes it back into this
     * field after an insert through its mapper, so a new instance has a null id until it is saved.
     */
    @ApiModelProperty("主键id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("积分规则code")
    @TableField("mbr_integral_rule_code")
    private String mbrIntegralRuleCode;

    @ApiModelProperty("规则名称")
    @TableField("rule_name")
    private String ruleName;

    /**
     * Stored as a bare Integer code with no enum or check in this class, so any value, including
     * null, is saved as given; the start and end fields below are not tied to this value here.
     */
    @ApiModelProperty("有效期类型:0-永久有效，1-指定时间")
    @TableField("valid_type")
    private Integer validType;

    @ApiModelProperty("有效期开始时间")
    @TableField("valid_date_start")
    private LocalDateTime validDateStart;

    @ApiModelProperty("有效期结束时间")
    @TableField("valid_date_end")
    private LocalDateTime validDateEnd;

    /**
     * Also a bare code; the three list columns that follow are single strings whose format is set
     * by the code that writes them, not by this class.
     */
    @ApiModelProperty("规则类型：1-业态，2-商户，3-特殊")
    @TableField("scope_type")
    private Integer scopeType;

    @ApiModelProperty("适用机场编号")
    @TableField("scope_airport_no_list")
    private String scopeAirportNoList;

    @ApiModelProperty("业态编号")
    @TableField("scope_industry_no_list")
    private String scopeIndustryNoList;

    @ApiModelProperty("商户编号")
    @TableField("scope_merchant_no_list")
    private String scopeMerchantNoList;

    /**
     * The group code below is a separate column; this class neither requires it nor clears it
     * based on this value.
     */
    @ApiModelProperty("会员条件类型：0-全部会员，1-分组")
    @TableField("mbr_condition_type")
    private Integer mbrConditionType;

    @ApiModelProperty("分组code")
    @TableField("mbr_group_def_code")
    private String mbrGroupDefCode;

    @ApiModelProperty("规则类型:0-不获取积分，1-获取积分")
    @TableField("rule_type")
    private Integer ruleType;

    /**
     * Money and points are kept as two separate whole numbers rather than one decimal rate, so any
     * ratio between them is computed by callers, with the rounding choice taken from strategy.
     */
    @ApiModelProperty("金额")
    @TableField("money")
    private Integer money;

    @ApiModelProperty("积分")
    @TableField("integral")
    private Integer integral;

    @ApiModelProperty("策略：1-四舍五入，2-向下取整，3-向上取整")
    @TableField("strategy")
    private Integer strategy;

    /**
     * Switch for the two discount bounds below; the bounds are stored whether the switch is on or
     * off.
     */
    @ApiModelProperty("折扣限制:0-无限制，1-限制")
    @TableField("discount_limit")
    private Integer discountLimit;

    /**
     * BigDecimal keeps values such as 0.98 exact, which a double could not. A larger value means a
     * smaller reduction: 8.5折 is stored as 0.85, the buyer paying 85 percent of the list price.
     */
    @ApiModelProperty("最低折扣（1折写0.1）")
    @TableField("discount_min")
    private BigDecimal discountMin;

    @ApiModelProperty("最高折扣（9.8折写0.98）")
    @TableField("discount_max")
    private BigDecimal discountMax;

    /**
     * Boxed, so it may be null; zero or negative day counts are not rejected here.
     */
    @ApiModelProperty("积分有效期天数")
    @TableField("integral_valid_day")
    private Integer integralValidDay;

    /**
     * Status and approveStatus are independent codes; this class does not keep them consistent
     * with each other or with the validity dates.
     */
    @ApiModelProperty("状态：0-禁用，1-启用， 2-过期，3-待启用")
    @TableField("status")
    private Integer status;

    @ApiModelProperty("审批状态（1审核中 2审核通过 3审核拒绝 4审核超时 5审核撤销）")
    @TableField("approve_status")
    private Integer approveStatus;

    @ApiModelProperty("审核人code")
    @TableField("approve_user_code")
    private String approveUserCode;

    @ApiModelProperty("审核人")
    @TableField("approve_user_name")
    private String approveUserName;

    @ApiModelProperty("审核备注")
    @TableField("approve_remark")
    private String approveRemark;

    @ApiModelProperty("组织code")
    @TableField("org_code")
    private String orgCode;

    @ApiModelProperty("备注")
    @TableField("remark")
    private String remark;

    /**
     * No TableField here sets a fill strategy, so the create and modify audit fields are filled
     * only by whoever calls the setters before saving.
     */
    @ApiModelProperty("创建人code")
    @TableField("create_user_code")
    private String createUserCode;

    @ApiModelProperty("创建人")
    @TableField("create_user_name")
    private String createUserName;

    @ApiModelProperty("创建日期")
    @TableField("create_date")
    private LocalDateTime createDate;

    @ApiModelProperty("修改人id")
    @TableField("modified_user_code")
    private String modifiedUserCode;

    @ApiModelProperty("修改人")
    @TableField("modified_user_name")
    private String modifiedUserName;

    @ApiModelProperty("修改时间")
    @TableField("modified_date")
    private LocalDateTime modifiedDate;

    /**
     * Optimistic-lock column: when the MyBatis-Plus optimistic-lock interceptor is registered, an
     * update through the mapper adds a condition on this value and sets it one higher. An update
     * built from a stale copy therefore changes no rows, and the entity should be loaded before it
     * is updated so this field is filled.
     */
    @ApiModelProperty("版本号")
    @TableField("version")
    @Version
    private Integer version;

    /**
     * Logical-delete flag: MyBatis-Plus delete methods update this column instead of removing the
     * row, and its generated selects skip rows marked deleted; the marker values come from global
     * configuration, since this annotation sets none.
     */
    @ApiModelProperty("数据有效性：1=有效；0=无效")
    @TableField("valid")
    @TableLogic
    private Boolean valid;

    public Long getId() {
        return id;
    }

    public String getMbrIntegralRuleCode() {
        return mbrIntegralRuleCode;
    }

    public String getRuleName() {
        return ruleName;
    }

    public Integer getValidType() {
        return validType;
    }

    public LocalDateTime getValidDateStart() {
        return validDateStart;
    }

    public LocalDateTime getValidDateEnd() {
        return validDateEnd;
    }

    public Integer getScopeType() {
        return scopeType;
    }

    public String getScopeAirportNoList() {
        return scopeAirportNoList;
    }

    public String getScopeIndustryNoList() {
        return scopeIndustryNoList;
    }

    public String getScopeMerchantNoList() {
        return scopeMerchantNoList;
    }

    public Integer getMbrConditionType() {
        return mbrConditionType;
    }

    public String getMbrGroupDefCode() {
        return mbrGroupDefCode;
    }

    public Integer getRuleType() {
        return ruleType;
    }

    public Integer getMoney() {
        return money;
    }

    public Integer getIntegral() {
        return integral;
    }

    public Integer getStrategy() {
        return strategy;
    }

    public Integer getDiscountLimit() {
        return discountLimit;
    }

    /**
     * Returns the stored reference directly; BigDecimal is immutable, so callers cannot change
     * this entity through it.
     */
    public BigDecimal getDiscountMin() {
        return discountMin;
    }

    public BigDecimal getDiscountMax() {
        return discountMax;
    }

    public Integer getIntegralValidDay() {
        return integralValidDay;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getApproveStatus() {
        return approveStatus;
    }

    public String getApproveUserCode() {
        return approveUserCode;
    }

    public String getApproveUserName() {
        return approveUserName;
    }

    public String getApproveRemark() {
        return approveRemark;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateUserCode() {
        return createUserCode;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public LocalDateTime getCreateDate() {
        return createDate;
    }

    public String getModifiedUserCode() {
        return modifiedUserCode;
    }

    public String getModifiedUserName() {
        return modifiedUserName;
    }

    public LocalDateTime getModifiedDate() {
        return modifiedDate;
    }

    public Integer getVersion() {
        return version;
    }

    public Boolean getValid() {
        return valid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMbrIntegralRuleCode(String mbrIntegralRuleCode) {
        this.mbrIntegralRuleCode = mbrIntegralRuleCode;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public void setValidType(Integer validType) {
        this.validType = validType;
    }

    public void setValidDateStart(LocalDateTime validDateStart) {
        this.validDateStart = validDateStart;
    }

    public void setValidDateEnd(LocalDateTime validDateEnd) {
        this.validDateEnd = validDateEnd;
    }

    public void setScopeType(Integer scopeType) {
        this.scopeType = scopeType;
    }

    public void setScopeAirportNoList(String scopeAirportNoList) {
        this.scopeAirportNoList = scopeAirportNoList;
    }

    public void setScopeIndustryNoList(String scopeIndustryNoList) {
        this.scopeIndustryNoList = scopeIndustryNoList;
    }

    public void setScopeMerchantNoList(String scopeMerchantNoList) {
        this.scopeMerchantNoList = scopeMerchantNoList;
    }

    public void setMbrConditionType(Integer mbrConditionType) {
        this.mbrConditionType = mbrConditionType;
    }

    public void setMbrGroupDefCode(String mbrGroupDefCode) {
        this.mbrGroupDefCode = mbrGroupDefCode;
    }

    public void setRuleType(Integer ruleType) {
        this.ruleType = ruleType;
    }

    public void setMoney(Integer money) {
        this.money = money;
    }

    public void setIntegral(Integer integral) {
        this.integral = integral;
    }

    public void setStrategy(Integer strategy) {
        this.strategy = strategy;
    }

    public void setDiscountLimit(Integer discountLimit) {
        this.discountLimit = discountLimit;
    }

    /**
     * No check is made that the minimum stays below the maximum or that either lies between 0 and
     * 1; any value, including null, is kept as given.
     */
    public void setDiscountMin(BigDecimal discountMin) {
        this.discountMin = discountMin;
    }

    public void setDiscountMax(BigDecimal discountMax) {
        this.discountMax = discountMax;
    }

    public void setIntegralValidDay(Integer integralValidDay) {
        this.integralValidDay = integralValidDay;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setApproveStatus(Integer approveStatus) {
        this.approveStatus = approveStatus;
    }

    public void setApproveUserCode(String approveUserCode) {
        this.approveUserCode = approveUserCode;
    }

    public void setApproveUserName(String approveUserName) {
        this.approveUserName = approveUserName;
    }

    public void setApproveRemark(String approveRemark) {
        this.approveRemark = approveRemark;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCreateUserCode(String createUserCode) {
        this.createUserCode = createUserCode;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setCreateDate(LocalDateTime createDate) {
        this.createDate = createDate;
    }

    public void setModifiedUserCode(String modifiedUserCode) {
        this.modifiedUserCode = modifiedUserCode;
    }

    public void setModifiedUserName(String modifiedUserName) {
        this.modifiedUserName = modifiedUserName;
    }

    public void setModifiedDate(LocalDateTime modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    /**
     * When the optimistic-lock interceptor is active, replacing the value read from the row makes
     * the update's version condition miss, so no row is changed.
     */
    public void setVersion(Integer version) {
        this.version = version;
    }

    public void setValid(Boolean valid) {
        this.valid = valid;
    }
}
