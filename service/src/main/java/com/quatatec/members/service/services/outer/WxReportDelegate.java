/*
 * Counts and pages contacts drawn from three Elasticsearch sources (member records, WeChat channel
 * records and enterprise WeChat friend records), merged on a shared key that is the unionId or a
 * per-source fallback. Each public entry point fills a WxReportBo filter and guards it with a
 * Redis busy flag. It then loads three key-to-id maps through getMembersStringMap,
 * getChannelStringMap and getFriendsStringMap, each reading a Redis cache or else building a bool
 * query and paging through its index. calcIndividualRecruit returns the size of each map and of
 * their key union. The three queryDevelope methods page that union minus one source in memory and
 * fill each row from detail services.
 */
package com.quatatec.members.service.services.outer;

import com.quatatec.members.facade.enums.FriendsStatusEnum;
import com.quatatec.members.facade.es.pojo.BasicMembersInfoSearchPojo;
import com.quatatec.members.facade.es.pojo.MembersReportPojo;
import com.quatatec.members.facade.es.pojo.WxChannelReportPojo;
import com.quatatec.members.facade.es.pojo.qywx.WxFriendsReportPojo;
import com.quatatec.members.facade.es.pojo.qywx.WxQyFriendsPojo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.WxChannelInfoSearchVo;
import com.quatatec.members.facade.es.vo.WxQyFriendsSearchVo;
import com.quatatec.members.facade.models.bo.WxReportBo;
import com.quatatec.members.facade.models.qywx.IndividualRecruitModel;
import com.quatatec.members.facade.service.api.MembersAdvancedSearchApiService;
import com.quatatec.members.facade.service.api.WxChannelInfoAdvancedSearchApiService;
import com.quatatec.members.facade.service.inner.MemberLevelService;
import com.quatatec.members.facade.service.inner.WxQyFriendsService;
import com.quatatec.members.facade.vo.WxChannelInfoVo;
import com.quatatec.members.facade.vo.qywx.DataLookUpRequestVo;
import com.quatatec.members.facade.vo.qywx.DataLookUpResponseVo;
import com.quatatec.members.facade.vo.qywx.IndividualRecruitVo;
import com.quatatec.members.service.es.repository.MembersReportRepository;
import com.quatatec.members.service.es.repository.WxChannelReportRepository;
import com.quatatec.members.service.es.repository.WxFriendsReportRepository;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.redisutils.RedisTemplateServiceImpl;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import de.otto.flummi.Flummi;
import de.otto.flummi.request.SearchRequestBuilder;
import de.otto.flummi.response.SearchResponse;

import io.jsonwebtoken.lang.Collections;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.function.Function;
import java.util.stream.Collectors;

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
import org.springframework.stereotype.Component;

/**
 * 企业微信-个人招募业务
 */
@Component
public class WxReportDelegate {
    private static final Logger log = LoggerFactory.getLogger(WxReportDelegate.class);
    /**
     * Spring Data repository that queryMembersMap pages through, 1000 member documents at a time;
     * the next two repositories play the same role for channel and friend documents.
     */
    @Autowired
    private MembersReportRepository membersReportRepository;
    @Autowired
    private WxChannelReportRepository wxChannelReportRepository;
    @Autowired
    private WxFriendsReportRepository wxFriendsReportRepository;
    /**
     * Detail search services the queryDevelope methods call once per page, passing every id
     * collected for that page and getting full records back.
     */
    @Autowired
    private MembersAdvancedSearchApiService membersAdvancedSearchApiService;
    @Autowired
    private WxChannelInfoAdvancedSearchApiService wxChannelInfoAdvancedSearchApiService;
    @Autowired
    private WxQyFriendsService wxQyFriendsService;
    /**
     * Gives the level id to level name map for a brand, used to fill levelName on member rows.
     */
    @Autowired
    private MemberLevelService memberLevelService;
    /**
     * Holds the busy flag and the three cached maps; every key joins prefixKey, a kind word and
     * wxReportBo.toString(), so entries are shared only between calls whose report object renders
     * to the same text.
     */
    @Autowired
    private RedisTemplateServiceImpl<String,String> redisTemplateService;
    /**
     * Elasticsearch client used only for the size-0 count request that fixes how many 1000-record
     * pages each query method then fetches through a repository.
     */
    @Autowired
    private Flummi flummi;

    /**
     * Base unit of one minute in milliseconds (1000 * 60 = 60,000); it is multiplied by 60 for the
     * busy flag and by a random 20 to 29 for the cached maps.
     */
    Long expireTime = 1000L * 60;
    /**
     * Shared first part of every Redis key written here; the kind words appended to it are check,
     * members, channel and friends.
     */
    private String prefixKey = "calcIndividualRecruitY";
    /**
     * Returns the number of keys in each source and the number of distinct keys across all three,
     * for the given company, store and guide; no brandId is set, so no brand clause is added to
     * any query. Returns null instead of a model while the busy flag for the same filter is
     * present.
     */
    public IndividualRecruitModel calcIndividualRecruit(IndividualRecruitVo individualRecruitVo){
        log.info("enter calcIndividualRecruit param:{}", JacksonUtil.bean2Json(individualRecruitVo));
        IndividualRecruitModel model = new IndividualRecruitModel();
        WxReportBo wxReportBo = new WxReportBo();
        wxReportBo.setSysCompanyId(individualRecruitVo.getSysCompanyId());
        wxReportBo.setStoreId(individualRecruitVo.getStoreId());
        wxReportBo.setGuideId(individualRecruitVo.getGuideId());
        // A missing value, or any value other than "0", lets the call go on; only the exact string
        // "0" written below counts as busy.
        String value = redisTemplateService.stringGetStringByKey(prefixKey + "check" + wxReportBo.toString());
        if("0".equals(value)){
            log.info("当前数据处理中...请等待...");
            return null;
        }

        // The flag lives 60 * expireTime = 3,600,000, which is one hour in milliseconds. The
        // finally block below deletes it even when a step throws.
        redisTemplateService.stringSetValueAndExpireTime(prefixKey + "check" + wxReportBo.toString(),
                "0", 60 * expireTime);
        // nextInt(10) yields 0 to 9, so the cache lifetime factor is 20 to 29; with expireTime of
        // 60,000 that gives 1,200,000 to 1,740,000, i.e. 20 to 29 minutes in the same unit as the
        // flag. All three maps written in this call share the one factor.
        int random = new Random().nextInt(10) + 20;
        wxReportBo.setExpireTime(random);
        try {
            // Each loader returns its cached map when Redis holds a non-blank JSON string for its
            // key, and otherwise queries Elasticsearch and caches the result.
            Map<String, String> membersMap = getMembersStringMap(wxReportBo);
            Map<String, String> channelMap = getChannelStringMap(wxReportBo);
            Map<String, String> friendsMap = getFriendsStringMap(wxReportBo);
            // Keys from the three sources share one key space, so one unionId seen in several
            // sources counts once: members {u1,u2}, channel {u2,u3}, friends {u3,friends9} give
            // members 2, followers 2, friends 2 and total 4.
            Set<String> totalSet = new HashSet<>();
            totalSet.addAll(membersMap.keySet());
            totalSet.addAll(channelMap.keySet());
            totalSet.addAll(friendsMap.keySet());
            model.setFollowers(channelMap.size());
            model.setMembers(membersMap.size());
            model.setFriends(friendsMap.size());
            model.setTotal(totalSet.size());
        } finally {
            redisTemplateService.deleteFromRedis(prefixKey + "check" + wxReportBo.toString());
        }
        return model;
    }

