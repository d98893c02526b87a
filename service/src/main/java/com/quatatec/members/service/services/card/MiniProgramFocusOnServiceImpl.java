/*
 * Handles the mini-program side of the focus flow. A REST endpoint hands the request to
 * AbstractApiOnFocusService.focus, and the overridden methods here supply its steps: validating
 * the request, looking up the WeChat channel row and the member, and inserting or updating the
 * channel row. The brand always comes from the public-account record looked up by appId. Avatar
 * uploads go to AsyncQiNiuComponent only after a channel write succeeds.
 * queryWxMemberInfoByUnionIdAndBrandId additionally links an existing bound member with the WeChat
 * channel on a background thread.
 */
package com.quatatec.members.service.services.card;

import com.quatatec.members.facade.enums.CardStatusEnum;
import com.quatatec.members.facade.enums.GeneralizeChannelEnum;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.members.facade.enums.OpenCardSceneEnum;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.service.api.MiniProgramFocusOnService;
import com.quatatec.members.facade.service.card.AbstractApiOnFocusService;
import com.quatatec.members.facade.service.card.request.FocusOnRequestModel;
import com.quatatec.members.facade.service.card.response.FocusOnResponseModel;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.WxChannelInfoMapper;
import com.quatatec.members.service.services.outer.WeChatInterfaceTransform;
import com.quatatec.members.service.tools.CacheThreadFactory;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.wechatfacade.models.po.WxPublicPO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@SuppressWarnings("all")
public class MiniProgramFocusOnServiceImpl extends AbstractApiOnFocusService implements MiniProgramFocusOnService {
    private static final Logger log = LoggerFactory.getLogger(MiniProgramFocusOnServiceImpl.class);
    @Autowired
    private WxChannelInfoMapper wxChannelInfoMapper;
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private MemberLevelMapper memberLevelMapper;
    @Autowired
    private WeChatInterfaceTransform weChatInterfaceTransform;
    /**
     * Receives the response and channel models after each successful channel write, through upload
     * and upload1.
     */
    @Autowired
    private AsyncQiNiuComponent asyncQiNiuComponent;

    /**
     * 小程序关注接口
     *
     * @param focusOnRequestModel
     * @return
     */
    @Override
    public FocusOnResponseModel focusByMiniProgram(@RequestBody FocusOnRequestModel focusOnRequestModel) {
        // The full request is written to the info log as JSON, including openId and unionId.
        log.info("enter focus method ! param:{}", JacksonUtil.bean2Json(focusOnRequestModel));
        // The result is whatever the base class's focus returns for this request.
        return super.focus(focusOnRequestModel);
    }

    /**
     * 校验数据
     *
     * @param focusOnRequestModel
     */
    @Override
    public void validationData(FocusOnRequestModel focusOnRequestModel) {
        // Checks run in the order openId, unionId, appId, miniProgram and stop at the first
        // failure, so each exception names one field. isBlank treats null, empty and
        // whitespace-only strings alike.
        if (StringUtils.isBlank(focusOnRequestModel.getOpenId())) {
            log.error("openID 不能为空!");
            throw new MemberException("openID 不能为空!");
        }
        if (StringUtils.isBlank(focusOnRequestModel.getUnionId())) {
            log.error("unionID 不能为空!");
            throw new MemberException("unionID 不能为空!");
        }
        if (StringUtils.isBlank(focusOnRequestModel.getAppId())) {
            log.error("appID 不能为空!");
            throw new MemberException("appID 不能为空!");
        }
        // miniProgram is checked only for null; any number passes.
        if (focusOnRequestModel.getMiniProgram() == null) {
            log.error("miniProgram 不能为空!");
            throw new MemberException("miniProgram 不能为空!");
        }
    }

