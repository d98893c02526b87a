package com.quatatec.members.service.services.inner;

import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.baisonBase.facade.rpc.LedengServiceRpc;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskRecordVo;
import com.quatatec.members.facade.constants.MemberConstant;
import com.quatatec.members.facade.es.pojo.BasicMembersInfoSearchPojo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MemberLabelModel;
import com.quatatec.members.facade.models.MemberLabelTypeModel;
import com.quatatec.members.facade.models.po.MbrLabelDefPO;
import com.quatatec.members.facade.models.po.MbrLabelDefPOExample;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.service.inner.MemberLabelService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.facade.vo.ImportBatchAddLabelReqVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.facade.vo.WxqySyncCorpTagLabelVO;
import com.quatatec.members.service.config.QiNiuConfig;
import com.quatatec.members.service.mappers.MbrLabelDefPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLabelGroupMapper;
import com.quatatec.members.service.mappers.MemberLabelMapper;
import com.quatatec.members.service.tools.CollectionUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.QiNiuUtil;
import com.quatatec.members.service.tools.excel.CommonExportExcelUtil;
import com.quatatec.members.service.tools.excel.DownLoadFileUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.rocketmq.client.producer.SendResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Handles label definitions (create, recycle bin, bulk removal from members) and Excel imports
 * that add or remove one label by phone number.
 */
@Service
public class MemberLabelServiceImpl implements MemberLabelService {

    private static final Logger log = LoggerFactory.getLogger(MemberLabelServiceImpl.class);

    @Autowired
    private MemberLabelMapper memberLabelMapper;
    
    @Autowired
    private MemberLabelGroupMapper memberLabelGroupMapper;
    
    @Autowired
    private QiNiuConfig qiNiuConfig;

    @Autowired
    private MbrLabelDefPOMapper mbrLabelDefPoMapper;
    
    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private MemberInfoService memberInfoService;

    @Autowired
    private MembersAdvancedSearchService membersAdvancedSearchService;

    @Autowired
    private RocketMQTemplate rocketMQTemplate;
    
