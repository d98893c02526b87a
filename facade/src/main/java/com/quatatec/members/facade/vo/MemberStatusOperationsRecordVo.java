/*
 * Records one status operation on a member: the company, brand and member it touched, an operation
 * type code with its display name, who performed it, when, and a remark. Lombok's @Data generates
 * the accessors, and the class is Serializable with a fixed version id.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class MemberStatusOperationsRecordVo implements Serializable {
    private static final long serialVersionUID = -7805950741137957043L;
    @ApiModelProperty(value = "企业ID", name = "sysCompanyId", example = "企业ID")
    private Long sysCompanyId;
    @ApiModelProperty(value = "品牌ID", name = "sysBrandId", example = "品牌ID")
    private Long sysBrandId;
    @ApiModelProperty(value = "会员memberCode", name = "memberCode", example = "会员memberCode")
    private String memberCode;
    /**
     * Numeric operation code; operationsTypeName carries its readable label, and nothing in this
     * class keeps the two consistent.
     */
    @ApiModelProperty(value = "操作类型", name = "operationsType", example = "操作类型")
    private Integer operationsType;
    @ApiModelProperty(value = "操作类型名称", name = "operationsTypeName", example = "操作类型名称")
    private String operationsTypeName;
    @ApiModelProperty(value = "操作人姓名", name = "operationsUserName", example = "操作人姓名")
    private String operationsUserName;
    @ApiModelProperty(value = "操作时间", name = "operationsDate", example = "操作时间")
    private Date operationsDate;
    @ApiModelProperty(value = "操作备注", name = "operationsRemark", example = "操作备注")
    private String operationsRemark;
}
