/*
 * Serves a brand's member labels as REST endpoints. It reads label groups and labels, lists
 * popular, official and account-created labels, creates and soft-deletes account-created labels,
 * checks whether a label is still held by members, and changes the labels of a single member.
 * Label definitions are queried through example criteria on the label-definition mapper, where
 * labelType "0" is used for official labels and "1" for labels created by an account. Several list
 * methods copy the mutex status of each label's group onto the label, using the brand's group list
 * from the group mapper. Member label changes, and member cleanup after a label is deleted, are
 * passed to the inner member and label services.
 */
package com.quatatec.members.service.services.qywxapi;

import com.quatatec.members.facade.enums.ResEnum;
import com.quatatec.members.facade.es.pojo.BasicMembersInfoSearchPojo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MemberLabelModel;
import com.quatatec.members.facade.models.MemberLabelTypeModel;
import com.quatatec.members.facade.models.po.MbrExtendPropertyPO;
import com.quatatec.members.facade.models.po.MbrLabelDefPO;
import com.quatatec.members.facade.models.po.MbrLabelDefPOExample;
import com.quatatec.members.facade.models.po.MbrLabelTypeDefPO;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.service.inner.MemberLabelService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.facade.service.qywxapi.MemberLabelApiService;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.facade.vo.qywx.AddCustomizeLabelRequestVO;
import com.quatatec.members.facade.vo.qywx.DeleteCustomizeLabelRequestVO;
import com.quatatec.members.facade.vo.qywx.MemberLabelVo;
import com.quatatec.members.facade.vo.qywx.QueryCustomizeLabelListRequestVO;
import com.quatatec.members.facade.vo.qywx.QueryOfficialLabelListResponseVO;
import com.quatatec.members.facade.vo.qywx.QueryPopularLabelListRequestVO;
import com.quatatec.members.facade.vo.qywx.UpdateMemberLabelVo;
import com.quatatec.members.service.mappers.MbrExtendPropertyPOMapper;
import com.quatatec.members.service.mappers.MbrLabelDefPOMapper;
import com.quatatec.members.service.mappers.MbrLabelTypeDefPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLabelGroupMapper;
import com.quatatec.members.service.mappers.MemberLabelMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.page.PageMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Spring registers this class as a REST controller, so each interface method is a web endpoint.
 * All collaborators are field-injected, and the class keeps no other state between calls.
 */
@RestController
public class MemberLabelApiServiceImpl implements MemberLabelApiService {

    private static final Logger log = LoggerFactory.getLogger(MemberLabelApiServiceImpl.class);

    /**
     * Gives a brand's label groups; each row carries the group id and the mutex status that the
     * list methods copy onto labels.
     */
    @Autowired
    private MemberLabelGroupMapper memberLabelGroupMapper;
    
    /**
     * Used only by queryLabelList for the paged label search.
     */
    @Autowired
    private MemberLabelMapper memberLabelMapper;

    /**
     * Does the actual member label update for both updateMemberLabelVo and addMemberLabel.
     */
    @Autowired
    private MemberInfoService  memberInfoService;

    /**
     * Backs the label-definition queries, the insert and the soft delete in this class.
     */
    @Autowired
    private MbrLabelDefPOMapper mbrLabelDefPoMapper;

    /**
     * Looked up by group id in queryOfficialLabelList to get each group's name and sort value.
     */
    @Autowired
    private MbrLabelTypeDefPOMapper mbrLabelTypeDefPoMapper;

    /**
     * Called after a custom label is soft-deleted, to remove that label from members.
     */
    @Autowired
    private MemberLabelService memberLabelService;

    /**
     * Finds a member by phone and brand for getAutoLabelList.
     */
    @Autowired
    private MemberInfoMapper memberInfoMapper;

    /**
     * Used by judgeDeleteLabel to find members that still carry a label.
     */
    @Autowired
    private MembersAdvancedSearchService membersAdvancedSearchService;
    
    /**
     * Supplies the extended-property row that getAutoLabelList returns.
     */
    @Autowired
    private MbrExtendPropertyPOMapper mbrExtendPropertyPOMapper;

