/*
 * Serializable answer to a membership lookup, giving a query code and optional member details.
 */
package com.quatatec.members.facade.vo.taobao;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
public class MemberQueryResponseVo implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value ="绑定结果代码：" +
            " SUC:完成绑定" +
            " E01:不存在的会员"+
            " E02:会员未绑定"+
            " E04:系统异常，查询失败，可重试。"+
            " 其他原因可传E05，E06等，" +
            " 系统统一识别为查询失败", name = "bindCode")
    @JsonProperty("query_code")
    private String queryCode;

    @ApiModelProperty(value ="会员信息", name = "member")
    private TaoBaoMember member;

}
