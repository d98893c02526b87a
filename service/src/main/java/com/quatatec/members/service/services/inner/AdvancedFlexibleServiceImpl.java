/*
 * Serves paged member searches against an Elasticsearch member index, plus a single-member lookup
 * from the database. A criteria request turns the caller's filters, and optionally saved group
 * definitions, into one bool query, opens a scroll and returns the first page with its scroll id.
 * A later request carrying that scroll id only advances the scroll. Both paths share
 * getMemberFlexibleResult, which copies each hit's source, fills in level names from the brand's
 * level map when they are asked for, and turns timestamp strings into dates. standardEsSearch
 * builds the per-request filter and is reused for every group's stored conditions.
 */
package com.quatatec.members.service.services.inner;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.facade.enums.MemberFieldEnum;
import com.quatatec.members.facade.enums.MemberSortEnum;
import com.quatatec.members.facade.es.vo.AdvancedFlexibleSearchVo;
import com.quatatec.members.facade.es.vo.DbFlexibleSearchVo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.AdvancedFlexibleResult;
import com.quatatec.members.facade.models.MbrGroupModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.service.inner.AdvancedFlexibleService;
import com.quatatec.members.facade.service.inner.MemberLevelService;
import com.quatatec.members.service.mappers.MemberGroupMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.responseinfo.ResponseData;

import io.jsonwebtoken.lang.Collections;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.action.search.SearchRequest;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.action.search.SearchScrollRequest;
import org.elasticsearch.client.RestHighLevelClient;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.Operator;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.index.query.RangeQueryBuilder;
import org.elasticsearch.search.SearchHits;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * No field is written after injection, so the singleton holds no per-request state; the position
 * in a result set lives in Elasticsearch and travels only as the scroll id handed back to the
 * caller.
 */
@Service
public class AdvancedFlexibleServiceImpl implements AdvancedFlexibleService {
    private final static Logger log = LoggerFactory.getLogger(AdvancedFlexibleServiceImpl.class);


    @Autowired
    private RestHighLevelClient client;

    /**
     * Lifetime of the scroll context; the opening search and every scroll call both pass it, so
     * each page fetched restarts the ten-minute window for the next one.
     */
    private String keepAlive = "10m";

    /**
     * Index and type are named only when the scroll is opened; scroll calls reach the same data
     * through the scroll id alone.
     */
    private String indexName = "t_mbr_members";

    private String indexType = "doc";

    /**
     * Lazy injection hands over a proxy that resolves the target bean on its first call instead of
     * at startup.
     */
    @Lazy
    @Autowired
    private MemberLevelService memberLevelService;

    @Lazy
    @Autowired
    private MembersAdvancedSearchServiceImpl membersAdvancedSearchServiceImpl;

    @Resource
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private MemberGroupMapper memberGroupMapper;


