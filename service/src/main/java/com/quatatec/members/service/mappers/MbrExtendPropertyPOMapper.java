/*
 * Reads and writes MbrExtendPropertyPO rows via MyBatis and adds two queries keyed by company,
 * brand and member code for a member's recommending member. Those two queries use named
 * parameters, so their statements reach each value through its @Param name and not by its
 * position.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrExtendPropertyPO;
import com.quatatec.members.facade.models.po.MbrExtendPropertyPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrExtendPropertyPOMapper {
    long countByExample(MbrExtendPropertyPOExample example);

    int deleteByExample(MbrExtendPropertyPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrExtendPropertyPO record);

    int insertSelective(MbrExtendPropertyPO record);

    List<MbrExtendPropertyPO> selectByExample(MbrExtendPropertyPOExample example);

    MbrExtendPropertyPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrExtendPropertyPO record, @Param("example") MbrExtendPropertyPOExample example);

    int updateByExample(@Param("record") MbrExtendPropertyPO record, @Param("example") MbrExtendPropertyPOExample example);

    int updateByPrimaryKeySelective(MbrExtendPropertyPO record);

    int updateByPrimaryKey(MbrExtendPropertyPO record);

    int insertRecommendMember(@Param("sysCompanyId") Long sysCompanyId, @Param("sysBrandId") Long sysBrandId, @Param("memberCode") String memberCode, @Param("recommendMemberCode") String recommendMemberCode);

    /**
     * The arguments come in a different order from insertRecommendMember, memberCode first, which
     * only matters to callers because binding is by name. MyBatis returns null when no row matches
     * and throws if more than one row comes back.
     */
    MbrExtendPropertyPO selectRecommendMemberCode(@Param("memberCode") String memberCode, @Param("sysCompanyId") Long sysCompanyId, @Param("sysBrandId") Long sysBrandId);
}
