/*
 * MyBatis mapper for MbrBrandAlipayLabelRelPo rows, with MyBatis generating the implementation at
 * runtime. Callers filter with MbrBrandAlipayLabelRelPoExample for counts, lists, bulk updates and
 * deletes. For a single row, they use the Long id instead.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrBrandAlipayLabelRelPo;
import com.quatatec.members.facade.models.po.MbrBrandAlipayLabelRelPoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrBrandAlipayLabelRelPoMapper {
    long countByExample(MbrBrandAlipayLabelRelPoExample example);

    int deleteByExample(MbrBrandAlipayLabelRelPoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrBrandAlipayLabelRelPo record);

    int insertSelective(MbrBrandAlipayLabelRelPo record);

    List<MbrBrandAlipayLabelRelPo> selectByExample(MbrBrandAlipayLabelRelPoExample example);

    MbrBrandAlipayLabelRelPo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrBrandAlipayLabelRelPo record,
            @Param("example") MbrBrandAlipayLabelRelPoExample example);

    int updateByExample(@Param("record") MbrBrandAlipayLabelRelPo record, @Param("example") MbrBrandAlipayLabelRelPoExample example);

    int updateByPrimaryKeySelective(MbrBrandAlipayLabelRelPo record);

    int updateByPrimaryKey(MbrBrandAlipayLabelRelPo record);
}
