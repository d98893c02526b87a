package com.quatatec.members.service.services.inner;

import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.vo.StaffVo;
import com.quatatec.centerstageservice.models.vo.SysAccountVo;
import com.quatatec.centerstageservice.models.vo.SysBatchRecordResultVo;
import com.quatatec.centerstageservice.models.vo.SysBatchRecordSearchVo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.centerstageservice.rpc.SysAccountServiceRpc;
import com.quatatec.centerstageservice.rpc.SysBatchTaskRpc;
import com.quatatec.exporttask.common.bean.ResultBean;
import com.quatatec.exporttask.remote.dto.MemberTagRequestDto;
import com.quatatec.exporttask.remote.service.IRemoteExportService;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MemberLabelModel;
import com.quatatec.members.facade.models.MemberLabelTypeModel;
import com.quatatec.members.facade.models.bo.BatchTaskBo;
import com.quatatec.members.facade.models.bo.BatchTaskProcessBo;
import com.quatatec.members.facade.models.po.MbrLabelTypeDefPO;
import com.quatatec.members.facade.service.inner.MemberDesensitizeService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.service.inner.MemberLabelService;
import com.quatatec.members.facade.utils.BasicServiceResUtil;
import com.quatatec.members.facade.vo.ImportBatchAddLabelReqVo;
import com.quatatec.members.facade.vo.SingleLabelReqVo;
import com.quatatec.members.label.reord.dto.LabelRecordDto;
import com.quatatec.members.label.reord.dto.LabelRecordReqDto;
import com.quatatec.members.label.reord.dto.PageResult;
import com.quatatec.members.label.reord.remote.LabelRecordRemote;
import com.quatatec.members.service.mappers.MbrLabelTypeDefPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLabelGroupMapper;
import com.quatatec.members.service.mappers.MemberLabelMapper;
import com.quatatec.members.service.tools.CollectionUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.TaskProcessHelper;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import com.quatatec.wechatenterprise.service.entity.bo.MbrLabelIncrement;
import com.google.common.collect.Lists;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.rocketmq.client.producer.SendResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class MemberLabelServiceImpl implements MemberLabelService {
    private static final Logger log = LoggerFactory.getLogger(MemberLabelServiceImpl.class);
    @Autowired
    private MemberLabelMapper memberLabelMapper;
    @Autowired
    private MemberLabelGroupMapper memberLabelGroupMapper;
    @Autowired
    private MbrLabelTypeDefPOMapper mbrLabelTypeDefPoMapper;
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private MemberInfoService memberInfoService;
    @Autowired
    private SysBatchTaskRpc sysBatchTaskRpc;
    @Autowired
    private RocketMQTemplate rocketMQTemplate;
    @Autowired
    private IRemoteExportService iRemoteExportService;
    @Autowired
    private StoreServiceRpc storeServiceRpc;
    @Autowired
    private SysAccountServiceRpc sysAccountServiceRpc;
    @Autowired
    private LabelRecordRemote labelRecordRemote;
    @Autowired
    private MemberDesensitizeService memberDesensitizeService;

    @Override
    @Async
    public void asyncRetryImportLabelTask(BatchTaskBo batchTaskBo) {
        //分页查询批量任务执行失败的记录
        SysBatchRecordSearchVo searchVo = new SysBatchRecordSearchVo();
        searchVo.setSysCompanyId(batchTaskBo.getSysCompanyId());
        searchVo.setSysBrandId(batchTaskBo.getSysBrandId());
        searchVo.setBatchId(batchTaskBo.getBatchId());
        searchVo.setPageSize(100);

        //初始化导入进度
        TaskProcessHelper taskProcessHelper = new TaskProcessHelper();
        BatchTaskProcessBo batchTaskProcessBo = BatchTaskProcessBo.builder()
                .sysCompanyId(batchTaskBo.getSysCompanyId())
                .sysBrandId(batchTaskBo.getSysBrandId())
                .batchId(batchTaskBo.getBatchId())
                .totalNum(batchTaskBo.getTaskCount())
                .successNum(new AtomicLong(batchTaskBo.getSuccessCount().longValue())).build();
        taskProcessHelper.init(batchTaskBo.getBatchId(), batchTaskProcessBo);

        ImportBatchAddLabelReqVo importBatchAddLabelReqVo = new ImportBatchAddLabelReqVo();
        importBatchAddLabelReqVo.setLabelId(batchTaskBo.getLabelId());
        importBatchAddLabelReqVo.setType(batchTaskBo.getType());

        int pageNumber = 1;
        // Pages of 100 failed records are read in increasing page order. The loop ends at the
        // first empty page, which is the only point where the progress is stepped over.
        while (true) {
            searchVo.setPageNumber(pageNumber);
            ResponseData<PageInfo<SysBatchRecordResultVo>> pageInfoResponseData = sysBatchTaskRpc.getFailedTaskRecordPageable(searchVo);
            if (io.jsonwebtoken.lang.Collections.isEmpty(pageInfoResponseData.getData().getList())) {
                taskProcessHelper.stepOver(batchTaskBo.getBatchId());
                break;
            }
            //批量执行打标签
            pageInfoResponseData.getData().getList()
                    .stream()
                    .forEach(record -> {
                        // The same batchTaskBo is reused for every record, and only its phone is
                        // swapped in before each doBatchLabel call. This works because the stream
                        // is sequential. A parallel stream would let records overwrite each
                        // other's phone.
                        batchTaskBo.setPhone(record.getTaskPk());
                        //封装导入标签参数，执行批量打标签
                        doBatchLabel(importBatchAddLabelReqVo, batchTaskBo, taskProcessHelper);
                    });
            pageNumber++;
        }
    }

    public ResponseData exportMemberTagLog(MemberTagRequestDto dto, SysAccountPO currentUser) {
        // Company, brand and account fields are always overwritten from the current user. This
        // keeps the check query and the export scoped to the caller's own company and brand,
        // whatever the request held.
        dto.setSysCompanyId(currentUser.getSysCompanyId());
        dto.setCompanyId(currentUser.getSysCompanyId());
        dto.setBrandId(currentUser.getBrandId());
        dto.setSysAccountId(currentUser.getSysAccountId());
        dto.setAccountName(currentUser.getName());
        log.info("exportMemberTagLog param in={}", JSON.toJSON(dto));
        //查询结果不为空校验
        LabelRecordReqDto labelRecordReqDto = new LabelRecordReqDto();
        // toString requires the current user's company id and brand id to be non-null.
        labelRecordReqDto.setCompanyId(dto.getSysCompanyId().toString());
        labelRecordReqDto.setBrandId(dto.getBrandId().toString());
        labelRecordReqDto.setLabelName(dto.getLabelName());
        labelRecordReqDto.setLabelType(dto.getLabelType());
        labelRecordReqDto.setOperationUserName(dto.getOperationUserName());
        labelRecordReqDto.setUserCode(dto.getUserCode());
        labelRecordReqDto.setOperatedMemberName(dto.getOperatedMemberName());
        labelRecordReqDto.setOperationStartTime(dto.getOperationStartTime());
        labelRecordReqDto.setOperationEndTime(dto.getOperationEndTime());
        labelRecordReqDto.setActions(dto.getActions());
        labelRecordReqDto.setStaffCode(dto.getStaffCode());
        labelRecordReqDto.setStoreCode(dto.getStoreCode());
        labelRecordReqDto.setStoreName(dto.getStoreName());
        labelRecordReqDto.setCardNo(dto.getCardNo());
        labelRecordReqDto.setPhone(dto.getPhone());
        // This query uses the same filters as the export and runs first, so an empty result or an
        // oversized one is refused before any export task is created.
        PageResult<LabelRecordDto> resultBean = labelRecordRemote.findPage(labelRecordReqDto).getResult();
        if (resultBean == null || CollectionUtils.isEmpty(resultBean.getResults())) {
            return new ResponseData(-1, "导出结果为空");
        } else {
            // Exactly 500000 rows is still allowed. The check is strictly greater than.
            if (resultBean.getTotal() > 500000L) {
                return new ResponseData(-1, "导出数据不得大于50w");
            }
        }
        //判断是是否脱敏
        if(null!=currentUser.getSysAccountId() && memberDesensitizeService.getMemberDataDesensitizeByAccountConfig(currentUser.getSysAccountId())){
            dto.setMemberDataDesensitize(true);
        }
        ResultBean<Boolean> res = iRemoteExportService.exportMemberTag(dto);
        return BasicServiceResUtil.convertResponseData(res, "添加导出任务成功");
    }

    public ResponseData singleImportLabel(SingleLabelReqVo singleLabelReqVo) {
        log.info("20230531开放平台打标签:{}", JacksonUtil.bean2Json(singleLabelReqVo));
        ResponseData responseData = new ResponseData();
        MemberLabelModel memberLabelModelParam = new MemberLabelModel();
        memberLabelModelParam.setLabelType("0");
        memberLabelModelParam.setBrandId(singleLabelReqVo.getBrandId());
        memberLabelModelParam.setLabelName(singleLabelReqVo.getLabelName());
        List<MemberLabelModel> memeberLabelList = memberLabelMapper.queryLabelList(memberLabelModelParam);
        // The label is checked before the member. An undefined label is therefore reported even
        // when the member does not exist.
        if (CollectionUtils.isEmpty(memeberLabelList)) {
            responseData.setCode(-1);
            responseData.setMessage("标签未定义");
            return responseData;
        }
        //校验用户是否存在
        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setErpId(singleLabelReqVo.getErpId());
        searchModel.setBrandId(singleLabelReqVo.getBrandId());
        searchModel.setSysCompanyId(singleLabelReqVo.getSysCompanyId());
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchModel);
        // If several type-"0" labels share the name in this brand, the first one returned is used.
        Long labelId = memeberLabelList.get(0).getMbrLabelDefId();
        if (memberInfoModel != null) {
            List<String> labelIds = new ArrayList<>();
            List<String> labelNames = new ArrayList<>();
            labelIds.add(String.valueOf(labelId));
            labelNames.add(singleLabelReqVo.getLabelName());
            Integer actionType = null;
            // Only the exact string "add" maps to 1. Any other value, including null, maps to 2.
            if ("add".equals(singleLabelReqVo.getAction())) {
                actionType = 1;
            } else {
                actionType = 2;
            }
            Map map = new HashMap<>();
            // The member's service guide id is used as the operator id, under a fixed operator
            // name.
            map.put("userId", memberInfoModel.getServiceGuideId());
            map.put("userName", "开放平台接口");
            map.put("sysCompanyId", memberInfoModel.getSysCompanyId());
            map.put("brandId", memberInfoModel.getBrandId());
            List<String> membersCodeList = new ArrayList<>();
            membersCodeList.add(memberInfoModel.getMemberCode());
            ResponseData singlerp = null;
            try {
                log.info("开放平台调用批量打标签接口入参:{},{}", JacksonUtil.bean2Json(labelIds), JacksonUtil.bean2Json(labelNames));
                singlerp = memberInfoService.batchUpdateMemberLabel(membersCodeList, labelIds, labelNames, map, 1, actionType);
            } catch (MemberException me) {
                log.error(me.getMessage());
                return ResponseUtil.getFailedData(0, "会员贴标签失败");
            }
            return singlerp;
        } else {
            responseData.setCode(-1);
            responseData.setMessage("用户不存在");
            return responseData;
        }
    }

    /**
     * 撕标签
     *
     * @param sysAccountPO 当前登录用户
     * @param labelList    标签ID集合
     */
    private void removeMemberLabel(SysAccountPO sysAccountPO, Map<Long, MemberLabelModel> labelModelMap,
                                  MemberInfoModel memberInfoModel, List<String> labelList) {
        // 原有的标签
        List<String> originalLabelIdList = Lists.newArrayList();

        // If the member has no label ids, both values stay null and are written to the member as
        // null.
        String updatedLabelIds = null;
        String updatedLabelNames = null;
        if (StringUtils.isNotBlank(memberInfoModel.getLabelIds())) {
            // Label ids are stored joined by "-" and names by ",". For example, "12-34-56" with
            // ["34"] removed becomes "12-56". removeAll drops every copy of a matching entry, not
            // just one.
            originalLabelIdList = CollectionUtil.convertStringToList(memberInfoModel.getLabelIds(), "-");
            //执行移除操作
            originalLabelIdList.removeAll(labelList);
            MemberLabelModel memberLabelModel =
                    labelModelMap.get(Long.parseLong(labelList.get(0)));
            ArrayList<String> labelNameList = Lists.newArrayListWithExpectedSize(1);
            labelNameList.add(memberLabelModel.getLabelName());
            List<String> originalLabelNameList = Lists.newArrayList();
            if (StringUtils.isNotBlank(memberInfoModel.getLabelNames())) {
                originalLabelNameList = CollectionUtil.convertStringToList(memberInfoModel.getLabelNames(), ",");
                originalLabelNameList.removeAll(labelNameList);
            }
            //标签新的id
            updatedLabelIds = CollectionUtil.convertListToString(originalLabelIdList, "-");
            updatedLabelNames = CollectionUtil.convertListToString(originalLabelNameList, ",");
        }
        SysStoreVo sysStoreVo = new SysStoreVo();
        // The store is filled only when both the account id and the company id are present. When
        // the account has several stores, the first store returned is used.
        if (null != sysAccountPO.getSysAccountId() && null != sysAccountPO.getSysCompanyId()) {
            // 查询账号关联的门店列表
            ResponseData<List<SysStoreVo>> storeListByUserNumber = storeServiceRpc.findStoreListByUserNumber(String.valueOf(sysAccountPO.getSysAccountId()), sysAccountPO.getSysCompanyId(), null);
            if (null != storeListByUserNumber && org.apache.commons.collections.CollectionUtils.isNotEmpty(storeListByUserNumber.getData())) {
                sysStoreVo.setSysStoreOfflineCode(storeListByUserNumber.getData().get(0).getSysStoreOfflineCode());
                sysStoreVo.setStoreName(storeListByUserNumber.getData().get(0).getStoreName());
            }
        }
        StaffVo staffVoResult = new StaffVo();
        if (null != sysAccountPO.getSysAccountId()) {
            // 根据用户id查询用户详情
            ResponseData<SysAccountVo> sysAccountVoResponseData = sysAccountServiceRpc.getByAccountId(sysAccountPO.getSysAccountId());
            if (null != sysAccountVoResponseData && null != sysAccountVoResponseData.getData()) {
                staffVoResult.setStaffCode(sysAccountVoResponseData.getData().getStaffCode());
            }
        }

        //记录标签记录
        List<LabelRecordDto> recordDtoList = Lists.newArrayList();
        LabelRecordDto recordDto = new LabelRecordDto();

        recordDto.setCompanyId(memberInfoModel.getSysCompanyId());
        recordDto.setBrandId(memberInfoModel.getBrandId());
        recordDto.setOperationUserName(sysAccountPO.getName());
        recordDto.setUserCode(memberInfoModel.getMemberCode());
        recordDto.setOperatedMemberName(memberInfoModel.getName());
        recordDto.setOperationTime(new Date());
        recordDto.setCreateTime(new Date());
        recordDto.setLabelType("官方标签");
        recordDto.setActions("撕标签");
        // Only the first id in labelList is used for the record's name and definition id, and for
        // the name removed from labelNames. Every id in labelList, however, is removed from
        // labelIds. labelList must not be empty, and its first id must be a key of labelModelMap,
        // or this throws.
        recordDto.setLabelName(labelModelMap.get(Long.parseLong(labelList.get(0))).getLabelName());
        recordDto.setMbrLabelDefId(Long.parseLong(labelList.get(0)));
        recordDto.setCardNo(memberInfoModel.getCardNo());
        recordDto.setPhone(memberInfoModel.getPhone());
        recordDto.setStaffCode(staffVoResult.getStaffCode());
        recordDto.setStoreCode(sysStoreVo.getSysStoreOfflineCode());
        recordDto.setStoreName(sysStoreVo.getStoreName());
        recordDtoList.add(recordDto);

        // A failure to send the label record is only logged, so the removal still goes on. The two
        // sync sends below are not wrapped. If either throws, the exception reaches the caller
        // after the member row has already been updated.
        try {
            log.info("removeMemberLabel labelRecord mq send param:{}", JSONObject.toJSONString(recordDtoList));
            SendResult send = rocketMQTemplate.send(
                    Destination.builder().topic("members_label_rocord")
                            .build(), JSONObject.toJSONString(recordDtoList));
            log.info("removeMemberLabel labelRecord mq sendResult param:{}", JacksonUtil.bean2Json(send));
        } catch (Exception e) {
            log.error("批量撕标签发送mq，error:{}", ExceptionUtils.getStackTrace(e));
        }

        //更新会员信息
        memberInfoModel.setLabelIds(updatedLabelIds);
        memberInfoModel.setLabelNames(updatedLabelNames);
        memberInfoModel.setModifiedUserId(sysAccountPO.getSysAccountId());
        memberInfoModel.setModifiedUserName(sysAccountPO.getName());
        memberInfoModel.setModifiedDate(new Date());
        // The member row is updated after the label record is sent, so the record message can go
        // out even when this update fails.
        memberInfoMapper.updateMemberLabel(memberInfoModel);

        // Enterprise WeChat sync is sent only when the member has an externalUserId. The
        // third-party sync below is sent in every case.
        if (StringUtils.isNotBlank(memberInfoModel.getExternalUserId())) {  //判断externalUserId是否存在，只有存在的时候才去同步商秀
            MbrLabelIncrement mbrLabelIncrement = new MbrLabelIncrement();
            mbrLabelIncrement.setSysCompanyId(memberInfoModel.getSysCompanyId());
            mbrLabelIncrement.setSysBrandId(memberInfoModel.getBrandId());
            mbrLabelIncrement.setMemberCode(memberInfoModel.getMemberCode());
            mbrLabelIncrement.setExternalUserId(memberInfoModel.getExternalUserId());
            List<Long> mbrLabalDefIdListDelete = new ArrayList<>();
            labelList.stream().forEach(e -> mbrLabalDefIdListDelete.add(Long.valueOf(e)));
            mbrLabelIncrement.setMbrLabalDefIdListDelete(mbrLabalDefIdListDelete);
            log.info("撕标签同步商秀mq:{}",JacksonUtil.bean2Json(mbrLabelIncrement));
            SendResult send = rocketMQTemplate.send(
                    Destination.builder().topic("wxqy_sync_mbr_label_right_now")
                            .tag("increment").build(), mbrLabelIncrement);
            log.info("撕标签同步商秀mq sendResult: {}", JacksonUtil.bean2Json(send));
        } else {
            log.info("externalUserId不存在，无法同步商秀企业微信");
        }
        MbrLabelIncrement mbrLabelIncrement = new MbrLabelIncrement();
        mbrLabelIncrement.setSysCompanyId(memberInfoModel.getSysCompanyId());
        mbrLabelIncrement.setSysBrandId(memberInfoModel.getBrandId());
        mbrLabelIncrement.setMemberCode(memberInfoModel.getMemberCode());
        log.info("贴标签同步第三方mq:{}",JacksonUtil.bean2Json(mbrLabelIncrement));
        SendResult send = rocketMQTemplate.send(
                Destination.builder().topic("wxqy_sync_mbr_label_right_now")
                        .tag("increment_third").build(), mbrLabelIncrement);
        log.info("贴标签同步第三方mq sendResult: {}", JacksonUtil.bean2Json(send));

        // 将撕标签记录 同步到线下
        this.syncMerberLableRecordToOffline(memberInfoModel, recordDto.getLabelName(), 2);
    }

    /**
     * 增加组
     *
     * @param labelTypeName 标签组名称
     * @param currentUser   当前登录账号
     */
    private Long addLabelGroup(String labelTypeName, SysAccountPO currentUser) {
        MbrLabelTypeDefPO mbrLabelTypeDefPo = new MbrLabelTypeDefPO();
        mbrLabelTypeDefPo.setSysCompanyId(currentUser.getSysCompanyId());
        mbrLabelTypeDefPo.setBrandId(currentUser.getBrandId());
        mbrLabelTypeDefPo.setCreateUserId(currentUser.getSysAccountId());
        mbrLabelTypeDefPo.setCreateUserName(currentUser.getName());
        mbrLabelTypeDefPo.setModifiedUserId(currentUser.getSysAccountId());
        mbrLabelTypeDefPo.setModifiedUserName(currentUser.getName());
        mbrLabelTypeDefPo.setLabelTypeName(labelTypeName);
        // Each group gets a fresh random 16-character code.
        mbrLabelTypeDefPo.setLabelTypeCode(UUIDUtil.getUuid16());
        mbrLabelTypeDefPoMapper.insertSelective(mbrLabelTypeDefPo);
        // The returned id is read back from the PO. insertSelective must write the generated key
        // into it, or null is returned.
        return mbrLabelTypeDefPo.getMbrLabelGroupDefId();
    }

    private int addLableGroups(Set<String> groupList, SysAccountPO currentUser) {
        // A null or empty set inserts nothing and returns 0.
        if (CollectionUtils.isEmpty(groupList)) return 0;
        int num = 0;
        for (String labelName : groupList) {
            MemberLabelTypeModel memberLabelTypeModel = new MemberLabelTypeModel();
            memberLabelTypeModel.setSysCompanyId(currentUser.getSysCompanyId());
            memberLabelTypeModel.setBrandId(currentUser.getBrandId());
            memberLabelTypeModel.setCreateUserId(currentUser.getSysAccountId());
            memberLabelTypeModel.setCreateUserName(currentUser.getName());
            memberLabelTypeModel.setModifiedUserId(currentUser.getSysAccountId());
            memberLabelTypeModel.setModifiedUserName(currentUser.getName());
            memberLabelTypeModel.setLabelTypeName(labelName);
            // The result is the sum of the mapper's returned counts. Names are inserted as given,
            // with no check against groups that already exist.
            num += memberLabelGroupMapper.addLableGroups(memberLabelTypeModel);
        }
        return num;
    }
}
