/*
 * Serves the REST endpoints for user-defined member groups: saving, listing, soft-deleting and
 * reading a group's members together with consumption statistics. A group row keeps its members as
 * one comma-separated string of member codes. The read and count endpoints split that string into
 * a list and query the Elasticsearch index "t_mbr_members", either through the friend search
 * repository, the advanced search service or Flummi with sum aggregations. The statistics (orders
 * per member, amount per order, share of the brand's total amount) are worked out with BigDecimal
 * from the aggregation sums and printed with the three DecimalFormat fields.
 */
package com.quatatec.members.service.services.qywxapi;

import com.quatatec.members.facade.es.pojo.qywx.MembersFriendPojo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrDefinedGroupModel;
import com.quatatec.members.facade.service.inner.MemberLevelService;
import com.quatatec.members.facade.service.qywxapi.MbrDefinedGroupApiService;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.facade.vo.qywx.MainIndexDefinedGroupRequestVo;
import com.quatatec.members.facade.vo.qywx.MainIndexResponseVo;
import com.quatatec.members.facade.vo.qywx.MbrDefinedGroupInfoRequestVo;
import com.quatatec.members.facade.vo.qywx.MbrDefinedGroupResponseVo;
import com.quatatec.members.facade.vo.qywx.MbrDefinedGroupVo;
import com.quatatec.members.service.es.repository.MembersFriendSearchRepository;
import com.quatatec.members.service.mappers.MbrDefinedGroupMapper;
import com.quatatec.members.service.services.inner.MembersAdvancedSearchServiceImpl;
import com.quatatec.members.service.tools.CollectionUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import de.otto.flummi.Flummi;
import de.otto.flummi.aggregations.SumAggregationBuilder;
import de.otto.flummi.request.SearchRequestBuilder;
import de.otto.flummi.response.SearchResponse;
import de.otto.flummi.response.SumAggregationResult;

import io.jsonwebtoken.lang.Collections;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.Operator;
import org.elasticsearch.index.query.QueryBuilders;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Registered as a Spring REST controller, so one instance handles all requests; every field except
 * the three formatters is an injected collaborator.
 */
@RestController
public class MbrDefinedGroupApiServiceImpl implements MbrDefinedGroupApiService {

    private static final Logger log = LoggerFactory.getLogger(MbrDefinedGroupApiServiceImpl.class);

    @Autowired
    private MbrDefinedGroupMapper mbrDefinedGroupMapper;
    @Autowired
    private MembersFriendSearchRepository membersFriendSearchRepository;
    @Autowired
    private MembersAdvancedSearchServiceImpl membersAdvancedSearchServiceImpl;
    @Autowired
    private MemberLevelService memberLevelService;
    @Autowired
    private Flummi flummi;

    /**
     * DecimalFormat is not thread-safe and this bean is shared between requests, so every use
     * below clones the formatter and never formats on the field itself. With this pattern 2.50
     * prints as "2.5".
     */
    private DecimalFormat onePointDf = new DecimalFormat("0.0");
    /**
     * Prints with no decimals: 246.91 prints as "247".
     */
    private DecimalFormat intDf = new DecimalFormat("0");
    /**
     * Multiplies by 100 and keeps one decimal: 0.125 prints as "12.5%".
     */
    private DecimalFormat percentDf = new DecimalFormat("0.0%");

    /**
     * Validates company, brand, store and group name, then recomputes memberCount from the code
     * string. It inserts when definedGroupId is null and updates otherwise. A request marked
     * common is refused when the creator already has six or more common groups in that brand and
     * store. The response fails when the mapper reports no affected row.
     */
    @Override
    public ResponseData saveDefinedGroup(@RequestBody MbrDefinedGroupModel mbrDefinedGroupModel) throws MemberException {
        log.info("enter addDefinedGroup method! mbrDefinedGroupModel:{}", mbrDefinedGroupModel);
        ParamValidation.paramsValidate(mbrDefinedGroupModel.getSysCompanyId(), mbrDefinedGroupModel.getSysBrandId(), mbrDefinedGroupModel.getSysStoreId(), mbrDefinedGroupModel.getGroupName());
        int commonNum = 0;
        // commonNum stays 0 unless the request sets isCommon to 1, so saving a non-common group
        // never trips the limit checks below.
        if (mbrDefinedGroupModel.getIsCommon() != null && mbrDefinedGroupModel.getIsCommon() == 1) {
            commonNum = mbrDefinedGroupMapper.getCommonNum(mbrDefinedGroupModel.getSysBrandId(), mbrDefinedGroupModel.getSysStoreId(), mbrDefinedGroupModel.getCreateUserId());
        }
        //计算人群数量
        mbrDefinedGroupModel = countGroupMember(mbrDefinedGroupModel);
        // Holds the row count returned by the mapper insert or update; it is checked at the end.
        int count = 0;
        if (mbrDefinedGroupModel.getDefinedGroupId() == null) {//新增
            // The check is "more than 5", so it fails only when six or more common groups already
            // exist. Example: with 5 existing, commonNum is 5, the insert goes through and there
            // are now 6; with 6 existing, the request is refused.
            if (commonNum > 5) {
                return ResponseUtil.getFailedData(null, "最多只能设置6组为常用分组!");
            }
            count = addDefinedGroup(mbrDefinedGroupModel);//新增
        } else {//修改
            // The stored type of the group being edited is read before the update. That way a
            // group that is already common is not counted against the limit a second time.
            int type = mbrDefinedGroupMapper.getCommonTypeById(mbrDefinedGroupModel.getDefinedGroupId());//查看常用分组类型
            // A group whose stored type is 1 skips the limit, so re-saving an already-common group
            // still works when six are in use. Any other type is refused once commonNum exceeds 5.
            if (type != 1 && commonNum > 5) {
                return ResponseUtil.getFailedData(null, "最多只能设置6组为常用分组!");
            }
            count = updateDefinedGroup(mbrDefinedGroupModel);
        }

        // Zero affected rows, for example an update whose id matches no row, is reported as a save
        // failure instead of success.
        if (count < 1) {
            return ResponseUtil.getFailedData(null, "保存分组失败!");
        }
        return ResponseUtil.getSuccessData(null);
    }

