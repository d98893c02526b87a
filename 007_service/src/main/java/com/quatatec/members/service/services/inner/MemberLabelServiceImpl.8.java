package com.quatatec.members.service.services.inner;

import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.core.facade.interfaces.SysCommonActionLogService;
import com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.SearchExternalRequest;
import com.quatatec.members.facade.es.vo.SearchLabelRequest;
import com.quatatec.members.facade.models.GetMbrLabelListByCodeAndNameVO;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MemberLabelModel;
import com.quatatec.members.facade.models.MemberLabelTypeModel;
import com.quatatec.members.facade.models.po.MbrExtendPropertyPO;
import com.quatatec.members.facade.models.po.MbrLabelDefPO;
import com.quatatec.members.facade.models.po.MbrLabelDefPOExample;
import com.quatatec.members.facade.service.inner.MemberLabelService;
import com.quatatec.members.facade.vo.WxqySyncCorpTagLabelVO;
import com.quatatec.members.service.es.repository.MembersInfoSearchRepository;
import com.quatatec.members.service.mappers.MbrExtendPropertyPOMapper;
import com.quatatec.members.service.mappers.MbrLabelDefPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLabelGroupMapper;
import com.quatatec.members.service.mappers.MemberLabelMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.rocketmq.client.producer.SendResult;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

/**
 * Member label service: label definition lookups, unlinking labels from corp tags, corp tag sync
 * messages, member counts from ES, and shop status or open staff updates.
 */
@Slf4j
@Service
public class MemberLabelServiceImpl implements MemberLabelService {

    @Autowired
    private MemberLabelMapper memberLabelMapper;
    @Autowired
    private MemberLabelGroupMapper memberLabelGroupMapper;
    @Autowired
    private MbrLabelDefPOMapper mbrLabelDefPoMapper;
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private MbrExtendPropertyPOMapper mbrExtendPropertyPOMapper;

    @Autowired
    private MembersAdvancedSearchServiceImpl membersAdvancedSearchServiceImpl;
    @Autowired
    private MembersInfoSearchRepository searchRepository;
    @Autowired
    private RocketMQTemplate rocketMQTemplate;
    @Autowired
    private SysCommonActionLogService sysCommonActionLogService;

    @Override
    public ResponseData<String> deleteByWxqyCorpTagId(Long sysBrandId, String wxqyTagId) {
        log.info("updateTagIdByMbrLabelId param sysBrandId: {}, wxqyTagId: {}", sysBrandId, wxqyTagId);

        MbrLabelDefPOExample query = new MbrLabelDefPOExample();
        query.createCriteria().andBrandIdEqualTo(sysBrandId)
                .andWxqyThirdPartyCorpTagIdEqualTo(wxqyTagId)
                .andValidEqualTo(true);
        List<MbrLabelDefPO> mbrLabelDefPOList = mbrLabelDefPoMapper.selectByExample(query);
        log.info("mbrLabelDefPOList: {}", JacksonUtil.list2Json(mbrLabelDefPOList));
        // Only the group of the first matching label is marked deleted, and its corp tag group id
        // is cleared. A tag id that matches no valid label skips this step.
        if (CollectionUtils.isNotEmpty(mbrLabelDefPOList)) {
            MemberLabelTypeModel model = new MemberLabelTypeModel();
            model.setMbrLabelGroupDefId(mbrLabelDefPOList.get(0).getLabelGroupId());
            model.setWxqyThirdPartyCorpTagGroupId("");
            model.setWxqyCorpTagGroupDelete(1);
            model.setModifiedDate(new Date());
            memberLabelGroupMapper.updateByPrimaryKeySelective(model);
        }

        // This runs after the group lookup above, and the order matters. Once this update clears
        // the tag id to "", the same criteria match nothing and the group would never be found.
        MbrLabelDefPO mbrLabelDefPO = new MbrLabelDefPO();
        mbrLabelDefPO.setWxqyThirdPartyCorpTagId("");
        mbrLabelDefPO.setWxqyCorpTagDelete(1);
        mbrLabelDefPO.setModifiedDate(new Date());
        MbrLabelDefPOExample mbrLabelDefPOExample = new MbrLabelDefPOExample();
        mbrLabelDefPOExample.createCriteria().andBrandIdEqualTo(sysBrandId)
                .andWxqyThirdPartyCorpTagIdEqualTo(wxqyTagId)
                .andValidEqualTo(true);
        int i = mbrLabelDefPoMapper.updateByExampleSelective(mbrLabelDefPO, mbrLabelDefPOExample);
        log.info("updateTagIdByMbrLabelId i: {}", i);
        // Success is returned even when no row matched; the update count is only logged.
        return ResponseUtil.getSuccessData("\u64cd\u4f5c\u6210\u529f");
    }

