/*
 * Declares MyBatis operations on MbrAlipayECardCallBackPo rows, by Long id or by an
 * MbrAlipayECardCallBackPoExample filter that the caller builds. Each method maps to the statement
 * of the same name.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrAlipayECardCallBackPo;
import com.quatatec.members.facade.models.po.MbrAlipayECardCallBackPoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrAlipayECardCallBackPoMapper {
    long countByExample(MbrAlipayECardCallBackPoExample example);

    int deleteByExample(MbrAlipayECardCallBackPoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrAlipayECardCallBackPo record);

    int insertSelective(MbrAlipayECardCallBackPo record);

    List<MbrAlipayECardCallBackPo> selectByExample(MbrAlipayECardCallBackPoExample example);

    MbrAlipayECardCallBackPo selectByPrimaryKey(Long id);

    /**
     * Both arguments are required. "record" carries the values and "example" selects the rows, and
     * the result is how many rows changed, 0 when nothing matches.
     */
    int updateByExampleSelective(@Param("record") MbrAlipayECardCallBackPo record, @Param("example") MbrAlipayECardCallBackPoExample example);

    int updateByExample(@Param("record") MbrAlipayECardCallBackPo record, @Param("example") MbrAlipayECardCallBackPoExample example);

    int updateByPrimaryKeySelective(MbrAlipayECardCallBackPo record);

    int updateByPrimaryKey(MbrAlipayECardCallBackPo record);
}
