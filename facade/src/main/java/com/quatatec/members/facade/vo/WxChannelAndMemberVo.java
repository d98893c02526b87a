/*
 * Combines WeChat channel details and member information into one serializable object, with
 * Lombok-generated accessors, equals and hashCode.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.MemberInfoModel;
import lombok.Data;

import java.io.Serializable;

/**
 * 微信公众号信息统一
 */

@Data
public class WxChannelAndMemberVo implements Serializable {
    private WxChannelInfoVo wxChannelInfoVo;
    private MemberInfoModel memberInfoModel;
}
