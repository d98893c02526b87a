/*
 * Manages member label groups for a brand: create, rename, soft-delete, reorder and query them,
 * and keep them linked to enterprise WeChat corp tag groups. Writes go through the group mapper,
 * while label counts and unsynced-label checks go through the label mapper. Rename and delete
 * first update the row, then call the WeChat label-set service, then re-read the row by primary
 * key and publish a JSON message to the wxqy_sync_corp_label topic. Other methods record or clear
 * the corp tag group id that a sync reports back, or publish whole group models with the
 * group_sync tag.
 */
package com.quatatec.members.service.services.inner;

import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;

import com.alibaba.fastjson.JSON;
import com.quatatec.centercontrolservice.rpc.LabelLimitServiceRpc;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberLabelModel;
import com.quatatec.members.facade.models.MemberLabelTypeModel;
import com.quatatec.members.facade.models.po.MbrLabelTypeDefPOExample;
import com.quatatec.members.facade.service.inner.CompanyWxLabelSetService;
import com.quatatec.members.facade.service.inner.MemberLabelGroupService;
import com.quatatec.members.facade.vo.WxqySyncCorpTagLabelUpdateVO;
import com.quatatec.members.service.mappers.MemberLabelGroupMapper;
import com.quatatec.members.service.mappers.MemberLabelMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.rocketmq.client.producer.SendResult;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 *  会员标签组服务实现类
 * </p>
 */
@Slf4j
@Service
public class MemberLabelGroupServiceImpl implements MemberLabelGroupService {
    @Autowired
    private MemberLabelGroupMapper memberLabelGroupMapper;

    /**
     * Used to count a group's labels before deletion and to find labels still waiting for a corp
     * tag delete.
     */
    @Autowired
    private MemberLabelMapper memberLabelMapper;

    /**
     * Called synchronously before each MQ notification, so if it throws, no message is sent.
     */
    @Autowired
    CompanyWxLabelSetService companyWxLabelSetApiService;

    @Autowired
    private LabelLimitServiceRpc labelLimitServiceRpc;

    /**
     * Every send in this class targets the wxqy_sync_corp_label topic, and the tag (group_delete,
     * update or group_sync) selects the action.
     */
    @Autowired
    private RocketMQTemplate rocketMQTemplate;

    /**
     * 添加标签组
     * @param memberLabelTypeModel
     * @return
     * @throws MemberException
     */
    @Override
    public ResponseData addLabelGroup(MemberLabelTypeModel memberLabelTypeModel) throws MemberException {
        // Any nonzero result from queryGroupCount for this model rejects the request with FAILED
        // and the same-name message, and nothing is inserted. On success the result is returned
        // without a code or data being set.
        log.info("enter memberLabelGroup addLabelGroup method !");
        ResponseData result =new ResponseData();
        int count = memberLabelGroupMapper.queryGroupCount(memberLabelTypeModel);
        if(count != 0){
            result.setCode(SysResponseEnum.FAILED.getCode());
            result.setMessage("已存在相同组名的标签组!");
            return result;
        }
        // A new code is generated on every insert, so any labelTypeCode the caller supplies is
        // replaced. The sort value is cleared so that ordering is only set later through
        // updateLabelGroupListSort.
        memberLabelTypeModel.setLabelTypeCode(UUIDUtil.getUuid16());
        memberLabelTypeModel.setSort(null);
        memberLabelGroupMapper.insertMemberLabelGroup(memberLabelTypeModel);
        return result;
    }

    @Override
    public ResponseData<List<MemberLabelTypeModel>> queryLabelGroupList(long brandId) {
        ResponseData<List<MemberLabelTypeModel>> result = new ResponseData<>();
        log.info("enter memberLabelGroup queryLabelGroupList method !");
        List<MemberLabelTypeModel> groupList = memberLabelGroupMapper.queryLabelGroupList(brandId);
        result.setData(groupList);
        return result;
    }