    /**
     * 查询数据库中是是否存在当前unionID和openID组合的会员
     *
     * @param focusOnRequestModel
     * @return
     */
    @Override
    public FocusOnResponseModel queryWxMemberInfo(FocusOnRequestModel focusOnRequestModel) {
        // Builds a response for a fan in one of three ways. If no channel row exists, it echoes
        // the request with code FAILED. If the channel row is bound but its member is gone, it
        // resets and persists the row. Otherwise it merges the stored data, returning SUCCESS in
        // both of the last two cases.
        FocusOnResponseModel focusOnResponseModel = new FocusOnResponseModel();
        WxChannelInfoModel wxChannelInfoModel = new WxChannelInfoModel();
        wxChannelInfoModel.setOpenId(focusOnRequestModel.getOpenId());
        wxChannelInfoModel.setUnionId(focusOnRequestModel.getUnionId());
        // appId resolves the public account, whose brand scopes the channel lookup. An unknown
        // appId throws MemberException before any query runs.
        WxPublicPO wxPublicPo = weChatInterfaceTransform.getWxPublicPoByAppId(focusOnRequestModel.getAppId());
        if (wxPublicPo == null) {
            log.error("appID 对应的公众号信息不存在!");
            throw new MemberException("appID 对应的公众号信息不存在!");
        }
        wxChannelInfoModel.setBrandId(wxPublicPo.getSysBrandId());
        // The query model carries openId, unionId and brandId; after reassignment the variable
        // holds the stored row or null.
        wxChannelInfoModel = wxChannelInfoMapper.queryWxChannelInfoOnly(wxChannelInfoModel);
        if (wxChannelInfoModel == null) {
            //新用户,直接插入
            log.info("微信渠道表不存在当前微信粉丝信息");
            // copyProperties copies same-named, type-compatible properties, so response fields the
            // request lacks stay null; brandId is then set from the public account.
            BeanUtils.copyProperties(focusOnRequestModel, focusOnResponseModel);
            focusOnResponseModel.setBrandId(wxPublicPo.getSysBrandId());
            // FAILED here marks the not-found case for the caller, not an exception; nothing has
            // been written yet.
            focusOnResponseModel.setCode(SysResponseEnum.FAILED.getCode());
            return focusOnResponseModel;
        } else {
            //通过unionID和openID查询出来的微信信息的注册状态
            if (wxChannelInfoModel.getCardStatus().equals(CardStatusEnum.ALREADY_BIND_CARD.getCode())) {
                log.info("线上存在该粉丝:{}，并且已绑卡",wxChannelInfoModel.getOpenId());
                MemberInfoModel memberInfoModel = new MemberInfoModel();
                //查询出来的粉丝信息已注册
                memberInfoModel.setMemberCode(wxChannelInfoModel.getMemberCode());
                // The member is found by the memberCode stored on the channel row.
                memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
                if (memberInfoModel == null) {
                    //查询出绑卡的微信粉丝信息中的memberCode，在会员表里不存在，所以除了关注时间以外数据都清掉
                    log.info("会员t_mbr_members数据被误删，需要补数据");
                    BeanUtils.copyProperties(wxChannelInfoModel, focusOnResponseModel);
                    // The reset goes into the response first, because updateWxMemberInfo copies
                    // the response into the row it writes. The stored row thus becomes unbound
                    // with a null memberCode.
                    focusOnResponseModel.setCardStatus(CardStatusEnum.NOT_BIND_CARD.getCode());
                    focusOnResponseModel.setMemberCode(null);
                    //更新微信粉丝信息
                    updateWxMemberInfo(focusOnResponseModel);
                    //如果用户昵称和用户头像有更新，使用新的
                    newDataToResponse(focusOnRequestModel, focusOnResponseModel);
                    focusOnResponseModel.setCode(SysResponseEnum.SUCCESS.getCode());
                    focusOnResponseModel.setMessage("返回微信用户信息");
                    return focusOnResponseModel;
                } else {
                    // Member fields go into the response first. The channel-row copy after this
                    // block then overwrites every property both models share, null values
                    // included.
                    BeanUtils.copyProperties(memberInfoModel, focusOnResponseModel);
                    if (memberInfoModel.getLevelId() != null) {
                        // The level is looked up only when levelId is present; a missing level row
                        // leaves levelName unset.
                        MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(memberInfoModel.getLevelId());
                        if (mbrLevelModel != null) {
                            focusOnResponseModel.setLevelName(mbrLevelModel.getLevelName());
                        }
                    }
                }
            }
            //查询出来的微信信息未绑卡或者已绑卡
            BeanUtils.copyProperties(wxChannelInfoModel, focusOnResponseModel);
            //查询出来的微信信息已注册
            if (StringUtils.isNotBlank(focusOnResponseModel.getMemberCode())) {
                MemberInfoModel memberInfoModel = new MemberInfoModel();
                memberInfoModel.setMemberCode(focusOnResponseModel.getMemberCode());
                memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
                if (memberInfoModel == null || StringUtils.isBlank(memberInfoModel.getMemberCode())) {
                    focusOnResponseModel.setMemberCode(null);
                }
            }
            //如果用户昵称和用户头像有更新，使用新的
            newDataToResponse(focusOnRequestModel, focusOnResponseModel);
            // The two paths that reach here both return SUCCESS with the same message.
            focusOnResponseModel.setCode(SysResponseEnum.SUCCESS.getCode());
            focusOnResponseModel.setMessage("返回微信用户信息");
            return focusOnResponseModel;
        }
    }