    /**
     * Returns friend keys (unionId or "friends" plus id) mapped to esMbrFriendsId as text. On a
     * cache miss the map is rebuilt from t_es_mbr_friends and stored for getExpireTime() *
     * expireTime, so getExpireTime() must be set before this runs.
     */
    private Map<String, String> getFriendsStringMap(WxReportBo wxReportBo) {
        String friendsString = redisTemplateService.stringGetStringByKey(prefixKey + "friends" + wxReportBo.toString());
        Map<String, String> friendsMap;
        if(StringUtils.isBlank(friendsString)){
            //1、导购客户查询es
            BoolQueryBuilder friendsBuilder = getFriendsEsWhere(wxReportBo);
            friendsMap = queryFriendsMap(friendsBuilder);
            redisTemplateService.stringSetValueAndExpireTime(prefixKey + "friends" + wxReportBo.toString(),
                    JacksonUtil.bean2Json(friendsMap),  wxReportBo.getExpireTime() * expireTime);
        }else{
            log.info("cache hit friends");
            // The cached JSON is read back as a raw Map, so its concrete type is whatever
            // JacksonUtil builds rather than the sorted map made on a miss; callers only use
            // containsKey, get and keySet, so order plays no part.
            friendsMap = JacksonUtil.json2Obj(friendsString, Map.class);
        }
        return friendsMap;
    }

    /**
     * Same cache-or-query pattern as getFriendsStringMap, for channel keys (unionId or "channel"
     * plus id) mapped to mbrWxChannelId as text, built from t_mbr_wx_channel.
     */
    private Map<String, String> getChannelStringMap(WxReportBo wxReportBo) {
        String  channelString = redisTemplateService.stringGetStringByKey(prefixKey + "channel" + wxReportBo.toString());
        Map<String, String> channelMap;
        if(StringUtils.isBlank(channelString)){
            //1、导购客户查询es
            BoolQueryBuilder channelBuilder = getChannelEsWhere(wxReportBo);
            channelMap = queryWxChannelMap(channelBuilder);
            redisTemplateService.stringSetValueAndExpireTime(prefixKey + "channel" + wxReportBo.toString(),
                    JacksonUtil.bean2Json(channelMap),  wxReportBo.getExpireTime() * expireTime);
        }else{
            log.info("cache hit channel");
            channelMap = JacksonUtil.json2Obj(channelString, Map.class);
        }
        return channelMap;
    }

    /**
     * Same cache-or-query pattern for member keys (unionId, or memberCode when the unionId is
     * blank) mapped to memberCode, built from t_mbr_members.
     */
    private Map<String, String> getMembersStringMap(WxReportBo wxReportBo) {
        String memberString = redisTemplateService.stringGetStringByKey(prefixKey + "members" + wxReportBo.toString());
        Map<String, String> membersMap;
        if(StringUtils.isBlank(memberString)){
            //1、导购客户查询es
            BoolQueryBuilder membersBuilder = getMembersEsWhere(wxReportBo);
            membersMap = queryMembersMap(membersBuilder);
            redisTemplateService.stringSetValueAndExpireTime(prefixKey + "members" + wxReportBo.toString(),
                    JacksonUtil.bean2Json(membersMap),  wxReportBo.getExpireTime() * expireTime);
        }else{
            log.info("cache hit members");
            membersMap = JacksonUtil.json2Obj(memberString, Map.class);
        }
        return membersMap;
    }

