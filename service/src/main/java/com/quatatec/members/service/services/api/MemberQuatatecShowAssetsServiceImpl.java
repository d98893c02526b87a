/*
 * Counts and pages through a company's members and non-members for one guide or store, using
 * Elasticsearch. For members, the counter endpoint sends six tasks to a shared static thread pool:
 * guide friendship, WeChat membership and public-account following, each searched once with true
 * and once with false against the members index. For non-members it sends two tasks, against the
 * friends index and the WeChat channel index. Each task writes its own field of one response,
 * counts down a latch and is then checked through its Future. The list endpoint builds filters
 * from the request type, runs one paged search and adds a level name and an openId to each row.
 */
package com.quatatec.members.service.services.api;

import cn.hutool.core.thread.NamedThreadFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreStaffRelServiceRpc;
import com.quatatec.members.facade.enums.FriendsStatusEnum;
import com.quatatec.members.facade.es.pojo.qywx.MembersFriendPojo;
import com.quatatec.members.facade.es.vo.MemberAssetsCounterResponseVo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.SearchExternalRequest;
import com.quatatec.members.facade.es.vo.SearchFriendsRequest;
import com.quatatec.members.facade.es.vo.SearchGuideRequest;
import com.quatatec.members.facade.es.vo.SearchStoreRequest;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.models.query.MemberAssetsCounterRequestPo;
import com.quatatec.members.facade.models.query.MemberAssetsViewRequestPo;
import com.quatatec.members.facade.service.api.MemberQuatatecShowAssetsService;
import com.quatatec.members.facade.service.inner.MemberLevelService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.service.mappers.WxChannelInfoMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.google.common.base.Stopwatch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.action.search.SearchRequest;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.client.RestHighLevelClient;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.search.SearchHits;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Requests share no per-request state here. Only the injected clients and the static executor,
 * with its queue, are common to concurrent calls.
 */
@RestController
public class MemberQuatatecShowAssetsServiceImpl implements MemberQuatatecShowAssetsService {
    private static final Logger log = LoggerFactory.getLogger(MemberQuatatecShowAssetsServiceImpl.class);

    /**
     * The doc type and the _primary_first preference are set on every SearchRequest built at the
     * bottom of the class. The three index names are the only indexes this class searches.
     */
    static final String DOC = "doc";
    static final String PRIMARY_FIRST = "_primary_first";
    static final String T_MBR_MEMBERS = "t_mbr_members";
    static final String T_ES_MBR_FRIENDS = "t_es_mbr_friends";
    static final String T_MBR_WX_CHANNEL = "t_mbr_wx_channel";
    /**
     * Drives every member-side dimension, and each value submits one task. true fills the positive
     * count (relationFriend, weChatMember, publicFollower) and false fills the matching non-
     * field.
     */
    public static final List<Boolean> asList = Arrays.asList(
            true,
            false
    );

    /**
     * MASTER_TASK_NUM must equal the tasks getMemberCounter submits: 3 dimensions times the 2
     * values of asList, so 6. SLAVE_TASK_NUM must equal the 2 tasks of getNonMemberCounter. A
     * larger value leaves await blocked forever; a smaller one lets await return early, although
     * the Future loop still waits.
     */
    static final int MASTER_TASK_NUM = 6;
    static final int SLAVE_TASK_NUM = 2;
    /**
     * Six core threads let one member counter request run all its tasks at once when the pool is
     * idle.
     */
    static final int CORE_NUM = MASTER_TASK_NUM;
    static final int MAX_NUM = 12;
    static final int KEEP_ALIVE_TIME = 5;
    static final int QUEUE_DEPTH = 60000;
    static final String NAMED_THREAD = "memberAssets";
    /**
     * Daemon workers do not keep the JVM alive at shutdown.
     */
    static final Boolean IS_DAEMON = true;

    @Autowired
    MemberLevelService memberLevelService;

    @Autowired
    RestHighLevelClient restHighLevelClient;

    /**
     * Used by getListResponseData to fetch every guide id of a store for the store-wide friend
     * filter.
     */
    @Autowired
    StoreStaffRelServiceRpc storeStaffRelServiceRpc;

    /**
     * Turns a MembersInfoSearchVo into the members-index bool query, for both the counter and the
     * list searches.
     */
    @Autowired
    MembersAdvancedSearchService membersAdvancedSearchService;

    /**
     * Read only by openIdTransform, one lookup per listed row.
     */
    @Autowired
    private WxChannelInfoMapper wxChannelInfoMapper;

    @Autowired
    private BrandServiceRpc brandServiceRpc;

    /**
     * ThreadPoolExecutor adds threads above the core count only when the queue is full. With 60000
     * slots the pool normally stays at 6 threads, and MAX_NUM matters only under a heavy backlog.
     * Once 12 threads are busy and the queue is full, submit throws RejectedExecutionException
     * under the default abort policy.
     */
    public static final ExecutorService executor =
            new ThreadPoolExecutor(
                    CORE_NUM, MAX_NUM,
                    KEEP_ALIVE_TIME, TimeUnit.MINUTES, new LinkedBlockingQueue<>(QUEUE_DEPTH),
                    new NamedThreadFactory(NAMED_THREAD, IS_DAEMON)
            );

    /**
     * Runs the member path when memberIdentity equals the member code and the non-member path for
     * every other value. The request thread blocks until the tasks finish, and the stopwatch logs
     * the total wall time together with the filled counts.
     */
    @Override
    public ResponseData<MemberAssetsCounterResponseVo> findWPFCounterByGuideOrStoreSingleton(@RequestBody MemberAssetsCounterRequestPo memberAssetsRequestPo) {
        ResponseData responseData = new ResponseData();
        log.info("findWPFCounterByGuideOrStoreSingleton execute param:{}", JacksonUtil.bean2Json(memberAssetsRequestPo));
        Stopwatch stopwatch = Stopwatch.createStarted();
        MemberAssetsCounterResponseVo counterResponseVo = new MemberAssetsCounterResponseVo();
        if (memberAssetsRequestPo.getMemberIdentity().equals(MemberAssetsCounterRequestPo.MemberIdentityEnum.member.getCode())) {
            result(memberAssetsRequestPo, counterResponseVo);
            responseData.setData(counterResponseVo);
        } else {
            nonResult(memberAssetsRequestPo, counterResponseVo);
            responseData.setData(counterResponseVo);
        }
        stopwatch.stop();
        log.info("findWPFCounterByGuideOrStoreSingleton count query over.result:[{}] executor dateTime:[{}]", JacksonUtil.bean2Json(counterResponseVo), stopwatch);
        return responseData;
    }