    @Override
    public ResponseData<String> deleteByMbrLabelGroupId(Long sysBrandId, Long mbrLabelGroupId) {
        log.info("deleteByMbrLabelGroupId param sysBrandId: {}, mbrLabelGroupId: {}", sysBrandId, mbrLabelGroupId);
        // Only the labels in the group are cleared and marked deleted. The group row itself is not
        // changed here, unlike deleteByWxqyCorpTagId.
        MbrLabelDefPO mbrLabelDefPO = new MbrLabelDefPO();
        mbrLabelDefPO.setWxqyThirdPartyCorpTagId("");
        mbrLabelDefPO.setWxqyCorpTagDelete(1);
        mbrLabelDefPO.setModifiedDate(new Date());
        MbrLabelDefPOExample mbrLabelDefPOExample = new MbrLabelDefPOExample();
        mbrLabelDefPOExample.createCriteria().andBrandIdEqualTo(sysBrandId)
                .andLabelGroupIdEqualTo(mbrLabelGroupId)
                .andValidEqualTo(true);
        int i = mbrLabelDefPoMapper.updateByExampleSelective(mbrLabelDefPO, mbrLabelDefPOExample);
        log.info("deleteByMbrLabelGroupId i: {}", i);
        return ResponseUtil.getSuccessData("\u64cd\u4f5c\u6210\u529f");
    }

    @Override
    public ResponseData<MbrLabelDefPO> getMemberLabelDefById(Long mbrLabelDefId) {
        log.info("getMemberLabelDefById param mbrLabelDefId: {}", mbrLabelDefId);
        // This is a plain primary-key lookup with no valid filter, so invalidated labels are
        // returned too. The data is null when the id is absent.
        MbrLabelDefPO mbrLabelDefPO = mbrLabelDefPoMapper.selectByPrimaryKey(mbrLabelDefId);
        log.info("mbrLabelDefPO: {}", JacksonUtil.bean2Json(mbrLabelDefPO));
        return ResponseUtil.getSuccessData(mbrLabelDefPO);
    }

    @Override
    public ResponseData<List<MbrLabelDefPO>> getMemberLabelDefByIdList(List<Long> mbrLabelDefIdList) {
        log.info("getMemberLabelDefByIdList param mbrLabelDefIdList: {}", JacksonUtil.list2Json(mbrLabelDefIdList));
        MbrLabelDefPOExample mbrLabelDefPOExample = new MbrLabelDefPOExample();
        // Only valid labels are returned, so ids that are unknown or invalidated are simply
        // missing from the result.
        mbrLabelDefPOExample.createCriteria().andMbrLabelDefIdIn(mbrLabelDefIdList)
                .andValidEqualTo(true);
        List<MbrLabelDefPO> mbrLabelDefPOList = mbrLabelDefPoMapper.selectByExample(mbrLabelDefPOExample);
        log.info("mbrLabelDefPOList: {}", JacksonUtil.list2Json(mbrLabelDefPOList));
        return ResponseUtil.getSuccessData(mbrLabelDefPOList);
    }

    @Override
    public ResponseData<List<MbrLabelDefPO>> getMemberLabelDefByLabelCodeList(GetMbrLabelListByCodeAndNameVO vo) {
        log.info("getMemberLabelDefByLabelCodeList param labelNameList: {}", JacksonUtil.bean2Json(vo));
        List<MbrLabelDefPO> mbrLabelDefPOList = mbrLabelDefPoMapper.getLabelListByCodeAndName(vo);
        log.info("mbrLabelDefPOList: {}", JacksonUtil.list2Json(mbrLabelDefPOList));
        return ResponseUtil.getSuccessData(mbrLabelDefPOList);
    }

