/*
 * Serves brand-level label statistics for the enterprise-WeChat workbench. Each call loads the
 * brand's label configuration through the mapper and parses it into parent groups, each holding
 * child labels with valid and often flags. For a single label, a MembersInfoSearchVo is built and
 * turned into an Elasticsearch bool query by getEsWhere. That query is converted to JSON and
 * counted with Flummi against t_mbr_members. getLabelMembers also pages the label's members, fills
 * level names and an exclusive-guide flag, and runs sum aggregations to derive orders per member,
 * average order price and the share of a comparison group's sales. The only shared state is the
 * injected beans and three DecimalFormat templates that are cloned before each use.
 */
package com.quatatec.members.service.services.qywxapi;

import com.quatatec.members.facade.es.pojo.qywx.MembersFriendPojo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.SearchExternalRequest;
import com.quatatec.members.facade.es.vo.SearchLabelRequest;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrCompanyWxLabelModel;
import com.quatatec.members.facade.models.qywx.CompanyWxLabelChildModel;
import com.quatatec.members.facade.models.qywx.CompanyWxLabelParentModel;
import com.quatatec.members.facade.service.inner.MemberLevelService;
import com.quatatec.members.facade.service.qywxapi.CompanyWxLabelSetApiService;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.facade.vo.qywx.CompanyWxLabelRequestVo;
import com.quatatec.members.facade.vo.qywx.CompanyWxLabelResponseVo;
import com.quatatec.members.facade.vo.qywx.CompanyWxLabelSearchRequestVo;
import com.quatatec.members.facade.vo.qywx.GroupFirstLevelResponseVo;
import com.quatatec.members.facade.vo.qywx.GroupSecondLevelResponseVo;
import com.quatatec.members.facade.vo.qywx.MainIndexResponseVo;
import com.quatatec.members.service.mappers.MbrCompanyWxLabelMapper;
import com.quatatec.members.service.mappers.MemberLabelGroupMapper;
import com.quatatec.members.service.services.inner.MembersAdvancedSearchServiceImpl;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CompanyWxLabelSetApiServiceImpl implements CompanyWxLabelSetApiService {
    private static final Logger log = LoggerFactory.getLogger(CompanyWxLabelSetApiServiceImpl.class);
    @Autowired
    MbrCompanyWxLabelMapper mbrCompanyWxLabelMapper;
    @Autowired
    MemberLabelGroupMapper memberLabelGroupMapper;
    /**
     * Supplies getEsWhere, which fills a bool query from a MembersInfoSearchVo and is used for
     * every label count, and searchMembersFriend, which returns the paged member list in
     * getLabelMembers.
     */
    @Autowired
    private MembersAdvancedSearchServiceImpl membersAdvancedSearchServiceImpl;
    /**
     * Search client for all raw queries here; each one targets index t_mbr_members with type doc
     * and takes its query as a Gson JsonObject or a Flummi-built query.
     */
    @Autowired
    private Flummi flummi;
    /**
     * Provides the brand's levelId to level-name map used to label members in getLabelMembers.
     */
    @Autowired
    private MemberLevelService memberLevelService;
    /**
     * Formats for the getLabelMembers ratios: one decimal (2.33 gives "2.3"), whole number (142.86
     * gives "143") and percent with one decimal (0.250 gives "25.0%"). Each is cloned before
     * formatting because DecimalFormat is not thread-safe and this controller instance serves
     * concurrent requests.
     */
    private DecimalFormat onePointDf =  new DecimalFormat( "0.0");
    private DecimalFormat intDf =  new DecimalFormat( "0");
    private DecimalFormat percentDf =  new DecimalFormat( "0.0%");
    /**
     * 根据品牌ID查询该用户选择的标签
     * @param brandId
     * @return
     */
    @Override
    public ResponseData queryByBrandId(@RequestParam("brandId") Long brandId) {
        ResponseData<MbrCompanyWxLabelModel> responseData = new ResponseData();
        MbrCompanyWxLabelModel model = new MbrCompanyWxLabelModel();
        // The data carries whatever byBandId returns, so it is null when the brand has no
        // configuration row.
        model  = mbrCompanyWxLabelMapper.byBandId(brandId);
        responseData.setData(model);
        return responseData;
    }

    /**
     * 获取工作台品牌控制的标签
     * @param brandId
     * @param storeId
     * @return
     */
    @Override
    public ResponseData<List<MainIndexResponseVo>> get6MainIndexSecondLabel(@RequestParam("brandId")Long brandId,
                                                                            @RequestParam("storeId")Long storeId) throws MemberException {
        log.info("enter get6MainIndexSecondLabel param:{},{}",brandId,storeId);
        // Only brandId is validated; storeId may be null, in which case no store filter is added
        // below.
        ParamValidation.paramsValidate(brandId);
        MbrCompanyWxLabelModel model = mbrCompanyWxLabelMapper.byBandId(brandId);
        // A missing configuration or a blank labelValue yields a success response whose data is
        // null, not an empty list.
        if(model == null || StringUtils.isBlank(model.getLabelValue())){
            return ResponseUtil.getSuccessData(null);
        }
        List<MainIndexResponseVo> responseList = new ArrayList<>();
        // labelValue is a JSON array of parent groups with their child labels; the label tree
        // comes only from parsing it.
        List<CompanyWxLabelParentModel> companyWxLabelParentModels =
                JacksonUtil.json2List(model.getLabelValue(),CompanyWxLabelParentModel.class);
        for (CompanyWxLabelParentModel parentModel : companyWxLabelParentModels){
            for (CompanyWxLabelChildModel childModel :parentModel.getCompanyWxLabelChildModels()) {
                // equals(1) requires non-null valid and often flags; a label is counted only when
                // both are 1.
                if(childModel.getValid().equals(1)) {
                    if(childModel.getOften().equals(1)) {
                        //这里有效且常用才查询
                        MainIndexResponseVo vo = new MainIndexResponseVo();
                        vo.setGroupId(childModel.getMbrLabelDefId().toString());
                        vo.setGroupName(childModel.getLabelName());
                        MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
                        // The request carries exactly one label, so the hit count below is the
                        // number of members having that label within the brand, company and
                        // optional store.
                        SearchExternalRequest<SearchLabelRequest> labelNames = new SearchExternalRequest<>();
                        List<SearchLabelRequest> labelList = new ArrayList<>();
                        SearchLabelRequest labelRequest = new SearchLabelRequest();
                        labelRequest.setLabelName(childModel.getLabelName());
                        labelRequest.setMbrLabelDefId(childModel.getMbrLabelDefId());
                        labelList.add(labelRequest);
                        labelNames.setList(labelList);
                        membersInfoSearchVo.setLabelNames(labelNames);
                        membersInfoSearchVo.setBrandId(brandId);
                        if(storeId!=null){
                            List<Long> storeList = new ArrayList<>();
                            storeList.add(storeId);
                            membersInfoSearchVo.setStoreList(storeList);
                        }
                        BoolQueryBuilder builder = QueryBuilders.boolQuery();
                        membersInfoSearchVo.setSysCompanyId(model.getSysCompanyId());
                        // getEsWhere fills the empty bool query from the vo. The Elasticsearch
                        // builder's toString gives JSON, which Gson parses because Flummi's
                        // setQuery takes a JsonObject.
                        BoolQueryBuilder searchBuilder = membersAdvancedSearchServiceImpl.getEsWhere(membersInfoSearchVo, builder);
                        Gson gson = new Gson();
                        JsonObject jsonObj=gson.fromJson(searchBuilder.toString(),JsonObject.class);
                        de.otto.flummi.request.SearchRequestBuilder searchRequestBuilder = flummi.prepareSearch(new String[]{"t_mbr_members"}).setTypes(new String[]{"doc"}).setQuery(jsonObj);
                        // Only the total hit count is read. One search is issued per qualifying
                        // label, so a call makes at most six round trips.
                        long totalHit = searchRequestBuilder.execute().getHits().getTotalHits();
                        vo.setGroupCount(totalHit);
                        responseList.add(vo);
                    }
                }
                //最多获取6条
                if(responseList.size() >= 6){
                    break;
                }
            }
            if(responseList.size() >= 6){
                break;
            }
        }
        return ResponseUtil.getSuccessData(responseList);
    }

    @Override
    public ResponseData<List<MainIndexResponseVo>> get6MainIndexLabelNew(@RequestBody CompanyWxLabelRequestVo companyWxLabelRequestVo)
            throws MemberException {
        log.info("enter get6MainIndexLabelNew param:{}",JacksonUtil.bean2Json(companyWxLabelRequestVo));
        ParamValidation.paramsValidate(companyWxLabelRequestVo.getBrandId());
        MbrCompanyWxLabelModel model = mbrCompanyWxLabelMapper.byBandId(companyWxLabelRequestVo.getBrandId());
        if(model == null || StringUtils.isBlank(model.getLabelValue())){
            return ResponseUtil.getSuccessData(null);
        }
        List<MainIndexResponseVo> responseList = new ArrayList<>();
        List<CompanyWxLabelParentModel> companyWxLabelParentModels =
                JacksonUtil.json2List(model.getLabelValue(),CompanyWxLabelParentModel.class);
        for (CompanyWxLabelParentModel parentModel : companyWxLabelParentModels){
            for (CompanyWxLabelChildModel childModel :parentModel.getCompanyWxLabelChildModels()) {
                // Null flags count as not set, so a label missing valid or often is skipped
                // instead of raising an exception.
                if(childModel.getValid() !=null && childModel.getValid()==1) {
                    //这里有效且常用才查询
                    if(childModel.getOften() != null && childModel.getOften()==1) {
                        MainIndexResponseVo vo = new MainIndexResponseVo();
                        vo.setGroupId(childModel.getMbrLabelDefId().toString());
                        vo.setGroupName(childModel.getLabelName());
                        MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
                        SearchExternalRequest<SearchLabelRequest> labelNames = new SearchExternalRequest<>();
                        List<SearchLabelRequest> labelList = new ArrayList<>();
                        SearchLabelRequest labelRequest = new SearchLabelRequest();
                        labelRequest.setLabelName(childModel.getLabelName());
                        labelRequest.setMbrLabelDefId(childModel.getMbrLabelDefId());
                        labelList.add(labelRequest);
                        labelNames.setList(labelList);
                        membersInfoSearchVo.setLabelNames(labelNames);
                        membersInfoSearchVo.setBrandId(companyWxLabelRequestVo.getBrandId());
                        // Filters come from the request body here: its store list and service
                        // guide go straight into the search vo, where the older variant wrapped a
                        // single storeId.
                        membersInfoSearchVo.setStoreList(companyWxLabelRequestVo.getStoreList());
                        membersInfoSearchVo.setServiceGuide(companyWxLabelRequestVo.getServiceGuide());
                        membersInfoSearchVo.setSysCompanyId(model.getSysCompanyId());
                        BoolQueryBuilder builder = QueryBuilders.boolQuery();
                        BoolQueryBuilder searchBuilder = membersAdvancedSearchServiceImpl.getEsWhere(membersInfoSearchVo, builder);
                        Gson gson = new Gson();
                        JsonObject jsonObj=gson.fromJson(searchBuilder.toString(),JsonObject.class);
                        de.otto.flummi.request.SearchRequestBuilder searchRequestBuilder = flummi.prepareSearch(new String[]{"t_mbr_members"}).setTypes(new String[]{"doc"}).setQuery(jsonObj);
                        long totalHit = searchRequestBuilder.execute().getHits().getTotalHits();
                        vo.setGroupCount(totalHit);
                        responseList.add(vo);
                    }
                }
                //最多获取6条
                if(responseList.size() >= 6){
                    break;
                }
            }
            if(responseList.size() >= 6){
                break;
            }
        }
        return ResponseUtil.getSuccessData(responseList);
    }

    @Override
    public ResponseData<List<MainIndexResponseVo>> getAllFirstLevelLabel(@RequestParam("brandId") Long brandId) throws MemberException{
        // Returns an empty list rather than null data when the brand has no configuration, unlike
        // the six-label endpoints.
        ParamValidation.paramsValidate(brandId);
        List<MainIndexResponseVo> indexList = new ArrayList<>();
        MbrCompanyWxLabelModel model = mbrCompanyWxLabelMapper.byBandId(brandId);
        if(model == null || StringUtils.isBlank(model.getLabelValue())){
            return ResponseUtil.getSuccessData(indexList);
        }
        List<CompanyWxLabelParentModel> parentModelsList =
                JacksonUtil.json2List(model.getLabelValue(),CompanyWxLabelParentModel.class);
        // One entry per parent group in stored order. groupCount is the number of child labels
        // configured under the group, valid or not, and not a member count; a group without a
        // child list reports 0.
        for(CompanyWxLabelParentModel parentModel : parentModelsList){
            MainIndexResponseVo vo = new MainIndexResponseVo();
            vo.setGroupId(parentModel.getMbrLabelGroupDefId().toString());
            vo.setGroupName(parentModel.getLabelTypeName());
            if(parentModel.getCompanyWxLabelChildModels() != null){
                vo.setGroupCount((long)parentModel.getCompanyWxLabelChildModels().size());
            }else{
                vo.setGroupCount((long)0);
            }
            indexList.add(vo);
        }
        return ResponseUtil.getSuccessData(indexList);
    }

    @Override
    public ResponseData<List<MainIndexResponseVo>> getSecondLabelByFirstLevelLabel(@RequestBody CompanyWxLabelRequestVo companyWxLabelRequestVo)
            throws MemberException{

        log.info("enter getSecondLabelByFirstLevelLabel param:{}",JacksonUtil.bean2Json(companyWxLabelRequestVo));
        ParamValidation.paramsValidate(companyWxLabelRequestVo.getBrandId());
        List<MainIndexResponseVo> indexList = new ArrayList<>();
        MbrCompanyWxLabelModel model = mbrCompanyWxLabelMapper.byBandId(companyWxLabelRequestVo.getBrandId());
        if(model == null || StringUtils.isBlank(model.getLabelValue())){
            return ResponseUtil.getSuccessData(indexList);
        }
        List<CompanyWxLabelParentModel> parentModelsList =
                JacksonUtil.json2List(model.getLabelValue(),CompanyWxLabelParentModel.class);
        for(CompanyWxLabelParentModel parentModel : parentModelsList){
            // groupId is compared with equals against each group's id, so a null groupId throws
            // here.
            if(companyWxLabelRequestVo.getGroupId().equals(parentModel.getMbrLabelGroupDefId())){
                for (CompanyWxLabelChildModel childModel : parentModel.getCompanyWxLabelChildModels()) {
                    // Every valid child is counted whether or not it is marked often, and there is
                    // no six-entry limit in this method.
                    if(childModel.getValid().equals(1)){
                        MainIndexResponseVo vo = new MainIndexResponseVo();
                        vo.setGroupId(childModel.getMbrLabelDefId().toString());
                        vo.setGroupName(childModel.getLabelName());
                        MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
                        SearchExternalRequest<SearchLabelRequest> labelNames = new SearchExternalRequest<>();
                        List<SearchLabelRequest> labelList = new ArrayList<>();
                        SearchLabelRequest labelRequest = new SearchLabelRequest();
                        labelRequest.setLabelName(childModel.getLabelName());
                        labelRequest.setMbrLabelDefId(childModel.getMbrLabelDefId());
                        labelList.add(labelRequest);
                        labelNames.setList(labelList);
                        membersInfoSearchVo.setLabelNames(labelNames);
                        membersInfoSearchVo.setBrandId(companyWxLabelRequestVo.getBrandId());
                        membersInfoSearchVo.setStoreList(companyWxLabelRequestVo.getStoreList());
                        membersInfoSearchVo.setServiceGuide(companyWxLabelRequestVo.getServiceGuide());
                        membersInfoSearchVo.setSysCompanyId(model.getSysCompanyId());
                        BoolQueryBuilder builder = QueryBuilders.boolQuery();
                        BoolQueryBuilder searchBuilder = membersAdvancedSearchServiceImpl.getEsWhere(membersInfoSearchVo, builder);
                        Gson gson = new Gson();
                        JsonObject jsonObj=gson.fromJson(searchBuilder.toString(),JsonObject.class);
                        de.otto.flummi.request.SearchRequestBuilder searchRequestBuilder = flummi.prepareSearch(new String[]{"t_mbr_members"}).setTypes(new String[]{"doc"}).setQuery(jsonObj);
                        long totalHit = searchRequestBuilder.execute().getHits().getTotalHits();
                        vo.setGroupCount(totalHit);
                        indexList.add(vo);
                    }
                }
                //只处理第一个匹配的一级分组
                break;
            }
        }
        return ResponseUtil.getSuccessData(indexList);
    }

    @Override
    public ResponseData<CompanyWxLabelResponseVo> getLabelMembers(@RequestBody CompanyWxLabelRequestVo companyWxLabelRequestVo)
            throws MemberException{

        // All four values are checked before any lookup. Here groupId names a single child label
        // (its mbrLabelDefId), not a parent group.
        ParamValidation.paramsValidate(companyWxLabelRequestVo.getBrandId(),companyWxLabelRequestVo.getGroupId(),
                companyWxLabelRequestVo.getPageNum(),companyWxLabelRequestVo.getPageSize());
        log.info("getLabelMembers:{}", JacksonUtil.bean2Json(companyWxLabelRequestVo));
        CompanyWxLabelResponseVo companyWxLabelResponseVo = new CompanyWxLabelResponseVo();
        MbrCompanyWxLabelModel model = mbrCompanyWxLabelMapper.byBandId(companyWxLabelRequestVo.getBrandId());
        String labelNames = null;
        // The configuration is used only to resolve the label name. If the brand has none, or no
        // child matches, labelNames stays null and the search relies on the id alone.
        if(model != null && StringUtils.isNotBlank(model.getLabelValue())){
            List<CompanyWxLabelParentModel> parentModelsList=
                    JacksonUtil.json2List(model.getLabelValue(),CompanyWxLabelParentModel.class);
            for (CompanyWxLabelParentModel parentModel : parentModelsList){
                List<CompanyWxLabelChildModel> childModelsList = parentModel.getCompanyWxLabelChildModels();
                for(CompanyWxLabelChildModel childModel : childModelsList) {
                    if (companyWxLabelRequestVo.getGroupId().equals(childModel.getMbrLabelDefId())){
                        labelNames = childModel.getLabelName();
                        break;
                    }
                }
                // The inner break leaves only the child loop, and this check stops the outer one.
                // It stops only when the matched name is non-blank, so a blank name lets the scan
                // continue into later groups.
                if(StringUtils.isNotBlank(labelNames)){
                    break;
                }
            }
        }
        MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
        membersInfoSearchVo.setBrandId(companyWxLabelRequestVo.getBrandId());
        SearchExternalRequest<SearchLabelRequest> searchLabelNames = new SearchExternalRequest<>();
        List<SearchLabelRequest> labelList = new ArrayList<>();
        SearchLabelRequest labelRequest = new SearchLabelRequest();
        labelRequest.setLabelName(labelNames);
        labelRequest.setMbrLabelDefId(companyWxLabelRequestVo.getGroupId());
        labelList.add(labelRequest);
        searchLabelNames.setList(labelList);
        // A switch on a String throws NullPointerException when staffRoleId is null. Role 2
        // filters by the request's store list only; roles 0, 1, 3 and any other value filter by
        // both the store list and the service guide.
        switch (companyWxLabelRequestVo.getStaffRoleId()){
            case "0":
            case "1":
                membersInfoSearchVo.setStoreList(companyWxLabelRequestVo.getStoreList());
                membersInfoSearchVo.setServiceGuide(companyWxLabelRequestVo.getServiceGuide());
                break;
            case "2":
                membersInfoSearchVo.setStoreList(companyWxLabelRequestVo.getStoreList());
                break;
            case "3":
                membersInfoSearchVo.setStoreList(companyWxLabelRequestVo.getStoreList());
                membersInfoSearchVo.setServiceGuide(companyWxLabelRequestVo.getServiceGuide());
                break;
            default:
                membersInfoSearchVo.setStoreList(companyWxLabelRequestVo.getStoreList());
                membersInfoSearchVo.setServiceGuide(companyWxLabelRequestVo.getServiceGuide());
                break;
        }
        // Type 1 adds the service guide even for role 2, so that role then filters by guide as
        // well.
        if(companyWxLabelRequestVo.getType() != null && companyWxLabelRequestVo.getType() == 1){
            membersInfoSearchVo.setServiceGuide(companyWxLabelRequestVo.getServiceGuide());
        }
        membersInfoSearchVo.setLabelNames(searchLabelNames);
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        // sysCompanyId is null when the brand has no configuration row.
        membersInfoSearchVo.setSysCompanyId(model != null ? model.getSysCompanyId() : null);
        // This query is built before the paged search and is reused below as the filter for the
        // aggregation search.
        BoolQueryBuilder searchBuilder = membersAdvancedSearchServiceImpl.getEsWhere(membersInfoSearchVo, builder);
        PageVo pageVo = new PageVo();
        pageVo.setPageNumber(companyWxLabelRequestVo.getPageNum());
        pageVo.setPageSize(companyWxLabelRequestVo.getPageSize());
        ResponseData<Page<MembersFriendPojo>> resPage =
                membersAdvancedSearchServiceImpl.searchMembersFriend(membersInfoSearchVo,pageVo);
        Page<MembersFriendPojo> page = resPage.getData();
        // Level names are looked up by levelId in this brand-wide map; a member whose level is
        // absent from the map gets a null name.
        Map<Long, String> level = memberLevelService.queryLevelMap(membersInfoSearchVo.getBrandId());
        //组装返回数据
        if (page.getContent() != null){
            for(int i=0;i<page.getContent().size();i++){
                MembersFriendPojo pojo = page.getContent().get(i);
                pojo.setLevelName(level.get(pojo.getLevelId()));
                //是否为专属导购
                if(companyWxLabelRequestVo.getGuideId() != null) {
                    pojo.setCompanyFriend(null);
                    if(StringUtils.isNotBlank(pojo.getCompanyGuideFriends())){
                        List<String> friendsList = Arrays.asList(pojo.getCompanyGuideFriends().split("-"));
                        for(String x : friendsList) {
                            if (companyWxLabelRequestVo.getGuideId().toString().equals(x)) {
                                pojo.setCompanyFriend(1);
                                break;
                            }
                        }
                    }
                    if(pojo.getCompanyFriend() == null || pojo.getCompanyFriend() != 1){
                        pojo.setCompanyFriend(0);
                    }
                }
            }
        }
        PageInfo<MembersFriendPojo> pageInfo = new PageInfo<>();
        pageInfo.setList(page.getContent());
        pageInfo.setSize(page.getNumberOfElements());
        pageInfo.setPageSize(companyWxLabelRequestVo.getPageSize());
        pageInfo.setPageNum(companyWxLabelRequestVo.getPageNum());
        pageInfo.setTotal(page.getTotalElements());
        // Ceiling division: 45 members with a page size of 10 gives (45 + 9) / 10 = 5 pages.
        int pages = (int)((page.getTotalElements() + companyWxLabelRequestVo.getPageSize() - 1)/ companyWxLabelRequestVo.getPageSize());
        pageInfo.setPages(pages);
        companyWxLabelResponseVo.setMembersFriendPojosPageInfo(pageInfo);
        Gson gson = new Gson();
        JsonObject jsonObj=gson.fromJson(searchBuilder.toString(),JsonObject.class);
        System.out.println(jsonObj);
        log.info("searchBuilder: {}",jsonObj);
        // Runs the captured label query again with sum aggregations, giving the matched members'
        // total order count, total amount and hit total.
        SearchResponse searchResponse = searchCurrentMemberResponse(jsonObj);
        log.info("searchResponse: {}", JacksonUtil.bean2Json(searchResponse));
        SearchResponse searchBrandResponse = null;
        log.info("companyWxLabelRequestVo: {}",JacksonUtil.bean2Json(companyWxLabelRequestVo));
        // Chooses the denominator for the deal ratio. Roles 0 and 1 compare against all members
        // served by the requesting guide, role 2 against members of the given stores, and role 3
        // and any other value against the whole brand.
        switch (companyWxLabelRequestVo.getStaffRoleId()){
            case "0":
            case "1":
                searchBrandResponse = searchBrandMemberResponse(companyWxLabelRequestVo.getBrandId(),companyWxLabelRequestVo.getGuideId(),null);
                break;
            case "2":
                searchBrandResponse = searchBrandMemberResponse(companyWxLabelRequestVo.getBrandId(),null,companyWxLabelRequestVo.getStoreList());
                break;
            case "3":
                searchBrandResponse = searchBrandMemberResponse(companyWxLabelRequestVo.getBrandId(),null,null);
                break;
            default:
                searchBrandResponse = searchBrandMemberResponse(companyWxLabelRequestVo.getBrandId(),null,null);
                break;
        }
        log.info("searchBrandResponse: {}",JacksonUtil.bean2Json(searchBrandResponse));
        //获取本人专属客户总成交单数，bd --
        BigDecimal bdConsumeNumberAllSum = consumeNumberAllCalculate(searchResponse);
        //获取本人专属客户总成交金额，bd --
        BigDecimal bdConsumeAmountAllSum = consumeAmountAllCalculate(searchResponse);
        //获取品牌下所有客户总成交额
        BigDecimal bdConsumeAmountBrandAllSum = consumeAmountBrandAllCalculate(searchBrandResponse);
        //获取本人专属客户人群总数
        BigDecimal bdCountMember = countMemberCalculate(searchResponse);
        // Orders per member are rounded to two places, then shown with one: 7 orders over 3
        // members gives 2.33, shown as "2.3". Zero members yields "0.0" instead of a division by
        // zero.
        if(bdCountMember.signum()==0){
            log.info("人群总数为0");
            companyWxLabelResponseVo.setPerDealCount("0.0");
        }else {
            //求人均成交单数
            BigDecimal perDealCount = bdConsumeNumberAllSum.divide(bdCountMember,2,RoundingMode.HALF_UP).setScale(2,BigDecimal.ROUND_HALF_UP);
            companyWxLabelResponseVo.setPerDealCount(((DecimalFormat) onePointDf.clone()).format(perDealCount));
        }
        // Average amount per order: an amount of 1000 over 7 orders gives 142.86, shown as "143".
        // Zero orders yields "0".
        if(bdConsumeNumberAllSum.signum()==0){
            log.info("总成交单数为0");
            companyWxLabelResponseVo.setPerDealPrice("0");
        }else {
            //求客单价
            BigDecimal perDealPrice = bdConsumeAmountAllSum.divide(bdConsumeNumberAllSum,2,RoundingMode.HALF_UP).setScale(2,BigDecimal.ROUND_HALF_UP);
            companyWxLabelResponseVo.setPerDealPrice(((DecimalFormat) intDf.clone()).format(perDealPrice));
        }
        // Share of the comparison group's amount, kept to three places: 300 over 1200 gives 0.250,
        // shown as "25.0%". A zero group total yields "0.0%".
        if(bdConsumeAmountBrandAllSum.signum()==0){
            log.info("品牌累计成交额为0");
            companyWxLabelResponseVo.setDealRatio("0.0%");
        }else {
            //求成交占比
            BigDecimal dealRatio = bdConsumeAmountAllSum.divide(bdConsumeAmountBrandAllSum,3,RoundingMode.HALF_UP).setScale(3,BigDecimal.ROUND_HALF_UP);
            companyWxLabelResponseVo.setDealRatio(((DecimalFormat) percentDf.clone()).format(dealRatio));
        }
        return ResponseUtil.getSuccessData(companyWxLabelResponseVo);
    }


    /**
     * 调用方法，返回当前客户查询searchResponse
     * @param queryJsonObject
     * @return
     */
    private SearchResponse searchCurrentMemberResponse(JsonObject queryJsonObject){
        // The aggregation names consumeNumberAllSum and consumeAmountAllSum are the keys the
        // calculate methods read back. If either side is renamed, get returns null there and the
        // reader throws a NullPointerException.
        SearchRequestBuilder searchRequestBuilder = flummi.prepareSearch(new String[]{"t_mbr_members"}).setTypes(new String[]{"doc"}).setQuery(queryJsonObject)
                .addAggregation((new SumAggregationBuilder("consumeNumberAllSum", "consumeNumberAll")))
                .addAggregation((new SumAggregationBuilder("consumeAmountAllSum", "consumeAmountAll")));
        SearchResponse searchResponse = searchRequestBuilder.execute();
        return searchResponse;
    }

    /**
     * 聚合计算，求本人专属客户总成交单数
     * @param searchResponse
     * @return
     */
    private BigDecimal consumeNumberAllCalculate(SearchResponse searchResponse){
        // The sum arrives as a number converted to double; new BigDecimal(double) keeps its exact
        // binary value, and the divisions in getLabelMembers then fix the scale.
        SumAggregationResult consumeNumberAllSumResult = (SumAggregationResult) searchResponse.getAggregations().get("consumeNumberAllSum");
        Double consumeNumberAllSum = consumeNumberAllSumResult.getValue().doubleValue();
        log.info("总成交单数_____________" +consumeNumberAllSum);
        return new BigDecimal(consumeNumberAllSum);
    }

    /**
     * 聚合计算，求本人专属客户总成交金额
     * @param searchResponse
     * @return
     */
    private BigDecimal consumeAmountAllCalculate(SearchResponse searchResponse){
        // Reads the amount sum under the key set in searchCurrentMemberResponse, with the same
        // double-to-BigDecimal conversion.
        SumAggregationResult consumeAmountAllSumResult = (SumAggregationResult) searchResponse.getAggregations().get("consumeAmountAllSum");
        Double consumeAmountAllSum = consumeAmountAllSumResult.getValue().doubleValue();
        log.info("总成交额_____________" +consumeAmountAllSum);
        return new BigDecimal(consumeAmountAllSum);
    }

    /**
     * 求本人专属客户人群总数
     * @param searchResponse
     * @return
     */
    private BigDecimal countMemberCalculate(SearchResponse searchResponse){
        //获取人群总数
        Long countMember = searchResponse.getHits().getTotalHits();
        log.info("人群总数_____________" +countMember);
        // The member count is the total hit count of the aggregated search, so it equals the
        // number of members matching the label query.
        return new BigDecimal(countMember);
    }


    /**
     * 该品牌下或是该品牌下该导购的查询
     * @param brandId
     * @return
     */
    private SearchResponse searchBrandMemberResponse(Long brandId,Long guideId,List<Long> storeList){
        // Built with Flummi's own query builders instead of getEsWhere, so only these three
        // filters apply. Each null or empty argument omits its clause, and with all three absent
        // the bool query matches every document in the index.
        de.otto.flummi.query.BoolQueryBuilder boolQueryBuilder = de.otto.flummi.query.QueryBuilders.bool();
        if(brandId != null){
            boolQueryBuilder.must(de.otto.flummi.query.QueryBuilders.termQuery("brandId",brandId));
        }
        if(guideId != null){
            boolQueryBuilder.must(de.otto.flummi.query.QueryBuilders.termQuery("serviceGuideId",guideId));
        }
        if(!Collections.isEmpty(storeList)){
            // Store ids are converted to strings for the serviceStoreId terms query.
            List<String> strStoreList = (List) CollectionUtils.collect(storeList, input -> String.valueOf(input));
            boolQueryBuilder.must(de.otto.flummi.query.QueryBuilders.termsQuery("serviceStoreId",strStoreList));
        }
        de.otto.flummi.request.SearchRequestBuilder searchBrandRequestBuilder = flummi.prepareSearch(new String[]{"t_mbr_members"}).setTypes(new String[]{"doc"}).setQuery(boolQueryBuilder.build())
                .addAggregation((new SumAggregationBuilder("consumeAmountBrandAllSum", "consumeAmountAll")));
        SearchResponse searchBrandResponse = searchBrandRequestBuilder.execute();
        return searchBrandResponse;
    }

    private BigDecimal consumeAmountBrandAllCalculate(SearchResponse searchBrandResponse){
        // A missing consumeAmountBrandAllSum aggregation leads to a NullPointerException on
        // getValue.
        SumAggregationResult consumeAmountBrandAllSumResult = (SumAggregationResult) searchBrandResponse.getAggregations().get("consumeAmountBrandAllSum");
        Double consumeAmountBrandAllSum = consumeAmountBrandAllSumResult.getValue().doubleValue();
        log.info("品牌累计成交额_____________" +consumeAmountBrandAllSum);
        return new BigDecimal(consumeAmountBrandAllSum);
    }

    @Override
    public ResponseData<List<GroupFirstLevelResponseVo>> searchLabel(@RequestBody CompanyWxLabelSearchRequestVo
                                                                             companyWxLabelSearchRequestVo) {
        // A missing configuration returns null data, as in the six-label endpoints.
        ParamValidation.paramsValidate(companyWxLabelSearchRequestVo.getBrandId());
        List<GroupFirstLevelResponseVo> indexList = new ArrayList<>();
        MbrCompanyWxLabelModel model = mbrCompanyWxLabelMapper.byBandId(companyWxLabelSearchRequestVo.getBrandId());
        if(model == null || StringUtils.isBlank(model.getLabelValue())){
            return ResponseUtil.getSuccessData(null);
        }
        List<CompanyWxLabelParentModel> companyWxLabelParentModels =
                JacksonUtil.json2List(model.getLabelValue(),CompanyWxLabelParentModel.class);
        for(CompanyWxLabelParentModel parentModel : companyWxLabelParentModels){
            GroupFirstLevelResponseVo firstLevelResponseVo = new GroupFirstLevelResponseVo();
            firstLevelResponseVo.setGroupId(parentModel.getMbrLabelGroupDefId().toString());
            firstLevelResponseVo.setGroupName(parentModel.getLabelTypeName());

            List<GroupSecondLevelResponseVo> secondLevelList = new ArrayList<>();
            for (CompanyWxLabelChildModel childModel : parentModel.getCompanyWxLabelChildModels()) {
                // valid must be non-null. A null searchValue keeps every valid label; otherwise
                // the label name must contain searchValue as a case-sensitive substring.
                if(childModel.getValid().equals(1)){
                    if(companyWxLabelSearchRequestVo.getSearchValue() == null ||
                            childModel.getLabelName().contains(companyWxLabelSearchRequestVo.getSearchValue())){
                        GroupSecondLevelResponseVo secondVo = new GroupSecondLevelResponseVo();
                        secondVo.setGroupId(childModel.getMbrLabelDefId().toString());
                        secondVo.setGroupName(childModel.getLabelName());
                        //查询普通标签核心标签
                        MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
                        SearchExternalRequest<SearchLabelRequest> labelNames = new SearchExternalRequest<>();
                        List<SearchLabelRequest> labelList = new ArrayList<>();
                        SearchLabelRequest labelRequest = new SearchLabelRequest();
                        labelRequest.setLabelName(childModel.getLabelName());
                        labelRequest.setMbrLabelDefId(childModel.getMbrLabelDefId());
                        labelList.add(labelRequest);
                        labelNames.setList(labelList);
                        membersInfoSearchVo.setLabelNames(labelNames);
                        membersInfoSearchVo.setBrandId(companyWxLabelSearchRequestVo.getBrandId());
                        membersInfoSearchVo.setStoreList(companyWxLabelSearchRequestVo.getStoreList());
                        membersInfoSearchVo.setServiceGuide(companyWxLabelSearchRequestVo.getServiceGuide());
                        membersInfoSearchVo.setSysCompanyId(model.getSysCompanyId());
                        BoolQueryBuilder builder = QueryBuilders.boolQuery();
                        // Each label that passes the filter costs one count search, with no upper
                        // limit.
                        BoolQueryBuilder searchBuilder = membersAdvancedSearchServiceImpl.getEsWhere(membersInfoSearchVo, builder);
                        Gson gson = new Gson();
                        JsonObject jsonObj=gson.fromJson(searchBuilder.toString(),JsonObject.class);
                        de.otto.flummi.request.SearchRequestBuilder searchRequestBuilder = flummi.prepareSearch(new String[]{"t_mbr_members"}).setTypes(new String[]{"doc"}).setQuery(jsonObj);
                        long totalHit = searchRequestBuilder.execute().getHits().getTotalHits();
                        secondVo.setGroupCount(totalHit);
                        secondLevelList.add(secondVo);
                    }

                }
            }
            // Groups left with no matching valid label are dropped, so a search narrows both
            // levels of the result.
            if(secondLevelList.size() > 0){
                firstLevelResponseVo.setSecondLevelList(secondLevelList);
                indexList.add(firstLevelResponseVo);
            }
        }
        return ResponseUtil.getSuccessData(indexList);
    }
}
