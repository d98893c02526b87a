/*
 * Updates an existing member's profile from a standard request. memberPerfect checks the birthday,
 * then finds the member by company, brand and erpId, with a fallback lookup by phone for one
 * configured brand and channel. It rejects a new phone that another member already uses. Then,
 * under a lock keyed by member code, it builds an update model, resolves level, service store and
 * service guide into it, and writes it. After that it applies status, inviter, extended-property
 * and store-history changes, and fires level, birthday and brand-specific notifications. Later
 * steps read fields that earlier helpers set on the update model, so the call order inside
 * memberPerfect matters.
 */
package com.quatatec.members.service.services.card;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.ExtendPropertyModel;
import com.quatatec.members.facade.models.ExtendPropertyValueModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MemberInfoUpdateResponseVO;
import com.quatatec.members.facade.models.StandardMemberPerfectRequestVo;
import com.quatatec.members.facade.models.bo.StoreRecordBo;
import com.quatatec.members.facade.models.po.MbrExtendPropertyPO;
import com.quatatec.members.facade.models.po.MbrExtendPropertyPOExample;
import com.quatatec.members.facade.models.po.MbrLevelRecordPO;
import com.quatatec.members.facade.service.card.response.PushMbrModel;
import com.quatatec.members.facade.service.inner.AsyncToRemoteService;
import com.quatatec.members.facade.service.inner.ExtendPropertyValueService;
import com.quatatec.members.facade.service.inner.MbrStoreRecordService;
import com.quatatec.members.facade.service.inner.MemberCommonMqUtilService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.vo.BatchUpdateMemberStatusVo;
import com.quatatec.members.facade.vo.SyncChangeRequestVo;
import com.quatatec.members.facade.vo.yanzhiwu.NotifyOpenCard2NXAndYZRequestVO;
import com.quatatec.members.service.mappers.ExtendPropertyMapper;
import com.quatatec.members.service.mappers.MbrExtendPropertyPOMapper;
import com.quatatec.members.service.mappers.MbrLevelRecordPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.services.card.yw.CrmOpenCardNotify2YZAndNXServiceImpl;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.thirddock.service.rpc.NotifyYouzanRpc;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.redisutils.RedissonTemplate;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * Spring singleton with no per-request fields; all request data lives in locals and in the update
 * model built for each call.
 */