    /**
     * Returns the brand's label groups in the order the group mapper gives them, with no paging.
     * The brand id is validated before any query runs.
     */
    @Override
    public ResponseData<List<MemberLabelTypeModel>> queryLabelGroupList(long brandId) throws MemberException {
        log.info("enter memberLabel queryLabelGroupList method !");
        ParamValidation.paramsValidate(brandId);

        ResponseData<List<MemberLabelTypeModel>> responseData = new ResponseData<>();
        List<MemberLabelTypeModel> memberLabelTypeModelList = memberLabelGroupMapper.queryLabelGroupList(brandId);
        responseData.setData(memberLabelTypeModelList);
        return responseData;
    }

    //根据标签组ID和标签名称模糊搜索组内标签
    @Override
    public ResponseData<PageInfo<MemberLabelModel>> queryLabelList(@RequestBody MemberLabelVo memberLabelVo) throws MemberException {
        // Copies the matching properties of the request into a MemberLabelModel that serves as the
        // query filter. The mapper query then runs inside PageMethod.startPage, so PageHelper
        // limits it to the requested page and also counts the total rows. Wrapping the resulting
        // Page in PageInfo adds the paging metadata to the response.
        log.info("enter memberLabel queryLabelList method!");
        ParamValidation.paramsValidate(memberLabelVo.getBrandId());

        ResponseData<PageInfo<MemberLabelModel>> responseData = new ResponseData<>();
        PageVo pageVo = new PageVo(memberLabelVo.getPageNumber(),memberLabelVo.getPageSize());
        MemberLabelModel memberLabelModel = new MemberLabelModel();
        BeanUtils.copyProperties(memberLabelVo, memberLabelModel);
        Page<MemberLabelModel> page = PageMethod.startPage(pageVo).doSelectPage(() -> memberLabelMapper.queryLabelList(memberLabelModel));
        responseData.setData(new PageInfo<>(page));
        return responseData;
    }

    /**
     * Applies a label change to one member by wrapping its code in a one-element list and calling
     * the batch update. The map carries operator, company, store and guide context under fixed
     * keys. The literal 2 passed here is the only difference from addMemberLabel, which passes 1;
     * the action type comes from the request.
     */
    @Override
    public ResponseData updateMemberLabelVo(@RequestBody UpdateMemberLabelVo updateMemberLabelVo) throws MemberException {
        log.info("enter memberLabel queryLabelList method! updateMemberLabelVo:{}",updateMemberLabelVo);
        ParamValidation.paramsValidate(updateMemberLabelVo.getMemberCode());

        Map<String,Object> map = new HashMap<>();
        map.put("userId",updateMemberLabelVo.getSysAccountId());
        map.put("userName",updateMemberLabelVo.getName());
        map.put("sysCompanyId",updateMemberLabelVo.getSysCompanyId());
        map.put("brandId",updateMemberLabelVo.getBrandId());
        map.put("sysStoreId",updateMemberLabelVo.getSysStoreId());
        map.put("guideCode",updateMemberLabelVo.getGuideCode());
        map.put("syncedWxqy",updateMemberLabelVo.getSyncedWxqy());

        List<String> memberCodes = new ArrayList<String>();
        memberCodes.add(updateMemberLabelVo.getMemberCode());
        return memberInfoService.batchUpdateMemberLabel(memberCodes,updateMemberLabelVo.getLabelIds(),updateMemberLabelVo.getLabelNames(),map,2, updateMemberLabelVo.getActionType());
    }

