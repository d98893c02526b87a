/*
 * MyBatis mapper for MbrCheckGradeRecordPO with Integer keys, offering the standard by-key and
 * by-example operations and one extra key-based update.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrCheckGradeRecordPO;
import com.quatatec.members.facade.models.po.MbrCheckGradeRecordPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrCheckGradeRecordPOMapper {
    long countByExample(MbrCheckGradeRecordPOExample example);

    int deleteByExample(MbrCheckGradeRecordPOExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(MbrCheckGradeRecordPO record);

    int insertSelective(MbrCheckGradeRecordPO record);

    List<MbrCheckGradeRecordPO> selectByExample(MbrCheckGradeRecordPOExample example);

    MbrCheckGradeRecordPO selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") MbrCheckGradeRecordPO record, @Param("example") MbrCheckGradeRecordPOExample example);

    int updateByExample(@Param("record") MbrCheckGradeRecordPO record, @Param("example") MbrCheckGradeRecordPOExample example);

    int updateByPrimaryKeySelective(MbrCheckGradeRecordPO record);

    int updateByPrimaryKey(MbrCheckGradeRecordPO record);
    
    /**
     * A separate mapped statement from updateByPrimaryKeySelective, with the same record type and
     * int row count. Compare the two statements' SQL before choosing one, because the signature
     * alone doesn't show how they differ.
     */
    int updateByPrimaryKeySelectivePlus(MbrCheckGradeRecordPO record);
    
}
