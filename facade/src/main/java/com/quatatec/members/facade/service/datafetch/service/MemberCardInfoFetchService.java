package com.quatatec.members.facade.service.datafetch.service;

public interface MemberCardInfoFetchService {

    /**
     * Takes one fetched message: its body and the topic it came from.
     */
    void updateMemberCardInfo(String messageBody, String topic);

}