    /**
     * Returns up to 50 valid official labels of the brand, ordered by count descending. Without a
     * name this is simply the top 50. With a name, the unfiltered top 50 is fetched first, and the
     * count of its last row becomes a lower bound for the name search. As a result, only matches
     * that are already among the popular labels are returned. Example: if the top 50 ends at count
     * 12, a search keeps only matching labels with count at least 12. If the brand has no labels,
     * the bound stays 0.
     */
    @Override
    public ResponseData<List<MbrLabelDefPO>> queryPopularLabelList(@RequestBody @Valid QueryPopularLabelListRequestVO requestVO) {
        //品牌的所有热门标签(count大于该品牌count值前50的)

        Long brandId = requestVO.getBrandId();
        String labelName = requestVO.getLabelName();

        MbrLabelDefPOExample example = new MbrLabelDefPOExample();
        example.setOrderByClause(" count desc");
        MbrLabelDefPOExample.Criteria criteria = example.createCriteria();
        criteria.andLabelTypeEqualTo("0");
        criteria.andValidEqualTo(true);
        criteria.andBrandIdEqualTo(brandId);

        if (StringUtils.isNotBlank(labelName)) {
            //有标签名称条件
            criteria.andLabelNameLike("%" + labelName + "%");

            MbrLabelDefPOExample exampleTotal = new MbrLabelDefPOExample();
            exampleTotal.setOrderByClause(" count desc");
            MbrLabelDefPOExample.Criteria criteriaTotal = exampleTotal.createCriteria();
            criteriaTotal.andLabelTypeEqualTo("0");
            criteriaTotal.andValidEqualTo(true);
            criteriaTotal.andBrandIdEqualTo(brandId);
            // PageHelper applies only to the next query on this thread, and false skips the count
            // query. This call must therefore sit directly before the selectByExample it is meant
            // to limit.
            PageHelper.startPage(1, 50, false);

            List<MbrLabelDefPO> listTotal = mbrLabelDefPoMapper.selectByExample(exampleTotal);
            int count = 0;
            if (CollectionUtils.isNotEmpty(listTotal)) {
                // The rows are sorted by count descending, so the last row holds the smallest
                // count in the top 50. If fewer than 50 labels exist, the bound is the smallest
                // count overall.
                count = listTotal.get(listTotal.size() - 1).getCount();
            }
            criteria.andCountGreaterThanOrEqualTo(count);

        }
        // Caps the returned list at 50 rows, again without a total count.
        PageHelper.startPage(1, 50, false);
        List<MbrLabelDefPO> list = mbrLabelDefPoMapper.selectByExample(example);
        //查询标签组的互斥状态
        labelSetMutexStatus(brandId, list);
        ResponseData<List<MbrLabelDefPO>> responseData = new ResponseData<>();
        responseData.setData(list);
        return responseData;
    }

    /**
     * Sets the mutex flag on each given label in place, from the brand's group list. A label whose
     * group is not found, or whose group status is null, gets false, so callers always receive a
     * non-null flag.
     */
    private void labelSetMutexStatus(Long brandId, List<MbrLabelDefPO> list) {
        List<MemberLabelTypeModel>  labelGroupList = memberLabelGroupMapper.queryLabelGroupList(brandId);
        // Collectors.toMap throws IllegalStateException if two groups share an id.
        Map<Long,MemberLabelTypeModel> groupMap = labelGroupList.stream().collect(Collectors.toMap(MemberLabelTypeModel::getMbrLabelGroupDefId, Function.identity()));

        for (MbrLabelDefPO mbrLabelDefPO : list) {
            MemberLabelTypeModel groupModel = groupMap.get(mbrLabelDefPO.getLabelGroupId());
            if(null != groupModel){
                mbrLabelDefPO.setMutexStatus(groupModel.getMutexStatus());
            }
            if(null == mbrLabelDefPO.getMutexStatus()){
                mbrLabelDefPO.setMutexStatus(false);
            }
        }
    }

