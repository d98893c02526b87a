package com.quatatec.members.facade.service.datafetch.service;

public interface MemberCardInfoFetchService {

    /**
     * Keyed by card number within a brand, not by order number.
     */
    void updateMemberCardInfo(String cardNo, String brandId);

}