@Component
public class PerfectMemberDataDelegate {
    private static final Logger log = LoggerFactory.getLogger(PerfectMemberDataDelegate.class);
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    /**
     * Remark written on every level-change record that createMbrLevelRecord inserts.
     */
    public static final String UPDATE_MEMBERINFO_LEVEL = "通过openapi接口调整等级";
    /**
     * The member code is appended to this prefix, so each member gets its own lock key.
     */
    private static final String UPDATE_MEMBERINFO_REDIS_KEY_PREFIX ="member-MemberInfoApiServiceImpl-updateMemberInfoAllWayOrOnline-memberCode-";
    @Autowired
    private RedissonTemplate redissonTemplate;
    /**
     * Configured brand id that turns on both the phone fallback lookup and the downstream update
     * notification.
     */
    @Value("${yw.sysBrandId}")
    private Long ywSysBrandId;
    @Autowired
    private CrmOpenCardNotify2YZAndNXServiceImpl crmOpenCardNotify2YZAndNXService;
    @Autowired
    private MemberLevelMapper memberLevelMapper;
    @Autowired
    private StoreServiceRpc storeServiceRpc;
    @Autowired
    private StaffServiceRpc staffServiceRpc;
    @Autowired
    private MbrLevelRecordPOMapper mbrLevelRecordPoMapper;
    @Autowired
    private AsyncToRemoteService asyncToRemoteService;
    @Autowired
    private MemberCommonMqUtilService memberCommonMqUtilService;
    @Autowired
    private MbrStoreRecordService mbrStoreRecordService;
    @Autowired
    private BrandServiceRpc brandServiceRpc;
    @Autowired
    private NotifyYouzanRpc notifyYouzanRpc;
    @Autowired
    private MbrExtendPropertyPOMapper mbrExtendPropertyPOMapper;
    @Autowired
    private ExtendPropertyMapper extendPropertyMapper;
    @Autowired
    private ExtendPropertyValueService extendPropertyValueService;
    @Autowired
    private MemberInfoService memberInfoService;
    /**
     * 标准完善会员信息
     */
    public ResponseData<MemberInfoUpdateResponseVO> memberPerfect(StandardMemberPerfectRequestVo requestVo) throws MemberException {
        // Returns a failed response when the member is missing or the new phone is taken. Throws
        // MemberException when the birthday does not parse or the database update matches no row.
        log.info("PerfectMemberDataDelegate memberPerfect requestVo : {}", JacksonUtil.bean2Json(requestVo));

        //参数合法性校验
        memberUpdateParamCheck(requestVo);
        //根据erpId查询会员
        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setSysCompanyId(requestVo.getSysCompanyId());
        searchModel.setBrandId(requestVo.getSysBrandId());
        searchModel.setErpId(requestVo.getErpId());
        MemberInfoModel memberInfo = memberInfoMapper.querySingleMemberInfoIgnoreValid(searchModel);
        log.info("PerfectMemberDataDelegate memberPerfect memberInfo : {}", JacksonUtil.bean2Json(memberInfo));
        // The fallback runs only when nothing matched, the request brand equals ywSysBrandId, and
        // source equals the YOUZAN_CHANNEL code as a string. For that channel the erpId field
        // carries a phone number. compareTo needs a non-null request brand id.
        if(memberInfo == null && requestVo.getSysBrandId().compareTo(ywSysBrandId)==0 && OpenCardChannelEnum.YOUZAN_CHANNEL.getCode().toString().equals(requestVo.getSource())){
            //有赞会员使用phone查询会员
            searchModel.setPhone(searchModel.getErpId());
            // The second query carries the phone in place of the erpId; company and brand stay
            // set.
            searchModel.setErpId(null);
            memberInfo = memberInfoMapper.querySingleMemberInfoIgnoreValid(searchModel);
            log.info("依文有赞会员使用phone查询会员:{}", JSON.toJSONString(memberInfo));
        }

        if (memberInfo == null) {
            log.error("更新会员信息出错，会员不存在！");
            return ResponseUtil.getFailedResponse();
        }
        // The uniqueness check runs only when a new phone is given and differs from the stored
        // one, so resubmitting the member's own phone skips it.
        if (StringUtils.isNotEmpty(requestVo.getNewPhone()) && !memberInfo.getPhone().equals(requestVo.getNewPhone())) {
            //查询新手机号是否存在于其他会员
            MemberInfoModel phoneForMember = memberInfoMapper.findMemberInfoByPhone(requestVo.getNewPhone()
                    , requestVo.getSysCompanyId()
                    , requestVo.getSysBrandId());
            if (phoneForMember != null) {
                log.error("新手机号: {} 已存在", requestVo.getNewPhone());
                return ResponseUtil.getFailedResponse();
            }
        }
        //标准更新
        // 通过分布式锁解决并发更新
        redissonTemplate.getRLock(UPDATE_MEMBERINFO_REDIS_KEY_PREFIX + memberInfo.getMemberCode(), 10L, TimeUnit.SECONDS);
        try {
            // Fields the request leaves out stay null in this model; only the identity keys,
            // modifiedDate and the supplied fields are filled.
            MemberInfoModel updateMemberInfoModel = transformUpdateMemberInfoModel(requestVo, memberInfo);
            if (StringUtils.isNotEmpty(requestVo.getNewLevelCode())) {
                log.info("MemberInfoApiServiceImpl updateMemberInfoAllWayOrOnline update member level");
                // Maps the external level code to an internal id within the brand. An unknown code
                // gives null and leaves the level unchanged.
                Long leveId = memberLevelMapper.queryIdByOfflineCode(requestVo.getNewLevelCode(), requestVo.getSysBrandId());
                // If the requested level matches the current one, no level fields are set and no
                // record is written. Example: current level 5 and the code maps to 5 → nothing. If
                // it maps to 6 → level 6 is set and a 5→6 record is inserted before the main
                // update.
                if (leveId != null && !leveId.equals(memberInfo.getLevelId())) {
                    updateMemberInfoModel.setLevelId(leveId);
                    updateMemberInfoModel.setOfflineLevelCode(requestVo.getNewLevelCode());
                    createMbrLevelRecord(updateMemberInfoModel, memberInfo.getLevelId());
                }
            }
            // A store or guide code that cannot be resolved leaves those fields unset instead of
            // failing the request. That unresolved id then does not count as a change in the
            // history check below.
            if (StringUtils.isNotEmpty(requestVo.getNewServerStoreCode())) {
                //获得最新的服务店仓
                buildServerStore(requestVo, updateMemberInfoModel);
            }
            if (StringUtils.isNotEmpty(requestVo.getNewServerGuideCode())) {
                //获得最新的服务导购
                buildServerGuide(requestVo, updateMemberInfoModel);
            }
            // Runs after level, store and guide are resolved. If no row matches, this throws and
            // nothing below runs, but a level record inserted above is already written.
            updateMemberInfo(updateMemberInfoModel);
            if (null != requestVo.getNewCardUseStatus()){
                log.info("处理冻结解冻逻辑:" + memberInfo.getMemberCode());
                // Freeze and unfreeze go through the batch status service, using the member as
                // loaded before this update.
                updateStatus(memberInfo, requestVo.getNewCardUseStatus(), requestVo.getSystemSource());
            }
            //处理推荐人信息
            String inviterPhone = requestVo.getInviterPhone();
            // The member is looked up again by the request's erpId instead of reusing memberInfo.
            // Inviter handling runs only if this finds a member and an inviter phone is given.
            MemberInfoModel memberInfoModelByErpIdAndBrandId = memberInfoMapper.queryMemberInfoByErpIdAndBrandId(requestVo.getErpId(), requestVo.getSysBrandId());
            if (memberInfoModelByErpIdAndBrandId != null && StringUtils.isNotBlank(inviterPhone)) {
                //查询推荐人信息
                MemberInfoModel memberInfoByPhone = memberInfoMapper.findMemberInfoByPhone(inviterPhone, requestVo.getSysCompanyId(), requestVo.getSysBrandId());
                if (memberInfoByPhone != null) {
                    //查询该会员之前是否有拓展信息
                    MbrExtendPropertyPO mbrExtendPropertyPO = mbrExtendPropertyPOMapper.selectRecommendMemberCode(memberInfoModelByErpIdAndBrandId.getMemberCode(), memberInfoByPhone.getSysCompanyId(), memberInfoByPhone.getBrandId());
                    // There are three cases. An existing extension row with no recommender gets
                    // filled in. If there is no row, one is inserted. A row that already has a
                    // recommender is left as it is, so the first recorded inviter is kept.
                    if (null != mbrExtendPropertyPO && mbrExtendPropertyPO.getRecommendMemberCode() == null) {
                        //存在有 null 的待补充记录
                        MbrExtendPropertyPO record = new MbrExtendPropertyPO();
                        record.setRecommendMemberCode(memberInfoByPhone.getMemberCode());
                        MbrExtendPropertyPOExample example = new MbrExtendPropertyPOExample();
                        example.createCriteria().andSysCompanyIdEqualTo(requestVo.getSysCompanyId())
                                .andSysBrandIdEqualTo(requestVo.getSysBrandId())
                                .andMemberCodeEqualTo(memberInfoModelByErpIdAndBrandId.getMemberCode());
                        // The selective update writes only recommendMemberCode, on rows matching
                        // company, brand and member code.
                        mbrExtendPropertyPOMapper.updateByExampleSelective(record, example);
                    } else if (mbrExtendPropertyPO == null) {
                        //新增一条
                        mbrExtendPropertyPOMapper.insertRecommendMember(requestVo.getSysCompanyId(), requestVo.getSysBrandId(), memberInfoModelByErpIdAndBrandId.getMemberCode(), memberInfoByPhone.getMemberCode());
                    }
                } else {
                    //推荐人未开通会员
                    log.info("邀请人未开通会员");
                }
            }
            if (StringUtils.isNotBlank(requestVo.getExtendProperty())) {
                // dealExtendProperty catches its own errors, so a malformed JSON string does not
                // fail the member update.
                dealExtendProperty(updateMemberInfoModel, requestVo.getExtendProperty());
            }
            // 记录进店履历
            if ((updateMemberInfoModel.getServiceGuideId() != null && !updateMemberInfoModel.getServiceGuideId().equals(memberInfo.getServiceGuideId()))
                    || (updateMemberInfoModel.getServiceStoreId() != null && !updateMemberInfoModel.getServiceStoreId().equals(memberInfo.getServiceStoreId()))) {
                // A history entry is written only when the resolved guide or store id differs from
                // the current one. changedStoreId and changedGuideId hold the previous values.
                // storeId and guideId hold the results and fall back to the current values when
                // only one of the two changed. scene is fixed at 3.
                StoreRecordBo storeRecordBo = StoreRecordBo.builder()
                        .sysCompanyId(requestVo.getSysCompanyId())
                        .sysBrandId(requestVo.getSysBrandId())
                        .memberCode(memberInfo.getMemberCode())
                        .erpId(memberInfo.getErpId())
                        .changedStoreId(memberInfo.getServiceStoreId()!=null?memberInfo.getServiceStoreId():null)
                        .changedGuideId(memberInfo.getServiceGuideId()!=null?memberInfo.getServiceGuideId():null)
                        .scene(3)
                        .changeDate(new Date())
                        .storeId(updateMemberInfoModel.getServiceStoreId()!=null?updateMemberInfoModel.getServiceStoreId():memberInfo.getServiceStoreId())
                        .guideId(updateMemberInfoModel.getServiceGuideId()!=null?updateMemberInfoModel.getServiceGuideId():memberInfo.getServiceGuideId())
                        .wxUnionId(StringUtils.isNotBlank(memberInfo.getWxUnionId())?memberInfo.getWxUnionId():null)
                        .build();
                mbrStoreRecordService.asyncSaveStoreRecord(storeRecordBo);
            }
            // The response phone is the new phone if one was supplied, else the stored phone.
            MemberInfoUpdateResponseVO responseVO = MemberInfoUpdateResponseVO.builder()
                    .phone(StringUtils.isEmpty(requestVo.getNewPhone()) ? memberInfo.getPhone() : requestVo.getNewPhone())
                    .memberCode(memberInfo.getMemberCode())
                    .cardNo(memberInfo.getCardNo())
                    .build();
            //等级变更时异步通知会员信息变更
            if (updateMemberInfoModel.getLevelId()!=null){
                // The update model's levelId is non-null only when the level actually changed
                // above, so this type 2 change sync fires only on a level change.
                SyncChangeRequestVo syncChangeRequestVo = new SyncChangeRequestVo();
                syncChangeRequestVo.setMemberCode(memberInfo.getMemberCode());
                syncChangeRequestVo.setType(2);
                syncChangeRequestVo.setBrandId(memberInfo.getBrandId());
                syncChangeRequestVo.setSysCompanyId(memberInfo.getSysCompanyId());
                syncChangeRequestVo.setSystemSource(requestVo.getSystemSource());
                asyncToRemoteService.asyncInfoChange(syncChangeRequestVo);
            }
            //生日修改，推送生日活动消息
            if(updateMemberInfoModel.getBirthday()!=null) {
                // The birthday is set only when newBirthday parsed, so this message goes out only
                // when a birthday was supplied.
                PushMbrModel pushMbrModel = PushMbrModel.builder()
                        .sysCompanyId(updateMemberInfoModel.getSysCompanyId())
                        .brandId(updateMemberInfoModel.getBrandId())
                        .memberCode(updateMemberInfoModel.getMemberCode())
                        .birthday(updateMemberInfoModel.getBirthday())
                        .build();
                memberCommonMqUtilService.pushBirthdayActivityMsg(pushMbrModel);
            }
            // 指定品牌更新会员信息，同步给有赞
            if(requestVo.getSource()!=null &&  requestVo.getSysBrandId().equals(ywSysBrandId) ){
                // This block runs for any non-null source on the configured brand, but only the
                // NANXUN_CHANNEL source actually sends. erpId, the staff id and a fallback store
                // code are added to the model first so the notification carries them.
                updateMemberInfoModel.setErpId(memberInfo.getErpId());
                String offlineStaffId = null;
                if (StringUtils.isNotBlank(updateMemberInfoModel.getServiceGuideCode())) {
                    // The notification uses getStaffId from this lookup, while the stored guide id
                    // came from getSysStaffId in buildServerGuide.
                    ResponseData<SysStaffPo> staffInfoByCode = staffServiceRpc.getStaffInfoByCode(updateMemberInfoModel.getServiceGuideCode(), memberInfo.getSysCompanyId());
                    if(staffInfoByCode!=null && staffInfoByCode.getData()!=null){
                        offlineStaffId = staffInfoByCode.getData().getStaffId();
                    }else {
                        log.info("PerfectMemberDataDelegate#memberPerfect#找不到会员服务导购信息");
                    }
                }
                //未修改服务店铺时沿用原服务店铺编码
                if (StringUtils.isBlank(updateMemberInfoModel.getServiceStoreCode())) {
                    updateMemberInfoModel.setServiceStoreCode(memberInfo.getServiceStoreCode());
                }
                // Long.valueOf throws NumberFormatException for a non-numeric source. That would
                // happen after the member row has already been written.
                if(Long.valueOf(requestVo.getSource()).equals(OpenCardChannelEnum.NANXUN_CHANNEL.getCode())){
                    NotifyOpenCard2NXAndYZRequestVO openCard2NXAndYZRequestVO = NotifyOpenCard2NXAndYZRequestVO.builder()
                            .offlineStaffId(offlineStaffId)
                            .source(OpenCardChannelEnum.NANXUN_CHANNEL.getCode().intValue())
                            .build();
                    crmOpenCardNotify2YZAndNXService.notifyUpdateMemberInfo2YZ(updateMemberInfoModel,openCard2NXAndYZRequestVO);
                }
            }
            return new ResponseData<>(responseVO);
        }finally {
            // Releases the lock taken above, using the same key.
            redissonTemplate.getRUnLook(UPDATE_MEMBERINFO_REDIS_KEY_PREFIX + memberInfo.getMemberCode());
        }
    }

