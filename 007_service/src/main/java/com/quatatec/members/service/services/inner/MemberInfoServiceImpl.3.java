package com.quatatec.members.service.services.inner;

import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.vo.SysBatchRecordResultVo;
import com.quatatec.centerstageservice.models.vo.SysBatchRecordSearchVo;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskRecordVo;
import com.quatatec.centerstageservice.rpc.SysBatchTaskRpc;
import com.quatatec.members.facade.enums.MemberFieldEnum;
import com.quatatec.members.facade.es.pojo.qywx.MemberFlagPojo;
import com.quatatec.members.facade.es.vo.AdvancedFlexibleSearchVo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.AdvancedFlexibleResult;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MemberLabelModel;
import com.quatatec.members.facade.models.bo.BatchTaskBo;
import com.quatatec.members.facade.models.bo.BatchTaskProcessBo;
import com.quatatec.members.facade.service.api.AdvancedFlexibleApiService;
import com.quatatec.members.facade.service.inner.AsyncEsAndDbSaveService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.vo.BatchMemberTaskVo;
import com.quatatec.members.facade.vo.BatchUpdateMemberInfoVo;
import com.quatatec.members.label.reord.dto.LabelRecordDto;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLabelMapper;
import com.quatatec.members.service.mappers.WxChannelInfoMapper;
import com.quatatec.members.service.tools.CollectionUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.TaskProcessHelper;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.google.common.collect.Lists;

import io.jsonwebtoken.lang.Collections;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.rocketmq.client.producer.SendResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/**
 * Member service for batch label tasks, label rewrites with change records, and batch reassignment
 * of service stores.
 */
@Service
public class MemberInfoServiceImpl implements MemberInfoService {
    private static final Logger log = LoggerFactory.getLogger(MemberInfoServiceImpl.class);
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private MemberLabelMapper memberLabelMapper;
    @Autowired
    private AsyncEsAndDbSaveService asyncEsAndDbSaveService;
    @Autowired
    private WxChannelInfoMapper wxChannelInfoMapper;
    @Autowired
    private AdvancedFlexibleApiService advancedFlexibleApiService;

    @Autowired
    private SysBatchTaskRpc sysBatchTaskRpc;

    @Autowired
    private RocketMQTemplate rocketMQTemplate;

    /**
     * Runs on Spring's async executor only when called through the bean proxy. A call from inside
     * this class runs synchronously.
     */
    @Async
    public void asyncBatchMemberLabelTask(BatchMemberTaskVo batchMemberTaskVo, BatchTaskBo batchTaskBo) {
        // A new helper for each task. init must come before any step call, and stepOver is called
        // once after the scroll loop ends.
        TaskProcessHelper taskProcessHelper = new TaskProcessHelper();
        BatchTaskProcessBo batchTaskProcessBo = BatchTaskProcessBo.builder()
                .sysCompanyId(batchTaskBo.getSysCompanyId())
                .sysBrandId(batchTaskBo.getSysBrandId())
                .batchId(batchTaskBo.getBatchId())
                .totalNum(batchTaskBo.getTaskCount())
                .build();
        taskProcessHelper.init(batchTaskBo.getBatchId(), batchTaskProcessBo);
        doBatchLabels(batchMemberTaskVo, batchTaskBo, taskProcessHelper);
        taskProcessHelper.stepOver(batchTaskBo.getBatchId());
    }

