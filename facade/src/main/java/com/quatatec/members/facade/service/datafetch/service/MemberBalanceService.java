package com.quatatec.members.facade.service.datafetch.service;

public interface MemberBalanceService {

    /**
     * Takes one fetched message: its body and the topic it came from.
     */
    void updateMemberBalance(String messageBody,String topic);
}
