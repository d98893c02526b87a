package com.quatatec.members.service.services.inner;

import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;
import com.beust.jcommander.internal.Maps;
import com.quatatec.centerstageservice.consts.BatchTypeEnum;
import com.quatatec.centerstageservice.models.vo.StaffVo;
import com.quatatec.centerstageservice.models.vo.SysAccountVo;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskInsertVo;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskVo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.centerstageservice.rpc.SysAccountServiceRpc;
import com.quatatec.centerstageservice.rpc.SysBatchTaskRpc;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrLabelRecordModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MemberLabelModel;
import com.quatatec.members.facade.models.bo.BatchTaskBo;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.facade.vo.BatchMemberTaskVo;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLabelMapper;
import com.quatatec.members.service.tools.CollectionUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import com.google.common.collect.Lists;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.rocketmq.client.producer.SendResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Applies and removes member labels, either directly for a list of member codes or by registering
 * a batch task for members matched by an advanced search.
 */
@Service
public class MemberInfoServiceImpl implements MemberInfoService {

    private static final Logger log = LoggerFactory.getLogger(MemberInfoServiceImpl.class);

    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private StoreServiceRpc storeServiceRpc;
    @Autowired
    private MemberLabelMapper memberLabelMapper;
    @Autowired
    @Lazy
    private MembersAdvancedSearchService membersAdvancedSearchService;
    @Autowired
    private SysBatchTaskRpc sysBatchTaskRpc;
    @Autowired
    private SysAccountServiceRpc sysAccountServiceRpc;
    @Autowired
    private RocketMQTemplate rocketMQTemplate;
    @Autowired
    private BrandServiceRpc brandServiceRpc;
    /**
     * The comma-separated property is split into a list of brand ids.
     */
    @Value("#{'${ledeng.sysBrandIList}'.split(',')}")
    private List<Long> ledengSysBrandIList;

