/*
 * Provides Long-keyed and Example-criteria access to pending relation records. It adds a
 * single-row select that takes the same criteria object as selectByExample.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.WxqyPendingRelationPO;
import com.quatatec.members.facade.models.po.WxqyPendingRelationPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WxqyPendingRelationPOMapper {
    long countByExample(WxqyPendingRelationPOExample example);

    int deleteByExample(WxqyPendingRelationPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WxqyPendingRelationPO record);

    int insertSelective(WxqyPendingRelationPO record);

    List<WxqyPendingRelationPO> selectByExample(WxqyPendingRelationPOExample example);

    WxqyPendingRelationPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WxqyPendingRelationPO record, @Param("example") WxqyPendingRelationPOExample example);

    int updateByExample(@Param("record") WxqyPendingRelationPO record, @Param("example") WxqyPendingRelationPOExample example);

    int updateByPrimaryKeySelective(WxqyPendingRelationPO record);

    int updateByPrimaryKey(WxqyPendingRelationPO record);

    /**
     * Unlike selectByExample, this returns one object. It returns null when the criteria match
     * nothing, and MyBatis throws TooManyResultsException when they match more than one row.
     */
    WxqyPendingRelationPO selectByExampleOne(WxqyPendingRelationPOExample wxqyPendingRelationPOExample);
}
