/*
 * Resolves a member's store, guide, brand and company ids into the codes the offline side uses,
 * and runs offline card opening for a member. Each lookup has two forms: one calls the
 * central-platform RPC services, the other reads the Redis cache. opsOffline calls
 * loginAndOpencard, which builds the connector request and swallows connector exceptions,
 * returning null. opsOffline rejects a null or failed result, copies the connector's answer back
 * onto the member, records channel sources and updates the member row in one transaction.
 * updateFriend builds a friend flag record and passes it to two asynchronous save calls.
 */
package com.quatatec.members.service.services.card;

import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.po.SysCompanyPo;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.CompanyServiceRpc;
import com.quatatec.centerstageservice.rpc.Cus361StoreCodeMappingServiceRpc;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberOpenCardRequestVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;
import com.quatatec.members.facade.enums.CardStatusEnum;
import com.quatatec.members.facade.es.pojo.qywx.MemberFlagPojo;
import com.quatatec.members.facade.exception.QuatatecMembersException;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrWxChannelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.qywx.WxqyPendingParam;
import com.quatatec.members.facade.service.inner.AsyncEsAndDbSaveService;
import com.quatatec.members.facade.service.inner.WxQyFriendsService;
import com.quatatec.members.facade.service.standard.StandardOpenCardService;
import com.quatatec.members.facade.vo.ChannelSourceRecordRequest;
import com.quatatec.members.service.mappers.MbrWxChannelMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.WxChannelInfoMapper;
import com.quatatec.members.service.services.outer.ConnectorInterfaceTransform;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.redis.canal.dto.BrandCacheDto;
import com.quatatec.redis.canal.dto.CompanyCacheDto;
import com.quatatec.redis.canal.dto.StaffCacheDto;
import com.quatatec.redis.canal.dto.StoreCacheDto;
import com.quatatec.redis.canal.service.IRedisCacheService;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.google.common.base.Stopwatch;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MbrCorpAttributeDelegate {

    /**
     * Two loggers are bound to the same class: this one is used by opsOffline, loginAndOpencard,
     * querySysStoreInfo and findMasterBrand, while LOGGER serves the code-resolving and timing
     * methods.
     */
    private static final Logger log = LoggerFactory.getLogger(MbrCorpAttributeDelegate.class);
    public static final Logger LOGGER = LoggerFactory.getLogger(MbrCorpAttributeDelegate.class);
    @Autowired
    private StoreServiceRpc storeServiceRpc;
    @Autowired
    private StaffServiceRpc staffServiceRpc;
    @Autowired
    private BrandServiceRpc brandServiceRpc;
    @Autowired
    private CompanyServiceRpc companyServiceRpc;
    @Autowired
    private AsyncEsAndDbSaveService asyncEsAndDbSaveService;
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private WxChannelInfoMapper wxChannelMapper;
    @Autowired
    private ConnectorInterfaceTransform connectorInterfaceTransform;
    @Autowired
    private MemberLevelMapper memberLevelMapper;
    @Autowired
    private Cus361StoreCodeMappingServiceRpc cus361StoreCodeMappingServiceRpc;
    @Autowired
    private MbrWxChannelMapper mbrWxChannelMapper;

    @Autowired
    private IRedisCacheService redisCacheService;

    @Autowired
    private WxQyFriendsService wxQyFriendsService;

    /**
     * Injected lazily, so Spring hands in a proxy and resolves the real StandardOpenCardService on
     * first call rather than when this bean is built.
     */
    @Lazy
    @Autowired
    private StandardOpenCardService standardOpenCardService;


    /**
     * 361子品牌编码
     */
    public static final String[] BRAND_CODES = new String[]{"361JT", "361DZ", "361ET", "361CQ"};

    /**
     * Fills code fields in place and returns the same instance. Each of the four ids is handled on
     * its own: a null id skips its RPC call. A response whose code is not SUCCESS leaves that
     * field unchanged and throws nothing, so callers may get a partly filled model.
     */
    public MemberInfoModel buildStoreAndGuideCode(MemberInfoModel memberInfoModel) {
        Stopwatch stopwatch = Stopwatch.createStarted();
        if (memberInfoModel.getOpenCardStoreId() != null) {
            // One store code feeds both the opening store and the service store, so the service
            // store always follows the opening store here.
            ResponseData<String> res = storeServiceRpc.getStoreCodeById(memberInfoModel.getOpenCardStoreId());
            if (res.getCode() == SysResponseEnum.SUCCESS.getCode()) {
                memberInfoModel.setOpenCardStoreCode(res.getData());
                memberInfoModel.setServiceStoreCode(res.getData());
            }

        }
        if (memberInfoModel.getOpenCardGuideId() != null) {

            // The staff record supplies the code for both the opening guide and the service guide,
            // and the name for the service guide only.
            ResponseData<SysStaffPo> res = staffServiceRpc.getStaffById(memberInfoModel.getOpenCardGuideId());
            if (res.getCode() == SysResponseEnum.SUCCESS.getCode()) {
                memberInfoModel.setOpenCardGuideCode(res.getData().getStaffCode());
                memberInfoModel.setServiceGuideCode(res.getData().getStaffCode());
                memberInfoModel.setServiceGuideName(res.getData().getStaffName());
            }

        }
        // The default store and guide only set their own code fields and, unlike the opening ids,
        // never touch the service fields.
        if (memberInfoModel.getDefaultOpenStoreId() != null) {
            ResponseData<String> res = storeServiceRpc.getStoreCodeById(memberInfoModel.getDefaultOpenStoreId());
            if (res.getCode() == SysResponseEnum.SUCCESS.getCode()) {
                memberInfoModel.setDefaultOpenStoreCode(res.getData());
            }
        }
        if (memberInfoModel.getDefaultOpenGuideId() != null) {
            ResponseData<SysStaffPo> res = staffServiceRpc.getStaffById(memberInfoModel.getDefaultOpenGuideId());
            if (res.getCode() == SysResponseEnum.SUCCESS.getCode()) {
                memberInfoModel.setDefaultOpenGuideCode(res.getData().getStaffCode());
            }
        }
        stopwatch.stop();
        LOGGER.info("调用中控店铺、导购id转code,消耗时间：{}", stopwatch);
        return memberInfoModel;
    }

    /**
     * Cached counterpart of buildStoreAndGuideCode covering only the opening store and guide; the
     * default store and guide ids are not resolved here. A cache miss returns null and leaves the
     * fields as they were.
     */
    public MemberInfoModel buildStoreAndGuideCodeByRedis(MemberInfoModel memberInfoModel) {
        Stopwatch stopwatch = Stopwatch.createStarted();
        if (memberInfoModel.getOpenCardStoreId() != null) {
            // Store cache entries are keyed by brand id plus store id, while the staff lookup
            // below is keyed by company id plus guide id.
            StoreCacheDto onlineStore = redisCacheService.getOnlineStore(memberInfoModel.getBrandId(), memberInfoModel.getOpenCardStoreId());
            if (onlineStore != null) {
                memberInfoModel.setOpenCardStoreCode(onlineStore.getStoreCode());
                memberInfoModel.setServiceStoreCode(onlineStore.getStoreCode());
            }
        }
        if (memberInfoModel.getOpenCardGuideId() != null) {
            StaffCacheDto onlineStaff = redisCacheService.getOnlineStaff(memberInfoModel.getSysCompanyId(), memberInfoModel.getOpenCardGuideId());
            if (onlineStaff != null) {
                memberInfoModel.setOpenCardGuideCode(onlineStaff.getStaffCode());
                memberInfoModel.setServiceGuideCode(onlineStaff.getStaffCode());
                memberInfoModel.setServiceGuideName(onlineStaff.getStaffName());
            }

        }
        stopwatch.stop();
        LOGGER.info("调用redis店铺、导购id转code,消耗时间：{}", stopwatch);
        return memberInfoModel;
    }

    /**
     * Throws instead of returning null. An RPC exception is logged and rethrown as a
     * RuntimeException without the original cause. A null response, a FAILED code or null data
     * gives a MemberException naming the brand id, and so does a null brand code. Only FAILED is
     * rejected, so other non-success codes with data pass, and an empty code is returned as is.
     */
    public String getOfflineBrandCode(Long brandId) {
        ResponseData<SysBrandPo> brandResponseDate;
        try {
            brandResponseDate = brandServiceRpc.getBrandByID(brandId);
        } catch (Exception e) {
            LOGGER.error("调用中台查询品牌信息出错!", e);
            throw new RuntimeException("调用中台查询品牌信息出错!");
        }
        if (brandResponseDate == null || SysResponseEnum.FAILED.getCode() == brandResponseDate.getCode() || brandResponseDate.getData() == null) {
            throw new MemberException(brandId + ": 品牌id无法查到品牌信息!");
        }
        String offlineBrandCode = brandResponseDate.getData().getBrandCode();
        if (offlineBrandCode == null) {
            throw new MemberException("无线下品牌code信息!");
        }
        return offlineBrandCode;
    }

    /**
     * Same checks as getOfflineBrandCode but with no try/catch, so an RPC exception reaches the
     * caller unchanged.
     */
    public String getOfflineCompanyCode(Long sysCompanyId) {
        ResponseData<SysCompanyPo> companyResponse = companyServiceRpc.getCompanyById(sysCompanyId);
        if (companyResponse == null || SysResponseEnum.FAILED.getCode() == companyResponse.getCode() || companyResponse.getData() == null) {
            throw new MemberException(sysCompanyId + ": 企业id无法查到企业信息!");
        }
        String offlineCompanyCode = companyResponse.getData().getCompanyCode();
        if (offlineCompanyCode == null) {
            throw new MemberException("无线下企业code信息!");
        }
        return offlineCompanyCode;
    }

    /**
     * Cache variant keyed by company and brand id. A missing entry throws, and StringUtils.isEmpty
     * also rejects an empty code, which the RPC variant would return.
     */
    public String getOfflineBrandCodeByRedis(Long sysCompanyId, Long brandId) {
        BrandCacheDto onlineBrand = redisCacheService.getOnlineBrand(sysCompanyId, brandId);
        if (onlineBrand == null) {
            throw new MemberException(brandId + ": 品牌id无法查到品牌信息!");
        }
        String offlineBrandCode = onlineBrand.getBrandCode();
        if (StringUtils.isEmpty(offlineBrandCode)) {
            throw new MemberException("无线下品牌code信息!");
        }
        return offlineBrandCode;
    }

    /**
     * Reads the company from the cache by id. A miss or a null or empty code throws
     * MemberException.
     */
    public String getOfflineCompanyCodeByRedis(Long sysCompanyId) {
        CompanyCacheDto onlineCompany = redisCacheService.getOnlineCompany(sysCompanyId);
        if (onlineCompany == null) {
            throw new MemberException(sysCompanyId + ": 企业id无法查到企业信息!");
        }
        String offlineCompanyCode = onlineCompany.getCompanyCode();
        if (StringUtils.isEmpty(offlineCompanyCode)) {
            throw new MemberException("无线下企业code信息!");
        }
        return offlineCompanyCode;
    }

    /**
     * Returns the whole company record rather than just its code, under the same response checks
     * as getOfflineCompanyCode.
     */
    public SysCompanyPo getSysCompanyPo(Long sysCompanyId) {
        ResponseData<SysCompanyPo> companyResponse = companyServiceRpc.getCompanyById(sysCompanyId);
        if (companyResponse == null || SysResponseEnum.FAILED.getCode() == companyResponse.getCode() || companyResponse.getData() == null) {
            throw new MemberException(sysCompanyId + ": 企业id无法查到企业信息!");
        }
        SysCompanyPo sysCompanyPo = companyResponse.getData();
        if (sysCompanyPo == null) {
            throw new MemberException("查询企业信息失败!");
        }
        return sysCompanyPo;
    }

    /**
     * Does nothing unless the unionId is non-blank and the brand id is set; openId may still be
     * null and is only passed on to the pending-task calls.
     */
    public void updateFriend(MemberInfoModel memberInfoModel) {
        if (StringUtils.isNotBlank(memberInfoModel.getWxUnionId()) && memberInfoModel.getBrandId() != null) {
            Long sysCompanyId = memberInfoModel.getSysCompanyId();
            Long sysBrandId = memberInfoModel.getBrandId();
            String unionId = memberInfoModel.getWxUnionId();
            String openId = memberInfoModel.getWxOpenId();
            MemberFlagPojo memberFlagPojo = new MemberFlagPojo();
            memberFlagPojo.setBrandId(sysBrandId);
            memberFlagPojo.setLevelId(memberInfoModel.getLevelId());
            memberFlagPojo.setMemberCode(memberInfoModel.getMemberCode());
            memberFlagPojo.setMemberName(memberInfoModel.getName());
            memberFlagPojo.setPhone(memberInfoModel.getPhone());
            memberFlagPojo.setServiceGuideId(memberInfoModel.getServiceGuideId());
            memberFlagPojo.setServiceStoreId(memberInfoModel.getServiceStoreId());
            memberFlagPojo.setUnionId(memberInfoModel.getWxUnionId());
            memberFlagPojo.setHeadPortraits(memberInfoModel.getHeadPortraits());
            //查询品牌是否开启了待办功能
            ResponseData<SysBrandPo> brandResponse = brandServiceRpc.getBrandByID(sysBrandId);
            // A null response or null data counts as the switch being off, as does a null flag,
            // because only Boolean.TRUE enables the pending branch.
            Boolean qywxPendingSwitch = brandResponse != null && brandResponse.getData() != null ? brandResponse.getData().getQywxPendingSwitch() : null;
            if(Boolean.TRUE.equals(qywxPendingSwitch)){
                memberFlagPojo.setQywxPendingSwitch(true);
                //获取externalUserId
                wxQyFriendsService.checkIsBindExternalUserId(new WxqyPendingParam(sysCompanyId,sysBrandId,unionId,openId,null));
                String externalUserId = wxQyFriendsService.getExternalUserId(sysCompanyId, sysBrandId, unionId);
                memberFlagPojo.setExternalUserId(externalUserId);
            }
            // The same pojo goes to both asynchronous calls; the first also receives the field
            // names serviceGuideId and serviceStoreId.
            asyncEsAndDbSaveService.asyncSaveDbFriendsOnMembersWithUnionIdAndBrandId(memberFlagPojo, new String[]{"serviceGuideId", "serviceStoreId"});
            asyncEsAndDbSaveService.asyncUpdateMemberWithFriends(memberFlagPojo);
        }
    }


    /**
     * Runs as one transaction, so an exception thrown after the channel records are saved
     * propagates out of the whole call. A null connector result becomes a generic network error,
     * while a non-success result surfaces the connector's own message.
     */
    @Transactional
    public void opsOffline(MemberInfoModel memberInfoModel, String sourceCode) {
        Result<MemberOpenCardResponseVO> memberOpenCardResponseVOResult = loginAndOpencard(memberInfoModel);
        if (memberOpenCardResponseVOResult == null) {
            log.error("连接器异常:loginAndOpencard空");
            throw new QuatatecMembersException("网络异常，请稍后重试");
        }
        if (memberOpenCardResponseVOResult.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            log.error("连接器异常:loginAndOpencard失败,{}", memberOpenCardResponseVOResult.getMessage());
            throw new QuatatecMembersException(memberOpenCardResponseVOResult.getMessage());

        }
        MemberOpenCardResponseVO memberOpenCardResponseVO = memberOpenCardResponseVOResult.getTData();
        memberInfoModel.setMemberCode(memberInfoModel.getMemberCode());
        memberInfoModel.setErpId(memberOpenCardResponseVO.getErpId());
        // The offline card number fills both cardNo and offlineCardNo.
        memberInfoModel.setCardNo(memberOpenCardResponseVO.getOfflineCardNo());
        memberInfoModel.setOfflineCardNo(memberOpenCardResponseVO.getOfflineCardNo());
        memberInfoModel.setName(memberOpenCardResponseVO.getName());
        // The connector sends the effective time as an eight-digit date, for example 20240115,
        // parsed with the yyyyMMdd pattern.
        memberInfoModel.setEffectiveTime(DateUtil.parse(memberOpenCardResponseVO.getEffectiveTime(), "yyyyMMdd"));
        //线下可用积分
        memberInfoModel.setCountIntegral(memberOpenCardResponseVO.getCountIntegeral());
        memberInfoModel.setAddress(memberOpenCardResponseVO.getAddress());
        memberInfoModel.setCity(memberOpenCardResponseVO.getCity());
        memberInfoModel.setProvince(memberOpenCardResponseVO.getProvince());
        memberInfoModel.setCounty(memberOpenCardResponseVO.getCounty());
        Integer recordType = null;
        // Type 1 means the connector found a card, so the member is marked bound and the offline
        // level code is mapped to an online level for this brand. Any other type marks the member
        // not bound.
        if (memberOpenCardResponseVO.getType() == 1) {
            recordType = 1;
            memberInfoModel.setCardStatus((CardStatusEnum.ALREADY_BIND_CARD.getCode()));
            memberInfoModel.setOfflineLevelCode(memberOpenCardResponseVO.getLevelCode());
            //线下返回等级,需要根据品牌查找
            Long levelId = memberLevelMapper.queryLevelIdByOfflineCode(memberOpenCardResponseVO.getLevelCode(), memberInfoModel.getBrandId());
            // A level code with no online match is only logged; the null level id is still written
            // onto the model.
            if (levelId == null) {
                log.error("线下等级code:{},在线上找不到对应等级", memberOpenCardResponseVO.getLevelCode());
            }
            memberInfoModel.setLevelId(levelId);
        }else {
            recordType = 0;
            memberInfoModel.setCardStatus((CardStatusEnum.NOT_BIND_CARD.getCode()));
            log.info("20231201新渠道来源");
            // For an unbound result an extra channel record is saved with the fixed offline-store
            // source and type 1. Together with the record below, such a member gets two records:
            // this one and one with the caller's source and type 0.
            standardOpenCardService.saveChannelSourceRecord(new ChannelSourceRecordRequest(
                    memberInfoModel.getSysCompanyId(),
                    memberInfoModel.getBrandId(),
                    memberInfoModel.getMemberCode(),
                    "$biz_offline_store",
                    1,
                    new Date()
            ));
        }
        log.info("20231201新渠道来源");
        // Always saved, whatever the type, with the caller's sourceCode and recordType, which is 1
        // for bound and 0 otherwise.
        standardOpenCardService.saveChannelSourceRecord(new ChannelSourceRecordRequest(
                memberInfoModel.getSysCompanyId(),
                memberInfoModel.getBrandId(),
                memberInfoModel.getMemberCode(),
                sourceCode,
                recordType,
                new Date()
        ));
        // Both flags are set to 1 on every successful call before the row is updated by member
        // code.
        memberInfoModel.setValid(1);
        memberInfoModel.setCardUseStatus(1);
        try {
            // A duplicate-key failure on this update is logged as a repeated erpId and rethrown as
            // a QuatatecMembersException with a retry message.
            memberInfoMapper.updateMembersWithNullAssignFieldByMemberCode(memberInfoModel, new HashMap<>());
        } catch (DuplicateKeyException e) {
            log.error("crm异常:写入会员失败,erpId重复");
            throw new QuatatecMembersException("唯一标识重复，请稍后重试");
        }


    }

    /**
     * Builds the connector request from the member model and returns null, not an exception, when
     * the connector call throws. Store lookup failures still throw here.
     */
    private Result<MemberOpenCardResponseVO> loginAndOpencard(MemberInfoModel memberInfoModel) {
        MemberOpenCardRequestVO memberOpenCardRequestVO = new MemberOpenCardRequestVO();
        memberOpenCardRequestVO.setAddress(memberInfoModel.getAddress());
        memberOpenCardRequestVO.setEmail(memberInfoModel.getEmail());
        // Birthday is sent as yyyyMMdd, for example 1990-03-05 becomes 19900305; a null birthday
        // is left unset.
        SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");
        if (memberInfoModel.getBirthday() != null) {
            memberOpenCardRequestVO.setBirthday(sd.format(memberInfoModel.getBirthday()));
        }
        memberOpenCardRequestVO.setCity(memberInfoModel.getCity());
        memberOpenCardRequestVO.setCounty(memberInfoModel.getCounty());
        if (StringUtils.isNotBlank(memberInfoModel.getGender())) {
            // Maps the member's gender code to the connector's: "1" becomes 0, "2" becomes 1 and
            // any other non-blank value becomes 2. A blank gender leaves the request gender unset.
            switch (memberInfoModel.getGender()) {
                case "1":
                    memberOpenCardRequestVO.setGender(0);
                    break;
                case "2":
                    memberOpenCardRequestVO.setGender(1);
                    break;
                default:
                    memberOpenCardRequestVO.setGender(2);
                    break;
            }
        }
        memberOpenCardRequestVO.setLevelCode(memberInfoModel.getOfflineLevelCode());
        memberOpenCardRequestVO.setName(memberInfoModel.getName());
        memberOpenCardRequestVO.setOpenId(memberInfoModel.getWxOpenId());
        memberOpenCardRequestVO.setPhone(memberInfoModel.getPhone());
        memberOpenCardRequestVO.setProvince(memberInfoModel.getProvince());
        memberOpenCardRequestVO.setUnionId(memberInfoModel.getWxUnionId());
        memberOpenCardRequestVO.setBrandId(memberInfoModel.getBrandId());
        memberOpenCardRequestVO.setOfflineBrandCode(memberInfoModel.getOfflineBrandCode());
        memberOpenCardRequestVO.setOpenGuideCode(memberInfoModel.getOpenCardGuideCode());
        //品牌46不传openid
        if (memberInfoModel.getBrandId() == 46) {
            memberOpenCardRequestVO.setOpenId(null);
        }
        //渠道表中存在openid时以其为准
        MbrWxChannelModel wxChannelModel = mbrWxChannelMapper.queryWxByUnion(memberInfoModel.getWxUnionId(), memberInfoModel.getBrandId());
        if(wxChannelModel != null){
            memberOpenCardRequestVO.setOpenId(wxChannelModel.getOpenId());
        }
        // Store resolution only happens when an opening store id is set. A store that cannot be
        // fetched aborts card opening with an exception.
        if (memberInfoModel.getOpenCardStoreId() != null) {
            SysStorePo sysStorePo = querySysStoreInfo(memberInfoModel.getOpenCardStoreId());
            if (sysStorePo == null) {
                throw new QuatatecMembersException("查询店铺为空");
            }
            // For the listed sub-brand codes, the store's online code is translated by the mapping
            // service. If that call returns null, FAILED or null data, openStoreCode stays unset
            // and no error is raised.
            if (Arrays.asList(BRAND_CODES).contains(memberInfoModel.getOfflineBrandCode())) {
                ResponseData<String> stringResponseData = cus361StoreCodeMappingServiceRpc.getIcrmCodeBySapCode(sysStorePo.getSysStoreOnlineCode());
                if (stringResponseData != null && stringResponseData.getCode() != SysResponseEnum.FAILED.getCode() && stringResponseData.getData() != null) {
                    memberOpenCardRequestVO.setOpenStoreCode(stringResponseData.getData());
                }

            } else {
                // Other brands send the store's online code directly.
                memberOpenCardRequestVO.setOpenStoreCode(sysStorePo.getSysStoreOnlineCode());
            }
        }
        Result<MemberOpenCardResponseVO> memberOpenCardResponseVOResult = null;
        try {
            // Exceptions are logged and swallowed, leaving the result null, which opsOffline turns
            // into a network error.
            memberOpenCardResponseVOResult = connectorInterfaceTransform.loginandopencard(memberOpenCardRequestVO);
        } catch (Exception e) {
            log.error("connectorInterfaceTransform.loginandopencard exception", e);
        }
        return memberOpenCardResponseVOResult;
    }

    /**
     * Returns null and logs the id when the response is null, not SUCCESS or has no data;
     * otherwise the data is returned through a cast to SysStorePo.
     */
    private SysStorePo querySysStoreInfo(Long sysStoreId) {
        ResponseData<SysStoreVo> sysStorePoResponseData = storeServiceRpc.getSysStoreById(sysStoreId);
        if (sysStorePoResponseData == null || sysStorePoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode() || sysStorePoResponseData.getData() == null) {
            log.error("StandardOpenCardService:openCard:querySysStoreInfo查询店铺失败:,sysStoreId:{}", sysStoreId);
            return null;
        }
        return (SysStorePo) sysStorePoResponseData.getData();
    }

    /**
     * Returns the company's first brand whose masterCard flag is true, or null when none is
     * flagged. An RPC exception is logged and rethrown as a network error.
     */
    public SysBrandPo findMasterBrand(Long sysCompanyId) {
        ResponseData<List<SysBrandPo>> responseData;
        try {
            responseData = brandServiceRpc.getBrandListByCompanyId(sysCompanyId);
        } catch (Exception e) {
            log.error("crm异常:中台异常", e);
            throw new QuatatecMembersException("网络异常，请稍后重试");
        }
        // A null masterCard counts as not master, and findFirst keeps the service's list order, so
        // the earliest flagged brand wins.
        Optional<SysBrandPo> optional = responseData.getData().stream()
                .filter(brand -> brand.getMasterCard() != null && brand.getMasterCard())
                .findFirst();
        if (optional.isPresent()) {
            return optional.get();
        }
        return null;
    }


}
