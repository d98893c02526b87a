/*
 * Completes a member's profile from a personal-center request. The two entry points log the
 * request and return whatever the inherited perfect routine produces, one synchronously and one
 * through Spring's async proxy. validationData rejects a request that carries no usable
 * identifier, updateOnlineMemberData fills in missing store, guide and level keys before updating
 * the stored member and then sends the tag and birthday follow-ups, and asyncSendDataToOffline
 * builds an offline update record from the request plus the stored member and hands it to the
 * offline sender. Each method creates its own models and keeps no state between calls beyond the
 * injected collaborators.
 */
package com.quatatec.members.service.services.inner;

import cn.hutool.core.collection.CollectionUtil;

import com.aliyun.openservices.shade.com.alibaba.fastjson.JSON;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.connectorservice.entity.common.MemberInfoUpdateRequestVO;
import com.quatatec.members.facade.enums.BasePropertyEnum;
import com.quatatec.members.facade.es.pojo.qywx.MemberFlagPojo;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.po.MbrExtendPropertyPO;
import com.quatatec.members.facade.models.po.MbrExtendPropertyPOExample;
import com.quatatec.members.facade.service.card.AbstractApiPerfectMemberDataService;
import com.quatatec.members.facade.service.card.request.PerfectMemberDataRequestModel;
import com.quatatec.members.facade.service.card.response.PerfectMemberDataResponseModel;
import com.quatatec.members.facade.service.card.response.PushMbrModel;
import com.quatatec.members.facade.service.inner.AsyncEsAndDbSaveService;
import com.quatatec.members.facade.service.inner.AsyncToRemoteService;
import com.quatatec.members.facade.service.inner.MemberCommonMqUtilService;
import com.quatatec.members.facade.service.inner.MqAsyncSendDataToOfflineService;
import com.quatatec.members.facade.service.inner.PerfectMemberDataService;
import com.quatatec.members.facade.vo.SyncChangeRequestVo;
import com.quatatec.members.service.mappers.MbrExtendPropertyPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatenterprise.service.entity.vo.MbrExternalContactsVO;
import com.quatatec.wechatenterprise.service.rpc.MbrExternalContactsApiService;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/**
 * @Description 完善个人中心会员信息服务实现类
 **/
@Service
public class PerfectMemberDataServiceImpl extends AbstractApiPerfectMemberDataService implements PerfectMemberDataService {
    private static final Logger log = LoggerFactory.getLogger(PerfectMemberDataServiceImpl.class);

    /**
     * Serves three roles: updating the member row, loading the stored member by brand and member
     * code, and loading the recommending member.
     */
    @Autowired
    private MemberInfoMapper memberInfoMapper;

    /**
     * Turns a level id into its offline level code and name, and an offline level code into a
     * level model.
     */
    @Autowired
    private MemberLevelMapper memberLevelMapper;

    /**
     * Receives the tag entity after a successful online update, so it is only reached when a row
     * was updated.
     */
    @Autowired
    private AsyncEsAndDbSaveService asyncEsAndDbSaveService;

    @Autowired
    private MqAsyncSendDataToOfflineService mqAsyncSendDataToOfflineService;

    @Autowired
    private AsyncToRemoteService asyncToRemoteService;

    @Autowired
    private StaffServiceRpc staffServiceRpc;

    @Autowired
    private StoreServiceRpc storeServiceRpc;

    @Autowired
    private BrandServiceRpc brandServiceRpc;

    /**
     * Reads the member's extended properties, of which only the recommender code is used here.
     */
    @Autowired
    private MbrExtendPropertyPOMapper mbrExtendPropertyPOMapper;

    @Autowired
    private MbrExternalContactsApiService mbrExternalContactsApiService;

    @Autowired
    private MemberCommonMqUtilService memberCommonMqUtilService;

