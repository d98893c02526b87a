/*
 * Registers, looks up, edits and unbinds members of one brand in the central member store, and
 * keeps an offline system in step through a connector. Registration first resolves an existing
 * member by union id or phone in checkMemberRegistRequest. A found member is bound through
 * bindUrMemberCard; otherwise the request is mapped to a new MemberInfoModel and an offline login
 * call picks the next step: offlineExist inserts a local copy of a member already known offline,
 * while registerToOffline followed by onlineAfterRegister creates the member offline and then
 * locally. The query, info-update and phone-update endpoints all locate the member with
 * queryUrMemberInfo, and the two updates push changes offline through writeToOffline before
 * writing locally. Universal bind channel rows and MQ activity messages are sent inside try/catch
 * blocks, so a failure there is only logged and does not fail a registration that has already been
 * written.
 */
package com.quatatec.members.service.services.ur;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.appletservice.rpc.ClearRedisCacheServiceRpc;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberInfoUpdateRequestVO;
import com.quatatec.connectorservice.entity.common.MemberInfoUpdateResponseVO;
import com.quatatec.connectorservice.entity.common.MemberLoginRequestVO;
import com.quatatec.connectorservice.entity.common.MemberLoginResponseVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardRequestVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.members.facade.constants.MemberConstant;
import com.quatatec.members.facade.enums.CardStatusEnum;
import com.quatatec.members.facade.enums.FirstLandEnum;
import com.quatatec.members.facade.enums.GeneralizeChannelEnum;
import com.quatatec.members.facade.enums.MemberFromEnum;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.members.facade.enums.OpenCardSceneEnum;
import com.quatatec.members.facade.enums.UniversalBindChannelEnum;
import com.quatatec.members.facade.enums.UniversalChannelTypeMappingEnum;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MbrWxChannelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.models.bo.MemberOpenCardMutualValidationBo;
import com.quatatec.members.facade.models.bo.MemberOpenCardWxChannelMutualValidationBo;
import com.quatatec.members.facade.models.bo.StoreRecordBo;
import com.quatatec.members.facade.models.po.MbrUniversalBindChannelExample;
import com.quatatec.members.facade.models.po.MbrUniversalBindChannelPo;
import com.quatatec.members.facade.service.card.response.PushMbrModel;
import com.quatatec.members.facade.service.inner.MbrStoreRecordService;
import com.quatatec.members.facade.service.inner.MemberCommonMqUtilService;
import com.quatatec.members.facade.service.inner.MqAsyncSendDataToOfflineService;
import com.quatatec.members.facade.service.inner.UrMemberCustomizedService;
import com.quatatec.members.facade.service.ur.UrOpenCardApiService;
import com.quatatec.members.facade.ur.vo.UrMemberCardInfoReqVo;
import com.quatatec.members.facade.ur.vo.UrMemberCardInfoVo;
import com.quatatec.members.facade.ur.vo.UrMemberCardRequestVo;
import com.quatatec.members.facade.ur.vo.UrMemberCardResponseVo;
import com.quatatec.members.facade.ur.vo.UrMemberQueryRequestVo;
import com.quatatec.members.facade.ur.vo.UrMemberQueryResponseVo;
import com.quatatec.members.facade.ur.vo.UrMemberUnbindRequestVo;
import com.quatatec.members.facade.ur.vo.UrMemberUpdateInfoRequestVo;
import com.quatatec.members.facade.ur.vo.UrMemberUpdateInfoResponseVo;
import com.quatatec.members.facade.ur.vo.UrMemberUpdatePhoneRequestVo;
import com.quatatec.members.facade.ur.vo.UrMemberUpdatePhoneResponseVo;
import com.quatatec.members.facade.ur.vo.UrMemberUpdateUnionIdRequestVo;
import com.quatatec.members.facade.ur.vo.UrMemberUpdateUnionIdResponseVo;
import com.quatatec.members.facade.vo.yanzhiwu.MemberThirdBindChannelRequestVo;
import com.quatatec.members.service.config.QiNiuConfig;
import com.quatatec.members.service.mappers.MbrUniversalBindChannelMapper;
import com.quatatec.members.service.mappers.MbrWxChannelMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.mappers.WxChannelInfoMapper;
import com.quatatec.members.service.services.card.OpenOrBindCardCommonMQServiceImpl;
import com.quatatec.members.service.services.outer.ConnectorInterfaceTransform;
import com.quatatec.members.service.services.outer.MessageInterfaceTransform;
import com.quatatec.members.service.tools.CollectionUtil;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.messagefacade.models.vo.MemberMessageVO;
import com.quatatec.redis.canal.dto.StaffCacheDto;
import com.quatatec.redis.canal.dto.StoreCacheDto;
import com.quatatec.redis.canal.service.IRedisCacheService;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * UR对接开卡类
 */
@RestController
public class UrOpenCardApiServiceImpl implements UrOpenCardApiService {

    private static final Logger log = LoggerFactory.getLogger(UrOpenCardApiServiceImpl.class);

    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private MemberLevelMapper memberLevelMapper;
    @Autowired
    private MemberSysMapper memberSysMapper;
    @Autowired
    private StaffServiceRpc staffServiceRpc;
    @Autowired
    private StoreServiceRpc storeServiceRpc;
    /**
     * Used for the offline login and offline register calls, which return a connector Result that
     * callers check for null and for its code.
     */
    @Autowired
    private ConnectorInterfaceTransform connectorInterfaceTransform;
    /**
     * Delivers the member-registered notification built in sendMemberRegisterMsg.
     */
    @Autowired
    private MessageInterfaceTransform messageInterfaceTransform;
    /**
     * Queues member changes for the offline system; writeToOffline relies on it instead of calling
     * the connector directly.
     */
    @Autowired
    private MqAsyncSendDataToOfflineService mqAsyncSendDataToOfflineService;
    /**
     * Member wx channel table: read by memberQuery for open id and avatar, cleared by
     * memberUnbind.
     */
    @Autowired
    private MbrWxChannelMapper mbrWxChannelMapper;
    @Autowired
    private MemberCommonMqUtilService memberCommonMqUtilService;
    /**
     * Clears the cached session of a member after an unbind, so stale wx data is not served from
     * the cache.
     */
    @Autowired
    private ClearRedisCacheServiceRpc clearRedisCacheServiceRpc;
    /**
     * Wx channel info table, which is separate from mbrWxChannelMapper; it maps a union id to a
     * member code and lists a member's bound channels during union id validation.
     */
    @Autowired
    private WxChannelInfoMapper wxChannelMapper;
    /**
     * Called directly by bindUrMemberCard to change union id, service store and guide offline;
     * unlike connectorInterfaceTransform, its call sits inside a try/catch.
     */
    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;
    @Autowired
    private MbrStoreRecordService mbrStoreRecordService;
    /**
     * Supplies the domain that memberQuery puts in front of avatar paths that do not start with
     * http.
     */
    @Autowired
    private QiNiuConfig qiNiuConfig;
    /**
     * Stores universal bind channel rows; it is read by queryMbrUniversalBindChannel and written
     * by memberThirdBindChannel.
     */
    @Autowired
    private MbrUniversalBindChannelMapper mbrUniversalBindChannelMapper;
    /**
     * Sends the bind-card and open-card activity messages at the end of the two registration
     * paths.
     */
    @Autowired
    private OpenOrBindCardCommonMQServiceImpl openOrBindCardCommonMQService;
    /**
     * Cache lookups of staff and store codes by id, used only in memberQuery; a cache miss fails
     * the whole query.
     */
    @Autowired
    private IRedisCacheService redisCacheService;
    /**
     * Returns members in several brands that share a card number, so queryUrCountIntegral can add
     * up their points.
     */
    @Autowired
    private UrMemberCustomizedService urMemberCustomizedService;