    /**
     * 开发客户列表
     */
    public ResponseData<PageInfo<DataLookUpResponseVo>> queryDevelopeMembers(DataLookUpRequestVo dataLookUpRequestVo){
        // Pages the keys found through channel or friend records that have no member record, and
        // fills each row from channel and friend details. Returns null rather than a response
        // while the busy flag for this filter is set.
        log.info("queryDevelopeMembers:{}", JacksonUtil.bean2Json(dataLookUpRequestVo));
        WxReportBo wxReportBo = new WxReportBo();
        wxReportBo.setSysCompanyId(dataLookUpRequestVo.getSysCompanyId());
        // Unlike calcIndividualRecruit this filter also carries brandId, which each query builder
        // adds as a must clause when it is not null.
        wxReportBo.setBrandId(dataLookUpRequestVo.getBrandId());
        wxReportBo.setStoreId(dataLookUpRequestVo.getStoreId());
        wxReportBo.setGuideId(dataLookUpRequestVo.getEmpId());
        String value = redisTemplateService.stringGetStringByKey(prefixKey + "check" + wxReportBo.toString());
        if("0".equals(value)){
            log.info("当前数据处理中...请等待...");
            return null;
        }

        redisTemplateService.stringSetValueAndExpireTime(prefixKey + "check" + wxReportBo.toString(),
                "0", 60 * expireTime);
        int random = new Random().nextInt(10) + 20;
        wxReportBo.setExpireTime(random);
        Map<String, String> membersMap;
        Map<String, String> channelMap;
        Map<String, String> friendsMap;
        // Only the three loads sit inside try, so the busy flag is cleared as soon as the maps are
        // ready, and the paging and detail calls below run without it.
        try {
            membersMap = getMembersStringMap(wxReportBo);
            channelMap = getChannelStringMap(wxReportBo);
            friendsMap = getFriendsStringMap(wxReportBo);
        } finally {
            redisTemplateService.deleteFromRedis(prefixKey + "check" + wxReportBo.toString());
        }
        Set<String> totalSet = new HashSet<>();
        totalSet.addAll(membersMap.keySet());
        totalSet.addAll(channelMap.keySet());
        totalSet.addAll(friendsMap.keySet());
        // Drops every key that has a member record. With members {u1,u2}, channel {u2,u3} and
        // friends {u3,friends9}, the list holds u3 and friends9 in HashSet iteration order, not
        // sorted.
        totalSet.removeAll(membersMap.keySet());
        List<String> list = new ArrayList<>(totalSet);
        List<String> subList = null;
        // The page start is (pageNumber - 1) * pageSize. With 25 keys and pageSize 10, page 4
        // starts at 30 > 25 and returns success with null data; a start equal to the size, such as
        // page 3 of 20 keys, passes and yields an empty page.
        if((dataLookUpRequestVo.getPageNumber() - 1) * dataLookUpRequestVo.getPageSize()
                > list.size()){
            return ResponseUtil.getSuccessData(null);
        }
        // The end is clipped to the list size: with 25 keys and pageSize 10, page 2 takes
        // subList(10, 20) because 20 < 25, and page 3 takes subList(20, 25).
        if(dataLookUpRequestVo.getPageNumber() * dataLookUpRequestVo.getPageSize()
                < list.size()){
            subList = list.subList((dataLookUpRequestVo.getPageNumber() - 1) * dataLookUpRequestVo.getPageSize(),
                    dataLookUpRequestVo.getPageNumber() * dataLookUpRequestVo.getPageSize());
        }else{
            subList = list.subList((dataLookUpRequestVo.getPageNumber() - 1) * dataLookUpRequestVo.getPageSize(),
                    list.size());
        }

        // Collects each source's ids for the keys on this page so that each detail service is
        // called once per page with all of them. A key present in two sources adds an id to both
        // lists.
        List<String> memberCodeList = new ArrayList<>();
        List<String> channelIdList = new ArrayList<>();
        List<String> mbrFriendsList = new ArrayList<>();
        for (int i = 0; i < subList.size(); i++) {
            String element = subList.get(i);
            if(membersMap.containsKey(element)){
                memberCodeList.add(membersMap.get(element));
            }
            if(channelMap.containsKey(element)){
                channelIdList.add(channelMap.get(element));
            }
            if(friendsMap.containsKey(element)){
                mbrFriendsList.add(friendsMap.get(element));
            }
        }
        Map<Long, WxChannelInfoVo> wxMap = null;
        // Up to 1000 channel records are requested in one page and indexed by mbrWxChannelId. The
        // map stays null when no key on the page has a channel record, and the row loop checks for
        // that.
        if(!Collections.isEmpty(channelIdList)){
            WxChannelInfoSearchVo wxChannelInfoSearchVo = new WxChannelInfoSearchVo();
            wxChannelInfoSearchVo.setMbrWxChannelIdList(channelIdList);
            wxChannelInfoSearchVo.setBrandId(dataLookUpRequestVo.getBrandId());
            wxChannelInfoSearchVo.setPageNum(1);
            wxChannelInfoSearchVo.setPageSize(1000);
            ResponseData<PageInfo<WxChannelInfoVo>> wxChannelInfoVoResponseData = wxChannelInfoAdvancedSearchApiService.queryAdvancedChannelInfoList(wxChannelInfoSearchVo);
            wxMap = wxChannelInfoVoResponseData.getData()
                    .getList().stream()
                    .collect(Collectors.toMap(WxChannelInfoVo::getMbrWxChannelId, Function.identity()));
        }
        Map<Long, WxQyFriendsPojo> fMap = null;
        // Friend details are fetched the same way, filtered by company and brand as well as by id,
        // and indexed by esMbrFriendsId.
        if(!Collections.isEmpty(mbrFriendsList)){
            WxQyFriendsSearchVo searchVo = new WxQyFriendsSearchVo();
            searchVo.setEsMbrFriendsIdList(mbrFriendsList);
            searchVo.setSysCompanyId(dataLookUpRequestVo.getSysCompanyId());
            searchVo.setBrandId(dataLookUpRequestVo.getBrandId());
            searchVo.setPageNumber(1);
            searchVo.setPageSize(1000);
            ResponseData<PageInfo<WxQyFriendsPojo>> wxQyFriendsRes = wxQyFriendsService.searchAdvancedApi(searchVo);
            fMap = wxQyFriendsRes.getData().getList().stream().collect(Collectors.toMap(WxQyFriendsPojo::getEsMbrFriendsId, Function.identity()));
        }

        List<DataLookUpResponseVo> dataLookUpResponseVoList = new ArrayList<>();
        for (int i = 0; i < subList.size(); i++) {
            String element = subList.get(i);
            DataLookUpResponseVo dataLookUpResponseVo = new DataLookUpResponseVo();
            // Friend fields are written first, so the channel block below overwrites sex and
            // unionId for keys found in both sources. The detail maps are keyed by Long, so the
            // stored text id is parsed back before the lookup.
            if(friendsMap.containsKey(element) && fMap != null){
                WxQyFriendsPojo wxQyFriendsPojo = fMap.get(Long.parseLong(friendsMap.get(element)));
                dataLookUpResponseVo.setSex(wxQyFriendsPojo.getGender());
                dataLookUpResponseVo.setUnionId(wxQyFriendsPojo.getUnionId());
                dataLookUpResponseVo.setExternalUserId(wxQyFriendsPojo.getExternalUserId());
                dataLookUpResponseVo.setExternalName(wxQyFriendsPojo.getExternalName());
                dataLookUpResponseVo.setEsMbrFriendsId(wxQyFriendsPojo.getEsMbrFriendsId());
                dataLookUpResponseVo.setType("3");
            }
            if(channelMap.containsKey(element) && wxMap != null){
                WxChannelInfoVo wxChannelInfoVo = wxMap.get(Long.parseLong(channelMap.get(element)));
                dataLookUpResponseVo.setHeadPortraits(wxChannelInfoVo.getHeadPortraits());
                // Channel gender is held as text and is parsed to an int only when non-blank; a
                // blank gender clears the sex value that a friend record may have set.
                dataLookUpResponseVo.setSex(StringUtils.isNotBlank(wxChannelInfoVo.getGender()) ?
                        Integer.parseInt(wxChannelInfoVo.getGender()) : null);
                dataLookUpResponseVo.setUnionId(wxChannelInfoVo.getWxUnionId());
                dataLookUpResponseVo.setOpenId(wxChannelInfoVo.getWxOpenId());
                dataLookUpResponseVo.setAppId(wxChannelInfoVo.getAppId());
                dataLookUpResponseVo.setWxNick(wxChannelInfoVo.getWxNick());
                // The type lists the sources a row came from: "3" for friend only, "2" for channel
                // only, and "2,3" when the friend block has already set a type.
                if(StringUtils.isNotBlank(dataLookUpResponseVo.getType())){
                    dataLookUpResponseVo.setType("2,3");
                }else{
                    dataLookUpResponseVo.setType("2");
                }

            }
            // The display name is the channel nickname when non-empty, otherwise the friend's
            // external name, otherwise null.
            dataLookUpResponseVo.setName(priorityField(dataLookUpResponseVo.getWxNick(),
                    dataLookUpResponseVo.getExternalName()));
            dataLookUpResponseVoList.add(dataLookUpResponseVo);
        }
        // Total is the size of the key set after removal, i.e. the full unpaged list, not just
        // this page.
        PageInfo<DataLookUpResponseVo> pageInfo = new PageInfo<>();
        pageInfo.setList(dataLookUpResponseVoList);
        pageInfo.setSize(subList.size());
        pageInfo.setPageSize(dataLookUpRequestVo.getPageSize());
        pageInfo.setPageNum(dataLookUpRequestVo.getPageNumber());
        pageInfo.setTotal(totalSet.size());
        // Ceiling division: total 25 and pageSize 10 give (25 + 9) / 10 = 3 pages.
        int pages = (int) ((pageInfo.getTotal() + pageInfo.getPageSize() - 1) / pageInfo.getPageSize());
        pageInfo.setPages(pages);
        return ResponseUtil.getSuccessData(pageInfo);
    }