    @Override
    public ResponseData<List<MbrLabelDefPO>> getMemberLabelDefBySysBrandId(Long sysBrandId) {
        log.info("getMemberLabelDefBySysBrandId param sysBrandId: {}", sysBrandId);
        MbrLabelDefPOExample mbrLabelDefPOExample = new MbrLabelDefPOExample();
        mbrLabelDefPOExample.createCriteria().andBrandIdEqualTo(sysBrandId)
                .andValidEqualTo(true);
        List<MbrLabelDefPO> mbrLabelDefPOList = mbrLabelDefPoMapper.selectByExample(mbrLabelDefPOExample);
        log.info("mbrLabelDefPOList: {}", JacksonUtil.list2Json(mbrLabelDefPOList));
        return ResponseUtil.getSuccessData(mbrLabelDefPOList);
    }

    @Override
    public ResponseData<List<MbrLabelDefPO>> getMemberLabelDefByMbrLabelGroupId(Long mbrLabelGroupId) {
        log.info("getMemberLabelDefByMbrLabelGroupId param mbrLabelGroupId: {}", mbrLabelGroupId);
        MbrLabelDefPOExample mbrLabelDefPOExample = new MbrLabelDefPOExample();
        mbrLabelDefPOExample.createCriteria().andLabelGroupIdEqualTo(mbrLabelGroupId)
                .andValidEqualTo(true);
        List<MbrLabelDefPO> mbrLabelDefPOList = mbrLabelDefPoMapper.selectByExample(mbrLabelDefPOExample);
        log.info("mbrLabelDefPOList: {}", JacksonUtil.list2Json(mbrLabelDefPOList));

        return ResponseUtil.getSuccessData(mbrLabelDefPOList);
    }

    @Override
    public ResponseData<String> syncMbrLabelById(Long mbrLabelDefId) {
        MbrLabelDefPO memberLabelModel = mbrLabelDefPoMapper.selectByPrimaryKey(mbrLabelDefId);
        log.info("syncMbrLabelById memberLabelModel: {}", JacksonUtil.bean2Json(memberLabelModel));
        // The label and its group must both exist. A missing label or group throws on the first
        // dereference, before any message is sent.
        MemberLabelTypeModel memberLabelTypeModel = (MemberLabelTypeModel) memberLabelGroupMapper.selectByPrimaryKey(memberLabelModel.getLabelGroupId());
        log.info("syncMbrLabelById memberLabelTypeModel: {}", JacksonUtil.bean2Json(memberLabelTypeModel));

        WxqySyncCorpTagLabelVO wxqySyncCorpTagLabelVO = new WxqySyncCorpTagLabelVO();
        wxqySyncCorpTagLabelVO.setSysCompanyId(memberLabelModel.getSysCompanyId());
        wxqySyncCorpTagLabelVO.setSysBrandId(memberLabelModel.getBrandId());
        wxqySyncCorpTagLabelVO.setMbrLabelGroupId(memberLabelModel.getLabelGroupId());
        wxqySyncCorpTagLabelVO.setMbrLabelGroupName(memberLabelTypeModel.getLabelTypeName());
        wxqySyncCorpTagLabelVO.setMbrLabelId(memberLabelModel.getMbrLabelDefId());
        wxqySyncCorpTagLabelVO.setMbrLabelName(memberLabelModel.getLabelName());

        log.info("syncMbrLabelById sendMq param: {}", JacksonUtil.bean2Json(wxqySyncCorpTagLabelVO));
        // The message body is the JSON of the VO, sent on topic wxqy_sync_corp_label with tag
        // sync. The SendResult is only logged, and success is returned whatever its status.
        SendResult sendResult = rocketMQTemplate.send(Destination.builder()
                .topic("wxqy_sync_corp_label")
                .tag("sync")
                .build(), JacksonUtil.bean2Json(wxqySyncCorpTagLabelVO));
        log.info("syncMbrLabelById mq sendResult: {}", JacksonUtil.bean2Json(sendResult));

        return ResponseUtil.getSuccessData("\u64cd\u4f5c\u6210\u529f");
    }

    @Override
    public ResponseData<List<MbrLabelDefPO>> getMbrLabelTypeByTagIdList(Long sysBrandId, List<String> wxqyTagIdList) {
        MbrLabelDefPOExample example = new MbrLabelDefPOExample();
        // Unlike the other lookups, this one has no valid filter, and it also loads the BLOB
        // columns.
        example.createCriteria().andBrandIdEqualTo(sysBrandId)
                .andWxqyThirdPartyCorpTagIdIn(wxqyTagIdList);
        List<MbrLabelDefPO> labelDefPOList = mbrLabelDefPoMapper.selectByExampleWithBLOBs(example);
        log.info("getMbrLabelTypeByTagIdList labelDefPOList: {}", JacksonUtil.list2Json(labelDefPOList));
        return ResponseUtil.getSuccessData(labelDefPOList);
    }

