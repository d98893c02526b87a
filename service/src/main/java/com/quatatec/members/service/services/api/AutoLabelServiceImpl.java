/*
 * Manages auto labels. An auto label is a rule-based member tag whose search condition is stored
 * as JSON, with an operation log of creates, updates, recalculation clicks and cancels. Create and
 * update first resolve cached product, spec and property keys into concrete values through
 * updateLabelCondition. They then check the per-brand count limits from the brand growth config,
 * assign a base-36 label code under a per-brand Redisson lock, and write the label row followed by
 * an operation record. Actions that change a label check company, brand and online-organization
 * ownership through belongsToAccount and canManageOnlineOrg. The detail view turns stored values
 * back into cache keys and trims long lists for display. Export reads member codes page by page
 * from the Elasticsearch relation index through exportAutoLabelMemberRel, writes a streamed
 * spreadsheet on one worker thread, and mirrors progress into a file task on another.
 */
package com.quatatec.members.service.services.api;

import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;
import cn.hutool.core.date.DateField;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.consts.SelectTypeEnum;
import com.quatatec.centerstageservice.models.bo.DefSkuExtendDetailBO;
import com.quatatec.centerstageservice.models.bo.DefSkuExtendOptionBO;
import com.quatatec.centerstageservice.models.po.FileTaskPo;
import com.quatatec.centerstageservice.models.vo.SysAccountVo;
import com.quatatec.centerstageservice.models.vo.SysBrandGrowthConfigVo;
import com.quatatec.centerstageservice.models.vo.SysCacheVo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.FileTaskServiceRpc;
import com.quatatec.centerstageservice.rpc.SysAccountServiceRpc;
import com.quatatec.centerstageservice.rpc.SysCacheServiceRpc;
import com.quatatec.centerstageservice.rpc.SysDimSkuServiceRpc;
import com.quatatec.members.facade.enums.AutoLabelOperateTypeEnum;
import com.quatatec.members.facade.enums.AutoLabelStatusEnum;
import com.quatatec.members.facade.enums.AutoLabelStatusNewEnum;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.NewSkuGroupListRequest;
import com.quatatec.members.facade.es.vo.NewSkuGroupRequest;
import com.quatatec.members.facade.es.vo.NewSkuPropertyRequest;
import com.quatatec.members.facade.es.vo.NewSkuSpecRequest;
import com.quatatec.members.facade.models.bo.GrowthConfigBO;
import com.quatatec.members.facade.models.po.AutoLabelGroupPo;
import com.quatatec.members.facade.models.po.AutoLabelOperateRecordPo;
import com.quatatec.members.facade.models.po.AutoLabelOperateRecordPoExample;
import com.quatatec.members.facade.models.po.AutoLabelPo;
import com.quatatec.members.facade.models.po.AutoLabelPoExample;
import com.quatatec.members.facade.service.api.AutoLabelService;
import com.quatatec.members.facade.service.inner.MemberDesensitizeService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.facade.utils.MemberDesensitizeUtil;
import com.quatatec.members.facade.vo.AutoLabelListVo;
import com.quatatec.members.facade.vo.AutoLabelMemberRelVo;
import com.quatatec.members.facade.vo.AutoLabelReqVo;
import com.quatatec.members.facade.vo.AutoLabelVo;
import com.quatatec.members.facade.vo.ExtendPropertyValueVO;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.service.config.BigDataConfigVo;
import com.quatatec.members.service.es.EsUtils.ESClientSpringFactory;
import com.quatatec.members.service.mappers.AutoLabelGroupPoMapper;
import com.quatatec.members.service.mappers.AutoLabelOperateRecordPoMapper;
import com.quatatec.members.service.mappers.AutoLabelPoMapper;
import com.quatatec.members.service.services.growth.GrowthComponentDelegate;
import com.quatatec.members.service.tools.CacheThreadFactory;
import com.quatatec.members.service.tools.QiNiuUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.excel.StreamingExportExcelPageInfoUtil;
import com.quatatec.members.service.tools.kafka.FileNameUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.redisutils.RedissonTemplate;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import io.searchbox.client.JestClient;
import io.searchbox.client.JestResult;
import io.searchbox.core.DeleteByQuery;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.SQLIntegrityConstraintViolationException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.ss.usermodel.CellStyle;
import org.elasticsearch.action.search.SearchRequest;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.search.SearchHits;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.elasticsearch.search.sort.FieldSortBuilder;
import org.elasticsearch.search.sort.SortBuilders;
import org.elasticsearch.search.sort.SortOrder;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.http.ResponseEntity;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.util.ReflectionUtils;
import org.springframework.web.client.RestTemplate;

/**
 * Registered as a Spring bean under the default name autoLabelServiceImpl, which is the name
 * exportAutoLabelMembers passes to the streaming spreadsheet util together with the reflected page
 * method.
 */
@Service
public class AutoLabelServiceImpl implements AutoLabelService {
    private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(AutoLabelServiceImpl.class);

    //自动标签dao
    @Autowired
    private AutoLabelPoMapper autoLabelPoMapper;

    //自动标签组dao
    @Autowired
    private AutoLabelGroupPoMapper autoLabelGroupPoMapper;

    //自动标签操作记录dao
    @Autowired
    private AutoLabelOperateRecordPoMapper autoLabelOperateRecordPoMapper;

    //用户RPC
    @Autowired
    private SysAccountServiceRpc sysAccountServiceRpc;

    @Autowired
    private RocketMQTemplate rocketMQTemplate;

    /**
     * Source of the Elasticsearch high-level client; exportAutoLabelMemberRel searches the
     * label–member relation index through it.
     */
    @Autowired
    ESClientSpringFactory client;

    /**
     * Used only by deleteHisAutoLabel, to run a delete-by-query against the same relation index
     * that the export reads.
     */
    @Autowired
    private JestClient jestClient;

    @Autowired
    private MembersAdvancedSearchService membersAdvancedSearchService;

    @Autowired
    private FileTaskServiceRpc fileTaskServiceRpc;

    @Autowired
    private MemberInfoService memberInfoService;

    @Autowired
    private GrowthComponentDelegate growthComponentDelegate;

    /**
     * Provides the distributed locks taken in setLabelCode, calculateImmediately and
     * cancelCalculate; in each of them the getRLock call is paired with getRUnLook on the same key
     * in a finally block.
     */
    @Autowired
    private RedissonTemplate redissonTemplate;

    /**
     * Supplies the API key and the URL prefix of the external computation service that
     * cancelCalculate calls.
     */
    @Autowired
    private BigDataConfigVo bigDataConfigVo;

    @Autowired
    private MemberDesensitizeService memberDesensitizeService;

    /**
     * Sends the interrupt POST in cancelCalculate; its response body is parsed as JSON there.
     */
    @Autowired
    private RestTemplate restTemplate;

    @Autowired
    private RedisTemplate redisTemplate;

    @Autowired
    private BrandServiceRpc brandServiceRpc;

    /**
     * Translates between cache keys and selected value lists in both directions: getSelectEdList
     * expands a key into product codes when saving, and getSelectKeyByList turns a value list back
     * into a key when showing a label.
     */
    @Autowired
    private SysCacheServiceRpc sysCacheServiceRpc;

    /**
     * Expands a spec or property key into its option values in convertDefSkuExtend.
     */
    @Autowired
    private SysDimSkuServiceRpc sysDimSkuServiceRpc;

    //MQtopic
    private final String AUTO_LABEL_CALCULATE_TOPIC = "auto_label_calculate_click";
    //每天自动计算
    private final Integer EVERYDAY_CAL = 2;
    /**
     * Digit table for tenTo36, where the index is the digit value: 0 to 9 map to themselves, 10
     * maps to A and 35 maps to Z.
     */
    private final String[] PRODUCT_CODE_ARRAY = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Prefix of the lock used in setLabelCode. The brand id is appended to it, so code assignment
     * is serialized within a brand but different brands do not block each other.
     */
    private final String AUTO_LABEL_REDISSON_KEY="AUTO_LABEL_REDISSON_KEY";
    private final String AUTO_LABEL_CODE_KEY="AUTO_LABEL_CODE_KEY";
    /**
     * An extended property value matching this pattern is treated as a date in the export and cut
     * to its first ten characters, the yyyy-MM-dd part.
     */
    public static final String YYYY_MM_DD_T_HH_MM_SS_SSS_0800 = "yyyy-MM-dd'T'HH:mm:ss.SSS+0800";
    public static final String ASIA_SHANGHAI = "Asia/Shanghai";//东八区
    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