    /**
     * Builds one response entry per label group from the brand's valid official labels, optionally
     * filtered by a name substring and by shop status. Rows are ordered by label_group_id, so the
     * labels of a group arrive one after another. The loop opens a new entry when the group id
     * changes, and otherwise appends the label to the last entry and raises its count. The entries
     * are then reordered by the group sort value.
     */
    @Override
    public ResponseData<List<QueryOfficialLabelListResponseVO>> queryOfficialLabelList(@RequestBody @Valid QueryPopularLabelListRequestVO requestVO) {
        log.info("MemberLabelApiServiceImpl.queryOfficialLabelList-requestVO:{}", JacksonUtil.bean2Json(requestVO));
        //获取官方标签分组
        Long brandId = requestVO.getBrandId();
        String labelName = requestVO.getLabelName();

        MbrLabelDefPOExample example = new MbrLabelDefPOExample();
        example.setOrderByClause(" label_group_id asc");
        MbrLabelDefPOExample.Criteria criteria = example.createCriteria();
        criteria.andValidEqualTo(true);
        criteria.andBrandIdEqualTo(brandId);
        criteria.andLabelTypeEqualTo("0");

        if (StringUtils.isNotBlank(labelName)) {
            criteria.andLabelNameLike("%" + labelName + "%");
        }

        if(null != requestVO.getShopStatus()){
            criteria.andShopStatusEqualTo(requestVO.getShopStatus());
        }

        List<MbrLabelDefPO> mbrLabelDefPoList = mbrLabelDefPoMapper.selectByExample(example);
        List<QueryOfficialLabelListResponseVO> list = new ArrayList<>();

        List<MemberLabelTypeModel> labelGroupList = memberLabelGroupMapper.queryLabelGroupList(brandId);
        Map<Long,MemberLabelTypeModel> groupMap = labelGroupList.stream().collect(Collectors.toMap(MemberLabelTypeModel::getMbrLabelGroupDefId, Function.identity()));

        // Holds the group id of the entry that was added last. Comparing against it depends on the
        // label_group_id ordering of the query above.
        Long lastLabelGroupId = null;
        if (CollectionUtils.isNotEmpty(mbrLabelDefPoList)) {
            for (MbrLabelDefPO mbrLabelDefPo : mbrLabelDefPoList) {
                Long labelGroupId = mbrLabelDefPo.getLabelGroupId();
                // Labels with no group are left out of the response.
                if(labelGroupId  == null){
                    continue;
                }
                //标签互斥状态
                MemberLabelTypeModel groupModel = groupMap.get(labelGroupId);
                // Labels whose group is not among the brand's groups are also left out, even
                // though they matched the query.
                if(groupModel == null){
                    continue;
                }
                mbrLabelDefPo.setMutexStatus(groupModel.getMutexStatus());
                if(null == mbrLabelDefPo.getMutexStatus()){
                    mbrLabelDefPo.setMutexStatus(false);
                }

                // A new group id starts a new entry. Example: a group with three matching labels
                // gets labelTypeSum 1 here, then 2 and 3 from the else branch.
                if (!labelGroupId.equals(lastLabelGroupId)) {

                    MbrLabelTypeDefPO mbrLabelTypeDefPo = mbrLabelTypeDefPoMapper.selectByPrimaryKey(labelGroupId);
                    // If the group definition row is missing, the label is skipped and
                    // lastLabelGroupId is not updated. Each further label of that group repeats
                    // the lookup and is skipped the same way.
                    if(mbrLabelTypeDefPo == null){
                        continue;
                    }

                    QueryOfficialLabelListResponseVO vo = new QueryOfficialLabelListResponseVO();
                    vo.getMbrLabelDefList().add(mbrLabelDefPo);
                    vo.setLabelTypeName(mbrLabelTypeDefPo.getLabelTypeName());
                    vo.setLabelTypeSum(1);
                    // A null sort becomes 0, so the comparator in search never meets a null sort
                    // from this method.
                    if (mbrLabelTypeDefPo.getSort() != null) {
                        vo.setSort(mbrLabelTypeDefPo.getSort());
                    } else {
                        vo.setSort(0L);
                    }
                    list.add(vo);
                    lastLabelGroupId = labelGroupId;
                }else {
                    // The last entry always belongs to this group, because lastLabelGroupId is set
                    // only right after that group's entry is added.
                    QueryOfficialLabelListResponseVO vo = list.get(list.size() - 1);
                    vo.getMbrLabelDefList().add(mbrLabelDefPo);
                    int labelTypeSum = vo.getLabelTypeSum();
                    labelTypeSum++;
                    vo.setLabelTypeSum(labelTypeSum);
                }
            }
        }

        // Collections.sort is stable, so groups with equal sort values keep their label_group_id
        // order.
        List<QueryOfficialLabelListResponseVO> search = search(list);


        ResponseData<List<QueryOfficialLabelListResponseVO>> responseData = new ResponseData<>();
        responseData.setData(search);
        return responseData;
    }

