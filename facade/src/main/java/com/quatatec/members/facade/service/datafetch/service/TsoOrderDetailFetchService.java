package com.quatatec.members.facade.service.datafetch.service;

/**
 * @desc    订单详情拉取
 **/
public interface TsoOrderDetailFetchService {

    /**
     * @desc    订单详情处理
     **/
    void addOrderDetail(String messageBody,String topic);
}
