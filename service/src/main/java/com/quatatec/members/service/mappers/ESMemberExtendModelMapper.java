/*
 * Declares MyBatis reads and writes of ESMemberExtendModel by member code. The delete also needs
 * the company and brand ids, each under its own @Param name.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.ESMemberExtendModel;

import org.apache.ibatis.annotations.Param;

public interface ESMemberExtendModelMapper {

    ESMemberExtendModel selectByMemberCode(@Param("memberCode") String memberCode);

    int insertEsMemberExtend(ESMemberExtendModel esMemberExtendModel);

    int updateEsMemberExtendByMemberCode(ESMemberExtendModel esMemberExtendModel);

    int deleteByMemberCode(@Param("sysCompanyId") Long sysCompanyId, @Param("brandId") Long brandId, @Param("memberCode") String memberCode);
}