    /**
     * Lets the request's nickname and avatar replace the stored ones; a null value in the request
     * keeps the stored value.
     */
    private void newDataToResponse(FocusOnRequestModel focusOnRequestModel, FocusOnResponseModel focusOnResponseModel) {
        if (focusOnRequestModel.getWxNick() != null) {
            // Removes every supplementary-plane code point (U+10000 to U+10FFFF), which covers
            // most emoji. For example, "Ann😀" becomes "Ann".
            focusOnResponseModel.setWxNick(focusOnRequestModel.getWxNick().replaceAll("[\\x{10000}-\\x{10FFFF}]", ""));
        }
        if (focusOnRequestModel.getHeadPortraits() != null) {
            focusOnResponseModel.setHeadPortraits(focusOnRequestModel.getHeadPortraits());
        }
    }

    /**
     * 更新微信粉丝信息
     *
     * @param focusOnResponseModel
     */
    @Override
    public void updateWxMemberInfo(FocusOnResponseModel focusOnResponseModel) {
        log.info("更新微信信息:{}", JacksonUtil.bean2Json(focusOnResponseModel));
        WxChannelInfoModel wxChannelInfoModel = new WxChannelInfoModel();
        // Copies the whole response into a new channel model, so every shared property, including
        // nulls, reaches the mapper.
        BeanUtils.copyProperties(focusOnResponseModel, wxChannelInfoModel);
        // modifiedDate is always stamped here rather than taken from the response.
        wxChannelInfoModel.setModifiedDate(new Date());
        int result = wxChannelInfoMapper.updateWxChannelInfoByOpenIdAndUnionIdAndBrandId(wxChannelInfoModel);
        // Zero affected rows throws MemberException, so the avatar upload below runs only after an
        // update that matched a row.
        if (result < 1) {
            throw new MemberException("更新微信信息失败");
        }
        asyncQiNiuComponent.upload(focusOnResponseModel, wxChannelInfoModel);
    }

