package com.quatatec.members.facade.service.datafetch.service;

public interface EuCurrencyRecordFetchService {

    void insertEuCurrencyRecord(String orderNo,String brandId);

    /**
     * Overload keyed by card number, taking an explicit points amount instead of an order.
     */
    void insertEuCurrencyRecord(String cardNo,String brandId,Integer points);

}
