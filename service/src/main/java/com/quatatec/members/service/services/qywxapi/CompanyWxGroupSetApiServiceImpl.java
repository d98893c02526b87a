/*
 * Lists and counts members by the group definitions configured for a brand. Most endpoints load
 * the brand's configuration row, parse its groupValue JSON into parent groups with child groups,
 * and resolve each child to a saved definition whose conditions JSON becomes search criteria. The
 * advanced search service turns those criteria into an Elasticsearch bool query. The query is
 * rendered to JSON and run through the flummi client against the t_mbr_members index, either for a
 * hit count or for sum aggregations. getGroupMembers also pages the matching members and derives
 * deals per member, average deal amount and the group's share of a brand-wide amount, using cloned
 * copies of the shared DecimalFormat templates.
 */
package com.quatatec.members.service.services.qywxapi;

import com.quatatec.members.facade.es.pojo.qywx.MembersFriendPojo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrCompanyWxGroupModel;
import com.quatatec.members.facade.models.MbrGroupModel;
import com.quatatec.members.facade.models.qywx.CompanyWxGroupChildModel;
import com.quatatec.members.facade.models.qywx.CompanyWxGroupParentModel;
import com.quatatec.members.facade.service.inner.MemberLevelService;
import com.quatatec.members.facade.service.qywxapi.CompanyWxGroupSetApiService;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.facade.vo.qywx.CompanyWxGroupRequestVo;
import com.quatatec.members.facade.vo.qywx.CompanyWxGroupResponseVo;
import com.quatatec.members.facade.vo.qywx.CompanyWxGroupSearchRequestVo;
import com.quatatec.members.facade.vo.qywx.GroupFirstLevelResponseVo;
import com.quatatec.members.facade.vo.qywx.GroupSecondLevelResponseVo;
import com.quatatec.members.facade.vo.qywx.MainIndexResponseVo;
import com.quatatec.members.service.mappers.MbrCompanyWxGroupMapper;
import com.quatatec.members.service.mappers.MemberGroupMapper;
import com.quatatec.members.service.services.inner.MembersAdvancedSearchServiceImpl;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import de.otto.flummi.Flummi;
import de.otto.flummi.aggregations.SumAggregationBuilder;
import de.otto.flummi.request.SearchRequestBuilder;
import de.otto.flummi.response.SearchResponse;
import de.otto.flummi.response.SumAggregationResult;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Transformer;
import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Exposed as a REST controller. Group configuration comes from the two mappers, and every count,
 * page and sum comes from the member index through the search client and the advanced search
 * service.
 */
@Slf4j
@RestController
public class CompanyWxGroupSetApiServiceImpl implements CompanyWxGroupSetApiService {

    /**
     * Returns at most the one configuration row used per brand; its groupValue holds the JSON list
     * of parent groups and their children. Every endpoint except getGroupMembers starts from this
     * row.
     */
    @Autowired
    MbrCompanyWxGroupMapper mbrCompanyWxGroupMapper;

    /**
     * Resolves a child's group definition id to the saved definition, whose conditions JSON is
     * deserialized into MembersInfoSearchVo.
     */
    @Autowired
    private MemberGroupMapper memberGroupMapper;

    /**
     * Supplies query construction (getEsWhere, formatEsQueryBulider, formatChildMbrGroupIds) and
     * the paged friend search. The Elasticsearch builders it returns are serialized to JSON before
     * being handed to flummi.
     */
    @Autowired
    private MembersAdvancedSearchServiceImpl membersAdvancedSearchServiceImpl;

    @Autowired
    private Flummi flummi;

    /**
     * Provides the map from level id to level name that labels each listed member.
     */
    @Autowired
    private MemberLevelService memberLevelService;


    /**
     * One-decimal pattern for deals per member, e.g. 2.50 formats as 2.5. Each use below clones
     * the template first, because DecimalFormat holds mutable state and is not thread-safe, so
     * concurrent requests do not format through one shared instance.
     */
    private DecimalFormat onePointDf = new DecimalFormat("0.0");
    /**
     * Whole-number pattern for the average deal amount, e.g. 49.38 formats as 49 under
     * DecimalFormat's default half-even rounding.
     */
    private DecimalFormat intDf = new DecimalFormat("0");
    /**
     * Percent pattern multiplies by 100 and keeps one decimal, e.g. 0.375 formats as 37.5%.
     */
    private DecimalFormat percentDf = new DecimalFormat("0.0%");