    /**
     * A task failure surfaces as ExecutionException and becomes MemberException carrying its
     * cause. After an interrupt the flag is restored and the method returns normally, so the
     * response may hold only some of the counts.
     */
    private void nonResult(MemberAssetsCounterRequestPo memberAssetsRequestPo, MemberAssetsCounterResponseVo counterResponseVo) {
        CountDownLatch nonMbrLatch = new CountDownLatch(SLAVE_TASK_NUM);
        List<Future<?>> futures = new ArrayList<>();
        getNonMemberCounter(memberAssetsRequestPo, nonMbrLatch, counterResponseVo, futures);
        try {
            nonMbrLatch.await();
            // await alone cannot reveal failures, because the finally blocks count down on errors
            // too. This loop is what reports them, in submission order, stopping at the first
            // failed task.
            for (Future<?> future : futures) {
                future.get();
            }
        } catch (InterruptedException e) {
            log.error("执行查询被意外中断!" + e);
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            // 统计任务失败 (es查询失败或无结果), 不以成功返回
            throw new MemberException("执行查询失败!" + e.getCause());
        }
    }

    private void result(MemberAssetsCounterRequestPo memberAssetsRequestPo, MemberAssetsCounterResponseVo counterResponseVo) {
        // The latch is created with the full task count before any task is submitted, since a task
        // may count down before await starts.
        CountDownLatch memberLatch = new CountDownLatch(MASTER_TASK_NUM);
        List<Future<?>> futures = new ArrayList<>();
        getMemberCounter(memberAssetsRequestPo, memberLatch, counterResponseVo, futures);
        try {
            memberLatch.await();
            for (Future<?> future : futures) {
                future.get();
            }
        } catch (InterruptedException e) {
            log.error("执行查询被意外中断!" + e);
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            // 统计任务失败 (es查询失败或无结果), 不以成功返回
            throw new MemberException("执行查询失败!" + e.getCause());
        }
    }

    /**
     * Submits six tasks without waiting for them. Each dimension writes two distinct fields of
     * responseVo, so no two tasks share a setter. The writes become visible to the waiting thread
     * through the latch and Future.get.
     */
    private void getMemberCounter(MemberAssetsCounterRequestPo memberAssetsRequestPo, CountDownLatch countDownLatch, MemberAssetsCounterResponseVo responseVo, List<Future<?>> futures) {
        friendDimension(memberAssetsRequestPo, countDownLatch, responseVo, futures);
        wxDimension(memberAssetsRequestPo, countDownLatch, responseVo, futures);
        publicDimension(memberAssetsRequestPo, countDownLatch, responseVo, futures);
    }

    /**
     * Each non-member task gets its own shallow copy of the request, so the focus set on one copy
     * leaves the caller's object and the other copy untouched. The friend task filters on storeId
     * and guideId; the public task filters on openCardStoreId and openCardGuideId.
     */
    private void getNonMemberCounter(MemberAssetsCounterRequestPo memberAssetsRequestPo, CountDownLatch nonMbrLatch, MemberAssetsCounterResponseVo responseVo, List<Future<?>> futures) {
        MemberAssetsCounterRequestPo nonFriendPo = new MemberAssetsCounterRequestPo();
        BeanUtils.copyProperties(memberAssetsRequestPo, nonFriendPo);
        nonFriendDimension(nonFriendPo, nonMbrLatch, getFriendSearchRequest(), responseVo, futures);

        MemberAssetsCounterRequestPo nonPublicPo = new MemberAssetsCounterRequestPo();
        BeanUtils.copyProperties(memberAssetsRequestPo, nonPublicPo);
        // focus 2 becomes a must match on focus in getBoolQueryBuilder. The friend copy keeps the
        // caller's focus value.
        nonPublicPo.setFocus(2);
        nonPublicDimension(nonPublicPo, nonMbrLatch, getWXSearchRequest(), responseVo, futures);

    }


    /**
     * Passes each boolean as the has flag of the guide-friend filter. The true result goes to
     * relationFriend and the false one to nonRelationFriend.
     */
    private void friendDimension(MemberAssetsCounterRequestPo memberAssetsRequestPo, CountDownLatch countDownLatch, MemberAssetsCounterResponseVo friend, List<Future<?>> futures) {
        log.info("friendDimension 确保执行到这里了");
        // 关系好友
        asList.forEach(
                (bool) ->
                        futures.add(executor.submit(
                                () -> {
                                    try {
                                        SearchResponse memberGuideFriendsVo = friendGuideCount(memberAssetsRequestPo, bool);
                                        // A null response, from having no guide or store id or
                                        // from a failed search, throws on getHits. Math.toIntExact
                                        // throws ArithmeticException above Integer.MAX_VALUE.
                                        // Either way the task fails and the caller raises
                                        // MemberException.
                                        Integer relationFriend = Math.toIntExact(memberGuideFriendsVo.getHits().getTotalHits());
                                        if (bool) {
                                            friend.setRelationFriend(relationFriend);
                                        } else {
                                            friend.setNonRelationFriend(relationFriend);
                                        }
                                    } finally {
                                        // The count-down sits in finally so the latch still
                                        // reaches zero when the search or the conversion throws.
                                        // In that case the matching field of the response stays
                                        // unset and the task's future answers the failure.
                                        countDownLatch.countDown();
                                    }


                                }))
        );

    }