    /**
     * Validates brand, store and creator, then passes the whole request model to the mapper as the
     * filter. The list is wrapped in a fresh ResponseData without going through ResponseUtil.
     */
    @Override
    public ResponseData<List<MbrDefinedGroupModel>> queryDefinedGroupList(
            @RequestBody MbrDefinedGroupModel mbrDefinedGroupModel) throws MemberException {
        log.info("enter queryDefinedGroupList method! mbrDefinedGroupModel:{}", mbrDefinedGroupModel);
        ParamValidation.paramsValidate(mbrDefinedGroupModel.getSysBrandId(), mbrDefinedGroupModel.getSysStoreId(), mbrDefinedGroupModel.getCreateUserId());
        ResponseData<List<MbrDefinedGroupModel>> responseData = new ResponseData<List<MbrDefinedGroupModel>>();
        List<MbrDefinedGroupModel> definedGroupList = mbrDefinedGroupMapper.queryDefinedGroupList(mbrDefinedGroupModel);
        responseData.setData(definedGroupList);
        return responseData;
    }

    /**
     * Loads one group and returns one page of its members, each with a level name and, when a
     * guide id is given, a friend flag. It also returns the group's remark as running advice and
     * three statistics computed from Elasticsearch aggregations. A missing group, or one with no
     * member codes, ends early with a success response whose data is a message string and not a
     * response object.
     */
    @Override
    public ResponseData<MbrDefinedGroupResponseVo> queryDefinedGroupInfoNew(@RequestBody MbrDefinedGroupInfoRequestVo mbrDefinedGroupInfoRequestVo) throws MemberException {
        log.info("enter queryDefinedGroupInfoNew param:{}", JacksonUtil.bean2Json(mbrDefinedGroupInfoRequestVo));
        MbrDefinedGroupModel definedGroupModel = mbrDefinedGroupMapper.selectByPrimaryKey(mbrDefinedGroupInfoRequestVo.getDefinedGroupId());
        // A missing group is not treated as an error: the call still succeeds, with a text message
        // as its data.
        if (definedGroupModel == null) {
            return ResponseUtil.getSuccessData("没有此自定义分组数据");
        }
        if (StringUtils.isEmpty(definedGroupModel.getMemberCodes())) {
            return ResponseUtil.getSuccessData("分组内没有会员");
        }
        MbrDefinedGroupResponseVo responseVo = new MbrDefinedGroupResponseVo();
        responseVo.setIsCommon(definedGroupModel.getIsCommon());
        //分组中会员编号
        List<String> memberCodeList = CollectionUtil.convertStringToList(definedGroupModel.getMemberCodes(), ",");
        // When the member list is empty, the response carries only isCommon and no page or
        // statistics.
        if (CollectionUtils.isNotEmpty(memberCodeList)) {
            BoolQueryBuilder builder = QueryBuilders.boolQuery();

            MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();

            //按角色限定查询范围
            switch (mbrDefinedGroupInfoRequestVo.getStaffRoleId()) {
                // Roles "0" and "1" restrict the search to the request's stores and service guide;
                // role "2" restricts it to stores only; role "3" and any other value use stores
                // and guide. The staff role id must be non-null, because switching on a null
                // String throws NullPointerException.
                case "0":
                case "1":
                    membersInfoSearchVo.setStoreList(mbrDefinedGroupInfoRequestVo.getStoreList());
                    membersInfoSearchVo.setServiceGuide(mbrDefinedGroupInfoRequestVo.getServiceGuide());
                    break;
                case "2":
                    membersInfoSearchVo.setStoreList(mbrDefinedGroupInfoRequestVo.getStoreList());
                    break;
                case "3":
                default:
                    membersInfoSearchVo.setStoreList(mbrDefinedGroupInfoRequestVo.getStoreList());
                    membersInfoSearchVo.setServiceGuide(mbrDefinedGroupInfoRequestVo.getServiceGuide());
                    break;

            }
            // Type 1 always adds the service guide filter, even for role "2", which otherwise
            // searches by store only.
            if (mbrDefinedGroupInfoRequestVo.getType() != null && mbrDefinedGroupInfoRequestVo.getType() == 1) {
                membersInfoSearchVo.setServiceGuide(mbrDefinedGroupInfoRequestVo.getServiceGuide());
            }
            membersInfoSearchVo.setBrandId(mbrDefinedGroupInfoRequestVo.getSysBrandId());
            membersInfoSearchVo.setMemberCodeList(memberCodeList);
            membersInfoSearchVo.setSysCompanyId(definedGroupModel.getSysCompanyId());
            // getEsWhere turns the search object into a bool query. The same query is sent again
            // later for the aggregations, so the statistics describe the same members as the paged
            // list.
            BoolQueryBuilder searchBuilder = membersAdvancedSearchServiceImpl.getEsWhere(membersInfoSearchVo, builder);
            //分页条件
            PageVo pageVo = new PageVo();
            pageVo.setPageNumber(mbrDefinedGroupInfoRequestVo.getPageNum());
            pageVo.setPageSize(mbrDefinedGroupInfoRequestVo.getPageSize());

            // The paged list is fetched separately from the search object and the paging request;
            // getData() is expected to hold a page here.
            ResponseData<Page<MembersFriendPojo>> resPage = membersAdvancedSearchServiceImpl.searchMembersFriend(membersInfoSearchVo, pageVo);
            Page<MembersFriendPojo> page = resPage.getData();
            // The level map is keyed by level id; a member whose level id is not in the map gets a
            // null level name.
            Map<Long, String> level = memberLevelService.queryLevelMap(mbrDefinedGroupInfoRequestVo.getSysBrandId());
            if (page.getContent() != null) {
                for (int i = 0; i < page.getContent().size(); i++) {
                    MembersFriendPojo pojo = page.getContent().get(i);
                    pojo.setLevelName(level.get(pojo.getLevelId()));

                    //判断是否是guide的朋友
					if (mbrDefinedGroupInfoRequestVo.getGuideId()!=null) {
						pojo.setCompanyFriend(null);
						if (StringUtils.isNotBlank(pojo.getCompanyGuideFriends())) {
							List<String> friendsList = Arrays.asList(pojo.getCompanyGuideFriends().split("-"));
							for (String x : friendsList) {
								if (mbrDefinedGroupInfoRequestVo.getGuideId().toString().equals(x)) {
									pojo.setCompanyFriend(1);
									break;
								}
							}
						}
						// Turns every result that is not a match, including a blank friends
						// string, into an explicit 0, so the flag is always 0 or 1 when a guide id
						// is given.
						if (pojo.getCompanyFriend() == null || pojo.getCompanyFriend() != 1) {
							pojo.setCompanyFriend(0);
						}
					}


                }
            }
            PageInfo<MembersFriendPojo> pageInfo = new PageInfo<MembersFriendPojo>();
            pageInfo.setList(page.getContent());
            // Size is the number of members on this page; total is the number of hits across all
            // pages.
            pageInfo.setSize(page.getNumberOfElements());
            pageInfo.setPageSize(mbrDefinedGroupInfoRequestVo.getPageSize());
            pageInfo.setPageNum(mbrDefinedGroupInfoRequestVo.getPageNum());
            pageInfo.setTotal(page.getTotalElements());
            // Ceiling division on the request's page size: 21 members with a page size of 10 gives
            // (21 + 9) / 10 = 3 pages. The page size must be positive or this divides by zero.
            int pages = (int) ((page.getTotalElements() + mbrDefinedGroupInfoRequestVo.getPageSize() - 1) / mbrDefinedGroupInfoRequestVo.getPageSize());
            pageInfo.setPages(pages);
            responseVo.setMembersFriendPojosPageInfo(pageInfo);
            responseVo.setRunningAdvice(definedGroupModel.getRemark());

            Gson gson = new Gson();
            // The Elasticsearch builder prints itself as query JSON. Gson parses that text into a
            // JsonObject, because Flummi takes the query in that form.
            JsonObject jsonObj = gson.fromJson(searchBuilder.toString(), JsonObject.class);
            log.info("searchBuilder: {}", jsonObj);
            System.out.println(jsonObj);

            // Runs the group query again with sum aggregations. Its total hits and sums feed the
            // three statistics below.
            SearchResponse searchResponse = searchCurrentMemberResponse(jsonObj);
            log.info("searchResponse: {}", JacksonUtil.bean2Json(searchResponse));

            SearchResponse searchBrandResponse = null;
            log.info("mbrDefinedGroupInfoRequestVo: {}", JacksonUtil.bean2Json(mbrDefinedGroupInfoRequestVo));
            // Sets the scope of the brand total used as the ratio's denominator. Roles "0" and "1"
            // use the guide's members, role "2" uses the request's stores, and any other role uses
            // the whole brand.
            switch (mbrDefinedGroupInfoRequestVo.getStaffRoleId()) {
                case "0":
                case "1":
                    searchBrandResponse = searchBrandMemberResponse(mbrDefinedGroupInfoRequestVo.getSysBrandId(), mbrDefinedGroupInfoRequestVo.getGuideId(), null);
                    break;
                case "2":
                    searchBrandResponse = searchBrandMemberResponse(mbrDefinedGroupInfoRequestVo.getSysBrandId(), null, mbrDefinedGroupInfoRequestVo.getStoreList());
                    break;
                case "3":
                default:
                    searchBrandResponse = searchBrandMemberResponse(mbrDefinedGroupInfoRequestVo.getSysBrandId(), null, null);
                    break;
            }
            log.info("searchBrandResponse: {}", JacksonUtil.bean2Json(searchBrandResponse));

            BigDecimal bdConsumeNumberAllSum = consumeNumberAllCalculate(searchResponse);
            BigDecimal bdConsumeAmountAllSum = consumeAmountAllCalculate(searchResponse);
            BigDecimal bdConsumeAmountBrandAllSum = consumeAmountBrandAllCalculate(searchBrandResponse);
            BigDecimal bdCountMember = countMemberCalculate(searchResponse);
            // Orders per member is the sum of consumeNumberAll divided by the number of matching
            // members. 50 orders over 20 members gives 2.50, printed as "2.5"; with no members it
            // is "0.0" so nothing is divided by zero.
            if (bdCountMember.signum() == 0) {
                log.info("人群总数为0");
                responseVo.setPerDealCount("0.0");
            } else {
                BigDecimal perDealCount = (bdConsumeNumberAllSum.divide(bdCountMember, 2, RoundingMode.HALF_UP)).setScale(2, RoundingMode.HALF_UP);
                responseVo.setPerDealCount(((DecimalFormat) onePointDf.clone()).format(perDealCount));
            }
            // Amount per order is the total amount divided by the total order count. 12345.67 over
            // 50 orders gives 246.91, printed as "247"; with no orders it is "0".
            if (bdConsumeNumberAllSum.signum() == 0) {
                log.info("总成交单数为0");
                responseVo.setPerDealPrice("0");
            } else {
                BigDecimal perDealPrice = (bdConsumeAmountAllSum.divide(bdConsumeNumberAllSum, 2, RoundingMode.HALF_UP)).setScale(2, RoundingMode.HALF_UP);
                responseVo.setPerDealPrice(((DecimalFormat) intDf.clone()).format(perDealPrice));
            }
            // Share is the group's amount divided by the brand-scope amount, rounded to three
            // places. 12000 of 96000 gives 0.125, printed as "12.5%"; a zero brand total gives
            // "0.0%".
            if (bdConsumeAmountBrandAllSum.signum() == 0) {
                log.info("品牌累计成交额为0");
                responseVo.setDealRatio("0.0%");
            } else {
                BigDecimal dealRatio = (bdConsumeAmountAllSum.divide(bdConsumeAmountBrandAllSum, 3, RoundingMode.HALF_UP)).setScale(3, RoundingMode.HALF_UP);
                responseVo.setDealRatio(((DecimalFormat) percentDf.clone()).format(dealRatio));
            }
        }

        return ResponseUtil.getSuccessData(responseVo);
    }