    /**
     * Walks parents and children in configuration order and emits the children whose status and
     * often flags both equal 1. Each child's members are counted with its saved conditions, and
     * collection stops once six entries exist.
     */
    @Override
    public ResponseData<List<MainIndexResponseVo>> get6MainIndexSecondGroup(Long brandId, Long storeId) throws MemberException {
        ParamValidation.paramsValidate(brandId);
        //接口返回值
        List<MainIndexResponseVo> indexList =new ArrayList<>();
        //查询一级分组
        MbrCompanyWxGroupModel model=mbrCompanyWxGroupMapper.byBandId(brandId);
        // A missing configuration row or a blank groupValue yields an empty successful list rather
        // than an error.
        if(model!=null&& StringUtils.isNotBlank(model.getGroupValue())){
            List<CompanyWxGroupParentModel> parentModelsList=JacksonUtil.json2List(model.getGroupValue(), CompanyWxGroupParentModel.class);
            for (CompanyWxGroupParentModel parentModel:parentModelsList) {
                List<CompanyWxGroupChildModel> childModelList=parentModel.getCompanyWxGroupChildModel();
                for (CompanyWxGroupChildModel childModel:childModelList) {
                    // Children with a null status, or any status other than 1, are skipped, and so
                    // are those whose often flag is not 1.
                    if (childModel.getStatus()!=null&&childModel.getStatus()==1){
                        if (childModel.getOften()!=null&&childModel.getOften()==1){
                            MainIndexResponseVo vo =new MainIndexResponseVo();
                            // getMbrGroupDefId must be non-null here, since toString is called on
                            // it directly.
                            vo.setGroupId(childModel.getMbrGroupDefId().toString());
                            vo.setGroupName(childModel.getName());

                            MbrGroupModel mbrGroupModel = memberGroupMapper.selectByGroupId(childModel.getMbrGroupDefId());
                            // When no definition row exists, the entry is still added, with its
                            // count left unset.
                            if (mbrGroupModel != null) {
                                //以下调用ES统计数据
                                MembersInfoSearchVo membersInfoSearchVo = JacksonUtil.json2Objs(mbrGroupModel.getConditions(), MembersInfoSearchVo.class);
                                // An optional storeId replaces any store list in the saved
                                // conditions with that single store. Brand and company always come
                                // from the request and the configuration row.
                                if (storeId !=null ){
                                    List<Long> storeList=new ArrayList<>();
                                    storeList.add(storeId);
                                    membersInfoSearchVo.setStoreList(storeList);
                                }
                                membersInfoSearchVo.setBrandId(brandId);
                                membersInfoSearchVo.setSysCompanyId(model.getSysCompanyId());
                                BoolQueryBuilder builder = QueryBuilders.boolQuery();

                                BoolQueryBuilder searchBuilder = membersAdvancedSearchServiceImpl.getEsWhere(membersInfoSearchVo, builder);
                                Gson gson = new Gson();
                                // The Elasticsearch builder's toString renders the query as JSON,
                                // and Gson reparses it so flummi can take it as its query body.
                                JsonObject jsonObj=gson.fromJson(searchBuilder.toString(), JsonObject.class);
                                SearchRequestBuilder searchRequestBuilder = flummi.prepareSearch("t_mbr_members")
                                        .setTypes("doc")
                                        .setQuery(jsonObj);

                                SearchResponse searchResponse = searchRequestBuilder.execute();
                                // The total hit count is the member count shown for the group.
                                long totalHit = searchResponse.getHits().getTotalHits();
                                vo.setGroupCount(totalHit);
                            }
                            indexList.add(vo);
                            // A size above 5 means the sixth entry was just added. This break only
                            // leaves the child loop, so the same check after the loop is needed to
                            // leave the parent loop too.
                            if (indexList.size()>5){
                                break;
                            }
                        }
                    }
                }
                //如果首页已有6条数据了，则做处理
                if (indexList.size()>5){
                    //首页只需展示6个分组即可
                    break;
                }
            }
        }
        return ResponseUtil.getSuccessData(indexList);
    }

    /**
     * 查询微信个人首页固定分组
     */
    public ResponseData<List<MainIndexResponseVo>> get6MainIndexSecondGroupNew(
            @RequestBody CompanyWxGroupRequestVo companyWxGroupRequestVo
    ) throws MemberException {
        // Same walk and six-entry limit as get6MainIndexSecondGroup, but counting is delegated to
        // fillMainIndex, which also expands child groups and applies the requester's store and
        // guide scope.
        ParamValidation.paramsValidate(companyWxGroupRequestVo.getBrandId());
        //接口返回值
        List<MainIndexResponseVo> indexList =new ArrayList<>();
        //查询一级分组
        MbrCompanyWxGroupModel model=mbrCompanyWxGroupMapper.byBandId(companyWxGroupRequestVo.getBrandId());
        if(model!=null&& StringUtils.isNotBlank(model.getGroupValue())){
            List<CompanyWxGroupParentModel> parentModelsList=JacksonUtil.json2List(model.getGroupValue(), CompanyWxGroupParentModel.class);
            for (CompanyWxGroupParentModel parentModel:parentModelsList) {
                List<CompanyWxGroupChildModel> childModelList=parentModel.getCompanyWxGroupChildModel();
                for (CompanyWxGroupChildModel childModel:childModelList) {
                    if (childModel.getStatus()!=null&&childModel.getStatus()==1){
                        if (childModel.getOften()!=null&&childModel.getOften()==1){
                            MainIndexResponseVo vo =new MainIndexResponseVo();
                            vo.setGroupId(childModel.getMbrGroupDefId().toString());
                            vo.setGroupName(childModel.getName());

                            MbrGroupModel mbrGroupModel = memberGroupMapper.selectByGroupId(childModel.getMbrGroupDefId());
                            // fillMainIndex appends vo itself, so the size check right after it
                            // already sees the new entry.
                            fillMainIndex(companyWxGroupRequestVo, indexList, model, vo, mbrGroupModel);
                            if (indexList.size()>5){
                                break;
                            }
                        }
                    }
                }
                //如果首页已有6条数据了，则做处理
                if (indexList.size()>5){
                    //首页只需展示6个分组即可
                    break;
                }
            }
        }
        return ResponseUtil.getSuccessData(indexList);
    }

