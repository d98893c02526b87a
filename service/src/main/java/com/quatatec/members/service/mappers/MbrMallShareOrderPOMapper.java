/*
 * MyBatis mapper for mall share orders (MbrMallShareOrderPO), with Example-criteria and Long
 * primary-key operations plus read queries for order and refund lists and staff achievement views.
 * Some results map into types from the wechatenterprise service packages, so changes there affect
 * how this mapper maps its results.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrMallShareOrderPO;
import com.quatatec.members.facade.models.po.MbrMallShareOrderPOExample;
import com.quatatec.members.facade.vo.qywx.MallShareOrderListRequestVO;
import com.quatatec.members.facade.vo.qywx.MallShareOrderListResponseVO;
import com.quatatec.members.facade.vo.qywx.MallShareStaffListRequestVO;
import com.quatatec.members.facade.vo.qywx.MallShareStaffOrderExportListRequestVO;
import com.quatatec.members.facade.vo.qywx.MallShareStaffOrderListRequestVO;
import com.quatatec.wechatenterprise.service.entity.po.WxqyShareGoodsOrderPO;
import com.quatatec.wechatenterprise.service.entity.vo.ShareGoodsAchieveDetailResponseVO;
import com.quatatec.wechatenterprise.service.entity.vo.ShareGoodsAchieveResponseVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrMallShareOrderPOMapper {
    long countByExample(MbrMallShareOrderPOExample example);

    int deleteByExample(MbrMallShareOrderPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrMallShareOrderPO record);

    int insertSelective(MbrMallShareOrderPO record);

    List<MbrMallShareOrderPO> selectByExample(MbrMallShareOrderPOExample example);

    MbrMallShareOrderPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrMallShareOrderPO record, @Param("example") MbrMallShareOrderPOExample example);

    int updateByExample(@Param("record") MbrMallShareOrderPO record, @Param("example") MbrMallShareOrderPOExample example);

    int updateByPrimaryKeySelective(MbrMallShareOrderPO record);

    int updateByPrimaryKey(MbrMallShareOrderPO record);

    /**
     * The order list and refund list take the same MallShareOrderListRequestVO, bound as vo.
     */
    List<MallShareOrderListResponseVO> selectOrderList(@Param("vo") MallShareOrderListRequestVO vo);

    List<MallShareOrderListResponseVO> selectRefundOrderList(@Param("vo") MallShareOrderListRequestVO vo);

    /**
     * The staff list and staff order list return ShareGoodsAchieve view types rather than this
     * module's VOs.
     */
    List<ShareGoodsAchieveResponseVO> selectStaffList(@Param("vo") MallShareStaffListRequestVO vo);

    List<ShareGoodsAchieveDetailResponseVO> selectStaffOrderList(@Param("vo") MallShareStaffOrderListRequestVO vo);

    List<WxqyShareGoodsOrderPO> selectStaffDetailExportList(@Param("vo") MallShareStaffOrderExportListRequestVO staffOrderExportListVO);
}