    /**
     * Runs the given query on the members index with two sum aggregations. The names
     * "consumeNumberAllSum" and "consumeAmountAllSum" must match the keys read back by the two
     * calculate methods below.
     */
    private SearchResponse searchCurrentMemberResponse(JsonObject queryJsonObject) {
        SearchRequestBuilder searchRequestBuilder = flummi.prepareSearch(new String[]{"t_mbr_members"})
                .setTypes(new String[]{"doc"})
                .setQuery(queryJsonObject)
                .addAggregation(new SumAggregationBuilder("consumeNumberAllSum", "consumeNumberAll"))
                .addAggregation(new SumAggregationBuilder("consumeAmountAllSum", "consumeAmountAll"));
        SearchResponse searchResponse = searchRequestBuilder.execute();
        return searchResponse;
    }

    /**
     * Reads the "consumeNumberAllSum" aggregation; it depends on searchCurrentMemberResponse
     * having added it. new BigDecimal(double) keeps the double's exact binary value, and only the
     * later divisions round it to a fixed scale.
     */
    private BigDecimal consumeNumberAllCalculate(SearchResponse searchResponse) {
        SumAggregationResult consumeNumberAllSumResult = (SumAggregationResult) searchResponse.getAggregations().get("consumeNumberAllSum");
        Double consumeNumberAllSum = consumeNumberAllSumResult.getValue().doubleValue();
        log.info("总成交单数_____________" + consumeNumberAllSum);
        return new BigDecimal(consumeNumberAllSum);
    }

