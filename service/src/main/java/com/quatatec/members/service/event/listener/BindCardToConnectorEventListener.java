/*
 * Pushes a member's bound-card details to the connector service when a bind-card event arrives for
 * a company listed in configuration. It starts the update request from the event's brand, phone,
 * openId and unionId, then fills in more fields when a member with that phone exists in the brand.
 * Those fields come from the member record, store and staff lookups over RPC, the level mapper,
 * the extended-property table (which yields an inviter) and the external-contacts service. A Redis
 * key built from brand and phone blocks a repeat push while it exists. Any failure deletes the key
 * again and rethrows.
 */
package com.quatatec.members.service.event.listener;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSON;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberInfoUpdateRequestVO;
import com.quatatec.connectorservice.entity.common.MemberLoginResponseVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.members.facade.constants.MemberConstant;
import com.quatatec.members.facade.constants.SysResponseEnum;
import com.quatatec.members.facade.exception.QuatatecMembersException;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.po.MbrExtendPropertyPO;
import com.quatatec.members.facade.models.po.MbrExtendPropertyPOExample;
import com.quatatec.members.service.event.BindCardToConnectorEvent;
import com.quatatec.members.service.mappers.MbrExtendPropertyPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.services.outer.ConnectorInterfaceTransform;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.redisutils.RedisTemplateServiceImpl;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatenterprise.service.entity.vo.MbrExternalContactsVO;
import com.quatatec.wechatenterprise.service.rpc.MbrExternalContactsApiService;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * 绑卡推送连接器监听器
 */
@Component
public class BindCardToConnectorEventListener implements ApplicationListener<BindCardToConnectorEvent> {
    private static final Logger log = LoggerFactory.getLogger(BindCardToConnectorEventListener.class);

    /**
     * Company ids whose events are handled. They are compared as strings against the event's
     * sysCompanyId, so an entry such as "1001" matches a company id of 1001L.
     */
    @Value("${bindCardToConnector.sysCompanyIds}")
    private String[] bindCardToConnectorCompanyIds;

    /**
     * Holds the per-brand, per-phone marker that blocks a second connector push.
     */
    @Autowired
    private RedisTemplateServiceImpl<String, String> redisTemplateService;
    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private StaffServiceRpc staffServiceRpc;
    @Autowired
    private StoreServiceRpc storeServiceRpc;
    @Autowired
    private MemberLevelMapper memberLevelMapper;
    @Autowired
    private MbrExtendPropertyPOMapper mbrExtendPropertyPOMapper;
    /**
     * Used twice: once for the inviter's external contact id and once for the bound member's own
     * id.
     */
    @Autowired
    private MbrExternalContactsApiService mbrExternalContactsApiService;