    /**
     * The comma-separated property is split and converted into brand ids. Brands not listed here
     * skip the extra sync in addNewLabel.
     */
    @Value("#{'${ledeng.sysBrandIList}'.split(',')}")
    private List<Long> ledengSysBrandIList;
    @Autowired
    private LedengServiceRpc ledengServiceRpc;
    /**
     * 新增标签
     *
     * @param memberLabelModel
     */
    public void addNewLabel(MemberLabelModel memberLabelModel) {

        // 已存在的标签直接更新，排除 类型/创建人/创建时间
        List<String> labelNameList = memberLabelModel.getLabelNameList();
        for (String labelName : labelNameList) {
            MemberLabelModel memberLabelModelSearch = new MemberLabelModel();
            memberLabelModelSearch.setBrandId(memberLabelModel.getBrandId());
            memberLabelModelSearch.setLabelName(labelName);
            memberLabelModelSearch.setLabelType("0");
            MemberLabelModel memberLabelModelSource = memberLabelMapper.queryByName(memberLabelModelSearch);

            if (memberLabelModelSource != null && memberLabelModelSource.getMbrLabelDefId() != null) { // 已经存在的标签
                // 更新标签定义
                MemberLabelModel memberLabelModelUpdate = new MemberLabelModel();
                BeanUtils.copyProperties(memberLabelModel, memberLabelModelUpdate);
                // Setting the label valid makes it match the valid-only select further down, so it
                // is synced as well.
                memberLabelModelUpdate.setValid(1); // 标签置为有效
                memberLabelModelUpdate.setMbrLabelDefId(memberLabelModelSource.getMbrLabelDefId());
                // A group is filled in only when the existing label has none. It takes the group
                // of the first labelMap entry with this name that carries one, so an existing
                // group is never replaced.
                if (memberLabelModelSource.getLabelGroupId() == null) {
                    // 取第一个同名且带分组的入参分组
                    for (Map<String, Object> map : memberLabelModel.getLabelMap()) {
                        if (labelName.equals(map.get("labelName"))) {
                            if (map.get("labelGroupId") != null) {
                                memberLabelModelUpdate.setLabelGroupId(Long.valueOf(map.get("labelGroupId").toString()));
                                break;
                            }
                        }
                    }
                }
                // 排除 类型/创建人/创建时间
                memberLabelModelUpdate.setLabelType(null);
                memberLabelModelUpdate.setCreateDate(null);
                memberLabelModelUpdate.setCreateUserId(null);
                memberLabelModelUpdate.setCreateUserName(null);
                memberLabelModelUpdate.setCreateDate(null);
                memberLabelMapper.updateByPrimaryKeySelective(memberLabelModelUpdate);

                // 从入参的list中过滤已存在的标签
                memberLabelModel.getLabelMap()
                        .removeIf(s -> labelName.equals(s.get("labelName")));
            }
        }

        // 添加不存在的标签
        if (CollectionUtils.isNotEmpty(memberLabelModel.getLabelMap())) {
            memberLabelMapper.insertMemberLabelsMap(memberLabelModel);
        }
        Long brandId = memberLabelModel.getBrandId();
        Long sysCompanyId = memberLabelModel.getSysCompanyId();
        MbrLabelDefPOExample mbrLabelDefPOExample = new MbrLabelDefPOExample();
        // Both the updated and the inserted labels are re-read by name, brand, type "0" and valid.
        // This gives every label its id and group for the sync messages.
        mbrLabelDefPOExample.createCriteria().andLabelNameIn(memberLabelModel.getLabelNameList())
                .andBrandIdEqualTo(brandId)
                .andLabelTypeEqualTo("0")
                .andValidEqualTo(true);
        List<MbrLabelDefPO> mbrLabelDefPOList = mbrLabelDefPoMapper.selectByExample(mbrLabelDefPOExample);
        log.info("addNewLabel mbrLabelDefPOList: {}", JacksonUtil.list2Json(mbrLabelDefPOList));
        // 企业微信 会员标签同步
        for (MbrLabelDefPO mbrLabelDefPO : mbrLabelDefPOList) {
            // The group name sent to the corp tag sync comes from the label group row of each
            // label.
            MemberLabelTypeModel memberLabelTypeModel = (MemberLabelTypeModel) memberLabelGroupMapper.selectByPrimaryKey(mbrLabelDefPO.getLabelGroupId());
            log.info("addNewLabel label memberLabelTypeModel: {}", JacksonUtil.bean2Json(memberLabelTypeModel));
            WxqySyncCorpTagLabelVO wxqySyncCorpTagLabelVO = new WxqySyncCorpTagLabelVO();
            wxqySyncCorpTagLabelVO.setSysCompanyId(sysCompanyId);
            wxqySyncCorpTagLabelVO.setSysBrandId(brandId);
            wxqySyncCorpTagLabelVO.setMbrLabelGroupId(mbrLabelDefPO.getLabelGroupId());
            wxqySyncCorpTagLabelVO.setMbrLabelGroupName(memberLabelTypeModel.getLabelTypeName());
            wxqySyncCorpTagLabelVO.setMbrLabelId(mbrLabelDefPO.getMbrLabelDefId());
            wxqySyncCorpTagLabelVO.setMbrLabelName(mbrLabelDefPO.getLabelName());
            SendResult send = rocketMQTemplate.send(
                    Destination.builder().topic("wxqy_sync_corp_label").tag("sync").build(),
                    JacksonUtil.bean2Json(wxqySyncCorpTagLabelVO));
            log.info("param: {}, send: {}", JacksonUtil.bean2Json(wxqySyncCorpTagLabelVO), JacksonUtil.bean2Json(send));
        }
        // 乐登同步
        if (CollectionUtils.isNotEmpty(ledengSysBrandIList) && ledengSysBrandIList.contains(brandId)) {
            for (MbrLabelDefPO mbrLabelDefPO : mbrLabelDefPOList) {
                log.info("乐登同步标签:{},{}", mbrLabelDefPO.getMbrLabelDefId(), mbrLabelDefPO.getLabelName());
                boolean ledengResult = (Boolean) ledengServiceRpc.mbrLabelDefAdd(mbrLabelDefPO.getMbrLabelDefId().toString(), mbrLabelDefPO.getLabelName()).getTData();
                // A failed sync is only logged, and the loop carries on with the next label.
                if(!ledengResult){
                    log.info("乐登同步数据失败:"+mbrLabelDefPO.getMbrLabelDefId());
                }
            }
        }
    }



