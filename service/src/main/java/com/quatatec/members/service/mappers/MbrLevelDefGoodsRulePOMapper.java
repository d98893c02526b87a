/*
 * MyBatis mapper for goods rules of level definitions (MbrLevelDefGoodsRulePO), keyed by an
 * Integer rather than a Long id, with the usual Example-criteria and primary-key operations.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrLevelDefGoodsRulePO;
import com.quatatec.members.facade.models.po.MbrLevelDefGoodsRulePOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrLevelDefGoodsRulePOMapper {
    long countByExample(MbrLevelDefGoodsRulePOExample example);

    int deleteByExample(MbrLevelDefGoodsRulePOExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(MbrLevelDefGoodsRulePO record);

    int insertSelective(MbrLevelDefGoodsRulePO record);

    List<MbrLevelDefGoodsRulePO> selectByExample(MbrLevelDefGoodsRulePOExample example);

    MbrLevelDefGoodsRulePO selectByPrimaryKey(Integer id);

    /**
     * Unlike the other mappers here, the record is bound as row, not record, so the SQL must
     * reference row.field. Copying statements from a sibling mapper breaks this.
     */
    int updateByExampleSelective(@Param("row") MbrLevelDefGoodsRulePO row, @Param("example") MbrLevelDefGoodsRulePOExample example);

    int updateByExample(@Param("row") MbrLevelDefGoodsRulePO row, @Param("example") MbrLevelDefGoodsRulePOExample example);

    int updateByPrimaryKeySelective(MbrLevelDefGoodsRulePO record);

    int updateByPrimaryKey(MbrLevelDefGoodsRulePO record);
}
