/*
 * Declares an OpenFeign client for point recharge orders on the members service. Every call is a
 * POST with a JSON body under /api/vg. The calls create a recharge order, fetch one by order
 * number, estimate the amount credited, confirm a payment, list orders page by page, and export
 * the list. The lookup, list and export calls all take the same search request type. The paid call
 * returns a ResponseData with no payload type.
 */
package com.quatatec.members.facade.service.vg;

import com.quatatec.members.facade.models.po.IntegralRechargeRecordPO;
import com.quatatec.members.facade.vo.vg.VGIntegralRechargeRecordAddRequestVO;
import com.quatatec.members.facade.vo.vg.VGIntegralRechargeRecordCalculationRequestVO;
import com.quatatec.members.facade.vo.vg.VGIntegralRechargeRecordPaidVO;
import com.quatatec.members.facade.vo.vg.VGIntegralRechargeRecordSearchRequestVO;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface VGIntegralRechargeRecordApiService {
    //添加积分充值单
    @PostMapping(value = "/api/vg/addIntegralRechargeRecord")
    ResponseData<IntegralRechargeRecordPO> addIntegralRechargeRecord(@RequestBody VGIntegralRechargeRecordAddRequestVO vo);
    //查询积分充值单
    @PostMapping(value = "/api/vg/queryIntegralRechargeRecordByOrderNo")
    ResponseData<IntegralRechargeRecordPO> queryIntegralRechargeRecordByOrderNo(@RequestBody VGIntegralRechargeRecordSearchRequestVO vo);
    //估算充入值
    @Deprecated
    @PostMapping(value = "/api/vg/calculationAmount")
    ResponseData<Integer> calculationAmount(@RequestBody VGIntegralRechargeRecordCalculationRequestVO vo);
    //支付成功回调积分充值单
    @PostMapping(value = "/api/vg/paid")
    ResponseData paid(@RequestBody VGIntegralRechargeRecordPaidVO vo);
    //积分充值查询列表
    @PostMapping(value = "/api/vg/queryIntegralRecharge")
    ResponseData<PageInfo<IntegralRechargeRecordPO>> queryIntegralRecharge(@RequestBody VGIntegralRechargeRecordSearchRequestVO vo);

    //积分充值列表导出
    @PostMapping(value = "/api/vg/exportIntegralRecharge")
    ResponseData<String> exportIntegralRecharge(@RequestBody VGIntegralRechargeRecordSearchRequestVO vo);
}