    /**
     * 填充首页分组信息
     * @param companyWxGroupRequestVo 请求参数
     * @param indexList 首页列表
     * @param model 企业分组
     * @param vo 展示的分组对象
     * @param mbrGroupModel 创建的分组定义
     */
    private void fillMainIndex(@RequestBody CompanyWxGroupRequestVo companyWxGroupRequestVo, List<MainIndexResponseVo> indexList, MbrCompanyWxGroupModel model, MainIndexResponseVo vo, MbrGroupModel mbrGroupModel) {
        // With a null definition the search is skipped and vo is appended with no count set.
        if (mbrGroupModel != null) {
            // Top-level query, combining the group's own criteria and the requester's scope as two
            // must clauses further down.
            BoolQueryBuilder mustBuilder = QueryBuilders.boolQuery();

            MembersInfoSearchVo membersInfoSearchVo = JacksonUtil.json2Objs(mbrGroupModel.getConditions(), MembersInfoSearchVo.class);
            membersInfoSearchVo.setBrandId(companyWxGroupRequestVo.getBrandId());
            membersInfoSearchVo.setSysCompanyId(model.getSysCompanyId());
            BoolQueryBuilder searchBuilder1 = new BoolQueryBuilder();

            // Turns the saved child group ids into a pipe-separated string. An empty result means
            // the group has no child groups and takes the plain else branch.
            membersInfoSearchVo.setChildMbrGroupDefIdsStr(membersAdvancedSearchServiceImpl.formatChildMbrGroupIds(membersInfoSearchVo.getChildMbrGroupDefIds()));
            if (StringUtils.isNotEmpty(membersInfoSearchVo.getChildMbrGroupDefIdsStr())) {
                // With child groups, the group's own criteria become one must clause and the
                // children become an OR block added below.
                searchBuilder1.must(membersAdvancedSearchServiceImpl.getEsWhere(membersInfoSearchVo, QueryBuilders.boolQuery()));
                BoolQueryBuilder parentBuilder = QueryBuilders.boolQuery();
                // For example "12|34" gives tokens 12 and 34. Each token is looked up separately
                // and can become one should alternative.
                List<String> idList = Arrays.asList(membersInfoSearchVo.getChildMbrGroupDefIdsStr().split("\\|"));
                if (!CollectionUtils.isEmpty(idList)) {
                    for (String str : idList) {
                        BoolQueryBuilder childBuilder = QueryBuilders.boolQuery();
                        // The token string is passed to selectByGroupIdList as it stands. Every
                        // definition it returns adds its clauses into the same childBuilder, so
                        // they form one alternative together.
                        List<MbrGroupModel> list = memberGroupMapper.selectByGroupIdList(str);
                        if (!CollectionUtils.isEmpty(list)) {
                            for (MbrGroupModel modelGroup : list) {
                                membersAdvancedSearchServiceImpl.formatEsQueryBulider(membersInfoSearchVo, modelGroup, childBuilder);
                            }
                        }

                        // Only children that produced must clauses join the OR block, because an
                        // empty bool query would match every document.
                        if (!CollectionUtils.isEmpty(childBuilder.must())) {
                            parentBuilder.should(childBuilder);
                        }

                    }
                }

                // If no child contributed, the OR block is dropped and only the group's own
                // criteria apply. With at least one child, a member must also match one of the
                // children.
                if (!CollectionUtils.isEmpty(parentBuilder.should())) {
                    searchBuilder1.must(parentBuilder);
                }
            } else {
                // Without child groups, the criteria query replaces the empty builder outright.
                searchBuilder1 = membersAdvancedSearchServiceImpl.getEsWhere(membersInfoSearchVo, QueryBuilders.boolQuery());
            }


            //因为微信的数据都通过人员进行过滤，所以使用如下参数进行过滤
            MembersInfoSearchVo searchVo = new MembersInfoSearchVo();
            // This second query carries only company, brand, store list and service guide. It
            // limits the count to the requester's scope, whatever the saved conditions contain for
            // those fields.
            searchVo.setSysCompanyId(model.getSysCompanyId());
            searchVo.setBrandId(companyWxGroupRequestVo.getBrandId());
            searchVo.setStoreList(companyWxGroupRequestVo.getStoreList());
            searchVo.setServiceGuide(companyWxGroupRequestVo.getServiceGuide());
            BoolQueryBuilder searchBuilder2 = membersAdvancedSearchServiceImpl.getEsWhere(searchVo, QueryBuilders.boolQuery());

            mustBuilder.must(searchBuilder1);
            mustBuilder.must(searchBuilder2);

            Gson gson = new Gson();
            JsonObject jsonObj = gson.fromJson(mustBuilder.toString(), JsonObject.class);



            // setSize(0) asks for no documents, only the hit total needed for the count.
            SearchRequestBuilder searchRequestBuilder = flummi.prepareSearch("t_mbr_members")
                    .setTypes("doc")
                    .setQuery(jsonObj)
                    .setSize(0);

            SearchResponse searchResponse = searchRequestBuilder.execute();
            long totalHit = searchResponse.getHits().getTotalHits();
            vo.setGroupCount(totalHit);
        }
        // vo is added whether or not a count was computed. Under getSecondGroupByFirstLevelGroup
        // this runs on parallel stream threads, which is why that caller passes a synchronized
        // list.
        indexList.add(vo);
    }

