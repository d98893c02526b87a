/*
 * Updates a member's phone number. updatePhone validates the request and writes the new phone
 * online. On SUCCESS it passes the same request to the offline sync step and returns that step's
 * response.
 */
package com.quatatec.members.facade.service.card;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.service.card.request.UpdateMemberPhoneRequestModel;
import com.quatatec.members.facade.service.card.response.UpdateMemberPhoneResponseModel;
import com.quatatec.utils.enumutils.SysResponseEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

public abstract class ApiUpdateMemberPhoneServiceAbstract{

    private static final Logger log = LoggerFactory.getLogger(ApiUpdateMemberPhoneServiceAbstract.class);

    public abstract void validationData(UpdateMemberPhoneRequestModel updateMemberPhoneRequestModel);


    //更新手机号与线下同步
    public abstract UpdateMemberPhoneResponseModel syncSendPhoneToOffline(UpdateMemberPhoneRequestModel updateMemberPhoneRequestModel);

    public abstract UpdateMemberPhoneResponseModel updateOnlineMemberPhone(UpdateMemberPhoneRequestModel updateMemberPhoneRequestModel);

    //更新线上手机号，成功后与线下同步
    @Transactional
    public UpdateMemberPhoneResponseModel updatePhone(UpdateMemberPhoneRequestModel updateMemberPhoneRequestModel){
        // Validation runs outside the try block, so anything it throws leaves updatePhone
        // uncaught.
        validationData(updateMemberPhoneRequestModel);
        UpdateMemberPhoneResponseModel updateMemberPhoneResponseModel = null;
        // Only a MemberException from the online update is turned into a FAILED model with the
        // message 修改失败; other exceptions still propagate to the caller.
        try {
            updateMemberPhoneResponseModel = updateOnlineMemberPhone(updateMemberPhoneRequestModel);
        } catch (MemberException me){
            // The exception is caught and not rethrown, so it never leaves this @Transactional
            // method and does not by itself make Spring roll the transaction back.
            log.error(me.getMessage(), me);
            updateMemberPhoneResponseModel = new UpdateMemberPhoneResponseModel();
            updateMemberPhoneResponseModel.setCode(SysResponseEnum.FAILED.getCode());
            updateMemberPhoneResponseModel.setMessage("修改失败");
        }
        if(updateMemberPhoneResponseModel.getCode()==SysResponseEnum.SUCCESS.getCode()){
            // The offline sync is called before the method returns, and its response replaces the
            // online result, so the caller sees the offline outcome rather than the online one.
            updateMemberPhoneResponseModel = syncSendPhoneToOffline(updateMemberPhoneRequestModel);
        }
        return updateMemberPhoneResponseModel;
    }
}
