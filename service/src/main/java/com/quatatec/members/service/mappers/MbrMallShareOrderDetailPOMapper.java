/*
 * MyBatis mapper for mall share order detail lines (MbrMallShareOrderDetailPO). It offers
 * Example-criteria and Long primary-key operations in plain and WithBLOBs forms, plus queries that
 * return commodity views for orders, refunds and commodity counts.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrMallShareOrderDetailPO;
import com.quatatec.members.facade.models.po.MbrMallShareOrderDetailPOExample;
import com.quatatec.members.facade.vo.qywx.MallShareOrderCommodityNumRequestVO;
import com.quatatec.members.facade.vo.qywx.MallShareOrderCommodityNumResponseVO;
import com.quatatec.members.facade.vo.qywx.MallShareOrderCommodityVO;
import com.quatatec.members.facade.vo.qywx.MallShareOrderListRequestVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrMallShareOrderDetailPOMapper {
    long countByExample(MbrMallShareOrderDetailPOExample example);

    int deleteByExample(MbrMallShareOrderDetailPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrMallShareOrderDetailPO record);

    int insertSelective(MbrMallShareOrderDetailPO record);

    /**
     * Select and update each come in a WithBLOBs form and a plain form, and the mapped SQL decides
     * which columns each form touches. Keep a read-modify-write on one form.
     */
    List<MbrMallShareOrderDetailPO> selectByExampleWithBLOBs(MbrMallShareOrderDetailPOExample example);

    List<MbrMallShareOrderDetailPO> selectByExample(MbrMallShareOrderDetailPOExample example);

    MbrMallShareOrderDetailPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrMallShareOrderDetailPO record, @Param("example") MbrMallShareOrderDetailPOExample example);

    int updateByExampleWithBLOBs(@Param("record") MbrMallShareOrderDetailPO record, @Param("example") MbrMallShareOrderDetailPOExample example);

    int updateByExample(@Param("record") MbrMallShareOrderDetailPO record, @Param("example") MbrMallShareOrderDetailPOExample example);

    int updateByPrimaryKeySelective(MbrMallShareOrderDetailPO record);

    int updateByPrimaryKeyWithBLOBs(MbrMallShareOrderDetailPO record);

    int updateByPrimaryKey(MbrMallShareOrderDetailPO record);

    /**
     * Receives the list request as vo and a separate orderNo. selectRefundOrderDetailList below
     * takes the same pair.
     */
    List<MallShareOrderCommodityVO> selectOrderDetailList(@Param("vo") MallShareOrderListRequestVO vo, @Param("orderNo") String orderNo);

    List<MallShareOrderCommodityVO> selectRefundOrderDetailList(@Param("vo") MallShareOrderListRequestVO vo, @Param("orderNo") String orderNo);

    /**
     * The request is bound as vo, and result rows map into MallShareOrderCommodityNumResponseVO.
     */
    List<MallShareOrderCommodityNumResponseVO> countOrderCommodity(@Param("vo")MallShareOrderCommodityNumRequestVO vo);
}