    /**
     * Lists only the parent groups, in configuration order, each with a fixed count of 0 and no
     * search. A missing or blank configuration gives an empty list.
     */
    @Override
    public ResponseData<List<MainIndexResponseVo>> getAllFirstLevelGroup(Long brandId) throws MemberException {
        ParamValidation.paramsValidate(brandId);
        List<MainIndexResponseVo> indexList =new ArrayList<>();
        //查询一级分组
        MbrCompanyWxGroupModel model=mbrCompanyWxGroupMapper.byBandId(brandId);
        if (model!=null&& StringUtils.isNotBlank(model.getGroupValue())) {
            List<CompanyWxGroupParentModel> parentModelsList=JacksonUtil.json2List(model.getGroupValue(), CompanyWxGroupParentModel.class);
            for (CompanyWxGroupParentModel parentModel : parentModelsList) {
                MainIndexResponseVo vo =new MainIndexResponseVo();
                vo.setGroupId(parentModel.getMbrGroupTypeDefId().toString());
                vo.setGroupName(parentModel.getGroupTypeName());
                vo.setGroupCount(0L);
                indexList.add(vo);
            }
        }

        return ResponseUtil.getSuccessData(indexList);
    }

    /**
     * 查询单一父分组下的二级分组以及二级分组人数
     */
    @Override
    public ResponseData<List<MainIndexResponseVo>> getSecondGroupByFirstLevelGroup(
            @RequestBody CompanyWxGroupRequestVo companyWxGroupRequestVo
    ) throws MemberException {
        // Both the brand and the parent group id are validated before anything is loaded.
        ParamValidation.paramsValidate(companyWxGroupRequestVo.getBrandId(), companyWxGroupRequestVo.getGroupId());
        // Synchronized because both fillMainIndex and the else branch below append to this list
        // from parallel stream threads.
        List<MainIndexResponseVo> indexList =java.util.Collections.synchronizedList(new ArrayList<>());
        MbrCompanyWxGroupModel model=mbrCompanyWxGroupMapper.byBandId(companyWxGroupRequestVo.getBrandId());
        if (model!=null&& StringUtils.isNotBlank(model.getGroupValue())) {
            List<CompanyWxGroupParentModel> parentModelsList=JacksonUtil.json2List(model.getGroupValue(), CompanyWxGroupParentModel.class);
            for (CompanyWxGroupParentModel parentModel : parentModelsList) {
                // Only the parent whose type definition id equals the requested groupId is
                // expanded. If none matches, the list stays empty.
                if (companyWxGroupRequestVo.getGroupId().equals(parentModel.getMbrGroupTypeDefId())) {
                    List<CompanyWxGroupChildModel> childModelList=parentModel.getCompanyWxGroupChildModel();
                    List<Long> mbrGroupDefIdList = new ArrayList<>();
                    // Each child's position in the configuration is stored as locationIndex before
                    // the parallel pass, so the order can be restored afterwards.
                    for (int i=0;i<childModelList.size();i++) {
                        mbrGroupDefIdList.add(childModelList.get(i).getMbrGroupDefId());
                        childModelList.get(i).setLocationIndex(i);
                    }
                    // All definitions are fetched in one query with comma-joined ids, e.g. [7, 9]
                    // becomes "7,9", instead of one lookup per child.
                    List<MbrGroupModel> list = memberGroupMapper.selectByGroupIdList(Joiner.on(",").join(mbrGroupDefIdList));
                    // Keyed by definition id for lookup inside the parallel stream.
                    // Collectors.toMap raises IllegalStateException if two rows share an id.
                    Map<Long, MbrGroupModel> map = list.stream().collect(Collectors.toMap(MbrGroupModel::getMbrGroupDefId, group -> group));
                    // Children are counted concurrently, so entries reach indexList in arbitrary
                    // order. Only children whose status equals 1 produce an entry.
                    childModelList.parallelStream().forEach(childModel->{
                        if (childModel.getStatus()!=null&&childModel.getStatus()==1) {
                            //先给个基本属性，方便如果查询出现异常，前端也能知道有哪些分组，分组名称是什么
                            MainIndexResponseVo vo=new MainIndexResponseVo();
                            vo.setGroupId(childModel.getMbrGroupDefId().toString());
                            vo.setGroupName(childModel.getName());
                            vo.setLocationIndex(childModel.getLocationIndex()==null?0:childModel.getLocationIndex());
                            MbrGroupModel mbrGroupModel = map.get(childModel.getMbrGroupDefId());
                            if (mbrGroupModel!=null) {
                                //以下调用ES统计数据
                                fillMainIndex(companyWxGroupRequestVo, indexList, model, vo, mbrGroupModel);
                            }else {
                                vo.setGroupCount(0L);
                                indexList.add(vo);
                            }
                        }
                    });
                    // Sorting by locationIndex restores configuration order after the parallel
                    // pass. The sort runs once for each parent that matches.
                    indexList.sort(Comparator.comparing(MainIndexResponseVo::getLocationIndex));
                }
            }
        }

        return new ResponseData<>(indexList);
    }

