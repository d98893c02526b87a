/*
 * MyBatis mapper for card status log rows, with the standard methods plus three queries driven by
 * a LogoutRecordRequestVo. A caller can count matching logout records with getLogoutRecordCount.
 * It can then fetch them with getLogoutRecordExport, which takes the same vo plus limit and to
 * values.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrCardStatusLogPo;
import com.quatatec.members.facade.models.po.MbrCardStatusLogPoExample;
import com.quatatec.members.facade.vo.LogoutRecordRequestVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrCardStatusLogPoMapper {
    long countByExample(MbrCardStatusLogPoExample example);

    int deleteByExample(MbrCardStatusLogPoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrCardStatusLogPo record);

    int insertSelective(MbrCardStatusLogPo record);

    /**
     * Returns the same MbrCardStatusLogPo type as selectByExample; only the mapped SQL differs.
     */
    List<MbrCardStatusLogPo> selectByExampleWithBLOBs(MbrCardStatusLogPoExample example);

    List<MbrCardStatusLogPo> selectByExample(MbrCardStatusLogPoExample example);

    MbrCardStatusLogPo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrCardStatusLogPo record, @Param("example") MbrCardStatusLogPoExample example);

    int updateByExampleWithBLOBs(@Param("record") MbrCardStatusLogPo record, @Param("example") MbrCardStatusLogPoExample example);

    int updateByExample(@Param("record") MbrCardStatusLogPo record, @Param("example") MbrCardStatusLogPoExample example);

    int updateByPrimaryKeySelective(MbrCardStatusLogPo record);

    int updateByPrimaryKeyWithBLOBs(MbrCardStatusLogPo record);

    int updateByPrimaryKey(MbrCardStatusLogPo record);

    /**
     * Its single vo is unannotated, so the SQL reads its properties directly. The two
     * logout-record methods instead name it vo and reach its fields as vo.*.
     */
    List<MbrCardStatusLogPo> selectByCondition(LogoutRecordRequestVo vo);

    Long getLogoutRecordCount(@Param("vo") LogoutRecordRequestVo vo);

    List<MbrCardStatusLogPo> getLogoutRecordExport(@Param("vo") LogoutRecordRequestVo vo, @Param("limit") Long limit, @Param("to") Long to);
}
