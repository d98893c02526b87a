/*
 * Two calls take the same request model and return the same response model, and both may throw
 * MemberException.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.service.card.request.PerfectMemberDataRequestModel;
import com.quatatec.members.facade.service.card.response.PerfectMemberDataResponseModel;

/**
 * 提供实时/异步的服务，完善会员数据
 */

public interface PerfectMemberDataService {
    /**
     * The signature is identical to the async variant, so only the name tells callers which
     * behaviour they get.
     */
    PerfectMemberDataResponseModel perfectMemberData(PerfectMemberDataRequestModel requestModel) throws MemberException;

    PerfectMemberDataResponseModel asyncPerfectMemberData(
            PerfectMemberDataRequestModel requestModel) throws MemberException;
}
