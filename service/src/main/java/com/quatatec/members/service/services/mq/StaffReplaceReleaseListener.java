/*
 * Consumes staff-replace messages and reassigns every member served by the given staff member to
 * the brand's open-card guide, one page of 100 at a time. The brand settings row is read once per
 * message, and the paging loop resumes from an mbrMemberId checkpoint kept in Redis under a
 * replace-specific key. Each page is bulk-updated in the database, then each member is sent to the
 * ERP topic and gets an asynchronously saved guide-change record. Unlike the quit flow, the ERP
 * message carries no level fields and no service store code.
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
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.bo.StoreRecordBo;
import com.quatatec.members.facade.service.inner.MbrStoreRecordService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.facade.vo.BatchUpdateMemberInfoVo;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.service.mappers.MemberInfoMapper;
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
 * The listener exists only in the application named members.
 */
@ConditionalOnProperty(value = "spring.application.name", havingValue = "members")
@RocketMQMessageListener(topic = "quatatec_topic_provide_staff_replace")
public class StaffReplaceReleaseListener implements RocketMQListener<JSONObject>{

    private static final Logger log = LoggerFactory.getLogger(StaffReplaceReleaseListener.class);
    @Autowired
    private MembersAdvancedSearchService membersAdvancedSearchService;
    /**
     * Stores one checkpoint per staff id, separate from the quit listener's keys because the
     * prefix differs.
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

    @Override
    public void onMessage(ConsumerMessage<JSONObject> consumerMessage) {
        JSONObject message = consumerMessage.getMessage();
        log.info("StaffReplaceReleaseListener consumeMessage:{}", JacksonUtil.bean2Json(message));
        // Missing keys come back as null Longs and are copied as-is into the search and update
        // objects.
        Long sysCompanyId =message.getLong("sysCompanyId");
        Long sysBrandId =message.getLong("sysBrandId");
        Long sysStaffId = message.getLong("sysStaffId");

        MembersSysModel membersSysModelReq = new MembersSysModel();
        membersSysModelReq.setSysCompanyId(sysCompanyId);
        membersSysModelReq.setBrandId(sysBrandId);
        // Resolved once for the message. Its open-card guide id is the replacement for every page;
        // a missing row makes it null.
        MembersSysModel membersSysModel = memberSysMapper.selectMembersSysModel(membersSysModelReq);
        boolean isAgain = true;
        // The page number stays at 1 on each pass, and the checkpoint read below advances the
        // search window.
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
            String maxMbrMemberIds = redisTemplate.opsForValue().get("QUATATEC_TOPIC_PROVIDE_STAFF_REPLACE"+sysStaffId);
            // With a stored id the search is limited to mbrMemberId values from that minimum.
            // Without one, it covers all members of this guide.
            if(StringUtils.isNotEmpty(maxMbrMemberIds)){
                log.info("StaffReplaceRelease maxMbrMemberId:{}",maxMbrMemberIds);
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
            // The only exit. Deleting the checkpoint lets a later message for the same staff start
            // again from the first member.
            if(CollectionUtils.isEmpty(membersInfoVos)){
                isAgain = false;
                redisTemplate.delete("QUATATEC_TOPIC_PROVIDE_STAFF_REPLACE"+sysStaffId);
                continue;
            }
            List<String> memberCodes = membersInfoVos.stream().map(MemberInfoModel::getMemberCode).collect(Collectors.toList());
            BatchUpdateMemberInfoVo batchVo = new BatchUpdateMemberInfoVo();
            batchVo.setSysCompanyId(sysCompanyId);
            batchVo.setBrandId(sysBrandId);
            // When no open-card guide is configured the id is null, which routes the page to
            // batchUpdateGuide.
            batchVo.setServiceGuideId(membersSysModel != null ? membersSysModel.getOpenCardGuideId() : null);
            batchVo.setMembersCode(memberCodes);

            // When no guide is configured this empty object is kept, and the ERP messages read its
            // staff code. When the RPC returns null data, the code sent is null.
            SysStaffPo sysStaffPo = new SysStaffPo();
            if(batchVo.getServiceGuideId() != null) {
                sysStaffPo = staffServiceRpc.getStaffById(batchVo.getServiceGuideId()).getData();
                if (sysStaffPo != null) {
                    batchVo.setServiceGuideCode(sysStaffPo.getStaffCode());
                }
                // The store-and-guide update runs only when a replacement guide id exists.
                memberInfoMapper.batchUpdateStoreAndGuide(batchVo);
            }else {
                memberInfoMapper.batchUpdateGuide(batchVo);
            }

            MemberInfoVo memberInfo = membersInfoVos.get(membersInfoVos.size()-1);
            // Checkpointed before the per-member sends with a two-hour expiry, so a redelivery
            // inside that window continues from this page's last mbrMemberId.
            redisTemplate.opsForValue().set("QUATATEC_TOPIC_PROVIDE_STAFF_REPLACE"+sysStaffId, String.valueOf(memberInfo.getMbrMemberId()), 2, TimeUnit.HOURS);
            for (MemberInfoVo memberInfoVo : membersInfoVos) {
                MemberInfoUpdateRequestVO memberInfoUpdateRequestVO = new MemberInfoUpdateRequestVO();
                memberInfoUpdateRequestVO.setOfflineCardNo(memberInfoVo.getOfflineCardNo());
                memberInfoUpdateRequestVO.setBrandId(memberInfoVo.getBrandId());
                memberInfoUpdateRequestVO.setErpId(memberInfoVo.getErpId());
                // Same guide code for the whole page, resolved once above.
                memberInfoUpdateRequestVO.setServiceGuideCode(sysStaffPo != null ?sysStaffPo.getStaffCode():null);
                memberInfoUpdateRequestVO.setPhone(memberInfoVo.getPhone());
                memberInfoUpdateRequestVO.setName(memberInfoVo.getName());
                memberInfoUpdateRequestVO.setGender(memberInfoVo.getGender());
                // The date is formatted as yyyyMMdd: 1 December 1985 becomes 19851201. Null stays
                // null.
                memberInfoUpdateRequestVO.setBirthday(memberInfoVo.getBirthday() !=null ? DateUtil.format(memberInfoVo.getBirthday(),"yyyyMMdd") :null);
                log.info("sendMq TOPIC_MEMBER_STAFF_ERP updateUseInfo param:{}", JacksonUtil.bean2Json(memberInfoUpdateRequestVO));

                Destination destination = Destination.builder()
                        .topic("topic_member_staff_erp_202109").build();
                // Both this send and the record save below are async calls made once per member.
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
                // changedGuideId is the guide the member had in the search result. guideId is the
                // open-card guide, and storeId equals changedStoreId. The scene is
                // Integer.parseInt of the enum code.
                log.info("StaffReplaceReleaseListener storeRecordBo:{}",JacksonUtil.bean2Json(storeRecordBo));
                mbrStoreRecordService.asyncSaveStoreRecord(storeRecordBo);
            }

        }
    }
}
