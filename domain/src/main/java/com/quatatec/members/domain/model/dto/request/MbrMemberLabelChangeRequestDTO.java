/*
 * Request to change one member's label. Only the member code and the label definition code
 * identify the records. Card number, phone, member name and label name travel with them as plain
 * text.
 */
package com.quatatec.members.domain.model.dto.request;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class MbrMemberLabelChangeRequestDTO {

    @ApiModelProperty(value = "会员code")
    private String mbrMembersCode;

    @ApiModelProperty(value = "标签code")
    private String mbrLabelDefCode;

    @ApiModelProperty(value = "会员卡号")
    private String cardNo;

    @ApiModelProperty(value = "手机号")
    private String phone;

    @ApiModelProperty(value = "会员姓名")
    private String name;

    @ApiModelProperty(value = "标签名称")
    private String labelName;

    /**
     * The same operator pair as in the benefit request: who made the change, not the member it
     * affects.
     */
    @ApiModelProperty(value = "操作人code")
    private String userCode;

    @ApiModelProperty(value = "操作人")
    private String userName;
}