    /**
     * Sorts the given list in place by sort ascending and returns the same list instance.
     */
    public List<QueryOfficialLabelListResponseVO> search(List<QueryOfficialLabelListResponseVO> list) {
        // 对集合按照sort升序排序
        Collections.sort(list, new Comparator<QueryOfficialLabelListResponseVO>() {
                    @Override
                    public int compare(QueryOfficialLabelListResponseVO o1, QueryOfficialLabelListResponseVO o2) {
                        return o1.getSort().compareTo(o2.getSort());
                    }
                }
        );
        return list;
    }

    /**
     * Lists all valid labels of type "1" that the requesting account created within the brand,
     * with an optional name substring match. The list is not paged, and each label gets its group
     * mutex status filled in.
     */
    @Override
    public ResponseData<List<MbrLabelDefPO>> queryCustomizeLabelList(@RequestBody @Valid QueryCustomizeLabelListRequestVO requestVO) {
        Long brandId = requestVO.getBrandId();
        Long sysAccountId = requestVO.getSysAccountId();
        String labelName = requestVO.getLabelName();

        MbrLabelDefPOExample example = new MbrLabelDefPOExample();
        MbrLabelDefPOExample.Criteria criteria = example.createCriteria();

        criteria.andValidEqualTo(true);
        criteria.andBrandIdEqualTo(brandId);
        criteria.andCreateUserIdEqualTo(sysAccountId);
        criteria.andLabelTypeEqualTo("1");

        if (StringUtils.isNotBlank(labelName)) {
            criteria.andLabelNameLike("%" + labelName + "%");
        }
        List<MbrLabelDefPO> list = mbrLabelDefPoMapper.selectByExample(example);
        //查询标签组的互斥状态
        labelSetMutexStatus(brandId, list);
        ResponseData<List<MbrLabelDefPO>> responseData = new ResponseData<>();
        responseData.setData(list);
        return responseData;
    }

    /**
     * Creates a type "1" label for the creator unless its name clashes with an existing one. A
     * clash is any valid label of the brand with the same name that is either owned by this
     * creator or of type "0". A type "1" label with the same name owned by another account does
     * not block creation. On a clash the response carries the name-exists code and nothing is
     * inserted. Otherwise the untouched response is returned after the insert.
     */
    @Override
    public ResponseData<Object> addCustomizeLabel(@RequestBody @Valid AddCustomizeLabelRequestVO requestVO) {

        Long brandId = requestVO.getBrandId();
        // The name is trimmed before both the duplicate check and the insert, so " VIP " and "VIP"
        // count as the same name.
        String labelName = requestVO.getLabelName().trim();
        Long createUserId = requestVO.getCreateUserId();

        MbrLabelDefPOExample example = new MbrLabelDefPOExample();
        MbrLabelDefPOExample.Criteria criteria = example.createCriteria();

        criteria.andValidEqualTo(true);
        criteria.andBrandIdEqualTo(brandId);
        criteria.andLabelNameEqualTo(labelName);
        List<MbrLabelDefPO> list = mbrLabelDefPoMapper.selectByExample(example);
        ResponseData<Object> responseData = new ResponseData<>();

        if (CollectionUtils.isNotEmpty(list)) {
            for (MbrLabelDefPO mbrLabelDefPo : list) {
                //标签为个人创建或者为官方标签
                if(createUserId.equals(mbrLabelDefPo.getCreateUserId()) || "0".equals(mbrLabelDefPo.getLabelType())){
                    responseData.setCode(ResEnum.MEMEBER_LABEL_NAME_EXISTS.getCode());
                    responseData.setMessage(ResEnum.MEMEBER_LABEL_NAME_EXISTS.getMsg());
                    return responseData;
                }
            }
        }

        MbrLabelDefPO po = new MbrLabelDefPO();

        po.setSysCompanyId(requestVO.getSysCompanyId());
        po.setBrandId(brandId);
        // A new label code is generated for each insert.
        po.setLabelCode(UUIDUtil.getUuid16());
        po.setLabelName(labelName);

        po.setLabelType("1");
        po.setCreateUserId(requestVO.getCreateUserId());
        po.setCreateUserName(requestVO.getCreateUserName());
        po.setCreateDate(new Date());

        // insertSelective writes only non-null fields, so columns left unset here, such as valid,
        // take their database defaults.
        mbrLabelDefPoMapper.insertSelective(po);

        return responseData;
    }

