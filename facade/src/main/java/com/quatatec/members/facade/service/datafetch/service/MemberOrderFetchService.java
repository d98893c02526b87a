package com.quatatec.members.facade.service.datafetch.service;

/**
 * @Description 会员订单
 */
public interface MemberOrderFetchService {

    /**
     * 写入会员订单
     * @param orderNo
     * @param brandId
     */
    void insertMemberOrder(String orderNo, String brandId);

}