    /**
     * true asks for wxMembers 1 and false for 2; see wxMemberGuide and wxMemberStore.
     */
    private void wxDimension(MemberAssetsCounterRequestPo memberAssetsRequestPo, CountDownLatch countDownLatch, MemberAssetsCounterResponseVo responseVo, List<Future<?>> futures) {
        log.info("wxDimension 确保执行到这里了");
        // wx
        asList.forEach(
                bool ->
                        futures.add(executor.submit(
                                () -> {
                                    try {
                                        SearchResponse memberGuideWXVo = wxGuideCount(memberAssetsRequestPo, bool);
                                        Integer weChatMember = Math.toIntExact(memberGuideWXVo.getHits().getTotalHits());
                                        if (bool) {
                                            responseVo.setWeChatMember(weChatMember);
                                        } else {
                                            responseVo.setNonWeChatMember(weChatMember);
                                        }
                                    } finally {
                                        countDownLatch.countDown();
                                    }

                                }))
        );
    }

    /**
     * true maps to focusPublic 2 and false to 1, the reverse of the wxMembers encoding.
     */
    private void publicDimension(MemberAssetsCounterRequestPo memberAssetsRequestPo, CountDownLatch countDownLatch, MemberAssetsCounterResponseVo pub, List<Future<?>> futures) {
        log.info("publicDimension 确保执行到这里了");
        // public
        asList.forEach(
                bool ->
                        futures.add(executor.submit(
                                () -> {
                                    try {
                                        SearchResponse memberGuidePublicVo = publicGuideCount(memberAssetsRequestPo, bool);
                                        Integer publicFollower = Math.toIntExact(memberGuidePublicVo.getHits().getTotalHits());
                                        if (bool) {
                                            pub.setPublicFollower(publicFollower);
                                        } else {
                                            pub.setNonPublicFollower(publicFollower);
                                        }
                                    } finally {
                                        countDownLatch.countDown();
                                    }


                                }))
        );
    }

    /**
     * Counts WeChat channel documents with no memberCode and focus 2 for the store or guide,
     * matched through the openCard fields.
     */
    private void nonPublicDimension(MemberAssetsCounterRequestPo memberAssetsRequestPo, CountDownLatch countDownLatch, SearchRequest wxSearchRequest, MemberAssetsCounterResponseVo responseVo, List<Future<?>> futures) {
        log.info("nonPublicDimension 确保执行到这里了");
        // condition sets the source on the SearchRequest passed in, so each task needs its own
        // fresh request, as getNonMemberCounter supplies.
        futures.add(executor.submit(
                () -> {
                    try {
                        SearchResponse response = getSearchResponse(memberAssetsRequestPo, "openCardStoreId", "openCardGuideId", wxSearchRequest);
                        responseVo.setNonMemberPublicFollower(Math.toIntExact(response.getHits().getTotalHits()));
                    } finally {
                        countDownLatch.countDown();
                    }

                }
        ));
    }

    /**
     * Counts friend documents with no memberCode whose friendStatus is none of the three deleted
     * codes, filtered by storeId and guideId.
     */
    private void nonFriendDimension(MemberAssetsCounterRequestPo memberAssetsRequestPo, CountDownLatch countDownLatch, SearchRequest searchRequest, MemberAssetsCounterResponseVo responseVo, List<Future<?>> futures) {
        log.info("nonFriendDimension 确保执行到这里了");
        futures.add(executor.submit(
                () -> {
                    try {
                        SearchResponse response = getSearchResponse(memberAssetsRequestPo, "storeId", "guideId", searchRequest);
                        responseVo.setNonMemberRelationFriend(Math.toIntExact(response.getHits().getTotalHits()));
                    } finally {
                        countDownLatch.countDown();
                    }

                }
        ));
    }

    /**
     * The two string arguments are the Elasticsearch field names used for the store and guide
     * filters.
     */
    private SearchResponse getSearchResponse(MemberAssetsCounterRequestPo memberAssetsRequestPo, String openCardStore, String openCardGuide, SearchRequest searchRequest) {
        return condition(memberAssetsRequestPo, openCardStore, openCardGuide, searchRequest);
    }

    /**
     * Filters members served by the store and checks friendship against every guide of the store,
     * fetched over RPC. An RPC failure throws MemberException inside the task.
     */
    private SearchResponse friendStoreCount(MemberAssetsCounterRequestPo memberAssetsRequestPo, Boolean has) {
        MembersInfoSearchVo memberStoreFriendsVo = friendsMemberStore(memberAssetsRequestPo, has);
        SearchResponse memberStoreFriendsCount = getSearchResponse(memberStoreFriendsVo, memberAssetsRequestPo);
        return memberStoreFriendsCount;
    }

    /**
     * When both ids are set, the guide search runs and is then discarded, because the store result
     * overwrites it. When neither is set, null is returned. For example, guideId 0 and storeId 8
     * runs only the store search.
     */
    private SearchResponse friendGuideCount(MemberAssetsCounterRequestPo memberAssetsRequestPo, Boolean has) {
        SearchResponse memberGuideFriendsCount = null;
        if (memberAssetsRequestPo.getGuideId() != null && memberAssetsRequestPo.getGuideId() != 0L) {
            MembersInfoSearchVo memberGuideFriendsVo = friendsMemberGuide(memberAssetsRequestPo, has);
            memberGuideFriendsCount = getSearchResponse(memberGuideFriendsVo, memberAssetsRequestPo);
        }
        if (memberAssetsRequestPo.getStoreId() != null && memberAssetsRequestPo.getStoreId() != 0L) {
            memberGuideFriendsCount = friendStoreCount(memberAssetsRequestPo, has);
        }
        return memberGuideFriendsCount;
    }

    /**
     * Friendship is tested against the whole guide list of the store, not one guide.
     */
    private MembersInfoSearchVo friendsMemberStore(MemberAssetsCounterRequestPo memberAssetsRequestPo, Boolean has) {
        MembersInfoSearchVo searchVo = new MembersInfoSearchVo();
        searchVo.setServiceStore(getStore(memberAssetsRequestPo));
        ResponseData<List<Long>> responseData = getListResponseData(memberAssetsRequestPo);
        searchVo.setCompanyGuideFriends(getCompanyGuideFriendsList(responseData.getData(),has));
        return searchVo;
    }

