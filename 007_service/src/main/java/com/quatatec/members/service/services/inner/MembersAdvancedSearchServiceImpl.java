package com.quatatec.members.service.services.inner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.rpc.FileTaskServiceRpc;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreGroupServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.centerstageservice.rpc.SysDimSkuServiceRpc;
import com.quatatec.centerstageservice.rpc.SysOnlineOrgServcieRpc;
import com.quatatec.members.facade.enums.DirectionEnum;
import com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.Order;
import com.quatatec.members.facade.es.vo.SearchLabelRequest;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrGroupModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.service.inner.MemberDesensitizeService;
import com.quatatec.members.facade.service.inner.MemberGroupService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.service.inner.MemberLevelService;
import com.quatatec.members.facade.service.inner.MemberScreenService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.facade.vo.MemberInfoSimpleVO;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.label.reord.bean.ResultBean;
import com.quatatec.members.label.reord.dto.LabelRecordReqDto;
import com.quatatec.members.label.reord.dto.MemberAddLabelDateDto;
import com.quatatec.members.label.reord.remote.LabelRecordRemote;
import com.quatatec.members.service.es.repository.BasicMembersInfoSearchRepository;
import com.quatatec.members.service.es.repository.MembersFriendSearchRepository;
import com.quatatec.members.service.es.repository.MembersInfoSearchRepository;
import com.quatatec.members.service.mappers.MemberGroupMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.mappers.OrderMapper;
import com.quatatec.members.service.services.growth.GrowthComponentDelegate;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import io.jsonwebtoken.lang.Collections;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.http.Header;
import org.elasticsearch.action.search.SearchRequest;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.client.RestHighLevelClient;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.search.SearchHits;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.elasticsearch.search.sort.FieldSortBuilder;
import org.elasticsearch.search.sort.SortBuilders;
import org.elasticsearch.search.sort.SortOrder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

/**
 * Member search over the Elasticsearch index. It builds bool queries from the search request and
 * its optional child member groups, pages the hits and adds level names or label times.
 */
@Service
public class MembersAdvancedSearchServiceImpl implements MembersAdvancedSearchService {
    private static final Logger log = LoggerFactory.getLogger(MembersAdvancedSearchServiceImpl.class);

    /**
     * The "+0800" offset is literal text in the pattern and is not computed from a time zone.
     */
    public static final String YYYY_MM_DD_T_HH_MM_SS_SSS_0800 = "yyyy-MM-dd'T'HH:mm:ss.SSS+0800";
    public static final String ASIA_SHANGHAI = "Asia/Shanghai";
    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

    @Autowired
    StoreServiceRpc storeServiceRpc;
    @Autowired
    StaffServiceRpc staffServiceRpc;
    @Autowired
    MemberLevelService memberLevelService;
    @Autowired
    @Lazy
    MemberInfoService memberInfoService;
    @Autowired
    StoreGroupServiceRpc storeGroupServiceRpc;
    @Lazy
    @Autowired
    MemberScreenService memberScreenService;

    /**
     * 注入MembersInfoSearchRepository
     */
    @Autowired
    private MembersInfoSearchRepository searchRepository;
    /**
     * 注入fileTaskServiceRpc
     */
    @Autowired
    private FileTaskServiceRpc fileTaskServiceRpc;

    @Autowired
    private MembersFriendSearchRepository membersFriendSearchRepository;
    @Autowired
    private SysDimSkuServiceRpc sysDimSkuServiceRpc;
    @Autowired
    private BasicMembersInfoSearchRepository basicMembersInfoSearchRepository;
    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private RestHighLevelClient client;

    @Autowired
    private MemberSysMapper memberSysMapper;

    @Autowired
    private MemberGroupMapper memberGroupMapper;

    /**
     * 注入SysOnlineOrgServcieRpc
     */
    @Autowired
    private SysOnlineOrgServcieRpc sysOnlineOrgServcieRpc;

    @Autowired
    private MemberGroupService memberGroupService;

    /**
     * 注入growthComponentDelegate
     */
    @Autowired
    private GrowthComponentDelegate growthComponentDelegate;

    /**
     * 注入MemberDesensitizeService.java
     */
    @Autowired
    private MemberDesensitizeService memberDesensitizeService;

    @Autowired
    private LabelRecordRemote labelRecordRemote;