    /**
     * Wraps the single member in a batch status request with modifier id 0 and operate channel 1.
     * The modifier name is set to "openapi" only when systemSource is 1. Integer.valueOf(1).equals
     * also handles a null systemSource without unboxing.
     */
    private void updateStatus(MemberInfoModel memberInfo,Integer newCardUseStatus,Integer systemSource) {
        BatchUpdateMemberStatusVo batchUpdateMemberStatusVo = new BatchUpdateMemberStatusVo();
        List<MemberInfoModel> list = new ArrayList<>();
        list.add(memberInfo);
        batchUpdateMemberStatusVo.setList(list);
        batchUpdateMemberStatusVo.setNewCardUseStatus(newCardUseStatus);
        batchUpdateMemberStatusVo.setSystemSource(systemSource);
        batchUpdateMemberStatusVo.setSysCompanyId(memberInfo.getSysCompanyId());
        batchUpdateMemberStatusVo.setModifiedUserId(0L);
        if(Integer.valueOf(1).equals(systemSource)){
            batchUpdateMemberStatusVo.setModifiedUserName("openapi");
        }
        batchUpdateMemberStatusVo.setOperateChannels(1);
        memberInfoService.batchUpdateMemberStatus(batchUpdateMemberStatusVo);
    }

    /**
     * 自定义属性
     */
    private void dealExtendProperty(MemberInfoModel memberInfoModel,String extend){
        try {
            if (StringUtils.isBlank(extend) || memberInfoModel== null){
                return;
            }
            //扩展属性
            List<ExtendPropertyModel> propertyList = extendPropertyMapper.queryOfflinePropertyList(memberInfoModel.getSysCompanyId(),memberInfoModel.getBrandId());
            if (propertyList == null || propertyList.size()==0){
                return;
            }
            JSONObject jsonObject = JSONObject.parseObject(extend);
            List<ExtendPropertyValueModel> list = new ArrayList<>();
            for (int i=0; i<propertyList.size();i++){
                ExtendPropertyModel model = propertyList.get(i);
                // Example: with extend {"a1":"red","a2":""} and offline codes a1→P1, a2→P2, one
                // value P1=red is sent. Blank values are dropped, not sent.
                String value = jsonObject.getString(model.getOfflinePropertyCode());
                if (StringUtils.isNotBlank(value)){
                    ExtendPropertyValueModel valueModel = new ExtendPropertyValueModel();
                    valueModel.setPropertyCode(model.getPropertyCode());
                    valueModel.setPropertyValue(value);
                    valueModel.setMemberCode(memberInfoModel.getMemberCode());
                    list.add(valueModel);
                }
            }
            if (list.size()==0){
                return;
            }
            // Operator data is fixed at user id -1 with the open-interface user name; the false
            // flag is passed through to the value service.
            Map<String,Object> map = new HashMap<>();
            map.put("brandId",memberInfoModel.getBrandId());
            map.put("sysCompanyId",memberInfoModel.getSysCompanyId());
            map.put("userId",-1l);
            map.put("userName","开放接口");
            extendPropertyValueService.updateExtendPropertyValueByMemberCode(list,map,false);
        }catch (Exception e){
            // Any failure, including malformed JSON in parseObject, is logged at info level and
            // swallowed.
            log.info("开放接口编辑会员同步自定义属性失败:{}",ExceptionUtils.getStackTrace(e));
        }

    }