    private MembersInfoSearchVo friendsMemberGuide(MemberAssetsCounterRequestPo memberAssetsRequestPo, Boolean has) {
        MembersInfoSearchVo searchVo = new MembersInfoSearchVo();
        searchVo.setServiceGuide(getGuide(memberAssetsRequestPo));
        searchVo.setCompanyGuideFriends(getCompanyGuideFriends(memberAssetsRequestPo, has));
        return searchVo;
    }

    /**
     * Same precedence as friendGuideCount: the store search, when a store id is set, replaces the
     * guide result.
     */
    private SearchResponse wxGuideCount(MemberAssetsCounterRequestPo memberAssetsRequestPo, Boolean has) {
        SearchResponse memberGuideWXCount = null;
        if (memberAssetsRequestPo.getGuideId() != null && memberAssetsRequestPo.getGuideId() != 0L) {
            MembersInfoSearchVo memberGuideWXVo = wxMemberGuide(memberAssetsRequestPo, has);
            memberGuideWXCount = getSearchResponse(memberGuideWXVo, memberAssetsRequestPo);
        }
        if (memberAssetsRequestPo.getStoreId() != null && memberAssetsRequestPo.getStoreId() != 0L) {
            memberGuideWXCount = wxStoreCount(memberAssetsRequestPo, has);
        }
        return memberGuideWXCount;
    }

    private SearchResponse wxStoreCount(MemberAssetsCounterRequestPo memberAssetsRequestPo, Boolean has) {
        MembersInfoSearchVo memberStoreWXVo = wxMemberStore(memberAssetsRequestPo, has);
        SearchResponse memberStoreWXCount = getSearchResponse(memberStoreWXVo, memberAssetsRequestPo);
        return memberStoreWXCount;
    }

    private MembersInfoSearchVo wxMemberStore(MemberAssetsCounterRequestPo memberAssetsRequestPo, Boolean has) {
        MembersInfoSearchVo searchVo = new MembersInfoSearchVo();
        searchVo.setServiceStore(getStore(memberAssetsRequestPo));
        // wxMembers 1 stands for has and 2 for its absence. getEsWhere reads these values.
        searchVo.setWxMembers(has ? 1 : 2);
        return searchVo;
    }

    private MembersInfoSearchVo wxMemberGuide(MemberAssetsCounterRequestPo memberAssetsRequestPo, Boolean has) {
        MembersInfoSearchVo searchVo = new MembersInfoSearchVo();
        searchVo.setServiceGuide(getGuide(memberAssetsRequestPo));
        searchVo.setWxMembers(has ? 1 : 2);
        return searchVo;
    }

    private SearchResponse publicStoreCount(MemberAssetsCounterRequestPo memberAssetsRequestPo, Boolean has) {
        MembersInfoSearchVo memberGuidePublicVo = publicMemberStore(memberAssetsRequestPo, has);
        SearchResponse memberGuidePublicCount = getSearchResponse(memberGuidePublicVo, memberAssetsRequestPo);
        return memberGuidePublicCount;
    }

    private MembersInfoSearchVo publicMemberStore(MemberAssetsCounterRequestPo memberAssetsRequestPo, Boolean has) {
        MembersInfoSearchVo searchVo = new MembersInfoSearchVo();
        searchVo.setServiceStore(getStore(memberAssetsRequestPo));
        // focusPublic uses 2 for has and 1 otherwise, the opposite of wxMembers.
        searchVo.setFocusPublic(has ? 2 : 1);
        return searchVo;
    }

    /**
     * Same guide-then-store precedence and null result as the other two dimensions.
     */
    private SearchResponse publicGuideCount(MemberAssetsCounterRequestPo memberAssetsRequestPo, Boolean has) {
        SearchResponse memberGuidePublicCount = null;
        if (memberAssetsRequestPo.getGuideId() != null && memberAssetsRequestPo.getGuideId() != 0L) {
            MembersInfoSearchVo memberGuidePublicVo = publicMemberGuide(memberAssetsRequestPo, has);
            memberGuidePublicCount = getSearchResponse(memberGuidePublicVo, memberAssetsRequestPo);
        }
        if (memberAssetsRequestPo.getStoreId() != null && memberAssetsRequestPo.getStoreId() != 0L) {
            memberGuidePublicCount = publicStoreCount(memberAssetsRequestPo, has);
        }
        return memberGuidePublicCount;
    }

    private MembersInfoSearchVo publicMemberGuide(MemberAssetsCounterRequestPo memberAssetsRequestPo, Boolean has) {
        MembersInfoSearchVo searchVo = new MembersInfoSearchVo();
        searchVo.setServiceGuide(getGuide(memberAssetsRequestPo));
        searchVo.setFocusPublic(has ? 2 : 1);
        return searchVo;
    }

    /**
     * Builds a one-element list holding the request's guide id, with has carried through
     * unchanged.
     */
    private SearchExternalRequest<SearchFriendsRequest> getCompanyGuideFriends(MemberAssetsCounterRequestPo memberAssetsRequestPo, boolean has) {
        SearchExternalRequest<SearchFriendsRequest> searchFriends = new SearchExternalRequest<>();
        searchFriends.setList(
                Arrays.asList(
                        new SearchFriendsRequest(memberAssetsRequestPo.getGuideId())
                )
        );
        searchFriends.setHas(has);
        return searchFriends;
    }

    /**
     * Builds one SearchFriendsRequest per guide id, in the order the RPC returned them.
     */
    private SearchExternalRequest<SearchFriendsRequest> getCompanyGuideFriendsList(List<Long> guideIds, boolean has) {
        SearchExternalRequest<SearchFriendsRequest> searchFriends = new SearchExternalRequest<>();
        List<SearchFriendsRequest> list = new ArrayList<>();
        guideIds.forEach(
                gid -> list.add(
                        new SearchFriendsRequest(gid)
                )
        );
        searchFriends.setList(list);
        searchFriends.setHas(has);
        return searchFriends;
    }

