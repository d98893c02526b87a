/*
 * Declares MyBatis data access for MbrWxbindHistoryPO rows. An MbrWxbindHistoryPOExample supplies
 * criteria for the count, delete, select and update calls made by example, and a Long id targets a
 * single row for the primary-key calls.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrWxbindHistoryPO;
import com.quatatec.members.facade.models.po.MbrWxbindHistoryPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrWxbindHistoryPOMapper {
    long countByExample(MbrWxbindHistoryPOExample example);

    int deleteByExample(MbrWxbindHistoryPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrWxbindHistoryPO record);

    int insertSelective(MbrWxbindHistoryPO record);

    List<MbrWxbindHistoryPO> selectByExample(MbrWxbindHistoryPOExample example);

    MbrWxbindHistoryPO selectByPrimaryKey(Long id);

    /**
     * The record and example parameters are named so the mapped statement can refer to both at
     * once. An update whose criteria match no rows returns 0.
     */
    int updateByExampleSelective(@Param("record") MbrWxbindHistoryPO record, @Param("example") MbrWxbindHistoryPOExample example);

    int updateByExample(@Param("record") MbrWxbindHistoryPO record, @Param("example") MbrWxbindHistoryPOExample example);

    int updateByPrimaryKeySelective(MbrWxbindHistoryPO record);

    int updateByPrimaryKey(MbrWxbindHistoryPO record);
}
