/*
 * MyBatis mapper for MbrAlipayElectCardColumnPo rows, tagged with QuarantineAnnotation. Reads and
 * writes go either by the Long primary key or through an MbrAlipayElectCardColumnPoExample that
 * the caller fills with criteria first. The interface holds no state, and MyBatis supplies the
 * implementation at runtime.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrAlipayElectCardColumnPo;
import com.quatatec.members.facade.models.po.MbrAlipayElectCardColumnPoExample;
import com.quatatec.utils.tenant.QuarantineAnnotation;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@QuarantineAnnotation
public interface MbrAlipayElectCardColumnPoMapper {
    long countByExample(MbrAlipayElectCardColumnPoExample example);

    int deleteByExample(MbrAlipayElectCardColumnPoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrAlipayElectCardColumnPo record);

    int insertSelective(MbrAlipayElectCardColumnPo record);

    List<MbrAlipayElectCardColumnPo> selectByExample(MbrAlipayElectCardColumnPoExample example);

    MbrAlipayElectCardColumnPo selectByPrimaryKey(Long id);

    /**
     * Selective and full updates take the same record and example, so the choice between them lies
     * only in their mapped SQL.
     */
    int updateByExampleSelective(@Param("record") MbrAlipayElectCardColumnPo record, @Param("example") MbrAlipayElectCardColumnPoExample example);

    int updateByExample(@Param("record") MbrAlipayElectCardColumnPo record, @Param("example") MbrAlipayElectCardColumnPoExample example);

    int updateByPrimaryKeySelective(MbrAlipayElectCardColumnPo record);

    int updateByPrimaryKey(MbrAlipayElectCardColumnPo record);
}
