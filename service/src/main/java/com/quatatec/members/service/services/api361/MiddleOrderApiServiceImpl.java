/*
 * Accepts an open-API order and stores it as a middle-order record built from the request's
 * company, brand, order number and origin, plus JSON copies of the whole request and of its
 * detail, payment and coupon lists. The record is handed to Order361Component.processOrder with
 * the company id and the flag 1. Once that call returns, the response carries only the echoed
 * order number; an exception from processOrder leaves this method before any response is built.
 */
package com.quatatec.members.service.services.api361;

import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.Cus361StoreCodeMappingServiceRpc;
import com.quatatec.connectorservice.interfaces.rpc.IcrmConnectorServiceFeign;
import com.quatatec.members.facade.models.po.MbrOrderMiddlePOWithBLOBs;
import com.quatatec.members.facade.service.api361.MiddleOrderApiService;
import com.quatatec.members.facade.vo.OpenApiOrderRequestVo;
import com.quatatec.members.facade.vo.OpenApiOrderResponseVo;
import com.quatatec.members.service.mappers.MbrOrderMiddlePOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.services.standard.Order361Component;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.Date;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MiddleOrderApiServiceImpl implements MiddleOrderApiService {

    private static final Logger log = LoggerFactory.getLogger(MiddleOrderApiServiceImpl.class);


    @Autowired
    private MbrOrderMiddlePOMapper mbrOrderMiddlePoMapper;
    @Autowired
    private IcrmConnectorServiceFeign icrmConnectorServiceFeign;
    @Autowired
    private Cus361StoreCodeMappingServiceRpc cus361StoreCodeMappingServiceRpc;
    @Autowired
    private BrandServiceRpc brandServiceRpc;
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private Order361Component order361Component;
    /**
     * openApi-订单接口接收订单
     *
     * @param openApiOrderRequestVo
     * @return
     */
    @Override
    public ResponseData<OpenApiOrderResponseVo> addMiddleOrder(@RequestBody @Valid OpenApiOrderRequestVo openApiOrderRequestVo) {
        log.info("enter MiddleOrderApiServiceImpl.addMiddleOrder openApiOrderRequestVo param:{}", JacksonUtil.bean2Json(openApiOrderRequestVo));
        MbrOrderMiddlePOWithBLOBs record = new MbrOrderMiddlePOWithBLOBs();
        record.setSysCompanyId(openApiOrderRequestVo.getSysCompanyId());
        record.setBrandCode(openApiOrderRequestVo.getBrandCode());
        record.setOrderNo(openApiOrderRequestVo.getOrderNo());
        record.setOrderFrom(openApiOrderRequestVo.getOrderFrom());
        // orderBody serializes the entire request, including the three lists, so the detail,
        // payment and coupon data appear both here and in their own body fields.
        record.setOrderBody(JacksonUtil.bean2Json(openApiOrderRequestVo));
        record.setDetailBody(JacksonUtil.list2Json(openApiOrderRequestVo.getOrderDetail()));
        record.setPayBody(JacksonUtil.list2Json(openApiOrderRequestVo.getOrderPayMent()));
        record.setCouponBody(JacksonUtil.list2Json(openApiOrderRequestVo.getCouponInfo()));
        // A single Date instance is used so the create and modified timestamps are identical on a
        // new record.
        Date date=new Date();
        record.setCreateDate(date);
        record.setModifiedDate(date);
        //处理单据
        order361Component.processOrder(record,openApiOrderRequestVo.getSysCompanyId(),1);
        // Success is reported whatever processOrder did internally, as long as it did not throw.
        OpenApiOrderResponseVo openApiOrderResponseVo = new OpenApiOrderResponseVo();
        openApiOrderResponseVo.setOrderNo(openApiOrderRequestVo.getOrderNo());
        return ResponseUtil.getSuccessData(openApiOrderResponseVo);
    }

}
