/*
 * Opens a member card for a third-party channel request. It resolves the brand from company id and
 * brand code, loads that brand's card-system config, builds a local MemberInfoModel, then asks the
 * offline system through the connector whether the phone already has a card. A successful login
 * means the member already exists offline: the offline data overwrites the prepared record, which
 * dealOfflineResp then inserts. The REGISTER_CARD code means the member is registered offline
 * first, and the returned ERP id and card number are stored before the insert. The fill helpers
 * share one model and must run before the connector calls, because registerToOffline reads the
 * level, store, guide and brand codes they set.
 */
package com.quatatec.members.service.services.third;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberLoginRequestVO;
import com.quatatec.connectorservice.entity.common.MemberLoginResponseVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardRequestVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;
import com.quatatec.members.facade.constants.MemberConstant;
import com.quatatec.members.facade.enums.CardStatusEnum;
import com.quatatec.members.facade.enums.GeneralizeChannelEnum;
import com.quatatec.members.facade.enums.MemberFromEnum;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.members.facade.enums.OpenCardSceneEnum;
import com.quatatec.members.facade.exception.QuatatecMembersException;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.service.card.response.PushMbrModel;
import com.quatatec.members.facade.service.inner.MemberCommonMqUtilService;
import com.quatatec.members.facade.service.third.ThirdMemberApiService;
import com.quatatec.members.facade.vo.third.ThirdMemberOpenCardReqVo;
import com.quatatec.members.facade.vo.third.ThirdOpenCardResponseVo;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.services.outer.ConnectorInterfaceTransform;
import com.quatatec.members.service.tools.CollectionUtil;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.StopWatchTime;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Spring REST controller for ThirdMemberApiService. Collaborators are field-injected, and the
 * class keeps no per-request state: each call builds its own MemberInfoModel and passes it through
 * the private helpers.
 */
@RestController
public class ThirdMemberApiServiceImpl implements ThirdMemberApiService {
    private static final Logger log = LoggerFactory.getLogger(ThirdMemberApiServiceImpl.class);

    /**
     * Resolves a brand by company id and brand code; querySysBrandPo wraps it.
     */
    @Autowired
    private BrandServiceRpc brandServiceRpc;
    /**
     * Persists the member row: insertSelective on the registration path, insertMemberInfo on the
     * already-offline path.
     */
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    /**
     * Loads the per-brand card-system config, which supplies the default new-member level and the
     * fallback open-card store and guide ids.
     */
    @Autowired
    private MemberSysMapper memberSysMapper;
    /**
     * Store lookups by code within a company, by store id, and from an offline store code to a
     * store id within a brand.
     */
    @Autowired
    private StoreServiceRpc storeServiceRpc;
    /**
     * Guide lookups: staff id from a guide code and company id, and staff details from a staff id.
     */
    @Autowired
    private StaffServiceRpc staffServiceRpc;
    /**
     * Level lookups by name, by offline level code and by level id, each scoped as the individual
     * calls show.
     */
    @Autowired
    private MemberLevelMapper memberLevelMapper;
    /**
     * Gateway to the offline system: the login call checks whether a phone exists, and the
     * register call opens the card there.
     */
    @Autowired
    private ConnectorInterfaceTransform connectorInterfaceTransform;
    /**
     * Sends the birthday-activity message after a registration-path insert.
     */
    @Autowired
    private MemberCommonMqUtilService memberCommonMqUtilService;

