package com.quatatec.members.facade.service.datafetch.service;

public interface IntegralRecordFetch361Service {

    /**
     * Takes one fetched message: its body and the topic it came from.
     */
    void insertIntegralRecord361(String messageBody,String topic);
}
