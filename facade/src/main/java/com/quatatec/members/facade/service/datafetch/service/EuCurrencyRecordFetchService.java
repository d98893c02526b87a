package com.quatatec.members.facade.service.datafetch.service;

public interface EuCurrencyRecordFetchService {

    void insertEuCurrencyRecord(String messageBody,String topic);

    /**
     * Overload that also takes a fetchType, held only while this message is processed.
     */
    void insertEuCurrencyRecord(String messageBody,String topic,Integer fetchType);

}
