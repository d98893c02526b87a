/*
 * MyBatis mapper for recharge record rows (MbrLevelRechargeRecordPO), offering Example-criteria
 * and Long primary-key operations plus two families of condition queries: one taking
 * MbrLevelRechargeQueryBO and one taking MbrLevelRechargeQueryVo.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.bo.MbrLevelRechargeQueryBO;
import com.quatatec.members.facade.models.po.MbrLevelRechargeRecordPO;
import com.quatatec.members.facade.models.po.MbrLevelRechargeRecordPOExample;
import com.quatatec.members.facade.vo.MbrLevelRechargeQueryVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrLevelRechargeRecordPOMapper {
    long countByExample(MbrLevelRechargeRecordPOExample example);

    int deleteByExample(MbrLevelRechargeRecordPOExample example);

    int deleteByPrimaryKey(Long id);

    /**
     * Although it returns a Long, MyBatis still gives the affected-row count from an insert, not a
     * generated id.
     */
    Long insert(MbrLevelRechargeRecordPO record);

    int insertSelective(MbrLevelRechargeRecordPO record);

    List<MbrLevelRechargeRecordPO> selectByExample(MbrLevelRechargeRecordPOExample example);

    MbrLevelRechargeRecordPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrLevelRechargeRecordPO record, @Param("example") MbrLevelRechargeRecordPOExample example);

    int updateByExample(@Param("record") MbrLevelRechargeRecordPO record, @Param("example") MbrLevelRechargeRecordPOExample example);

    int updateByPrimaryKeySelective(MbrLevelRechargeRecordPO record);

    int updateByPrimaryKey(MbrLevelRechargeRecordPO record);

    //充值申请列表页面传参实体
    long countByCondition(MbrLevelRechargeQueryBO queryBModel);

    List<MbrLevelRechargeRecordPO> selectByCondition(MbrLevelRechargeQueryBO queryBModel);

    /**
     * Here the BO is bound under record, while countByCondition and selectByCondition take it
     * unannotated and read its fields directly.
     */
    List<MbrLevelRechargeRecordPO> exportByCondition(@Param("record")MbrLevelRechargeQueryBO mbrLevelRechargeQueryBO, @Param("limit")Long limit, @Param("to")Long to);

    List<MbrLevelRechargeRecordPO> listByCondition(MbrLevelRechargeQueryVo mbrLevelRechargeQueryVo);

    /**
     * Paired with listByCondition on the same Vo. The Long result becomes null if the statement
     * yields no row.
     */
    Long count(MbrLevelRechargeQueryVo mbrLevelRechargeQueryVo);
}
