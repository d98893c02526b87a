/*
 * Declares MyBatis operations on MbrAlipayCardLabelPo rows, by Long id or by an
 * MbrAlipayCardLabelPoExample filter. MyBatis binds each method to the statement of the same name.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrAlipayCardLabelPo;
import com.quatatec.members.facade.models.po.MbrAlipayCardLabelPoExample;
import com.quatatec.utils.tenant.QuarantineAnnotation;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@QuarantineAnnotation
public interface MbrAlipayCardLabelPoMapper {
    long countByExample(MbrAlipayCardLabelPoExample example);

    int deleteByExample(MbrAlipayCardLabelPoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrAlipayCardLabelPo record);

    int insertSelective(MbrAlipayCardLabelPo record);

    List<MbrAlipayCardLabelPo> selectByExample(MbrAlipayCardLabelPoExample example);

    MbrAlipayCardLabelPo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrAlipayCardLabelPo record, @Param("example") MbrAlipayCardLabelPoExample example);

    int updateByExample(@Param("record") MbrAlipayCardLabelPo record, @Param("example") MbrAlipayCardLabelPoExample example);

    int updateByPrimaryKeySelective(MbrAlipayCardLabelPo record);

    int updateByPrimaryKey(MbrAlipayCardLabelPo record);
}