    @Override
    public ResponseData<Map<String, List<Object>>> getMemberAllLabels(Long sysCompanyId, Long brandId, String memberCode) {
        log.info("getMemberAllLabels method param sysCompanyId:{},brandId:{},memberCode:{}",
                sysCompanyId, brandId, memberCode);
        // look up the member by memberCode
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberCodeAndByBrandId(memberCode, brandId);
        // An unknown member gets an empty map rather than a failure code, so callers cannot tell
        // it apart from a member with no labels.
        if (memberInfoModel == null){
            return new ResponseData(new HashMap<>());
        }
        Map<String, List<Object>> memberAllLabelsMap = new HashMap<>();
        memberAllLabelsMap.put("labelList",this.getLabelNameList(sysCompanyId,brandId,memberInfoModel.getLabelIds(),1));
        memberAllLabelsMap.put("customLabelNameList",this.getLabelNameList(sysCompanyId,brandId,memberInfoModel.getCustomLabelIds(),2));
        // auto labels come from the member's extended properties
        MbrExtendPropertyPO mbrExtendPropertyPO = mbrExtendPropertyPOMapper.selectRecommendMemberCode(memberCode, sysCompanyId, brandId);
        // When the member has no extended property row, null is passed on as the auto label ids.
        memberAllLabelsMap.put("autoLabelNameList",this.getLabelNameList(sysCompanyId,brandId,
                mbrExtendPropertyPO!=null?mbrExtendPropertyPO.getAutoLabelList():null,3));
        return new ResponseData(memberAllLabelsMap);
    }

    /**
     * Counts the members carrying the label in ES and stores the count on the label.
     * @param mbrLabelDefId label id
     * @param sysAccountPo
     * @return
     */
    @Override
    public ResponseData<Boolean> updateLabelMemberNum(Long mbrLabelDefId, SysAccountPO sysAccountPo) {
        // sysAccountPo is dereferenced here before any check, so callers must pass a non-null
        // account.
        log.info("updateLabelMemberNum#mbrLabelDefId:{},accountId:{}",
                mbrLabelDefId,sysAccountPo.getSysAccountId());
        ResponseData<Boolean> responseData = new ResponseData<>();
        if (null == mbrLabelDefId){
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("\u6807\u7b7eID\u4e3a\u7a7a");
            return responseData;
        }
        MbrLabelDefPO mbrLabelDefPO = mbrLabelDefPoMapper.selectByPrimaryKey(mbrLabelDefId);
        if (null == mbrLabelDefPO){
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("\u6807\u7b7e\u4e0d\u5b58\u5728");
            return responseData;
        }
        // ES DSL
        MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
        SearchLabelRequest searchLabelRequest = new SearchLabelRequest();
        searchLabelRequest.setLabelName(mbrLabelDefPO.getLabelName());
        searchLabelRequest.setMbrLabelDefId(mbrLabelDefPO.getMbrLabelDefId());
        List<SearchLabelRequest> requests = new ArrayList<>();
        requests.add(searchLabelRequest);
        List<List<SearchLabelRequest>> requestList = new ArrayList<>();
        // The request is one group holding a single label, with has = TRUE, so the search matches
        // members who carry this label.
        requestList.add(requests);
        SearchExternalRequest<List<SearchLabelRequest>> labels = new SearchExternalRequest<>();
        labels.setList(requestList);
        labels.setHas(Boolean.TRUE);
        membersInfoSearchVo.setLabels(labels);
        log.info("updateLabelMemberNum#membersInfoSearchVo:{}", JacksonUtil.bean2Json(membersInfoSearchVo));
        // ES DSL Where
        try {
            // The page size limits only the rows that come back. getTotalElements counts every
            // match, so a label carried by 25 members stores 25 even though 10 rows are fetched.
            Pageable pageable = PageRequest.of(0, 10, Sort.by(Sort.Direction.DESC, "createDate", "openCardTime","mbrMemberId"));
            BoolQueryBuilder builder = QueryBuilders.boolQuery();
            BoolQueryBuilder builderEs = membersAdvancedSearchServiceImpl.getEsWhere(membersInfoSearchVo, builder);
            log.info("ES DSL builder:{}", builderEs);
            // query es
            org.springframework.data.domain.Page<MembersInfoSearchPojo> searchResult = searchRepository.search(builderEs, pageable);
            log.info("searchResult:{}", JacksonUtil.bean2Json(searchResult));
            long totalElements = searchResult.getTotalElements();
            // store the member count on the label
            MbrLabelDefPO updateLabelPo = new MbrLabelDefPO();
            updateLabelPo.setMbrLabelDefId(mbrLabelDefId);
            updateLabelPo.setCount((int)totalElements);
            mbrLabelDefPoMapper.updateByPrimaryKeySelective(updateLabelPo);
            responseData.setCode(SysResponseEnum.SUCCESS.getCode());
            responseData.setData(Boolean.TRUE);
        } catch (Exception e) {
            log.error("updateLabelMemberNum#error:{}", ExceptionUtils.getStackTrace(e));
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setData(Boolean.FALSE);
        }
        return responseData;
    }

