package com.quatatec.members.facade.service.datafetch.service;

/**
 * @desc    MbrInfo
 **/
public interface MemberRelationFetchService {
    /**
    * @desc    MbrInfo
    **/
    void insertMemberRelation(String messageBody, String topic);
}