    @Override
    public ResponseData updateLabelGroupValid(MemberLabelTypeModel memberLabelTypeModel) throws MemberException {
        log.info("enter memberLabelGroup updateLabelGroupValid method !");
        ResponseData result = new ResponseData();
        // Deletion is refused while selectLabelCount reports any label for this model. A count of
        // 3, for example, returns FAILED with the "delete labels first" message and leaves the
        // group untouched.
        int labelCount = memberLabelMapper.selectLabelCount(memberLabelTypeModel);
        if(labelCount > 0){
            result.setCode(SysResponseEnum.FAILED.getCode());
            result.setMessage("先删除组内标签才能删除标签组");
            return result;
        }
        // This is a soft delete: valid is set to 0 and the selective update writes only the
        // non-null fields of the model, so the row stays and can still be read back below.
        memberLabelTypeModel.setValid(0);
        memberLabelGroupMapper.updateByPrimaryKeySelective(memberLabelTypeModel);

        // 删除企业微信标签组
        companyWxLabelSetApiService.removeLabelTypeElement(memberLabelTypeModel);

        // 通知企微同步删除标签组
        MemberLabelTypeModel labelTypeModel = memberLabelGroupMapper.selectByPrimaryKey(memberLabelTypeModel.getMbrLabelGroupDefId());
        log.info("updateLabelGroupValid labelTypeModel: {}", JacksonUtil.bean2Json(labelTypeModel));
        WxqySyncCorpTagLabelUpdateVO wxqySyncCorpTagLabelUpdateVO = new WxqySyncCorpTagLabelUpdateVO();
        wxqySyncCorpTagLabelUpdateVO.setSysCompanyId(labelTypeModel.getSysCompanyId());
        wxqySyncCorpTagLabelUpdateVO.setSysBrandId(labelTypeModel.getBrandId());
        wxqySyncCorpTagLabelUpdateVO.setWxqyThirdPartyCorpTagGroupId(labelTypeModel.getWxqyThirdPartyCorpTagGroupId());
        log.info("updateLabelGroupValid label sendMq param: {}", JacksonUtil.bean2Json(wxqySyncCorpTagLabelUpdateVO));
        // The payload is serialized to a JSON string before sending. The send result is only
        // logged, so the method returns success whatever the broker replies.
        SendResult send = rocketMQTemplate.send(Destination.builder().topic("wxqy_sync_corp_label").tag("group_delete").build(), JacksonUtil.bean2Json(wxqySyncCorpTagLabelUpdateVO));
        log.info("updateLabelGroupValid label mq sendResult: {}", JacksonUtil.bean2Json(send));

        return result;
    }

    @Override
    public ResponseData queryLabelView(long brandId) {
        log.info("enter memberLabelGroup queryLabelView method !");
        ResponseData responseData = new ResponseData();
        log.info("enter memberLabelGroup queryLabelView method !");
        // The labelTypeModels key holds the brand's groups, exactly as queryLabelGroupList returns
        // them. An empty or null list returns a message with no data set.
        Map<String,Object> map = new HashMap<>(16);
        List<MemberLabelTypeModel> labelTypeModels = memberLabelGroupMapper.queryLabelGroupList(brandId);
        if(CollectionUtils.isEmpty(labelTypeModels)){
            responseData.setMessage("该品牌未存在分组类型!");
            return responseData;
        }
        map.put("labelTypeModels",labelTypeModels);
        Map<String,Object> paraMap = new HashMap<>(16);
        paraMap.put("labelGroupId",labelTypeModels.get(0).getMbrLabelGroupDefId());
        responseData.setData(map);
        return responseData;
    }

    @Override
    public ResponseData<MemberLabelTypeModel> queryLabelGroupInfo(long labelGroupId) {
        log.info("enter memberLabelGroup queryLabelGroupInfo method !");
        ResponseData<MemberLabelTypeModel> responseData = new ResponseData<>();
        // Returns whatever the mapper yields for the id, so a missing group gives a response with
        // null data rather than an error.
        MemberLabelTypeModel memberLabelTypeModel = memberLabelGroupMapper.queryLabelGroupInfo(labelGroupId);
        responseData.setData(memberLabelTypeModel);
        return responseData;
    }