    /**
     * 获取开发关注
     */
    public ResponseData<PageInfo<DataLookUpResponseVo>> queryDevelopeChannel(DataLookUpRequestVo dataLookUpRequestVo){
        // Pages the keys found through member or friend records that have no channel record,
        // filling each row from member and friend details plus the brand's level names. Returns
        // null while the busy flag for this filter is set.
        log.info("queryDevelopeChannel:{}", JacksonUtil.bean2Json(dataLookUpRequestVo));
        WxReportBo wxReportBo = new WxReportBo();
        wxReportBo.setSysCompanyId(dataLookUpRequestVo.getSysCompanyId());
        wxReportBo.setBrandId(dataLookUpRequestVo.getBrandId());
        wxReportBo.setStoreId(dataLookUpRequestVo.getStoreId());
        wxReportBo.setGuideId(dataLookUpRequestVo.getEmpId());
        String value = redisTemplateService.stringGetStringByKey(prefixKey + "check" + wxReportBo.toString());
        if("0".equals(value)){
            log.info("当前数据处理中...请等待...");
            return null;
        }

        redisTemplateService.stringSetValueAndExpireTime(prefixKey + "check" + wxReportBo.toString(),
                "0", 60 * expireTime);
        int random = new Random().nextInt(10) + 20;
        wxReportBo.setExpireTime(random);
        Map<String, String> membersMap;
        Map<String, String> channelMap;
        Map<String, String> friendsMap;
        try {
            membersMap = getMembersStringMap(wxReportBo);
            channelMap = getChannelStringMap(wxReportBo);
            friendsMap = getFriendsStringMap(wxReportBo);
        } finally {
            redisTemplateService.deleteFromRedis(prefixKey + "check" + wxReportBo.toString());
        }
        Set<String> totalSet = new HashSet<>();
        totalSet.addAll(membersMap.keySet());
        totalSet.addAll(channelMap.keySet());
        totalSet.addAll(friendsMap.keySet());
        // Drops every key that has a channel record; the paging bounds below behave as in
        // queryDevelopeMembers.
        totalSet.removeAll(channelMap.keySet());
        List<String> list = new ArrayList<>(totalSet);
        List<String> subList = null;
        if((dataLookUpRequestVo.getPageNumber() - 1) * dataLookUpRequestVo.getPageSize()
                > list.size()){
            return ResponseUtil.getSuccessData(null);
        }
        if(dataLookUpRequestVo.getPageNumber() * dataLookUpRequestVo.getPageSize()
                < list.size()){
            subList = list.subList((dataLookUpRequestVo.getPageNumber() - 1) * dataLookUpRequestVo.getPageSize(),
                    dataLookUpRequestVo.getPageNumber() * dataLookUpRequestVo.getPageSize());
        }else{
            subList = list.subList((dataLookUpRequestVo.getPageNumber() - 1) * dataLookUpRequestVo.getPageSize(),
                    list.size());
        }

        List<String> memberCodeList = new ArrayList<>();
        List<String> channelIdList = new ArrayList<>();
        List<String> mbrFriendsList = new ArrayList<>();
        for (int i = 0; i < subList.size(); i++) {
            String element = subList.get(i);
            if(membersMap.containsKey(element)){
                memberCodeList.add(membersMap.get(element));
            }
            if(channelMap.containsKey(element)){
                channelIdList.add(channelMap.get(element));
            }
            if(friendsMap.containsKey(element)){
                mbrFriendsList.add(friendsMap.get(element));
            }
        }
        Map<String, BasicMembersInfoSearchPojo> mMap = null;
        // Member details are fetched by memberCode, up to 1000 in one page, and indexed by
        // memberCode.
        if(!Collections.isEmpty(memberCodeList)){
            MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
            membersInfoSearchVo.setMemberCodeList(memberCodeList);
            membersInfoSearchVo.setPageNumber(1);
            membersInfoSearchVo.setPageSize(1000);
            ResponseData<PageInfo<BasicMembersInfoSearchPojo>> basicPageInfoResponseData = membersAdvancedSearchApiService.searchBasicMemberInfo(membersInfoSearchVo);
            mMap = basicPageInfoResponseData.getData()
                    .getList().stream()
                    .collect(Collectors.toMap(BasicMembersInfoSearchPojo::getMemberCode, Function.identity()));
        }
        Map<Long, WxQyFriendsPojo> fMap = null;
        if(!Collections.isEmpty(mbrFriendsList)){
            WxQyFriendsSearchVo searchVo = new WxQyFriendsSearchVo();
            searchVo.setEsMbrFriendsIdList(mbrFriendsList);
            searchVo.setSysCompanyId(dataLookUpRequestVo.getSysCompanyId());
            searchVo.setBrandId(dataLookUpRequestVo.getBrandId());
            searchVo.setPageNumber(1);
            searchVo.setPageSize(1000);
            ResponseData<PageInfo<WxQyFriendsPojo>> wxQyFriendsRes = wxQyFriendsService.searchAdvancedApi(searchVo);
            fMap = wxQyFriendsRes.getData().getList().stream().collect(Collectors.toMap(WxQyFriendsPojo::getEsMbrFriendsId, Function.identity()));
        }
        // Fetched once per page, keyed by level id, and read for every member row below; a null
        // map leaves levelName null.
        Map<Long, String> level = memberLevelService.queryLevelMap(dataLookUpRequestVo.getBrandId());
        List<DataLookUpResponseVo> dataLookUpResponseVoList = new ArrayList<>();
        for (int i = 0; i < subList.size(); i++) {
            String element = subList.get(i);
            DataLookUpResponseVo dataLookUpResponseVo = new DataLookUpResponseVo();
            if(friendsMap.containsKey(element)){
                // fMap is non-null here whenever the key has a friend record, because that same
                // key added an id to mbrFriendsList above; the same holds for mMap in the member
                // block.
                WxQyFriendsPojo wxQyFriendsPojo = fMap.get(Long.parseLong(friendsMap.get(element)));
                dataLookUpResponseVo.setSex(wxQyFriendsPojo.getGender());
                dataLookUpResponseVo.setUnionId(wxQyFriendsPojo.getUnionId());
                dataLookUpResponseVo.setExternalUserId(wxQyFriendsPojo.getExternalUserId());
                dataLookUpResponseVo.setExternalName(wxQyFriendsPojo.getExternalName());
                dataLookUpResponseVo.setEsMbrFriendsId(wxQyFriendsPojo.getEsMbrFriendsId());
                dataLookUpResponseVo.setHeadPortraits(wxQyFriendsPojo.getHeadPortraits());
                dataLookUpResponseVo.setType("3");
            }
            // Member fields are written after friend fields. Head portrait, sex and unionId from
            // the member record replace the friend values only when non-blank, so a member without
            // a unionId keeps the friend's one.
            if(membersMap.containsKey(element)){
                BasicMembersInfoSearchPojo basicMembersInfoSearchPojo = mMap.get(membersMap.get(element));
                dataLookUpResponseVo.setMemberCode(basicMembersInfoSearchPojo.getMemberCode());
                dataLookUpResponseVo.setPhone(basicMembersInfoSearchPojo.getPhone());
                dataLookUpResponseVo.setMemberName(basicMembersInfoSearchPojo.getName());
                dataLookUpResponseVo.setMemberComment(basicMembersInfoSearchPojo.getMemberComment());
                dataLookUpResponseVo.setLevelId(basicMembersInfoSearchPojo.getLevelId());
                dataLookUpResponseVo.setLevelName(level != null ? level.get(basicMembersInfoSearchPojo.getLevelId()) : null);
                dataLookUpResponseVo.setServiceGuideId(basicMembersInfoSearchPojo.getServiceGuideId());
                dataLookUpResponseVo.setConsumeNumber3(basicMembersInfoSearchPojo.getConsumeNumber3());
                dataLookUpResponseVo.setConsumeAmount3(basicMembersInfoSearchPojo.getConsumeAmount3());
                if(StringUtils.isNotBlank(basicMembersInfoSearchPojo.getHeadPortraits())){
                    dataLookUpResponseVo.setHeadPortraits(basicMembersInfoSearchPojo.getHeadPortraits());
                }
                if(StringUtils.isNotBlank(basicMembersInfoSearchPojo.getGender())){
                    dataLookUpResponseVo.setSex(Integer.parseInt(basicMembersInfoSearchPojo.getGender()));
                }
                if(StringUtils.isNotBlank(basicMembersInfoSearchPojo.getWxUnionId())){
                    dataLookUpResponseVo.setUnionId(basicMembersInfoSearchPojo.getWxUnionId());
                }
                // The type is "3" for friend only, "1" for member only, and "1,3" for both.
                if(StringUtils.isNotBlank(dataLookUpResponseVo.getType())){
                    dataLookUpResponseVo.setType("1,3");
                }else{
                    dataLookUpResponseVo.setType("1");
                }
            }
            // The display name prefers the member comment, then member name, then the friend's
            // external name, then phone; the first non-empty one wins.
            dataLookUpResponseVo.setName(priorityField(dataLookUpResponseVo.getMemberComment(),
                    dataLookUpResponseVo.getMemberName(),
                    dataLookUpResponseVo.getExternalName(),
                    dataLookUpResponseVo.getPhone()));
            dataLookUpResponseVoList.add(dataLookUpResponseVo);
        }
        PageInfo<DataLookUpResponseVo> pageInfo = new PageInfo<>();
        pageInfo.setList(dataLookUpResponseVoList);
        pageInfo.setSize(subList.size());
        pageInfo.setPageSize(dataLookUpRequestVo.getPageSize());
        pageInfo.setPageNum(dataLookUpRequestVo.getPageNumber());
        pageInfo.setTotal(totalSet.size());
        int pages = (int) ((pageInfo.getTotal() + pageInfo.getPageSize() - 1) / pageInfo.getPageSize());
        pageInfo.setPages(pages);
        return ResponseUtil.getSuccessData(pageInfo);
    }

