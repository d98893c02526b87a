package com.quatatec.members.facade.service.datafetch.service;

/**
 * @Description 会员订单明细
 */
public interface MemberOrderDetailFetchService {

    /**
     * 写入会员订单明细
     * @param messageBody
     * @param topic
     */
    void insertMemberDetailOrder(String messageBody, String topic);
}