    /**
     * 查询分组下人员列表
     */
    @Override
    public ResponseData<CompanyWxGroupResponseVo> getGroupMembers(
            @RequestBody CompanyWxGroupRequestVo companyWxGroupRequestVo
    ) throws MemberException {
        // Returns one page of members matching a group definition, scoped by the requester's role.
        // It also returns three statistics over the whole matching set: deals per member, average
        // deal amount, and the set's share of a brand-wide amount.
        ParamValidation.paramsValidate(companyWxGroupRequestVo.getBrandId(), companyWxGroupRequestVo.getGroupId());
        log.info("getGroupMembers:{}",JacksonUtil.bean2Json(companyWxGroupRequestVo));
        CompanyWxGroupResponseVo companyWxGroupResponseVo =new CompanyWxGroupResponseVo();

        // groupId here is a definition id, looked up directly rather than through the brand
        // configuration. An unknown id returns a failed response with no data.
        MbrGroupModel mbrGroupModel = memberGroupMapper.selectByGroupId(companyWxGroupRequestVo.getGroupId());
        if (mbrGroupModel==null){
            return ResponseUtil.getFailedData(null);
        }
        MembersInfoSearchVo membersInfoSearchVo = JacksonUtil.json2Objs(mbrGroupModel.getConditions(), MembersInfoSearchVo.class);

        // The role decides which scope fields overwrite the saved conditions. Roles 0 and 1 fall
        // through to set stores and guide, role 2 sets stores only, and role 3 or any other value
        // sets both. A null staffRoleId makes this String switch throw NullPointerException.
        switch (companyWxGroupRequestVo.getStaffRoleId()){
            case "0":
                //超级管理员
            case "1":
                //区域管理者;
                membersInfoSearchVo.setStoreList(companyWxGroupRequestVo.getStoreList());
                membersInfoSearchVo.setServiceGuide(companyWxGroupRequestVo.getServiceGuide());
                break;
            case "2":
                //店铺管理者;所有人

                membersInfoSearchVo.setStoreList(companyWxGroupRequestVo.getStoreList());
                break;
            case "3":
                //店铺营业员;
            default:
                membersInfoSearchVo.setStoreList(companyWxGroupRequestVo.getStoreList());
                membersInfoSearchVo.setServiceGuide(companyWxGroupRequestVo.getServiceGuide());
                break;
        }
        // A type of 1 adds the guide filter even for role 2, whose branch left the guide as stored
        // in the conditions.
        if (companyWxGroupRequestVo.getType()!=null&&companyWxGroupRequestVo.getType()==1){
            membersInfoSearchVo.setServiceGuide(companyWxGroupRequestVo.getServiceGuide());
        }

        membersInfoSearchVo.setBrandId(companyWxGroupRequestVo.getBrandId());
        // Unlike the count endpoints, sysCompanyId here comes from the request, not from the brand
        // configuration row.
        membersInfoSearchVo.setSysCompanyId(companyWxGroupRequestVo.getSysCompanyId());
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        // Same child group expansion as fillMainIndex, but the scope fields are already inside
        // membersInfoSearchVo, so no separate scope query is combined with it.
        membersInfoSearchVo.setChildMbrGroupDefIdsStr(membersAdvancedSearchServiceImpl.formatChildMbrGroupIds(membersInfoSearchVo.getChildMbrGroupDefIds()) );
        if (StringUtils.isNotEmpty(membersInfoSearchVo.getChildMbrGroupDefIdsStr())){
            builder.must(membersAdvancedSearchServiceImpl.getEsWhere(membersInfoSearchVo,QueryBuilders.boolQuery() ));
            BoolQueryBuilder parentBuilder = QueryBuilders.boolQuery();
            List<String> idList = Arrays.asList(membersInfoSearchVo.getChildMbrGroupDefIdsStr().split("\\|"));
            if (!CollectionUtils.isEmpty(idList)){
                for (String str:idList) {
                    BoolQueryBuilder childBuilder =  QueryBuilders.boolQuery();
                    List<MbrGroupModel> list = memberGroupMapper.selectByGroupIdList(str);
                    if (!CollectionUtils.isEmpty(list)){
                        for (MbrGroupModel model : list) {
                            membersAdvancedSearchServiceImpl.formatEsQueryBulider(membersInfoSearchVo,model,childBuilder);
                        }
                    }

                    if (!CollectionUtils.isEmpty(childBuilder.must())){
                        parentBuilder.should(childBuilder);
                    }

                }
            }

            if (!CollectionUtils.isEmpty( parentBuilder.should() )){
                builder.must(parentBuilder);
            }
        }else {
            builder = membersAdvancedSearchServiceImpl.getEsWhere(membersInfoSearchVo, builder);
        }

        PageVo pageVo =new PageVo();
        pageVo.setPageNumber(companyWxGroupRequestVo.getPageNum());
        pageVo.setPageSize(companyWxGroupRequestVo.getPageSize());

        // The page comes from searchMembersFriend using membersInfoSearchVo. builder is not passed
        // to it and is used only for the statistics further down.
        ResponseData<Page<MembersFriendPojo>> resPage = membersAdvancedSearchServiceImpl.searchMembersFriend(membersInfoSearchVo,pageVo);
        Page<MembersFriendPojo> page=resPage.getData();

        // Level names are looked up by level id. A member whose id is absent from the map gets a
        // null name.
        Map<Long, String> level = memberLevelService.queryLevelMap(membersInfoSearchVo.getBrandId());

        if(page.getContent()!=null){
            for (int i=0; i<page.getContent().size();i++) {
                MembersFriendPojo pojo=page.getContent().get(i);
                pojo.setLevelName(level.get(pojo.getLevelId()));
                // The friend flag is recomputed only when a guideId is supplied. Otherwise
                // companyFriend keeps whatever the search returned.
                if(companyWxGroupRequestVo.getGuideId()!=null){
                    pojo.setCompanyFriend(null);
                    if(StringUtils.isNotBlank(pojo.getCompanyGuideFriends())){
                        // companyGuideFriends holds dash-separated guide ids. For example
                        // "101-205-307" with guideId 205 sets the flag to 1, and a miss or a blank
                        // value ends as 0 after the check below.
                        List<String> friendsList= Arrays.asList(pojo.getCompanyGuideFriends().split("-"));
                        for (String x:friendsList) {
                            if(companyWxGroupRequestVo.getGuideId().toString().equals(x)){
                                pojo.setCompanyFriend(1);
                                break;
                            }
                        }
                    }

                    if(pojo.getCompanyFriend()==null||pojo.getCompanyFriend()!=1){
                        pojo.setCompanyFriend(0);
                    }
                }
            }
        }

        PageInfo<MembersFriendPojo> pageInfo=new PageInfo<>();
        pageInfo.setList(page.getContent());
        pageInfo.setSize(page.getNumberOfElements());
        pageInfo.setPageSize(companyWxGroupRequestVo.getPageSize());
        pageInfo.setPageNum(companyWxGroupRequestVo.getPageNum());
        pageInfo.setTotal(page.getTotalElements());
        // Ceiling division for the page count: 45 total with pageSize 10 gives (45+9)/10 = 5, and
        // a total of 0 gives 0. pageSize must be a positive number here.
        int pages=(int)((page.getTotalElements()+companyWxGroupRequestVo.getPageSize()-1)/companyWxGroupRequestVo.getPageSize());
        pageInfo.setPages(pages);
        companyWxGroupResponseVo.setMembersFriendPojosPageInfo(pageInfo);
        // The definition's remark is returned as the running advice text.
        companyWxGroupResponseVo.setRunningAdvice(mbrGroupModel.getRemark());


        //由于微信查询可能通过人员过滤 es的查询结果需要加上 人员查询条件
        Gson gson = new Gson();
        // The statistics run over the full matching set, not just the current page, using the JSON
        // of builder.
        JsonObject jsonObj = gson.fromJson(builder.toString(), JsonObject.class);
        System.out.println(jsonObj);
        log.info("searchBuilder: {}",jsonObj);

        SearchResponse searchResponse= searchCurrentMemberResponse(jsonObj);
        SearchResponse searchBrandResponse = null;

        log.info("companyWxGroupRequestVo: {}",JacksonUtil.bean2Json(companyWxGroupRequestVo));
        // The brand-wide denominator also depends on role. Roles 0 and 1 filter by the request's
        // guideId, role 2 by its store list, and role 3 or any other value by brand only. A null
        // guideId or an empty store list adds no filter.
        switch (companyWxGroupRequestVo.getStaffRoleId()){
            case "0":
            //超级管理员
            case "1":
                //区域管理者;判断服务导购
                searchBrandResponse = searchBrandMemberResponse(companyWxGroupRequestVo.getBrandId(), companyWxGroupRequestVo.getGuideId(), null);
                break;
            case "2":
                //店铺管理者;判断服务门店
                searchBrandResponse = searchBrandMemberResponse(companyWxGroupRequestVo.getBrandId(), null, companyWxGroupRequestVo.getStoreList());
                break;
            case "3":
            //店铺营业员;
            default:
                searchBrandResponse = searchBrandMemberResponse(companyWxGroupRequestVo.getBrandId(), null, null);
                break;
        }

        BigDecimal bdConsumeNumberAllSum = consumeNumberAllCalculate(searchResponse);

        BigDecimal bdConsumeAmountAllSum  = consumeAmountAllCalculate(searchResponse);

        BigDecimal bdConsumeAmountBrandAllSum = consumeAmountBrandAllCalculate(searchBrandResponse);

        // The member count is the hit total of the aggregation search, so it comes from the same
        // query as the two sums.
        BigDecimal bdCountMember = countMemberCalculate(searchResponse);

        // Each division is guarded by a signum check because BigDecimal.divide throws
        // ArithmeticException on a zero divisor. Each zero case returns a fixed string in the
        // matching format.
        if (bdCountMember.signum() == 0) {
            log.info("人群总数为0");
            companyWxGroupResponseVo.setPerDealCount("0.0");
        }else {
            // Example: 250 deals over 100 members gives 2.50, formatted as 2.5.
            BigDecimal perDealCount =
                    bdConsumeNumberAllSum.divide(bdCountMember,2,BigDecimal.ROUND_HALF_UP).setScale(2,BigDecimal.ROUND_HALF_UP);
            companyWxGroupResponseVo.setPerDealCount(((DecimalFormat) onePointDf.clone()).format(perDealCount));
        }
        if (bdConsumeNumberAllSum.signum() == 0) {
            log.info("总成交单数为0");
            companyWxGroupResponseVo.setPerDealPrice("0");
        }else {
            // Example: an amount of 12345.60 over 250 deals gives 49.38, formatted with no
            // decimals as 49.
            BigDecimal perDealPrice =
                    bdConsumeAmountAllSum.divide(bdConsumeNumberAllSum,2,BigDecimal.ROUND_HALF_UP).setScale(2,BigDecimal.ROUND_HALF_UP);
            companyWxGroupResponseVo.setPerDealPrice(((DecimalFormat) intDf.clone()).format(perDealPrice));
        }
        if (bdConsumeAmountBrandAllSum.signum() == 0) {
            log.info("品牌累计成交额为0");
            companyWxGroupResponseVo.setDealRatio("0.0%");
        }else {
            // Three decimals are kept so the percent pattern can show one decimal. For example
            // 3000 over 8000 gives 0.375, formatted as 37.5%.
            BigDecimal dealRatio =
                    bdConsumeAmountAllSum.divide(bdConsumeAmountBrandAllSum,3,BigDecimal.ROUND_HALF_UP).setScale(3,BigDecimal.ROUND_HALF_UP);
            companyWxGroupResponseVo.setDealRatio(((DecimalFormat) percentDf.clone()).format(dealRatio));
        }
        return ResponseUtil.getSuccessData(companyWxGroupResponseVo);
    }

