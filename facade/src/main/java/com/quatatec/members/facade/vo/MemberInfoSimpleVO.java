/*
 * Serializable summary of one member: its id plus the code, card numbers, ERP id and phone by
 * which it can be matched.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class MemberInfoSimpleVO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "会员id", name = "mbrMemberId")
    private Long mbrMemberId; // 会员id
    @ApiModelProperty(value = "会员code", name = "memberCode")
    private String memberCode; // 会员编号
    @ApiModelProperty(value = "会员线下卡号", name = "offlineCardNo")
    private String offlineCardNo;// 会员线下卡号
    /**
     * erpId and cardNo lack ApiModelProperty, so Swagger shows them without descriptions.
     */
    private String erpId;//会员erp_id
    private String cardNo;
    @ApiModelProperty(value = "会员手机号", name = "phone")
    private String phone;  // 会员手机号
}
