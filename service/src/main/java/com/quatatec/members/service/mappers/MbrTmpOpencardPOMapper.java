/*
 * MyBatis mapper for MbrTmpOpencardPO rows, with id- and example-based CRUD plus an extra update
 * that takes the same PO type as the rest.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrTmpOpencardPO;
import com.quatatec.members.facade.models.po.MbrTmpOpencardPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrTmpOpencardPOMapper {
    long countByExample(MbrTmpOpencardPOExample example);

    int deleteByExample(MbrTmpOpencardPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrTmpOpencardPO record);

    int insertSelective(MbrTmpOpencardPO record);

    List<MbrTmpOpencardPO> selectByExample(MbrTmpOpencardPOExample example);

    MbrTmpOpencardPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrTmpOpencardPO record, @Param("example") MbrTmpOpencardPOExample example);

    int updateByExample(@Param("record") MbrTmpOpencardPO record, @Param("example") MbrTmpOpencardPOExample example);

    int updateByPrimaryKeySelective(MbrTmpOpencardPO record);

    int updateByPrimaryKey(MbrTmpOpencardPO record);

    int updateByMbrMemberId(MbrTmpOpencardPO po);
}
