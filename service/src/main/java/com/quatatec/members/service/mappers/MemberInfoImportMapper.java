/*
 * Declares MyBatis data access for MemberInfoImport rows: primary-key and example-based count,
 * insert, select, update and delete, plus one filtered select. It has no @Mapper annotation and no
 * base interface, so it is registered through other configuration.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MemberInfoImport;
import com.quatatec.members.facade.models.po.MemberInfoImportExample;
import com.quatatec.members.facade.vo.MemberInfoImportVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MemberInfoImportMapper {
    long countByExample(MemberInfoImportExample example);

    int deleteByExample(MemberInfoImportExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MemberInfoImport record);

    int insertSelective(MemberInfoImport record);

    List<MemberInfoImport> selectByExample(MemberInfoImportExample example);

    MemberInfoImport selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MemberInfoImport record, @Param("example") MemberInfoImportExample example);

    int updateByExample(@Param("record") MemberInfoImport record, @Param("example") MemberInfoImportExample example);

    int updateByPrimaryKeySelective(MemberInfoImport record);

    int updateByPrimaryKey(MemberInfoImport record);

    /**
     * This is the only method that filters by a MemberInfoImportVo rather than an example. It
     * exposes its two Long bounds to the statement as limit and to; because they are boxed, either
     * may be null.
     */
    List<MemberInfoImport> selectByExampleLimitTo(@Param("vo") MemberInfoImportVo vo, @Param("limit") Long limit, @Param("to") Long to);
}
