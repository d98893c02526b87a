/*
 * MyBatis mapper for MbrOrderCouponPO rows, with id- and example-based CRUD plus one bulk insert;
 * the int results are the affected-row counts MyBatis reports.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrOrderCouponPO;
import com.quatatec.members.facade.models.po.MbrOrderCouponPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrOrderCouponPOMapper {
    long countByExample(MbrOrderCouponPOExample example);

    int deleteByExample(MbrOrderCouponPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrOrderCouponPO record);

    int insertSelective(MbrOrderCouponPO record);

    List<MbrOrderCouponPO> selectByExample(MbrOrderCouponPOExample example);

    /**
     * Null when no row has this id.
     */
    MbrOrderCouponPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrOrderCouponPO record, @Param("example") MbrOrderCouponPOExample example);

    int updateByExample(@Param("record") MbrOrderCouponPO record, @Param("example") MbrOrderCouponPOExample example);

    int updateByPrimaryKeySelective(MbrOrderCouponPO record);

    int updateByPrimaryKey(MbrOrderCouponPO record);

    int insertOrderCouponModel(@Param("orderCouponModelList") List<MbrOrderCouponPO> orderCouponModelList);
}
