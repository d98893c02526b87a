/*
 * Declares the MyBatis mapper for integral activity records. It offers example-based and
 * primary-key CRUD with a Long id, where callers build an IntegralActivityPOExample for the
 * ByExample methods. It also has three single-activity operations: reading the activity's name,
 * reading its enabled flag, and switching that flag on or off.
 */
package com.lanlania.fastboot.quatatec.newmapper;

import com.lanlania.fastboot.quatatec.po.IntegralActivityPO;
import com.lanlania.fastboot.quatatec.po.IntegralActivityPOExample;
import com.lanlania.fastboot.quatatec.po.IntegralActivityPOWithBLOBs;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface IntegralActivityPOMapper {

    long countByExample(IntegralActivityPOExample example);

    int deleteByExample(IntegralActivityPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(IntegralActivityPOWithBLOBs record);

    int insertSelective(IntegralActivityPOWithBLOBs record);

    /**
     * Returns the WithBLOBs record type, while selectByExample returns the plain
     * IntegralActivityPO. Callers pick the variant by which fields they need.
     */
    List<IntegralActivityPOWithBLOBs> selectByExampleWithBLOBs(IntegralActivityPOExample example);

    List<IntegralActivityPO> selectByExample(IntegralActivityPOExample example);

    IntegralActivityPOWithBLOBs selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") IntegralActivityPOWithBLOBs record, @Param("example") IntegralActivityPOExample example);

    int updateByExampleWithBLOBs(@Param("record") IntegralActivityPOWithBLOBs record, @Param("example") IntegralActivityPOExample example);

    int updateByExample(@Param("record") IntegralActivityPO record, @Param("example") IntegralActivityPOExample example);

    int updateByPrimaryKeySelective(IntegralActivityPOWithBLOBs record);

    int updateByPrimaryKeyWithBLOBs(IntegralActivityPOWithBLOBs record);

    int updateByPrimaryKey(IntegralActivityPO record);

    /**
     * @Description 切换活动的开关
     * @param id 活动id
     * @param isEnable 开关状态
     */
    Integer activeActivity(Long id, Boolean isEnable);

    /**
     * @Description 根据ID查询活动名称
     * @param id 活动id
     * @return java.lang.String
     **/
    String selectNameById(Long id);

    /**
     * @Description 根据活动id查询是否启用
     * @param id
     * @return java.lang.Boolean
     **/
    Boolean selectActivityStatus(Long id);
}