    /**
     * Every caller reaches this only after checking that the guide id is non-null and non-zero.
     */
    private SearchExternalRequest<SearchGuideRequest> getGuide(MemberAssetsCounterRequestPo memberAssetsRequestPo) {
        SearchExternalRequest<SearchGuideRequest> searchGuide = new SearchExternalRequest<>();
        //设置导购id
        searchGuide.setList(
                Arrays.asList(
                        new SearchGuideRequest(memberAssetsRequestPo.getGuideId()))
        );
        return searchGuide;
    }

    /**
     * Every caller reaches this only after checking that the store id is non-null and non-zero.
     */
    private SearchExternalRequest<SearchStoreRequest> getStore(MemberAssetsCounterRequestPo memberAssetsRequestPo) {
        SearchExternalRequest<SearchStoreRequest> searchStore = new SearchExternalRequest<>();
        //设置门店id
        searchStore.setList(
                Arrays.asList(
                        new SearchStoreRequest(memberAssetsRequestPo.getStoreId()))
        );
        return searchStore;
    }

    /**
     * Builds the non-member query, attaches it to the given request and runs the search
     * synchronously. Any exception from the search is logged and swallowed, and null is returned;
     * the calling task then fails on that null.
     */
    private SearchResponse condition(MemberAssetsCounterRequestPo memberAssetsRequestPo, String storeId, String guideId, SearchRequest searchRequest) {
        SearchSourceBuilder searchSourceBuilder = new SearchSourceBuilder();
        BoolQueryBuilder boolQueryBuilder = nonMemberCondition(memberAssetsRequestPo, storeId, guideId);
        searchSourceBuilder.query(boolQueryBuilder);
        log.info("searchSourceBuilder esDSL：[{}]", boolQueryBuilder);
        searchRequest.source(searchSourceBuilder);

        SearchResponse searchResponse = null;
        try {
            searchResponse = restHighLevelClient.search(searchRequest);
        } catch (Exception e) {
            log.error("es查询失败!" + e);
        }
        return searchResponse;
    }

    private BoolQueryBuilder nonMemberCondition(MemberAssetsCounterRequestPo memberAssetsRequestPo, String storeId, String guideId) {
        BoolQueryBuilder boolQueryBuilder = getBoolQueryBuilder(memberAssetsRequestPo, storeId, guideId);
        return boolQueryBuilder;
    }

    /**
     * Adds the list-only union id filters: appended ids must match unionId.keyword and removed ids
     * must not, and both may apply together. The view request passes as a counter request because
     * MemberAssetsViewRequestPo is a MemberAssetsCounterRequestPo.
     */
    private BoolQueryBuilder nonMemberConditionView(MemberAssetsViewRequestPo memberAssetsViewRequestPo, String storeId, String guideId) {
        BoolQueryBuilder boolQueryBuilder = getBoolQueryBuilder(memberAssetsViewRequestPo, storeId, guideId);
        if (CollectionUtils.isNotEmpty(memberAssetsViewRequestPo.getAppendWXUnionId())) {
            boolQueryBuilder.must(QueryBuilders.termsQuery("unionId.keyword", memberAssetsViewRequestPo.getAppendWXUnionId()));
        }
        if (CollectionUtils.isNotEmpty(memberAssetsViewRequestPo.getNonAppendWXUnionId())) {
            boolQueryBuilder.mustNot(QueryBuilders.termsQuery("unionId.keyword", memberAssetsViewRequestPo.getNonAppendWXUnionId()));
        }
        return boolQueryBuilder;
    }

    /**
     * Every non-member query excludes documents that carry a memberCode field at all, and those
     * whose friendStatus matches any of the three deleted codes. Company and brand apply only when
     * non-null, as terms on the string form of the id.
     */
    private BoolQueryBuilder getBoolQueryBuilder(MemberAssetsCounterRequestPo memberAssetsRequestPo, String storeId, String guideId) {
        BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
        boolQueryBuilder.mustNot(QueryBuilders.existsQuery("memberCode"));
        boolQueryBuilder.mustNot(QueryBuilders.matchQuery("friendStatus", FriendsStatusEnum.DELETE.getCode()));
        boolQueryBuilder.mustNot(QueryBuilders.matchQuery("friendStatus", FriendsStatusEnum.DEL_FOLLOW_USER.getCode()));
        boolQueryBuilder.mustNot(QueryBuilders.matchQuery("friendStatus", FriendsStatusEnum.WXQY_DELETE.getCode()));
        if (memberAssetsRequestPo.getSysCompanyId() != null) {
            boolQueryBuilder.must(QueryBuilders.termsQuery("sysCompanyId", memberAssetsRequestPo.getSysCompanyId().toString()));
        }
        if (memberAssetsRequestPo.getSysBrandId() != null) {
            boolQueryBuilder.must(QueryBuilders.termsQuery("brandId", memberAssetsRequestPo.getSysBrandId().toString()));
        }
        // A null or zero store or guide id skips its filter, as in the member paths. Ids are sent
        // as strings.
        if (memberAssetsRequestPo.getStoreId() != null && memberAssetsRequestPo.getStoreId() != 0L) {
            boolQueryBuilder.must(QueryBuilders.termsQuery(storeId, memberAssetsRequestPo.getStoreId().toString()));
        }
        if (memberAssetsRequestPo.getGuideId() != null && memberAssetsRequestPo.getGuideId() != 0L) {
            boolQueryBuilder.must(QueryBuilders.termsQuery(guideId, memberAssetsRequestPo.getGuideId().toString()));
        }
        // focus is null on the counter friend task unless the caller set it, and 2 on the public
        // task, so normally only the latter filters on it.
        if (memberAssetsRequestPo.getFocus() != null) {
            boolQueryBuilder.must(QueryBuilders.matchQuery("focus", memberAssetsRequestPo.getFocus()));
        }
        return boolQueryBuilder;
    }