    private void doBatchLabels(BatchMemberTaskVo batchMemberTaskVo, BatchTaskBo batchTaskBo, TaskProcessHelper taskProcessHelper) {
        //高级查询参数
        MembersInfoSearchVo membersInfoSearchVo = batchMemberTaskVo.getMembersInfoSearchVo();
        if(membersInfoSearchVo == null) {
            membersInfoSearchVo = new MembersInfoSearchVo();
        }
        // These code lists always overwrite whatever the search object held. The retry path relies
        // on this to narrow the search to just its failed members.
        membersInfoSearchVo.setPositiveMemberCodes(batchMemberTaskVo.getPositiveMemberCodes());
        membersInfoSearchVo.setNegativeMemberCodes(batchMemberTaskVo.getNegativeMemberCodes());
        AdvancedFlexibleSearchVo advancedFlexibleSearchVo = new AdvancedFlexibleSearchVo();
        advancedFlexibleSearchVo.setSysCompanyId(batchTaskBo.getSysCompanyId());
        advancedFlexibleSearchVo.setBrandId(batchTaskBo.getSysBrandId());
        advancedFlexibleSearchVo.setMembersInfoSearchVo(membersInfoSearchVo);
        // Only these five fields are fetched. They feed the task record's taskPk and extend1 to
        // extend4 below.
        MemberFieldEnum [] erpFieldEnums = new MemberFieldEnum[]{MemberFieldEnum.memberCode, MemberFieldEnum.name, MemberFieldEnum.phone, MemberFieldEnum.cardNo, MemberFieldEnum.serviceStoreId};
        advancedFlexibleSearchVo.setMemberFieldEnums(erpFieldEnums);
        advancedFlexibleSearchVo.setPageSize(1000);
        // Scroll loop. It ends only when a page comes back null or with no rows. A failed query is
        // logged and treated like an empty page, so it ends the run the same way.
        while (true) {
            AdvancedFlexibleResult response = null;
            try {
                response = (AdvancedFlexibleResult) advancedFlexibleApiService.advancedFlexibleApi(advancedFlexibleSearchVo).getData();
            } catch (Exception e) {
                log.error("升级活动查询会员失败:{}", e.getMessage());
            }
            if (response == null || CollectionUtils.isEmpty(response.getMapList())) {
                return;
            }
            // The scroll id from this page must be sent with the next request to get the following
            // page rather than the first one again.
            advancedFlexibleSearchVo.setScrollId(response.getScrollId());
            List<Map<String, Object>> mapList = response.getMapList();

            for (Map<String, Object> map : mapList) {
                // memberCode is required. It is read outside the per-member try, so a missing
                // value throws and ends the whole run instead of failing one member.
                String memberCode = map.get("memberCode").toString();
                String name = map.get("name") != null ? String.valueOf(map.get("name")):null;
                String phone = map.get("phone") != null ? String.valueOf(map.get("phone")):null;
                String cardNo = map.get("cardNo") != null ? String.valueOf(map.get("cardNo")):null;
                String serviceStoreId = map.get("serviceStoreId") != null ? String.valueOf(map.get("serviceStoreId")) : null;
                //修改会员标签
                BatchUpdateMemberInfoVo batchUpdateMemberInfoVo = new BatchUpdateMemberInfoVo();
                batchUpdateMemberInfoVo.setMembersCode(Arrays.asList(memberCode));
                batchUpdateMemberInfoVo.setSysCompanyId(batchTaskBo.getSysCompanyId());//公司id
                batchUpdateMemberInfoVo.setBrandId(batchTaskBo.getSysBrandId());//品牌id
                SysBatchTaskRecordVo sysBatchTaskRecordVo = SysBatchTaskRecordVo.builder()
                        .sysCompanyId(batchTaskBo.getSysCompanyId())
                        .sysBrandId(batchTaskBo.getSysBrandId())
                        .batchId(batchTaskBo.getBatchId())
                        .taskPk(memberCode)
                        .extend1(name)
                        .extend2(phone)
                        .extend3(cardNo)
                        .extend4(serviceStoreId)
                        .build();
                // Each member is labelled on its own. Every outcome adds one step to the helper
                // and inserts one record, status 1 on success and 2 on failure, and the loop moves
                // on.
                boolean flag = false;//是否修改成功
                try {
                    Map<String, Object> paramMap = new HashMap<String, Object>();
                    // These reads are inside the try, so a missing account only fails this member.
                    paramMap.put("userId", batchTaskBo.getSysAccountPo().getSysAccountId());
                    paramMap.put("userName", batchTaskBo.getSysAccountPo().getName());
                    paramMap.put("sysCompanyId", batchTaskBo.getSysAccountPo().getSysCompanyId());
                    paramMap.put("brandId", batchTaskBo.getSysBrandId());
                    ResponseData responseData = batchUpdateMemberLabel(Arrays.asList(memberCode), batchTaskBo.getLabelIds(), batchTaskBo.getLabelNames(), paramMap, 1, 1);
                    if (SysResponseEnum.SUCCESS.getCode() == responseData.getCode()) {
                        flag = true;
                    }
                } catch (Exception e) {
                    log.error("e:", e);
                    taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
                    sysBatchTaskRecordVo.setStatus(2);
                    sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
                    continue;
                }
                if (!flag) {
                    taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
                    sysBatchTaskRecordVo.setStatus(2);
                    sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
                    continue;
                }
                taskProcessHelper.stepSuccess(batchTaskBo.getBatchId(), 1);
                sysBatchTaskRecordVo.setStatus(1);
                sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
            }
        }

    }
    /**
     * Re-runs only the members recorded as failed for this batch. successNum starts from the
     * earlier success count, so progress carries on instead of restarting at zero.
     */
    @Async
    @Override
    public void asyncRetryMemberLabelTask(BatchTaskBo batchTaskBo) {
        SysBatchRecordSearchVo searchVo = new SysBatchRecordSearchVo();
        searchVo.setSysCompanyId(batchTaskBo.getSysCompanyId());
        searchVo.setSysBrandId(batchTaskBo.getSysBrandId());
        searchVo.setBatchId(batchTaskBo.getBatchId());
        searchVo.setPageSize(100);
        //批量任务处理助手
        TaskProcessHelper taskProcessHelper = new TaskProcessHelper();
        BatchTaskProcessBo batchTaskProcessBo = BatchTaskProcessBo.builder()
                .sysCompanyId(batchTaskBo.getSysCompanyId())
                .sysBrandId(batchTaskBo.getSysBrandId())
                .batchId(batchTaskBo.getBatchId())
                .totalNum(batchTaskBo.getTaskCount())
                .successNum(new AtomicLong(batchTaskBo.getSuccessCount()))
                .build();
        taskProcessHelper.init(batchTaskBo.getBatchId(), batchTaskProcessBo);
        int pageNumber = 1;
        // Failed records are read 100 per page. stepOver is reached only when a page comes back
        // empty. The response data is assumed non-null.
        while (true) {
            searchVo.setPageNumber(pageNumber);
            ResponseData<PageInfo<SysBatchRecordResultVo>> pageInfoResponseData = sysBatchTaskRpc.getFailedTaskRecordPageable(searchVo);
            if (Collections.isEmpty(pageInfoResponseData.getData().getList())) {
                taskProcessHelper.stepOver(batchTaskBo.getBatchId());
                return;
            }
            BatchMemberTaskVo batchMemberTaskVo = new BatchMemberTaskVo();
            List<String> memberCodeList = pageInfoResponseData.getData().getList().stream().map(resultVo -> resultVo.getTaskPk()).collect(Collectors.toList());
            batchMemberTaskVo.setPositiveMemberCodes(memberCodeList);
            log.info("batchMemberTaskVo:{}", JacksonUtil.bean2Json(batchMemberTaskVo));
            // The failed codes become a positive filter on a fresh search, so the same labelling
            // and recording steps run for just these members.
            doBatchLabels(batchMemberTaskVo, batchTaskBo, taskProcessHelper);
            pageNumber++;
        }
    }