    /**
     * Reads "consumeAmountAllSum" from the same response as the order count, so both sums cover
     * the same members.
     */
    private BigDecimal consumeAmountAllCalculate(SearchResponse searchResponse) {
        SumAggregationResult consumeAmountAllSumResult = (SumAggregationResult) searchResponse.getAggregations().get("consumeAmountAllSum");
        Double consumeAmountAllSum = consumeAmountAllSumResult.getValue().doubleValue();
        log.info("总成交额_____________" + consumeAmountAllSum);
        return new BigDecimal(consumeAmountAllSum);
    }


    /**
     * Uses total hits, meaning all members that match the query and not just the current page, as
     * the member count for orders per member.
     */
    private BigDecimal countMemberCalculate(SearchResponse searchResponse) {
        Long countMember = searchResponse.getHits().getTotalHits();
        log.info("人群总数_____________" + countMember);
        return new BigDecimal(countMember);
    }

    /**
     * Builds a Flummi bool query that adds a must clause only for each argument that is present.
     * With all three null the query has no clauses. Store ids are turned into strings before the
     * terms query on serviceStoreId.
     */
    private SearchResponse searchBrandMemberResponse(Long brandId, Long guideId, List<Long> storeList) {
        de.otto.flummi.query.BoolQueryBuilder boolQueryBuilder = de.otto.flummi.query.QueryBuilders.bool();

        if (brandId != null) {
            boolQueryBuilder.must(de.otto.flummi.query.QueryBuilders.termQuery("brandId", brandId));
        }
        if (guideId != null) {
            boolQueryBuilder.must(de.otto.flummi.query.QueryBuilders.termQuery("serviceGuideId", guideId));
        }
        // The jjwt Collections.isEmpty helper treats a null list as empty, so a null store list
        // adds no store filter.
        if (!Collections.isEmpty(storeList)) {
            List<String> strStoreList = (List<String>) CollectionUtils.collect(storeList, input -> String.valueOf(input));
            boolQueryBuilder.must(de.otto.flummi.query.QueryBuilders.termsQuery("serviceStoreId", strStoreList));
        }
        SearchRequestBuilder searchBrandRequestBuilder = flummi.prepareSearch(new String[]{"t_mbr_members"})
                .setTypes(new String[]{"doc"})
                .setQuery(boolQueryBuilder.build())
                .addAggregation(new SumAggregationBuilder("consumeAmountBrandAllSum", "consumeAmountAll"));
        SearchResponse searchBrandResponse = searchBrandRequestBuilder.execute();
        return searchBrandResponse;
    }

