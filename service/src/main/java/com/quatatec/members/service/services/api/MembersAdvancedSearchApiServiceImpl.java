/*
 * Turns REST member-search requests into calls on MembersAdvancedSearchService and returns the
 * service's ResponseData as it comes back. Each single-argument endpoint first copies the page
 * number and size from its request body into a new PageVo and then delegates. searchGroupAnalyze
 * is the one endpoint with its own logic. It loads a saved group through MemberGroupMapper, parses
 * the group's stored JSON conditions into a search object, overlays the caller's scope on it and
 * runs a basic member search. Input checks differ from one endpoint to the next: some bodies carry
 * @Valid, one endpoint calls ParamValidation, and the rest check nothing in this class.
 */
package com.quatatec.members.service.services.api;

import com.quatatec.members.facade.es.pojo.BasicMembersInfoSearchPojo;
import com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo;
import com.quatatec.members.facade.es.vo.GroupAbilityMembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.GroupMixMembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.models.MbrGroupModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.service.api.MembersAdvancedSearchApiService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.facade.vo.GroupAnalyzeSearchVo;
import com.quatatec.members.facade.vo.MemberInfoSimpleVO;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.service.mappers.MemberGroupMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MembersAdvancedSearchApiServiceImpl implements MembersAdvancedSearchApiService {
    private static final Logger log = LoggerFactory.getLogger(MembersAdvancedSearchApiServiceImpl.class);

    /**
     * Package-private injected service that runs every search. This controller adds only paging
     * and, for group analysis, the loading of saved conditions.
     */
    @Autowired
    MembersAdvancedSearchService service;

    @Autowired
    private MemberGroupMapper memberGroupMapper;

    public ResponseData<PageInfo<MemberInfoVo>> search(MembersInfoSearchVo membersInfoSearchVo, PageVo pageVo) {
        log.info("enter advanced search !");
        return service.searchApi(membersInfoSearchVo, pageVo);
    }

    @Override
    public ResponseData<PageInfo<MemberInfoVo>> search(@RequestBody MembersInfoSearchVo membersInfoSearchVo) {
        // Page number and size travel inside the search body. PageVo only repackages them for the
        // service, and no defaults are applied here.
        PageVo pageVo = new PageVo();
        pageVo.setPageNumber(membersInfoSearchVo.getPageNumber());
        pageVo.setPageSize(membersInfoSearchVo.getPageSize());
        return search(membersInfoSearchVo, pageVo);
    }

    @Override
    public ResponseData<PageInfo<MembersInfoSearchPojo>> advancedSearch(@RequestBody MembersInfoSearchVo membersInfoSearchVo) {
        // Takes the same input as search but calls advancedSearch, which returns
        // MembersInfoSearchPojo pages instead of MemberInfoVo.
        PageVo pageVo = new PageVo();
        pageVo.setPageNumber(membersInfoSearchVo.getPageNumber());
        pageVo.setPageSize(membersInfoSearchVo.getPageSize());
        return service.advancedSearch(membersInfoSearchVo, pageVo);
    }

    @Override
    public ResponseData<PageInfo<MemberInfoSimpleVO>> advancedSimpleSearch(@RequestBody MembersInfoSearchVo membersInfoSearchVo) {
        PageVo pageVo = new PageVo();
        pageVo.setPageNumber(membersInfoSearchVo.getPageNumber());
        pageVo.setPageSize(membersInfoSearchVo.getPageSize());
        return service.advancedSimpleSearch(membersInfoSearchVo, pageVo);
    }

    @Override
    public ResponseData<PageInfo<BasicMembersInfoSearchPojo>> searchGroupAnalyze(@RequestBody @Valid GroupAnalyzeSearchVo groupAnalyzeSearchVo) {
        log.info("enter searchGroupAnalyze param:{}", JacksonUtil.bean2Json(groupAnalyzeSearchVo));
        PageVo pageVo = new PageVo();
        pageVo.setPageNumber(groupAnalyzeSearchVo.getPageNumber());
        pageVo.setPageSize(groupAnalyzeSearchVo.getPageSize());
        // The group id picks the saved group. If no group is found, the request ends with a failed
        // response saying the group id does not exist, and no search runs.
        MbrGroupModel mbrGroupModel = memberGroupMapper.selectByGroupId(groupAnalyzeSearchVo.getMbrGroupDefId());
        if (mbrGroupModel == null) {
            return ResponseUtil.getFailedData(null, "分组id不存在");
        }
        log.info("conditions param{}", mbrGroupModel.getConditions());
        // The group's conditions are stored as JSON in the shape of MembersInfoSearchVo. The
        // request's member code, company id and brand id then overwrite whatever the saved
        // conditions held, so the scope comes from the caller. Paging also comes from the request,
        // because pageVo was built before the conditions were parsed.
        MembersInfoSearchVo membersInfoSearchVo = JacksonUtil.json2Objs(mbrGroupModel.getConditions(), MembersInfoSearchVo.class);
        membersInfoSearchVo.setMemberCode(groupAnalyzeSearchVo.getMemberCode());
        membersInfoSearchVo.setSysCompanyId(groupAnalyzeSearchVo.getSysCompanyId());
        membersInfoSearchVo.setBrandId(groupAnalyzeSearchVo.getBrandId());

        // This is the same service call that searchBasicMemberInfo makes. Group analysis is
        // therefore a basic member search whose filters come from the stored group.
        return service.searchBasicMembers(membersInfoSearchVo, pageVo);
    }

    @Override
    public ResponseData<PageInfo<MembersInfoSearchPojo>> groupAbilitlyAdvancedSearch(@RequestBody GroupAbilityMembersInfoSearchVo groupAbilityMembersInfoSearchVo) {
        // This body has no @Valid, so company, brand, page number and page size are checked here
        // with ParamValidation before anything is logged or searched.
        ParamValidation.paramsValidate(groupAbilityMembersInfoSearchVo.getSysCompanyId(),groupAbilityMembersInfoSearchVo.getBrandId(),groupAbilityMembersInfoSearchVo.getPageNumber(),groupAbilityMembersInfoSearchVo.getPageSize());
        log.info("enter groupAbilitlyAdvancedSearch param:{}", JacksonUtil.bean2Json(groupAbilityMembersInfoSearchVo));
        PageVo pageVo = new PageVo();
        pageVo.setPageNumber(groupAbilityMembersInfoSearchVo.getPageNumber());
        pageVo.setPageSize(groupAbilityMembersInfoSearchVo.getPageSize());
        return service.groupAbilitlyAdvancedSearch(groupAbilityMembersInfoSearchVo,pageVo);

    }

    @Override
    public ResponseData<PageInfo<MemberInfoModel>> groupMixAdvancedSearch(@RequestBody @Valid GroupMixMembersInfoSearchVo groupMixMembersInfoSearchVo) {
      // The body is logged as JSON only after @Valid binding has passed.
      log.info("enter groupMixAdvancedSearch param:{}", JacksonUtil.bean2Json(groupMixMembersInfoSearchVo));
      PageVo pageVo = new PageVo();
      pageVo.setPageNumber(groupMixMembersInfoSearchVo.getPageNumber());
      pageVo.setPageSize(groupMixMembersInfoSearchVo.getPageSize());
      return service.groupMixAdvancedSearch(groupMixMembersInfoSearchVo, pageVo);
    }

    @Override
    public ResponseData<PageInfo<BasicMembersInfoSearchPojo>> searchBasicMemberInfo(@RequestBody MembersInfoSearchVo membersInfoSearchVo) {
        // The search criteria go to searchBasicMembers unchanged, with no validation in this
        // class.
        log.info("enter info searchBasicMemberInfo param:{}",JacksonUtil.bean2Json(membersInfoSearchVo));
        PageVo pageVo = new PageVo();
        pageVo.setPageNumber(membersInfoSearchVo.getPageNumber());
        pageVo.setPageSize(membersInfoSearchVo.getPageSize());
        return service.searchBasicMembers(membersInfoSearchVo, pageVo);
    }

}
