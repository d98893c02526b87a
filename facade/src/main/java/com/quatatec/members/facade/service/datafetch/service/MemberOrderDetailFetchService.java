package com.quatatec.members.facade.service.datafetch.service;

/**
 * @Description 会员订单明细
 */
public interface MemberOrderDetailFetchService {

    /**
     * 写入会员订单明细
     * @param orderNo
     * @param brandId
     */
    void insertMemberDetailOrder(String orderNo, String brandId);
}
