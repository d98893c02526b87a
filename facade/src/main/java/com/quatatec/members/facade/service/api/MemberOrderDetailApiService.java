/*
 * Feign proxy for writing and checking order lines and order payments on the members service; each
 * call is a POST that sends its argument as the JSON body.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.OrderDetailModel;
import com.quatatec.members.facade.models.OrderPaymentModel;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by MemberOrderDetailApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MemberOrderDetailApiService {

    /**
     * Posts one OrderDetailModel and gets back an Integer, not the detail itself.
     */
    @RequestMapping(value = "/api/queryOrderDetail", method = RequestMethod.POST)
    ResponseData<Integer> queryOrderDetail(@RequestBody OrderDetailModel orderDetailModel) throws MemberException;

    /**
     * Batch insert: the whole list is serialized as one JSON array in a single request.
     */
    @RequestMapping(value = "/api/memberOrderDetail/insert", method = RequestMethod.POST)
    ResponseData insert(@RequestBody List<OrderDetailModel> orderDetailModel) throws MemberException;

    /**
     * Payment counterpart of queryOrderDetail, which also answers with an Integer.
     */
    @RequestMapping(value = "/api/queryOrderPay", method = RequestMethod.POST)
    ResponseData<Integer> queryOrderPay(@RequestBody OrderPaymentModel orderPaymentModel) throws MemberException;

    /**
     * Batch insert of payments, sent as one JSON array in a single request.
     */
    @RequestMapping(value = "/api/insertPayment", method = RequestMethod.POST)
    ResponseData insertPayment(@RequestBody List<OrderPaymentModel> orderPaymentModels) throws MemberException;
}