    private void buildServerStore(StandardMemberPerfectRequestVo vo, MemberInfoModel updateMemberInfoModel) {
        // Stores the id and the request's store code only when the lookup returned success with
        // data.
        ResponseData<SysStorePo> responseData = getStoreIdByBrandMaster(vo);
        log.info("PerfectMemberDataDelegate buildServerStore :{}", JacksonUtil.bean2Json(responseData));
        if(responseData.getCode()== SysResponseEnum.SUCCESS.getCode() && responseData.getData()!=null){
            updateMemberInfoModel.setServiceStoreId(responseData.getData().getSysStoreId());
            updateMemberInfoModel.setServiceStoreCode(vo.getNewServerStoreCode());
        }
    }

    /**
     * If any brand of the company has masterCard true, the store code is resolved across the whole
     * company; otherwise only within the request brand. A non-success RPC code makes Assert throw
     * IllegalArgumentException with the RPC message, and that exception leaves memberPerfect.
     */
    private ResponseData<SysStorePo> getStoreIdByBrandMaster(StandardMemberPerfectRequestVo vo) {
        ResponseData<List<SysBrandPo>> resData = brandServiceRpc.getBrandListByCompanyId(vo.getSysCompanyId());
        List<SysBrandPo> sysBrandPoList = resData.getData();
        // A null masterCard counts as false.
        Optional<SysBrandPo> optional = sysBrandPoList.stream().filter(brand -> null != brand.getMasterCard() && brand.getMasterCard()).findFirst();
        if (optional.isPresent()) {
            ResponseData<SysStorePo> data = storeServiceRpc.getStoreInfoByCodeAndSysCompanyId(vo.getNewServerStoreCode(), vo.getSysCompanyId());
            Assert.isTrue(SysResponseEnum.SUCCESS.getCode() == data.getCode(), data.getMessage());
            return data;
        }else{
            ResponseData<SysStorePo> data = storeServiceRpc.getStoreInfoByCodeAndBrandId(vo.getNewServerStoreCode(), vo.getSysBrandId());
            Assert.isTrue(SysResponseEnum.SUCCESS.getCode() == data.getCode(), data.getMessage());
            return data;
        }
    }

