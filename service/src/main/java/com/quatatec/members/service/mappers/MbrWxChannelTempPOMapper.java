/*
 * Declares MyBatis data access for MbrWxChannelTempPO rows. Each method is bound to the mapped
 * statement of the same name. An MbrWxChannelTempPOExample carries the criteria for the count,
 * delete, select and update calls made by example, and a Long id selects the row for the
 * primary-key calls.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrWxChannelTempPO;
import com.quatatec.members.facade.models.po.MbrWxChannelTempPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrWxChannelTempPOMapper {
    long countByExample(MbrWxChannelTempPOExample example);

    int deleteByExample(MbrWxChannelTempPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrWxChannelTempPO record);

    int insertSelective(MbrWxChannelTempPO record);

    List<MbrWxChannelTempPO> selectByExample(MbrWxChannelTempPOExample example);

    MbrWxChannelTempPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrWxChannelTempPO record, @Param("example") MbrWxChannelTempPOExample example);

    int updateByExample(@Param("record") MbrWxChannelTempPO record, @Param("example") MbrWxChannelTempPOExample example);

    int updateByPrimaryKeySelective(MbrWxChannelTempPO record);

    int updateByPrimaryKey(MbrWxChannelTempPO record);
}