    /**
     * Rewrites the member's full label set from labelIds and emits change records only for
     * newLabelIds. actionType 1 is recorded as attach and anything else as detach; a null
     * actionType fails on unboxing when records are built.
     */
    @Override
    public int updateLabels(MemberInfoModel memberInfoModel, //会员信息
                                   List<String> labelIds, //标签id列表
                                   List<String> labelNames,
                                   Map map,
                                   Integer actionType, List<String> newLabelIds) {
        List<String> officialLabelIds = new ArrayList<>();
        List<String> officialLabelNames = new ArrayList<>();
        List<String> customLabelIds = new ArrayList<>();
        List<String> customLabelNames = new ArrayList<>();

        List<LabelRecordDto> recordDtoList = Lists.newArrayList();

        MemberLabelModel searchLabelModel = new MemberLabelModel();
        searchLabelModel.setBrandId(memberInfoModel.getBrandId());
        List<MemberLabelModel> memberLabelModelList = memberLabelMapper.queryLabelList(searchLabelModel);
        // Indexed by label definition id for this brand. A duplicate id makes Collectors.toMap
        // throw IllegalStateException.
        Map<Long, MemberLabelModel> labelModelMap = memberLabelModelList.stream().collect(Collectors.toMap(MemberLabelModel::getMbrLabelDefId, Function.identity()));
        if (labelIds != null) {
            for (String id : labelIds) {
                // Ids must be numeric or parseLong throws. Ids not defined for the brand are
                // logged and dropped from the stored set.
                MemberLabelModel model = labelModelMap.get(Long.parseLong(id));
                if (null == model){
                    log.info("标签操作时会员身上存在作废标签：memberCode:{},标签id：{}", memberInfoModel.getMemberCode(), id);
                    continue;
                }
                // Type "0" goes to the official columns and "1" to the custom columns. Any other
                // type is dropped without a log line.
                if ("0".equals(model.getLabelType())) {
                    officialLabelIds.add(String.valueOf(model.getMbrLabelDefId()));
                    officialLabelNames.add(model.getLabelName());
                } else if ("1".equals(model.getLabelType())) {
                    customLabelIds.add(String.valueOf(model.getMbrLabelDefId()));
                    customLabelNames.add(model.getLabelName());
                }
            }
        }

        if (newLabelIds != null) {
            newLabelIds.forEach(id -> {
                // Unknown ids are skipped here without logging and produce no record.
                MemberLabelModel model = labelModelMap.get(Long.parseLong(id));
                if (null == model) {
                    return;
                }
                if ("0".equals(model.getLabelType())) {
                    LabelRecordDto recordDto = new LabelRecordDto();
                    recordDto.setCompanyId(memberInfoModel.getSysCompanyId());
                    recordDto.setBrandId(memberInfoModel.getBrandId());

                    recordDto.setOperationUserName((String) map.get("userName"));
                    recordDto.setUserCode(memberInfoModel.getMemberCode());
                    recordDto.setOperatedMemberName(memberInfoModel.getName());

                    recordDto.setOperationTime(new Date());
                    recordDto.setCreateTime(new Date());

                    if (1 == actionType) {
                        recordDto.setActions("贴标签");
                    } else {
                        recordDto.setActions("撕标签");
                    }

                    recordDto.setLabelName(model.getLabelName());
                    recordDto.setLabelType("官方标签");

                    recordDto.setPhone(memberInfoModel.getPhone());
                    recordDto.setCardNo(memberInfoModel.getCardNo());

                    if (null != map.get("staffCode")) {
                        recordDto.setStaffCode(String.valueOf(map.get("staffCode")));
                    }
                    if (null != map.get("storeCode")) {
                        recordDto.setStoreCode(String.valueOf(map.get("storeCode")));
                    }
                    if (null != map.get("storeName")) {
                        recordDto.setStoreName(String.valueOf(map.get("storeName")));
                    }
                    recordDto.setMbrLabelDefId(Long.parseLong(id));
                    recordDtoList.add(recordDto);
                } else if ("1".equals(model.getLabelType())) {
                    LabelRecordDto recordDto = new LabelRecordDto();
                    recordDto.setCompanyId(memberInfoModel.getSysCompanyId());
                    recordDto.setBrandId(memberInfoModel.getBrandId());
                    recordDto.setLabelType("自定义标签");
                    recordDto.setLabelName(model.getLabelName());

                    recordDto.setOperationUserName((String) map.get("userName"));
                    recordDto.setUserCode(memberInfoModel.getMemberCode());
                    recordDto.setOperatedMemberName(memberInfoModel.getName());

                    recordDto.setOperationTime(new Date());
                    recordDto.setCreateTime(new Date());

                    if (1 == actionType) {
                        recordDto.setActions("贴标签");
                    } else {
                        recordDto.setActions("撕标签");
                    }
                    recordDto.setPhone(memberInfoModel.getPhone());
                    recordDto.setCardNo(memberInfoModel.getCardNo());

                    if (null != map.get("staffCode")) {
                        recordDto.setStaffCode(String.valueOf(map.get("staffCode")));
                    }
                    if (null != map.get("storeCode")) {
                        recordDto.setStoreCode(String.valueOf(map.get("storeCode")));
                    }
                    if (null != map.get("storeName")) {
                        recordDto.setStoreName(String.valueOf(map.get("storeName")));
                    }
                    recordDto.setMbrLabelDefId(Long.parseLong(id));
                    recordDtoList.add(recordDto);
                }
            });
        }

        // All records go in one message. A send failure is only logged, and the member update
        // below still runs.
        if (CollectionUtils.isNotEmpty(recordDtoList)) {
            try {
                log.info("labelRecord mq send param:{}", JSONObject.toJSONString(recordDtoList));
                SendResult send = rocketMQTemplate.send(Destination.builder().topic("members_label_rocord").build(), JSONObject.toJSONString(recordDtoList));
                log.info("labelRecord mq sendResult param:{}", JacksonUtil.bean2Json(send));
            } catch (Exception e) {
                log.error("批量标签发送mq，error:{}", ExceptionUtils.getStackTrace(e));
            }
        }
        // Ids are joined with "-" and names with ",". updateLabelCount splits the stored ids on
        // the same "-".
        String nowLabelIds = CollectionUtil.convertListToString(officialLabelIds, "-");
        String nowLabelNames = CollectionUtil.convertListToString(officialLabelNames, ",");
        String nowCustomLabelIds = CollectionUtil.convertListToString(customLabelIds, "-");
        String nowCustomLabelNames = CollectionUtil.convertListToString(customLabelNames, ",");

        memberInfoModel.setLabelIds(nowLabelIds);
        memberInfoModel.setLabelNames(nowLabelNames);
        memberInfoModel.setCustomLabelIds(nowCustomLabelIds);
        memberInfoModel.setCustomLabelNames(nowCustomLabelNames);
        // The map must hold userId as a Long and userName as a String, or these casts throw
        // ClassCastException.
        memberInfoModel.setModifiedUserId((Long) map.get("userId"));
        memberInfoModel.setModifiedUserName((String) map.get("userName"));
        memberInfoModel.setModifiedDate(new Date());
        return memberInfoMapper.updateMemberLabel(memberInfoModel);
    }
    
