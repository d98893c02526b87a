/*
 * MyBatis mapper for member orders in t_mbr_order. It covers lookups by order number, member and
 * store, consumption totals and statistics, evaluation and integral updates, and a block of UR
 * queries. Most annotated queries filter on sys_company_id and brand_id, but selectOrderCount and
 * queryOrderIdByOrderNo match the order number alone. Several methods take a raw Map whose keys
 * the caller must supply to match the statement's placeholders.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.OrderModel;
import com.quatatec.members.facade.service.datafetch.model.MemberOrderFetchModel;
import com.quatatec.members.facade.vo.OrderApiVo;
import com.quatatec.members.facade.vo.OrderVo;
import com.quatatec.members.facade.vo.SkuSalesOrderGuideRankVo;
import com.quatatec.members.facade.vo.StatisticsMemberConsumeAmountVo;
import com.quatatec.members.facade.vo.StatisticsMemberConsumeVo;
import com.quatatec.members.service.base.MapperBase;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

@Mapper
public interface OrderMapper extends MapperBase<OrderModel> {


    OrderModel queryOrderInfoByOrderNo(@Param("orderNo") String orderNo);



    /**
     * Raw Map in and out: the caller's keys become the placeholder names, and the result comes
     * back as column-to-value pairs with no type checks.
     */
    Map countTotalCousume(Map sqlParam);

    List<OrderVo> findMemberConsumeRecord(Map sqlParam);

    List<OrderModel> queryOrderList(OrderModel orderModel);

    List<OrderModel> queryIShopOrderList(OrderModel orderModel);

    /**
     * Sets evaluate_status to the fixed value 2 for the order within the company, across every
     * brand. The int is the number of rows updated, which is 0 when the order is absent.
     */
    @Update("update t_mbr_order set evaluate_status = 2 where sys_company_id = #{sysCompanyId} and order_no = #{orderNo}")
    int updateEvaluateStatus(@Param("sysCompanyId") Long sysCompanyId, @Param("orderNo") String orderNo);

    /**
     * Matches order_no in every company and brand, so the count covers the number across tenants.
     */
    @Select("select count(1) from t_mbr_order where order_no = #{orderNo}")
    int selectOrderCount(@Param("orderNo") String orderNo);

    /**
     * With LIMIT 1 and no ORDER BY, this returns one of the matching ids when the number repeats,
     * or null when nothing matches.
     */
    @Select("select mbr_order_id from t_mbr_order where order_no = #{orderNo} limit 1")
    Long queryOrderIdByOrderNo(@Param("orderNo") String orderNo);

    /**
     * Uses the same filter as queryOrderByOrderNo but takes the order number first. The two Long
     * arguments are easy to swap, so check their order at each call.
     */
    @Select("select * from t_mbr_order where sys_company_id = #{sysCompanyId} and brand_id = #{sysBrandId} and order_no = #{orderNo} limit 1")
    OrderModel queryOrderByCompanyIdBrandId(@Param("orderNo") String orderNo,@Param("sysCompanyId") Long sysCompanyId,@Param("sysBrandId") Long sysBrandId);

    OrderModel queryOriginalOrder(MemberOrderFetchModel memberOrderFetchModel);


    /**
     * Takes a raw Map like countTotalCousume; its keys must match the statement's placeholders.
     */
    Long countMemberPersonalConsumeList(Map sqlParam);

    /**
     * 获取某个会员消费的订单总金额
     * @param memberCode
     * @param startTime
     * @param endTime
     * @return BigDecimal
     */
    BigDecimal getTotalOrderAmount(@Param("memberCode") String memberCode,
                                   @Param("startTime") Date startTime,
                                   @Param("endTime") Date endTime);

    BigDecimal getMaxOrderAmount(@Param("memberCode") String memberCode,
                                 @Param("startTime") Date startTime,
                                 @Param("endTime") Date endTime);

    List<OrderModel> getUrOrderList(OrderModel orderModel);


    OrderModel queryOrderModel(OrderModel orderModel);

    int updateOrderEvaluate(OrderModel orderModel);

    /**
     * The order model is bound under the prefix vo, while limit and to are separate placeholders.
     */
    List<OrderModel> queryOrderModelByStore(@Param("vo") OrderModel orderModel,@Param("limit") Integer limit,@Param("to") Integer to);

    BigDecimal queryOrderCountByStore(OrderModel orderModel);

    List<SkuSalesOrderGuideRankVo> queryOrderGuideRank(OrderModel orderModel);

    MemberInfoModel queryMemberInfoByOrderNo(OrderModel orderModel);

    List<OrderModel> queryReturnOrderList(OrderModel orderModel);


    //----------------------------------------------------------UR Start----------------------------------------------------------
    List<OrderModel> queryUrReturnOriginalOrder(@Param("memberCode") String memberCode,
                                           @Param("brandId")Long sysBrandId,
                                           @Param("sysCompanyId")Long sysCompanyId,
                                           @Param("placeOrderTime")Date placeOrderTime);


    /**
     * Takes the same arguments as queryUrReturnOriginalOrder. In both, the Java sysBrandId is
     * bound as #{brandId}.
     */
    List<OrderModel> queryUrOrderReturnOriginal(@Param("memberCode") String memberCode,
                                   @Param("brandId")Long sysBrandId,
                                   @Param("sysCompanyId")Long sysCompanyId,
                                   @Param("placeOrderTime")Date placeOrderTime);

    /**
     * Overwrites the place-order count of one order row by id, with company and brand passed
     * alongside.
     */
    int updatePlaceOrderCountById(@Param("placeOrderCount") Integer placeOrderCount,
                                  @Param("mbrOrderId") Long mbrOrderId,
                                  @Param("sysCompanyId") Long sysCompanyId,
                                  @Param("brandId") Long brandId);

    /**
     * OrderPaymentMapper has the same signature, and OrderDetailMapper's version adds the detail
     * number.
     */
    int updateMemberCodeByOrderNo(@Param("memberCode") String memberCode,
                                  @Param("orderNo") String orderNo,
                                  @Param("sysCompanyId") Long sysCompanyId,
                                  @Param("brandId") Long brandId);

    /**
     * The dates are passed as strings, and BETWEEN includes orders placed exactly at startDate or
     * endDate.
     */
    @Select("select * from t_mbr_order where sys_company_id = #{sysCompanyId} and brand_id = #{sysBrandId} and member_code=#{memberCode} and (place_order_time between #{startDate} and #{endDate})")
    List<OrderModel> queryOrderListByPlaceOrderTime(@Param("sysCompanyId") Long sysCompanyId,@Param("sysBrandId") Long sysBrandId,
                                              @Param("memberCode") String memberCode,@Param("startDate") String startDate,@Param("endDate") String endDate);

    /**
     * Same query as queryOrderByCompanyIdBrandId, but with company and brand first.
     */
    @Select("select * from t_mbr_order where sys_company_id = #{sysCompanyId} and brand_id = #{sysBrandId} and order_no=#{orderNo} limit 1")
    OrderModel queryOrderByOrderNo(@Param("sysCompanyId") Long sysCompanyId,@Param("sysBrandId") Long sysBrandId,@Param("orderNo")String orderNo);
    //----------------------------------------------------------UR End------------------------------------------------------------

    int updateGetedIntegral(OrderModel order);

    OrderModel queryOrderByPlaceOrderTime(OrderModel order);

    String queryOrderMaxCountStoreName(OrderModel build);

    OrderModel queryOrderAmount(OrderModel build);

    /**
     * Although it returns a List, LIMIT 1 gives at most one element: the member's valid order with
     * trade_amount above 0 and the highest mbr_order_id. With order 5 (amount 0) and order 3
     * (amount 10), order 3 is returned.
     */
    @Select("select * from t_mbr_order where sys_company_id = #{sysCompanyId} and brand_id = #{sysBrandId} and member_code=#{memberCode} and trade_amount > 0 and valid = 1 order by mbr_order_id desc limit 1")
    List<OrderModel> queryOrderListByMemberCode(@Param("sysCompanyId") Long sysCompanyId,@Param("sysBrandId") Long sysBrandId,
                                                @Param("memberCode") String memberCode);

    List<OrderVo> getMbrOrderPage(OrderVo mbrOrderPageReqVo);

    List<OrderModel> listOrderLastTimeGroupByMemberCode(@Param("vo") OrderApiVo orderApiVo);

    StatisticsMemberConsumeVo statisticsMemberConsumeByMemberCode(@Param("sysCompanyId") Long sysCompanyId,
                                                                  @Param("sysBrandId") Long sysBrandId,
                                                                  @Param("memberCode") String memberCode);

    /**
     * 会员中心-统计会员订单金额
     *
     * @param sysCompanyId
     * @param sysBrandId
     * @param memberCode
     * @return StatisticsMemberConsumeAmountVo
     */
    StatisticsMemberConsumeAmountVo statisticsMemberConsumeAmountByMemberCode(@Param("sysCompanyId") Long sysCompanyId,
                                                                              @Param("sysBrandId") Long sysBrandId,
                                                                              @Param("memberCode") String memberCode);

}