    /**
     * 编辑标签组
     * @param memberLabelTypeModel
     * @return
     */
    @Override
    public ResponseData updateLabelGroup(MemberLabelTypeModel memberLabelTypeModel) {
        log.info("enter-memberLabelGroup-updateLabelGroup-method-MemberLabelTypeModel={}", JSON.toJSONString(memberLabelTypeModel));
        ResponseData responseData = new ResponseData();
        // Uses the same duplicate-name rule as addLabelGroup. When the count is nonzero, neither
        // the row nor WeChat is updated.
        int count = memberLabelGroupMapper.queryGroupCount(memberLabelTypeModel);
        if(count != 0){
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("已存在相同组名的标签组!");
            return responseData;
        }
        // The selective update leaves out null fields, so callers can send only the fields they
        // change plus mbrLabelGroupDefId.
        memberLabelGroupMapper.updateByPrimaryKeySelective(memberLabelTypeModel);

        // 同步微信标签组
        companyWxLabelSetApiService.updateLabelTypeElement(memberLabelTypeModel);

        // 编辑标签组
        MemberLabelTypeModel labelTypeModel = memberLabelGroupMapper.selectByPrimaryKey(memberLabelTypeModel.getMbrLabelGroupDefId());
        log.info("edit labelGroup labelTypeModel: {}", JacksonUtil.bean2Json(labelTypeModel));
        WxqySyncCorpTagLabelUpdateVO wxqySyncCorpTagLabelUpdateVO = new WxqySyncCorpTagLabelUpdateVO();
        wxqySyncCorpTagLabelUpdateVO.setSysCompanyId(labelTypeModel.getSysCompanyId());
        wxqySyncCorpTagLabelUpdateVO.setSysBrandId(labelTypeModel.getBrandId());
        wxqySyncCorpTagLabelUpdateVO.setMbrLabelGroupName(labelTypeModel.getLabelTypeName());
        wxqySyncCorpTagLabelUpdateVO.setWxqyThirdPartyCorpTagGroupId(labelTypeModel.getWxqyThirdPartyCorpTagGroupId());
        log.info("edit labelGroup sendMq param: {}", JacksonUtil.bean2Json(wxqySyncCorpTagLabelUpdateVO));
        SendResult send = rocketMQTemplate.send(Destination.builder().topic("wxqy_sync_corp_label").tag("update").build(), JacksonUtil.bean2Json(wxqySyncCorpTagLabelUpdateVO));
        log.info("edit labelGroup mq sendResult: {}", JacksonUtil.bean2Json(send));

        return responseData;
    }

    @Override
    public ResponseData updateLabelGroupListSort(String customs, long brandId) {
        ResponseData responseData = new ResponseData();
        String i = customs;
        // For example, "g1,g2,g3" writes sort 0 for g1, 1 for g2 and 2 for g3, with one mapper
        // update per code.
        String[] arr = i.split(",");
        for ( int n = 0; n < arr.length; n++ ) {
                    MemberLabelTypeModel memberLabelTypeModel = new MemberLabelTypeModel();
                    memberLabelTypeModel.setLabelTypeCode(arr[n]);
                    memberLabelTypeModel.setSort((long) n);
                    memberLabelGroupMapper.updateLabelGroupListSort(memberLabelTypeModel);
                }


        // Code 0 and the success message are set explicitly, unlike the other write methods, which
        // leave the code unset on success.
        responseData.setCode(0);
        responseData.setMessage("修改顺序成功");
        return responseData;
    }

    @Override
    public ResponseData<String> updateTagGroupIdByMbrLabelGroupId(Long sysBrandId, Long mbrLabelGroupDefId, String wxqyTagGroupId) {
        log.info("updateTagGroupIdByMbrLabelGroupId param sysBrandId: {}, mbrLabelGroupDefId: {}, wxqyTagGroupId: {}", sysBrandId, mbrLabelGroupDefId, wxqyTagGroupId);

        // This model is the update source. Only its non-null fields are written, so the delete
        // flag changes only when it is set below.
        MemberLabelTypeModel mbrLabelTypeDefPO = new MemberLabelTypeModel();
        mbrLabelTypeDefPO.setWxqyThirdPartyCorpTagGroupId(wxqyTagGroupId);
        mbrLabelTypeDefPO.setModifiedDate(new Date());
        // 组下是否有企微标签未同步
        MemberLabelModel memberLabelModel = new MemberLabelModel();
        memberLabelModel.setLabelGroupId(mbrLabelGroupDefId);
        memberLabelModel.setValid(1);
        memberLabelModel.setWxqyCorpTagDelete(1);
        List<MemberLabelModel> mbrLabelDeleteList = memberLabelMapper.select(memberLabelModel);
        log.info("updateTagGroupIdByMbrLabelGroupId mbrLabelDeleteList: {}", JacksonUtil.list2Json(mbrLabelDeleteList));
        // The group's delete flag is reset to 0 only when no label in it still waits for a corp
        // tag delete. Otherwise the flag stays null and the stored value is kept.
        if(CollectionUtils.isEmpty(mbrLabelDeleteList)){
            mbrLabelTypeDefPO.setWxqyCorpTagGroupDelete(0);
        }
        MbrLabelTypeDefPOExample mbrLabelTypeDefPOExample = new MbrLabelTypeDefPOExample();
        // Only a valid group of this brand with this id is updated. The affected-row count is
        // logged but does not change the success response.
        mbrLabelTypeDefPOExample.createCriteria().andMbrLabelGroupDefIdEqualTo(mbrLabelGroupDefId).andBrandIdEqualTo(sysBrandId).andValidEqualTo(true);
        int i = memberLabelGroupMapper.updateByExampleSelective(mbrLabelTypeDefPO, mbrLabelTypeDefPOExample);
        log.info("updateTagIdByMbrLabelId i: {}", i);
        return ResponseUtil.getSuccessData("操作成功");
    }

