/*
 * Changes a member's phone by validating, updating the online record and then sending the phone to
 * the offline side. The offline call runs only if the online update succeeded, and its response
 * becomes the result. A MemberException from the online update becomes a FAILED response instead
 * of an exception.
 */
package com.quatatec.members.facade.service.card;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.service.card.request.UpdateMemberPhoneRequestModel;
import com.quatatec.members.facade.service.card.response.UpdateMemberPhoneResponseModel;
import com.quatatec.utils.enumutils.SysResponseEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

public abstract class AbstractApiUpdateMemberPhoneService {
    private static final Logger log = LoggerFactory.getLogger(AbstractApiUpdateMemberPhoneService.class);

    public abstract void validationData(UpdateMemberPhoneRequestModel updateMemberPhoneRequestModel);

    public abstract UpdateMemberPhoneResponseModel syncSendPhoneToOffline(UpdateMemberPhoneRequestModel updateMemberPhoneRequestModel);

    public abstract UpdateMemberPhoneResponseModel updateOnlineMemberPhone(UpdateMemberPhoneRequestModel updateMemberPhoneRequestModel);

    @Transactional(rollbackFor = Exception.class)
    public UpdateMemberPhoneResponseModel updatePhone(UpdateMemberPhoneRequestModel updateMemberPhoneRequestModel){

        validationData(updateMemberPhoneRequestModel);
        UpdateMemberPhoneResponseModel updateMemberPhoneResponseModel = null;
        // Because the MemberException is caught here, it never leaves updatePhone, so it does not
        // trigger the rollbackFor rule. Exceptions of other types, or ones thrown by
        // validationData or syncSendPhoneToOffline, still leave the method.
        try {
            updateMemberPhoneResponseModel = updateOnlineMemberPhone(updateMemberPhoneRequestModel);
        } catch (MemberException me) {
            log.error(me.getMessage(), me);
            updateMemberPhoneResponseModel = new UpdateMemberPhoneResponseModel();
            updateMemberPhoneResponseModel.setCode(SysResponseEnum.FAILED.getCode());
            updateMemberPhoneResponseModel.setMessage("修改失败");
        }
        // On SUCCESS the offline response replaces the online one. On FAILED, including the caught
        // case, the offline side is not contacted.
        if (updateMemberPhoneResponseModel.getCode() == SysResponseEnum.SUCCESS.getCode()){
            updateMemberPhoneResponseModel = syncSendPhoneToOffline(updateMemberPhoneRequestModel);
        }

        return updateMemberPhoneResponseModel;
    }
}
