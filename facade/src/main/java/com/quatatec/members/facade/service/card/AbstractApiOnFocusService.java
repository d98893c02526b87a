/*
 * Handles a WeChat follow event by validating the request and looking up the fan record. It
 * branches on the code of the lookup result: SUCCESS updates the existing record, and FAILED adds
 * a new one and then queries again by unionId and brand. The result of that second query is
 * returned. Any other code returns the lookup result as it is, apart from its message.
 */
package com.quatatec.members.facade.service.card;

import com.quatatec.members.facade.service.card.request.FocusOnRequestModel;
import com.quatatec.members.facade.service.card.response.FocusOnResponseModel;
import com.quatatec.utils.enumutils.SysResponseEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractApiOnFocusService {
    private static final Logger log = LoggerFactory.getLogger(AbstractApiOnFocusService.class);

    public abstract void validationData(FocusOnRequestModel focusOnRequestModel);

    public abstract FocusOnResponseModel queryWxMemberInfo(FocusOnRequestModel focusOnRequestModel);

    public abstract void updateWxMemberInfo(FocusOnResponseModel focusOnResponseModel);

    public abstract void addWxMemberInfo(FocusOnResponseModel focusOnResponseModel);

    public abstract FocusOnResponseModel queryWxMemberInfoByUnionIdAndBrandId(FocusOnRequestModel focusOnRequestModel,FocusOnResponseModel focusOnResponseModel);

    protected FocusOnResponseModel focus(FocusOnRequestModel focusOnRequestModel){

        validationData(focusOnRequestModel);
        FocusOnResponseModel focusOnResponseModel = queryWxMemberInfo(focusOnRequestModel);
        // The message is set before branching. On the FAILED path the model is replaced by the
        // second query, so this text may not reach the caller.
        focusOnResponseModel.setMessage("返回微信用户信息");

        if (SysResponseEnum.SUCCESS.getCode() == (focusOnResponseModel.getCode())){
            log.info("微信粉丝表已有数据，更新微信数据");
            updateWxMemberInfo(focusOnResponseModel);
        }
        if (SysResponseEnum.FAILED.getCode() == (focusOnResponseModel.getCode())){
            log.info("微信粉丝表无数据，需要新增数据，openid:{}", focusOnRequestModel.getOpenId());
            addWxMemberInfo(focusOnResponseModel);
        }
        // The code is read again after addWxMemberInfo. If adding changes the model's code away
        // from FAILED, the second query is skipped and the added model is returned.
        if (SysResponseEnum.FAILED.getCode() == (focusOnResponseModel.getCode())) {
            focusOnResponseModel  = queryWxMemberInfoByUnionIdAndBrandId(focusOnRequestModel,focusOnResponseModel);
        }
        return focusOnResponseModel;
    }
}
