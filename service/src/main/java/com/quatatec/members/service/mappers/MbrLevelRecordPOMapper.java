/*
 * MyBatis mapper for level records (MbrLevelRecordPO) with Example-criteria and Long primary-key
 * operations, plus down-level record queries that return MbrLevelRecordDto rows for a
 * DownTotalRecordVO.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.dto.MbrLevelRecordDto;
import com.quatatec.members.facade.models.po.MbrLevelRecordPO;
import com.quatatec.members.facade.models.po.MbrLevelRecordPOExample;
import com.quatatec.members.facade.vo.DownTotalRecordVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrLevelRecordPOMapper {
    long countByExample(MbrLevelRecordPOExample example);

    int deleteByExample(MbrLevelRecordPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrLevelRecordPO record);

    int insertSelective(MbrLevelRecordPO record);

    List<MbrLevelRecordPO> selectByExample(MbrLevelRecordPOExample example);

    MbrLevelRecordPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrLevelRecordPO record, @Param("example") MbrLevelRecordPOExample example);

    int updateByExample(@Param("record") MbrLevelRecordPO record, @Param("example") MbrLevelRecordPOExample example);

    int updateByPrimaryKeySelective(MbrLevelRecordPO record);

    int updateByPrimaryKey(MbrLevelRecordPO record);

    /**
     * The list, export and count queries share DownTotalRecordVO. Here it is unannotated, so the
     * SQL reads its properties directly.
     */
    List<MbrLevelRecordDto> getDownMemberLevelRecord(DownTotalRecordVO vo);
    /**
     * Here the same VO is bound as vo beside limit and to, so its fields are reached as vo.field.
     * A filter shared with the list query must allow for that prefix.
     */
    List<MbrLevelRecordDto> getDownMemberLevelRecordExport(@Param("vo") DownTotalRecordVO vo, @Param("limit") Long limit, @Param("to") Long to);
    Long getDownMemberLevelRecordCount(DownTotalRecordVO vo);
}
