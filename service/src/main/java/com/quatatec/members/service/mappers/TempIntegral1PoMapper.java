/*
 * Accesses the temp_integral1 table through Integer-keyed and Example-criteria methods. It also
 * has one fixed query that fetches the rows whose status is still null.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.TempIntegral1Po;
import com.quatatec.members.facade.models.po.TempIntegral1PoExample;
import com.quatatec.utils.tenant.QuarantineAnnotation;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@QuarantineAnnotation
public interface  TempIntegral1PoMapper {
    long countByExample(TempIntegral1PoExample example);

    int deleteByExample(TempIntegral1PoExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(TempIntegral1Po record);

    int insertSelective(TempIntegral1Po record);

    List<TempIntegral1Po> selectByExample(TempIntegral1PoExample example);

    /**
     * Despite its name, this returns only rows whose status is null, with just the five listed
     * columns. Once a row's status is set, that row no longer appears in later calls.
     */
    @Select("select id, phone, member_code, superfluous_points, status from temp_integral1 where status is null")
    List<TempIntegral1Po> selectAll();

    TempIntegral1Po selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") TempIntegral1Po record, @Param("example") TempIntegral1PoExample example);

    int updateByExample(@Param("record") TempIntegral1Po record, @Param("example") TempIntegral1PoExample example);

    int updateByPrimaryKeySelective(TempIntegral1Po record);

    int updateByPrimaryKey(TempIntegral1Po record);
}
