package com.quatatec.members.facade.service.datafetch.service;

public interface IntegralRecordFetchService {

    /**
     * Writes the integral record for one order number within a brand.
     */
    void insertIntegralRecord(String orderNo,String brandId);

}
