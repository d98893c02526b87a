package com.quatatec.members.facade.service.datafetch.service;

public interface MemberIntegralFetchService {

    /**
     * Keyed by order number even though it updates member integral.
     */
    void updateMemberIntegral(String orderNo,String brandId);
}
