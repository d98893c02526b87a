package com.quatatec.members.facade.service.datafetch.service;

public interface IntegralRecordFetchService {

    /**
     * Writes the integral record carried by one fetched message (body and topic).
     */
    void insertIntegralRecord(String messageBody,String topic);

}