    /**
     * Asks the store-staff RPC for the guide ids of the store within the company. Both a thrown
     * exception and a non-success code end in MemberException with the same message.
     */
    private ResponseData<List<Long>> getListResponseData(MemberAssetsCounterRequestPo memberAssetsRequestPo) {
        SysStorePo sysStorePo = new SysStorePo();
        sysStorePo.setSysCompanyId(memberAssetsRequestPo.getSysCompanyId());
        sysStorePo.setSysStoreId(memberAssetsRequestPo.getStoreId());
        ResponseData<List<Long>> responseData;
        try {
            responseData = storeStaffRelServiceRpc.queryGuideIDByStoreId(sysStorePo);
        } catch (Exception e) {
            throw new MemberException("memberStoreFriends调用中台异常!");
        }
        if (responseData.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            throw new MemberException("memberStoreFriends调用中台异常!");
        }
        return responseData;
    }

    /**
     * The two identity checks are independent ifs. For an identity that is neither member nor
     * non-member, the response is returned with no data.
     */
    @Override
    public ResponseData<PageInfo<MembersFriendPojo>> findWPFInformationByGuideOrStoreList(@RequestBody MemberAssetsViewRequestPo viewRequestPo) throws MemberException {
        ResponseData responseData = new ResponseData();
        if (viewRequestPo.getMemberIdentity().equals(MemberAssetsCounterRequestPo.MemberIdentityEnum.member.getCode())) {
            MembersInfoSearchVo searchVo = new MembersInfoSearchVo();
            //获品牌列表,排除主卡品牌
            ResponseData<List<SysBrandPo>> brandListData = brandServiceRpc.getBrandListByCompanyId(viewRequestPo.getSysCompanyId());
            log.info("brandListData: {}", JacksonUtil.bean2Json(brandListData));
            if (brandListData != null
                    && brandListData.getCode() == SysResponseEnum.SUCCESS.getCode()
                    && CollectionUtils.isNotEmpty(brandListData.getData())) {
                // Only brands whose masterCard is exactly Boolean.TRUE are excluded; a null flag
                // counts as false. A null, failed or empty brand response leaves the exclusion
                // list unset.
                List<Long> excludeBrandIdList = brandListData.getData().stream().filter(brand -> Boolean.TRUE.equals(brand.getMasterCard())).map(brand -> brand.getSysBrandId()).collect(Collectors.toList());
                searchVo.setExcludeSysBrandIdList(excludeBrandIdList);
            }

            doSwitch(viewRequestPo, searchVo);
            responseData.setData(commonExecutor(viewRequestPo, searchVo));
        }
        if (viewRequestPo.getMemberIdentity().equals(MemberAssetsCounterRequestPo.MemberIdentityEnum.nonMember.getCode())) {
            // A null response, from a failed search, gives an empty PageInfo rather than an error.
            SearchResponse response = toExecutor(viewRequestPo);
            PageInfo<MembersFriendPojo> pageInfo = new PageInfo<>();

            if (response != null) {
                pageInfo = getPageInfo(viewRequestPo, response);
            }
            responseData.setData(pageInfo);
        }
        return responseData;
    }

    /**
     * Types 1 and 2 fix the friend flag to true and false and take the public flag from
     * typePublic. Types 3 to 6 take the friend flag from typeFriend and add a WeChat or
     * public-account flag. Types 2, 4 and 6 also apply the member-code lists. An unknown type adds
     * no filter, so only company, brand and brand exclusion apply.
     */
    private void doSwitch(MemberAssetsViewRequestPo viewRequestPo, MembersInfoSearchVo searchVo) {
        switch (viewRequestPo.getType()) {
            case 1: // 关系好友
                getFriend(viewRequestPo, searchVo, Boolean.TRUE);
                getFocusPublic(viewRequestPo, searchVo);
                break;
            case 2:// 非关系好友
                getFriend(viewRequestPo, searchVo, Boolean.FALSE);
                getFocusPublic(viewRequestPo, searchVo);
                getMemberCode(viewRequestPo, searchVo, Boolean.TRUE);
                break;
            case 3:// 微信会员
                // typeFriend 1 gives TRUE; any other value, for example 0, gives FALSE.
                getFriend(viewRequestPo, searchVo, viewRequestPo.getTypeFriend() == 1 ? Boolean.TRUE : Boolean.FALSE);
                getWX(searchVo, Boolean.TRUE);
                break;
            case 4:
                // 非微信会员
                getFriend(viewRequestPo, searchVo, viewRequestPo.getTypeFriend() == 1 ? Boolean.TRUE : Boolean.FALSE);
                getWX(searchVo, Boolean.FALSE);
                getMemberCode(viewRequestPo, searchVo, Boolean.TRUE);
                break;
            case 5:
                // 公众号粉丝
                getFriend(viewRequestPo, searchVo, viewRequestPo.getTypeFriend() == 1 ? Boolean.TRUE : Boolean.FALSE);
                getPublic(searchVo, Boolean.TRUE);
                break;
            case 6:
                // 公众号非粉丝
                getFriend(viewRequestPo, searchVo, viewRequestPo.getTypeFriend() == 1 ? Boolean.TRUE : Boolean.FALSE);
                getPublic(searchVo, Boolean.FALSE);
                getMemberCode(viewRequestPo, searchVo, Boolean.TRUE);
                break;
            default:
                break;
        }
    }

    /**
     * Only types 1 and 5 choose an index and a query. Type 1 reads the friends index on storeId
     * and guideId and also requires friendStatus NORMAL. Type 5 reads the WeChat channel index on
     * the openCard fields.
     */
    private SearchResponse toExecutor(MemberAssetsViewRequestPo viewRequestPo) {
        SearchRequest searchRequest = null;
        SearchSourceBuilder searchSourceBuilder = new SearchSourceBuilder();
        BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();

        switch (viewRequestPo.getType()) {
            case 1: // 关系好友
                searchRequest = getFriendSearchRequest();
                boolQueryBuilder = nonMemberConditionView(viewRequestPo, "storeId", "guideId");
                boolQueryBuilder.must(QueryBuilders.matchQuery("friendStatus", FriendsStatusEnum.NORMAL.getCode()));
                break;
            case 5:
                // 公众号粉丝
                viewRequestPo.setFocus(2);
                searchRequest = getWXSearchRequest();
                boolQueryBuilder = nonMemberConditionView(viewRequestPo, "openCardStoreId", "openCardGuideId");
                break;
            default:
                break;
        }
        SearchSourceBuilder sourceBuilder = new SearchSourceBuilder();
        sourceBuilder.from((viewRequestPo.getPageNumber() - 1) * viewRequestPo.getPageSize());
        sourceBuilder.size(viewRequestPo.getPageSize());

        log.info("esDSL:{}", boolQueryBuilder);
        searchSourceBuilder.query(boolQueryBuilder);
        // from is (pageNumber - 1) * pageSize. For example, page 3 with size 20 starts at hit 40,
        // and page 1 starts at 0.
        searchSourceBuilder.from((viewRequestPo.getPageNumber() - 1) * viewRequestPo.getPageSize());
        searchSourceBuilder.size(viewRequestPo.getPageSize());
        if (searchRequest != null) {
            searchRequest.source(searchSourceBuilder);
        }
        SearchResponse response = null;
        try {
            response = restHighLevelClient.search(searchRequest);
        } catch (Exception e) {
            log.error("es 查询失败!" + e);
        }
        return response;
    }

