/*
 * MyBatis mapper for order evaluations. It offers a filtered list and a count built from the same
 * OrderEvaluateQueryPo, a single lookup by order number, and per-member statistics limited to a
 * list of store ids. The list and the count are marked with QuarantineAnnotation; the lookup by
 * order number is not.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.OrderEvaluateModel;
import com.quatatec.members.facade.models.query.OrderEvaluateQueryPo;
import com.quatatec.members.facade.vo.StatisticsMemberOrderEvaluateVo;
import com.quatatec.members.service.base.MapperBase;
import com.quatatec.utils.tenant.QuarantineAnnotation;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrderEvaluateMapper extends MapperBase<OrderEvaluateModel> {
    @QuarantineAnnotation
    List<OrderEvaluateModel> queryOrderEvaluateList(OrderEvaluateQueryPo orderEvaluateQueryPo);

    /**
     * Takes only the order number, with no company or brand argument.
     */
    OrderEvaluateModel queryOrderEvaluateInfo(@Param("orderNo") String orderNo);

    @QuarantineAnnotation
    Long queryEvaluateCount(OrderEvaluateQueryPo orderEvaluateQueryPo);
    /**
     * 会员中心-统计导购,商品会员的评价
     *
     * @param sysCompanyId
     * @param sysBrandId
     * @param memberCode
     * @param storeIds
     * @return StatisticsMemberOrderEvaluateVo
     *
     */
    StatisticsMemberOrderEvaluateVo statisticsMemberOrderEvaluateByMemberCode(@Param("sysCompanyId") Long sysCompanyId,
                                                                              @Param("sysBrandId") Long sysBrandId,
                                                                              @Param("memberCode") String memberCode,
                                                                              @Param("storeIds") List<Long> storeIds);

}
