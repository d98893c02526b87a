/*
 * Serializable result of a bind or unbind call, holding a result code serialized as bind_code plus
 * optional member details.
 */
package com.quatatec.members.facade.vo.taobao;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
public class MemberBindResponseVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Unlike the bind-query response, E02 here means not a brand member rather than already bound,
     * so each code must be read per response type.
     */
    @ApiModelProperty(value ="绑定结果代码： SUC:处理成功" +
            " E01:系统异常，可重试，"+
            "E02:绑定失败，非品牌会员，不可绑定" +
            " E03:绑定失败，已被其他用户绑定" +
            " E04:绑定失败，该帐号已经绑定" +
            " 其他原因可传F01，F02等，" +
            " 系统统一识别为非品牌会员，不可绑定", name = "bindCode")
    @JsonProperty("bind_code")
    private String bindCode;

    @ApiModelProperty(value ="会员信息", name = "member")
    private TaoBaoMember member;
}
