/*
 * MyBatis mapper for order line items in t_mbr_order_detail. Lines are read by order number with
 * or without company and brand scoping, inserted as a batch, and rewritten to attach a SKU or
 * member code. The reads return different views of the lines: OrderDetailModel, OrderDetailVo and
 * UrOrderDetailResponseVo.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.OrderDetailModel;
import com.quatatec.members.facade.service.datafetch.model.MemberOrderDetailFetchModel;
import com.quatatec.members.facade.ur.vo.UrOrderDetailResponseVo;
import com.quatatec.members.facade.vo.GetOrderDetailByOrderNoVO;
import com.quatatec.members.facade.vo.OrderDetailVo;
import com.quatatec.members.service.base.MapperBase;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface OrderDetailMapper extends MapperBase<OrderDetailModel> {

    List<OrderDetailModel> queryOrderDetails(@Param("orderNo") String orderNo);

    List<OrderDetailModel> queryOrderDetailList(@Param("orderNo") String orderNo,
                                                @Param("sysCompanyId") Long sysCompanyId,
                                                @Param("sysBrandId") Long sysBrandId);

    /**
     * Counts by line number alone, with no company or brand filter, so a number used under any
     * tenant is counted.
     */
    @Select("select count(1) from t_mbr_order_detail where order_detail_no = #{orderDetailNo}")
    int selectOrderDetailCount(@Param("orderDetailNo") String orderDetailNo);

    OrderDetailModel queryOriginalOrderDetail(MemberOrderDetailFetchModel memberOrderDetailFetchModel);

    String queryOrderProductNo(@Param("orderNo") String orderNo);


    /**
     * The VO is bound under the prefix vo, so the statement refers to its properties as
     * vo.<property>.
     */
    List<OrderDetailModel> getOrderDetailByOrderNo(@Param("vo") GetOrderDetailByOrderNoVO vo);

    List<OrderDetailVo> queryOrderDetailByOrderNo(@Param("orderNo")String orderNo);

    List<OrderDetailVo> queryOrderDetailByOrderNoBrandId( @Param("orderNo")String orderNo,@Param("sysBrandId") Long sysBrandId);

    /**
     * The list is bound as orderDetailModelList. The int is the affected row count the driver
     * reports.
     */
    int insertOrderDetailModel(@Param("orderDetailModelList")List<OrderDetailModel> orderDetailModelList);

    List<UrOrderDetailResponseVo> queryUrOrderDetailList(@Param("orderNo")String orderNo,
                                                         @Param("sysCompanyId")Long sysCompanyId,
                                                         @Param("sysBrandId")Long sysBrandId);

    /**
     * The Java argument skuCode is bound as #{sku}. Company and brand are passed alongside the
     * detail id.
     */
    int updateSkuById(@Param("sku") String skuCode,@Param("mbrOrderDetailId") Long mbrOrderDetailId,@Param("sysCompanyId") Long sysCompanyId,@Param("brandId") Long brandId);

    /**
     * OrderMapper and OrderPaymentMapper have methods of the same name taking the member code,
     * order number, company and brand. This one also takes the detail number.
     */
    int updateMemberCodeByOrderNo(@Param("memberCode") String memberCode,@Param("orderNo") String orderNo, @Param("orderDetailNo") String orderDetailNo,@Param("sysCompanyId") Long sysCompanyId,@Param("brandId") Long brandId);


    List<OrderDetailVo> queryOrderDetailVoByOrderNo(@Param("orderNo") String orderNo,@Param("sysCompanyId") Long sysCompanyId,@Param("brandId") Long brandId);

    int updateMemberInfoByOrderNo(@Param("memberCode") String memberCode, @Param("orderNo") String orderNo, @Param("sysCompanyId") Long sysCompanyId,  @Param("brandId") Long brandId);

    List<OrderDetailVo> selectByOrderNoList(OrderDetailVo orderDetailModel);

}
