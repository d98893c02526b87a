/*
 * Data access for MbrAlipayElectCardActionPo through MyBatis, which runs the mapped statement
 * whose id matches each method name. Writes return the number of rows affected, so zero means no
 * row matched the key or example. The interface carries QuarantineAnnotation from the tenant
 * utilities.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrAlipayElectCardActionPo;
import com.quatatec.members.facade.models.po.MbrAlipayElectCardActionPoExample;
import com.quatatec.utils.tenant.QuarantineAnnotation;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@QuarantineAnnotation
public interface MbrAlipayElectCardActionPoMapper {
    long countByExample(MbrAlipayElectCardActionPoExample example);

    int deleteByExample(MbrAlipayElectCardActionPoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrAlipayElectCardActionPo record);

    int insertSelective(MbrAlipayElectCardActionPo record);

    List<MbrAlipayElectCardActionPo> selectByExample(MbrAlipayElectCardActionPoExample example);

    MbrAlipayElectCardActionPo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrAlipayElectCardActionPo record, @Param("example") MbrAlipayElectCardActionPoExample example);

    int updateByExample(@Param("record") MbrAlipayElectCardActionPo record, @Param("example") MbrAlipayElectCardActionPoExample example);

    int updateByPrimaryKeySelective(MbrAlipayElectCardActionPo record);

    int updateByPrimaryKey(MbrAlipayElectCardActionPo record);
}
