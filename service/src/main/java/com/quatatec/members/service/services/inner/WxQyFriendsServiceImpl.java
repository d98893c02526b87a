/*
 * Serves enterprise WeChat friend records. It builds Elasticsearch bool queries from a
 * WxQyFriendsSearchVo, pages the friend documents, and adds member, level, store and staff data
 * fetched from other services to each page, masking phone and card numbers when the account
 * requires it. advancedCriteriaJoint is the single query builder behind analysisParam,
 * analysisParamAdvanced and the background Excel export; the export reaches analysisParamAdvanced
 * by reflection, and a second thread tracks it through a shared file task record. The other
 * methods push member or focus changes to the friend service, test whether someone is a friend,
 * and map union ids to external user ids through a pending-relation table and a WeChat conversion
 * call.
 */
package com.quatatec.members.service.services.inner;

import com.quatatec.centerstageservice.models.po.FileTaskPo;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.vo.OnlineOrgStoreInfoRequestVo;
import com.quatatec.centerstageservice.models.vo.OnlineOrgStoreInfoResponseVo;
import com.quatatec.centerstageservice.models.vo.StaffVo;
import com.quatatec.centerstageservice.models.vo.SysAccountVo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.FileTaskServiceRpc;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.centerstageservice.rpc.SysAccountServiceRpc;
import com.quatatec.centerstageservice.rpc.SysOnlineOrgServcieRpc;
import com.quatatec.centerstageservice.utils.OnlineOrgScopeUtil;
import com.quatatec.members.facade.enums.FriendsStatusEnum;
import com.quatatec.members.facade.enums.MemberPropertyEnum;
import com.quatatec.members.facade.es.pojo.BasicMembersInfoSearchPojo;
import com.quatatec.members.facade.es.pojo.qywx.WxQyFriendsPojo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.WxQyFriendsSearchVo;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.po.WxqyPendingRelationPO;
import com.quatatec.members.facade.models.po.WxqyPendingRelationPOExample;
import com.quatatec.members.facade.models.qywx.WxQyFriendsResponseVo;
import com.quatatec.members.facade.models.qywx.WxqyPendingParam;
import com.quatatec.members.facade.service.api.MembersAdvancedSearchApiService;
import com.quatatec.members.facade.service.inner.MemberLevelService;
import com.quatatec.members.facade.service.inner.WxQyFriendsService;
import com.quatatec.members.facade.vo.MemberInfoApiModel;
import com.quatatec.members.service.es.repository.WxQyFriendsSearchRepository;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.WxqyPendingRelationPOMapper;
import com.quatatec.members.service.tools.BaseStringUtils;
import com.quatatec.members.service.tools.CacheThreadFactory;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.QiNiuUtil;
import com.quatatec.members.service.tools.excel.ExportExcelUtil;
import com.quatatec.members.service.tools.excel.StreamingExportExcelPageInfoUtil;
import com.quatatec.members.service.tools.kafka.FileNameUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import com.quatatec.wechatenterprise.service.entity.vo.EsMbrFriendsListRequestVO;
import com.quatatec.wechatenterprise.service.entity.vo.EsMbrFriendsResponseVO;
import com.quatatec.wechatenterprise.service.entity.vo.EsMbrFriendsVO;
import com.quatatec.wechatenterprise.service.entity.vo.UnionidToExternalUseridVO;
import com.quatatec.wechatenterprise.service.rpc.EsMbrFriendsApiService;
import com.quatatec.wechatenterprise.service.rpc.WeChatServiceRpc;
import com.github.pagehelper.PageHelper;

import io.jsonwebtoken.lang.Collections;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.MultiMatchQueryBuilder;
import org.elasticsearch.index.query.Operator;
import org.elasticsearch.index.query.QueryBuilders;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.util.ReflectionUtils;
import org.springframework.util.StopWatch;

/**
 * Spring singleton with no mutable instance state beyond the injected services. Per-call data
 * lives in locals and in the passed search object, which several methods change in place.
 */
@Service
public class WxQyFriendsServiceImpl implements WxQyFriendsService {
    private static final Logger log = LoggerFactory.getLogger(WxQyFriendsServiceImpl.class);

     /**
      * Elasticsearch repository over friend documents. It serves the paged searches and, in
      * analysisParam's level pre-pass, the search overload that takes no Pageable.
      */
     @Autowired
     private WxQyFriendsSearchRepository wxQyFriendsSearchRepository;
     /**
      * Remote friend service. It receives the update calls and answers the single-friend and list
      * lookups in checkIsFriend and getExternalUserId.
      */
     @Autowired
     private EsMbrFriendsApiService esMbrFriendsApiService;
     @Autowired
     private MemberLevelService memberLevelService;
     @Autowired
     private FileTaskServiceRpc fileTaskServiceRpc;
    @Autowired
    private StaffServiceRpc staffServiceRpc;
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private StoreServiceRpc storeServiceRpc;
    @Autowired
    private SysOnlineOrgServcieRpc sysOnlineOrgServcieRpc;
    @Autowired
    private SysAccountServiceRpc sysAccountServiceRpc;
     @Autowired
     private MembersAdvancedSearchApiService membersAdvancedSearchApiService;
    /**
     * MyBatis mapper over the pending relation table, which links a union id to an external user
     * id or a pending id with an expiry time. getExternalUserId and getUnionId read it; only
     * checkIsBindExternalUserId writes it.
     */
    @Autowired
    private WxqyPendingRelationPOMapper wxqyPendingRelationPOMapper;
     /**
      * Used only in checkIsBindExternalUserId, to convert a union id and open id into an external
      * user id or a pending id.
      */
     @Autowired
     private WeChatServiceRpc weChatServiceRpc;

    /**
     * 更新好友关系表上的会员信息（会员编号，等级，会员名称，手机号）
     */
    @Async
    public void updateFriendsWithMembers(MemberInfoModel memberInfoModel) {

        // Because of @Async, this runs on a Spring task executor when it is invoked through the
        // bean proxy, so callers get no result. Failures of the remote update are only logged in
        // the catch below.
        log.info("updateFriendsWithMembers params :{}", JacksonUtil.bean2Json(memberInfoModel));

        // Brand id and union id identify the friend records; member code, level, name and phone
        // are the values written. The count the service returns is only logged.
        EsMbrFriendsVO model = new EsMbrFriendsVO();
        //brandId  unionID,memberCode,levelId ,phone
        model.setBrandId(memberInfoModel.getBrandId());
        model.setUnionId(memberInfoModel.getWxUnionId());
        model.setMemberCode(memberInfoModel.getMemberCode());
        model.setLevelId(memberInfoModel.getLevelId());
        model.setMemberName(memberInfoModel.getName());
        model.setPhone(memberInfoModel.getPhone());
        model.setModifiedDate(new Date());
        // Stamps the change with user id 0 and the name 系统 rather than with a real account.
        model.setModifiedUserId(0L);
        model.setModifiedUserName("系统");
        try {
            ResponseData<Integer> countResponse = esMbrFriendsApiService.updateEsMbrFriends(model);
            log.info("更新好友关系表上的会员信息，条数:{}", JacksonUtil.bean2Json(countResponse));
        } catch (Exception e) {
            log.error("更新好友表上的会员信息updateFriendsWithMembers", e);
        }
    }

    @Override
    public void updateFriendsFocus(String unionId, Long brandId, Integer focus) {
        try {
            log.info("updateFriendsFocus unionId:{},brandId:{},focus:{}", unionId, brandId, focus);
            // Only union id, brand id and focus are set; every other field of the update object
            // stays null. Errors are logged and swallowed, so the caller cannot tell whether any
            // row changed.
            EsMbrFriendsVO model = new EsMbrFriendsVO();
            model.setUnionId(unionId);
            model.setBrandId(brandId);
            model.setFocus(focus);
            ResponseData<Integer> countResponse = esMbrFriendsApiService.updateEsMbrFriends(model);
            log.info("更新条数:{}", JacksonUtil.bean2Json(countResponse));
        } catch (Exception e) {
            log.error("updateFriendsFocus", e);
        }
    }