    /**
     * 统计会员成交单数与成交额
     *
     * @param queryJsonObject 查询条件
     * @return 查询结果
     */
    private SearchResponse searchCurrentMemberResponse(JsonObject queryJsonObject) {

        // Adds two sum aggregations over the given query. The names consumeNumberAllSum and
        // consumeAmountAllSum must match the keys read back by the calculate methods below.
        SearchRequestBuilder searchRequestBuilder =flummi.prepareSearch("t_mbr_members")
                .setTypes("doc")
                .setQuery(queryJsonObject)
                // 会员的总成交单数 汇总字段
                .addAggregation(new SumAggregationBuilder("consumeNumberAllSum", "consumeNumberAll"))
                // 会员的总成交额
                .addAggregation(new SumAggregationBuilder("consumeAmountAllSum", "consumeAmountAll"));

        SearchResponse searchResponse= searchRequestBuilder.execute();

        return searchResponse;
    }

    private BigDecimal consumeNumberAllCalculate(SearchResponse searchResponse) {
        // The cast holds because searchCurrentMemberResponse registers this name as a sum
        // aggregation.
        SumAggregationResult consumeNumberAllSumResult = (SumAggregationResult) searchResponse.getAggregations().get("consumeNumberAllSum");
        Double consumeNumberAllSum = consumeNumberAllSumResult.getValue().doubleValue();
        log.info("总成交单数_____________" + consumeNumberAllSum);

        // new BigDecimal(double) keeps the double's exact binary value. Rounding happens only in
        // the later divisions.
        return new BigDecimal(consumeNumberAllSum);
    }

