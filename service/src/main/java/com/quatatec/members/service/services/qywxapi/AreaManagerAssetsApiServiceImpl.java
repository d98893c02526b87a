/*
 * Ranks stores or shopping guides by how many assets (members, fans or friends) they hold, by
 * counting Elasticsearch documents per store or guide id. The assets method first builds a
 * zero-count entry for every requested id. setIndexNameAndFields then picks the index and the
 * store/staff field names into an AreaManagerAssetsBo, and setQueryType adds the brand, id and
 * open-card-time conditions and chooses the grouping field. searchEs runs a terms aggregation
 * whose per-id counts are copied back into the zero list. The query builder and the
 * AreaManagerAssetsBo are shared state filled in that order, because setQueryType reads the field
 * names that setIndexNameAndFields writes. sortAndSetRankId and getEndRespList turn a counted list
 * into ranks and into a fuzzy-search subset.
 */
package com.quatatec.members.service.services.qywxapi;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.bo.StoreStaffRelBo;
import com.quatatec.centerstageservice.models.vo.StoreStaffRelReqVo;
import com.quatatec.centerstageservice.rpc.StoreStaffRelServiceRpc;
import com.quatatec.members.facade.enums.FriendsStatusEnum;
import com.quatatec.members.facade.models.bo.AreaManagerAssetsBo;
import com.quatatec.members.facade.models.bo.AreaManagerAssetsRankBo;
import com.quatatec.members.facade.models.qywx.AreaManagerAssetsRankReqVo;
import com.quatatec.members.facade.service.qywxapi.AreaManagerAssetsApiService;
import com.quatatec.members.service.es.EsUtils.ESClientSpringFactory;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.utils.responseinfo.ResponseData;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.apache.commons.collections.CollectionUtils;
import org.elasticsearch.action.search.SearchRequest;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.index.query.ScriptQueryBuilder;
import org.elasticsearch.script.Script;
import org.elasticsearch.search.aggregations.AggregationBuilders;
import org.elasticsearch.search.aggregations.bucket.terms.ParsedLongTerms;
import org.elasticsearch.search.aggregations.bucket.terms.Terms;
import org.elasticsearch.search.aggregations.bucket.terms.TermsAggregationBuilder;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class AreaManagerAssetsApiServiceImpl implements AreaManagerAssetsApiService {

    /**
     * Logs the request, the built query and the raw count map of each assets call.
     */
    private static final Logger log = LoggerFactory.getLogger(AreaManagerAssetsApiServiceImpl.class);

    /**
     * Supplies the high-level REST client that searchEs sends its search request through.
     */
    @Autowired
    ESClientSpringFactory esClientSpringFactory;
    /**
     * Resolves which stores each requested guide belongs to, so guide queries can match store and
     * guide together.
     */
    @Autowired
    StoreStaffRelServiceRpc storeStaffRelServiceRpc;
    /**
     * Query types are compared as strings; any value other than "1" is handled as a guide query by
     * setQueryType, setZeroResp and the bucket-size choice in assets.
     */
    private static final String QUERY_TYPE_STORE = "1";//按门店查资产

    private static final String QUERY_TYPE_STAFF = "2";//按导购查资产

    /**
     * Compared with each group key in sortAndSetRankId to tell the zero-count group apart from the
     * groups that share a rank.
     */
    private static final Long ZERO = 0L;

    /**
     * Assets types choose the index, the field names and the extra filters in
     * setIndexNameAndFields; friends also get the linked-member conditions in setQueryType.
     */
    private static final String ASSETS_TYPE_MEMBER = "1";//按会员查资产

    private static final String ASSETS_TYPE_FANS = "2";//按粉丝查资产

    private static final String ASSETS_TYPE_FRIENDS = "3";//按好友查资产

    private static final String MEMBER_INDEX_NAME = "t_mbr_members";//会员es表

    private static final String FRIENDS_INDEX_NAME = "t_es_mbr_friends";//好友es表

    private static final String FANS_INDEX_NAME = "t_mbr_wx_channel";//粉丝es表

    private static final String NULL = "NUll";

    /**
     * Mapping type set on every search request in searchEs.
     */
    private static final String ES_DOC = "doc";

    /**
     * The offset is written into the text as a fixed +0800, so formatted bounds always carry the
     * Shanghai offset whatever zone the server runs in.
     */
    public static final String YYYY_MM_DD_T_HH_MM_SS_SSS_0800 = "yyyy-MM-dd'T'HH:mm:ss.SSS+0800";//转成es时分秒格式

    /**
     * Time zone given to the open-card-time range query together with the formatted bounds.
     */
    public static final String ASIA_SHANGHAI = "Asia/Shanghai";


    /**
     * 门店/导购资产排行
     *
     * @param requestVo
     * @return
     */
    @Override
    public ResponseData<List<AreaManagerAssetsRankBo>> assets(@RequestBody @Valid AreaManagerAssetsRankReqVo requestVo) {
        // The request is serialised with fastjson purely for the log line; it does not change the
        // request.
        log.info("AreaManagerAssetsApiServiceImpl assets param:{}", JSONObject.toJSON(requestVo));

        // A fresh response is filled only with data; no status or message is set here.
        ResponseData<List<AreaManagerAssetsRankBo>> responseData = new ResponseData<>();
        //查询排行
        ArrayList<AreaManagerAssetsRankBo> initList = Lists.newArrayList(); //初始化的排行列表
        //生成0数量的排行列表
        setZeroResp(requestVo, initList);
        //拼装查询条件
        BoolQueryBuilder builder = QueryBuilders.boolQuery(); //初始化条件构造器
        // Every query is limited to the caller's company before any assets-type or id conditions
        // are added.
        builder.filter(QueryBuilders.matchQuery("sysCompanyId", requestVo.getSysCompanyId()));
        // Receives the index name and store/staff field names, then the grouping field; it must be
        // filled by setIndexNameAndFields before setQueryType reads it.
        AreaManagerAssetsBo areaManagerAssetsBo = new AreaManagerAssetsBo();
        //设置表名和查询字段
        setIndexNameAndFields(requestVo, areaManagerAssetsBo, builder);
        //设置按门店和导购查的查询条件
        setQueryType(requestVo, builder, areaManagerAssetsBo);// 默认查导购
        // Logged after setQueryType, so the line shows the full query including id and time
        // conditions.
        log.info("AreaManagerAssetsApiServiceImpl assets ES DSL builder{}", builder);
        //查询对应的资产
        Integer maxGroupCount = QUERY_TYPE_STORE.equals(requestVo.getQueryType()) && CollectionUtils.isNotEmpty(requestVo.getStoreIdList()) ? requestVo.getStoreIdList().size() : requestVo.getStaffIdList().size();
        // Keys are store or guide ids taken from the aggregation buckets and values are their
        // document counts.
        Map<Long, Long> numberMap = searchEs(builder, areaManagerAssetsBo, maxGroupCount);
        log.info("AreaManagerAssetsApiServiceImpl assets es result:{}", JSONObject.toJSONString(numberMap));
        //将资产数量设置回原初始list
        initList.forEach(respVo -> {
                    // Ids that got no bucket keep the count of 0 set by setZeroResp, so the
                    // response always lists every requested id in request order.
                    if (numberMap.containsKey(respVo.getId())) {
                        respVo.setAssetsCount(numberMap.get(respVo.getId()));
                    }
                }
        );
        responseData.setData(initList);
        return responseData;
    }

    /**
     * Builds the final subset from an already ranked list: a non-empty fuzzy store id list wins,
     * then a non-empty fuzzy guide id list, otherwise the whole ranked list is copied. Ranks
     * assigned earlier are kept, so a filtered entry still shows its place in the full ranking.
     */
    private void getEndRespList(@Valid AreaManagerAssetsRankReqVo requestVo, ArrayList<AreaManagerAssetsRankBo> totalRankedList, ArrayList<AreaManagerAssetsRankBo> respList) {
        if (CollectionUtils.isNotEmpty(requestVo.getFuzzyQueryStoreIdList())) {
            //门店模糊搜索
            totalRankedList.forEach(
                    rankedVo -> {
                        if (requestVo.getFuzzyQueryStoreIdList().contains(rankedVo.getId())) {
                            respList.add(rankedVo);
                        }
                    });
        } else if (CollectionUtils.isNotEmpty(requestVo.getFuzzyQueryStaffIdList())) {
            //导购模糊搜索
            totalRankedList.forEach(
                    rankedVo -> {
                        if (requestVo.getFuzzyQueryStaffIdList().contains(rankedVo.getId())) {
                            respList.add(rankedVo);
                        }
                    });
        } else {
            //非搜索分页
            respList.addAll(totalRankedList);
        }
    }

    /**
     * Groups entries by count, orders the groups from highest to lowest count and assigns ranks by
     * walking the groups. Within a group, entries keep the order they had in the input list.
     */
    private ArrayList<AreaManagerAssetsRankBo> sortAndSetRankId(ArrayList<AreaManagerAssetsRankBo> initList) {
        //排序:按数量降序
        List<Map.Entry<Long, List<AreaManagerAssetsRankBo>>> list =
                initList.stream().collect(Collectors.groupingBy(AreaManagerAssetsRankBo::getAssetsCount))
                        .entrySet()
                        .stream()
                        .sorted(Comparator.<Map.Entry<Long, List<AreaManagerAssetsRankBo>>>comparingLong(Map.Entry::getKey).reversed())
                        .collect(Collectors.toList());
        //排序后设置rankId,按1234排序
        long rank = 1L;
        ArrayList<AreaManagerAssetsRankBo> totalRankedList = Lists.newArrayList(); //按顺序排好序,待分页
        for (Map.Entry<Long, List<AreaManagerAssetsRankBo>> entry : list) {
            // Entries with a count of zero do not tie; each gets its own next rank.
            if (ZERO.equals(entry.getKey())) {
                //如果当前值等于0,那么每个entry从rank开始递增1
                for (AreaManagerAssetsRankBo bo : entry.getValue()) {
                    bo.setRankId(rank);
                    totalRankedList.add(bo);
                    rank++;
                }
            } else {
                //如果当前值不等于0,那么每个entry都会得到相同的rankId
                for (AreaManagerAssetsRankBo bo : entry.getValue()) {
                    bo.setRankId(rank);
                    totalRankedList.add(bo);
                }
                // Skipping ahead by the group size gives competition ranking. For example counts
                // 5, 5, 3, 0, 0 get ranks 1, 1, 3, 4, 5.
                rank += entry.getValue().size(); //rank也会加上相同的量，下次进来此entry会从下一个位置继续赋值,
            }
        }
        return totalRankedList;
    }

    /**
     * Runs a count-only search: no hits are fetched, only a terms aggregation on the grouping
     * field chosen by setQueryType. It returns id to document count for each bucket.
     */
    private Map<Long, Long> searchEs(BoolQueryBuilder builder, AreaManagerAssetsBo bo, Integer maxGroupCount) {
        String queryField = bo.getQueryField();
        //构建查询语句
        SearchSourceBuilder sb = new SearchSourceBuilder();
        sb.size(0);
        sb.query(builder);
        TermsAggregationBuilder termsAggregationBuilder =
                AggregationBuilders.terms("queryField").field(queryField).missing(0);
        termsAggregationBuilder.size(maxGroupCount);
        sb.aggregation(termsAggregationBuilder);


        log.info("searchEs whool dsl:{}",builder);
        //查询es
        SearchRequest request = new SearchRequest(bo.getIndexName());
        request.types(ES_DOC);
        request.source(sb);
        SearchResponse searchResponse = null;
        // On an IOException the search fails with an unchecked exception instead of returning
        // zero counts.
        try {
            // Sends the request to the index chosen by setIndexNameAndFields.
            searchResponse = esClientSpringFactory.getRhlClient().search(request);
        } catch (IOException e) {
            e.printStackTrace();
            // The checked IOException becomes an unchecked exception, so the caller gets an error
            // instead of an all-zero ranking.
            throw new IllegalStateException("es search failed", e);
        }

        //处理查询结果
        ParsedLongTerms parsedStringTerms = null;
        if (searchResponse != null) {
            // The cast to ParsedLongTerms holds only when the grouping field is numeric; a keyword
            // field would give string terms and fail here.
            parsedStringTerms = (ParsedLongTerms) searchResponse.getAggregations().getAsMap().get("queryField");
        }
        Iterator<? extends Terms.Bucket> gradeBucketIt = null;
        if (parsedStringTerms != null) {
            gradeBucketIt = parsedStringTerms.getBuckets().iterator();
        }
        Map<Long, Long> numberMap = new HashMap<>();
        if (gradeBucketIt != null) {
            while (gradeBucketIt.hasNext()) {
                Terms.Bucket countBucket = gradeBucketIt.next();
                //组装查询结果
                numberMap.put((Long) countBucket.getKey(), (countBucket.getDocCount()));
            }
        }
        return numberMap;
    }


    /**
     * 设置按门店或导购查询的条件
     *
     * @param requestVo
     * @param builder
     * @param bo
     */
    private void setQueryType(@Valid AreaManagerAssetsRankReqVo requestVo, BoolQueryBuilder builder, AreaManagerAssetsBo bo) {
        //品牌id，公共条件
        if (requestVo.getBrandId()!=null){
            // The brand filter is added only when a brand id is present; otherwise counts span all
            // brands of the company.
            builder.filter(QueryBuilders.matchQuery("brandId", requestVo.getBrandId()));
        }


        if (QUERY_TYPE_STORE.equals(requestVo.getQueryType())) {
            // For store queries the aggregation groups on the store field, even when no store ids
            // are given and no store condition is added.
            bo.setQueryField(bo.getStoreField());
            if (CollectionUtils.isNotEmpty(requestVo.getStoreIdList())) {
                //按门店查询
                BoolQueryBuilder storeBuilder = QueryBuilders.boolQuery(); //初始化条件构造器
                List<Long> storeIdList = requestVo.getStoreIdList();
                BoolQueryBuilder storeIdBuilder = QueryBuilders.boolQuery();
                // Store ids are split into terms clauses of at most 1000 values each, so 2300 ids
                // give clauses of 1000, 1000 and 300; a document matches if its store is in any
                // clause.
                while (storeIdList != null && storeIdList.size() > 0) {

                    // For friends, the store ids go into a separate filter, while storeBuilder
                    // holds the rule that a friend either has no linked member or has its store
                    // equal to the member's service store.
                    if (ASSETS_TYPE_FRIENDS.equals(requestVo.getAssetsType())) {
                        //好友未关联会员，或好友门店与会员服务门店一致
                        BoolQueryBuilder existsBuilder = QueryBuilders.boolQuery();
                        existsBuilder.mustNot(QueryBuilders.existsQuery("memberCode"));
                        storeBuilder.should(existsBuilder);
                        BoolQueryBuilder queryBuilder = QueryBuilders.boolQuery();
                        queryBuilder.must(QueryBuilders.existsQuery("memberCode"));
                        if (storeIdList.size() > 1000) {
                            storeIdBuilder.should(QueryBuilders.termsQuery(bo.getStoreField(), storeIdList.subList(0, 1000)));
                            storeIdList = storeIdList.subList(1000, storeIdList.size());
                        } else {
                            storeIdBuilder.should(QueryBuilders.termsQuery(bo.getStoreField(), storeIdList.subList(0, storeIdList.size())));
                            storeIdList = null;
                        }

                        // The script compares the friend's own store with the linked member's
                        // service store on the same document, so both fields must be present in
                        // the friends index.
                        ScriptQueryBuilder scriptQuery = QueryBuilders.scriptQuery(new Script("doc['storeId'].value == doc['serviceStoreId'].value"));
                        queryBuilder.filter(scriptQuery);
                        storeBuilder.should(queryBuilder);
                    } else {
                        if (storeIdList.size() > 1000) {
                            storeBuilder.should(QueryBuilders.termsQuery(bo.getStoreField(), storeIdList.subList(0, 1000)));
                            storeIdList = storeIdList.subList(1000, storeIdList.size());
                        } else {
                            storeBuilder.should(QueryBuilders.termsQuery(bo.getStoreField(), storeIdList.subList(0, storeIdList.size())));
                            storeIdList = null;
                        }
                    }
                    // For other assets types, storeBuilder carries the store-id clauses themselves
                    // as a required condition.
                    builder.must(storeBuilder);
                }
                // Added even when no chunk fed it; an empty bool query matches every document, so
                // non-friend queries are not narrowed by it.
                builder.filter(storeIdBuilder);
            }
        } else {
            // For guide queries the aggregation groups on the staff field.
            bo.setQueryField(bo.getStaffField());
            if (CollectionUtils.isNotEmpty(requestVo.getStaffIdList())) {
                BoolQueryBuilder staffBuilder = QueryBuilders.boolQuery(); //初始化条件构造器
                List<Long> staffIdList = requestVo.getStaffIdList();
                StoreStaffRelReqVo reqVo = StoreStaffRelReqVo.builder()
                        .guideIds(staffIdList)
                        .sysCompanyId(requestVo.getSysCompanyId())
                        .build();
                // The store-guide relations decide whether guides are matched in pairs with their
                // stores or by guide id alone.
                ResponseData<List<StoreStaffRelBo>> storeStaffRelResp = storeStaffRelServiceRpc.queryStoreIdByGuideId(reqVo);
                List<StoreStaffRelBo> storeStaffRelBos = storeStaffRelResp.getData();

                //设置导购或门店查询条件
                if (ASSETS_TYPE_FRIENDS.equals(requestVo.getAssetsType())) {
                    //好友未关联会员，或好友导购与会员服务导购一致
                    BoolQueryBuilder existsBuilder = QueryBuilders.boolQuery();
                    existsBuilder.mustNot(QueryBuilders.existsQuery("memberCode"));
                    staffBuilder.should(existsBuilder);
                    BoolQueryBuilder queryBuilder = QueryBuilders.boolQuery();
                    queryBuilder.must(QueryBuilders.existsQuery("memberCode"));

                    // Same rule as for stores: a friend with a linked member counts only when its
                    // guide equals the member's service guide.
                    ScriptQueryBuilder scriptQuery = QueryBuilders.scriptQuery(new Script("doc['guideId'].value == doc['serviceGuideId'].value"));
                    queryBuilder.filter(scriptQuery);
                    staffBuilder.should(queryBuilder);
                }
                if (CollectionUtils.isNotEmpty(storeStaffRelBos)) {
                    // Pairs are grouped 500 per nested bool query, and each pair requires both the
                    // guide and the store field to match. A document passes if it matches any pair
                    // in any group.
                    List<List<StoreStaffRelBo>> partition = Lists.partition(storeStaffRelBos, 500);
                    BoolQueryBuilder pairsBuilder = QueryBuilders.boolQuery();
                    partition.forEach(list -> {
                        BoolQueryBuilder boolQuery = QueryBuilders.boolQuery();
                        for (StoreStaffRelBo storeStaffRelBo : list) {
                            BoolQueryBuilder storeStaffBuilder = QueryBuilders.boolQuery();
                            storeStaffBuilder.must(QueryBuilders.matchQuery(bo.getStaffField(), storeStaffRelBo.getSysStaffId()));
                            storeStaffBuilder.must(QueryBuilders.matchQuery(bo.getStoreField(), storeStaffRelBo.getSysStoreId()));
                            boolQuery.should(storeStaffBuilder);
                        }
                        pairsBuilder.should(boolQuery);
                    });
                    builder.filter(pairsBuilder);
                } else {
                    // With no relations returned, documents are matched on guide id alone.
                    assembleListCondition(builder, staffIdList, bo.getStaffField());
                }
                // For non-friend assets staffBuilder has no clauses, and an empty bool query
                // matches everything.
                builder.must(staffBuilder);
            }
        }

        // 开卡时间（以及增量排行）
        if (requestVo.getStartTime() != null && requestVo.getEndTime() != null) {
            BoolQueryBuilder openCardBuilder = QueryBuilders.boolQuery();
            // The range includes both ends and is applied only when both start and end are given;
            // with only one bound no time condition is added.
            openCardBuilder.should(QueryBuilders.rangeQuery("openCardTime").includeLower(true).includeUpper(true).timeZone(ASIA_SHANGHAI)
                    .from(DateUtil.format(requestVo.getStartTime(), YYYY_MM_DD_T_HH_MM_SS_SSS_0800))
                    .to(DateUtil.format(requestVo.getEndTime(), YYYY_MM_DD_T_HH_MM_SS_SSS_0800)));
            builder.filter(openCardBuilder);
        }
    }

    /**
     * 设置表名和要查询的字段
     *
     * @param requestVo
     * @param bo
     * @param builder
     */
    private void setIndexNameAndFields(AreaManagerAssetsRankReqVo requestVo, AreaManagerAssetsBo bo, BoolQueryBuilder builder) {
        // assetsType 1：会员 2：粉丝 3：好友
        switch (requestVo.getAssetsType()) {
            case ASSETS_TYPE_MEMBER:
                bo.setIndexName(MEMBER_INDEX_NAME);
                // Incremental rankings credit the store and guide where the card was opened; total
                // rankings credit the current service store and guide.
                if (Boolean.TRUE.equals(requestVo.getIsIncrement())) {
                    //入会资产排名增量，取会员开卡信息
                    bo.setStoreField("openCardStoreId");
                    bo.setStaffField("openCardGuideId");
                } else {
                    //入会资产排名总量，取会员中的导购信息
                    bo.setStoreField("serviceStoreId");
                    bo.setStaffField("serviceGuideId");
                }
                // Only members flagged valid are counted.
                builder.filter(QueryBuilders.matchQuery("valid", true));
                break;
            case ASSETS_TYPE_FANS:
                bo.setIndexName(FANS_INDEX_NAME);
                //粉丝排名，取开卡员工
                bo.setStoreField("openCardStoreId");
                bo.setStaffField("openCardGuideId");
                // Fans must both have the mini program bound and follow the official account; both
                // conditions are required.
                builder.must(QueryBuilders.matchQuery("miniProgram", "1"));//绑定小程序
                builder.must(QueryBuilders.matchQuery("focus", "2"));//在公众号
                break;
            case ASSETS_TYPE_FRIENDS:
                bo.setIndexName(FRIENDS_INDEX_NAME);
                //好友排名，取所属导购
                bo.setStoreField("storeId");
                bo.setStaffField("guideId");
                // Only friends whose status equals the normal status code are counted.
                builder.must(QueryBuilders.matchQuery("friendStatus", FriendsStatusEnum.NORMAL.getCode()));
                break;
        }
    }

    /**
     * 按每批最多1000个值拼装列表条件
     *
     * @param builder
     * @param conditionList
     * @param fieldName
     */
    private void assembleListCondition(BoolQueryBuilder builder, List<Long> conditionList, String fieldName) {
        BoolQueryBuilder conditionBuilder = QueryBuilders.boolQuery(); //初始化条件构造器
        while (conditionList != null && conditionList.size() > 0) {
            BoolQueryBuilder queryBuilder = QueryBuilders.boolQuery();
            if (conditionList.size() > 1000) {
                queryBuilder.must(QueryBuilders.termsQuery(fieldName, conditionList.subList(0, 1000)));
                conditionList = conditionList.subList(1000, conditionList.size());
            } else {
                queryBuilder.must(QueryBuilders.termsQuery(fieldName, conditionList.subList(0, conditionList.size())));
                conditionList = null;
            }
            conditionBuilder.should(queryBuilder);
            builder.must(conditionBuilder);
        }
    }

    /**
     * One zero-count entry per requested id, in request order, gives assets a complete result even
     * when the search finds nothing. Store entries also carry the brand id; guide entries do not.
     */
    private void setZeroResp(AreaManagerAssetsRankReqVo requestVo, ArrayList<AreaManagerAssetsRankBo> respList) {
        if (QUERY_TYPE_STORE.equals(requestVo.getQueryType())) {
            requestVo.getStoreIdList().forEach(storeId -> {
                //如果没有命中任何分组，数量默认都是0
                AreaManagerAssetsRankBo bo = AreaManagerAssetsRankBo.builder()
                        .sysCompanyId(requestVo.getSysCompanyId())
                        .assetsCount(0L)
                        .brandId(requestVo.getBrandId())
                        .id(storeId)
                        .build();
                respList.add(bo);
            });
        } else {
            requestVo.getStaffIdList().forEach(staffId -> {
                AreaManagerAssetsRankBo bo = AreaManagerAssetsRankBo.builder()
                        .sysCompanyId(requestVo.getSysCompanyId())
                        .assetsCount(0L)
                        .id(staffId)
                        .build();
                respList.add(bo);
            });
        }
    }

}