    @Override
    public ResponseData<Boolean> updateLabelShopStatusById(MemberLabelModel memberLabelModel) {

        ResponseData<Boolean> responseData = new ResponseData<>();
        try {
            // The label must exist before the update runs. The change is then recorded in the
            // common action log against t_mbr_label_def.
            MemberLabelModel labelModel = memberLabelMapper.queryLabelInfo(memberLabelModel.getMbrLabelDefId());
            if (null == labelModel) {
                return ResponseUtil.getFailedResponse("\u4fee\u6539\u6807\u7b7e\u4e0d\u5b58\u5728\uff01");
            }

            memberLabelMapper.updateLabelShopStatusById(memberLabelModel);

            sysCommonActionLogService.collect(JSONObject.toJSONString(memberLabelModel), (byte) 2, "t_mbr_label_def");
            responseData.setData(true);
        } catch (Exception e) {
            responseData.setCode(-1);
            responseData.setMessage(e.getMessage());
        }
        return responseData;
    }

    @Override
    public ResponseData<Boolean> updateLabelShopStatusBatch(MemberLabelModel memberLabelModel) {
        // Both the query filter and the caller's model are changed here: only labels of type "0"
        // are selected.
        memberLabelModel.setLabelType("0");
        List<MemberLabelModel> memberLabelModels = memberLabelMapper.queryLabelList(memberLabelModel);

        // Each label is updated with its own statement. An empty result updates nothing, and true
        // is still returned.
        memberLabelModels.forEach(x -> {
            x.setShopStatus(memberLabelModel.getShopStatus());
            x.setModifiedUserId(memberLabelModel.getModifiedUserId());
            x.setModifiedUserName(memberLabelModel.getModifiedUserName());
            memberLabelMapper.updateLabelShopStatusOrOpenStaff(x);
        });

        return new ResponseData<>(true);
    }

    @Override
    public ResponseData<Boolean> batchUpdateLabelOpenStaffOrShopStatus(MemberLabelModel memberLabelModel) {
        memberLabelModel.setLabelType("0");
        // The shop status is read out and then cleared before the query, so matching labels are
        // found whatever their current shop status. It is applied again per row below, and only
        // when the caller supplied it.
        Integer shopStatus = memberLabelModel.getShopStatus();
        Integer openStaff = memberLabelModel.getOpenStaff();
        memberLabelModel.setShopStatus(null);
        List<MemberLabelModel> memberLabelModels = memberLabelMapper.queryLabelList(memberLabelModel);

        if (memberLabelModels != null && !memberLabelModels.isEmpty()) {
            memberLabelModels.forEach(x -> {
                // A null openStaff or shopStatus keeps the value already on the row, so either
                // field can be updated alone.
                if (null != openStaff) {
                    x.setOpenStaff(openStaff);
                }
                if (null != shopStatus) {
                    x.setShopStatus(shopStatus);
                }
                x.setModifiedUserId(memberLabelModel.getModifiedUserId());
                x.setModifiedUserName(memberLabelModel.getModifiedUserName());
                memberLabelMapper.updateLabelShopStatusOrOpenStaff(x);
            });
        }

        return new ResponseData<>(true);
    }
}
