package com.quatatec.members.service.services.inner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.facade.enums.DirectionEnum;
import com.quatatec.members.facade.enums.OrderTypeEnum;
import com.quatatec.members.facade.es.pojo.BasicMembersInfoSearchPojo;
import com.quatatec.members.facade.es.pojo.qywx.MembersFriendPojo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrGroupModel;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.service.es.repository.BasicMembersInfoSearchRepository;
import com.quatatec.members.service.es.repository.MembersFriendSearchRepository;
import com.quatatec.members.service.mappers.MemberGroupMapper;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.excel.SearchUtils;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import io.jsonwebtoken.lang.Collections;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;
import org.elasticsearch.action.search.SearchRequest;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.client.RestHighLevelClient;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.search.SearchHits;
import org.elasticsearch.search.aggregations.Aggregation;
import org.elasticsearch.search.aggregations.AggregationBuilders;
import org.elasticsearch.search.aggregations.Aggregations;
import org.elasticsearch.search.aggregations.bucket.histogram.Histogram;
import org.elasticsearch.search.aggregations.bucket.histogram.ParsedDateHistogram;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.elasticsearch.search.sort.FieldSortBuilder;
import org.elasticsearch.search.sort.SortBuilders;
import org.elasticsearch.search.sort.SortOrder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
public class MembersAdvancedSearchServiceImpl implements MembersAdvancedSearchService {
    private static final Logger log = LoggerFactory.getLogger(MembersAdvancedSearchServiceImpl.class);
    @Autowired
    private MembersFriendSearchRepository membersFriendSearchRepository;
    @Autowired
    private BasicMembersInfoSearchRepository basicMembersInfoSearchRepository;
    @Autowired
    private RestHighLevelClient client;
    @Autowired
    private MemberGroupMapper memberGroupMapper;

