/*
 * Contract to update car information for a member card, given its id.
 */
package com.quatatec.members.facade.service.datafetch.service;

public interface MemberCarInfoFetchService {

    void updateMemberCarInfo(String memberCardId);
}
