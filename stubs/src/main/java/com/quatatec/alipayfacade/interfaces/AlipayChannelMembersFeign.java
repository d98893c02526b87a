// Stand-in for the maker's alipayfacade service: the members' Alipay channel records.
package com.quatatec.alipayfacade.interfaces;

import com.quatatec.alipayfacade.models.vo.AlipayChannelInfoVo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface AlipayChannelMembersFeign {

    ResponseData<AlipayChannelInfoVo> getAlipayChannelMemberInfo(AlipayChannelInfoVo vo);

    ResponseData<AlipayChannelInfoVo> addAlipayChannelMemberInfo(AlipayChannelInfoVo vo);

    ResponseData<AlipayChannelInfoVo> getAlipayChannelMemberInfoByMemberCode(AlipayChannelInfoVo vo);
}
