/*
 * Returns the result of a Taobao member registration, plus the member's data.
 */
package com.quatatec.members.facade.vo.taobao;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
public class MemberRegisterResponseVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Jackson writes this field as register_code. SUC means done and E01 is a retryable system
     * error. E02 to E04 are failures, and custom F-prefixed codes count as not bindable.
     */
    @ApiModelProperty(value = "SUC:完成注册 E01:系统异常，可重试 E02:注册失败，非品牌会员，不可注册 E03:注册失败，已被其他用户注册 E04:注册失败，该帐号已经注册 其他原因可传F01，F02等， 系统统一识别为不可绑定",name = "bindCode")
    @JsonProperty("register_code")
    private String bindCode;

    @ApiModelProperty(value = "会员信息",name = "member")
    private TaoBaoMember member;
}
