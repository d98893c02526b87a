/*
 * Keeps per-brand settings rows in step when member groups or group types change, and also serves
 * those rows and the group-type tree. A row's groupValue column holds JSON: a list of parent
 * entries keyed by MbrGroupTypeDefId, each with child entries keyed by MbrGroupDefId. Each sync
 * method loads rows through MbrCompanyWxGroupMapper, either one brand's row or the list from
 * byBandIdList. It parses groupValue with JacksonUtil, edits the parsed list in memory, serialises
 * it back and calls update. Rows with a blank groupValue are skipped, and the two private helpers
 * perform the removals.
 */
package com.quatatec.members.service.services.inner;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrCompanyWxGroupModel;
import com.quatatec.members.facade.models.MbrGroupModel;
import com.quatatec.members.facade.models.MbrGroupTypeModel;
import com.quatatec.members.facade.models.qywx.CompanyWxGroupChildModel;
import com.quatatec.members.facade.models.qywx.CompanyWxGroupParentModel;
import com.quatatec.members.facade.service.inner.CompanyWxGroupSetService;
import com.quatatec.members.facade.vo.MbrGroupTypeVo;
import com.quatatec.members.service.mappers.MbrCompanyWxGroupMapper;
import com.quatatec.members.service.mappers.MemberGroupTypeMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring singleton bean whose only state is the two injected mappers, so calls share nothing but
 * the database.
 */
@Service
public class CompanyWxGroupSetServiceImpl implements CompanyWxGroupSetService {
    private static final Logger log = LoggerFactory.getLogger(CompanyWxGroupSetServiceImpl.class);

    /**
     * Source and sink of the settings rows: byBandId fetches one brand's row (checked for null by
     * callers), byBandIdList fetches the rows the cross-brand methods walk, and insert/update
     * write them back.
     */
    @Autowired
    MbrCompanyWxGroupMapper mbrCompanyWxGroupMapper;

    /**
     * Used only by queryAllGroupList to read the group-type tree.
     */
    @Autowired
    private MemberGroupTypeMapper memberGroupTypeMapper;

    /**
     * 根据品牌编号查询公司组值
     */
    public ResponseData queryByBrandId(Long brandId) {
        log.info("enter CompanyWxGroupSetApiServiceImpl queryByBrandId method!");
        ResponseData<MbrCompanyWxGroupModel> responseData = new ResponseData<>();
        MbrCompanyWxGroupModel instance = new MbrCompanyWxGroupModel();
        // Whatever byBandId returns is placed in the response as is, including no row for an
        // unknown brand.
        instance = mbrCompanyWxGroupMapper.byBandId(brandId);
        responseData.setData(instance);
        return responseData;
    }

    /**
     * 查询所有树
     */
    public ResponseData<List<MbrGroupTypeVo>> queryAllGroupList(Long brandId) throws MemberException {
        log.info("enter CompanyWeChatGroupSettingsApiServiceImpl queryAllGroupList method!");
        ResponseData<List<MbrGroupTypeVo>> responseData = new ResponseData<>();
        // The mapper already returns the tree as view objects, so no reshaping is done here.
        List<MbrGroupTypeVo> mbrGroupTypeVos = memberGroupTypeMapper.queryAllGroupList(brandId);
        responseData.setData(mbrGroupTypeVos);
        return responseData;
    }