    /**
     * 高级搜索
     */
    public ResponseData<PageInfo<WxQyFriendsPojo>> searchAdvanced(WxQyFriendsSearchVo searchVo) {
        ResponseData<PageInfo<WxQyFriendsPojo>> responseData = new ResponseData<>();
        // Callers pass 1-based page numbers and PageRequest is 0-based, so page 1 becomes index 0.
        // Results come newest first, and esMbrFriendsId orders rows that share a createDate,
        // giving a fixed order across page boundaries.
        Pageable pageable = PageRequest.of(searchVo.getPageNumber() - 1, searchVo.getPageSize(), Sort.by(Sort.Direction.DESC, "createDate","esMbrFriendsId"));
        try {
            PageInfo<WxQyFriendsPojo> pageInfo = analysisParam(searchVo,pageable);
            responseData.setData(pageInfo);
        } catch (MemberException e) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(e.getMessage());
            log.error("advanced search query failed exception info" + e);
            e.printStackTrace();
        }
        return responseData;
    }

    @Override
    public ResponseData<PageInfo<WxQyFriendsPojo>> searchAdvancedApi(WxQyFriendsSearchVo searchVo) {
        ResponseData<PageInfo<WxQyFriendsPojo>> responseData = new ResponseData<>();
        // Same as searchAdvanced, except that the direction comes from the request. That one
        // direction applies to both createDate and esMbrFriendsId.
        Pageable pageable = PageRequest.of(searchVo.getPageNumber() - 1, searchVo.getPageSize(), Sort.by(searchVo.getSort(), "createDate","esMbrFriendsId"));
        try {
            PageInfo<WxQyFriendsPojo> pageInfo = analysisParam(searchVo,pageable);
            responseData.setData(pageInfo);
        } catch (MemberException e) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(e.getMessage());
            log.error("advanced search query failed exception info" + e);
            e.printStackTrace();
        }
        return responseData;
    }

    /**
     * Runs the advanced search and fills one page of WxQyFriendsPojo. When the request filters by
     * member level, the levels are resolved through the member service first: the friend query
     * runs without the level filter, the member codes it finds are checked against the levels, and
     * the codes that pass become a member-code filter for the paged query. The search object is
     * changed along the way (its level list is cleared and its member code list replaced), so a
     * caller that reuses it sees the changed filter.
     */
    public PageInfo<WxQyFriendsPojo> analysisParam(WxQyFriendsSearchVo searchVo, Pageable pageable) throws MemberException {
        PageInfo<WxQyFriendsPojo> pageInfo = new PageInfo<>();
        StopWatch sw = new StopWatch();
        sw.start("高级搜索条件拼接");
        // Level ids are taken only from memberProperty. The top-level levelId field is handled
        // separately inside advancedCriteriaJoint.
        List<Long> levelId = searchVo.getMemberProperty() == null ? null : searchVo.getMemberProperty().getLevelId();
        if (CollectionUtils.isNotEmpty(levelId)) {
            List<String> memberCodeList = new ArrayList<>();
            // Clearing the levels before the query is built keeps advancedCriteriaJoint from
            // adding its level clauses, so the pre-pass matches friends of any level. The level
            // list survives in the local variable for the member service call.
            searchVo.getMemberProperty().setLevelId(null);
            //好友表数据
            BoolQueryBuilder friendBuilder = advancedCriteriaJoint(searchVo);
            log.info("ES DSL friendBuilder{}", friendBuilder);
            // This overload takes no Pageable. Whatever it returns is collected into
            // memberCodeList, including the null codes of friends who are not members.
            Iterable<WxQyFriendsPojo> friendIter = wxQyFriendsSearchRepository.search(friendBuilder);
            Iterator<WxQyFriendsPojo> iterator = friendIter.iterator();
            iterator.forEachRemaining(dto -> {
                memberCodeList.add(dto.getMemberCode());
            });
            // When no friend matched at all, the empty PageInfo (no list, zero totals) is returned
            // without running the paged query.
            if (CollectionUtils.isEmpty(memberCodeList)) {
                return pageInfo;
            }

            MembersInfoSearchVo friendMemberVo = new MembersInfoSearchVo();
            friendMemberVo.setMemberCodeList(memberCodeList);
            friendMemberVo.setSysCompanyId(searchVo.getSysCompanyId());
            friendMemberVo.setPageNumber(1);
            // One request for up to 10000 members at the wanted level ids. Only this first page of
            // the member service result is used.
            friendMemberVo.setPageSize(10000);
            friendMemberVo.setLevelID(levelId);
            log.info("查询好友会员:{}", JacksonUtil.bean2Json(friendMemberVo));

            ResponseData<PageInfo<BasicMembersInfoSearchPojo>> friendMemberResult = membersAdvancedSearchApiService.searchBasicMemberInfo(friendMemberVo);

            log.info("查询好友会员 result: {}", JacksonUtil.bean2Json(friendMemberResult));

            // A missing response or missing data also ends with an empty page, the same as finding
            // no members.
            if (friendMemberResult == null || friendMemberResult.getData() == null) {
                return pageInfo;
            }
            List<BasicMembersInfoSearchPojo> list = friendMemberResult.getData().getList();

            // Only codes the member service returned, meaning members at the requested levels, are
            // kept. For example, friends with codes A, B and C, where only B is at level 3, leave
            // [B].
            List<String> allMemberCodeList = list.stream().map(entity -> entity.getMemberCode()).collect(Collectors.toList());

            if (CollectionUtils.isEmpty(allMemberCodeList)){
                return pageInfo;
            }

            // Replaces any member code list the caller sent. advancedCriteriaJoint below turns it
            // into chunked terms filters.
            searchVo.setMemberCodeList(allMemberCodeList);
        }
        BoolQueryBuilder builder = advancedCriteriaJoint(searchVo);
        log.info("ES DSL builder{}", builder);
        // The paged query. Its content list is enriched in place below and then returned unchanged
        // through pageInfo.
        Page<WxQyFriendsPojo> page = wxQyFriendsSearchRepository.search(builder, pageable);
        List<WxQyFriendsPojo> friendsList = page.getContent();
        if (CollectionUtils.isNotEmpty(friendsList)) {
            Map<String, BasicMembersInfoSearchPojo> map = new HashMap<>();
            // Blank codes are dropped, so friends who are not members are not sent to the member
            // service; they keep the level stored on their friend document.
            List<String> membercodeList = friendsList.stream().filter(dto -> StringUtils.isNotBlank(dto.getMemberCode())).map(dto -> dto.getMemberCode()).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(membercodeList)) {
                MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
                membersInfoSearchVo.setMemberCodeList(membercodeList);
                membersInfoSearchVo.setSysCompanyId(searchVo.getSysCompanyId());
                membersInfoSearchVo.setPageSize(10000);
                membersInfoSearchVo.setPageNumber(1);
                log.info("查询好友等级入参:{}", JacksonUtil.bean2Json(membersInfoSearchVo));
                ResponseData<PageInfo<BasicMembersInfoSearchPojo>> pageInfoResponseData = membersAdvancedSearchApiService.searchBasicMemberInfo(membersInfoSearchVo);
                log.info("pageInfoResponseData: {}", JacksonUtil.bean2Json(pageInfoResponseData));
                if (pageInfoResponseData != null && pageInfoResponseData.getData() != null &&
                        CollectionUtils.isNotEmpty(pageInfoResponseData.getData().getList())) {
                    // Collectors.toMap has no merge function here, so it throws
                    // IllegalStateException if the member service returns the same member code
                    // twice.
                    map = pageInfoResponseData.getData().getList().stream().collect(Collectors.toMap(BasicMembersInfoSearchPojo::getMemberCode, dto -> dto));
                }
                log.info("brandId: {}", searchVo.getBrandId());
                // Maps level id to level name for the searched brand. Both branches below take
                // their names from this map.
                Map<Long, String> level = memberLevelService.queryLevelMap(searchVo.getBrandId());
                log.info("level: {}", JacksonUtil.bean2Json(level));

                for (int i = 0; i < friendsList.size(); i++) {
                    WxQyFriendsPojo pojo = friendsList.get(i);
                    BasicMembersInfoSearchPojo members = map.get(pojo.getMemberCode());
                    // The member service's current level wins over the level stored on the friend
                    // document. For example, a friend document with level 2 whose member now has
                    // level 5 is shown with level 5 and level 5's name. Friends without a member
                    // record keep their own level and its name.
                    pojo.setLevelName(members == null?level.get(pojo.getLevelId()):level.get(members.getLevelId()));
                    pojo.setLevelId(members == null?pojo.getLevelId():members.getLevelId());
                }
            }

            //查询guideId
            List<Long> sysStaffIdList = friendsList.stream().map(WxQyFriendsPojo::getGuideId).filter(guideId -> guideId != null).collect(Collectors.toList());

            ResponseData<List<StaffVo>> byStaffIds = staffServiceRpc.getByStaffIds(sysStaffIdList, searchVo.getSysCompanyId());

            // Names are applied only for a SUCCESS response that has data; otherwise guideName
            // stays as stored. The staff call is made even when no friend on the page has a guide.
            if(byStaffIds.getCode()==SysResponseEnum.SUCCESS.getCode()&&CollectionUtils.isNotEmpty(byStaffIds.getData())){
                // When the staff list repeats an id, the (o1, o2) -> o2 merge keeps the later
                // name.
                Map<Long,String> staffMap = byStaffIds.getData().stream().collect(Collectors.toMap(SysStaffPo::getSysStaffId,SysStaffPo::getStaffName,(o1,o2)-> o2));
                friendsList.stream().forEach(entity->{
                    if(entity.getGuideId()!=null){
                        entity.setGuideName(staffMap.get(entity.getGuideId()));
                    }
                });
            }
        }
        // The page fields come from Spring Data's page, and the page number is converted back to
        // 1-based.
        pageInfo.setList(page.getContent());
        pageInfo.setSize(page.getNumberOfElements());
        pageInfo.setPageSize(pageable.getPageSize());
        pageInfo.setPageNum(pageable.getPageNumber() + 1);
        pageInfo.setTotal(page.getTotalElements());
        // Ceiling division of the total by the page size. A total of 45 with page size 20 gives
        // (45 + 19) / 20 = 3 pages; a total of 0 gives 0.
        int pages = (int) ((page.getTotalElements() + pageable.getPageSize() - 1) / pageable.getPageSize());
        pageInfo.setPages(pages);
        sw.stop();
        log.info(sw.prettyPrint());
        return pageInfo;
    }

    /**
     * Turns each field it handles in the search object into clauses of one bool query.
     * Single-value conditions mostly go into filter, where all are required and none affect
     * scoring. Multi-value conditions are wrapped in a nested bool of should clauses; that bool
     * has no must or filter clauses, so it matches when at least one value matches. Null or blank
     * fields add nothing, so an empty search object yields a bool query that matches every
     * document. The method does not change the search object, but it calls the online org service
     * when onlineOrgCode is set.
     */
    protected BoolQueryBuilder advancedCriteriaJoint(WxQyFriendsSearchVo searchVo) {
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        if (searchVo.getSysCompanyId() != null) {
            builder.filter(QueryBuilders.matchQuery("sysCompanyId", searchVo.getSysCompanyId()));
        }
        if (searchVo.getBrandId() != null) {
            builder.filter(QueryBuilders.matchQuery("brandId", searchVo.getBrandId()));
        }
        if (StringUtils.isNotBlank(searchVo.getExternalUserId())) {
            builder.filter(QueryBuilders.matchQuery("externalUserId", searchVo.getExternalUserId()));
        }
        if (StringUtils.isNotBlank(searchVo.getGuideId())) {
            builder.filter(QueryBuilders.matchQuery("guideId", searchVo.getGuideId()));
        }
        //好友备注查询
        if (StringUtils.isNotBlank(searchVo.getFriendsComment())) {
            builder.filter(QueryBuilders.matchQuery("friendsComment", searchVo.getFriendsComment()));
        }
        if (StringUtils.isNotBlank(searchVo.getExternalType())) {
            builder.filter(QueryBuilders.matchQuery("externalType", searchVo.getExternalType()));
        }
        if (StringUtils.isNotBlank(searchVo.getUnionId())) {
            // Union ids are matched on the keyword subfield, so the whole value must match rather
            // than analyzed tokens.
            builder.filter(QueryBuilders.matchQuery("unionId.keyword", searchVo.getUnionId()));
        }
        if (StringUtils.isNotBlank(searchVo.getExternalName())) {
            builder.filter(QueryBuilders.matchQuery("externalName", searchVo.getExternalName()));
        }
        if (searchVo.getGender() != null) {
            builder.filter(QueryBuilders.matchQuery("gender", searchVo.getGender()));
        }
        if (StringUtils.isNotBlank(searchVo.getMemberCode())) {
            builder.filter(QueryBuilders.matchQuery("memberCode", searchVo.getMemberCode()));
        }
        // The top-level single levelId, separate from the level list under memberProperty.
        if (searchVo.getLevelId() != null) {
            builder.filter(QueryBuilders.matchQuery("levelId", searchVo.getLevelId()));
        }
        if (searchVo.getServiceStoreId() != null) {
            builder.filter(QueryBuilders.matchQuery("serviceStoreId", searchVo.getServiceStoreId()));
        }
        if (searchVo.getServiceGuideId() != null) {
            builder.filter(QueryBuilders.matchQuery("serviceGuideId", searchVo.getServiceGuideId()));
        }
        // Matches any of the listed service guides. It sits under must rather than filter, which
        // affects scoring but not which rows match.
        if (searchVo.getServiceGuideIds() != null && searchVo.getServiceGuideIds().size() > 0) {
            BoolQueryBuilder serviceGuidesBuilder = QueryBuilders.boolQuery();
            serviceGuidesBuilder.should(QueryBuilders.termsQuery("serviceGuideId", searchVo.getServiceGuideIds()));
            builder.must(serviceGuidesBuilder);
        }
        if (searchVo.getGuideIds() != null && searchVo.getGuideIds().size() > 0) {
            BoolQueryBuilder guidesBuilder = QueryBuilders.boolQuery();
            guidesBuilder.should(QueryBuilders.termsQuery("guideId", searchVo.getGuideIds()));
            builder.must(guidesBuilder);
        }
        if (searchVo.getSysStoreId() != null) {
            builder.filter(QueryBuilders.matchQuery("storeId", searchVo.getSysStoreId()));
        }
        if (CollectionUtils.isNotEmpty(searchVo.getSysStoreIdList())) {
            BoolQueryBuilder guidesBuilder = QueryBuilders.boolQuery();
            guidesBuilder.should(QueryBuilders.termsQuery("storeId", searchVo.getSysStoreIdList()));
            builder.must(guidesBuilder);
        }
        if (searchVo.getFocus() != null) {
            builder.filter(QueryBuilders.matchQuery("focus", searchVo.getFocus()));
        }
        if (searchVo.getExclusiveFriend() != null) {
            builder.filter(QueryBuilders.matchQuery("exclusiveFriend", searchVo.getExclusiveFriend()));
        }
        if (StringUtils.isNotBlank(searchVo.getPhone())) {
            builder.filter(QueryBuilders.matchQuery("phone", searchVo.getPhone()));
        }
        if (StringUtils.isNotBlank(searchVo.getMemberName())) {
            builder.filter(QueryBuilders.matchQuery("memberName", searchVo.getMemberName()));
        }
        // Free-text condition searched across friend name, comment, member name and phone.
        // Operator.AND with BEST_FIELDS requires every term of the text to appear within one of
        // these fields; for example, "Li 138" needs both tokens in the same field.
        if (StringUtils.isNotBlank(searchVo.getCondition())) {
            builder.must(QueryBuilders
                    .multiMatchQuery(searchVo.getCondition(),  "externalName",  "friendsComment", "memberName", "phone")
                    .operator(Operator.AND).type(MultiMatchQueryBuilder.Type.BEST_FIELDS));
        }
        // Same as the condition above, but only over the friend's own name and comment.
        if (StringUtils.isNotBlank(searchVo.getNameCondition())) {
            builder.must(QueryBuilders
                    .multiMatchQuery(searchVo.getNameCondition(),  "externalName",  "friendsComment")
                    .operator(Operator.AND).type(MultiMatchQueryBuilder.Type.BEST_FIELDS));
        }
        // Three states: null ignores membership, true requires a memberCode field, and false
        // requires that field to be absent.
        if (searchVo.getIsMember() != null) {
            if (searchVo.getIsMember()) {
                builder.must(QueryBuilders.existsQuery("memberCode"));
            } else {
                builder.mustNot(QueryBuilders.existsQuery("memberCode"));
            }

        }

        // Matches any of the listed genders. An empty list adds a bool with no clauses, which
        // matches every document.
        if (searchVo.getGenderList() != null) {
            BoolQueryBuilder genderBuilder = QueryBuilders.boolQuery();
            searchVo.getGenderList().forEach(gender -> {
                genderBuilder.should(QueryBuilders.matchQuery("gender", gender));
            });
            builder.filter(genderBuilder);
        }

        if (searchVo.getFocusList() != null) {
            BoolQueryBuilder focusBuilder = QueryBuilders.boolQuery();
            searchVo.getFocusList().forEach(focus -> {
                focusBuilder.should(QueryBuilders.matchQuery("focus", focus));
            });
            builder.filter(focusBuilder);
        }

        // Null ids are skipped. If every entry is null, the nested bool has no clauses and matches
        // all documents.
        if (searchVo.getUnionIdList() != null) {
            BoolQueryBuilder unionIdBuilder = QueryBuilders.boolQuery();
            searchVo.getUnionIdList().stream().filter(id -> id != null).forEach(unionId -> {
                unionIdBuilder.should(QueryBuilders.matchQuery("unionId.keyword", unionId));
            });
            builder.filter(unionIdBuilder);
        }
        /**
         * 会员分组
         */
        if (searchVo.getMemberProperty() != null && MemberPropertyEnum.MEMBER.getCode().equals(searchVo.getMemberProperty().getSource())) { //只查会员
            builder.must(QueryBuilders.existsQuery("memberCode"));
            if (searchVo.getMemberProperty().getLevelId() != null) {
                BoolQueryBuilder levelBuilder = QueryBuilders.boolQuery();
                searchVo.getMemberProperty().getLevelId().forEach(level -> {
                    levelBuilder.should(QueryBuilders.matchQuery("levelId", level));
                });
                builder.filter(levelBuilder);
            }
        } else if (searchVo.getMemberProperty() != null && MemberPropertyEnum.SERVICEMEMBER.getCode().equals(searchVo.getMemberProperty().getSource())) { //只查服务会员
            // Service members are identified by serviceGuideId alone; a member code is not
            // required.
            builder.must(QueryBuilders.matchQuery("serviceGuideId", searchVo.getMemberProperty().getServiceGuideId()));
            if (searchVo.getMemberProperty().getLevelId() != null) {
                BoolQueryBuilder levelBuilder = QueryBuilders.boolQuery();
                searchVo.getMemberProperty().getLevelId().forEach(level -> {
                    levelBuilder.should(QueryBuilders.matchQuery("levelId", level));
                });
                builder.filter(levelBuilder);
            }
        } else if (searchVo.getMemberProperty() != null && MemberPropertyEnum.NOTMEMBER.getCode().equals(searchVo.getMemberProperty().getSource())) {// 只查客户
            builder.mustNot(QueryBuilders.existsQuery("memberCode"));
        } else if (searchVo.getMemberProperty() != null && MemberPropertyEnum.MEMBER_SERVICEMEMBER.getCode().equals(searchVo.getMemberProperty().getSource())) {// 查会员和服务会员
            // Union of two groups. Each group is a should child inside a bool placed under must,
            // so a friend qualifies by satisfying at least one child. For example, levels [1, 2]
            // return members at level 1 or 2, or this guide's service friends at level 1 or 2.
            BoolQueryBuilder fatherBuilder = QueryBuilders.boolQuery();
            BoolQueryBuilder memberChildBuilder = QueryBuilders.boolQuery();
            memberChildBuilder.must(QueryBuilders.existsQuery("memberCode"));
            if (searchVo.getMemberProperty().getLevelId() != null) {
                BoolQueryBuilder levelBuilder = QueryBuilders.boolQuery();
                searchVo.getMemberProperty().getLevelId().forEach(level -> {
                    levelBuilder.should(QueryBuilders.matchQuery("levelId", level));
                });
                memberChildBuilder.filter(levelBuilder);
            }
            fatherBuilder.should(memberChildBuilder);
            BoolQueryBuilder serviceChildBuilder = QueryBuilders.boolQuery();
            serviceChildBuilder.must(QueryBuilders.matchQuery("serviceGuideId", searchVo.getMemberProperty().getServiceGuideId()));
            if (searchVo.getMemberProperty().getLevelId() != null) {
                BoolQueryBuilder levelBuilder = QueryBuilders.boolQuery();
                searchVo.getMemberProperty().getLevelId().forEach(level -> {
                    levelBuilder.should(QueryBuilders.matchQuery("levelId", level));
                });
                serviceChildBuilder.filter(levelBuilder);
            }
            fatherBuilder.should(serviceChildBuilder);
            builder.must(fatherBuilder);
        } else if (searchVo.getMemberProperty() != null && MemberPropertyEnum.MEMBER_NOTMEMBER.getCode().equals(searchVo.getMemberProperty().getSource())) {// 查会员和客户
            BoolQueryBuilder fatherBuilder = QueryBuilders.boolQuery();
            BoolQueryBuilder memberChildBuilder = QueryBuilders.boolQuery();
            memberChildBuilder.must(QueryBuilders.existsQuery("memberCode"));
            if (searchVo.getMemberProperty().getLevelId() != null) {
                BoolQueryBuilder levelBuilder = QueryBuilders.boolQuery();
                searchVo.getMemberProperty().getLevelId().forEach(level -> {
                    levelBuilder.should(QueryBuilders.matchQuery("levelId", level));
                });
                memberChildBuilder.filter(levelBuilder);
            }
            fatherBuilder.should(memberChildBuilder);
            BoolQueryBuilder notMemberChildBuilder = QueryBuilders.boolQuery();
            notMemberChildBuilder.mustNot(QueryBuilders.existsQuery("memberCode"));
            fatherBuilder.should(notMemberChildBuilder);
            builder.must(fatherBuilder);
        } else if (searchVo.getMemberProperty() != null && MemberPropertyEnum.SERVICEMEMBER_NOTMEMBER.getCode().equals(searchVo.getMemberProperty().getSource())) {// 查客户和服务会员
            BoolQueryBuilder fatherBuilder = QueryBuilders.boolQuery();
            BoolQueryBuilder serviceChildBuilder = QueryBuilders.boolQuery();
            serviceChildBuilder.must(QueryBuilders.matchQuery("serviceGuideId", searchVo.getMemberProperty().getServiceGuideId()));
            if (searchVo.getMemberProperty().getLevelId() != null) {
                BoolQueryBuilder levelBuilder = QueryBuilders.boolQuery();
                searchVo.getMemberProperty().getLevelId().forEach(level -> {
                    levelBuilder.should(QueryBuilders.matchQuery("levelId", level));
                });
                serviceChildBuilder.filter(levelBuilder);
            }
            fatherBuilder.should(serviceChildBuilder);
            BoolQueryBuilder notMemberChildBuilder = QueryBuilders.boolQuery();
            notMemberChildBuilder.mustNot(QueryBuilders.existsQuery("memberCode"));
            fatherBuilder.should(notMemberChildBuilder);
            builder.must(fatherBuilder);
        } else if (searchVo.getMemberProperty() != null && MemberPropertyEnum.MEMBER_SERVICEMEMBER_NOTMEMBER.getCode().equals(searchVo.getMemberProperty().getSource())) {// 查会员、客户和服务会员
            BoolQueryBuilder fatherBuilder = QueryBuilders.boolQuery();
            BoolQueryBuilder memberChildBuilder = QueryBuilders.boolQuery();
            memberChildBuilder.must(QueryBuilders.existsQuery("memberCode"));
            if (searchVo.getMemberProperty().getLevelId() != null) {
                BoolQueryBuilder levelBuilder = QueryBuilders.boolQuery();
                searchVo.getMemberProperty().getLevelId().forEach(level -> {
                    levelBuilder.should(QueryBuilders.matchQuery("levelId", level));
                });
                memberChildBuilder.filter(levelBuilder);
            }
            fatherBuilder.should(memberChildBuilder);
            BoolQueryBuilder serviceChildBuilder = QueryBuilders.boolQuery();
            // Here the service guide match goes into filter instead of must; both require the
            // match, and only scoring differs.
            serviceChildBuilder.filter(QueryBuilders.matchQuery("serviceGuideId", searchVo.getMemberProperty().getServiceGuideId()));
            if (searchVo.getMemberProperty().getLevelId() != null) {
                BoolQueryBuilder levelBuilder = QueryBuilders.boolQuery();
                searchVo.getMemberProperty().getLevelId().forEach(level -> {
                    levelBuilder.should(QueryBuilders.matchQuery("levelId", level));
                });
                serviceChildBuilder.filter(levelBuilder);
            }
            fatherBuilder.should(serviceChildBuilder);
            BoolQueryBuilder notMemberChildBuilder = QueryBuilders.boolQuery();
            notMemberChildBuilder.mustNot(QueryBuilders.existsQuery("memberCode"));
            fatherBuilder.should(notMemberChildBuilder);
            builder.must(fatherBuilder);
        }

        if (searchVo.getFriendStatus() != null) {
            builder.filter(QueryBuilders.matchQuery("friendStatus", searchVo.getFriendStatus()));
        }
        if (CollectionUtils.isNotEmpty(searchVo.getFriendStatusList())) {
            BoolQueryBuilder friendsBuilder = QueryBuilders.boolQuery();
            List<Integer> friendStatusList = searchVo.getFriendStatusList();
            friendsBuilder.should(QueryBuilders.termsQuery("friendStatus", friendStatusList));
            builder.filter(friendsBuilder);
        }

        // deleteEnable set to false hides friends in any of the three deleted states; null or true
        // leaves them in.
        if(searchVo.getDeleteEnable()!=null&&!searchVo.getDeleteEnable()){
            builder.mustNot(QueryBuilders.matchQuery("friendStatus", FriendsStatusEnum.DELETE.getCode()));
            builder.mustNot(QueryBuilders.matchQuery("friendStatus", FriendsStatusEnum.DEL_FOLLOW_USER.getCode()));
            builder.mustNot(QueryBuilders.matchQuery("friendStatus", FriendsStatusEnum.WXQY_DELETE.getCode()));
        }

        // Ids are split into terms queries of at most 1000 each, joined by should, so a friend
        // matches if its id is in any chunk. For example, 2500 ids become chunks of 1000, 1000 and
        // 500. subList gives views over the original list without copying.
        if (CollectionUtils.isNotEmpty(searchVo.getEsMbrFriendsIdList())) {
            BoolQueryBuilder friendsBuilder = QueryBuilders.boolQuery();
            List<String> friendsList = searchVo.getEsMbrFriendsIdList();
            while (friendsList != null && friendsList.size() > 0) {
                if (friendsList.size() > 1000) {
                    friendsBuilder.should(QueryBuilders.termsQuery("esMbrFriendsId", friendsList.subList(0, 1000)));
                    friendsList = friendsList.subList(1000, friendsList.size());
                } else {
                    friendsBuilder.should(QueryBuilders.termsQuery("esMbrFriendsId", friendsList.subList(0, friendsList.size())));
                    friendsList = null;
                }
            }
            builder.filter(friendsBuilder);
        }

        // Exclusion chunks go into mustNot of a nested bool, and that bool sits in filter, so a
        // friend is dropped if its id appears in any chunk.
        if (CollectionUtils.isNotEmpty(searchVo.getExcludeEsMbrFriendsIdList())) {
            BoolQueryBuilder friendsBuilder = QueryBuilders.boolQuery();
            List<Long> friendsList = searchVo.getExcludeEsMbrFriendsIdList();
            while (friendsList != null && friendsList.size() > 0) {
                if (friendsList.size() > 1000) {
                    friendsBuilder.mustNot(QueryBuilders.termsQuery("esMbrFriendsId", friendsList.subList(0, 1000)));
                    friendsList = friendsList.subList(1000, friendsList.size());
                } else {
                    friendsBuilder.mustNot(QueryBuilders.termsQuery("esMbrFriendsId", friendsList.subList(0, friendsList.size())));
                    friendsList = null;
                }
            }
            builder.filter(friendsBuilder);
        }

        // The same chunked exclusion, applied to guideId.
        if (CollectionUtils.isNotEmpty(searchVo.getExcludeGuideIdList())) {
            BoolQueryBuilder friendsBuilder = QueryBuilders.boolQuery();
            List<Long> excludeGuideIdList = searchVo.getExcludeGuideIdList();
            while (excludeGuideIdList != null && excludeGuideIdList.size() > 0) {
                if (excludeGuideIdList.size() > 1000) {
                    friendsBuilder.mustNot(QueryBuilders.termsQuery("guideId", excludeGuideIdList.subList(0, 1000)));
                    excludeGuideIdList = excludeGuideIdList.subList(1000, excludeGuideIdList.size());
                } else {
                    friendsBuilder.mustNot(QueryBuilders.termsQuery("guideId", excludeGuideIdList.subList(0, excludeGuideIdList.size())));
                    excludeGuideIdList = null;
                }
            }
            builder.filter(friendsBuilder);
        }

        if (searchVo.getStoreId() != null) {
            builder.filter(QueryBuilders.matchQuery("storeId", searchVo.getStoreId()));
        }

        //会员查询门店
        if (CollectionUtils.isNotEmpty(searchVo.getSysStoreIdList())) {
            BoolQueryBuilder memberBuilder = QueryBuilders.boolQuery();
            List<Long> sysStoreIdList = searchVo.getSysStoreIdList();
            while (sysStoreIdList != null && sysStoreIdList.size() > 0) {
                if (sysStoreIdList.size() > 1000) {
                    memberBuilder.should(QueryBuilders.termsQuery("storeId", sysStoreIdList.subList(0, 1000)));
                    sysStoreIdList = sysStoreIdList.subList(1000, sysStoreIdList.size());
                } else {
                    memberBuilder.should(QueryBuilders.termsQuery("storeId", sysStoreIdList.subList(0, sysStoreIdList.size())));
                    sysStoreIdList = null;
                }
            }
            builder.filter(memberBuilder);
        }
        //会员编号查询
        if (CollectionUtils.isNotEmpty(searchVo.getMemberCodeList())) {
            BoolQueryBuilder memberBuilder = QueryBuilders.boolQuery();
            List<String> memberCodeList = searchVo.getMemberCodeList();
            while (memberCodeList != null && memberCodeList.size() > 0) {
                if (memberCodeList.size() > 1000) {
                    memberBuilder.should(QueryBuilders.termsQuery("memberCode", memberCodeList.subList(0, 1000)));
                    memberCodeList = memberCodeList.subList(1000, memberCodeList.size());
                } else {
                    memberBuilder.should(QueryBuilders.termsQuery("memberCode", memberCodeList.subList(0, memberCodeList.size())));
                    memberCodeList = null;
                }
            }
            builder.filter(memberBuilder);
        }

        // Begin and end each add their own inclusive range clause, so giving both bounds limits
        // createDate to [begin, end], read in Asia/Shanghai time. Each date passes through a
        // yyyy-MM-dd HH:mm:ss string and MembersAdvancedSearchServiceImpl.dateFormat before it
        // reaches the query.
        if (searchVo.getBeginCreateTime() != null) {
            // A new SimpleDateFormat is created for each use because the class is not thread-safe
            // and this method runs on whatever thread calls it.
            SimpleDateFormat sd=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            builder.must(QueryBuilders.rangeQuery("createDate").includeLower(true).includeUpper(true).timeZone("Asia/Shanghai").from((MembersAdvancedSearchServiceImpl.dateFormat(sd.format(searchVo.getBeginCreateTime())))));
        }
        if (searchVo.getEndCreateTime() != null) {
            SimpleDateFormat sd=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            builder.must(QueryBuilders.rangeQuery("createDate").includeLower(true).includeUpper(true).timeZone("Asia/Shanghai").to(MembersAdvancedSearchServiceImpl.dateFormat(sd.format(searchVo.getEndCreateTime()))));
        }

        // Online org scope: the org's stores are fetched 1000 per page, and each page's store ids
        // become one terms clause under should, so a friend matches if its store belongs to the
        // org.
        if (StringUtils.isNotBlank(searchVo.getOnlineOrgCode())) {
            BoolQueryBuilder onlineOrgBuilder = QueryBuilders.boolQuery();
            OnlineOrgStoreInfoRequestVo requestVo = new OnlineOrgStoreInfoRequestVo();
            requestVo.setSysCompanyId(searchVo.getSysCompanyId());
            requestVo.setBrandId(searchVo.getBrandId());
            requestVo.setOnlineOrgCode(searchVo.getOnlineOrgCode());
            requestVo.setPageSize(1000);
            // The loop stops on a missing, failed or data-less response, or once pageNum reaches
            // the reported page count; a page count of 0 stops it after the first request.
            for (int pageNum = 1; ; pageNum++) {
                requestVo.setPageNum(pageNum);
                ResponseData<PageInfo<OnlineOrgStoreInfoResponseVo>> pageInfoResponseData = sysOnlineOrgServcieRpc.queryOnlineOrgStoreList(requestVo);
                if (pageInfoResponseData == null || pageInfoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()
                        || pageInfoResponseData.getData() == null) {
                    break;
                }
                PageInfo<OnlineOrgStoreInfoResponseVo> pageInfo = pageInfoResponseData.getData();
                // The page's list is streamed directly, so a successful response must carry a
                // non-null list. Entries with a null store id are skipped.
                List<Long> storeList = pageInfo.getList().stream().filter(store -> store.getSysStoreId() != null)
                        .map(store -> store.getSysStoreId()).collect(Collectors.toList());
                if (!Collections.isEmpty(storeList)) {
                    onlineOrgBuilder.should(QueryBuilders.termsQuery("storeId", storeList));
                }
                if (pageNum >= pageInfo.getPages()) {
                    break;
                }
            }
            // The filter is added only if at least one store id was found; when the org returns no
            // stores, no store restriction applies.
            if (onlineOrgBuilder.hasClauses()) {
                builder.filter(onlineOrgBuilder);
            }
            return builder;
        }
        return builder;
    }

    /**
     * Scopes the search to the logged-in account: company, brand, normalized online org code and
     * account id overwrite whatever the request carried. Without an account, the request's own
     * values are used, including its account id, which later decides whether data is masked.
     */
    public ResponseData<PageInfo<WxQyFriendsResponseVo>> getWxQyFriendsList(WxQyFriendsSearchVo wxQyFriendsSearchVo,Optional<SysAccountPO> optional){
        ResponseData<PageInfo<WxQyFriendsResponseVo>> responseData = new ResponseData<>();
        // Newest first, ordered by createDate only.
        Pageable pageable = PageRequest.of(wxQyFriendsSearchVo.getPageNumber() - 1, wxQyFriendsSearchVo.getPageSize(), Sort.by(Sort.Direction.DESC, "createDate"));
        if (optional.isPresent()) {
            SysAccountPO sysAccountPo = optional.get();
            wxQyFriendsSearchVo.setSysCompanyId(sysAccountPo.getSysCompanyId());
            wxQyFriendsSearchVo.setBrandId(sysAccountPo.getBrandId());
            wxQyFriendsSearchVo.setOnlineOrgCode(OnlineOrgScopeUtil.normalize(sysAccountPo.getOnlineOrgCode()));
            wxQyFriendsSearchVo.setSysAccountId(sysAccountPo.getSysAccountId());
        }else{
            log.info("登录用户不存在");
        }
        try {
            PageInfo<WxQyFriendsResponseVo> pageInfo = analysisParamAdvanced(wxQyFriendsSearchVo, pageable);
            responseData.setData(pageInfo);
        } catch (MemberException e) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(e.getMessage());
            log.error("advanced search query failed exception info" + e);
            e.printStackTrace();
        }
        return responseData;
    }

    /**
     * Starts a background Excel export of the friends that match the request and returns the file
     * task response at once. One thread writes the file while another tracks its progress.
     */
    public ResponseData<String> exportWxQyFriends(WxQyFriendsSearchVo wxQyFriendsSearchVo, Optional<SysAccountPO> optional) {
        FileTaskPo fileTaskPo = new FileTaskPo();
        // Ascending createDate, then esMbrFriendsId. The same sort is passed to the streaming
        // reader, so rows keep a fixed order across pages.
        Sort sort = Sort.by(Sort.Direction.ASC, "createDate","esMbrFriendsId");
        // A one-row page: this first query supplies the total for the size check and the progress
        // tracker, and its row is not written to the file here.
        Pageable pageable = PageRequest.of(0, 1, sort);
        if(optional.isPresent()) {
            SysAccountPO sysAccountPo = optional.get();
            fileTaskPo.setSysBrandId(sysAccountPo.getBrandId());
            fileTaskPo.setSysCompanyId(sysAccountPo.getSysCompanyId());
            fileTaskPo.setCreateUserId(sysAccountPo.getSysAccountId());
            fileTaskPo.setCreateUserName(sysAccountPo.getName());
            wxQyFriendsSearchVo.setSysCompanyId(sysAccountPo.getSysCompanyId());
            wxQyFriendsSearchVo.setBrandId(sysAccountPo.getBrandId());
            wxQyFriendsSearchVo.setOnlineOrgCode(OnlineOrgScopeUtil.normalize(sysAccountPo.getOnlineOrgCode()));
            wxQyFriendsSearchVo.setSysAccountId(sysAccountPo.getSysAccountId());
        }else{
            log.info("登录用户不存在");
        }
        PageInfo<WxQyFriendsResponseVo> pageInfo = analysisParamAdvanced(wxQyFriendsSearchVo, pageable);
        // judgeCount decides from the total whether the export may run. A positive code returns
        // its response as the result of this call, and no task is created.
        ResponseData countData = ExportExcelUtil.judgeCount(pageInfo.getTotal());
        if (countData.getCode()>0) {
            return countData;
        }
        fileTaskPo.setCreateDate(new Date());
        // The task id comes from the hash code of a random UUID with any minus sign removed,
        // giving a non-negative value. It keys both the file task and the progress tracker.
        Long taskId = (long) Integer.parseInt(String.valueOf(UUID.randomUUID().hashCode()).replaceAll("-", ""));
        fileTaskPo.setTaskId(taskId);
        fileTaskPo.setTaskName("企业好友数据导出");
        // The task type field carries the row count; for example, 1234 rows give 1234条.
        fileTaskPo.setTaskTypeCode(String.valueOf(pageInfo.getTotal())+"条");
        // File status holds progress as a percentage: 0 at start, 1 to 99 while running, 100 once
        // uploaded, and -1 on failure.
        fileTaskPo.setFileStatus(0L);
        fileTaskPo.setValid(true);
        fileTaskPo.setFileType("EXPORT");
        ResponseData<String> response = fileTaskServiceRpc.addFileTask(fileTaskPo);
        // Background work starts only when the file task was stored; otherwise that response is
        // returned and nothing runs.
        if(SysResponseEnum.SUCCESS.getCode() == response.getCode()) {
            // analysisParamAdvanced is located by name and parameter types. With the bean name,
            // the sort and the search object it becomes an input of test.read in the writer
            // thread.
            Method method = ReflectionUtils.findMethod(this.getClass(), "analysisParamAdvanced",WxQyFriendsSearchVo.class,Pageable.class);
            // Sized with the total from the probe query. setExportProcessId ties its progress to
            // taskId so that the monitor thread can poll it.
            StreamingExportExcelPageInfoUtil<WxQyFriendsResponseVo> test = new StreamingExportExcelPageInfoUtil<>(pageInfo.getTotal());
            test.setExportProcessId(taskId);
            // Writer thread. Exceptions thrown while streaming rows are only logged here.
            CacheThreadFactory.cacheThread().execute(()->{
                try {
                    // A SimpleDateFormat owned by this thread, used for the added-time column.
                    SimpleDateFormat sd=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    test.read("wxQyFriendsServiceImpl", method, (model, row) -> {
                        // Row 0 receives the eleven header titles. Every later row is one friend,
                        // with null values written as empty strings.
                        if (row.getRowNum() == 0) {
                            row.createCell(0).setCellValue("会员卡号");
                            row.createCell(1).setCellValue("会员姓名");
                            row.createCell(2).setCellValue("手机号");
                            row.createCell(3).setCellValue("好友名称");
                            row.createCell(4).setCellValue("是否会员");
                            row.createCell(5).setCellValue("专属导购");
                            row.createCell(6).setCellValue("专属导购店铺");
                            row.createCell(7).setCellValue("关系导购");
                            row.createCell(8).setCellValue("关系导购店铺");
                            row.createCell(9).setCellValue("好友状态");
                            row.createCell(10).setCellValue("添加时间");
                        } else {
                            row.createCell(0).setCellValue(ObjectUtils.defaultIfNull(model.getCardNo(), ""));
                            row.createCell(1).setCellValue(ObjectUtils.defaultIfNull(model.getMemberName(), ""));
                            row.createCell(2).setCellValue(ObjectUtils.defaultIfNull(model.getPhone(), ""));
                            row.createCell(3).setCellValue(ObjectUtils.defaultIfNull(model.getExternalName(), ""));
                            // The membership column depends only on whether memberCode is
                            // non-null.
                            row.createCell(4).setCellValue(model.getMemberCode() != null ? "会员" : "非会员");
                            row.createCell(5).setCellValue(ObjectUtils.defaultIfNull(model.getServiceGuideName(), ""));
                            row.createCell(6).setCellValue(ObjectUtils.defaultIfNull(model.getServiceStoreName(), ""));
                            row.createCell(7).setCellValue(ObjectUtils.defaultIfNull(model.getGuideName(), ""));
                            row.createCell(8).setCellValue(ObjectUtils.defaultIfNull(model.getStoreName(), ""));
                            row.createCell(9).setCellValue(model.getFriendStatus() != null ? FriendsStatusEnum.getName(model.getFriendStatus()) : "");
                            row.createCell(10).setCellValue(model.getCreateDate() != null ? sd.format(model.getCreateDate()) : "");
                        }
                    }, sort, wxQyFriendsSearchVo);
                }catch (Exception e){
                    log.error("exportWxQyFriends",e);
                }
            });
            // Monitor thread. Once a second it reads the progress fraction for taskId and copies
            // it into the same fileTaskPo that was stored at creation. A value below 0 records -1.
            // Exactly 1 builds the zip, uploads it and records 100 with the URL. Any other value
            // records the percentage; for example, 0.374 becomes 37 because longValue truncates.
            CacheThreadFactory.cacheThread().execute(() -> {
                OutputStream out = null;
                ByteArrayInputStream in = null;
                try {
                    while (true) {
                        BigDecimal process = StreamingExportExcelPageInfoUtil.getExportPercentageProcess(taskId);
                        if(process.compareTo(new BigDecimal(0)) < 0){
                            fileTaskPo.setFileStatus(-1L);
                            fileTaskServiceRpc.update(fileTaskPo);
                            break;
                        }else if(process.compareTo(new BigDecimal(1)) == 0) {
                            // Status 99 covers the time spent zipping and uploading; 100 is
                            // written only after the upload returns a URL.
                            fileTaskPo.setFileStatus(99L);
                            fileTaskServiceRpc.update(fileTaskPo);
                            String fileNameXls = FileNameUtil.getFileName("企业好友导出", ".xlsx");
                            String fileNameZip = FileNameUtil.getFileName("企业好友导出", ".zip");
                            out = new ByteArrayOutputStream();
                            test.exprotToZipOutputStream(out, fileNameXls, fileNameZip);
                            in = new ByteArrayInputStream(((ByteArrayOutputStream) out).toByteArray());
                            // QiNiuUtil.upload stores the zip under fileNameZip, and its return
                            // value becomes the task's file URL.
                            String qiniuUrl = QiNiuUtil.upload(in, fileNameZip);
                            fileTaskPo.setFileStatus(100L);
                            fileTaskPo.setFileUnl(qiniuUrl);
                            fileTaskServiceRpc.update(fileTaskPo);
                            break;
                        }
                        fileTaskPo.setFileStatus(process.multiply(new BigDecimal(100)).longValue());
                        fileTaskServiceRpc.update(fileTaskPo);
                        Thread.sleep(1000);
                    }
                } catch (Exception e) {
                    // Any exception, including one from packaging or upload, marks the task -1,
                    // and the loop is not retried.
                    fileTaskPo.setFileStatus(-1L);
                    fileTaskServiceRpc.update(fileTaskPo);
                    log.error("exportWxQyFriends",e);
                }finally {
                    // Closing byte array streams releases no external resource. The null checks
                    // cover an exit from the loop before packaging, when neither stream was
                    // created.
                    if (in!=null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (out!=null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        // Returns the file task creation response; export progress is read later from the task
        // record, not from this result.
        return response;
    }

    /**
     * Builds and runs the friend query, turns each document into a response row enriched from the
     * member table, the store service and the staff service, and masks phone and card numbers when
     * the account requires it. It is also the page source of the Excel export, which finds it by
     * name through reflection, so its name and parameter types must stay as they are.
     */
    public PageInfo<WxQyFriendsResponseVo> analysisParamAdvanced(WxQyFriendsSearchVo searchVo, Pageable pageable) throws MemberException {

        // The StopWatch splits the elapsed time into query building, Elasticsearch search and
        // conversion; the summary is logged at the end.
        StopWatch sw = new StopWatch();
        sw.start("高级搜索条件拼接");
        BoolQueryBuilder builder = advancedCriteriaJoint(searchVo);
        sw.stop();
        log.info("ES DSL builder{}", builder);
        sw.start("es查询");
        Page<WxQyFriendsPojo> page = wxQyFriendsSearchRepository.search(builder, pageable);
        sw.stop();
        log.info("analysisParamAdvanced page: {}",JacksonUtil.bean2Json(page));
        sw.start("参数封装及转换");
        Set<Long> sysStaffIds = new HashSet<>();
        List<WxQyFriendsPojo> pojoList = page.getContent();
        List<WxQyFriendsResponseVo> friendsList = new ArrayList<>();

        pojoList.stream().forEach(x -> {
            WxQyFriendsResponseVo model = new WxQyFriendsResponseVo();
            // Fields with matching names are copied from the document first; member data found
            // below overrides them.
            BeanUtils.copyProperties(x, model);
            model.setMemberCode(x.getMemberCode());

            // Each friend with a union id triggers one member table query by brand and union id. A
            // hit replaces card number, service guide, service store, phone, name and member code.
            if (StringUtils.isNotBlank(x.getUnionId())) {
                log.info("x: {}",JacksonUtil.bean2Json(x));
                MemberInfoModel memberInfoModel = new MemberInfoApiModel();
                memberInfoModel.setBrandId(x.getBrandId());
                memberInfoModel.setWxUnionId(x.getUnionId());
                // The mapper's result replaces the probe object; null means the brand has no
                // member with that union id.
                memberInfoModel = memberInfoMapper.queryMemberByUnionId(memberInfoModel);
                log.info("memberInfoModel: {}",JacksonUtil.bean2Json(memberInfoModel));
                if (memberInfoModel != null) {
                    model.setCardNo(memberInfoModel.getCardNo());
                    model.setServiceGuideId(memberInfoModel.getServiceGuideId());
                    model.setServiceStoreId(memberInfoModel.getServiceStoreId());
                    model.setPhone(memberInfoModel.getPhone());
                    model.setMemberName(memberInfoModel.getName());
                    model.setMemberCode(memberInfoModel.getMemberCode());
                }

            }
            // The service store comes from the member record when one was found, otherwise from
            // the copied document fields. Each non-null store id costs one store service call per
            // row.
            Long serviceStoreId = model.getServiceStoreId();
            if (serviceStoreId != null) {
                ResponseData<SysStoreVo> responseData = storeServiceRpc.getSysStoreById(serviceStoreId);
                log.info("serviceStore: {}",JacksonUtil.bean2Json(responseData));
                if (responseData != null && responseData.getData() != null && responseData.getCode()==SysResponseEnum.SUCCESS.getCode()) {
                    model.setServiceStoreName(responseData.getData().getStoreName());
                }
            }
            String storeId = x.getStoreId();
            if (storeId != null) {
                // The relation store id is a string on the document and is parsed with
                // Long.valueOf, which throws NumberFormatException for a non-numeric value.
                ResponseData<SysStoreVo> responseData = storeServiceRpc.getSysStoreById(Long.valueOf(storeId));
                log.info("store: {}",JacksonUtil.bean2Json(responseData));
                if (responseData != null && responseData.getData() != null && responseData.getCode()==SysResponseEnum.SUCCESS.getCode()) {
                    model.setStoreName(responseData.getData().getStoreName());
                }
            }

            if (model.getFriendStatus() != null) {
                model.setFriendStatusName(FriendsStatusEnum.getName(model.getFriendStatus()));
            }

            // Both guide ids are collected, nulls included, for one batched staff lookup after the
            // loop; the set removes duplicates across rows.
            sysStaffIds.add(model.getServiceGuideId());
            sysStaffIds.add(model.getGuideId());
            friendsList.add(model);
        });

        // The set is non-empty whenever the page has rows, because every row adds at least one
        // entry, possibly null.
        if (sysStaffIds.size() > 0) {
            ResponseData<List<StaffVo>> staffListResponseData = staffServiceRpc.getByStaffIds(new ArrayList<>(sysStaffIds), searchVo.getSysCompanyId());
            log.info("staffListResponseData: {}",JacksonUtil.bean2Json(staffListResponseData));
            // On SUCCESS the staff list becomes an id-to-name map, where later duplicates
            // overwrite earlier ones. Ids the staff service did not return leave the name null.
            if(staffListResponseData.getCode()==SysResponseEnum.SUCCESS.getCode()) {
                Map<Long, String> staffMap = new HashMap<>();
                staffListResponseData.getData().stream().forEach(x -> {
                    String s = staffMap.put(x.getSysStaffId(), x.getStaffName());
                });
                friendsList.stream().forEach(friends -> {
                    if (friends.getServiceGuideId() != null) {
                        friends.setServiceGuideName(staffMap.get(friends.getServiceGuideId()));
                    }
                    if (friends.getGuideId() != null) {
                        friends.setGuideName(staffMap.get(friends.getGuideId()));
                    }
                });
            }
        }

        // Masking runs last, so it sees the phone and card numbers taken from the member table.
        wxQyFriendsDataFormat(friendsList, searchVo.getSysAccountId());

        PageInfo<WxQyFriendsResponseVo> pageInfo = new PageInfo<>();
        pageInfo.setList(friendsList);
        pageInfo.setSize(page.getNumberOfElements());
        pageInfo.setPageSize(pageable.getPageSize());
        pageInfo.setPageNum(pageable.getPageNumber() + 1);
        pageInfo.setTotal(page.getTotalElements());
        // Ceiling division, as in analysisParam: a total of 45 with page size 20 gives 3 pages.
        int pages = (int) ((page.getTotalElements() + pageable.getPageSize() - 1) / pageable.getPageSize());
        pageInfo.setPages(pages);
        sw.stop();
        log.info(sw.prettyPrint());
        return pageInfo;
    }

    /**
     * 返回值脱敏
     */
    private void wxQyFriendsDataFormat(List<WxQyFriendsResponseVo> list, Long sysAccountId) {
        // Masks rows in place. Rows stay unchanged when the list is empty, no account id is given,
        // the account lookup fails or returns no data, or the account's memberDataDesensitize flag
        // is false.
        if (CollectionUtils.isEmpty(list)) {
            return ;
        }
        if(sysAccountId == null){
            return ;
        }
        ResponseData<SysAccountVo> sysAccountVoResponseData = sysAccountServiceRpc.getByAccountId(sysAccountId);
        log.info("wxQyFriendsDataFormat sysAccountPo:{}", sysAccountVoResponseData);
        if (sysAccountVoResponseData==null || sysAccountVoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()
                || sysAccountVoResponseData.getData() == null) {
            return ;
        }
        SysAccountVo sysAccountVo = sysAccountVoResponseData.getData();
        Boolean memberDataDesensitize = sysAccountVo.getMemberDataDesensitize();
        if (!memberDataDesensitize) {
            return ;
        }
        // Only non-empty phone and card values are rewritten, through BaseStringUtils' mobile and
        // card masks; other fields such as member name are left as they are.
        list.stream().forEach(dto->{
            if (StringUtils.isNotEmpty(dto.getPhone())) {
                dto.setPhone(BaseStringUtils.coverByStarMobile(dto.getPhone()));
            }
            if (StringUtils.isNotEmpty(dto.getCardNo()) ) {
                dto.setCardNo(BaseStringUtils.coverByCardNo(dto.getCardNo()));
            }
        });
    }

    public boolean checkIsFriend(Long sysCompanyId, Long sysBrandId, String unionId, String type) {
        // A null company, brand or union id fails at once with IllegalArgumentException from
        // Spring's Assert.
        org.springframework.util.Assert.notNull(sysCompanyId, "sysCompanyId不能为空");
        org.springframework.util.Assert.notNull(sysBrandId, "sysBrandId不能为空");
        org.springframework.util.Assert.notNull(unionId, "unionId不能为空");
        Boolean existsMemberCode = null;
        Integer focus = null;
        // type narrows what counts as a friend: "1" requires focus 2, "2" requires a member code
        // on the friend record, and any other value, including null, passes both conditions to the
        // friend service as null.
        if ("1".equals(type)) {
            focus = 2;
        } else if ("2".equals(type)) {
            existsMemberCode = true;
        }
        log.info("[WxQyFriendsServiceImpl-checkIsFriend-info-],sysCompanyId:{},sysBrandId:{},unionId:{},existsMemberCode:{},focus:{}", sysCompanyId, sysBrandId, unionId, existsMemberCode, focus);
        ResponseData<EsMbrFriendsVO> esMbrFriendsVOResponseData = esMbrFriendsApiService.getEsMbrFriendsModel(
                sysCompanyId, sysBrandId, unionId,existsMemberCode,focus);
        // True only for a SUCCESS response that carries a friend record. A null response, a
        // failure code or empty data all count as not a friend.
        if (esMbrFriendsVOResponseData != null
                && esMbrFriendsVOResponseData.getCode() == SysResponseEnum.SUCCESS.getCode()
                && esMbrFriendsVOResponseData.getData() != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getExternalUserId(Long sysCompanyId, Long sysBrandId, String unionId) {
        // Looks in the friend list first and falls back to the pending relation table; returns
        // null when neither has an entry for this company, brand and union id.
        EsMbrFriendsListRequestVO model = new EsMbrFriendsListRequestVO();
        model.setSysCompanyId(sysCompanyId);
        model.setBrandId(sysBrandId);
        model.setUnionId(unionId);
        // Asks the next paged MyBatis query on this thread for page 1 with one row and no count
        // query.
        PageHelper.startPage(1, 1, false);
        ResponseData<List<EsMbrFriendsResponseVO>> friendListResponseData = esMbrFriendsApiService.listByCondition(model);
        if (friendListResponseData != null && friendListResponseData.getCode() == SysResponseEnum.SUCCESS.getCode()) {
            if (CollectionUtils.isNotEmpty(friendListResponseData.getData())) {
                // Takes the external user id of the first returned friend, which may itself be
                // null.
                return friendListResponseData.getData().get(0).getExternalUserId();
            }
        }
        WxqyPendingRelationPOExample example = new WxqyPendingRelationPOExample();
        example.createCriteria().andSysCompanyIdEqualTo(sysCompanyId)
                .andSysBrandIdEqualTo(sysBrandId)
                .andUnionIdEqualTo(unionId);
        // selectByExampleOne returns one matching relation or null; its external user id is
        // returned as stored.
        WxqyPendingRelationPO wxqyPendingRelationPO = wxqyPendingRelationPOMapper.selectByExampleOne(example);
        if (wxqyPendingRelationPO != null) {
            return wxqyPendingRelationPO.getExternalUserId();
        }
        return null;
    }

    @Override
    public String getUnionId(Long sysCompanyId, Long sysBrandId, String externalUserId, String pendingId) {
        //先按externalUserId查找，再按pendingId查找
        log.info("WxQyFriendsService.getUnionId:"+externalUserId+"   pendingId:"+pendingId);
        // The external user id is tried first; the pending id is used only when the first lookup
        // is skipped because the id is blank or finds nothing. Both lookups are limited to company
        // and brand, and null is returned when neither matches.
        if (StringUtils.isNotBlank(externalUserId)) {
            WxqyPendingRelationPOExample externalUserIdExample = new WxqyPendingRelationPOExample();
            externalUserIdExample.createCriteria().andSysCompanyIdEqualTo(sysCompanyId)
                    .andSysBrandIdEqualTo(sysBrandId)
                    .andExternalUserIdEqualTo(externalUserId);
            WxqyPendingRelationPO wxqyPendingRelationPO = wxqyPendingRelationPOMapper.selectByExampleOne(externalUserIdExample);
            if (wxqyPendingRelationPO != null) {
                return wxqyPendingRelationPO.getUnionId();
            }
        }
        if (StringUtils.isNotBlank(pendingId)) {
            WxqyPendingRelationPOExample externalUserIdExample = new WxqyPendingRelationPOExample();
            externalUserIdExample.createCriteria().andSysCompanyIdEqualTo(sysCompanyId)
                    .andSysBrandIdEqualTo(sysBrandId)
                    .andPendingIdEqualTo(pendingId);
            WxqyPendingRelationPO wxqyPendingRelationPO = wxqyPendingRelationPOMapper.selectByExampleOne(externalUserIdExample);
            if (wxqyPendingRelationPO != null) {
                return wxqyPendingRelationPO.getUnionId();
            }
        }
        return null;
    }

    @Override
    public boolean checkIsBindExternalUserId(WxqyPendingParam param) {
        // Returns true when the union id is already bound to an external user id, when a pending
        // approval has not yet expired, or when this call binds it. Returns false when it is
        // already a friend, when conversion returns no data, or when only a pending id was stored.
        Long sysCompanyId = param.getSysCompanyId();
        Long sysBrandId = param.getSysBrandId();
        String unionId = param.getUnionId();
        String openId = param.getOpenId();
        String type = param.getType();
        // The param's type is passed through to checkIsFriend, so it decides what counts as
        // already a friend.
        if (checkIsFriend(sysCompanyId, sysBrandId, unionId, type)) {
            //已经是好友则不处理
            log.info("已存在好友无需处理");
            return false;
        }
        //已绑定externalUserId或审批尚未过期则无需处理
        WxqyPendingRelationPOExample example = new WxqyPendingRelationPOExample();
        example.createCriteria().andSysCompanyIdEqualTo(sysCompanyId)
                .andSysBrandIdEqualTo(sysBrandId)
                .andUnionIdEqualTo(unionId);
        WxqyPendingRelationPO wxqyPendingRelationPO = wxqyPendingRelationPOMapper.selectByExampleOne(example);
        // A stored relation skips the WeChat call if it has an external user id, or if its expiry
        // time in epoch milliseconds is still in the future.
        if (wxqyPendingRelationPO != null && (StringUtils.isNotBlank(wxqyPendingRelationPO.getExternalUserId())
                || System.currentTimeMillis() < wxqyPendingRelationPO.getExpiredTime())) {
            log.info("WxqyPendingListener 无需处理:"+unionId);
            return true;
        }
        // Converts the union id and open id through the WeChat service. A null data object ends
        // with false, and nothing is stored.
        UnionidToExternalUseridVO unionidToExternalUseridVO = weChatServiceRpc.unionIdToExternalUserId(sysCompanyId,sysBrandId,unionId,openId).getData();
        if (unionidToExternalUseridVO == null) {
            return false;
        }
        String externalUserId = unionidToExternalUseridVO.getExternalUserId();
        if (StringUtils.isNotBlank(externalUserId)) {
            // Without a stored relation a new row is inserted; otherwise the existing row, keyed
            // by its id, is updated selectively with the new external user id.
            if (wxqyPendingRelationPO == null) {
                WxqyPendingRelationPO record = new WxqyPendingRelationPO(sysCompanyId, sysBrandId, unionId, externalUserId, new Date());
                wxqyPendingRelationPOMapper.insertSelective(record);
            } else {
                WxqyPendingRelationPO record = new WxqyPendingRelationPO(wxqyPendingRelationPO.getWxqyPendingRelationId(), externalUserId, new Date());
                wxqyPendingRelationPOMapper.updateByPrimaryKeySelective(record);
            }
            return true;
        } else {
            String pendingId = unionidToExternalUseridVO.getPendingId();
            if (StringUtils.isNotBlank(pendingId)) {
                // Pending ids are kept for 90 days less one minute: 90 × 24 × 60 × 60 × 1000 =
                // 7,776,000,000 ms, minus 60,000 ms. The 90L keeps the product in long arithmetic;
                // in int it would overflow, since it exceeds 2,147,483,647.
                long expiredTime = System.currentTimeMillis() + 90L * 24 * 60 * 60 * 1000 - 60 * 1000;
                if (wxqyPendingRelationPO == null) {
                    WxqyPendingRelationPO record = new WxqyPendingRelationPO(sysCompanyId, sysBrandId, unionId, pendingId, expiredTime, new Date());
                    wxqyPendingRelationPOMapper.insertSelective(record);
                } else {
                    WxqyPendingRelationPO record = new WxqyPendingRelationPO(wxqyPendingRelationPO.getWxqyPendingRelationId(), pendingId, expiredTime, new Date());
                    wxqyPendingRelationPOMapper.updateByPrimaryKeySelective(record);
                }
            }
        }
        // Reached after a pending id is stored, or when conversion returned neither id, so the
        // caller sees the relation as not yet bound.
        return false;
    }
}