    private BigDecimal consumeAmountAllCalculate(SearchResponse searchResponse) {
        SumAggregationResult consumeAmountAllSumResult = (SumAggregationResult) searchResponse.getAggregations().get("consumeAmountAllSum");
        Double consumeAmountAllSum = consumeAmountAllSumResult.getValue().doubleValue();
        log.info("总成交额_____________" + consumeAmountAllSum);

        return new BigDecimal(consumeAmountAllSum);
    }

    private BigDecimal countMemberCalculate(SearchResponse searchResponse) {
        // Unlike the two sums, this value is the search's hit total rather than an aggregation.
        Long countMember = searchResponse.getHits().getTotalHits();
        log.info("人群总数_____________" + countMember);

        return new BigDecimal(countMember);
    }

    /**
     * 计算品牌累计成交额
     *
     * @param brandId 品牌
     * @param guideId 服务导购
     * @param storeList 服务门店
     * @return 查询结果
     */
    private SearchResponse searchBrandMemberResponse(Long brandId, Long guideId, List<Long> storeList) {
        // Built with flummi's own query builders, so no Gson round trip is needed. Each non-null
        // brand or guide argument, and a non-empty store list, adds one must clause.
        de.otto.flummi.query.BoolQueryBuilder boolQueryBuilder = de.otto.flummi.query.QueryBuilders.bool();
        if (brandId != null){
            boolQueryBuilder.must(de.otto.flummi.query.QueryBuilders.termQuery("brandId", brandId));
        }

        if (guideId != null) {
            boolQueryBuilder.must(de.otto.flummi.query.QueryBuilders.termQuery("serviceGuideId", guideId));
        }

        // A null or empty store list adds no store filter. Otherwise the ids are converted to
        // strings for the terms query on serviceStoreId.
        if (!io.jsonwebtoken.lang.Collections.isEmpty(storeList)) {
            // CollectionUtils.collect returns a new ArrayList of the transformed values, which is
            // why the cast to List holds. Each Long becomes its decimal string.
            List<String> strStoreList = (List<String>) CollectionUtils.collect(storeList,
                    new Transformer() {
                        @Override
                        public Object transform(Object input) {
                            return String.valueOf(input);
                        }
                    });

            boolQueryBuilder.must(de.otto.flummi.query.QueryBuilders.termsQuery("serviceStoreId", strStoreList));
        }
        // Only the amount sum is requested. Its name, consumeAmountBrandAllSum, is the key that
        // consumeAmountBrandAllCalculate reads back.
        SearchRequestBuilder searchBrandRequestBuilder =flummi.prepareSearch("t_mbr_members")
                .setTypes("doc")
                .setQuery(boolQueryBuilder.build())
                // 会员的总成交额
                .addAggregation(new SumAggregationBuilder("consumeAmountBrandAllSum", "consumeAmountAll"));


        SearchResponse searchBrandResponse= searchBrandRequestBuilder.execute();

        return searchBrandResponse;
    }

