/*
 * Keeps one record per brand whose labelValue holds a JSON list of label groups, each with its
 * child labels, and edits that list in step with group and label changes. insertOrUpdate creates
 * or replaces the record, and queryByBrandId reads it back. The three element methods share one
 * cycle: load the record by brand id, return early if the record or its JSON is missing, parse the
 * JSON into parent models, change them in memory, then serialize the whole list and update the
 * record. queryAllLabelList reads label groups through a separate mapper, and main prints a sample
 * list to show the JSON shape.
 */
package com.quatatec.members.service.services.inner;

import com.quatatec.members.facade.models.MbrCompanyWxLabelModel;
import com.quatatec.members.facade.models.MemberLabelModel;
import com.quatatec.members.facade.models.MemberLabelTypeModel;
import com.quatatec.members.facade.models.qywx.CompanyWxLabelChildModel;
import com.quatatec.members.facade.models.qywx.CompanyWxLabelParentModel;
import com.quatatec.members.facade.service.inner.CompanyWxLabelSetService;
import com.quatatec.members.facade.vo.MbrLabelTypeVo;
import com.quatatec.members.service.mappers.MbrCompanyWxLabelMapper;
import com.quatatec.members.service.mappers.MemberLabelGroupMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CompanyWxLabelSetServiceImpl implements CompanyWxLabelSetService {

    private static final Logger log = LoggerFactory.getLogger(CompanyWxLabelSetServiceImpl.class);


    /**
     * Reads and writes the per-brand record that carries the label JSON; every method here except
     * queryAllLabelList looks that record up through byBandId.
     */
    @Autowired
    MbrCompanyWxLabelMapper mbrCompanyWxLabelMapper;

    /**
     * Used only by queryAllLabelList, which returns the brand's label groups as MbrLabelTypeVo
     * items without touching the stored JSON.
     */
    @Autowired
    MemberLabelGroupMapper memberLabelGroupMapper;

    /**
     * Passes the mapper's list straight into the response with no code or message set here; an
     * empty list is returned as it comes.
     */
    public ResponseData queryAllLabelList(Long brandId) {
        log.info("enter CompanyWxLabelSetApiServiceImpl queryAllLabelList method!");
        ResponseData<List<MbrLabelTypeVo>> responseData = new ResponseData<>();
        List<MbrLabelTypeVo> memberLabelTypeModels = memberLabelGroupMapper.queryAllLabelList(brandId);
        responseData.setData(memberLabelTypeModels);
        return responseData;
    }

    /**
     * The brand id of the incoming model decides insert versus update. The lookup runs before the
     * try block, so a failure there is neither logged nor wrapped by this method.
     */
    public ResponseData insertOrUpdate(MbrCompanyWxLabelModel mbrCompanyWxLabelModel) {
        log.info("enter CompanyWxLabelSetApiServiceImpl insertOrUpdate method!");
        //根据品牌id, 查询企业微信标签对象
        MbrCompanyWxLabelModel model = mbrCompanyWxLabelMapper.byBandId(mbrCompanyWxLabelModel.getBrandId());

        try {
            //如果没有 则insert对象
            if (model == null) {
                mbrCompanyWxLabelModel.setCreateDate(new Date());
                // A label code is generated only on insert; the update path sends the incoming
                // model as given, so its label code and create date are whatever the caller put in
                // it.
                mbrCompanyWxLabelModel.setLabelCode("label_set_" + UUIDUtil.getUuid16());//自动生成labelcode
                mbrCompanyWxLabelMapper.insert(mbrCompanyWxLabelModel);
            }//如果有 则update对象
            else {
                mbrCompanyWxLabelMapper.update(mbrCompanyWxLabelModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("CompanyWxLabelSetApiServiceImpl insertOrUpdate operation failure！" + e);
            throw new RuntimeException(e);
        }
        // Success is returned only when the mapper call completes. An exception from the mapper is
        // logged here and rethrown to the caller.
        return ResponseUtil.getSuccessData(null, "操作成功");
    }

    /**
     * Returns the stored record for the brand as data, which is null when the brand has none.
     */
    public ResponseData queryByBrandId(Long brandId) {
        ResponseData<MbrCompanyWxLabelModel> responseData = new ResponseData<>();
        MbrCompanyWxLabelModel model = new MbrCompanyWxLabelModel();
        model = mbrCompanyWxLabelMapper.byBandId(brandId);
        responseData.setData(model);
        return responseData;
    }

    /**
     * Deletes a label group from the brand's JSON, but only when the incoming group is marked
     * invalid with valid equal to 0; a null or any other valid value leaves the record unwritten.
     */
    @Override
    public void removeLabelTypeElement(MemberLabelTypeModel memberLabelTypeModel) {
        log.info("enter CompanyWxLabelSetApiServiceImpl removeLabelTypeElement method!");
        MbrCompanyWxLabelModel model = mbrCompanyWxLabelMapper.byBandId(memberLabelTypeModel.getBrandId());
        if (model == null || StringUtils.isBlank(model.getLabelValue())) {
            return;
        }
        //把原有的标签json转成对象
        List<CompanyWxLabelParentModel> companyWxLabelParentModels = JacksonUtil.json2List(model.getLabelValue(), CompanyWxLabelParentModel.class);
        //模型无效 且 存在 删除该Type元素
        if (null != memberLabelTypeModel.getValid() && memberLabelTypeModel.getValid() == 0) {
            for (CompanyWxLabelParentModel parentModel : companyWxLabelParentModels) {
                if (parentModel.getMbrLabelGroupDefId().equals(memberLabelTypeModel.getMbrLabelGroupDefId())) {
                    // The break right after remove is required, because continuing a for-each loop
                    // after removing from its list throws ConcurrentModificationException. Only
                    // the first group with a matching id is removed.
                    companyWxLabelParentModels.remove(parentModel);
                    break;
                }
            }
            // The list is written back even when no group matched, in which case it holds the same
            // groups as before.
            model.setLabelValue(JacksonUtil.list2Json(companyWxLabelParentModels));
            mbrCompanyWxLabelMapper.update(model);
        }
    }

    /**
     * Renames the matching label group in the stored JSON. A blank new name returns before any
     * write, and only the first group with an equal id is renamed.
     */
    @Override
    public void updateLabelTypeElement(MemberLabelTypeModel memberLabelTypeModel) {
        log.info("enter CompanyWxLabelSetApiServiceImpl updateLabelTypeElement method!");
        MbrCompanyWxLabelModel model = mbrCompanyWxLabelMapper.byBandId(memberLabelTypeModel.getBrandId());
        if (model == null || StringUtils.isBlank(model.getLabelValue())) {
            return;
        }
        //把原有的标签json转成对象
        List<CompanyWxLabelParentModel> companyWxLabelParentModels = JacksonUtil.json2List(model.getLabelValue(), CompanyWxLabelParentModel.class);
        if (StringUtils.isBlank(memberLabelTypeModel.getLabelTypeName())) {
            return;

        }
        for (CompanyWxLabelParentModel parentModel : companyWxLabelParentModels) {
            if (parentModel.getMbrLabelGroupDefId().equals(memberLabelTypeModel.getMbrLabelGroupDefId())) {
                parentModel.setLabelTypeName(memberLabelTypeModel.getLabelTypeName());
                break;
            }
        }
        // Written back whether or not a group matched.
        model.setLabelValue(JacksonUtil.list2Json(companyWxLabelParentModels));
        mbrCompanyWxLabelMapper.update(model);
    }


    /**
     * Sets the valid flag of a label inside every group that contains it. The break leaves only
     * the inner loop, so each group's first child with the id is changed. For example, with the
     * two groups built in main, each holding labels 1, 2 and 3, updateLabelElement(0, label 2)
     * sets valid to 0 on label 2 in both groups.
     */
    @Override
    public void updateLabelElement(int valid, MemberLabelModel memberLabelModel) {
        log.info("enter CompanyWxLabelSetApiServiceImpl updateLabelElement method!");
        MbrCompanyWxLabelModel model = mbrCompanyWxLabelMapper.byBandId(memberLabelModel.getBrandId());
        if (model == null || StringUtils.isBlank(model.getLabelValue())) {
            return;
        }
        //把原有的标签json转成对象
        List<CompanyWxLabelParentModel> companyWxLabelParentModels = JacksonUtil.json2List(model.getLabelValue(), CompanyWxLabelParentModel.class);
        for (CompanyWxLabelParentModel parentModel : companyWxLabelParentModels) {
            for (CompanyWxLabelChildModel childModel : parentModel.getCompanyWxLabelChildModels()) {
                if (childModel.getMbrLabelDefId().equals(memberLabelModel.getMbrLabelDefId())) {
                    childModel.setValid(valid);
                    break;
                }
            }
        }
        model.setLabelValue(JacksonUtil.list2Json(companyWxLabelParentModels));
        mbrCompanyWxLabelMapper.update(model);
    }

    /**
     * Builds two groups with ids 1 and 2, each holding labels 1 to 3 with valid flags 0, 1 and 1,
     * and prints their JSON, the shape that the element methods parse and write.
     */
    public static void main(String[] args) {
        List<CompanyWxLabelParentModel> parentList = new ArrayList<>();
        List<CompanyWxLabelChildModel> childList = new ArrayList<>();
        CompanyWxLabelParentModel companyWxLabelParentModel1 = new CompanyWxLabelParentModel();
        companyWxLabelParentModel1.setLabelTypeName("父1");
        companyWxLabelParentModel1.setMbrLabelGroupDefId(1L);
        CompanyWxLabelChildModel companyWxLabelChildModel1 = new CompanyWxLabelChildModel();
        companyWxLabelChildModel1.setLabelName("子1");
        companyWxLabelChildModel1.setMbrLabelDefId(1L);
        companyWxLabelChildModel1.setValid(0);
        CompanyWxLabelChildModel companyWxLabelChildModel2 = new CompanyWxLabelChildModel();
        companyWxLabelChildModel2.setLabelName("子2");
        companyWxLabelChildModel2.setMbrLabelDefId(2L);
        companyWxLabelChildModel2.setValid(1);
        CompanyWxLabelChildModel companyWxLabelChildModel3 = new CompanyWxLabelChildModel();
        companyWxLabelChildModel3.setLabelName("子3");
        companyWxLabelChildModel3.setMbrLabelDefId(3L);
        companyWxLabelChildModel3.setValid(1);
        childList.add(companyWxLabelChildModel1);
        childList.add(companyWxLabelChildModel2);
        childList.add(companyWxLabelChildModel3);
        companyWxLabelParentModel1.setCompanyWxLabelChildModels(childList);


        List<CompanyWxLabelChildModel> childList1 = new ArrayList<>();
        CompanyWxLabelParentModel companyWxLabelParentModel2 = new CompanyWxLabelParentModel();
        companyWxLabelParentModel2.setLabelTypeName("父2");
        companyWxLabelParentModel2.setMbrLabelGroupDefId(2L);
        CompanyWxLabelChildModel companyWxLabelChildModel4 = new CompanyWxLabelChildModel();
        companyWxLabelChildModel4.setLabelName("子1");
        companyWxLabelChildModel4.setMbrLabelDefId(1L);
        companyWxLabelChildModel4.setValid(0);
        CompanyWxLabelChildModel companyWxLabelChildModel5 = new CompanyWxLabelChildModel();
        companyWxLabelChildModel5.setLabelName("子2");
        companyWxLabelChildModel5.setMbrLabelDefId(2L);
        companyWxLabelChildModel5.setValid(1);
        CompanyWxLabelChildModel companyWxLabelChildModel6 = new CompanyWxLabelChildModel();
        companyWxLabelChildModel6.setLabelName("子3");
        companyWxLabelChildModel6.setMbrLabelDefId(3L);
        companyWxLabelChildModel6.setValid(1);
        childList1.add(companyWxLabelChildModel4);
        childList1.add(companyWxLabelChildModel5);
        childList1.add(companyWxLabelChildModel6);
        companyWxLabelParentModel2.setCompanyWxLabelChildModels(childList1);

        parentList.add(companyWxLabelParentModel1);
        parentList.add(companyWxLabelParentModel2);
        System.out.println(JacksonUtil.list2Json(parentList));
    }

}