    /**
     * Reads the "consumeAmountBrandAllSum" aggregation, which only searchBrandMemberResponse adds;
     * it must be given that method's response and not the group response.
     */
    private BigDecimal consumeAmountBrandAllCalculate(SearchResponse searchBrandResponse) {
        SumAggregationResult consumeAmountBrandAllSumResult = (SumAggregationResult) searchBrandResponse.getAggregations().get("consumeAmountBrandAllSum");
        Double consumeAmountBrandAllSum = consumeAmountBrandAllSumResult.getValue().doubleValue();
        log.info("品牌累计成交额_____________" + consumeAmountBrandAllSum);
        return new BigDecimal(consumeAmountBrandAllSum);
    }

    /**
     * Older detail endpoint. It loads the group and copies it into a view object, then fetches
     * every member matching the stored codes through the repository, with no paging or role scope.
     * The statistics are computed inline, and the brand total always covers the whole brand. The
     * request's remark field is used as the guide id for the friend flag.
     */
    @Override
    public ResponseData<MbrDefinedGroupVo> queryDefinedGroupInfo(
            @RequestBody MbrDefinedGroupModel mbrDefinedGroupModel) throws MemberException {
        log.info("enter queryDefinedGroupInfo method! mbrDefinedGroupModel:{}", mbrDefinedGroupModel);
        ParamValidation.paramsValidate(mbrDefinedGroupModel.getDefinedGroupId(), mbrDefinedGroupModel.getSysBrandId());
        ResponseData<MbrDefinedGroupVo> responseData = new ResponseData<MbrDefinedGroupVo>();
        MbrDefinedGroupModel definedGroupModel = mbrDefinedGroupMapper.selectByPrimaryKey(mbrDefinedGroupModel);
        // A missing group returns a ResponseData with no data instead of an error message.
        if (definedGroupModel == null) {
            return responseData;
        }
        MbrDefinedGroupVo mbrDefinedGroupVo = new MbrDefinedGroupVo();
        BeanUtils.copyProperties(definedGroupModel, mbrDefinedGroupVo);
        //分组中会员
        if (StringUtils.isNotEmpty(mbrDefinedGroupVo.getMemberCodes())) {
            List<String> memberCodeList = CollectionUtil.convertStringToList(mbrDefinedGroupVo.getMemberCodes(), ",");
            if (memberCodeList != null && memberCodeList.size() > 0) {
                BoolQueryBuilder builder = QueryBuilders.boolQuery();

                //ES组装查询语句
                memberCodeList.forEach(memberCode -> builder.should(QueryBuilders.matchQuery("memberCode", memberCode).operator(Operator.AND)));
                log.info("ES DSL builder{}", builder);
                Iterable<MembersFriendPojo> friendPojos = membersFriendSearchRepository.search(builder);
                List<MembersFriendPojo> pojoList = new ArrayList<>();
                Map<Long, String> level = memberLevelService.queryLevelMap(mbrDefinedGroupModel.getSysBrandId());
                if (friendPojos != null) {
                    friendPojos.forEach(model -> {
                        model.setLevelName(level.get(model.getLevelId()));
                        pojoList.add(model);
                        //判断是否是guide的朋友
						if (mbrDefinedGroupModel.getRemark()!=null) {
							model.setCompanyFriend(null);
							if (StringUtils.isNotBlank(model.getCompanyGuideFriends())) {
								List<String> friendsList = Arrays.asList(model.getCompanyGuideFriends().split("-"));
								for (String x : friendsList) {
									if (mbrDefinedGroupModel.getRemark().equals(x)) {
										model.setCompanyFriend(1);
										break;
									}
								}
							}
							if (model.getCompanyFriend() == null || model.getCompanyFriend() != 1) {
								model.setCompanyFriend(0);
							}
						}
                    });
                }
                mbrDefinedGroupVo.setMembersFriendPojos(pojoList);

                //求品牌累计成交额、总成交额、总成交单数、客群总数
                Gson gson = new Gson();
                // The same should query is sent through Flummi with sum aggregations, so the
                // statistics cover the members listed above.
                JsonObject jsonObj = gson.fromJson(builder.toString(), JsonObject.class);
                System.out.println(jsonObj);
                SearchRequestBuilder searchRequestBuilder = flummi.prepareSearch(new String[]{"t_mbr_members"})
                        .setTypes(new String[]{"doc"})
                        .setQuery(jsonObj)
                        .addAggregation(new SumAggregationBuilder("consumeNumberAllSum", "consumeNumberAll"))
                        .addAggregation(new SumAggregationBuilder("consumeAmountAllSum", "consumeAmountAll"));
                // The brand denominator here filters on brandId only, with no store or guide
                // scope, unlike queryDefinedGroupInfoNew.
                SearchRequestBuilder searchBrandRequestBuilder = flummi.prepareSearch(new String[]{"t_mbr_members"})
                        .setTypes(new String[]{"doc"})
                        .setQuery(
                                de.otto.flummi.query.QueryBuilders.termQuery("brandId", mbrDefinedGroupVo.getSysBrandId()).build()
                        )
                        .addAggregation(new SumAggregationBuilder("consumeAmountBrandAllSum", "consumeAmountAll"));
                SearchResponse searchResponse = searchRequestBuilder.execute();
                SumAggregationResult consumeNumberAllSumResult = (SumAggregationResult) searchResponse.getAggregations().get("consumeNumberAllSum");
                SumAggregationResult consumeAmountAllSumResult = (SumAggregationResult) searchResponse.getAggregations().get("consumeAmountAllSum");
                SearchResponse searchBrandResponse = searchBrandRequestBuilder.execute();
                SumAggregationResult consumeAmountBrandAllSumResult = (SumAggregationResult) searchBrandResponse.getAggregations().get("consumeAmountBrandAllSum");

                Double consumeNumberAllSum = consumeNumberAllSumResult.getValue().doubleValue();
                Double consumeAmountAllSum = consumeAmountAllSumResult.getValue().doubleValue();
                Double consumeAmountBrandAllSum = consumeAmountBrandAllSumResult.getValue().doubleValue();
                Long countMember = searchResponse.getHits().getTotalHits();
                log.info("总成交单数_____________" + consumeNumberAllSum);
                log.info("总成交额_____________" + consumeAmountAllSum);
                log.info("品牌累计成交额_____________" + consumeAmountBrandAllSum);
                log.info("人群总数_____________" + countMember);
                BigDecimal bdConsumeNumberAllSum = new BigDecimal(consumeNumberAllSum);
                BigDecimal bdConsumeAmountAllSum = new BigDecimal(consumeAmountAllSum);
                BigDecimal bdConsumeAmountBrandAllSum = new BigDecimal(consumeAmountBrandAllSum);
                BigDecimal bdCountMember = new BigDecimal(countMember);
                // Uses the same zero guards, rounding and formats as queryDefinedGroupInfoNew. For
                // example, 30 orders across 12 members gives 2.50 and prints as "2.5".
                if (bdCountMember.signum() == 0) {
                    log.info("人群总数为0");
                    mbrDefinedGroupVo.setPerDealCount("0.0");
                } else {
                    BigDecimal perDealCount = (bdConsumeNumberAllSum.divide(bdCountMember, 2, RoundingMode.HALF_UP)).setScale(2, RoundingMode.HALF_UP);
                    mbrDefinedGroupVo.setPerDealCount(((DecimalFormat) onePointDf.clone()).format(perDealCount));
                }
                if (bdConsumeNumberAllSum.signum() == 0) {
                    log.info("总成交单数为0");
                    mbrDefinedGroupVo.setPerDealPrice("0");
                } else {
                    BigDecimal perDealPrice = (bdConsumeAmountAllSum.divide(bdConsumeNumberAllSum, 2, RoundingMode.HALF_UP)).setScale(2, RoundingMode.HALF_UP);
                    mbrDefinedGroupVo.setPerDealPrice(((DecimalFormat) intDf.clone()).format(perDealPrice));
                }
                if (bdConsumeAmountBrandAllSum.signum() == 0) {
                    log.info("品牌累计成交额为0");
                    mbrDefinedGroupVo.setDealRatio("0.0%");
                } else {
                    BigDecimal dealRatio = (bdConsumeAmountAllSum.divide(bdConsumeAmountBrandAllSum, 3, RoundingMode.HALF_UP)).setScale(3, RoundingMode.HALF_UP);
                    mbrDefinedGroupVo.setDealRatio(((DecimalFormat) percentDf.clone()).format(dealRatio));
                }
            }
        }
        responseData.setData(mbrDefinedGroupVo);
        return responseData;
    }