    /**
     * 根据会员Code，批量给会员贴/撕标签
     * <p>
     * 1、先判断需要贴的标签是否存在互斥
     * 2、客户已有标签互斥
     * 3、贴/撕新标签，与客户原有的互斥校验
     *
     * @param actionType  1贴标签 2撕标签
     */
    @Override
    @Transactional
    public ResponseData batchUpdateMemberLabel(List<String> membersCode, List<String> labelIds, List<String> labelNames, Map map, Integer type, Integer actionType) throws MemberException {
        log.info("enter memberInfoServiceImpl batchUpdateMemberLabel method ! ");
        if (CollectionUtils.isEmpty(membersCode)) {
            return ResponseUtil.getFailedData(0, "会员code列表为空");
        }
        // Type 2 may come without label ids, because that clears all labels. Every other type
        // needs at least one id.
        if (type != null && type != 2 && CollectionUtils.isEmpty(labelIds)) {
            return ResponseUtil.getFailedData(0, "标签id列表为空");
        }
        //贴标签时先校验要贴的标签之间是否互斥
        if (1 == type && 1 == actionType) {
            List<Long> checkCountList = memberLabelMapper.checkLabelIdMutex(labelIds);
            if (CollectionUtils.isNotEmpty(checkCountList)) {
                return ResponseUtil.getFailedData(0, "标签id存在互斥");
            }
        }
        //根据工号查询归属门店
        ResponseData<List<SysStoreVo>> storeListByUserNumber = storeServiceRpc.findStoreListByUserNumber(String.valueOf(map.get("userId")), Long.valueOf(String.valueOf(map.get("sysCompanyId"))), null);
        // If no store or account is found, null store and staff codes are put into the map.
        SysStoreVo sysStoreVo = new SysStoreVo();
        if (null != storeListByUserNumber && CollectionUtils.isNotEmpty(storeListByUserNumber.getData())) {
            sysStoreVo.setSysStoreOfflineCode(storeListByUserNumber.getData().get(0).getSysStoreOfflineCode());
            sysStoreVo.setStoreName(storeListByUserNumber.getData().get(0).getStoreName());
        }
        //根据账号id查询导购工号是否存在 不存在则不设置
        ResponseData<SysAccountVo> sysAccountVoResponseData = sysAccountServiceRpc.getByAccountId(Long.valueOf(String.valueOf(map.get("userId"))));
        StaffVo staffVoResult = new StaffVo();
        if (null != sysAccountVoResponseData && null != sysAccountVoResponseData.getData()) {
            staffVoResult.setStaffCode(sysAccountVoResponseData.getData().getStaffCode());
        }

        // The caller's map is mutated. updateLabels reads these keys from it.
        map.put("storeCode", sysStoreVo.getSysStoreOfflineCode());
        map.put("storeName", sysStoreVo.getStoreName());
        map.put("staffCode", staffVoResult.getStaffCode());
        //根据品牌id查询品牌信息
        long brandId = Long.parseLong(String.valueOf(map.get("brandId")));
        // This company id comes from the brand, not from the map, and is used only in the sync
        // messages.
        Long sysCompanyId = brandServiceRpc.getBrandByID(brandId).getData().getSysCompanyId();

        MemberLabelModel searchLabelModel2 = new MemberLabelModel();
        searchLabelModel2.setBrandId(brandId);
        List<MemberLabelModel> memberLabelModelList = memberLabelMapper.queryLabelList(searchLabelModel2);
        // Keyed by label definition id. Collectors.toMap throws IllegalStateException if two
        // labels of the brand share an id. Every label id string below must parse as a long, or
        // Long.parseLong throws.
        Map<Long, MemberLabelModel> labelModelMap = memberLabelModelList.stream().collect(Collectors.toMap(
                MemberLabelModel::getMbrLabelDefId, Function.identity()));

        // Members are processed one at a time, each with its own label reads, writes and messages.
        for (String memberCode : membersCode) {
            List<String> downList = Lists.newArrayList();
            // 根据会员Code，获取会员已有标签
            MemberInfoModel memberInfoModel = memberInfoMapper.queryMemberBasicInfo(memberCode);
            log.info("memberInfoModel:{}", JacksonUtil.bean2Json(memberInfoModel));
            List<String> addLabelIds = new ArrayList<>();
            // An unknown member code changes no labels, but records and messages below are still
            // built for it.
            if (null != memberInfoModel) {
                List<String> memberLabelIds = labelIds;
                if (CollectionUtils.isNotEmpty(memberLabelIds)) {
                    String oldLabelIds = memberInfoModel.getLabelIds();

                    // 合并普通标签与自定义标签
                    String customLabelIds = memberInfoModel.getCustomLabelIds();
                    // Both label columns store ids joined by "-". They are merged so mutex and
                    // difference checks see all held labels.
                    List<String> oldLabelList = CollectionUtil.convertStringToList(oldLabelIds, "-");
                    List<String> oldCustomLabelList = CollectionUtil.convertStringToList(customLabelIds, "-");
                    oldLabelList.addAll(oldCustomLabelList);
                    Set<String> oldSet = oldLabelList.stream().collect(Collectors.toSet());
                    // 需要贴的标签
                    if (CollectionUtils.isNotEmpty(memberLabelIds)) {
                        Set<String> newSet = new HashSet<>();

                        newSet.addAll(memberLabelIds.stream().collect(Collectors.toSet()));

                        // Removal subtracts the requested ids from the held set. The mutex checks
                        // are only for adding.
                        if (actionType == 2) {
                            //如果是撕标签，取差集
                            oldSet.removeAll(newSet);
                        } else {
                            //找出与会员已有标签互斥的新标签
                            Set<String> removeSet = new HashSet<>();

                            // A new mutex label is skipped when the member already holds a
                            // different label in the same group. The held label wins in merge
                            // mode.
                            newSet.stream().forEach(
                                    newId -> {
                                        MemberLabelModel memberLabelModel = labelModelMap.get(Long.parseLong(newId));
                                        Boolean mutexStatus1 = memberLabelMapper.queryMutexStatusByMbrLabelId(newId);
                                        if (null != mutexStatus1 && mutexStatus1) {
                                            oldLabelList.stream().forEach(
                                                    labelId1 -> {
                                                        MemberLabelModel labelModel = labelModelMap.get(Long.parseLong(labelId1));
                                                        if (null != labelModel && memberLabelModel.getLabelGroupId().equals(labelModel.getLabelGroupId()) && !labelId1.equals(newId)) {
                                                            removeSet.add(newId);
                                                        }
                                                    }
                                            );
                                        }

                                    }
                            );
                            // Type 2 overwrites the member's whole label set. Any other type
                            // merges the new labels into the held ones.
                            if (type == 2) {
                                Set removeSet2 = new HashSet<>();
                                //筛选出新增标签
                                if (CollectionUtils.isNotEmpty(oldLabelList)) {
                                    List<String> collect = labelIds.stream().filter(id -> !oldLabelList.contains(id)).collect(Collectors.toList());
                                    //校验传过来标签是否互斥
                                    if (CollectionUtils.isNotEmpty(collect)) {
                                        for (String labelId : collect) {
                                            List mutexList = new ArrayList<>();
                                            //需要贴的标签互相校验
                                            Boolean mutexStatus = memberLabelMapper.queryMutexStatusByMbrLabelId(labelId);
                                            if (null != mutexStatus && mutexStatus) {
                                                MemberLabelModel compareLabel = labelModelMap.get(Long.parseLong(labelId));
                                                for (String mutexLabelId : labelIds) {
                                                    MemberLabelModel mutexLabel = labelModelMap.get(Long.parseLong(mutexLabelId));
                                                    if (null != compareLabel && null != mutexLabel && compareLabel.getLabelGroupId().equals(mutexLabel.getLabelGroupId())) {
                                                        mutexList.add(mutexLabel.getLabelName());
                                                    }
                                                }
                                                // Size above 1 is needed because the loop also
                                                // compares the label with itself: for requested ids
                                                // [A, B] in one group with A new and mutex, the list
                                                // holds both names, size 2, and the call fails. A
                                                // single match is only the label itself.
                                                if (CollectionUtils.isNotEmpty(mutexList) && mutexList.size() > 1) {
                                                    // This returns instead of throwing, so under
                                                    // @Transactional the label updates already written
                                                    // for earlier members in this call are committed.
                                                    return ResponseUtil.getFailedData(mutexList, "新增标签存在互斥");
                                                }
                                            }
                                        }
                                        log.info("过滤新增标签之前collect:{}", JacksonUtil.bean2Json(collect));
                                        //同一组标签只能有一个,新标签跟原有的其他标签冲突 则让原有的标签撕掉
                                        collect.stream().forEach(
                                                newId -> {
                                                    MemberLabelModel memberLabelModel2 = labelModelMap.get(Long.parseLong(newId));
                                                    Boolean mutexStatus1 = memberLabelMapper.queryMutexStatusByMbrLabelId(newId);
                                                    if (null != mutexStatus1 && mutexStatus1) {
                                                        oldLabelList.stream().forEach(
                                                                labelId1 -> {
                                                                    MemberLabelModel labelModel2 = labelModelMap.get(Long.parseLong(labelId1));
                                                                    if (null != labelModel2 && memberLabelModel2.getLabelGroupId().equals(labelModel2.getLabelGroupId()) && !labelId1.equals(newId)) {
                                                                        removeSet2.add(labelId1);
                                                                    }
                                                                }
                                                        );
                                                    }

                                                }
                                        );
                                    }
                                }
                                // For type 2 the member's labels are replaced by the requested
                                // ids, minus any id in removeSet2. removeSet2 holds held labels
                                // that share a mutex group with a newly added label.
                                oldSet = new HashSet<>(labelIds);
                                oldSet.removeAll(removeSet2);
                                //获取撕掉的标签id
                                downList = oldLabelList.stream().filter(id -> !newSet.contains(id)).collect(Collectors.toList());
                                log.info("downList标签：{}", downList);
                            } else {
                                //去掉互斥的新标签后并入已有标签
                                newSet.removeAll(removeSet);
                                oldSet.addAll(newSet);
                            }
                            //获取新标签
                            addLabelIds = oldSet.stream().filter(id -> !oldLabelList.contains(id)).collect(Collectors.toList());
                            log.info("新标签：{}", addLabelIds);
                        }
                    }
                    // Ids come from a HashSet, so their order in the stored list is unspecified.
                    memberLabelIds = oldSet.stream().collect(Collectors.toList());
                } else {
                    // Type 2 with no label ids means strip every label from the member. The null
                    // takes the else branch below.
                    if (type != null && type == 2) {
                        memberLabelIds = null;
                    }
                }

                log.info("labelIds:{}", JacksonUtil.list2Json(memberLabelIds));
                //更新标签对应会员数量
                updateLabelCount(memberInfoModel, memberLabelIds);
                if (memberLabelIds != null) {
                    List<String> list = new ArrayList<>(memberLabelIds);
                    // The first call applies the requested action. The second always tears off
                    // downList, which is empty unless type 2 displaced held labels.
                    int result = updateLabels(memberInfoModel, list, null, map, actionType, labelIds);
                    //撕掉被替换的标签
                    int downResult = updateLabels(memberInfoModel, list, null, map, 2, downList);
                    log.info("result: {}", result);
                    log.info("downResult: {}", downResult);
                    if (result < 1) {
                        // Any member whose main update touches no row aborts the rest of the
                        // batch.
                        throw new MemberException("会员贴标签失败");
                    }
                } else {
                    String oldLabelIds = memberInfoModel.getLabelIds();
                    String customLabelIds = memberInfoModel.getCustomLabelIds();
                    List<String> oldLabelList = CollectionUtil.convertStringToList(oldLabelIds, "-");
                    List<String> oldCustomLabelList = CollectionUtil.convertStringToList(customLabelIds, "-");
                    oldLabelList.addAll(oldCustomLabelList);
                    Set<String> oldSet = oldLabelList.stream().collect(Collectors.toSet());
                    downList = new ArrayList<>(oldSet);
                    //撕掉会员全部标签
                    int downResult = updateLabels(memberInfoModel, null, null, map, 2, downList);
                    log.info("示例商户撕掉会员全部标签downResult: {}", downResult);

                }
            }
            List<MbrLabelRecordModel> syncWxqyRightNowMbrLabelRecordList = Lists.newArrayList();
            //用于微信企业号标签记录拼接
            if (CollectionUtils.isNotEmpty(addLabelIds)) {
                String labelIdsStr = StringUtils.join(addLabelIds, ",");
                // The labelNames parameter is overwritten with names looked up for the added ids.
                // The passed names are not used otherwise.
                labelNames = memberLabelMapper.selectLabelNames(labelIdsStr);
                // These casts need sysCompanyId and brandId stored in the map as Long objects.
                // Integer or String values throw ClassCastException here, although brandId above
                // is parsed from any type.
                MbrLabelRecordModel mbrLabelRecordModel = syncMerberLableRecord((Long) map.get("sysCompanyId"), (Long) map.get("brandId"), map.get("guideCode") == null ? null : map.get("guideCode").toString(), memberCode, labelIdsStr, StringUtils.join(labelNames, ","), 2, actionType);
                syncWxqyRightNowMbrLabelRecordList.add(mbrLabelRecordModel);
            }
            if (CollectionUtils.isNotEmpty(downList)) {
                String downListStr = StringUtils.join(downList, ",");
                List<String> downLabelNameList = memberLabelMapper.selectLabelNames(downListStr);
                // Torn-off labels are recorded with the incoming type and action 2.
                MbrLabelRecordModel mbrLabelRecordModel = syncMerberLableRecord((Long) map.get("sysCompanyId"), (Long) map.get("brandId"), map.get("guideCode") == null ? null : map.get("guideCode").toString(), memberCode, StringUtils.join(downList, ","), StringUtils.join(downLabelNameList, ","), type, 2);
                syncWxqyRightNowMbrLabelRecordList.add(mbrLabelRecordModel);
            }
            // A type 1 removal records all requested ids, even those the member did not hold. This
            // also happens when the member code was not found.
            if (type == 1 && actionType == 2 && CollectionUtils.isNotEmpty(labelIds)) {
                //如果是批量撕标签，需要记录一条新的标签record
                String downListStr = StringUtils.join(labelIds, ",");
                List<String> downLabelNameList = memberLabelMapper.selectLabelNames(downListStr);
                MbrLabelRecordModel mbrLabelRecordModel = syncMerberLableRecord((Long) map.get("sysCompanyId"), (Long) map.get("brandId"), map.get("guideCode") == null ? null : map.get("guideCode").toString(), memberCode, downListStr, StringUtils.join(downLabelNameList, ","), type, 2);
                syncWxqyRightNowMbrLabelRecordList.add(mbrLabelRecordModel);
            }
            // syncedWxqy equal to 1 suppresses the immediate sync. A non-numeric value throws
            // NumberFormatException.
            Integer syncedWxqy = (map.get("syncedWxqy") == null) ? 0 : Integer.valueOf(map.get("syncedWxqy").toString());
            // 通知微信企业号
            if (!Integer.valueOf(1).equals(syncedWxqy)) {
                Map<String, Object> paramMap = Maps.newHashMap();
                paramMap.put("sysCompanyId", sysCompanyId);
                paramMap.put("sysBrandId", brandId);
                paramMap.put("mbrLabelRecordList", syncWxqyRightNowMbrLabelRecordList);
                SendResult send = rocketMQTemplate.send(
                        Destination.builder()
                                .topic("wxqy_sync_mbr_label_right_now")
                                .tag("full")
                                .build(),
                        paramMap
                );
                log.info("syncWxqyRightNowMbrLabelRecordList sendResult: {}", JacksonUtil.bean2Json(send));
            }
            // 通知配置中的指定品牌
            if (CollectionUtils.isNotEmpty(ledengSysBrandIList) && ledengSysBrandIList.contains(brandId)) {
                Map<String, Object> paramMap = Maps.newHashMap();
                paramMap.put("sysCompanyId", sysCompanyId);
                paramMap.put("sysBrandId", brandId);
                paramMap.put("memberCode", memberCode);
                SendResult send = rocketMQTemplate.send(
                        Destination.builder()
                                .topic("wxqy_sync_mbr_label_right_now")
                                .tag("full_THIRD")
                                .build(),
                        paramMap
                );
                log.info("示例品牌syncWxqyRightNowMbrLabelRecordList WXQY_SYNC_MBR_LABEL_RIGHT_NOW_TOPIC_TAG_FULL_THIRD sendResult: {}", JacksonUtil.bean2Json(send));
            }
        }
        return ResponseUtil.getSuccessData(1);
    }

