/*
 * MyBatis-Plus entity for table t_mbr_integral_allocation_rule, holding the rate at which points
 * are allocated for one company, brand, year and division code. Lombok supplies the getters and
 * setters. The audit fields record who created and last changed a row and when.
 */
package com.quatatec.members.facade.models.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

/**
 * <p>
 * 会员积分分摊规则
 * </p>
 *
 */
@Getter
@Setter
@TableName("t_mbr_integral_allocation_rule")
@ApiModel(value="TMbrIntegralAllocationRulePO对象", description="会员积分分摊规则")
public class TMbrIntegralAllocationRulePO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键id")
    @TableId(value = "mbr_integral_allocation_rule_id", type = IdType.AUTO)
    private Long mbrIntegralAllocationRuleId;

    @ApiModelProperty(value = "企业id")
    private Long sysCompanyId;

    @ApiModelProperty(value = "品牌id")
    private Long sysBrandId;

    @ApiModelProperty(value = "年份")
    private Integer year;

    @ApiModelProperty(value = "事业部code")
    private String offlineOrgCode;

    /**
     * BigDecimal keeps the rate as an exact decimal, so a value such as 0.15 is stored without
     * binary rounding.
     */
    @ApiModelProperty(value = "积分分摊比例")
    private BigDecimal allocationRate;

    /**
     * Byte flag, 1 for valid and 0 for invalid, and null when never set.
     */
    @ApiModelProperty(value = "数据有效性：1=有效；0=无效")
    private Byte valid;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "创建人id")
    private Long createUserId;

    @ApiModelProperty(value = "创建人")
    private String createUserName;

    @ApiModelProperty(value = "创建日期")
    private LocalDateTime createDate;

    @ApiModelProperty(value = "修改人id")
    private Long modifiedUserId;

    @ApiModelProperty(value = "修改人")
    private String modifiedUserName;

    @ApiModelProperty(value = "修改时间")
    private LocalDateTime modifiedDate;

    @ApiModelProperty(value = "版本号")
    private Integer version;


}