    /**
     * 添加微信粉丝信息
     *
     * @param focusOnResponseModel
     */
    @Override
    public void addWxMemberInfo(FocusOnResponseModel focusOnResponseModel) {
        // Inserts a new channel row built from the response. Brand and company come from the
        // public account, and bind state is inherited from a same-brand row with the same unionId
        // when one exists.
        WxChannelInfoModel wxChannelInfoModel = new WxChannelInfoModel();
        BeanUtils.copyProperties(focusOnResponseModel, wxChannelInfoModel);
        // If appId is unknown, the insert goes ahead with whatever company, brand and public id
        // the response carried.
        WxPublicPO wxPublicPo = weChatInterfaceTransform.getWxPublicPoByAppId(focusOnResponseModel.getAppId());
        if (wxPublicPo != null) {
            wxChannelInfoModel.setSysCompanyId(wxPublicPo.getSysCompanyId());
            wxChannelInfoModel.setBrandId(wxPublicPo.getSysBrandId());
            wxChannelInfoModel.setPublicId(wxPublicPo.getWxPublicId());
        }
        if (focusOnResponseModel.getWxNick() != null) {
            // Strips supplementary-plane characters from the nickname with the same regex as
            // newDataToResponse.
            wxChannelInfoModel.setWxNick(focusOnResponseModel.getWxNick().replaceAll("[\\x{10000}-\\x{10FFFF}]", ""));
        }
        // The avatar is left out of the inserted row; the original URL stays in the response
        // handed to upload1.
        wxChannelInfoModel.setHeadPortraits(null);
        wxChannelInfoModel.setCreateDate(new Date());
        //查询本品牌下同unionID的微信信息
        WxChannelInfoModel searchWxModel = new WxChannelInfoModel();
        searchWxModel.setUnionId(wxChannelInfoModel.getUnionId());
        searchWxModel.setBrandId(wxChannelInfoModel.getBrandId());
        // Looks for a row with the same unionId and brand and miniProgram 1. If one is found, its
        // focus, open-card store and guide, channel, card status and memberCode are copied, so the
        // new row matches that existing row's state.
        searchWxModel.setMiniProgram(1);
        WxChannelInfoModel wxModel = wxChannelInfoMapper.queryWxChannelInfoOnly(searchWxModel);
        if (wxModel != null) {
            wxChannelInfoModel.setFocus(wxModel.getFocus());
            wxChannelInfoModel.setFocusTime(wxModel.getFocusTime());
            wxChannelInfoModel.setUnFocusTime(wxModel.getUnFocusTime());
            wxChannelInfoModel.setOpenCardGuideId(wxModel.getOpenCardGuideId());
            wxChannelInfoModel.setOpenCardStoreId(wxModel.getOpenCardStoreId());
            wxChannelInfoModel.setChannel(wxModel.getChannel());
            wxChannelInfoModel.setCardStatus(wxModel.getCardStatus());
            wxChannelInfoModel.setMemberCode(wxModel.getMemberCode());
        }
        // Recodes gender: "0" becomes "3", "1" becomes "2", "2" becomes "1", and anything else
        // becomes "3". These targets follow the member labels 1 female, 2 male, 3 unknown. A blank
        // gender is stored unchanged.
        if (StringUtils.isNotBlank(wxChannelInfoModel.getGender())) {
            switch (wxChannelInfoModel.getGender()) {
                case "0":
                    wxChannelInfoModel.setGender("3");
                    break;
                case "1":
                    wxChannelInfoModel.setGender("2");
                    break;
                case "2":
                    wxChannelInfoModel.setGender("1");
                    break;
                default:
                    wxChannelInfoModel.setGender("3");
                    break;
            }
        }
        // Zero inserted rows throws MemberException, so upload1 runs only after a successful
        // insert.
        int result = wxChannelInfoMapper.insertWxChannelInfo(wxChannelInfoModel);
        if (result < 1) {
            throw new MemberException("插入微信信息失败");
        }
        asyncQiNiuComponent.upload1(focusOnResponseModel, wxChannelInfoModel);
    }

