/*
 * Completes member data in two stages: validation, then the online update, then sending the data
 * to the offline side. The offline call runs only when the online update reports SUCCESS, and its
 * response then replaces the online one.
 */
package com.quatatec.members.facade.service.card;

import com.quatatec.members.facade.service.card.request.PerfectMemberDataRequestModel;
import com.quatatec.members.facade.service.card.response.PerfectMemberDataResponseModel;
import com.quatatec.utils.enumutils.SysResponseEnum;

public abstract class AbstractApiPerfectMemberDataService {

    public abstract void validationData(PerfectMemberDataRequestModel perfectMemberDataRequestModel);

    public abstract PerfectMemberDataResponseModel updateOnlineMemberData(PerfectMemberDataRequestModel perfectMemberDataRequestModel);

    public abstract PerfectMemberDataResponseModel asyncSendDataToOffline(PerfectMemberDataRequestModel perfectMemberDataRequestModel);

    protected PerfectMemberDataResponseModel perfect(PerfectMemberDataRequestModel perfectMemberDataRequestModel){

        validationData(perfectMemberDataRequestModel);
        PerfectMemberDataResponseModel perfectMemberDataResponseModel = null;
        perfectMemberDataResponseModel = updateOnlineMemberData(perfectMemberDataRequestModel);
        // For example, if the online update returns FAILED, nothing is sent offline and the caller
        // gets the update's failure response.
        if (perfectMemberDataResponseModel.getCode() == SysResponseEnum.SUCCESS.getCode()){
            perfectMemberDataResponseModel = asyncSendDataToOffline(perfectMemberDataRequestModel);
        }
        return perfectMemberDataResponseModel;
    }
}