    /**
     * @Description 完善个人中心会员信息 同步操作
     */
    @Override
    public PerfectMemberDataResponseModel perfectMemberData(PerfectMemberDataRequestModel perfectMemberDataRequestModel) {
        // The request is serialized for the log before any work, so the log shows the input even
        // when the inherited routine throws.
        log.info("enter perfectMemberData method ! param:{} ", JacksonUtil.bean2Json(perfectMemberDataRequestModel));
        PerfectMemberDataResponseModel  perfect = super.perfect(perfectMemberDataRequestModel);
        return perfect;
    }

    /**
     * @Description 完善个人中心会员信息 异步操作
     */
    @Override
    @Async
    public PerfectMemberDataResponseModel asyncPerfectMemberData(PerfectMemberDataRequestModel perfectMemberDataRequestModel) throws MemberException {
        log.info("enter asyncPerfectMemberData method ! param:{} ", JacksonUtil.bean2Json(perfectMemberDataRequestModel));
        PerfectMemberDataResponseModel perfect = super.perfect(perfectMemberDataRequestModel);
        return perfect;
    }

    /**
     *                     提前校验数据完整性
     * @param perfectMemberDataRequestModel 请求实体
     */
    public void validationData(PerfectMemberDataRequestModel perfectMemberDataRequestModel){
        // Each flag is true when that identifier is missing; a phone counts only when paired with
        // a brand id, so a phone alone does not make the request usable.
        boolean memberCode = StringUtils.isEmpty(perfectMemberDataRequestModel.getMemberCode());
        boolean unionId = StringUtils.isEmpty(perfectMemberDataRequestModel.getUnionId());
        boolean phoneAndBrandId = StringUtils.isEmpty(perfectMemberDataRequestModel.getPhone()) || perfectMemberDataRequestModel.getBrandId() == null;
        // Throws only when all three routes are missing. Example: memberCode "", unionId null,
        // phone "138..." and brandId 5 passes; the same with brandId null throws. The method
        // declares no throws clause, so MemberException must be unchecked.
        if(memberCode && unionId && phoneAndBrandId){
            throw new MemberException("无可用的修改条件：可选条件memberCode,unionId,phone和brandId的组合");
        }
    }

