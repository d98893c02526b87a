/*
 * Turns member search conditions and saved member group definitions into Elasticsearch bool
 * queries, runs them against the member index, and converts the hits into paged results, a date
 * histogram map or asynchronous Excel exports. Most entry points pass their request to getEsWhere,
 * which adds one clause per filled condition. Entry points that accept child groups first encode
 * them with formatChildMbrGroupIds, then AND the plain conditions with an OR of per-group clauses
 * built by formatEsQueryBulider. Display results go through convertVoForMemberfile or convertVo,
 * which add store, staff, store group and level names. The export methods count the matches,
 * register a file task, then start two pooled jobs that share a task id: one streams pages through
 * a reflectively found page method, the other polls progress and uploads the zip.
 */
package com.quatatec.members.service.services.inner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.rpc.FileTaskServiceRpc;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreGroupServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.centerstageservice.rpc.SysDimSkuServiceRpc;
import com.quatatec.centerstageservice.rpc.SysOnlineOrgServcieRpc;
import com.quatatec.members.facade.enums.DirectionEnum;
import com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.Order;
import com.quatatec.members.facade.es.vo.SearchLabelRequest;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrGroupModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.service.inner.MemberDesensitizeService;
import com.quatatec.members.facade.service.inner.MemberGroupService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.service.inner.MemberLevelService;
import com.quatatec.members.facade.service.inner.MemberScreenService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.facade.vo.MemberInfoSimpleVO;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.label.reord.bean.ResultBean;
import com.quatatec.members.label.reord.dto.LabelRecordReqDto;
import com.quatatec.members.label.reord.dto.MemberAddLabelDateDto;
import com.quatatec.members.label.reord.remote.LabelRecordRemote;
import com.quatatec.members.service.es.repository.BasicMembersInfoSearchRepository;
import com.quatatec.members.service.es.repository.MembersFriendSearchRepository;
import com.quatatec.members.service.es.repository.MembersInfoSearchRepository;
import com.quatatec.members.service.mappers.MemberGroupMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.mappers.OrderMapper;
import com.quatatec.members.service.services.growth.GrowthComponentDelegate;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import io.jsonwebtoken.lang.Collections;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.http.Header;
import org.elasticsearch.action.search.SearchRequest;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.client.RestHighLevelClient;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.search.SearchHits;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.elasticsearch.search.sort.FieldSortBuilder;
import org.elasticsearch.search.sort.SortBuilders;
import org.elasticsearch.search.sort.SortOrder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import com.quatatec.members.facade.enums.OrderTypeEnum;
import com.quatatec.members.facade.es.pojo.BasicMembersInfoSearchPojo;
import com.quatatec.members.facade.es.pojo.qywx.MembersFriendPojo;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.excel.SearchUtils;
import java.util.HashMap;
import java.util.Iterator;
import org.elasticsearch.search.aggregations.Aggregation;
import org.elasticsearch.search.aggregations.AggregationBuilders;
import org.elasticsearch.search.aggregations.Aggregations;
import org.elasticsearch.search.aggregations.bucket.histogram.Histogram;
import org.elasticsearch.search.aggregations.bucket.histogram.ParsedDateHistogram;
import com.quatatec.members.facade.es.vo.GroupAbilityMembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.GroupMixMembersInfoSearchVo;
import org.springframework.beans.BeanUtils;
import com.quatatec.centerstageservice.models.po.FileTaskPo;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.members.facade.models.OrderModel;
import com.quatatec.members.facade.models.bo.GrowthConfigBO;
import com.quatatec.members.facade.utils.MemberDesensitizeUtil;
import com.quatatec.members.facade.vo.ExtendPropertyValueVO;
import com.quatatec.members.service.tools.CacheThreadFactory;
import com.quatatec.members.service.tools.QiNiuUtil;
import com.quatatec.members.service.tools.excel.ExportExcelUtil;
import com.quatatec.members.service.tools.excel.StreamingExportExcelPageInfoUtil;
import com.quatatec.members.service.tools.kafka.FileNameUtil;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.UUID;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.ss.usermodel.CellStyle;
import org.springframework.util.ReflectionUtils;
import com.quatatec.centerstageservice.models.po.SysDimSkuPo;
import com.quatatec.centerstageservice.models.vo.GetOnlineOrgStoresRequestVo;
import com.quatatec.centerstageservice.models.vo.OnlineOrgStoreInfoRequestVo;
import com.quatatec.centerstageservice.models.vo.OnlineOrgStoreInfoResponseVo;
import com.quatatec.members.facade.enums.CardStatusEnum;
import com.quatatec.members.facade.enums.TaoBaoBindStatusEnum;
import com.quatatec.members.facade.es.vo.SearchChannelRequest;
import com.quatatec.members.facade.es.vo.SearchEmailBatchRequest;
import com.quatatec.members.facade.es.vo.SearchFriendsRequest;
import com.quatatec.members.facade.es.vo.SearchGroupRequest;
import com.quatatec.members.facade.es.vo.SearchGuideRequest;
import com.quatatec.members.facade.es.vo.SearchOrgRequest;
import com.quatatec.members.facade.es.vo.SearchPhoneBatchRequest;
import com.quatatec.members.facade.es.vo.SearchRangRequest;
import com.quatatec.members.facade.es.vo.SearchStoreRequest;
import com.quatatec.members.facade.models.MembersSysModel;
import com.google.common.collect.Lists;
import java.util.IntSummaryStatistics;
import java.util.Objects;
import org.elasticsearch.index.query.ExistsQueryBuilder;
import org.elasticsearch.index.query.MultiMatchQueryBuilder;
import org.elasticsearch.index.query.Operator;
import org.elasticsearch.index.query.RangeQueryBuilder;
import org.elasticsearch.index.query.ScriptQueryBuilder;
import org.elasticsearch.index.query.TermsQueryBuilder;
import org.elasticsearch.script.Script;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStoreGroupPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.StaffVo;
import com.google.common.collect.Maps;
import java.util.Optional;
import com.quatatec.members.facade.es.vo.SearchExternalRequest;
import org.elasticsearch.index.query.QueryBuilder;

/**
 * Advanced member search service. Builds Elasticsearch queries from search conditions and
 * group definitions and converts the results for the caller.
 */
/**
 * @Description:高级查询面板接口实现
 */
@Service
public class MembersAdvancedSearchServiceImpl implements MembersAdvancedSearchService {
    private static final Logger log = LoggerFactory.getLogger(MembersAdvancedSearchServiceImpl.class);

    /**
     * Same pattern text that dateFormat writes and that the export's extension-date check passes
     * as a literal: local time followed by a fixed +0800 offset.
     */
    public static final String YYYY_MM_DD_T_HH_MM_SS_SSS_0800 = "yyyy-MM-dd'T'HH:mm:ss.SSS+0800";
    /**
     * Same zone id that getEsWhere passes as a literal to every date range query, so the formatted
     * bounds are read as local time in this zone.
     */
    public static final String ASIA_SHANGHAI = "Asia/Shanghai";
    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

    /**
     * Store lookups. getIdStoreLists supplies the store, city and area maps in
     * convertVoForMemberfile, and getStoreStaffNameList supplies the six name and code maps in
     * convertVo.
     */
    @Autowired
    StoreServiceRpc storeServiceRpc;
    /**
     * Resolves service guide ids to staff records, whose codes and names fill memberGuideCode and
     * memberGuideName in convertVoForMemberfile.
     */
    @Autowired
    StaffServiceRpc staffServiceRpc;
    /**
     * Supplies a map from level id to level name for each brand. The search methods use it to set
     * levelName on each hit, and a level id missing from the map gives a null name.
     */
    @Autowired
    MemberLevelService memberLevelService;
    @Autowired
    @Lazy
    MemberInfoService memberInfoService;
    /**
     * Used in two ways: it expands selected store group ids into store ids for the service group
     * filter, and it maps store ids to their groups in getStoreGroupList.
     */
    @Autowired
    StoreGroupServiceRpc storeGroupServiceRpc;
    /**
     * Also a lazy proxy. getEsWhere calls it to read card numbers, phones and emails from an
     * uploaded Excel file, and it rethrows any MemberException from those reads with the same
     * message.
     */
    @Lazy
    @Autowired
    MemberScreenService memberScreenService;

    /**
     * 注入MembersInfoSearchRepository
     */
    @Autowired
    private MembersInfoSearchRepository searchRepository;
    /**
     * 注入fileTaskServiceRpc
     */
    @Autowired
    private FileTaskServiceRpc fileTaskServiceRpc;

    /**
     * Repository over the member index with hits typed as MembersFriendPojo. searchMembersFriend
     * uses it, and so does the points-ordered branch of getMembersListOrder.
     */
    @Autowired
    private MembersFriendSearchRepository membersFriendSearchRepository;
    /**
     * Turns product codes, category lists and season lists into SKU rows. The SKU ids of those
     * rows, after normalising, become terms on the skus field.
     */
    @Autowired
    private SysDimSkuServiceRpc sysDimSkuServiceRpc;
    /**
     * Repository that returns the reduced BasicMembersInfoSearchPojo view. Only searchBasicMembers
     * uses it.
     */
    @Autowired
    private BasicMembersInfoSearchRepository basicMembersInfoSearchRepository;
    /**
     * Reads member rows from the database by member code. convertVoForMemberfile keeps only the
     * hits that have such a row.
     */
    @Autowired
    private MemberInfoMapper memberInfoMapper;

    /**
     * Direct client for the searches that need source filtering, a missing-value sort order, shard
     * preference or aggregations. Each of these requests names index t_mbr_members and type doc
     * explicitly.
     */
    @Autowired
    private RestHighLevelClient client;

    /**
     * Reads the member settings for a company and brand. Their openCardGuideId is treated as the
     * default guide by the guide-assignment filters in getEsWhere.
     */
    @Autowired
    private MemberSysMapper memberSysMapper;

    /**
     * Loads group definitions by single id or by a comma-joined id list. The conditions JSON
     * stored on each definition is parsed back into a MembersInfoSearchVo.
     */
    @Autowired
    private MemberGroupMapper memberGroupMapper;

    /**
     * 注入SysOnlineOrgServcieRpc
     */
    @Autowired
    private SysOnlineOrgServcieRpc sysOnlineOrgServcieRpc;

    /**
     * Resolves one part of a nested child group id string into group models for
     * formatEsQueryBulider.
     */
    @Autowired
    private MemberGroupService memberGroupService;

    /**
     * 注入growthComponentDelegate
     */
    @Autowired
    private GrowthComponentDelegate growthComponentDelegate;

    /**
     * 注入MemberDesensitizeService.java
     */
    @Autowired
    private MemberDesensitizeService memberDesensitizeService;

    /**
     * Remote label record service. It answers when each member received a given label and fills
     * labelCreateTime.
     */
    @Autowired
    private LabelRecordRemote labelRecordRemote;

    /**
     * 用于匹配以整数开头的字符串
     */
    private static Pattern pattern = Pattern.compile("^-?[0-9]+");

    /**
     * 注入OrderMapper.java
     */
    @Autowired
    private OrderMapper orderMapper;

