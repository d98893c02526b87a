/*
 * MyBatis mapper for MbrCouponAuthTmallPO records. It counts, selects, updates and deletes by
 * MbrCouponAuthTmallPOExample criteria and reads and updates by Long primary key. It also has
 * three custom statements, keyed by an MbrCouponAuthTmallVo or by the PO.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrCouponAuthTmallPO;
import com.quatatec.members.facade.models.po.MbrCouponAuthTmallPOExample;
import com.quatatec.members.facade.vo.MbrCouponAuthTmallVo;

import java.util.List;

import javax.validation.Valid;

import org.apache.ibatis.annotations.Param;

public interface MbrCouponAuthTmallPOMapper {

    long countByExample(MbrCouponAuthTmallPOExample example);

    int deleteByExample(MbrCouponAuthTmallPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrCouponAuthTmallPO record);

    int insertSelective(MbrCouponAuthTmallPO record);

    List<MbrCouponAuthTmallPO> selectByExample(MbrCouponAuthTmallPOExample example);

    MbrCouponAuthTmallPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrCouponAuthTmallPO record, @Param("example") MbrCouponAuthTmallPOExample example);

    int updateByExample(@Param("record") MbrCouponAuthTmallPO record, @Param("example") MbrCouponAuthTmallPOExample example);

    int updateByPrimaryKeySelective(MbrCouponAuthTmallPO record);

    int updateByPrimaryKey(MbrCouponAuthTmallPO record);

    MbrCouponAuthTmallPO queryMbrCouponAuthTmall(@Valid MbrCouponAuthTmallVo vo);

    int updateMbrCouponAuthTmall(MbrCouponAuthTmallPO po);

    int updateCouponAuthTmallStatus(@Valid MbrCouponAuthTmallVo vo);
}
