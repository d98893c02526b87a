/*
 * Declares MyBatis database operations on AutoLabelGroupPo rows. Rows are addressed either by a
 * Long primary key or by an AutoLabelGroupPoExample filter that the caller builds before a count,
 * select, update or delete call. MyBatis binds each method to the mapped statement of the same
 * name.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.AutoLabelGroupPo;
import com.quatatec.members.facade.models.po.AutoLabelGroupPoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AutoLabelGroupPoMapper {
    long countByExample(AutoLabelGroupPoExample example);

    int deleteByExample(AutoLabelGroupPoExample example);

    int deleteByPrimaryKey(Long autoLabelGroupId);

    int insert(AutoLabelGroupPo record);

    int insertSelective(AutoLabelGroupPo record);

    List<AutoLabelGroupPo> selectByExample(AutoLabelGroupPoExample example);

    AutoLabelGroupPo selectByPrimaryKey(Long autoLabelGroupId);

    int updateByExampleSelective(@Param("record") AutoLabelGroupPo record, @Param("example") AutoLabelGroupPoExample example);

    int updateByExample(@Param("record") AutoLabelGroupPo record, @Param("example") AutoLabelGroupPoExample example);

    int updateByPrimaryKeySelective(AutoLabelGroupPo record);

    int updateByPrimaryKey(AutoLabelGroupPo record);
}