    private void buildServerGuide(StandardMemberPerfectRequestVo vo, MemberInfoModel updateMemberInfoModel) {
        // On success the stored guide id is getSysStaffId and the staff name is copied as well. On
        // failure the guide fields stay null.
        ResponseData<SysStaffPo> responseData = staffServiceRpc.getStaffInfoByCode(vo.getNewServerGuideCode(), vo.getSysCompanyId());
        if(responseData.getCode()== SysResponseEnum.SUCCESS.getCode() && responseData.getData()!=null){
            updateMemberInfoModel.setServiceGuideId( responseData.getData().getSysStaffId());
            updateMemberInfoModel.setServiceGuideCode( vo.getNewServerGuideCode());
            updateMemberInfoModel.setServiceGuideName(responseData.getData().getStaffName());
        }
    }

    private void memberUpdateParamCheck(StandardMemberPerfectRequestVo requestVo) {
        // Only the birthday is checked, and before any lookup or lock, so a bad date fails fast
        // with MemberException.
        if (StringUtils.isNotEmpty(requestVo.getNewBirthday())) {
            Date date = DateUtil.parse(requestVo.getNewBirthday(), DateUtil.ymd);
            if (date == null) {
                throw new MemberException("日期格式不符合要求");
            }
        }
    }

    private MemberInfoModel transformUpdateMemberInfoModel(StandardMemberPerfectRequestVo requestVo, MemberInfoModel oldMemberInfo) {
        //解析生日
        Date birthday = DateUtil.parse(requestVo.getNewBirthday(), DateUtil.ymd);
        MemberInfoModel memberInfo = MemberInfoModel.builder()
                .memberCode(oldMemberInfo.getMemberCode())
                .sysCompanyId(oldMemberInfo.getSysCompanyId())
                .brandId(oldMemberInfo.getBrandId())
                .name(requestVo.getNewName())
                .phone(requestVo.getNewPhone())
                .birthday(birthday)
                .address(requestVo.getNewAddress())
                .province(requestVo.getNewProvince())
                .city(requestVo.getNewCity())
                .county(requestVo.getNewCounty())
                .email(requestVo.getNewEmail())
                .idCard(requestVo.getNewIdCard())
                .gender(requestVo.getNewSex())

                .build();
        memberInfo.setRemark(requestVo.getNewRemark());

        memberInfo.setModifiedDate(new Date());
        if (birthday != null) {
            // birthdayMd is taken by character position from the raw string. For "1990-03-07",
            // substring(5,7) gives "03" and substring(8) gives "07", so the result is "0307".
            String m = requestVo.getNewBirthday().substring(5, 7);
            String d = requestVo.getNewBirthday().substring(8);
            memberInfo.setBirthdayMd(m + d);
        }
        if (StringUtils.isNotEmpty(requestVo.getNewValid())) {
            // Any value other than "0" sets valid to 1, so "2" → 1. An empty value leaves valid
            // unset.
            memberInfo.setValid("0".equals(requestVo.getNewValid()) ? 0 : 1);
        }

        return memberInfo;
    }