    /**
     * Counting search on the members index. Company and brand are copied into searchVo first, then
     * getEsWhere turns searchVo into the bool query. No size is set, because callers read only the
     * total hit count. Errors are logged and give null.
     */
    private SearchResponse getSearchResponse(MembersInfoSearchVo searchVo, MemberAssetsCounterRequestPo assetsRequestPo) {
        SearchRequest searchRequest = getMemberSearchRequest();
        BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
        SearchSourceBuilder searchSourceBuilder = new SearchSourceBuilder();
        companyAndBrandAppend(searchVo, assetsRequestPo.getSysCompanyId(), assetsRequestPo.getSysBrandId());
        boolQueryBuilder = membersAdvancedSearchService.getEsWhere(searchVo, boolQueryBuilder);
        log.info("esDSL:{}", boolQueryBuilder);
        searchSourceBuilder = searchSourceBuilder.query(boolQueryBuilder);
        searchRequest.source(searchSourceBuilder);

        SearchResponse response = null;
        try {
            response = restHighLevelClient.search(searchRequest);
        } catch (Exception e) {
            log.error("es 查询失败!" + e);
        }
        return response;
    }

    /**
     * Paged version of the members search, used by the list endpoint, with the same
     * null-on-failure result.
     */
    private SearchResponse getSearchResponse(MemberAssetsViewRequestPo viewRequestPo, MembersInfoSearchVo searchVo) {
        //添加公司跟品牌查询条件
        companyAndBrandAppend(searchVo, viewRequestPo.getSysCompanyId(), viewRequestPo.getSysBrandId());
        SearchSourceBuilder sourceBuilder = new SearchSourceBuilder();
        SearchSourceBuilder searchSourceBuilder = new SearchSourceBuilder();

        SearchRequest searchRequest = getMemberSearchRequest();
        BoolQueryBuilder boolQueryBuilder = membersAdvancedSearchService.getEsWhere(searchVo, QueryBuilders.boolQuery());

        sourceBuilder.from((viewRequestPo.getPageNumber() - 1) * viewRequestPo.getPageSize());
        sourceBuilder.size(viewRequestPo.getPageSize());

        log.info("esDSL:{}", boolQueryBuilder);
        searchSourceBuilder.query(boolQueryBuilder);
        searchSourceBuilder.from((viewRequestPo.getPageNumber() - 1) * viewRequestPo.getPageSize());
        searchSourceBuilder.size(viewRequestPo.getPageSize());
        searchRequest.source(searchSourceBuilder);

        SearchResponse response = null;
        try {
            response = restHighLevelClient.search(searchRequest);
        } catch (Exception e) {
            log.error("es 查询失败!" + e);
        }
        return response;
    }

    /**
     * Parses each hit's JSON source with fastjson into a MembersFriendPojo. Only the current
     * page's hits are iterated, although getTotalHits counts every match.
     */
    private void getResultList(SearchHits hits, List<MembersFriendPojo> membersFriendPojoList) {
        if (hits.getTotalHits() > 0) {
            hits.forEach(
                    (searchHitField) -> {
                        String source = searchHitField.getSourceAsString(); //获取到source
                        JSONObject jsonObject = JSON.parseObject(source);
                        MembersFriendPojo membersFriendPojo = jsonObject.toJavaObject(MembersFriendPojo.class);
                        membersFriendPojoList.add(membersFriendPojo);
                    }
            );
        }
    }

    /**
     * Fetches the brand's level map once per page, then sets each row's levelName from its
     * levelId.
     */
    private void levelTransform(MemberAssetsViewRequestPo viewRequestPo, PageInfo<MembersFriendPojo> pageInfo) {
        if (CollectionUtils.isNotEmpty(pageInfo.getList())) {
            Map<Long, String> level = memberLevelService.queryLevelMap(viewRequestPo.getSysBrandId());
            for (int i = 0; i < pageInfo.getList().size(); i++) {
                MembersFriendPojo pojo = pageInfo.getList().get(i);
                pojo.setLevelName(level.get(pojo.getLevelId()));
            }
        }
    }

    /**
     * For each row with a non-blank union id, looks up one WeChat channel record by company,
     * brand, union id and miniProgram 1. The openId is copied only when a record is found, so this
     * makes one mapper query per qualifying row.
     */
    protected void openIdTransform(MemberAssetsViewRequestPo viewRequestPo, PageInfo<MembersFriendPojo> pageInfo) {
        if (CollectionUtils.isNotEmpty(pageInfo.getList())) {
            for (int i = 0; i < pageInfo.getList().size(); i++) {
                MembersFriendPojo pojo = pageInfo.getList().get(i);
                if (StringUtils.isNotBlank(pojo.getUnionId()) || StringUtils.isNoneBlank(pojo.getWxUnionId())) {
                    WxChannelInfoModel searchModel = new WxChannelInfoModel();
                    searchModel.setSysCompanyId(viewRequestPo.getSysCompanyId());
                    searchModel.setBrandId(viewRequestPo.getSysBrandId());
                    // The unionId is used when it is not blank; otherwise wxUnionId is used.
                    searchModel.setUnionId(StringUtils.isNotBlank(pojo.getUnionId()) ? pojo.getUnionId() : pojo.getWxUnionId());
                    searchModel.setMiniProgram(1);
                    WxChannelInfoModel wxChannelInfoModel = wxChannelInfoMapper.queryWxChannelInfoOnly(searchModel);
                    if (wxChannelInfoModel != null) {
                        pojo.setOpenId(wxChannelInfoModel.getOpenId());
                    }
                }
            }
        }
    }