    /**
     * Fills the given response from a member found by unionId and brand, but only when that member
     * is bound and its channel list includes WeChat. Otherwise it returns the response untouched.
     * The same object is returned in every case.
     */
    @Override
    public FocusOnResponseModel queryWxMemberInfoByUnionIdAndBrandId(FocusOnRequestModel focusOnRequestModel, FocusOnResponseModel focusOnResponseModel) {
        //查询t_mbr_members表相同unionID和品牌下的信息
        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setWxUnionId(focusOnRequestModel.getUnionId());
        // brandId is read from the response, so the caller must set it before calling;
        // queryWxMemberInfo does so on its not-found path.
        searchModel.setBrandId(focusOnResponseModel.getBrandId());
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchModel);
        if (memberInfoModel == null) {
            return focusOnResponseModel;
        }
        // Unbound members return at once. The WeChat test splits allChannelIds on commas and
        // matches whole entries only, so "1,23" contains "23" but not "2". A blank list falls
        // through to the final return.
        if (CardStatusEnum.NOT_BIND_CARD.getCode().equals(memberInfoModel.getCardStatus())) {
            return focusOnResponseModel;
        } else if (!StringUtils.isBlank(memberInfoModel.getAllChannelIds())
            && new ArrayList<>(Arrays.asList(StringUtils.split(memberInfoModel.getAllChannelIds(), ",")))
            .contains(OpenCardChannelEnum.WECHAT_CHANNEL.getCode().toString())) {
            //如果用户的开卡渠道中包含微信渠道，赋值，并返回
            focusOnResponseModel.setAppId(focusOnRequestModel.getAppId());
            focusOnResponseModel.setCardNo(memberInfoModel.getCardNo());
            // Reported as bound whatever the member's exact bound status value is.
            focusOnResponseModel.setCardStatus(CardStatusEnum.ALREADY_BIND_CARD.getCode());
            focusOnResponseModel.setCode(SysResponseEnum.SUCCESS.getCode());
            focusOnResponseModel.setCountIntegral(memberInfoModel.getCountIntegral());
            focusOnResponseModel.setHeadPortraits(memberInfoModel.getHeadPortraits());
            // The level name is added only when both the levelId and its level row exist.
            if (memberInfoModel.getLevelId()!=null){
                MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(memberInfoModel.getLevelId());
                if (mbrLevelModel!=null){
                    focusOnResponseModel.setLevelName(mbrLevelModel.getLevelName());
                }
            }
            focusOnResponseModel.setMemberCode(memberInfoModel.getMemberCode());
            focusOnResponseModel.setMessage("返回微信用户信息");
            //直接赋值2，代表微信小程序
            focusOnResponseModel.setMiniProgram(2);
            focusOnResponseModel.setOpenId(focusOnRequestModel.getOpenId());
            focusOnResponseModel.setSysCompanyId(memberInfoModel.getSysCompanyId());
            focusOnResponseModel.setUnionId(focusOnRequestModel.getUnionId());
            focusOnResponseModel.setWxNick(focusOnRequestModel.getWxNick());
            //开启线程，异步更新最新的固定数据（拓客渠道，openCardChannelId和openCardScene不更新）
            CacheThreadFactory.cacheThread().execute(() -> {
                // Runs on a cached background thread after the response has been returned.
                // Exceptions thrown there never reach the caller, and the two writes are not tied
                // to each other.
                WxChannelInfoModel wxChannelInfoModel = new WxChannelInfoModel();
                //更新t_mbr_wx_channel_info表中的brandId，unionID，memberCode，cardStatus字段
                wxChannelInfoModel.setBrandId(focusOnResponseModel.getBrandId());
                wxChannelInfoModel.setUnionId(focusOnRequestModel.getUnionId());
                wxChannelInfoModel.setMemberCode(memberInfoModel.getMemberCode());
                // The member's own card status is copied onto the channel rows matched by unionId
                // and brand.
                wxChannelInfoModel.setCardStatus(memberInfoModel.getCardStatus());
                // Store and guide are overwritten only when the member has a service store; the
                // guide is then copied even if it is null.
                if (memberInfoModel.getServiceStoreId() != null) {
                    wxChannelInfoModel.setOpenCardStoreId(memberInfoModel.getServiceStoreId());
                    wxChannelInfoModel.setOpenCardGuideId(memberInfoModel.getServiceGuideId());
                }
                wxChannelInfoMapper.updateWxChannelInfoByUnionIdAndBrandId(wxChannelInfoModel);
                MemberInfoModel updateModel = new MemberInfoModel();
                //更新t_mbr_members表中的memberCode，wxOpenId字段
                updateModel.setMemberCode(memberInfoModel.getMemberCode());
                updateModel.setWxOpenId(focusOnRequestModel.getOpenId());
                // Only members whose open-card channel is offline get cardStatus set to bound in
                // the member update.
                if (OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().equals(memberInfoModel.getOpenCardChannelId())) {
                    updateModel.setCardStatus(CardStatusEnum.ALREADY_BIND_CARD.getCode());
                }
                //如果老数据中没有绑卡时间，添加绑卡时间
                if (memberInfoModel.getBindCardTime() == null) {
                    // Bind time is filled only when absent, so an existing bind time is kept.
                    updateModel.setBindCardTime(new Date());
                }
                //如果用户的开卡渠道中不包含微信渠道，新增
                if (memberInfoModel.getAllChannelIds() != null && !memberInfoModel.getAllChannelIds().contains(OpenCardChannelEnum.WECHAT_CHANNEL.getCode().toString())) {
                    String allChannelIds = memberInfoModel.getAllChannelIds() + "," + OpenCardChannelEnum.WECHAT_CHANNEL.getCode().toString();
                    updateModel.setAllChannelIds(allChannelIds);
                }
                //修改微信拓客渠道为否
                memberInfoModel.setWxGeneralizeChannel(GeneralizeChannelEnum.NO.getMsg());
                //修改最后一次渠道为绑卡
                memberInfoModel.setOpenCardScene(OpenCardSceneEnum.BIND_CARD.getCode());
                memberInfoMapper.updateMemberInfoByMemberCode(updateModel);
            });
            return focusOnResponseModel;
        }
        return focusOnResponseModel;
    }
}
