/*
 * Open-card request for one member: personal data, the phone in encrypted and masked form, openId
 * and unionId, channel and source codes, the open time and a level code. Both time fields use one
 * Jackson pattern.
 */
package com.quatatec.members.domain.model.dto.request;

import com.fasterxml.jackson.annotation.JsonFormat;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.time.LocalDateTime;

@Data
public class MbrOpenCardRequesDTO {

    @ApiModelProperty(value = "姓名")
    private String name;

    @ApiModelProperty(value = "性别")
    private String gender;

    /**
     * Jackson reads and writes this field as "yyyy-MM-dd HH:mm:ss". A value must carry both the
     * date and the time parts to match, so a bare date string does not parse.
     */
    @ApiModelProperty(value = "生日")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime birthday;

    /**
     * Only the encrypted and the masked forms of the phone are carried; there is no plain-text
     * phone field.
     */
    @ApiModelProperty(value = "手机号(加密)")
    private String phoneEncrypt;

    @ApiModelProperty(value = "手机号(掩码)")
    private String phoneMask;

    @ApiModelProperty(value = "openId")
    private String openId;

    @ApiModelProperty(value = "unionId")
    private String unionId;

    @ApiModelProperty(value = "渠道code")
    private String channelCode;

    @ApiModelProperty(value = "来源code")
    private String sourceCode;

    /**
     * Uses the same pattern and zone as birthday, so clients must send the full date and time here
     * too.
     */
    @ApiModelProperty(value = "开卡时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime openCardTime;

    @ApiModelProperty(value = "会员等级code")
    private String mbrLevelDefCode;
}
