/*
 * Records one points transfer between two members in table t_mbr_integral_transfer. It holds the
 * giver's member code, the deducted amount and the deduction time, then the recipient's code, the
 * received amount and the claim time, plus a claim deadline. Lombok @Data generates every
 * accessor. Its equals and hashCode cover only these fields, not those of BaseModel.
 */
package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Table(name = "t_mbr_integral_transfer")
@Data
public class MbrIntegralTransferModel extends BaseModel {

    private static final long serialVersionUID = -68361859256502457L;

    /**
     * With the IDENTITY strategy the database's auto-increment column supplies the key, so this
     * field stays null until the row is inserted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @ApiModelProperty(name = "mbrIntegralTransferId", value = "主键id",example = "主键id")
    private Long mbrIntegralTransferId;

    @ApiModelProperty(name = "sysCompanyId", value = "企业id",example = "企业id")
    private Long sysCompanyId;

    @ApiModelProperty(name = "brandId", value = "归属品牌",example = "归属品牌")
    private Long brandId;

    /**
     * Serial number identifying the transfer, kept apart from the numeric key.
     */
    @ApiModelProperty(name = "integralTransferCode", value = "会员积分转赠流水号",example = "会员积分转赠流水号")
    private String integralTransferCode;

    @ApiModelProperty(name = "transferMemberCode", value = "转赠方会员code",example = "转赠方会员code")
    private String transferMemberCode;

    /**
     * Amount taken from the giver; it is stored apart from recipientIntegral, and nothing here
     * requires the two to be equal.
     */
    @ApiModelProperty(name = "transferIntegral", value = "转赠方转赠积分数",example = "转赠方转赠积分数")
    private Long transferIntegral;

    @ApiModelProperty(name = "transferIntegralDate", value = "转赠方转赠积分扣除时间",example = "转赠方转赠积分扣除时间")
    private Date transferIntegralDate;

    @ApiModelProperty(name = "recipientMemberCode", value = "受赠方会员code",example = "转赠方会员code")
    private String recipientMemberCode;

    @ApiModelProperty(name = "recipientIntegral", value = "受赠方领取积分数",example = "转赠方会员code")
    private Long recipientIntegral;

    /**
     * Time the recipient claimed the points, the counterpart of the giver's deduction time.
     */
    @ApiModelProperty(name = "recipientIntegralDate", value = "受赠积分领取时间",example = "转赠方会员code")
    private Date recipientIntegralDate;

    /**
     * Deadline for claiming the transfer, which its description says is precise to the hour.
     */
    @ApiModelProperty(name = "integralRecipientValidDate", value = "积分领取有效期（精确到小时）",example = "积分领取有效期（精确到小时）")
    private Date integralRecipientValidDate;
}
