/*
 * Serializable reply to a bind-eligibility query, holding a flag, a result code and optional
 * member details, with Jackson writing the code under a snake_case key.
 */
package com.quatatec.members.facade.vo.taobao;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
public class MemberBindQueryResponseVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Because this is a primitive boolean, it serializes as false whenever it is never set.
     */
    @ApiModelProperty(value ="是否能绑定。如果返回true，则需要品牌方将明文的nick,mobile返回 ", name = "bindable")
    private boolean bindable;

    @ApiModelProperty(value ="必填 以下为不能绑定的代码，如果可绑定返回SUC。" +
            " E01:会员不存在"+
            " E02:会员已被绑定"+
            " E04:会员不存在，可注册"+
            " E05:系统繁忙或异常，可重试" +
            " 其他原因可传F01，F02等，" +
            " 系统统一识别为会员不存在", name = "bindCode")
    @JsonProperty("bind_code")
    private String bindCode;

    @ApiModelProperty(value ="会员信息", name = "member")
    private TaoBaoMember member;
}