    /**
     * 功能描述
     *  -修改线上会员信息：将请求参数对象转化为会员信息实体参数,然后更新
     * @param perfectMemberDataRequestModel 请求实体
     * @return              更新结果
     */
    public PerfectMemberDataResponseModel updateOnlineMemberData(PerfectMemberDataRequestModel perfectMemberDataRequestModel){
        // Logged with fastjson, unlike the other methods, which use JacksonUtil.
        log.info("更新线上信息日志20221210:{}", JSON.toJSON(perfectMemberDataRequestModel));
        PerfectMemberDataResponseModel perfectMemberDataResponseModel = new PerfectMemberDataResponseModel();
        //更新生日处理
        if (perfectMemberDataRequestModel.getBasePropertyEnum() == BasePropertyEnum.BIRTHDAY
                || perfectMemberDataRequestModel.getBasePropertyEnum() == null) {  //没传更新的基础字段时也按更新生日处理
            // A null property selector is treated like BIRTHDAY. With a birthday of 7 March 1990,
            // birthdayMd becomes "0307". The request object itself is changed, so the derived
            // value is in place before the copy below.
            if (perfectMemberDataRequestModel.getBirthday() != null) {
                perfectMemberDataRequestModel.setBirthdayMd(DateUtil.format(perfectMemberDataRequestModel.getBirthday(), "MMdd"));
            }
        }
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        // Copies same-named properties, so any field the request does not set stays null in the
        // model and the later lookups depend only on what the caller sent.
        BeanUtils.copyProperties(perfectMemberDataRequestModel, memberInfoModel);
        //根据等级id补充offlineLevelCode
        Long levelId = memberInfoModel.getLevelId();
        // The level lookup runs only when a level id is present and no offline level code was
        // sent; if the level id matches nothing, the code stays blank and no error is raised.
        if (levelId != null && StringUtils.isBlank(memberInfoModel.getOfflineLevelCode())){
            MbrLevelModel newLevel = memberLevelMapper.selectByPrimaryKey(levelId);
            if (newLevel != null){
                memberInfoModel.setOfflineLevelCode(newLevel.getOfflineLevelCode());
            }

        }
        // The store id and code are reconciled in one direction only. A code without an id is
        // resolved through the brand, an id without a code is resolved directly, and when both or
        // neither are present nothing is looked up.
        if (StringUtils.isNotBlank(memberInfoModel.getServiceStoreCode()) && memberInfoModel.getServiceStoreId() == null){
            // Looking up by code needs the brand id; without it the store id stays null and only a
            // log line records this.
            if (memberInfoModel.getBrandId() != null){
                ResponseData<SysStorePo> storeInfo = storeServiceRpc.getStoreInfoByCodeAndBrandId(memberInfoModel.getServiceStoreCode(), memberInfoModel.getBrandId());
                if (storeInfo.getData() != null){
                    memberInfoModel.setServiceStoreId(storeInfo.getData().getSysStoreId());
                }else {
                    log.info("更新会员找不到店铺id");
                }
            }else {
                log.info("更新会员时不仅没带店铺id还没带品牌id");
            }

        }else if (memberInfoModel.getServiceStoreId() != null && StringUtils.isBlank(memberInfoModel.getServiceStoreCode())){
            String storeCode = storeServiceRpc.getStoreCodeById(memberInfoModel.getServiceStoreId()).getData();
            if (StringUtils.isNotBlank(storeCode)){
                memberInfoModel.setServiceStoreCode(storeCode);
            }else {
                log.info("更新会员找不到店铺code");
            }

        }
        // The guide is reconciled the same way. Resolving a code needs a company id, which is
        // first derived from the brand when missing. The derived company id stays on the model, so
        // the birthday message below also carries it.
        if (StringUtils.isNotBlank(memberInfoModel.getServiceGuideCode()) && memberInfoModel.getServiceGuideId() == null){
            if (memberInfoModel.getSysCompanyId() == null && memberInfoModel.getBrandId() !=null){
                ResponseData<SysBrandPo> brandByID = brandServiceRpc.getBrandByID(memberInfoModel.getBrandId());
                if (brandByID.getData() != null){
                    memberInfoModel.setSysCompanyId(brandByID.getData().getSysCompanyId());
                }else {
                    log.info("更新会员根据品牌id找不到企业id");
                }
            }
            // Checked again after the brand lookup because that lookup may have filled the company
            // id; if it did not, the guide id stays null.
            if (memberInfoModel.getSysCompanyId() != null){
                ResponseData<SysStaffPo> staffInfo = staffServiceRpc.getStaffInfoByCode(memberInfoModel.getServiceGuideCode(), memberInfoModel.getSysCompanyId());
                if (staffInfo.getData() != null){
                    memberInfoModel.setServiceGuideId(staffInfo.getData().getSysStaffId());
                }else {
                    log.info("更新会员找不到导购id");
                }
            }else {
                log.info("更新会员时不仅没带导购id还没带企业id甚至可能没带品牌id,memberInfoModel : {}", JacksonUtil.bean2Json(memberInfoModel));
            }

        }else if (memberInfoModel.getServiceGuideId() != null && StringUtils.isBlank(memberInfoModel.getServiceGuideCode())){
            // Reverse case: a guide id without a code is resolved to the staff code; if no staff
            // is found, the code stays blank.
            SysStaffPo sysStaffPo = staffServiceRpc.getStaffById(memberInfoModel.getServiceGuideId()).getData();
            if (sysStaffPo != null) {
                memberInfoModel.setServiceGuideCode(sysStaffPo.getStaffCode());
            } else {
                log.info("更新会员找不到导购code");
            }
        }
        memberInfoModel.setModifiedDate(new Date());
        // A result below 1 means no row was updated. The method then returns FAILED and skips both
        // the tag update and the birthday message.
        int result = memberInfoMapper.updateMemberInfoByMemberCode(memberInfoModel);
        if (result < 1) {
            perfectMemberDataResponseModel.setCode(SysResponseEnum.FAILED.getCode());
            return perfectMemberDataResponseModel;
        }

        perfectMemberDataResponseModel.setCode(SysResponseEnum.SUCCESS.getCode());
        //个人中心完善实体更新完毕后 更新标签数据实体
        MemberFlagPojo memberFlagPojo = new MemberFlagPojo();
        memberFlagPojo.setMemberCode(memberInfoModel.getMemberCode());
        memberFlagPojo.setMemberName(memberInfoModel.getName());
        memberFlagPojo.setPhone(memberInfoModel.getPhone());
        memberFlagPojo.setHeadPortraits(memberInfoModel.getHeadPortraits());
        asyncEsAndDbSaveService.asyncSaveDbFriendsWithMemberCode(memberFlagPojo);
        //会员生日变更，发送会员信息+生日到mq --   如果没有更新生日该字段是为空的，就无法直接比较了
        if(memberInfoModel.getBirthday() != null){
            PushMbrModel build = PushMbrModel.builder().sysCompanyId(memberInfoModel.getSysCompanyId())
                    .brandId(memberInfoModel.getBrandId())
                    .memberCode(memberInfoModel.getMemberCode())
                    .birthday(memberInfoModel.getBirthday())
                    .build();
            memberCommonMqUtilService.pushBirthdayActivityMsg(build);
        }
        return perfectMemberDataResponseModel;
    }
    /**
    * 功能描述
    * 同步会员信息到线下
    *
    * @param perfectMemberDataRequestModel
    */
    public PerfectMemberDataResponseModel asyncSendDataToOffline(PerfectMemberDataRequestModel perfectMemberDataRequestModel){
        log.info("enter asyncSendDataToOffline method ! ");
        MemberInfoUpdateRequestVO memberInfoUpdateRequestVO = new MemberInfoUpdateRequestVO();
        // Same-named request fields are copied first; the explicit sets below then override or add
        // to them.
        BeanUtils.copyProperties(perfectMemberDataRequestModel, memberInfoUpdateRequestVO);
        if(perfectMemberDataRequestModel.getBirthday()!=null){
            // The offline format is a compact date, for example 7 March 1990 becomes "19900307".
            memberInfoUpdateRequestVO.setBirthday(DateUtil.format(perfectMemberDataRequestModel.getBirthday(), "yyyyMMdd"));
        }
        //性別轉換
        if("1".equals(perfectMemberDataRequestModel.getGender())) {
            memberInfoUpdateRequestVO.setGender("0");
        }else if ("2".equals(perfectMemberDataRequestModel.getGender())) {
            memberInfoUpdateRequestVO.setGender("1");
        }

        //生成唯一id
        String memberUuid = "update_member"+UUIDUtil.getUuid16();
        memberInfoUpdateRequestVO.setMemberUUID(memberUuid);
        memberInfoUpdateRequestVO.setBrandId(perfectMemberDataRequestModel.getBrandId());

        // The stored member is found by the request's brand id and member code. If none matches,
        // the VO keeps only request data plus the id and brand, no change notification is sent,
        // and it still goes to the offline sender.
        MemberInfoModel memberInfoModel = MemberInfoModel.builder().brandId(perfectMemberDataRequestModel.getBrandId()).memberCode(perfectMemberDataRequestModel.getMemberCode()).build();
        MemberInfoModel memberInfoByMemberModel = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
        if(memberInfoByMemberModel !=null){
            memberInfoUpdateRequestVO.setAllChannelIds(memberInfoByMemberModel.getAllChannelIds());
            // The guide and store codes sent offline come from the stored ids, not from the
            // request.
            if (memberInfoByMemberModel.getServiceGuideId() != null) {
                SysStaffPo sysStaffPo = staffServiceRpc.getStaffById(memberInfoByMemberModel.getServiceGuideId()).getData();
                if (sysStaffPo != null){
                    memberInfoUpdateRequestVO.setServiceGuideCode(sysStaffPo.getStaffCode());
                    memberInfoUpdateRequestVO.setServiceGuideName(sysStaffPo.getStaffName());
                }
            }
            if (memberInfoByMemberModel.getServiceStoreId() != null){
                // For the service store, the offline code is taken from the store record rather
                // than from the member's own store code.
                SysStorePo sysStorePo = storeServiceRpc.getStoreById(memberInfoByMemberModel.getServiceStoreId()).getData();
                if (sysStorePo != null){
                    memberInfoUpdateRequestVO.setServiceStoreCode(sysStorePo.getSysStoreOfflineCode());
                    memberInfoUpdateRequestVO.setServiceStoreName(sysStorePo.getStoreName());
                }
            }
            // The stored phone replaces any phone copied from the request.
            memberInfoUpdateRequestVO.setPhone(memberInfoByMemberModel.getPhone());
            if(memberInfoByMemberModel.getWxUnionId()!=null){
                ResponseData<MbrExternalContactsVO> contactsVOResponseData = mbrExternalContactsApiService.selectMbrExternalContactsById(memberInfoByMemberModel.getSysCompanyId(), memberInfoByMemberModel.getWxUnionId(), memberInfoByMemberModel.getBrandId());
                log.info("[PerfectMemberDataServiceImpl-asyncSendDataToOffline-info],contactsVOResponseData:{}", JacksonUtil.bean2Json(contactsVOResponseData));
                // The external id is set only when the call returns a SUCCESS code with data;
                // otherwise the field stays unset and processing continues.
                if(contactsVOResponseData!=null && contactsVOResponseData.getCode()==SysResponseEnum.SUCCESS.getCode() && contactsVOResponseData.getData()!=null){
                    memberInfoUpdateRequestVO.setApplicationExternalId(contactsVOResponseData.getData().getApplicationExternalId());
                }
            }
            memberInfoUpdateRequestVO.setBindCardTime(memberInfoByMemberModel.getBindCardTime());
            memberInfoUpdateRequestVO.setCounty(memberInfoByMemberModel.getCounty());
            memberInfoUpdateRequestVO.setCity(memberInfoByMemberModel.getCity());
            memberInfoUpdateRequestVO.setUnionId(memberInfoByMemberModel.getWxUnionId());
            memberInfoUpdateRequestVO.setOpenId(memberInfoByMemberModel.getWxOpenId());
            memberInfoUpdateRequestVO.setOfflineCardNo(memberInfoByMemberModel.getOfflineCardNo());
            memberInfoUpdateRequestVO.setProvince(memberInfoByMemberModel.getProvince());
            memberInfoUpdateRequestVO.setIntegral(memberInfoByMemberModel.getCountIntegral());
            // The opening store and guide are set only when their records exist and carry a code;
            // otherwise those fields stay unset.
            if(memberInfoByMemberModel.getOpenCardStoreId()!=null){
                SysStorePo sysStorePo = storeServiceRpc.getStoreById(memberInfoByMemberModel.getOpenCardStoreId()).getData();
                if(sysStorePo!=null && sysStorePo.getSysStoreOfflineCode()!=null){
                    memberInfoUpdateRequestVO.setOpenStoreCode(sysStorePo.getSysStoreOfflineCode());
                    memberInfoUpdateRequestVO.setOpenStoreName(sysStorePo.getStoreName());
                }

            }
            if(memberInfoByMemberModel.getOpenCardGuideId()!=null){
                SysStaffPo sysStaffPo = staffServiceRpc.getStaffById(memberInfoByMemberModel.getOpenCardGuideId()).getData();
                if (sysStaffPo != null && sysStaffPo.getStaffCode() != null) {
                    memberInfoUpdateRequestVO.setOpenGuideCode(sysStaffPo.getStaffCode());
                    memberInfoUpdateRequestVO.setOpenGuideName(sysStaffPo.getStaffName());
                }
            }
            MbrExtendPropertyPOExample example = new MbrExtendPropertyPOExample();
            // Properties are matched on member code, brand and company together, and only the
            // first row's recommender code is read.
            example.createCriteria().andMemberCodeEqualTo(memberInfoByMemberModel.getMemberCode()).andSysBrandIdEqualTo(memberInfoByMemberModel.getBrandId()).andSysCompanyIdEqualTo(memberInfoByMemberModel.getSysCompanyId());
            List<MbrExtendPropertyPO> mbrExtendPropertyPOS = mbrExtendPropertyPOMapper.selectByExample(example);
            if(CollectionUtil.isNotEmpty(mbrExtendPropertyPOS) && StringUtils.isNotBlank(mbrExtendPropertyPOS.get(0).getRecommendMemberCode())){
                String recommendMemberCode = mbrExtendPropertyPOS.get(0).getRecommendMemberCode();
                // The recommender is looked up under the request brand taken from the lookup
                // model, not the stored member's brand.
                MemberInfoModel recommendMemberInfo = memberInfoMapper.findMemberInfoByMemberCodeAndByBrandId(recommendMemberCode, memberInfoModel.getBrandId());
                if(null != recommendMemberInfo){
                    memberInfoUpdateRequestVO.setInviterCardNo(recommendMemberInfo.getCardNo());
                    memberInfoUpdateRequestVO.setInviterName(recommendMemberInfo.getName());
                    String recommendWxUnionId = recommendMemberInfo.getWxUnionId();
                    if(StringUtils.isNotBlank(recommendWxUnionId)){
                        // The recommender's external id follows the same success-and-data rule as
                        // the member's own lookup above.
                        ResponseData<MbrExternalContactsVO> contactsVOResponseData = mbrExternalContactsApiService.selectMbrExternalContactsById(recommendMemberInfo.getSysCompanyId(),recommendWxUnionId , recommendMemberInfo.getBrandId());
                        log.info("[MiniProgramOpenCardServiceImpl-asyncSendDataToOffline-info],contactsVOResponseData:{}", JacksonUtil.bean2Json(contactsVOResponseData));
                        if(contactsVOResponseData!=null && contactsVOResponseData.getCode()==SysResponseEnum.SUCCESS.getCode() && contactsVOResponseData.getData()!=null){
                            memberInfoUpdateRequestVO.setInviterApplicationExternalId(contactsVOResponseData.getData().getApplicationExternalId());
                        }
                    }

                }
            }
            // Open card time uses the same yyyyMMdd format as the birthday.
            memberInfoUpdateRequestVO.setOpenCardTime(DateUtil.format(memberInfoByMemberModel.getOpenCardTime(), "yyyyMMdd"));
            // The level fields come from the stored level id, while the new level name comes from
            // a second lookup by the stored offline level code under the request brand. The two
            // can name different levels when the stored id and offline code disagree.
            MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(memberInfoByMemberModel.getLevelId());
            if (mbrLevelModel != null) {
                memberInfoUpdateRequestVO.setLevelCode(mbrLevelModel.getOfflineLevelCode());
                memberInfoUpdateRequestVO.setLevelName(mbrLevelModel.getLevelName());
            }
            MbrLevelModel model = memberLevelMapper.queryLevelModelByOfflineCode(memberInfoByMemberModel.getOfflineLevelCode(), perfectMemberDataRequestModel.getBrandId());
            if(model!=null){
                memberInfoUpdateRequestVO.setNewLevelName(model.getLevelName());
            }
            SyncChangeRequestVo syncChangeRequestVo = new SyncChangeRequestVo();
            syncChangeRequestVo.setMemberCode(memberInfoByMemberModel.getMemberCode());
            // Type 4 tags this notification as an info change to the remote side; it is sent
            // before the offline record is handed over.
            syncChangeRequestVo.setType(4);
            syncChangeRequestVo.setBrandId(memberInfoByMemberModel.getBrandId());
            syncChangeRequestVo.setSysCompanyId(memberInfoByMemberModel.getSysCompanyId());
            asyncToRemoteService.asyncInfoChange(syncChangeRequestVo);

        }
        // The offline sender's result is returned whether or not a stored member was found.
        return mqAsyncSendDataToOfflineService.asyncSendDataToOffline(memberInfoUpdateRequestVO);
    }
}
