/*
 * Provides MyBatis access to maintenance notice records keyed by a Long id. Each operation targets
 * either one row by primary key or the set of rows described by an Example criteria object.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.SysMaintenanceNoticePo;
import com.quatatec.members.facade.models.po.SysMaintenanceNoticePoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysMaintenanceNoticePoMapper {
    long countByExample(SysMaintenanceNoticePoExample example);

    int deleteByExample(SysMaintenanceNoticePoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(SysMaintenanceNoticePo record);

    int insertSelective(SysMaintenanceNoticePo record);

    List<SysMaintenanceNoticePo> selectByExample(SysMaintenanceNoticePoExample example);

    /**
     * Returns null when no row has this id, because MyBatis yields null for a single-object select
     * with no result.
     */
    SysMaintenanceNoticePo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") SysMaintenanceNoticePo record, @Param("example") SysMaintenanceNoticePoExample example);

    int updateByExample(@Param("record") SysMaintenanceNoticePo record, @Param("example") SysMaintenanceNoticePoExample example);

    int updateByPrimaryKeySelective(SysMaintenanceNoticePo record);

    int updateByPrimaryKey(SysMaintenanceNoticePo record);
}
