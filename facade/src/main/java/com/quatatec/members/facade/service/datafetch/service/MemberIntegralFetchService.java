package com.quatatec.members.facade.service.datafetch.service;

public interface MemberIntegralFetchService {

    /**
     * Takes one fetched message: its body and the topic it came from.
     */
    void updateMemberIntegral(String messageBody,String topic);
}
