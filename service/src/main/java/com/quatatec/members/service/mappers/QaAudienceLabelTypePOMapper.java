/*
 * Declares data access for audience label type records, either through a Long primary key or
 * through a criteria object of the matching Example type. MyBatis binds each method to the mapped
 * statement of the same name.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.QaAudienceLabelTypePO;
import com.quatatec.members.facade.models.po.QaAudienceLabelTypePOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface QaAudienceLabelTypePOMapper {
    long countByExample(QaAudienceLabelTypePOExample example);

    int deleteByExample(QaAudienceLabelTypePOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(QaAudienceLabelTypePO record);

    int insertSelective(QaAudienceLabelTypePO record);

    List<QaAudienceLabelTypePO> selectByExample(QaAudienceLabelTypePOExample example);

    QaAudienceLabelTypePO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") QaAudienceLabelTypePO record, @Param("example") QaAudienceLabelTypePOExample example);

    int updateByExample(@Param("record") QaAudienceLabelTypePO record, @Param("example") QaAudienceLabelTypePOExample example);

    int updateByPrimaryKeySelective(QaAudienceLabelTypePO record);

    int updateByPrimaryKey(QaAudienceLabelTypePO record);
}