    /**
     * @param autoLabelReqVo
     * @return com.quatatec.utils.responseinfo.ResponseData
     * @description 新增自动标签
     */
    @Override
    public ResponseData<String> addAutoLabel(AutoLabelReqVo autoLabelReqVo, SysAccountPO sysAccountPo) {
        log.info("addAutoLabel autoLabelReqVo:{}", JSONObject.toJSONString(autoLabelReqVo));
        try {
            // Both the request and its condition are required, because the condition is serialized
            // into the label row and the operation record, and updateLabelCondition writes into
            // it.
            if (null == autoLabelReqVo || null == autoLabelReqVo.getLabelCondition()) {
                return ResponseUtil.getFailedResponse("搜索条件不能为空！");
            }

            // The brand growth config carries the manual and daily label limits. A non-success
            // code or empty data aborts the create before anything is written.
            ResponseData<SysBrandGrowthConfigVo> configData = brandServiceRpc.queryGrowthConfigRoleSwitch(sysAccountPo.getSysCompanyId(),sysAccountPo.getBrandId());
            if(configData.getCode()!=SysResponseEnum.SUCCESS.getCode()){
                log.info("查询标签配置异常！");
                return ResponseUtil.getFailedResponse("新增标签异常！");
            }

            if(null==configData.getData()){
                return ResponseUtil.getFailedResponse("新增标签异常！");
            }

            // labelCountLimit counts the valid labels of this company, brand and cycle type. When
            // that count has reached the configured limit, the create is refused with the limit
            // that matches the cycle type: 1 for manual, any other value for daily. A null cycle
            // type makes the check throw, and the catch below turns that into the generic failure.
            if (labelCountLimit(sysAccountPo.getSysCompanyId(), sysAccountPo.getBrandId(), autoLabelReqVo.getCycleType(), configData.getData())) {
                if (autoLabelReqVo.getCycleType().equals(1)) {
                    return ResponseUtil.getFailedResponse("手动更新的标签数最多支持" + configData.getData().getManualAutuLabelCount() + "条！");
                } else {
                    return ResponseUtil.getFailedResponse("每天更新的标签数最多支持" + configData.getData().getDailyAutuLabelCount() + "条！");
                }
            }
            // Must run before the condition is serialized. It replaces product keys with code
            // lists and fills spec and property groups with their values, changing the request's
            // condition in place, so the stored JSON holds concrete values rather than cache keys.
            updateLabelCondition(autoLabelReqVo);
            //1、新增自动标签条件
            AutoLabelPo autoLabelPo = new AutoLabelPo();
            autoLabelPo.setAutoLabelGroupId(autoLabelReqVo.getAutoLabelGroupId());
            autoLabelPo.setName(autoLabelReqVo.getName());
            autoLabelPo.setCycleType(autoLabelReqVo.getCycleType());
            autoLabelPo.setDescription(autoLabelReqVo.getDescription());
            autoLabelPo.setSysCompanyId(sysAccountPo.getSysCompanyId());
            autoLabelPo.setSysBrandId(sysAccountPo.getBrandId());
            // Company and brand are written into the condition itself, so the stored JSON carries
            // its own scope. updateAutoLabel sets the same two fields before it compares
            // conditions.
            autoLabelReqVo.getLabelCondition().setSysCompanyId(sysAccountPo.getSysCompanyId());
            autoLabelReqVo.getLabelCondition().setBrandId(sysAccountPo.getBrandId());
            autoLabelPo.setLabelCondition(JSONObject.toJSONString(autoLabelReqVo.getLabelCondition()));
            //1.1、新增操作相关
            DateTime date = DateUtil.date();
            // One timestamp is used for creation, modification and the operation record, and it is
            // the base for the daily next run time below.
            autoLabelPo.setCreateDate(date);
            autoLabelPo.setCreateUserId(sysAccountPo.getSysAccountId());
            autoLabelPo.setCreateUserName(sysAccountPo.getName());
            autoLabelPo.setModifyDate(date);
            autoLabelPo.setModifyUserId(sysAccountPo.getSysAccountId());
            autoLabelPo.setModifyUserName(sysAccountPo.getName());
            autoLabelPo.setOpenStatus(autoLabelReqVo.getOpenStatus());
            // Stores the creator's organization codes; canManageOnlineOrg later compares these
            // with the codes of whoever tries to edit, recalculate or cancel the label.
            autoLabelPo.setOnlineOrgCode(sysAccountPo.getOnlineOrgCode());
            //1.1.1、计算标签code
            setLabelCode(sysAccountPo.getBrandId(), autoLabelPo);

            //2、根据算次计算类型,设置标签下次运行时间
            if (null != autoLabelPo.getCycleType() && autoLabelPo.getCycleType().equals(EVERYDAY_CAL)) {
                // A daily label first runs one day after creation: created at 10:00 today, it next
                // runs at 10:00 tomorrow. Only the non-daily branch sets status 0 explicitly. The
                // daily branch leaves status null, so the selective insert skips that column.
                Date newDate = DateUtil.offset(date, DateField.DAY_OF_MONTH, 1);
                autoLabelPo.setNextRunTime(newDate);
            } else {
                //1.1.1初始化状态 正常
                autoLabelPo.setStatus(0);
            }

            //3、插入自动标签
            autoLabelPoMapper.insertSelective(autoLabelPo);


            //4、新增一条自动标签操作记录
            AutoLabelOperateRecordPo autoLabelOperateRecordPo = new AutoLabelOperateRecordPo();
            // The record uses the label id read back from autoLabelPo after the insert, and the
            // same serialized condition that was stored on the label.
            autoLabelOperateRecordPo.setSysCompanyId(sysAccountPo.getSysCompanyId());
            autoLabelOperateRecordPo.setSysBrandId(sysAccountPo.getBrandId());
            autoLabelOperateRecordPo.setOperateDate(date);
            autoLabelOperateRecordPo.setAutoLabelId(autoLabelPo.getAutoLabelId());
            autoLabelOperateRecordPo.setOperateType(AutoLabelOperateTypeEnum.CREATE.getType());
            autoLabelOperateRecordPo.setOperateUserId(sysAccountPo.getSysAccountId());
            autoLabelOperateRecordPo.setOperateUserName(sysAccountPo.getName());
            autoLabelOperateRecordPo.setLabelCondition(JSONObject.toJSONString(autoLabelReqVo.getLabelCondition()));
            autoLabelOperateRecordPoMapper.insertSelective(autoLabelOperateRecordPo);
        } catch (Exception e) {
            log.info("新增自动标签失败: ", e);
            // A unique-constraint violation found as the exception's cause is reported as a
            // duplicate label name within the brand; any other failure gets the generic failure
            // response. The exception is logged in both cases.
            if (e.getCause() instanceof SQLIntegrityConstraintViolationException) {
                return ResponseUtil.getFailedResponse("自动标签名称品牌内要唯一哦😊");
            } else {
                return ResponseUtil.getFailedResponse();
            }
        }
        return ResponseUtil.getSuccessData(null);
    }

