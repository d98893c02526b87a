/*
 * MyBatis mapper for MbrElectCardMembersPO records. It has Example-criteria CRUD, primary-key
 * access, a single-row Example lookup, and two statements scoped by company, brand and member
 * code: one deletes, one unbinds.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrElectCardMembersPO;
import com.quatatec.members.facade.models.po.MbrElectCardMembersPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrElectCardMembersPOMapper {

    long countByExample(MbrElectCardMembersPOExample example);

    int deleteByExample(MbrElectCardMembersPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrElectCardMembersPO record);

    int insertSelective(MbrElectCardMembersPO record);

    List<MbrElectCardMembersPO> selectByExample(MbrElectCardMembersPOExample example);

    MbrElectCardMembersPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrElectCardMembersPO record, @Param("example") MbrElectCardMembersPOExample example);

    int updateByExample(@Param("record") MbrElectCardMembersPO record, @Param("example") MbrElectCardMembersPOExample example);

    int updateByPrimaryKeySelective(MbrElectCardMembersPO record);

    int updateByPrimaryKey(MbrElectCardMembersPO record);

    /**
     * Arguments go company, brand, member code here, but updateUnBindByMemberCode takes member
     * code, brand, company. The two Long ids trade places, so a mixed-up call still compiles.
     */
    int deleteByMemberCode(@Param(value = "sysCompanyId") Long sysCompanyId,@Param(value = "brandId")Long brandId,@Param(value = "memberCode") String memberCode);

    /**
     * Returns one record, so criteria that match several rows make MyBatis throw
     * TooManyResultsException unless the bound SQL limits the result.
     */
    MbrElectCardMembersPO selectOneByExample(MbrElectCardMembersPOExample example1);

    int updateUnBindByMemberCode(@Param("memberCode") String memberCode,
                                 @Param("brandId") Long brandId,
                                 @Param("sysCompanyId") Long sysCompanyId);
}