    /**
     * Deletes softly: the row keeps existing with valid set to 0 through a selective update by id.
     * The response is success whether or not a row matched.
     */
    @Override
    public ResponseData deleteDefinedGroup(
            @RequestBody MbrDefinedGroupModel mbrDefinedGroupModel) throws MemberException {
        log.info("enter deleteDefinedGroup method! mbrDefinedGroupModel:{}", mbrDefinedGroupModel);
        ParamValidation.paramsValidate(mbrDefinedGroupModel.getDefinedGroupId());
        mbrDefinedGroupModel.setValid(0);
        mbrDefinedGroupMapper.updateByPrimaryKeySelective(mbrDefinedGroupModel);
        return ResponseUtil.getSuccessData(null);
    }

    /**
     * 获取6组常用分组
     */
    @Override
    public ResponseData<List<MainIndexResponseVo>> get6MainIndexDefinedGroup(
            @RequestBody MbrDefinedGroupModel mbrDefinedGroupModel) throws MemberException {
        // Lists the creator's groups from the mapper and returns at most six. The member count is
        // the number of comma-separated pieces in the stored string, with no index lookup, so
        // "a,b,c" counts as 3 and a null string counts as 0.
        ParamValidation.paramsValidate(mbrDefinedGroupModel.getSysBrandId(), mbrDefinedGroupModel.getCreateUserId());
        List<MbrDefinedGroupModel> groupList = mbrDefinedGroupMapper.get6MainIndexDefinedGroup(mbrDefinedGroupModel);
        List<MainIndexResponseVo> list = new ArrayList<>();
        if (groupList != null) {
            for (int i = 0; i < groupList.size(); i++) {
                MainIndexResponseVo vo = new MainIndexResponseVo();
                vo.setGroupName(groupList.get(i).getGroupName());
                // definedGroupId is expected to be non-null for each returned row, since it is
                // converted with toString.
                vo.setGroupId(groupList.get(i).getDefinedGroupId().toString());
                if (groupList.get(i).getMemberCodes() != null) {
                    String[] memberCode = groupList.get(i).getMemberCodes().split(",");
                    vo.setGroupCount((long) memberCode.length);
                } else {
                    vo.setGroupCount(0L);
                }
                list.add(vo);
                //只取六个
                if (list.size() >= 6) {
                    break;
                }
            }
        }
        return ResponseUtil.getSuccessData(list);
    }

