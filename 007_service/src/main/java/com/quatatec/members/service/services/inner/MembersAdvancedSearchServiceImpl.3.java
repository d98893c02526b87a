package com.quatatec.members.service.services.inner;
import com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo;
import com.quatatec.members.facade.es.vo.GroupAbilityMembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.GroupMixMembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrGroupModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.service.inner.MemberLevelService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.service.es.repository.MembersInfoSearchRepository;
import com.quatatec.members.service.mappers.MemberGroupMapper;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import io.jsonwebtoken.lang.Collections;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

/**
 * Advanced member search service. Builds Elasticsearch queries from search conditions and
 * group definitions and converts the results for the caller.
 */
@Service
public class MembersAdvancedSearchServiceImpl implements MembersAdvancedSearchService {
    private static final Logger log = LoggerFactory.getLogger(MembersAdvancedSearchServiceImpl.class);

    @Autowired
    MemberLevelService memberLevelService;

    @Autowired
    private MembersInfoSearchRepository searchRepository;

    @Autowired
    private MemberGroupMapper memberGroupMapper;


    /**
     * 分组能力高级搜索
     */
    @Override
    public ResponseData<PageInfo<MembersInfoSearchPojo>> groupAbilitlyAdvancedSearch(GroupAbilityMembersInfoSearchVo groupAbilityMembersInfoSearchVo, PageVo pageVo) {
        // PageVo page numbers are 1-based, but PageRequest is 0-based, so page 1 maps to index 0.
        // A page number below 1 or a page size below 1 makes PageRequest.of throw. Sorting on
        // mbrMemberId keeps the order stable from page to page.
        Pageable pageable = PageRequest.of(pageVo.getPageNumber() - 1, pageVo.getPageSize(), Sort.by(Sort.Direction.ASC, "mbrMemberId"));

        Date startDate = new Date();
        log.info("开始解析参数拼接ES条件 analysisParam method current start time :{}", DateUtil.format(startDate, DateUtil.ymdhmsS));
        BoolQueryBuilder allBuilder = QueryBuilders.boolQuery();
        BoolQueryBuilder mustBuilder = QueryBuilders.boolQuery();
        mustBuilder = getEsWhere(groupAbilityMembersInfoSearchVo, mustBuilder);
        allBuilder.must(mustBuilder);
        // Each group's saved conditions become one should clause of a single bool, and that bool
        // is added as a must. A member therefore has to match the base conditions and at least one
        // of the listed groups.
        if (!Collections.isEmpty(groupAbilityMembersInfoSearchVo.getGroupList())) {
            BoolQueryBuilder shouldBuilder = QueryBuilders.boolQuery();
            groupAbilityMembersInfoSearchVo.getGroupList().stream().forEach(group -> {
                MbrGroupModel mbrGroupModel = this.memberGroupMapper.selectByGroupId(group);
                if (mbrGroupModel == null) {
                    log.error("分组定义被删除");
                    // MemberException is thrown inside a lambda, so it is unchecked. One deleted
                    // group definition aborts the whole search, and nothing in this method catches
                    // the exception.
                    throw new MemberException("分组定义被删除");
                }
                log.info("conditions param{}", mbrGroupModel.getConditions());
                // Group conditions are stored as JSON and go through the same getEsWhere as the
                // request itself.
                MembersInfoSearchVo membersInfoSearchVo = JacksonUtil.json2Objs(mbrGroupModel.getConditions(), MembersInfoSearchVo.class);
                BoolQueryBuilder groupBuilder = QueryBuilders.boolQuery();
                groupBuilder = this.getEsWhere(membersInfoSearchVo, groupBuilder);
                shouldBuilder.should(groupBuilder);
            });
            allBuilder.must(shouldBuilder);
        }
        log.info("ES DSL builder{}", allBuilder);
        Page<MembersInfoSearchPojo> page = searchRepository.search(allBuilder, pageable);

        Date endDate = new Date();
        // Integer division truncates, so a search that takes under one second is logged as 0s.
        long interval = (endDate.getTime() - startDate.getTime()) / 1000;  // 秒
        log.info("取到ES数据后，进行转换需要的对象 start time:{}", DateUtil.format(endDate, DateUtil.ymdhmsS));
        log.info("es search time:{}", interval + "s");
        // A level id that is missing from the brand's map leaves levelName null.
        Map<Long, String> level = memberLevelService.queryLevelMap(groupAbilityMembersInfoSearchVo.getBrandId());
        if (page.getContent() != null) {
            for (int i = 0; i < page.getContent().size(); i++) {
                MembersInfoSearchPojo pojo = page.getContent().get(i);
                pojo.setLevelName(level.get(pojo.getLevelId()));
            }
        }
        PageInfo<MembersInfoSearchPojo> pageInfo = new PageInfo<>();
        pageInfo.setList(page.getContent());
        pageInfo.setSize(page.getSize());
        pageInfo.setPageSize(pageable.getPageSize());
        // Converts the 0-based index back to the caller's 1-based page number.
        pageInfo.setPageNum(pageable.getPageNumber() + 1);
        pageInfo.setTotal(page.getTotalElements());
        // This is ceiling division. For example, 45 hits with page size 20 give (45 + 19) / 20 = 3
        // pages, and 0 hits give 0 pages.
        int pages = (int) ((page.getTotalElements() + pageable.getPageSize() - 1) / pageable.getPageSize());
        pageInfo.setPages(pages);
        return ResponseUtil.getSuccessData(pageInfo);
    }

