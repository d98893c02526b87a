package com.quatatec.members.facade.service.datafetch.service;

/**
 * @Description 会员订单
 */
public interface MemberOrderFetchService {

    /**
     * 写入会员订单
     * @param messageBody
     * @param topic
     */
    void insertMemberOrder(String messageBody, String topic);

}
