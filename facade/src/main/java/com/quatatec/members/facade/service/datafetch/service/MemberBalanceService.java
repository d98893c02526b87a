package com.quatatec.members.facade.service.datafetch.service;

public interface MemberBalanceService {

    /**
     * Keyed by card number, unlike the order-keyed fetch services here.
     */
    void updateMemberBalance(String cardNo,String brandId);
}
