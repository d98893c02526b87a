/*
 * MyBatis mapper for level recharge rows (MbrLevelRechargePO), with Example-criteria and Long
 * primary-key operations plus condition queries driven by MbrLevelRechargeQueryBO for counting,
 * selecting and exporting.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.bo.MbrLevelRechargeQueryBO;
import com.quatatec.members.facade.models.po.MbrLevelRechargePO;
import com.quatatec.members.facade.models.po.MbrLevelRechargePOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrLevelRechargePOMapper {
    long countByExample(MbrLevelRechargePOExample example);

    int deleteByExample(MbrLevelRechargePOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrLevelRechargePO record);

    int insertSelective(MbrLevelRechargePO record);

    List<MbrLevelRechargePO> selectByExample(MbrLevelRechargePOExample example);

    MbrLevelRechargePO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrLevelRechargePO record, @Param("example") MbrLevelRechargePOExample example);

    int updateByExample(@Param("record") MbrLevelRechargePO record, @Param("example") MbrLevelRechargePOExample example);

    int updateByPrimaryKeySelective(MbrLevelRechargePO record);

    int updateByPrimaryKey(MbrLevelRechargePO record);


    //充值申请页面传参实体
    long countByCondition(MbrLevelRechargeQueryBO queryBModel);
    //充值申请 选择会员
    List<MbrLevelRechargePO> selectByCondition(MbrLevelRechargeQueryBO queryBModel);

    /**
     * Here the query BO is bound as record, while the count and select methods take it
     * unannotated, so the export SQL reaches its fields as record.field. limit and to arrive as
     * separate named parameters.
     */
    List<MbrLevelRechargePO> exportByCondition(@Param("record")MbrLevelRechargeQueryBO mbrLevelRechargeQueryBO, @Param("limit")Long limit, @Param("to")Long to);

}