    /**
     * Adjusts per-label member counts from the difference between the stored ids and the new list.
     * Example: stored "1-2-3" and new [2,4] adds one to 4 and subtracts one from 1 and 3.
     */
    private void updateLabelCount(MemberInfoModel memberInfoModel, List<String> labelIds) {
        log.info("20230602包含全量撕标签处理:{}", JacksonUtil.bean2Json(labelIds));
        //原标签
        String oldLabelIds = memberInfoModel.getLabelIds();
        List<String> oldLabelList = CollectionUtil.convertStringToList(oldLabelIds, "-");
        Set<String> oldSet = oldLabelList.stream().collect(Collectors.toSet());
        if (CollectionUtils.isNotEmpty(labelIds)) {
            for (String labelId : labelIds) {
                boolean flag = oldSet.add(labelId);
                if (flag) {
                    //原标签中没有，需要+1
                    memberLabelMapper.addCount(Long.parseLong(labelId));
                }
            }
        }
        // A null or empty list leaves this set empty, so every stored label gets a decrement.
        Set<String> newSet = new HashSet<>();
        if (CollectionUtils.isNotEmpty(labelIds)) {
            newSet = labelIds.stream().collect(Collectors.toSet());
        }
        for (String labelId : oldLabelList) {
            boolean flag = newSet.add(labelId);
            if (flag) {
                //需要-1
                memberLabelMapper.decreaseCount(Long.parseLong(labelId));
            }
        }
    }
    /**
     * Assigns a service store (and guide) to many members, writes the member and WeChat channel
     * rows, then syncs each member's two fields.
     */
    public ResponseData batchUpdateServiceStore(BatchUpdateMemberInfoVo batchUpdateMemberInfoVo) throws MemberException {
        log.info("enter memberInfoServiceImpl batchUpdateServiceStore method param:{} !", JacksonUtil.bean2Json(batchUpdateMemberInfoVo));
        List<String> memberCodeList = null;
        //过滤serviceStoreList，只保留服务门店有变化的会员
        if (batchUpdateMemberInfoVo.getServiceStoreList() != null && batchUpdateMemberInfoVo.getServiceStoreList().size() > 0) {
            memberCodeList = new ArrayList<>();
            for (int i = 0; i < batchUpdateMemberInfoVo.getServiceStoreList().size(); i++) {
                Long storeId = batchUpdateMemberInfoVo.getServiceStoreList().get(i);
                if (storeId == null || !storeId.equals(batchUpdateMemberInfoVo.getServiceStoreId())) {
                    memberCodeList.add(batchUpdateMemberInfoVo.getMembersCode().get(i));
                }
            }
        }
        // A null or empty store list skips filtering and updates every given member. If every
        // member already has the target store, success is returned without writing.
        if (memberCodeList != null) {
            if (memberCodeList.size() == 0) {
                return ResponseUtil.getSuccessData(0);
            }
            batchUpdateMemberInfoVo.setMembersCode(memberCodeList);
        }
        int result = memberInfoMapper.batchUpdate(batchUpdateMemberInfoVo);
        // No updated rows throws MemberException, so the channel update and sync below never run.
        if (result < 1) {
            throw new MemberException("分配店铺失败");
        }
        //同步更新微信渠道信息
        wxChannelInfoMapper.batchUpdate(batchUpdateMemberInfoVo);
        batchUpdateMemberInfoVo.getMembersCode().stream().forEach(code -> {
            MemberFlagPojo memberFlagPojo = new MemberFlagPojo();
            memberFlagPojo.setMemberCode(code);
            memberFlagPojo.setServiceGuideId(batchUpdateMemberInfoVo.getServiceGuideId());
            memberFlagPojo.setServiceStoreId(batchUpdateMemberInfoVo.getServiceStoreId());
            // Only serviceGuideId and serviceStoreId are named for the save, once for each member.
            asyncEsAndDbSaveService.asyncSaveDbFriendsWithMemberCode(memberFlagPojo, new String[]{"serviceGuideId", "serviceStoreId"});
        });
        return ResponseUtil.getSuccessData(0, "分配门店成功");
    }
}
