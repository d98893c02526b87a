/*
 * Same last-chat-time request, but keyed by member code instead of appId and openId; lastChatTime
 * has no @NotNull here, so validation enforces only company, brand and member code.
 */
package com.quatatec.members.facade.vo.qywx;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotNull;

@Data
public class WxMemberChatTimeRequestVo implements Serializable {

    @ApiModelProperty(value = "企业id" ,name = "sysCompanyId",required = true)
    @NotNull
    private Long sysCompanyId;

    @ApiModelProperty(value = "品牌id" ,name = "brandId",required = true)
    @NotNull
    private Long brandId;

    @ApiModelProperty(value = "memberCode" ,name = "memberCode",required = true)
    @NotNull
    private String memberCode;

    @ApiModelProperty(value = "lastChatTime",name = "lastChatTime",required = true)
    private Date lastChatTime;

    /**
     * 0 means unread and 1 means read; a null flag passes validation.
     */
    @ApiModelProperty(value = "0未读 1已读",name = "markRead",required = true)
    private Integer markRead;
}