    /**
     * Soft-deletes a label by setting valid to false. This only happens when the label is valid,
     * of type "1", in the brand and created by the requesting account.
     */
    @Override
    public ResponseData<Object> deleteCustomizeLabel(@RequestBody @Valid DeleteCustomizeLabelRequestVO requestVO) {

        Long brandId = requestVO.getBrandId();
        Long mbrLabelDefId = requestVO.getMbrLabelDefId();
        Long createUserId = requestVO.getCreateUserId();

        MbrLabelDefPOExample example = new MbrLabelDefPOExample();
        MbrLabelDefPOExample.Criteria criteria = example.createCriteria();
        criteria.andValidEqualTo(true);
        criteria.andBrandIdEqualTo(brandId);
        criteria.andCreateUserIdEqualTo(createUserId);
        criteria.andMbrLabelDefIdEqualTo(mbrLabelDefId);
        criteria.andLabelTypeEqualTo("1");

        MbrLabelDefPO record = new MbrLabelDefPO();
        record.setValid(false);

        // updateByExampleSelective writes only the non-null valid field, and the return value is
        // the number of matched rows.
        int count = mbrLabelDefPoMapper.updateByExampleSelective(record, example);
        ResponseData<Object> responseData = new ResponseData<>();
        // No match covers a wrong owner, an already deleted label or an official label. In that
        // case the not-exists code is returned, and members are not touched.
        if (count < 1) {
            //删除失败
            responseData.setCode(ResEnum.SYS_DATA_NOT_EXISTS.getCode());
            responseData.setMessage(ResEnum.SYS_DATA_NOT_EXISTS.getMsg());
            return responseData;
        }
        // Member cleanup runs only after the label row has been marked invalid.
        memberLabelService.deleteLabelForMembers(mbrLabelDefId, createUserId, requestVO.getUserName());
        return responseData;
    }

    /**
     * Decides whether a label can be deleted by searching for members that carry it. The answer is
     * true when the search returns an empty page and false when any member is found. If the search
     * fails or returns no data, a failed response holding false is returned.
     */
    @Override
    public ResponseData<Boolean> judgeDeleteLabel(@Valid Long labelId) {
        ParamValidation.paramsValidate(labelId);

        MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
        List<Long> labelIds = new ArrayList<>();
        labelIds.add(labelId);


        MbrLabelDefPO mbrLabelDefPO = mbrLabelDefPoMapper.selectByPrimaryKey(labelId);

        log.info("judgeDeleteLabel mbrLabelDefPO: {}", JacksonUtil.bean2Json(mbrLabelDefPO));
        // Type "1" labels are searched among custom label ids. Any other label, including an id
        // with no definition row, is searched among regular label ids.
        if(mbrLabelDefPO != null && "1".equals(mbrLabelDefPO.getLabelType())){
            membersInfoSearchVo.setCustomLabelIds(labelIds);
        }else {
            membersInfoSearchVo.setLabelsID(labelIds);
        }

        // Only whether the page is empty matters, so a first page of 10 is enough.
        PageVo pageVo = new PageVo();
        pageVo.setPageNumber(1);
        pageVo.setPageSize(10);

        ResponseData<com.quatatec.utils.responseinfo.PageInfo<BasicMembersInfoSearchPojo>> membersRes = membersAdvancedSearchService.searchBasicMembers(membersInfoSearchVo, pageVo);

        if(SysResponseEnum.FAILED.getCode() == membersRes.getCode() || membersRes.getData() == null ){
            return ResponseUtil.getFailedData(false);
        }

        if(CollectionUtils.isEmpty(membersRes.getData().getList())){
            //可以删除
            return ResponseUtil.getSuccessData(true);
        }else {
            return ResponseUtil.getSuccessData(false);
        }
    }

