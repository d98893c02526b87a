/*
 * MyBatis mapper for member relative rows (MbrMembersRelativePO) that uses the criteria class
 * MbrMembersRelativeExamplePO. It offers Long primary-key operations plus a lookup and a delete
 * keyed by member code within a company and brand.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrMembersRelativeExamplePO;
import com.quatatec.members.facade.models.po.MbrMembersRelativePO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrMembersRelativeMapper {
    long countByExample(MbrMembersRelativeExamplePO example);

    int deleteByExample(MbrMembersRelativeExamplePO example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrMembersRelativePO record);

    int insertSelective(MbrMembersRelativePO record);

    List<MbrMembersRelativePO> selectByExample(MbrMembersRelativeExamplePO example);

    MbrMembersRelativePO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrMembersRelativePO record, @Param("example") MbrMembersRelativeExamplePO example);

    int updateByExample(@Param("record") MbrMembersRelativePO record, @Param("example") MbrMembersRelativeExamplePO example);

    int updateByPrimaryKeySelective(MbrMembersRelativePO record);

    int updateByPrimaryKey(MbrMembersRelativePO record);

    /**
     * Single result: null when nothing matches, and TooManyResultsException if several rows do.
     * The brand is bound as brandId, not sysBrandId.
     */
    MbrMembersRelativePO selectByMemberCodeRelationName(@Param("memberCode") String memberCode, @Param("relationName") String relationName, @Param("sysCompanyId") Long sysCompanyId, @Param("brandId")Long brandId);

    /**
     * Returns the affected-row count, so zero means no row was deleted.
     */
    int deleteByMemberCode(@Param("memberCode") String memberCode, @Param("sysCompanyId") Long sysCompanyId, @Param("brandId")Long brandId);
}
