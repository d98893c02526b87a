/*
 * MyBatis mapper for member friend rows (MbrMemberFriendPO), with Example-criteria and Long
 * primary-key operations plus one lookup that returns member codes for MbrFriendsByBirthdayBO
 * criteria.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.bo.MbrFriendsByBirthdayBO;
import com.quatatec.members.facade.models.po.MbrMemberFriendPO;
import com.quatatec.members.facade.models.po.MbrMemberFriendPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrMemberFriendPOMapper {
    long countByExample(MbrMemberFriendPOExample example);

    int deleteByExample(MbrMemberFriendPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrMemberFriendPO record);

    int insertSelective(MbrMemberFriendPO record);

    List<MbrMemberFriendPO> selectByExample(MbrMemberFriendPOExample example);

    MbrMemberFriendPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrMemberFriendPO record, @Param("example") MbrMemberFriendPOExample example);

    int updateByExample(@Param("record") MbrMemberFriendPO record, @Param("example") MbrMemberFriendPOExample example);

    int updateByPrimaryKeySelective(MbrMemberFriendPO record);

    int updateByPrimaryKey(MbrMemberFriendPO record);

    /**
     * Returns bare strings, so MyBatis maps each row's first column to a String. The BO is
     * unannotated, and its properties are read directly by name.
     */
    List<String> getMemberCodeByFriend(MbrFriendsByBirthdayBO friendsByBirthday);
}
