package com.quatatec.members.facade.service.datafetch.service;

/**
 * @desc    SubOrderPaymentInfoExtend361
 **/
public interface MemberOrderPayMentFetchService {
    /**
      * @desc    SubOrderPaymentInfoExtend361
      **/
    void insertOrderPayMent(String messageBody, String topic);
}
