/*
 * Maps one row of the t_mbr_level_def table to a MyBatis-Plus entity describing one member level.
 * A level has an identifying code and number, display assets, a points multiple, and the
 * thresholds for moving members up to it or down from it. Each field is bound to its column by
 * @TableField, and the Swagger annotations carry the same descriptions into generated API
 * documentation. The upgrade and downgrade settings come in parallel groups, each with its own
 * Boolean switch and an amount or count; the cumulative groups also have a window in months, and a
 * flag chooses whether those cumulative conditions combine with AND or OR. The getters and setters
 * only read and write fields, so every rule these values describe is applied by the code that
 * loads the objects.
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
 * The annotation value, not the class name, decides the table, so renaming the class leaves the
 * mapping intact while renaming the table means changing this value.
 */
@TableName("t_mbr_level_def")
@ApiModel(value = "MbrLevelDefPO对象", description = "等级定义表")
public class MbrLevelDefPO implements Serializable {
    /**
     * Fixed at 1 so serialized instances stay readable across recompiles; changing it makes
     * previously serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * With IdType.AUTO the database generates the key on insert and MyBatis-Plus writes the
     * generated value back into this field, so the id is only known after a successful insert.
     */
    @ApiModelProperty(value = "主键id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * String business code kept apart from the numeric id; t_mbr_level_record uses the same column
     * name, mbr_level_def_code.
     */
    @ApiModelProperty(value = "等级code")
    @TableField(value = "mbr_level_def_code")
    private String mbrLevelDefCode;

    /**
     * Stored as text, so ordering by it compares characters and would put "10" ahead of "2"; the
     * Integer levelValue below compares numerically instead.
     */
    @ApiModelProperty(value = "等级编号")
    @TableField(value = "level_no")
    private String levelNo;

    @ApiModelProperty(value = "等级名称")
    @TableField(value = "level_name")
    private String levelName;

    /**
     * Integer sort value, so 2 orders before 10 as numbers; a null here is allowed because the
     * wrapper type is used.
     */
    @ApiModelProperty(value = "等级排序值")
    @TableField(value = "level_value")
    private Integer levelValue;

    @ApiModelProperty(value = "卡面图片URL")
    @TableField(value = "card_url")
    private String cardUrl;

    @ApiModelProperty(value = "卡背景URL")
    @TableField(value = "card_back_url")
    private String cardBackUrl;

    @ApiModelProperty(value = "文案颜色")
    @TableField(value = "word_color")
    private String wordColor;

    /**
     * BigDecimal keeps a multiple such as 1.1 exact, which a double cannot hold, whereas the
     * amounts and counts in this class are whole Integers.
     */
    @ApiModelProperty(value = "积分倍数")
    @TableField(value = "level_multiple")
    private BigDecimal levelMultiple;

    /**
     * Boolean wrapper read from a 1/0 column, so it can also be null; unboxing a null into a
     * boolean throws NullPointerException, and callers need a rule for the missing case.
     */
    @ApiModelProperty(value = "升降级规则开启状态：1-开启；0-关闭")
    @TableField(value = "rule_status")
    private Boolean ruleStatus;

    /**
     * Read together with the month window and amount below; for example true, 12 and 5000 would
     * describe cumulative spending of 5000 within 12 months.
     */
    @ApiModelProperty(value = "升级累计消费开关：true-开启，false-关闭")
    @TableField(value = "up_total_consumer_status")
    private Boolean upTotalConsumerStatus;

    @ApiModelProperty(value = "升级累计消费月数")
    @TableField(value = "up_total_consumer_month_num")
    private Integer upTotalConsumerMonthNum;

    /**
     * Whole units only, unlike levelMultiple, so any fractional amount has to be rounded before it
     * is set.
     */
    @ApiModelProperty(value = "升级累计消费金额")
    @TableField(value = "up_total_consumer_amount")
    private Integer upTotalConsumerAmount;

    /**
     * Flight counterpart of the cumulative spend group: switch, month window and number of
     * flights.
     */
    @ApiModelProperty(value = "升级累计飞行开关：true-开启，false-关闭")
    @TableField(value = "up_total_flight_status")
    private Boolean upTotalFlightStatus;

    @ApiModelProperty(value = "升级累计飞行月数")
    @TableField(value = "up_total_flight_month_num")
    private Integer upTotalFlightMonthNum;

    @ApiModelProperty(value = "升级累计飞行次数")
    @TableField(value = "up_total_flight_number")
    private Integer upTotalFlightNumber;

    /**
     * Joins the cumulative spend and flight groups, with true meaning both must hold and false
     * meaning either is enough; for example spend met and flights not met passes only when this is
     * false.
     */
    @ApiModelProperty(value = "升级累计条件关系：true-且，false-或")
    @TableField(value = "up_total_is_and")
    private Boolean upTotalIsAnd;

    /**
     * The single-purchase rule has a switch and an amount but no month window, and upTotalIsAnd
     * does not name it.
     */
    @ApiModelProperty(value = "升级单笔消费开关：true-开启，false-关闭")
    @TableField(value = "up_single_consumer_status")
    private Boolean upSingleConsumerStatus;

    @ApiModelProperty(value = "升级单笔消费金额")
    @TableField(value = "up_single_consumer_amount")
    private Integer upSingleConsumerAmount;

    /**
     * The downgrade groups mirror the upgrade spend and flight groups column for column, with no
     * single-purchase counterpart.
     */
    @ApiModelProperty(value = "降级累计消费开关：true-开启，false-关闭")
    @TableField(value = "down_total_consumer_status")
    private Boolean downTotalConsumerStatus;

    @ApiModelProperty(value = "降级累计消费月数")
    @TableField(value = "down_total_consumer_month_num")
    private Integer downTotalConsumerMonthNum;

    @ApiModelProperty(value = "降级累计消费金额")
    @TableField(value = "down_total_consumer_amount")
    private Integer downTotalConsumerAmount;

    @ApiModelProperty(value = "降级累计飞行开关：true-开启，false-关闭")
    @TableField(value = "down_total_flight_status")
    private Boolean downTotalFlightStatus;

    @ApiModelProperty(value = "降级累计飞行月数")
    @TableField(value = "down_total_flight_month_num")
    private Integer downTotalFlightMonthNum;

    @ApiModelProperty(value = "降级累计飞行次数")
    @TableField(value = "down_total_flight_number")
    private Integer downTotalFlightNumber;

    /**
     * Same true-AND / false-OR meaning as upTotalIsAnd, applied to the downgrade spend and flight
     * groups.
     */
    @ApiModelProperty(value = "降级累计条件关系：true-且，false-或")
    @TableField(value = "down_total_is_and")
    private Boolean downTotalIsAnd;

    @ApiModelProperty(value = "备注")
    @TableField(value = "remark")
    private String remark;

    /**
     * Audit columns; nothing in this class fills them, so the code that inserts or updates a row
     * has to set them.
     */
    @ApiModelProperty(value = "创建人code")
    @TableField(value = "create_user_code")
    private String createUserCode;

    @ApiModelProperty(value = "创建人")
    @TableField(value = "create_user_name")
    private String createUserName;

    @ApiModelProperty(value = "创建日期")
    @TableField(value = "create_date")
    private LocalDateTime createDate;

    @ApiModelProperty(value = "修改人code")
    @TableField(value = "modified_user_code")
    private String modifiedUserCode;

    @ApiModelProperty(value = "修改人")
    @TableField(value = "modified_user_name")
    private String modifiedUserName;

    @ApiModelProperty(value = "修改时间")
    @TableField(value = "modified_date")
    private LocalDateTime modifiedDate;

    /**
     * Optimistic-lock column: with MyBatis-Plus's optimistic-lock interceptor registered, an
     * update by entity adds a condition on the version held here and writes version + 1. For
     * example, two copies read at version 3: the first update writes 4, and the second, still
     * holding 3, matches no row.
     */
    @ApiModelProperty(value = "版本号")
    @TableField(value = "version")
    @Version
    private Integer version;

    /**
     * Logic-delete flag: MyBatis-Plus turns deletes into an update of this column and filters its
     * generated queries on it, using the valid and invalid values from its configuration.
     */
    @ApiModelProperty(value = "数据有效性：1=有效；0=无效")
    @TableField(value = "valid")
    @TableLogic
    private Boolean valid;

    public Long getId() {
        return this.id;
    }

    public String getMbrLevelDefCode() {
        return this.mbrLevelDefCode;
    }

    public String getLevelNo() {
        return this.levelNo;
    }

    public String getLevelName() {
        return this.levelName;
    }

    public Integer getLevelValue() {
        return this.levelValue;
    }

    public String getCardUrl() {
        return this.cardUrl;
    }

    public String getCardBackUrl() {
        return this.cardBackUrl;
    }

    public String getWordColor() {
        return this.wordColor;
    }

    public BigDecimal getLevelMultiple() {
        return this.levelMultiple;
    }

    public Boolean getRuleStatus() {
        return this.ruleStatus;
    }

    public Boolean getUpTotalConsumerStatus() {
        return this.upTotalConsumerStatus;
    }

    public Integer getUpTotalConsumerMonthNum() {
        return this.upTotalConsumerMonthNum;
    }

    public Integer getUpTotalConsumerAmount() {
        return this.upTotalConsumerAmount;
    }

    public Boolean getUpTotalFlightStatus() {
        return this.upTotalFlightStatus;
    }

    public Integer getUpTotalFlightMonthNum() {
        return this.upTotalFlightMonthNum;
    }

    public Integer getUpTotalFlightNumber() {
        return this.upTotalFlightNumber;
    }

    /**
     * Returns null when the column is null, which fits neither the AND nor the OR reading.
     */
    public Boolean getUpTotalIsAnd() {
        return this.upTotalIsAnd;
    }

    public Boolean getUpSingleConsumerStatus() {
        return this.upSingleConsumerStatus;
    }

    public Integer getUpSingleConsumerAmount() {
        return this.upSingleConsumerAmount;
    }

    public Boolean getDownTotalConsumerStatus() {
        return this.downTotalConsumerStatus;
    }

    public Integer getDownTotalConsumerMonthNum() {
        return this.downTotalConsumerMonthNum;
    }

    public Integer getDownTotalConsumerAmount() {
        return this.downTotalConsumerAmount;
    }

    public Boolean getDownTotalFlightStatus() {
        return this.downTotalFlightStatus;
    }

    public Integer getDownTotalFlightMonthNum() {
        return this.downTotalFlightMonthNum;
    }

    public Integer getDownTotalFlightNumber() {
        return this.downTotalFlightNumber;
    }

    public Boolean getDownTotalIsAnd() {
        return this.downTotalIsAnd;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getCreateUserCode() {
        return this.createUserCode;
    }

    public String getCreateUserName() {
        return this.createUserName;
    }

    public LocalDateTime getCreateDate() {
        return this.createDate;
    }

    public String getModifiedUserCode() {
        return this.modifiedUserCode;
    }

    public String getModifiedUserName() {
        return this.modifiedUserName;
    }

    public LocalDateTime getModifiedDate() {
        return this.modifiedDate;
    }

    public Integer getVersion() {
        return this.version;
    }

    public Boolean getValid() {
        return this.valid;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setMbrLevelDefCode(final String mbrLevelDefCode) {
        this.mbrLevelDefCode = mbrLevelDefCode;
    }

    public void setLevelNo(final String levelNo) {
        this.levelNo = levelNo;
    }

    public void setLevelName(final String levelName) {
        this.levelName = levelName;
    }

    public void setLevelValue(final Integer levelValue) {
        this.levelValue = levelValue;
    }

    public void setCardUrl(final String cardUrl) {
        this.cardUrl = cardUrl;
    }

    public void setCardBackUrl(final String cardBackUrl) {
        this.cardBackUrl = cardBackUrl;
    }

    public void setWordColor(final String wordColor) {
        this.wordColor = wordColor;
    }

    public void setLevelMultiple(final BigDecimal levelMultiple) {
        this.levelMultiple = levelMultiple;
    }

    public void setRuleStatus(final Boolean ruleStatus) {
        this.ruleStatus = ruleStatus;
    }

    public void setUpTotalConsumerStatus(final Boolean upTotalConsumerStatus) {
        this.upTotalConsumerStatus = upTotalConsumerStatus;
    }

    public void setUpTotalConsumerMonthNum(final Integer upTotalConsumerMonthNum) {
        this.upTotalConsumerMonthNum = upTotalConsumerMonthNum;
    }

    public void setUpTotalConsumerAmount(final Integer upTotalConsumerAmount) {
        this.upTotalConsumerAmount = upTotalConsumerAmount;
    }

    public void setUpTotalFlightStatus(final Boolean upTotalFlightStatus) {
        this.upTotalFlightStatus = upTotalFlightStatus;
    }

    public void setUpTotalFlightMonthNum(final Integer upTotalFlightMonthNum) {
        this.upTotalFlightMonthNum = upTotalFlightMonthNum;
    }

    public void setUpTotalFlightNumber(final Integer upTotalFlightNumber) {
        this.upTotalFlightNumber = upTotalFlightNumber;
    }

    public void setUpTotalIsAnd(final Boolean upTotalIsAnd) {
        this.upTotalIsAnd = upTotalIsAnd;
    }

    public void setUpSingleConsumerStatus(final Boolean upSingleConsumerStatus) {
        this.upSingleConsumerStatus = upSingleConsumerStatus;
    }

    public void setUpSingleConsumerAmount(final Integer upSingleConsumerAmount) {
        this.upSingleConsumerAmount = upSingleConsumerAmount;
    }

    public void setDownTotalConsumerStatus(final Boolean downTotalConsumerStatus) {
        this.downTotalConsumerStatus = downTotalConsumerStatus;
    }

    public void setDownTotalConsumerMonthNum(final Integer downTotalConsumerMonthNum) {
        this.downTotalConsumerMonthNum = downTotalConsumerMonthNum;
    }

    public void setDownTotalConsumerAmount(final Integer downTotalConsumerAmount) {
        this.downTotalConsumerAmount = downTotalConsumerAmount;
    }

    public void setDownTotalFlightStatus(final Boolean downTotalFlightStatus) {
        this.downTotalFlightStatus = downTotalFlightStatus;
    }

    public void setDownTotalFlightMonthNum(final Integer downTotalFlightMonthNum) {
        this.downTotalFlightMonthNum = downTotalFlightMonthNum;
    }

    public void setDownTotalFlightNumber(final Integer downTotalFlightNumber) {
        this.downTotalFlightNumber = downTotalFlightNumber;
    }

    public void setDownTotalIsAnd(final Boolean downTotalIsAnd) {
        this.downTotalIsAnd = downTotalIsAnd;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public void setCreateUserCode(final String createUserCode) {
        this.createUserCode = createUserCode;
    }

    public void setCreateUserName(final String createUserName) {
        this.createUserName = createUserName;
    }

    public void setCreateDate(final LocalDateTime createDate) {
        this.createDate = createDate;
    }

    public void setModifiedUserCode(final String modifiedUserCode) {
        this.modifiedUserCode = modifiedUserCode;
    }

    public void setModifiedUserName(final String modifiedUserName) {
        this.modifiedUserName = modifiedUserName;
    }

    public void setModifiedDate(final LocalDateTime modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    /**
     * The value set here is what the next versioned update compares against, so copying state from
     * another object must keep the version that was read.
     */
    public void setVersion(final Integer version) {
        this.version = version;
    }

    public void setValid(final Boolean valid) {
        this.valid = valid;
    }
}
