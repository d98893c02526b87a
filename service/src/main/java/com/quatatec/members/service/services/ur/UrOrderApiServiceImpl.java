/*
 * Exposes the UR order operations as a REST controller. Each endpoint logs its input and hands it
 * straight to the injected UrOrderService, then returns that service's ResponseData unchanged. The
 * class holds no state besides that service, and no endpoint changes a request or response. Bean
 * validation through @Valid is requested for the four JSON-body order endpoints but not for the
 * record-detail and statistics endpoints.
 */
package com.quatatec.members.service.services.ur;

import com.quatatec.members.facade.service.ur.UrOrderApiService;
import com.quatatec.members.facade.service.ur.inner.UrOrderService;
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
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;
import javax.validation.constraints.NotEmpty;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class UrOrderApiServiceImpl implements UrOrderApiService {

    private static final Logger log = LoggerFactory.getLogger(UrOrderApiServiceImpl.class);

    /**
     * Sole collaborator: every endpoint result, including errors carried inside ResponseData,
     * comes from this service.
     */
    @Autowired
    private UrOrderService urOrderService;


    @Override
    public ResponseData<PageInfo<MiniUrOrderResponseVo>> getUrOrderRecord(@RequestBody @Valid MiniUrOrderRequestVo miniUrOrderRequestVo) {
        // The request is serialized to JSON before log.info is called, so the conversion runs on
        // every call even when info logging is switched off.
        log.info("enter getUrOrderRecord param:{}", JacksonUtil.bean2Json(miniUrOrderRequestVo));
        return urOrderService.getUrOrderRecord(miniUrOrderRequestVo);
    }

    @Override
    public ResponseData<String> saveOrderForm(@RequestBody @Valid UrSaveOrderRequestVo urSaveOrderRequestVo) {
        log.info("enter saveOrderForm param:{}", JacksonUtil.bean2Json(urSaveOrderRequestVo));
        return urOrderService.saveOrderForm(urSaveOrderRequestVo);
    }

    @Override
    public ResponseData<PageInfo<UrOrderQueryResponseVo>> queryOrderInfo(@RequestBody @Valid UrOrderQueryRequestVo urOrderQueryRequestVo) {
        log.info("enter queryOrderInfo param:{}", JacksonUtil.bean2Json(urOrderQueryRequestVo));
        return urOrderService.queryOrderInfo(urOrderQueryRequestVo);
    }


    @Override
    public ResponseData<Integer> updateOrderEvaluate(@RequestBody @Valid UrOrderUpdateVo urOrderUpdateVo) {
        log.info("enter updateOrderEvaluate param:{}", JacksonUtil.bean2Json(urOrderUpdateVo));
        return urOrderService.updateOrderEvaluate(urOrderUpdateVo);
    }

    @Override
    public ResponseData<PageInfo<UrRechargeConsumeRecordResVo>> queryRechargeCardConsumeRecord(@RequestParam("memberCode") @NotEmpty String memberCode,
                                                                                               @RequestParam("sysCompanyId") @NotEmpty Long sysCompanyId,
                                                                                               @RequestParam("pageNumber") @NotEmpty Integer pageNumber,
                                                                                               @RequestParam(value = "pageSize",defaultValue = "10") Integer pageSize){
        // sysCompanyId is passed to the service but is left out of this log line.
        log.info("UrOrderApiServiceImpl queryConsumeRecord memberCode:{},pageNumber:{},pageSize:{}", new Object[]{memberCode, pageNumber, pageSize});
        return urOrderService.queryConsumeRecord(memberCode,sysCompanyId,pageNumber,pageSize);
    }

    @Override
    public ResponseData<UrRechargeConsumeRecordDetailResVo> queryRechargeCardConsumeRecordDetail(@RequestBody UrRechargeConsumeRecordDetailReqVo vo){
        log.info("UrOrderApiServiceImpl queryRechargeCardConsumeRecordDetail param:{}", JacksonUtil.bean2Json(vo));
        return urOrderService.queryRechargeCardConsumeRecordDetail(vo);
    }

    /**
     * As with the detail endpoint, the body is not validated before it is handed on.
     */
    @Override
    public ResponseData<UrConsumeStatisticsResVo> consumeStatistics(@RequestBody UrConsumeStatisticsReqVo vo){
        log.info("UrOrderApiServiceImpl consumeStatistics param:{}", JacksonUtil.bean2Json(vo));
        return urOrderService.consumeStatistics(vo);
    }

}
