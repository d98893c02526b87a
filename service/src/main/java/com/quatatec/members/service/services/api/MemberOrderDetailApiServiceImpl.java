/*
 * Exposes order-detail and order-payment persistence as REST endpoints. Each method passes its
 * request body straight to one of two injected mappers and wraps the mapper's return value in a
 * ResponseData. The two query methods send a single key taken from the model, the detail number or
 * the pay number, and return an Integer from the mapper. The two insert methods hand the whole
 * list to the mapper in one call. No validation, logging or shared state sits between the request
 * and the mapper.
 */
package com.quatatec.members.service.services.api;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.OrderDetailModel;
import com.quatatec.members.facade.models.OrderPaymentModel;
import com.quatatec.members.facade.service.api.MemberOrderDetailApiService;
import com.quatatec.members.service.mappers.OrderDetailMapper;
import com.quatatec.members.service.mappers.OrderPaymentMapper;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MemberOrderDetailApiServiceImpl implements MemberOrderDetailApiService {


    private final static Logger log = LoggerFactory.getLogger(MemberOrderDetailApiServiceImpl.class);

    @Autowired
    private OrderDetailMapper orderDetailMapper;

    @Autowired
    private OrderPaymentMapper orderPaymentMapper;

    @Override
    public ResponseData<Integer> queryOrderDetail(@RequestBody OrderDetailModel orderDetailModel) throws MemberException {
        // Only the detail number from the body reaches the mapper, so every other field of the
        // model is ignored for this query.
        return new ResponseData<>(orderDetailMapper.selectOrderDetailCount(orderDetailModel.getOrderDetailNo()));
    }


    @Override
    public ResponseData insert(@RequestBody List<OrderDetailModel> orderDetailModel) throws MemberException {
        // The untyped ResponseData carries whatever the mapper's batch insert returns for the
        // entire list.
        return new ResponseData<>(orderDetailMapper.insertOrderDetailModel(orderDetailModel));
    }

    @Override
    public ResponseData<Integer> queryOrderPay(@RequestBody OrderPaymentModel orderPaymentModel) throws MemberException {
         return new ResponseData<>(orderPaymentMapper.findPayNumber(orderPaymentModel.getPayNumber()));
    }


    @Override
    public ResponseData insertPayment(@RequestBody List<OrderPaymentModel> orderPaymentModels) throws MemberException {
        return new ResponseData<>(orderPaymentMapper.insertOrderPaymentList(orderPaymentModels));
    }
}