    /*
     * @param membersInfoSearchVo
     * @param pageVo
     * @return ResponseData<PageInfo<MemberInfoVo>>
     * @description 高级搜索功能（会员信息）
     **/
    @Override
    public ResponseData<PageInfo<MemberInfoVo>> search(MembersInfoSearchVo membersInfoSearchVo, PageVo pageVo) throws MemberException {
        // Search for the member file list. Only a MemberException is turned into a failed
        // response; any other runtime exception reaches the caller.
        log.info("开始搜索 enter search method current start time :{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
        ResponseData<PageInfo<MemberInfoVo>> responseData = new ResponseData<>();

        // PageVo counts pages from 1 while PageRequest counts from 0, so page 1 becomes index 0,
        // and a page number of 0 makes PageRequest.of throw IllegalArgumentException. Results come
        // newest openCardTime first.
        Pageable pageable = PageRequest.of(pageVo.getPageNumber() - 1, pageVo.getPageSize(), Sort.by(Sort.Direction.DESC, "openCardTime"));
        try {
            // Builds the query, including any group narrowing, runs it and enriches the hits with
            // store, guide and level names. Hits with no database member row are left out of the
            // list.
            PageInfo<MemberInfoVo> pageInfo = analysisParamForMemberfile(membersInfoSearchVo, pageable);
            responseData.setData(pageInfo);
        } catch (MemberException e) {
            // On failure the data is left unset and the FAILED code carries the exception message,
            // so callers must check the code before reading data.
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(e.getMessage());
            log.error("advanced search query failed exception info" + ExceptionUtils.getStackTrace(e));
        }
        log.info("完成搜索 search method response current end time :{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
        return responseData;
    }




    /*
     * @param membersInfoSearchVo
     * @param pageVo
     * @return ResponseData<PageInfo<MemberInfoVo>>
     * @description 会员贴标签的时间
     **/
    public ResponseData<PageInfo<MemberInfoVo>> findLabelMemberInfo(MembersInfoSearchVo membersInfoSearchVo, PageVo pageVo) throws MemberException {
        // Same flow as search, but each member on the page also gets the time the searched label
        // was attached to it.
        log.info("开始搜索 enter search method current start time :{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
        ResponseData<PageInfo<MemberInfoVo>> responseData = new ResponseData<>();

        // Newest createDate first, with openCardTime and then mbrMemberId breaking ties. This is
        // the same order that exportLabelMemberInfo uses for its pages.
        Pageable pageable = PageRequest.of(pageVo.getPageNumber() - 1, pageVo.getPageSize(), Sort.by(Sort.Direction.DESC, "createDate","openCardTime","mbrMemberId"));
        try {
            PageInfo<MemberInfoVo> pageInfo = analysisParamForMemberfile(membersInfoSearchVo, pageable);
            // Label times are looked up only when the page has rows. A null page or an empty list
            // is returned without a remote call.
            if (null!=pageInfo && CollectionUtils.isNotEmpty(pageInfo.getList())){
                List<MemberInfoVo> memberInfoVoList = pageInfo.getList();
                // Returns the same list object after labelCreateTime has been set on the members
                // that have a label record.
                memberInfoVoList = findMemberAddLabelDate(membersInfoSearchVo,memberInfoVoList);
                pageInfo.setList(memberInfoVoList);
            }
            responseData.setData(pageInfo);
        } catch (MemberException e) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(e.getMessage());
            log.error("advanced search query failed exception info" + e);
        }
        log.info("完成搜索 search method response current end time :{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
        return responseData;
    }

    /**
     * Sets labelCreateTime on members by matching member codes against the label record service.
     * Only the label name of the first label in the first label group is asked about. Without
     * labels, or when the remote call fails or returns no records, the list comes back unchanged.
     * The list passed in is changed in place and returned.
     */
    public List<MemberInfoVo> findMemberAddLabelDate(MembersInfoSearchVo membersInfoSearchVo, List<MemberInfoVo> memberInfoVoList){
        if (CollectionUtils.isNotEmpty(memberInfoVoList)){
            // The codes come in list order. A null code would be joined as empty text in the
            // request string.
            List<String> memberCodeList = memberInfoVoList.stream().map(MemberInfoModel::getMemberCode).collect(Collectors.toList());
            if (null!=membersInfoSearchVo.getLabels() && CollectionUtils.isNotEmpty(membersInfoSearchVo.getLabels().getList()) && CollectionUtils.isNotEmpty(memberCodeList)){
                // All codes on the page go out in one request as a comma-joined string, for
                // example codes A1 and B2 become "A1,B2".
                String join = StringUtils.join(memberCodeList.toArray(), ",");
                LabelRecordReqDto labelRecordReqDto =new LabelRecordReqDto();
                labelRecordReqDto.setUserCode(join);
                // The labels structure is a list of groups, each a list of labels. get(0).get(0)
                // picks the first label of the first group and throws IndexOutOfBoundsException
                // when that group is empty.
                SearchLabelRequest labelRequest = membersInfoSearchVo.getLabels().getList().get(0).get(0);
                labelRecordReqDto.setLabelName(labelRequest.getLabelName());
                // Company and brand are sent as strings; a null id becomes the text "null" through
                // String.valueOf.
                labelRecordReqDto.setCompanyId(String.valueOf(membersInfoSearchVo.getSysCompanyId()));
                labelRecordReqDto.setBrandId(String.valueOf(membersInfoSearchVo.getBrandId()));
                log.info("查询会员贴标签时间params:{}", JSONObject.toJSONString(labelRecordReqDto));
                // The request and the response are both logged as JSON, which helps trace
                // mismatched member codes.
                ResultBean<ArrayList<MemberAddLabelDateDto>> memberAddLabelDate = labelRecordRemote.findMemberAddLabelDate(labelRecordReqDto);
                log.info("查询会员贴标签时间查询结果:{}", JSONObject.toJSONString(memberAddLabelDate));
                // The merge needs a response marked successful with at least one record. Anything
                // else leaves labelCreateTime as it was on every member.
                if (null!=memberAddLabelDate && memberAddLabelDate.getSuccess() && memberAddLabelDate.getResult().size()>0){
                    // Collectors.toMap throws IllegalStateException if two records share a member
                    // code, so this merge expects at most one record per member.
                    Map<String, MemberAddLabelDateDto> collectMap = memberAddLabelDate.getResult().stream().collect(Collectors.toMap(MemberAddLabelDateDto::getMemberCode, Function.identity()));
                    for (MemberInfoVo memberInfoVo : memberInfoVoList) {
                        // Lookup by the member's code. Members with no record keep their existing
                        // labelCreateTime.
                        MemberAddLabelDateDto dto = collectMap.get(memberInfoVo.getMemberCode());
                        if (null!=dto){
                            memberInfoVo.setLabelCreateTime(dto.getCreateTime());
                        }
                    }
                }
            }
        }
        return memberInfoVoList;
    }


    /**
     * @param membersInfoSearchVo
     * @param pageVo
     * @return com.quatatec.utils.responseinfo.ResponseData<com.quatatec.utils.responseinfo.PageInfo<com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo>>
     * @description 高级搜索功能
     */
    @Override
    public ResponseData<PageInfo<MembersInfoSearchPojo>> advancedSearch(MembersInfoSearchVo membersInfoSearchVo, PageVo pageVo) {
        log.info("开始搜索 enter search method current start time :{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
        Sort sort = null;
        // Caller orders map one to one onto Spring sort orders, keeping their order. Any direction
        // other than DirectionEnum.ASC, including null, sorts descending. Without orders the page
        // is sorted by mbrMemberId ascending.
        if (!io.jsonwebtoken.lang.Collections.isEmpty(membersInfoSearchVo.getOrders())) {
            List<org.springframework.data.domain.Sort.Order> orders = membersInfoSearchVo.getOrders().stream().map(order -> {
                if (DirectionEnum.ASC.equals(order.getDirection())) {
                    org.springframework.data.domain.Sort.Order sortOrder = org.springframework.data.domain.Sort.Order.asc(order.getProperty());
                    return sortOrder;
                } else {
                    org.springframework.data.domain.Sort.Order sortOrder = org.springframework.data.domain.Sort.Order.desc(order.getProperty());
                    return sortOrder;
                }
            }).collect(Collectors.toList());
            sort = org.springframework.data.domain.Sort.by(orders);
        } else {
            sort = org.springframework.data.domain.Sort.by(org.springframework.data.domain.Sort.Direction.ASC, "mbrMemberId");
        }

        // Converts the one-based PageVo number into Spring's zero-based index, with the sort built
        // above.
        Pageable pageable = PageRequest.of(pageVo.getPageNumber() - 1, pageVo.getPageSize(), sort);
        Date startDate = new Date();
        log.info("开始解析参数拼接ES条件 analysisParam method current start time :{}", DateUtil.format(startDate, DateUtil.ymdhmsS));
        // Encodes the selected child groups as "id,id|id" (see formatChildMbrGroupIds) and stores
        // the string on the request. A null result means no group narrowing.
        membersInfoSearchVo.setChildMbrGroupDefIdsStr(formatChildMbrGroupIds(membersInfoSearchVo.getChildMbrGroupDefIds()));
        //ES查询条件
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        if (StringUtils.isNotEmpty(membersInfoSearchVo.getChildMbrGroupDefIdsStr())) {
            // With groups selected, the plain conditions become one must clause and the group OR
            // becomes a second must clause, so a member has to satisfy both.
            builder.must(getEsWhere(membersInfoSearchVo, QueryBuilders.boolQuery()));
            BoolQueryBuilder parentBuilder = QueryBuilders.boolQuery();
            // Each pipe-separated part is one selected group row. Its comma-joined ids are loaded
            // together and all definitions of that part must match at once.
            List<String> idList = Arrays.asList(membersInfoSearchVo.getChildMbrGroupDefIdsStr().split("\\|"));
            if (!CollectionUtils.isEmpty(idList)) {
                for (String str : idList) {
                    BoolQueryBuilder childBuilder = QueryBuilders.boolQuery();
                    // The mapper receives the raw comma-joined part, for example "1,2", and
                    // returns every definition it names.
                    List<MbrGroupModel> list = memberGroupMapper.selectByGroupIdList(str);
                    if (!io.jsonwebtoken.lang.Collections.isEmpty(list)) {
                        for (MbrGroupModel model : list) {
                            // Each definition adds its own must clauses to childBuilder, so the
                            // definitions of one part are ANDed. A definition whose conditions are
                            // empty or "{}" adds nothing.
                            formatEsQueryBulider(membersInfoSearchVo, model, childBuilder);
                        }
                    }

                    // Parts that produced no must clause are skipped. An empty bool would match
                    // every document and turn the OR into no restriction at all.
                    if (!CollectionUtils.isEmpty(childBuilder.must())) {
                        parentBuilder.should(childBuilder);
                    }
                }
            }
            // If every part came back empty, the group narrowing is dropped and only the plain
            // conditions apply.
            if (!CollectionUtils.isEmpty(parentBuilder.should())) {
                builder.must(parentBuilder);
            }
        } else {
            //公共查询条件
            builder = getEsWhere(membersInfoSearchVo, builder);
        }
        log.info("ES DSL builder{}", builder);

        // Paging and sorting travel in the Pageable. Spring Data returns the page content together
        // with the total hit count.
        Page<MembersInfoSearchPojo> page = searchRepository.search(builder, pageable);
        Date endDate = new Date();
        long interval = (endDate.getTime() - startDate.getTime()) / 1000;
        log.info("取到ES数据后，进行转换需要的对象 start time:{}", DateUtil.format(endDate, DateUtil.ymdhmsS));
        log.info("es search time:{}", interval + "s");
        // One level map for the request's brand is applied to every hit, even hits from other
        // brands. A levelId missing from the map gives a null levelName.
        Map<Long, String> level = memberLevelService.queryLevelMap(membersInfoSearchVo.getBrandId());
        if (page.getContent() != null) {
            for (int i = 0; i < page.getContent().size(); i++) {
                MembersInfoSearchPojo pojo = page.getContent().get(i);
                pojo.setLevelName(level.get(pojo.getLevelId()));
            }
        }

        PageInfo<MembersInfoSearchPojo> pageInfo = new PageInfo<>();
        pageInfo.setList(page.getContent());
        pageInfo.setSize(page.getNumberOfElements());
        pageInfo.setPageSize(pageable.getPageSize());
        pageInfo.setPageNum(pageable.getPageNumber() + 1);
        pageInfo.setTotal(page.getTotalElements());
        // Ceiling division: 45 hits at 20 per page give (45 + 19) / 20 = 3 pages, and zero hits
        // give 0 pages.
        int pages = (int) ((page.getTotalElements() + pageable.getPageSize() - 1) / pageable.getPageSize());
        pageInfo.setPages(pages);
        return ResponseUtil.getSuccessData(pageInfo);
    }

    /**
     * Builds the same query as advancedSearch but sends it through the raw client, so each hit
     * loads only six identifying fields, mapped onto MemberInfoSimpleVO. No level or store
     * enrichment is added. An IOException becomes a failed response.
     */
    @Override
    public ResponseData<PageInfo<MemberInfoSimpleVO>> advancedSimpleSearch(MembersInfoSearchVo membersInfoSearchVo, PageVo pageVo) {
        log.info("开始搜索 enter advancedSimpleSearch method current start time :{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));

        PageInfo<MemberInfoSimpleVO> pageInfo = null;
        // Overwrites the request's childMbrGroupDefIdsStr. When no child groups are given it
        // becomes null and the else branch below is taken.
        membersInfoSearchVo.setChildMbrGroupDefIdsStr(formatChildMbrGroupIds(membersInfoSearchVo.getChildMbrGroupDefIds()));
        //ES查询条件
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        if (StringUtils.isNotEmpty(membersInfoSearchVo.getChildMbrGroupDefIdsStr())) {
            // Same group structure as advancedSearch: the plain conditions AND an OR over the
            // group parts, where each part's definitions are ANDed.
            builder.must(getEsWhere(membersInfoSearchVo, QueryBuilders.boolQuery()));
            BoolQueryBuilder parentBuilder = QueryBuilders.boolQuery();
            List<String> idList = Arrays.asList(membersInfoSearchVo.getChildMbrGroupDefIdsStr().split("\\|"));
            if (!CollectionUtils.isEmpty(idList)) {
                for (String str : idList) {
                    BoolQueryBuilder childBuilder = QueryBuilders.boolQuery();
                    List<MbrGroupModel> list = memberGroupMapper.selectByGroupIdList(str);
                    if (!io.jsonwebtoken.lang.Collections.isEmpty(list)) {
                        for (MbrGroupModel model : list) {
                            formatEsQueryBulider(membersInfoSearchVo, model, childBuilder);
                        }
                    }

                    if (!CollectionUtils.isEmpty(childBuilder.must())) {
                        parentBuilder.should(childBuilder);
                    }
                }
            }
            if (!CollectionUtils.isEmpty(parentBuilder.should())) {
                builder.must(parentBuilder);
            }
        } else {
            //公共查询条件
            builder = getEsWhere(membersInfoSearchVo, builder);
        }
        log.info("ES DSL builder{}", builder);

        SearchSourceBuilder sourceBuilder = new SearchSourceBuilder();

        // Offset paging: page 3 with size 50 starts at hit 100. The page number is assumed to be 1
        // or more.
        sourceBuilder.from((pageVo.getPageNumber() - 1) * pageVo.getPageSize());
        sourceBuilder.size(pageVo.getPageSize());
        sourceBuilder.query(builder);

        // Source filtering returns only these six fields. Null as the second argument means
        // nothing is excluded.
        sourceBuilder.fetchSource(new String[]{"mbrMemberId", "memberCode", "erpId", "cardNo", "offlineCardNo", "phone"}, null);
        // Each caller order becomes a field sort, in the given order; anything other than ASC
        // sorts descending. With no orders the sort is mbrMemberId ascending, the same as
        // advancedSearch.
        if (!io.jsonwebtoken.lang.Collections.isEmpty(membersInfoSearchVo.getOrders())) {
            membersInfoSearchVo.getOrders().forEach(order -> {
                if (DirectionEnum.ASC.equals(order.getDirection())) {
                    FieldSortBuilder sb1 = SortBuilders.fieldSort(order.getProperty()).order(SortOrder.ASC);
                    sourceBuilder.sort(sb1);
                } else {
                    FieldSortBuilder sb1 = SortBuilders.fieldSort(order.getProperty()).order(SortOrder.DESC);
                    sourceBuilder.sort(sb1);
                }

            });
        } else {
            FieldSortBuilder sb = SortBuilders.fieldSort("mbrMemberId").order(SortOrder.ASC);
            sourceBuilder.sort(sb);
        }


        // 构建SearchRequest对象
        SearchRequest searchRequest = new SearchRequest(new String[]{"t_mbr_members"});
        // The mapping type doc is set next to the index name; the other raw-client searches here
        // do the same.
        searchRequest.types(new String[]{"doc"});
        searchRequest.source(sourceBuilder);


        log.info("searchMembersFriendOrderByConsume_ES_clien_advancedSimpleSearch_DSL_searchRequest{}", searchRequest);

        // 执行搜索
        try {
            // The empty header array adds no request headers. Only IOException is caught below.
            SearchResponse response = client.search(searchRequest, new Header[0]);
            SearchHits hits = response.getHits();
            List<MemberInfoSimpleVO> membersFriendPojoList = new ArrayList<>();
            // getTotalHits counts every match, while the hits iterated below are only those of
            // this page.
            if (hits.getTotalHits() > 0) {
                hits.forEach(searchHitField -> {
                    String source = searchHitField.getSourceAsString();
                    JSONObject jsonObject = JSON.parseObject(source);
                    // Fastjson maps the JSON source by property name, so any property of
                    // MemberInfoSimpleVO outside the six fetched fields stays null.
                    MemberInfoSimpleVO memberInfoSimpleVO = jsonObject.toJavaObject(MemberInfoSimpleVO.class);
                    membersFriendPojoList.add(memberInfoSimpleVO);
                });
            }
            pageInfo = new PageInfo(membersFriendPojoList);
            pageInfo.setTotal(hits.getTotalHits());
            // Ceiling division on the total: 101 matches at 50 per page give 3 pages.
            pageInfo.setPages((int) ((hits.getTotalHits() + pageVo.getPageSize() - 1) / pageVo.getPageSize()));
        } catch (IOException e) {
            e.printStackTrace();
            log.info("getMembersListOrder catchError" + e.getMessage());
            // The client's IOException message becomes the failure message, with null data.
            return ResponseUtil.getFailedData(null, e.getMessage());
        }
        return new ResponseData(pageInfo);
    }

    /**
     * API version of the member search. Pages are sorted by mbrMemberId ascending and built by
     * analysisParam, which enriches hits the same way as the member file search.
     */
    @Override
    public ResponseData<PageInfo<MemberInfoVo>> searchApi(MembersInfoSearchVo membersInfoSearchVo, PageVo pageVo) {
        log.info("开始搜索 enter search method current start time :{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
        ResponseData<PageInfo<MemberInfoVo>> responseData = new ResponseData<>();
        //设置分页和排序
        Pageable pageable = PageRequest.of(pageVo.getPageNumber() - 1, pageVo.getPageSize(), Sort.by(Sort.Direction.ASC, "mbrMemberId"));
        try {
            // Only MemberException is caught; other exceptions from the query or the enrichment
            // calls reach the caller.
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

    /**
     * Runs the full condition set, with optional group narrowing, against the friend view of the
     * member index. It returns Spring's Page object itself, without level names or store
     * enrichment.
     */
    @Override
    public ResponseData<Page<MembersFriendPojo>> searchMembersFriend(MembersInfoSearchVo membersInfoSearchVo, PageVo pageVo) {
        log.info("开始搜索 enter search method current start time :{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
        //设置分页和排序
        Sort sort = null;
        // Caller orders become Spring sort orders, as in advancedSearch. Without orders the
        // default is the most recent dateFrom first, then mbrMemberId descending.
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
            //默认按照绑定时间和会员id进行倒叙排列
            sort = Sort.by(Sort.Direction.DESC, "dateFrom", "mbrMemberId");
        }
        // Converts the one-based PageVo number to Spring's zero-based index.
        Pageable pageable = PageRequest.of(pageVo.getPageNumber() - 1, pageVo.getPageSize(), sort);
        Page<MembersFriendPojo> page;
        Date startDate = new Date();
        log.info("开始解析参数拼接ES条件 analysisParam method current start time :{}", DateUtil.format(startDate, DateUtil.ymdhmsS));

        /*
          判断查询条件之前是否有分群条件
         */
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        // Group handling matches advancedSearch: the plain conditions AND (part OR part ...), and
        // definitions within one part are ANDed.
        membersInfoSearchVo.setChildMbrGroupDefIdsStr(formatChildMbrGroupIds(membersInfoSearchVo.getChildMbrGroupDefIds()));
        if (StringUtils.isNotEmpty(membersInfoSearchVo.getChildMbrGroupDefIdsStr())) {
            builder.must(getEsWhere(membersInfoSearchVo, QueryBuilders.boolQuery()));

            BoolQueryBuilder parentBuilder = QueryBuilders.boolQuery();
            List<String> idList = Arrays.asList(membersInfoSearchVo.getChildMbrGroupDefIdsStr().split("\\|"));
            if (!CollectionUtils.isEmpty(idList)) {
                //多个不同id之间都是or关系
                for (String str : idList) {
                    //相同id之间进行圈选，之间是and关系的
                    BoolQueryBuilder childBuilder = QueryBuilders.boolQuery();
                    // Loads every definition named by the comma-joined ids of this part.
                    List<MbrGroupModel> list = memberGroupMapper.selectByGroupIdList(str);
                    if (!CollectionUtils.isEmpty(list)) {
                        for (MbrGroupModel model : list) {
                            formatEsQueryBulider(membersInfoSearchVo, model, childBuilder);
                        }
                    }
                    if (!CollectionUtils.isEmpty(childBuilder.must())) {
                        parentBuilder.should(childBuilder);
                    }
                }
            }
            if (!CollectionUtils.isEmpty(parentBuilder.should())) {
                builder.must(parentBuilder);
            }
        } else {
            builder = getEsWhere(membersInfoSearchVo, builder);
        }
        log.info("ES DSL builder{}", builder);
        // Paging, sorting and the total count all come from the friend repository.
        page = membersFriendSearchRepository.search(builder, pageable);
        // The whole page is serialized into the log on each call.
        log.info("[MembersAdvancedSearchServiceImpl-searchMembersFriend-output-]ES DSL response:{}", JSONObject.toJSONString(page));

        Date endDate = new Date();
        long interval = (endDate.getTime() - startDate.getTime()) / 1000;
        log.info("取到ES数据后，进行转换需要的对象 start time:{}", DateUtil.format(endDate, DateUtil.ymdhmsS));
        log.info("es search time:{}", interval + "s");
        return ResponseUtil.getSuccessData(page);
    }


    /**
     * Lists members that match the plain conditions, with no group narrowing, ordered by points,
     * last purchase time or three-month spend, chosen by orderType. isDesc true sorts descending;
     * false or null sorts ascending. The points branch uses the friend repository, the other two
     * the raw client.
     */
    @Override
    public ResponseData<PageInfo<MembersFriendPojo>> getMembersListOrder(MembersInfoSearchVo membersInfoSearchVo, PageVo pageVo) {
        log.info("开始搜索 enter search method current start time :{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
        //设置分页和排序
        Pageable pageable = null;

        PageInfo<MembersFriendPojo> pageInfo = null;
        Date startDate = new Date();


        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        // Only the plain conditions apply; child groups on the request are not read by this
        // method.
        builder = getEsWhere(membersInfoSearchVo, builder);
        // Points ordering is a plain Pageable sort on countIntegral through the friend repository.
        if (OrderTypeEnum.ORDER_BY_INTEGRAL.getCode().equals(membersInfoSearchVo.getOrderType())) {
            //处理按照积分排序的场景
            if (membersInfoSearchVo.getIsDesc() != null && membersInfoSearchVo.getIsDesc()) {
                pageable = PageRequest.of(pageVo.getPageNumber() - 1, pageVo.getPageSize(), Sort.by(Sort.Direction.DESC, "countIntegral"));
            } else {
                pageable = PageRequest.of(pageVo.getPageNumber() - 1, pageVo.getPageSize(), Sort.by(Sort.Direction.ASC, "countIntegral"));
            }
            log.info("searchMembersFriendOrderByConsume 开始解析参数拼接ES条件 analysisParam method current start time :{}", DateUtil.format(startDate, DateUtil.ymdhmsS));
            log.info("searchMembersFriendOrderByConsume ES DSL builder{}", builder);
            // Totals come from Spring's page, so the pages value here is Spring's getTotalPages
            // rather than the manual ceiling used in the other branches.
            Page<MembersFriendPojo> page1 = membersFriendSearchRepository.search(builder, pageable);
            // An empty page gives an empty list with total 0 and 0 pages, whatever Spring
            // reported.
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
            // Descending keeps Elasticsearch's default for missing values, which places them last.
            // Ascending uses missing("_first"), so members without lastBuyTime come first.
            if (membersInfoSearchVo.getIsDesc() != null && membersInfoSearchVo.getIsDesc()) {
                sb = SortBuilders.fieldSort("lastBuyTime").order(SortOrder.DESC);
                sourceBuilder.sort(sb);
            } else {
                sb = SortBuilders.fieldSort("lastBuyTime").order(SortOrder.ASC);
                sourceBuilder.sort(sb.missing("_first"));
            }
            // Offset paging: (page - 1) * size, for example page 2 with size 20 starts at hit 20.
            sourceBuilder.from((pageVo.getPageNumber() - 1) * pageVo.getPageSize());
            sourceBuilder.size(pageVo.getPageSize());
            sourceBuilder.query(builder);
            SearchRequest searchRequest = new SearchRequest("t_mbr_members");
            searchRequest.types("doc");
            searchRequest.source(sourceBuilder);
            // _primary_first asks Elasticsearch to run the search on primary shards when they are
            // available.
            searchRequest.preference("_primary_first");
            log.info("[MembersAdvancedSearchServiceImpl-getMembersListOrder-info-]order by lastBuyTime, searchRequest:{}", searchRequest);
            // 发送es搜索请求
            try {
                // The whole hit source is mapped onto MembersFriendPojo by property name.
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
                return ResponseUtil.getFailedData(null, e.getMessage());
            }
        } else {
            // Any other orderType, including null, orders by consumeAmount3, the three-month spend
            // field used by the spend filters.
            FieldSortBuilder sb = null;
            SearchSourceBuilder sourceBuilder = new SearchSourceBuilder();
            if (membersInfoSearchVo.getIsDesc() != null && membersInfoSearchVo.getIsDesc()) {
                sb = SortBuilders.fieldSort("consumeAmount3").order(SortOrder.DESC);
                sourceBuilder.sort(sb);
            } else {
                sb = SortBuilders.fieldSort("consumeAmount3").order(SortOrder.ASC);
                // Ascending puts members with no consumeAmount3 first, matching the last purchase
                // time branch.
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
                // An IOException here returns a failed response at once, so the timing logs below
                // are skipped.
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
                return ResponseUtil.getFailedData(null, e.getMessage());
            }
        }

        Date endDate = new Date();
        long interval = (endDate.getTime() - startDate.getTime()) / 1000;
        log.info("searchMembersFriendOrderByConsume 取到ES数据后，进行转换需要的对象 start time:{}", DateUtil.format(endDate, DateUtil.ymdhmsS));
        log.info("searchMembersFriendOrderByConsume es search time:{}", interval + "s");
        log.info("searchMembersFriendOrderByConsume 出参 {}", pageInfo);
        // Returns whichever branch filled pageInfo. Every branch either assigns it or returns
        // early.
        return ResponseUtil.getSuccessData(pageInfo);
    }

    /**
     * Plain-condition search with no group narrowing that returns the basic member view, paged and
     * sorted like advancedSearch. The response is built by hand with the SUCCESS code and message.
     */
    @Override
    public ResponseData<PageInfo<BasicMembersInfoSearchPojo>> searchBasicMembers(MembersInfoSearchVo membersInfoSearchVo, PageVo pageVo) {
        //设置分页和排序
        Sort sort = null;
        // Caller orders become Spring sort orders; anything other than ASC sorts descending. The
        // default is mbrMemberId ascending.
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
        // getEsWhere fills the fresh builder and returns the same instance.
        builder = getEsWhere(membersInfoSearchVo, builder);


        log.info("ES DSL builder{}", builder);
        page = basicMembersInfoSearchRepository.search(builder, pageable);
        PageInfo<BasicMembersInfoSearchPojo> pageInfo = new PageInfo<>();
        pageInfo.setList(page.getContent());
        pageInfo.setSize(page.getNumberOfElements());

        pageInfo.setPageSize(pageable.getPageSize());
        pageInfo.setPageNum(pageable.getPageNumber() + 1);
        pageInfo.setTotal(page.getTotalElements());
        // Ceiling division on the total: 0 hits give 0 pages, and 21 hits at 10 per page give 3.
        int pages = (int) ((page.getTotalElements() + pageable.getPageSize() - 1) / pageable.getPageSize());
        pageInfo.setPages(pages);

        ResponseData<PageInfo<BasicMembersInfoSearchPojo>> pageInfoResponseData = new ResponseData<>();
        pageInfoResponseData.setData(pageInfo);
        pageInfoResponseData.setCode(SysResponseEnum.SUCCESS.getCode());
        pageInfoResponseData.setMessage(SysResponseEnum.SUCCESS.getMessage());
        return pageInfoResponseData;
    }

    /**
     * Counts members that match the plain conditions in each openCardTime bucket and returns a map
     * from each bucket's key string to its document count. Bucket width comes from particleSize
     * through SearchUtils.particleGroup.
     */
    @Override
    public ResponseData<Map<String, Long>> searchBasicMembersGroupOpenCardTime(MembersInfoSearchVo membersInfoSearchVo, String particleSize) {
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        builder = getEsWhere(membersInfoSearchVo, builder);
        log.info("ES DSL builder{}", builder);


        SearchSourceBuilder sourceBuilder = new SearchSourceBuilder();
        sourceBuilder.query(builder);
        // A particleSize of "4" is passed on as "1"; every other value is passed unchanged. A
        // count sub-aggregation is attached, but only the bucket document counts are read below.
        sourceBuilder.aggregation(SearchUtils
                .particleGroup("4".equals(particleSize) ? "1" : particleSize, "openCardTime")
                .subAggregation(AggregationBuilders.count("memberCode").field("memberCount")));

        SearchRequest searchRequest = new SearchRequest("t_mbr_members");
        searchRequest.types("doc");
        searchRequest.source(sourceBuilder);
        // Prefers primary shards for this search, like the ordered member lists.
        searchRequest.preference("_primary_first");
        SearchResponse response = null;
        try {
            // The response is serialized to JSON for the log before the aggregations are read.
            response = client.search(searchRequest, new Header[0]);
            log.info("response: {}", JacksonUtil.bean2Json(response));
            Aggregations aggregations = response.getAggregations();
            Map<String, Aggregation> aggMap = aggregations.asMap();
            // The histogram must be named particleGroupList and come back as a date histogram.
            // Otherwise the lookup gives null or the cast throws ClassCastException, and neither
            // is caught here.
            ParsedDateHistogram parsedDateHistogram = (ParsedDateHistogram) aggMap.get("particleGroupList");
            List<? extends Histogram.Bucket> buckets = parsedDateHistogram.getBuckets();
            Iterator<? extends Histogram.Bucket> timeBucketIt = buckets.iterator();
            // HashMap keeps no bucket order, so callers must sort the keys themselves if order
            // matters. Empty buckets, if present, map to a count of 0.
            Map<String, Long> map = new HashMap<>();
            while (timeBucketIt.hasNext()) {
                Histogram.Bucket subsetBucket = timeBucketIt.next();
                String time = subsetBucket.getKeyAsString();
                Long memberCount = subsetBucket.getDocCount();
                map.put(time, memberCount);
            }
            return ResponseUtil.getSuccessData(map);
        } catch (IOException e) {
            // Only IOException from the client is caught. It is logged and ends in the generic
            // FAILED response below.
            log.info("异常: {}", e);
        }
        return ResponseUtil.getFailedData(null, SysResponseEnum.FAILED.getMessage());
    }


    /**
     * 分组能力高级搜索
     */
    @Override
    public ResponseData<PageInfo<MembersInfoSearchPojo>> groupAbilitlyAdvancedSearch(GroupAbilityMembersInfoSearchVo groupAbilityMembersInfoSearchVo, PageVo pageVo) {
        // Pages are sorted by mbrMemberId ascending, with PageVo's one-based number shifted to
        // zero-based.
        Pageable pageable = PageRequest.of(pageVo.getPageNumber() - 1, pageVo.getPageSize(), Sort.by(Sort.Direction.ASC, "mbrMemberId"));

        Date startDate = new Date();
        log.info("开始解析参数拼接ES条件 analysisParam method current start time :{}", DateUtil.format(startDate, DateUtil.ymdhmsS));
        // Result shape: plain conditions AND (group 1 OR group 2 ...), where each group is a saved
        // definition parsed again from its conditions JSON.
        BoolQueryBuilder allBuilder = QueryBuilders.boolQuery();
        BoolQueryBuilder mustBuilder = QueryBuilders.boolQuery();
        mustBuilder = getEsWhere(groupAbilityMembersInfoSearchVo, mustBuilder);
        allBuilder.must(mustBuilder);
        // Without a group list only the plain conditions apply.
        if (!Collections.isEmpty(groupAbilityMembersInfoSearchVo.getGroupList())) {
            BoolQueryBuilder shouldBuilder = QueryBuilders.boolQuery();
            groupAbilityMembersInfoSearchVo.getGroupList().stream().forEach(group -> {
                // A deleted definition stops the whole search. MemberException is thrown inside
                // the lambda, which Java allows only because it is unchecked, and nothing here
                // catches it.
                MbrGroupModel mbrGroupModel = this.memberGroupMapper.selectByGroupId(group);
                if (mbrGroupModel == null) {
                    log.error("分组定义被删除");
                    throw new MemberException("分组定义被删除");
                }
                log.info("conditions param{}", mbrGroupModel.getConditions());
                // The parsed conditions are used as stored. Unlike formatEsQueryBulider, no
                // company, brand or store scope is copied onto them, so that scope comes only from
                // the outer must clause.
                MembersInfoSearchVo membersInfoSearchVo = JacksonUtil.json2Objs(mbrGroupModel.getConditions(), MembersInfoSearchVo.class);
                BoolQueryBuilder groupBuilder = QueryBuilders.boolQuery();
                groupBuilder = this.getEsWhere(membersInfoSearchVo, groupBuilder);
                // Each group clause is one should of the shared group OR, so a member needs to
                // match only one group.
                shouldBuilder.should(groupBuilder);
            });
            allBuilder.must(shouldBuilder);
        }
        log.info("ES DSL builder{}", allBuilder);
        Page<MembersInfoSearchPojo> page = searchRepository.search(allBuilder, pageable);

        Date endDate = new Date();
        long interval = (endDate.getTime() - startDate.getTime()) / 1000;  // 秒
        log.info("取到ES数据后，进行转换需要的对象 start time:{}", DateUtil.format(endDate, DateUtil.ymdhmsS));
        log.info("es search time:{}", interval + "s");
        // Level names come from the request's brand map and are set on the page's hits in place.
        Map<Long, String> level = memberLevelService.queryLevelMap(groupAbilityMembersInfoSearchVo.getBrandId());
        if (page.getContent() != null) {
            for (int i = 0; i < page.getContent().size(); i++) {
                MembersInfoSearchPojo pojo = page.getContent().get(i);
                pojo.setLevelName(level.get(pojo.getLevelId()));
            }
        }
        PageInfo<MembersInfoSearchPojo> pageInfo = new PageInfo<>();
        pageInfo.setList(page.getContent());
        pageInfo.setSize(page.getNumberOfElements());
        pageInfo.setPageSize(pageable.getPageSize());
        pageInfo.setPageNum(pageable.getPageNumber() + 1);
        pageInfo.setTotal(page.getTotalElements());
        int pages = (int) ((page.getTotalElements() + pageable.getPageSize() - 1) / pageable.getPageSize());
        pageInfo.setPages(pages);
        return ResponseUtil.getSuccessData(pageInfo);
    }

    /**
     * ANDs up to three condition sets: shared parameters copied from the mix request, an optional
     * free-form request with its own child groups, and an optional saved group definition. Hits
     * are enriched like the member file search and copied into MemberInfoModel objects. A
     * MemberException, including one for a deleted saved group, becomes a failed response.
     */
    @Override
    public ResponseData<PageInfo<MemberInfoModel>> groupMixAdvancedSearch(GroupMixMembersInfoSearchVo groupMixMembersInfoSearchVo,
                                                                          PageVo pageVo) {
        ResponseData<PageInfo<MemberInfoVo>> responseData = new ResponseData<>();
        Pageable pageable = PageRequest.of(pageVo.getPageNumber() - 1, pageVo.getPageSize(), Sort.by(Sort.Direction.ASC, "mbrMemberId"));
        try {
            //条件1 公共参数
            BoolQueryBuilder allBuilder = QueryBuilders.boolQuery();
            BoolQueryBuilder must1Builder = QueryBuilders.boolQuery();

            // A fresh request is filled field by field, so only the fields copied below take part
            // in condition 1.
            MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
            //公共参数也处理一下
            membersInfoSearchVo.setSysCompanyId(groupMixMembersInfoSearchVo.getSysCompanyId());
            membersInfoSearchVo.setBrandId(groupMixMembersInfoSearchVo.getBrandId());
            membersInfoSearchVo.setMemberScope(groupMixMembersInfoSearchVo.getMemberScope());
            membersInfoSearchVo.setWxMembers(groupMixMembersInfoSearchVo.getWxMembers());
            membersInfoSearchVo.setBirthdayLine(groupMixMembersInfoSearchVo.getBirthdayLine());
            membersInfoSearchVo.setOpenCardTimeLine(groupMixMembersInfoSearchVo.getOpenCardTimeLine());
            membersInfoSearchVo.setBabyBirthdayLine(groupMixMembersInfoSearchVo.getBabyBirthdayLine());
            //以下参数单独添加
            membersInfoSearchVo.setLevelID(groupMixMembersInfoSearchVo.getLevelID());
            membersInfoSearchVo.setStoreList(groupMixMembersInfoSearchVo.getStoreList());
            membersInfoSearchVo.setBirthdayMD(groupMixMembersInfoSearchVo.getBirthdayMD());
            membersInfoSearchVo.setBirthdayMdRange(groupMixMembersInfoSearchVo.getBirthdayMdRange());
            membersInfoSearchVo.setBabyBirthdayMD(groupMixMembersInfoSearchVo.getBabyBirthdayMD());
            membersInfoSearchVo.setOpenCardDateFrom(groupMixMembersInfoSearchVo.getOpenCardDateFrom());
            membersInfoSearchVo.setOpenCardDateTo(groupMixMembersInfoSearchVo.getOpenCardDateTo());
            //增加传参
            membersInfoSearchVo.setOnlineOrgCode(groupMixMembersInfoSearchVo.getOnlineOrgCode());
            // Member id ranges, the member code and the excluded marketing birthday value are
            // carried into condition 1 as well.
            membersInfoSearchVo.setMbrMemberIdRanges(groupMixMembersInfoSearchVo.getMbrMemberIdRanges());
            membersInfoSearchVo.setMemberCode(groupMixMembersInfoSearchVo.getMemberCode());
            membersInfoSearchVo.setExcludeMktBirthday(groupMixMembersInfoSearchVo.getExcludeMktBirthday());
            //组装1 公共参数
            must1Builder = getEsWhere(membersInfoSearchVo, must1Builder);
            // Condition 1 is always present, so company, brand and the copied fields restrict
            // every mix search.
            allBuilder.must(must1Builder);
            //条件2
            if (groupMixMembersInfoSearchVo.getMembersInfoSearchVo() != null) {
                BoolQueryBuilder must2Builder = QueryBuilders.boolQuery();
                MembersInfoSearchVo membersInfoSubSearchVo = groupMixMembersInfoSearchVo.getMembersInfoSearchVo();
                //设置query条件参数到请求条件中
                membersInfoSubSearchVo.setSysCompanyId(groupMixMembersInfoSearchVo.getSysCompanyId());
                // Company and brand of the mix request are forced onto the nested request. This
                // overwrites whatever it carried and changes the caller's object.
                membersInfoSubSearchVo.setBrandId(groupMixMembersInfoSearchVo.getBrandId());
                must2Builder = getEsWhere(membersInfoSubSearchVo, must2Builder);
                allBuilder.must(must2Builder);
                //分组定义列表
                membersInfoSearchVo.setChildMbrGroupDefIdsStr(formatChildMbrGroupIds(groupMixMembersInfoSearchVo.getMembersInfoSearchVo().getChildMbrGroupDefIds()));
                // Child group ids were read from the nested request but stored on the condition 1
                // request. formatEsQueryBulider therefore copies condition 1's company, store
                // list, online org and brand onto each group's parsed conditions.
                if (StringUtils.isNotEmpty(membersInfoSearchVo.getChildMbrGroupDefIdsStr())) {
                    BoolQueryBuilder parentBuilder = QueryBuilders.boolQuery();
                    List<String> idList = Arrays.asList(membersInfoSearchVo.getChildMbrGroupDefIdsStr().split("\\|"));
                    if (!CollectionUtils.isEmpty(idList)) {
                        for (String str : idList) {
                            BoolQueryBuilder childBuilder = QueryBuilders.boolQuery();
                            // Each pipe-separated part names definitions that must all match; the
                            // parts are ORed together.
                            List<MbrGroupModel> list = memberGroupMapper.selectByGroupIdList(str);
                            if (!Collections.isEmpty(list)) {
                                for (MbrGroupModel model : list) {
                                    formatEsQueryBulider(membersInfoSearchVo, model, childBuilder);
                                }
                            }
                            if (!CollectionUtils.isEmpty(childBuilder.must())) {
                                parentBuilder.should(childBuilder);
                            }
                        }

                    }
                    if (!CollectionUtils.isEmpty(parentBuilder.should())) {
                        // The group OR is added only when at least one part produced clauses.
                        allBuilder.must(parentBuilder);
                    }
                }
            }

            //条件3 已保存的分组定义
            if (groupMixMembersInfoSearchVo.getMbrGroupDefId() != null) {
                BoolQueryBuilder must3Builder = QueryBuilders.boolQuery();
                // A missing saved definition throws MemberException, which the catch below turns
                // into a failed response.
                MbrGroupModel mbrGroupModel = this.memberGroupMapper.selectByGroupId(groupMixMembersInfoSearchVo.getMbrGroupDefId());
                if (mbrGroupModel == null) {
                    log.error("分组定义被删除");
                    throw new MemberException("分组定义被删除");
                }
                log.info("conditions param{}", mbrGroupModel.getConditions());
                // The saved conditions JSON is parsed into a new request; company and brand come
                // from the JSON itself, not from the mix request.
                MembersInfoSearchVo groupInfoSearchVo = JacksonUtil.json2Objs(mbrGroupModel.getConditions(), MembersInfoSearchVo.class);
                // A saved definition without a company drops its onlineOrgCode, so no online org
                // filter comes from it. Company scope then comes only from condition 1.
                if (groupInfoSearchVo.getSysCompanyId() == null) {
                    groupInfoSearchVo.setOnlineOrgCode(null);
                }
                must3Builder = getEsWhere(groupInfoSearchVo, must3Builder);
                allBuilder.must(must3Builder);
            }
            log.info("ES DSL builder{}", allBuilder);
            // All three condition sets are ANDed in allBuilder; pages are sorted by mbrMemberId
            // ascending.
            Page<MembersInfoSearchPojo> page = searchRepository.search(allBuilder, pageable);
            // Enrichment uses the mix request's company and brand. Hits without a database member
            // row are dropped from the list while the totals still count them.
            List<MemberInfoVo> infoVoList = convertVoForMemberfile(groupMixMembersInfoSearchVo.getSysCompanyId(), groupMixMembersInfoSearchVo.getBrandId(), page.getContent());
            // Totals and page counts come from the search page, as in the other entry points.
            PageInfo<MemberInfoVo> memberInfoVoPageInfo = getPageInfo(infoVoList, page, pageable);
            List<MemberInfoVo> voList = memberInfoVoPageInfo.getList();
            List<MemberInfoModel> infoModelList = new ArrayList<>();
            for (MemberInfoVo memberInfoVo : voList) {
                MemberInfoModel memberInfoModel = new MemberInfoModel();
                // Spring BeanUtils copies the properties readable on the source and writable on
                // the target, so fields that exist only on MemberInfoVo are not carried over.
                BeanUtils.copyProperties(memberInfoVo, memberInfoModel);
                infoModelList.add(memberInfoModel);
            }
            PageInfo<MemberInfoModel> pageInfo = new PageInfo<>();
            // Copies the paging fields. The list copied along with them is replaced on the next
            // line by the converted models.
            BeanUtils.copyProperties(memberInfoVoPageInfo, pageInfo);
            pageInfo.setList(infoModelList);
            return ResponseUtil.getSuccessData(pageInfo);
        } catch (MemberException e) {
            // responseData is filled here, but the method returns a newly built failed response.
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(e.getMessage());
            log.error("advanced search query failed exception info" + e);
            e.printStackTrace();
            return ResponseUtil.getFailedData(null, e.getMessage());
        }
    }

    /**
     * Starts an asynchronous Excel export of every member that matches the request and returns the
     * file task registration response at once. If nothing matches, or ExportExcelUtil.judgeCount
     * rejects the total, no task is created. Otherwise two pooled jobs share taskId: a writer that
     * streams pages into the workbook and a watcher that reports progress and uploads the zip.
     */
    public ResponseData<String> export(MembersInfoSearchVo membersInfoSearchVo, FileTaskPo fileTaskPo) {
        // 导出数据
        Sort sort = Sort.by(Sort.Direction.DESC, "createDate", "openCardTime", "mbrMemberId");
        // A one-row page is enough to read the total, and the same Sort object is later handed to
        // the streaming reader, so the count and the written rows use one ordering.
        Pageable exportPageable = PageRequest.of(0, 1, sort);

        // The count runs on a copy because analysisParam writes childMbrGroupDefIdsStr onto
        // whatever request it gets. BeanUtils copies references, so nested lists are shared.
        MembersInfoSearchVo newVo = new MembersInfoSearchVo();
        //设置结束时间
        membersInfoSearchVo.setCreateTimeNode(new Date());
        //复制参数
        BeanUtils.copyProperties(membersInfoSearchVo, newVo);
        // createTimeNode, set just above, becomes an upper bound on createDate in getEsWhere.
        // Members created after this moment are left out of both the count and the streamed pages.
        PageInfo<MemberInfoVo> pageInfo = analysisParam(newVo, exportPageable);

        long dataCount = pageInfo.getTotal();
        // Nothing to export: a failed response with the data-not-exists message, and no task is
        // registered.
        if (dataCount == 0) {
            return ResponseUtil.getFailedData(null, SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getMessage());
        }

        // judgeCount decides whether this many rows may be exported; any non-success response is
        // returned to the caller unchanged.
        ResponseData countResult = ExportExcelUtil.judgeCount(dataCount);
        if (countResult.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            return countResult;
        }
        //发起导出任务
        Long taskId = (long) Integer.parseInt(String.valueOf(UUID.randomUUID().hashCode()).replaceAll("-", ""));
        // The id comes from a random UUID's hash code with the minus sign removed, for example
        // -12345 becomes 12345. The writer and the watcher both key their progress on it.
        fileTaskPo.setTaskId(taskId);
        fileTaskPo.setTaskName("会员数据导出");
        // The task type code carries the row count as text, for example 5000 rows give "5000条".
        fileTaskPo.setTaskTypeCode(String.valueOf(pageInfo.getTotal()) + "条");
        fileTaskPo.setCreateDate(new Date());
        // Status 0 marks a new task. The watcher later moves it to a percentage, 99, 100 or -1.
        fileTaskPo.setFileStatus(0L);
        fileTaskPo.setValid(true);
        // The task is registered before any background work starts, so the caller can follow it by
        // id.
        ResponseData<String> response = fileTaskServiceRpc.addFileTask(fileTaskPo);
        // Background work starts only when the file task service accepts the task. Otherwise its
        // response is returned unchanged and nothing is exported.
        if (SysResponseEnum.SUCCESS.getCode() == response.getCode()) {
            //通过反射获取分页查询方法
            Method method = ReflectionUtils.findMethod(this.getClass(), "analysisParam",
                    new Class[]{MembersInfoSearchVo.class, Pageable.class});
            //get member base info excel
            StreamingExportExcelPageInfoUtil<MemberInfoVo> test = new StreamingExportExcelPageInfoUtil<MemberInfoVo>(Long.valueOf(pageInfo.getTotal()));
            // The exporter is sized with the counted total and registered under taskId, the id the
            // watcher polls. The writer finds analysisParam by name and by (MembersInfoSearchVo,
            // Pageable) through reflection, so renaming it or changing its parameters leaves
            // method null.
            test.setExportProcessId(taskId);
            //获取扩展字段
            ResponseData<List<Map<String, String>>> res = memberInfoService.queryExtendPropertyColumn(membersInfoSearchVo.getBrandId());
            //拿到扩展字段编码和名称
            List<String> propertyCodeList = new ArrayList<>();
            List<String> propertyNameList = new ArrayList<>();
            // Extension property columns for the brand are read once on the calling thread. The
            // code and name lists are filled in the same order, so header names and data cells
            // line up by index.
            res.getData().stream().forEach(x -> {
                propertyCodeList.add(x.get("property_code"));
                propertyNameList.add(x.get("property_name"));
            });
            //判断是否开启会员信息数据脱敏
            Boolean isDesensitize = memberDesensitizeService.getMemberDataDesensitizeByAccountConfig(fileTaskPo.getCreateUserId());
            //获取成长值配置
            GrowthConfigBO growthConfigBO = growthComponentDelegate.queryGrowthConfig(
                    membersInfoSearchVo.getSysCompanyId(), membersInfoSearchVo.getBrandId());
            // Writer job. read gets the bean name, the page method, a per-row callback, the sort
            // and the original request. Any exception is only logged here; the watcher learns of
            // trouble only through the exporter's progress value.
            CacheThreadFactory.cacheThread().execute(() -> {
                try {
                    // Created inside the job, so these SimpleDateFormat instances, which are not
                    // thread-safe, are used only by the writer thread.
                    SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat sdt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // The callback receives the member for the row and the row to fill. Row 0 is
                    // the header; the model is then used only for the desensitization check.
                    test.read("membersAdvancedSearchServiceImpl", method, (model, row) -> {
                        // Masking changes the model in place before any cell is written, so every
                        // data cell carries masked values when desensitization is on for the
                        // creating user.
                        if (isDesensitize && model != null) {
                            MemberDesensitizeUtil.encryptMemberInfoVo(model);
                        }
                        // The header branch and the data branch must write their columns in the
                        // same order. Adding a column means adding it in both places.
                        if (row.getRowNum() == 0) {
                            //会员总信息表头
                            int rowH = 0;
                            // rowH counts header columns. The optional growth column shifts
                            // everything after it by one.
                            row.createCell(rowH++).setCellValue("会员卡号");
                            row.createCell(rowH++).setCellValue("会员姓名");
                            row.createCell(rowH++).setCellValue("性别");
                            row.createCell(rowH++).setCellValue("手机号");
                            row.createCell(rowH++).setCellValue("积分");
                            row.createCell(rowH++).setCellValue("即将过期积分");
                            // This test must stay identical to the one in the data branch, or the
                            // data cells will sit one column off from the header.
                            if (growthConfigBO != null
                                    && growthConfigBO.getCanShow().equals(1)) {
                                row.createCell(rowH++).setCellValue("成长值");
                            }
                            row.createCell(rowH++).setCellValue("会员等级");
                            row.createCell(rowH++).setCellValue("会员生日");
                            row.createCell(rowH++).setCellValue("所属导购工号");
                            row.createCell(rowH++).setCellValue("所属导购");
                            row.createCell(rowH++).setCellValue("所属店铺编号");
                            row.createCell(rowH++).setCellValue("所属店铺");
                            row.createCell(rowH++).setCellValue("所属群组");
                            row.createCell(rowH++).setCellValue("所属群组编号");
                            row.createCell(rowH++).setCellValue("店铺所在城市");
                            row.createCell(rowH++).setCellValue("店铺所在区域");
                            row.createCell(rowH++).setCellValue("标签");
                            row.createCell(rowH++).setCellValue("开卡日期");
                            row.createCell(rowH++).setCellValue("开卡店铺");
                            row.createCell(rowH++).setCellValue("开卡店铺编号");
                            row.createCell(rowH++).setCellValue("渠道");
                            row.createCell(rowH++).setCellValue("erpId");
                            row.createCell(rowH++).setCellValue("邮箱");
                            row.createCell(rowH++).setCellValue("累计消费金额");
                            row.createCell(rowH++).setCellValue("累计消费次数");
                            row.createCell(rowH++).setCellValue("最近一次消费时间");
                            row.createCell(rowH++).setCellValue("最近一次消费店铺编号");
                            row.createCell(rowH++).setCellValue("最近一次消费店铺名称");
                            row.createCell(rowH++).setCellValue("退货次数");
                            row.createCell(rowH++).setCellValue("客单价");
                            row.createCell(rowH++).setCellValue("余额");
                            row.createCell(rowH++).setCellValue("会员状态");
                            row.createCell(rowH++).setCellValue("微信渠道日期");
                            // Extension property names follow the fixed columns, in the order
                            // queryExtendPropertyColumn returned them.
                            for (int i = 0; i < propertyNameList.size(); i++) {
                                row.createCell(rowH++).setCellValue(propertyNameList.get(i));
                            }
                        } else {
                            //会员总信息内容
                            int rowV = 0;
                            // rowV mirrors rowH, so each createCell(rowV++) fills the next header
                            // column. Missing text values become empty strings.
                            row.createCell(rowV++).setCellValue(ObjectUtils.defaultIfNull(model.getCardNo(), ""));
                            row.createCell(rowV++).setCellValue(ObjectUtils.defaultIfNull(model.getName(), ""));
                            // Gender codes: "1" is 女, "2" is 男, and anything else, blank included,
                            // is 未知.
                            String gender = model.getGender();
                            String genderName = "未知";
                            if (!StringUtils.isEmpty(gender)) {
                                if ("1".equals(gender)) {
                                    genderName = "女";
                                } else if ("2".equals(gender)) {
                                    genderName = "男";
                                }
                            }
                            row.createCell(rowV++).setCellValue(ObjectUtils.defaultIfNull(genderName, ""));
                            row.createCell(rowV++).setCellValue(ObjectUtils.defaultIfNull(model.getPhone(), ""));
                            // Points are written as numbers cut down to an int, with 0 when the
                            // value is absent.
                            row.createCell(rowV++).setCellValue(model.getCountIntegral() != null ? model.getCountIntegral().intValue() : 0.0);
                            row.createCell(rowV++).setCellValue(model.getExpiringIntegral() != null ? model.getExpiringIntegral().intValue() : 0.0);
                            if (growthConfigBO != null
                                    && growthConfigBO.getCanShow().equals(1)) {
                                // The growth value is written only under the same canShow check as
                                // its header; absent values become 0.
                                row.createCell(rowV++).setCellValue(model.getGrowthNum() != null ? model.getGrowthNum().intValue() : 0.0);
                            }
                            row.createCell(rowV++).setCellValue(ObjectUtils.defaultIfNull(model.getLevelName(), ""));
                            // Birthday is written as yyyy-MM-dd, or left blank when missing.
                            row.createCell(rowV++).setCellValue((model.getBirthday() != null) ? sd.format(model.getBirthday()) : "");
                            row.createCell(rowV++).setCellValue(ObjectUtils.defaultIfNull(model.getMemberGuideCode(), ""));
                            row.createCell(rowV++).setCellValue(ObjectUtils.defaultIfNull(model.getMemberGuideName(), ""));
                            row.createCell(rowV++).setCellValue(ObjectUtils.defaultIfNull(model.getMemberStoreCode(), ""));
                            row.createCell(rowV++).setCellValue(ObjectUtils.defaultIfNull(model.getMemberStoreName(), ""));
                            row.createCell(rowV++).setCellValue(ObjectUtils.defaultIfNull(model.getMemberStoreGroupName(), ""));
                            row.createCell(rowV++).setCellValue(ObjectUtils.defaultIfNull(model.getMemberStoreGroupCode(), ""));
                            row.createCell(rowV++).setCellValue(ObjectUtils.defaultIfNull(model.getStoreCityName(), ""));
                            row.createCell(rowV++).setCellValue(ObjectUtils.defaultIfNull(model.getStoreAreaName(), ""));
                            //设置自动换行
                            CellStyle labelStyle = row.createCell(rowV).getCellStyle();
                            labelStyle.setWrapText(true);
                            row.createCell(rowV).setCellStyle(labelStyle);
                            // Label names are written as rich text even when null.
                            row.createCell(rowV++).setCellValue(new HSSFRichTextString(model.getLabelNames()));
                            row.createCell(rowV++).setCellValue((model.getOpenCardTime() != null) ? sd.format(model.getOpenCardTime()) : "");
                            row.createCell(rowV++).setCellValue(ObjectUtils.defaultIfNull(model.getOpenStoreName(), ""));
                            row.createCell(rowV++).setCellValue(ObjectUtils.defaultIfNull(model.getOpenStoreCode(), ""));
                            // Channel ids form a comma-separated list mapped to names through
                            // OpenCardChannelEnum. For "1, 3" the cell becomes
                            // name(1)+"\r\n"+","+name(3)+"\r\n"; a single id gets no line break. A
                            // non-numeric id throws NumberFormatException, which ends the writer
                            // job.
                            String channelIds = model.getAllChannelIds();
                            String channelName = "";
                            if (StringUtils.isNotBlank(channelIds)) {
                                //含有逗号
                                if (channelIds.contains(",")) {
                                    String[] idArray = channelIds.split(",");
                                    //循环渠道id
                                    for (int i = 0; i < idArray.length; i++) {
                                        //如果是第一个
                                        if (i == 0) {
                                            channelName = channelName + OpenCardChannelEnum.getOpenCardChanneMessage(Long.valueOf(Long.parseLong(idArray[i].trim()))) + "\r\n";
                                        } else {
                                            channelName = channelName + "," + OpenCardChannelEnum.getOpenCardChanneMessage(Long.valueOf(Long.parseLong(idArray[i].trim()))) + "\r\n";
                                        }
                                    }
                                } else {
                                    channelName = channelName + OpenCardChannelEnum.getOpenCardChanneMessage(Long.valueOf(Long.parseLong(channelIds.trim())));
                                }
                            }
                            //设置自动换行
                            CellStyle cellStyle = row.createCell(rowV).getCellStyle();
                            // Wrap text lets the "\r\n" breaks between channel names show as
                            // separate lines.
                            cellStyle.setWrapText(true);
                            row.createCell(rowV).setCellStyle(cellStyle);
                            row.createCell(rowV++).setCellValue(new HSSFRichTextString(channelName));
                            row.createCell(rowV++).setCellValue(ObjectUtils.defaultIfNull(model.getErpId(), ""));
                            row.createCell(rowV++).setCellValue(ObjectUtils.defaultIfNull(model.getEmail(), ""));
                            // Amounts and counts are written as text through String.valueOf, blank
                            // when absent.
                            row.createCell(rowV++).setCellValue(String.valueOf(ObjectUtils.defaultIfNull(model.getConsumeAmountAll(), "")));
                            row.createCell(rowV++).setCellValue(String.valueOf(ObjectUtils.defaultIfNull(model.getConsumeNumberAll(), "")));
                            // Last purchase time keeps its time part, in yyyy-MM-dd HH:mm:ss.
                            row.createCell(rowV++).setCellValue((model.getLastBuyTime() != null) ? sdt.format(model.getLastBuyTime()) : "");
                            String lastBuyStoreCode = "";
                            String lastBuyStoreName = "";
                            // Each data row queries the member's orders by member code and brand.
                            // The first order returned gives the last purchase store code and
                            // name, so the mapper's ordering decides which order counts as last.
                            OrderModel orderModelParam = new OrderModel();
                            orderModelParam.setMemberCode(model.getMemberCode());
                            orderModelParam.setBrandId(model.getBrandId());
                            List<OrderModel> orderList = orderMapper.queryOrderList(orderModelParam);
                            if (CollectionUtils.isNotEmpty(orderList)) {
                                lastBuyStoreCode = orderList.get(0).getServiceStoreCode();
                                lastBuyStoreName = orderList.get(0).getServiceStoreName();
                            }
                            // Both store cells stay blank when the member has no orders.
                            row.createCell(rowV++).setCellValue(lastBuyStoreCode);
                            row.createCell(rowV++).setCellValue(lastBuyStoreName);
                            row.createCell(rowV++).setCellValue(String.valueOf(ObjectUtils.defaultIfNull(model.getRefundNumberAll(), "")));
                            row.createCell(rowV++).setCellValue(String.valueOf(ObjectUtils.defaultIfNull(model.getPctAmountAll(), "")));
                            // Balance defaults to the text "0.00" rather than blank.
                            row.createCell(rowV++).setCellValue(String.valueOf(ObjectUtils.defaultIfNull(model.getBalance(), "0.00")));
                            // Card use status: a missing value is treated as 100 and shown as 未知,
                            // 4 as 冻结, and every other value as 正常.
                            Integer cardUseStatus = (model.getCardUseStatus() != null) ? model.getCardUseStatus().intValue() : 100;
                            String cardUseStatusName = "";
                            if (100 == cardUseStatus) {
                                cardUseStatusName = "未知";
                            } else if (4 == cardUseStatus) {
                                cardUseStatusName = "冻结";
                            } else {
                                cardUseStatusName = "正常";
                            }
                            row.createCell(rowV++).setCellValue(ObjectUtils.defaultIfNull(cardUseStatusName, ""));
                            // Bind card time comes last among the fixed columns, matching the
                            // 微信渠道日期 header.
                            row.createCell(rowV++).setCellValue((model.getBindCardTime() != null) ? sdt.format(model.getBindCardTime()) : "");
                            // One cell per configured property code, in header order. The member's
                            // values are scanned for each code: the first match is written and the
                            // scan stops. When the scan reaches the last value without a match, an
                            // empty cell keeps the column. A null list writes no extension cells.
                            List<ExtendPropertyValueVO> extendPropertyList = model.getExtendPropertyList();
                            if (extendPropertyList != null) {
                                for (int i = 0; i < propertyCodeList.size(); i++) {
                                    for (int j = 0; j < extendPropertyList.size(); j++) {
                                        ExtendPropertyValueVO vo = extendPropertyList.get(j);
                                        if (propertyCodeList.get(i).equals(vo.getPropertyCode())) {
                                            //判断是否为日期类型
                                            String propertyValue = vo.getPropertyValue();
                                            // Values that parse with the +0800 timestamp pattern
                                            // keep only their first ten characters, the yyyy-MM-dd
                                            // part; other values are written as they are.
                                            if (DateUtil.isDateString(propertyValue, "yyyy-MM-dd'T'HH:mm:ss.SSS+0800")) {
                                                row.createCell(rowV++).setCellValue(propertyValue.substring(0, 10));
                                            } else {
                                                row.createCell(rowV++).setCellValue(propertyValue);
                                            }
                                            break;
                                        }
                                        //没有匹配的扩展字段时写入空单元格
                                        if (j == extendPropertyList.size() - 1) {
                                            row.createCell(rowV++).setCellValue("");
                                        }
                                    }
                                }
                            }
                        }
                    }, sort, membersInfoSearchVo);
                } catch (Exception e) {
                    // Writer failures end up only in the log; the file task status is changed by
                    // the watcher alone.
                    log.info("会员信息导出报错 : {}", ExceptionUtils.getStackTrace(e));
                }

            });
            // Watcher job: checks the exporter's progress about once per second. A negative value
            // marks the task -1 and stops. Exactly 1 marks it 99, builds the zip in memory,
            // uploads it through QiNiuUtil, then records 100 and the returned URL. Anything else
            // is stored as a whole percentage, for example 0.374 gives 37.
            CacheThreadFactory.cacheThread().execute(() -> {
                OutputStream out = null;
                ByteArrayInputStream in = null;
                try {
                    while (true) {
                        //获取导出进度
                        BigDecimal process = StreamingExportExcelPageInfoUtil.getExportPercentageProcess(taskId);
                        // BigDecimal.compareTo ignores scale, so 1.00 and 1 both count as
                        // finished.
                        if (process.compareTo(new BigDecimal(0)) < 0) {
                            //文件处理失败
                            fileTaskPo.setFileStatus(-1L);
                            fileTaskServiceRpc.update(fileTaskPo);
                            break;
                        }
                        // Status 99 means the rows are written and packaging and upload are under
                        // way; 100 means the URL is ready.
                        if (process.compareTo(new BigDecimal(1)) == 0) {
                            //文件处理完毕
                            fileTaskPo.setFileStatus(99L);
                            fileTaskServiceRpc.update(fileTaskPo);
                            //导出
                            out = new ByteArrayOutputStream();
                            // The zip is assembled in memory around the exporter's workbook, so
                            // memory use grows with the export size.
                            test.exprotToZipOutputStream(out, FileNameUtil.getBaseMemberInfoExcelFileName(), FileNameUtil.getFileName("会员基本信息导出", ".zip"));
                            in = new ByteArrayInputStream(((ByteArrayOutputStream) out).toByteArray());
                            //上传到七牛云
                            String qiniuUrl = QiNiuUtil.upload(in, FileNameUtil.getFileName("(" + fileTaskPo.getSysCompanyId() + ")" + "会员基本信息导出", ".zip"));
                            //修改状态
                            fileTaskPo.setFileStatus(100L);
                            // The upload URL is stored on the task before the final update, so
                            // readers of status 100 can download the file.
                            fileTaskPo.setFileUnl(qiniuUrl);
                            fileTaskServiceRpc.update(fileTaskPo);
                            break;
                        }
                        // longValue truncates, so progress 0.999 is stored as 99, the same value
                        // used for the packaging stage.
                        fileTaskPo.setFileStatus(process.multiply(new BigDecimal(100)).longValue());
                        //修改状态
                        fileTaskServiceRpc.update(fileTaskPo);
                        // The task is updated on every poll, about once per second, until one of
                        // the two exits above.
                        Thread.sleep(1000);
                    }
                } catch (Exception e) {
                    // Any exception, including an upload failure or an interrupt during the sleep,
                    // marks the task -1.
                    fileTaskPo.setFileStatus(-1L);
                    fileTaskServiceRpc.update(fileTaskPo);
                    log.info("会员信息导出报错1 : {}", ExceptionUtils.getStackTrace(e));
                } finally {
                    // The byte array streams are closed in finally; a close failure is only
                    // logged.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            log.info("会员信息导出报错2 : {}", ExceptionUtils.getStackTrace(e));
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            log.info("会员信息导出报错3 : {}", ExceptionUtils.getStackTrace(e));
                        }
                    }
                }
            });
        }
        return response;
    }

    @Override
    public ResponseData<String> exportLabelMemberInfo(MembersInfoSearchVo membersInfoSearchVo, FileTaskPo fileTaskPo) {
        // Label version of export. It counts through analysisParamForLabel, writes seven columns
        // including the time each member got the label, and has no growth or extension columns.
        // Task registration, the two jobs and the status codes follow export.
        Sort sort = Sort.by(Sort.Direction.DESC,"createDate","openCardTime","mbrMemberId");
        // A one-row page reads the total; the same Sort object later drives the streamed pages.
        Pageable pageable= PageRequest.of(0,1,sort);

        MembersInfoSearchVo newVo = new MembersInfoSearchVo();
        // Fixes the createDate cut-off before copying, so members created afterwards are neither
        // counted nor exported.
        membersInfoSearchVo.setCreateTimeNode(new Date());
        BeanUtils.copyProperties(membersInfoSearchVo,newVo);
        // The count also asks the label record service about the single row it fetches.
        PageInfo<MemberInfoVo> pageInfo = analysisParamForLabel(newVo, pageable);
        long dataCount=pageInfo.getTotal();
        if (dataCount == 0) {
            return ResponseUtil.getFailedData(null, SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getMessage());
        }

        // Any non-success result of judgeCount is returned unchanged.
        ResponseData countResult= ExportExcelUtil.judgeCount(dataCount);
        if(countResult.getCode()!=SysResponseEnum.SUCCESS.getCode()){
            return countResult;
        }
        //create taskId
        Long taskId=Long.valueOf(Integer.parseInt(String.valueOf(UUID.randomUUID().hashCode()).replaceAll("-", "")));
        // The task id comes from a random UUID's hash code with the sign dropped, the same way as
        // in export.
        fileTaskPo.setTaskId(taskId);
        fileTaskPo.setTaskName("会员数据导出");
        fileTaskPo.setTaskTypeCode(String.valueOf(pageInfo.getTotal())+"条");
        fileTaskPo.setCreateDate(new Date());
        fileTaskPo.setFileStatus(0L);
        fileTaskPo.setValid(true);
        // The task is registered before any background work starts.
        ResponseData<String> response = fileTaskServiceRpc.addFileTask(fileTaskPo);
        if (SysResponseEnum.SUCCESS.getCode()==response.getCode()){//rpc添加任务成功才允许导出数据
            // The writer calls analysisParamForLabel reflectively, so every page read also fetches
            // label times from the remote label record service.
            Method method = ReflectionUtils.findMethod(this.getClass(), "analysisParamForLabel", new Class[]{MembersInfoSearchVo.class,Pageable.class});
            // The exporter is sized with the counted total and registered under taskId for the
            // watcher.
            StreamingExportExcelPageInfoUtil<MemberInfoVo> exporter = new StreamingExportExcelPageInfoUtil<>(Long.valueOf(pageInfo.getTotal()));
            exporter.setExportProcessId(taskId);
            // Extension columns are fetched, but this export writes only the seven fixed columns.
            ResponseData<List<Map<String,String>>> res = memberInfoService.queryExtendPropertyColumn(membersInfoSearchVo.getBrandId());

            List<String> propertyCodeList = new ArrayList<>();
            List<String> propertyNameList=new ArrayList<>();

            res.getData().stream().forEach(x->{
                propertyCodeList.add(x.get("property_code"));
                propertyNameList.add(x.get("property_name"));
            });
            // Desensitization is decided once from the creating user's account configuration,
            // before the jobs start.
            Boolean isDesensitize = memberDesensitizeService.getMemberDataDesensitizeByAccountConfig(fileTaskPo.getCreateUserId());
            CacheThreadFactory.cacheThread().execute(()->{
                try {
                    //传入参数至read方法
                    exporter.read("membersAdvancedSearchServiceImpl",method,(model, row)->{
                        //会员脱敏对象
                        if (isDesensitize) {
                            // Masking changes the model in place before any cell of the row is
                            // written.
                            if(model!=null) {
                                MemberDesensitizeUtil.encryptMemberInfoVo(model);
                            }
                        }

                        //对sheet的创建步骤进行定义
                        if (row.getRowNum() == 0) {
                            // Header and data rows use fixed column indexes 0 to 6, so both
                            // branches must keep the same order.
                            row.createCell(0).setCellValue("会员卡号");
                            row.createCell(1).setCellValue("姓名");
                            row.createCell(2).setCellValue("手机号");
                            row.createCell(3).setCellValue("所属导购");
                            row.createCell(4).setCellValue("所属店铺");
                            row.createCell(5).setCellValue("所属群组");
                            row.createCell(6).setCellValue("贴标签时间");
                        }else{
                            row.createCell(0).setCellValue(ObjectUtils.defaultIfNull(model.getCardNo(),""));
                            row.createCell(1).setCellValue(ObjectUtils.defaultIfNull(model.getName(),""));
                            row.createCell(2).setCellValue(ObjectUtils.defaultIfNull(model.getPhone(),""));
                            row.createCell(3).setCellValue(ObjectUtils.defaultIfNull(model.getMemberGuideName(),""));
                            row.createCell(4).setCellValue(ObjectUtils.defaultIfNull(model.getMemberStoreName(),""));
                            row.createCell(5).setCellValue(ObjectUtils.defaultIfNull(model.getMemberStoreGroupName(),""));
                            // labelCreateTime is written as the label record service returned it,
                            // or blank when absent.
                            row.createCell(6).setCellValue(model.getLabelCreateTime()!=null ? model.getLabelCreateTime():"");
                        }
                    },sort,membersInfoSearchVo);
                }catch(Exception e){
                    // Writer failures are only printed; the watcher sees them only if the exporter
                    // reports negative progress.
                    e.printStackTrace();
                }
            });

            // Same polling contract as export's watcher, driven by a flag instead of break.
            // Negative progress gives -1; exactly 1 gives 99, then the upload and 100 with the
            // URL; anything else gives a percentage followed by a one-second sleep.
            CacheThreadFactory.cacheThread().execute(()->{
                OutputStream out =null;
                ByteArrayInputStream in = null;
                try {
                    BigDecimal process =null;
                    Boolean process_flag = true;
                    while (process_flag) {
                        process = StreamingExportExcelPageInfoUtil.getExportPercentageProcess(taskId);
                        // Negative progress is how the exporter reports a failed write.
                        if (process.compareTo(new BigDecimal(0))<0){
                            fileTaskPo.setFileStatus(-1L);
                            fileTaskServiceRpc.update(fileTaskPo);
                            process_flag = false;
                        }else if(process.compareTo(new BigDecimal(1))==0){
                            fileTaskPo.setFileStatus(99L);
                            fileTaskServiceRpc.update(fileTaskPo);

                            //创建该输出流存放压缩文件
                            out = new ByteArrayOutputStream();
                            //创建压缩文件
                            exporter.exprotToZipOutputStream(out, FileNameUtil.getBaseMemberInfoExcelFileName(),FileNameUtil.getFileName("会员基本信息导出",".zip"));
                            //压缩文件的输入流
                            in = new ByteArrayInputStream(((ByteArrayOutputStream) out).toByteArray());
                            // The upload file name is prefixed with the company id in parentheses.
                            String qiniuUrl = QiNiuUtil.upload(in, FileNameUtil.getFileName("(" + fileTaskPo.getSysCompanyId() + ")" + "会员基本信息导出", ".zip"));
                            fileTaskPo.setFileStatus(100L);
                            fileTaskPo.setFileUnl(qiniuUrl);
                            fileTaskServiceRpc.update(fileTaskPo);
                            process_flag = false;

                        }else {
                            // Progress such as 0.42 is stored as 42, truncated by longValue.
                            fileTaskPo.setFileStatus(process.multiply(new BigDecimal(100)).longValue());
                            fileTaskServiceRpc.update(fileTaskPo);
                            Thread.sleep(1000);
                        }
                    }
                }catch (Exception e){
                    // Any failure, including the upload or an interrupt, marks the task -1.
                    fileTaskPo.setFileStatus(-1L);
                    fileTaskServiceRpc.update(fileTaskPo);
                    e.printStackTrace();
                }finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        return response;
    }


    /**
     * Page reader used by searchApi, by export's count and by export's streaming writer, which
     * looks it up by this exact name and parameter list, so it must stay public with this
     * signature. It builds the query, with group narrowing when child groups are given, runs it
     * with the Pageable, enriches hits through convertVoForMemberfile and wraps them with the
     * search totals.
     */
    public PageInfo<MemberInfoVo> analysisParam(MembersInfoSearchVo infoSearchVo, Pageable pageable) throws MemberException {

        Date startDate = new Date();
        log.info("开始解析参数拼接ES条件 analysisParam method current start time :{}", DateUtil.format(startDate,DateUtil.ymdhmsS));

        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        // Overwrites childMbrGroupDefIdsStr on the caller's object; with no child groups it is set
        // to null.
        infoSearchVo.setChildMbrGroupDefIdsStr(formatChildMbrGroupIds(infoSearchVo.getChildMbrGroupDefIds()));
        if(StringUtils.isNotEmpty(infoSearchVo.getChildMbrGroupDefIdsStr())){

            // With groups selected: plain conditions AND (part OR part ...), where each part's
            // definitions are ANDed.
            builder.must(getEsWhere(infoSearchVo, QueryBuilders.boolQuery()));

            BoolQueryBuilder parentBuilder = QueryBuilders.boolQuery();
            // Each pipe-separated part holds comma-joined ids that are loaded together.
            List<String> idList = Arrays.asList(infoSearchVo.getChildMbrGroupDefIdsStr().split("\\|"));

            if (!CollectionUtils.isEmpty(idList)){
                for (String groupId : idList) {
                    BoolQueryBuilder childBuilder = QueryBuilders.boolQuery();
                    List<MbrGroupModel> list = memberGroupMapper.selectByGroupIdList(groupId);

                    if (!Collections.isEmpty(list)){
                        for (MbrGroupModel model : list) {
                            formatEsQueryBulider(infoSearchVo, model, childBuilder);
                        }
                    }
                    if (!CollectionUtils.isEmpty(childBuilder.must())){
                        parentBuilder.should(childBuilder);
                    }
                }
            }

            if (!CollectionUtils.isEmpty(parentBuilder.should())){
                builder.must(parentBuilder);
            }

        }else {
            builder=getEsWhere(infoSearchVo,builder);
        }

        log.info("ES DSL builder{}", builder);
        // Paging and sorting come from the caller's Pageable, which export drives page by page.
        Page<MembersInfoSearchPojo> page = searchRepository.search(builder, pageable);
        // The whole page is serialized to JSON for the log on every call, export pages included.
        log.info("page: {}", JacksonUtil.bean2Json(page));
        Date endDate = new Date();
        long interval=(endDate.getTime() - startDate.getTime()) / 1000;
        log.info("取到ES数据后，进行转换需要的对象 start time:{}",DateUtil.format(endDate,DateUtil.ymdhmsS));
        log.info("es search time:{}",interval + "s");
        // Company and brand come from the request. Hits without a database member row are dropped,
        // so the list can hold fewer items than the size reported in the page info.
        List<MemberInfoVo> infoVoList = convertVoForMemberfile(infoSearchVo.getSysCompanyId(), infoSearchVo.getBrandId(), page.getContent());
        log.info("完成解析参数拼接ES条件 analysisParam method current end time :{}", DateUtil.format(new Date(),DateUtil.ymdhmsS));

        // Totals come from the search page, not from the converted list.
        return getPageInfo(infoVoList, page, pageable);

    }

    /**
     * Same query and enrichment as analysisParam, plus label times from findMemberAddLabelDate.
     * exportLabelMemberInfo finds it reflectively by this name and parameter list.
     */
    public PageInfo<MemberInfoVo> analysisParamForLabel(MembersInfoSearchVo infoSearchVo, Pageable pageable) throws MemberException {

        Date startDate = new Date();
        log.info("开始解析参数拼接ES条件 analysisParam method current start time :{}", DateUtil.format(startDate,DateUtil.ymdhmsS));

        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        // Writes childMbrGroupDefIdsStr onto the caller's request, like analysisParam.
        infoSearchVo.setChildMbrGroupDefIdsStr(formatChildMbrGroupIds(infoSearchVo.getChildMbrGroupDefIds()));
        if(StringUtils.isNotEmpty(infoSearchVo.getChildMbrGroupDefIdsStr())){

            builder.must(getEsWhere(infoSearchVo, QueryBuilders.boolQuery()));

            BoolQueryBuilder parentBuilder = QueryBuilders.boolQuery();
            List<String> idList = Arrays.asList(infoSearchVo.getChildMbrGroupDefIdsStr().split("\\|"));

            if (!CollectionUtils.isEmpty(idList)){
                for (String groupId : idList) {
                    BoolQueryBuilder childBuilder = QueryBuilders.boolQuery();
                    List<MbrGroupModel> list = memberGroupMapper.selectByGroupIdList(groupId);

                    if (!Collections.isEmpty(list)){
                        for (MbrGroupModel model : list) {
                            formatEsQueryBulider(infoSearchVo, model, childBuilder);
                        }
                    }
                    if (!CollectionUtils.isEmpty(childBuilder.must())){
                        parentBuilder.should(childBuilder);
                    }
                }
            }

            if (!CollectionUtils.isEmpty(parentBuilder.should())){
                builder.must(parentBuilder);
            }

        }else {
            builder=getEsWhere(infoSearchVo,builder);
        }

        log.info("ES DSL builder{}", builder);
        // Runs the query with the caller's Pageable, which the label export drives page by page.
        Page<MembersInfoSearchPojo> page = searchRepository.search(builder, pageable);
        log.info("page: {}", JacksonUtil.bean2Json(page));
        Date endDate = new Date();
        long interval=(endDate.getTime() - startDate.getTime()) / 1000;
        log.info("取到ES数据后，进行转换需要的对象 start time:{}",DateUtil.format(endDate,DateUtil.ymdhmsS));
        log.info("es search time:{}",interval + "s");

        List<MemberInfoVo> infoVoList = convertVoForMemberfile(infoSearchVo.getSysCompanyId(), infoSearchVo.getBrandId(), page.getContent());
        // Label times are filled only when the request carries labels; otherwise the converted
        // list passes through unchanged.
        List<MemberInfoVo> memberAddLabelDate = findMemberAddLabelDate(infoSearchVo,infoVoList);
        log.info("完成解析参数拼接ES条件 analysisParam method current end time :{}", DateUtil.format(new Date(),DateUtil.ymdhmsS));

        return getPageInfo(memberAddLabelDate, page, pageable);

    }

    /**
     * Same query and enrichment as analysisParam. It serves search and findLabelMemberInfo and is
     * not looked up reflectively by the exports.
     */
    public PageInfo<MemberInfoVo> analysisParamForMemberfile(MembersInfoSearchVo infoSearchVo, Pageable pageable) throws MemberException {

        Date startDate = new Date();
        log.info("开始解析参数拼接ES条件 analysisParam method current start time :{}", DateUtil.format(startDate,DateUtil.ymdhmsS));

        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        // Writes childMbrGroupDefIdsStr onto the caller's request before any query is built.
        infoSearchVo.setChildMbrGroupDefIdsStr(formatChildMbrGroupIds(infoSearchVo.getChildMbrGroupDefIds()));
        if(StringUtils.isNotEmpty(infoSearchVo.getChildMbrGroupDefIdsStr())){

            builder.must(getEsWhere(infoSearchVo, QueryBuilders.boolQuery()));

            BoolQueryBuilder parentBuilder = QueryBuilders.boolQuery();
            List<String> idList = Arrays.asList(infoSearchVo.getChildMbrGroupDefIdsStr().split("\\|"));

            if (!CollectionUtils.isEmpty(idList)){
                for (String groupId : idList) {
                    BoolQueryBuilder childBuilder = QueryBuilders.boolQuery();
                    List<MbrGroupModel> list = memberGroupMapper.selectByGroupIdList(groupId);

                    if (!Collections.isEmpty(list)){
                        for (MbrGroupModel model : list) {
                            formatEsQueryBulider(infoSearchVo, model, childBuilder);
                        }
                    }
                    if (!CollectionUtils.isEmpty(childBuilder.must())){
                        parentBuilder.should(childBuilder);
                    }
                }
            }

            if (!CollectionUtils.isEmpty(parentBuilder.should())){
                builder.must(parentBuilder);
            }

        }else {
            builder=getEsWhere(infoSearchVo,builder);
        }

        log.info("ES DSL builder{}", builder);
        Page<MembersInfoSearchPojo> page = searchRepository.search(builder, pageable);
        log.info("page: {}", JacksonUtil.bean2Json(page));
        Date endDate = new Date();
        long interval=(endDate.getTime() - startDate.getTime()) / 1000;
        log.info("取到ES数据后，进行转换需要的对象 start time:{}",DateUtil.format(endDate,DateUtil.ymdhmsS));
        log.info("es search time:{}",interval + "s");

        // Enrichment uses the request's company and brand; hits without a database row are
        // dropped.
        List<MemberInfoVo> infoVoList = convertVoForMemberfile(infoSearchVo.getSysCompanyId(), infoSearchVo.getBrandId(), page.getContent());
        log.info("完成解析参数拼接ES条件 analysisParam method current end time :{}", DateUtil.format(new Date(),DateUtil.ymdhmsS));

        return getPageInfo(infoVoList, page, pageable);
    }

    /**
     * Runs only the plain conditions, with no group narrowing, and returns an empty list together
     * with the totals and paging of the search. No hit is converted.
     */
    protected PageInfo<MemberInfoVo> advancedAnalysisParam(MembersInfoSearchVo infoSearchVo, Pageable pageable) throws MemberException {

        Date startDate = new Date();
        log.info("开始解析参数拼接ES条件 analysisParam method current start time :{}", DateUtil.format(startDate,DateUtil.ymdhmsS));
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        builder=getEsWhere(infoSearchVo,builder);
        log.info("ES DSL builder{}", builder);
        Page<MembersInfoSearchPojo> page = searchRepository.search(builder, pageable);
        Date endDate = new Date();
        long interval=(endDate.getTime() - startDate.getTime()) / 1000;
        log.info("取到ES数据后，进行转换需要的对象 start time:{}",DateUtil.format(endDate,DateUtil.ymdhmsS));
        log.info("es search time:{}",interval + "s");
        // The list stays empty; only the totals and page numbers in the result come from the
        // search.
        List<MemberInfoVo> infoVoList = new ArrayList<>();
        log.info("完成解析参数拼接ES条件 analysisParam method current end time :{}", DateUtil.format(new Date(),DateUtil.ymdhmsS));

        return getPageInfo(infoVoList, page, pageable);
    }

    /**
     * Turns the advanced member search conditions into an Elasticsearch bool query,
     * appending filters and musts to the builder that is passed in.
     */
    @Override
    public BoolQueryBuilder getEsWhere(MembersInfoSearchVo infoSearchVo, BoolQueryBuilder builder) throws MemberException {
        // Reads the request and appends clauses to the builder passed in, then returns that same
        // builder. filter clauses must match without affecting score, must clauses must match and
        // add score, must_not clauses exclude. A nested bool with only should clauses needs at
        // least one of them to match, and an empty nested bool matches every document.
        log.info("getEsWhere_param:{}", infoSearchVo);

        // Every query built here is limited to documents with valid set to true, whatever else is
        // requested.
        builder.filter(QueryBuilders.matchQuery("valid",true));

        // 会员卡用状态
        if(infoSearchVo.getCardUseStatus()!=null){
            // Status 4 selects only members in that status. Any other non-null value excludes
            // status 4 instead of matching itself, so 1 returns every member not in status 4.
            if(infoSearchVo.getCardUseStatus()==4){
                builder.filter(QueryBuilders.matchQuery("cardUseStatus", infoSearchVo.getCardUseStatus()));
            }else {
                builder.mustNot(QueryBuilders.matchQuery("cardUseStatus", 4));
            }
        }

        // 品牌
        if (null != infoSearchVo.getSysCompanyId()) {
            // Company and brand are exact filters when present. Without them the query spans every
            // company or brand the index holds.
            builder.filter(QueryBuilders.matchQuery("sysCompanyId", infoSearchVo.getSysCompanyId()));
        }
        if (null != infoSearchVo.getBrandId()) {
            builder.filter(QueryBuilders.matchQuery("brandId", infoSearchVo.getBrandId()));
        }

		// 过滤不发送信息的会员
		if(StringUtils.isNotBlank(infoSearchVo.getExcludeMktBirthday())){
			// Members whose mktBirthday matches this value are removed from the result.
			builder.mustNot(QueryBuilders.matchQuery("mktBirthday",infoSearchVo.getExcludeMktBirthday()));
		}

        // 会员基本信息
        if (StringUtils.isNotBlank(infoSearchVo.getName())) {
            // Name uses a match query on the analyzed field, while phone and card number match
            // their keyword sub-fields exactly.
            builder.filter(QueryBuilders.matchQuery("name",infoSearchVo.getName()));
        }
        if (StringUtils.isNotBlank(infoSearchVo.getPhone())) {
            builder.filter(QueryBuilders.matchQuery("phone.keyword",infoSearchVo.getPhone()));
        }
        if (StringUtils.isNotBlank(infoSearchVo.getCardNo())) {
            builder.filter(QueryBuilders.matchQuery("cardNo.keyword",infoSearchVo.getCardNo()));
        }

        //会员手机号集合
        if (!Collections.isEmpty(infoSearchVo.getPhoneList())){
            // Lists.partition gives consecutive views of at most 1000 phones, each a terms query
            // in one should group. For example, 2300 phones give clauses of 1000, 1000 and 300,
            // and a member passes if its phone is in any of them.
            BoolQueryBuilder storeBuilder = QueryBuilders.boolQuery();
            List<String> phoneList = infoSearchVo.getPhoneList();
            List<List<String>> partition = Lists.partition(phoneList, 1000);
            for (List<String> newphonelist : partition) {
                TermsQueryBuilder termsQueryBuilder =QueryBuilders.termsQuery("phone.keyword",newphonelist);
                storeBuilder.should(termsQueryBuilder);
            }
            builder.must(storeBuilder);
        }

        //门店id 集合(查询区域--门店)
        if (!Collections.isEmpty(infoSearchVo.getStoreList())){
            BoolQueryBuilder storeBuilder = QueryBuilders.boolQuery();
            // Null store ids are dropped first. The rest is cut into terms queries of at most 1000
            // by taking subList views until the list is used up.
            List<Long> newStoreList = infoSearchVo.getStoreList().stream().filter(store -> store != null).collect(Collectors.toList());
            while(newStoreList!=null && newStoreList.size()>0){
                if(newStoreList.size()>1000){
                    storeBuilder.should(QueryBuilders.termsQuery("serviceStoreId", newStoreList.subList(0,1000)));
                    newStoreList = newStoreList.subList(1000,newStoreList.size());
                }else {
                    storeBuilder.should(QueryBuilders.termsQuery("serviceStoreId", newStoreList.subList(0,newStoreList.size())));
                    newStoreList =null;
                }
            }
            builder.must(storeBuilder);
        }

        //服务门店(查询区域--服务经营组织结构树)
        if (infoSearchVo.getServiceOrg() != null) {
            BoolQueryBuilder serviceOrgBuilder = QueryBuilders.boolQuery();
            // The selected online org codes are expanded into store ids by the online org service;
            // company and brand go along with the codes.
            if (CollectionUtils.isNotEmpty(infoSearchVo.getServiceOrg().getList())) {
                List<SearchOrgRequest> orgList = infoSearchVo.getServiceOrg().getList();
                List<String> orgCodesList = orgList.stream().map(SearchOrgRequest::getOnlineOrgCode).collect(Collectors.toList());
                GetOnlineOrgStoresRequestVo requestVo = new GetOnlineOrgStoresRequestVo();
                requestVo.setBrandId(infoSearchVo.getBrandId());
                requestVo.setSysCompanyId(infoSearchVo.getSysCompanyId());
                requestVo.setOnlineOrgCodes(orgCodesList);
                //通过查询区域中线上经营组织的编码，通过rpc调用查询服务门店
                ResponseData<List<OnlineOrgStoreInfoResponseVo>> storeResp = sysOnlineOrgServcieRpc.getStoresByOnlineOrgCodes(requestVo);
                // A null response or a FAILED code stops the whole query with MemberException,
                // which the search entry points turn into a failed response.
                if (storeResp == null || storeResp.getCode() == SysResponseEnum.FAILED.getCode()) {
                    //rpc调用失败，抛出异常
                    throw new MemberException(SysResponseEnum.FAILED.getMessage());
                }
                // Null entries in the response are skipped. Each returned store id is then matched
                // on serviceStoreId in chunks of at most 1000.
                List<Long> storeIdList = storeResp.getData().stream().filter(Objects::nonNull).map(OnlineOrgStoreInfoResponseVo::getSysStoreId).collect(Collectors.toList());
                while (storeIdList != null && storeIdList.size() > 0) {
                    if (storeIdList.size() > 1000) {
                        serviceOrgBuilder.should(QueryBuilders.termsQuery("serviceStoreId", storeIdList.subList(0, 1000)));
                        storeIdList = storeIdList.subList(1000, storeIdList.size());
                    } else {
                        serviceOrgBuilder.should(QueryBuilders.termsQuery("serviceStoreId", storeIdList.subList(0, storeIdList.size())));
                        storeIdList = null;
                    }
                }
            }
            // The org clause is added as a must even when no org codes were given or no stores
            // came back; in those cases it is an empty bool and restricts nothing.
            builder.must(serviceOrgBuilder);
        }

        //服务门店分组(查询区域--服务门店分组树)
        if (null !=infoSearchVo.getServiceGroup()){
            BoolQueryBuilder serviceGroupBuilder = QueryBuilders.boolQuery();
            if (!Collections.isEmpty(infoSearchVo.getServiceGroup().getList())){
                List<SearchGroupRequest> requestList = infoSearchVo.getServiceGroup().getList();
                requestList.stream().forEach(
                        storeGroup -> {
                            // Group id 0 stands for members without a service store and adds a
                            // should clause for documents lacking serviceStoreId.
                            if (0 == storeGroup.getSysStoreGroupId()){
                                BoolQueryBuilder nullBuilder1 = QueryBuilders.boolQuery();
                                nullBuilder1.mustNot(QueryBuilders.existsQuery("serviceStoreId"));
                                serviceGroupBuilder.should(nullBuilder1);
                            }
                        }
                );

                // All selected ids, 0 included, go to the store group service. The stores it
                // returns are matched on serviceStoreId in chunks of 1000, and a null response
                // adds no store clauses.
                List<Long> longList = requestList.stream().map(SearchGroupRequest::getSysStoreGroupId).collect(Collectors.toList());
                ResponseData<List<Long>> storeList = storeGroupServiceRpc.getStoreIdsByGroupIds(longList);
                if(storeList!=null && storeList.getData()!=null){
                    List<Long> newStoreList = storeList.getData().stream().filter(store->store!=null).collect(Collectors.toList());
                    while(newStoreList!=null && newStoreList.size()>0){
                        if(newStoreList.size()>1000){
                            serviceGroupBuilder.should(QueryBuilders.termsQuery("serviceStoreId", newStoreList.subList(0,1000)));
                            newStoreList = newStoreList.subList(1000,newStoreList.size());
                        }else {
                            serviceGroupBuilder.should(QueryBuilders.termsQuery("serviceStoreId", newStoreList.subList(0,newStoreList.size())));
                            newStoreList =null;
                        }
                    }
                }
            }
            builder.must(serviceGroupBuilder);
        }

        //服务渠道
        if (infoSearchVo.getChannelIds()!=null){
            BoolQueryBuilder channelBuilder = QueryBuilders.boolQuery();
            if (!Collections.isEmpty(infoSearchVo.getChannelIds().getList())){
                List<SearchChannelRequest> list = infoSearchVo.getChannelIds().getList();
                List<Integer> idList = list.stream().map(SearchChannelRequest::getChannelId).collect(Collectors.toList());
                BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
                // allChannelIds is a comma-separated string. For channel 3 the patterns *,3,* and
                // *,3 and 3,* plus an exact match on 3 cover the id in the middle, at the end, at
                // the start and alone; "1,3,7" matches the first pattern.
                idList.forEach(
                    channel->{
                        boolQueryBuilder.should(QueryBuilders.wildcardQuery("allChannelIds", "*,"+channel+",*"));
                        boolQueryBuilder.should(QueryBuilders.wildcardQuery("allChannelIds", "*,"+channel));
                        boolQueryBuilder.should(QueryBuilders.wildcardQuery("allChannelIds", channel+",*"));
                        boolQueryBuilder.should(QueryBuilders.matchQuery("allChannelIds",channel.toString()));
                    }
                );
                // All patterns for all channels sit in one should group, so any selected channel
                // in any position is enough.
                channelBuilder.must(boolQueryBuilder);
            }
            // With an empty channel list the clause is an empty bool and restricts nothing.
            builder.filter(channelBuilder);
        }

        //开卡渠道
        if (infoSearchVo.getOpenCardChannelIds()!=null){
            BoolQueryBuilder channelBuilder = QueryBuilders.boolQuery();
            if (!Collections.isEmpty(infoSearchVo.getOpenCardChannelIds().getList())){
                List<SearchChannelRequest> list = infoSearchVo.getOpenCardChannelIds().getList();
                List<Integer> idList = list.stream().map(SearchChannelRequest::getChannelId).collect(Collectors.toList());
                idList.forEach(channel ->{
                    // Open card channel is a single value: members whose openCardChannelId matches
                    // any selected id pass.
                    channelBuilder.should(QueryBuilders.matchQuery("openCardChannelId",channel).operator(Operator.OR));
                });
            }
            builder.filter(channelBuilder);
        }

        //会员卡号Excel
        if (StringUtils.isNotBlank(infoSearchVo.getCardNoBatch())){
            BoolQueryBuilder cardNoBuilder = QueryBuilders.boolQuery();
            try {
                // Card numbers come from the uploaded Excel file named by cardNoBatch. A
                // MemberException from reading the file is rethrown with its message.
                ResponseData<List<String>> cardNoBatch = memberScreenService.importCardNoExcel(null, infoSearchVo.getCardNoBatch());
                if (cardNoBatch == null || Collections.isEmpty(cardNoBatch.getData())){
                    // An import with no numbers filters on the literal card number "zero", so the
                    // condition still narrows the result instead of being dropped.
                    cardNoBuilder.filter(QueryBuilders.matchQuery("cardNo.keyword","zero"));
                }else {
                    List<String> cardList = cardNoBatch.getData();
                    // Imported numbers become terms on cardNo.keyword in should chunks of at most
                    // 1000.
                    while (cardList!=null && cardList.size()>0){
                        if(cardList.size()>1000){
                            cardNoBuilder.should(QueryBuilders.termsQuery("cardNo.keyword", cardList.subList(0,1000)));
                            cardList = cardList.subList(1000,cardList.size());
                        }else {
                            cardNoBuilder.should(QueryBuilders.termsQuery("cardNo.keyword", cardList.subList(0,cardList.size())));
                            cardList =null;
                        }
                    }
                }
            } catch (MemberException e) {
                e.printStackTrace();
                throw new MemberException(e.getMessage());
            }
            builder.filter(cardNoBuilder);
        }

        //手机号&手机号Excel
        if (infoSearchVo.getPhoneBatch() != null){
            SearchPhoneBatchRequest search = infoSearchVo.getPhoneBatch();
            BoolQueryBuilder phoneBuilder = QueryBuilders.boolQuery();
            //手机号Excel导入
            if (StringUtils.isNotBlank(search.getUrl())){
                try {
                    // Phones read from the uploaded file go into the same bool as the typed phones
                    // below, so matching either source is enough.
                    ResponseData<List<String>> phoneBatch = memberScreenService.importPhoneExcel(search.getUrlType(), search.getUrl());
                    if (phoneBatch == null || Collections.isEmpty(phoneBatch.getData())){
                        phoneBuilder.filter(QueryBuilders.matchQuery("phone.keyword","zero"));
                    }else {
                        List<String> phoneList = phoneBatch.getData();
                        // Imported phones become terms on phone.keyword in chunks of 1000, for
                        // example 1500 phones give chunks of 1000 and 500.
                        while (phoneList!=null && phoneList.size()>0){
                            if(phoneList.size()>1000){
                                phoneBuilder.should(QueryBuilders.termsQuery("phone.keyword", phoneList.subList(0,1000)));
                                phoneList = phoneList.subList(1000,phoneList.size());
                            }else {
                                phoneBuilder.should(QueryBuilders.termsQuery("phone.keyword", phoneList.subList(0,phoneList.size())));
                                phoneList =null;
                            }
                        }
                    }
                } catch (MemberException e) {
                    e.printStackTrace();
                    throw new MemberException(e.getMessage());
                }
            }
            //手机号输入框
            if (StringUtils.isNotBlank(search.getMobile())){
                // Typed phones are comma-separated, and each becomes its own exact keyword match;
                // "a,b" gives two should clauses and either one passes.
                if (!search.getMobile().contains(",")){
                    phoneBuilder.should(QueryBuilders.matchQuery("phone.keyword",search.getMobile()).operator(Operator.AND));
                }else {
                    String[] mobiles = search.getMobile().split(",");
                    for (String mobile : mobiles) {
                        phoneBuilder.should(QueryBuilders.matchQuery("phone.keyword",mobile).operator(Operator.AND));
                    }
                }
            }
            // The whole phone condition is one filter, scoring nothing.
            builder.filter(phoneBuilder);
        }

        //邮箱+邮箱Excel
        if (infoSearchVo.getEmailBatch() != null){
            SearchEmailBatchRequest search = infoSearchVo.getEmailBatch();  //type = 1 普通广播会员  2为受限广播会员  3为缺失邮箱的会员
            BoolQueryBuilder emailBuilder = QueryBuilders.boolQuery();
            // Type 3 selects members without a usable email and ignores typed and imported
            // addresses entirely.
            if (Integer.valueOf(3).equals(search.getType())){
                emailBuilder.should(QueryBuilders.boolQuery().mustNot(QueryBuilders.existsQuery("email.keyword")));  //此字段在es中有不存在和存在为空字符串两种情况
                emailBuilder.should(QueryBuilders.boolQuery().must(QueryBuilders.termQuery("email.keyword","")));
            } else {
                // Types 1 and 2 require emailStatus 1 and 0. Any other type adds no status clause
                // but still applies the address conditions below.
                if (Integer.valueOf(2).equals(search.getType()) || Integer.valueOf(1).equals(search.getType())){  //2为受限广播会员  1为普通广播会员
                    int emailStatus = 1;
                    if (Integer.valueOf(2).equals(search.getType())){  //2为受限广播会员
                        emailStatus = 0;
                    }
                    emailBuilder.must(QueryBuilders.matchQuery("emailStatus",emailStatus));
                }

                BoolQueryBuilder emailValueAndImportBuilders = QueryBuilders.boolQuery();  //包含输入框输入email以及导入的email
                if (StringUtils.isNotBlank(search.getUrl())){
                    try {
                        // Emails read from the uploaded file join the typed ones in one should
                        // group, so matching either source is enough.
                        ResponseData<List<String>> emailBatch = memberScreenService.importEmailExcel(null , search.getUrl());
                        BoolQueryBuilder emailImportBuilders = QueryBuilders.boolQuery();
                        if (emailBatch == null || Collections.isEmpty(emailBatch.getData())){
                            // An import with no addresses requires the literal value empt_data, so
                            // the import branch narrows instead of vanishing.
                            emailImportBuilders.must(QueryBuilders.matchQuery("email.keyword", "empt_data"));
                        } else {
                            List<String> emailList = emailBatch.getData();
                            while (emailList!=null && emailList.size()>0){
                                if(emailList.size()>1000){
                                    // Imported emails become terms on email.keyword in should
                                    // chunks of at most 1000.
                                    emailImportBuilders.should(QueryBuilders.termsQuery("email.keyword", emailList.subList(0,1000)));
                                    emailList = emailList.subList(1000,emailList.size());
                                }else {
                                    emailImportBuilders.should(QueryBuilders.termsQuery("email.keyword", emailList.subList(0,emailList.size())));
                                    emailList =null;
                                }
                            }
                        }
                        emailValueAndImportBuilders.should(emailImportBuilders);
                    } catch (MemberException e) {
                        log.error("mail:",e);
                        throw new MemberException(e.getMessage());
                    }

                }

                //邮箱输入框
                if (StringUtils.isNotBlank(search.getEmail())){
                    BoolQueryBuilder emailValueBuilders = QueryBuilders.boolQuery();
                    // Typed emails are comma-separated, and each is an exact keyword match; any
                    // one matching passes.
                    if (!search.getEmail().contains(",")){
                        emailValueBuilders.should(QueryBuilders.matchQuery("email.keyword",search.getEmail()).operator(Operator.AND));
                    }else {
                        String[] emails = search.getEmail().split(",");
                        for (String email : emails) {
                            emailValueBuilders.should(QueryBuilders.matchQuery("email.keyword",email).operator(Operator.AND));
                        }
                    }
                    emailValueAndImportBuilders.should(emailValueBuilders);
                }
                // The address group is required only when at least one source added something, so
                // a request with only a status is not emptied by an empty address group.
                if (CollectionUtils.isNotEmpty(emailValueAndImportBuilders.should())){
                    emailBuilder.must(emailValueAndImportBuilders);
                }
            }
            builder.filter(emailBuilder);
        }

        // 会员id集合
        if (CollectionUtils.isNotEmpty(infoSearchVo.getMemberCodeList())) {
            BoolQueryBuilder memberBuilder = QueryBuilders.boolQuery();
            List<String> memberCodeList = infoSearchVo.getMemberCodeList();
            // Member codes are cut into terms queries of at most 1000; the clause passes when a
            // member's code is in any chunk.
            while (memberCodeList != null && memberCodeList.size() > 0) {
                if (memberCodeList.size() > 1000) {
                    memberBuilder.should(QueryBuilders.termsQuery("memberCode", memberCodeList.subList(0, 1000)));
                    memberCodeList = memberCodeList.subList(1000, memberCodeList.size());
                } else {
                    memberBuilder.should(QueryBuilders.termsQuery("memberCode", memberCodeList.subList(0, memberCodeList.size())));
                    memberCodeList = null;
                }
            }
            // The same chunked clause serves both modes: with codes A and B and the flag true,
            // every member except A and B passes the other conditions.
            if (!infoSearchVo.isMemberCodeListHas()) { //false表示取交集 true表示取补集
                builder.filter(memberBuilder);
            } else {
                builder.mustNot(memberBuilder);
            }
        }

        //unionId集合
        if (CollectionUtils.isNotEmpty(infoSearchVo.getUnionIdList())) {
            // Union ids become terms on wxUnionId in chunks of 1000; a member must have one of
            // them.
            BoolQueryBuilder unionIdBuilder = QueryBuilders.boolQuery();
            List<String> unionIdList = infoSearchVo.getUnionIdList();
            while (unionIdList != null && unionIdList.size() > 0) {
                if (unionIdList.size() > 1000) {
                    unionIdBuilder.should(QueryBuilders.termsQuery("wxUnionId", unionIdList.subList(0, 1000)));
                    unionIdList = unionIdList.subList(1000, unionIdList.size());
                } else {
                    unionIdBuilder.should(QueryBuilders.termsQuery("wxUnionId", unionIdList.subList(0, unionIdList.size())));
                    unionIdList = null;
                }
            }
            builder.filter(unionIdBuilder);
        }

        // 淘宝绑定状态
        if (infoSearchVo.getTaobaoBindStatus() != null){
            // Status 2 also accepts documents without the field, treating them as unbound. A value
            // other than 1, 2 or 3 adds nothing.
            if (infoSearchVo.getTaobaoBindStatus() == 1){    //taobao_bind_status 会员淘宝绑定状态：1为淘宝绑定；2为未绑定；3：解绑
                //term精确查询
                builder.filter(QueryBuilders.termQuery("taobaoBindStatus", TaoBaoBindStatusEnum.TAOBAO_BIND.getCode()));
            }else if (infoSearchVo.getTaobaoBindStatus() == 2){
                BoolQueryBuilder taobaoBuilder = QueryBuilders.boolQuery();
                BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
                nullBuilder.mustNot(QueryBuilders.existsQuery("taobaoBindStatus"));
                taobaoBuilder.should(nullBuilder);
                taobaoBuilder.should(QueryBuilders.matchQuery("taobaoBindStatus", TaoBaoBindStatusEnum.UN_TAOBAO_BIND.getCode()));
                builder.filter(taobaoBuilder);
            }else if (infoSearchVo.getTaobaoBindStatus() == 3) {
                builder.filter(QueryBuilders.termQuery("taobaoBindStatus", TaoBaoBindStatusEnum.TAOBAO_REMOVE_BIND.getCode()));
            }
        }

        // 模糊搜索输入框(可输入号码或者姓名或者卡号)
        if (StringUtils.isNotBlank(infoSearchVo.getConditions())) {
            // One free-text box searched over phone, name and card number. Operator.AND needs
            // every term of the input in one field, and BEST_FIELDS scores by the best matching
            // field.
            builder.must(QueryBuilders.multiMatchQuery(infoSearchVo.getConditions(),
					"phone.keyword", "name", "cardNo.keyword")
					.operator(Operator.AND)
					.type(MultiMatchQueryBuilder.Type.BEST_FIELDS));
        }

        //会员id
        if (StringUtils.isNotBlank(infoSearchVo.getMemberCode())) {
            // Member code and erpId are exact filters when given.
            builder.filter(QueryBuilders.matchQuery("memberCode",infoSearchVo.getMemberCode()));
        }

        //erpId
        if (StringUtils.isNotBlank(infoSearchVo.getErpId())) {
            builder.filter(QueryBuilders.matchQuery("erpId.keyword",infoSearchVo.getErpId()));
        }

        // 区域
        if (!Collections.isEmpty(infoSearchVo.getArea())) {
            BoolQueryBuilder areaBuilder = QueryBuilders.boolQuery(); //正常查询模式 should
            infoSearchVo.getArea().forEach(
                    area -> {
                        // Each area row narrows as far as it is filled. A blank city or 全部 means
                        // the whole province, a blank county or 全部 means the whole city, otherwise
                        // the county; the rows are ORed.
                        if (StringUtils.isBlank(area.getCity()) || "全部".equals(area.getCity())) {                                               //仅省
                            areaBuilder.should(QueryBuilders.boolQuery().filter(QueryBuilders.matchQuery("province", area.getProvince()).operator(Operator.AND))); //没有市区，就查询到省
                        } else if (StringUtils.isBlank(area.getCounty()) || "全部".equals(area.getCounty()))               //没有县区
                            areaBuilder.should(QueryBuilders.boolQuery().filter(QueryBuilders.matchQuery("province", area.getProvince()).operator(Operator.AND))  //那么条件范围就是市区
                                    .filter(QueryBuilders.matchQuery("city", area.getCity()).operator(Operator.AND))
                            );
                        else {
                            areaBuilder.should(QueryBuilders.boolQuery().filter(QueryBuilders.matchQuery("province", area.getProvince()).operator(Operator.AND))  //有县区，则为县区范围
                                    .filter(QueryBuilders.matchQuery("city", area.getCity()).operator(Operator.AND))
                                    .filter(QueryBuilders.matchQuery("county", area.getCounty()).operator(Operator.AND)));
                        }
                    });
            builder.filter(areaBuilder);
        }

        // 性别
        if (null != infoSearchVo.getGender()) {
            // Gender is compared as an exact term on its string form, so 1 becomes "1".
            builder.filter(termQuery("gender", infoSearchVo.getGender().toString()));
        }

        //会员生日
        if (!Collections.isEmpty(infoSearchVo.getBirthdayMD())) {
            BoolQueryBuilder birthdayMdBuilder = QueryBuilders.boolQuery();
            // Birthdays are matched as MMdd keyword strings, which compare as text. zeroFill pads
            // one-digit input, so "5" becomes "05". Several ranges are ORed.
            infoSearchVo.getBirthdayMD().stream().forEach(birthdayMd -> {
                birthdayMdBuilder.should(QueryBuilders.rangeQuery("birthdayMd.keyword")
                        .includeLower(true)    // 包含下界
                        .includeUpper(true)    // 包含上界
                        .gte(zeroFill(birthdayMd.getMin()))
                        .lte(zeroFill(birthdayMd.getMax())));
            });
            builder.must(birthdayMdBuilder);
        }

        //宝宝生日
        if (!Collections.isEmpty(infoSearchVo.getBabyBirthdayMD())) {
            BoolQueryBuilder babyBirthdayMdBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getBabyBirthdayMD().stream().forEach(babyBirthdayMd -> {
                // Same MMdd range matching on babyBirthdayMd, which is queried without a keyword
                // sub-field.
                babyBirthdayMdBuilder.should(QueryBuilders.rangeQuery("babyBirthdayMd")
                        .includeLower(true)    // 包含下界
                        .includeUpper(true)    // 包含上界
                        .gte(zeroFill(babyBirthdayMd.getMin()))
                        .lte(zeroFill(babyBirthdayMd.getMax())));
            });
            builder.must(babyBirthdayMdBuilder);
        }

        //年龄
        if (!Collections.isEmpty(infoSearchVo.getAge())) {
            BoolQueryBuilder ageBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getAge().stream().forEach(age -> {
                // Age bounds become birthday bounds. DateUtil.getAgeFirst of the maximum age gives
                // the lower birthday bound, and of the minimum age minus one the upper bound. Both
                // pass through dateFormat and are read in Asia/Shanghai; a non-numeric age throws
                // NumberFormatException.
                ageBuilder.should(QueryBuilders.rangeQuery("birthday")
                        .includeLower(true)
                        .includeUpper(true)
                        .timeZone("Asia/Shanghai")
                        .gte(dateFormat(DateUtil.getAgeFirst(Integer.valueOf(Integer.parseInt(age.getMax())))))
                        .lte(dateFormat(DateUtil.getAgeFirst(Integer.valueOf(Integer.parseInt(age.getMin()) - 1)))));
            });
            builder.filter(ageBuilder);
        }
        //账户余额
        if (!Collections.isEmpty(infoSearchVo.getBalance())) {
            BoolQueryBuilder balanceBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getBalance().stream().forEach(balance -> {
                // Balance ranges are inclusive at both ends and ORed.
                balanceBuilder.should(QueryBuilders.rangeQuery("balance")
                        .includeLower(true)
                        .includeUpper(true)
                        .gte(balance.getMin())
                        .lte(balance.getMax()));
            });
            builder.filter(balanceBuilder);
        }

        // 等级
        if (!Collections.isEmpty(infoSearchVo.getLevelID())) {
            BoolQueryBuilder levelBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getLevelID().forEach(
                    level -> {
                        // A member passes with any one of the selected level ids.
                        levelBuilder.should(QueryBuilders.matchQuery("levelId", level));
                    });
            builder.filter(levelBuilder);
        }

        // 标签
        if (!Collections.isEmpty(infoSearchVo.getLabelsID())) {
            BoolQueryBuilder labelsBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getLabelsID().forEach(
                    label -> {
                        // A member passes with any one of the selected label ids, each matched
                        // against the labelIds field.
                        labelsBuilder.should(QueryBuilders.matchQuery("labelIds", label));
                    }
            );
            builder.filter(labelsBuilder);
        }

        // 自定义标签
        if (!Collections.isEmpty(infoSearchVo.getCustomLabelIds())) {
            BoolQueryBuilder labelsBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getCustomLabelIds().forEach(
                    label ->{
                        // Same any-of match against customLabelIds.
                        labelsBuilder.should(QueryBuilders.matchQuery("customLabelIds", label));
                    }
            );
            builder.filter(labelsBuilder);
        }

        // 总积分
        if (!Collections.isEmpty(infoSearchVo.getIntegral())) {
            BoolQueryBuilder integralBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getIntegral().stream().forEach(
                    integral -> {
                        // Point ranges on countIntegral are inclusive and ORed.
                        integralBuilder.should(QueryBuilders.rangeQuery("countIntegral")
                                .includeLower(true)
                                .includeUpper(true)
                                .gte(integral.getMin())
                                .lte(integral.getMax()));
                    });
            builder.filter(integralBuilder);
        }

        //即将过期积分
        if (!Collections.isEmpty(infoSearchVo.getAboutExpireIntegral())) {
            BoolQueryBuilder aboutExpireIntegralBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getAboutExpireIntegral().stream().forEach(
                    aboutExpireIntegral -> {
                        // Ranges on expiringIntegral, inclusive and ORed.
                        aboutExpireIntegralBuilder.should(QueryBuilders.rangeQuery("expiringIntegral")
                                .includeLower(true)
                                .includeUpper(true)
                                .gte(aboutExpireIntegral.getMin())
                                .lte(aboutExpireIntegral.getMax()));
                    });
            builder.filter(aboutExpireIntegralBuilder);
        }
        if (!Collections.isEmpty(infoSearchVo.getExpiringIntegral())) {
            // A second input for the same expiringIntegral field. When both lists are set, a
            // member must fall in a range from each.
            BoolQueryBuilder expiringIntegralBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getExpiringIntegral().stream().forEach(
                    expiringIntegral -> {
                        expiringIntegralBuilder.should(QueryBuilders.rangeQuery("expiringIntegral")
                                .includeLower(true)
                                .includeUpper(true)
                                .gte(expiringIntegral.getMin())
                                .lte(expiringIntegral.getMax()));
                    });
            builder.filter(expiringIntegralBuilder);
        }

        // 开卡时间
        if (!Collections.isEmpty(infoSearchVo.getOpenCardTime())) {
            BoolQueryBuilder openCardBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getOpenCardTime().stream().forEach(
                    openCard -> {
                        // Each entry holds a two-element rang list of yyyy-MM-dd HH:mm:ss strings.
                        // dateFormat turns them into the +0800 form, and a blank element becomes
                        // an open bound.
                        openCardBuilder.should(QueryBuilders.rangeQuery("openCardTime")
                                .includeLower(true)
                                .includeUpper(true)
                                .timeZone("Asia/Shanghai")
                                .from(dateFormat(openCard.getRang().get(0)))
                                .to(dateFormat(openCard.getRang().get(1))));
                    });
            builder.filter(openCardBuilder);
        }

        // 开卡时间Date
        if(StringUtils.isNotBlank(infoSearchVo.getOpenCardDateFrom()) && StringUtils.isNotBlank(infoSearchVo.getOpenCardDateTo())){
            // Applied only when both ends are given; a single end alone is ignored.
            BoolQueryBuilder openCardBuilder = QueryBuilders.boolQuery();
            openCardBuilder.should(QueryBuilders.rangeQuery("openCardTime")
                    .includeLower(true)
                    .includeUpper(true)
                    .timeZone("Asia/Shanghai")
                    .from(dateFormat(infoSearchVo.getOpenCardDateFrom()))
                    .to(dateFormat(infoSearchVo.getOpenCardDateTo())));
            builder.filter(openCardBuilder);
        }

        // 绑卡时间
        if (!Collections.isEmpty(infoSearchVo.getBindCardTime())) {
            // Any bind time range also requires cardStatus to equal the bound-card code.
            builder.must(QueryBuilders.matchQuery("cardStatus", CardStatusEnum.ALREADY_BIND_CARD.getCode()));
            BoolQueryBuilder bindCardBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getBindCardTime().stream().forEach(
                    bindCard -> {
                        bindCardBuilder.should(QueryBuilders.rangeQuery("bindCardTime")
                                .includeLower(true)
                                .includeUpper(true)
                                .timeZone("Asia/Shanghai")
                                .from(dateFormat(bindCard.getRang().get(0)))
                                .to(dateFormat(bindCard.getRang().get(1))));
                    });
            builder.filter(bindCardBuilder);
        }

        // 关注状态
        if (null != infoSearchVo.getFocus() && 0 != infoSearchVo.getFocus()) {
            // Focus 1 means the focus field is missing, 2 and 3 require that exact value, and
            // other non-zero values add nothing.
            if (1 == infoSearchVo.getFocus()) {
                builder.mustNot(QueryBuilders.existsQuery("focus"));  //查询所有不包含focus字段的文档
            }
            if (2 == infoSearchVo.getFocus() || 3 == infoSearchVo.getFocus()) {
                builder.must(QueryBuilders.matchQuery("focus", infoSearchVo.getFocus().toString()));
            }
        }
        // 公众号关注状态
        if (null != infoSearchVo.getFocusPublic() && 0 != infoSearchVo.getFocusPublic()) {
            // focusPublic 2 requires focus "2", and any other non-zero value excludes it.
            // publicBuilder stays empty, so the filter it adds restricts nothing.
            BoolQueryBuilder publicBuilder = QueryBuilders.boolQuery();
            if (2 == infoSearchVo.getFocusPublic()) {
                builder.must(QueryBuilders.matchQuery("focus", infoSearchVo.getFocusPublic().toString()));
            } else {
                builder.mustNot(QueryBuilders.matchQuery("focus", "2"));
            }
            builder.filter(publicBuilder);
        }
        // 绑卡关注状态
        if (null != infoSearchVo.getCardStatus() && 0 != infoSearchVo.getCardStatus()) {
            String cardStatus = "";
            // Request values are swapped against stored ones: 1 matches stored "2" and 2 matches
            // stored "1".
            if (1 == infoSearchVo.getCardStatus()) {
                cardStatus = "2";
            } else if (2 == infoSearchVo.getCardStatus()) {
                cardStatus = "1";
            }
            builder.must(QueryBuilders.matchQuery("cardStatus", cardStatus));
        }
        // wx会员
        if (null != infoSearchVo.getWxMembers() && 0 != infoSearchVo.getWxMembers()) {
            // wxMembers, new member and liveness values are compared on their string form; 0 or
            // null skips each of them.
            builder.must(QueryBuilders.matchQuery("wxMembers", infoSearchVo.getWxMembers().toString()));
        }
        // 会员分析新会员
        if (null != infoSearchVo.getNewMember() && 0 != infoSearchVo.getNewMember()) {
            builder.must(QueryBuilders.matchQuery("groupNewMember", infoSearchVo.getNewMember().toString()));
        }

        // 会员活跃度
        if (null != infoSearchVo.getMemberLiveness() && 0 != infoSearchVo.getMemberLiveness()) {
            builder.must(QueryBuilders.matchQuery("memberLiveness", infoSearchVo.getMemberLiveness().toString()));
        }

        // 多标签组合
        if (null != infoSearchVo.getLabels()) {
            BoolQueryBuilder labelBuilder = QueryBuilders.boolQuery();
            // Outer entries are alternatives and inner entries are all required: [[a,b],[c]]
            // matches members with both a and b, or with c.
            infoSearchVo.getLabels().getList().forEach(outer -> {
                BoolQueryBuilder query = QueryBuilders.boolQuery();
                outer.forEach(inner -> {
                    query.must(QueryBuilders.matchQuery("labelIds", inner.getMbrLabelDefId()).operator(Operator.AND));
                });
                labelBuilder.should(query);
            });
            builder.filter(labelBuilder);
        }

        //自动多标签组合
        if (null != infoSearchVo.getAutoLabelList()) {
            BoolQueryBuilder labelBuilder = QueryBuilders.boolQuery();
            //不包含
            if(infoSearchVo.getAutoLabelSearchType()!=null&&2==infoSearchVo.getAutoLabelSearchType()){
                // Search type 2 inverts each group: for [[x,y]] a member passes unless it has both
                // x and y. Several groups are still ORed.
                infoSearchVo.getAutoLabelList().getList().forEach(outer -> {
                    BoolQueryBuilder query = QueryBuilders.boolQuery();
                    BoolQueryBuilder query2 = QueryBuilders.boolQuery();
                    query.mustNot(query2);
                    outer.forEach(inner -> {
                        query2.must(QueryBuilders.matchQuery("autoLabelList", inner.getLabelCode()).operator(Operator.AND));
                    });
                    labelBuilder.should(query);
                });
            }else{
                // Any other type: a member must carry every code of at least one group.
                infoSearchVo.getAutoLabelList().getList().forEach(outer -> {
                    BoolQueryBuilder query = QueryBuilders.boolQuery();
                    outer.forEach(inner -> {
                        query.must(QueryBuilders.matchQuery("autoLabelList", inner.getLabelCode()).operator(Operator.AND));
                    });
                    labelBuilder.should(query);
                });
            }

            builder.filter(labelBuilder);
        }

        //多群组
        if (null != infoSearchVo.getQaLabelList()) {
            BoolQueryBuilder labelBuilder = QueryBuilders.boolQuery();
            // Same shape on qaLabelList: all codes of one group required, the groups ORed.
            infoSearchVo.getQaLabelList().getList().forEach(outer -> {
                BoolQueryBuilder query = QueryBuilders.boolQuery();
                outer.forEach(inner -> {
                    query.must(QueryBuilders.matchQuery("qaLabelList", inner.getLocalAudienceCode()).operator(Operator.AND));
                });
                labelBuilder.should(query);
            });
            builder.filter(labelBuilder);
        }

        // 同步过来的标签
        if (infoSearchVo.getLabelNames() != null && !Collections.isEmpty(infoSearchVo.getLabelNames().getList())) {
            // Synced label names are matched by their label ids, and any one is enough.
            BoolQueryBuilder labelBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getLabelNames().getList().stream().forEach(
                    label -> {
                        labelBuilder.should(QueryBuilders.matchQuery("labelIds", label.getMbrLabelDefId()).operator(Operator.AND));
                    }
            );
            builder.filter(labelBuilder);
        }

        // 同步过来的群组标签
        if (infoSearchVo.getQaLabels() != null) {
            BoolQueryBuilder qaLabelBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getQaLabels().getList().forEach(
                    outer -> {
                        BoolQueryBuilder query = QueryBuilders.boolQuery();
                        // audienceName holds pipe-delimited names, and the pattern *|name|* finds
                        // the name between pipes anywhere in the string.
                        query.must(QueryBuilders.wildcardQuery("audienceName.keyword","*|"+outer.getLabelName()+"|*"));
                        qaLabelBuilder.should(query);
                    }
            );
            builder.filter(qaLabelBuilder);
        }

        // 导购
        if (infoSearchVo.getIsAssigned() != null) {  //导购分配关系，true:已分配,false：未分配，不传：全部
            if(infoSearchVo.getIsAssigned()) { //true:已分配
                BoolQueryBuilder serviceGuideBuilder = QueryBuilders.boolQuery();
                // Assigned means a service guide exists and is not the default open-card guide,
                // which the unassigned branch counts as unassigned. Selected guides narrow
                // further.
                serviceGuideBuilder.must(QueryBuilders.existsQuery("serviceGuideId"));
                //有人分配 查询两级里面是否有默认导购id   有则排除
                MembersSysModel searchSysModel = new MembersSysModel();
                searchSysModel.setSysCompanyId(infoSearchVo.getSysCompanyId());
                searchSysModel.setBrandId(infoSearchVo.getBrandId());
                // The default guide comes from the company and brand member settings. Without
                // settings or a default id no exclusion is added.
                MembersSysModel membersSysModel = memberSysMapper.selectMembersSysModel(searchSysModel);
                if(membersSysModel != null && membersSysModel.getOpenCardGuideId() != null){
                    serviceGuideBuilder.mustNot(QueryBuilders.matchQuery("serviceGuideId", membersSysModel.getOpenCardGuideId()));
                }
                if (null != infoSearchVo.getServiceGuide() && CollectionUtils.isNotEmpty(infoSearchVo.getServiceGuide().getList())) {
                    BoolQueryBuilder guideListBuilder = QueryBuilders.boolQuery();
                    // Null guide entries are dropped and the staff ids are matched in chunks of
                    // 1000; they must match as well as the exists and default-guide conditions.
                    List<Long> newGuideList = infoSearchVo.getServiceGuide().getList().stream().filter(guide -> guide != null).map(guide -> guide.getSysStaffId()).collect(Collectors.toList());
                    while (newGuideList != null && newGuideList.size() > 0) {
                        if (newGuideList.size() > 1000) {
                            guideListBuilder.should(QueryBuilders.termsQuery("serviceGuideId", newGuideList.subList(0, 1000)));
                            newGuideList = newGuideList.subList(1000, newGuideList.size());
                        } else {
                            guideListBuilder.should(QueryBuilders.termsQuery("serviceGuideId", newGuideList.subList(0, newGuideList.size())));
                            newGuideList = null;
                        }
                    }
                    serviceGuideBuilder.must(guideListBuilder);
                }
                builder.must(serviceGuideBuilder);
            } else {  //false：未分配
                //未分配 查询两级里面是否有默认导购id   有则should
                BoolQueryBuilder serviceGuideBuilder = QueryBuilders.boolQuery();
                // Unassigned without a guide selection: a member passes with the default guide or
                // with no serviceGuideId at all.
                MembersSysModel searchSysModel = new MembersSysModel();
                searchSysModel.setSysCompanyId(infoSearchVo.getSysCompanyId());
                searchSysModel.setBrandId(infoSearchVo.getBrandId());
                MembersSysModel membersSysModel = memberSysMapper.selectMembersSysModel(searchSysModel);
                if(null == infoSearchVo.getServiceGuide()){
                    if(membersSysModel != null && membersSysModel.getOpenCardGuideId() != null){
                        serviceGuideBuilder.should(QueryBuilders.matchQuery("serviceGuideId", membersSysModel.getOpenCardGuideId()));
                    }
                    //查询serviceGuideId不存在的文档
                    BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
                    nullBuilder.mustNot(QueryBuilders.existsQuery("serviceGuideId"));
                    serviceGuideBuilder.should(nullBuilder);
                }else {
                    if(CollectionUtils.isNotEmpty(infoSearchVo.getServiceGuide().getList())){
                        // Guide id 0 stands for no guide and is matched as a missing
                        // serviceGuideId; the 0 also remains among the terms.
                        if(infoSearchVo.getServiceGuide().getList().stream().anyMatch(guide->guide.getSysStaffId()==0)){
                            //0则表示查询值为null的文档
                            BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
                            nullBuilder.mustNot(QueryBuilders.existsQuery("serviceGuideId"));
                            serviceGuideBuilder.should(nullBuilder);
                        }
                        List<Long> newGuideList = infoSearchVo.getServiceGuide().getList().stream().filter(guide -> guide != null).map(guide -> guide.getSysStaffId()).collect(Collectors.toList());
                        while (newGuideList != null && newGuideList.size() > 0) {
                            if (newGuideList.size() > 1000) {
                                serviceGuideBuilder.should(QueryBuilders.termsQuery("serviceGuideId", newGuideList.subList(0, 1000)));
                                newGuideList = newGuideList.subList(1000, newGuideList.size());
                            } else {
                                serviceGuideBuilder.should(QueryBuilders.termsQuery("serviceGuideId", newGuideList.subList(0, newGuideList.size())));
                                newGuideList = null;
                            }
                        }
                    }
                    // containDefaultService adds the default guide as one more accepted value.
                    if(infoSearchVo.getServiceGuide().getContainDefaultService() != null && infoSearchVo.getServiceGuide().getContainDefaultService() == true){
                        if(membersSysModel != null && membersSysModel.getOpenCardGuideId() != null){
                            serviceGuideBuilder.should(QueryBuilders.matchQuery("serviceGuideId", membersSysModel.getOpenCardGuideId()));
                        }
                    }
                }
                builder.must(serviceGuideBuilder);
            }
        } else { //不存在isAssigned字段
            // With no assignment filter, only an explicit guide selection narrows, with the same
            // handling of 0 and of the default guide.
            if (null != infoSearchVo.getServiceGuide()) {
                BoolQueryBuilder serviceGuideBuilder = QueryBuilders.boolQuery();
                if (!Collections.isEmpty(infoSearchVo.getServiceGuide().getList())) {
                    if(infoSearchVo.getServiceGuide().getList().stream().anyMatch(guide->guide.getSysStaffId()==0)){
                        //0则表示查询值为null的文档
                        BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
                        nullBuilder.mustNot(QueryBuilders.existsQuery("serviceGuideId"));
                        serviceGuideBuilder.should(nullBuilder);
                    }
                    List<Long> newGuideList = infoSearchVo.getServiceGuide().getList().stream().filter(guide -> guide != null).map(guide -> guide.getSysStaffId()).collect(Collectors.toList());
                    while (newGuideList != null && newGuideList.size() > 0) {
                        if (newGuideList.size() > 1000) {
                            serviceGuideBuilder.should(QueryBuilders.termsQuery("serviceGuideId", newGuideList.subList(0, 1000)));
                            newGuideList = newGuideList.subList(1000, newGuideList.size());
                        } else {
                            serviceGuideBuilder.should(QueryBuilders.termsQuery("serviceGuideId", newGuideList.subList(0, newGuideList.size())));
                            newGuideList = null;
                        }
                    }
                }
                if(infoSearchVo.getServiceGuide().getContainDefaultService() != null && infoSearchVo.getServiceGuide().getContainDefaultService() == true){
                    //查询两级里面是否有默认导购id   有则should
                    MembersSysModel searchSysModel = new MembersSysModel();
                    searchSysModel.setSysCompanyId(infoSearchVo.getSysCompanyId());
                    searchSysModel.setBrandId(infoSearchVo.getBrandId());
                    MembersSysModel membersSysModel = memberSysMapper.selectMembersSysModel(searchSysModel);
                    if(membersSysModel != null && membersSysModel.getOpenCardGuideId() != null){
                        serviceGuideBuilder.should(QueryBuilders.matchQuery("serviceGuideId", membersSysModel.getOpenCardGuideId()));
                    }
                }
                builder.must(serviceGuideBuilder);
            }
        }
        // 服务门店
        if (null != infoSearchVo.getServiceStore()) {
            BoolQueryBuilder serviceStoreBuilder = QueryBuilders.boolQuery();
            if (!Collections.isEmpty(infoSearchVo.getServiceStore().getList())) {
                // Null store entries are dropped before their ids are read.
                List<Long> newStoreList = infoSearchVo.getServiceStore().getList().stream().filter(store -> store != null).map(SearchStoreRequest::getSysStoreId).collect(Collectors.toList());

                // Store id 0 means no service store and is matched as a missing serviceStoreId.
                if(newStoreList.stream().anyMatch(storeId->storeId==0)){
                    //0则表示查询值为null的文档
                    BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
                    nullBuilder.mustNot(QueryBuilders.existsQuery("serviceStoreId"));
                    serviceStoreBuilder.should(nullBuilder);
                }

                while (newStoreList != null && newStoreList.size() > 0) {
                    if (newStoreList.size() > 1000) {
                        serviceStoreBuilder.should(QueryBuilders.termsQuery("serviceStoreId", newStoreList.subList(0, 1000)));
                        newStoreList = newStoreList.subList(1000, newStoreList.size());
                    } else {
                        serviceStoreBuilder.should(QueryBuilders.termsQuery("serviceStoreId", newStoreList.subList(0, newStoreList.size())));
                        newStoreList = null;
                    }
                }

                //2表示排除所选门店
                if (null != infoSearchVo.getStoreSearchType() && 2 == infoSearchVo.getStoreSearchType()) {
                    builder.mustNot(serviceStoreBuilder);
                } else {
                    builder.must(serviceStoreBuilder);
                }
            }
        }

        // 开卡导购
        if (null != infoSearchVo.getOpenCardGuide()) {
            BoolQueryBuilder openCardGuideBuilder = QueryBuilders.boolQuery();
            if (!Collections.isEmpty(infoSearchVo.getOpenCardGuide().getList())) {
                // Open card guides use the same handling: 0 means none, and the other ids are
                // matched in chunks of 1000.
                List<Long> newGuideList = infoSearchVo.getOpenCardGuide().getList().stream().filter(guide -> guide != null).map(SearchGuideRequest::getSysStaffId).collect(Collectors.toList());

                if(newGuideList.stream().anyMatch(guideId->guideId==0)){
                    //0则表示查询值为null的文档
                    BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
                    nullBuilder.mustNot(QueryBuilders.existsQuery("openCardGuideId"));
                    openCardGuideBuilder.should(nullBuilder);
                }

                while (newGuideList != null && newGuideList.size() > 0) {
                    if (newGuideList.size() > 1000) {
                        openCardGuideBuilder.should(QueryBuilders.termsQuery("openCardGuideId", newGuideList.subList(0, 1000)));
                        newGuideList = newGuideList.subList(1000, newGuideList.size());
                    } else {
                        openCardGuideBuilder.should(QueryBuilders.termsQuery("openCardGuideId", newGuideList.subList(0, newGuideList.size())));
                        newGuideList = null;
                    }
                }
                builder.must(openCardGuideBuilder);
            }
        }

        // 开卡门店
        if (null != infoSearchVo.getOpenCardStore()) {
            BoolQueryBuilder openCardStoreBuilder = QueryBuilders.boolQuery();
            if (!Collections.isEmpty(infoSearchVo.getOpenCardStore().getList())) {

                // Open card stores use the same handling on openCardStoreId; the clause is
                // required only when stores are listed.
                List<Long> newStoreList = infoSearchVo.getOpenCardStore().getList().stream().filter(store -> store != null).map(SearchStoreRequest::getSysStoreId).collect(Collectors.toList());

                if(newStoreList.stream().anyMatch(storeId->storeId==0)){
                    //0则表示查询值为null的文档
                    BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
                    nullBuilder.mustNot(QueryBuilders.existsQuery("openCardStoreId"));
                    openCardStoreBuilder.should(nullBuilder);
                }

                while (newStoreList != null && newStoreList.size() > 0) {
                    if (newStoreList.size() > 1000) {
                        openCardStoreBuilder.should(QueryBuilders.termsQuery("openCardStoreId", newStoreList.subList(0, 1000)));
                        newStoreList = newStoreList.subList(1000, newStoreList.size());
                    } else {
                        openCardStoreBuilder.should(QueryBuilders.termsQuery("openCardStoreId", newStoreList.subList(0, newStoreList.size())));
                        newStoreList = null;
                    }
                }
                builder.must(openCardStoreBuilder);
            }
        }

        if (null !=infoSearchVo.getCompanyGuideFriends()){
            BoolQueryBuilder companyGuideFriendsBuilder = QueryBuilders.boolQuery();
            if (!Collections.isEmpty(infoSearchVo.getCompanyGuideFriends().getList())){
                // companyGuideFriends is a string of digits, commas and minus signs. Each guide id
                // becomes a regular expression that requires the id inside such a string, and the
                // ids are ORed.
                List<Long> friends = infoSearchVo.getCompanyGuideFriends().getList().stream().map(SearchFriendsRequest::getGuideId).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(friends)){
                    friends.stream().forEach(
                            _guideId -> {
                                companyGuideFriendsBuilder.should(QueryBuilders.regexpQuery("companyGuideFriends", "[0-9\\,\\-]*" + _guideId + "[0-9\\,\\-]*"));
                            }
                    );
                }
                // has true requires a listed guide and false excludes members with any listed
                // guide. Without guide ids, has only tests whether the field exists.
                if (infoSearchVo.getCompanyGuideFriends().getHas() == true){
                    builder.must(companyGuideFriendsBuilder);
                } else {
                    builder.mustNot(companyGuideFriendsBuilder);
                }
            }else {
                if (infoSearchVo.getCompanyGuideFriends().getHas() == true){
                    builder.must(QueryBuilders.existsQuery("companyGuideFriends"));
                } else {
                    builder.mustNot(QueryBuilders.existsQuery("companyGuideFriends"));
                }
            }
        }

        // 首次消费时间
        if (!Collections.isEmpty(infoSearchVo.getFirstBuyTime())) {
            BoolQueryBuilder firstBuyTimeBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getFirstBuyTime().stream().forEach(firstBuyTime -> {
                // First purchase time ranges: inclusive, read in Asia/Shanghai, ORed and then
                // required.
                firstBuyTimeBuilder.should(QueryBuilders.rangeQuery("firstBuyTime")
                        .includeLower(true)
                        .includeUpper(true)
                        .timeZone("Asia/Shanghai")
                        .from(dateFormat(firstBuyTime.getRang().get(0)))
                        .to(dateFormat(firstBuyTime.getRang().get(1))));
            });
            builder.must(firstBuyTimeBuilder);
        }

        // 最近消费时间
        if (!Collections.isEmpty(infoSearchVo.getLastBuyTime())) {
            BoolQueryBuilder lastBuyTimeBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getLastBuyTime().stream().forEach(lastBuyTime -> {
                // Last purchase time ranges follow the same rules on lastBuyTime.
                lastBuyTimeBuilder.should(QueryBuilders.rangeQuery("lastBuyTime")
                        .includeLower(true)
                        .includeUpper(true)
                        .timeZone("Asia/Shanghai")
                        .from(dateFormat(lastBuyTime.getRang().get(0)))
                        .to(dateFormat(lastBuyTime.getRang().get(1))));
            });
            builder.must(lastBuyTimeBuilder);
        }
        // 消费金额
        if (!Collections.isEmpty(infoSearchVo.getConsumeAmount())) {
            BoolQueryBuilder consumeAmountBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getConsumeAmount().stream().forEach(consumeAmount -> {
                // Field names are built from the metric and the period, so val "0" reads
                // consumeAmountAll and val "6" reads consumeAmount6.
                consumeAmountBuilder.should(QueryBuilders.rangeQuery(getPropertyName("consumeAmount", consumeAmount.getVal()))
                        .gte(consumeAmount.getMin())
                        .lte(consumeAmount.getMax())
                        .includeLower(true)
                        .includeUpper(true));
            });
            builder.must(consumeAmountBuilder);
        }
        // 消费次数
        if (!Collections.isEmpty(infoSearchVo.getConsumeNumber())) {
            BoolQueryBuilder consumeNumberBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getConsumeNumber().stream().forEach(consumeNumber -> {
                // Purchase counts follow the same naming, for example consumeNumber12 for val
                // "12".
                consumeNumberBuilder.should(QueryBuilders.rangeQuery(getPropertyName("consumeNumber", consumeNumber.getVal()))
                        .gte(consumeNumber.getMin())
                        .lte(consumeNumber.getMax())
                        .includeLower(true)
                        .includeUpper(true));
            });
            builder.must(consumeNumberBuilder);
        }

        // 退货次数
        if (!Collections.isEmpty(infoSearchVo.getRefundNumber())) {
            BoolQueryBuilder refundNumberBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getRefundNumber().stream().forEach(refundNumber -> {
                // Refund counts use the same naming and inclusive ranges, ORed.
                refundNumberBuilder.should(QueryBuilders.rangeQuery(getPropertyName("refundNumber", refundNumber.getVal()))
                        .gte(refundNumber.getMin())
                        .lte(refundNumber.getMax())
                        .includeLower(true)
                        .includeUpper(true));
            });
            builder.must(refundNumberBuilder);
        }

        // 退货金额
        if (!Collections.isEmpty(infoSearchVo.getRefundAmount())) {
            BoolQueryBuilder refundAmountBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getRefundAmount().stream().forEach(refundAmount -> {
                // gt and lt set exclusive bounds, but the includeLower and includeUpper calls
                // after them switch both back to inclusive, so the range is min <= value <= max.
                refundAmountBuilder.should(QueryBuilders.rangeQuery(getPropertyName("refundAmount", refundAmount.getVal()))
                        .gt(refundAmount.getMin())
                        .lt(refundAmount.getMax())
                        .includeLower(true)
                        .includeUpper(true));
            });
            builder.must(refundAmountBuilder);
        }

        // 客单价
        if (null != infoSearchVo.getPctAmount()) {
            BoolQueryBuilder pctAmountBuilder = QueryBuilders.boolQuery();
            // A single range on the period's average order value field; bounds end up inclusive
            // for the same reason as refunds.
            pctAmountBuilder.must(QueryBuilders.rangeQuery(getPropertyName("pctAmount", infoSearchVo.getPctAmount().getVal()))
                    .gt(infoSearchVo.getPctAmount().getMin())
                    .lt(infoSearchVo.getPctAmount().getMax())
                    .includeLower(true)
                    .includeUpper(true));
            builder.must(pctAmountBuilder);
        }

        // 折扣率
        if (null != infoSearchVo.getDiscountRate()) {
            BoolQueryBuilder discountRateBuilder = QueryBuilders.boolQuery();
            // Discount rate: one inclusive range on its period field.
            discountRateBuilder.must(QueryBuilders.rangeQuery(getPropertyName("discountRate", infoSearchVo.getDiscountRate().getVal()))
                    .gt(infoSearchVo.getDiscountRate().getMin())
                    .lt(infoSearchVo.getDiscountRate().getMax())
                    .includeLower(true)
                    .includeUpper(true));
            builder.must(discountRateBuilder);
        }

        // APR连带率
        if (null != infoSearchVo.getAprNumber()) {
            BoolQueryBuilder aprNumberBuilder = QueryBuilders.boolQuery();
            // Items-per-order rate: one inclusive range on its period field.
            aprNumberBuilder.must(QueryBuilders.rangeQuery(getPropertyName("aprNumber", infoSearchVo.getAprNumber().getVal()))
                    .gt(infoSearchVo.getAprNumber().getMin())
                    .lt(infoSearchVo.getAprNumber().getMax())
                    .includeLower(true)
                    .includeUpper(true));
            builder.must(aprNumberBuilder);
        }

        // 消费渠道
        if (!Collections.isEmpty(infoSearchVo.getConsumeChannelFrom())) {
            BoolQueryBuilder channelBuilder = QueryBuilders.boolQuery();
            BoolQueryBuilder channelInnerBuilder = QueryBuilders.boolQuery();
            // The selected channel values are summed into one mask, and the script keeps members
            // whose consumeChannelAllInt shares a bit with it. For example 1 and 4 give mask 5.
            // The sum equals a bitwise OR only when the values are distinct powers of two.
            IntSummaryStatistics collect = infoSearchVo.getConsumeChannelFrom().stream().collect(Collectors.summarizingInt(channel -> channel));
            ScriptQueryBuilder scriptQuery = QueryBuilders.scriptQuery(new Script("(doc['consumeChannelAllInt'].value & " + collect.getSum() + ") > 0 "));
            channelInnerBuilder.filter(scriptQuery);
            channelBuilder.should(channelInnerBuilder);
            builder.must(channelBuilder);
        }

        //是否有wx Union Id
        if (StringUtils.isNotBlank(infoSearchVo.getMemberScope())) {
            /**
             * 1       有
             * 2       无
             * 3       全部
             */
            if ("1".equals(infoSearchVo.getMemberScope())) {
                // memberScope "1" requires wxUnionId, "2" forbids it, and "3" or any other value
                // adds nothing.
                builder.must(QueryBuilders.existsQuery("wxUnionId"));
            } else if ("2".equals(infoSearchVo.getMemberScope())) {
                builder.mustNot(QueryBuilders.existsQuery("wxUnionId"));
            } else if ("3".equals(infoSearchVo.getMemberScope())) {
            }
        }

        //会员资料完善度
        if (infoSearchVo.getDataIntegrityPercentage() != null) {
            // Data completeness must equal the given percentage.
            builder.must(QueryBuilders.matchQuery("dataIntegrityPercentage", infoSearchVo.getDataIntegrityPercentage()));
        }

        //生日临近(会员)
        if (null != infoSearchVo.getBirthdayLine()) {
            BoolQueryBuilder birthDayBuilder = QueryBuilders.boolQuery();
			//获取格式化的当天的日期
            if (infoSearchVo.getBirthdayLine() == 0) {
                String nowDate = DateUtil.format(new Date(), "MMdd");
                birthDayBuilder.must(QueryBuilders.rangeQuery("birthdayMd.keyword").gte(nowDate).lte(nowDate));
            } else {
                //当月的第一天
                Date firstDate = DateUtil.getStartDayOfMonth(new Date());
                //当前时间往后n天
                Date endDate = DateUtil.addDay(new Date(), infoSearchVo.getBirthdayLine());
                // The window runs from the first day of the current month, not from today, up to
                // today plus birthdayLine days, both as MMdd keys.
                String start = DateUtil.format(firstDate, "MMdd");
                String end = DateUtil.format(endDate, "MMdd");
                // When the window crosses the year end, the end key sorts before the start key, so
                // the window is split into start..1231 OR 0101..end.
                if (start.compareTo(end) > 0) {
                    BoolQueryBuilder wrapBuilder = QueryBuilders.boolQuery();
                    wrapBuilder.should(QueryBuilders.rangeQuery("birthdayMd.keyword").gte(start).lte("1231"));
                    wrapBuilder.should(QueryBuilders.rangeQuery("birthdayMd.keyword").gte("0101").lte(end));
                    birthDayBuilder.must(wrapBuilder);
                } else {
                    birthDayBuilder.must(QueryBuilders.rangeQuery("birthdayMd.keyword").gte(start).lte(end));
                }
            }
            //查询的时候判断这个字段存在
            builder.must(QueryBuilders.existsQuery("birthdayMd.keyword"));
            // The birthday field must exist and fall in the window.
            builder.must(birthDayBuilder);
        }

		//生日临近(宝宝)
		if (null != infoSearchVo.getBabyBirthdayLine()) {
				// Same window rules on babyBirthdayMd: today for 0, otherwise from the first of
				// this month to today plus n days, split at the year end.
				BoolQueryBuilder babyBirthDayBuilder = QueryBuilders.boolQuery();
				if (infoSearchVo.getBabyBirthdayLine() == 0) {
						String nowDate = DateUtil.format(new Date(), "MMdd");
						babyBirthDayBuilder.must(QueryBuilders.rangeQuery("babyBirthdayMd").gte(nowDate).lte(nowDate));
				} else {
						Date firstDate = DateUtil.getStartDayOfMonth(new Date());
						Date endDate = DateUtil.addDay(new Date(), infoSearchVo.getBabyBirthdayLine());
						String start = DateUtil.format(firstDate, "MMdd");
						String end = DateUtil.format(endDate, "MMdd");
						if (start.compareTo(end) > 0) {
								BoolQueryBuilder wrapBuilder = QueryBuilders.boolQuery();
								wrapBuilder.should(QueryBuilders.rangeQuery("babyBirthdayMd").gte(start).lte("1231"));
								wrapBuilder.should(QueryBuilders.rangeQuery("babyBirthdayMd").gte("0101").lte(end));
								babyBirthDayBuilder.must(wrapBuilder);
						} else {
								babyBirthDayBuilder.must(QueryBuilders.rangeQuery("babyBirthdayMd").gte(start).lte(end));
						}
				}
            // The baby birthday field must exist as well as match the window.
            builder.must(QueryBuilders.existsQuery("babyBirthdayMd"));
            builder.must(babyBirthDayBuilder);
        }

        //开卡时间临近
        if (null != infoSearchVo.getOpenCardTimeLine()) {
            BoolQueryBuilder openCardBuilder = QueryBuilders.boolQuery();
            if (infoSearchVo.getOpenCardTimeLine() == 0) {
                // Open card anniversaries use full yyyyMMdd keys on openCardTimeMD, from the first
                // of this month to today plus the given days. With the year in the key no year-end
                // split is needed.
                String nowDate = DateUtil.format(new Date(), "yyyyMMdd");
                openCardBuilder.must(QueryBuilders.rangeQuery("openCardTimeMD").gte(nowDate).lte(nowDate));
            } else {
                Date firstDate = DateUtil.getStartDayOfMonth(new Date());
                Date endDate = DateUtil.addDay(new Date(), infoSearchVo.getOpenCardTimeLine());
                String start = DateUtil.format(firstDate, "yyyyMMdd");
                String end = DateUtil.format(endDate, "yyyyMMdd");
                openCardBuilder.must(QueryBuilders.rangeQuery("openCardTimeMD").gte(start).lte(end));
            }
            // The field must exist and the window is added as a filter.
            builder.must(QueryBuilders.existsQuery("openCardTimeMD"));
            builder.filter(openCardBuilder);
        }

				//升级日期
				if (infoSearchVo.getLevelUpTimeNode() != null) {
						// Members without levelUpTime pass, and so do those upgraded at or before
						// levelUpTimeNode. The node is formatted and then rewritten into the +0800
						// form by dateFormat.
						SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						BoolQueryBuilder levelUpTimeBuilder = QueryBuilders.boolQuery();
						BoolQueryBuilder existsBuilder = QueryBuilders.boolQuery();
						existsBuilder.mustNot(QueryBuilders.existsQuery("levelUpTime"));
						levelUpTimeBuilder.should(existsBuilder);
						levelUpTimeBuilder.should(QueryBuilders.rangeQuery("levelUpTime")
								.includeLower(true)
								.includeUpper(true)
								.timeZone("Asia/Shanghai")
								.to(dateFormat(sd.format(infoSearchVo.getLevelUpTimeNode()))));
						log.info("levelUpTime fhe:{}", infoSearchVo.getLevelUpTimeNode());
						builder.filter(levelUpTimeBuilder);
				}

				//注册日期
				if (infoSearchVo.getCreateTimeNode() != null) {
						SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						// createDate must be at or before createTimeNode. The exports set this
						// node so that later sign-ups stay out of the count and the pages.
						builder.must(QueryBuilders.rangeQuery("createDate")
								.includeLower(true)
								.includeUpper(true)
								.timeZone("Asia/Shanghai")
								.to(dateFormat(sd.format(infoSearchVo.getCreateTimeNode()))));
				}

				//分销员状态
				if (null != infoSearchVo.getDistributionState()) {
						// distributionState 1 matches true; any other value matches false.
						builder.filter(QueryBuilders.matchQuery("distributionState", infoSearchVo.getDistributionState() == 1));
				}

				//分销员入住日期
				if (null != infoSearchVo.getCreateStartTime() && null != infoSearchVo.getCreateEndTime()) {
						BoolQueryBuilder createTimeBuilder = QueryBuilders.boolQuery();
						// Both dates are required; they are converted from yyyy-MM-dd HH:mm:ss and
						// read in Asia/Shanghai.
						createTimeBuilder.must(QueryBuilders.rangeQuery("distributionCreateTime")
								.includeLower(true)
								.includeUpper(true)
								.timeZone("Asia/Shanghai")
								.from(dateFormat(infoSearchVo.getCreateStartTime()))
								.to(dateFormat(infoSearchVo.getCreateEndTime())));
						builder.filter(createTimeBuilder);
				}

				//分销员服务留存--通过分销员最后编辑时间
				if (null != infoSearchVo.getModifiedStartTime() && null != infoSearchVo.getModifiedEndTime()) {
						BoolQueryBuilder modifiedTimeBuilder = QueryBuilders.boolQuery();
						// Last edit time of the distributor, with both ends required and
						// inclusive.
						modifiedTimeBuilder.must(QueryBuilders.rangeQuery("distributionModifiedTime")
								.includeLower(true)
								.includeUpper(true)
								.timeZone("Asia/Shanghai")
								.from(dateFormat(infoSearchVo.getModifiedStartTime()))
								.to(dateFormat(infoSearchVo.getModifiedEndTime())));
						builder.filter(modifiedTimeBuilder);
				}

				//扩展字段
				if (!Collections.isEmpty(infoSearchVo.getExtendValue())) {
						BoolQueryBuilder extendBuilder = QueryBuilders.boolQuery();
						infoSearchVo.getExtendValue().stream().forEach(extend -> {
								if (!Collections.isEmpty(extend.getVal())) {
										BoolQueryBuilder valBuilder = QueryBuilders.boolQuery();
										// Text values are matched inside textProperty, where each
										// value sits between code: and :code. Code c with value v
										// gives *c:*v*:c*. Values of one extension are ORed,
										// extensions ANDed. Range extensions query a field named
										// after the code.
										extend.getVal().stream().forEach(val -> valBuilder.should(QueryBuilders.wildcardQuery("textProperty", "*" + extend.getCode() + ":*" + val + "*:" + extend.getCode() + "*")));
										extendBuilder.must(valBuilder);
								} else if (!Collections.isEmpty(extend.getRange())) {
										extendBuilder.must(QueryBuilders.rangeQuery(extend.getCode())
												.includeLower(true)
												.includeUpper(true)
												.timeZone("Asia/Shanghai")
												.from(dateFormat(extend.getRange().get(0)))
												.to(dateFormat(extend.getRange().get(1))));
								}
						});
						builder.filter(extendBuilder);
				}

				//更多条件---客户备注
				if (StringUtils.isNotBlank(infoSearchVo.getMemberComment())) {
						// Member comment and nickname are analyzed match filters.
						builder.filter(QueryBuilders.matchQuery("memberComment", infoSearchVo.getMemberComment()));
				}

				//更多条件---客户昵称
				if (StringUtils.isNotBlank(infoSearchVo.getWxNick())) {
						builder.filter(QueryBuilders.matchQuery("wxNick", infoSearchVo.getWxNick()));
				}

				//好友搜索
				if (StringUtils.isNotBlank(infoSearchVo.getFriendsConditions())) {
						// Free-text friend search over seven fields. Every input term must appear
						// in one field, and the best field decides the score.
						builder.must(QueryBuilders.multiMatchQuery(infoSearchVo.getFriendsConditions(),
								"memberComment", "name", "wxNick", "phone.keyword", "cardNo.keyword", "labelNames", "customLabelNames")
								.operator(Operator.AND)
								.type(MultiMatchQueryBuilder.Type.BEST_FIELDS));
				}

				//性别
				if (infoSearchVo.getGenderList() != null) {
						BoolQueryBuilder genderBuilder = QueryBuilders.boolQuery();
						// A member passes with any listed gender.
						infoSearchVo.getGenderList().forEach(gender -> {
								genderBuilder.should(QueryBuilders.matchQuery("gender", gender));
						});
						builder.filter(genderBuilder);
				}

				//是否企业好友
				if (infoSearchVo.getCompanyFriend() != null) {
						// companyFriend 1 requires the value 1. Any other value accepts 0 or a
						// missing field.
						if (infoSearchVo.getCompanyFriend() == 1) {
								//公司好友
								builder.filter(QueryBuilders.matchQuery("companyFriend", infoSearchVo.getCompanyFriend()));
						} else {
								//非企业好友 和不存在字段当成非企业好友
								BoolQueryBuilder companyFriendBuilder = QueryBuilders.boolQuery();
								BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
								nullBuilder.mustNot(QueryBuilders.existsQuery("companyFriend"));
								companyFriendBuilder.should(nullBuilder);
								companyFriendBuilder.should(QueryBuilders.matchQuery("companyFriend", 0));
								builder.filter(companyFriendBuilder);
						}
				}

        //ProductCodeList
        if (!Collections.isEmpty(infoSearchVo.getProductCodeList())) {
            // Each product code gets its own SKU lookup and its own filter, so a member must have
            // bought some SKU of every listed product.
            infoSearchVo.getProductCodeList().forEach(products -> {
                ResponseData<List<SysDimSkuPo>> skuRes1 = sysDimSkuServiceRpc.getSysDimSkuListByPrd(null, null, null, null, products, infoSearchVo.getSysCompanyId(), infoSearchVo.getBrandId());
                List<SysDimSkuPo> skuList1 = skuRes1.getData();
                BoolQueryBuilder skuBuilder1 = QueryBuilders.boolQuery();
                if (skuList1 != null && skuList1.size() > 0) {
                    while (skuList1 != null && skuList1.size() > 0) {
                        if (skuList1.size() > 1000) {
                            // SKU ids are normalised before matching: minus signs become
                            // underscores and letters become lower case, so "AB-12" becomes
                            // "ab_12". Chunks hold at most 1000 SKUs.
                            skuBuilder1.should(QueryBuilders.termsQuery("skus", skuList1.subList(0, 1000).stream().map(x -> x.getSkuId().replace("-", "_").toLowerCase()).collect(Collectors.toList())));
                            skuList1 = skuList1.subList(1000, skuList1.size());
                        } else {
                            skuBuilder1.should(QueryBuilders.termsQuery("skus", skuList1.subList(0, skuList1.size()).stream().map(x -> x.getSkuId().replace("-", "_").toLowerCase()).collect(Collectors.toList())));
                            skuList1 = null;
                        }
                    }
                } else {
                    // No SKUs for the product: a must_not on memberCode existing rules out every
                    // document that has a member code.
                    skuBuilder1.mustNot(QueryBuilders.existsQuery("memberCode"));
                }
                builder.filter(skuBuilder1);
            });
        }

        // Category, season and single product conditions are resolved together in one SKU lookup,
        // and the resulting SKUs form one filter.
        if (infoSearchVo.getCata1PrdList() != null || infoSearchVo.getCata2PrdList() != null || infoSearchVo.getCata3PrdList() != null || infoSearchVo.getSeasonPrdList() != null || StringUtils.isNotBlank(infoSearchVo.getProductCode())) {
            List<String> cata1PrdList = null;
            List<String> cata2PrdList = null;
            List<String> cata3PrdList = null;
            List<String> seasonPrdList = null;
            if (infoSearchVo.getCata1PrdList() != null) {
                cata1PrdList = infoSearchVo.getCata1PrdList().getList();
            }
            if (infoSearchVo.getCata2PrdList() != null) {
                cata2PrdList = infoSearchVo.getCata2PrdList().getList();
            }
            if (infoSearchVo.getCata3PrdList() != null) {
                cata3PrdList = infoSearchVo.getCata3PrdList().getList();
            }
            if (infoSearchVo.getSeasonPrdList() != null) {
                seasonPrdList = infoSearchVo.getSeasonPrdList().getList();
            }
            // Null lists are passed as null; the service receives company and brand with them.
            ResponseData<List<SysDimSkuPo>> skuRes = sysDimSkuServiceRpc.getSysDimSkuListByPrd(cata1PrdList, cata2PrdList, cata3PrdList, seasonPrdList, infoSearchVo.getProductCode(), infoSearchVo.getSysCompanyId(), infoSearchVo.getBrandId());
            List<SysDimSkuPo> skuList = skuRes.getData();
            BoolQueryBuilder skuBuilder = QueryBuilders.boolQuery();
            if (skuList != null && skuList.size() > 0) {
                while (skuList != null && skuList.size() > 0) {
                    if (skuList.size() > 1000) {
                        skuBuilder.should(QueryBuilders.termsQuery("skus", skuList.subList(0, 1000).stream().map(x -> x.getSkuId().replace("-", "_").toLowerCase()).collect(Collectors.toList())));
                        skuList = skuList.subList(1000, skuList.size());
                    } else {
                        skuBuilder.should(QueryBuilders.termsQuery("skus", skuList.subList(0, skuList.size()).stream().map(x -> x.getSkuId().replace("-", "_").toLowerCase()).collect(Collectors.toList())));
                        skuList = null;
                    }
                }
            } else {
                // Nothing found means the filter excludes every document with a member code.
                skuBuilder.mustNot(QueryBuilders.existsQuery("memberCode"));
            }
            builder.filter(skuBuilder);
        }

				if (null != infoSearchVo.getQrCodeChannel()) {
						BoolQueryBuilder qrCodeChannelBuilder = QueryBuilders.boolQuery();
						if (!Collections.isEmpty(infoSearchVo.getQrCodeChannel().getList())) {
								infoSearchVo.getQrCodeChannel().getList().stream().forEach(qrCodeChannel -> {
										if (qrCodeChannel.getChannel() != null) {
												// Channel 0 means any channel present; entries with
												// a null channel are skipped. The clause is required
												// only when the list is non-empty.
												if (0 != qrCodeChannel.getChannel()) {
														qrCodeChannelBuilder.should(QueryBuilders.termQuery("channel", qrCodeChannel.getChannel()));
												} else {
														//0则表示查询存在channel字段的文档
														BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
														nullBuilder.must(QueryBuilders.existsQuery("channel"));
														qrCodeChannelBuilder.should(nullBuilder);
												}
										}
								});
								builder.must(qrCodeChannelBuilder);
						}
				}

        //会员开卡起始时间
				if (infoSearchVo.getOpenCardTimeFrom() != null) {
						SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						BoolQueryBuilder openCardTimeBuilder = QueryBuilders.boolQuery();
						// Open card time must be at or before the given value, and the field must
						// exist.
						openCardTimeBuilder.should(QueryBuilders.rangeQuery("openCardTime")
								.includeLower(true)
								.includeUpper(true)
								.timeZone("Asia/Shanghai")
								.to(dateFormat(sd.format(infoSearchVo.getOpenCardTimeFrom()))));
						log.info("openCardTime search:{}", infoSearchVo.getOpenCardTimeFrom());
						builder.filter(openCardTimeBuilder);
						builder.must(QueryBuilders.existsQuery("openCardTime"));
				}

				//生日时间段
				if (infoSearchVo.getBirthdayMdRange() != null) {
						BoolQueryBuilder birthdayMdRangeBuilder = QueryBuilders.boolQuery();
						List<SearchRangRequest> rangeList = infoSearchVo.getBirthdayMdRange().getRange();
						//具体时间段
						if (infoSearchVo.getBirthdayMdRange().getType() == 1) {
								for (SearchRangRequest birthdayMd : rangeList) {
										if (zeroFill(birthdayMd.getMin()).compareTo(zeroFill(birthdayMd.getMax())) > 0) {
												birthdayMdRangeBuilder.should(QueryBuilders.rangeQuery("birthdayMd.keyword")
														.includeLower(true)
														.includeUpper(true)
														.gte(zeroFill(birthdayMd.getMin()))
														.lte("1231"));
												birthdayMdRangeBuilder.should(QueryBuilders.rangeQuery("birthdayMd.keyword")
														.includeLower(true)
														.includeUpper(true)
														.gte("0101")
														.lte(zeroFill(birthdayMd.getMax())));
										} else {
												birthdayMdRangeBuilder.should(QueryBuilders.rangeQuery("birthdayMd.keyword")
														.includeLower(true)
														.includeUpper(true)
														.gte(zeroFill(birthdayMd.getMin()))
														.lte(zeroFill(birthdayMd.getMax())));
										}
								}
								//今后n天
						} else if (infoSearchVo.getBirthdayMdRange().getType() == 2) {
								// Type 2 counts days from today, turned into MMdd keys. Offsets
								// that cross the year end are split the same way.
								SimpleDateFormat mmDdFormat = new SimpleDateFormat("MMdd");
								for (SearchRangRequest birthdayMd : rangeList) {
										String min = mmDdFormat.format(DateUtil.addDay(new Date(), Integer.parseInt(birthdayMd.getMin())));
										String max = mmDdFormat.format(DateUtil.addDay(new Date(), Integer.parseInt(birthdayMd.getMax())));
										if (min.compareTo(max) > 0) {
												birthdayMdRangeBuilder.should(QueryBuilders.rangeQuery("birthdayMd.keyword")
														.includeLower(true)
														.includeUpper(true)
														.gte(min)
														.lte("1231"));
												birthdayMdRangeBuilder.should(QueryBuilders.rangeQuery("birthdayMd.keyword")
														.includeLower(true)
														.includeUpper(true)
														.gte("0101")
														.lte(max));
										} else {
												birthdayMdRangeBuilder.should(QueryBuilders.rangeQuery("birthdayMd.keyword")
														.includeLower(true)
														.includeUpper(true)
														.gte(min)
														.lte(max));
										}
								}
						}
						// Any other type leaves the bool empty, and the must then restricts
						// nothing.
						builder.must(birthdayMdRangeBuilder);
				}

				//开卡时间段
				if (infoSearchVo.getOpenCardTimeRange() != null) {
						BoolQueryBuilder openCardRangeBuilder = QueryBuilders.boolQuery();
						//具体时间段
						if (infoSearchVo.getOpenCardTimeRange().getType() == 1) {
								// Type 1 ranges take two yyyy-MM-dd HH:mm:ss strings, converted by
								// dateFormat.
								infoSearchVo.getOpenCardTimeRange().getData().stream().forEach(openCard -> {
										openCardRangeBuilder.should(QueryBuilders.rangeQuery("openCardTime")
												.includeLower(true)
												.includeUpper(true)
												.timeZone("Asia/Shanghai")
												.from(dateFormat(openCard.getRang().get(0)))
												.to(dateFormat(openCard.getRang().get(1))));
								});
								//相对今天的天数
						} else if (infoSearchVo.getOpenCardTimeRange().getType() == 2) {
								// Type 2 offsets count days from today: -7 and 0 give from
								// 00:00:00 seven days ago to 23:59:59 today.
								SimpleDateFormat yyyyMmDdFormat = new SimpleDateFormat("yyyy-MM-dd");
								infoSearchVo.getOpenCardTimeRange().getData().stream().forEach(openCard -> {
										openCardRangeBuilder.should(QueryBuilders.rangeQuery("openCardTime")
												.includeLower(true)
												.includeUpper(true)
												.timeZone("Asia/Shanghai")
												.from(dateFormat(yyyyMmDdFormat.format(DateUtil.addDay(new Date(), Integer.parseInt(openCard.getRang().get(0)))) + " 00:00:00"))
												.to(dateFormat(yyyyMmDdFormat.format(DateUtil.addDay(new Date(), Integer.parseInt(openCard.getRang().get(1)))) + " 23:59:59")));
								});
						}
						// Any other type leaves the filter empty and unrestricted.
						builder.filter(openCardRangeBuilder);
				}

				//绑定时间段
				if (infoSearchVo.getBindCardTimeRange() != null) {
						// Bind time ranges also require the bound-card status, the same as the
						// older bindCardTime list.
						builder.must(QueryBuilders.matchQuery("cardStatus", CardStatusEnum.ALREADY_BIND_CARD.getCode()));
						BoolQueryBuilder bindCardRangeBuilder = QueryBuilders.boolQuery();
						//具体时间段
						if (infoSearchVo.getBindCardTimeRange().getType() == 1) {
								// Explicit or relative ranges on bindCardTime follow the open card
								// rules.
								infoSearchVo.getBindCardTimeRange().getData().stream().forEach(bindCard -> {
										bindCardRangeBuilder.should(QueryBuilders.rangeQuery("bindCardTime")
												.includeLower(true)
												.includeUpper(true)
												.timeZone("Asia/Shanghai")
												.from(dateFormat(bindCard.getRang().get(0)))
												.to(dateFormat(bindCard.getRang().get(1))));
								});
								//相对今天的天数
						} else if (infoSearchVo.getBindCardTimeRange().getType() == 2) {
								SimpleDateFormat yyyyMmDdFormat = new SimpleDateFormat("yyyy-MM-dd");
								infoSearchVo.getBindCardTimeRange().getData().stream().forEach(bindCard -> {
										bindCardRangeBuilder.should(QueryBuilders.rangeQuery("bindCardTime")
												.includeLower(true)
												.includeUpper(true)
												.timeZone("Asia/Shanghai")
												.from(dateFormat(yyyyMmDdFormat.format(DateUtil.addDay(new Date(), Integer.parseInt(bindCard.getRang().get(0)))) + " 00:00:00"))
												.to(dateFormat(yyyyMmDdFormat.format(DateUtil.addDay(new Date(), Integer.parseInt(bindCard.getRang().get(1)))) + " 23:59:59")));
								});
						}
						builder.filter(bindCardRangeBuilder);
				}

				//首次消费时间段
				if (infoSearchVo.getFirstBuyTimeRange() != null) {
						BoolQueryBuilder firstBuyRangeBuilder = QueryBuilders.boolQuery();
						//具体时间段
						if (infoSearchVo.getFirstBuyTimeRange().getType() == 1) {
								// Explicit or relative ranges on firstBuyTime follow the open card
								// rules.
								infoSearchVo.getFirstBuyTimeRange().getData().stream().forEach(firstBuy -> {
										firstBuyRangeBuilder.should(QueryBuilders.rangeQuery("firstBuyTime")
												.includeLower(true)
												.includeUpper(true)
												.timeZone("Asia/Shanghai")
												.from(dateFormat(firstBuy.getRang().get(0)))
												.to(dateFormat(firstBuy.getRang().get(1))));
								});
								//相对今天的天数
						} else if (infoSearchVo.getFirstBuyTimeRange().getType() == 2) {
								SimpleDateFormat yyyyMmDdFormat = new SimpleDateFormat("yyyy-MM-dd");
								infoSearchVo.getFirstBuyTimeRange().getData().stream().forEach(firstBuy -> {
										firstBuyRangeBuilder.should(QueryBuilders.rangeQuery("firstBuyTime")
												.includeLower(true)
												.includeUpper(true)
												.timeZone("Asia/Shanghai")
												.from(dateFormat(yyyyMmDdFormat.format(DateUtil.addDay(new Date(), Integer.parseInt(firstBuy.getRang().get(0)))) + " 00:00:00"))
												.to(dateFormat(yyyyMmDdFormat.format(DateUtil.addDay(new Date(), Integer.parseInt(firstBuy.getRang().get(1)))) + " 23:59:59")));
								});
						}
						builder.filter(firstBuyRangeBuilder);
				}

				//最近购物时间段
				if (infoSearchVo.getLastBuyTimeRange() != null) {
						BoolQueryBuilder lastBuyRangeBuilder = QueryBuilders.boolQuery();
						//具体时间段
						if (infoSearchVo.getLastBuyTimeRange().getType() == 1) {
								// Explicit or relative ranges on lastBuyTime follow the open card
								// rules.
								infoSearchVo.getLastBuyTimeRange().getData().stream().forEach(lastBuy -> {
										lastBuyRangeBuilder.should(QueryBuilders.rangeQuery("lastBuyTime")
												.includeLower(true)
												.includeUpper(true)
												.timeZone("Asia/Shanghai")
												.from(dateFormat(lastBuy.getRang().get(0)))
												.to(dateFormat(lastBuy.getRang().get(1))));
								});
								//相对今天的天数
						} else if (infoSearchVo.getLastBuyTimeRange().getType() == 2) {
								SimpleDateFormat yyyyMmDdFormat = new SimpleDateFormat("yyyy-MM-dd");
								infoSearchVo.getLastBuyTimeRange().getData().stream().forEach(lastBuy -> {
										lastBuyRangeBuilder.should(QueryBuilders.rangeQuery("lastBuyTime")
												.includeLower(true)
												.includeUpper(true)
												.timeZone("Asia/Shanghai")
												.from(dateFormat(yyyyMmDdFormat.format(DateUtil.addDay(new Date(), Integer.parseInt(lastBuy.getRang().get(0)))) + " 00:00:00"))
												.to(dateFormat(yyyyMmDdFormat.format(DateUtil.addDay(new Date(), Integer.parseInt(lastBuy.getRang().get(1)))) + " 23:59:59")));
								});
						}
						builder.filter(lastBuyRangeBuilder);
				}

        //购买产品条件组合(多组之间 与关系  组内产品之间 或关系)
        if (!Collections.isEmpty(infoSearchVo.getProductCodes())) {
            // Groups are ANDed and products within a group ORed. Each product becomes its own SKU
            // terms, and a product without SKUs gives a clause that excludes every document with a
            // member code.
            BoolQueryBuilder productcodesBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getProductCodes().stream().forEach(productCodes -> {
                if(!Collections.isEmpty(productCodes)){
                    BoolQueryBuilder productcodeBuilder = QueryBuilders.boolQuery();
                    productCodes.stream().forEach(productCode -> {
                        // One SKU lookup per product code, so a large group costs one service call
                        // per product.
                        ResponseData<List<SysDimSkuPo>> skuRes1 = sysDimSkuServiceRpc.getSysDimSkuListByPrd(null, null, null, null, productCode, infoSearchVo.getSysCompanyId(), infoSearchVo.getBrandId());
                        List<SysDimSkuPo> skuList1 = skuRes1.getData();
                        BoolQueryBuilder skuBuilder1 = QueryBuilders.boolQuery();
                        if (skuList1 != null && skuList1.size() > 0) {
                            while (skuList1 != null && skuList1.size() > 0) {
                                if (skuList1.size() > 1000) {
                                    skuBuilder1.should(QueryBuilders.termsQuery("skus", skuList1.subList(0, 1000).stream().map(x -> x.getSkuId().replace("-", "_").toLowerCase()).collect(Collectors.toList())));
                                    skuList1 = skuList1.subList(1000, skuList1.size());
                                } else {
                                    skuBuilder1.should(QueryBuilders.termsQuery("skus", skuList1.subList(0, skuList1.size()).stream().map(x -> x.getSkuId().replace("-", "_").toLowerCase()).collect(Collectors.toList())));
                                    skuList1 = null;
                                }
                            }
                        } else {
                            skuBuilder1.mustNot(QueryBuilders.existsQuery("memberCode"));
                        }
                        productcodeBuilder.should(skuBuilder1);
                    });
                    productcodesBuilder.must(productcodeBuilder);
                }
            });
            builder.must(productcodesBuilder);
        }

        //购买类目条件组合(多组之间 与关系  组内类目之间 或关系)
        if (!Collections.isEmpty(infoSearchVo.getCategories())) {
            BoolQueryBuilder categoriesBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getCategories().stream().forEach(categories -> {
                if(!Collections.isEmpty(categories)){
                    BoolQueryBuilder categoryBuilder = QueryBuilders.boolQuery();
                    categories.stream().forEach(category -> {
                        // Level 1, 2 or 3 selects skuCate1s, skuCate2s or skuCate3s. Other levels
                        // add nothing to the group.
                        switch (category.getLevel()){
                            case 1:
                                categoryBuilder.should(QueryBuilders.termQuery("skuCate1s", category.getSkuCataId()));
                                break;
                            case 2:
                                categoryBuilder.should(QueryBuilders.termQuery("skuCate2s", category.getSkuCataId()));
                                break;
                            case 3:
                                categoryBuilder.should(QueryBuilders.termQuery("skuCate3s", category.getSkuCataId()));
                                break;
                        }
                    });
                    categoriesBuilder.must(categoryBuilder);
                }
            });
            builder.must(categoriesBuilder);
        }

        //购买规格条件组合(多个规格之间 或关系  但规格内部是 与关系)
        if (!Collections.isEmpty(infoSearchVo.getSpecs())) {
            BoolQueryBuilder specsBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getSpecs().stream().forEach(specs -> {
                if(!Collections.isEmpty(specs)){
                    BoolQueryBuilder specBuilder = QueryBuilders.boolQuery();
                    specs.stream().forEach(spec -> {
                        // Every spec name of a group must appear somewhere in skuSpces.keyword;
                        // any one group is enough.
                        specBuilder.must(QueryBuilders.wildcardQuery("skuSpces.keyword", "*"+spec.getName()+"*"));
                    });
                    specsBuilder.should(specBuilder);
                }
            });
            builder.must(specsBuilder);
        }

        //购买属性条件组合(多个属性之间 或关系  但属性内部是 与关系)
        if (!Collections.isEmpty(infoSearchVo.getProperties())) {
            BoolQueryBuilder propertiesBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getProperties().stream().forEach(properties -> {
                if(!Collections.isEmpty(properties)){
                    BoolQueryBuilder propertyBuilder = QueryBuilders.boolQuery();
                    properties.stream().forEach(property -> {
                        // Same rule for property values: all names of a group inside
                        // skuPropertyValues.keyword, any group.
                        propertyBuilder.must(QueryBuilders.wildcardQuery("skuPropertyValues.keyword", "*"+property.getName()+"*"));
                    });
                    propertiesBuilder.should(propertyBuilder);
                }
            });
            builder.must(propertiesBuilder);
        }

				//开卡时间区间
				if (!Collections.isEmpty(infoSearchVo.getOpenCardTimeSection())) {
						BoolQueryBuilder openCardBuilder = QueryBuilders.boolQuery();
						infoSearchVo.getOpenCardTimeSection().stream().forEach(openCardTime -> {
								// Open card sections are half-open. from is inclusive and to
								// exclusive because includeUpper(false) is set before from and to;
								// a missing end leaves that side open.
								RangeQueryBuilder rangeQueryBuilder = QueryBuilders.rangeQuery("openCardTime")
										.includeLower(true)
										.includeUpper(false)
										.timeZone("Asia/Shanghai");
								if (openCardTime.getFrom() != null) {
										rangeQueryBuilder.from(dateFormat(DateUtil.format(openCardTime.getFrom(), "yyyy-MM-dd HH:mm:ss")));
								}
								if (openCardTime.getTo() != null) {
										rangeQueryBuilder.to(dateFormat(DateUtil.format(openCardTime.getTo(), "yyyy-MM-dd HH:mm:ss")));
								}
								openCardBuilder.should(rangeQueryBuilder);
						});
						builder.filter(openCardBuilder);
				}

				//升级时间区间
				if (!Collections.isEmpty(infoSearchVo.getUpgradeTimeSection())) {
						BoolQueryBuilder upgradeTimeBuilder = QueryBuilders.boolQuery();
						infoSearchVo.getUpgradeTimeSection().stream().forEach(upgradeTime -> {
								// Upgrade sections match upgradeDate inside any section, inclusive
								// at both ends, or members without upgradeDate.
								RangeQueryBuilder rangeQueryBuilder = QueryBuilders.rangeQuery("upgradeDate")
										.includeLower(true)
										.includeUpper(true)
										.timeZone("Asia/Shanghai");
								if (upgradeTime.getFrom() != null) {
										rangeQueryBuilder.from(dateFormat(DateUtil.format(upgradeTime.getFrom(), "yyyy-MM-dd HH:mm:ss")));
								}
								if (upgradeTime.getTo() != null) {
										rangeQueryBuilder.to(dateFormat(DateUtil.format(upgradeTime.getTo(), "yyyy-MM-dd HH:mm:ss")));
								}
								upgradeTimeBuilder.should(rangeQueryBuilder);
						});
						ExistsQueryBuilder upgradeTimeBuilder2 = QueryBuilders.existsQuery("upgradeDate");
						BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
						boolQueryBuilder.mustNot(upgradeTimeBuilder2);
						// The missing-field alternative is one more should, so members never
						// upgraded always pass this filter.
						upgradeTimeBuilder.should(boolQueryBuilder);
						builder.filter(upgradeTimeBuilder);
				}

				//升级等级时间区间(不存在升级等级时间字段的文档也包含在内)
				if (!Collections.isEmpty(infoSearchVo.getLevelUpTimeSection())) {
						BoolQueryBuilder levelUpTimeBuilder = QueryBuilders.boolQuery();
						infoSearchVo.getLevelUpTimeSection().stream().forEach(levelUpTime -> {
								// Level-up sections follow the same rule on levelUpTime.
								RangeQueryBuilder rangeQueryBuilder = QueryBuilders.rangeQuery("levelUpTime")
										.includeLower(true)
										.includeUpper(true)
										.timeZone("Asia/Shanghai");
								if (levelUpTime.getFrom() != null) {
										rangeQueryBuilder.from(dateFormat(DateUtil.format(levelUpTime.getFrom(), "yyyy-MM-dd HH:mm:ss")));
								}
								if (levelUpTime.getTo() != null) {
										rangeQueryBuilder.to(dateFormat(DateUtil.format(levelUpTime.getTo(), "yyyy-MM-dd HH:mm:ss")));
								}
								levelUpTimeBuilder.should(rangeQueryBuilder);
						});
						ExistsQueryBuilder upgradeTimeBuilder2 = QueryBuilders.existsQuery("levelUpTime");
						BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
						boolQueryBuilder.mustNot(upgradeTimeBuilder2);
						levelUpTimeBuilder.should(boolQueryBuilder);
						builder.filter(levelUpTimeBuilder);
				}

				//降级时间区间
				if (!Collections.isEmpty(infoSearchVo.getDownGradeTimeSection())) {
						BoolQueryBuilder downGradeBuilder = QueryBuilders.boolQuery();
						infoSearchVo.getDownGradeTimeSection().stream().forEach(downGradeTime -> {
								// Downgrade sections follow the same rule on downgradeDate,
								// members without the field included.
								RangeQueryBuilder rangeQueryBuilder = QueryBuilders.rangeQuery("downgradeDate")
										.includeLower(true)
										.includeUpper(true)
										.timeZone("Asia/Shanghai");
								if (downGradeTime.getFrom() != null) {
										rangeQueryBuilder.from(dateFormat(DateUtil.format(downGradeTime.getFrom(), "yyyy-MM-dd HH:mm:ss")));
								}
								if (downGradeTime.getTo() != null) {
										rangeQueryBuilder.to(dateFormat(DateUtil.format(downGradeTime.getTo(), "yyyy-MM-dd HH:mm:ss")));
								}
								downGradeBuilder.should(rangeQueryBuilder);
						});
						ExistsQueryBuilder downGradeBuilder2 = QueryBuilders.existsQuery("downgradeDate");
						BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
						boolQueryBuilder.mustNot(downGradeBuilder2);
						downGradeBuilder.should(boolQueryBuilder);
						builder.filter(downGradeBuilder);
				}

				//降级等级时间区间
				if (!Collections.isEmpty(infoSearchVo.getLevelDownTimeSection())) {
						BoolQueryBuilder levelDownBuilder = QueryBuilders.boolQuery();
						infoSearchVo.getLevelDownTimeSection().stream().forEach(levelDownTime -> {
								// Level-down sections follow the same rule on levelDownTime.
								RangeQueryBuilder rangeQueryBuilder = QueryBuilders.rangeQuery("levelDownTime")
										.includeLower(true)
										.includeUpper(true)
										.timeZone("Asia/Shanghai");
								if (levelDownTime.getFrom() != null) {
										rangeQueryBuilder.from(dateFormat(DateUtil.format(levelDownTime.getFrom(), "yyyy-MM-dd HH:mm:ss")));
								}
								if (levelDownTime.getTo() != null) {
										rangeQueryBuilder.to(dateFormat(DateUtil.format(levelDownTime.getTo(), "yyyy-MM-dd HH:mm:ss")));
								}
								levelDownBuilder.should(rangeQueryBuilder);
						});
						ExistsQueryBuilder downGradeBuilder2 = QueryBuilders.existsQuery("levelDownTime");
						BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
						boolQueryBuilder.mustNot(downGradeBuilder2);
						levelDownBuilder.should(boolQueryBuilder);
						builder.filter(levelDownBuilder);
				}

        //等级+时间段+消费金额组合
        if (!Collections.isEmpty(infoSearchVo.getConsume2LevelCombinationSearches())) {
            BoolQueryBuilder combinationBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getConsume2LevelCombinationSearches().stream().forEach(consumer -> {
                BoolQueryBuilder mustBuilder = QueryBuilders.boolQuery();
                // Each combination requires the level and a spend below price for the period.
                // Month 0 uses consumeAmountAll, and 3, 6, 9, 12 and 24 use the matching field. lt
                // stays exclusive because includeUpper(true) is set before it; other months keep
                // only the level.
                mustBuilder.must(QueryBuilders.matchQuery("levelId",consumer.getLevelId()));

                //比较消费金额(小于给定金额)
                switch (consumer.getMonth()){
                    case 0:
                        mustBuilder.must(QueryBuilders.rangeQuery("consumeAmountAll").includeUpper(true).includeLower(true).lt(consumer.getPrice()));
                        break;
                    case 3:
                        mustBuilder.must(QueryBuilders.rangeQuery("consumeAmount3").includeUpper(true).includeLower(true).lt(consumer.getPrice()));
                        break;
                    case 6:
                        mustBuilder.must(QueryBuilders.rangeQuery("consumeAmount6").includeUpper(true).includeLower(true).lt(consumer.getPrice()));
                        break;
                    case 9:
                        mustBuilder.must(QueryBuilders.rangeQuery("consumeAmount9").includeUpper(true).includeLower(true).lt(consumer.getPrice()));
                        break;
                    case 12:
                        mustBuilder.must(QueryBuilders.rangeQuery("consumeAmount12").includeUpper(true).includeLower(true).lt(consumer.getPrice()));
                        break;
                    case 24:
                        mustBuilder.must(QueryBuilders.rangeQuery("consumeAmount24").includeUpper(true).includeLower(true).lt(consumer.getPrice()));
                        break;
                    default:
                        break;
                }

                // Combinations are ORed, so matching one is enough.
                combinationBuilder.should(mustBuilder);
            });
            builder.must(combinationBuilder);
        }

        //线上经营组织
        if (StringUtils.isNotBlank(infoSearchVo.getOnlineOrgCode())) {
            BoolQueryBuilder onlineOrgBuilder = QueryBuilders.boolQuery();
            OnlineOrgStoreInfoRequestVo requestVo = new OnlineOrgStoreInfoRequestVo();
            requestVo.setSysCompanyId(infoSearchVo.getSysCompanyId());
            requestVo.setBrandId(infoSearchVo.getBrandId());
            requestVo.setOnlineOrgCode(infoSearchVo.getOnlineOrgCode());
            // Stores come 1000 per page. pageNum starts at 1 and grows while it is below the
            // reported page count, so 2500 stores give pages 1 to 3 and three terms clauses.
            requestVo.setPageSize(1000);
            int pageNum = 1;
            while (true) {
                requestVo.setPageNum(pageNum);
                ResponseData<PageInfo<OnlineOrgStoreInfoResponseVo>> pageInfoResponseData = sysOnlineOrgServcieRpc.queryOnlineOrgStoreList(requestVo);
                if (pageInfoResponseData != null && pageInfoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() && pageInfoResponseData.getData() != null) {
                    PageInfo<OnlineOrgStoreInfoResponseVo> pageInfo = pageInfoResponseData.getData();
                    // Stores without an id are dropped, and each page's ids become one terms
                    // clause.
                    List<Long> storeList = pageInfo.getList().stream().filter(store -> store.getSysStoreId() != null).map(store -> store.getSysStoreId()).collect(Collectors.toList());
                    if (!Collections.isEmpty(storeList)) {
                        onlineOrgBuilder.should(QueryBuilders.termsQuery("serviceStoreId", storeList));
                    }
                    if (pageNum < pageInfo.getPages()) {
                        pageNum++;
                        continue;
                    }
                    if (onlineOrgBuilder.hasClauses()) {
                        builder.filter(onlineOrgBuilder);
                    }
                }
                // A failed call ends the loop. Stores collected from earlier pages still filter,
                // and with none collected no clause is added.
                if (onlineOrgBuilder.hasClauses()) {
                    builder.filter(onlineOrgBuilder);
                }
                break;
            }
        }

				//成长值
				if (!Collections.isEmpty(infoSearchVo.getGrowthNum())) {
						BoolQueryBuilder growthBuilder = QueryBuilders.boolQuery();
						infoSearchVo.getGrowthNum().stream().forEach(
								growth -> {
										// Growth value ranges are inclusive and ORed.
										growthBuilder.should(QueryBuilders.rangeQuery("growthNum")
												.includeLower(true)
												.includeUpper(true)
												.timeZone("Asia/Shanghai")
												.gte(growth.getMin())
												.lte(growth.getMax()));
								}
						);
						builder.filter(growthBuilder);
				}

				//积分是否开启（0：关闭，1：开启）
				if (infoSearchVo.getIntegralSwitch() != null) {
						BoolQueryBuilder integralSwitchBuilder = QueryBuilders.boolQuery();
						// For 0 only documents that store 0 pass; for 1 a missing field also
						// passes.
						integralSwitchBuilder.should(QueryBuilders.matchQuery("integralSwitch", infoSearchVo.getIntegralSwitch()));
						//字段不存在时视为开启
						if (infoSearchVo.getIntegralSwitch().equals(1)) {
								BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
								nullBuilder.mustNot(QueryBuilders.existsQuery("integralSwitch"));
								integralSwitchBuilder.should(nullBuilder);
						}
						builder.must(integralSwitchBuilder);
				}

				//成长值是否开启（0：关闭，1：开启）
				if (infoSearchVo.getGrowthSwitch() != null) {
						BoolQueryBuilder growthSwitchBuilder = QueryBuilders.boolQuery();
						// Same rule for the growth switch.
						growthSwitchBuilder.should(QueryBuilders.matchQuery("growthSwitch", infoSearchVo.getGrowthSwitch()));
						//字段不存在时视为开启
						if (infoSearchVo.getGrowthSwitch().equals(1)) {
								BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
								nullBuilder.mustNot(QueryBuilders.existsQuery("growthSwitch"));
								growthSwitchBuilder.should(nullBuilder);
						}
						builder.must(growthSwitchBuilder);
				}

        //集团会员号区间
        if (!Collections.isEmpty(infoSearchVo.getMbrMemberIdRanges())) {
            BoolQueryBuilder rangeBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getMbrMemberIdRanges().stream().forEach(
                    range -> {
                        // The lower bound is exclusive and the upper inclusive: min 100 and max
                        // 200 give 100 < mbrMemberId <= 200. A blank side stays open.
                        RangeQueryBuilder rangeQueryBuilder = QueryBuilders.rangeQuery("mbrMemberId")
                                .includeLower(true)
                                .includeUpper(true);
                        if (StringUtils.isNotBlank(range.getMax())) {
                            rangeQueryBuilder.lte(range.getMax());
                        }
                        if (StringUtils.isNotBlank(range.getMin())) {
                            rangeQueryBuilder.gt(range.getMin());
                        }
                        rangeBuilder.should(rangeQueryBuilder);
                    }
            );
            builder.filter(rangeBuilder);
        }

        // 正向会员id集合
        if (!Collections.isEmpty(infoSearchVo.getPositiveMemberCodes())) {
            // Listed member codes are required, in chunks of at most 1000.
            BoolQueryBuilder membersBuilder = QueryBuilders.boolQuery();
            List<String> memberCodeList = infoSearchVo.getPositiveMemberCodes();
            while (memberCodeList != null && !Collections.isEmpty(memberCodeList)) {
                if (memberCodeList.size() > 1000) {
                    membersBuilder.should(QueryBuilders.termsQuery("memberCode", memberCodeList.subList(0, 1000)));
                    memberCodeList = memberCodeList.subList(1000, memberCodeList.size());
                } else {
                    membersBuilder.should(QueryBuilders.termsQuery("memberCode", memberCodeList.subList(0, memberCodeList.size())));
                    memberCodeList = null;
                }
            }
            builder.must(membersBuilder);
        }

        // 反向会员id集合
        if (!Collections.isEmpty(infoSearchVo.getNegativeMemberCodes())) {
            // Listed member codes are excluded, in chunks of at most 1000.
            BoolQueryBuilder membersBuilder = QueryBuilders.boolQuery();
            List<String> memberCodeList = infoSearchVo.getNegativeMemberCodes();
            while (memberCodeList != null && !Collections.isEmpty(memberCodeList)) {
                if (memberCodeList.size() > 1000) {
                    membersBuilder.should(QueryBuilders.termsQuery("memberCode", memberCodeList.subList(0, 1000)));
                    memberCodeList = memberCodeList.subList(1000, memberCodeList.size());
                } else {
                    membersBuilder.should(QueryBuilders.termsQuery("memberCode", memberCodeList.subList(0, memberCodeList.size())));
                    memberCodeList = null;
                }
            }
            builder.mustNot(membersBuilder);
        }

				//排除品牌
				if (!Collections.isEmpty(infoSearchVo.getExcludeSysBrandIdList())) {
						// Members of any listed brand are excluded.
						BoolQueryBuilder excludeBrandBuilder = QueryBuilders.boolQuery();
						infoSearchVo.getExcludeSysBrandIdList().stream().forEach(
								brandId -> {
										excludeBrandBuilder.should(QueryBuilders.termQuery("brandId", brandId));
								}
						);
						builder.mustNot(excludeBrandBuilder);
				}

        // The same builder that was passed in, now holding every clause.
        return builder;
    }

    /**
     * Adds store, guide, city, area, store group and level names plus fields from the database
     * member row to each hit. Lookups are batched per page, and maps that fail to load are null
     * and leave their fields unset. Hits without a database row are left out.
     */
    protected List<MemberInfoVo> convertVoForMemberfile(Long sysCompanyId, Long brandId, List<MembersInfoSearchPojo> pojoList) {

        //获取品牌下的所有等级
        Map<Long, Map<Long, String>> levelByBrandMap = Maps.newHashMap();
        //返回Vo对象
        List<MemberInfoVo> infoVoList = new ArrayList<>();
        // An empty or null page gives an empty list without any service calls.
        if (!Collections.isEmpty(pojoList)) {
            //服务门店与开卡门店集合
            List<Long> serviceStoreIds = pojoList.stream()
                    .map(pojo -> pojo.getServiceStoreId())
                    .filter(x -> x != null)
                    .collect(Collectors.toList());
            List<Long> openStoreIds = pojoList.stream()
                    .map(pojo -> pojo.getOpenCardStoreId())
                    .filter(x -> x != null)
                    .collect(Collectors.toList());
            // Service and open-card store ids share one lookup, so storeMap answers both kinds of
            // id.
            serviceStoreIds.addAll(openStoreIds);
            // City, area and store group maps below are keyed by service store id only.
            Map<Long, SysStorePo> storeMap = getStoreList(sysCompanyId, serviceStoreIds);
            // 导购id
            Map<Long, StaffVo> staffMap = getGuideList(sysCompanyId, pojoList.stream()
                    .map(pojo -> pojo.getServiceGuideId())
                    .filter(x -> x != null)
                    .collect(Collectors.toList()));
            // 区域
            Map<Long, String> storeCityNameMap = getStoreCityNameList(sysCompanyId, pojoList.stream()
                    .map(pojo -> pojo.getServiceStoreId())
                    .filter(x -> x != null)
                    .collect(Collectors.toList()));
            // 地区
            Map<Long, String> storeAreaNameMap = getStoreAreaNameList(sysCompanyId, pojoList.stream()
                    .map(pojo -> pojo.getServiceStoreId())
                    .filter(x -> x != null)
                    .collect(Collectors.toList()));
            // 门店组id
            Map<Long, SysStoreGroupPo> storeGroupMap = getStoreGroupList(sysCompanyId,pojoList.stream()
            .map(pojo -> pojo.getServiceStoreId())
            .filter(x -> x != null)
            .collect(Collectors.toList()));
            //会员code集合
            List<String> memberCodeList = pojoList.stream().map(MembersInfoSearchPojo::getMemberCode).collect(Collectors.toList());
            //查找相关信息
            List<MemberInfoModel> memberInfoList = memberInfoMapper.findMemberInfoByMemberCodeList(memberCodeList,pojoList.get(0).getSysCompanyId(),null);

            // The database rows above were read with the first hit's company, not the sysCompanyId
            // parameter, and with a null brand.
            for (MembersInfoSearchPojo searchPojo : pojoList) {
                Long memberBrandId = searchPojo.getBrandId();
                Map<Long, String> level;
                // Level maps are cached per member brand for this page. A null map from the level
                // service becomes an empty one, so lookups give null names.
                if (levelByBrandMap.get(memberBrandId) != null) {
                    level = levelByBrandMap.get(memberBrandId);
                } else {
                    level = memberLevelService.queryLevelMap(memberBrandId);
                    level = Optional.ofNullable(level).orElse(Maps.newHashMap());
                    levelByBrandMap.put(memberBrandId, level);
                }
                //查找相关信息


                MemberInfoModel memberInfo = memberInfoList.stream().filter(memberInfoModel -> {
                    // A linear search over the database rows for each hit. If several rows share a
                    // code, findAny may return any of them.
                    return memberInfoModel.getMemberCode().equals(searchPojo.getMemberCode());
                }).findAny().orElse(null);
                //存在会员
                if (memberInfo != null) {

                    MemberInfoVo infoVo = new MemberInfoVo();
                    BeanUtils.copyProperties(searchPojo, infoVo);
                    // Store, guide and group names use the ids on the database row, while
                    // levelName uses the hit's levelId.
                    if (storeMap != null && storeMap.get(memberInfo.getServiceStoreId()) != null) {
                        infoVo.setMemberStoreName(storeMap.get(memberInfo.getServiceStoreId()).getStoreName());
                        infoVo.setMemberStoreCode(storeMap.get(memberInfo.getServiceStoreId()).getSysStoreOnlineCode());
                    }

                    if (storeMap != null && storeMap.get(memberInfo.getOpenCardStoreId()) != null) {
                        infoVo.setOpenStoreName(storeMap.get(memberInfo.getOpenCardStoreId()).getStoreName());
                        infoVo.setOpenStoreCode(storeMap.get(memberInfo.getOpenCardStoreId()).getSysStoreOnlineCode());
                    }
                    infoVo.setStoreCityName(storeCityNameMap!=null ? storeCityNameMap.get(memberInfo.getServiceStoreId()):null);
                    infoVo.setStoreAreaName(storeAreaNameMap!=null ? storeAreaNameMap.get(memberInfo.getServiceStoreId()):null);
                    infoVo.setMemberGuideCode(staffMap!=null ? (staffMap.get(memberInfo.getServiceGuideId()) !=null ? staffMap.get(memberInfo.getServiceGuideId()).getStaffCode():null):null);
                    infoVo.setMemberGuideName(staffMap!=null ? (staffMap.get(memberInfo.getServiceGuideId()) !=null ? staffMap.get(memberInfo.getServiceGuideId()).getStaffName():null):null);
                    infoVo.setMemberStoreGroupCode(storeGroupMap!=null ? (storeGroupMap.get(memberInfo.getServiceStoreId()) !=null ? storeGroupMap.get(memberInfo.getServiceStoreId()).getSysStoreGroupCode():null):null);
                    infoVo.setMemberStoreGroupName(storeGroupMap!=null ? (storeGroupMap.get(memberInfo.getServiceStoreId()) !=null ? storeGroupMap.get(memberInfo.getServiceStoreId()).getStoreGroupName():null):null);

                    // countIntegral comes from the database row, cut down to an int, and is 0 when
                    // null.
                    infoVo.setCountIntegral(memberInfo.getCountIntegral()==null?0:memberInfo.getCountIntegral().intValue());
                    infoVo.setLevelName(level.get(searchPojo.getLevelId()));
                    // Stored label ids are minus-separated and shown comma-separated, so "1-5-9"
                    // becomes "1,5,9".
                    infoVo.setLabelIds(StringUtils.isNotBlank(memberInfo.getLabelIds()) ? memberInfo.getLabelIds().replaceAll("-", ",") : null);
                    infoVo.setLabelNames(memberInfo.getLabelNames());
                    infoVo.setCardUseStatus(memberInfo.getCardUseStatus());
                    // Extension values are parsed from the hit's own extendCode and extendValue
                    // strings.
                    this.getExtend(searchPojo, infoVo);
                    // distributionState null or false becomes 0, true becomes 1.
                    infoVo.setDistributionState(searchPojo.getDistributionState() == null || !searchPojo.getDistributionState() ? 0 : 1);
                    infoVoList.add(infoVo);
                }
            }
        }
        log.info("完成ES转换需要的对象 end time:{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
        return infoVoList;
    }

    /**
     * Older enrichment path. Names and codes come from one getStoreStaffNameList call returning
     * six maps keyed by id strings, and only store groups are fetched per page. Unlike
     * convertVoForMemberfile, every hit is kept and no database row is read.
     */
    protected List<MemberInfoVo> convertVo(Long sysCompanyId, Long brandId, List<MembersInfoSearchPojo> pojoList) {
        List<MemberInfoVo> infoVoList = new ArrayList<>();//返回Vo对象
        if (!Collections.isEmpty(pojoList)) {
            //中台接口数据
            ResponseData<List<Map<String, String>>> responseData = getListResponseData(sysCompanyId);
            //等级集合
            Map<Long, String> level = memberLevelService.queryLevelMap(brandId);

            //门店名称
            Map<String, String> store = new HashMap<>();
            //导购名称
            Map<String, String> guide = new HashMap<>();
            //cityNmae
            Map<String, String> cityName = new HashMap<>();
            //areaName
            Map<String, String> areaName = new HashMap<>();
            //门店code
            Map<String, String> memberStoreCode = new HashMap<>();
            //导购code
            Map<String, String> memberGuideCode = new HashMap<>();
            // Positions 0 to 5 hold store names, guide names, city names, area names, store codes
            // and guide codes. On failure all six stay empty maps, so the related fields stay
            // null.
            if (null != responseData && responseData.getCode() == SysResponseEnum.SUCCESS.getCode()) {
                store = responseData.getData().get(0);
                guide = responseData.getData().get(1);
                cityName = responseData.getData().get(2);
                areaName = responseData.getData().get(3);
                memberStoreCode = responseData.getData().get(4);
                memberGuideCode = responseData.getData().get(5);
            }
            List<Long> storeList = Lists.newArrayList();
            pojoList.stream().forEach(
                    pl -> {
                        if (pl.getServiceStoreId() != null) {
                            storeList.add(pl.getServiceStoreId());
                        }
                    }
            );

            // Store groups are looked up for the page's service stores only.
            Map<Long, SysStoreGroupPo> storeGroupList = getStoreGroupList(sysCompanyId, storeList);
            //封装会员高级查询对象
            for (MembersInfoSearchPojo searchPojo : pojoList) {
                MemberInfoVo infoVo = new MemberInfoVo();
                BeanUtils.copyProperties(searchPojo, infoVo);
                // Ids are turned into strings to match the map keys. A null id looks up the null
                // key, which HashMap allows.
                infoVo.setMemberStoreCode(memberStoreCode.get(searchPojo.getServiceStoreId() == null ? null : searchPojo.getServiceStoreId().toString()));
                infoVo.setMemberStoreName(store.get(searchPojo.getServiceStoreId() == null ? null : searchPojo.getServiceStoreId().toString()));
                infoVo.setMemberGuideCode(memberGuideCode.get(searchPojo.getServiceGuideId() == null ? null : searchPojo.getServiceGuideId().toString()));
                infoVo.setMemberGuideName(guide.get(searchPojo.getServiceGuideId() == null ? null : searchPojo.getServiceGuideId().toString()));
                infoVo.setMemberStoreGroupCode(storeGroupList!=null ? (storeGroupList.get(searchPojo.getServiceStoreId()) !=null ? storeGroupList.get(searchPojo.getServiceStoreId()).getSysStoreGroupCode():null):null);
                infoVo.setMemberStoreGroupName(storeGroupList!=null ? (storeGroupList.get(searchPojo.getServiceStoreId()) !=null ? storeGroupList.get(searchPojo.getServiceStoreId()).getStoreGroupName():null):null);
                infoVo.setStoreCityName(cityName.get(searchPojo.getServiceStoreId() == null ? null : searchPojo.getServiceStoreId().toString()));
                infoVo.setStoreAreaName(areaName.get(searchPojo.getServiceStoreId() == null ? null : searchPojo.getServiceStoreId().toString()));
                infoVo.setLevelName(level.get(searchPojo.getLevelId()));
                // Open card store code and name reuse the service store maps, keyed by
                // openCardStoreId.
                infoVo.setOpenStoreCode(memberStoreCode.get(searchPojo.getOpenCardStoreId() == null ? null : searchPojo.getOpenCardStoreId().toString()));
                infoVo.setOpenStoreName(store.get(searchPojo.getOpenCardStoreId() == null ? null : searchPojo.getOpenCardStoreId().toString()));
                this.getExtend(searchPojo, infoVo);
                infoVo.setDistributionState(searchPojo.getDistributionState() == null || !searchPojo.getDistributionState() ? 0 : 1);
                infoVoList.add(infoVo);
            }
        }
        log.info("完成ES转换需要的对象 end time:{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
        return infoVoList;
    }

    /**
     * Es转换properties,需要转换完整
     *
     * @param searchPojo
     * @param infoVo
     */
    protected void getExtend(MembersInfoSearchPojo searchPojo, MemberInfoVo infoVo) {
        // 分别获取code及value
        if (StringUtils.isNotBlank(searchPojo.getExtendCode()) && StringUtils.isNotBlank(searchPojo.getExtendValue())) {
            // Codes are comma-separated and values percent-separated, paired by position, with "$"
            // standing for null. Codes "a,b" with values "x%$" give a=x and b=null.
            List<ExtendPropertyValueVO> valueVOList = new ArrayList<>();
            String[] codes = StringUtils.split(searchPojo.getExtendCode(), ",");
            String[] values = StringUtils.split(searchPojo.getExtendValue(), "%");
            // StringUtils.split merges adjacent separators, so an empty value would shift
            // positions. When the counts differ the row is logged and gets no extension list.
            if (codes.length != values.length) {
                log.info("拓展字段数据错误：{},{},{}", searchPojo.getMemberCode(), searchPojo.getExtendCode(), searchPojo.getExtendValue());
                return;
            }
            for (int j = 0; j < values.length; j++) {
                ExtendPropertyValueVO extendPropertyValueVO = new ExtendPropertyValueVO();
                extendPropertyValueVO.setPropertyCode(codes[j]);
                extendPropertyValueVO.setPropertyValue("$".equals(values[j]) ? null : values[j]);
                valueVOList.add(extendPropertyValueVO);
            }
            infoVo.setExtendPropertyList(valueVOList);
        }
    }

    /**
     * Fetches the store and staff name maps for a company and logs how long the call took. The raw
     * response is returned without checking its code.
     */
    private ResponseData getListResponseData(Long sysCompanyId) {
        Date startDate = new Date();
        log.info("invoke center stage convert data current start  time:{}", DateUtil.format(startDate, DateUtil.ymdhmsS));
        ResponseData responseData = storeServiceRpc.getStoreStaffNameList(sysCompanyId);
        Date endDate = new Date();
        log.info("invoke center stage convert data current end  time:{}", DateUtil.format(endDate, DateUtil.ymdhmsS));
        log.info("invoke center stage search time:{}", ((endDate.getTime() - startDate.getTime()) / 1000) + "s");
        return responseData;
    }

    /**
     * Returns null for an empty id list, a failed call or null data, and otherwise a map from
     * store id to store. Collectors.toMap throws IllegalStateException if the service returns the
     * same store twice.
     */
    private Map<Long, SysStorePo> getStoreList(Long sysCompanyId, List<Long> sysStoreIdList) {
        if (Collections.isEmpty(sysStoreIdList)) {
            return null;
        }
        Date startDate = new Date();
        log.info("invoke center stage convert data current start  time:{}", DateUtil.format(startDate, DateUtil.ymdhmsS));
        ResponseData<List<SysStorePo>> sysStorePoList = storeServiceRpc.getIdStoreLists(sysStoreIdList);

        if (sysStorePoList == null || sysStorePoList.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            log.error("storeServiceRpc.getIdStoreLists失败");
            return null;
        }
        Date endDate = new Date();
        log.info("invoke center stage convert data current end  time:{}", DateUtil.format(endDate, DateUtil.ymdhmsS));
        log.info("invoke center stage search time:{}", ((endDate.getTime() - startDate.getTime()) / 1000) + "s");
        if (sysStorePoList.getData() == null) {
            return null;
        }
        return sysStorePoList.getData().stream().collect(Collectors.toMap(SysStorePo::getSysStoreId, Function.identity()));
    }

    /**
     * Keyed through SysStaffPo::getSysStaffId, which compiles only because StaffVo extends
     * SysStaffPo. Returns null on empty input, failure or null data.
     */
    private Map<Long, StaffVo> getGuideList(Long sysCompanyId, List<Long> sysStaffIdList) {
        if (Collections.isEmpty(sysStaffIdList)) {
            return null;
        }
        Date startDate = new Date();
        log.info("invoke center stage convert data current start  time:{}", DateUtil.format(startDate, DateUtil.ymdhmsS));
        ResponseData<List<StaffVo>> staffIdsResponseData = staffServiceRpc.getByStaffIds(sysStaffIdList,sysCompanyId);

        if (staffIdsResponseData == null || staffIdsResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            log.error("staffServiceRpc.getByStaffIds失败");
            return null;
        }
        Date endDate = new Date();
        log.info("invoke center stage convert data current end  time:{}", DateUtil.format(endDate, DateUtil.ymdhmsS));
        log.info("invoke center stage search time:{}", ((endDate.getTime() - startDate.getTime()) / 1000) + "s");

        if (staffIdsResponseData.getData() == null) {
            return null;
        }
        return staffIdsResponseData.getData().stream().collect(Collectors.toMap(SysStaffPo::getSysStaffId, Function.identity()));
    }

    /**
     * 获取门店区域信息
     *
     * @param sysCompanyId
     * @param sysStoreIdList
     * @return
     */
    private Map<Long, String> getStoreCityNameList(Long sysCompanyId, List<Long> sysStoreIdList) {
        // Calls the store service again for the same ids and maps store id to city name, with ""
        // for a missing name. A repeated store overwrites the earlier entry.
        if (Collections.isEmpty(sysStoreIdList)) {
            return null;
        }
        ResponseData<List<SysStorePo>> sysStorePoList = storeServiceRpc.getIdStoreLists(sysStoreIdList);

        if (sysStorePoList == null || sysStorePoList.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            log.error("storeServiceRpc.getIdStoreLists失败");
            return null;
        }

        if (sysStorePoList.getData() == null) {
            return null;
        }
        Map<Long, String> mapSysStoreCity = new HashMap<>();

        List<SysStorePo> newSysCityList = sysStorePoList.getData();
        for (SysStorePo sysStorePo : newSysCityList) {
            mapSysStoreCity.put(sysStorePo.getSysStoreId(), sysStorePo.getCityName() != null ? sysStorePo.getCityName() : "");
        }
        return mapSysStoreCity;
    }

    /**
     * 获取门店地区信息
     *
     * @param sysCompanyId
     * @param sysStoreIdList
     * @return
     */
    private Map<Long, String> getStoreAreaNameList(Long sysCompanyId, List<Long> sysStoreIdList) {
        // Same call once more, mapping store id to area name, with "" when the name is missing.
        if (Collections.isEmpty(sysStoreIdList)) {
            return null;
        }
        ResponseData<List<SysStorePo>> sysStorePoList = storeServiceRpc.getIdStoreLists(sysStoreIdList);

        if (sysStorePoList == null || sysStorePoList.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            log.error("storeServiceRpc.getIdStoreLists失败");
            return null;
        }

        if (sysStorePoList.getData() == null) {
            return null;
        }
        Map<Long, String> mapSysStoreArea = new HashMap<>();
        List<SysStorePo> newSysAreaList = sysStorePoList.getData();
        for (SysStorePo sysStorePo : newSysAreaList) {
            mapSysStoreArea.put(sysStorePo.getSysStoreId(), sysStorePo.getAreaName() != null ? sysStorePo.getAreaName() : "");
        }
        return mapSysStoreArea;
    }

    /**
     * 获取门店组信息
     *
     * @return
     */
    private Map<Long, SysStoreGroupPo> getStoreGroupList(Long sysCompanyId,List<Long> sysStoreIdList) {
        // Returns the service's map from store id to store group as it is, or null on empty input,
        // failure or null data.
        if (Collections.isEmpty(sysStoreIdList)) {
            return null;
        }
        ResponseData<Map<Long, SysStoreGroupPo>> storeGroupLists = storeGroupServiceRpc.getStoreGroupLists(sysCompanyId, sysStoreIdList);
        if (storeGroupLists == null || storeGroupLists.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            log.error("storeGroupServiceRpc.getStoreGroupLists失败");
            return null;
        }
        if (storeGroupLists.getData() == null) {
            return null;
        }
        else {
            return storeGroupLists.getData();
        }
    }

    /**
     * Converts yyyy-MM-dd HH:mm:ss text into the +0800 form used by the date ranges in getEsWhere.
     * Blank input gives null, which a range query treats as an open bound.
     */
    public static String dateFormat(String str) {
        if(StringUtils.isBlank(str)){
            return null;
        }
        return DateUtil.format(DateUtil.parse(str, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd'T'HH:mm:ss.SSS+0800");
    }

    //封装page对象
    private PageInfo<MemberInfoVo> getPageInfo(List<MemberInfoVo> infoVoList, Page page, Pageable pageable) {
        // Wraps a converted list with totals from the search page. size is the page's hit count,
        // which can exceed the list after conversion drops hits.
        PageInfo<MemberInfoVo> pageInfo = new PageInfo<>();
        pageInfo.setList(infoVoList);
        pageInfo.setSize(page.getNumberOfElements());
        pageInfo.setPageSize(pageable.getPageSize());
        pageInfo.setPageNum(pageable.getPageNumber() + 1);
        pageInfo.setTotal(page.getTotalElements());
        // Ceiling division: 101 hits at 50 per page give (101 + 49) / 50 = 3 pages.
        int pages = (int) ((page.getTotalElements() + pageable.getPageSize() - 1) / pageable.getPageSize());
        pageInfo.setPages(pages);
        return pageInfo;
    }

    /**
     * The numbers 1 to 24 as strings, compared against the period in getPropertyName.
     */
    private static String[] number = ("1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24").split(",");

    //拿字段名称
    private static String getPropertyName(String propertyName, String month) {
        //0代表这年度
        if ("0".equals(month)) {
            // Period "0" selects the all-time field, for example consumeAmountAll.
            return new StringBuffer(propertyName).append("All").toString();
        }
        // Any other period, listed or not, gives the name followed by the period, so
        // ("refundNumber", "12") gives refundNumber12. A null period appends the text "null".
        for (String s : number) {
            if (s.equals(month)) {
                return new StringBuffer(propertyName).append(month).toString();
            }
        }
        return new StringBuffer(propertyName).append(month).toString();
    }

    /**
     * matches() needs the whole string to be an optional minus followed by digits: "7" and "-12"
     * pass, "7a" fails. A null string throws NullPointerException.
     */
    private static boolean isNum(String str) {
        if (pattern.matcher(str).matches()) {
            return true;
        }
        return false;
    }

    /**
     * Pads one-character numbers with a leading zero so MMdd keys compare as text: "5" becomes
     * "05", while "12", "-5" and non-numbers pass through unchanged.
     */
    private static String zeroFill(String number) {
        // 判断内容是否为数字
        if (isNum(number) && number.length() == 1) {
            return new StringBuffer().append("0").append(number).toString();
        }
        return number;
    }


    /**
     * 词条查询
     * 通过指定文档的某一字段的关键词进行查询。
     * 直接查询聚合关键词
     */
    protected static QueryBuilder termQuery(String key, String value) {
        // Exact term helper used by the gender filter.
        return QueryBuilders.termQuery(key, value);
    }

    /**
     * 词条查询
     * 类似SQL中使用in，查找某个字段值在提供词域中的数据
     */
    protected static QueryBuilder termsQuery() {
        return QueryBuilders.termsQuery("name", "葫芦580娃", "葫芦3812娃");
    }

    /**
     * 模糊词查询
     */
    protected static QueryBuilder fuzzyQuery(String key, String value) {
        return QueryBuilders.fuzzyQuery("name", "葫芦3582");
    }

    /**
     * 是搜索可用于查询文本，分析，和构造一个 'match' 查询。
     */
    protected static QueryBuilder matchQuery() {
        return QueryBuilders.matchQuery("name", "葫芦4032娃");
    }

    /**
     * 前缀查询
     */
    protected static QueryBuilder prefixQuery() {
        return QueryBuilders.prefixQuery("name", "葫芦31");
    }

    /**
     * 区间查询，包含下界，不包含上界
     */
    protected static QueryBuilder rangeQuery() {
        return QueryBuilders.rangeQuery("name").from("葫芦1000娃").to("葫芦3000娃").includeLower(true).includeUpper(false);
    }

    /**
     * 通配符查询
     */
    protected static QueryBuilder wildcardQuery() {
        return QueryBuilders.wildcardQuery("name", "葫芦*2娃");
    }

    /**
     * 多条件组合查询
     * user必须是kimchy，message一定不能是nihao，gender最好是male
     */
    public void testQueryBuilder2() {
        QueryBuilders.boolQuery().must(QueryBuilders.termQuery("user", "kimchy"))
                .mustNot(QueryBuilders.termQuery("message", "nihao"))
                .should(QueryBuilders.termQuery("gender", "male"));
    }

    /**
     * 组装搜索条件
     * @param infoSearchVo
     * @param model
     * @param childBuilder
     */
    public void formatEsQueryBulider(MembersInfoSearchVo infoSearchVo, MbrGroupModel model, BoolQueryBuilder childBuilder) {
        // Adds one group definition's clause to childBuilder. Its parsed conditions, scoped to the
        // outer request, become one must. When it names child groups, each pipe-separated part is
        // resolved by memberGroupService; the part's definitions are ANDed and the parts ORed as a
        // second must. A definition with empty or "{}" conditions adds nothing.
        BoolQueryBuilder builder = new BoolQueryBuilder();
        MembersInfoSearchVo init = null;
        //取出外部筛选
        init = initMemberInfoSearch(infoSearchVo, model);
        if (init != null) {
            childBuilder.must(getEsWhere(init,QueryBuilders.boolQuery()));
            // Without child ids, builder stays empty and the must added at the end restricts
            // nothing.
            if (StringUtils.isNotEmpty(model.getChildMbrGroupDefIds())) {
                List<String> idList = Arrays.asList(model.getChildMbrGroupDefIds().split("\\|"));
                for (String str : idList) {
                    BoolQueryBuilder child = QueryBuilders.boolQuery();
                    // Each part is resolved by memberGroupService. Definitions of a part whose
                    // conditions are empty add nothing to child.
                    List<MbrGroupModel> list = memberGroupService.formatConditions(str);
                    for (MbrGroupModel dto : list) {
                        //取出条件
                        init = initMemberInfoSearch(infoSearchVo, dto);
                        if (init != null) {
                            child.must(getEsWhere(init,QueryBuilders.boolQuery()));
                        }
                    }
                    // Parts are ORed, so a member needs to match all definitions of just one child
                    // part.
                    builder.should(child);
                }
            }
            childBuilder.must(builder);
        }
    }

    /**
     * 解析分组条件，并带上外部筛选的企业、门店、线上机构和品牌
     * @param infoSearchVo
     * @param model
     * @return
     */
    public MembersInfoSearchVo initMemberInfoSearch(MembersInfoSearchVo infoSearchVo, MbrGroupModel model) {
        // Parses a group's conditions JSON and overwrites company, store list, online org code and
        // brand with the outer request's values, so a saved group is always evaluated inside the
        // caller's scope. Empty or "{}" conditions give null.
        MembersInfoSearchVo membersInfoSearchVo = null;
        if (StringUtils.isNotEmpty(model.getConditions()) && !"{}".equals(model.getConditions())) {
            membersInfoSearchVo = JacksonUtil.json2Objs(model.getConditions(), MembersInfoSearchVo.class);
            membersInfoSearchVo.setSysCompanyId(infoSearchVo.getSysCompanyId());
            membersInfoSearchVo.setStoreList(infoSearchVo.getStoreList());
            membersInfoSearchVo.setOnlineOrgCode(infoSearchVo.getOnlineOrgCode());
            membersInfoSearchVo.setBrandId(infoSearchVo.getBrandId());
        }
        return  membersInfoSearchVo;
    }

    /**
     * 拼装条件
     * @param request
     * @return
     */
    public String formatChildMbrGroupIds(SearchExternalRequest<List<MbrGroupModel>> request) {
        // Encodes group selections for the search methods: ids within one selection are joined
        // with commas and selections with pipes, so [[1,2],[3]] gives "1,2|3". A null request or
        // an empty list gives null.
        if (request == null || CollectionUtils.isEmpty(request.getList())) {
            return null;
        }
        List<String> result = new ArrayList<>();
        for (List<MbrGroupModel> list : request.getList()) {
            List<Long> ids = list.stream()
                    .map(MbrGroupModel::getMbrGroupDefId)
                    .collect(Collectors.toList());
            // commons-lang join writes null ids as empty text, so [null,2] gives ",2".
            result.add(org.apache.commons.lang.StringUtils.join(ids, ","));
        }
        return CollectionUtils.isEmpty(result) ? null : org.apache.commons.lang.StringUtils.join(result, "|");
    }
}