    /**
     * 获取开发好友
     */
    public ResponseData<PageInfo<DataLookUpResponseVo>> queryDevelopeFriends(DataLookUpRequestVo dataLookUpRequestVo){
        // Pages the keys found through member or channel records that have no friend record,
        // filling each row from member and channel details plus the brand's level names. Returns
        // null while the busy flag for this filter is set.
        log.info("queryDevelopeFriends:{}", JacksonUtil.bean2Json(dataLookUpRequestVo));
        WxReportBo wxReportBo = new WxReportBo();
        wxReportBo.setSysCompanyId(dataLookUpRequestVo.getSysCompanyId());
        wxReportBo.setBrandId(dataLookUpRequestVo.getBrandId());
        wxReportBo.setStoreId(dataLookUpRequestVo.getStoreId());
        wxReportBo.setGuideId(dataLookUpRequestVo.getEmpId());
        String value = redisTemplateService.stringGetStringByKey(prefixKey + "check" + wxReportBo.toString());
        if("0".equals(value)){
            log.info("当前数据处理中...请等待...");
            return null;
        }

        redisTemplateService.stringSetValueAndExpireTime(prefixKey + "check" + wxReportBo.toString(),
                "0", 60 * expireTime);
        int random = new Random().nextInt(10) + 20;
        wxReportBo.setExpireTime(random);
        Map<String, String> membersMap;
        Map<String, String> channelMap;
        Map<String, String> friendsMap;
        try {
            membersMap = getMembersStringMap(wxReportBo);
            channelMap = getChannelStringMap(wxReportBo);
            friendsMap = getFriendsStringMap(wxReportBo);
        } finally {
            redisTemplateService.deleteFromRedis(prefixKey + "check" + wxReportBo.toString());
        }
        Set<String> totalSet = new HashSet<>();
        totalSet.addAll(membersMap.keySet());
        totalSet.addAll(channelMap.keySet());
        totalSet.addAll(friendsMap.keySet());
        // Drops every key that has a friend record; paging then follows the same bounds as the
        // other list methods.
        totalSet.removeAll(friendsMap.keySet());
        List<String> list = new ArrayList<>(totalSet);
        List<String> subList = null;
        if((dataLookUpRequestVo.getPageNumber() - 1) * dataLookUpRequestVo.getPageSize()
                > list.size()){
            return ResponseUtil.getSuccessData(null);
        }
        if(dataLookUpRequestVo.getPageNumber() * dataLookUpRequestVo.getPageSize()
                < list.size()){
            subList = list.subList((dataLookUpRequestVo.getPageNumber() - 1) * dataLookUpRequestVo.getPageSize(),
                    dataLookUpRequestVo.getPageNumber() * dataLookUpRequestVo.getPageSize());
        }else{
            subList = list.subList((dataLookUpRequestVo.getPageNumber() - 1) * dataLookUpRequestVo.getPageSize(),
                    list.size());
        }

        List<String> memberCodeList = new ArrayList<>();
        List<String> channelIdList = new ArrayList<>();
        List<String> mbrFriendsList = new ArrayList<>();
        for (int i = 0; i < subList.size(); i++) {
            String element = subList.get(i);
            if(membersMap.containsKey(element)){
                memberCodeList.add(membersMap.get(element));
            }
            if(channelMap.containsKey(element)){
                channelIdList.add(channelMap.get(element));
            }
            if(friendsMap.containsKey(element)){
                mbrFriendsList.add(friendsMap.get(element));
            }
        }
        Map<String, BasicMembersInfoSearchPojo> mMap = null;
        if(!Collections.isEmpty(memberCodeList)){
            MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
            membersInfoSearchVo.setMemberCodeList(memberCodeList);
            membersInfoSearchVo.setPageNumber(1);
            membersInfoSearchVo.setPageSize(1000);
            ResponseData<PageInfo<BasicMembersInfoSearchPojo>> basicPageInfoResponseData = membersAdvancedSearchApiService.searchBasicMemberInfo(membersInfoSearchVo);
            mMap = basicPageInfoResponseData.getData()
                    .getList().stream()
                    .collect(Collectors.toMap(BasicMembersInfoSearchPojo::getMemberCode, Function.identity()));
        }
        // Channel details are requested by id and brand only, while member details above are
        // requested by memberCode alone.
        Map<Long, WxChannelInfoVo> wxMap = null;
        if(!Collections.isEmpty(channelIdList)){
            WxChannelInfoSearchVo wxChannelInfoSearchVo = new WxChannelInfoSearchVo();
            wxChannelInfoSearchVo.setMbrWxChannelIdList(channelIdList);
            wxChannelInfoSearchVo.setBrandId(dataLookUpRequestVo.getBrandId());
            wxChannelInfoSearchVo.setPageNum(1);
            wxChannelInfoSearchVo.setPageSize(1000);
            ResponseData<PageInfo<WxChannelInfoVo>> wxChannelInfoVoResponseData = wxChannelInfoAdvancedSearchApiService.queryAdvancedChannelInfoList(wxChannelInfoSearchVo);
            wxMap = wxChannelInfoVoResponseData.getData()
                    .getList().stream()
                    .collect(Collectors.toMap(WxChannelInfoVo::getMbrWxChannelId, Function.identity()));
        }
        Map<Long, String> level = memberLevelService.queryLevelMap(dataLookUpRequestVo.getBrandId());
        List<DataLookUpResponseVo> dataLookUpResponseVoList = new ArrayList<>();
        for (int i = 0; i < subList.size(); i++) {
            String element = subList.get(i);
            DataLookUpResponseVo dataLookUpResponseVo = new DataLookUpResponseVo();
            // Channel fields are written first, and the member block then overrides sex, unionId
            // and head portrait only with non-blank values.
            if(channelMap.containsKey(element)){
                WxChannelInfoVo wxChannelInfoVo = wxMap.get(Long.parseLong(channelMap.get(element)));
                dataLookUpResponseVo.setHeadPortraits(wxChannelInfoVo.getHeadPortraits());
                dataLookUpResponseVo.setSex(StringUtils.isNotBlank(wxChannelInfoVo.getGender()) ?
                        Integer.parseInt(wxChannelInfoVo.getGender()) : null);
                dataLookUpResponseVo.setUnionId(wxChannelInfoVo.getWxUnionId());
                dataLookUpResponseVo.setOpenId(wxChannelInfoVo.getWxOpenId());
                dataLookUpResponseVo.setAppId(wxChannelInfoVo.getAppId());
                dataLookUpResponseVo.setWxNick(wxChannelInfoVo.getWxNick());
                dataLookUpResponseVo.setType("2");
            }
            if(membersMap.containsKey(element)){
                BasicMembersInfoSearchPojo basicMembersInfoSearchPojo = mMap.get(membersMap.get(element));
                dataLookUpResponseVo.setMemberCode(basicMembersInfoSearchPojo.getMemberCode());
                dataLookUpResponseVo.setPhone(basicMembersInfoSearchPojo.getPhone());
                dataLookUpResponseVo.setMemberName(basicMembersInfoSearchPojo.getName());
                dataLookUpResponseVo.setMemberComment(basicMembersInfoSearchPojo.getMemberComment());
                dataLookUpResponseVo.setLevelId(basicMembersInfoSearchPojo.getLevelId());
                dataLookUpResponseVo.setLevelName(level != null ? level.get(basicMembersInfoSearchPojo.getLevelId()) : null);
                dataLookUpResponseVo.setServiceGuideId(basicMembersInfoSearchPojo.getServiceGuideId());
                dataLookUpResponseVo.setConsumeNumber3(basicMembersInfoSearchPojo.getConsumeNumber3());
                dataLookUpResponseVo.setConsumeAmount3(basicMembersInfoSearchPojo.getConsumeAmount3());
                if(StringUtils.isNotBlank(basicMembersInfoSearchPojo.getGender())){
                    dataLookUpResponseVo.setSex(Integer.parseInt(basicMembersInfoSearchPojo.getGender()));
                }
                if(StringUtils.isNotBlank(basicMembersInfoSearchPojo.getWxUnionId())){
                    dataLookUpResponseVo.setUnionId(basicMembersInfoSearchPojo.getWxUnionId());
                }
                if(StringUtils.isNotBlank(basicMembersInfoSearchPojo.getHeadPortraits())){
                    dataLookUpResponseVo.setHeadPortraits(basicMembersInfoSearchPojo.getHeadPortraits());
                }
                // The type is "2" for channel only, "1" for member only, and "1,2" for both.
                if(StringUtils.isNotBlank(dataLookUpResponseVo.getType())){
                    dataLookUpResponseVo.setType("1,2");
                }else{
                    dataLookUpResponseVo.setType("1");
                }
            }
            // The name order is member comment, member name, channel nickname, then phone.
            dataLookUpResponseVo.setName(priorityField(dataLookUpResponseVo.getMemberComment(),
                    dataLookUpResponseVo.getMemberName(),
                    dataLookUpResponseVo.getWxNick(),
                    dataLookUpResponseVo.getPhone()));
            dataLookUpResponseVoList.add(dataLookUpResponseVo);
        }
        PageInfo<DataLookUpResponseVo> pageInfo = new PageInfo<>();
        pageInfo.setList(dataLookUpResponseVoList);
        pageInfo.setSize(subList.size());
        pageInfo.setPageSize(dataLookUpRequestVo.getPageSize());
        pageInfo.setPageNum(dataLookUpRequestVo.getPageNumber());
        pageInfo.setTotal(totalSet.size());
        int pages = (int) ((pageInfo.getTotal() + pageInfo.getPageSize() - 1) / pageInfo.getPageSize());
        pageInfo.setPages(pages);
        return ResponseUtil.getSuccessData(pageInfo);
    }