    @Override
    public ResponseData<String> deleteByWxqyTagGroupId(Long sysBrandId,String wxqyTagGroupId) {
        log.info("updateTagGroupIdByMbrLabelGroupId param sysBrandId: {}, wxqyTagGroupId: {}", sysBrandId, wxqyTagGroupId);

        MemberLabelTypeModel mbrLabelTypeDefPO = new MemberLabelTypeModel();
        // The corp tag group id is cleared to an empty string rather than null, so the selective
        // update still writes it. The delete flag is set to 1 at the same time.
        mbrLabelTypeDefPO.setWxqyThirdPartyCorpTagGroupId("");
        mbrLabelTypeDefPO.setWxqyCorpTagGroupDelete(1);
        mbrLabelTypeDefPO.setModifiedDate(new Date());
        Example example = new Example(MemberLabelTypeModel.class);
        Example.Criteria criteria = example.createCriteria();
        // Rows are matched by corp tag group id and brand, with no valid filter, so soft-deleted
        // groups holding this id are updated too.
        criteria.andEqualTo("wxqyThirdPartyCorpTagGroupId", wxqyTagGroupId);
        criteria.andEqualTo("brandId", sysBrandId);
        int i = memberLabelGroupMapper.updateByExampleSelective(mbrLabelTypeDefPO, example);
        log.info("updateTagIdByMbrLabelId i: {}", i);
        return ResponseUtil.getSuccessData("操作成功");
    }

    @Override
    public ResponseData<MemberLabelTypeModel> getMbrLabelGroupById(Long mbrLabelGroupId) {
        log.info("getMbrLabelGroupById param wxqyTagGroupId: {}", mbrLabelGroupId);
        // A missing id still returns a success response, with null data.
        MemberLabelTypeModel memberLabelTypeModel = memberLabelGroupMapper.selectByPrimaryKey(mbrLabelGroupId);
        log.info("memberLabelTypeModel: {}", JacksonUtil.bean2Json(memberLabelTypeModel));
        return ResponseUtil.getSuccessData(memberLabelTypeModel);
    }

    @Override
    public ResponseData<List<MemberLabelTypeModel>> getMbrLabelGroupByIdList(List<Long> mbrLabelGroupIdList) {
        log.info("getMbrLabelGroupByIdList param mbrLabelGroupIdList: {}", mbrLabelGroupIdList);
        MbrLabelTypeDefPOExample mbrLabelTypeDefPOExample = new MbrLabelTypeDefPOExample();
        // Only valid groups are returned, so ids of soft-deleted groups are silently dropped from
        // the result.
        mbrLabelTypeDefPOExample.createCriteria().andMbrLabelGroupDefIdIn(mbrLabelGroupIdList).andValidEqualTo(true);
        List<MemberLabelTypeModel> memberLabelTypeModelList = memberLabelGroupMapper.selectByExample(mbrLabelTypeDefPOExample);
        log.info("memberLabelTypeModelList: {}", JacksonUtil.list2Json(memberLabelTypeModelList));
        return ResponseUtil.getSuccessData(memberLabelTypeModelList);
    }

