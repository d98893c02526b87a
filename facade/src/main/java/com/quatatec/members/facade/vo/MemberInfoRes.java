/*
 * Bundles a member's info, WeChat channel model and public nickname into one serializable response
 * object.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.MbrWxChannelModel;
import lombok.Data;

import java.io.Serializable;

@Data
public class MemberInfoRes implements Serializable {

	private MemberInfoVo memberInfoVo;

	private MbrWxChannelModel mbrWxChannelModel;

	private String publicNick;
}