    private void createMbrLevelRecord(MemberInfoModel updateMemberInfo,Long oldLevelId) {
        Date now = new Date();
        // Written before updateMemberInfo runs, with all three flags fixed at 1 and opsType at 3.
        MbrLevelRecordPO mbrLevelRecordPo = MbrLevelRecordPO.builder()
                .sysCompanyId(updateMemberInfo.getSysCompanyId())
                .brandId(updateMemberInfo.getBrandId())
                .memberCode(updateMemberInfo.getMemberCode())
                .currentLevelId(updateMemberInfo.getLevelId())
                .originLevelId(oldLevelId)
                .resultFlag(1)
                .offlineFlag(1)
                .onlineFlag(1)
                .opsType(3)
                .remark(UPDATE_MEMBERINFO_LEVEL)
                .createDate(now)
                .modifiedDate(now)
                .build();
        try {
            // An insert failure is logged and ignored, so it never blocks the level change itself.
            mbrLevelRecordPoMapper.insertSelective(mbrLevelRecordPo);
        }catch (Exception e){
            log.error("createMbrLevelRecord异常",e);
        }
    }

    public ResponseData updateMemberInfo( MemberInfoModel memberInfoModel) throws MemberException {
        log.info("enter updateMemberInfo method param:{}", JacksonUtil.bean2Json(memberInfoModel));
        // result is the affected-row count. Zero means no member matched the member code, and that
        // becomes a MemberException, so callers never get success for an update that matched no
        // row.
        int result = memberInfoMapper.updateMemberInfoByMemberCodeNotEmpty(memberInfoModel);
        if (result < 1) {
            throw new MemberException("修改会员信息失败");
        }
        return ResponseUtil.getSuccessData(result);
    }
}