    /**
     * Matches the timestamp text found in index documents. The offset must be +0800 and the
     * millisecond part must read 000, so any other offset or millisecond value leaves the string
     * unconverted. It is used with find(), so the text may also sit inside a longer string.
     */
    private Pattern datetimePattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}.000\\+0800");

    /**
     * Parse format paired with datetimePattern; the quoted T and the literal +0800 mirror the
     * matched text.
     */
    public static final String YYYY_MM_DD_T_HH_MM_SS_SSS_0800 = "yyyy-MM-dd'T'HH:mm:ss.SSS+0800";

    @Override
    public ResponseData<AdvancedFlexibleResult> advancedFlexibleApi(AdvancedFlexibleSearchVo memberFlexibleSearchVo) {

        log.info("advancedFlexibleApi()方法,企业id={},品牌id={},memberFlexibleSearchVo={}",
                memberFlexibleSearchVo.getSysCompanyId(), memberFlexibleSearchVo.getBrandId(), JacksonUtil.bean2Json(memberFlexibleSearchVo));

        // Field names the caller wants returned; they become the source includes of the query and
        // decide whether level names are looked up.
        Set<String> fieldSet =  MemberFieldEnum.getField(memberFlexibleSearchVo.getMemberFieldEnums());
        AdvancedFlexibleResult advancedFlexibleResult = null;
        // scrollSearch:用scrollID分页查询
        if (StringUtils.isNotBlank(memberFlexibleSearchVo.getScrollId())){
            try {
                advancedFlexibleResult = scrollSearch(memberFlexibleSearchVo, fieldSet);
            } catch (Exception e) {
                log.info("advancedFlexibleApi()方法,企业id={},品牌id={},scrollSearch()异常={}",
                        memberFlexibleSearchVo.getSysCompanyId(), memberFlexibleSearchVo.getBrandId(), ExceptionUtils.getStackTrace(e));
                // An exception from the search is logged and turned into a failed response
                // carrying its message, instead of being thrown to the caller.
                return ResponseUtil.getFailedData(null, e.getMessage());
            }
            return ResponseUtil.getSuccessData(advancedFlexibleResult);
        }

        // criteriaSearch:用查询条件分页查询
        ParamValidation.paramsValidate(memberFlexibleSearchVo.getSysCompanyId(),memberFlexibleSearchVo.getPageSize());//集团id验证
        try {
            advancedFlexibleResult = criteriaSearch(memberFlexibleSearchVo, fieldSet);
        } catch (Exception e) {
            log.info("advancedFlexibleApi()方法,企业id={},品牌id={},criteriaSearch()异常={}",
                    memberFlexibleSearchVo.getSysCompanyId(), memberFlexibleSearchVo.getBrandId(), ExceptionUtils.getStackTrace(e));
            return ResponseUtil.getFailedData(null, e.getMessage());
        }
        return ResponseUtil.getSuccessData(advancedFlexibleResult);
    }

    @Override
    public ResponseData<Map<String, Object>> dbFlexibleApi(DbFlexibleSearchVo dbFlexibleSearchVo) {
        log.info("dbFlexibleSearchVo:{}", JacksonUtil.bean2Json(dbFlexibleSearchVo));
        Set<String> fieldSet =  MemberFieldEnum.getField(dbFlexibleSearchVo.getMemberFieldEnums());
        //查询条件
        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setSysCompanyId(dbFlexibleSearchVo.getSysCompanyId());
        searchModel.setBrandId(dbFlexibleSearchVo.getBrandId());
        searchModel.setMemberCode(dbFlexibleSearchVo.getMemberCode());
        searchModel.setCardNo(dbFlexibleSearchVo.getCardNo());
        searchModel.setPhone(dbFlexibleSearchVo.getPhone());
        searchModel.setErpId(dbFlexibleSearchVo.getErpId());
        searchModel.setWxUnionId(dbFlexibleSearchVo.getUnionId());
        //组装结果
        Map<String, Object> resultMap = memberInfoMapper.selectFieldMemberInfo(fieldSet, searchModel);
        Map<Long, String> levelMap = null;
        // A level name is resolved only when it is requested and the row has a level id. The id is
        // cast to Long, so the mapper must return it as a Long. If the brand's map has no entry
        // for it, levelName is set to null.
        if (fieldSet.contains("levelName") && resultMap.get("levelId") != null) {
            levelMap = memberLevelService.queryLevelMap(dbFlexibleSearchVo.getBrandId());
            resultMap.put("levelName", levelMap.get((Long) resultMap.get("levelId")));
        }
        return ResponseUtil.getSuccessData(resultMap);
    }
    @Override
    public ResponseData<AdvancedFlexibleResult> advancedFlexibleApiNew(AdvancedFlexibleSearchVo memberFlexibleSearchVo) {

        log.info("advancedFlexibleApiNew()方法,企业id={},品牌id={},memberFlexibleSearchVo={}",
                memberFlexibleSearchVo.getSysCompanyId(), memberFlexibleSearchVo.getBrandId(), JacksonUtil.bean2Json(memberFlexibleSearchVo));

        Set<String> fieldSet =  MemberFieldEnum.getField(memberFlexibleSearchVo.getMemberFieldEnums());
        AdvancedFlexibleResult advancedFlexibleResult = null;
        // scrollSearch:用scrollID分页查询
        if (StringUtils.isNotBlank(memberFlexibleSearchVo.getScrollId())){
            try {
                advancedFlexibleResult = scrollSearch(memberFlexibleSearchVo, fieldSet);
            } catch (Exception e) {
                log.info("advancedFlexibleApiNew()方法,企业id={},品牌id={},scrollSearch()异常={}",
                        memberFlexibleSearchVo.getSysCompanyId(), memberFlexibleSearchVo.getBrandId(), ExceptionUtils.getStackTrace(e));
                return ResponseUtil.getFailedData(null, e.getMessage());
            }
            return ResponseUtil.getSuccessData(advancedFlexibleResult);
        }

        // criteriaSearch:用查询条件分页查询
        ParamValidation.paramsValidate(memberFlexibleSearchVo.getSysCompanyId(),memberFlexibleSearchVo.getPageSize());//集团id验证
        try {
            advancedFlexibleResult = criteriaSearch(memberFlexibleSearchVo, fieldSet);
        } catch (Exception e) {
            log.info("advancedFlexibleApiNew()方法,企业id={},品牌id={},criteriaSearch()异常={}",
                    memberFlexibleSearchVo.getSysCompanyId(), memberFlexibleSearchVo.getBrandId(), ExceptionUtils.getStackTrace(e));
            return ResponseUtil.getFailedData(null, e.getMessage());
        }
        return ResponseUtil.getSuccessData(advancedFlexibleResult);
    }
    
    /**
    * @Description: 根据查询条件分页查询
    * @param memberFlexibleSearchVo
    * @param fieldSet
    */
    protected AdvancedFlexibleResult criteriaSearch(@RequestBody @Valid AdvancedFlexibleSearchVo memberFlexibleSearchVo,
                                                  Set<String> fieldSet) throws IOException {
        // Empty list that getMemberFlexibleResult fills with one map per hit.
        List<Map<String, Object>> mapList = new ArrayList<>();

        //加分组的条件
        BoolQueryBuilder allBuilder = QueryBuilders.boolQuery();

        BoolQueryBuilder builder = standardEsSearch(memberFlexibleSearchVo);
        allBuilder.must(builder);

        // Group ids are alternatives. Each group's stored conditions become one should clause of a
        // bool with no must, which matches when at least one group matches. With groups A and B, a
        // member passes when it meets the caller's filters and either A's or B's conditions.
        if (!Collections.isEmpty(memberFlexibleSearchVo.getGroupList())) {
            //添加分组的条件
            BoolQueryBuilder shouldBuilder = QueryBuilders.boolQuery();
            memberFlexibleSearchVo.getGroupList().stream().forEach(group -> {
                // One database read per group id. A missing definition throws from inside the
                // loop, which aborts the whole search; advancedFlexibleApi then reports its
                // message as a failure.
                MbrGroupModel mbrGroupModel = memberGroupMapper.selectByGroupId(group);
                if (mbrGroupModel == null) {
                    //不存在该分组（是否删除）
                    log.error("分组定义被删除");
                    throw new MemberException("分组定义被删除");
                }
                log.info("criteriaSearch()方法,企业id={},品牌id={},conditions={}", memberFlexibleSearchVo.getSysCompanyId(), memberFlexibleSearchVo.getBrandId(), mbrGroupModel.getConditions());
                // The stored conditions are JSON for MembersInfoSearchVo. Only they are set on the
                // fresh request, so standardEsSearch builds each group clause from them rather
                // than from the caller's filters.
                MembersInfoSearchVo membersInfoSearchVo = JacksonUtil.json2Objs(mbrGroupModel.getConditions(), MembersInfoSearchVo.class);
                AdvancedFlexibleSearchVo memberFlexibleGroupSearchVo = new AdvancedFlexibleSearchVo();
                memberFlexibleGroupSearchVo.setMembersInfoSearchVo(membersInfoSearchVo);
                BoolQueryBuilder groupBuilder = standardEsSearch(memberFlexibleGroupSearchVo);
                shouldBuilder.should(groupBuilder);
            });

            allBuilder.must(shouldBuilder);
        }

        //构建ES查询条件
        SearchSourceBuilder sourceBuilder = new SearchSourceBuilder();
        // Page size sets how many hits come back on this first page and on every scroll page that
        // follows, since scroll calls carry no size of their own.
        sourceBuilder.size(memberFlexibleSearchVo.getPageSize());
        sourceBuilder.query(allBuilder);


        //ES查询返回字段
        String[] includes = fieldSet.toArray(new String[0]);
        log.info("criteriaSearch()方法,企业id={},品牌id={},includes={}", memberFlexibleSearchVo.getSysCompanyId(), memberFlexibleSearchVo.getBrandId(), Arrays.toString(includes));
        sourceBuilder.fetchSource(includes, null);

        //ES查询排序字段
        if (ArrayUtils.isNotEmpty(memberFlexibleSearchVo.getMemberSortEnums())) {
            for (MemberSortEnum sortEnum : memberFlexibleSearchVo.getMemberSortEnums()) {
                sourceBuilder.sort(sortEnum.getSortField(), sortEnum.getSortOrder());
            }
        }
        log.info("criteriaSearch()方法,企业id={},品牌id={},sourceBuilder={}", memberFlexibleSearchVo.getSysCompanyId(), memberFlexibleSearchVo.getBrandId(), sourceBuilder.toString());

        //ES查询对象
        SearchRequest searchRequest = new SearchRequest(indexName);
        searchRequest.types(indexType);
        searchRequest.source(sourceBuilder);
        // scroll:保留上下文
        searchRequest.scroll(keepAlive);
        // 读取ES数据
        SearchResponse response = client.search(searchRequest);

        AdvancedFlexibleResult advancedFlexibleResult = getMemberFlexibleResult(memberFlexibleSearchVo, fieldSet, mapList, response);
        // 第一次查询刷出scrollId，用于下次查询
        log.info("criteriaSearch()方法,企业id={},品牌id={},scrollId mapping criteria,{}->{}", memberFlexibleSearchVo.getSysCompanyId(), memberFlexibleSearchVo.getBrandId(), response.getScrollId(), JacksonUtil.bean2Json(memberFlexibleSearchVo));
        return advancedFlexibleResult;
    }

    /**
     * Shared by both paths. Here fieldSet only decides whether level names are filled in, and
     * mapList is filled and returned in the result together with the response's scroll id.
     */
    private AdvancedFlexibleResult getMemberFlexibleResult(AdvancedFlexibleSearchVo memberFlexibleSearchVo, Set<String> fieldSet, List<Map<String, Object>> mapList, SearchResponse response) {
        //需要levelName时查询等级map
        Map<Long, String> levelMap = null;
        // The brand's level map is loaded once per page, not once per hit, and only when levelName
        // was requested.
        if (fieldSet.contains("levelName")) {
            levelMap = memberLevelService.queryLevelMap(memberFlexibleSearchVo.getBrandId());
        }

        // A final copy is needed because the lambda below can only capture effectively final
        // locals.
        final Map<Long, String> immutableMap = levelMap;
        SearchHits hits = response.getHits();
        hits.forEach(searchHitField -> {
            Map<String, Object> map1 = searchHitField.getSourceAsMap();
            if (immutableMap != null) {
                // When levelName is requested, a hit with no levelId is kept without a levelName.
                // The level map is keyed by Long, so the id is widened before lookup.
                Integer levelId = (Integer) map1.get("levelId");
                if (levelId != null) {
                    map1.put("levelName", immutableMap.get(levelId.longValue()));
                }
            }
            mapList.add(map1);
        });

        // 将ES返回的日期字符串转换为日期
        if (datetimePattern.matcher(JacksonUtil.bean2Json(mapList)).find()) {
            for (Map<String, Object> map : mapList) {
                // Every non-null value whose string form contains the timestamp text is replaced
                // in place, through its entry, with the date DateUtil.parse returns for it.
                map.entrySet().stream().forEach(m -> {
                    if (m.getValue() != null && datetimePattern.matcher(m.getValue().toString()).find()) {
                        m.setValue(DateUtil.parse(m.getValue().toString(), YYYY_MM_DD_T_HH_MM_SS_SSS_0800));
                    }
                });
            }
        }
        AdvancedFlexibleResult advancedFlexibleResult = new AdvancedFlexibleResult();
        // This response's scroll id is the one the caller must send to get the next page.
        advancedFlexibleResult.setScrollId(response.getScrollId());
        advancedFlexibleResult.setMapList(mapList);
        return advancedFlexibleResult;
    }


    /**
    * @Description: scrollID分页查询
    * @param memberFlexibleSearchVo
    * @param fieldSet
    */
    protected AdvancedFlexibleResult scrollSearch(AdvancedFlexibleSearchVo memberFlexibleSearchVo, Set<String> fieldSet) throws IOException {
        List<Map<String, Object>> mapList = new ArrayList<>();
        //使用分页查询，从ScrollID继续读取ES数据
        SearchScrollRequest searchScrollRequest = new SearchScrollRequest(memberFlexibleSearchVo.getScrollId()).scroll(keepAlive);
        log.info("searchScrollRequest()方法,企业id={},品牌id={},searchScrollRequest={}", memberFlexibleSearchVo.getSysCompanyId(), memberFlexibleSearchVo.getBrandId(), JSONObject.toJSONString(searchScrollRequest));
        SearchResponse response = client.searchScroll(searchScrollRequest);
        // The brand id of this request, not of the original search, chooses the level map used for
        // names.
        AdvancedFlexibleResult advancedFlexibleResult = getMemberFlexibleResult(memberFlexibleSearchVo, fieldSet, mapList, response);
        return advancedFlexibleResult;
    }

    /**
    * @Description: 构造ES查询条件
    * @param memberFlexibleSearchVo
    */
    protected BoolQueryBuilder standardEsSearch(AdvancedFlexibleSearchVo memberFlexibleSearchVo) {
        // Clauses are added as filter or must on one bool, so a document has to satisfy every
        // condition supplied; a null or empty input adds nothing. The builder starts from a filter
        // on valid being true.
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        builder.filter(QueryBuilders.matchQuery("valid", true));
        // Company and brand restrict the search only when given; group clauses built in
        // criteriaSearch set neither.
        if (memberFlexibleSearchVo.getSysCompanyId() != null) {
            builder.filter(QueryBuilders.matchQuery("sysCompanyId", memberFlexibleSearchVo.getSysCompanyId()));
        }
        if (memberFlexibleSearchVo.getBrandId() != null) {
            builder.filter(QueryBuilders.matchQuery("brandId", memberFlexibleSearchVo.getBrandId()));
        }

        // Codes are split into terms queries of at most 1000 each and joined as should clauses, so
        // a member matches when its code is in any chunk. For 2500 codes the loop makes chunks of
        // 1000, 1000 and 500 from successive subList views.
        if(CollectionUtils.isNotEmpty(memberFlexibleSearchVo.getMemberCodeList())){
            BoolQueryBuilder memberBuilder = QueryBuilders.boolQuery();
            List<String> memberCodeList = memberFlexibleSearchVo.getMemberCodeList();
            while (memberCodeList!=null && memberCodeList.size()>0){
                if(memberCodeList.size()>1000){
                    memberBuilder.should(QueryBuilders.termsQuery("memberCode", memberCodeList.subList(0,1000)));
                    memberCodeList = memberCodeList.subList(1000,memberCodeList.size());
                }else{
                    memberBuilder.should(QueryBuilders.termsQuery("memberCode", memberCodeList.subList(0,memberCodeList.size())));
                    // Setting the list to null ends the loop after the final chunk.
                    memberCodeList = null;
                }
            }
            builder.filter(memberBuilder);
        }

        // Each section is a closed range in Asia/Shanghai time. A missing end leaves that side
        // open, and the sections are alternatives joined by should.
        if (!Collections.isEmpty(memberFlexibleSearchVo.getOpenCardTimeSection())) {
            //开卡时间区间
            BoolQueryBuilder openCardBuilder = QueryBuilders.boolQuery();

            memberFlexibleSearchVo.getOpenCardTimeSection().stream().forEach(openCardTime -> {
                RangeQueryBuilder rangeQueryBuilder = QueryBuilders.rangeQuery("openCardTime")
                        .includeLower(true)
                        .includeUpper(true)
                        .timeZone("Asia/Shanghai");

                if (openCardTime.getFrom() != null) {
                    // The date is first formatted as yyyy-MM-dd HH:mm:ss, then passed through
                    // MembersAdvancedSearchServiceImpl.dateFormat to get the value sent to the
                    // index.
                    rangeQueryBuilder.from(MembersAdvancedSearchServiceImpl.dateFormat(DateUtil.format(openCardTime.getFrom(),"yyyy-MM-dd HH:mm:ss")));
                }
                if (openCardTime.getTo() != null) {
                    rangeQueryBuilder.to(MembersAdvancedSearchServiceImpl.dateFormat(DateUtil.format(openCardTime.getTo(),"yyyy-MM-dd HH:mm:ss")));
                }
                openCardBuilder.should(rangeQueryBuilder);
            });
            builder.filter(openCardBuilder);
        }

        // Same shape as the open-card sections, applied to the birthday field.
        if (!Collections.isEmpty(memberFlexibleSearchVo.getBirthdaySection())) {
            //生日区间
            BoolQueryBuilder birthdayBuilder = QueryBuilders.boolQuery();
            memberFlexibleSearchVo.getBirthdaySection().stream().forEach(birthday -> {
                RangeQueryBuilder rangeQueryBuilder = QueryBuilders.rangeQuery("birthday")
                        .includeLower(true)
                        .includeUpper(true)
                        .timeZone("Asia/Shanghai");
                if (birthday.getFrom() != null) {
                    rangeQueryBuilder.from(MembersAdvancedSearchServiceImpl.dateFormat(DateUtil.format(birthday.getFrom(),"yyyy-MM-dd HH:mm:ss")));
                }
                if (birthday.getTo() != null) {
                    rangeQueryBuilder.to(MembersAdvancedSearchServiceImpl.dateFormat(DateUtil.format(birthday.getTo(),"yyyy-MM-dd HH:mm:ss")));
                }
                birthdayBuilder.should(rangeQueryBuilder);
            });
            builder.filter(birthdayBuilder);
        }

        if (memberFlexibleSearchVo.getMembersInfoSearchVo() != null) {
            // The builder returned here replaces the local one, so every clause added after this
            // point goes onto whatever getEsWhere returns.
            builder = membersAdvancedSearchServiceImpl.getEsWhere(memberFlexibleSearchVo.getMembersInfoSearchVo(), builder);
        }

        // Phones are chunked by 1000 like member codes and matched exactly against the keyword
        // subfield.
        if (!Collections.isEmpty(memberFlexibleSearchVo.getPhoneList())) {
            //添加手机号码的条件
            BoolQueryBuilder phoneBuilder = QueryBuilders.boolQuery();
            List<String> phoneList = memberFlexibleSearchVo.getPhoneList();
            while (phoneList!=null && phoneList.size()>0){
                if(phoneList.size()>1000){
                    phoneBuilder.should(QueryBuilders.termsQuery("phone.keyword", phoneList.subList(0,1000)));
                    phoneList = phoneList.subList(1000,phoneList.size());
                }else{
                    phoneBuilder.should(QueryBuilders.termsQuery("phone.keyword", phoneList.subList(0,phoneList.size())));
                    phoneList = null;
                }
            }
            builder.filter(phoneBuilder);
        }

        // Null means no constraint; true requires a wxUnionId field to exist, and false requires
        // it to be absent.
        if(memberFlexibleSearchVo.getExistsUnionId()!=null){
            if(memberFlexibleSearchVo.getExistsUnionId()) {
                builder.must(QueryBuilders.existsQuery("wxUnionId"));
            } else {
                builder.mustNot(QueryBuilders.existsQuery("wxUnionId"));
            }
        }

        // ERP ids follow the same 1000-per-chunk should pattern on the keyword subfield.
        if(CollectionUtils.isNotEmpty(memberFlexibleSearchVo.getErpIdList())){
            BoolQueryBuilder memberBuilder = QueryBuilders.boolQuery();
            List<String> erpIdList = memberFlexibleSearchVo.getErpIdList();
            while (erpIdList!=null && erpIdList.size()>0){
                if(erpIdList.size()>1000){
                    memberBuilder.should(QueryBuilders.termsQuery("erpId.keyword", erpIdList.subList(0,1000)));
                    erpIdList = erpIdList.subList(1000,erpIdList.size());
                }else{
                    memberBuilder.should(QueryBuilders.termsQuery("erpId.keyword", erpIdList.subList(0,erpIdList.size())));
                    erpIdList = null;
                }
            }
            builder.filter(memberBuilder);
        }
        // One search string is matched against the card number and phone keyword fields; a match
        // on either is enough.
        if(StringUtils.isNotBlank(memberFlexibleSearchVo.getBaisonSearchMemberCondition())){
            //按卡号或手机号搜索
            BoolQueryBuilder conditionBuilder = QueryBuilders.boolQuery();
            conditionBuilder.should(QueryBuilders.matchQuery("cardNo.keyword", memberFlexibleSearchVo.getBaisonSearchMemberCondition()).operator(Operator.AND))
                    .should(QueryBuilders.matchQuery("phone.keyword", memberFlexibleSearchVo.getBaisonSearchMemberCondition()).operator(Operator.AND));
            builder.filter(conditionBuilder);
        }
        // True requires consumeNumber3 to be above zero. False accepts zero or a missing field, so
        // members without the field count as having none. Null adds nothing.
        if (memberFlexibleSearchVo.getLast90Growth()!=null) {
            if (memberFlexibleSearchVo.getLast90Growth()) {
                builder.must(QueryBuilders.rangeQuery("consumeNumber3").gt(0));
            }else{
                BoolQueryBuilder conditionBuilder = QueryBuilders.boolQuery();
                conditionBuilder.should(QueryBuilders.matchQuery("consumeNumber3", 0));
                conditionBuilder.should(QueryBuilders.boolQuery().mustNot(QueryBuilders.existsQuery("consumeNumber3")));
                builder.filter(conditionBuilder);
            }
        }
        // Same rule applied to consumeNumber1.
        if (memberFlexibleSearchVo.getLast30Growth()!=null) {
            if (memberFlexibleSearchVo.getLast30Growth()) {
                builder.must(QueryBuilders.rangeQuery("consumeNumber1").gt(0));
            }else{
                BoolQueryBuilder conditionBuilder = QueryBuilders.boolQuery();
                conditionBuilder.should(QueryBuilders.matchQuery("consumeNumber1", 0));
                conditionBuilder.should(QueryBuilders.boolQuery().mustNot(QueryBuilders.existsQuery("consumeNumber1")));
                builder.filter(conditionBuilder);
            }
        }

        // Same rule on growthNum: positive when true, zero or absent when false.
        if (memberFlexibleSearchVo.getHasGrowthNum()!=null) {
            if (memberFlexibleSearchVo.getHasGrowthNum()) {
                builder.must(QueryBuilders.rangeQuery("growthNum").gt(0));
            }else{
                BoolQueryBuilder conditionBuilder = QueryBuilders.boolQuery();
                conditionBuilder.should(QueryBuilders.matchQuery("growthNum", 0));
                conditionBuilder.should(QueryBuilders.boolQuery().mustNot(QueryBuilders.existsQuery("growthNum")));
                builder.filter(conditionBuilder);
            }
        }
        return builder;
    }
}