    /**
     * Finds the member by phone and brand, then returns that member's extended-property row for
     * the given company and brand. A blank phone or null brand gives a parameter error, and an
     * unknown member or one with a blank code gives not-exists. sysCompanyId is not checked and is
     * passed through as given.
     */
    @Override
    public ResponseData<MbrExtendPropertyPO> getAutoLabelList(@RequestParam("phone") String phone,
                                                              @RequestParam("sysCompanyId")  Long sysCompanyId,
                                                              @RequestParam("sysBrandId")  Long sysBrandId) {
        ResponseData<MbrExtendPropertyPO> responseData = new ResponseData<MbrExtendPropertyPO>();
        if (StringUtils.isBlank(phone) || sysBrandId == null) {
            responseData.setCode(ResEnum.PARAM_NOT_RIGHT.getCode());
            responseData.setMessage("手机号或品牌id不能为空");
            return responseData;
        }
        MemberInfoModel memberInfoModel = memberInfoMapper
                .queryMemberInfoByPhone(phone, sysBrandId);
        if (memberInfoModel == null || StringUtils.isBlank(memberInfoModel.getMemberCode())) {
            responseData.setCode(ResEnum.SYS_DATA_NOT_EXISTS.getCode());
            responseData.setMessage("查询会员不存在");
            return responseData;
        }
        log.info("查询会员自动化标签,会员memberCode : {}", memberInfoModel.getMemberCode());
        MbrExtendPropertyPO mbrExtendPropertyPO = mbrExtendPropertyPOMapper.selectRecommendMemberCode(
                memberInfoModel.getMemberCode(), sysCompanyId, sysBrandId);

        responseData.setData(mbrExtendPropertyPO);
        return responseData;
    }

    /**
     * Returns the type "0" labels among the given ids; ids of type "1" labels are dropped. There
     * is no valid criterion, so labels that were soft-deleted are returned as well.
     */
    @Override
    public ResponseData<List<MbrLabelDefPO>> getOfficialMbrLabelDefListByIdList(@RequestParam("mbrLabelDefIdList") List<Long> mbrLabelDefIdList) {
        log.info("getMbrLabelDefListByIdList mbrLabelDefIdList: {}", JacksonUtil.list2Json(mbrLabelDefIdList));
        MbrLabelDefPOExample mbrLabelDefPOExample = new MbrLabelDefPOExample();
        mbrLabelDefPOExample.createCriteria().andMbrLabelDefIdIn(mbrLabelDefIdList).andLabelTypeEqualTo("0");
        List<MbrLabelDefPO> labelDefPOS = mbrLabelDefPoMapper.selectByExample(mbrLabelDefPOExample);
        log.info("getMbrLabelDefListByIdList labelDefPOS: {}", JacksonUtil.list2Json(labelDefPOS));
        return ResponseUtil.getSuccessData(labelDefPOS);
    }

    /**
     * Works the same way as updateMemberLabelVo, except that it passes 1 instead of 2 to the batch
     * update.
     */
    @Override
    public ResponseData addMemberLabel(@RequestBody UpdateMemberLabelVo updateMemberLabelVo) throws MemberException {
        log.info("enter memberLabel queryLabelList method! updateMemberLabelVo:{}",updateMemberLabelVo);
        ParamValidation.paramsValidate(updateMemberLabelVo.getMemberCode());

        Map<String,Object> map = new HashMap<>();
        map.put("userId",updateMemberLabelVo.getSysAccountId());
        map.put("userName",updateMemberLabelVo.getName());
        map.put("sysCompanyId",updateMemberLabelVo.getSysCompanyId());
        map.put("brandId",updateMemberLabelVo.getBrandId());
        map.put("sysStoreId",updateMemberLabelVo.getSysStoreId());
        map.put("guideCode",updateMemberLabelVo.getGuideCode());
        map.put("syncedWxqy",updateMemberLabelVo.getSyncedWxqy());

        List<String> memberCodes = new ArrayList<String>();
        memberCodes.add(updateMemberLabelVo.getMemberCode());
        return memberInfoService.batchUpdateMemberLabel(memberCodes,updateMemberLabelVo.getLabelIds(),updateMemberLabelVo.getLabelNames(),map,1, updateMemberLabelVo.getActionType());

    }

}