    /**
     * ANDs up to three condition sets. The first is the common parameters. The second is the
     * optional ad-hoc conditions, together with an OR over their child group definitions. The
     * third is the optional saved group definition.
     */
    @Override
    public ResponseData<PageInfo<MemberInfoModel>> groupMixAdvancedSearch(GroupMixMembersInfoSearchVo groupMixMembersInfoSearchVo,
                                                                          PageVo pageVo) {
        ResponseData<PageInfo<MemberInfoVo>> responseData = new ResponseData<>();
        Pageable pageable = PageRequest.of(pageVo.getPageNumber() - 1, pageVo.getPageSize(), Sort.by(Sort.Direction.ASC, "mbrMemberId"));
        try {
            //条件1 公共参数
            BoolQueryBuilder allBuilder = QueryBuilders.boolQuery();
            BoolQueryBuilder must1Builder = QueryBuilders.boolQuery();

            // Only the fields copied below feed condition 1. Any other field of the request has no
            // effect here.
            MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
            //公共参数也处理一下
            membersInfoSearchVo.setSysCompanyId(groupMixMembersInfoSearchVo.getSysCompanyId());
            membersInfoSearchVo.setBrandId(groupMixMembersInfoSearchVo.getBrandId());
            membersInfoSearchVo.setMemberScope(groupMixMembersInfoSearchVo.getMemberScope());
            membersInfoSearchVo.setWxMembers(groupMixMembersInfoSearchVo.getWxMembers());
            membersInfoSearchVo.setBirthdayLine(groupMixMembersInfoSearchVo.getBirthdayLine());
            membersInfoSearchVo.setOpenCardTimeLine(groupMixMembersInfoSearchVo.getOpenCardTimeLine());
            membersInfoSearchVo.setBabyBirthdayLine(groupMixMembersInfoSearchVo.getBabyBirthdayLine());
            //以下参数单独添加
            membersInfoSearchVo.setLevelID(groupMixMembersInfoSearchVo.getLevelID());
            membersInfoSearchVo.setStoreList(groupMixMembersInfoSearchVo.getStoreList());
            membersInfoSearchVo.setBirthdayMD(groupMixMembersInfoSearchVo.getBirthdayMD());
            membersInfoSearchVo.setBirthdayMdRange(groupMixMembersInfoSearchVo.getBirthdayMdRange());
            membersInfoSearchVo.setBabyBirthdayMD(groupMixMembersInfoSearchVo.getBabyBirthdayMD());
            membersInfoSearchVo.setOpenCardDateFrom(groupMixMembersInfoSearchVo.getOpenCardDateFrom());
            membersInfoSearchVo.setOpenCardDateTo(groupMixMembersInfoSearchVo.getOpenCardDateTo());
            //增加传参
            membersInfoSearchVo.setOnlineOrgCode(groupMixMembersInfoSearchVo.getOnlineOrgCode());
            membersInfoSearchVo.setMbrMemberIdRanges(groupMixMembersInfoSearchVo.getMbrMemberIdRanges());
            membersInfoSearchVo.setMemberCode(groupMixMembersInfoSearchVo.getMemberCode());
            membersInfoSearchVo.setExcludeMktBirthday(groupMixMembersInfoSearchVo.getExcludeMktBirthday());
            //组装1 公共参数
            must1Builder = getEsWhere(membersInfoSearchVo, must1Builder);
            allBuilder.must(must1Builder);
            //条件2
            if (groupMixMembersInfoSearchVo.getMembersInfoSearchVo() != null) {
                BoolQueryBuilder must2Builder = QueryBuilders.boolQuery();
                MembersInfoSearchVo membersInfoSubSearchVo = groupMixMembersInfoSearchVo.getMembersInfoSearchVo();
                //设置query条件参数到请求条件中
                membersInfoSubSearchVo.setSysCompanyId(groupMixMembersInfoSearchVo.getSysCompanyId());
                membersInfoSubSearchVo.setBrandId(groupMixMembersInfoSearchVo.getBrandId());
                must2Builder = getEsWhere(membersInfoSubSearchVo, must2Builder);
                allBuilder.must(must2Builder);
                //分组定义列表
                membersInfoSearchVo.setChildMbrGroupDefIdsStr(formatChildMbrGroupIds(groupMixMembersInfoSearchVo.getMembersInfoSearchVo().getChildMbrGroupDefIds()));
                if (StringUtils.isNotEmpty(membersInfoSearchVo.getChildMbrGroupDefIdsStr())) {
                    BoolQueryBuilder parentBuilder = QueryBuilders.boolQuery();
                    // split takes a regex, and "|" on its own means alternation, so the pipe has
                    // to be escaped.
                    List<String> idList = Arrays.asList(membersInfoSearchVo.getChildMbrGroupDefIdsStr().split("\\|"));
                    if (!CollectionUtils.isEmpty(idList)) {
                        for (String str : idList) {
                            BoolQueryBuilder childBuilder = QueryBuilders.boolQuery();
                            List<MbrGroupModel> list = memberGroupMapper.selectByGroupIdList(str);
                            if (!Collections.isEmpty(list)) {
                                for (MbrGroupModel model : list) {
                                    formatEsQueryBulider(membersInfoSearchVo, model, childBuilder);
                                }
                            }
                            // A group id that yields no model or no must clauses is skipped. An
                            // empty bool would match every document and make the OR always true.
                            if (!CollectionUtils.isEmpty(childBuilder.must())) {
                                parentBuilder.should(childBuilder);
                            }
                        }

                    }
                    // The OR is only applied when at least one child group contributed a clause.
                    if (!CollectionUtils.isEmpty(parentBuilder.should())) {
                        allBuilder.must(parentBuilder);
                    }
                }
            }

            //条件3 已保存的分组定义
            if (groupMixMembersInfoSearchVo.getMbrGroupDefId() != null) {
                BoolQueryBuilder must3Builder = QueryBuilders.boolQuery();
                MbrGroupModel mbrGroupModel = this.memberGroupMapper.selectByGroupId(groupMixMembersInfoSearchVo.getMbrGroupDefId());
                if (mbrGroupModel == null) {
                    log.error("分组定义被删除");
                    throw new MemberException("分组定义被删除");
                }
                log.info("conditions param{}", mbrGroupModel.getConditions());
                MembersInfoSearchVo groupInfoSearchVo = JacksonUtil.json2Objs(mbrGroupModel.getConditions(), MembersInfoSearchVo.class);
                // When the saved definition carries no company id, its onlineOrgCode is cleared
                // and takes no part in the query.
                if (groupInfoSearchVo.getSysCompanyId() == null) {
                    groupInfoSearchVo.setOnlineOrgCode(null);
                }
                must3Builder = getEsWhere(groupInfoSearchVo, must3Builder);
                allBuilder.must(must3Builder);
            }
            log.info("ES DSL builder{}", allBuilder);
            // Every must added above has to hold, so a member must satisfy all the condition sets
            // present.
            Page<MembersInfoSearchPojo> page = searchRepository.search(allBuilder, pageable);
            List<MemberInfoVo> infoVoList = convertVoForMemberfile(groupMixMembersInfoSearchVo.getSysCompanyId(), groupMixMembersInfoSearchVo.getBrandId(), page.getContent());
            PageInfo<MemberInfoVo> memberInfoVoPageInfo = getPageInfo(infoVoList, page, pageable);
            List<MemberInfoVo> voList = memberInfoVoPageInfo.getList();
            List<MemberInfoModel> infoModelList = new ArrayList<>();
            for (MemberInfoVo memberInfoVo : voList) {
                MemberInfoModel memberInfoModel = new MemberInfoModel();
                // Copies the properties whose names and types match between MemberInfoVo and
                // MemberInfoModel.
                BeanUtils.copyProperties(memberInfoVo, memberInfoModel);
                infoModelList.add(memberInfoModel);
            }
            PageInfo<MemberInfoModel> pageInfo = new PageInfo<>();
            // The page metadata comes from the Vo page, and the list is then replaced with the
            // converted models.
            BeanUtils.copyProperties(memberInfoVoPageInfo, pageInfo);
            pageInfo.setList(infoModelList);
            return ResponseUtil.getSuccessData(pageInfo);
        } catch (MemberException e) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(e.getMessage());
            log.error("advanced search query failed exception info" + e);
            e.printStackTrace();
            return ResponseUtil.getSuccessData(null);
        }
    }

}
