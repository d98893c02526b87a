/*
 * MyBatis mapper for recharge-card rows. Besides id- and example-based CRUD on MbrRechargeCardPo,
 * three queries take the same MbrRechargeCardPoExample criteria but return other shapes: a
 * MbrRechargeCardVo list, a single MbrRechargeCardVo and a BigDecimal.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.MbrRechargeCardVo;
import com.quatatec.members.facade.models.po.MbrRechargeCardPo;
import com.quatatec.members.facade.models.po.MbrRechargeCardPoExample;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrRechargeCardPoMapper {
    long countByExample(MbrRechargeCardPoExample example);

    int deleteByExample(MbrRechargeCardPoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrRechargeCardPo record);

    int insertSelective(MbrRechargeCardPo record);

    List<MbrRechargeCardPo> selectByExample(MbrRechargeCardPoExample example);

    MbrRechargeCardPo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrRechargeCardPo record, @Param("example") MbrRechargeCardPoExample example);

    int updateByExample(@Param("record") MbrRechargeCardPo record, @Param("example") MbrRechargeCardPoExample example);

    int updateByPrimaryKeySelective(MbrRechargeCardPo record);

    int updateByPrimaryKey(MbrRechargeCardPo record);

    List<MbrRechargeCardVo> selectMbrRechargeCardVoByExample(MbrRechargeCardPoExample example);

    /**
     * Single-result query: no match gives null and more than one matching row makes MyBatis throw,
     * so the example must narrow the result to one row.
     */
    MbrRechargeCardVo selectMbrRechargeCardVoOneByExample(MbrRechargeCardPoExample example);

    /**
     * Comes back null, not zero, when the query yields no row.
     */
    BigDecimal selectBalanceByExample(MbrRechargeCardPoExample mbrRechargeCardPoExample);
}
