/*
 * Answers member points-record queries from two sources: the relational database through mappers
 * paged by PageHelper, and an Elasticsearch index through a search repository. The database paths
 * run one paged mapper query, then turn change-way and business-way codes into readable names with
 * the enums. The Elasticsearch path turns the filter object into a bool query, copies each hit
 * into a record model, then adds the member phone, service store and distributor from the advanced
 * member search and store RPC. It also adds a consume-store name, looked up by offline store code.
 * The statistics method joins mapper totals, the member's current points and the valid
 * consume-behavior row that holds points about to expire.
 */
package com.quatatec.members.service.services.inner;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.QueryStoreListVo;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.members.facade.enums.BusinessTypeEnum;
import com.quatatec.members.facade.enums.IntegralChangeTypeEnum;
import com.quatatec.members.facade.es.pojo.IntegralInfoSearchPojo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.IntegralRecordModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.po.MbrConsumeBehavior;
import com.quatatec.members.facade.models.po.MbrConsumeBehaviorExample;
import com.quatatec.members.facade.models.po.MbrIntegralRecordBusinessTypePO;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.service.inner.MemberIntegralRecordService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.facade.vo.IntegralRecordModelVo;
import com.quatatec.members.facade.vo.IntegralRecordVo;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.facade.vo.StatisticsMemberIntegralVo;
import com.quatatec.members.service.es.repository.MemberIntegralSerarchRepository;
import com.quatatec.members.service.mappers.IntegralRecordMapper;
import com.quatatec.members.service.mappers.MbrConsumeBehaviorMapper;
import com.quatatec.members.service.mappers.MbrIntegralRecordBusinessTypePOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import io.jsonwebtoken.lang.Collections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.MultiMatchQueryBuilder;
import org.elasticsearch.index.query.Operator;
import org.elasticsearch.index.query.QueryBuilders;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class MemberIntegralRecordServiceImpl implements MemberIntegralRecordService {
    private final static Logger log = LoggerFactory.getLogger(MemberIntegralRecordServiceImpl.class);

    @Autowired
    private IntegralRecordMapper integralRecordMapper;
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private MbrConsumeBehaviorMapper mbrConsumeBehaviorMapper;
    /**
     * Elasticsearch repository behind queryIntegralRecordListEs. Its search takes the bool query
     * built by integralGetEsBuilder together with a zero-based Spring Pageable.
     */
    @Autowired
    private MemberIntegralSerarchRepository searchRepository;

    @Autowired
    private MembersAdvancedSearchService membersAdvancedSearchService;

    @Autowired
    private MemberInfoService memberInfoService;
    /**
     * Remote store service, called twice per Elasticsearch page: once by store id for the members'
     * service stores, and once by offline store code for consume stores.
     */
    @Autowired
    private StoreServiceRpc storeServiceRpc;
    /**
     * Turns business ids into business codes, both for the database member query and for the
     * Elasticsearch business-code clauses.
     */
    @Autowired
    private MbrIntegralRecordBusinessTypePOMapper mbrIntegralRecordBusinessTypePOMapper;

    /**
     * Time zone given to the changeDate range query, so date bounds are read in this zone rather
     * than the Elasticsearch default of UTC.
     */
    public static final String ASIA_SHANGHAI = "Asia/Shanghai";

    /**
     * Builds an untyped map for one member: name, level name, total points, points about to expire
     * with their date, and a PageHelper page of that member's records. If no member row is found,
     * the map stays empty and the page is left out too, even when records exist.
     */
    @Override
    public ResponseData findIntegralRecordByMemberCode(PageVo pageVo, IntegralRecordVo integralRecordVo) {
        log.info("enter MemberIntegralRecordServiceImpl findIntegralRecordByMemberCode method !");
        // The day-only form of each bound is stored on the same object the mapper receives, so the
        // time of day is dropped from the range.
        integralRecordVo.setStartTimeStr(DateUtil.format(integralRecordVo.getStartTime(), "yyyy-MM-dd"));
        integralRecordVo.setEndTimeStr(DateUtil.format(integralRecordVo.getEndTime(), "yyyy-MM-dd"));
        ResponseData responseData = new ResponseData();
        // Codes for the given business ids are appended to any codes the caller already set, and
        // duplicates are kept. For example, codes ["A"] plus ids that map to ["B","C"] become
        // ["A","B","C"].
        if (integralRecordVo.getBusinessIds() != null && integralRecordVo.getBusinessIds().length > 0) {
            List<MbrIntegralRecordBusinessTypePO> businessTypePOList = mbrIntegralRecordBusinessTypePOMapper.selectListByBusinessIds(integralRecordVo.getBusinessIds());
            List<String> businessCodeList = businessTypePOList.stream().map(businessTypePO -> businessTypePO.getBusinessCode()).collect(Collectors.toList());
            // A null or empty code list is replaced with a new list, so the addAll below never
            // runs on null.
            if (CollectionUtils.isEmpty(integralRecordVo.getBusinessCodes())) {
                integralRecordVo.setBusinessCodes(new ArrayList<>());
            }
            if (CollectionUtils.isNotEmpty(businessCodeList)) {
                integralRecordVo.getBusinessCodes().addAll(businessCodeList);
            }
        }
        Map map = new HashMap<>();
        // startPage applies LIMIT paging and a count only to the first query run inside
        // doSelectPage, so the mapper call must stay the only query in this lambda.
        Page<IntegralRecordModel> page = PageHelper.startPage(pageVo.getPageNumber(), pageVo.getPageSize()).doSelectPage(
            () -> integralRecordMapper.findIntegralRecordByMemberCode(integralRecordVo));
        PageInfo pageInfo = new PageInfo(page);
        // The member lookup runs after the page query, so every map entry below depends on it
        // returning a row.
        MemberInfoVo memberInfoVo = memberInfoMapper.findMemberInfoAndLevelByMemberCode(integralRecordVo.getMemberCode());
        if (memberInfoVo != null) {
            map.put("name", memberInfoVo.getName());
            map.put("levelName", memberInfoVo.getLevelName());
            map.put("countIntegral", memberInfoVo.getCountIntegral());
            MbrConsumeBehavior mbrConsumeBehaviorModel = memberInfoService.getMbrConsumeBehavior(integralRecordVo.getMemberCode());
            // Defaults are 0 expiring points and a null date when there is no behavior row or no
            // expiring amount. The date is formatted only when an amount is present and the time
            // is non-null.
            int loseEfficacyIntegral = 0;
            String effectiveTime = null;
            if (mbrConsumeBehaviorModel != null && mbrConsumeBehaviorModel.getExpiringIntegral() != null) {
                loseEfficacyIntegral = mbrConsumeBehaviorModel.getExpiringIntegral();
                if (mbrConsumeBehaviorModel.getExpiringIntegralTime() != null) {
                    effectiveTime = DateUtil.format(mbrConsumeBehaviorModel.getExpiringIntegralTime(), "yyyy-MM-dd");
                }
            }
            map.put("loseEfficacyIntegral", loseEfficacyIntegral);
            map.put("effectiveTime", effectiveTime);
            // The page is stored only inside this branch, next to the member fields.
            map.put("pageInfo", pageInfo);
        }
        responseData.setData(map);
        return responseData;
    }

    /**
     * Logs both parameters as JSON and delegates to getIntegralRecordList, the PageHelper-based
     * path.
     */
    @Override
    public ResponseData<PageInfo<IntegralRecordModel>> queryIntegralRecordList(PageVo pageVo, IntegralRecordModel integralRecordModel) {
        log.info("enter MemberIntegralRecordServiceImpl queryIntegralRecordList method ! param pageVo:{},integralRecordModel:{}", JacksonUtil.bean2Json(pageVo), JacksonUtil.bean2Json(integralRecordModel));
        return getIntegralRecordList(pageVo, integralRecordModel);
    }

    /**
     * Pages by id instead of by offset. Page 1 sends cursor 0. Later pages send the brand's max id
     * minus the offset, passed to the mapper through the model's pageNumber field. For example,
     * page 3 with size 20 and max id 1000 gives offset 40 and cursor 960.
     */
    private ResponseData<PageInfo<IntegralRecordModel>> queryIntegralRecordListOrigin(PageVo pageVo, IntegralRecordModel integralRecordModel) {
        ResponseData<PageInfo<IntegralRecordModel>> responseData = new ResponseData<>();
        long pageNumber = 0;
        // Row offset of the requested page, computed in Integer arithmetic: (pageNumber - 1) *
        // pageSize, which is 0 for page 1.
        Integer pageNum = (pageVo.getPageNumber() - 1) * pageVo.getPageSize();
        if (pageNum == 0) {
            integralRecordModel.setPageNumber(0L);
        } else {
            // The max id is queried per brand, so the cursor is taken relative to that brand's
            // newest id.
            long maxId = integralRecordMapper.queryMaxId(integralRecordModel.getBrandId());
            pageNumber = maxId - pageNum;
            integralRecordModel.setPageNumber(pageNumber);
        }
        integralRecordModel.setPageSize(pageVo.getPageSize());
        List<IntegralRecordModel> list = integralRecordMapper.queryIntegralRecordList(integralRecordModel);
        // The count uses the same model object, so it receives the same filters as the list query.
        Long total = integralRecordMapper.queryRecordCount(integralRecordModel);
        // Fills names only where a code is present and leaves other names untouched.
        list = queryEnumMessageForList(list);
        PageInfo<IntegralRecordModel> pageInfo = new PageInfo<>(list);
        pageInfo.setList(list);
        pageInfo.setTotal(total);
        return responseData;
    }

    /**
     * Runs the mapper under PageHelper, fills enum names in place, and wraps the page (with its
     * total) in PageInfo as the response data.
     */
    private ResponseData<PageInfo<IntegralRecordModel>> getIntegralRecordList(PageVo pageVo, IntegralRecordModel integralRecordModel) {
        ResponseData<PageInfo<IntegralRecordModel>> responseData = new ResponseData<>();
        Page<IntegralRecordModel> page = PageHelper.startPage(pageVo.getPageNumber(), pageVo.getPageSize()).doSelectPage(
            () -> integralRecordMapper.getIntegralRecordList(integralRecordModel));
        // queryEnumMessage changes and returns the same Page object, so this reassignment keeps
        // the paging metadata.
        page = queryEnumMessage(page);
        responseData.setData(new PageInfo<>(page));
        return responseData;
    }

    /**
     * For each record, maps the change-way and business-way codes to enum messages. An empty or
     * null code gets a single space as its name, so the name field is never left as it was.
     */
    public static Page<IntegralRecordModel> queryEnumMessage(Page<IntegralRecordModel> page) {
        for (IntegralRecordModel model : page) {
            if (StringUtils.isNotEmpty(model.getChangeWay())) {
                model.setChangeWayName(IntegralChangeTypeEnum.getIntegralChangeTypeMsg(model.getChangeWay()));
            } else {
                model.setChangeWayName(" ");
            }
            if (StringUtils.isNotEmpty(model.getBusinessWay())) {
                model.setBusinessWayName(BusinessTypeEnum.getBusinessTypeMessage(model.getBusinessWay()));
            } else {
                model.setBusinessWayName(" ");
            }
        }
        return page;
    }

    /**
     * List form of the name mapping. Unlike the Page form, it skips an empty code and keeps
     * whatever name the record already had, possibly null.
     */
    public static List<IntegralRecordModel> queryEnumMessageForList(List<IntegralRecordModel> list) {
        for (IntegralRecordModel model : list) {
            if (StringUtils.isNotEmpty(model.getBusinessWay())) {
                model.setBusinessWayName(BusinessTypeEnum.getBusinessTypeMessage(model.getBusinessWay()));
            }
            if (StringUtils.isNotEmpty(model.getChangeWay())) {
                model.setChangeWayName(IntegralChangeTypeEnum.getIntegralChangeTypeMsg(model.getChangeWay()));
            }
        }
        return list;
    }

    /**
     * Sets a start/size window on the model and calls the mapper directly. There is no PageHelper,
     * and enum names are not filled here.
     */
    @Override
    public List<IntegralRecordModel> queryIntegralRecordList(IntegralRecordModel integralRecordModel, Long start, Long size) {
        log.info("enter MemberIntegralRecordServiceImpl queryIntegralRecordList to Excel method !");
        integralRecordModel.setStart(start);
        integralRecordModel.setSize(size);
        return integralRecordMapper.queryIntegralRecordList(integralRecordModel);
    }

    /**
     * Total for the same filter model, with no paging applied.
     */
    @Override
    public Long queryRecordCount(IntegralRecordModel integralRecordModel) {
        log.info("enter MemberIntegralRecordServiceImpl queryRecordCount to Excel method !");
        return integralRecordMapper.queryRecordCount(integralRecordModel);
    }

    /**
     * Runs the built bool query against the index and maps hits into record models. It then adds
     * member and store details, and fills the PageInfo fields by hand from the Spring page.
     */
    @Override
    public PageInfo<IntegralRecordModel> queryIntegralRecordListEs(IntegralRecordModelVo integralRecordModel, Pageable pageable) {
        log.info("enter MemberIntegralRecordServiceImpl queryIntegralRecordListES:{},pageable : {}", JSONObject.toJSONString(integralRecordModel), JSONObject.toJSONString(pageable));

        //设置查询器
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        //积分记录的查询条件
        builder = integralGetEsBuilder(integralRecordModel, builder);
        log.info("queryIntegralRecordListES ES DSL builder{}", builder);
        // Spring Data pages are zero-based, and pageable is passed through unchanged.
        org.springframework.data.domain.Page<IntegralInfoSearchPojo> page = searchRepository.search(builder, pageable);
        List<IntegralInfoSearchPojo> integralInfoSearchPojoList = page.getContent();
        PageInfo<IntegralRecordModel> pageInfo = new PageInfo<>();
        // An empty hit list returns a PageInfo with default fields, so total and page count are
        // not set in that case.
        if (CollectionUtils.isEmpty(integralInfoSearchPojoList)) {
            return pageInfo;
        }
        ArrayList<IntegralRecordModel> integralRecordModelArrayList = new ArrayList<>();
        integralInfoSearchPojoList.forEach(integralInfo -> {
            IntegralRecordModel recordModel = new IntegralRecordModel();
            // copyProperties copies only properties whose names and types match. The card number
            // has a different name in the index object, so it is set separately below.
            BeanUtils.copyProperties(integralInfo, recordModel);
            if (StringUtils.isNotEmpty(integralInfo.getBusinessWay())) {
                // The business name comes from the enum. The description is taken from the enum
                // message only when the indexed description is blank, and an unknown code leaves
                // both null.
                BusinessTypeEnum businessTypeEnum = BusinessTypeEnum.getBusinessTypeEnum(integralInfo.getBusinessWay());
                recordModel.setBusinessWayName(businessTypeEnum != null ? businessTypeEnum.getMsg() : null);
                if (StringUtils.isBlank(integralInfo.getBusinessDescription())) {
                    recordModel.setBusinessDescription(businessTypeEnum != null ? businessTypeEnum.getMsg() : null);
                }
            }
            // The change-way lookup runs even for an empty code, and a null enum result leaves the
            // name null.
            IntegralChangeTypeEnum integralChangeTypeEnum = IntegralChangeTypeEnum.getIntegralChangeTypeEnum(integralInfo.getChangeWay());
            recordModel.setChangeWayName(integralChangeTypeEnum != null ? integralChangeTypeEnum.getMsg() : null);
            //设置会员卡号
            recordModel.setCardNo(integralInfo.getMemberCardNo());
            integralRecordModelArrayList.add(recordModel);
        });
        if (page.getTotalElements() > 0) {
            // Distinct member codes of this page only. The member search asks for page 1 with the
            // same page size, which can hold them all, since distinct codes never exceed the hits.
            // For example, 20 hits with 15 distinct codes ask for page 1 of size 20.
            List<String> memberCodes = integralInfoSearchPojoList.stream().map(IntegralInfoSearchPojo::getMemberCode).distinct().collect(Collectors.toList());
            log.info("membersInfoSearchRepository.integralInfoSearchPojoList拿到的memberCodes.size为:{}", memberCodes.size());
            MembersInfoSearchVo searchVo = new MembersInfoSearchVo();
            searchVo.setMemberCodeList(memberCodes);
            searchVo.setSysCompanyId(integralRecordModel.getSysCompanyId());
            List<MemberInfoVo> members = membersAdvancedSearchService.search(searchVo, new PageVo(1, pageable.getPageSize())).getData().getList();
            log.info("membersInfoSearchRepository.findByMemberCodeIn拿到的members.size为:{}", members.size());
            if (members.size() > 0) {
                // Member codes in the search result must be unique, because Collectors.toMap
                // throws IllegalStateException on a duplicate key.
                Map<String, MemberInfoVo> memberMap = members.stream().collect(Collectors.toMap(MemberInfoModel::getMemberCode, o -> o));
                // Service store ids are sent as they are, repeats included, in a single RPC call.
                List<Long> storeIds = members.stream().map(MemberInfoModel::getServiceStoreId).collect(Collectors.toList());
                List<SysStorePo> storeList = storeServiceRpc.getIdStoreLists(storeIds).getData();
                // Store ids in the RPC result must be unique for the same toMap reason.
                Map<Long, SysStorePo> storeMap = storeList.stream().collect(Collectors.toMap(SysStorePo::getSysStoreId, o -> o));
                // A record whose member or store is not found keeps phone, service store and
                // distributor unset.
                for (IntegralRecordModel recordModel : integralRecordModelArrayList) {
                    String memberCode = recordModel.getMemberCode();
                    MemberInfoVo member = memberMap.get(memberCode);
                    if (member != null) {
                        recordModel.setMemberPhone(member.getPhone());
                        SysStorePo storePo = storeMap.get(member.getServiceStoreId());
                        if (storePo != null) {
                            recordModel.setServiceStore(storePo.getStoreName());
                            String distributorName = storePo.getDistributorName();
                            recordModel.setDistributorName(distributorName);
                        }
                    }
                }
            }
        }
        // Offline store codes of the hits, with nulls dropped and repeats kept, looked up under
        // the request's company and brand.
        List<String> offlineStoreCodes = integralInfoSearchPojoList.stream().map(po -> po.getOfflineStoreCode()).filter(x -> x != null).collect(Collectors.toList());
        Map<String, String> storeInfoMap = getStoreInfoLists(integralRecordModel.getSysCompanyId(), integralRecordModel.getBrandId(), offlineStoreCodes);
        for (IntegralRecordModel recordModel : integralRecordModelArrayList) {
            // A null map (no codes, a failed RPC or null data) leaves every consume store unset,
            // and so does a code with no matching store.
            if (storeInfoMap != null && storeInfoMap.get(recordModel.getOfflineStoreCode()) != null) {
                recordModel.setConsumeStore(storeInfoMap.get(recordModel.getOfflineStoreCode()));
            }
        }
        pageInfo.setList(integralRecordModelArrayList);
        // size is the number of hits on this page. pageNum is shifted from Spring's zero-based
        // index to the one-based number PageInfo uses.
        pageInfo.setSize(page.getNumberOfElements());
        pageInfo.setPageSize(pageable.getPageSize());
        pageInfo.setPageNum(pageable.getPageNumber() + 1);
        pageInfo.setTotal(page.getTotalElements());
        // Ceiling division for the page count. For example, total 45 with size 20 gives (45 + 19)
        // / 20 = 3.
        int pages = (int) ((page.getTotalElements() + pageable.getPageSize() - 1) / pageable.getPageSize());
        pageInfo.setPages(pages);
        return pageInfo;
    }

    /**
     * Starts from the mapper's aggregate for the member, or an empty object when there is none. It
     * then overwrites countIntegral from the member row and adds expiring points from the valid
     * consume-behavior row.
     */
    @Override
    public ResponseData<StatisticsMemberIntegralVo> statisticsMemberIntegralByMemberCode(Long sysCompanyId, Long sysBrandId, String memberCode) {
        log.info("statisticsMemberIntegralByMemberCode method param sysCompanyId:{},sysBrandId:{},memberCode:{}", sysCompanyId, sysBrandId, memberCode);
        StatisticsMemberIntegralVo statisticsMemberIntegralVo = integralRecordMapper.statisticsMemberIntegralByMemberCode(sysCompanyId, sysBrandId, memberCode);
        if (statisticsMemberIntegralVo == null) {
            statisticsMemberIntegralVo = new StatisticsMemberIntegralVo();
        }
        MemberInfoModel memberInfoModel = memberInfoMapper.queryBasicMemberInfo(MemberInfoModel.builder().sysCompanyId(sysCompanyId).brandId(sysBrandId).memberCode(memberCode).build());
        if (memberInfoModel != null) {
            statisticsMemberIntegralVo.setCountIntegral(memberInfoModel.getCountIntegral());
        }
        MbrConsumeBehaviorExample mbrConsumeBehaviorExample = new MbrConsumeBehaviorExample();
        // Limits the behavior row to this company, brand and member, and to rows marked valid.
        mbrConsumeBehaviorExample.createCriteria().andSysCompanyIdEqualTo(sysCompanyId).andBrandIdEqualTo(sysBrandId).andMemberCodeEqualTo(memberCode).andValidEqualTo(Boolean.TRUE);
        MbrConsumeBehavior mbrConsumeBehavior = mbrConsumeBehaviorMapper.selectOneByExample(mbrConsumeBehaviorExample);
        // Zero, negative or null expiring points leave both about-expire fields unset.
        if (mbrConsumeBehavior != null && mbrConsumeBehavior.getExpiringIntegral() != null && mbrConsumeBehavior.getExpiringIntegral() > 0) {
            statisticsMemberIntegralVo.setAboutExpireIntegral(mbrConsumeBehavior.getExpiringIntegral());
            statisticsMemberIntegralVo.setAboutExpireTime(mbrConsumeBehavior.getExpiringIntegralTime());
        }
        log.info("statisticsMemberIntegralByMemberCode method statisticsMemberIntegralVo:{}", JacksonUtil.bean2Json(statisticsMemberIntegralVo));
        return new ResponseData<>(statisticsMemberIntegralVo);
    }

    /**
     * 积分ES的查询方法
     *
     * @param integralRecordModel
     * @param builder
     * @return
     * @throws MemberException
     */
    public BoolQueryBuilder integralGetEsBuilder(IntegralRecordModelVo integralRecordModel, BoolQueryBuilder builder) throws MemberException {
        //积分标签的默认查询
        builder.filter(QueryBuilders.matchQuery("valid", "true"));

        // Each filter clause is ANDed and does not affect scoring. A criterion that is null or
        // empty adds no clause.
        if (integralRecordModel.getBrandId() != null) {
            builder.filter(QueryBuilders.matchQuery("brandId", integralRecordModel.getBrandId()));
        }
        //订单号的查询
        if (StringUtils.isNotEmpty(integralRecordModel.getChangeBills())) {
            // The keyword subfield compares the whole order number exactly rather than analyzed
            // tokens. The memberName.keyword clause below works the same way for names.
            builder.filter(QueryBuilders.matchQuery("changeBills.keyword", integralRecordModel.getChangeBills()));
        }
        //姓名的查询
        if (StringUtils.isNotEmpty(integralRecordModel.getMemberName())) {
            builder.filter(QueryBuilders.matchQuery("memberName.keyword", integralRecordModel.getMemberName()));
        }
        //会员卡号的查询
        if (StringUtils.isNotEmpty(integralRecordModel.getCardNo())) {
            builder.filter(QueryBuilders.matchQuery("memberCardNo", integralRecordModel.getCardNo()));
        }
        //变动方式的查询
        if (StringUtils.isNotEmpty(integralRecordModel.getChangeWay())) {
            builder.filter(QueryBuilders.matchQuery("changeWay", integralRecordModel.getChangeWay()));
        }
        //获得积分来源
        if (StringUtils.isNotEmpty(integralRecordModel.getBusinessWay())) {
            builder.filter(QueryBuilders.matchQuery("businessWay", integralRecordModel.getBusinessWay()));
        }
        //变动时间范围查询
        if (integralRecordModel.getChangeDateMin() != null && integralRecordModel.getChangeDateMax() != null) {
            BoolQueryBuilder changeDateBuilder = QueryBuilders.boolQuery();
            changeDateBuilder.should(QueryBuilders.rangeQuery("changeDate").timeZone(ASIA_SHANGHAI).from(integralRecordModel.getChangeDateMin()).to(integralRecordModel.getChangeDateMax()));
            builder.filter(changeDateBuilder);
        }
        //变动积分范围查询
        if (integralRecordModel.getChangeIntegralMin() != null && integralRecordModel.getChangeIntegralMax() != null) {
            BoolQueryBuilder integralBuilder = QueryBuilders.boolQuery();
            integralBuilder.should(QueryBuilders.rangeQuery("changeIntegral").gte(integralRecordModel.getChangeIntegralMin()).lte(integralRecordModel.getChangeIntegralMax()));
            builder.filter(integralBuilder);
        }
        // Free-text search across order number, name and card number. With best_fields and the AND
        // operator, every term must be found within one single field. As a must clause, it also
        // affects scoring.
        if (StringUtils.isNotBlank(integralRecordModel.getSearchValue())) {
            builder.must(QueryBuilders
                    .multiMatchQuery(
                            integralRecordModel.getSearchValue()
                            , "changeBills.keyword"
                            , "memberName"
                            , "memberCardNo"
                    ).operator(Operator.AND).type(MultiMatchQueryBuilder.Type.BEST_FIELDS)
            );

        }

        // The description is turned into a business code through the enum. A description the enum
        // does not know adds no filter.
        if (StringUtils.isNotBlank(integralRecordModel.getBusinessDescription())) {
            BusinessTypeEnum businessTypeEnum = BusinessTypeEnum.getBusinessCodeEnum(integralRecordModel.getBusinessDescription());
            if (businessTypeEnum != null) {
                builder.filter(QueryBuilders.matchQuery("businessWay", businessTypeEnum.getCode()));
            }
        }

        // Codes go into terms queries of at most 1000 each, joined by should, so a record matching
        // any chunk passes. For example, 2500 codes become chunks of 1000, 1000 and 500. If the
        // ids map to no codes, the empty bool added as must matches every document.
        if (integralRecordModel.getBusinessIds() != null && integralRecordModel.getBusinessIds().length > 0) {
            BoolQueryBuilder memberBuilder = QueryBuilders.boolQuery();
            List<MbrIntegralRecordBusinessTypePO> list = mbrIntegralRecordBusinessTypePOMapper.selectListByBusinessIds(integralRecordModel.getBusinessIds());
            if (CollectionUtils.isNotEmpty(list)) {
                List<String> businessCodeList = list.stream().map(MbrIntegralRecordBusinessTypePO::getBusinessCode).collect(Collectors.toList());
                while (CollectionUtils.isNotEmpty(businessCodeList)) {
                    if (businessCodeList.size() > 1000) {
                        memberBuilder.should(QueryBuilders.termsQuery("businessWayOffline.keyword", businessCodeList.subList(0, 1000)));
                        // subList returns a view of the rest, so each pass moves 1000 codes
                        // forward without copying.
                        businessCodeList = businessCodeList.subList(1000, businessCodeList.size());
                    } else {
                        memberBuilder.should(QueryBuilders.termsQuery("businessWayOffline.keyword", businessCodeList.subList(0, businessCodeList.size())));
                        businessCodeList = null;
                    }
                }
            }
            builder.must(memberBuilder);
        }

        //线下门店编号查询
        if (null != integralRecordModel.getServiceStoreCodes()) {
            BoolQueryBuilder serviceStoreCodeBuilder = QueryBuilders.boolQuery();
            List<String> serviceStoreCodes = integralRecordModel.getServiceStoreCodes();
            if (integralRecordModel.getServiceStoreCodes().stream().anyMatch(storeCode -> storeCode == null)) {
                BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
                nullBuilder.mustNot(QueryBuilders.existsQuery("offlineStoreCode.keyword"));
                serviceStoreCodeBuilder.should(nullBuilder);
            }
            while (serviceStoreCodes != null && serviceStoreCodes.size() > 0) {
                if (serviceStoreCodes.size() > 1000) {
                    serviceStoreCodeBuilder.should(QueryBuilders.termsQuery("offlineStoreCode.keyword", serviceStoreCodes.subList(0, 1000)));
                    serviceStoreCodes = serviceStoreCodes.subList(1000, serviceStoreCodes.size());

                } else {
                    serviceStoreCodeBuilder.should(QueryBuilders.termsQuery("offlineStoreCode.keyword", serviceStoreCodes.subList(0, serviceStoreCodes.size())));
                    serviceStoreCodes = null;
                }
            }
            builder.must(serviceStoreCodeBuilder);
        }

        if (StringUtils.isNotBlank(integralRecordModel.getRecordCode())) {
            builder.filter(QueryBuilders.matchQuery("recordCode", integralRecordModel.getRecordCode()));
        }
        return builder;
    }

    /**
     * Maps offline store code to store name for the given company and brand. It returns null for
     * an empty code list, a failed or null response, or null data. Each offline code in the result
     * must be unique and each store name non-null, because Collectors.toMap rejects duplicate keys
     * and null values.
     */
    private Map<String, String> getStoreInfoLists(Long sysCompanyId, Long sysBrandId, List<String> offlineStoreCodeList) {
        if (Collections.isEmpty(offlineStoreCodeList)) {
            return null;
        }
        QueryStoreListVo queryStoreListVo = new QueryStoreListVo();
        queryStoreListVo.setSysCompanyId(sysCompanyId);
        queryStoreListVo.setSysBrandId(sysBrandId);
        queryStoreListVo.setSysStoreOfflineCodeList(offlineStoreCodeList);
        ResponseData<List<SysStorePo>> sysStorePoList = storeServiceRpc.queryStoreList(queryStoreListVo);
        // Only a response whose code equals the SUCCESS code is used; any other outcome is logged
        // and returns null.
        if (sysStorePoList != null && sysStorePoList.getCode() == SysResponseEnum.SUCCESS.getCode()) {
            if (sysStorePoList.getData() == null) {
                return null;
            }
            return sysStorePoList.getData().stream().collect(Collectors.toMap(SysStorePo::getSysStoreOfflineCode, SysStorePo::getStoreName));
        } else {
            log.error("storeServiceRpc.getStoreListByOnlineCode失败");
            return null;
        }
    }
}