    @Override
    public ResponseData<List<MemberLabelTypeModel>> getMbrLabelGroupBySysBrandId(Long sysBrandId) {
        log.info("getMbrLabelGroupBySysBrandId param sysBrandId: {}", sysBrandId);
        MbrLabelTypeDefPOExample mbrLabelTypeDefPOExample = new MbrLabelTypeDefPOExample();
        // Returns only the brand's valid groups, in whatever order selectByExample gives.
        mbrLabelTypeDefPOExample.createCriteria().andBrandIdEqualTo(sysBrandId).andValidEqualTo(true);
        List<MemberLabelTypeModel> memberLabelTypeModelList = memberLabelGroupMapper.selectByExample(mbrLabelTypeDefPOExample);
        log.info("memberLabelTypeModelList: {}", JacksonUtil.list2Json(memberLabelTypeModelList));
        return ResponseUtil.getSuccessData(memberLabelTypeModelList);
    }

    @Override
    public ResponseData<MemberLabelTypeModel> getMbrLabelGroupByWxqyCorpGroupId(Long sysBrandId, String wxqyCorpGroupId) {
        log.info("getMbrLabelGroupByWxqyCorpGroupId param sysBrandId: {}, wxqyCorpGroupId: {}", sysBrandId, wxqyCorpGroupId);
        // There is no valid filter here. When several rows match, only the first one returned is
        // used, and no match gives success with null data.
        Example example = new Example(MemberLabelTypeModel.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("brandId", sysBrandId);
        criteria.andEqualTo("wxqyThirdPartyCorpTagGroupId", wxqyCorpGroupId);
        List<MemberLabelTypeModel> memberLabelTypeModelList = memberLabelGroupMapper.selectByExample(example);
        log.info("memberLabelTypeModelList: {}", JacksonUtil.list2Json(memberLabelTypeModelList));
        if(CollectionUtils.isNotEmpty(memberLabelTypeModelList)){
            return ResponseUtil.getSuccessData(memberLabelTypeModelList.get(0));
        }
        return ResponseUtil.getSuccessData(null);
    }

    @Override
    public ResponseData<String> syncWxqyCorpTagByMbrLabelGroup(Long sysBrandId, Long mbrLabelGroupId) {
        log.info("syncWxqyCorpTagByMbrLabelGroup param sysBrandId: {}, wxqyCorpGroupId: {}", sysBrandId, mbrLabelGroupId);
        // The whole model object is sent rather than a JSON string, and the conversion is left to
        // the template. The send happens even if the row was not found.
        MemberLabelTypeModel memberLabelTypeModel = memberLabelGroupMapper.selectByPrimaryKey(mbrLabelGroupId);
        log.info("syncWxqyCorpTagByMbrLabelGroup param: {}", JacksonUtil.bean2Json(memberLabelTypeModel));
        SendResult sendResult = rocketMQTemplate.send(Destination.builder()
                        .topic("wxqy_sync_corp_label").tag("group_sync").build(),
                memberLabelTypeModel);
        log.info("sendResult: {}", JacksonUtil.bean2Json(sendResult));
        return ResponseUtil.getSuccessData("操作成功");
    }

    @Override
    public void syncWxqyCorpTagByMbrLabelGroupAll(Long sysBrandId) {
        // Unlike getMbrLabelGroupBySysBrandId, this selects every group of the brand, including
        // soft-deleted ones.
        log.info("syncWxqyCorpTagByMbrLabelGroupAll param sysBrandId: {}, : {}", sysBrandId);
        Example example = new Example(MemberLabelTypeModel.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("brandId", sysBrandId);
        List<MemberLabelTypeModel> memberLabelTypeModelList = memberLabelGroupMapper.selectByExample(example);
        log.info("memberLabelTypeModelList size: {}", memberLabelTypeModelList.size());
        // One group_sync message is sent per group, one after another. A failing send stops the
        // loop, and the groups already sent are not rolled back.
        for(MemberLabelTypeModel memberLabelTypeModel : memberLabelTypeModelList) {
            log.info("syncWxqyCorpTagByMbrLabelGroup param: {}", JacksonUtil.bean2Json(memberLabelTypeModel));
            SendResult sendResult = rocketMQTemplate.send(Destination.builder()
                            .topic("wxqy_sync_corp_label").tag("group_sync").build(),
                    memberLabelTypeModel);
            log.info("sendResult: {}", JacksonUtil.bean2Json(sendResult));
        }
    }

}
