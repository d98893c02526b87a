/*
 * Fills the four hooks of AbstractApiIntegralChangeService with bodies that do no work: no request
 * is rejected, both change methods return null, and no message is sent.
 */
package com.quatatec.members.facade.service.card.util;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.service.card.AbstractApiIntegralChangeService;
import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;
import com.quatatec.members.facade.service.card.response.IntegralChangeResponseModel;

public class MemberBalanceAndIntegral extends AbstractApiIntegralChangeService {


    /**
     * The body is empty, so any request passes validation without throwing.
     */
    @Override
    public void validationData(IntegralChangeRequestModel integralChangeRequestModel) {

    }

    @Override
    public IntegralChangeResponseModel invokeOfflineChange(IntegralChangeRequestModel integralChangeRequestModel) {
        // This returns null for every request instead of a response model.
        return null;
    }

    @Override
    public IntegralChangeResponseModel invokeOnlineSyncData(IntegralChangeRequestModel integralChangeRequestModel, IntegralChangeResponseModel integralChangeResponseModel, MemberInfoModel memberInfoModel) {
        // The given response and member info are ignored, and null is returned.
        return null;
    }

    /**
     * MemberException is declared but never thrown here.
     */
    @Override
    protected void notifySendMessage(IntegralChangeResponseModel integralChangeResponseModel, MemberInfoModel memberInfoModel) throws MemberException {

    }

}
