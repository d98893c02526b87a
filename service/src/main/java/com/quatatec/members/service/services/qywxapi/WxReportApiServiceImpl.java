/*
 * Builds recruitment reports by running Elasticsearch searches over three indexes: WeChat channel
 * bindings, members and enterprise-WeChat friends. Each of the three report methods narrows its
 * index by company, brand and store. It then requests date-range buckets that compare the
 * requested period with the same period one day earlier, plus a ranking of guide ids within the
 * period, and copies the returned buckets into key/value lists on its result model.
 * calcIndividualRecruit instead counts hits in all three indexes with one set of filters built by
 * getEsWhere and sums them. The paged set-collecting helpers read whole result sets through Spring
 * Data repositories on another thread and signal completion through a CountDownLatch.
 */
package com.quatatec.members.service.services.qywxapi;

import com.quatatec.members.facade.enums.FriendsStatusEnum;
import com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo;
import com.quatatec.members.facade.es.pojo.WxChannelInfoSearchPojo;
import com.quatatec.members.facade.es.pojo.qywx.WxQyFriendsPojo;
import com.quatatec.members.facade.models.qywx.FollowerReportKeyValue;
import com.quatatec.members.facade.models.qywx.FollowerReportModel;
import com.quatatec.members.facade.models.qywx.FriendsReportModel;
import com.quatatec.members.facade.models.qywx.IndividualRecruitModel;
import com.quatatec.members.facade.models.qywx.MemberReportKeyValue;
import com.quatatec.members.facade.models.qywx.MemberReportModel;
import com.quatatec.members.facade.service.qywxapi.WxReportApiService;
import com.quatatec.members.facade.vo.qywx.FollowerReportVo;
import com.quatatec.members.facade.vo.qywx.FriendsReportVo;
import com.quatatec.members.facade.vo.qywx.IndividualRecruitVo;
import com.quatatec.members.facade.vo.qywx.MemberReportVo;
import com.quatatec.members.facade.vo.qywx.SearchLongRange;
import com.quatatec.members.service.config.flummi.LongRangeBuilder;
import com.quatatec.members.service.es.repository.MembersInfoSearchRepository;
import com.quatatec.members.service.es.repository.WxChannelInfoSearchRepository;
import com.quatatec.members.service.es.repository.WxQyFriendsSearchRepository;
import com.quatatec.members.service.services.outer.WxReportDelegate;
import com.quatatec.members.service.tools.CacheThreadFactory;
import com.quatatec.members.service.tools.JacksonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import de.otto.flummi.Flummi;
import de.otto.flummi.aggregations.FilterAggregationBuilder;
import de.otto.flummi.aggregations.TermsBuilder;
import de.otto.flummi.request.SearchRequestBuilder;
import de.otto.flummi.response.AggregationResult;
import de.otto.flummi.response.SearchResponse;