    @Override
    public ResponseData<PageInfo<MemberInfoVo>> searchApi(MembersInfoSearchVo membersInfoSearchVo, PageVo pageVo) {
        log.info("开始搜索 enter search method current start time :{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
        ResponseData<PageInfo<MemberInfoVo>> responseData = new ResponseData<>();
        //设置分页和排序
        Pageable pageable = PageRequest.of(pageVo.getPageNumber() - 1, pageVo.getPageSize(), Sort.by(Sort.Direction.ASC, "mbrMemberId"));
        try {
            PageInfo<MemberInfoVo> pageInfo = analysisParam(membersInfoSearchVo, pageable);
            responseData.setData(pageInfo);
        } catch (MemberException e) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(e.getMessage());
            log.error("advanced search query failed exception info" + e);
        }
        log.info("完成搜索 search method response current end time :{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
        return responseData;
    }

    @Override
    public ResponseData<Page<MembersFriendPojo>> searchMembersFriend(MembersInfoSearchVo membersInfoSearchVo, PageVo pageVo) {
        log.info("开始搜索 enter search method current start time :{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
        //设置分页和排序
        Sort sort = null;
        if (!Collections.isEmpty(membersInfoSearchVo.getOrders())) {
            // Any direction other than ASC, including null, sorts descending.
            List<Sort.Order> orders = membersInfoSearchVo.getOrders().stream().map(order -> {
                if (DirectionEnum.ASC.equals(order.getDirection())) {
                    Sort.Order sortOrder = Sort.Order.asc(order.getProperty());
                    return sortOrder;
                } else {
                    Sort.Order sortOrder = Sort.Order.desc(order.getProperty());
                    return sortOrder;
                }
            }).collect(Collectors.toList());
            sort = Sort.by(orders);
        } else {
            //默认按照绑定时间和会员id进行倒叙排列
            sort = Sort.by(Sort.Direction.DESC, "dateFrom", "mbrMemberId");
        }
        Pageable pageable = PageRequest.of(pageVo.getPageNumber() - 1, pageVo.getPageSize(), sort);
        Page<MembersFriendPojo> page;
        Date startDate = new Date();
        log.info("开始解析参数拼接ES条件 analysisParam method current start time :{}", DateUtil.format(startDate, DateUtil.ymdhmsS));

        /*
          判断查询条件之前是否有分群条件
         */
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        // The joined group-id string is written back onto the request object before it is checked
        // and before getEsWhere receives the object.
        membersInfoSearchVo.setChildMbrGroupDefIdsStr(formatChildMbrGroupIds(membersInfoSearchVo.getChildMbrGroupDefIds()));
        if (StringUtils.isNotEmpty(membersInfoSearchVo.getChildMbrGroupDefIdsStr())) {
            // With groups present, the plain filters and the group conditions are both must
            // clauses, so a hit has to satisfy both.
            builder.must(getEsWhere(membersInfoSearchVo, QueryBuilders.boolQuery()));

            BoolQueryBuilder parentBuilder = QueryBuilders.boolQuery();
            // Ids are separated by "|", for example "12|15" gives two groups, and the groups are
            // ORed together.
            List<String> idList = Arrays.asList(membersInfoSearchVo.getChildMbrGroupDefIdsStr().split("\\|"));
            if (!CollectionUtils.isEmpty(idList)) {
                //多个不同id之间都是or关系
                for (String str : idList) {
                    //相同id之间进行圈选，之间是and关系的
                    BoolQueryBuilder childBuilder = QueryBuilders.boolQuery();
                    List<MbrGroupModel> list = memberGroupMapper.selectByGroupIdList(str);
                    if (!CollectionUtils.isEmpty(list)) {
                        for (MbrGroupModel model : list) {
                            formatEsQueryBulider(membersInfoSearchVo, model, childBuilder);
                        }
                    }
                    // A group whose models add no must clause is left out, so it cannot widen the
                    // OR to match everything.
                    if (!CollectionUtils.isEmpty(childBuilder.must())) {
                        parentBuilder.should(childBuilder);
                    }
                }
            }
            // If no group contributed a clause, no group filter is added and only the getEsWhere
            // conditions restrict the results.
            if (!CollectionUtils.isEmpty(parentBuilder.should())) {
                builder.must(parentBuilder);
            }
        } else {
            builder = getEsWhere(membersInfoSearchVo, builder);
        }
        log.info("ES DSL builder{}", builder);
        page = membersFriendSearchRepository.search(builder, pageable);
        log.info("[MembersAdvancedSearchServiceImpl-searchMembersFriend-output-]ES DSL response:{}", JSONObject.toJSONString(page));

        Date endDate = new Date();
        // Integer division by 1000 truncates, so 1999 ms is logged as 1s.
        long interval = (endDate.getTime() - startDate.getTime()) / 1000;
        log.info("取到ES数据后，进行转换需要的对象 start time:{}", DateUtil.format(endDate, DateUtil.ymdhmsS));
        log.info("es search time:{}", interval + "s");
        return ResponseUtil.getSuccessData(page);
    }


    @Override
    public ResponseData<PageInfo<MembersFriendPojo>> getMembersListOrder(MembersInfoSearchVo membersInfoSearchVo, PageVo pageVo) {
        log.info("开始搜索 enter search method current start time :{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
        //设置分页和排序
        Pageable pageable = null;

        PageInfo<MembersFriendPojo> pageInfo = null;
        Date startDate = new Date();


        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        builder = getEsWhere(membersInfoSearchVo, builder);
        // Only the integral ordering goes through the repository. Last-buy-time and the fallback
        // branch build a raw request to control how documents missing the sort field are placed.
        if (OrderTypeEnum.ORDER_BY_INTEGRAL.getCode().equals(membersInfoSearchVo.getOrderType())) {
            //处理按照积分排序的场景
            if (membersInfoSearchVo.getIsDesc() != null && membersInfoSearchVo.getIsDesc()) {
                pageable = PageRequest.of(pageVo.getPageNumber() - 1, pageVo.getPageSize(), Sort.by(Sort.Direction.DESC, "countIntegral"));
            } else {
                pageable = PageRequest.of(pageVo.getPageNumber() - 1, pageVo.getPageSize(), Sort.by(Sort.Direction.ASC, "countIntegral"));
            }
            log.info("searchMembersFriendOrderByConsume 开始解析参数拼接ES条件 analysisParam method current start time :{}", DateUtil.format(startDate, DateUtil.ymdhmsS));
            log.info("searchMembersFriendOrderByConsume ES DSL builder{}", builder);
            Page<MembersFriendPojo> page1 = membersFriendSearchRepository.search(builder, pageable);
            if (page1.getContent().isEmpty()) {
                pageInfo = new PageInfo(new ArrayList<MembersFriendPojo>());
                pageInfo.setTotal(0L);
                pageInfo.setPages(0);
            } else {
                pageInfo = new PageInfo(page1.getContent());
                pageInfo.setTotal(page1.getTotalElements());
                pageInfo.setPages(page1.getTotalPages());
            }
        } else if (OrderTypeEnum.ORDER_BY_LAST_BUY_TIME.getCode().equals(membersInfoSearchVo.getOrderType())) {
            FieldSortBuilder sb = null;
            SearchSourceBuilder sourceBuilder = new SearchSourceBuilder();
            if (membersInfoSearchVo.getIsDesc() != null && membersInfoSearchVo.getIsDesc()) {
                sb = SortBuilders.fieldSort("lastBuyTime").order(SortOrder.DESC);
                sourceBuilder.sort(sb);
            } else {
                sb = SortBuilders.fieldSort("lastBuyTime").order(SortOrder.ASC);
                // Ascending puts documents without lastBuyTime first. Descending keeps
                // Elasticsearch's default of missing values last, so such documents rank as the
                // lowest values in both directions.
                sourceBuilder.sort(sb.missing("_first"));
            }
            // The offset is computed from the 1-based page, for example page 3 with size 20 gives
            // from 40.
            sourceBuilder.from((pageVo.getPageNumber() - 1) * pageVo.getPageSize());
            sourceBuilder.size(pageVo.getPageSize());
            sourceBuilder.query(builder);
            SearchRequest searchRequest = new SearchRequest("t_mbr_members");
            searchRequest.types("doc");
            searchRequest.source(sourceBuilder);
            // Reads go to primary shards when they are available.
            searchRequest.preference("_primary_first");
            log.info("[MembersAdvancedSearchServiceImpl-getMembersListOrder-info-]order by lastBuyTime, searchRequest:{}", searchRequest);
            // 发送es搜索请求
            try {
                SearchResponse response = client.search(searchRequest, new Header[0]);
                SearchHits hits = response.getHits();
                List<MembersFriendPojo> membersFriendPojoList = new ArrayList<MembersFriendPojo>();
                // With no hits the list stays empty, and total and pages are reported as 0.
                if (hits.getTotalHits() > 0) {
                    hits.forEach(searchHitField -> {
                        String source = searchHitField.getSourceAsString();
                        JSONObject jsonObject = JSON.parseObject(source);
                        MembersFriendPojo membersFriendPojo = jsonObject.toJavaObject(MembersFriendPojo.class);
                        membersFriendPojoList.add(membersFriendPojo);
                    });
                }
                pageInfo = new PageInfo<>(membersFriendPojoList);
                pageInfo.setTotal(hits.getTotalHits());
                // Ceiling division, for example 41 hits with page size 20 gives (41 + 19) / 20 = 3
                // pages.
                pageInfo.setPages((int) ((hits.getTotalHits() + pageVo.getPageSize() - 1) / pageVo.getPageSize()));
            } catch (IOException e) {
                e.printStackTrace();
                log.info("getMembersListOrder catchError" + e.getMessage());

            }
        } else {
            FieldSortBuilder sb = null;
            SearchSourceBuilder sourceBuilder = new SearchSourceBuilder();
            if (membersInfoSearchVo.getIsDesc() != null && membersInfoSearchVo.getIsDesc()) {
                sb = SortBuilders.fieldSort("consumeAmount3").order(SortOrder.DESC);
                sourceBuilder.sort(sb);
            } else {
                sb = SortBuilders.fieldSort("consumeAmount3").order(SortOrder.ASC);
                // Same missing-value placement as the lastBuyTime branch.
                sourceBuilder.sort(sb.missing("_first"));
            }
            sourceBuilder.from((pageVo.getPageNumber() - 1) * pageVo.getPageSize());
            sourceBuilder.size(pageVo.getPageSize());
            sourceBuilder.query(builder);
            SearchRequest searchRequest = new SearchRequest("t_mbr_members");
            searchRequest.types("doc");
            searchRequest.source(sourceBuilder);
            searchRequest.preference("_primary_first");
            log.info("searchMembersFriendOrderByConsume_ES_clien_search_DSL_searchRequest{}", searchRequest);
            // 发送es搜索请求
            try {
                SearchResponse response = client.search(searchRequest, new Header[0]);
                SearchHits hits = response.getHits();
                List<MembersFriendPojo> membersFriendPojoList = new ArrayList<MembersFriendPojo>();
                if (hits.getTotalHits() > 0) {
                    hits.forEach(searchHitField -> {
                        String source = searchHitField.getSourceAsString();
                        JSONObject jsonObject = JSON.parseObject(source);
                        MembersFriendPojo membersFriendPojo = jsonObject.toJavaObject(MembersFriendPojo.class);
                        membersFriendPojoList.add(membersFriendPojo);

                    });
                }


                pageInfo = new PageInfo<>(membersFriendPojoList);
                pageInfo.setTotal(hits.getTotalHits());
                pageInfo.setPages((int) ((hits.getTotalHits() + pageVo.getPageSize() - 1) / pageVo.getPageSize()));
            } catch (IOException e) {
                e.printStackTrace();
                log.info("getMembersListOrder catchError" + e.getMessage());

            }
        }

        Date endDate = new Date();
        long interval = (endDate.getTime() - startDate.getTime()) / 1000;
        log.info("searchMembersFriendOrderByConsume 取到ES数据后，进行转换需要的对象 start time:{}", DateUtil.format(endDate, DateUtil.ymdhmsS));
        log.info("searchMembersFriendOrderByConsume es search time:{}", interval + "s");
        log.info("searchMembersFriendOrderByConsume 出参 {}", pageInfo);
        return ResponseUtil.getSuccessData(pageInfo);
    }

    @Override
    public ResponseData<PageInfo<BasicMembersInfoSearchPojo>> searchBasicMembers(MembersInfoSearchVo membersInfoSearchVo, PageVo pageVo) {
        //设置分页和排序
        Sort sort = null;
        if (!Collections.isEmpty(membersInfoSearchVo.getOrders())) {
            List<Sort.Order> orders = membersInfoSearchVo.getOrders().stream().map(order -> {
                if (DirectionEnum.ASC.equals(order.getDirection())) {
                    Sort.Order sortOrder = Sort.Order.asc(order.getProperty());
                    return sortOrder;
                } else {
                    Sort.Order sortOrder = Sort.Order.desc(order.getProperty());
                    return sortOrder;
                }
            }).collect(Collectors.toList());
            sort = Sort.by(orders);
        } else {
            //默认按照会员id正序排列
            sort = Sort.by(Sort.Direction.ASC, "mbrMemberId");
        }
        Pageable pageable = PageRequest.of(pageVo.getPageNumber() - 1, pageVo.getPageSize(), sort);
        Page<BasicMembersInfoSearchPojo> page;

        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        builder = getEsWhere(membersInfoSearchVo, builder);


        log.info("ES DSL builder{}", builder);
        page = basicMembersInfoSearchRepository.search(builder, pageable);
        PageInfo<BasicMembersInfoSearchPojo> pageInfo = new PageInfo<>();
        pageInfo.setList(page.getContent());
        pageInfo.setSize(page.getSize());

        pageInfo.setPageSize(pageable.getPageSize());
        // Converts the 0-based Pageable index back to the caller's 1-based page number.
        pageInfo.setPageNum(pageable.getPageNumber() + 1);
        pageInfo.setTotal(page.getTotalElements());
        // Ceiling division, for example 41 members with page size 20 gives 3 pages.
        int pages = (int) ((page.getTotalElements() + pageable.getPageSize() - 1) / pageable.getPageSize());
        pageInfo.setPages(pages);

        ResponseData<PageInfo<BasicMembersInfoSearchPojo>> pageInfoResponseData = new ResponseData<>();
        pageInfoResponseData.setData(pageInfo);
        pageInfoResponseData.setCode(SysResponseEnum.SUCCESS.getCode());
        pageInfoResponseData.setMessage(SysResponseEnum.SUCCESS.getMessage());
        return pageInfoResponseData;
    }

    @Override
    public ResponseData<Map<String, Long>> searchBasicMembersGroupOpenCardTime(MembersInfoSearchVo membersInfoSearchVo, String particleSize) {
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        builder = getEsWhere(membersInfoSearchVo, builder);
        log.info("ES DSL builder{}", builder);


        SearchSourceBuilder sourceBuilder = new SearchSourceBuilder();
        sourceBuilder.query(builder);
        // A particleSize of "4" is passed to the grouping as "1". Every other value is passed
        // through unchanged.
        sourceBuilder.aggregation(SearchUtils
                .particleGroup("4".equals(particleSize) ? "1" : particleSize, "openCardTime")
                .subAggregation(AggregationBuilders.count("memberCode").field("memberCount")));

        SearchRequest searchRequest = new SearchRequest("t_mbr_members");
        searchRequest.types("doc");
        searchRequest.source(sourceBuilder);
        searchRequest.preference("_primary_first");
        SearchResponse response = null;
        try {
            response = client.search(searchRequest, new Header[0]);
            log.info("response: {}", JacksonUtil.bean2Json(response));
            Aggregations aggregations = response.getAggregations();
            Map<String, Aggregation> aggMap = aggregations.asMap();
            // The key has to match the name SearchUtils.particleGroup gives the aggregation. A
            // mismatch makes get return null and the cast result then fails on getBuckets.
            ParsedDateHistogram parsedDateHistogram = (ParsedDateHistogram) aggMap.get("particleGroupList");
            List<? extends Histogram.Bucket> buckets = parsedDateHistogram.getBuckets();
            Iterator<? extends Histogram.Bucket> timeBucketIt = buckets.iterator();
            // A HashMap does not keep the histogram's bucket order, so callers cannot rely on keys
            // arriving in time order.
            Map<String, Long> map = new HashMap<>();
            while (timeBucketIt.hasNext()) {
                Histogram.Bucket subsetBucket = timeBucketIt.next();
                String time = subsetBucket.getKeyAsString();
                // The value is the bucket's document count, not the memberCode sub-aggregation.
                Long memberCount = subsetBucket.getDocCount();
                map.put(time, memberCount);
            }
            return ResponseUtil.getSuccessData(map);
        } catch (IOException e) {
            log.info("异常: {}", e);
        }
        return null;
    }

}
