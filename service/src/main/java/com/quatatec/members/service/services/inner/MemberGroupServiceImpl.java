/*
 * Manages a brand's member groups: adds, copies, edits, reads and pages group definitions through
 * MemberGroupMapper, and counts members that match a search. Adds and edits pass through
 * checkAddOrEditGroupIsAllow, which rejects a duplicate name. It also checks the child group ids
 * the group references: a group can't pick itself or a group that has its own children. Listing
 * changes each page row in place, blanking indicators that weren't chosen and filling lifecycle
 * bounds from the brand's lifecycle parameters, matched by group name. A successful edit is also
 * passed to the WeChat group settings service after the row is saved.
 */
package com.quatatec.members.service.services.inner;

import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrGroupModel;
import com.quatatec.members.facade.models.MemberLifecycleParameterModel;
import com.quatatec.members.facade.service.inner.CompanyWxGroupSetService;
import com.quatatec.members.facade.service.inner.MemberGroupService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.service.mappers.MemberGroupMapper;
import com.quatatec.members.service.mappers.MemberLifecycleParameterMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class MemberGroupServiceImpl implements MemberGroupService {

    private static final Logger log = LoggerFactory.getLogger(MemberGroupServiceImpl.class);

    @Autowired
    private MemberGroupMapper memberGroupMapper;

    /**
     * Lifecycle thresholds per brand, read in processDate to set each lifecycle group's min and
     * max.
     */
    @Autowired
    private MemberLifecycleParameterMapper memberLifecycleParameterMapper;


    /**
     * Used only by queryMemberCount to get a total from the advanced search.
     */
    @Autowired
    private MembersAdvancedSearchService membersAdvancedSearchService;

    /**
     * Told about each successful edit so the WeChat group settings follow the saved group.
     */
    @Autowired
    CompanyWxGroupSetService companyWeChatGroupSettingsApiService;
    /**
     * 添加分组
     *
     * @param mbrGroupModel 分组信息
     * @return
     * @throws MemberException
     */
    @Override
    public ResponseData addGroup(MbrGroupModel mbrGroupModel) throws MemberException {
        log.info("enter memberGroup addGroupType method !");
        ResponseData responseData = new ResponseData();
        // The same count query runs again inside checkAddOrEditGroupIsAllow, so a duplicate name
        // is rejected with the same message at either point.
        int count = memberGroupMapper.queryGroupCount(mbrGroupModel);

        if (count != 0) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("品牌下已存在相同组名的分组!");
            return responseData;
        }
        ResponseData check = checkAddOrEditGroupIsAllow(mbrGroupModel);

        if(check.getCode() != SysResponseEnum.SUCCESS.getCode()){
            return check;
        }

        // The code is always generated here and replaces any code the caller supplied. It is
        // assigned only after validation passes.
        mbrGroupModel.setCode(UUIDUtil.getUuid16());
        // On success the response comes back with no code or message set here.
        memberGroupMapper.insertSelective(mbrGroupModel);
        return responseData;
    }

    /**
     * 编辑获取分组
     *
     * @param mbrGroupDefId 分组id
     * @return
     */
    @Override
    public ResponseData<MbrGroupModel> queryGroupInfo(Long mbrGroupDefId) {
        log.info("enter memberGroup queryGroupInfo method !");
        ResponseData<MbrGroupModel> responseData = new ResponseData<>();
        // An unknown id gives a response whose data is null.
        MbrGroupModel mbrGroupModel = memberGroupMapper.selectByGroupId(mbrGroupDefId);
        responseData.setData(mbrGroupModel);
        return responseData;
    }

    /**
     * 编辑分组
     *
     * @param mbrGroupModel 分组
     * @return
     */
    @Override
    public ResponseData updateMemberGroup(MbrGroupModel mbrGroupModel) {
        log.info("enter memberGroup queryGroupInfo method !");
        ResponseData responseData = new ResponseData();

        // Validation runs before any write, so a rejected edit changes neither the row nor the
        // WeChat settings.
        ResponseData check = checkAddOrEditGroupIsAllow(mbrGroupModel);

        if(check.getCode() != SysResponseEnum.SUCCESS.getCode()){
            return check;
        }
        // As a selective update, null fields in the model leave the stored values unchanged.
        memberGroupMapper.updateByPrimaryKeySelective(mbrGroupModel);

        // Runs only after the row update has returned, and receives the same model.
        companyWeChatGroupSettingsApiService.updateGroupValue(mbrGroupModel);
        return responseData;
    }

    /**
     * 分组查询
     *
     * @param mbrGroupModel 分组
     * @param pageVo
     * @return
     */
    public ResponseData<PageInfo<MbrGroupModel>> queryGroupList(MbrGroupModel mbrGroupModel, PageVo pageVo) {
        log.info("enter memberGroup queryGroupList method !");
        // Forces the status filter to 1 on the caller's own model object, whatever status was
        // passed in.
        mbrGroupModel.setStatus(1);
        ResponseData<PageInfo<MbrGroupModel>> responseData = new ResponseData<>();
        // doSelectPage runs the mapper query with paging applied and collects its rows into the
        // returned Page, so the lambda's result is not needed.
        Page<MbrGroupModel> page = PageHelper.startPage(pageVo.getPageNumber(), pageVo.getPageSize()).doSelectPage(() -> {
            memberGroupMapper.queryGroupList(mbrGroupModel);

        });

        // processDate changes the rows in place and returns the same Page.
        page = processDate(page, mbrGroupModel);


        responseData.setData(new PageInfo<MbrGroupModel>(page));
        return responseData;
    }


    private Page<MbrGroupModel> processDate(Page<MbrGroupModel> page, MbrGroupModel mbrGroupModel) {
        // Fetched once per page using the query model's brandId. If it is null, lifecycle bounds
        // are skipped but indicator blanking still runs.
        MemberLifecycleParameterModel lifeModel = memberLifecycleParameterMapper.selectByBrandId(mbrGroupModel.getBrandId());


        for (MbrGroupModel groupModel : page) {

            // groupIndicators is tested by substring: "1" keeps the crowd total, "2" the recent
            // consume amount, and "3" the consume rate. For example, "1,3" nulls only the amount.
            // A null or empty value hides nothing.
            String groupIndicators = groupModel.getGroupIndicators();

            // hide the indicators that are not configured for the group
            if (StringUtils.isNotEmpty(groupIndicators)) {
                if (!groupIndicators.contains("1")) {
                    groupModel.setCrowdNumberTotal(null);
                }
                if (!groupIndicators.contains("2")) {
                    groupModel.setRecentlyConsumeAmount(null);
                }

                if (!groupIndicators.contains("3")) {
                    groupModel.setRecentlyCounsumeRate(null);
                }
            }

            if (lifeModel != null) {
                // The group name must be non-null here, because a switch on a null String throws a
                // NullPointerException.
                switch (groupModel.getName()) {
                    case "新会员": {
                        // Each stage's max becomes the next stage's min, giving new, active,
                        // silent, near-sleep, sleep and lost. With active=30 and silence=60, the
                        // silent group shows 30 to 60.
                        groupModel.setLifecycleMax(lifeModel.getNewMember());
                        break;
                    }
                    case "活跃会员": {
                        groupModel.setLifecycleMax(lifeModel.getActiveMember());
                        break;
                    }
                    case "沉默会员": {
                        groupModel.setLifecycleMax(lifeModel.getSilenceMember());
                        groupModel.setLifecycleMin(lifeModel.getActiveMember());
                        break;
                    }

                    case "濒临睡眠会员": {
                        groupModel.setLifecycleMax(lifeModel.getClosetoSleepMember());
                        groupModel.setLifecycleMin(lifeModel.getSilenceMember());
                        break;
                    }

                    case "休眠会员": {
                        groupModel.setLifecycleMax(lifeModel.getSleepMember());
                        groupModel.setLifecycleMin(lifeModel.getClosetoSleepMember());
                        break;
                    }

                    case "流失会员": {
                        // The lost stage has only a lower bound, and names outside these six keep
                        // whatever bounds the mapper returned.
                        groupModel.setLifecycleMin(lifeModel.getSleepMember());
                        break;
                    }


                    default:
                        break;
                }
            }
        }


        return page;
    }

    /**
     * 复制分组
     *
     * @param mbrGroupDefId
     * @return
     */
    public ResponseData addGroupByCopy(Long mbrGroupDefId, SysAccountPO currentUser) {
        log.info("enter memberGroup addGroupByCopy method !");
        ResponseData responseData = new ResponseData();
        // The id must exist, since a null result fails at the next line.
        MbrGroupModel groupModel = memberGroupMapper.selectByGroupId(mbrGroupDefId);
        // Clearing the id and resetting the code, counts, audit fields and version makes the
        // insert create a new row rather than reuse the source's identity.
        groupModel.setMbrGroupDefId(null);
        groupModel.setCode(UUIDUtil.getUuid16());
        // Every copy appends the suffix again, so copying a copy gives "A(副本)(副本)".
        groupModel.setName(groupModel.getName() + "(副本)");
        groupModel.setBrandId(currentUser.getBrandId());
        groupModel.setOperateCount(0);
        groupModel.setCreateUserName(currentUser.getName());
        groupModel.setCreateUserId(currentUser.getSysAccountId());
        groupModel.setCreateDate(new Date());
        groupModel.setModifiedUserId(currentUser.getSysAccountId());
        groupModel.setModifiedUserName(currentUser.getName());
        groupModel.setModifiedDate(new Date());
        groupModel.setVersion(1);
        groupModel.setGroupTypeName(null);
        // Unlike addGroup, no child-group check runs before this insert.
        int count = memberGroupMapper.queryGroupCount(groupModel);
        // Copying the same source twice gives the same name, so the second copy is rejected with
        // the duplicate-name message whenever queryGroupCount matches it.
        if (count != 0) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("品牌下已存在相同组名的分组!");
            return responseData;
        }
        memberGroupMapper.insertSelective(groupModel);
        return responseData;
    }


    /**
     * 会员总数
     *
     * @param searchVo
     * @return
     * @throws MemberException
     */
    public ResponseData<Long> queryMemberCount(MembersInfoSearchVo searchVo) throws MemberException {
        log.info("enter memberGroup queryMemberCount method !");
        ResponseData<Long> responseData = new ResponseData<>();
        // Asks for page 1 of size 1 because only the search total is needed, not the rows.
        PageVo pageVo = new PageVo(1, 1);
        ResponseData<PageInfo<MemberInfoVo>> search = membersAdvancedSearchService.search(searchVo, pageVo);

        // Any code other than FAILED that comes with data is treated as success, and its total is
        // returned.
        if (search.getCode() != SysResponseEnum.FAILED.getCode() && search.getData() != null) {

            responseData.setData(search.getData().getTotal());
        } else {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(search.getMessage());
        }

        return responseData;
    }

    @Override
    public List<MbrGroupModel> formatConditions(String childMbrGroupDefIds) {

        List<MbrGroupModel> result = new ArrayList<>();

        // A null or empty string returns an empty list without querying the mapper.
        if (StringUtils.isEmpty(childMbrGroupDefIds)) {
            return result;
        }

        // ids are separated by "|" and ","
        List<String> idList = Arrays.asList(childMbrGroupDefIds.split("\\|"));
        List<String> ids = new ArrayList<>();

        if (!CollectionUtils.isEmpty(idList)) {
            idList.forEach(dto -> {
                ids.addAll(Arrays.asList(dto.split(",")));
            });
        }

        List<String> listAllDistinct = ids.stream().distinct().collect(Collectors.toList());
        List<MbrGroupModel> list = memberGroupMapper.selectByGroupIdList(String.join(",", listAllDistinct));
        result.addAll(list);

        return result;
    }



    protected ResponseData<String> checkAddOrEditGroupIsAllow(MbrGroupModel mbrGroupModel) {

        ResponseData<String> result = new ResponseData<>();

        log.info("enter memberGroup checkAddOrEditGroupIsAllow method ! param:{}", JacksonUtil.bean2Json(mbrGroupModel));
        // The name-duplicate check comes first, so a duplicate name is reported even when the
        // child selection is also invalid.
        int count = memberGroupMapper.queryGroupCount(mbrGroupModel);

        if (count != 0) {
            result.setCode(SysResponseEnum.FAILED.getCode());
            result.setMessage("品牌下已存在相同组名的分组!");
            return result;
        }

        List<MbrGroupModel> list = formatConditions(mbrGroupModel.getChildMbrGroupDefIds());

        if (CollectionUtils.isEmpty(list)) {
            // A group with no child groups passes with the default result. Callers treat it as
            // success only if ResponseData's default code equals SUCCESS's code.
            return result;
        }
        // Only an edit carries an id, so only an edit can find itself among its chosen children.
        if (mbrGroupModel.getMbrGroupDefId() != null) {
            for (MbrGroupModel model : list) {

                if (model != null && model.getMbrGroupDefId().equals(mbrGroupModel.getMbrGroupDefId())) {
                    result.setCode(SysResponseEnum.FAILED.getCode());
                    result.setMessage("本身的分组不能被选中");
                    return result;
                }
            }
        }


        if (!CollectionUtils.isEmpty(list)) {
            for (MbrGroupModel dto : list) {

                // Any chosen group that lists children of its own rejects the whole request, and
                // the message names that group.
                if (StringUtils.isNotEmpty(dto.getChildMbrGroupDefIds())) {
                    result.setCode(SysResponseEnum.FAILED.getCode());
                    result.setMessage(dto.getName() + " 分组不能被选择");
                    return result;
                }

            }
        }


        return result;
    }

}