    /**
     * 新增或修改公司组值
     */
    public ResponseData insertOrUpdate(MbrCompanyWxGroupModel mbrCompanyWxGroupModel) {
        log.info("enter CompanyWeChatGroupSettingsApiServiceImpl insertOrUpdate method!");
        try {
            // Insert versus update is chosen by whether a row already exists for the brand, so a
            // second save for the same brand goes down the update branch.
            MbrCompanyWxGroupModel instance = mbrCompanyWxGroupMapper.byBandId(mbrCompanyWxGroupModel.getBrandId());
            if (null == instance) {
                mbrCompanyWxGroupModel.setCreateDate(new Date());
                // Create date and group code are set only on the insert branch; the code is the
                // fixed prefix joined to the id from UUIDUtil.getUuid16.
                mbrCompanyWxGroupModel.setGroupCode("group_set_" + UUIDUtil.getUuid16());
                mbrCompanyWxGroupMapper.insert(mbrCompanyWxGroupModel);
            } else {
                mbrCompanyWxGroupMapper.update(mbrCompanyWxGroupModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("CompanyWeChatGroupSettingsApiServiceImpl insertOrUpdate operation failure！" + e);
            // Wrapping in an unchecked RuntimeException keeps the interface method free of a
            // throws clause, with the original exception kept as the cause.
            throw new RuntimeException(e);
        }
        // Success is returned only when the write went through. A caught exception is logged and
        // rethrown to the caller.
        return ResponseUtil.getSuccessData(null, "操作成功");
    }

    @Override
    public void updateCenterGroupValue(MbrGroupModel mbrGroupModel) {
        // Applies one group change to every row: removal first, then status, then name, so a child
        // already removed is not touched by the later steps.
        List<MbrCompanyWxGroupModel> listModel = mbrCompanyWxGroupMapper.byBandIdList();
        // A null or empty list from the mapper means there is nothing to sync, and the method
        // returns without writing.
        if (!CollectionUtils.isNotEmpty(listModel)) {
            return;
        }

        for (MbrCompanyWxGroupModel model : listModel) {
            if (!StringUtils.isNotBlank(model.getGroupValue())) {
                continue;
            }

            // Each row is parsed separately, and the edits below act only on that row's list.
            List<CompanyWxGroupParentModel> parentModelsList = JacksonUtil.json2List(model.getGroupValue(), CompanyWxGroupParentModel.class);
            removeListElement(mbrGroupModel, parentModelsList);

            // Example: status 0 for group 7 sets status 0 on every child with MbrGroupDefId 7 in
            // every parent, because this loop has no break. A null status leaves statuses
            // unchanged.
            if (null != mbrGroupModel.getStatus() && mbrGroupModel.getStatus() == 0) {
                for (CompanyWxGroupParentModel parentModel : parentModelsList) {
                    for (CompanyWxGroupChildModel childModel : parentModel.getCompanyWxGroupChildModel()) {
                        if (childModel.getMbrGroupDefId().equals(mbrGroupModel.getMbrGroupDefId())) {
                            childModel.setStatus(0);
                        }
                    }
                }
            }

            // A blank name means no rename, and every matching child in every parent takes the new
            // name.
            if (StringUtils.isNotBlank(mbrGroupModel.getName())) {
                for (CompanyWxGroupParentModel parentModel : parentModelsList) {
                    for (CompanyWxGroupChildModel childModel : parentModel.getCompanyWxGroupChildModel()) {
                        if (childModel.getMbrGroupDefId().equals(mbrGroupModel.getMbrGroupDefId())) {
                            childModel.setName(mbrGroupModel.getName());
                        }
                    }
                }
            }

            // The row is re-serialised and written even when nothing in it matched the group.
            model.setGroupValue(JacksonUtil.list2Json(parentModelsList));
            mbrCompanyWxGroupMapper.update(model);
        }
    }

    @Override
    public void removeCenterGroupValue(MbrGroupModel mbrGroupModel) {
        // Only removal is applied here. If the group's valid flag is not 0, removeListElement
        // changes nothing and each row is written back with its parsed content.
        List<MbrCompanyWxGroupModel> listModel = mbrCompanyWxGroupMapper.byBandIdList();
        if (!CollectionUtils.isNotEmpty(listModel)) {
            return;
        }

        for (MbrCompanyWxGroupModel model : listModel) {
            if (!StringUtils.isNotBlank(model.getGroupValue())) {
                continue;
            }

            List<CompanyWxGroupParentModel> parentModelsList = JacksonUtil.json2List(model.getGroupValue(), CompanyWxGroupParentModel.class);
            removeListElement(mbrGroupModel, parentModelsList);
            model.setGroupValue(JacksonUtil.list2Json(parentModelsList));
            mbrCompanyWxGroupMapper.update(model);
        }
    }

    @Override
    public void removeGroupValue(MbrGroupTypeModel mbrGroupTypeModel) {
        // With a brand id only that brand's row is edited; without one, every row from
        // byBandIdList is edited.
        if (null != mbrGroupTypeModel.getBrandId()) {
            // The brand id is handed to ParamValidation before it is used for the lookup.
            ParamValidation.paramsValidate(mbrGroupTypeModel.getBrandId());
            MbrCompanyWxGroupModel models = mbrCompanyWxGroupMapper.byBandId(mbrGroupTypeModel.getBrandId());
            // A missing row or blank JSON leaves nothing to remove, so the method returns without
            // writing.
            if (null == models || StringUtils.isBlank(models.getGroupValue())) {
                return;
            }
            List<CompanyWxGroupParentModel> parentModelsList = JacksonUtil.json2List(models.getGroupValue(), CompanyWxGroupParentModel.class);
            // The removal takes effect only when the group type's valid flag is 0.
            removeStageParentElement(mbrGroupTypeModel, parentModelsList);
            models.setGroupValue(JacksonUtil.list2Json(parentModelsList));
            mbrCompanyWxGroupMapper.update(models);
        } else {
            List<MbrCompanyWxGroupModel> listModel = mbrCompanyWxGroupMapper.byBandIdList();
            if (!CollectionUtils.isNotEmpty(listModel)) {
                return;
            }

            for (MbrCompanyWxGroupModel model : listModel) {
                if (!StringUtils.isNotBlank(model.getGroupValue())) {
                    continue;
                }

                List<CompanyWxGroupParentModel> parentModelsList = JacksonUtil.json2List(model.getGroupValue(), CompanyWxGroupParentModel.class);
                removeStageParentElement(mbrGroupTypeModel, parentModelsList);
                model.setGroupValue(JacksonUtil.list2Json(parentModelsList));
                mbrCompanyWxGroupMapper.update(model);
            }
        }
    }

    @Override
    public void updateGroupValue(MbrGroupTypeModel mbrGroupTypeModel) {
        // Brand branch: the parent is first removed if the type is marked invalid, and then
        // renamed, so a removed parent is never renamed.
        if (null != mbrGroupTypeModel.getBrandId()) {
            ParamValidation.paramsValidate(mbrGroupTypeModel.getBrandId());
            MbrCompanyWxGroupModel models = mbrCompanyWxGroupMapper.byBandId(mbrGroupTypeModel.getBrandId());
            if (null == models || StringUtils.isBlank(models.getGroupValue())) {
                return;
            }
            List<CompanyWxGroupParentModel> parentModelsList = JacksonUtil.json2List(models.getGroupValue(), CompanyWxGroupParentModel.class);
            removeStageParentElement(mbrGroupTypeModel, parentModelsList);
            if (StringUtils.isNotBlank(mbrGroupTypeModel.getGroupTypeName())) {
                for (CompanyWxGroupParentModel parentModel : parentModelsList) {
                    // The match compares the incoming type id with each parent's id, and the loop
                    // stops at the first matching parent.
                    if (mbrGroupTypeModel.getMbrGroupTypeDefId().equals(parentModel.getMbrGroupTypeDefId())) {
                        parentModel.setGroupTypeName(mbrGroupTypeModel.getGroupTypeName());
                        break;
                    }
                }
            }

            models.setGroupValue(JacksonUtil.list2Json(parentModelsList));
            mbrCompanyWxGroupMapper.update(models);
        } else {
            // This branch renames only and does not call removeStageParentElement, so a valid flag
            // of 0 alone leaves these rows' parents in place.
            List<MbrCompanyWxGroupModel> listModel = mbrCompanyWxGroupMapper.byBandIdList();
            if (!CollectionUtils.isNotEmpty(listModel)) {
                return;
            }

            for (MbrCompanyWxGroupModel model : listModel) {
                if (!StringUtils.isNotBlank(model.getGroupValue())) {
                    continue;
                }

                List<CompanyWxGroupParentModel> parentModelsList = JacksonUtil.json2List(model.getGroupValue(), CompanyWxGroupParentModel.class);
                if (StringUtils.isNotBlank(mbrGroupTypeModel.getGroupTypeName())) {
                    for (CompanyWxGroupParentModel parentModel : parentModelsList) {
                        if (mbrGroupTypeModel.getMbrGroupTypeDefId().equals(parentModel.getMbrGroupTypeDefId())) {
                            parentModel.setGroupTypeName(mbrGroupTypeModel.getGroupTypeName());
                            break;
                        }
                    }
                }

                model.setGroupValue(JacksonUtil.list2Json(parentModelsList));
                mbrCompanyWxGroupMapper.update(model);
            }
        }
    }

    @Override
    public void updateGroupValue(MbrGroupModel mbrGroupModel) {
        // With a brand id the edit is done inline on that brand's row; without one, the work is
        // delegated to updateCenterGroupValue for all rows.
        if (null != mbrGroupModel.getBrandId()) {
            ParamValidation.paramsValidate(mbrGroupModel.getBrandId());
            MbrCompanyWxGroupModel models = mbrCompanyWxGroupMapper.byBandId(mbrGroupModel.getBrandId());
            if (null == models || StringUtils.isBlank(models.getGroupValue())) {
                return;
            }
            List<CompanyWxGroupParentModel> parentModelsList = JacksonUtil.json2List(models.getGroupValue(), CompanyWxGroupParentModel.class);
            // A valid flag of 0 marks the group deleted: its child is taken out of each parent,
            // and parents left with no children are dropped.
            if (null != mbrGroupModel.getValid() && mbrGroupModel.getValid() == 0) {
                List<CompanyWxGroupParentModel> removeParentList = new ArrayList<>();
                for (CompanyWxGroupParentModel parentModel : parentModelsList) {
                    for (CompanyWxGroupChildModel childModel : parentModel.getCompanyWxGroupChildModel()) {
                        if (childModel.getMbrGroupDefId().equals(mbrGroupModel.getMbrGroupDefId())) {
                            // Remove and then break at once: the enhanced for loop must not step
                            // again after the list shrinks, or it throws
                            // ConcurrentModificationException. Only the first child in each parent
                            // that matches getMbrGroupDefId() is removed.
                            parentModel.getCompanyWxGroupChildModel().remove(childModel);
                            break;
                        }
                    }
                    // Parents are collected and removed after the loop, because removing from
                    // parentModelsList while iterating it would throw
                    // ConcurrentModificationException.
                    if (CollectionUtils.isEmpty(parentModel.getCompanyWxGroupChildModel())) {
                        removeParentList.add(parentModel);
                    }
                }
                // Example: parents A[7,8] and B[7] with group 7 deleted become A[8] and B[], so B
                // is dropped and only A[8] is saved.
                if (CollectionUtils.isNotEmpty(parentModelsList) && CollectionUtils.isNotEmpty(removeParentList)) {
                    parentModelsList.removeAll(removeParentList);
                }
            }
            // Unlike updateCenterGroupValue, this loop breaks after the first matching child, so
            // only one child per parent gets status 0.
            if (null != mbrGroupModel.getStatus() && mbrGroupModel.getStatus() == 0) {
                for (CompanyWxGroupParentModel parentModel : parentModelsList) {
                    List<CompanyWxGroupChildModel> childModelList = parentModel.getCompanyWxGroupChildModel();
                    for (CompanyWxGroupChildModel childModel : childModelList) {
                        if (childModel.getMbrGroupDefId().equals(mbrGroupModel.getMbrGroupDefId())) {
                            childModel.setStatus(0);
                            break;
                        }
                    }
                }
            }

            // The rename likewise stops at the first matching child in each parent.
            if (StringUtils.isNotBlank(mbrGroupModel.getName())) {
                for (CompanyWxGroupParentModel parentModel : parentModelsList) {
                    List<CompanyWxGroupChildModel> childModelList = parentModel.getCompanyWxGroupChildModel();
                    for (CompanyWxGroupChildModel childModel : childModelList) {
                        if (childModel.getMbrGroupDefId().equals(mbrGroupModel.getMbrGroupDefId())) {
                            childModel.setName(mbrGroupModel.getName());
                            break;
                        }
                    }
                }
            }
            models.setGroupValue(JacksonUtil.list2Json(parentModelsList));
            mbrCompanyWxGroupMapper.update(models);
        } else {
            // The all-rows path removes every matching child through removeListElement, not only
            // the first one per parent.
            updateCenterGroupValue(mbrGroupModel);
        }
    }

    /**
     * 标签标记删除时，移除该标签，并移除已无标签的分组
     */
    private void removeListElement(MbrGroupModel mbrGroupModel, List<CompanyWxGroupParentModel> parentModelsList) {
        // Unlike the inline removal in updateGroupValue, this removes every child matching the
        // group id, not only the first. Matches are gathered into a separate list and removed
        // afterwards, so the lists are never changed while being iterated.
        if (null != mbrGroupModel.getValid() && mbrGroupModel.getValid() == 0) {
            List<CompanyWxGroupParentModel> removeParentList = new ArrayList<>();
            for (CompanyWxGroupParentModel parentModel : parentModelsList) {
                List<CompanyWxGroupChildModel> removeChildList = new ArrayList<>();
                List<CompanyWxGroupChildModel> childModelList = parentModel.getCompanyWxGroupChildModel();
                for (CompanyWxGroupChildModel childModel : childModelList) {
                    if (childModel.getMbrGroupDefId().equals(mbrGroupModel.getMbrGroupDefId())) {
                        removeChildList.add(childModel);
                    }
                }
                if (CollectionUtils.isNotEmpty(childModelList) && CollectionUtils.isNotEmpty(removeChildList)) {
                    childModelList.removeAll(removeChildList);
                }
                parentModel.setCompanyWxGroupChildModel(childModelList);
                // Any parent whose child list is empty after this step is dropped, including one
                // that already had no children.
                if (CollectionUtils.isEmpty(parentModel.getCompanyWxGroupChildModel())) {
                    removeParentList.add(parentModel);
                }
            }
            // Example: parents A[7], B[7,7,9] with group 7 deleted become A[] and B[9], so only
            // B[9] remains.
            if (CollectionUtils.isNotEmpty(parentModelsList) && CollectionUtils.isNotEmpty(removeParentList)) {
                parentModelsList.removeAll(removeParentList);
            }
        }
    }

    private void removeStageParentElement(MbrGroupTypeModel mbrGroupTypeModel, List<CompanyWxGroupParentModel> parentModelsList) {
        if (null != mbrGroupTypeModel.getValid() && mbrGroupTypeModel.getValid() == 0) {
            // The first parent whose MbrGroupTypeDefId matches is removed, and the loop then
            // breaks at once. Stepping the enhanced for loop again after the list shrinks would
            // throw ConcurrentModificationException, so any later duplicate parent stays.
            for (CompanyWxGroupParentModel parentModel : parentModelsList) {
                if (mbrGroupTypeModel.getMbrGroupTypeDefId().equals(parentModel.getMbrGroupTypeDefId())) {
                    parentModelsList.remove(parentModel);
                    break;
                }
            }
        }
    }
}