    private BigDecimal consumeAmountBrandAllCalculate(SearchResponse searchBrandResponse) {
        // Reads the brand-wide amount sum, which is the denominator of the deal ratio in
        // getGroupMembers.
        SumAggregationResult consumeAmountBrandAllSumResult = (SumAggregationResult) searchBrandResponse.getAggregations().get("consumeAmountBrandAllSum");
        Double consumeAmountBrandAllSum = consumeAmountBrandAllSumResult.getValue().doubleValue();
        log.info("品牌累计成交额_____________" + consumeAmountBrandAllSum);

        return new BigDecimal(consumeAmountBrandAllSum);
    }

    /**
     * 查询人群名称
     */
    public ResponseData<List<GroupFirstLevelResponseVo>> searchGroup(
            @RequestBody CompanyWxGroupSearchRequestVo companyWxGroupSearchRequestVo
    ){
        // Builds a two-level tree of parent groups and the children whose names contain
        // searchValue, each child with a member count. A null or empty searchValue matches every
        // child, and status flags are not checked here.
        ParamValidation.paramsValidate(companyWxGroupSearchRequestVo.getBrandId());
        List<GroupFirstLevelResponseVo> indexList =new ArrayList<>();
        //查询一级分组
        MbrCompanyWxGroupModel model=mbrCompanyWxGroupMapper.byBandId(companyWxGroupSearchRequestVo.getBrandId());
        if(model!=null&& StringUtils.isNotBlank(model.getGroupValue())){
            List<CompanyWxGroupParentModel> parentModelsList=JacksonUtil.json2List(model.getGroupValue(),CompanyWxGroupParentModel.class);
            for (CompanyWxGroupParentModel parentModel:parentModelsList) {
                GroupFirstLevelResponseVo firstLevelResponseVo =new GroupFirstLevelResponseVo();
                firstLevelResponseVo.setGroupId(parentModel.getMbrGroupTypeDefId().toString());
                firstLevelResponseVo.setGroupName(parentModel.getGroupTypeName());

                List<CompanyWxGroupChildModel> childModelList=parentModel.getCompanyWxGroupChildModel();
                List<GroupSecondLevelResponseVo> secondLevelList =new ArrayList<>();
                for (CompanyWxGroupChildModel childModel:childModelList) {
                    // String.contains is case-sensitive, and each child's name must be non-null
                    // when a searchValue is given.
                    if (companyWxGroupSearchRequestVo.getSearchValue()==null||childModel.getName().contains(companyWxGroupSearchRequestVo.getSearchValue())){
                        GroupSecondLevelResponseVo secondLevelResponseVo =new GroupSecondLevelResponseVo();
                        secondLevelResponseVo.setGroupId(childModel.getMbrGroupDefId().toString());
                        secondLevelResponseVo.setGroupName(childModel.getName());
                        MbrGroupModel mbrGroupModel = memberGroupMapper.selectByGroupId(childModel.getMbrGroupDefId());
                        if (mbrGroupModel!=null) {
                            //以下调用ES统计数据
                            MembersInfoSearchVo membersInfoSearchVo = JacksonUtil.json2Objs(mbrGroupModel.getConditions(), MembersInfoSearchVo.class);
                            // Store list and guide from the request replace those in the saved
                            // conditions. Unlike fillMainIndex, no child group expansion is
                            // applied to the count.
                            membersInfoSearchVo.setStoreList(companyWxGroupSearchRequestVo.getStoreList());
                            membersInfoSearchVo.setBrandId(companyWxGroupSearchRequestVo.getBrandId());
                            membersInfoSearchVo.setServiceGuide(companyWxGroupSearchRequestVo.getServiceGuide());
                            membersInfoSearchVo.setSysCompanyId(model.getSysCompanyId());
                            BoolQueryBuilder builder = QueryBuilders.boolQuery();

                            BoolQueryBuilder searchBuilder = membersAdvancedSearchServiceImpl.getEsWhere(membersInfoSearchVo, builder);
                            Gson gson = new Gson();
                            JsonObject jsonObj=gson.fromJson(searchBuilder.toString(), JsonObject.class);
                            SearchRequestBuilder searchRequestBuilder = flummi.prepareSearch("t_mbr_members")
                                    .setTypes("doc")
                                    .setQuery(jsonObj);
                            SearchResponse searchResponse = searchRequestBuilder.execute();
                            long totalHit = searchResponse.getHits().getTotalHits();
                            secondLevelResponseVo.setGroupCount(totalHit);
                        }
                        secondLevelList.add(secondLevelResponseVo);
                    }

                }
                // Parents with no matching child are left out of the result.
                if(secondLevelList.size()>0){
                    firstLevelResponseVo.setSecondLevelList(secondLevelList);
                    indexList.add(firstLevelResponseVo);
                }
            }
        }
        return ResponseUtil.getSuccessData(indexList);
    }

    public static void main(String[] args) {
        String str = "hello";
        System.out.println(str.contains(null));
    }
}