    /**
     * 标签加入回收站或移除回收站
     * @param memberLabelModel
     * @param optional
     * @return
     */
    public ResponseData<String> joinOrRemoveRecycleBin(MemberLabelModel memberLabelModel,Optional<SysAccountPO> optional){
        log.info("joinOrRemoveRecycleBin memberLabelModel:{}", JSONObject.toJSONString(memberLabelModel));
        ResponseData<String> stringResponseData = new ResponseData<>();
        if (!optional.isPresent()) {
            stringResponseData.setCode(SysResponseEnum.FAILED.getCode());
            stringResponseData.setMessage(SysResponseEnum.FAILED.getMessage());
        }else{
            SysAccountPO sysAccountPO = optional.get();
            MbrLabelDefPO mbrLabelDefPO = new MbrLabelDefPO();
            mbrLabelDefPO.setRecycle(memberLabelModel.getRecycle());
            MbrLabelDefPOExample mbrLabelDefPOExample = new MbrLabelDefPOExample();
            MbrLabelDefPOExample.Criteria criteria = mbrLabelDefPOExample.createCriteria();
            // The update is limited to the account's brand and company. A label id from another
            // brand updates 0 rows and gets FAILED.
            criteria.andBrandIdEqualTo(sysAccountPO.getBrandId())
                    .andSysCompanyIdEqualTo(sysAccountPO.getSysCompanyId())
                    .andMbrLabelDefIdEqualTo(memberLabelModel.getMbrLabelDefId());
            int count = mbrLabelDefPoMapper.updateByExampleSelective(mbrLabelDefPO,mbrLabelDefPOExample);
            if(count == 0){
                stringResponseData.setCode(SysResponseEnum.FAILED.getCode());
                stringResponseData.setMessage(SysResponseEnum.FAILED.getMessage());
            }
        }
        // On success the response keeps its default code; only failures set one.
        return stringResponseData;
    }

    /**
     * 批量移除包含该标签的会员标签
     * @param labelId
     * @param sysAccountId
     * @param name
     */
    @Override
    public void deleteLabelForMembers(Long labelId, Long sysAccountId, String name) {
        ParamValidation.paramsValidate(labelId);
        MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
        List<Long> labelsId = new ArrayList<>();
        labelsId.add(labelId);
        membersInfoSearchVo.setLabelsID(labelsId);
        // Members carrying the label are fetched 1000 per page through the advanced search.
        int pageNum = 1;
        while (true) {
            PageVo pageVo = new PageVo();
            pageVo.setPageNumber(pageNum);
            pageVo.setPageSize(1000);
            ResponseData<PageInfo<BasicMembersInfoSearchPojo>> responseData = membersAdvancedSearchService.searchBasicMembers(membersInfoSearchVo, pageVo);
            List<BasicMembersInfoSearchPojo> list = responseData.getData().getList();
            if (CollectionUtils.isNotEmpty(list)) {
                list.forEach(pojo -> {
                    MemberInfoModel memberInfoModel = new MemberInfoModel();
                    memberInfoModel.setMemberCode(pojo.getMemberCode());
                    memberInfoModel.setCustomLabelIds(pojo.getCustomLabelIds());
                    memberInfoModel.setLabelIds(pojo.getLabelIds());
                    List<String> labelIds = null;
                    List<String> customLabelIds = null;
                    List<String> newLabelIds = new ArrayList<>();
                    if (StringUtils.isNotBlank(pojo.getLabelIds())) {
                        // Label ids are stored as one "-"-joined string, for example "3-17-42".
                        // Removing 17 leaves [3, 42]. The ids are compared as text, and every
                        // occurrence is removed.
                        labelIds = CollectionUtil.convertStringToList(pojo.getLabelIds(), "-");
                        Iterator<String> car = labelIds.iterator();
                        while (car.hasNext()) {
                            String id = car.next();
                            if (id.equals(String.valueOf(labelId))) {
                                car.remove();
                            }
                        }
                        newLabelIds.addAll(labelIds);
                    }
                    if (StringUtils.isNotBlank(pojo.getCustomLabelIds())) {
                        customLabelIds = CollectionUtil.convertStringToList(pojo.getCustomLabelIds(), "-");
                        Iterator<String> car = customLabelIds.iterator();
                        while (car.hasNext()) {
                            String id = car.next();
                            if (id.equals(String.valueOf(labelId))) {
                                car.remove();
                            }
                        }
                        // System and custom label ids are merged into one list, which is handed to
                        // updateLabels as the member's new labels.
                        newLabelIds.addAll(customLabelIds);
                    }
                    Map map = new HashMap<>();
                    // The operator id and name go along with the change.
                    map.put("userId",sysAccountId);
                    map.put("userName",name);
                    memberInfoService.updateLabels(memberInfoModel, newLabelIds,null,map,null,null);

                });
            }

            // The loop stops once the page number reaches the reported page count. A count of 0
            // also ends it after the first pass.
            if(pageNum >= responseData.getData().getPages()){
                break;
            }
            pageNum++;
        }
    }