    /**
     * 用于匹配以整数开头的字符串
     */
    private static Pattern pattern = Pattern.compile("^-?[0-9]+");

    /**
     * 注入OrderMapper.java
     */
    @Autowired
    private OrderMapper orderMapper;

    /*
     * @param membersInfoSearchVo
     * @param pageVo
     * @return ResponseData<PageInfo<MemberInfoVo>>
     * @description 高级搜索功能（会员信息）
     **/
    @Override
    public ResponseData<PageInfo<MemberInfoVo>> search(MembersInfoSearchVo membersInfoSearchVo, PageVo pageVo) throws MemberException {
        log.info("开始搜索 enter search method current start time :{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
        ResponseData<PageInfo<MemberInfoVo>> responseData = new ResponseData<>();

        // The page number in pageVo is 1-based and PageRequest is 0-based, so page 1 maps to index
        // 0. Results are always sorted by openCardTime, newest first.
        Pageable pageable = PageRequest.of(pageVo.getPageNumber() - 1, pageVo.getPageSize(), Sort.by(Sort.Direction.DESC, "openCardTime"));
        try {
            PageInfo<MemberInfoVo> pageInfo = analysisParamForMemberfile(membersInfoSearchVo, pageable);
            responseData.setData(pageInfo);
        } catch (MemberException e) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(e.getMessage());
            log.error("advanced search query failed exception info" + ExceptionUtils.getStackTrace(e));
        }
        log.info("完成搜索 search method response current end time :{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
        return responseData;
    }




    /*
     * @param membersInfoSearchVo
     * @param pageVo
     * @return ResponseData<PageInfo<MemberInfoVo>>
     * @description 会员贴标签的时间
     **/
    public ResponseData<PageInfo<MemberInfoVo>> findLabelMemberInfo(MembersInfoSearchVo membersInfoSearchVo, PageVo pageVo) throws MemberException {
        log.info("开始搜索 enter search method current start time :{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
        ResponseData<PageInfo<MemberInfoVo>> responseData = new ResponseData<>();

        // Sorted newest first by createDate, then openCardTime, then mbrMemberId, so rows that tie
        // on both dates keep a fixed order between pages.
        Pageable pageable = PageRequest.of(pageVo.getPageNumber() - 1, pageVo.getPageSize(), Sort.by(Sort.Direction.DESC, "createDate","openCardTime","mbrMemberId"));
        try {
            PageInfo<MemberInfoVo> pageInfo = analysisParamForMemberfile(membersInfoSearchVo, pageable);
            // Label times are looked up only when the page has rows. A null or empty page is
            // returned unchanged.
            if (null!=pageInfo && CollectionUtils.isNotEmpty(pageInfo.getList())){
                List<MemberInfoVo> memberInfoVoList = pageInfo.getList();
                memberInfoVoList = findMemberAddLabelDate(membersInfoSearchVo,memberInfoVoList);
                pageInfo.setList(memberInfoVoList);
            }
            responseData.setData(pageInfo);
        } catch (MemberException e) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(e.getMessage());
            log.error("advanced search query failed exception info" + e);
        }
        log.info("完成搜索 search method response current end time :{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
        return responseData;
    }

    /**
     * Sets labelCreateTime on each member of the page and returns the same list. Members without a
     * matching record keep their current value. An empty list, or a request with no labels, is
     * returned untouched.
     */
    public List<MemberInfoVo> findMemberAddLabelDate(MembersInfoSearchVo membersInfoSearchVo, List<MemberInfoVo> memberInfoVoList){
        if (CollectionUtils.isNotEmpty(memberInfoVoList)){
            List<String> memberCodeList = memberInfoVoList.stream().map(MemberInfoModel::getMemberCode).collect(Collectors.toList());
            if (null!=membersInfoSearchVo.getLabels() && CollectionUtils.isNotEmpty(membersInfoSearchVo.getLabels().getList()) && CollectionUtils.isNotEmpty(memberCodeList)){
                // All member codes on the page go in one comma-joined string, for example
                // "A1,B2,C3", so one remote call serves the whole page.
                String join = StringUtils.join(memberCodeList.toArray(), ",");
                LabelRecordReqDto labelRecordReqDto =new LabelRecordReqDto();
                labelRecordReqDto.setUserCode(join);
                // Only the first label of the first label group is queried. That group must hold
                // at least one label.
                SearchLabelRequest labelRequest = membersInfoSearchVo.getLabels().getList().get(0).get(0);
                labelRecordReqDto.setLabelName(labelRequest.getLabelName());
                // String.valueOf turns a null company or brand id into the text "null".
                labelRecordReqDto.setCompanyId(String.valueOf(membersInfoSearchVo.getSysCompanyId()));
                labelRecordReqDto.setBrandId(String.valueOf(membersInfoSearchVo.getBrandId()));
                log.info("查询会员贴标签时间params:{}", JSONObject.toJSONString(labelRecordReqDto));
                ResultBean<ArrayList<MemberAddLabelDateDto>> memberAddLabelDate = labelRecordRemote.findMemberAddLabelDate(labelRecordReqDto);
                log.info("查询会员贴标签时间查询结果:{}", JSONObject.toJSONString(memberAddLabelDate));
                // The map is built only when the remote call succeeded and returned at least one
                // record.
                if (null!=memberAddLabelDate && memberAddLabelDate.getSuccess() && memberAddLabelDate.getResult().size()>0){
                    // toMap throws IllegalStateException if two records share a member code.
                    Map<String, MemberAddLabelDateDto> collectMap = memberAddLabelDate.getResult().stream().collect(Collectors.toMap(MemberAddLabelDateDto::getMemberCode, Function.identity()));
                    for (MemberInfoVo memberInfoVo : memberInfoVoList) {
                        MemberAddLabelDateDto dto = collectMap.get(memberInfoVo.getMemberCode());
                        if (null!=dto){
                            memberInfoVo.setLabelCreateTime(dto.getCreateTime());
                        }
                    }
                }
            }
        }
        return memberInfoVoList;
    }


    /**
     * @param membersInfoSearchVo
     * @param pageVo
     * @return com.quatatec.utils.responseinfo.ResponseData<com.quatatec.utils.responseinfo.PageInfo<com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo>>
     * @description 高级搜索功能
     */
    @Override
    public ResponseData<PageInfo<MembersInfoSearchPojo>> advancedSearch(MembersInfoSearchVo membersInfoSearchVo, PageVo pageVo) {
        log.info("开始搜索 enter search method current start time :{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
        Sort sort = null;
        // Explicit orders from the request replace the default sort. Each order without ASC
        // direction sorts descending.
        if (!io.jsonwebtoken.lang.Collections.isEmpty(membersInfoSearchVo.getOrders())) {
            List<org.springframework.data.domain.Sort.Order> orders = membersInfoSearchVo.getOrders().stream().map(order -> {
                if (DirectionEnum.ASC.equals(order.getDirection())) {
                    org.springframework.data.domain.Sort.Order sortOrder = org.springframework.data.domain.Sort.Order.asc(order.getProperty());
                    return sortOrder;
                } else {
                    org.springframework.data.domain.Sort.Order sortOrder = org.springframework.data.domain.Sort.Order.desc(order.getProperty());
                    return sortOrder;
                }
            }).collect(Collectors.toList());
            sort = org.springframework.data.domain.Sort.by(orders);
        } else {
            // With no orders, hits are sorted by mbrMemberId ascending.
            sort = org.springframework.data.domain.Sort.by(org.springframework.data.domain.Sort.Direction.ASC, "mbrMemberId");
        }

        Pageable pageable = PageRequest.of(pageVo.getPageNumber() - 1, pageVo.getPageSize(), sort);
        Date startDate = new Date();
        log.info("开始解析参数拼接ES条件 analysisParam method current start time :{}", DateUtil.format(startDate, DateUtil.ymdhmsS));
        // The child group ids are stored on the request as a "|"-separated string, and everything
        // below reads that string rather than the original list.
        membersInfoSearchVo.setChildMbrGroupDefIdsStr(formatChildMbrGroupIds(membersInfoSearchVo.getChildMbrGroupDefIds()));
        //ES查询条件
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        if (StringUtils.isNotEmpty(membersInfoSearchVo.getChildMbrGroupDefIdsStr())) {
            // The common conditions sit in their own bool under must, so the group branches added
            // below are ANDed with them.
            builder.must(getEsWhere(membersInfoSearchVo, QueryBuilders.boolQuery()));
            BoolQueryBuilder parentBuilder = QueryBuilders.boolQuery();
            // split takes a regex, so the pipe must be escaped. Without the escape the string
            // would split between every character.
            List<String> idList = Arrays.asList(membersInfoSearchVo.getChildMbrGroupDefIdsStr().split("\\|"));
            if (!CollectionUtils.isEmpty(idList)) {
                for (String str : idList) {
                    BoolQueryBuilder childBuilder = QueryBuilders.boolQuery();
                    List<MbrGroupModel> list = memberGroupMapper.selectByGroupIdList(str);
                    if (!io.jsonwebtoken.lang.Collections.isEmpty(list)) {
                        for (MbrGroupModel model : list) {
                            formatEsQueryBulider(membersInfoSearchVo, model, childBuilder);
                        }
                    }

                    // A group id adds a should branch only if its rows produced must clauses. Ids
                    // with no rows add nothing.
                    if (!CollectionUtils.isEmpty(childBuilder.must())) {
                        parentBuilder.should(childBuilder);
                    }
                }
            }
            // The groups are ORed together, and a member must match at least one of them. If no
            // group produced a branch, only the common conditions filter.
            if (!CollectionUtils.isEmpty(parentBuilder.should())) {
                builder.must(parentBuilder);
            }
        } else {
            //公共查询条件
            builder = getEsWhere(membersInfoSearchVo, builder);
        }
        log.info("ES DSL builder{}", builder);

        Page<MembersInfoSearchPojo> page = searchRepository.search(builder, pageable);
        Date endDate = new Date();
        // Whole seconds, truncated. For example, 1999 ms is logged as 0s.
        long interval = (endDate.getTime() - startDate.getTime()) / 1000;
        log.info("取到ES数据后，进行转换需要的对象 start time:{}", DateUtil.format(endDate, DateUtil.ymdhmsS));
        log.info("es search time:{}", interval + "s");
        Map<Long, String> level = memberLevelService.queryLevelMap(membersInfoSearchVo.getBrandId());
        if (page.getContent() != null) {
            for (int i = 0; i < page.getContent().size(); i++) {
                MembersInfoSearchPojo pojo = page.getContent().get(i);
                // A level id missing from the brand's level map leaves levelName null.
                pojo.setLevelName(level.get(pojo.getLevelId()));
            }
        }

        PageInfo<MembersInfoSearchPojo> pageInfo = new PageInfo<>();
        pageInfo.setList(page.getContent());
        pageInfo.setSize((int) page.getSize());
        pageInfo.setPageSize((int) pageable.getPageSize());
        // Converted back to 1-based for the caller.
        pageInfo.setPageNum((int) pageable.getPageNumber() + 1);
        pageInfo.setTotal(page.getTotalElements());
        // Ceiling division. For example, 45 hits at 20 per page gives (45 + 19) / 20 = 3 pages,
        // and 0 hits gives 0 pages.
        int pages = (int) ((page.getTotalElements() + pageable.getPageSize() - 1) / pageable.getPageSize());
        pageInfo.setPages(pages);
        return ResponseUtil.getSuccessData(pageInfo);
    }

    /**
     * Same filters as advancedSearch, but the query runs through the low-level client and returns
     * only a few id and contact fields per member.
     */
    @Override
    public ResponseData<PageInfo<MemberInfoSimpleVO>> advancedSimpleSearch(MembersInfoSearchVo membersInfoSearchVo, PageVo pageVo) {
        log.info("开始搜索 enter advancedSimpleSearch method current start time :{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));

        PageInfo<MemberInfoSimpleVO> pageInfo = null;
        membersInfoSearchVo.setChildMbrGroupDefIdsStr(formatChildMbrGroupIds(membersInfoSearchVo.getChildMbrGroupDefIds()));
        //ES查询条件
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        if (StringUtils.isNotEmpty(membersInfoSearchVo.getChildMbrGroupDefIdsStr())) {
            builder.must(getEsWhere(membersInfoSearchVo, QueryBuilders.boolQuery()));
            BoolQueryBuilder parentBuilder = QueryBuilders.boolQuery();
            List<String> idList = Arrays.asList(membersInfoSearchVo.getChildMbrGroupDefIdsStr().split("\\|"));
            if (!CollectionUtils.isEmpty(idList)) {
                for (String str : idList) {
                    BoolQueryBuilder childBuilder = QueryBuilders.boolQuery();
                    List<MbrGroupModel> list = memberGroupMapper.selectByGroupIdList(str);
                    if (!io.jsonwebtoken.lang.Collections.isEmpty(list)) {
                        for (MbrGroupModel model : list) {
                            formatEsQueryBulider(membersInfoSearchVo, model, childBuilder);
                        }
                    }

                    if (!CollectionUtils.isEmpty(childBuilder.must())) {
                        parentBuilder.should(childBuilder);
                    }
                }
            }
            if (!CollectionUtils.isEmpty(parentBuilder.should())) {
                builder.must(parentBuilder);
            }
        } else {
            //公共查询条件
            builder = getEsWhere(membersInfoSearchVo, builder);
        }
        log.info("ES DSL builder{}", builder);

        SearchSourceBuilder sourceBuilder = new SearchSourceBuilder();

        // The offset is computed from the 1-based page. For example, page 3 with size 20 starts at
        // hit 40.
        sourceBuilder.from((pageVo.getPageNumber() - 1) * pageVo.getPageSize());
        sourceBuilder.size(pageVo.getPageSize());
        sourceBuilder.query(builder);

        // Only these six fields are fetched, so every other MemberInfoSimpleVO field stays unset.
        sourceBuilder.fetchSource(new String[]{"mbrMemberId", "memberCode", "erpId", "cardNo", "offlineCardNo", "phone"}, null);
        if (!io.jsonwebtoken.lang.Collections.isEmpty(membersInfoSearchVo.getOrders())) {
            // Sorts are added in request order. Later orders only break ties left by earlier ones.
            membersInfoSearchVo.getOrders().forEach(order -> {
                if (DirectionEnum.ASC.equals(order.getDirection())) {
                    FieldSortBuilder sb1 = SortBuilders.fieldSort(order.getProperty()).order(SortOrder.ASC);
                    sourceBuilder.sort(sb1);
                } else {
                    FieldSortBuilder sb1 = SortBuilders.fieldSort(order.getProperty()).order(SortOrder.DESC);
                    sourceBuilder.sort(sb1);
                }

            });
        } else {
            // The default sort matches advancedSearch, so both methods page the same hits in the
            // same order.
            FieldSortBuilder sb = SortBuilders.fieldSort("mbrMemberId").order(SortOrder.ASC);
            sourceBuilder.sort(sb);
        }


        // 构建SearchRequest对象
        SearchRequest searchRequest = new SearchRequest(new String[]{"t_mbr_members"});
        // The mapping type is set explicitly to "doc" for the t_mbr_members index.
        searchRequest.types(new String[]{"doc"});
        searchRequest.source(sourceBuilder);


        log.info("searchMembersFriendOrderByConsume_ES_clien_advancedSimpleSearch_DSL_searchRequest{}", searchRequest);

        // 执行搜索
        try {
            // The empty header array adds no extra request headers.
            SearchResponse response = client.search(searchRequest, new Header[0]);
            SearchHits hits = response.getHits();
            List<MemberInfoSimpleVO> membersFriendPojoList = new ArrayList<>();
            // getTotalHits counts all matches, not just this page, and is used both here and for
            // the page count.
            if (hits.getTotalHits() > 0) {
                hits.forEach(searchHitField -> {
                    String source = searchHitField.getSourceAsString();
                    JSONObject jsonObject = JSON.parseObject(source);
                    // Each hit's source is parsed with fastjson and mapped onto MemberInfoSimpleVO
                    // by field name.
                    MemberInfoSimpleVO memberInfoSimpleVO = (MemberInfoSimpleVO) jsonObject.toJavaObject(MemberInfoSimpleVO.class);
                    membersFriendPojoList.add(memberInfoSimpleVO);
                });
            }
            pageInfo = new PageInfo(membersFriendPojoList);
            pageInfo.setTotal(hits.getTotalHits());
            pageInfo.setPages((int) ((hits.getTotalHits() + pageVo.getPageSize() - 1) / pageVo.getPageSize()));
        } catch (IOException e) {
            e.printStackTrace();
            log.info("getMembersListOrder catchError" + e.getMessage());
        }
        return new ResponseData(pageInfo);
    }
}