    /**
     * ur会员自动注册写入中台
     *
     * @param urMemberCardRequestVo
     * @return
     */
    @Override
    public ResponseData<UrMemberCardResponseVo> memberRegister(@RequestBody @Valid UrMemberCardRequestVo urMemberCardRequestVo) {
        // Validates the phone before any lookup. The request then either binds an existing member
        // or opens a new card, depending on what checkMemberRegistRequest finds.
        log.info("enter ur memberRegister param:{}", urMemberCardRequestVo);
        //入参校验
        ParamValidation.paramsValidate(urMemberCardRequestVo.getMobileTel());

        // A failure here means the union id and the phone point to different members, or the
        // member is already fully registered. On success the data is an existing member without a
        // union id (bind path), a blank model, or null (register path).
        ResponseData<MemberInfoModel> memberInfoModelRes = checkMemberRegistRequest(urMemberCardRequestVo);
        if (SysResponseEnum.SUCCESS.getCode() != memberInfoModelRes.getCode()) {
            return ResponseUtil.getFailedData(null, memberInfoModelRes.getMessage());
        }

        MemberInfoModel memberInfoModel = memberInfoModelRes.getData();

        //查询品牌会员制度
        MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(urMemberCardRequestVo.getBrandId());
        // The brand's member system supplies the default store, default guide, new-member level
        // and member system id. Both paths need it, so a missing configuration stops the request
        // before anything is written.
        if (membersSysModel == null) {
            log.error("会员卡制度未配置");
            return ResponseUtil.getFailedData(null, "会员卡制度未配置");
        }

        //进行绑卡操作
        if (memberInfoModel != null && StringUtils.isNotBlank(memberInfoModel.getMemberCode())) {
            log.info("线上查找到会员,走绑卡");
            // Only a member that has a memberCode reaches here. Binding changes at most the union
            // id, the service store and the service guide; it creates no new member record.
            ResponseData<String> bindUrMemberInfoRes = bindUrMemberCard(memberInfoModel, urMemberCardRequestVo, membersSysModel);
            if (SysResponseEnum.SUCCESS.getCode() != bindUrMemberInfoRes.getCode()) {
                return ResponseUtil.getFailedData(null, bindUrMemberInfoRes.getMessage());
            }

            //新增通用绑卡渠道
            try {
                // Register type 0 is treated as the official website channel here and in
                // offlineExist and onlineAfterRegister. A null register type throws inside this
                // try and is only logged, because the bind has already been written.
                if (0 == memberInfoModel.getRegisterType().intValue()) {
                    // A channel row is added only when the member has no valid row of this type
                    // yet, so binding the same member again does not create duplicates.
                    // channelOpenCard is FALSE because no card was opened on this path.
                    MbrUniversalBindChannelPo bindChannel = queryMbrUniversalBindChannel(memberInfoModel, UniversalChannelTypeMappingEnum.OFFICIAL_WEBSITE_CHANNEL.getChannelType());
                    if (null == bindChannel) {
                        bindChannel(memberInfoModel, Boolean.FALSE, null, UniversalBindChannelEnum.BIND_CHANNEL, UniversalChannelTypeMappingEnum.OFFICIAL_WEBSITE_CHANNEL.getChannelType());
                    }
                }
            } catch (Exception e) {
                log.error("UR绑卡-通用绑卡渠道异常:{}", ExceptionUtils.getStackTrace(e));
            }

            //发送会员绑卡开启活动消息
            try {
                // An MQ failure is only logged; the bind has already been written locally and
                // offline, so the request still reports success.
                openOrBindCardCommonMQService.sendBindCard2MQMessage(memberInfoModel);
            } catch (Exception e) {
                log.error("UR发送会员绑卡开启活动消息异常:{}", ExceptionUtils.getStackTrace(e));
            }

            // Success carries no data; the caller gets no member code back on either path.
            return ResponseUtil.getSuccessData(null);
        }
        //若线上查找不到,走注册
        log.info("线上查找不到会员,走注册");
        // Mapping can fail when a staff code is given without a shop, when the store or guide
        // cannot be found, or when a date does not parse. A failure returns before any offline
        // call is made.
        ResponseData<MemberInfoModel> memberInfoModelResponseData = mapperUrMemberCardRequestVoToMemberInfo(urMemberCardRequestVo, membersSysModel);
        if (memberInfoModelResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            return ResponseUtil.getFailedData(null, memberInfoModelResponseData.getMessage());
        }
        memberInfoModel = memberInfoModelResponseData.getData();

        log.info("线下登录查询会员是否存在");
        // The result code of the offline login picks the branch. SUCCESS means the member already
        // exists offline, REGISTER_CARD means they do not exist and must be registered, and any
        // other code fails the request.
        Result<MemberLoginResponseVO> result = offlineLoginResult(urMemberCardRequestVo.getBrandId(), urMemberCardRequestVo.getMobileTel());
        if (null == result) {
            log.error("调用线下登录接口异常，线下返回null");
            return ResponseUtil.getFailedData(null, "调用线下登录接口异常，线下返回null");
        }

        //若返回成功，走线下存在的的流程
        if (result.getCode() == SysResponseEnum.SUCCESS.getCode()) {
            MemberLoginResponseVO memberLoginResponseVO = result.getData();
            //将返回的会员信息封装到会员类中，返回给中台接口
            ResponseData<MemberInfoModel> modelResponseData = offlineExist(memberInfoModel, memberLoginResponseVO);
            if (modelResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()) {
                return ResponseUtil.getFailedData(null, modelResponseData.getMessage());
            }
            // Success also means the local insert in offlineExist went through with the offline
            // card number and erp id.
            return ResponseUtil.getSuccessData(null);
        } else if (MemberConstant.REGISTER_CARD.intValue() == result.getCode()) {
            //线下不存在 继续开卡
            log.info("线下不存在继续开卡");
            log.info("线下注册会员");
            // Any non-success result from registerToOffline returns the fixed message below rather
            // than the detailed message that registerToOffline built.
            ResponseData<MemberOpenCardResponseVO> memberOpenCardResponseVoResponseData = registerToOffline(memberInfoModel, urMemberCardRequestVo);
            if (memberOpenCardResponseVoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()) {
                log.error("调用线下登录接口异常，线下返回null");
                return ResponseUtil.getFailedData(null, "调用线下登录接口异常，线下返回null");
            }
            // onlineAfterRegister copies the offline card number and erp id, assigns the
            // memberCode and inserts the record. A failed insert throws MemberException, which is
            // not caught here, after the offline registration has already succeeded.
            MemberOpenCardResponseVO memberOpenCardResponseVO = memberOpenCardResponseVoResponseData.getData();
            //线上注册逻辑
            onlineAfterRegister(memberOpenCardResponseVO, memberInfoModel);
            //新增通用绑卡渠道
            try {
                // Same channel rule as the bind path, but channelOpenCard is TRUE because a card
                // was opened on this path.
                if (0 == memberInfoModel.getRegisterType().intValue()) {
                    MbrUniversalBindChannelPo bindChannel = queryMbrUniversalBindChannel(memberInfoModel, UniversalChannelTypeMappingEnum.OFFICIAL_WEBSITE_CHANNEL.getChannelType());
                    if (null == bindChannel) {
                        bindChannel(memberInfoModel, Boolean.TRUE, null, UniversalBindChannelEnum.BIND_CHANNEL, UniversalChannelTypeMappingEnum.OFFICIAL_WEBSITE_CHANNEL.getChannelType());
                    }
                }
            } catch (Exception e) {
                log.error("UR开卡-通用绑卡渠道异常:{}", ExceptionUtils.getStackTrace(e));
            }

            //发送开卡活动的MQ消息，开启开卡活动
            try {
                // This runs after onlineAfterRegister, so the model already holds the memberCode
                // and card number that the open-card message carries.
                openOrBindCardCommonMQService.sendOpenCard2MQMessage(memberInfoModel);
            } catch (Exception e) {
                log.error("UR发送会员开卡开启活动消息异常:{}", ExceptionUtils.getStackTrace(e));
            }

            // 发送消息给消息中心 通知推送
            sendMemberRegisterMsg(memberInfoModel);

            // The register notification is sent outside any try, unlike the channel and MQ steps
            // before it.
            return ResponseUtil.getSuccessData(null);
        } else {
            // Any login code other than SUCCESS or REGISTER_CARD ends up here, including connector
            // errors.
            log.error("线下登录异常");
            return ResponseUtil.getFailedData(null, "线下登录异常");
        }
    }

    /**
     * 检查注册参数
     * @param urMemberCardRequestVo
     * @return
     */
    private ResponseData<MemberInfoModel> checkMemberRegistRequest(UrMemberCardRequestVo urMemberCardRequestVo) {
        // The method starts from an empty model rather than null, so without a union id the phone
        // lookup below still runs, because the memberCode is blank.
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        // A union id is looked up first, and the phone is checked against it before any phone
        // lookup is made.
        if (StringUtils.isNotBlank(urMemberCardRequestVo.getWxUnionId())) {
            //会员信息
            memberInfoModel = getMemberInfoByUnionId(urMemberCardRequestVo);
            //会员是否已绑定别的手机号
            if (memberInfoModel != null && !memberInfoModel.getPhone().equals(urMemberCardRequestVo.getMobileTel())) {
                // The member found by union id has a different phone. Both opening and binding are
                // refused, so one union id cannot end up on two phones.
                log.info("微信已绑定其他手机号,不能进行开卡操作，也不能进行绑卡操作:{}", JacksonUtil.bean2Json(memberInfoModel));
                return ResponseUtil.getFailedData(null, "微信已绑定其他手机号,不能进行开卡操作，也不能进行绑卡操作");
            }
        }

        // The phone lookup runs only when the union id found nothing or no union id was given. It
        // replaces the model, and the result may be null.
        if (memberInfoModel == null || StringUtils.isBlank(memberInfoModel.getMemberCode())) {
            MemberInfoModel searchMemberInfoModel = new MemberInfoModel();
            searchMemberInfoModel.setPhone(urMemberCardRequestVo.getMobileTel());
            searchMemberInfoModel.setBrandId(urMemberCardRequestVo.getBrandId());
            memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchMemberInfoModel);

            //手机号是否已绑定别的微信
            if (memberInfoModel != null && StringUtils.isNotBlank(memberInfoModel.getMemberCode())
                    && StringUtils.isNotBlank(urMemberCardRequestVo.getWxUnionId()) && StringUtils.isNotBlank(memberInfoModel.getWxUnionId())
                    && !memberInfoModel.getWxUnionId().equals(urMemberCardRequestVo.getWxUnionId())) {
                // This rejects only when both union ids are non-blank and differ. A phone member
                // whose union id is blank passes, and can later receive the request's union id.
                log.info("手机号已绑定其他微信,不能进行开卡操作，也不能进行绑卡操作:{}", JacksonUtil.bean2Json(memberInfoModel));
                return ResponseUtil.getFailedData(null, "手机号已绑定其他微信,不能进行开卡操作，也不能进行绑卡操作");
            }
        }

        //已注册会员
        if (memberInfoModel != null && StringUtils.isNotBlank(memberInfoModel.getMemberCode()) && StringUtils.isBlank(urMemberCardRequestVo.getWxUnionId())) {
            // Without a union id in the request, any existing member is rejected, so the register
            // endpoint can bind an existing member only when a union id is supplied.
            log.info("会员手机号已注册:{}", JacksonUtil.bean2Json(memberInfoModel));
            return ResponseUtil.getFailedData(null, "会员手机号已注册");
        } else if (memberInfoModel != null && StringUtils.isNotBlank(memberInfoModel.getMemberCode()) && StringUtils.isNotBlank(memberInfoModel.getWxUnionId())) {
            // With a union id given, a member that already has one is rejected. Example: found by
            // union id U in the member table means that member stores U, so it is refused. Found
            // through the channel table, or by phone with a blank union id, the member passes on
            // to binding.
            log.info("会员微信已注册:{}", JacksonUtil.bean2Json(memberInfoModel));
            return ResponseUtil.getFailedData(null, "会员微信已注册");
        }

