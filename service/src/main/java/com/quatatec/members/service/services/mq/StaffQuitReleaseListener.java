/*
 * Consumes staff-quit messages and moves every member served by the quitting staff member, in
 * pages of 100, to the brand's open-card guide. Each message carries company, brand and staff ids.
 * The brand settings row is read once. A loop then searches one page, bulk-updates it in the
 * database and stores the last member id in Redis as a checkpoint. For each member of the page it
 * also sends an update to the ERP topic and records the guide change asynchronously. The loop ends
 * only when a search comes back empty, which also deletes the checkpoint.
 */
package com.quatatec.members.service.services.mq;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;
import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.connectorservice.entity.common.MemberInfoUpdateRequestVO;
import com.quatatec.members.facade.enums.MemberFromEnum;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.SearchExternalRequest;
import com.quatatec.members.facade.es.vo.SearchGuideRequest;
import com.quatatec.members.facade.es.vo.SearchRangRequest;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.bo.StoreRecordBo;
import com.quatatec.members.facade.service.inner.MbrStoreRecordService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.facade.service.wechatenterprise.WxqyExclusiveFriendService;
import com.quatatec.members.facade.vo.BatchUpdateMemberInfoVo;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.util.CollectionUtils;

/**
 * The bean is created only when spring.application.name is members; in any other application this
 * topic is not consumed by it.
 */
@ConditionalOnProperty(value = "spring.application.name", havingValue = "members")
@RocketMQMessageListener(topic = "quatatec_topic_provide_staff_quit")
public class StaffQuitReleaseListener implements RocketMQListener<JSONObject>{

    private static final Logger log = LoggerFactory.getLogger(StaffQuitReleaseListener.class);
    @Autowired
    private MembersAdvancedSearchService membersAdvancedSearchService;
    /**
     * Holds the per-staff resume checkpoint, a String key mapped to the last processed mbrMemberId
     * as a String.
     */
    @Autowired
    private RedisTemplate<String, String> redisTemplate;
    @Autowired
    private RocketMQTemplate rocketMQTemplate;
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private MemberSysMapper memberSysMapper;
    @Autowired
    private StaffServiceRpc staffServiceRpc;
    @Autowired
    private MbrStoreRecordService mbrStoreRecordService;
    @Autowired
    private WxqyExclusiveFriendService wxqyExclusiveFriendService;
    /**
     * Used only to look up the level name and offline level code for each member sent to the ERP
     * topic.
     */
    @Autowired
    private MemberLevelMapper memberLevelMapper;

