package com.quatatec.members.facade.service.datafetch.service;

/**
 * @desc    订单拉取
**/
public interface TsoOrderFetchService {

    /**
     * @desc    订单处理
     **/
      void addOrder(String messageBody,String topic);
}
