/*
 * Persists and queries MbrFrozenRecordPo rows through MyBatis. Besides the usual criteria
 * operations, it offers a count and a paged export driven by a FrozenRecordRequestVo filter, and
 * both reach the filter under the name vo.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrFrozenRecordPo;
import com.quatatec.members.facade.models.po.MbrFrozenRecordPoExample;
import com.quatatec.members.facade.vo.FrozenRecordRequestVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrFrozenRecordPoMapper {
    long countByExample(MbrFrozenRecordPoExample example);

    int deleteByExample(MbrFrozenRecordPoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrFrozenRecordPo record);

    int insertSelective(MbrFrozenRecordPo record);

    List<MbrFrozenRecordPo> selectByExample(MbrFrozenRecordPoExample example);

    MbrFrozenRecordPo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrFrozenRecordPo record, @Param("example") MbrFrozenRecordPoExample example);

    int updateByExample(@Param("record") MbrFrozenRecordPo record, @Param("example") MbrFrozenRecordPoExample example);

    int updateByPrimaryKeySelective(MbrFrozenRecordPo record);

    int updateByPrimaryKey(MbrFrozenRecordPo record);

    /**
     * The Java parameters excel_export_limit and excel_export_to reach the statement as limit and
     * to, so the SQL must use those names and not the Java ones.
     */
    List<MbrFrozenRecordPo> getFrozenRecordExport(@Param("vo") FrozenRecordRequestVo vo, @Param("limit") Long excel_export_limit, @Param("to") Long excel_export_to);

    /**
     * The count comes back as a Long wrapper. MyBatis gives null if the statement returns no row,
     * so a caller that unboxes it directly would throw in that case.
     */
    Long getFrozenRecordCount(@Param("vo") FrozenRecordRequestVo vo);
}