    /**
     * excel批量导入增加/删除标签
     * @param requestVo
     * @param optional
     * @return
     */
    public ResponseData<String> importExcelBatchPostLabel(ImportBatchAddLabelReqVo requestVo, Optional<SysAccountPO> optional) {
        log.info("importExcelBatchPostLabel requestVo:{}", JSONObject.toJSONString(requestVo));
        ResponseData responseData = new ResponseData<>();
        // Without an account, the default response is returned and the file is never downloaded.
        if(!optional.isPresent()){
            return responseData;
        }
        SysAccountPO sysAccountPO = optional.get();
        String excelUrl = QiNiuUtil.httpUrlCompatible(qiNiuConfig.getDomain(), requestVo.getUrl());
        CommonExportExcelUtil re = null;
        AtomicBoolean flag = new AtomicBoolean(false);
        Integer lastRowNum = null;
        try {
            re = DownLoadFileUtil.urlToExcel(excelUrl);
            lastRowNum = re.getSheetAt(0).getLastRowNum();
            if (lastRowNum > MemberConstant.LABEL_IMPORT_MAX_LIMIT) {
                responseData.setCode(SysResponseEnum.FAILED.getCode());
                responseData.setMessage("最大导入限制为500000");
                return responseData;
            }
            AtomicInteger a = new AtomicInteger();
            // 获取标签map
            MemberLabelModel searchLabelModel = new MemberLabelModel();
            searchLabelModel.setBrandId(sysAccountPO.getBrandId());
            List<MemberLabelModel> memberLabelModelList = memberLabelMapper.queryLabelList(searchLabelModel);
            // Keyed by label definition id. Collectors.toMap throws IllegalStateException if two
            // labels share an id.
            Map<Long, MemberLabelModel> labelModelMap = memberLabelModelList.stream().collect(Collectors.toMap(MemberLabelModel::getMbrLabelDefId, Function.identity()));
            re.read(0, 0, 0, 0, row -> {
                // compareAndSet(0, 0) only tests whether the counter is still 0, meaning no valid
                // header has been seen yet. If the first cell of the first row is not "手机号", the
                // counter stays 0, so every later row is also treated as a header and no row is
                // processed.
                if(a.compareAndSet(0, 0)){
                    String col1 = (String)row[0];
                    if(!"手机号".equals(col1)){
                        flag.set(true);
                    }else{
                        a.incrementAndGet();
                    }
                    return;
                }
                String phone = (String)row[0];
                if (phone != null) {
                    //单个处理批量增加和删除标签
                    try {
                        dealImportLabel(requestVo,sysAccountPO,labelModelMap,phone);
                    }catch (Exception e){
                        log.info("dealImportLabel ERROR:{},MESSAGE:{}",e,e.getMessage());
                    }
                }
                // Rows with a null phone cell are skipped but still counted, so the counter stays
                // above 0 once the header has passed.
                a.incrementAndGet();
            });
            // The counter is still 0 if the sheet had no rows or the header never matched. Both
            // cases end in the template-mismatch exception below.
            if(a.compareAndSet(0, 0)){
                flag.set(true);
            }
        } catch (MemberException e) {
            e.printStackTrace();
            log.error("解析文件错误:" + e.getMessage());
            throw new MemberException(e.getMessage());
        }
        // A header mismatch is reported only after the whole read, and nothing was changed in that
        // case.
        if (flag.get()) {
            log.error("上传文件与模板不符 !");
            throw new MemberException("上传文件与模板不符!");
        }
        return responseData;
    }