    @Override
    public ResponseData<List<MainIndexResponseVo>> get6MainIndexDefinedGroupNew(@RequestBody MainIndexDefinedGroupRequestVo mainIndexDefinedGroupRequestVo) throws MemberException {
        // Same list and six-item cap as get6MainIndexDefinedGroup, but the request's guide id is
        // used as the creator id. Each count comes from an Elasticsearch hit total limited by the
        // request's stores and service guide, so up to six searches run per call.
        log.info("enter get6MainIndexDefinedGroupNew param:{}", JacksonUtil.bean2Json(mainIndexDefinedGroupRequestVo));
        MbrDefinedGroupModel mbrDefinedGroupModel = new MbrDefinedGroupModel();
        mbrDefinedGroupModel.setSysBrandId(mainIndexDefinedGroupRequestVo.getSysBrandId());
        mbrDefinedGroupModel.setCreateUserId(mainIndexDefinedGroupRequestVo.getGuideId());
        List<MbrDefinedGroupModel> groupList = mbrDefinedGroupMapper.get6MainIndexDefinedGroup(mbrDefinedGroupModel);
        List<MainIndexResponseVo> list = new ArrayList<>();
        if (groupList != null) {
            for (int i = 0; i < groupList.size(); i++) {
                MainIndexResponseVo vo = new MainIndexResponseVo();
                vo.setGroupName(groupList.get(i).getGroupName());
                vo.setGroupId(groupList.get(i).getDefinedGroupId().toString());
                if (groupList.get(i).getMemberCodes() != null) {
                    MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
                    membersInfoSearchVo.setBrandId(mainIndexDefinedGroupRequestVo.getSysBrandId());
                    membersInfoSearchVo.setStoreList(mainIndexDefinedGroupRequestVo.getStoreList());
                    membersInfoSearchVo.setServiceGuide(mainIndexDefinedGroupRequestVo.getServiceGuide());
                    List<String> memberCodeList = CollectionUtil.convertStringToList(groupList.get(i).getMemberCodes(), ",");
                    membersInfoSearchVo.setMemberCodeList(memberCodeList);
                    membersInfoSearchVo.setSysCompanyId(groupList.get(i).getSysCompanyId());

                    BoolQueryBuilder builder = QueryBuilders.boolQuery();
                    BoolQueryBuilder searchBuilder = membersAdvancedSearchServiceImpl.getEsWhere(membersInfoSearchVo, builder);
                    Gson gson = new Gson();
                    JsonObject jsonObj = gson.fromJson(searchBuilder.toString(), JsonObject.class);
                    SearchRequestBuilder searchRequestBuilder = flummi.prepareSearch(new String[]{"t_mbr_members"})
                            .setTypes(new String[]{"doc"})
                            .setQuery(jsonObj);
                    SearchResponse searchResponse = searchRequestBuilder.execute();
                    // The count is the number of indexed members that match the codes and the
                    // scope filters. A code filtered out by store or guide, or absent from the
                    // index, is not counted.
                    long totalHit = searchResponse.getHits().getTotalHits();

                    vo.setGroupCount(totalHit);
                } else {
                    vo.setGroupCount(0L);
                }
                list.add(vo);
                //只取六个
                if (list.size() >= 6) {
                    break;
                }
            }
        }
        return ResponseUtil.getSuccessData(list);
    }

