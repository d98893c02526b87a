/*
 * Handles a WeChat follow event for a member. After the subclass validates the request, the member
 * is looked up by openid and is then updated when found or added when not. A lookup that is still
 * failed falls back to a unionid-and-brand lookup, whose model is returned. Subclasses supply
 * every data step, while focus only fixes their order and routes on the response code.
 */
package com.quatatec.members.facade.service.card;

import com.quatatec.members.facade.service.card.request.FocusOnRequestModel;
import com.quatatec.members.facade.service.card.response.FocusOnResponseModel;
import com.quatatec.utils.enumutils.SysResponseEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ApiOnFocusServiceAbstract {
    private static final Logger log = LoggerFactory.getLogger(ApiOnFocusServiceAbstract.class);

    public abstract void  validationData(FocusOnRequestModel focusOnRequestModel);

    public abstract FocusOnResponseModel queryWxMemberInfo(FocusOnRequestModel focusOnRequestModel);

    public abstract void updateWxMemberInfo(FocusOnResponseModel focusOnResponseModel);

    public abstract void addWxMemberInfo(FocusOnResponseModel focusOnResponseModel);

    public abstract FocusOnResponseModel queryWxMemberInfoByUnionIdAndBrandId(FocusOnRequestModel focusOnRequestModel ,FocusOnResponseModel focusOnResponseModel);

    protected  FocusOnResponseModel focus(FocusOnRequestModel focusOnRequestModel){

        validationData(focusOnRequestModel);

        // 根据openid查询会员信息有则更新，无则新增
        FocusOnResponseModel focusOnResponseModel = queryWxMemberInfo(focusOnRequestModel);
        // The message is set before any branch, so on every path it replaces whatever message the
        // openid query put on the model.
        focusOnResponseModel.setMessage("返回微信用户信息");
        // Only the SUCCESS and FAILED codes lead anywhere; a model with any other code skips both
        // update and add and is returned as the query built it.
        if(SysResponseEnum.SUCCESS.getCode()==focusOnResponseModel.getCode()) {
            log.info("微信粉丝表已有数据，更新微信数据");
            updateWxMemberInfo(focusOnResponseModel);
        }
        if(SysResponseEnum.FAILED.getCode()==focusOnResponseModel.getCode()){
            log.info("微信粉丝表无数据，需要新增数据，openid:{}",focusOnRequestModel.getOpenId());
            addWxMemberInfo(focusOnResponseModel);
        }
        // 根据unionid查询会员信息是否有数据并返回
        if(SysResponseEnum.FAILED.getCode()==focusOnResponseModel.getCode()){
            focusOnResponseModel = queryWxMemberInfoByUnionIdAndBrandId(focusOnRequestModel,focusOnResponseModel);
        }

        return  focusOnResponseModel;
    }
}
