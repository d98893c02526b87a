package com.quatatec.members.facade.service.datafetch.service;

public interface IntegralRecordFetch361Service {

    /**
     * Takes the fetch window start and end as plain strings.
     */
    void insertIntegralRecord361(String fetchStartTime,String fetchEndTime);
}