        // memberRegister binds when this model has a memberCode and registers otherwise.
        return new ResponseData<>(memberInfoModel);
    }

    /**
     * 根据unionId会员
     *
     * @param urMemberCardRequestVo
     * @return
     */
    private MemberInfoModel getMemberInfoByUnionId(@RequestBody @Valid UrMemberCardRequestVo urMemberCardRequestVo) {
        //根据unionId查询会员信息
        MemberInfoModel searchMemberInfoModelByUnionId = new MemberInfoModel();
        // The member table is searched by union id within the brand.
        searchMemberInfoModelByUnionId.setWxUnionId(urMemberCardRequestVo.getWxUnionId());
        searchMemberInfoModelByUnionId.setBrandId(urMemberCardRequestVo.getBrandId());
        MemberInfoModel memberInfoModelByUnionId = memberInfoMapper.findMemberInfoByMemberModel(searchMemberInfoModelByUnionId);
        // A hit counts only if it carries a memberCode; otherwise the channel table is tried next.
        if (memberInfoModelByUnionId != null && StringUtils.isNotBlank(memberInfoModelByUnionId.getMemberCode())) {
            return memberInfoModelByUnionId;
        }
        log.info("WxUnionId去会员表未搜到会员信息,WxUnionId:{}", urMemberCardRequestVo.getWxUnionId());

        //根据unionId查询渠道表member_code
        WxChannelInfoModel wxChannelInfoModelSearch = new WxChannelInfoModel();
        wxChannelInfoModelSearch.setUnionId(urMemberCardRequestVo.getWxUnionId());
        wxChannelInfoModelSearch.setBrandId(urMemberCardRequestVo.getBrandId());
        // Fallback: the wx channel info table maps the union id to a memberCode for members whose
        // own row holds no union id.
        WxChannelInfoModel wxChannelInfoModel = wxChannelMapper.queryWxChannelInfoOnly(wxChannelInfoModelSearch);
        if (wxChannelInfoModel != null && StringUtils.isNotBlank(wxChannelInfoModel.getMemberCode())) {
            log.info("WxUnionId去渠道表搜到会员信息,WxUnionId:{},MemberCode:{}", urMemberCardRequestVo.getWxUnionId(), wxChannelInfoModel.getMemberCode());
            //根据member_code查询会员信息
            MemberInfoModel searchMemberInfoModel = new MemberInfoModel();
            // The brand id comes from the channel row rather than from the request, and the
            // memberCode taken from that row identifies the member.
            searchMemberInfoModel.setBrandId(wxChannelInfoModel.getBrandId());
            searchMemberInfoModel.setMemberCode(wxChannelInfoModel.getMemberCode());
            MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchMemberInfoModel);
            // This can still be null when no member row matches the channel's memberCode; callers
            // treat null the same as "not found".
            return memberInfoModel;
        } else {
            log.info("WxUnionId去渠道表未搜到会员信息,WxUnionId:{}", urMemberCardRequestVo.getWxUnionId());
            // Null sends checkMemberRegistRequest on to the phone lookup.
            return null;
        }
    }

    /**
     * 将请求参数mao到membermodel
     *
     * @param urMemberCardRequestVo
     * @return
     */
    protected ResponseData<MemberInfoModel> mapperUrMemberCardRequestVoToMemberInfo(UrMemberCardRequestVo urMemberCardRequestVo, MembersSysModel membersSysModel) {
        // A staff code needs a shop id. Without it the guide would be looked up with no store
        // given, and the default-guide rule further down depends on the store.
        if (StringUtils.isNotBlank(urMemberCardRequestVo.getOpenCardStaffCode())) {
            if (StringUtils.isBlank(urMemberCardRequestVo.getShopId())) {
                log.error("传导购参数时，必须要传店铺参数");
                return ResponseUtil.getFailedData(null, "传导购参数时，必须要传店铺参数");
            }
        }

        // A new, unsaved model. The memberCode, card number and erp id are added later by
        // offlineExist or onlineAfterRegister.
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        Long brandId = urMemberCardRequestVo.getBrandId();
        Long sysCompanyId = urMemberCardRequestVo.getSysCompanyId();
        memberInfoModel.setOfflineCompanyCode(urMemberCardRequestVo.getOfflineCompanyCode());
        memberInfoModel.setOfflineBrandCode(urMemberCardRequestVo.getOfflineBrandCode());
        memberInfoModel.setSysCompanyId(sysCompanyId);
        memberInfoModel.setBrandId(brandId);
        memberInfoModel.setPhone(urMemberCardRequestVo.getMobileTel());
        memberInfoModel.setName(urMemberCardRequestVo.getCustomerName());
        memberInfoModel.setRegisterType(urMemberCardRequestVo.getRegisterType());
        //0：女  1：男
        if (urMemberCardRequestVo.getSex() == null) {
            // Request sex codes map to internal gender codes: 0 → "2", 1 → "1", null or anything
            // else → "3". writeToOffline converts them back to the offline codes.
            memberInfoModel.setGender("3");
        } else {
            switch (urMemberCardRequestVo.getSex()) {
                case 0:
                    memberInfoModel.setGender("2");
                    break;
                case 1:
                    memberInfoModel.setGender("1");
                    break;
                default:
                    memberInfoModel.setGender("3");
                    break;
            }
        }

        // Birthday and effective time share the yyyy-MM-dd pattern; a string in any other form
        // fails the request with a message.
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        if (StringUtils.isNotBlank(urMemberCardRequestVo.getBirthday())) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMdd");
            try {
                memberInfoModel.setBirthday(sd.parse(urMemberCardRequestVo.getBirthday()));
                // The month-day key is taken from the parsed date. Example: "1990-05-07" gives
                // birthdayMd "0507".
                memberInfoModel.setBirthdayMd(simpleDateFormat.format(memberInfoModel.getBirthday()));
            } catch (Exception e) {
                log.error("生日日期格式转换异常", e);
                return ResponseUtil.getFailedData(null, "生日日期格式转换异常");
            }
        }

        memberInfoModel.setWxOpenId(urMemberCardRequestVo.getWxOpenId());
        memberInfoModel.setWxUnionId(urMemberCardRequestVo.getWxUnionId());

        //查询店铺
        if (StringUtils.isNotBlank(urMemberCardRequestVo.getShopId())) {
            // The shop id is looked up as a store code inside the brand. The store found fills
            // both the open-card and the service store fields, with the id and the offline code.
            ResponseData<SysStorePo> sysStorePoResponseData = storeServiceRpc.getStoreInfoByCodeAndBrandId(urMemberCardRequestVo.getShopId(), urMemberCardRequestVo.getBrandId());
            if (null == sysStorePoResponseData || SysResponseEnum.SUCCESS.getCode() != sysStorePoResponseData.getCode()) {
                log.error("中台接口查店铺出问题,{}", urMemberCardRequestVo.getShopId());
                return ResponseUtil.getFailedData(null, "中台接口查询店铺不存在");
            }
            SysStorePo sysStorePo = sysStorePoResponseData.getData();
            if (null == sysStorePo) {
                log.error("店铺不存在:{}", urMemberCardRequestVo.getShopId());
                return ResponseUtil.getFailedData(null, "店铺不存在");
            }
            memberInfoModel.setOpenCardStoreId(sysStorePo.getSysStoreId());
            memberInfoModel.setOpenCardStoreCode(sysStorePo.getSysStoreOfflineCode());
            memberInfoModel.setServiceStoreId(sysStorePo.getSysStoreId());
            memberInfoModel.setServiceStoreCode(sysStorePo.getSysStoreOfflineCode());
        } else {//品牌默认
            // No shop given: the brand's default open-card store becomes both the open-card store
            // and the service store.
            log.info("使用默认开卡门店:{}", membersSysModel.getOpenCardStoreId());
            Long openCardStoreId = membersSysModel.getOpenCardStoreId();
            ResponseData<SysStorePo> sysStorePoResponseData = storeServiceRpc.getStoreById(openCardStoreId);
            if (null == sysStorePoResponseData || SysResponseEnum.SUCCESS.getCode() != sysStorePoResponseData.getCode()) {
                log.error("默认门店查询失败");
                return ResponseUtil.getFailedData(null, "默认门店查询失败");
            }
            SysStorePo sysStorePo = sysStorePoResponseData.getData();
            if (null == sysStorePo) {
                log.error("默认店铺不存在");
                return ResponseUtil.getFailedData(null, "默认店铺不存在");
            }
            memberInfoModel.setOpenCardStoreId(sysStorePo.getSysStoreId());
            memberInfoModel.setOpenCardStoreCode(sysStorePo.getSysStoreOfflineCode());
            memberInfoModel.setServiceStoreId(sysStorePo.getSysStoreId());
            memberInfoModel.setServiceStoreCode(sysStorePo.getSysStoreOfflineCode());
        }

        //查询导购
        if (StringUtils.isNotBlank(urMemberCardRequestVo.getOpenCardStaffCode())) {
            // The guide is looked up by code within the company, not the brand, and fills both the
            // open-card and service guide fields.
            ResponseData<SysStaffPo> sysStaffPoResponseData = staffServiceRpc.getStaffInfoByCode(urMemberCardRequestVo.getOpenCardStaffCode(), sysCompanyId);
            if (null == sysStaffPoResponseData || SysResponseEnum.SUCCESS.getCode() != sysStaffPoResponseData.getCode()) {
                log.error("导购查询失败:{}", urMemberCardRequestVo.getOpenCardStaffCode());
                return ResponseUtil.getFailedData(null, "导购查询失败");
            }
            SysStaffPo sysStaffPo = sysStaffPoResponseData.getData();
            if (null == sysStaffPo) {
                log.error("导购查询不存在:{}", urMemberCardRequestVo.getOpenCardStaffCode());
                return ResponseUtil.getFailedData(null, "导购查询不存在");
            }
            memberInfoModel.setOpenCardGuideId(sysStaffPo.getSysStaffId());
            memberInfoModel.setOpenCardGuideCode(sysStaffPo.getStaffCode());
            memberInfoModel.setServiceGuideId(sysStaffPo.getSysStaffId());
            memberInfoModel.setServiceGuideCode(sysStaffPo.getStaffCode());
        } else if (membersSysModel.getOpenCardGuideId() != null && membersSysModel.getOpenCardStoreId().equals(memberInfoModel.getOpenCardStoreId())) {//品牌默认
            // The default guide applies only when the member's open-card store is the brand
            // default store. A request naming another shop therefore gets no guide at all.
            log.info("使用默认开卡导购:{}", membersSysModel.getOpenCardStoreId());
            ResponseData<SysStaffPo> sysStaffPoResponseData = staffServiceRpc.getStaffById(membersSysModel.getOpenCardGuideId());
            if (null == sysStaffPoResponseData || SysResponseEnum.SUCCESS.getCode() != sysStaffPoResponseData.getCode()) {
                log.error("默认开卡导购查询失败:{}", urMemberCardRequestVo.getOpenCardStaffCode());
                return ResponseUtil.getFailedData(null, "默认开卡导购查询失败");
            }
            SysStaffPo sysStaffPo = sysStaffPoResponseData.getData();
            if (null == sysStaffPo) {
                log.error("默认开卡导购查询不存在:{}", urMemberCardRequestVo.getOpenCardStaffCode());
                return ResponseUtil.getFailedData(null, "默认开卡导购查询不存在");
            }
            memberInfoModel.setOpenCardGuideId(sysStaffPo.getSysStaffId());
            memberInfoModel.setOpenCardGuideCode(sysStaffPo.getStaffCode());
            memberInfoModel.setServiceGuideId(sysStaffPo.getSysStaffId());
            memberInfoModel.setServiceGuideCode(sysStaffPo.getStaffCode());
        }

        //查询等级id
        if (StringUtils.isNotBlank(urMemberCardRequestVo.getCardTypeId())) {
            // The card type id is treated as an offline level code. An unknown code leaves levelId
            // null but still stores the code as given.
            Long levelId = memberLevelMapper.queryLevelIdByOfflineCode(urMemberCardRequestVo.getCardTypeId(), brandId);
            memberInfoModel.setLevelId(levelId);
            memberInfoModel.setOfflineLevelCode(urMemberCardRequestVo.getCardTypeId());
        } else {
            // No card type: the brand's new-member level is used, and its offline code is copied
            // from the level record when the level id is set.
            memberInfoModel.setLevelId(membersSysModel.getNewLevelId());
            if (membersSysModel.getNewLevelId() != null) {
                MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(membersSysModel.getNewLevelId());
                memberInfoModel.setOfflineLevelCode(mbrLevelModel.getOfflineLevelCode());
            }
        }

        //开卡状态
        if (StringUtils.isNotBlank(urMemberCardRequestVo.getOpenStatus())) {
            // The open status string is parsed as an integer into the valid flag. A non-numeric
            // value throws NumberFormatException, which is not caught here.
            memberInfoModel.setValid(Integer.parseInt(urMemberCardRequestVo.getOpenStatus()));
        }
        //有效期
        if (StringUtils.isNotBlank(urMemberCardRequestVo.getEffectiveTime())) {
            try {
                // The effective time uses the same yyyy-MM-dd parser as the birthday.
                memberInfoModel.setEffectiveTime(sd.parse(urMemberCardRequestVo.getEffectiveTime()));
            } catch (Exception e) {
                log.error("有效日期格式转换异常", e);
                return ResponseUtil.getFailedData(null, "有效日期格式转换异常");
            }
        }
        //积分
        memberInfoModel.setCountIntegral(urMemberCardRequestVo.getPoints());

        // The member system id comes from the brand configuration, and the generalize channel is
        // set to its "no" value.
        memberInfoModel.setMemberSysId(membersSysModel.getMemberSysDefId());
        memberInfoModel.setGeneralizeChannel(GeneralizeChannelEnum.NO.getMsg());//推广渠道默认非

        log.info("mapperUrMemberCardRequestVoToMemberInfo :{}", JacksonUtil.bean2Json(memberInfoModel));
        // The mapped model is logged in full before it is returned for the offline step.
        return ResponseUtil.getSuccessData(memberInfoModel);
    }

    /**
     * 线下登录
     *
     * @param brandId
     * @param phone
     * @return
     */
    protected Result<MemberLoginResponseVO> offlineLoginResult(Long brandId, String phone) {
        // Login is by brand id and phone only; the result code, not the data, tells whether the
        // member exists offline.
        MemberLoginRequestVO memberLoginRequestVO = new MemberLoginRequestVO();
        memberLoginRequestVO.setBrandId(brandId);
        memberLoginRequestVO.setPhone(phone);

        // The result may be null; memberRegister checks for that before reading the code.
        Result<MemberLoginResponseVO> result = connectorInterfaceTransform.getOfflineLoginResult(memberLoginRequestVO);
        log.info("调用线下登录接口参数3:{}，返回结果:{}", JacksonUtil.bean2Json(memberLoginRequestVO), JacksonUtil.bean2Json(result));
        return result;
    }

    /**
     * 线下存在查询返回的数据
     *
     * @param memberInfoModel
     * @param memberLoginResponseVO
     * @return
     */
    private ResponseData<MemberInfoModel> offlineExist(MemberInfoModel memberInfoModel, MemberLoginResponseVO memberLoginResponseVO) {
        // A memberCode is generated here because the member exists offline but not yet locally.
        memberInfoModel.setMemberCode(UUIDUtil.getUuid16());
        memberInfoModel.setGeneralizeChannel(GeneralizeChannelEnum.NO.getMsg());
        // The local card number and the offline card number both take the offline card number, so
        // later lookups by card code find this member.
        memberInfoModel.setCardNo(memberLoginResponseVO.getOfflineCardNo());
        memberInfoModel.setOfflineCardNo(memberLoginResponseVO.getOfflineCardNo());
        memberInfoModel.setProvince(memberLoginResponseVO.getProvince());
        memberInfoModel.setCity(memberLoginResponseVO.getCity());
        memberInfoModel.setCounty(memberLoginResponseVO.getCounty());
        memberInfoModel.setAddress(memberLoginResponseVO.getAddress());
        memberInfoModel.setErpId(memberLoginResponseVO.getErpId());

        // Register type must be non-null here, since it is unboxed. The value 0 selects the
        // official website channel id, and any other value selects the offline channel.
        if (0 == memberInfoModel.getRegisterType().intValue()) {
            //官网渠道
            memberInfoModel.setOpenCardChannelId(UniversalChannelTypeMappingEnum.OFFICIAL_WEBSITE_CHANNEL.getMbrChannelId());
        } else {
            //线下渠道
            memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());
        }

        // The channel list always holds just the offline channel code, so the joined string has no
        // separator.
        List<String> list = new ArrayList<>();
        Collections.addAll(list, new String[]{OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString()});
        String allChannelIds = CollectionUtil.convertListToString(list, ",");
        memberInfoModel.setAllChannelIds(allChannelIds);
        //首次登陆到当前品牌
        memberInfoModel.setFirstLandingCheck(FirstLandEnum.FIRST_LAND.getCode());
        //设置会员其他属性
        Date date = new Date();
        memberInfoModel.setCreateDate(date);
        memberInfoModel.setModifiedDate(date);
        //未绑卡
        memberInfoModel.setCardStatus(CardStatusEnum.NOT_BIND_CARD.getCode());

        //开卡时间
        memberInfoModel.setOpenCardTime(date);

        //来自线下
        if (memberInfoModel.getServiceGuideId() != null) {
            // The source is marked as offline only when the member has a service guide, which
            // comes from the request staff code or from the brand default guide.
            memberInfoModel.setMembersFrom(MemberFromEnum.MEMBER_FROM_OFFLINE.getMsg());
            memberInfoModel.setDateFrom(date);
        }

        log.info("插入到会员表中的信息：memberInfoModel:{}", memberInfoModel);
        // The BIND_CARD scene marks a member that already existed offline; onlineAfterRegister
        // uses DEFAULT for members created offline by this service.
        memberInfoModel.setOpenCardScene(OpenCardSceneEnum.BIND_CARD.getCode());
        // A failed insert returns a failure response here, whereas onlineAfterRegister throws on
        // the same failure.
        int result = memberInfoMapper.insertMemberInfo(memberInfoModel);
        if (result < 1) {
            log.error("插入线上会员数据失败");
            return ResponseUtil.getFailedData(null, "写入插入线上会员数据失败");
        }
        return ResponseUtil.getSuccessData(memberInfoModel);
    }

    /**
     * 发送会员注册消息
     *
     * @param memberInfoModel
     */
    private void sendMemberRegisterMsg(MemberInfoModel memberInfoModel) {
        // This runs only after a new member has been inserted, so the model holds the memberCode,
        // card number and store set during registration.
        log.info("enter sendMemberRegisterMsg param:{}", JacksonUtil.bean2Json(memberInfoModel));
        MemberMessageVO memberMessageVo = new MemberMessageVO();
        memberMessageVo.setMemberCode(memberInfoModel.getMemberCode());
        memberMessageVo.setOpenId(null);
        // The original, current and plain level name fields all receive the same value, because
        // this is a first registration with no earlier level.
        memberMessageVo.setLevelName(memberInfoModel.getLevelName());
        memberMessageVo.setOriginLevelName(memberInfoModel.getLevelName());
        memberMessageVo.setChannelName(OpenCardChannelEnum.OTHER_CHANNEL.getMsg());
        memberMessageVo.setDate(new Date());
        // The brand name is a fixed literal, not a value read from the brand record, and the
        // public account number is left empty.
        memberMessageVo.setBrandName("UR");
        memberMessageVo.setMemberName(memberInfoModel.getName());
        memberMessageVo.setNowLevelMember(memberInfoModel.getLevelName());
        memberMessageVo.setPubNum("");
        memberMessageVo.setMemberPhone(memberInfoModel.getPhone());
        memberMessageVo.setSysBrandId(memberInfoModel.getBrandId());
        memberMessageVo.setSendWxmember("1");
        if (memberInfoModel.getServiceStoreId() != null) {
            // The store name is added only when the service store lookup returns data; otherwise
            // the message goes out without one.
            ResponseData<SysStoreVo> storeVoResponseData = storeServiceRpc.getSysStoreById(memberInfoModel.getServiceStoreId());
            SysStoreVo storeVo = storeVoResponseData.getData();
            if (null != storeVo) {
                memberMessageVo.setStoresName(storeVo.getStoreName());
            }
        }
        // The invite time is the moment of sending, formatted as yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        memberMessageVo.setInviteRegisterTime(sd.format(new Date()));
        // Points are sent as a string, or as null when none were given.
        memberMessageVo.setIntegral(memberInfoModel.getCountIntegral() != null ? memberInfoModel.getCountIntegral().toString() : null);
        memberMessageVo.setSysCompanyId(memberInfoModel.getSysCompanyId());
        memberMessageVo.setCardNumber(memberInfoModel.getCardNo());
        log.info("sendRegisterMessage param:{}", JacksonUtil.bean2Json(memberMessageVo));
        // The returned string is only logged; a failed send does not change the registration
        // result.
        String returnStr = messageInterfaceTransform.sendRegisterMessage(memberMessageVo);
        log.info("sendRegisterMessage result:{}", JacksonUtil.bean2Json(returnStr));
    }

    /**
     * 会员在线下注册
     *
     * @param memberInfoModel
     * @param urMemberCardRequestVo
     */
    private ResponseData<MemberOpenCardResponseVO> registerToOffline(MemberInfoModel memberInfoModel, UrMemberCardRequestVo urMemberCardRequestVo) {
        MemberOpenCardRequestVO memberOpenCardRequestVO = new MemberOpenCardRequestVO();
        // The register type is passed as a string, or as null when absent.
        memberOpenCardRequestVO.setRegisterType(urMemberCardRequestVo.getRegisterType() != null ? urMemberCardRequestVo.getRegisterType().toString() : null);
        memberOpenCardRequestVO.setAddress(memberInfoModel.getAddress());
        memberOpenCardRequestVO.setCity(memberInfoModel.getCity());
        memberOpenCardRequestVO.setCounty(memberInfoModel.getCounty());
        // Gender takes the raw request sex (0/1) rather than the internal code, so the offline
        // side receives its own coding.
        memberOpenCardRequestVO.setGender(urMemberCardRequestVo.getSex());
        // Dates go offline in compact form. Example: a birthday of 1990-05-07 is sent as
        // "19900507".
        SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");
        if (memberInfoModel.getBirthday() != null) {
            memberOpenCardRequestVO.setBirthday(sd.format(memberInfoModel.getBirthday()));
        }
        if (memberInfoModel.getEffectiveTime() != null) {
            memberOpenCardRequestVO.setEffectiveTime(sd.format(memberInfoModel.getEffectiveTime()));
        }
        // The offline level code set during mapping, from the request card type or the default
        // level, sets the offline card level.
        memberOpenCardRequestVO.setLevelCode(memberInfoModel.getOfflineLevelCode());
        memberOpenCardRequestVO.setName(memberInfoModel.getName());
        memberOpenCardRequestVO.setOpenId(memberInfoModel.getWxOpenId());
        memberOpenCardRequestVO.setPhone(memberInfoModel.getPhone());
        memberOpenCardRequestVO.setProvince(memberInfoModel.getProvince());
        memberOpenCardRequestVO.setUnionId(memberInfoModel.getWxUnionId());
        memberOpenCardRequestVO.setBrandId(memberInfoModel.getBrandId());
        memberOpenCardRequestVO.setOfflineBrandCode(memberInfoModel.getOfflineBrandCode());
        memberOpenCardRequestVO.setOpenGuideCode(memberInfoModel.getOpenCardGuideCode());
        memberOpenCardRequestVO.setOpenStoreCode(memberInfoModel.getOpenCardStoreCode());
        memberOpenCardRequestVO.setServiceStoreCode(memberInfoModel.getServiceStoreCode());
        // The open-card store, service store and guide codes are offline codes taken from the
        // store and staff records found during mapping.
        Result<MemberOpenCardResponseVO> result = connectorInterfaceTransform.getOfflineRegisterResult(memberOpenCardRequestVO);
        log.info("调用线下注册接口参数7:{}，返回结果:{}", JacksonUtil.bean2Json(memberOpenCardRequestVO), JacksonUtil.bean2Json(result));
        // A null result means the connector call gave back nothing at all.
        if (null == result) {
            log.error("调用线下注册接口失败，返回值为空");
            return ResponseUtil.getFailedData(null, "调用线下注册接口失败，返回值为空");
        }
        // On a failure code, the message carries the full request and response JSON for diagnosis.
        if (result.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            log.error("调用连接器注册接口失败,请求参数：" + JacksonUtil.bean2Json(memberOpenCardRequestVO) + "，连接器返回:" + JacksonUtil.bean2Json(result));
            return ResponseUtil.getFailedData(null, "调用连接器注册接口失败,请求参数：" + JacksonUtil.bean2Json(memberOpenCardRequestVO) + "，连接器返回:" + JacksonUtil.bean2Json(result));
        }

        // The response data carries the erp id, offline card number and address fields that
        // onlineAfterRegister copies.
        return ResponseUtil.getSuccessData(result.getData());
    }

    /**
     * 开卡线上注册逻辑
     *
     * @param memberOpenCardResponseVO
     * @param memberInfoModel
     */
    private void onlineAfterRegister(MemberOpenCardResponseVO memberOpenCardResponseVO, MemberInfoModel memberInfoModel) {
        // Offline values overwrite what the request supplied, including the address fields.
        memberInfoModel.setErpId(memberOpenCardResponseVO.getErpId());
        memberInfoModel.setCardNo(memberOpenCardResponseVO.getOfflineCardNo());
        memberInfoModel.setOfflineCardNo(memberOpenCardResponseVO.getOfflineCardNo());
        memberInfoModel.setAddress(memberOpenCardResponseVO.getAddress());
        memberInfoModel.setCity(memberOpenCardResponseVO.getCity());
        memberInfoModel.setProvince(memberOpenCardResponseVO.getProvince());
        memberInfoModel.setCounty(memberOpenCardResponseVO.getCounty());
        // The memberCode is created only after offline registration succeeded, so a failed offline
        // call leaves no local member.
        memberInfoModel.setMemberCode(UUIDUtil.getUuid16());
        // The DEFAULT scene separates members created here from offline-first members, which
        // offlineExist marks BIND_CARD.
        memberInfoModel.setOpenCardScene(OpenCardSceneEnum.DEFAULT.getCode());

        //设置会员其他属性
        Date date = new Date();
        memberInfoModel.setOpenCardTime(date);
        memberInfoModel.setCreateDate(date);
        memberInfoModel.setModifiedDate(date);

        // This is the same register type rule as in offlineExist; a null register type throws.
        if (0 == memberInfoModel.getRegisterType().intValue()) {
            //官网渠道
            memberInfoModel.setOpenCardChannelId(UniversalChannelTypeMappingEnum.OFFICIAL_WEBSITE_CHANNEL.getMbrChannelId());
        } else {
            //线下渠道
            memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());
        }

        // As in offlineExist, the channel list is just the offline channel code.
        List<String> list = new ArrayList<>();
        Collections.addAll(list, new String[]{OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString()});
        String allChannelIds = CollectionUtil.convertListToString(list, ",");
        memberInfoModel.setAllChannelIds(allChannelIds);
        //未绑卡
        memberInfoModel.setCardStatus(CardStatusEnum.NOT_BIND_CARD.getCode());
        //首次登陆到当前品牌
        memberInfoModel.setFirstLandingCheck(FirstLandEnum.FIRST_LAND.getCode());

        log.info("插入到会员表中的信息：memberInfoModel:{}", memberInfoModel);
        // A failed insert throws MemberException, which leaves the offline member without a local
        // record.
        int result = memberInfoMapper.insertMemberInfo(memberInfoModel);
        if (result < 1) {
            throw new MemberException("插入线上会员数据失败");
        }
    }

    /**
     * ur会员查询
     *
     * @param urMemberQueryRequestVo
     * @return
     * @throws Exception
     */
    @Override
    public ResponseData<UrMemberQueryResponseVo> memberQuery(@RequestBody @Valid UrMemberQueryRequestVo urMemberQueryRequestVo) throws Exception {
        // At least one of card code, phone, open id or union id is needed to find a member.
        log.info("enter memberQuery param:{}", JacksonUtil.bean2Json(urMemberQueryRequestVo));
        if (StringUtils.isBlank(urMemberQueryRequestVo.getCardCode()) && StringUtils.isBlank(urMemberQueryRequestVo.getMobileTel())
                && StringUtils.isBlank(urMemberQueryRequestVo.getWxOpenID()) && StringUtils.isBlank(urMemberQueryRequestVo.getUnionid())) {
            // With no identifier at all the call returns success with null data and a "member not
            // found" message, not a failure.
            return ResponseUtil.getSuccessData(null, "会员不存在");
        }
        // Blank card code and phone are passed on as null. Open id and union id are passed on
        // unchanged.
        if (StringUtils.isBlank(urMemberQueryRequestVo.getCardCode())) {
            urMemberQueryRequestVo.setCardCode(null);
        }
        if (StringUtils.isBlank(urMemberQueryRequestVo.getMobileTel())) {
            urMemberQueryRequestVo.setMobileTel(null);
        }

        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setSysCompanyId(urMemberQueryRequestVo.getSysCompanyId());
        searchModel.setBrandId(urMemberQueryRequestVo.getBrandId());
        searchModel.setPhone(urMemberQueryRequestVo.getMobileTel());
        searchModel.setCardNo(urMemberQueryRequestVo.getCardCode());
        searchModel.setWxOpenId(urMemberQueryRequestVo.getWxOpenID());
        searchModel.setWxUnionId(urMemberQueryRequestVo.getUnionid());

        // One member is looked up by company, brand and whichever identifiers are set.
        MemberInfoModel memberInfoModel = memberInfoMapper.queryUrMemberInfo(searchModel);
        if (memberInfoModel == null) {
            log.info("会员记录不存在");
            // A missing member is again a success response with null data.
            return ResponseUtil.getSuccessData(null, "会员不存在");
        }

        UrMemberQueryResponseVo responseVo = new UrMemberQueryResponseVo();
        responseVo.setId(memberInfoModel.getMbrMemberId());
        responseVo.setVipId(memberInfoModel.getErpId());
        responseVo.setNameVip(memberInfoModel.getName());
        responseVo.setRegisterType(memberInfoModel.getRegisterType());

        // Internal gender codes map to the external sex codes: "1" → "1", "2" → "0", anything else
        // → "2".
        switch (memberInfoModel.getGender()) {
            case "1":
                responseVo.setSexVip("1");
                break;
            case "2":
                responseVo.setSexVip("0");
                break;
            default:
                responseVo.setSexVip("2");
        }

        responseVo.setMobileVip(memberInfoModel.getPhone());

        //查询服务导购
        if (memberInfoModel.getServiceGuideId() != null) {
            // The guide code comes from the staff cache by company and staff id. A cache miss
            // fails the whole query.
            StaffCacheDto staffCacheDto = redisCacheService.getOnlineStaff(memberInfoModel.getSysCompanyId(), memberInfoModel.getServiceGuideId());
            if (staffCacheDto == null) {
                log.error("查询服务导购失败");
                return ResponseUtil.getFailedData(null, "查询服务导购失败");
            }
            responseVo.setEmpId(staffCacheDto.getStaffCode());
        }

        //服务门店
        if (memberInfoModel.getServiceStoreId() != null) {
            // The store code comes from the store cache by brand and store id, with the same
            // fail-on-miss rule.
            StoreCacheDto storeCacheDto = redisCacheService.getOnlineStore(memberInfoModel.getBrandId(), memberInfoModel.getServiceStoreId());
            if (storeCacheDto == null) {
                log.error("查询服务门店失败");
                return ResponseUtil.getFailedData(null, "查询服务门店失败");
            }
            responseVo.setStoreId(storeCacheDto.getStoreCode());
        }

        //会员卡制度等级
        if (memberInfoModel.getLevelId() != null) {
            MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(memberInfoModel.getLevelId());
            if (mbrLevelModel == null) {
                log.error("查询等级失败");
                return ResponseUtil.getFailedData(null, "查询等级失败");
            }
            // The card type, vip type id and vip type code all take the level's offline code.
            responseVo.setCardTypeId(mbrLevelModel.getOfflineLevelCode());
            responseVo.setVipTypeId(mbrLevelModel.getOfflineLevelCode());
            responseVo.setVipTypeCode(mbrLevelModel.getOfflineLevelCode());
            responseVo.setGradeName(mbrLevelModel.getLevelName());

            if (mbrLevelModel.getRatioMoney() != null && mbrLevelModel.getRatioIntegral() != null) {
                // Points per unit of money, to one decimal place with HALF_DOWN. Example: integral
                // 1 and money 3 give "0.3"; integral 1 and money 4 give 0.25, which rounds to
                // "0.2".
                String gradeRate = new BigDecimal(mbrLevelModel.getRatioIntegral().intValue()).divide(new BigDecimal(mbrLevelModel.getRatioMoney().intValue()), 1, BigDecimal.ROUND_HALF_DOWN).toString();
                responseVo.setGradeRate(gradeRate);
            }
        }

        // The member's public-account channel is tried first by memberCode; only when none exists
        // is a channel looked up by union id.
        MbrWxChannelModel wxChannelModel = mbrWxChannelMapper.queryWxPublic(memberInfoModel.getMemberCode(), memberInfoModel.getBrandId());
        if (wxChannelModel == null) {
            wxChannelModel = mbrWxChannelMapper.queryWxByUnion(memberInfoModel.getWxUnionId(), memberInfoModel.getBrandId());
        }

        if (wxChannelModel != null) {
            // The channel's open id, union id, avatar and follow times fill the response; the
            // union id is overwritten further down from the member row.
            responseVo.setOpenId(wxChannelModel.getOpenId());
            responseVo.setUnionId(wxChannelModel.getUnionId());
            responseVo.setHeadPortraits(wxChannelModel.getHeadPortraits());
            responseVo.setFocus(wxChannelModel.getFocus());
            responseVo.setFocusTime(wxChannelModel.getFocusTime());
            responseVo.setUnfocusTime(wxChannelModel.getUnfocusTime());
        }

        responseVo.setCardNoVip(memberInfoModel.getCardNo());
        responseVo.setOpenStatus(memberInfoModel.getCardStatus() != null ? memberInfoModel.getCardStatus().toString() : null);
        // The points may be this member's own points or a sum across brands; see
        // queryUrCountIntegral.
        responseVo.setPoints(queryUrCountIntegral(urMemberQueryRequestVo, memberInfoModel));
        responseVo.setTVb(memberInfoModel.getBirthday());
        responseVo.setTD1(memberInfoModel.getEffectiveTime());
        responseVo.setFrActive(memberInfoModel.getValid() != null ? memberInfoModel.getValid().toString() : null);
        // The biz create, biz modify, modify and in times all take modifiedDate; only tCr uses
        // createDate.
        responseVo.setTBizcr(memberInfoModel.getModifiedDate());
        responseVo.setTBizmd(memberInfoModel.getModifiedDate());
        responseVo.setTCr(memberInfoModel.getCreateDate());
        responseVo.setTMd(memberInfoModel.getModifiedDate());
        responseVo.setTIn(memberInfoModel.getModifiedDate());
        responseVo.setProvince(memberInfoModel.getProvince());
        responseVo.setCity(memberInfoModel.getCity());
        responseVo.setDistrict(memberInfoModel.getCounty());
        responseVo.setEmail(memberInfoModel.getEmail());
        // The member row's union id replaces the one taken from the channel, even when it is null.
        responseVo.setUnionId(memberInfoModel.getWxUnionId());
        // The member's own avatar wins over the channel avatar set above. Example: the path
        // "a/b.jpg" becomes the configured domain followed by "/a/b.jpg", while anything starting
        // with "http" is kept as it is.
        String headPortraits = StringUtils.isNotBlank(memberInfoModel.getHeadPortraits()) ? memberInfoModel.getHeadPortraits() : responseVo.getHeadPortraits();
        if (StringUtils.isNotBlank(headPortraits)) {
            if (headPortraits.startsWith("http")) {
                responseVo.setHeadPortraits(headPortraits);
            } else {
                responseVo.setHeadPortraits(qiNiuConfig.getDomain() + "/" + headPortraits);
            }
        }

        return ResponseUtil.getSuccessData(responseVo);
    }

    /**
     * 查询积分
     *
     * @param urMemberQueryRequestVo
     * @param memberInfoModel
     * @return
     */
    private Integer queryUrCountIntegral(UrMemberQueryRequestVo urMemberQueryRequestVo, MemberInfoModel memberInfoModel) {
        // When no query brands are given, or the only one is the request's own brand, the member's
        // own points are returned without a remote call.
        if (CollectionUtils.isEmpty(urMemberQueryRequestVo.getQueryBrandIds())
                || (urMemberQueryRequestVo.getQueryBrandIds().size() == 1 && urMemberQueryRequestVo.getQueryBrandIds().contains(urMemberQueryRequestVo.getBrandId()))) {
            return memberInfoModel.getCountIntegral();
        }

        //汇总所查询品牌下同卡号会员的积分
        UrMemberCardInfoReqVo urMemberCardInfoReqVo = new UrMemberCardInfoReqVo();
        // Members in the listed brands that share this card number are fetched and their points
        // added together.
        urMemberCardInfoReqVo.setBrandId(memberInfoModel.getBrandId());
        urMemberCardInfoReqVo.setSysCompanyId(memberInfoModel.getSysCompanyId());
        urMemberCardInfoReqVo.setCardNo(memberInfoModel.getCardNo());
        urMemberCardInfoReqVo.setQueryBrandIds(urMemberQueryRequestVo.getQueryBrandIds());

        ResponseData<List<UrMemberCardInfoVo>> urMemberCardInfoVoListRes = urMemberCustomizedService.queryListBrandMembersByCardNo(urMemberCardInfoReqVo);
        log.info("queryUrCountIntegral method result urMemberCardInfoVoListRes:{}", JacksonUtil.bean2Json(urMemberCardInfoVoListRes));
        List<UrMemberCardInfoVo> urMemberCardInfoVoList = urMemberCardInfoVoListRes.getData();
        // An empty list gives 0, even when the member itself has points locally.
        if (CollectionUtils.isEmpty(urMemberCardInfoVoList)) {
            return 0;
        }
        // Null points are skipped. Example: 100, null and 50 add up to 150.
        Integer sumCountIntegral = urMemberCardInfoVoList.stream().filter(vo -> vo.getCountIntegral() != null).mapToInt(UrMemberCardInfoVo::getCountIntegral).sum();
        return sumCountIntegral;
    }

    /**
     * ur会员信息修改
     *
     * @param urMemberUpdateInfoRequestVo
     * @return
     */
    @Override
    public ResponseData<UrMemberUpdateInfoResponseVo> memberUpdateInfo(@RequestBody @Valid UrMemberUpdateInfoRequestVo urMemberUpdateInfoRequestVo) {
        log.info("enter memberUpdateInfo param:{}", JacksonUtil.bean2Json(urMemberUpdateInfoRequestVo));

        // Blank card code and phone are passed on as null; the open id is passed on unchanged. The
        // union id plays no part in this lookup.
        if (StringUtils.isBlank(urMemberUpdateInfoRequestVo.getCardCode())) {
            urMemberUpdateInfoRequestVo.setCardCode(null);
        }
        if (StringUtils.isBlank(urMemberUpdateInfoRequestVo.getMobileTel())) {
            urMemberUpdateInfoRequestVo.setMobileTel(null);
        }

        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setSysCompanyId(urMemberUpdateInfoRequestVo.getSysCompanyId());
        searchModel.setBrandId(urMemberUpdateInfoRequestVo.getBrandId());
        searchModel.setCardNo(urMemberUpdateInfoRequestVo.getCardCode());
        searchModel.setPhone(urMemberUpdateInfoRequestVo.getMobileTel());
        searchModel.setWxOpenId(urMemberUpdateInfoRequestVo.getWxOpenId());

        // The same lookup as memberQuery, but a missing member is a failure here.
        MemberInfoModel memberInfoModel = memberInfoMapper.queryUrMemberInfo(searchModel);
        if (memberInfoModel == null) {
            log.info("查不到当前会员");
            return ResponseUtil.getFailedData(null, "查不到当前会员");
        }
        // A fresh record holds only the fields to change plus identifiers; the erp id and card
        // number come from the stored member.
        MemberInfoModel record = new MemberInfoModel();
        record.setSysCompanyId(urMemberUpdateInfoRequestVo.getSysCompanyId());
        record.setBrandId(urMemberUpdateInfoRequestVo.getBrandId());
        record.setErpId(memberInfoModel.getErpId());
        //手机号
        record.setPhone(StringUtils.isNotBlank(urMemberUpdateInfoRequestVo.getMobileTel()) ? urMemberUpdateInfoRequestVo.getMobileTel() : memberInfoModel.getPhone());
        record.setCardNo(memberInfoModel.getCardNo());
        //姓名
        record.setName(urMemberUpdateInfoRequestVo.getCustomerName());
        //0：女  1：男
        switch (urMemberUpdateInfoRequestVo.getSex()) {
            // Sex is a string on this request: "1" → "1", "0" → "2", anything else → "3".
            case "1":
                record.setGender("1");
                break;
            case "0":
                record.setGender("2");
                break;
            default:
                record.setGender("3");
        }
        record.setWxOpenId(urMemberUpdateInfoRequestVo.getWxOpenId());
        //省份
        record.setProvince(urMemberUpdateInfoRequestVo.getProvince());
        //城市
        record.setCity(urMemberUpdateInfoRequestVo.getCity());
        //区县
        record.setCounty(urMemberUpdateInfoRequestVo.getDistrict());
        record.setEmail(urMemberUpdateInfoRequestVo.getEmail());

        // The birthday arrives as a Date, and the month-day key is taken from it, as during
        // registration.
        if (urMemberUpdateInfoRequestVo.getBirthday() != null) {
            SimpleDateFormat sd = new SimpleDateFormat("MMdd");
            record.setBirthday(urMemberUpdateInfoRequestVo.getBirthday());
            record.setBirthdayMd(sd.format(urMemberUpdateInfoRequestVo.getBirthday()));
        }

        //同步线下会员信息
        writeToOffline(record);

        // The offline sync is queued before the local update, and the update's row count is not
        // checked.
        log.info("update MemberInfo:{}", JacksonUtil.bean2Json(record));
        memberInfoMapper.updateUrMembersInfo(record, new HashMap<>());

        //发送生日活动消息
        if (record.getBirthday() != null) {
            // A birthday activity message is sent only when a birthday was given, keyed by the
            // stored member's memberCode.
            PushMbrModel pushMbrModel = PushMbrModel.builder().
                    sysCompanyId(record.getSysCompanyId())
                    .brandId(record.getBrandId()).memberCode(memberInfoModel.getMemberCode())
                    .birthday(record.getBirthday())
                    .build();
            memberCommonMqUtilService.pushBirthdayActivityMsg(pushMbrModel);
        }

        return ResponseUtil.getSuccessData(null);
    }

    /**
     * 同步线下会员信息
     *
     * @param memberInfoModel
     */
    protected void writeToOffline(MemberInfoModel memberInfoModel) {
        // Builds the offline update from whatever fields the given model holds; fields it does not
        // set are sent as null.
        log.info("根据会员编码得到的会员信息memberInfoModel" + JacksonUtil.bean2Json(memberInfoModel));
        MemberInfoUpdateRequestVO memberInfoUpdateRequestVO = new MemberInfoUpdateRequestVO();
        // The erp id and card number identify the offline member; the offline card number is taken
        // from getCardNo.
        memberInfoUpdateRequestVO.setErpId(memberInfoModel.getErpId());
        memberInfoUpdateRequestVO.setOfflineCardNo(memberInfoModel.getCardNo());
        memberInfoUpdateRequestVO.setBrandId(memberInfoModel.getBrandId());
        //手机
        memberInfoUpdateRequestVO.setPhone(memberInfoModel.getPhone());
        //姓名
        memberInfoUpdateRequestVO.setName(memberInfoModel.getName());
        //性别转换为线下编码
        if ("1".equals(memberInfoModel.getGender())) {
            // Internal gender codes map to offline codes: "1" → "0", "2" → "1", anything else →
            // "2". This is the reverse of the mapping in mapperUrMemberCardRequestVoToMemberInfo.
            memberInfoUpdateRequestVO.setGender("0");
        } else if ("2".equals(memberInfoModel.getGender())) {
            memberInfoUpdateRequestVO.setGender("1");
        } else {
            memberInfoUpdateRequestVO.setGender("2");
        }

        if (memberInfoModel.getBirthday() != null) {
            // The birthday goes offline as yyyyMMdd, e.g. 1990-05-07 becomes "19900507".
            memberInfoUpdateRequestVO.setBirthday(DateUtil.format(memberInfoModel.getBirthday(), "yyyyMMdd"));
        }
        //邮箱
        memberInfoUpdateRequestVO.setEmail(memberInfoModel.getEmail());
        //地址
        memberInfoUpdateRequestVO.setAddress(memberInfoModel.getAddress());
        //省份
        memberInfoUpdateRequestVO.setProvince(memberInfoModel.getProvince());
        //城市
        memberInfoUpdateRequestVO.setCity(memberInfoModel.getCity());
        //区县
        memberInfoUpdateRequestVO.setCounty(memberInfoModel.getCounty());
        log.info("调用同步线下接口asyncSendDataToOffline参数实体类:" + JacksonUtil.bean2Json(memberInfoUpdateRequestVO));
        //线下同步
        mqAsyncSendDataToOfflineService.asyncSendDataToOffline(memberInfoUpdateRequestVO);
    }

    /**
     * ur会员手机修改
     *
     * @param urMemberUpdatePhoneRequestVo
     * @return
     */
    @Override
    public ResponseData<UrMemberUpdatePhoneResponseVo> memberUpdatePhone(@RequestBody @Valid UrMemberUpdatePhoneRequestVo urMemberUpdatePhoneRequestVo) {
        log.info("enter memberUpdatePhone param:{}", JacksonUtil.bean2Json(urMemberUpdatePhoneRequestVo));

        // The blank card code and old phone become null, so only the identifiers actually given
        // narrow the lookup.
        if (StringUtils.isBlank(urMemberUpdatePhoneRequestVo.getCardCode())) {
            urMemberUpdatePhoneRequestVo.setCardCode(null);
        }
        if (StringUtils.isBlank(urMemberUpdatePhoneRequestVo.getMobileTel())) {
            urMemberUpdatePhoneRequestVo.setMobileTel(null);
        }

        //判断改手机号是否注册
        MemberInfoModel searchPhoneModel = new MemberInfoModel();
        // The new phone must not belong to any member of the brand. This failure carries no
        // message.
        searchPhoneModel.setPhone(urMemberUpdatePhoneRequestVo.getNewMobileTel());
        searchPhoneModel.setBrandId(urMemberUpdatePhoneRequestVo.getBrandId());
        int count = memberInfoMapper.queryCountByPhone(searchPhoneModel);
        //存在返回提示注册过
        if (count > 0) {
            log.info("该手机号已注册!");
            return ResponseUtil.getFailedData(null);
        }

        //判断当前会员是否存在
        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setSysCompanyId(urMemberUpdatePhoneRequestVo.getSysCompanyId());
        searchModel.setBrandId(urMemberUpdatePhoneRequestVo.getBrandId());
        searchModel.setCardNo(urMemberUpdatePhoneRequestVo.getCardCode());
        searchModel.setPhone(urMemberUpdatePhoneRequestVo.getMobileTel());

        // The member to change is found by card code or old phone within the company and brand.
        MemberInfoModel memberInfoModel = memberInfoMapper.queryUrMemberInfo(searchModel);
        if (memberInfoModel == null) {
            log.info("查不到当前会员");
            return ResponseUtil.getFailedData(null, "查不到当前会员");
        }

        //判断改手机号是否与原手机号一致 一致返回不能改修改成功
        if (urMemberUpdatePhoneRequestVo.getNewMobileTel().equals(memberInfoModel.getPhone())) {
            // A new phone equal to the stored phone is refused, again without a message.
            log.info("现在手机号与原手机号一致不能修改");
            return ResponseUtil.getFailedData(null);
        }

        //设置参数进行修改
        MemberInfoModel origin = new MemberInfoModel();
        // Only the identifiers and the new phone are set, so writeToOffline sends the other fields
        // as null and the gender as "2".
        origin.setSysCompanyId(urMemberUpdatePhoneRequestVo.getSysCompanyId());
        origin.setBrandId(urMemberUpdatePhoneRequestVo.getBrandId());
        origin.setCardNo(memberInfoModel.getCardNo());
        origin.setPhone(urMemberUpdatePhoneRequestVo.getNewMobileTel());
        origin.setErpId(memberInfoModel.getErpId());
        //同步线下会员信息
        writeToOffline(origin);

        //更新手机号
        memberInfoMapper.updateUrMembersPhone(origin);
        // The result of the local phone update is not checked before success is returned.
        return ResponseUtil.getSuccessData(null);
    }

    /**
     * ur会员解绑
     *   1，清空会员表微信信息
     *   2，清空微信渠道表信息
     *   3，清除小程序缓存
     * @param vo
     * @return
     */
    @Override
    public ResponseData memberUnbind(@RequestBody @Valid UrMemberUnbindRequestVo vo) {
        log.info("enter memberUnbind param:{}", JacksonUtil.bean2Json(vo));

        // This response is returned unchanged on success, so no code or message is set on that
        // path.
        ResponseData responseData = new ResponseData();

        //根据多个获取其中一个
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        memberInfoModel.setSysCompanyId(vo.getSysCompanyId());
        memberInfoModel.setBrandId(vo.getBrandId());
        memberInfoModel.setCardNo(vo.getCardCode());
        memberInfoModel.setPhone(vo.getMobileTel());
        memberInfoModel.setErpId(vo.getErpId());
        // One member is looked up by card, phone or erp id, whether or not the member is marked
        // valid.
        MemberInfoModel memberInfo = memberInfoMapper.querySingleMemberInfoIgnoreValid(memberInfoModel);

        if (memberInfo == null) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("没有查到相关会员");
            return responseData;
        }

        //微信渠道表数据置空
        MbrWxChannelModel wxChannelModel = mbrWxChannelMapper.queryWxByMemberCode(memberInfo.getMemberCode(), memberInfo.getBrandId());
        // The wx channel row is cleared only when one exists for this memberCode and brand.
        if (wxChannelModel != null) {
            log.info("修改微信渠道表会员信息 memberCode:{}", memberInfo.getMemberCode());
            mbrWxChannelMapper.updateWxByMemberCode(memberInfo.getMemberCode(), memberInfo.getBrandId(), vo.getSysCompanyId());
        }

        //修改会员表微信信息置空
        log.info("修改会员表微信信息 memberCode:{},unionId:{},openId:{}", memberInfo.getMemberCode(), memberInfo.getWxUnionId(), memberInfo.getWxOpenId());
        // The union id and open id logged above are the values being cleared, which keeps a record
        // of them.
        memberInfoMapper.updateBindByMemberCode(memberInfo);

        //清楚小程序的缓存面的微信信息
        clearRedisCacheServiceRpc.clearSessionCache(memberInfo.getMemberCode());

        return responseData;
    }

    /**
     * 绑定ur会员
     * @param memberInfoModel
     * @param urMemberCardRequestVo
     * @return
     */
    private ResponseData<String> bindUrMemberCard(MemberInfoModel memberInfoModel, UrMemberCardRequestVo urMemberCardRequestVo, MembersSysModel membersSysModel) {
        // The same rule as for registration: a staff code needs a shop id.
        if (StringUtils.isNotBlank(urMemberCardRequestVo.getOpenCardStaffCode())) {
            if (StringUtils.isBlank(urMemberCardRequestVo.getShopId())) {
                log.error("传导购参数时，必须要传店铺参数");
                return ResponseUtil.getFailedData(null, "传导购参数时，必须要传店铺参数");
            }
        }

        // Binding is keyed by memberCode, so a member without one cannot be updated.
        if (StringUtils.isBlank(memberInfoModel.getMemberCode())) {
            log.error("memberCode 为空");
            return ResponseUtil.getFailedData(null, "memberCode 为空");
        }

        // The update model carries only the fields that change; a field left null means "keep".
        MemberInfoModel memberInfoModelUpdate = new MemberInfoModel();
        memberInfoModelUpdate.setSysCompanyId(urMemberCardRequestVo.getSysCompanyId());
        memberInfoModelUpdate.setBrandId(urMemberCardRequestVo.getBrandId());
        memberInfoModelUpdate.setMemberCode(memberInfoModel.getMemberCode());
        // A union id is added only when the member has none; an existing one is never overwritten
        // here.
        if (StringUtils.isNotBlank(urMemberCardRequestVo.getWxUnionId()) && StringUtils.isBlank(memberInfoModel.getWxUnionId())) {
            memberInfoModelUpdate.setWxUnionId(urMemberCardRequestVo.getWxUnionId());
        }

        // The service store changes only when the member has none or still has the brand default
        // store. Example: a member at the default store who sends shop "S01" moves to S01, while a
        // member at another store keeps it.
        if (StringUtils.isNotBlank(urMemberCardRequestVo.getShopId()) && (memberInfoModel.getServiceStoreId() == null || memberInfoModel.getServiceStoreId().equals(membersSysModel.getOpenCardStoreId()))) {
            ResponseData<SysStorePo> sysStorePoResponseData = storeServiceRpc.getStoreInfoByCodeAndBrandId(urMemberCardRequestVo.getShopId(), urMemberCardRequestVo.getBrandId());
            if (null == sysStorePoResponseData || SysResponseEnum.SUCCESS.getCode() != sysStorePoResponseData.getCode()) {
                log.error("中台接口查店铺出问题,{}", urMemberCardRequestVo.getShopId());
                return ResponseUtil.getFailedData(null, "中台接口查店铺不存在");
            }
            SysStorePo sysStorePo = sysStorePoResponseData.getData();
            if (null == sysStorePo) {
                log.error("店铺不存在:{}", urMemberCardRequestVo.getShopId());
                return ResponseUtil.getFailedData(null, "店铺不存在");
            }
            memberInfoModelUpdate.setServiceStoreId(sysStorePo.getSysStoreId());
            memberInfoModelUpdate.setServiceStoreCode(sysStorePo.getSysStoreOfflineCode());
        }

        // The same rule applies to the guide, compared against the brand default guide.
        if (StringUtils.isNotBlank(urMemberCardRequestVo.getOpenCardStaffCode()) && (memberInfoModel.getServiceGuideId() == null || memberInfoModel.getServiceGuideId().equals(membersSysModel.getOpenCardGuideId()))) {
            ResponseData<SysStaffPo> sysStaffPoResponseData = staffServiceRpc.getStaffInfoByCode(urMemberCardRequestVo.getOpenCardStaffCode(), urMemberCardRequestVo.getSysCompanyId());
            if (null == sysStaffPoResponseData || SysResponseEnum.SUCCESS.getCode() != sysStaffPoResponseData.getCode()) {
                log.error("导购查询失败:{}", urMemberCardRequestVo.getOpenCardStaffCode());
                return ResponseUtil.getFailedData(null, "导购查询失败");
            }
            SysStaffPo sysStaffPo = sysStaffPoResponseData.getData();
            if (null == sysStaffPo) {
                log.error("导购查询不存在:{}", urMemberCardRequestVo.getOpenCardStaffCode());
                return ResponseUtil.getFailedData(null, "导购查询不存在");
            }
            memberInfoModelUpdate.setServiceGuideId(sysStaffPo.getSysStaffId());
            memberInfoModelUpdate.setServiceGuideCode(sysStaffPo.getStaffCode());
        }

        // Nothing to change: success is returned without calling the connector or writing
        // anything.
        if (memberInfoModelUpdate.getServiceStoreId() == null && memberInfoModelUpdate.getServiceGuideId() == null && StringUtils.isBlank(memberInfoModelUpdate.getWxUnionId())) {
            log.info("会员已存在,无任何变动,返回成功");
            return ResponseUtil.getSuccessData(null);
        }

        //修改线下会员
        MemberInfoUpdateRequestVO memberInfoUpdateRequestVO = new MemberInfoUpdateRequestVO();
        // The offline record is identified by offline card number and erp id, and only the changed
        // union id, store code and guide code are filled.
        memberInfoUpdateRequestVO.setOfflineCardNo(memberInfoModel.getOfflineCardNo());
        memberInfoUpdateRequestVO.setBrandId(memberInfoModel.getBrandId());
        memberInfoUpdateRequestVO.setErpId(memberInfoModel.getErpId());
        memberInfoUpdateRequestVO.setPhone(memberInfoModel.getPhone());
        memberInfoUpdateRequestVO.setUnionId(memberInfoModelUpdate.getWxUnionId());
        memberInfoUpdateRequestVO.setServiceStoreCode(memberInfoModelUpdate.getServiceStoreCode());
        memberInfoUpdateRequestVO.setServiceGuideCode(memberInfoModelUpdate.getServiceGuideCode());

        try {
            // A thrown exception, including one from a null result, fails the bind before any
            // local write. A non-success result is only logged, and the local update still runs.
            Result<MemberInfoUpdateResponseVO> memberInfoUpdateResponseVoResult = connectorServiceFeign.updateUseInfo(memberInfoUpdateRequestVO);
            log.info("erpid:{}会员线下修改服务门店导购结果:{}", memberInfoModel.getErpId(), memberInfoUpdateResponseVoResult.getMessage());
        } catch (Exception e) {
            log.error("连接器异常:updateUseInfo", ExceptionUtils.getStackTrace(e));
            return ResponseUtil.getFailedData(null, "连接器异常");
        }

        // The local update by memberCode comes after the offline call has been attempted.
        memberInfoMapper.updateMemberInfoByMemberCode(memberInfoModelUpdate);

        //保存门店变更记录
        if (memberInfoModelUpdate.getServiceStoreId() != null || memberInfoModelUpdate.getServiceGuideId() != null) {
            // The changed fields hold the old store and guide, and storeId and guideId hold the
            // new ones, falling back to the old value when only one changed. Example: only the
            // guide changed, so storeId repeats the old store.
            StoreRecordBo storeRecordBo = StoreRecordBo.builder().
                    sysCompanyId(memberInfoModel.getSysCompanyId()).sysBrandId(memberInfoModel.getBrandId())
                    .memberCode(memberInfoModel.getMemberCode()).erpId(memberInfoModel.getErpId())
                    .changedStoreId(memberInfoModel.getServiceStoreId()).changedGuideId(memberInfoModel.getServiceGuideId())
                    .scene(Integer.parseInt(MemberFromEnum.MEMBER_FROM_OFFLINE.getCode()))
                    .changeDate(new Date())
                    .storeId(memberInfoModelUpdate.getServiceStoreId() != null ? memberInfoModelUpdate.getServiceStoreId() : memberInfoModel.getServiceStoreId())
                    .guideId(memberInfoModelUpdate.getServiceGuideId() != null ? memberInfoModelUpdate.getServiceGuideId() : memberInfoModel.getServiceGuideId())
                    .wxUnionId(memberInfoModel.getWxUnionId()).build();
            // The store change record is saved asynchronously, after the member update.
            mbrStoreRecordService.asyncSaveStoreRecord(storeRecordBo);
        }

        return ResponseUtil.getSuccessData(null);
    }

    /**
     * 修改会员unionId
     *
     * @param urMemberUpdateUnionIdRequestVo
     * @return
     */
    @Override
    public ResponseData<UrMemberUpdateUnionIdResponseVo> memberUpdateUnionId(@RequestBody @Valid UrMemberUpdateUnionIdRequestVo urMemberUpdateUnionIdRequestVo) {
        log.info("memberUpdateUnionId method urMemberUpdateUnionIdRequestVo:{}", JacksonUtil.bean2Json(urMemberUpdateUnionIdRequestVo));

        // 校验手机号与unionId的绑定关系，校验通过且会员尚未绑定unionId时更新会员unionId
        ResponseData<MemberOpenCardMutualValidationBo> memberOpenCardMutualValidationBoRes = validationMemberByUnionIDAndPhone(urMemberUpdateUnionIdRequestVo.getWxUnionId(), urMemberUpdateUnionIdRequestVo.getPhone(), urMemberUpdateUnionIdRequestVo.getBrandId());

        // A union id is written only when validation succeeds with a member that has no union id
        // yet.
        if (SysResponseEnum.SUCCESS.getCode() == memberOpenCardMutualValidationBoRes.getCode() && memberOpenCardMutualValidationBoRes.getData() != null) {
            MemberOpenCardMutualValidationBo memberOpenCardMutualValidationBo = memberOpenCardMutualValidationBoRes.getData();
            if (StringUtils.isNotBlank(memberOpenCardMutualValidationBo.getWxUnionId())) {
                // The member already has a union id, either this one or another, because
                // validation returns a member bound elsewhere as success too. Nothing is written,
                // and the call reports success.
                return ResponseUtil.getSuccessData(null);
            } else {
                // The update is keyed by the brand and memberCode of the single member found by
                // phone.
                memberInfoMapper.updateUnionIdByBrandMemberCode(memberOpenCardMutualValidationBo.getBrandId(), memberOpenCardMutualValidationBo.getMemberCode(), urMemberUpdateUnionIdRequestVo.getWxUnionId());
            }
        } else {
            // Validation failures pass their code and message to the caller unchanged.
            return new ResponseData<>(memberOpenCardMutualValidationBoRes.getCode(), memberOpenCardMutualValidationBoRes.getMessage());
        }

        return ResponseUtil.getSuccessData(null);
    }

    /**
     * 校验用户信息
     * 1.手机号无对应会员或绑定多个会员,返回错误
     * 2.会员已绑定unionId,直接返回该会员
     * 3.会员尚未绑定unionId:
     * 3.1、会员的微信渠道已绑定其他unionId,返回错误
     * 3.2、unionId已绑定其他手机号的会员,返回错误
     *
     * @param unionId
     * @param phone
     * @param sysBrandId
     * @return
     */
    private ResponseData<MemberOpenCardMutualValidationBo> validationMemberByUnionIDAndPhone(String unionId, String phone, Long sysBrandId) {
        //依据手机号查询会员信息
        List<MemberOpenCardMutualValidationBo> phoneBindMemberList = memberInfoMapper.selectUnionIdOrPhoneBindMemberList(null, phone, sysBrandId);
        // Members are listed by phone within the brand; none means there is nothing to bind.
        if (CollectionUtils.isEmpty(phoneBindMemberList)) {
            log.info("当前手机号对应会员信息为空,phone:{}", phone);
            return ResponseUtil.getFailedData(null, "当前手机号对应会员信息为空");
        }

        // More than one member on the phone cannot be resolved automatically.
        if (phoneBindMemberList.size() > 1) {
            log.info("当前手机号已绑定多个会员,phoneBindMemberList{}", JacksonUtil.bean2Json(phoneBindMemberList));
            return ResponseUtil.getFailedData(null, "你的手机号已经被绑定，请联系客服处理");
        } else {
            MemberOpenCardMutualValidationBo openCardMutualValidationBo = phoneBindMemberList.get(0);
            // The union id must be non-null here, since equals is called on it.
            if (StringUtils.isNotBlank(openCardMutualValidationBo.getWxUnionId()) && unionId.equals(openCardMutualValidationBo.getWxUnionId())) {
                //当前手机号已对应绑定的微信unionId且和输入的unionId一致返回成功
                log.info("当前手机号已绑定该微信号");
                return new ResponseData(openCardMutualValidationBo);
            } else if (StringUtils.isNotBlank(openCardMutualValidationBo.getWxUnionId()) && !unionId.equals(openCardMutualValidationBo.getWxUnionId())) {
                //当前手机号已绑定其他微信号
                log.info("当前手机号已绑定其他微信号,phoneBindMemberList{}", JacksonUtil.bean2Json(phoneBindMemberList));
                // This is returned as success data as well; memberUpdateUnionId sees the non-blank
                // union id and makes no change.
                return new ResponseData(openCardMutualValidationBo);
            } else {
                MemberOpenCardMutualValidationBo memberOpenCardMutualValidationBo = openCardMutualValidationBo;

                //若当前手机号对应会员尚未绑定微信unionId,则查询会员是否存在其他绑定的微信unionId
                List<MemberOpenCardWxChannelMutualValidationBo> memberWxChannelList = wxChannelMapper.selectUnionIdOrMemberCodeBindChannelList(null, memberOpenCardMutualValidationBo.getMemberCode(), memberOpenCardMutualValidationBo.getBrandId());

                // A member with no wx channel rows has no conflicting union id, so it passes.
                if (CollectionUtils.isEmpty(memberWxChannelList)) {
                    //当前会员尚未绑定微信渠道
                    log.info("当前手机号对应会员绑定的微信渠道信息为空");
                    return new ResponseData(openCardMutualValidationBo);
                }

                // This keeps only the channels bound to a different, non-blank union id; channels
                // with this union id or none at all are fine.
                List<MemberOpenCardWxChannelMutualValidationBo> memberOtherWxChannelList = memberWxChannelList.stream().filter(bo -> StringUtils.isNotBlank(bo.getUnionId()) && !unionId.equals(bo.getUnionId())).collect(Collectors.toList());

                if (!CollectionUtils.isEmpty(memberOtherWxChannelList)) {
                    //当前手机号已绑定其他微信号渠道
                    log.info("当前手机号已绑定其他微信号渠道,memberOtherWxChannelList{}", JacksonUtil.bean2Json(memberOtherWxChannelList));
                    return ResponseUtil.getFailedData(null, "你的手机号已经被绑定，请联系客服处理");
                }

                //查询unionId是否已绑定其他手机号的会员
                List<MemberOpenCardMutualValidationBo> unionIdBindMemberList = memberInfoMapper.selectUnionIdOrPhoneBindMemberList(unionId, null, sysBrandId);
                // The union id may already sit on at most one member, and only on one with the
                // same phone. Two or more members, or one with a different phone, fail the check.
                if (!CollectionUtils.isEmpty(unionIdBindMemberList)) {
                    if (unionIdBindMemberList.size() > 1) {
                        log.info("需要更新的unionId已绑定其它手机号,unionIdBindMemberList{}", JacksonUtil.bean2Json(unionIdBindMemberList));
                        return ResponseUtil.getFailedData(null, "你的微信号已经被绑定，请联系客服处理");
                    } else if (!phone.equals(unionIdBindMemberList.get(0).getPhone())) {
                        log.info("需要更新的unionId已绑定其它手机号,unionIdBindMemberList{}", JacksonUtil.bean2Json(unionIdBindMemberList));
                        return ResponseUtil.getFailedData(null, "你的微信号已经被绑定，请联系客服处理");
                    }
                }
            }
            // All checks passed; the member found by phone is returned for the union id update.
            return new ResponseData(openCardMutualValidationBo);
        }
    }

    /**
     * Returns the first valid bind channel row of the given type for the member's company, brand
     * and memberCode, or null when there is none.
     */
    private MbrUniversalBindChannelPo queryMbrUniversalBindChannel(MemberInfoModel memberInfoModel, Integer channelType) {
        MbrUniversalBindChannelExample bindChannelExample = new MbrUniversalBindChannelExample();
        bindChannelExample.createCriteria().andSysCompanyIdEqualTo(memberInfoModel.getSysCompanyId())
                .andBrandIdEqualTo(memberInfoModel.getBrandId()).andMemberCodeEqualTo(memberInfoModel.getMemberCode())
                .andValidEqualTo(Boolean.TRUE).andChannelTypeEqualTo(channelType);
        List<MbrUniversalBindChannelPo> bindChannelPos = mbrUniversalBindChannelMapper.selectByExample(bindChannelExample);
        if (!CollectionUtils.isEmpty(bindChannelPos)) {
            return bindChannelPos.get(0);
        }
        return null;
    }

    /**
     * 新增通用绑卡渠道
     *
     * @param memberInfoModel
     * @param channelOpenCard
     * @param openId
     * @param universalBindChannelEnum
     * @param channelType
     */
    private void bindChannel(MemberInfoModel memberInfoModel, Boolean channelOpenCard, String openId,
                             UniversalBindChannelEnum universalBindChannelEnum, Integer channelType) {
        // Nick and gender come from the member, and the bind time is now. Both call sites in this
        // class pass a null open id.
        MemberThirdBindChannelRequestVo bindChannelRequestVo = MemberThirdBindChannelRequestVo.builder()
                .memberCode(memberInfoModel.getMemberCode()).sysCompanyId(memberInfoModel.getSysCompanyId())
                .brandId(memberInfoModel.getBrandId()).bindTime(new Date())
                .channelOpenCard(channelOpenCard).bindType(universalBindChannelEnum.getCode()).channelType(channelType)
                .nick(memberInfoModel.getName()).gender(memberInfoModel.getGender()).openId(openId).build();

        memberThirdBindChannel(bindChannelRequestVo);
    }

    private void memberThirdBindChannel(MemberThirdBindChannelRequestVo bindChannelRequestVo) {
        log.info("memberThirdBindChannel bindChannelRequestVo:{}", JSONObject.toJSON(bindChannelRequestVo));

        MbrUniversalBindChannelPo bindChannelPo = new MbrUniversalBindChannelPo();
        // Properties with matching names are copied from the request to the row; the create and
        // modified dates are then set to the bind time, and the row is marked valid.
        BeanUtils.copyProperties(bindChannelRequestVo, bindChannelPo);
        bindChannelPo.setCreateDate(bindChannelRequestVo.getBindTime());
        bindChannelPo.setModifiedDate(bindChannelRequestVo.getBindTime());
        bindChannelPo.setValid(1);

        // Each call inserts a row; duplicates are avoided only by the queryMbrUniversalBindChannel
        // check that callers run first.
        mbrUniversalBindChannelMapper.insert(bindChannelPo);
    }
}