    @Override
    public void onMessage(ConsumerMessage<JSONObject> consumerMessage) {
        JSONObject message = consumerMessage.getMessage();
        log.info("StaffQuitReleaseListener consumeMessage:{}", JacksonUtil.bean2Json(message));
        // fastjson returns null for a missing key, and these boxed ids are passed on unchanged
        // into the search and update objects.
        Long sysCompanyId =message.getLong("sysCompanyId");
        Long sysBrandId =message.getLong("sysBrandId");
        Long sysStaffId = message.getLong("sysStaffId");

        MembersSysModel membersSysModelReq = new MembersSysModel();
        membersSysModelReq.setSysCompanyId(sysCompanyId);
        membersSysModelReq.setBrandId(sysBrandId);
        // Read once before the loop. Its open-card guide id is the replacement guide for every
        // page, and when the row is missing the id is null and the guide-only update path is
        // taken.
        MembersSysModel membersSysModel = memberSysMapper.selectMembersSysModel(membersSysModelReq);
        boolean isAgain = true;
        // Each pass handles one page. Progress comes from the Redis checkpoint, not from the page
        // number, which stays at 1.
        while (isAgain){
            MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
            membersInfoSearchVo.setSysCompanyId(sysCompanyId);
            membersInfoSearchVo.setBrandId(sysBrandId);
            SearchExternalRequest<SearchGuideRequest> serviceGuide = new SearchExternalRequest<>();
            List<SearchGuideRequest> serviceGuideList = new ArrayList<>();
            SearchGuideRequest searchGuideRequest = new SearchGuideRequest();
            searchGuideRequest.setSysStaffId(sysStaffId);
            serviceGuideList.add(searchGuideRequest);
            serviceGuide.setList(serviceGuideList);
            membersInfoSearchVo.setServiceGuide(serviceGuide);
            //从上次结束的位置位置查询
            String maxMbrMemberIds = redisTemplate.opsForValue().get("QUATATEC_TOPIC_PROVIDE_STAFF_QUIT"+sysStaffId);
            // With no checkpoint (first pass, or the key has expired) the search has no id range.
            // Otherwise the stored id becomes the lower bound on mbrMemberId.
            if(StringUtils.isNotEmpty(maxMbrMemberIds)){
                log.info("batchStaffQuitRelease maxMbrMemberId:{}",maxMbrMemberIds);
                List<SearchRangRequest> mbrMemberIdRanges = new ArrayList<>();
                SearchRangRequest searchRangRequest = new SearchRangRequest();
                searchRangRequest.setMin(maxMbrMemberIds);
                mbrMemberIdRanges.add(searchRangRequest);
                membersInfoSearchVo.setMbrMemberIdRanges(mbrMemberIdRanges);
            }
            PageVo pageVo = new PageVo();
            pageVo.setPageNumber(1);
            pageVo.setPageSize(100);
            ResponseData<PageInfo<MemberInfoVo>> pageInfoResponseData = membersAdvancedSearchService.searchApi(membersInfoSearchVo, pageVo);
            List<MemberInfoVo> membersInfoVos = pageInfoResponseData.getData().getList();
            // An empty page is the only way out. The flag stops the loop, and removing the
            // checkpoint makes a later message for this staff start from the beginning.
            if(CollectionUtils.isEmpty(membersInfoVos)){
                isAgain = false;
                redisTemplate.delete("QUATATEC_TOPIC_PROVIDE_STAFF_QUIT"+sysStaffId);
                continue;
            }

            List<String> memberCodes = membersInfoVos.stream().map(MemberInfoModel::getMemberCode).collect(Collectors.toList());
            BatchUpdateMemberInfoVo batchVo = new BatchUpdateMemberInfoVo();
            batchVo.setSysCompanyId(sysCompanyId);
            batchVo.setBrandId(sysBrandId);
            // A null here selects batchUpdateGuide below instead of the store-and-guide update.
            batchVo.setServiceGuideId(membersSysModel != null ? membersSysModel.getOpenCardGuideId() : null);
            batchVo.setMembersCode(memberCodes);

            // Starts as an empty object. When no open-card guide is configured, the ERP messages
            // take their staff code from this object. When the RPC returns null data, that code
            // becomes null.
            SysStaffPo sysStaffPo = new SysStaffPo();
            if(batchVo.getServiceGuideId() != null) {
                sysStaffPo = staffServiceRpc.getStaffById(batchVo.getServiceGuideId()).getData();
                if (sysStaffPo != null) {
                    batchVo.setServiceGuideCode(sysStaffPo.getStaffCode());
                }
                memberInfoMapper.batchUpdateStoreAndGuide(batchVo);
            }else {
                memberInfoMapper.batchUpdateGuide(batchVo);
            }

            // The last member of the page becomes the checkpoint for the next pass. It is written
            // after the database update but before any per-member message, so a redelivery within
            // the two-hour expiry resumes from this id.
            MemberInfoVo memberInfo = membersInfoVos.get(membersInfoVos.size()-1);
            log.info("StaffQuitReleaseListener mbrMemberId:{},size:{}",memberInfo.getMbrMemberId(),membersInfoVos.size());
            redisTemplate.opsForValue().set("QUATATEC_TOPIC_PROVIDE_STAFF_QUIT"+sysStaffId, String.valueOf(memberInfo.getMbrMemberId()), 2, TimeUnit.HOURS);

            // Messages and change records go out one member at a time after the bulk update, both
            // through async calls.
            for (MemberInfoVo memberInfoVo : membersInfoVos) {
                MemberInfoUpdateRequestVO memberInfoUpdateRequestVO = new MemberInfoUpdateRequestVO();
                memberInfoUpdateRequestVO.setOfflineCardNo(memberInfoVo.getOfflineCardNo());
                memberInfoUpdateRequestVO.setBrandId(memberInfoVo.getBrandId());
                memberInfoUpdateRequestVO.setErpId(memberInfoVo.getErpId());
                // Every member in the page gets the same guide code, resolved once per page above.
                memberInfoUpdateRequestVO.setServiceGuideCode(sysStaffPo != null ?sysStaffPo.getStaffCode():null);
                memberInfoUpdateRequestVO.setPhone(memberInfoVo.getPhone());
                memberInfoUpdateRequestVO.setName(memberInfoVo.getName());
                // One level query runs per member that has a level id. Members without one, or
                // whose level row is missing, are sent with no new level fields.
                if(memberInfoVo.getLevelId() !=null ) {
                    MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(memberInfoVo.getLevelId());
                    if(mbrLevelModel !=null){
                        memberInfoUpdateRequestVO.setNewLevelName(mbrLevelModel.getLevelName());
                        memberInfoUpdateRequestVO.setNewLevelCode(mbrLevelModel.getOfflineLevelCode());
                    }
                }
                memberInfoUpdateRequestVO.setServiceStoreCode(memberInfoVo.getServiceStoreCode());
                memberInfoUpdateRequestVO.setGender(memberInfoVo.getGender());
                // The birthday goes out as an eight-digit yyyyMMdd string, so 5 March 1990 becomes
                // 19900305, and a null birthday stays null.
                memberInfoUpdateRequestVO.setBirthday(memberInfoVo.getBirthday() !=null ? DateUtil.format(memberInfoVo.getBirthday(),"yyyyMMdd") :null);
                log.info("sendMq TOPIC_MEMBER_STAFF_ERP updateUseInfo param:{}", JacksonUtil.bean2Json(memberInfoUpdateRequestVO));

                Destination destination = Destination.builder()
                        .topic("topic_member_staff_erp_202109").build();
                rocketMQTemplate.asyncSend(destination, JacksonUtil.bean2Json(memberInfoUpdateRequestVO));

                //记录导购更换记录 开始
                StoreRecordBo storeRecordBo = StoreRecordBo.builder().sysCompanyId(memberInfoVo.getSysCompanyId())
                        .sysBrandId(memberInfoVo.getBrandId())
                        .memberCode(memberInfoVo.getMemberCode())
                        .erpId(memberInfoVo.getErpId())
                        .changedStoreId(memberInfoVo.getServiceStoreId())
                        .changedGuideId(memberInfoVo.getServiceGuideId())
                        .scene(Integer.parseInt(MemberFromEnum.MEMBER_FROM_LEADER.getCode()))
                        .changeDate(new Date())
                        .storeId(memberInfoVo.getServiceStoreId())
                        .guideId(membersSysModel != null ? membersSysModel.getOpenCardGuideId() : null)
                        .wxUnionId(memberInfoVo.getWxUnionId()).build();
                // The record keeps the member's previous guide from the search result as
                // changedGuideId and the open-card guide as guideId, with the same store id in
                // both store fields. The scene code is parsed with Integer.parseInt, which throws
                // on a non-numeric code.
                log.info("StaffQuitReleaseListener storeRecordBo:{}",JacksonUtil.bean2Json(storeRecordBo));
                mbrStoreRecordService.asyncSaveStoreRecord(storeRecordBo);
                //记录导购更换记录 结束
            }
        }
    }
}
