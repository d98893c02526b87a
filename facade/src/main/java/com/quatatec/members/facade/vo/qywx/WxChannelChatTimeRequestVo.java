/*
 * Request that records a channel user's last chat time, keyed by company, brand, appId and openId;
 * the @NotNull checks apply only when a caller validates the object.
 */
package com.quatatec.members.facade.vo.qywx;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotNull;

@Data
public class WxChannelChatTimeRequestVo implements Serializable {

    @ApiModelProperty(value = "sysCompanyId",name = "sysCompanyId",required = true)
    @NotNull
    private Long sysCompanyId;

    @ApiModelProperty(value = "brandId",name = "brandId",required = true)
    @NotNull
    private Long brandId;

    @ApiModelProperty(value = "appId",name = "appId",required = true)
    @NotNull
    private String appId;

    @ApiModelProperty(value = "openId",name = "openId",required = true)
    @NotNull
    private String openId;

    @ApiModelProperty(value = "lastChatTime",name = "lastChatTime",required = true)
    @NotNull
    private Date lastChatTime;

    @ApiModelProperty(value = "0未读 1已读",name = "markRead",required = true)
    private Integer markRead;
}
