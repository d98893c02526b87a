package com.quatatec.members.facade.service.datafetch.service;

public interface ConsumeBehaviorFetchService {

    /**
     * Takes one fetched message: its body and the topic it came from.
     */
    void updateConsumeBehavior(String messageBody, String topic);
}