    /**
     * Builds the member key map in two steps: a size-0 count on t_mbr_members through flummi, then
     * 1000-record pages of the same query through the repository. A total of 0 gives zero pages
     * and an empty map.
     */
    private Map<String, String> queryMembersMap(BoolQueryBuilder membersBuilder) {
        //key = unionId value = memberCode
        ConcurrentSkipListMap<String,String> concurrentMap = new ConcurrentSkipListMap<>();
        Gson gson = new Gson();
        // flummi takes the query as a Gson JsonObject, so the builder's JSON text is parsed into
        // one; the repository below takes the builder itself.
        JsonObject jsonObj = gson.fromJson(membersBuilder.toString(), JsonObject.class);
        SearchRequestBuilder searchRequestBuilder = flummi.prepareSearch("t_mbr_members")
                .setTypes("doc")
                .setQuery(jsonObj)
                .setSize(0)
                .setTimeoutMillis(11000);
        SearchResponse searchResponse = searchRequestBuilder.execute();
        Long totalHits = searchResponse.getHits().getTotalHits();
        // Ceiling of totalHits / 1000: 2500 hits give 2 + 1 = 3 pages (0, 1, 2), while 2000 hits
        // give exactly 2.
        Long totalPages = (totalHits / 1000) + (totalHits % 1000 == 0 ? 0 : 1);
        for (int memberPages = 0; memberPages < totalPages; memberPages++) {
            // Pages are sorted ascending by mbrMemberId and put overwrites, so when two documents
            // share a key the one with the highest mbrMemberId is kept.
            Pageable pageable = PageRequest.of(memberPages, 1000, Sort.by(Sort.Direction.ASC, "mbrMemberId"));
            Page<MembersReportPojo> page = membersReportRepository.search(membersBuilder, pageable);
            log.info("queryMembersMap membersBuilder:{} page:{}", membersBuilder, JacksonUtil.bean2Json(page));
            for (MembersReportPojo pojo : page.getContent()) {
                //unionId or memberCode
                String unionId = pojo.getWxUnionId();
                if(StringUtils.isBlank(unionId)){
                    unionId = pojo.getMemberCode();
                }
                // ConcurrentSkipListMap accepts no null keys or values, so each document needs a
                // non-blank unionId or a non-null memberCode, and a non-null memberCode.
                concurrentMap.put(unionId, pojo.getMemberCode());
            }
        }
        return concurrentMap;
    }