    /**
     * Returns quietly when no company list is configured, the company is not listed, or the event
     * has no connector transform. Otherwise it builds and sends one update request. Connector
     * failures, and exceptions thrown inside the Redis/connector block, end in a
     * QuatatecMembersException.
     */
    @Override
    public void onApplicationEvent(BindCardToConnectorEvent bindCardToConnectorEvent) {
        log.info("BindCardToConnectorEventListener#绑卡推送连接器监听执行开始:{}", JSON.toJSONString(bindCardToConnectorEvent));
        log.info("bindCardToConnectorCompanyIds:{}", JSON.toJSONString(bindCardToConnectorCompanyIds));
        Long sysCompanyId = bindCardToConnectorEvent.getSysCompanyId();
        //不在配置中，无需处理
        if (bindCardToConnectorCompanyIds == null) {
            log.info("绑卡推送连接器监听执行中断！无法识别要处理的品牌！001");
            return;
        }
        List<String> asList = Arrays.asList(bindCardToConnectorCompanyIds);
        // Covers a configured but empty array, which passes the null check above.
        if(CollectionUtils.isEmpty(asList)){
            log.info("绑卡推送连接器监听执行中断！无法识别要处理的品牌！002");
            return;
        }
        // String.valueOf on a null Long gives "null", so an event without a company id only passes
        // if the list has a literal "null" entry.
        boolean contains = asList.contains(String.valueOf(sysCompanyId));
        if (contains) {
            // 连接器的接口
            ConnectorInterfaceTransform connectorInterfaceTransform = bindCardToConnectorEvent.getConnectorInterfaceTransform();
            // Spring's Object overload of isEmpty is true for null or an empty string, so in
            // effect this only requires the transform to be present. It is not read again in this
            // method.
            if (StringUtils.isEmpty(connectorInterfaceTransform)) {
                log.info("绑卡推送连接器监听执行中断！001");
                return;
            }

            MemberInfoUpdateRequestVO memberInfoUpdateRequestVO = new MemberInfoUpdateRequestVO();
            //品牌id,和手机号是其中必传参数
            memberInfoUpdateRequestVO.setBrandId(bindCardToConnectorEvent.getSysBrandId());
            memberInfoUpdateRequestVO.setPhone(bindCardToConnectorEvent.getPhone());

            // openId and unionId are copied as given and may be null. unionId also drives the
            // external-id lookup further down.
            memberInfoUpdateRequestVO.setOpenId(bindCardToConnectorEvent.getOpenId());
            memberInfoUpdateRequestVO.setUnionId(bindCardToConnectorEvent.getUnionId());

            // The enrichment below runs only when the event has a phone and a member is found for
            // that phone and brand. Otherwise the request holds just the event's identifiers, plus
            // the applicationExternalId if a unionId is present.
            if(bindCardToConnectorEvent.getPhone()!=null){
                MemberInfoModel memberInfoByPhoneAndByBrandId = memberInfoMapper.findMemberInfoByPhoneAndByBrandId(bindCardToConnectorEvent.getPhone(), bindCardToConnectorEvent.getSysBrandId());
                if(memberInfoByPhoneAndByBrandId !=null){
                    //建档门店名称和离线门店编码
                    if (memberInfoByPhoneAndByBrandId.getOpenCardStoreId()!=null) {
                        // The open-store code and name are set together, and only when the store
                        // has an offline code. A store without a code leaves both fields unset.
                        SysStorePo sysStorePo = storeServiceRpc.getStoreById(memberInfoByPhoneAndByBrandId.getOpenCardStoreId()).getData();
                        if(sysStorePo!=null&& sysStorePo.getSysStoreOfflineCode()!=null){
                            memberInfoUpdateRequestVO.setOpenStoreCode(sysStorePo.getSysStoreOfflineCode());
                            memberInfoUpdateRequestVO.setOpenStoreName(sysStorePo.getStoreName());
                        }
                    }
                    //服务门店名称
                    if(memberInfoByPhoneAndByBrandId.getServiceStoreId()!=null){
                        // The service store's name needs an offline code on the store, but the
                        // code itself is not taken from the store. The service store code is
                        // copied from the member record further down.
                        SysStorePo sysStorePo = storeServiceRpc.getStoreById(memberInfoByPhoneAndByBrandId.getServiceStoreId()).getData();
                        if(sysStorePo!=null&& sysStorePo.getSysStoreOfflineCode()!=null){
                            memberInfoUpdateRequestVO.setServiceStoreName(sysStorePo.getStoreName());
                        }
                    }
                    // 建档导购名称和工号
                    if(memberInfoByPhoneAndByBrandId.getOpenCardGuideId()!=null){
                        // As with stores, the guide's code and name are copied only when the staff
                        // record has a staff code.
                        SysStaffPo sysStaffPo = staffServiceRpc.getStaffById(memberInfoByPhoneAndByBrandId.getOpenCardGuideId()).getData();
                        if(sysStaffPo!=null&&sysStaffPo.getStaffCode()!=null){
                            memberInfoUpdateRequestVO.setOpenGuideCode(sysStaffPo.getStaffCode());
                            memberInfoUpdateRequestVO.setOpenGuideName(sysStaffPo.getStaffName());
                        }
                    }
                    // 服务导购名称
                    if(memberInfoByPhoneAndByBrandId.getServiceGuideId()!=null){
                        // The service guide's name needs a staff code, while the service guide
                        // code comes from the member record, not from this staff lookup.
                        SysStaffPo sysStaffPo = staffServiceRpc.getStaffById(memberInfoByPhoneAndByBrandId.getServiceGuideId()).getData();
                        if(sysStaffPo!=null&&sysStaffPo.getStaffCode()!=null){
                            memberInfoUpdateRequestVO.setServiceGuideName(sysStaffPo.getStaffName());
                        }
                    }
                    // 积分
                    memberInfoUpdateRequestVO.setIntegral(memberInfoByPhoneAndByBrandId.getCountIntegral());
                    // 省份
                    memberInfoUpdateRequestVO.setProvince(memberInfoByPhoneAndByBrandId.getProvince());

                    // 成为会员时间
                    memberInfoUpdateRequestVO.setBindCardTime(memberInfoByPhoneAndByBrandId.getBindCardTime());

                    // 建档时间年月日
                    memberInfoUpdateRequestVO.setOpenCardTime(DateUtil.format(memberInfoByPhoneAndByBrandId.getOpenCardTime(),"yyyyMMdd"));
                    // 服务门店编码
                    memberInfoUpdateRequestVO.setServiceStoreCode(memberInfoByPhoneAndByBrandId.getServiceStoreCode());
                    // 服务导购工号
                    memberInfoUpdateRequestVO.setServiceGuideCode(memberInfoByPhoneAndByBrandId.getServiceGuideCode());

                    // 会员等级编码和等级名称
                    if (memberInfoByPhoneAndByBrandId.getLevelId() != null) {
                        // Sends the level's offline code, not its internal id. A levelId with no
                        // matching level leaves both level fields unset.
                        MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(memberInfoByPhoneAndByBrandId.getLevelId());
                        if (mbrLevelModel != null) {
                            memberInfoUpdateRequestVO.setLevelCode(mbrLevelModel.getOfflineLevelCode());
                            memberInfoUpdateRequestVO.setLevelName(mbrLevelModel.getLevelName());
                        }
                    }
                    // 市
                    memberInfoUpdateRequestVO.setCity(memberInfoByPhoneAndByBrandId.getCity());
                    // 区（县）
                    memberInfoUpdateRequestVO.setCounty( memberInfoByPhoneAndByBrandId.getCounty());
                    // 邮箱
                    memberInfoUpdateRequestVO.setEmail(memberInfoByPhoneAndByBrandId.getEmail());

                    // erp 唯一id
                    memberInfoUpdateRequestVO.setErpId(memberInfoByPhoneAndByBrandId.getErpId());

                    //线下会员卡号
                    memberInfoUpdateRequestVO.setOfflineCardNo(memberInfoByPhoneAndByBrandId.getOfflineCardNo());
                    //设置会员名称
                    memberInfoUpdateRequestVO.setName(memberInfoByPhoneAndByBrandId.getName());
                    //设置会员生日，格式 yyyyMMdd
                    memberInfoUpdateRequestVO.setBirthday(DateUtil.format(memberInfoByPhoneAndByBrandId.getBirthday(),"yyyyMMdd"));

                    //根据会员code查询会员扩展信息
                    MbrExtendPropertyPOExample example = new MbrExtendPropertyPOExample();
                    // Extended properties are matched on member code, brand and company of the
                    // found member. Only the first returned row is examined.
                    example.createCriteria().andMemberCodeEqualTo(memberInfoByPhoneAndByBrandId.getMemberCode())
                            .andSysBrandIdEqualTo(memberInfoByPhoneAndByBrandId.getBrandId())
                            .andSysCompanyIdEqualTo(memberInfoByPhoneAndByBrandId.getSysCompanyId());
                    List<MbrExtendPropertyPO> mbrExtendPropertyPOS = mbrExtendPropertyPOMapper.selectByExample(example);
                    // The inviter branch needs at least one row and a recommend member code that
                    // is not blank (whitespace-only counts as blank).
                    if (CollectionUtil.isNotEmpty(mbrExtendPropertyPOS)
                            && org.apache.commons.lang3.StringUtils.isNotBlank(mbrExtendPropertyPOS.get(0).getRecommendMemberCode())) {

                        String recommendMemberCode = mbrExtendPropertyPOS.get(0).getRecommendMemberCode();
                        //根据客户获取邀请人信息
                        MemberInfoModel recommendMemberInfo = memberInfoMapper.findMemberInfoByMemberCodeAndByBrandId(recommendMemberCode, memberInfoByPhoneAndByBrandId.getBrandId());
                        if (null != recommendMemberInfo) {
                            memberInfoUpdateRequestVO.setInviterCardNo(recommendMemberInfo.getCardNo());
                            memberInfoUpdateRequestVO.setInviterName(recommendMemberInfo.getName());

                            //根据recommendMemberInfo微信unionId获取外联id
                            String recommendWxUnionId = recommendMemberInfo.getWxUnionId();
                            if (org.apache.commons.lang3.StringUtils.isNotBlank(recommendWxUnionId)) {
                                // Looks up the inviter's external contact using the inviter's own
                                // company, unionId and brand.
                                ResponseData<MbrExternalContactsVO> recommendMbrExternalContactsModelResponse = mbrExternalContactsApiService.selectMbrExternalContactsById(recommendMemberInfo.getSysCompanyId(),
                                        recommendWxUnionId, recommendMemberInfo.getBrandId());
                                log.info("[BindCardToConnectorEventListener-onApplicationEvent-info-], recommendMbrExternalContactsModelResponse:{}", JacksonUtil.bean2Json(recommendMbrExternalContactsModelResponse));
                                // The inviter's external id is set only for a non-null response
                                // with the success code and non-null data. Any other response is
                                // logged and ignored.
                                if (null != recommendMbrExternalContactsModelResponse &&
                                        recommendMbrExternalContactsModelResponse.getCode() == SysResponseEnum.SUCCESS.getCode()
                                        && recommendMbrExternalContactsModelResponse.getData() != null) {
                                    memberInfoUpdateRequestVO.setInviterApplicationExternalId(recommendMbrExternalContactsModelResponse.getData().getApplicationExternalId());
                                }
                            }
                        }
                    }
                }
            }
            // This lookup uses the event's company, unionId and brand, and does not depend on
            // whether a member was found above.
            if(bindCardToConnectorEvent.getUnionId()!=null){
                //根据unionid 获取外联id
                ResponseData<MbrExternalContactsVO> mbrExternalContactsModel = mbrExternalContactsApiService.selectMbrExternalContactsById(bindCardToConnectorEvent.getSysCompanyId(),bindCardToConnectorEvent.getUnionId(), bindCardToConnectorEvent.getSysBrandId());
                log.info("[BindCardToConnectorEventListener-onApplicationEvent-info],mbrExternalContactsModel:{}",JacksonUtil.bean2Json(mbrExternalContactsModel));
                if(mbrExternalContactsModel!=null&&mbrExternalContactsModel.getCode() == SysResponseEnum.SUCCESS.getCode()
                        && mbrExternalContactsModel.getData()!=null){
                    memberInfoUpdateRequestVO.setApplicationExternalId(mbrExternalContactsModel.getData().getApplicationExternalId());
                }
            }
            // Example: brand 5 with a null phone gives the key
            // "BindCardToConnectorEventListener:5:null", so every phone-less event of that brand
            // shares one key.
            String redisKey = "BindCardToConnectorEventListener:" + bindCardToConnectorEvent.getSysBrandId() + ":" + bindCardToConnectorEvent.getPhone();
            //为保证幂等，验证redis是否已存在推送的key
            try {
                //setIfAbsent存在不做操作
                boolean absent = redisTemplateService.setIfAbsent(redisKey, "1");
                if (absent) {
                    // The expiry is applied in a second write, after setIfAbsent. The value 240000
                    // (4 × 60 × 1000) is passed as the expiry argument, and its unit is whatever
                    // stringSetValueAndExpireTime uses.
                    redisTemplateService.stringSetValueAndExpireTime(redisKey, "1", 4 * 60L * 1000);
                } else {
                    log.info("绑卡推送连接器已推送,无需再次推送");
                    // A repeat returns before calling the connector and leaves the existing key in
                    // place.
                    return;
                }
                //若无记录，则正常推送,
                log.info("调用线下修改会员信息接口参数,请求参数:{}", JacksonUtil.bean2Json(memberInfoUpdateRequestVO));
                Result<MemberLoginResponseVO> offlineLoginResult = connectorServiceFeign.updateUseInfo(memberInfoUpdateRequestVO);
                log.info("调用线下修改会员信息接口参数,返回结果:{}", JacksonUtil.bean2Json(offlineLoginResult));
                // Two results count as done: the success code, and MemberConstant.REGISTER_CARD. A
                // null result throws a NullPointerException here, which the catch below handles
                // like any other failure.
                if (Integer.valueOf(SysResponseEnum.SUCCESS.getCode()).equals(offlineLoginResult.getCode()) || MemberConstant.REGISTER_CARD.equals(offlineLoginResult.getCode())){
                    return;
                }
                // This exception is raised inside the try, so a non-success code also reaches the
                // catch. There the key is deleted and the exception is replaced by one with a
                // different message.
                throw new QuatatecMembersException("绑卡推送连接器监听执行连接器异常,需要重试");
            } catch (Exception e) {
                log.warn("BindCardToConnectorEventListener#onApplicationEvent异常:[{}]_[{}]",e.getMessage(), e);
                // Deleting the key lets a later event for the same brand and phone push again.
                // Without this, a failed push would block retries until the key expires.
                redisTemplateService.deleteFromRedis(redisKey);
                throw new QuatatecMembersException("绑卡推送连接器监听执行连接器异常");
            }
        }
    }
}