    /**
     * pages is the ceiling of total over page size: total 45 with size 20 gives (45 + 19) / 20 =
     * 3. A page size of zero makes that division throw ArithmeticException. Level names are filled
     * before openIds, and both change the rows in place.
     */
    private PageInfo<MembersFriendPojo> getPageInfo(MemberAssetsViewRequestPo viewRequestPo, SearchResponse response) {
        SearchHits hits = response.getHits();
        List<MembersFriendPojo> membersFriendPojoList = new ArrayList<>();
        getResultList(hits, membersFriendPojoList);
        PageInfo<MembersFriendPojo> pageInfo = new PageInfo<>(membersFriendPojoList);
        pageInfo.setTotal(hits.getTotalHits());
        pageInfo.setPages((int) ((hits.getTotalHits() + viewRequestPo.getPageSize() - 1) / viewRequestPo.getPageSize()));
        levelTransform(viewRequestPo, pageInfo);
        openIdTransform(viewRequestPo,pageInfo);
        return pageInfo;
    }

    /**
     * Unlike the counter endpoint, a failed search here returns an empty PageInfo instead of
     * throwing.
     */
    private PageInfo<MembersFriendPojo> commonExecutor(MemberAssetsViewRequestPo viewRequestPo, MembersInfoSearchVo searchVo) {
        SearchResponse response = getSearchResponse(viewRequestPo, searchVo);
        PageInfo<MembersFriendPojo> pageInfo = new PageInfo<>();
        if (response != null) {
            pageInfo = getPageInfo(viewRequestPo, response);
        }
        return pageInfo;
    }

    /**
     * A null id leaves the value already in searchVo unchanged. searchVo is changed in place.
     */
    private void companyAndBrandAppend(MembersInfoSearchVo searchVo, Long sysCompanyId, Long sysBrandId) {
        if (sysCompanyId != null) {
            searchVo.setSysCompanyId(sysCompanyId);
        }
        if (sysBrandId != null) {
            searchVo.setBrandId(sysBrandId);
        }
    }

    /**
     * typePublic 2 passes through as 2; any other value, for example 0 or 1, becomes 1.
     */
    private void getFocusPublic(MemberAssetsViewRequestPo viewRequestPo, MembersInfoSearchVo searchVo) {
        // 如果是粉丝
        if (viewRequestPo.getTypePublic() == 2) {
            searchVo.setFocusPublic(viewRequestPo.getTypePublic());
        } else {
            searchVo.setFocusPublic(1);
        }
    }

    /**
     * With a guide id, friendship is checked against that guide. With a store id, serviceStore is
     * added and companyGuideFriends is replaced by a list of every guide of the store, so the
     * store wins when both are set. With neither, no friend filter is added.
     */
    private void getFriend(MemberAssetsViewRequestPo viewRequestPo, MembersInfoSearchVo searchVo, Boolean bool) {
        if (viewRequestPo.getGuideId() != null && viewRequestPo.getGuideId() != 0L) {
            searchVo.setServiceGuide(getGuide(viewRequestPo));
            searchVo.setCompanyGuideFriends(getCompanyGuideFriends(viewRequestPo, bool));
        }
        if (viewRequestPo.getStoreId() != null && viewRequestPo.getStoreId() != 0L) {
            searchVo.setServiceStore(getStore(viewRequestPo));
            ResponseData<List<Long>> responseData = getListResponseData(viewRequestPo);
            searchVo.setCompanyGuideFriends(getCompanyGuideFriendsList(responseData.getData(),bool));
        }
    }

    /**
     * Same encoding as the counter path: 1 for true, 2 for false.
     */
    private void getWX(MembersInfoSearchVo searchVo, Boolean bool) {
        searchVo.setWxMembers(bool ? 1 : 2);
    }

    /**
     * Same encoding as the counter path: 2 for true, 1 for false.
     */
    private void getPublic(MembersInfoSearchVo searchVo, Boolean bool) {
        searchVo.setFocusPublic(bool ? 2 : 1);
    }

    /**
     * _primary_first asks Elasticsearch to prefer primary shards when serving the search.
     */
    private SearchRequest getMemberSearchRequest() {
        return new SearchRequest(T_MBR_MEMBERS).types(DOC).preference(PRIMARY_FIRST);
    }

    /**
     * Appended codes set memberCodeList with the flag FALSE. Removed codes then overwrite both the
     * list and the flag with has, so when both lists are given only the removal list applies.
     */
    private void getMemberCode(MemberAssetsViewRequestPo viewRequestPo, MembersInfoSearchVo searchVo, Boolean has) {
        // 会员ID-追加
        if (CollectionUtils.isNotEmpty(viewRequestPo.getAppendMbrCode())) {
            searchVo.setMemberCodeList(viewRequestPo.getAppendMbrCode());
            searchVo.setMemberCodeListHas(Boolean.FALSE);
        }
        // 会员ID-移除
        if (CollectionUtils.isNotEmpty(viewRequestPo.getNonAppendMbrCode())) {
            searchVo.setMemberCodeList(viewRequestPo.getNonAppendMbrCode());
            searchVo.setMemberCodeListHas(has);
        }
    }

    /**
     * Index searched by the non-member public-account count and by list type 5.
     */
    private SearchRequest getWXSearchRequest() {
        return new SearchRequest(T_MBR_WX_CHANNEL).types(DOC).preference(PRIMARY_FIRST);
    }

    /**
     * Index searched by the non-member friend count and by list type 1.
     */
    private SearchRequest getFriendSearchRequest() {
        return new SearchRequest(T_ES_MBR_FRIENDS).types(DOC).preference(PRIMARY_FIRST);
    }
}