    /**
     * Same count-then-page pattern as queryMembersMap, on t_es_mbr_friends sorted by
     * esMbrFriendsId, producing key to esMbrFriendsId as text.
     */
    private Map<String, String> queryFriendsMap(BoolQueryBuilder channelBuilder) {
        //key = unionId value = esMbrFriendsId
        ConcurrentSkipListMap<String,String> concurrentMap = new ConcurrentSkipListMap<>();
        Gson gson = new Gson();
        JsonObject jsonObj = gson.fromJson(channelBuilder.toString(), JsonObject.class);
        SearchRequestBuilder searchRequestBuilder = flummi.prepareSearch("t_es_mbr_friends")
                .setTypes("doc")
                .setQuery(jsonObj)
                .setSize(0)
                .setTimeoutMillis(11000);
        SearchResponse searchResponse = searchRequestBuilder.execute();
        Long totalHits = searchResponse.getHits().getTotalHits();
        Long totalPages = (totalHits / 1000) + (totalHits % 1000 == 0 ? 0 : 1);
        for (int memberPages = 0; memberPages < totalPages; memberPages++) {
            Pageable pageable = PageRequest.of(memberPages, 1000, Sort.by(Sort.Direction.ASC, "esMbrFriendsId"));
            Page<WxFriendsReportPojo> page = wxFriendsReportRepository.search(channelBuilder, pageable);
            log.info("friendsBuilder:{} page:{}", channelBuilder, JacksonUtil.bean2Json(page));
            for (WxFriendsReportPojo pojo : page.getContent()) {
                // The unionId is the key, or a key built from esMbrFriendsId when it is blank. On
                // duplicates the highest esMbrFriendsId wins.
                String unionId = pojo.getUnionId();
                if(StringUtils.isBlank(unionId)){
                    // The "friends" prefix keeps this fallback apart from channel fallbacks built
                    // from the same number, so friends5 and channel5 stay separate keys.
                    unionId = "friends" + pojo.getEsMbrFriendsId();
                }
                concurrentMap.put(unionId, pojo.getEsMbrFriendsId().toString());
            }
        }
        return concurrentMap;
    }

    /**
     * Same count-then-page pattern on t_mbr_wx_channel sorted by mbrWxChannelId, producing key to
     * mbrWxChannelId as text.
     */
    private Map<String, String> queryWxChannelMap(BoolQueryBuilder channelBuilder) {
        //key = unionId value = mbrWxChannelId
        ConcurrentSkipListMap<String,String> concurrentMap = new ConcurrentSkipListMap<>();
        Gson gson = new Gson();
        JsonObject jsonObj = gson.fromJson(channelBuilder.toString(), JsonObject.class);
        SearchRequestBuilder searchRequestBuilder = flummi.prepareSearch("t_mbr_wx_channel")
                .setTypes("doc")
                .setQuery(jsonObj)
                .setSize(0)
                .setTimeoutMillis(11000);
        SearchResponse searchResponse = searchRequestBuilder.execute();
        Long totalHits = searchResponse.getHits().getTotalHits();
        Long totalPages = (totalHits / 1000) + (totalHits % 1000 == 0 ? 0 : 1);
        for (int memberPages = 0; memberPages < totalPages; memberPages++) {
            Pageable pageable = PageRequest.of(memberPages, 1000, Sort.by(Sort.Direction.ASC, "mbrWxChannelId"));
            Page<WxChannelReportPojo> page = wxChannelReportRepository.search(channelBuilder, pageable);
            log.info("channelBuilder:{} page:{}", channelBuilder, JacksonUtil.bean2Json(page));
            for (WxChannelReportPojo pojo : page.getContent()) {
                // The unionId is the key, or a key built from mbrWxChannelId when it is blank. On
                // duplicates the highest mbrWxChannelId wins.
                String unionId = pojo.getUnionId();
                if(StringUtils.isBlank(unionId)){
                    unionId = "channel" + pojo.getMbrWxChannelId();
                }
                concurrentMap.put(unionId, pojo.getMbrWxChannelId().toString());
            }
        }
        return concurrentMap;
    }