import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class WxReportApiServiceImpl implements WxReportApiService {

    private final static Logger log = LoggerFactory.getLogger(WxReportApiServiceImpl.class);

    /**
     * Client for raw search requests; the three report methods and calcRecruit build their
     * queries, aggregations and counts through it rather than through the repositories.
     */
    @Autowired
    private Flummi flummi;
    /**
     * Repositories used by the paged set-collecting helpers, which need whole documents and their
     * union ids instead of counts or buckets.
     */
    @Autowired
    private MembersInfoSearchRepository membersInfoSearchRepository;
    @Autowired
    private WxChannelInfoSearchRepository channelInfoSearchRepository;
    @Autowired
    private WxQyFriendsSearchRepository wxQyFriendsSearchRepository;
    @Autowired
    private WxReportDelegate wxReportDelegate;

    /**
     * Follower report over the channel-binding index, keyed on wxBindTime and wxBindGuideId. The
     * store and guide sections of the result are filled only when the matching id was given, while
     * the guide ranking is filled on every call. The request's ranges must be non-null with both
     * bounds set, because they are unboxed for the Calendar and Date arithmetic.
     */
    @Override
    public FollowerReportModel getWxFollowerReport(@RequestBody FollowerReportVo followerReportVo) {
        log.info("战报：粉丝招募数:{}",JacksonUtil.bean2Json(followerReportVo));
        // Every filter is a must clause, so a request with none of the three ids matches the whole
        // index. The request's openCardStoreId is matched against wxBindStoreId in this index.
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        if (followerReportVo.getOpenCardStoreId() != null) {
            builder.must(QueryBuilders.matchQuery("wxBindStoreId", followerReportVo.getOpenCardStoreId()));
        }
        if (followerReportVo.getSysCompanyId() != null) {
            builder.must(QueryBuilders.matchQuery("sysCompanyId", followerReportVo.getSysCompanyId()));
        }
        if (followerReportVo.getBrandId() != null) {
            builder.must(QueryBuilders.matchQuery("brandId", followerReportVo.getBrandId()));
        }
        // The Elasticsearch builder renders its query as JSON text, and Gson parses that text into
        // the JsonObject that Flummi's setQuery accepts, bridging the two client libraries.
        Gson gson = new Gson();
        JsonObject jsonObj = gson.fromJson(builder.toString(), JsonObject.class);
        // Only the query is set at this point; aggregations are attached below and nothing is sent
        // until execute.
        SearchRequestBuilder searchRequestBuilder = flummi.prepareSearch("t_mbr_wx_channel").setTypes("doc")
                .setQuery(jsonObj);
        // current range and the same range shifted back one day
        SearchLongRange range = followerReportVo.getRanges();
        // Calendar.add on DATE steps back one calendar day in the default time zone rather than a
        // fixed 86,400,000 ms. With no daylight-saving change in between, from = 1,000,000,000,000
        // gives pastFrom = 999,913,600,000. Both bounds shift the same way, so the comparison
        // window keeps the length of the requested one.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(range.getFrom());
        cal.add(Calendar.DATE, -1);
        Long pastFrom = cal.getTimeInMillis();
        cal.setTimeInMillis(range.getTo());
        cal.add(Calendar.DATE, -1);
        Long pastTo = cal.getTimeInMillis();
        // Store comparison: one aggregation on wxBindTime with two named ranges, "first" for the
        // requested period and "second" for the period a day earlier. It is added only when a
        // store id is present, and the parsing below checks the same condition before reading it.
        if (followerReportVo.getOpenCardStoreId() != null) {
            LongRangeBuilder openCardStoreFollowerBuilder = new LongRangeBuilder(
                    "openCardStoreFollower");
            openCardStoreFollowerBuilder
                    .field("wxBindTime");
            openCardStoreFollowerBuilder
                    .addRange("first", range.getFrom(), range.getTo());
            openCardStoreFollowerBuilder
                    .addRange("second", pastFrom, pastTo);
            searchRequestBuilder.addAggregation(openCardStoreFollowerBuilder);
        }
        // Added on every call. The filter keeps bindings with from <= wxBindTime < to (gte and lt,
        // so the upper bound is excluded), and a terms sub-aggregation groups them by binding
        // guide id to give per-guide counts for the period. The system zone only sets the written
        // offset; the instants equal the millisecond bounds.
        searchRequestBuilder.addAggregation(new FilterAggregationBuilder("openCardGuideIdGroup").withFilter(de.otto.flummi.query.QueryBuilders.dateRangeFilter("wxBindTime")
                .gte(OffsetDateTime.ofInstant(new Date(range.getFrom().longValue()).toInstant(), ZoneId.systemDefault()))
                .lt(OffsetDateTime.ofInstant(new Date(range.getTo().longValue()).toInstant(), ZoneId.systemDefault()))
        ).subAggregation(
                new TermsBuilder("openCardGuideIdRanking")
                        .field("wxBindGuideId")
        ));
        // Guide comparison: a term filter first restricts to bindings by that guide, and the same
        // two-range split is nested inside it, so its buckets are reached through the filter's
        // nested aggregations.
        if (followerReportVo.getOpenCardGuideId() != null) {
            LongRangeBuilder openCardGuideFollowerBuilder = new LongRangeBuilder(
                    "openCardGuideFollower");
            openCardGuideFollowerBuilder
                    .field("wxBindTime");
            openCardGuideFollowerBuilder
                    .addRange("first", range.getFrom(), range.getTo());
            openCardGuideFollowerBuilder
                    .addRange("second", pastFrom, pastTo);

            searchRequestBuilder.addAggregation(new FilterAggregationBuilder("openCardGuideFilter").withFilter(de.otto.flummi.query.QueryBuilders.termQuery("wxBindGuideId", followerReportVo.getOpenCardGuideId())).subAggregation(
                    openCardGuideFollowerBuilder));

        }
        // Logs the full request text, query and aggregations included, before it is sent.
        log.info(searchRequestBuilder.toString());
        //下面这个就是执行上面指定的搜索请求
        SearchResponse searchResponse = searchRequestBuilder.execute();

        // Parsing mirrors the building. Each named aggregation is read only under the same
        // condition it was added under, because a name that was never requested has no entry in
        // the response.
        FollowerReportModel followerReportModel = new FollowerReportModel();
        if (followerReportVo.getOpenCardStoreId() != null) {
            List<FollowerReportKeyValue> openCardStoreFollowerList = new ArrayList<>();
            AggregationResult openCardStoreFollower = searchResponse.getAggregations().get(
                    "openCardStoreFollower");
            // Each bucket becomes one key/value pair carrying its document count, and the list
            // keeps the response's bucket order.
            openCardStoreFollower.getBuckets().forEach(item -> {
                FollowerReportKeyValue openCardStoreFollowerModel = new FollowerReportKeyValue();
                log.info("Found 店铺粉丝招募数:" + item.getDocCount() + " " + item.getKey() + " products");
                openCardStoreFollowerModel.setKey(item.getKey());
                openCardStoreFollowerModel.setValue(item.getDocCount());
                openCardStoreFollowerList.add(openCardStoreFollowerModel);
            });
            followerReportModel.setOpenCardStoreFollowerList(openCardStoreFollowerList);
        }
        if (followerReportVo.getOpenCardGuideId() != null) {
            AggregationResult openCardGuideFilter = searchResponse.getAggregations().get(
                    "openCardGuideFilter");
            // The range buckets sit one level down, under the guide filter aggregation.
            AggregationResult openCardGuideFollower = openCardGuideFilter.getNestedAggregations().get(
                    "openCardGuideFollower");
            List<FollowerReportKeyValue> openCardGuideFollowerList = new ArrayList<>();
            openCardGuideFollower.getBuckets().forEach(item -> {
                FollowerReportKeyValue openCardGuideFollowerModel = new FollowerReportKeyValue();
                log.info("Found 导购粉丝招募数" + item.getDocCount() + " " + item.getKey() + " products");
                openCardGuideFollowerModel.setKey(item.getKey());
                openCardGuideFollowerModel.setValue(item.getDocCount());
                openCardGuideFollowerList.add(openCardGuideFollowerModel);
            });
            followerReportModel.setOpenCardGuideFollowerList(openCardGuideFollowerList);
        }

        // Built unconditionally because openCardGuideIdGroup is requested on every call. It holds
        // one entry per guide id returned by the terms aggregation and is empty when no binding
        // falls inside the period.
        List<FollowerReportKeyValue> openCardGuideFollowerList = new ArrayList<>();
        AggregationResult openCardGuideIdFilter = searchResponse.getAggregations().get(
                "openCardGuideIdGroup");
        AggregationResult openCardGuideIdAggs = openCardGuideIdFilter.getNestedAggregations().get(
                "openCardGuideIdRanking");
        openCardGuideIdAggs.getBuckets().forEach(item -> {
            log.info("Found 店铺导购排名情况： " + item.getDocCount() + " " + item.getKey() + " products");
            FollowerReportKeyValue followerReportKeyValue = new FollowerReportKeyValue();
            followerReportKeyValue.setKey(item.getKey());
            followerReportKeyValue.setValue(item.getDocCount());
            openCardGuideFollowerList.add(followerReportKeyValue);
        });
        followerReportModel.setOpenCardGuideFollowerGroupList(openCardGuideFollowerList);
        return followerReportModel;

    }


    /**
     * Same shape as the follower report, run against the members index. openCardTime is the date
     * field, openCardStoreId the store filter and openCardGuideId the guide field, and results
     * land in MemberReportKeyValue lists on MemberReportModel.
     */
    @Override
    public MemberReportModel getMemberReport(@RequestBody MemberReportVo memberReportVo) {
        log.info("战报：会员招募数:{}",JacksonUtil.bean2Json(memberReportVo));
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        if (memberReportVo.getOpenCardStoreId() != null) {
            builder.must(QueryBuilders.matchQuery("openCardStoreId", memberReportVo.getOpenCardStoreId()));
        }
        if (memberReportVo.getSysCompanyId() != null) {
            builder.must(QueryBuilders.matchQuery("sysCompanyId", memberReportVo.getSysCompanyId()));
        }
        if (memberReportVo.getBrandId() != null) {
            builder.must(QueryBuilders.matchQuery("brandId", memberReportVo.getBrandId()));
        }
        Gson gson = new Gson();
        JsonObject jsonObj = gson.fromJson(builder.toString(), JsonObject.class);
        SearchRequestBuilder searchRequestBuilder = flummi.prepareSearch("t_mbr_members").setTypes("doc")
                .setQuery(jsonObj);
        // current range and the same range shifted back one day
        SearchLongRange range = memberReportVo.getRanges();
        // Same one-day shift as in the follower report; the window moves back one calendar day and
        // keeps its length.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(range.getFrom());
        cal.add(Calendar.DATE, -1);
        Long pastFrom = cal.getTimeInMillis();
        cal.setTimeInMillis(range.getTo());
        cal.add(Calendar.DATE, -1);
        Long pastTo = cal.getTimeInMillis();
        // Member store comparison on openCardTime with the same "first" and "second" ranges, added
        // and later read only when a store id is given.
        if (memberReportVo.getOpenCardStoreId() != null) {
            LongRangeBuilder openCardStoreMemberBuilder = new LongRangeBuilder(
                    "openCardStoreMember");
            openCardStoreMemberBuilder
                    .field("openCardTime");
            openCardStoreMemberBuilder
                    .addRange("first", range.getFrom(), range.getTo());
            openCardStoreMemberBuilder
                    .addRange("second", pastFrom, pastTo);
            searchRequestBuilder.addAggregation(openCardStoreMemberBuilder);
        }
        // Half-open window [from, to) on openCardTime, grouped by the guide who opened the card.
        searchRequestBuilder.addAggregation(new FilterAggregationBuilder("openCardGuideIdGroup").withFilter(de.otto.flummi.query.QueryBuilders.dateRangeFilter("openCardTime")
                .gte(OffsetDateTime.ofInstant(new Date(range.getFrom().longValue()).toInstant(), ZoneId.systemDefault()))
                .lt(OffsetDateTime.ofInstant(new Date(range.getTo().longValue()).toInstant(), ZoneId.systemDefault()))
        ).subAggregation(
                new TermsBuilder("openCardGuideIdRanking")
                        .field("openCardGuideId")));

        if (memberReportVo.getOpenCardGuideId() != null) {
            LongRangeBuilder openCardGuideMemberBuilder = new LongRangeBuilder(
                    "openCardGuideMember");
            openCardGuideMemberBuilder.field("openCardTime");
            openCardGuideMemberBuilder
                    .addRange("first", range.getFrom(), range.getTo());
            openCardGuideMemberBuilder
                    .addRange("second", pastFrom, pastTo);
            // Nested under a term filter on openCardGuideId, so the result is read back through
            // openCardGuideFilter's nested aggregations.
            searchRequestBuilder.addAggregation(new FilterAggregationBuilder("openCardGuideFilter").withFilter(de.otto.flummi.query.QueryBuilders.termQuery("openCardGuideId", memberReportVo.getOpenCardGuideId())).subAggregation(
                    openCardGuideMemberBuilder));
        }
        //下面这个就是执行上面指定的搜索请求
        SearchResponse searchResponse = searchRequestBuilder.execute();
        MemberReportModel memberReportModel = new MemberReportModel();
        if (memberReportVo.getOpenCardStoreId() != null) {
            List<MemberReportKeyValue> openCardStoreMemberList = new ArrayList<>();
            AggregationResult openCardStoreMember = searchResponse.getAggregations().get(
                    "openCardStoreMember");
            // One MemberReportKeyValue per range bucket, holding the bucket key and its member
            // count.
            openCardStoreMember.getBuckets().forEach(item -> {
                MemberReportKeyValue openCardStoreMemberModel = new MemberReportKeyValue();
                log.info("Found 店铺粉丝招募数:" + item.getDocCount() + " " + item.getKey() + " products");
                openCardStoreMemberModel.setKey(item.getKey());
                openCardStoreMemberModel.setValue(item.getDocCount());
                openCardStoreMemberList.add(openCardStoreMemberModel);
            });
            memberReportModel.setOpenCardStoreMemberList(openCardStoreMemberList);
        }
        if (memberReportVo.getOpenCardGuideId() != null) {
            AggregationResult openCardGuideFilter = searchResponse.getAggregations().get(
                    "openCardGuideFilter");
            AggregationResult openCardGuideMember = openCardGuideFilter.getNestedAggregations().get(
                    "openCardGuideMember");
            List<MemberReportKeyValue> openCardGuideMemberList = new ArrayList<>();
            openCardGuideMember.getBuckets().forEach(item -> {
                MemberReportKeyValue openCardGuideMemberModel = new MemberReportKeyValue();
                log.info("Found 导购粉丝招募数" + item.getDocCount() + " " + item.getKey() + " products");
                openCardGuideMemberModel.setKey(item.getKey());
                openCardGuideMemberModel.setValue(item.getDocCount());
                openCardGuideMemberList.add(openCardGuideMemberModel);
            });
            memberReportModel.setOpenCardGuideMemberList(openCardGuideMemberList);
        }

        // Always present. Each entry is a guide id with its count of cards opened in the period.
        List<MemberReportKeyValue> openCardGuideMemberList = new ArrayList<>();
        AggregationResult openCardGuideIdFilter = searchResponse.getAggregations().get(
                "openCardGuideIdGroup");
        AggregationResult openCardGuideIdAggs = openCardGuideIdFilter.getNestedAggregations().get(
                "openCardGuideIdRanking");
        openCardGuideIdAggs.getBuckets().forEach(item -> {
            log.info("Found 店铺导购排名情况： " + item.getDocCount() + " " + item.getKey() + " products");
            MemberReportKeyValue memberReportKeyValue = new MemberReportKeyValue();
            memberReportKeyValue.setKey(item.getKey());
            memberReportKeyValue.setValue(item.getDocCount());
            openCardGuideMemberList.add(memberReportKeyValue);
        });
        memberReportModel.setOpenCardGuideMemberGroupList(openCardGuideMemberList);
        return memberReportModel;
    }

    /**
     * Friends report over the friends index: storeId filters the store, createDate is the date
     * field and guideId the guide field. It reuses FollowerReportKeyValue for its entries and
     * stores them in the friends lists of FriendsReportModel.
     */
    @Override
    public FriendsReportModel getFriendsReport(@RequestBody FriendsReportVo friendsReportVo) {
        log.info("战报：好友招募数:{}",JacksonUtil.bean2Json(friendsReportVo));
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        if (friendsReportVo.getOpenCardStoreId() != null) {
            builder.must(QueryBuilders.matchQuery("storeId", friendsReportVo.getOpenCardStoreId()));
        }
        if (friendsReportVo.getSysCompanyId() != null) {
            builder.must(QueryBuilders.matchQuery("sysCompanyId", friendsReportVo.getSysCompanyId()));
        }
        if (friendsReportVo.getBrandId() != null) {
            builder.must(QueryBuilders.matchQuery("brandId", friendsReportVo.getBrandId()));
        }
        Gson gson = new Gson();
        JsonObject jsonObj = gson.fromJson(builder.toString(), JsonObject.class);
        // The query holds only the company, brand and store filters above; the date conditions
        // live in the aggregations, so the hit set spans all dates.
        SearchRequestBuilder searchRequestBuilder = flummi.prepareSearch("t_es_mbr_friends").setTypes("doc")
                .setQuery(jsonObj);
        // current range and the same range shifted back one day
        SearchLongRange range = friendsReportVo.getRanges();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(range.getFrom());
        cal.add(Calendar.DATE, -1);
        Long pastFrom = cal.getTimeInMillis();
        cal.setTimeInMillis(range.getTo());
        cal.add(Calendar.DATE, -1);
        Long pastTo = cal.getTimeInMillis();
        // Store comparison on createDate, requested only with a store id and read back under the
        // same condition.
        if (friendsReportVo.getOpenCardStoreId() != null) {
            LongRangeBuilder openCardStoreFollowerBuilder = new LongRangeBuilder(
                    "openCardStoreFollower");
            openCardStoreFollowerBuilder
                    .field("createDate");
            openCardStoreFollowerBuilder
                    .addRange("first", range.getFrom(), range.getTo());
            openCardStoreFollowerBuilder
                    .addRange("second", pastFrom, pastTo);
            searchRequestBuilder.addAggregation(openCardStoreFollowerBuilder);
        }
        // Friends created in [from, to), grouped by guideId to form the ranking.
        searchRequestBuilder.addAggregation(new FilterAggregationBuilder("openCardGuideIdGroup").withFilter(de.otto.flummi.query.QueryBuilders.dateRangeFilter("createDate")
                .gte(OffsetDateTime.ofInstant(new Date(range.getFrom().longValue()).toInstant(), ZoneId.systemDefault()))
                .lt(OffsetDateTime.ofInstant(new Date(range.getTo().longValue()).toInstant(), ZoneId.systemDefault()))
        ).subAggregation(
                new TermsBuilder("openCardGuideIdRanking")
                        .field("guideId")
        ));
        if (friendsReportVo.getOpenCardGuideId() != null) {
            LongRangeBuilder openCardGuideFollowerBuilder = new LongRangeBuilder(
                    "openCardGuideFollower");
            openCardGuideFollowerBuilder
                    .field("createDate");
            openCardGuideFollowerBuilder
                    .addRange("first", range.getFrom(), range.getTo());
            openCardGuideFollowerBuilder
                    .addRange("second", pastFrom, pastTo);
            // The guide's two ranges are nested under a term filter on guideId.
            searchRequestBuilder.addAggregation(new FilterAggregationBuilder("openCardGuideFilter").withFilter(de.otto.flummi.query.QueryBuilders.termQuery("guideId", friendsReportVo.getOpenCardGuideId())).subAggregation(
                    openCardGuideFollowerBuilder));

        }
        log.info(searchRequestBuilder.toString());
        //下面这个就是执行上面指定的搜索请求
        SearchResponse searchResponse = searchRequestBuilder.execute();

        // Holds a FriendsReportModel despite its name; all three lists below go into its friends
        // setters.
        FriendsReportModel followerReportModel = new FriendsReportModel();
        if (friendsReportVo.getOpenCardStoreId() != null) {
            List<FollowerReportKeyValue> openCardStoreFollowerList = new ArrayList<>();
            AggregationResult openCardStoreFollower = searchResponse.getAggregations().get(
                    "openCardStoreFollower");
            openCardStoreFollower.getBuckets().forEach(item -> {
                FollowerReportKeyValue openCardStoreFollowerModel = new FollowerReportKeyValue();
                log.info("Found 店铺好友招募数:" + item.getDocCount() + " " + item.getKey() + " products");
                openCardStoreFollowerModel.setKey(item.getKey());
                openCardStoreFollowerModel.setValue(item.getDocCount());
                openCardStoreFollowerList.add(openCardStoreFollowerModel);
            });
            followerReportModel.setOpenCardStoreFriendsList(openCardStoreFollowerList);
        }
        if (friendsReportVo.getOpenCardGuideId() != null) {
            AggregationResult openCardGuideFilter = searchResponse.getAggregations().get(
                    "openCardGuideFilter");
            AggregationResult openCardGuideFollower = openCardGuideFilter.getNestedAggregations().get(
                    "openCardGuideFollower");
            List<FollowerReportKeyValue> openCardGuideFollowerList = new ArrayList<>();
            // Each bucket of the guide's comparison becomes one entry with its friend count.
            openCardGuideFollower.getBuckets().forEach(item -> {
                FollowerReportKeyValue openCardGuideFollowerModel = new FollowerReportKeyValue();
                log.info("Found 导购好友招募数" + item.getDocCount() + " " + item.getKey() + " products");
                openCardGuideFollowerModel.setKey(item.getKey());
                openCardGuideFollowerModel.setValue(item.getDocCount());
                openCardGuideFollowerList.add(openCardGuideFollowerModel);
            });
            followerReportModel.setOpenCardGuideFriendsList(openCardGuideFollowerList);
        }

        // Always filled, one entry per guide id in the period's terms buckets, empty when no
        // friend was created in the window.
        List<FollowerReportKeyValue> openCardGuideFollowerList = new ArrayList<>();
        AggregationResult openCardGuideIdFilter = searchResponse.getAggregations().get(
                "openCardGuideIdGroup");
        AggregationResult openCardGuideIdAggs = openCardGuideIdFilter.getNestedAggregations().get(
                "openCardGuideIdRanking");
        openCardGuideIdAggs.getBuckets().forEach(item -> {
            log.info("Found 店铺导购好友排名情况： " + item.getDocCount() + " " + item.getKey() + " products");
            FollowerReportKeyValue followerReportKeyValue = new FollowerReportKeyValue();
            followerReportKeyValue.setKey(item.getKey());
            followerReportKeyValue.setValue(item.getDocCount());
            openCardGuideFollowerList.add(followerReportKeyValue);
        });
        followerReportModel.setOpenCardGuideFriendsGroupList(openCardGuideFollowerList);
        return followerReportModel;
    }

    /**
     * Counts matching documents in one index. Size 0 asks Elasticsearch for no documents, only the
     * total hit count, and the search gets an 11,000 ms timeout. The builder is rendered to JSON
     * here, so every clause must be added before the call.
     */
    private int calcRecruit(BoolQueryBuilder builder, String indexName) {
        Gson gson = new Gson();
        JsonObject jsonObj = gson.fromJson(builder.toString(), JsonObject.class);
        SearchRequestBuilder searchRequestBuilder = flummi.prepareSearch(indexName).setTypes("doc")
                .setQuery(jsonObj)
                .setSize(0).setTimeoutMillis(11000);
        //下面这个就是执行上面指定的搜索请求
        SearchResponse searchResponse = searchRequestBuilder.execute();
        Long totalHits = searchResponse.getHits().getTotalHits();
        // intValue keeps only the low 32 bits of the Long total, so a count above
        // Integer.MAX_VALUE would come out wrapped.
        return totalHits.intValue();
    }

    /**
     * Per-person recruitment totals. getEsWhere fills three empty builders with matching filters,
     * then three count searches run one after another. The total is the plain sum, so a person who
     * is a member, a follower and a friend is counted three times.
     */
    @Override
    public IndividualRecruitModel calcIndividualRecruit(@RequestBody @Valid IndividualRecruitVo individualRecruitVo) {
        log.info("enter calcIndividualRecruit param:{}", JacksonUtil.bean2Json(individualRecruitVo));
        //查会员表
        BoolQueryBuilder membersBuilder = QueryBuilders.boolQuery();
        //查公众号微信帐号绑定列表
        BoolQueryBuilder channelBuilder = QueryBuilders.boolQuery();
        //查询好友
        BoolQueryBuilder friendsBuilder = QueryBuilders.boolQuery();
        // The builders must be fresh for each request, because getEsWhere only adds clauses;
        // reusing them would stack filters from earlier calls.
        getEsWhere(individualRecruitVo, membersBuilder, channelBuilder, friendsBuilder);
        log.info("calcIndividualRecruit dsl:{}", friendsBuilder);
        int members = calcRecruit(membersBuilder, "t_mbr_members");
        int followers = calcRecruit(channelBuilder, "t_mbr_wx_channel");
        int friends = calcRecruit(friendsBuilder, "t_es_mbr_friends");
        IndividualRecruitModel model = new IndividualRecruitModel();
        model.setMembers(members);
        model.setFollowers(followers);
        model.setFriends(friends);
        // Example: 4 members, 7 followers and 2 friends give a total of 13.
        model.setTotal(members + followers + friends);
        return model;
    }

    /**
     * Collects the union ids of every friend matching the builder; the parameter is named
     * channelBuilder but is searched against the friends repository. The loop runs on the executor
     * returned by CacheThreadFactory.cacheThread(), so the method returns at once. The caller
     * learns the loop is done when the latch reaches zero and should read friendsSet only after
     * awaiting it, since the set is written from the other thread.
     */
    private void queryFriendsSet(BoolQueryBuilder channelBuilder, CountDownLatch countDownLatch, Set<String> friendsSet) {
        CacheThreadFactory.cacheThread().execute(() -> {
            int friendsPages = 0;
            int currentFriendsPageNum = 0;
            do {
                // Pages of 1000 sorted by createDate and then esMbrFriendsId, both descending. The
                // id tie-breaker gives documents with equal createDate a fixed order, so page
                // boundaries do not reshuffle them between requests.
                Pageable pageable = PageRequest.of(currentFriendsPageNum++, 1000, Sort.by(Sort.Direction.DESC, "createDate", "esMbrFriendsId"));
                Page<WxQyFriendsPojo> page = wxQyFriendsSearchRepository.search(channelBuilder, pageable);
                log.info("friendsBuilder:{} page:{}", channelBuilder, JacksonUtil.bean2Json(page));
                // Ceiling division: pages = (total + 999) / 1000. For example, 2,500 hits give 3
                // pages (0, 1, 2) and exactly 1,000 give 1. The value is recomputed from each
                // page, so the loop follows a total that changes while paging. With 0 hits it
                // gives 0 pages, and the do-while stops after the first, empty fetch.
                friendsPages = (int) ((page.getTotalElements() + pageable.getPageSize() - 1L) / pageable.getPageSize());
                Iterator<WxQyFriendsPojo> iterator = page.getContent().iterator();
                while (iterator.hasNext()) {
                    WxQyFriendsPojo pojo = iterator.next();
                    // The set keeps each union id once, so friend records sharing a union id
                    // collapse into one entry.
                    friendsSet.add(pojo.getUnionId());
                }
            } while (currentFriendsPageNum < friendsPages);
            // Counted down only after the last page is read; a search that throws ends the task
            // before this line.
            countDownLatch.countDown();
        });
    }

    /**
     * Same paging scheme as queryFriendsSet, over the channel-binding repository. It sorts by
     * mbrWxChannelId alone and adds each binding's union id to channelsSet.
     */
    private void queryWxChannelSet(BoolQueryBuilder channelBuilder, CountDownLatch countDownLatch, Set<String> channelsSet) {
        CacheThreadFactory.cacheThread().execute(() -> {
            int channelPages = 0;
            int currentChannelPageNum = 0;
            do {
                Pageable pageable = PageRequest.of(currentChannelPageNum++, 1000, Sort.by(Sort.Direction.DESC, "mbrWxChannelId"));
                Page<WxChannelInfoSearchPojo> page = channelInfoSearchRepository.search(channelBuilder, pageable);
                log.info("channelBuilder:{} page:{}", channelBuilder, JacksonUtil.bean2Json(page));
                // Same ceiling division as the friends loop, recomputed on every page from that
                // page's total.
                channelPages = (int) ((page.getTotalElements() + pageable.getPageSize() - 1L) / pageable.getPageSize());
                Iterator<WxChannelInfoSearchPojo> iterator = page.getContent().iterator();
                while (iterator.hasNext()) {
                    WxChannelInfoSearchPojo pojo = iterator.next();
                    channelsSet.add(pojo.getUnionId());
                }
            } while (currentChannelPageNum < channelPages);
            // Signals the latch once every channel page has been read.
            countDownLatch.countDown();
        });
    }

    /**
     * Same paging scheme over the members repository, sorted by openCardTime with mbrMemberId as
     * the tie-breaker.
     */
    private void queryMembersSet(BoolQueryBuilder membersBuilder, CountDownLatch countDownLatch, Set<String> membersSet) {
        CacheThreadFactory.cacheThread().execute(() -> {
            int memberPages;
            int currentMemberPageNum = 0;
            do {
                Pageable pageable = PageRequest.of(currentMemberPageNum++, 1000, Sort.by(Sort.Direction.DESC, "openCardTime", "mbrMemberId"));
                Page<MembersInfoSearchPojo> page = membersInfoSearchRepository.search(membersBuilder, pageable);
                log.info("membersBuilder:{} page:{}", membersBuilder, JacksonUtil.bean2Json(page));
                memberPages = (int) ((page.getTotalElements() + pageable.getPageSize() - 1L) / pageable.getPageSize());
                Iterator<MembersInfoSearchPojo> iterator = page.getContent().iterator();
                while (iterator.hasNext()) {
                    MembersInfoSearchPojo pojo = iterator.next();
                    // A member with a blank union id gets a fresh random UUID instead. Each such
                    // member therefore adds its own entry rather than collapsing into one blank
                    // key, and the set's size counts them individually.
                    if (StringUtils.isNotBlank(pojo.getWxUnionId())) {
                        membersSet.add(pojo.getWxUnionId());
                    } else {
                        membersSet.add(UUID.randomUUID().toString());
                    }
                }
            } while (currentMemberPageNum < memberPages);
            // Signals the latch once every member page has been read.
            countDownLatch.countDown();
        });
    }

    /**
     * Fills three builders with equivalent filters for one request, because each index names the
     * same concept differently. Members use serviceStoreId and serviceGuideId, channel bindings
     * use openCardStoreId and openCardGuideId, and friends use storeId and guideId. Every
     * condition is a must clause, so an omitted id simply widens the search.
     */
    private void getEsWhere(IndividualRecruitVo individualRecruitVo, BoolQueryBuilder membersBuilder, BoolQueryBuilder channelBuilder, BoolQueryBuilder friendsBuilder) {
        // Fixed base conditions applied on every call regardless of the request: the channel flags
        // miniProgram and focus, member validity, and friend status equal to the
        // FriendsStatusEnum.NORMAL code.
        channelBuilder.must(QueryBuilders.matchQuery("miniProgram", "1"));
        membersBuilder.must(QueryBuilders.matchQuery("valid", true));
        channelBuilder.must(QueryBuilders.matchQuery("focus", "2"));
        friendsBuilder.must(QueryBuilders.matchQuery("friendStatus", FriendsStatusEnum.NORMAL.getCode()));

        // Company and brand use the same field names in all three indexes, so the same clause goes
        // to each builder.
        if (individualRecruitVo.getSysCompanyId() != null) {
            membersBuilder.must(QueryBuilders.matchQuery("sysCompanyId", individualRecruitVo.getSysCompanyId()));
            channelBuilder.must(QueryBuilders.matchQuery("sysCompanyId", individualRecruitVo.getSysCompanyId()));
            friendsBuilder.must(QueryBuilders.matchQuery("sysCompanyId", individualRecruitVo.getSysCompanyId()));
        }
        if (individualRecruitVo.getBrandId() != null) {
            membersBuilder.must(QueryBuilders.matchQuery("brandId", individualRecruitVo.getBrandId()));
            channelBuilder.must(QueryBuilders.matchQuery("brandId", individualRecruitVo.getBrandId()));
            friendsBuilder.must(QueryBuilders.matchQuery("brandId", individualRecruitVo.getBrandId()));
        }
        // Store and guide map to a different field in each index, which is why each builder gets
        // its own field name.
        if (individualRecruitVo.getStoreId() != null) {
            membersBuilder.must(QueryBuilders.matchQuery("serviceStoreId", individualRecruitVo.getStoreId()));
            channelBuilder.must(QueryBuilders.matchQuery("openCardStoreId", individualRecruitVo.getStoreId()));
            friendsBuilder.must(QueryBuilders.matchQuery("storeId", individualRecruitVo.getStoreId()));
        }
        if (individualRecruitVo.getGuideId() != null) {
            membersBuilder.must(QueryBuilders.matchQuery("serviceGuideId", individualRecruitVo.getGuideId()));
            channelBuilder.must(QueryBuilders.matchQuery("openCardGuideId", individualRecruitVo.getGuideId()));
            friendsBuilder.must(QueryBuilders.matchQuery("guideId", individualRecruitVo.getGuideId()));
        }
        // friends without a member code, or members served by the given guide/store
        if (individualRecruitVo.getStoreId() != null && individualRecruitVo.getGuideId() != null) {
            // The inner bool holds only should clauses, so at least one of them must match. With
            // store and guide both given, a friend passes if it has no memberCode field, or has
            // one and its serviceGuideId equals the guide; the storeId and guideId must clauses
            // above still apply.
            BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
            BoolQueryBuilder existsQueryBuilder = QueryBuilders.boolQuery();
            existsQueryBuilder.mustNot(QueryBuilders.existsQuery("memberCode"));
            boolQueryBuilder.should(existsQueryBuilder);
            BoolQueryBuilder memberQueryBuilder = QueryBuilders.boolQuery();
            memberQueryBuilder.must(QueryBuilders.existsQuery("memberCode"));
            memberQueryBuilder.must(QueryBuilders.matchQuery("serviceGuideId", individualRecruitVo.getGuideId()));
            boolQueryBuilder.should(memberQueryBuilder);
            friendsBuilder.must(boolQueryBuilder);
        } else if (individualRecruitVo.getStoreId() != null) {
            BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
            BoolQueryBuilder existsQueryBuilder = QueryBuilders.boolQuery();
            existsQueryBuilder.mustNot(QueryBuilders.existsQuery("memberCode"));
            boolQueryBuilder.should(existsQueryBuilder);
            BoolQueryBuilder memberQueryBuilder = QueryBuilders.boolQuery();
            memberQueryBuilder.must(QueryBuilders.existsQuery("memberCode"));
            memberQueryBuilder.must(QueryBuilders.matchQuery("serviceStoreId", individualRecruitVo.getStoreId()));
            boolQueryBuilder.should(memberQueryBuilder);
            friendsBuilder.must(boolQueryBuilder);
        }
    }

    public static void main(String[] args) {
        Set<String> totalSet = new HashSet<>();
        Set<String> membersSet = new HashSet<>();
        Set<String> channelsSet = new HashSet<>();
        Set<String> friendsSet = new HashSet<>();
        totalSet.add("1");
        System.out.println(totalSet.toString());
    }
}
