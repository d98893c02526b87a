/*
 * Mapper for MbrAlipayECardMembersPo rows, backed by MyBatis, which binds each method by its name
 * to a mapped SQL statement. The by-example methods take their filter from an
 * MbrAlipayECardMembersPoExample that the caller builds. Callers then count, select, update or
 * delete through that example, or act on one row by its Long id.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrAlipayECardMembersPo;
import com.quatatec.members.facade.models.po.MbrAlipayECardMembersPoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrAlipayECardMembersPoMapper {
    long countByExample(MbrAlipayECardMembersPoExample example);

    int deleteByExample(MbrAlipayECardMembersPoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrAlipayECardMembersPo record);

    int insertSelective(MbrAlipayECardMembersPo record);

    List<MbrAlipayECardMembersPo> selectByExample(MbrAlipayECardMembersPoExample example);

    /**
     * Returns null when no row has this id, so callers must check before using the result.
     */
    MbrAlipayECardMembersPo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrAlipayECardMembersPo record, @Param("example") MbrAlipayECardMembersPoExample example);

    int updateByExample(@Param("record") MbrAlipayECardMembersPo record, @Param("example") MbrAlipayECardMembersPoExample example);

    int updateByPrimaryKeySelective(MbrAlipayECardMembersPo record);

    int updateByPrimaryKey(MbrAlipayECardMembersPo record);
}
