/*
 * Declares an asynchronous save of extended member data for a member code.
 */
package com.quatatec.members.facade.service.inner;

public interface ESMemberExtendService {

    public void asyncSaveEsMemberExtend(Long beforeBrandId, Long brandId, String memberCode);
}