    /**
     * 解析逗号分隔的组织 code
     */
    private Set<String> parseOnlineOrgCodeSet(String onlineOrgCode) {
        // A null, empty or whitespace-only string means no organizations.
        if (StringUtils.isBlank(onlineOrgCode)) {
            return Collections.emptySet();
        }
        // Splits on commas, trims each part and drops blanks, keeping first-seen order. For
        // example " A, B,,A " gives [A, B], with the second A collapsed.
        return Arrays.stream(onlineOrgCode.split(","))
                .map(StringUtils::trim)
                .filter(StringUtils::isNotBlank)
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    /**
     * 判断当前账号是否可管理指定归属组织的自动标签数据
     */
    private boolean canManageOnlineOrg(String accountOnlineOrgCode, String dataOnlineOrgCode) {
        // An account with no organization codes may manage only data that has none either.
        // Otherwise the data must name at least one organization, and the account must hold every
        // one of them. For example, account "A,B" may manage data "A", but not "A,C" or blank
        // data; a blank account with blank data is allowed.
        Set<String> accountOrgSet = parseOnlineOrgCodeSet(accountOnlineOrgCode);
        Set<String> dataOrgSet = parseOnlineOrgCodeSet(dataOnlineOrgCode);
        if (accountOrgSet.isEmpty()) {
            return dataOrgSet.isEmpty();
        }
        return !dataOrgSet.isEmpty() && accountOrgSet.containsAll(dataOrgSet);
    }

    /**
     * 判断标签是否属于当前账号所在企业和品牌
     */
    private boolean belongsToAccount(AutoLabelPo autoLabelPo, SysAccountPO sysAccountPo) {
        // Both ids are compared with Objects.equals, so a null id on both sides counts as a match.
        return Objects.equals(autoLabelPo.getSysCompanyId(), sysAccountPo.getSysCompanyId())
                && Objects.equals(autoLabelPo.getSysBrandId(), sysAccountPo.getBrandId());
    }
    private void updateLabelCondition(AutoLabelReqVo autoLabelReqVo){
        // Product selections arrive as cache keys. Each key is expanded into its product code
        // list, and the combined list of lists replaces productCodes. When the key list is null or
        // empty, productCodes stays exactly as the caller sent it.
        if (CollectionUtils.isNotEmpty(autoLabelReqVo.getKeyProductList())) {
            List<String> productCodesKeyList = autoLabelReqVo.getKeyProductList();
            // 最终的条件
            List<List<String>> productCodes = new ArrayList<>();
            for (String key : productCodesKeyList) {
                if (StringUtils.isNotBlank(key)) {
                    List<String> list = new ArrayList<>();
                    // 缓存中的商品编码
                    List<String> productCodeList = sysCacheServiceRpc.getSelectEdList(key).getData();
                    if (CollectionUtils.isNotEmpty(productCodeList)) {
                        // 过滤空值和dimskuList标记
                        for (String code : productCodeList) {
                            // Blank codes and the dimskuList marker entry are dropped. A key that
                            // yields no codes adds no group, so two keys of which one resolves to
                            // nothing give a single inner list.
                            if (StringUtils.isNotBlank(code) && !"dimskuList".equals(code)) {
                                list.add(code);
                            }
                        }
                    }
                    if (!list.isEmpty()) {
                        productCodes.add(list);
                    }
                }
            }
            // The condition must be non-null here: addAutoLabel checks this up front, and
            // updateAutoLabel calls this method only when a condition was sent.
            autoLabelReqVo.getLabelCondition().setProductCodes(productCodes);
        }
        // 提前将redis中的key,转换为value,导入业务使用
        MembersInfoSearchVo labelCondition = autoLabelReqVo.getLabelCondition();

        if (null != labelCondition) {
            List<NewSkuPropertyRequest> newProperties = labelCondition.getNewProperties();
            List<NewSkuSpecRequest> newSpecs = labelCondition.getNewSpecs();
            // Each spec or property group holds a key that refers to a cached option selection.
            // convertDefSkuExtend fills in the values behind each key, so the stored condition
            // carries the actual options. The emptiness check looks only at the first entry's
            // group before every entry is converted.
            if (CollectionUtils.isNotEmpty(newProperties)) {
                if (CollectionUtils.isNotEmpty(newProperties.get(0).getGroup())) {
                    for (NewSkuPropertyRequest newSpec : newProperties) {
                        // 储存转换后的key
                        convertDefSkuExtend(newSpec.getGroup());
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(newSpecs)) {
                if (CollectionUtils.isNotEmpty(newSpecs.get(0).getGroup())) {
                    for (NewSkuSpecRequest newSpec : newSpecs) {
                        // 储存转换后的key
                        convertDefSkuExtend(newSpec.getGroup());
                    }
                }
            }
        }
    }

    // key转value
    private void convertDefSkuExtend(List<NewSkuGroupRequest> group) {
        // Groups that are null or have a blank key are left unchanged. For the rest, the option
        // list returned for that key and extend id replaces the group's list. A null response or
        // empty data keeps the group's previous list.
        for (NewSkuGroupRequest skuGroupRequest : group) {
            // 根据key转换
            if (null != skuGroupRequest && StringUtils.isNotBlank(skuGroupRequest.getKey())) {
                // Asks the dimension SKU service for the options selected under this key, within
                // the given extend definition.
                DefSkuExtendDetailBO bo = new DefSkuExtendDetailBO();
                bo.setSelectEd(true);
                bo.setSelectKey(skuGroupRequest.getKey());
                bo.setDefSkuExtendId(skuGroupRequest.getDefSkuExtendId());
                ResponseData<List<DefSkuExtendOptionBO>> allDefSkuExtendDetailList = sysDimSkuServiceRpc.getAllDefSkuExtendDetailList(bo);
                if (null != allDefSkuExtendDetailList && CollectionUtils.isNotEmpty(allDefSkuExtendDetailList.getData())) {
                    List<DefSkuExtendOptionBO> dataList = allDefSkuExtendDetailList.getData();
                    // 重新赋值list
                    List<NewSkuGroupListRequest> list = new ArrayList();
                    for (DefSkuExtendOptionBO data : dataList) {
                        // Only value and valueName are carried over from each option into the new
                        // list entry.
                        NewSkuGroupListRequest newS = new NewSkuGroupListRequest();
                        newS.setValue(data.getValue());
                        newS.setValueName(data.getValueName());
                        list.add(newS);
                    }
                    if (CollectionUtils.isNotEmpty(list)) {
                        skuGroupRequest.setList(list);
                    }
                }
            }
        }
    }

    /**
     * @param autoLabelReqVo
     * @return com.quatatec.utils.responseinfo.ResponseData
     * @description 修改自动标签
     */
    @Override
    public ResponseData<String> updateAutoLabel(AutoLabelReqVo autoLabelReqVo, SysAccountPO sysAccountPo) {
        log.info("updateAutoLabel autoLabelReqVo:{}", JSONObject.toJSONString(autoLabelReqVo));
        // Null input and a missing id are rejected before any lookup.
        if (null == autoLabelReqVo) {
            return ResponseUtil.getFailedResponse("传参不能为空！");
        }
        if (autoLabelReqVo.getAutoLabelId() == null) {
            return ResponseUtil.getFailedResponse("标签id不能为空");
        }
        try {
            //1.查询老的标签数据
            AutoLabelPo originAutoLabelPo = autoLabelPoMapper.selectByPrimaryKey(autoLabelReqVo.getAutoLabelId());
            if (null == originAutoLabelPo) {
                return ResponseUtil.getFailedResponse("未查询到标签");
            }

            // Refused unless the label belongs to the caller's company and brand, and the caller's
            // organization codes cover the label's according to canManageOnlineOrg.
            if (!belongsToAccount(originAutoLabelPo, sysAccountPo) || !canManageOnlineOrg(sysAccountPo.getOnlineOrgCode(), originAutoLabelPo.getOnlineOrgCode())) {
                return ResponseUtil.getFailedResponse("无权操作其他运营组织标签！");
            }

            // Same config lookup as in addAutoLabel; its limits feed the count check below.
            ResponseData<SysBrandGrowthConfigVo> configData = brandServiceRpc.queryGrowthConfigRoleSwitch(sysAccountPo.getSysCompanyId(),sysAccountPo.getBrandId());
            if(configData.getCode()!=SysResponseEnum.SUCCESS.getCode()){
                log.info("查询标签配置异常2！");
                return ResponseUtil.getFailedResponse("修改标签异常！");
            }

            if(null==configData.getData()){
                return ResponseUtil.getFailedResponse("修改标签异常！");
            }


            // The count limit is checked only when the cycle type changes, because a label that
            // keeps its cycle type is already part of the count. For example, moving a manual
            // label to daily is refused when 5 daily labels exist and the daily limit is 5. A null
            // cycle type on either side throws and ends in the generic failure.
            if (!originAutoLabelPo.getCycleType().equals(autoLabelReqVo.getCycleType()) && labelCountLimit(sysAccountPo.getSysCompanyId(), sysAccountPo.getBrandId(), autoLabelReqVo.getCycleType(), configData.getData())) {
                if (autoLabelReqVo.getCycleType().equals(1)) {
                    return ResponseUtil.getFailedResponse("手动更新的标签数最多支持" + configData.getData().getManualAutuLabelCount() + "条！");
                } else {
                    return ResponseUtil.getFailedResponse("每天更新的标签数最多支持" + configData.getData().getDailyAutuLabelCount() + "条！");
                }
            }


            //2.封装修改信息
            AutoLabelPo autoLabelPo = new AutoLabelPo();
            // A new object holding only the changed fields is used with the selective update, so
            // any field left null keeps its stored value.
            autoLabelPo.setAutoLabelGroupId(autoLabelReqVo.getAutoLabelGroupId());
            autoLabelPo.setName(autoLabelReqVo.getName());
            autoLabelPo.setCycleType(autoLabelReqVo.getCycleType());
            autoLabelPo.setDescription(autoLabelReqVo.getDescription());
            // Without a condition in the request, the stored condition, progress and counters are
            // left untouched.
            if (autoLabelReqVo.getLabelCondition() != null) {
                updateLabelCondition(autoLabelReqVo);
                //封装企业id和品牌id
                autoLabelReqVo.getLabelCondition().setSysCompanyId(sysAccountPo.getSysCompanyId());
                autoLabelReqVo.getLabelCondition().setBrandId(sysAccountPo.getBrandId());
                autoLabelPo.setLabelCondition(JSONObject.toJSONString(autoLabelReqVo.getLabelCondition()));
                //3.判断搜索条件是否修改,修改后重新标签数据计算
                if (!originAutoLabelPo.getLabelCondition().equals(JSONObject.toJSONString(autoLabelReqVo.getLabelCondition()))) {
                    // Runs before the row update. deleteHisAutoLabel only logs its errors, so the
                    // update goes ahead even if the delete fails.
                    deleteHisAutoLabel(autoLabelReqVo);
                    //清空计算进度、计数器
                    autoLabelPo.setProcess(0);
                    autoLabelPo.setSuccessCount(0L);
                    autoLabelPo.setFailCount(0L);
                    autoLabelPo.setTargetCount(0L);
                }
            }

            DateTime date = DateUtil.date();
            // The modifier and modify date are written on every successful update, even when no
            // other field changed.
            autoLabelPo.setModifyDate(date);
            autoLabelPo.setModifyUserId(sysAccountPo.getSysAccountId());
            autoLabelPo.setModifyUserName(sysAccountPo.getName());
            autoLabelPo.setAutoLabelId(autoLabelReqVo.getAutoLabelId());
            // openStatus is copied from the request; a null value leaves the stored value as it
            // is.
            autoLabelPo.setOpenStatus(autoLabelReqVo.getOpenStatus());

            //4.根据算次计算类型,设置标签下次运行时间
            if (null != autoLabelPo.getCycleType() && autoLabelPo.getCycleType().equals(EVERYDAY_CAL)) {
                // Saving a daily label moves its next run to one day after this edit. For other
                // cycle types the stored next run time is not touched, since null fields are
                // skipped.
                Date newDate = DateUtil.offset(date, DateField.DAY_OF_MONTH, 1);
                autoLabelPo.setNextRunTime(newDate);
            }

            //5.标签设置标签编码
            if (StringUtils.isBlank(originAutoLabelPo.getLabelCode())) {
                // A label that has no code yet receives one on its first edit; a label that
                // already has a code keeps it.
                setLabelCode(sysAccountPo.getBrandId(), autoLabelPo);
            }
            // Writes only the non-null fields of autoLabelPo, matched by the id copied from the
            // request.
            autoLabelPoMapper.updateByPrimaryKeySelective(autoLabelPo);

            //6.更新成功，记录操作记录
            AutoLabelOperateRecordPo autoLabelOperateRecordPo = new AutoLabelOperateRecordPo();
            autoLabelOperateRecordPo.setSysCompanyId(sysAccountPo.getSysCompanyId());
            autoLabelOperateRecordPo.setSysBrandId(sysAccountPo.getBrandId());
            autoLabelOperateRecordPo.setAutoLabelId(autoLabelReqVo.getAutoLabelId());
            autoLabelOperateRecordPo.setOperateDate(date);
            autoLabelOperateRecordPo.setOperateUserId(sysAccountPo.getSysAccountId());
            autoLabelOperateRecordPo.setOperateUserName(sysAccountPo.getName());
            // The record type is a plain update only when the cycle type is unchanged and a
            // condition was sent. Otherwise it reflects the new cycle type: 1 becomes an update
            // with immediate calculation, and any other value an update with daily calculation.
            if (originAutoLabelPo.getCycleType().equals(autoLabelReqVo.getCycleType()) && autoLabelReqVo.getLabelCondition() != null) {
                autoLabelOperateRecordPo.setOperateType(AutoLabelOperateTypeEnum.UPDATE.getType());
            } else {
                autoLabelOperateRecordPo.setOperateType(autoLabelReqVo.getCycleType().intValue() == 1 ? AutoLabelOperateTypeEnum.UPDATE_CALCULATE_IMMEDIATELY.getType() : AutoLabelOperateTypeEnum.UPDATE_EVERYDAY_CALCULATE.getType());
            }
            if (autoLabelReqVo.getLabelCondition() != null) {
                autoLabelOperateRecordPo.setLabelCondition(JSONObject.toJSONString(autoLabelReqVo.getLabelCondition()));
            }
            autoLabelOperateRecordPoMapper.insertSelective(autoLabelOperateRecordPo);
        } catch (Exception e) {
            // Same duplicate-name mapping as in addAutoLabel; every other exception becomes the
            // generic failure.
            if (e.getCause() instanceof SQLIntegrityConstraintViolationException) {
                return ResponseUtil.getFailedResponse("自动标签名称品牌内要唯一哦😊");
            } else {
                return ResponseUtil.getFailedResponse();
            }
        }
        return ResponseUtil.getSuccessData(null);
    }
    /*
    设置标签编码-redisson分布式锁,保证并发操作
     */
    private void setLabelCode(Long brandId, AutoLabelPo po) {
        try {
            // Per-brand lock, so that two concurrent creates in one brand cannot read the same
            // maximum and hand out the same code. It is released in the finally block below.
            redissonTemplate.getRLock(AUTO_LABEL_REDISSON_KEY + brandId, 5, TimeUnit.SECONDS);
            // Highest numeric code in the brand; the new label gets max + 1. For example, a max of
            // 35 gives ten-code 36 and label code "10".
            Integer maxTenLabelCode = autoLabelPoMapper.selectMaxTenLabelCode(brandId);
            if (null != maxTenLabelCode) {
                po.setTenLabelCode(maxTenLabelCode + 1);
                po.setLabelCode(tenTo36(maxTenLabelCode + 1));
            } else {
                //品牌第一次新增自动标签
                AutoLabelPoExample example = new AutoLabelPoExample();
                example.createCriteria().andSysBrandIdEqualTo(brandId);
                // Reached when no label in the brand has a numeric code yet. Every label of the
                // brand without a label code is numbered 1, 2, 3 and so on, in the order the
                // mapper returns them, and each one is saved immediately; the label being saved
                // takes the next number. For example, three uncoded labels become 1, 2 and 3 and
                // the new one gets 4; with no labels at all it gets 1.
                List<AutoLabelPo> labelPoList = autoLabelPoMapper.selectAllByBrand(brandId);
                int tenCode = 1;
                //为所有标签设置标签编码
                if (CollectionUtils.isNotEmpty(labelPoList)) {
                    for (AutoLabelPo autoLabelPo : labelPoList) {
                        if(StringUtils.isNotBlank(autoLabelPo.getLabelCode())){
                            continue;
                        }
                        autoLabelPo.setTenLabelCode(tenCode);
                        autoLabelPo.setLabelCode(tenTo36(tenCode));
                        autoLabelPoMapper.updateByPrimaryKeySelective(autoLabelPo);
                        tenCode++;
                    }
                }
                //设置当前标签标签编码
                po.setTenLabelCode(tenCode);
                po.setLabelCode(tenTo36(tenCode));
            }
        } finally {
            // Unlocks the same key that was locked, even when the max query or a backfill update
            // throws.
            redissonTemplate.getRUnLook(AUTO_LABEL_REDISSON_KEY + brandId);
        }
    }

    //10进制转化为36进制
    public String tenTo36(int num) {
        // Repeated division by 36 collects digits least significant first, then the buffer is
        // reversed. For example, 37 gives remainder 1 and then 1, so "11", and 1295 gives "ZZ".
        // Zero returns "0", and a negative number returns an empty string because the loop never
        // runs.
        StringBuffer sBuffer = new StringBuffer();
        if (num == 0) {
            sBuffer.append("0");
        }
        while (num > 0) {
            sBuffer.append(PRODUCT_CODE_ARRAY[num % 36]);
            num /= 36;
        }
        return sBuffer.reverse().toString();
    }
    /*
    删除历史自动标签数据
     */
    @Async
    public void deleteHisAutoLabel(AutoLabelReqVo autoLabelReqVo) {
        // Deletes every document in the relation index whose autoLabelId matches. The bool query's
        // JSON is wrapped in a query object because Jest's delete-by-query takes a raw body.
        // Errors are logged and not rethrown.
        BoolQueryBuilder queryBuilder = QueryBuilders.boolQuery();
        queryBuilder.must(QueryBuilders.matchQuery("autoLabelId", autoLabelReqVo.getAutoLabelId()));
        try {
            DeleteByQuery.Builder builder1 = new DeleteByQuery.Builder("{\"query\":" + queryBuilder.toString() + "}");
            // t_mbr_auto_label_member_rel is the same index that exportAutoLabelMemberRel
            // searches, so after this delete, export finds no members until the label is
            // recalculated.
            JestResult jestResult = jestClient.execute(builder1.addIndex("t_mbr_auto_label_member_rel").build());
            log.info("updateAutoLabel 删除历史标签数据结果:{},当前标签id:{}", jestResult.toString(), autoLabelReqVo.getAutoLabelId());
        } catch (Exception e) {
            log.error("updateAutoLabel 删除历史标签数据ERROR:", e);
        }
    }

    /**
     * @param autoLabelName
     * @param autoLabelGroupId
     * @param sysAccountPo
     * @param pageNum
     * @param pageSize
     * @return com.quatatec.utils.responseinfo.ResponseData<com.quatatec.utils.responseinfo.PageInfo < com.quatatec.members.facade.vo.AutoLabelListVo>>
     * @description 根据条件分页查询自动标签列表
     */
    @Override
    public ResponseData<PageInfo<AutoLabelListVo>> selectAutoLabels(String autoLabelName, Long autoLabelGroupId, SysAccountPO sysAccountPo, Integer pageNum, Integer pageSize) {
        String onlineOrgCode = sysAccountPo.getOnlineOrgCode();
        AutoLabelPoExample autoLabelPoExample = new AutoLabelPoExample();
        AutoLabelPoExample.Criteria criteria = autoLabelPoExample.createCriteria();
        // Rows are limited to the caller's company and brand, with valid set to true. Organization
        // codes do not filter rows; they only decide each row's editLabel flag below.
        criteria.andSysCompanyIdEqualTo(sysAccountPo.getSysCompanyId());
        criteria.andSysBrandIdEqualTo(sysAccountPo.getBrandId());
        criteria.andValidEqualTo(true);
        if (StringUtils.isNotBlank(autoLabelName)) {
            // The name is wrapped in % wildcards for a substring match, so any % or _ the user
            // types acts as a wildcard too.
            criteria.andNameLike("%" + autoLabelName + "%");
        }
        if (autoLabelGroupId != null) {
            criteria.andAutoLabelGroupIdEqualTo(autoLabelGroupId);
        }
        autoLabelPoExample.setOrderByClause("create_date desc");

        // PageHelper applies pageNum and pageSize to the single query run inside the lambda, and
        // returns a Page holding that page's rows plus the total count across all pages.
        Page<AutoLabelPo> pageInfo = PageHelper.startPage(pageNum, pageSize).doSelectPage(() -> autoLabelPoMapper.selectByExample(autoLabelPoExample));
        List<AutoLabelListVo> respList = pageInfo.getResult().stream().map(po -> {
            AutoLabelListVo autoLabelListVo = new AutoLabelListVo();
            BeanUtils.copyProperties(po, autoLabelListVo);
            // editLabel is only ever set to true here. Rows the caller cannot manage keep the
            // default value of the view object.
            if (canManageOnlineOrg(onlineOrgCode, po.getOnlineOrgCode())) {
                autoLabelListVo.setEditLabel(true);
            }
            return autoLabelListVo;
        }).collect(Collectors.toList());

        // Page metadata is copied from PageHelper's Page; size is the number of rows on this page,
        // which can be less than pageSize on the last page.
        PageInfo<AutoLabelListVo> autoLabelListVoPageInfo = new PageInfo();
        autoLabelListVoPageInfo.setTotal(pageInfo.getTotal());
        autoLabelListVoPageInfo.setList(respList);
        autoLabelListVoPageInfo.setPages(pageInfo.getPages());
        autoLabelListVoPageInfo.setPageNum(pageInfo.getPageNum());
        autoLabelListVoPageInfo.setPageSize(pageInfo.getPageSize());
        autoLabelListVoPageInfo.setSize(respList.size());
        return ResponseUtil.getSuccessData(autoLabelListVoPageInfo);
    }

    /**
     * @param autoLabelId
     * @return com.quatatec.utils.responseinfo.ResponseData<java.lang.String>
     * @description 手动点击'立即计算'
     */
    @Override
    public ResponseData<String> calculateImmediately(Long autoLabelId, SysAccountPO sysAccountPo) {
        AutoLabelPo autoLabelPo = autoLabelPoMapper.selectByPrimaryKey(autoLabelId);
        if (autoLabelPo == null) {
            return ResponseUtil.getFailedResponse("未查询到自动标签");
        }
        // Same company, brand and organization checks as updateAutoLabel.
        if (!belongsToAccount(autoLabelPo, sysAccountPo) || !canManageOnlineOrg(sysAccountPo.getOnlineOrgCode(), autoLabelPo.getOnlineOrgCode())) {
            return ResponseUtil.getFailedResponse("无权操作该标签！");
        }
        // A label whose status is already STARTING is refused; the status comes from the row read
        // above.
        if (AutoLabelStatusNewEnum.STARTING.getStatus().equals(autoLabelPo.getStatus())) {
            return ResponseUtil.getFailedResponse("当前标签计算中");
        }
        // In the key, the company and brand ids are added numerically before the label id is
        // appended as text. For example, company 10, brand 20 and label 5 give "305".
        redissonTemplate.getRLock(sysAccountPo.getSysCompanyId() + sysAccountPo.getBrandId() + autoLabelId.toString(), 3, TimeUnit.SECONDS);
        try {
            // Prepares a fresh run: status normal, progress 0, success and fail counters 0, next
            // run time now. targetCount is not reset here.
            AutoLabelPo updateBo = new AutoLabelPo();
            updateBo.setAutoLabelId(autoLabelPo.getAutoLabelId());
            //点击立即计算,状态初始化为正常
            updateBo.setStatus(AutoLabelStatusNewEnum.NORMAL.getStatus());
            //重置计算进度
            updateBo.setProcess(0);
            //重置计数器
            updateBo.setFailCount(0L);
            updateBo.setSuccessCount(0L);
            updateBo.setModifyDate(new Date());
            updateBo.setModifyUserId(sysAccountPo.getSysAccountId());
            updateBo.setModifyUserName(sysAccountPo.getName());
            updateBo.setNextRunTime(new Date());
            autoLabelPoMapper.updateByPrimaryKeySelective(updateBo);

            //新增计算操作日志
            AutoLabelOperateRecordPo autoLabelOperateRecordPo = new AutoLabelOperateRecordPo();
            autoLabelOperateRecordPo.setAutoLabelId(autoLabelId);
            // The record keeps the condition the calculation runs with, taken from the stored row,
            // because the request carries none.
            autoLabelOperateRecordPo.setLabelCondition(autoLabelPo.getLabelCondition());
            autoLabelOperateRecordPo.setSysCompanyId(sysAccountPo.getSysCompanyId());
            autoLabelOperateRecordPo.setSysBrandId(sysAccountPo.getBrandId());
            autoLabelOperateRecordPo.setOperateDate(new Date());
            autoLabelOperateRecordPo.setOperateUserId(sysAccountPo.getSysAccountId());
            autoLabelOperateRecordPo.setOperateUserName(sysAccountPo.getName());
            autoLabelOperateRecordPo.setOperateType(AutoLabelOperateTypeEnum.CLICK_CALCULATE_IMMEDIATELY.getType());
            autoLabelOperateRecordPoMapper.insertSelective(autoLabelOperateRecordPo);
        } catch (Exception e) {
            log.error("calculateImmediately ERROR:", e);
            return ResponseUtil.getFailedResponse();
        } finally {
            // Released in finally, so the lock is freed both on success and on the logged failure
            // path.
            redissonTemplate.getRUnLook(sysAccountPo.getSysCompanyId() + sysAccountPo.getBrandId() + autoLabelId.toString());
        }
        return ResponseUtil.getSuccessData(null);
    }

    /**
     * @param autoLabelId
     * @return com.quatatec.utils.responseinfo.ResponseData
     * @description 查询自动标签详情
     */
    @Override
    public ResponseData<AutoLabelListVo> selectAutoLabel(Long autoLabelId, SysAccountPO sysAccountPo) {
        AutoLabelPo autoLabelPo = autoLabelPoMapper.selectByPrimaryKey(autoLabelId);
        if (autoLabelPo == null) {
            return ResponseUtil.getFailedResponse("未查询到自动标签");
        }

        String onlineOrgCode = sysAccountPo.getOnlineOrgCode();
        AutoLabelListVo autoLabelListVo = new AutoLabelListVo();
        BeanUtils.copyProperties(autoLabelPo, autoLabelListVo);
        // The group row is loaded by the label's group id, and its name is added to the detail.
        AutoLabelGroupPo autoLabelGroupPo = autoLabelGroupPoMapper.selectByPrimaryKey(autoLabelPo.getAutoLabelGroupId());
        autoLabelListVo.setAutoLabelGroupName(autoLabelGroupPo.getName());

        if (canManageOnlineOrg(onlineOrgCode, autoLabelPo.getOnlineOrgCode())) {
            autoLabelListVo.setEditLabel(true);
        }
        // The stored condition is parsed, converted for display and written back into the view
        // object as JSON; the database row is not changed.
        if (StringUtils.isNotBlank(autoLabelPo.getLabelCondition())) {
            MembersInfoSearchVo searchVo = JSONObject.parseObject(autoLabelPo.getLabelCondition(), MembersInfoSearchVo.class);
            // Order matters: keys are recovered from the full product code lists before those
            // lists are cut to ten entries for display.
            convertShowProductCode(autoLabelListVo, searchVo);
            convertShowNewSpecsOrNewProperties(searchVo);
            autoLabelListVo.setLabelCondition(JSONObject.toJSONString(searchVo));
        }
        return ResponseUtil.getSuccessData(autoLabelListVo);
    }

    // 筛选显示商品规格和商品属性-只展示前10组。转化前10组，key 转 value
    private void convertShowNewSpecsOrNewProperties(MembersInfoSearchVo searchVo) {
        // For every spec group and every property group, the cache key is recovered from the value
        // names, and the value list is trimmed to ten entries for display.
        if (null != searchVo) {
            List<NewSkuSpecRequest> newSpecs = searchVo.getNewSpecs();
            List<NewSkuPropertyRequest> newProperties = searchVo.getNewProperties();
            if (CollectionUtils.isNotEmpty(newSpecs)) {
                for (NewSkuSpecRequest newSpec : newSpecs) {
                    for (NewSkuGroupRequest group : newSpec.getGroup()) {
                        // 只展示前10组
                        convertShowDefSkuExtendData(group, SelectTypeEnum.GOODS_SPECS.getCode());
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(newProperties) && CollectionUtils.isNotEmpty(newProperties.get(0).getGroup())) {
                for (NewSkuPropertyRequest newProperty : newProperties) {
                    for (NewSkuGroupRequest group : newProperty.getGroup()) {
                        // 只展示前10组
                        convertShowDefSkuExtendData(group, SelectTypeEnum.GOODS_PROPERTIES.getCode());
                    }
                }
            }
        }
    }

    private void convertShowDefSkuExtendData(NewSkuGroupRequest group, String code) {
        // Groups without values are left alone. The value names are sent to the cache together
        // with the spec or property type code, and on success a non-null key replaces the group's
        // key. Only after that is the list cut to its first ten entries, so with 25 values the key
        // still stands for all 25 while 10 are shown.
        if (null != group && CollectionUtils.isNotEmpty(group.getList())) {
            // 根据value 获取key
            List<String> collect = group.getList().stream().map(item -> item.getValueName()).collect(Collectors.toList());
            SysCacheVo sysCacheVo = new SysCacheVo();
            sysCacheVo.setList(collect);
            sysCacheVo.setCacheType(code);
            ResponseData<String> selectKeyByListData = sysCacheServiceRpc.getSelectKeyByList(sysCacheVo);
            if (null != selectKeyByListData && selectKeyByListData.getCode() == SysResponseEnum.SUCCESS.getCode()) {
                if (null != selectKeyByListData.getData()) {
                    group.setKey(selectKeyByListData.getData());
                }
            }
            if (group.getList().size() > 10) {
                List<NewSkuGroupListRequest> newList = group.getList().subList(0, 10);
                group.setList(newList);
            }
        }
    }

    // 商品编码，存在多组value,转换多组key
    private void convertShowProductCode(AutoLabelListVo autoLabelListVo, MembersInfoSearchVo searchVo) {
        // Each inner product code list is turned back into a cache key. A list whose lookup fails
        // or returns null adds no key, so keyProductList can be shorter than productCodes.
        if (null != searchVo && CollectionUtils.isNotEmpty(searchVo.getProductCodes())) {
            List<String> redisKeys = new ArrayList<>();
            for (List<String> productCodes : searchVo.getProductCodes()) {
                SysCacheVo sysCacheVo = new SysCacheVo();
                sysCacheVo.setList(productCodes);
                sysCacheVo.setCacheType(SelectTypeEnum.GOODS.getCode());
                ResponseData<String> selectKeyByListData = sysCacheServiceRpc.getSelectKeyByList(sysCacheVo);
                if (null != selectKeyByListData && selectKeyByListData.getCode() == SysResponseEnum.SUCCESS.getCode()) {
                    if (null != selectKeyByListData.getData()) {
                        redisKeys.add(selectKeyByListData.getData());
                    }
                }
            }
            autoLabelListVo.setKeyProductList(redisKeys);
            List<List<String>> newProductCodes = new ArrayList<>();
            // Lists of more than ten codes are cut to their first ten. All other lists, including
            // null or empty ones, are copied unchanged, so the number of groups stays the same.
            for (List<String> productCodes : searchVo.getProductCodes()) {
                if (CollectionUtils.isNotEmpty(productCodes) && productCodes.size() > 10) {
                    newProductCodes.add(productCodes.subList(0, 10));
                } else {
                    newProductCodes.add(productCodes);
                }
            }
            searchVo.setProductCodes(newProductCodes);
        }
    }

    /**
     * @param autoLabelId
     * @return com.quatatec.utils.responseinfo.ResponseData
     * @description 取消标签计算
     */
    @Override
    public ResponseData<String> cancelCalculate(Long autoLabelId, SysAccountPO sysAccountPo) {
        AutoLabelPo autoLabelPo = autoLabelPoMapper.selectByPrimaryKey(autoLabelId);
        if (autoLabelPo == null) {
            return ResponseUtil.getFailedResponse("未查询到自动标签");
        }
        if (!belongsToAccount(autoLabelPo, sysAccountPo) || !canManageOnlineOrg(sysAccountPo.getOnlineOrgCode(), autoLabelPo.getOnlineOrgCode())) {
            return ResponseUtil.getFailedResponse("无权操作该标签！");
        }
        // A label whose computed results are already being written cannot be cancelled. The status
        // is checked against AutoLabelStatusEnum here, while calculateImmediately uses
        // AutoLabelStatusNewEnum.
        if (AutoLabelStatusEnum.WRITE.getStatus().equals(autoLabelPo.getStatus())) {
            return ResponseUtil.getFailedResponse("当前标签计算已完成,写入中,请稍候");
        }

        redissonTemplate.getRLock(sysAccountPo.getSysCompanyId() + sysAccountPo.getBrandId() + autoLabelId.toString(), 3, TimeUnit.SECONDS);
        try {
            // The interrupt request carries the configured API key and the label id as the task's
            // featureId, and is posted to the configured prefix plus /interrupt.
            JSONObject paramJson = new JSONObject();
            paramJson.put("apiKey", bigDataConfigVo.getApiKey());
            //用标签id作为任务特征id(featureId)
            paramJson.put("featureId", autoLabelId.toString());
            String url = bigDataConfigVo.getAutoLabelPrefix() + "/interrupt";
            ResponseEntity<String> resp = restTemplate.postForEntity(url, paramJson, String.class);
            log.info("cancelCalculate big data resp:{}", resp.getBody());
            JSONObject respJson = JSONObject.parseObject(resp.getBody());
            // A successFlag of "0" means the interrupt was accepted. Any other value, including a
            // missing flag, returns the message found at data.data in the response. If that path
            // is absent, the resulting exception is reported by the catch below.
            String respFlag = respJson.getString("successFlag");
            String successFlag = "0";
            //大数据产品返回0表示成功
            if (!successFlag.equals(respFlag)) {
                String failMessage = respJson.getJSONObject("data").getString("data");
                return ResponseUtil.getFailedResponse("调用大数据返回:" + failMessage);
            }
        } catch (Exception e) {
            // Network errors and unparseable bodies are answered with the exception message, and
            // the label row is left unchanged.
            log.error("cancelCalculate ERROR:", e);
            return ResponseUtil.getFailedResponse("调用大数据接口错误:" + e.getMessage());
        } finally {
            // The lock is released here, before the record insert and status update below, so
            // those two writes run outside it.
            redissonTemplate.getRUnLook(sysAccountPo.getSysCompanyId() + sysAccountPo.getBrandId() + autoLabelId.toString());
        }

        //调用大数据成功,插入操作记录
        AutoLabelOperateRecordPo autoLabelOperateRecordPo = new AutoLabelOperateRecordPo();
        autoLabelOperateRecordPo.setAutoLabelId(autoLabelId);
        autoLabelOperateRecordPo.setLabelCondition(autoLabelPo.getLabelCondition());
        autoLabelOperateRecordPo.setSysCompanyId(sysAccountPo.getSysCompanyId());
        autoLabelOperateRecordPo.setSysBrandId(sysAccountPo.getBrandId());
        autoLabelOperateRecordPo.setOperateDate(new Date());
        autoLabelOperateRecordPo.setOperateUserId(sysAccountPo.getSysAccountId());
        autoLabelOperateRecordPo.setOperateUserName(sysAccountPo.getName());
        autoLabelOperateRecordPo.setOperateType(AutoLabelOperateTypeEnum.CANCEL_CAL.getType());
        autoLabelOperateRecordPoMapper.insertSelective(autoLabelOperateRecordPo);

        //update status to 'normal'
        AutoLabelPo updateBo = new AutoLabelPo();
        updateBo.setAutoLabelId(autoLabelPo.getAutoLabelId());
        updateBo.setStatus(AutoLabelStatusEnum.NORMAL.getStatus());
        updateBo.setProcess(100);
        updateBo.setModifyUserName(sysAccountPo.getName());
        updateBo.setModifyUserId(sysAccountPo.getSysAccountId());
        updateBo.setModifyDate(new Date());
        autoLabelPoMapper.updateByPrimaryKeySelective(updateBo);

        return ResponseUtil.getSuccessData(null);
    }

    /**
     * @param autoLabelId
     * @return com.quatatec.utils.responseinfo.ResponseData
     * @description 查询自动标签操作记录
     */
    @Override
    public ResponseData<AutoLabelVo> selectAutoLabelRecords(Long autoLabelId) {
        AutoLabelPo autoLabelPo = autoLabelPoMapper.selectByPrimaryKey(autoLabelId);
        if (autoLabelPo == null) {
            return ResponseUtil.getFailedResponse("未查询到自动标签");
        }

        AutoLabelVo autoLabelVo = new AutoLabelVo();
        BeanUtils.copyProperties(autoLabelPo, autoLabelVo);
        AutoLabelGroupPo autoLabelGroupPo = autoLabelGroupPoMapper.selectByPrimaryKey(autoLabelPo.getAutoLabelGroupId());
        autoLabelVo.setLabelGroupName(autoLabelGroupPo.getName());
        // The creator is shown as name(accountCode) when the account lookup did not return the
        // FAILED code and has data. Otherwise createUser keeps whatever the property copy left in
        // it.
        ResponseData<SysAccountVo> accountVoResp = sysAccountServiceRpc.getByAccountId(autoLabelPo.getCreateUserId());
        if (accountVoResp.getCode() != SysResponseEnum.FAILED.getCode()) {
            if (accountVoResp.getData() != null) {
                autoLabelVo.setCreateUser(autoLabelPo.getCreateUserName().concat("(").concat(accountVoResp.getData().getAccountCode()).concat(")"));
            }
        }

        // All records of this label, newest first, each reduced to operation type, date and
        // operator name.
        AutoLabelOperateRecordPoExample operateRecordPoExample = new AutoLabelOperateRecordPoExample();
        operateRecordPoExample.createCriteria().andAutoLabelIdEqualTo(autoLabelId);
        operateRecordPoExample.setOrderByClause("operate_date desc");
        List<AutoLabelOperateRecordPo> autoLabelOperateRecordPos = autoLabelOperateRecordPoMapper.selectByExample(operateRecordPoExample);
        List<AutoLabelVo.AutoLabelOperateRecord> records = autoLabelOperateRecordPos.stream().map(po -> {
            AutoLabelVo.AutoLabelOperateRecord autoLabelOperateRecord = new AutoLabelVo.AutoLabelOperateRecord();
            autoLabelOperateRecord.setOperateType(po.getOperateType());
            autoLabelOperateRecord.setOperateDate(po.getOperateDate());
            autoLabelOperateRecord.setOperateUser(po.getOperateUserName());
            return autoLabelOperateRecord;
        }).collect(Collectors.toList());
        autoLabelVo.setAutoLabelOperateRecordList(records);
        return ResponseUtil.getSuccessData(autoLabelVo);
    }

    /**
     * @param
     * @return com.quatatec.utils.responseinfo.ResponseData<com.quatatec.centerstageservice.models.vo.SysBrandGrowthConfigVo>
     * @description 获取标签个数限定配置
     */
    @Override
    public ResponseData<SysBrandGrowthConfigVo> everydayCalLabelCount(SysAccountPO sysAccountPo) {
        // On success, returns the brand config response itself, so callers see the same manual and
        // daily limits that addAutoLabel and updateAutoLabel enforce. Failures reuse the update
        // error message.
        ResponseData<SysBrandGrowthConfigVo> configData = brandServiceRpc.queryGrowthConfigRoleSwitch(sysAccountPo.getSysCompanyId(),sysAccountPo.getBrandId());
        if(configData.getCode()!=SysResponseEnum.SUCCESS.getCode()){
            log.info("查询标签配置异常2！");
            return ResponseUtil.getFailedResponse("修改标签异常！");
        }

        if(null==configData.getData()){
            return ResponseUtil.getFailedResponse("修改标签异常！");
        }

        return configData;
    }

    /**
     * @param autoLabelId
     * @return com.quatatec.utils.responseinfo.ResponseData<java.lang.String>
     * @description 异步导出自动标签会员
     */
    @Override
    public ResponseData<String> exportAutoLabelMembers(Long autoLabelId, SysAccountPO sysAccountPo) {
        AutoLabelPo autoLabelPo = autoLabelPoMapper.selectByPrimaryKey(autoLabelId);
        if (autoLabelPo == null) {
            return ResponseUtil.getFailedResponse("未查询到自动标签");
        }
        // Only company and brand are checked for export; organization codes are not compared here.
        if (!belongsToAccount(autoLabelPo, sysAccountPo)) {
            return ResponseUtil.getFailedResponse("无权操作该标签！");
        }
        //1.校验是否可以导出:判断当前计算状态
        if (!AutoLabelStatusEnum.NORMAL.getStatus().equals(autoLabelPo.getStatus())) {
            return ResponseUtil.getFailedResponse("当前标签计算中");
        }

        //2.校验打标数量:赛选出条件的客户数量为0直接报错
        if (autoLabelPo.getTargetCount() == null || autoLabelPo.getTargetCount() == 0) {
            return ResponseUtil.getFailedResponse("当前标签打标数量为0");
        }

        //3.校验任务数量
        ResponseData<String> findFileTaskNumResponseData = fileTaskServiceRpc.findFileTaskNum(sysAccountPo.getSysAccountId());
        if (findFileTaskNumResponseData.getCode() < 0) {
            return findFileTaskNumResponseData;
        }

        //4.校验本次需要执行导出任务是否存在
        Sort sort = Sort.by(Sort.Direction.ASC, "autoLabelMemberRelId");
        Pageable pageable = PageRequest.of(0, 1, sort);
        PageInfo<MemberInfoVo> pageInfo = exportAutoLabelMemberRel(autoLabelId, pageable);
        if (pageInfo == null) {
            return ResponseUtil.getFailedResponse("系统异常");
        }
        long dataCount = pageInfo.getTotal();
        if (dataCount == 0) {
            return ResponseUtil.getFailedData(null, SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getMessage());
        }
        if (dataCount > 500000) {
            return ResponseUtil.getFailedResponse("导出标签数量最多50W");
        }
        FileTaskPo fileTaskPo = new FileTaskPo();
        // The task id is the UUID's hash code printed as text with its minus sign removed and
        // parsed back. The result is a non-negative int widened to long; for example, -12345 gives
        // 12345.
        Long taskId = (long) Integer.parseInt(String.valueOf(UUID.randomUUID().hashCode()).replaceAll("-", ""));
        fileTaskPo.setTaskId(taskId);
        fileTaskPo.setTaskName("自动标签导出");
        // The type-code field holds the row count as text, so 1200 rows give "1200条".
        fileTaskPo.setTaskTypeCode(pageInfo.getTotal() + "条");
        fileTaskPo.setCreateDate(new Date());
        // fileStatus starts at 0. The polling worker later moves it through whole percentages to
        // 99 and then 100, or to -1 on failure.
        fileTaskPo.setFileStatus(0L);
        fileTaskPo.setValid(true);
        fileTaskPo.setSysBrandId(sysAccountPo.getBrandId());
        fileTaskPo.setSysCompanyId(sysAccountPo.getSysCompanyId());
        fileTaskPo.setCreateDate(new Date());
        fileTaskPo.setCreateUserId(sysAccountPo.getSysAccountId());
        fileTaskPo.setCreateUserName(sysAccountPo.getName());
        fileTaskPo.setFileType("EXPORT");
        // Only the FAILED code stops the export; any other code lets it go on.
        ResponseData<String> response = fileTaskServiceRpc.addFileTask(fileTaskPo);
        if (SysResponseEnum.FAILED.getCode() == response.getCode()) {
            return ResponseUtil.getFailedResponse("系统异常");
        }

        //6.任务创建成功,开始执行
        Method method = ReflectionUtils.findMethod(this.getClass(), "exportAutoLabelMemberRel", Long.class, Pageable.class);
        // The util is sized with the probe's total. The task id set next ties it to
        // getExportPercentageProcess, which the second worker polls.
        StreamingExportExcelPageInfoUtil<MemberInfoVo> test = new StreamingExportExcelPageInfoUtil(pageInfo.getTotal());
        test.setExportProcessId(taskId);
        // Extended property columns of the brand. Codes and names are kept at matching indexes, so
        // column 29 + i + offset holds property i in both the header and the data rows.
        ResponseData<List<Map<String, String>>> res = memberInfoService.queryExtendPropertyColumn(sysAccountPo.getBrandId());
        List<String> propertyCodeList = new ArrayList<>();
        List<String> propertyNameList = new ArrayList<>();
        res.getData().stream().forEach(x -> {
            propertyCodeList.add(x.get("property_code"));
            propertyNameList.add(x.get("property_name"));
        });
        //脱敏处理
        Boolean isDesensitize = memberDesensitizeService.getMemberDataDesensitizeByAccountConfig(sysAccountPo);
        //查询成长模块配置
        GrowthConfigBO growthConfigBO = growthComponentDelegate.queryGrowthConfig(sysAccountPo.getSysCompanyId(), sysAccountPo.getBrandId());

        // First worker: fills the spreadsheet. Row 0 receives headers and every other row one
        // member; any exception is logged inside this thread and not seen by the caller.
        CacheThreadFactory.cacheThread().execute(() -> {
            try {
                SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
                // SimpleDateFormat keeps mutable state, so each export run builds its own date and
                // date-time formats inside this thread.
                SimpleDateFormat sdt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                test.read("autoLabelServiceImpl",
                        method,
                        (model, row) -> {
                            //脱敏处理
                            if (isDesensitize) {
                                // When the account's configuration asks for masking, member fields
                                // are masked before any cell is written, so masked values reach
                                // every column.
                                MemberDesensitizeUtil.encryptMemberInfoVo(model);
                            }
                            if (row.getRowNum() == 0) {
                                row.createCell(0).setCellValue("会员卡号");
                                row.createCell(1).setCellValue("会员姓名");
                                row.createCell(2).setCellValue("性别");
                                row.createCell(3).setCellValue("手机号");
                                row.createCell(4).setCellValue("积分");
                                // The growth column exists only when the growth config is present
                                // with canShow equal to 1. In that case offset is 1 and shifts
                                // every later column by one; for example, level moves from column
                                // 5 to 6 and the first extended property from 29 to 30.
                                int offset = 0;
                                //成长值模块开启才有次字段
                                if (growthConfigBO != null && growthConfigBO.getCanShow().equals(1)) {
                                    row.createCell(5).setCellValue("成长值");
                                    offset = 1;
                                }
                                row.createCell(5 + offset).setCellValue("会员等级");
                                row.createCell(6 + offset).setCellValue("会员生日");
                                row.createCell(7 + offset).setCellValue("所属导购工号");
                                row.createCell(8 + offset).setCellValue("所属导购");
                                row.createCell(9 + offset).setCellValue("所属店铺编号");
                                row.createCell(10 + offset).setCellValue("所属店铺");
                                row.createCell(11 + offset).setCellValue("所属群组");
                                row.createCell(12 + offset).setCellValue("所属群组编号");
                                row.createCell(13 + offset).setCellValue("店铺所在城市");
                                row.createCell(14 + offset).setCellValue("店铺所在区域");
                                row.createCell(15 + offset).setCellValue("标签");
                                row.createCell(16 + offset).setCellValue("开卡日期");
                                row.createCell(17 + offset).setCellValue("开卡店铺");
                                row.createCell(18 + offset).setCellValue("开卡店铺编号");
                                row.createCell(19 + offset).setCellValue("渠道");
                                row.createCell(20 + offset).setCellValue("erpId");
                                row.createCell(21 + offset).setCellValue("邮箱");
                                row.createCell(22 + offset).setCellValue("累计消费金额");
                                row.createCell(23 + offset).setCellValue("累计消费次数");
                                row.createCell(24 + offset).setCellValue("退货次数");
                                row.createCell(25 + offset).setCellValue("客单价");
                                row.createCell(26 + offset).setCellValue("余额");
                                row.createCell(27 + offset).setCellValue("会员状态");
                                row.createCell(28 + offset).setCellValue("微信渠道日期");
                                // Extended property headers start right after the last fixed
                                // column, in the order returned by the property query.
                                for (int i = 0; i < propertyNameList.size(); i++) {
                                    row.createCell(29 + i + offset).setCellValue(propertyNameList.get(i));
                                }
                            } else {
                                // Text fields fall back to empty strings, so missing data gives
                                // blank cells rather than a failed row.
                                row.createCell(0).setCellValue(ObjectUtils.defaultIfNull(model.getCardNo(), ""));
                                row.createCell(1).setCellValue(ObjectUtils.defaultIfNull(model.getName(), ""));
                                // Gender code "1" is shown as female and "2" as male; anything
                                // else, including an empty code, is shown as unknown.
                                String gender = model.getGender();
                                String genderName = "未知";
                                if (!StringUtils.isEmpty(gender)) {
                                    if ("1".equals(gender)) {
                                        genderName = "女";
                                    } else if ("2".equals(gender)) {
                                        genderName = "男";
                                    }
                                }
                                row.createCell(2).setCellValue(ObjectUtils.defaultIfNull(genderName, ""));
                                row.createCell(3).setCellValue(ObjectUtils.defaultIfNull(model.getPhone(), ""));
                                // Points and growth are written as whole numbers, with 0 when the
                                // value is absent.
                                row.createCell(4).setCellValue(model.getCountIntegral() != null ? model.getCountIntegral().intValue() : 0);
                                int offset = 0;
                                if (growthConfigBO != null && growthConfigBO.getCanShow().equals(1)) {
                                    row.createCell(5).setCellValue(model.getGrowthNum() != null ? model.getGrowthNum().intValue() : 0);
                                    offset = 1;
                                }
                                row.createCell(5 + offset).setCellValue(ObjectUtils.defaultIfNull(model.getLevelName(), ""));
                                // Birthday and open-card date are written as yyyy-MM-dd, or empty
                                // when missing.
                                row.createCell(6 + offset).setCellValue(model.getBirthday() != null ? sd.format(model.getBirthday()) : "");
                                row.createCell(7 + offset).setCellValue(ObjectUtils.defaultIfNull(model.getMemberGuideCode(), ""));
                                row.createCell(8 + offset).setCellValue(ObjectUtils.defaultIfNull(model.getMemberGuideName(), ""));
                                row.createCell(9 + offset).setCellValue(ObjectUtils.defaultIfNull(model.getMemberStoreCode(), ""));
                                row.createCell(10 + offset).setCellValue(ObjectUtils.defaultIfNull(model.getMemberStoreName(), ""));
                                row.createCell(11 + offset).setCellValue(ObjectUtils.defaultIfNull(model.getMemberStoreGroupName(), ""));
                                row.createCell(12 + offset).setCellValue(ObjectUtils.defaultIfNull(model.getMemberStoreGroupCode(), ""));
                                row.createCell(13 + offset).setCellValue(ObjectUtils.defaultIfNull(model.getStoreCityName(), ""));
                                row.createCell(14 + offset).setCellValue(ObjectUtils.defaultIfNull(model.getStoreAreaName(), ""));
                                CellStyle label = row.createCell(15 + offset).getCellStyle();
                                label.setWrapText(true);
                                row.createCell(15 + offset).setCellStyle(label);
                                // Label names are written as rich text into a cell whose style has
                                // wrapping enabled, so names separated by line breaks show on
                                // separate lines.
                                row.createCell(15 + offset).setCellValue(new HSSFRichTextString(model.getLabelNames()));
                                row.createCell(16 + offset).setCellValue(model.getOpenCardTime() != null ? sd.format(model.getOpenCardTime()) : "");
                                row.createCell(17 + offset).setCellValue(ObjectUtils.defaultIfNull(model.getOpenStoreName(), ""));
                                row.createCell(18 + offset).setCellValue(ObjectUtils.defaultIfNull(model.getOpenStoreCode(), ""));
                                // Comma-separated channel ids are mapped to names through
                                // OpenCardChannelEnum. Each name is followed by a line break, and
                                // every name after the first is prefixed by a comma. For example,
                                // "3,5" gives name3\r\n,name5\r\n, while a single id gives just
                                // its name.
                                String channelIds = model.getAllChannelIds();
                                String channelName = "";
                                if (StringUtils.isNotBlank(channelIds)) {
                                    if (channelIds.contains(",")) {
                                        String[] idArray = channelIds.split(",");
                                        for (int i = 0; i < idArray.length; i++) {
                                            if (i == 0) {
                                                channelName += (OpenCardChannelEnum.getOpenCardChanneMessage(Long.parseLong(idArray[i].trim()))) + "\r\n";
                                            } else {
                                                channelName += "," + (OpenCardChannelEnum.getOpenCardChanneMessage(Long.parseLong(idArray[i].trim()))) + "\r\n";
                                            }
                                        }
                                    } else {
                                        channelName += OpenCardChannelEnum.getOpenCardChanneMessage(Long.parseLong(channelIds.trim()));
                                    }
                                }
                                CellStyle cellStyle = row.createCell(19 + offset).getCellStyle();
                                cellStyle.setWrapText(true);
                                row.createCell(19 + offset).setCellStyle(cellStyle);
                                row.createCell(19 + offset).setCellValue(new HSSFRichTextString(channelName));
                                row.createCell(20 + offset).setCellValue(ObjectUtils.defaultIfNull(model.getErpId(), ""));
                                row.createCell(21 + offset).setCellValue(ObjectUtils.defaultIfNull(model.getEmail(), ""));
                                // Money and count fields fall back to empty text, while balance
                                // falls back to "0.00".
                                row.createCell(22 + offset).setCellValue(String.valueOf(ObjectUtils.defaultIfNull(model.getConsumeAmountAll(), "")));
                                row.createCell(23 + offset).setCellValue(String.valueOf(ObjectUtils.defaultIfNull(model.getConsumeNumberAll(), "")));
                                row.createCell(24 + offset).setCellValue(String.valueOf(ObjectUtils.defaultIfNull(model.getRefundNumberAll(), "")));
                                row.createCell(25 + offset).setCellValue(String.valueOf(ObjectUtils.defaultIfNull(model.getPctAmountAll(), "")));
                                row.createCell(26 + offset).setCellValue(String.valueOf(ObjectUtils.defaultIfNull(model.getBalance(), "0.00")));
                                // Card status: a missing value is treated as 100 and shown as
                                // unknown, 4 is shown as frozen, and any other value as normal.
                                Integer cardUseStatus = model.getCardUseStatus() != null ? model.getCardUseStatus() : 100;
                                String cardUseStatusName = "";
                                if (100 == cardUseStatus) {
                                    cardUseStatusName = "未知";
                                } else if (4 == cardUseStatus) {
                                    cardUseStatusName = "冻结";
                                } else {
                                    cardUseStatusName = "正常";
                                }
                                row.createCell(27 + offset).setCellValue(String.valueOf(ObjectUtils.defaultIfNull(cardUseStatusName, "")));
                                // The WeChat channel date is written with date and time, unlike
                                // birthday and open-card date, which use the date only.
                                row.createCell(28 + offset).setCellValue(model.getBindCardTime() != null ? sdt.format(model.getBindCardTime()) : "");
                                // For each brand property code, the member's first value with that
                                // code fills the property's column. Values matching the +0800
                                // timestamp pattern keep only their first ten characters. A
                                // property the member lacks gets no cell in that column.
                                List<ExtendPropertyValueVO> extendPropertyList = model.getExtendPropertyList();
                                if (extendPropertyList != null) {
                                    for (int i = 0; i < propertyCodeList.size(); i++) {
                                        for (int j = 0; j < extendPropertyList.size(); j++) {
                                            ExtendPropertyValueVO vo = extendPropertyList.get(j);
                                            if (propertyCodeList.get(i).equals(vo.getPropertyCode())) {
                                                String propertyValue = vo.getPropertyValue();
                                                row.createCell(29 + i + offset).setCellValue(com.quatatec.members.service.tools.DateUtil.isDateString(propertyValue, YYYY_MM_DD_T_HH_MM_SS_SSS_0800) ? propertyValue.substring(0, 10) : propertyValue);
                                                break;
                                            } else if (j == extendPropertyList.size()) {
                                                //属性不存在则内容为空
                                                row.createCell(28 + i + offset).setCellValue("");
                                            }
                                        }
                                    }
                                }
                            }
                        }, sort, autoLabelId);
            } catch (Exception e) {
                e.printStackTrace();
                log.error("exportAutoLabelMembers#616 ERROR:", e);
            }
        });
        // Second worker: polls the export progress once a second and mirrors it into the file
        // task. A negative value marks the task -1; exactly 1 marks it 99, then the workbook is
        // zipped, uploaded and marked 100 with the file URL. Values in between become whole
        // percentages, so 0.375 becomes 37.
        CacheThreadFactory.cacheThread().execute(() -> {
            OutputStream out = null;
            ByteArrayInputStream in = null;
            try {
                BigDecimal process = null;
                while (true) {
                    //判断线程任务是否完成
                    process = StreamingExportExcelPageInfoUtil.getExportPercentageProcess(taskId);
                    if (process.compareTo(new BigDecimal(0)) < 0) {
                        //线程任务失败
                        fileTaskPo.setFileStatus(-1L);
                        fileTaskServiceRpc.update(fileTaskPo);
                        break;
                    } else if (process.compareTo(new BigDecimal(1)) == 0) {
                        //线程任务成功,修改状态为可下载
                        fileTaskPo.setFileStatus(99L);
                        fileTaskServiceRpc.update(fileTaskPo);
                        out = new ByteArrayOutputStream();
                        // The whole zip is built in memory, and its bytes are then uploaded
                        // through an input stream.
                        test.exprotToZipOutputStream(out, FileNameUtil.getBaseMemberInfoExcelFileName(), FileNameUtil.getFileName("自动标签会员基本信息导出", ".zip"));
                        in = new ByteArrayInputStream(((ByteArrayOutputStream) out).toByteArray());
                        String qiniuUrl = QiNiuUtil.upload(in, FileNameUtil.getFileName("自动标签会员基本信息导出", ".zip"));
                        fileTaskPo.setFileStatus(100L);
                        fileTaskPo.setFileUnl(qiniuUrl);
                        fileTaskServiceRpc.update(fileTaskPo);
                        break;
                    } else {
                        //任务进行中
                        fileTaskPo.setFileStatus(process.multiply(new BigDecimal(100)).longValue());
                        fileTaskServiceRpc.update(fileTaskPo);
                        Thread.sleep(1000L);
                    }
                }
            } catch (Exception e) {
                //线程任务失败
                fileTaskPo.setFileStatus(-1L);
                fileTaskServiceRpc.update(fileTaskPo);
                e.printStackTrace();
                log.error("exportAutoLabelMembers#657 ERROR:", e);
            } finally {
                // Both streams are closed however the loop ended; a failure while closing is only
                // logged.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        log.error("exportAutoLabelMembers#665 ERROR:", e);
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        log.error("exportAutoLabelMembers#674 ERROR:", e);
                    }
                }
            }
        });
        // Returns as soon as both workers are queued. The outcome of the export is reported only
        // through the file task's status and URL.
        return ResponseUtil.getSuccessData(null);
    }

    /**
     * @param
     * @return java.lang.Boolean
     * @description 标签个数限制
     */
    public Boolean labelCountLimit(Long sysCompanyId, Long brandId, Integer cycleType, SysBrandGrowthConfigVo configVo) {
        // Counts valid labels with the same company, brand and cycle type, and returns true once
        // the count reaches the limit. For example, a manual limit of 10 with 10 existing manual
        // labels gives true. Cycle type 1 uses the manual limit, and any other value the daily
        // limit.
        AutoLabelPoExample autoLabelPoExample = new AutoLabelPoExample();
        autoLabelPoExample.createCriteria().andValidEqualTo(true).andSysCompanyIdEqualTo(sysCompanyId).andSysBrandIdEqualTo(brandId).andCycleTypeEqualTo(cycleType);
        List<AutoLabelPo> autoLabelPos = autoLabelPoMapper.selectByExample(autoLabelPoExample);
        if (cycleType == 1) {
            return autoLabelPos.size() >= configVo.getManualAutuLabelCount();
        } else {
            return autoLabelPos.size() >= configVo.getDailyAutuLabelCount();
        }
    }

    /**
     * @param autoLabelId
     * @return com.quatatec.utils.responseinfo.PageInfo<com.quatatec.members.facade.vo.MemberInfoVo>
     * @description 分批导出 自动标签会员表中的会员信息
     */
    public PageInfo<MemberInfoVo> exportAutoLabelMemberRel(Long autoLabelId, Pageable pageable) {
        // The label row is loaded only for its batch settings; both the probe in
        // exportAutoLabelMembers and the streamed pages come through this method.
        AutoLabelPo autoLabelPo = autoLabelPoMapper.selectByPrimaryKey(autoLabelId);
        PageInfo<MemberInfoVo> pageInfo = null;
        BoolQueryBuilder builder = QueryBuilders.boolQuery();

        //条件搜索
        builder.must(QueryBuilders.matchQuery("autoLabelId", autoLabelId));
        //日志表与存档表批次一致校验
        if (autoLabelPo.getQaType() == 1) {
            // When qaType is 1, only relations whose batchNum equals the label's qaVersion are
            // exported, so results from an older calculation batch are left out.
            builder.must(QueryBuilders.matchQuery("batchNum", autoLabelPo.getQaVersion()));
        }
        log.info("exportAutoLabelMember DSL builder{}", builder);

        //拼接查询条件
        SearchSourceBuilder sourceBuilder = new SearchSourceBuilder();
        // The offset is page number times page size; for example, page 3 with size 1000 starts at
        // 3000. Only the company, brand and member code fields are fetched.
        sourceBuilder.from(pageable.getPageNumber() == 0 ? 0 : pageable.getPageNumber() * pageable.getPageSize());
        sourceBuilder.size(pageable.getPageSize());
        sourceBuilder.query(builder);
        sourceBuilder.fetchSource(new String[]{"sysCompanyId", "memberCode", "sysBrandId"}, null);
        // Sorting by relation id gives the pages a fixed order, so consecutive offsets do not
        // overlap or skip members.
        FieldSortBuilder sb = SortBuilders.fieldSort("autoLabelMemberRelId").order(SortOrder.ASC);
        sourceBuilder.sort(sb);
        // Searches the t_mbr_auto_label_member_rel index with document type doc, the index that
        // deleteHisAutoLabel clears.
        SearchRequest searchRequest = new SearchRequest(new String[]{"t_mbr_auto_label_member_rel"});
        searchRequest.types("doc");
        searchRequest.source(sourceBuilder);
        log.info("exportAutoLabelMember searchRequest{}", searchRequest);

        //执行分页查询
        try {
            SearchResponse response = client.getRhlClient().search(searchRequest);
            SearchHits hits = response.getHits();
            List<String> memberCodeList = new ArrayList<>();
            MembersInfoSearchVo searchVo = new MembersInfoSearchVo();
            // Member codes are collected from the hits. Company and brand are also read from the
            // hits, so the last hit decides them; with no hits, the search object carries no
            // member code list.
            if (hits.getTotalHits()>0L) {
                //将命中的会员标签模型保存到list
                hits.forEach(searchHitField -> {
                    String source = searchHitField.getSourceAsString();
                    JSONObject jsonObject = JSON.parseObject(source);
                    AutoLabelMemberRelVo autoLabelMemberRelVo = jsonObject.toJavaObject(AutoLabelMemberRelVo.class);
                    memberCodeList.add(autoLabelMemberRelVo.getMemberCode());
                    searchVo.setSysCompanyId(autoLabelMemberRelVo.getSysCompanyId());
                    searchVo.setBrandId(autoLabelMemberRelVo.getSysBrandId());
                });
                searchVo.setMemberCodeList(memberCodeList);
            }
            //根据查询到的会员编码查询会员信息
            PageVo pageVo = new PageVo();
            // The member search runs on page 1 with the same size, because memberCodeList already
            // limits it to this page's members.
            pageVo.setPageNumber(1);
            pageVo.setPageSize(pageable.getPageSize());
            ResponseData<PageInfo<MemberInfoVo>> responseData = membersAdvancedSearchService.searchApi(searchVo, pageVo);
            pageInfo = responseData.getData();
            // Total and page count come from the relation index, not from the member search. For
            // example, 2501 hits at size 1000 give (2501 + 999) / 1000 = 3 pages.
            pageInfo.setTotal(hits.getTotalHits());
            pageInfo.setPages((int) ((hits.getTotalHits() + pageVo.getPageSize() - 1) / pageVo.getPageSize()));
        } catch (IOException e) {
            e.printStackTrace();
            log.info("exportAutoLabelMemberRel catchError:{},e:", e.getMessage(), e);
        }
        return pageInfo;
    }
}