    /**
     * Every filter value that is null is skipped, so a filter with only sysCompanyId counts all
     * valid members of the company. Store and guide are matched against the member's service store
     * and service guide.
     */
    private BoolQueryBuilder getMembersEsWhere(WxReportBo wxReportBo) {
        BoolQueryBuilder membersBuilder = QueryBuilders.boolQuery();
        membersBuilder.must(QueryBuilders.matchQuery("valid", true));
        if (wxReportBo.getSysCompanyId() != null) {
            membersBuilder.must(QueryBuilders.matchQuery("sysCompanyId", wxReportBo.getSysCompanyId()));
        }
        if (wxReportBo.getBrandId() != null) {
            membersBuilder.must(QueryBuilders.matchQuery("brandId", wxReportBo.getBrandId()));
        }
        if (wxReportBo.getStoreId() != null) {
            membersBuilder.must(QueryBuilders.matchQuery("serviceStoreId", wxReportBo.getStoreId()));
        }
        if (wxReportBo.getGuideId() != null) {
            membersBuilder.must(QueryBuilders.matchQuery("serviceGuideId", wxReportBo.getGuideId()));
        }
        return membersBuilder;
    }

    /**
     * miniProgram "1" and focus "2" are fixed clauses on every channel query. Store and guide are
     * matched against openCardStoreId and openCardGuideId.
     */
    private BoolQueryBuilder getChannelEsWhere(WxReportBo wxReportBo) {
        BoolQueryBuilder channelBuilder = QueryBuilders.boolQuery();
        channelBuilder.must(QueryBuilders.matchQuery("miniProgram", "1"));
        channelBuilder.must(QueryBuilders.matchQuery("focus", "2"));
        if (wxReportBo.getSysCompanyId() != null) {
            channelBuilder.must(QueryBuilders.matchQuery("sysCompanyId", wxReportBo.getSysCompanyId()));
        }
        if (wxReportBo.getBrandId() != null) {
            channelBuilder.must(QueryBuilders.matchQuery("brandId", wxReportBo.getBrandId()));
        }
        if (wxReportBo.getStoreId() != null) {
            channelBuilder.must(QueryBuilders.matchQuery("openCardStoreId", wxReportBo.getStoreId()));
        }
        if (wxReportBo.getGuideId() != null) {
            channelBuilder.must(QueryBuilders.matchQuery("openCardGuideId", wxReportBo.getGuideId()));
        }
        return channelBuilder;
    }
    /**
     * Friend records must carry the NORMAL status code plus the given company, brand, store and
     * guide; for store or guide filters one extra clause is added below.
     */
    private BoolQueryBuilder getFriendsEsWhere(WxReportBo wxReportBo) {
        BoolQueryBuilder friendsBuilder = QueryBuilders.boolQuery();
        friendsBuilder.must(QueryBuilders.matchQuery("friendStatus", FriendsStatusEnum.NORMAL.getCode()));
        if (wxReportBo.getSysCompanyId() != null) {
            friendsBuilder.must(QueryBuilders.matchQuery("sysCompanyId", wxReportBo.getSysCompanyId()));
        }
        if (wxReportBo.getBrandId() != null) {
            friendsBuilder.must(QueryBuilders.matchQuery("brandId", wxReportBo.getBrandId()));
        }
        if (wxReportBo.getStoreId() != null) {
            friendsBuilder.must(QueryBuilders.matchQuery("storeId", wxReportBo.getStoreId()));
        }
        if (wxReportBo.getGuideId() != null) {
            friendsBuilder.must(QueryBuilders.matchQuery("guideId", wxReportBo.getGuideId()));
        }
        // The inner bool has only should clauses, so at least one must match: a friend with no
        // memberCode passes, and one with a memberCode passes only if its serviceGuideId equals
        // the guide. With only a guide and no store, no extra clause is added.
        if (wxReportBo.getStoreId() != null && wxReportBo.getGuideId() != null) {
            //(memberCode missing) OR (memberCode exists AND serviceGuideId matches)
            BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
            BoolQueryBuilder existsQueryBuilder = QueryBuilders.boolQuery();
            existsQueryBuilder.mustNot(QueryBuilders.existsQuery("memberCode"));
            boolQueryBuilder.should(existsQueryBuilder);
            BoolQueryBuilder memberQueryBuilder = QueryBuilders.boolQuery();
            memberQueryBuilder.must(QueryBuilders.existsQuery("memberCode"));
            memberQueryBuilder.must(QueryBuilders.matchQuery("serviceGuideId", wxReportBo.getGuideId()));
            boolQueryBuilder.should(memberQueryBuilder);
            friendsBuilder.must(boolQueryBuilder);
        } else if (wxReportBo.getStoreId() != null) {
            //(memberCode missing) OR (memberCode exists AND serviceStoreId matches)
            BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
            // Same shape as the branch above, checking serviceStoreId against the store when no
            // guide is given.
            BoolQueryBuilder existsQueryBuilder = QueryBuilders.boolQuery();
            existsQueryBuilder.mustNot(QueryBuilders.existsQuery("memberCode"));
            boolQueryBuilder.should(existsQueryBuilder);
            BoolQueryBuilder memberQueryBuilder = QueryBuilders.boolQuery();
            memberQueryBuilder.must(QueryBuilders.existsQuery("memberCode"));
            memberQueryBuilder.must(QueryBuilders.matchQuery("serviceStoreId", wxReportBo.getStoreId()));
            boolQueryBuilder.should(memberQueryBuilder);
            friendsBuilder.must(boolQueryBuilder);
        }
        return friendsBuilder;
    }

    /**
     * first non-empty one of the given strings, or null
     */
    protected static String priorityField(String ... otherField) {
        // isNotEmpty treats a string of spaces as a value, unlike the isBlank checks used
        // elsewhere; with no arguments or only null or empty ones the result is null.
        for (String field : otherField) {
            if(StringUtils.isNotEmpty(field)){
                return field;
            }
        }
        return null;
    }
    /**
     * Standalone check that prints a two-element set serialised by JacksonUtil and the size it has
     * after json2Obj reads it back as a raw Set.
     */
    public static void main(String[] args) {
        Set<String> set = new HashSet<>();
        set.add("1");
        set.add("2");
        String str = JacksonUtil.bean2Json(set);
        System.out.println(str);
        Set set1 = JacksonUtil.json2Obj(str,Set.class);
        System.out.println(set1.size());
    }

}