    public ResponseData<BatchTaskBo> batchUpdateMemberLabelTask(BatchMemberTaskVo batchMemberTaskVo, SysAccountPO sysAccountPo) {

        //判断是否有批量任务未完成
        SysBatchTaskVo sysBatchTaskVo = new SysBatchTaskVo();
        sysBatchTaskVo.setSysBrandId(sysAccountPo.getBrandId());
        sysBatchTaskVo.setSysCompanyId(sysAccountPo.getSysCompanyId());
        sysBatchTaskVo.setFinishStatus(2);
        // Both manual and bulk label task types block a new task, although only BATCH_ADD_LABEL is
        // created below.
        List<Integer> types = Arrays.asList(BatchTypeEnum.BATCH_HANDLE_LABEL.getType(), BatchTypeEnum.BATCH_ADD_LABEL.getType());
        sysBatchTaskVo.setTaskType(types);
        ResponseData<Boolean> taskResp = sysBatchTaskRpc.getUnFinishedBatchRecord(sysBatchTaskVo);
        // True from the RPC means no unfinished label task exists. False rejects the request.
        if (!taskResp.getData()) {
            return ResponseUtil.getFailedData(null, "有任务正在执行中，请稍后");
        }
        //根据查询高级查询获取会员数
        MembersInfoSearchVo membersInfoSearchVo = batchMemberTaskVo.getMembersInfoSearchVo();
        if (membersInfoSearchVo == null) {
            membersInfoSearchVo = new MembersInfoSearchVo();
        }
        membersInfoSearchVo.setPositiveMemberCodes(batchMemberTaskVo.getPositiveMemberCodes());
        membersInfoSearchVo.setNegativeMemberCodes(batchMemberTaskVo.getNegativeMemberCodes());
        membersInfoSearchVo.setSysCompanyId(sysAccountPo.getSysCompanyId());
        membersInfoSearchVo.setBrandId(sysAccountPo.getBrandId());
        // Page size 10 is enough because only the total count is read from the search.
        PageVo pageVo = new PageVo();
        pageVo.setPageNumber(1);
        pageVo.setPageSize(10);
        ResponseData<PageInfo<MemberInfoVo>> responseData = membersAdvancedSearchService.search(membersInfoSearchVo,pageVo);
        if (responseData != null && SysResponseEnum.SUCCESS.getCode() == responseData.getCode()) {
            // Tasks are capped at 500,000 matching members.
            if (responseData.getData().getTotal() > 500000L) {
                return ResponseUtil.getFailedData(null, "批量任务不能超过50万");
            }
            //创建任务
            String batchId = UUIDUtil.getUuid16();
            SysBatchTaskInsertVo sysBatchTaskInsertVo = new SysBatchTaskInsertVo();
            sysBatchTaskInsertVo.setSysComapnyId(sysAccountPo.getSysCompanyId());
            sysBatchTaskInsertVo.setSysBrandId(sysAccountPo.getBrandId());
            sysBatchTaskInsertVo.setBatchId(batchId);
            sysBatchTaskInsertVo.setTaskType(BatchTypeEnum.BATCH_ADD_LABEL.getType());
            sysBatchTaskInsertVo.setTaskName("会员批量贴标签任务");
            sysBatchTaskInsertVo.setTaskCount(responseData.getData().getTotal());
            sysBatchTaskInsertVo.setCreateUserId(sysAccountPo.getSysAccountId());
            sysBatchTaskInsertVo.setCreateUserName(sysAccountPo.getName());
            // Label ids and names travel with the task as JSON in the extend fields.
            sysBatchTaskInsertVo.setTaskExtend1(JacksonUtil.bean2Json(batchMemberTaskVo.getLabelIds()));
            sysBatchTaskInsertVo.setTaskExtend2(JacksonUtil.bean2Json(batchMemberTaskVo.getLabelNames()));
            sysBatchTaskInsertVo.setOnlineCode(sysAccountPo.getOnlineOrgCode());
            sysBatchTaskRpc.insertBatchTask(sysBatchTaskInsertVo);
            //组装任务信息
            BatchTaskBo batchTaskBo = BatchTaskBo.builder()
                    .sysCompanyId(sysAccountPo.getSysCompanyId())
                    .sysBrandId(sysAccountPo.getBrandId())
                    .batchId(batchId)
                    .taskCount(responseData.getData().getTotal())
                    .retryFlag(false)
                    .labelIds(batchMemberTaskVo.getLabelIds())
                    .labelNames(batchMemberTaskVo.getLabelNames())
                    .sysAccountPo(sysAccountPo)
                    .build();
            return ResponseUtil.getSuccessData(batchTaskBo);
        }
        log.error("batchUpdateServiceStoreAndGuideTask advancedSearch error");
        return ResponseUtil.getFailedData(null, "批量任务失败");
    }
}
