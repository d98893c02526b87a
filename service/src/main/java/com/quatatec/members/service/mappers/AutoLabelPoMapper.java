/*
 * Declares MyBatis operations on AutoLabelPo rows. It has key- and example-based methods plus
 * brand-scoped and label-group queries. Most methods bind to mapped statements by name, while
 * updateWriteSuccessCount carries its SQL inline.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.AutoLabelPo;
import com.quatatec.members.facade.models.po.AutoLabelPoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

public interface AutoLabelPoMapper {
    long countByExample(AutoLabelPoExample example);

    int deleteByExample(AutoLabelPoExample example);

    int deleteByPrimaryKey(Long autoLabelId);

    int insert(AutoLabelPo record);

    int insertSelective(AutoLabelPo record);

    List<AutoLabelPo> selectByExample(AutoLabelPoExample example);

    AutoLabelPo selectByPrimaryKey(Long autoLabelId);

    int updateByExampleSelective(@Param("record") AutoLabelPo record, @Param("example") AutoLabelPoExample example);

    int updateByExample(@Param("record") AutoLabelPo record, @Param("example") AutoLabelPoExample example);

    int updateByPrimaryKeySelective(AutoLabelPo record);

    int updateByPrimaryKey(AutoLabelPo record);

    /**
     * Raises success_count inside one UPDATE statement, so each call adds exactly one without
     * first reading the row. target_count is overwritten with totalNum. For example, a row at 4
     * with totalNum 10 becomes 5 and 10. It returns 0 when no row has that id.
     */
    @Update("update t_mbr_auto_label set success_count = success_count + 1 , target_count = #{totalNum} where auto_label_id = #{autoLabelId}")
    int updateWriteSuccessCount(@Param("autoLabelId") Long autoLabelId, @Param("totalNum") Long totalNum);

    List<AutoLabelPo> selectAllByBrand(@Param("brandId")Long brandId);

    /**
     * Returns Integer, not int, so a null result from the statement reaches the caller as null
     * instead of failing inside MyBatis.
     */
    Integer selectMaxTenLabelCode(Long labelGroupId);
}
