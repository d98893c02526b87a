package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.models.OrderEvaluateModel;
import com.quatatec.members.facade.models.OrderModel;
import com.quatatec.members.facade.models.query.OrderEvaluateQueryPo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.facade.vo.StatisticsMemberOrderEvaluateVo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Paging here uses com.github.pagehelper.PageInfo.
 */
public interface OrderEvaluateService {

    /**
     * Paged overload. The other overload takes brand and member ids and returns an unpaged plain
     * List.
     */
    ResponseData<PageInfo<OrderEvaluateModel>> queryOrderEvaluateList(OrderEvaluateQueryPo queryOrderEvaluateVo, PageVo pageVo);

    /**
     * Orders and evaluations are looked up by the order code String, not by a numeric id.
     */
    ResponseData<OrderModel> queryOrderInfo(String orderCode);

    ResponseData<OrderEvaluateModel> queryOrderEvaluateInfo(String orderCode);

    /**
     * Returns the Long directly, with no ResponseData wrapper.
     */
    Long queryEvaluateCount(OrderEvaluateQueryPo orderEvaluateQueryPo);

    /**
     * Unpaged and unwrapped. The boxed sysBrandId and memberInfoId may be passed as null.
     */
    List<OrderEvaluateModel> queryOrderEvaluateList(OrderEvaluateQueryPo queryOrderEvaluateVo, Long sysBrandId, Long memberInfoId);

    /**
     * 会员什么时刻参与了几次，累计支付积分
     * @param sysBrandId
     * @param memberInfoId
     * @param memberCode
     * @param sotreIdListStr
     * @return
     */
    ResponseData<StatisticsMemberOrderEvaluateVo> statisticsMemberOrderEvaluateByMemberCode(Long sysBrandId, Long memberInfoId, String memberCode, List<Long> sotreIdListStr);
}