    /**
     * 获取全部个分组信息
     */
    @Override
    public ResponseData<List<MainIndexResponseVo>> getDefinedGroupListNew(@RequestBody @Valid MainIndexDefinedGroupRequestVo mainIndexDefinedGroupRequestVo) throws MemberException {
        // Lists all of a guide's groups for the brand, with no six-item cap, also filtered by
        // group name through the mapper. Each group with codes is counted by one Elasticsearch
        // search scoped by the request's stores and service guide. @Valid runs bean validation on
        // the request before the method body.
        log.info("enter getDefinedGroupListNew method! mainIndexDefinedGroupRequestVo:{}", mainIndexDefinedGroupRequestVo);
        MbrDefinedGroupModel mbrDefinedGroupModel = new MbrDefinedGroupModel();
        mbrDefinedGroupModel.setCreateUserId(mainIndexDefinedGroupRequestVo.getGuideId());
        mbrDefinedGroupModel.setSysBrandId(mainIndexDefinedGroupRequestVo.getSysBrandId());
        mbrDefinedGroupModel.setGroupName(mainIndexDefinedGroupRequestVo.getGroupName());
        List<MbrDefinedGroupModel> definedGroupList = mbrDefinedGroupMapper.queryDefinedGroupList(mbrDefinedGroupModel);
        // No groups gives a success response with null data, not an empty list.
        if(definedGroupList ==null || definedGroupList.size()==0){
            return ResponseUtil.getSuccessData(null);
        }
        List<MainIndexResponseVo> list = new ArrayList<>();
         for(MbrDefinedGroupModel model : definedGroupList){
                MainIndexResponseVo vo = new MainIndexResponseVo();
                vo.setGroupName(model.getGroupName());
                vo.setGroupId(model.getDefinedGroupId().toString());
                // Unlike the six-group endpoints, this one also returns each group's common flag.
                vo.setCommon(model.getIsCommon());
                // A null code string gives a count of 0 without a search. An empty string still
                // goes to the search with whatever list the helper builds from it.
                if (model.getMemberCodes() != null) {
                    MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
                    membersInfoSearchVo.setBrandId(mainIndexDefinedGroupRequestVo.getSysBrandId());
                    membersInfoSearchVo.setStoreList(mainIndexDefinedGroupRequestVo.getStoreList());
                    membersInfoSearchVo.setServiceGuide(mainIndexDefinedGroupRequestVo.getServiceGuide());
                    List<String> memberCodeList = CollectionUtil.convertStringToList(model.getMemberCodes(), ",");
                    membersInfoSearchVo.setMemberCodeList(memberCodeList);
                    membersInfoSearchVo.setSysCompanyId(model.getSysCompanyId());

                    BoolQueryBuilder builder = QueryBuilders.boolQuery();
                    BoolQueryBuilder searchBuilder = membersAdvancedSearchServiceImpl.getEsWhere(membersInfoSearchVo, builder);
                    Gson gson = new Gson();
                    JsonObject jsonObj = gson.fromJson(searchBuilder.toString(), JsonObject.class);
                    SearchRequestBuilder searchRequestBuilder = flummi.prepareSearch(new String[]{"t_mbr_members"})
                            .setTypes(new String[]{"doc"})
                            .setQuery(jsonObj);
                    SearchResponse searchResponse = searchRequestBuilder.execute();
                    long totalHit = searchResponse.getHits().getTotalHits();
                    vo.setGroupCount(totalHit);
                } else {
                    vo.setGroupCount(0L);
                }
                list.add(vo);
         }

        return ResponseUtil.getSuccessData(list);
    }

    /**
     * Returns the mapper's affected-row count, which saveDefinedGroup checks for failure.
     */
    private int updateDefinedGroup(MbrDefinedGroupModel mbrDefinedGroupModel) {
        return mbrDefinedGroupMapper.updateByPrimaryKeySelective(mbrDefinedGroupModel);
    }

    /**
     * A creator id is required only when a group is created. Each new row gets a fresh code from
     * UUIDUtil.getUuid16 and the current time as its creation date before the selective insert.
     */
    private int addDefinedGroup(MbrDefinedGroupModel mbrDefinedGroupModel) {
        ParamValidation.paramsValidate(mbrDefinedGroupModel.getCreateUserId());
        mbrDefinedGroupModel.setGroupCode(UUIDUtil.getUuid16());
        mbrDefinedGroupModel.setCreateDate(new Date());
        return mbrDefinedGroupMapper.insertSelective(mbrDefinedGroupModel);
    }

    /**
     * Sets memberCount to the number of pieces in the comma-separated code string before the group
     * is saved. "A1,B2,C3" gives 3, and a null or empty string gives 0. If the helper returns
     * null, the count is left as sent.
     */
    private MbrDefinedGroupModel countGroupMember(MbrDefinedGroupModel mbrDefinedGroupModel) {
        String memberCodes = mbrDefinedGroupModel.getMemberCodes();
        if (StringUtils.isEmpty(memberCodes)) {
            mbrDefinedGroupModel.setMemberCount(0);
            return mbrDefinedGroupModel;
        }
        List<String> memberCodeList = CollectionUtil.convertStringToList(memberCodes, ",");
        if (memberCodeList != null) {
            mbrDefinedGroupModel.setMemberCount(memberCodeList.size());
        }
        return mbrDefinedGroupModel;
    }

}
