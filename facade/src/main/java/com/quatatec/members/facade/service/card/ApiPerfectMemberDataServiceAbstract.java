/*
 * Runs the member-profile completion flow. perfect validates the request and updates the online
 * member data. Only when that update reports SUCCESS does it pass the same request to the offline
 * step.
 */
package com.quatatec.members.facade.service.card;

import com.quatatec.members.facade.service.card.request.PerfectMemberDataRequestModel;
import com.quatatec.members.facade.service.card.response.PerfectMemberDataResponseModel;
import com.quatatec.utils.enumutils.SysResponseEnum;

public abstract class ApiPerfectMemberDataServiceAbstract {

    public abstract void validationData(PerfectMemberDataRequestModel perfectMemberDataRequestModel);


    public abstract PerfectMemberDataResponseModel updateOnlineMemberData(PerfectMemberDataRequestModel perfectMemberDataRequestModel);

    public abstract PerfectMemberDataResponseModel asyncSendDataToOffline(PerfectMemberDataRequestModel perfectMemberDataRequestModel);

    protected  PerfectMemberDataResponseModel perfect(PerfectMemberDataRequestModel perfectMemberDataRequestModel){

        validationData(perfectMemberDataRequestModel);

        PerfectMemberDataResponseModel perfectMemberDataResponseModel = null;

        perfectMemberDataResponseModel = updateOnlineMemberData(perfectMemberDataRequestModel);

        // The offline step's response replaces the online one, so a successful online update can
        // still end in a failed result; a failed online update is returned unchanged and the
        // offline step is skipped.
        if(perfectMemberDataResponseModel.getCode()==SysResponseEnum.SUCCESS.getCode()){
            perfectMemberDataResponseModel = asyncSendDataToOffline(perfectMemberDataRequestModel);
        }

        return perfectMemberDataResponseModel;
    }
}