    /**
     * 单个处理批量增加和删除标签
     * @param requestVo
     * @param sysAccountPO
     * @param phone
     */
    @Transactional
    public SysBatchTaskRecordVo dealImportLabel(ImportBatchAddLabelReqVo requestVo,SysAccountPO sysAccountPO,Map<Long, MemberLabelModel> labelModelMap, String phone) throws MemberException {
        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setPhone(phone);
        searchModel.setBrandId(sysAccountPO.getBrandId());
        searchModel.setSysCompanyId(sysAccountPO.getSysCompanyId());
        // The member is looked up by phone within the account's brand and company. If none is
        // found, nothing changes and null is returned.
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchModel);
        MemberLabelModel memberLabelModel = labelModelMap.get(requestVo.getLabelId());
        SysBatchTaskRecordVo sysBatchTaskRecordVo = null;
        if(memberInfoModel != null){
            List<String> labelList = new ArrayList<>();
            if(StringUtils.isNotBlank(memberInfoModel.getLabelIds())){
                // Only the system label ids ("-"-joined) are checked here; custom label ids are
                // not read.
                labelList = CollectionUtil.convertStringToList(memberInfoModel.getLabelIds(), "-");
            }
            if(MemberConstant.BATCH_IMPORT_PHONE_ADD.equals(requestVo.getType())){
                // Adding is skipped when the member already has the label, so the label count goes
                // up at most once per member.
                if(!labelList.contains(requestVo.getLabelId().toString())){
                    labelList.addAll(Arrays.asList(String.valueOf(requestVo.getLabelId())));
                    // 统计标签+1
                    memberLabelMapper.addCount(requestVo.getLabelId());
                    modifyMemberLabel(sysAccountPO, labelModelMap, memberInfoModel, labelList,requestVo);

                }

            }else {
                // Removal runs only if the label is present. removeAll drops every copy, but the
                // count goes down only once.
                if(labelList.contains(requestVo.getLabelId().toString())){
                    labelList.removeAll(Arrays.asList(String.valueOf(requestVo.getLabelId())));
                    // 统计标签-1
                    memberLabelMapper.decreaseCount(requestVo.getLabelId());
                    modifyMemberLabel(sysAccountPO, labelModelMap, memberInfoModel, labelList,requestVo);
                }
            }
            //记录
            sysBatchTaskRecordVo = SysBatchTaskRecordVo.builder()
                    .sysCompanyId(memberInfoModel.getSysCompanyId())
                    .sysBrandId(memberInfoModel.getBrandId())
                    .taskPk(memberInfoModel.getPhone())
                    .extend1(memberInfoModel.getName())
                    .extend2(memberInfoModel.getPhone())
                    .extend3(memberInfoModel.getCardNo())
                    .extend4(memberInfoModel.getServiceStoreId() != null ? String.valueOf(memberInfoModel.getServiceStoreId()) : null)
                    .build();
        }
        return sysBatchTaskRecordVo;
    }



    /**
     *  单个处理批量增加和删除标签(批量导入标签类型的任务)
     * @param requestVo
     * @param sysAccountPO
     * @param labelModelMap
     * @param memberInfoModel
     */
    @Transactional
    public void dealImportLabelTask(ImportBatchAddLabelReqVo requestVo,SysAccountPO sysAccountPO,Map<Long, MemberLabelModel> labelModelMap, MemberInfoModel memberInfoModel) throws MemberException {
        MemberLabelModel memberLabelModel = labelModelMap.get(requestVo.getLabelId());
        if(memberInfoModel != null){
            List<String> labelList = new ArrayList<>();
            if(StringUtils.isNotBlank(memberInfoModel.getLabelIds())){
                labelList = CollectionUtil.convertStringToList(memberInfoModel.getLabelIds(), "-");
            }
            if(MemberConstant.BATCH_IMPORT_PHONE_ADD.equals(requestVo.getType())){
                if(!labelList.contains(requestVo.getLabelId().toString())){
                    labelList.addAll(Arrays.asList(String.valueOf(requestVo.getLabelId())));
                    // 统计标签+1
                    memberLabelMapper.addCount(requestVo.getLabelId());
                    modifyMemberLabel(sysAccountPO, labelModelMap, memberInfoModel, labelList,requestVo);

                }

            }else {
                if(labelList.contains(requestVo.getLabelId().toString())){
                    labelList.removeAll(Arrays.asList(String.valueOf(requestVo.getLabelId())));
                    // 统计标签-1
                    memberLabelMapper.decreaseCount(requestVo.getLabelId());
                    modifyMemberLabel(sysAccountPO, labelModelMap, memberInfoModel, labelList,requestVo);
                }
            }
        }
    }

}
