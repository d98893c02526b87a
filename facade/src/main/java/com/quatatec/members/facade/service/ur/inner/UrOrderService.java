/*
 * Defines the Ur order and consumption operations that callers use for orders and spending. It
 * covers paged order and consumption lookups, writing back and rating orders, consumption detail,
 * a consume-activity message trigger and consume statistics. Three methods return a PageInfo
 * inside ResponseData, so callers page through results the same way.
 */
package com.quatatec.members.facade.service.ur.inner;

import com.quatatec.members.facade.ur.vo.MiniUrOrderRequestVo;
import com.quatatec.members.facade.ur.vo.MiniUrOrderResponseVo;
import com.quatatec.members.facade.ur.vo.UrConsumeStatisticsReqVo;
import com.quatatec.members.facade.ur.vo.UrConsumeStatisticsResVo;
import com.quatatec.members.facade.ur.vo.UrOrderQueryRequestVo;
import com.quatatec.members.facade.ur.vo.UrOrderQueryResponseVo;
import com.quatatec.members.facade.ur.vo.UrOrderUpdateVo;
import com.quatatec.members.facade.ur.vo.UrRechargeConsumeRecordDetailReqVo;
import com.quatatec.members.facade.ur.vo.UrRechargeConsumeRecordDetailResVo;
import com.quatatec.members.facade.ur.vo.UrRechargeConsumeRecordResVo;
import com.quatatec.members.facade.ur.vo.UrSaveOrderRequestVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

/**
 * queryConsumeRecord is the only method that takes loose parameters (card code, company id, page
 * index and size) instead of a request object. urOrderActivityMq returns a raw ResponseData, so
 * its payload has no compile-time type and callers must cast it. consumeStatistics takes
 * UrConsumeStatisticsReqVo and returns UrConsumeStatisticsResVo.
 */
public interface UrOrderService {

    /**
     * 订单记录查询
     *
     */
    ResponseData<PageInfo<MiniUrOrderResponseVo>> getUrOrderRecord(MiniUrOrderRequestVo urOrderRequestVo);

    /**
     * 儿童专属订单回传
     *
     */
    ResponseData<String> saveOrderForm(UrSaveOrderRequestVo urSaveOrderRequestVo);

    /**
     * 订单信息查询
     *
     */
    ResponseData<PageInfo<UrOrderQueryResponseVo>> queryOrderInfo(UrOrderQueryRequestVo urOrderQueryRequestVo);

    /**
     * 订单评价
     *
     */
    ResponseData<Integer> updateOrderEvaluate(UrOrderUpdateVo urOrderUpdateVo);

    /**
     * 查询会员交易记录（消费记录）
     *
     */
    ResponseData<PageInfo<UrRechargeConsumeRecordResVo>> queryConsumeRecord(String cardCode, Long sysCompanyId, Integer pageIndex, Integer pageSize);

    /**
     * 查询会员卡消费记录详情
     *
     */
    ResponseData<UrRechargeConsumeRecordDetailResVo> queryRechargeCardConsumeRecordDetail(UrRechargeConsumeRecordDetailReqVo urRechargeConsumeRecordDetailReqVo);

    /**
     * 消费送活动-订单回传mq
     *
     */
    ResponseData urOrderActivityMq(SysAccountPO userPO);

    /**
     * 消费统计
     */
    ResponseData<UrConsumeStatisticsResVo> consumeStatistics(UrConsumeStatisticsReqVo urConsumeStatisticsReqVo);
}
