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
     * Paged overload. The other overload takes a start offset and a size and returns a plain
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
     * Unwrapped. start and size are set on the query object and go to the mapper as the offset
     * and row count.
     */
    List<OrderEvaluateModel> queryOrderEvaluateList(OrderEvaluateQueryPo queryOrderEvaluateVo, Long start, Long size);

    /**
     * 会员什么时刻参与了几次，累计支付积分
     * @param sysCompanyId 企业id
     * @param sysBrandId 品牌id
     * @param memberCode
     * @param storeIds 门店id列表
     * @return
     */
    ResponseData<StatisticsMemberOrderEvaluateVo> statisticsMemberOrderEvaluateByMemberCode(Long sysCompanyId, Long sysBrandId, String memberCode, List<Long> storeIds);
}