    /**
     * Returns the brand-missing failure before anything else is touched, and the config failure
     * when the brand has no card-system row or no newLevelId. Otherwise it fills the model, logs
     * in offline and branches on the result code. Example: a phone that is unknown offline gets
     * REGISTER_CARD, so the member is registered offline, the card number is replaced by the
     * offline one, the row is inserted, and the response carries that offline card number.
     */
    public ResponseData<ThirdOpenCardResponseVo> openCard(@RequestBody @Valid ThirdMemberOpenCardReqVo requestVo) {
        log.info("ThirdMemberApiServiceImpl openCard requestVo:{}", JSONObject.toJSONString(requestVo));
        // The lookup yields null on any non-success or empty response, so null covers both an
        // unknown brand and a failed service call.
        SysBrandPo sysBrandPo = this.querySysBrandPo(requestVo.getSysCompanyId(), requestVo.getBrandCode());
        ResponseData<ThirdOpenCardResponseVo> responseData = new ResponseData();
        if (sysBrandPo == null) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("品牌不存在");
            return responseData;
        }
        MembersSysModel membersSysModel = this.memberSysMapper.selectByBrandId(sysBrandPo.getSysBrandId());
        // newLevelId is required here because fillMemberLevel falls back to it whenever the
        // request names no usable level.
        if (membersSysModel != null && membersSysModel.getNewLevelId() != null) {
            MemberInfoModel memberInfoModel = this.fillBasicMemberInfo(requestVo, sysBrandPo, membersSysModel);

            // Any exception inside this block is logged and turned into a failed response with a
            // null message. This includes the store, guide, connector and insert errors thrown as
            // QuatatecMembersException by the helpers.
            try {
                this.fillMemberLevel(requestVo, sysBrandPo, membersSysModel, memberInfoModel);
                this.fillMemberChannel(requestVo, memberInfoModel);
                this.fillMemberStore(requestVo, sysBrandPo, membersSysModel, memberInfoModel);
                // offlineLoginResult throws on connector exceptions, so a null here only means the
                // connector returned no result object.
                Result<MemberLoginResponseVO> loginResult = this.offlineLoginResult(sysBrandPo.getSysBrandId(), requestVo.getPhone());
                if (loginResult == null) {
                    return ResponseUtil.getFailedData("连接器异常:调用线下登录接口异常");
                }

                // Success means the phone already has an offline card. That path returns from
                // here, so the birthday message below is sent only for newly registered members.
                if (loginResult.getCode().intValue() == SysResponseEnum.SUCCESS.getCode()) {
                    ThirdOpenCardResponseVo responseVo = this.dealOfflineResp(requestVo, sysBrandPo, membersSysModel, memberInfoModel, loginResult);
                    return ResponseUtil.getSuccessData(responseVo);
                }

                if (loginResult.getCode().intValue() == MemberConstant.OPEN_CARD_ERROR.intValue()) {
                    return ResponseUtil.getFailedData("调用线下登录接口异常");
                }

                // Only REGISTER_CARD falls through to registration. Any other code fails with the
                // connector's message appended.
                if (MemberConstant.REGISTER_CARD.intValue() != loginResult.getCode().intValue()) {
                    return ResponseUtil.getFailedData("连接器异常" + loginResult.getMessage());
                }

                log.info("ThirdMemberApiServiceImpl 线下不存在继续开卡");
                // registerToOffline either returns the connector data or throws. The offline card
                // number then replaces the request card number or phone that fillBasicMemberInfo
                // had placed in cardNo.
                MemberOpenCardResponseVO memberOpenCardResponseVO = this.registerToOffline(memberInfoModel, requestVo);
                memberInfoModel.setErpId(memberOpenCardResponseVO.getErpId());
                memberInfoModel.setCardNo(memberOpenCardResponseVO.getOfflineCardNo());
                memberInfoModel.setOfflineCardNo(memberOpenCardResponseVO.getOfflineCardNo());
                this.memberInfoMapper.insertSelective(memberInfoModel);
            } catch (Exception e) {
                log.error("ThirdMemberApiServiceImpl openCard ERROR:", e);
                return ResponseUtil.getFailedData(null);
            }
            //如果生日不为空，需要发送生日触发活动
            if (memberInfoModel.getBirthday() != null) {
                PushMbrModel pushMbrModel = PushMbrModel.builder().sysCompanyId(memberInfoModel.getSysCompanyId()).brandId(memberInfoModel.getBrandId()).memberCode(memberInfoModel.getMemberCode()).birthday(memberInfoModel.getBirthday()).build();
                this.memberCommonMqUtilService.pushBirthdayActivityMsg(pushMbrModel);
            }

            // On this path countIntegral is still the null set by fillBasicMemberInfo, because
            // registration does not set it. levelName comes from fillMemberLevel.
            ThirdOpenCardResponseVo resp = ThirdOpenCardResponseVo.builder().memberCode(memberInfoModel.getMemberCode()).phone(memberInfoModel.getPhone()).cardNo(memberInfoModel.getCardNo()).erpId(memberInfoModel.getErpId()).levelName(memberInfoModel.getLevelName()).levelCode(memberInfoModel.getLevelCode()).countIntegral(memberInfoModel.getCountIntegral()).build();
            return ResponseUtil.getSuccessData(resp);
        } else {
            log.error("ThirdMemberApiServiceImpl crm异常:会员卡体系信息未配置!");
            return ResponseUtil.getFailedData(null, "crm异常:会员卡体系信息未配置!");
        }
    }

    /**
     * Copies the prepared record into the connector's register request and returns the offline
     * response data. A null result or a non-success code becomes a QuatatecMembersException
     * carrying the connector message. In the openCard flow, the WeChat open id and union id on the
     * record are the nulls set by fillBasicMemberInfo.
     */
    private MemberOpenCardResponseVO registerToOffline(MemberInfoModel memberInfoModel, ThirdMemberOpenCardReqVo requestVo) {
        MemberOpenCardRequestVO memberOpenCardRequestVO = new MemberOpenCardRequestVO();
        memberOpenCardRequestVO.setAddress(memberInfoModel.getAddress());
        memberOpenCardRequestVO.setCity(memberInfoModel.getCity());
        memberOpenCardRequestVO.setCounty(memberInfoModel.getCounty());
        // A blank gender leaves the request gender unset. For example, request sex 2 is stored as
        // "2" and sent as 1.
        if (StringUtils.isNotBlank(memberInfoModel.getGender())) {
            // local gender codes "1"/"2" map to offline 0/1, anything else to 2
            switch (memberInfoModel.getGender()) {
                case "1":
                    memberOpenCardRequestVO.setGender(0);
                    break;
                case "2":
                    memberOpenCardRequestVO.setGender(1);
                    break;
                default:
                    memberOpenCardRequestVO.setGender(2);
            }
        }

        // This is the offline code of the level chosen in fillMemberLevel, not the local level
        // code.
        memberOpenCardRequestVO.setLevelCode(memberInfoModel.getOfflineLevelCode());
        memberOpenCardRequestVO.setName(memberInfoModel.getName());
        memberOpenCardRequestVO.setOpenId(memberInfoModel.getWxOpenId());
        memberOpenCardRequestVO.setPhone(memberInfoModel.getPhone());
        memberOpenCardRequestVO.setProvince(memberInfoModel.getProvince());
        memberOpenCardRequestVO.setUnionId(memberInfoModel.getWxUnionId());
        memberOpenCardRequestVO.setBrandId(memberInfoModel.getBrandId());
        memberOpenCardRequestVO.setOfflineBrandCode(memberInfoModel.getOfflineBrandCode());
        // The guide and store codes are the offline codes resolved in fillMemberStore, either from
        // the request store or from the config fallback.
        memberOpenCardRequestVO.setOpenGuideCode(memberInfoModel.getOpenCardGuideCode());
        memberOpenCardRequestVO.setOpenStoreCode(memberInfoModel.getOpenCardStoreCode());
        // The yz open id is read from the request rather than the record and is sent only when
        // non-blank.
        if (StringUtils.isNotBlank(requestVo.getYzOpenId())) {
            memberOpenCardRequestVO.setYzOpenId(requestVo.getYzOpenId());
        }

        // The timer is stopped only after the connector call returns normally.
        StopWatchTime.start("registerToOffline.connectorInterfaceTransform\n                .getOfflineRegisterResult");
        Result<MemberOpenCardResponseVO> result = null;
        // Connector exceptions are logged with the cause and rethrown as QuatatecMembersException,
        // which openCard's catch turns into a failed response.
        try {
            result = this.connectorInterfaceTransform.getOfflineRegisterResult(memberOpenCardRequestVO);
        } catch (Exception e) {
            log.info("connectorInterfaceTransform.getOfflineRegisterResult", e);
            throw new QuatatecMembersException("连接器异常:connectorServiceFeign.opencard");
        }

        StopWatchTime.stop();
        log.info("调用线下注册接口参数6:{}，返回结果:{}", JacksonUtil.bean2Json(memberOpenCardRequestVO), JacksonUtil.bean2Json(result));
        // There are three outcomes: no result and a non-success code both throw, and only success
        // returns the data.
        if (result == null) {
            throw new QuatatecMembersException("连接器异常:线下注册接口失败");
        } else if (result.getCode().intValue() != SysResponseEnum.SUCCESS.getCode()) {
            throw new QuatatecMembersException("连接器异常:调用线下注册接口失败," + result.getMessage());
        } else {
            return result.getData();
        }
    }

    /**
     * Rebuilds the member record from the offline login data, inserts it with insertMemberInfo,
     * and builds the response. The local level is matched by the offline level code within the
     * brand. When no level matches, the level set by fillMemberLevel is kept, but the response
     * levelName is null.
     */
    public ThirdOpenCardResponseVo dealOfflineResp(ThirdMemberOpenCardReqVo requestVo, SysBrandPo sysBrandPo, MembersSysModel membersSysModel, MemberInfoModel memberInfoModel, Result<MemberLoginResponseVO> loginResult) throws QuatatecMembersException {
        MemberLoginResponseVO memberLoginResponseVO = loginResult.getData();
        MbrLevelModel mbrLevelModel = this.memberLevelMapper.queryLevelModelByOfflineCode(memberLoginResponseVO.getLevelCode(), sysBrandPo.getSysBrandId());
        if (mbrLevelModel != null) {
            memberInfoModel.setOfflineLevelCode(mbrLevelModel.getOfflineLevelCode());
            memberInfoModel.setLevelCode(mbrLevelModel.getLevelCode());
            memberInfoModel.setLevelId(mbrLevelModel.getMbrLevelId());
        } else {
            log.error("无效的会员等级:{}", memberLoginResponseVO.getLevelCode());
        }
        // The offline card number replaces whatever fillBasicMemberInfo derived from the request.
        // The phone, however, stays the request phone.
        memberInfoModel.setCardNo(memberLoginResponseVO.getOfflineCardNo());
        memberInfoModel.setOfflineCardNo(memberLoginResponseVO.getOfflineCardNo());
        memberInfoModel.setName(memberLoginResponseVO.getName());
        memberInfoModel.setPhone(requestVo.getPhone());
        // Offline dates use yyyyMMdd, unlike the request's yyyy-MM-dd. For example, "19900215"
        // gives birthdayMd "0215". A null offline birthday keeps the one parsed from the request.
        if (memberLoginResponseVO.getBirthday() != null) {
            memberInfoModel.setBirthday(DateUtil.parse(memberLoginResponseVO.getBirthday(), "yyyyMMdd"));
            memberInfoModel.setBirthdayMd(DateUtil.format(memberInfoModel.getBirthday(), "MMdd"));
        }

        // A null gender or the value 3 keeps the gender string taken from the request sex.
        if (memberLoginResponseVO.getGender() != null && memberLoginResponseVO.getGender() != 3) {
            memberInfoModel.setGender(memberLoginResponseVO.getGender().toString());
        }

        if (StringUtils.isNotBlank(memberLoginResponseVO.getOpenCardTime())) {
            memberInfoModel.setOpenCardTime(DateUtil.parse(memberLoginResponseVO.getOpenCardTime(), "yyyyMMdd"));
        }

        memberInfoModel.setProvince(memberLoginResponseVO.getProvince());
        memberInfoModel.setCity(memberLoginResponseVO.getCity());
        memberInfoModel.setCounty(memberLoginResponseVO.getCounty());
        memberInfoModel.setAddress(memberLoginResponseVO.getAddress());
        memberInfoModel.setErpId(memberLoginResponseVO.getErpId());
        // Unlike birthday and open-card time, the effective time is parsed without a presence
        // check.
        memberInfoModel.setEffectiveTime(DateUtil.parse(memberLoginResponseVO.getEffectiveTime(), "yyyyMMdd"));
        // This overrides the channel chosen by fillMemberChannel: a member found offline is always
        // recorded with the offline channel.
        memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());
        List<String> list = new ArrayList<>();
        // The list starts with the offline channel code and appends the raw request source number,
        // not a mapped channel code. For example, source 4 gives the offline code, a comma, then
        // 4.
        Collections.addAll(list, new String[]{OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString()});
        if (requestVo.getSource() != null) {
            list.add(requestVo.getSource().toString());
        }
        String allChannelIds = CollectionUtil.convertListToString(list, ",");
        memberInfoModel.setAllChannelIds(allChannelIds);
        // The store and guide codes from fillMemberStore are replaced by the offline ones, and the
        // service store and guide are set equal to the open-card ones.
        memberInfoModel.setOpenCardStoreCode(memberLoginResponseVO.getOpenStoreCode());
        memberInfoModel.setOpenCardGuideCode(memberLoginResponseVO.getOpenGuideCode());
        memberInfoModel.setServiceStoreCode(memberLoginResponseVO.getOpenStoreCode());
        memberInfoModel.setServiceGuideCode(memberLoginResponseVO.getOpenGuideCode());
        memberInfoModel.setCountIntegral(memberLoginResponseVO.getCountIntegral());
        memberInfoModel.setMembersFrom(MemberFromEnum.MEMBER_FROM_OFFLINE.getMsg());
        // The ids are re-resolved only when the offline system reports a store code. Otherwise the
        // ids set by fillMemberStore stay, even though the codes were just replaced.
        if (StringUtils.isNotBlank(memberLoginResponseVO.getOpenStoreCode())) {
            ResponseData<Long> queryStoreResp = this.storeServiceRpc.getStoreIdByCodeAndBrandId(memberLoginResponseVO.getOpenStoreCode(), sysBrandPo.getSysBrandId());
            if (queryStoreResp == null || SysResponseEnum.FAILED.getCode() == queryStoreResp.getCode()) {
                throw new QuatatecMembersException("crm异常：中台接口查店铺ERROR");
            }

            Long offlineStoreId = queryStoreResp.getData();
            // If the offline store code has no store in this brand, the config's store and guide
            // ids are used, while the stored codes remain the offline ones.
            if (offlineStoreId == null) {
                memberInfoModel.setOpenCardStoreId(membersSysModel.getOpenCardStoreId());
                memberInfoModel.setOpenCardGuideId(membersSysModel.getOpenCardGuideId());
            } else {
                memberInfoModel.setOpenCardStoreId(offlineStoreId);
                // The guide id is looked up only when the store resolved and a guide code is
                // present. The lookup uses the request's company id.
                if (StringUtils.isNotBlank(memberLoginResponseVO.getOpenGuideCode())) {
                    ResponseData<Long> staffResponseData = this.staffServiceRpc.getStoreStaffIdByStaffcodeAndCompanyId(memberLoginResponseVO.getOpenGuideCode(), requestVo.getSysCompanyId());
                    if (staffResponseData == null || SysResponseEnum.FAILED.getCode() == staffResponseData.getCode()) {
                        throw new QuatatecMembersException("中台接口查导购出问题");
                    }

                    memberInfoModel.setOpenCardGuideId(staffResponseData.getData());
                }
            }
        }

        // A zero count throws. Within openCard, the catch turns that into a failed response.
        Integer count = this.memberInfoMapper.insertMemberInfo(memberInfoModel);
        if (count == 0) {
            throw new QuatatecMembersException("插入数据库异常");
        } else {
            ThirdOpenCardResponseVo responseVo = ThirdOpenCardResponseVo.builder().memberCode(memberInfoModel.getMemberCode()).cardNo(memberInfoModel.getCardNo()).countIntegral(memberInfoModel.getCountIntegral()).levelCode(memberInfoModel.getLevelCode()).levelName(mbrLevelModel == null ? null : mbrLevelModel.getLevelName()).erpId(memberInfoModel.getErpId()).phone(memberInfoModel.getPhone()).build();
            return responseVo;
        }
    }

    /**
     * Picks the level id first: by yzLevelName within the brand and company when given, otherwise,
     * or when no name matches, the config's newLevelId. That level's basic info then sets the
     * offline code, level code and name.
     */
    private void fillMemberLevel(@RequestBody @Valid ThirdMemberOpenCardReqVo requestVo, SysBrandPo sysBrandPo, MembersSysModel membersSysModel, MemberInfoModel memberInfoModel) {
        if (StringUtils.isNotBlank(requestVo.getYzLevelName())) {
            MbrLevelModel levelModel = this.memberLevelMapper.queryLevelModelByLevelName(requestVo.getYzLevelName(), sysBrandPo.getSysBrandId(), sysBrandPo.getSysCompanyId());
            if (levelModel != null) {
                memberInfoModel.setLevelId(levelModel.getMbrLevelId());
                // The offline code set here is overwritten again a few lines below from the
                // basic-info lookup of the same level id.
                memberInfoModel.setOfflineLevelCode(levelModel.getOfflineLevelCode());
            } else if (levelModel == null) {
                log.error("无效的会员等级:{}", JacksonUtil.bean2Json(requestVo));
                memberInfoModel.setLevelId(membersSysModel.getNewLevelId());
            }
        } else {
            memberInfoModel.setLevelId(membersSysModel.getNewLevelId());
        }

        // The lookup result is read directly, so the chosen level id is expected to have a row.
        MbrLevelModel mbrLevelModel = this.memberLevelMapper.queryLevelBasicInfo(memberInfoModel.getLevelId());
        memberInfoModel.setOfflineLevelCode(mbrLevelModel.getOfflineLevelCode());
        memberInfoModel.setLevelCode(mbrLevelModel.getLevelCode());
        memberInfoModel.setLevelName(mbrLevelModel.getLevelName());
    }

    /**
     * Returns the connector's login result unchanged, which may be null or carry any code. Only a
     * thrown exception is converted, into QuatatecMembersException. openCard interprets the codes.
     */
    protected Result<MemberLoginResponseVO> offlineLoginResult(Long brandId, String phone) {
        StopWatchTime.start("offlineLoginResult.connectorInterfaceTransform.getOfflineLoginResult");
        MemberLoginRequestVO memberLoginRequestVO = new MemberLoginRequestVO();
        memberLoginRequestVO.setBrandId(brandId);
        memberLoginRequestVO.setPhone(phone);
        Result<MemberLoginResponseVO> result = null;

        try {
            result = this.connectorInterfaceTransform.getOfflineLoginResult(memberLoginRequestVO);
        } catch (Exception e) {
            log.error("connectorInterfaceTransform.getOfflineLoginResult", e);
            throw new QuatatecMembersException("连接器异常:login异常");
        }

        log.info("调用线下登录接口参数1:{}，返回结果:{}", JacksonUtil.bean2Json(memberLoginRequestVO), JacksonUtil.bean2Json(result));
        // The timer stops after logging, and only when the call did not throw.
        StopWatchTime.stop();
        return result;
    }

    /**
     * A null source leaves the channel fields unset. Each listed source maps to one channel id.
     * Every case except 1 and 3 also appends the offline channel code to the channel list, and an
     * unlisted source maps to the other channel plus offline. Example: source 16 gives the
     * small-shop code, a comma, then the offline code. dealOfflineResp overwrites all of this when
     * the member already exists offline.
     */
    private void fillMemberChannel(ThirdMemberOpenCardReqVo requestVo, MemberInfoModel memberInfoModel) {
        if (requestVo.getSource() != null) {
            switch(requestVo.getSource()) {
                case 1:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
                    break;
                case 3:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.MALL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.MALL.getCode().toString());
                    break;
                case 4:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.WECHAT_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.WECHAT_CHANNEL.getCode().toString() + "," + OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
                    break;
                case 5:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.TAOBAO_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.TAOBAO_CHANNEL.getCode().toString() + "," + OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
                    break;
                case 8:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.MALL_WEIMOB_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.MALL_WEIMOB_CHANNEL.getCode().toString() + "," + OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
                    break;
                case 11:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.YOUZAN_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.YOUZAN_CHANNEL.getCode().toString() + "," + OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
                    break;
                case 12:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.NANXUN_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.NANXUN_CHANNEL.getCode().toString() + "," + OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
                    break;
                case 16:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.SMALL_SHOP_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.SMALL_SHOP_CHANNEL.getCode().toString() + "," + OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
                    break;
                default:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OTHER_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.OTHER_CHANNEL.getCode().toString() + "," + OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
            }
        }

    }

    /**
     * With a store code, the store must exist in the brand's company, or the open aborts with code
     * -1. A guide code is optional, but a failed guide lookup also aborts. Without a store code,
     * the config's store and guide are used, and a failed lookup only leaves those fields null.
     */
    private void fillMemberStore(@RequestBody @Valid ThirdMemberOpenCardReqVo requestVo, SysBrandPo sysBrandPo, MembersSysModel membersSysModel, MemberInfoModel memberInfoModel) {
        if (StringUtils.isNotBlank(requestVo.getStoreCode())) {
            SysStorePo sysStorePo = this.querySysStoreInfo(sysBrandPo.getSysCompanyId(), requestVo.getStoreCode());
            if (sysStorePo == null) {
                log.error("无效的店铺:{}", JacksonUtil.bean2Json(requestVo));
                throw new QuatatecMembersException(-1, "无效的店铺");
            } else {
                // The open-card and service store are the same store, and the stored code is the
                // store's offline code rather than the request code.
                memberInfoModel.setOpenCardStoreId(sysStorePo.getSysStoreId());
                memberInfoModel.setServiceStoreId(sysStorePo.getSysStoreId());
                memberInfoModel.setOpenCardStoreCode(sysStorePo.getSysStoreOfflineCode());
                memberInfoModel.setServiceStoreCode(sysStorePo.getSysStoreOfflineCode());
                if (StringUtils.isNotBlank(requestVo.getGuideCode())) {
                    ResponseData<Long> responseData = this.staffServiceRpc.getStoreStaffIdByStaffcodeAndCompanyId(requestVo.getGuideCode(), sysBrandPo.getSysCompanyId());
                    if (responseData == null || SysResponseEnum.FAILED.getCode() == responseData.getCode()) {
                        throw new QuatatecMembersException("crm异常:中台查询导购");
                    }

                    // A successful guide response with no data stores a null guide id alongside
                    // the request guide code.
                    memberInfoModel.setOpenCardGuideId(responseData.getData());
                    memberInfoModel.setOpenCardGuideCode(requestVo.getGuideCode());
                    memberInfoModel.setServiceGuideId(responseData.getData());
                    memberInfoModel.setServiceGuideCode(requestVo.getGuideCode());
                }

            }
        } else {
            // These lookups use the config ids. Either lookup can return null independently, so
            // the store fields and the guide fields may be null separately.
            SysStorePo sysStorePo = this.querySysStoreInfo(membersSysModel.getOpenCardStoreId());
            SysStaffPo sysStaffPo = this.querySysStaffInfo(membersSysModel.getOpenCardGuideId());
            memberInfoModel.setOpenCardGuideId(sysStaffPo != null ? sysStaffPo.getSysStaffId() : null);
            memberInfoModel.setOpenCardStoreId(sysStorePo != null ? sysStorePo.getSysStoreId() : null);
            memberInfoModel.setServiceStoreId(sysStorePo != null ? sysStorePo.getSysStoreId() : null);
            memberInfoModel.setServiceGuideId(sysStaffPo != null ? sysStaffPo.getSysStaffId() : null);
            memberInfoModel.setOpenCardGuideCode(sysStaffPo != null ? sysStaffPo.getStaffCode() : null);
            memberInfoModel.setOpenCardStoreCode(sysStorePo != null ? sysStorePo.getSysStoreOfflineCode() : null);
            memberInfoModel.setServiceStoreCode(sysStorePo != null ? sysStorePo.getSysStoreOfflineCode() : null);
            memberInfoModel.setServiceGuideCode(sysStaffPo != null ? sysStaffPo.getStaffCode() : null);
        }
    }

    /**
     * Builds the base record from the request and brand before any lookup runs. The level,
     * channel, store and guide are left for the later helpers. A single Date supplies the create,
     * modified and last-ES times and the default open-card time, so all of them are equal when the
     * request has no open time.
     */
    private MemberInfoModel fillBasicMemberInfo(@RequestBody @Valid ThirdMemberOpenCardReqVo requestVo, SysBrandPo sysBrandPo, MembersSysModel membersSysModel) {
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        Date date = new Date();
        memberInfoModel.setSysCompanyId(requestVo.getSysCompanyId());
        memberInfoModel.setBrandId(sysBrandPo.getSysBrandId());
        // The member code is generated here and is the key used later for the birthday message and
        // the response.
        memberInfoModel.setMemberCode(UUIDUtil.getUuid16());
        // A blank request card number falls back to the phone. The offline card number starts as
        // the same value until an offline response replaces both.
        memberInfoModel.setCardNo(StringUtils.isNotBlank(requestVo.getCardNo()) ? requestVo.getCardNo() : requestVo.getPhone());
        memberInfoModel.setOfflineCardNo(memberInfoModel.getCardNo());
        memberInfoModel.setName(requestVo.getName());
        memberInfoModel.setGender(requestVo.getSex() != null ? requestVo.getSex().toString() : null);
        memberInfoModel.setPhone(requestVo.getPhone());
        memberInfoModel.setEmail(requestVo.getEmail());
        memberInfoModel.setIdCard(requestVo.getIdCard());
        // The request birthday uses yyyy-MM-dd. For example, "1990-02-15" gives birthdayMd "0215".
        // A blank birthday leaves both fields null, so no birthday message is sent.
        memberInfoModel.setBirthday(StringUtils.isNotBlank(requestVo.getBirthday()) ? DateUtil.parse(requestVo.getBirthday(), "yyyy-MM-dd") : null);
        memberInfoModel.setBirthdayMd(memberInfoModel.getBirthday() != null ? DateUtil.format(memberInfoModel.getBirthday(), "MMdd") : null);
        memberInfoModel.setProvince(requestVo.getProvince());
        memberInfoModel.setCity(requestVo.getCity());
        memberInfoModel.setCounty(requestVo.getCounty());
        memberInfoModel.setAddress(requestVo.getAddress());
        memberInfoModel.setHeadPortraits(null);
        memberInfoModel.setBarCode(null);
        // New cards start as not bound; nothing in this flow changes the status.
        memberInfoModel.setCardStatus(CardStatusEnum.NOT_BIND_CARD.getCode());
        // openCard has already checked membersSysModel before calling, but the null guard keeps
        // this method usable without it.
        memberInfoModel.setMemberSysId(membersSysModel != null ? membersSysModel.getMemberSysDefId() : null);
        memberInfoModel.setOpenCardTime(requestVo.getOpenCardTime() != null ? requestVo.getOpenCardTime() : date);
        memberInfoModel.setBindCardTime(null);
        memberInfoModel.setEffectiveTime(null);
        // Both generalize-channel fields default to the enum's "no" value.
        memberInfoModel.setGeneralizeChannel(GeneralizeChannelEnum.NO.getMsg());
        memberInfoModel.setActiveStore(null);
        memberInfoModel.setWxOpenId(null);
        memberInfoModel.setWxUnionId(null);
        memberInfoModel.setWxPublicId(null);
        memberInfoModel.setLabelIds(null);
        memberInfoModel.setLabelNames(null);
        memberInfoModel.setCustomLabelIds(null);
        memberInfoModel.setCustomLabelNames(null);
        memberInfoModel.setExtendIds(null);
        memberInfoModel.setDistributionState(null);
        memberInfoModel.setDistributionCreateName(null);
        memberInfoModel.setDistributionCreateTime(null);
        memberInfoModel.setDistributionModifiedName(null);
        memberInfoModel.setDistributionModifiedTime(null);
        memberInfoModel.setFirstLandingCheck(null);
        memberInfoModel.setDataIntegrityPercentage(null);
        memberInfoModel.setValid(requestVo.getValid());
        memberInfoModel.setRemark(requestVo.getRemark());
        memberInfoModel.setCreateUserId(null);
        memberInfoModel.setCreateUserName(null);
        memberInfoModel.setCreateDate(date);
        memberInfoModel.setModifiedUserId(null);
        memberInfoModel.setModifiedUserName(null);
        memberInfoModel.setModifiedDate(date);
        memberInfoModel.setVersion(null);
        memberInfoModel.setLastEsTime(date);
        memberInfoModel.setOfflineCompanyCode(requestVo.getOfflineCompanyCode());
        // The offline brand code is the brand's own code from the resolved brand, not the code in
        // the request.
        memberInfoModel.setOfflineBrandCode(sysBrandPo.getBrandCode());
        memberInfoModel.setOfflineDealerAttributionId(null);
        memberInfoModel.setOfflineDealerAttributionCode(null);
        memberInfoModel.setDealerAttributionName(null);
        memberInfoModel.setCountIntegral(null);
        memberInfoModel.setAddUpIntegral(null);
        memberInfoModel.setOfflineUpdateDate(null);
        memberInfoModel.setPastDueIntegral(null);
        memberInfoModel.setConsumeIntegral(null);
        memberInfoModel.setFreezeIntegral(null);
        memberInfoModel.setIntegralExchangeTicketCount(null);
        memberInfoModel.setMembersFrom(null);
        memberInfoModel.setDateFrom(null);
        memberInfoModel.setMark(null);
        memberInfoModel.setCompanyFriend(null);
        memberInfoModel.setCompanyGuideFriends(null);
        memberInfoModel.setMemberComment(null);
        memberInfoModel.setExternalUserId(null);
        memberInfoModel.setOfflineUpdateIntegralDate(null);
        memberInfoModel.setWxGeneralizeChannel(GeneralizeChannelEnum.NO.getMsg());
        memberInfoModel.setActivityId(null);
        memberInfoModel.setActivityType(null);
        // The open-card scene is always the default scene for this third-party entry.
        memberInfoModel.setOpenCardScene(OpenCardSceneEnum.DEFAULT.getCode());
        memberInfoModel.setChannel(null);
        memberInfoModel.setBalance(null);
        memberInfoModel.setLevelUpTime(null);
        memberInfoModel.setFirstOrderTime(null);
        memberInfoModel.setBabyBirthday(null);
        memberInfoModel.setBabyBirthdayMd(null);
        memberInfoModel.setPetCard(null);
        memberInfoModel.setOfflineUpdateBalanceDate(null);
        // The register type keeps the raw request source number, unlike the channel ids, which
        // fillMemberChannel maps.
        memberInfoModel.setRegisterType(requestVo.getSource());
        memberInfoModel.setOfflineDealerAttributionId(null);
        return memberInfoModel;
    }

    /**
     * Returns the brand only on a success code with non-null data. Otherwise it logs the company
     * id and code and returns null.
     */
    private SysBrandPo querySysBrandPo(Long sysCompanyId, String brandCode) {
        ResponseData<SysBrandPo> sysBrandPoResponseData = this.brandServiceRpc.getBrand(sysCompanyId, brandCode);
        if (sysBrandPoResponseData != null && sysBrandPoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() && sysBrandPoResponseData.getData() != null) {
            return sysBrandPoResponseData.getData();
        } else {
            log.error("StandardOpenCardService:openCard:getSysBrandPo查询品牌失败:sysCompanyId:{},brandCode:{}", sysCompanyId, brandCode);
            return null;
        }
    }

    /**
     * Store lookup by store code within a company, used when the request names a store. It returns
     * null on failure or empty data.
     */
    private SysStorePo querySysStoreInfo(Long sysCompanyId, String storeCode) {
        ResponseData<SysStorePo> sysStorePoResponseData = this.storeServiceRpc.getStoreInfoByCodeAndSysCompanyId(storeCode, sysCompanyId);
        if (sysStorePoResponseData != null && sysStorePoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() && sysStorePoResponseData.getData() != null) {
            return sysStorePoResponseData.getData();
        } else {
            log.error("StandardOpenCardService:openCard:querySysStoreInfo查询店铺失败:sysCompanyId:{},storeCode:{}", sysCompanyId, storeCode);
            return null;
        }
    }

    /**
     * Overload by store id, used for the config fallback. The service returns a SysStoreVo, which
     * is cast to SysStorePo. It returns null on failure or empty data.
     */
    private SysStorePo querySysStoreInfo(Long sysStoreId) {
        ResponseData<SysStoreVo> sysStorePoResponseData = this.storeServiceRpc.getSysStoreById(sysStoreId);
        if (sysStorePoResponseData != null && sysStorePoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() && sysStorePoResponseData.getData() != null) {
            return (SysStorePo)sysStorePoResponseData.getData();
        } else {
            log.error("StandardOpenCardService:openCard:querySysStoreInfo查询店铺失败:,sysStoreId:{}", sysStoreId);
            return null;
        }
    }

    /**
     * Staff lookup by id, used for the config fallback guide. It returns null on failure or empty
     * data, and the caller then leaves the guide fields null.
     */
    private SysStaffPo querySysStaffInfo(Long sysGuideId) {
        ResponseData<SysStaffPo> sysStaffPoResponseData = this.staffServiceRpc.getStaffById(sysGuideId);
        if (sysStaffPoResponseData != null && sysStaffPoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() && sysStaffPoResponseData.getData() != null) {
            return sysStaffPoResponseData.getData();
        } else {
            log.error("StandardOpenCardService:openCard:querySysStaffInfo查询导购失败:sysGuideId:{}", sysGuideId);
            return null;
        }
    }
}
