/*
 * Serves the mini-program personal centre. It reads a brand's configured base and extended member
 * properties, fills them with one member's values, saves edits made one field at a time or as a
 * whole form, and pushes the changes outward. Reads go through the mappers and setBaseProperty,
 * which maps each base property code onto a column of the member record or onto a lookup. Writes
 * split into base properties, which are member columns, and extended properties, which are
 * key/value rows; afterwards writeToOffline or asyncSendDataToOffline sends the merged record to
 * the offline side, and the search index is refreshed asynchronously. For companies listed in
 * cSysCompanyIds, changes to the birthday configuration and members' birthday edits are logged, so
 * that setBaseProperty can cap how often a member changes a birthday. Card-face display
 * properties, integral sync, phone existence checks and email verification through a Redis token
 * and a RocketMQ message are handled here too.
 */
package com.quatatec.members.service.services.api;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.SendResult;
import com.quatatec.baisonBase.facade.models.mj.LedengMemberUpdateRequest;
import com.quatatec.baisonBase.facade.rpc.LedengServiceRpc;
import com.quatatec.centerstageservice.models.bo.BrandConfigsBO;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.SysBrandVo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.Cus361StoreCodeMappingServiceRpc;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberInfoQueryRequestVO;
import com.quatatec.connectorservice.entity.common.MemberInfoQueryResponseVO;
import com.quatatec.connectorservice.entity.common.MemberInfoUpdateRequestVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;

import com.quatatec.members.facade.enums.BasePropertyEnum;
import com.quatatec.members.facade.enums.ExtendOfflinePropertyEnum;
import com.quatatec.members.facade.enums.ExtendPropTypeEnum;
import com.quatatec.members.facade.enums.GenderEnum;
import com.quatatec.members.facade.enums.MemberFromEnum;
import com.quatatec.members.facade.enums.OpenCardSceneEnum;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.ExtendPropertyModel;
import com.quatatec.members.facade.models.ExtendPropertyValueModel;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MemberLifecycleParameterModel;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.models.bo.ExtendPropertyVipCardStyleBo;
import com.quatatec.members.facade.models.bo.MiniProgramPropertyVipCardShowBo;
import com.quatatec.members.facade.models.bo.StoreRecordBo;
import com.quatatec.members.facade.models.po.MbrConsumeBehavior;
import com.quatatec.members.facade.models.po.MbrConsumeBehaviorExample;
import com.quatatec.members.facade.models.po.MbrExtendPropertyMemberRecordPO;
import com.quatatec.members.facade.models.po.MbrExtendPropertyMemberRecordPOExample;
import com.quatatec.members.facade.models.po.MbrExtendPropertyPO;
import com.quatatec.members.facade.models.po.MbrExtendPropertyPOExample;
import com.quatatec.members.facade.models.po.MbrExtendPropertyRecordPO;
import com.quatatec.members.facade.models.po.MbrExtendPropertyRecordPOExample;
import com.quatatec.members.facade.service.api.MemberInfoApiService;
import com.quatatec.members.facade.service.api.PerfectMemberDataApiService;
import com.quatatec.members.facade.service.api.WxAppletApiService;
import com.quatatec.members.facade.service.card.request.PerfectMemberDataRequestModel;
import com.quatatec.members.facade.service.card.response.PerfectMemberDataResponseModel;
import com.quatatec.members.facade.service.card.response.PushMbrModel;
import com.quatatec.members.facade.service.inner.ESMemberExtendService;
import com.quatatec.members.facade.service.inner.MbrStoreRecordService;
import com.quatatec.members.facade.service.inner.MemberCardService;
import com.quatatec.members.facade.service.inner.MemberCommonMqUtilService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.service.inner.MqAsyncSendDataToOfflineService;
import com.quatatec.members.facade.vo.ExtendPropertyFormVO;
import com.quatatec.members.facade.vo.ExtendPropertySingleVO;
import com.quatatec.members.facade.vo.ExtendPropertyVO;
import com.quatatec.members.facade.vo.ExtendPropertyValueVO;
import com.quatatec.members.facade.vo.ExtendPropertyVipCardBatchUpdateVo;
import com.quatatec.members.facade.vo.MemberExtendPropertyVO;
import com.quatatec.members.facade.vo.MemberExtendPropertyValueVo;
import com.quatatec.members.facade.vo.PersonalDataVo;
import com.quatatec.members.facade.vo.SyncChangeRequestVo;
import com.quatatec.members.service.config.RocketMQConfig;
import com.quatatec.members.service.mappers.ExtendPropertyMapper;
import com.quatatec.members.service.mappers.ExtendPropertyValueMapper;
import com.quatatec.members.service.mappers.MbrConsumeBehaviorMapper;
import com.quatatec.members.service.mappers.MbrExtendPropertyMemberRecordPOMapper;
import com.quatatec.members.service.mappers.MbrExtendPropertyPOMapper;
import com.quatatec.members.service.mappers.MbrExtendPropertyRecordPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.MemberLifecycleParameterMapper;
import com.quatatec.members.service.mappers.WxChannelInfoMapper;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.messagebase.mq.body.EmailMessageVO;
import com.quatatec.redis.canal.dto.StaffCacheDto;
import com.quatatec.redis.canal.dto.StoreCacheDto;
import com.quatatec.redis.canal.service.IRedisCacheService;
import com.quatatec.utils.commonutils.DateUtils;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.redisutils.RedisTemplateServiceImpl;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.rocketutils.RocketMQClient;
import com.quatatec.utils.tokens.SysAccountPO;
import com.quatatec.wechatenterprise.service.entity.vo.MbrExternalContactsVO;
import com.quatatec.wechatenterprise.service.rpc.MbrExternalContactsApiService;

import groovy.json.StringEscapeUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.eclipse.jetty.util.StringUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 小程序个人中心个人信息补全相关接口
 */
@RestController
public class WxAppletApiServiceImpl implements WxAppletApiService {


    private static final Logger log = LoggerFactory.getLogger(WxAppletApiServiceImpl.class);
    /**
     * One shared generator for generateEmailToken. SecureRandom is thread-safe, so a single static
     * instance serves concurrent requests without locking here.
     */
    private static final SecureRandom SECURE_RANDOM = new SecureRandom();
    @Autowired
    private ExtendPropertyMapper extendPropertyMapper;
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private ExtendPropertyValueMapper extendPropertyValueMapper;
    @Autowired
    private MemberLevelMapper memberLevelMapper;
    @Autowired
    private MemberInfoService memberInfoService;
    @Autowired
    private PerfectMemberDataApiService perfectMemberDataApiService;
    @Autowired
    private BrandServiceRpc brandServiceRpc;
    @Autowired
    private WxChannelInfoMapper wxChannelInfoMapper;
    @Autowired
    private StoreServiceRpc storeServiceRpc;
    @Autowired
    private MqAsyncSendDataToOfflineService mqAsyncSendDataToOfflineService;
    @Autowired
    private ESMemberExtendService esMemberExtendService;
    /**
     * Only read in this class: updatePropertyValueForm looks up the key
     * updatePropertyValueForm_<memberCode> and skips the whole save when that key holds a
     * non-blank value.
     */
    @Autowired
    private RedisTemplateServiceImpl<String, String> redisTemplateService;
    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;
    @Autowired
    private StaffServiceRpc staffServiceRpc;
    @Autowired
    private MemberLifecycleParameterMapper memberLifecycleParameterMapper;
    @Autowired
    private RocketMQClient rocketMqClient;
    @Autowired
    private RocketMQConfig rocketMqConfig;
    /**
     * Holds email verification tokens. sendVerificationEmail writes them under
     * email_<brandId>_<memberCode> with a lifetime of 1800 seconds.
     */
    @Autowired
    private RedisTemplate<String, String> redisTemplate;
    @Autowired
    private Cus361StoreCodeMappingServiceRpc cus361StoreCodeMappingServiceRpc;
    @Autowired
    MemberInfoApiService memberInfoApiService;
    @Autowired
    private MemberCommonMqUtilService memberCommonMqUtilService;
    @Autowired
    private MemberCardService memberCardService;
    @Autowired
    private IRedisCacheService iRedisCacheService;
    @Autowired
    private MbrStoreRecordService mbrStoreRecordService;
    @Autowired
    private MbrExtendPropertyPOMapper mbrExtendPropertyPOMapper;
    @Autowired
    private MbrExternalContactsApiService mbrExternalContactsApiService;
    @Autowired
    private MbrConsumeBehaviorMapper mbrConsumeBehaviorMapper;
    /**
     * Brand-level history of the birthday property configuration. updateBaseAndExtendPropertyList
     * inserts a row only when no valid one exists and otherwise rewrites the valid rows in place.
     * setBaseProperty reads the newest row's propertyValueNew to get the update-limit settings.
     */
    @Autowired
    private MbrExtendPropertyRecordPOMapper mbrExtendPropertyRecordPOMapper;
    /**
     * Per-member log of birthday edits. The valid rows are counted against the configured maximum
     * in setBaseProperty, and they are bulk-invalidated when a brand changes that maximum.
     */
    @Autowired
    private MbrExtendPropertyMemberRecordPOMapper mbrExtendPropertyMemberRecordPOMapper;
    /**
     * writeToOffline compares the outgoing brand id with this value. On a match it adds the
     * new-level fields and resets the store and guide codes to the stored ones.
     */
    @Value("${leiduo.leiduoBrandId}")
    private Long leiDuoBrandId;
    /**
     * For members of this company, a phone edit in updateBasePropertyValueByMemberCode also runs
     * update361MembersPhone, keyed by company and erpId.
     */
    @Value("${c361.companyId}")
    private Long c361CompanyId;
    /**
     * SpEL splits the property on commas and Spring converts each part to Long. After a form save,
     * members whose old brand id is in this list are also sent through
     * ledengServiceRpc.updateMember.
     */
    @Value("#{'${ledeng.sysBrandIList}'.split(',')}")
    private List<Long> ledengSysBrandIList;
    /**
     * Comma-separated company ids, empty by default. Membership is tested with split(",") and
     * exact string equality against the company id, so entries must carry no spaces. For example,
     * "12, 34" never matches company 34 because the element is " 34".
     */
    @Value("${customized.personInfo.sysCompanyIds:}")
    private String cSysCompanyIds;
    @Autowired
    private LedengServiceRpc ledengServiceRpc;

    /**
     * Returns the property definitions that findAllWxVisible selects for the request, together
     * with the brand's skip flag from the brand service. No member values are involved; this is
     * the configuration view that updateBaseAndExtendPropertyList saves back.
     */
    @Override
    public ResponseData<MemberExtendPropertyVO> getBaseAndExtendPropertyList(@RequestBody ExtendPropertyVO extendPropertyVO) throws MemberException {
        log.info("enter findBaseAndExtendPropertyList method ! param:{}", JacksonUtil.bean2Json(extendPropertyVO));
        MemberExtendPropertyVO memberExtendPropertyVO = new MemberExtendPropertyVO();
        List<ExtendPropertyVO> extendPropertyList = extendPropertyMapper.findAllWxVisible(extendPropertyVO);
        SysBrandVo sysBrandVo = new SysBrandVo();
        sysBrandVo.setSysBrandId(extendPropertyVO.getBrandId());
        String skip = brandServiceRpc.getSkipByBrandId(sysBrandVo).getData();
        memberExtendPropertyVO.setSkip(skip);
        memberExtendPropertyVO.setPropertyVOList(extendPropertyList);
        return ResponseUtil.getSuccessData(memberExtendPropertyVO);
    }

    /**
     * Saves a brand's property configuration in one batch, stamping the operator from
     * sysAccountPo, and then writes the skip flag back to the brand. If the batch affects fewer
     * than one row, MemberException is thrown before anything else runs. The birthday history
     * block in between sits in a catch-all, so its failures are only logged and never stop the
     * configuration save or the skip update.
     */
    @Override
    public ResponseData updateBaseAndExtendPropertyList(@RequestBody MemberExtendPropertyVO memberExtendPropertyVO) throws MemberException {
        log.info("enter updateBaseAndExtendProperty method !param:{}", JacksonUtil.bean2Json(memberExtendPropertyVO));
        // sysAccountPo is dereferenced here without a check, so callers must always send it. The
        // null test further down guards only the birthday block.
        int result = extendPropertyMapper.batchUpdateExtendProperty(memberExtendPropertyVO.getExtendPropertyModel(), memberExtendPropertyVO.getSysAccountPo().getSysAccountId(), memberExtendPropertyVO.getSysAccountPo().getName());
        if (result < 1) {
            throw new MemberException("更新拓展字段失败");
        }
        //定制需求，生日属性配置修改，记录修改人、次数
        try {
            // The birthday history applies only when the operator's company id appears in
            // cSysCompanyIds and the request carries at least one property model.
            if (memberExtendPropertyVO.getSysAccountPo() != null && memberExtendPropertyVO.getSysAccountPo().getSysCompanyId() != null && Arrays.asList(cSysCompanyIds.split(",")).contains(memberExtendPropertyVO.getSysAccountPo().getSysCompanyId().toString()) && CollectionUtils.isNotEmpty(memberExtendPropertyVO.getExtendPropertyModel())) {
                // Matches by prefix, so any code that begins with the birthday code counts.
                // findAny takes a single match if several models qualify.
                Optional<ExtendPropertyModel> requestBirthdayModelOpt = memberExtendPropertyVO.getExtendPropertyModel().stream().filter(item -> item.getPropertyCode().startsWith(BasePropertyEnum.BIRTHDAY.getCode())).findAny();
                // A blank option means no birthday settings were sent, so the configuration
                // history is left untouched.
                if (requestBirthdayModelOpt.isPresent() && StringUtils.isNotBlank(requestBirthdayModelOpt.get().getPropertyOption())) {
                    ExtendPropertyModel requestBirthdayModel = requestBirthdayModelOpt.get();
                    //保存配置后将生日按钮属性的原值和新值保存到数据库
                    SysAccountPO sysAccountPO = memberExtendPropertyVO.getSysAccountPo();
                    ExtendPropertyModel updatePO = new ExtendPropertyModel();
                    updatePO.setSysCompanyId(sysAccountPO.getSysCompanyId());
                    updatePO.setBrandId(sysAccountPO.getBrandId());
                    updatePO.setPropertyCode(requestBirthdayModel.getPropertyCode());
                    updatePO.setPropertyOption(requestBirthdayModel.getPropertyOption());
                    // Writes the birthday option again through updateByPropertyCode. This write is
                    // keyed by the operator account's company and brand, not by the brand inside
                    // the request model.
                    int updateRow = extendPropertyMapper.updateByPropertyCode(updatePO);
                    log.info("WxAppletApiServiceImpl-updateBaseAndExtendPropertyList-info,updateRow:{}", updateRow);
                    //获取生日属性本次的修改历史
                    MbrExtendPropertyRecordPOExample recordPOExample = new MbrExtendPropertyRecordPOExample();
                    // Fetches the valid history rows for this exact property code, newest id
                    // first. Only the first row is read as the current configuration; all of them
                    // are rewritten further down.
                    recordPOExample.createCriteria()
                            .andSysCompanyIdEqualTo(sysAccountPO.getSysCompanyId())
                            .andSysBrandIdEqualTo(sysAccountPO.getBrandId())
                            .andPropertyCodeEqualTo(requestBirthdayModel.getPropertyCode())
                            .andValidEqualTo(1);
                    recordPOExample.setOrderByClause("mbr_extend_property_record_id desc");
                    List<MbrExtendPropertyRecordPO> recordPOList = mbrExtendPropertyRecordPOMapper.selectByExample(recordPOExample);
                    // 如果历史不存在，则增加历史记录
                    if (CollectionUtils.isEmpty(recordPOList)) {
                        MbrExtendPropertyRecordPO saveExtendPropertyRecordPO = new MbrExtendPropertyRecordPO();
                        saveExtendPropertyRecordPO.setSysCompanyId(sysAccountPO.getSysCompanyId());
                        saveExtendPropertyRecordPO.setSysBrandId(sysAccountPO.getBrandId());
                        saveExtendPropertyRecordPO.setPropertyCode(requestBirthdayModel.getPropertyCode());
                        // unescapeJava undoes Java-style escapes such as \" so that the stored
                        // text is plain JSON, which setBaseProperty parses directly.
                        saveExtendPropertyRecordPO.setPropertyValueOld(StringEscapeUtils.unescapeJava(requestBirthdayModel.getPropertyOption()));
                        saveExtendPropertyRecordPO.setPropertyValueNew(StringEscapeUtils.unescapeJava(requestBirthdayModel.getPropertyOption()));
                        saveExtendPropertyRecordPO.setCreateUserId(sysAccountPO.getSysAccountId());
                        saveExtendPropertyRecordPO.setCreateUserName(sysAccountPO.getName());
                        saveExtendPropertyRecordPO.setCreateTime(new Date());
                        saveExtendPropertyRecordPO.setUpdateUserId(sysAccountPO.getSysAccountId());
                        saveExtendPropertyRecordPO.setUpdateUserName(sysAccountPO.getName());
                        saveExtendPropertyRecordPO.setUpdateTime(new Date());
                        saveExtendPropertyRecordPO.setValid(1);
                        int row = mbrExtendPropertyRecordPOMapper.insertSelective(saveExtendPropertyRecordPO);
                        log.info("WxAppletApiServiceImpl-updateBaseAndExtendPropertyList-info, 企业修改生日属性配置，写入生日属性修改记录影响结果行数row:{}", row);
                    }
                    // The option is a JSON array of objects with name and option keys. The loop
                    // keeps the first object named maxLimitUpdateCount and stops there.
                    JSONArray requestBirthdayJSONArray = JSONArray.parseArray(StringEscapeUtils.unescapeJava(requestBirthdayModel.getPropertyOption()));
                    JSONObject requestMaxLimitUpdateObj = null;
                    for (int i = 0; i < requestBirthdayJSONArray.size(); i++) {
                        JSONObject birthdayObj = requestBirthdayJSONArray.getJSONObject(i);
                        if (birthdayObj.getString("name").equals("maxLimitUpdateCount")) {
                            requestMaxLimitUpdateObj = birthdayObj;
                            break;
                        }
                    }
                    JSONObject currentMaxLimitUpdateObj = null;
                    if (CollectionUtils.isNotEmpty(recordPOList)) {
                        // The newest stored record is parsed the same way to get the maximum that
                        // was in force before this save.
                        JSONArray currentBirthdayJSONArray = JSONArray.parseArray(StringEscapeUtils.unescapeJava(recordPOList.get(0).getPropertyValueNew()));
                        for (int i = 0; i < currentBirthdayJSONArray.size(); i++) {
                            JSONObject birthdayObj = currentBirthdayJSONArray.getJSONObject(i);
                            if (birthdayObj.getString("name").equals("maxLimitUpdateCount")) {
                                currentMaxLimitUpdateObj = birthdayObj;
                                break;
                            }
                        }
                    }
                    // History and member counts change only when both arrays contain
                    // maxLimitUpdateCount and its option differs. For example, moving from "3" to
                    // "5" resets the counts. Changing only isLimitUpdateCount leaves the stored
                    // record as it was, so that change never reaches the history.
                    if (currentMaxLimitUpdateObj != null && requestMaxLimitUpdateObj != null && !Objects.equals(requestMaxLimitUpdateObj.getString("option"), currentMaxLimitUpdateObj.getString("option"))) {
                        // 如果历史记录存在且新值与老值不相等
                        // 更新原记录中的属性值，待用，将原来属性值作为旧值保存, 可以回溯老值
                        if (CollectionUtils.isNotEmpty(recordPOList)) {
                            // Each valid record moves its current value into propertyValueOld and
                            // stores the submitted option as the new value. This keeps exactly one
                            // step of history for tracing back.
                            recordPOList.forEach(item -> {
                                item.setPropertyValueOld(item.getPropertyValueNew());
                                item.setPropertyValueNew(StringEscapeUtils.unescapeJava(requestBirthdayModel.getPropertyOption()));
                                item.setUpdateUserId(sysAccountPO.getSysAccountId());
                                item.setUpdateUserName(sysAccountPO.getName());
                                item.setUpdateTime(new Date());
                                int row = mbrExtendPropertyRecordPOMapper.updateByPrimaryKeySelective(item);
                                log.info("WxAppletApiServiceImpl-updateBaseAndExtendPropertyList-info, 企业修改生日属性配置，影响结果行数row:{}", row);
                            });
                        }
                        //将会员已有的生日修改记录置为无效
                        MbrExtendPropertyMemberRecordPO updateExtendModel = new MbrExtendPropertyMemberRecordPO();
                        // Invalidating every valid birthday_% row of the brand's members restarts
                        // each member's count at zero under the new limit, because setBaseProperty
                        // counts only valid rows.
                        updateExtendModel.setValid(0);
                        MbrExtendPropertyMemberRecordPOExample updateExample = new MbrExtendPropertyMemberRecordPOExample();
                        updateExample.createCriteria().andSysCompanyIdEqualTo(sysAccountPO.getSysCompanyId())
                                .andSysBrandIdEqualTo(sysAccountPO.getBrandId())
                                .andPropertyCodeLike("birthday_%")
                                .andValidEqualTo(1);
                        int row = mbrExtendPropertyMemberRecordPOMapper.updateByExampleSelective(updateExtendModel, updateExample);
                        log.info("WxAppletApiServiceImpl-updateBaseAndExtendPropertyList-info, 企业修改生日属性配置，同步修改会员历史修改次数，影响结果行数row:{}", row);
                    }
                }
            }
        } catch (Exception e) {
            // Logged at info level only. A failure here leaves the configuration saved while the
            // history and member counts stay as they were.
            log.info("WxAppletApiServiceImpl-updateBaseAndExtendPropertyList-info, 示例客户定制，保存生日修改记录异常，e:{}", ExceptionUtils.getStackTrace(e));
        }
        SysBrandVo sysBrandVo = new SysBrandVo();
        // The skip flag goes to the brand of the first submitted model, so the request must hold
        // at least one model.
        sysBrandVo.setSysBrandId(memberExtendPropertyVO.getExtendPropertyModel().get(0).getBrandId());
        String skip = "";
        // A missing or empty skip flag is saved as "1"; any other text is passed through
        // unchanged.
        if (StringUtils.isEmpty(memberExtendPropertyVO.getSkip())) {
            skip = "1";
        } else {
            skip = memberExtendPropertyVO.getSkip();
        }
        sysBrandVo.setSkip(skip);
        brandServiceRpc.updateSkipByBrandId(sysBrandVo);
        return ResponseUtil.getSuccessData(result);
    }

    /**
     * Builds the member's personal data page: base property rows filled by setBaseProperty,
     * extended rows filled from the stored values, and the brand's skip flag. An unknown member
     * yields a success response with null data rather than an error. memberIsHaveUnfilledProperty
     * reuses this method, so its filters also decide which required fields count there.
     */
    @Override
    public ResponseData<PersonalDataVo> getBaseAndExtendPropertyValue(@RequestBody MemberInfoModel memberInfoModel) throws MemberException {
        log.info("enter getBaseAndExtendPropertyValue method ! param:memberCode:{},brandId:{}", memberInfoModel.getMemberCode(), memberInfoModel.getBrandId());
        // Both memberCode and brandId are checked up front; the lookup below uses the whole model.
        ParamValidation.paramsValidate(memberInfoModel.getMemberCode(), memberInfoModel.getBrandId());
        MemberInfoModel memberInfo = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
        if (memberInfo == null) {
            return ResponseUtil.getSuccessData(null);
        }
        // Keys for loading this member's stored extended values.
        Map map = new HashMap();
        map.put("brandId", memberInfo.getBrandId());
        map.put("memberCode", memberInfo.getMemberCode());
        Map propertyMap = new HashMap();
        // Base columns are filtered by visible 2, wxVisible 2 and status "0". The same map is
        // reused for the extended columns with visible cleared and status switched to the integer
        // 0, so the order of these puts and the two queries matters.
        propertyMap.put("brandId", memberInfo.getBrandId());
        propertyMap.put("visible", 2);
        propertyMap.put("wxVisible", 2);
        propertyMap.put("status", "0");
        List<ExtendPropertyValueVO> base = extendPropertyMapper.queryBasePropertyColumn(propertyMap);
        propertyMap.put("visible", null);
        propertyMap.put("status", 0);
        List<ExtendPropertyValueVO> extend = extendPropertyMapper.queryExtendPropertyColumn(propertyMap);
        List<ExtendPropertyValueVO> list = extendPropertyValueMapper.findExtendPropertyValueListByExtendIds(map);
        //如果有关联属性，查询出关联的属性并设置它的值
        for (ExtendPropertyValueVO extendPropertyValueVO : extend) {
            // A relation-type property keeps, in its option, a JSON array whose entries each name
            // another property code. Each entry is replaced by that property's definition plus
            // this member's value for it.
            if (ExtendPropTypeEnum.RELATION_TYPE.getCode().equals(extendPropertyValueVO.getPropertyType())) {
                JSONArray jsonArray = JSONArray.parseArray(extendPropertyValueVO.getPropertyOption());
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    String option = jsonObj.getString("option");
                    ExtendPropertyModel searchPropertyModel = new ExtendPropertyModel();
                    searchPropertyModel.setPropertyCode(option);
                    searchPropertyModel.setBrandId(memberInfo.getBrandId());
                    ExtendPropertyValueVO relationPropertyValueVO = extendPropertyMapper.queryExtendPropertyByPropertyCode(searchPropertyModel);
                    // The code key is removed even when no matching property is found. The option
                    // text is rewritten only on a match, and each rewrite serializes the whole
                    // array as modified so far.
                    jsonObj.remove("option");
                    if (relationPropertyValueVO != null) {
                        Map<String, Object> paramMap = new HashMap<>();
                        paramMap.put("memberCode", memberInfo.getMemberCode());
                        paramMap.put("propertyCode", option);
                        ExtendPropertyValueModel propertyValueModel = extendPropertyValueMapper.findPropertyValue(paramMap);
                        if (propertyValueModel != null) {
                            relationPropertyValueVO.setMemberCode(propertyValueModel.getMemberCode());
                            relationPropertyValueVO.setPropertyValue(propertyValueModel.getPropertyValue());
                        }
                        // The related property is nested as a JSON string, not as an object,
                        // inside the array entry.
                        jsonObj.put("property", JacksonUtil.bean2Json(relationPropertyValueVO));
                        extendPropertyValueVO.setPropertyOption(jsonArray.toString());
                    }
                }
            }
            // Nested scan: each extended row takes the value of the stored row with the same code.
            // If codes repeat, the last match wins.
            for (ExtendPropertyValueVO extendPropertyValueVo1 : list) {
                if (extendPropertyValueVO.getPropertyCode().equals(extendPropertyValueVo1.getPropertyCode())) {
                    extendPropertyValueVO.setPropertyValue(extendPropertyValueVo1.getPropertyValue());
                }
            }
        }
        PersonalDataVo personalDataVo = new PersonalDataVo();
        //先查询所有的基础属性，再拼上值
        for (ExtendPropertyValueVO extendPropertyValueVO : base) {
            setBaseProperty(memberInfo, extendPropertyValueVO);
        }
        personalDataVo.setBase(base);
        personalDataVo.setExtend(extend);
        SysBrandVo sysBrandVo = new SysBrandVo();
        sysBrandVo.setSysBrandId(memberInfo.getBrandId());
        // The skip flag travels with the page so the front end can decide whether the form may be
        // skipped.
        String skip = brandServiceRpc.getSkipByBrandId(sysBrandVo).getData();
        personalDataVo.setSkip(skip);
        return ResponseUtil.getSuccessData(personalDataVo);
    }

    /**
     * Fills one base property row for the member in place. The branch is chosen by the constant
     * that BasePropertyEnum.getBasePropertyEnum resolves from the row's code; a code that resolves
     * to none of the listed constants leaves only memberCode set. Some branches also set status or
     * extraInfo, which carry flags and ids for the page. Several branches call remote services,
     * Redis caches or mappers once per row.
     */
    private void setBaseProperty(MemberInfoModel memberInfo, ExtendPropertyValueVO extendPropertyValueVO) {
        extendPropertyValueVO.setMemberCode(memberInfo.getMemberCode());
        BasePropertyEnum basePropertyEnum = BasePropertyEnum.getBasePropertyEnum(extendPropertyValueVO.getPropertyCode());
        if (basePropertyEnum == BasePropertyEnum.NAME) {
            extendPropertyValueVO.setPropertyValue(memberInfo.getName());
        } else if (basePropertyEnum == BasePropertyEnum.BIRTHDAY) {
            // The birthday is shown in DateUtil.ymd format.
            extendPropertyValueVO.setPropertyValue(DateUtil.format(memberInfo.getBirthday(), DateUtil.ymd));
            //如果是定制企业，处理是否可修改
            if (Arrays.asList(cSysCompanyIds.split(",")).contains(memberInfo.getSysCompanyId().toString())) {
                // An edit value of "2" marks the property as editable in the configuration. Any
                // other value makes it read-only without further checks.
                Boolean isCanEdit = Objects.equals(extendPropertyValueVO.getEdit(), "2");
                // 如果属性可修改
                if (isCanEdit) {
                    // Reads the brand's newest valid birthday configuration record, as written by
                    // updateBaseAndExtendPropertyList. With no record, an editable birthday stays
                    // editable with no limit.
                    MbrExtendPropertyRecordPOExample recordPOExample = new MbrExtendPropertyRecordPOExample();
                    recordPOExample.createCriteria()
                            .andSysCompanyIdEqualTo(memberInfo.getSysCompanyId())
                            .andSysBrandIdEqualTo(memberInfo.getBrandId())
                            .andPropertyCodeLike("birthday_%")
                            .andValidEqualTo(1);
                    recordPOExample.setOrderByClause("mbr_extend_property_record_id desc");
                    List<MbrExtendPropertyRecordPO> recordPOList = mbrExtendPropertyRecordPOMapper.selectByExample(recordPOExample);
                    if (CollectionUtils.isNotEmpty(recordPOList)) {
                        // The writer stores already-unescaped text, so the record is parsed
                        // directly here.
                        JSONArray birthdayJSONArray = JSONArray.parseArray(recordPOList.get(0).getPropertyValueNew());
                        JSONObject isLimitUpdateObj = null;
                        JSONObject maxLimitUpdateObj = null;
                        for (int i = 0; i < birthdayJSONArray.size(); i++) {
                            JSONObject birthdayObj = birthdayJSONArray.getJSONObject(i);
                            if (birthdayObj.getString("name").equals("isLimitUpdateCount")) {
                                isLimitUpdateObj = birthdayObj;
                            } else if (birthdayObj.getString("name").equals("maxLimitUpdateCount")) {
                                maxLimitUpdateObj = birthdayObj;
                            }
                        }
                        //获取到生日属性配置，如果限制登记次数，判断允许登记次数是否合法，如果合法，获取生日属性的会员登记次数并校验
                        if (isLimitUpdateObj != null && Objects.equals(isLimitUpdateObj.getString("option"), "1") && maxLimitUpdateObj != null) {
                            // A blank maximum becomes 0, which any count reaches, so editing is
                            // blocked. Example: option "2" with two valid member rows gives 2 >=
                            // 2, and isCanEdit turns false; with one row it stays true.
                            long maxLimit = StringUtils.isNotBlank(maxLimitUpdateObj.getString("option")) ? Long.parseLong(maxLimitUpdateObj.getString("option")) : 0L;
                            log.info("WxAppletApiServiceImpl-setBaseProperty-info, maxLimit:{}", maxLimit);

                            // Counts this member's valid birthday edits. updatePropertyValueForm
                            // inserts these rows, and a change of the limit invalidates them.
                            MbrExtendPropertyMemberRecordPOExample memberExample = new MbrExtendPropertyMemberRecordPOExample();
                            memberExample.createCriteria()
                                    .andSysCompanyIdEqualTo(memberInfo.getSysCompanyId())
                                    .andSysBrandIdEqualTo(memberInfo.getBrandId())
                                    .andMemberCodeEqualTo(memberInfo.getMemberCode())
                                    .andPropertyCodeLike("birthday_%")
                                    .andValidEqualTo(1);
                            long memberUpdateCount = mbrExtendPropertyMemberRecordPOMapper.countByExample(memberExample);
                            log.info("WxAppletApiServiceImpl-setBaseProperty-info, memberUpdateCount:{}", memberUpdateCount);
                            //如果登记次数大于等于指定次数，不允许修改
                            if (memberUpdateCount >= maxLimit) {
                                isCanEdit = Boolean.FALSE;
                            }
                        }
                    }
                }
                extendPropertyValueVO.setIsCanEdit(isCanEdit);
            }
        } else if (basePropertyEnum == BasePropertyEnum.ADDRESSES) {
            // The address is returned as a JSON object with province, city, county and address
            // keys. updateBasePropertyValueByMemberCode and dealBaseProperty parse this same shape
            // back.
            Map map = new HashMap();
            map.put("province", memberInfo.getProvince());
            map.put("city", memberInfo.getCity());
            map.put("county", memberInfo.getCounty());
            map.put("address", memberInfo.getAddress());
            extendPropertyValueVO.setPropertyValue(JacksonUtil.bean2Json(map));
        } else if (basePropertyEnum == BasePropertyEnum.GENDER) {
            // The options list is rebuilt on every call from the GenderEnum messages, in the fixed
            // order WOMAN, MAN, UNKNOWN.
            extendPropertyValueVO.setPropertyValue(memberInfo.getGender());
            List list = new ArrayList();
            Map<String, String> map = new HashMap<>();
            map.put("name", GenderEnum.WOMAN.getMsg());
            list.add(map);
            map = new HashMap<>();
            map.put("name", GenderEnum.MAN.getMsg());
            list.add(map);
            map = new HashMap<>();
            map.put("name", GenderEnum.UNKNOWN.getMsg());
            list.add(map);
            extendPropertyValueVO.setPropertyOption(JacksonUtil.bean2Json(list));
        } else if (basePropertyEnum == BasePropertyEnum.EMAIL) {
            extendPropertyValueVO.setPropertyValue(memberInfo.getEmail());
            // Email becomes active (status "1", type "2") only when the brand config call returns
            // SUCCESS with an emailName. Any other outcome sets status "0". extraInfo carries the
            // member's stored email status as text, or null.
            ResponseData<SysBrandPo> brandPoResponseData = brandServiceRpc.getBrandConfigsByBrandId(memberInfo.getSysCompanyId(), memberInfo.getBrandId());
            if (brandPoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() && StringUtil.isNotBlank(brandPoResponseData.getData().getBrandConfigs())) {
                String brandConfigs = brandPoResponseData.getData().getBrandConfigs();
                BrandConfigsBO brandConfigsBO = JSON.parseObject(brandConfigs, BrandConfigsBO.class);
                if (StringUtils.isNotBlank(brandConfigsBO.getEmailName())) {
                    extendPropertyValueVO.setStatus("1");
                    extendPropertyValueVO.setPropertyType("2");
                } else {
                    extendPropertyValueVO.setStatus("0");
                }
            } else {
                extendPropertyValueVO.setStatus("0");
            }
            extendPropertyValueVO.setExtraInfo(memberInfo.getEmailStatus() == null ? null : String.valueOf(memberInfo.getEmailStatus()));
        } else if (basePropertyEnum == BasePropertyEnum.PHONE) {
            extendPropertyValueVO.setPropertyValue(memberInfo.getPhone());
        } else if (basePropertyEnum == BasePropertyEnum.SERVICE_STORE) {
            if (memberInfo.getServiceStoreId() != null) {
                // Store and guide names come from the Redis cache. On a cache miss the value stays
                // empty, but extraInfo still carries the id, so the page can keep the selection.
                StoreCacheDto store = iRedisCacheService.getOnlineStoreByCompanyId(memberInfo.getSysCompanyId(), memberInfo.getServiceStoreId());
                if (store != null) {
                    log.info("iRedisCacheService_store:" + store.getStoreName());
                    extendPropertyValueVO.setPropertyValue(store.getStoreName());
                }
                extendPropertyValueVO.setExtraInfo(memberInfo.getServiceStoreId().toString());
            }
        } else if (basePropertyEnum == BasePropertyEnum.SERVICE_GUIDE) {
            if (memberInfo.getServiceGuideId() != null) {
                StaffCacheDto staff = iRedisCacheService.getOnlineStaff(memberInfo.getSysCompanyId(), memberInfo.getServiceGuideId());
                if (staff != null) {
                    log.info("iRedisCacheService_staff:" + staff.getStaffName());
                    extendPropertyValueVO.setPropertyValue(staff.getStaffName());
                }
                extendPropertyValueVO.setExtraInfo(memberInfo.getServiceGuideId().toString());
            }
        } else if (basePropertyEnum == BasePropertyEnum.LEVEL) {
            MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(memberInfo.getLevelId());
            if (mbrLevelModel != null) {
                extendPropertyValueVO.setPropertyValue(mbrLevelModel.getLevelName());
            }
        } else if (basePropertyEnum == BasePropertyEnum.INTEGRAL) {
            extendPropertyValueVO.setPropertyValue(memberInfo.getCountIntegral() == null ? "0" : memberInfo.getCountIntegral().toString());
        } else if (basePropertyEnum == BasePropertyEnum.OPENCARD_STORE) {
            // Status "1" comes from two cases: no open-card scene is recorded, or the scene code
            // is at or above SELF_CHOOSE. Otherwise the status stays as loaded. Here extraInfo
            // holds the store code, whereas the service store branch puts the id there.
            if (memberInfo.getOpenCardScene() != null) {
                if (memberInfo.getOpenCardStoreId() != null) {
                    StoreCacheDto storeCacheDto = iRedisCacheService.getOnlineStoreByCompanyId(memberInfo.getSysCompanyId(), memberInfo.getOpenCardStoreId());
                    if (storeCacheDto != null) {
                        log.info("iRedisCacheService_store:" + storeCacheDto.getStoreName());
                        extendPropertyValueVO.setPropertyValue(storeCacheDto.getStoreName());
                        extendPropertyValueVO.setExtraInfo(storeCacheDto.getStoreCode());
                    }
                }
                if (memberInfo.getOpenCardScene() >= OpenCardSceneEnum.SELF_CHOOSE.getCode()) {
                    extendPropertyValueVO.setStatus("1");
                }
            } else {
                extendPropertyValueVO.setStatus("1");
            }
        } else if (basePropertyEnum == BasePropertyEnum.OPENCARDDATE) {
            // A new SimpleDateFormat is made per call because that class is not thread-safe;
            // openCardTime must be set for format to succeed.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            extendPropertyValueVO.setPropertyValue(simpleDateFormat.format(memberInfo.getOpenCardTime()));
        } else if (basePropertyEnum == BasePropertyEnum.MEMBERLEVEL) {
            MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(memberInfo.getLevelId());
            if (mbrLevelModel != null) {
                extendPropertyValueVO.setPropertyValue(mbrLevelModel.getLevelName());
            }
        } else if (basePropertyEnum == BasePropertyEnum.MYINTEGRAL) {
            extendPropertyValueVO.setPropertyValue(memberInfo.getCountIntegral() == null ? "0" : memberInfo.getCountIntegral().toString());
        } else if (basePropertyEnum == BasePropertyEnum.CONSUMYEAR) {
            MbrConsumeBehaviorExample mbrConsumeBehaviorExample = new MbrConsumeBehaviorExample();
            mbrConsumeBehaviorExample.createCriteria().andSysCompanyIdEqualTo(memberInfo.getSysCompanyId()).andBrandIdEqualTo(memberInfo.getBrandId()).andMemberCodeEqualTo(memberInfo.getMemberCode())
                    .andValidEqualTo(Boolean.TRUE);
            // Uses the member's valid consumption row for this company and brand. A
            // consumeAmount12 above zero is shown with one decimal, rounded HALF_UP, so 123.45
            // becomes "123.5". Zero, negative, null or no row shows "0".
            MbrConsumeBehavior mbrConsumeBehavior = mbrConsumeBehaviorMapper.selectOneByExample(mbrConsumeBehaviorExample);
            if (null != mbrConsumeBehavior) {
                if (null != mbrConsumeBehavior.getConsumeAmount12() && mbrConsumeBehavior.getConsumeAmount12().compareTo(new BigDecimal("0.0")) > 0) {
                    extendPropertyValueVO.setPropertyValue(mbrConsumeBehavior.getConsumeAmount12().setScale(1, RoundingMode.HALF_UP).toString());

                } else {
                    extendPropertyValueVO.setPropertyValue("0");
                }
            } else {
                extendPropertyValueVO.setPropertyValue("0");
            }
        }
    }

    /**
     * Saves a single property for one member. The member record is loaded first to supply company
     * and brand; then the code decides the path. A code that BasePropertyEnum does not recognise
     * is stored as an extended value, and a recognised one goes through perfectMemberData. The
     * response wraps 1 or 0 from the base path, or the affected row count from the extended path.
     */
    @Override
    public ResponseData updateBaseAndExtendPropertyValue(@RequestBody ExtendPropertyValueVO extendPropertyValueVO) throws MemberException {
        log.info("enter updateBaseAndExtendPropertyValue method ! param:{}", JacksonUtil.bean2Json(extendPropertyValueVO));
        ParamValidation.paramsValidate(extendPropertyValueVO.getMemberCode(), extendPropertyValueVO.getPropertyCode());
        // The member must exist. Its company and brand replace whatever the request carried, so
        // later steps act on the member's own brand.
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberCode(extendPropertyValueVO.getMemberCode());
        extendPropertyValueVO.setSysCompanyId(memberInfoModel.getSysCompanyId());
        extendPropertyValueVO.setBrandId(memberInfoModel.getBrandId());
        BasePropertyEnum basePropertyEnum = BasePropertyEnum.getBasePropertyEnum(extendPropertyValueVO.getPropertyCode());
        //判断是否是基础属性，还是扩展属性，两种处理方式不一样
        if (basePropertyEnum == null) {
            return ResponseUtil.getSuccessData(updateExtendPropertyValueByMemberCode(extendPropertyValueVO));
        } else {
            return ResponseUtil.getSuccessData(updateBasePropertyValueByMemberCode(basePropertyEnum, extendPropertyValueVO));
        }
    }

    /**
     * Returns the stored service store id after ParamValidation has checked memberCode.
     */
    @Override
    public ResponseData<Long> getServiceStoreId(@RequestParam("memberCode") String memberCode) {
        log.info("enter getServiceStoreId method ! param:memberCode:{}", memberCode);
        ParamValidation.paramsValidate(memberCode);
        return ResponseUtil.getSuccessData(memberInfoMapper.getServiceStoreId(memberCode));
    }

    /**
     * Returns the stored open-card store id after ParamValidation has checked memberCode.
     */
    @Override
    public ResponseData<Long> getOpenCardStoreId(String memberCode) {
        log.info("enter getOpenCardStoreId method ! param:memberCode:{}", memberCode);
        ParamValidation.paramsValidate(memberCode);
        return ResponseUtil.getSuccessData(memberInfoMapper.getOpenCardStoreId(memberCode));
    }

    public ResponseData<WxChannelInfoModel> getOpenCardGuideId(String appId, String openId, Long brandId) {
        log.info("enter getOpenCardGuideId method ! param:appId:{},openId{}", appId, openId);
        WxChannelInfoModel wxChannelInfoModel = new WxChannelInfoModel();
        wxChannelInfoModel.setAppId(appId);
        wxChannelInfoModel.setOpenId(openId);
        wxChannelInfoModel.setBrandId(brandId);
        ResponseData<WxChannelInfoModel> responseData = ResponseUtil.getSuccessData(wxChannelInfoMapper.queryWxChannelInfoOnly(wxChannelInfoModel));
        return responseData;
    }

    //根据属性编码修改基础属性值
    private int updateBasePropertyValueByMemberCode(BasePropertyEnum basePropertyEnum, ExtendPropertyValueVO
            extendPropertyValueVO) {
        // Builds a perfectMemberData request that holds the member's identity (memberCode,
        // brandId, erpId, offlineCardNo), the chosen constant, and only the field for that
        // property. It returns 1 when the service answers SUCCESS and 0 otherwise. The member is
        // read again here by memberCode.
        PerfectMemberDataRequestModel perfectMemberDataRequestModel = new PerfectMemberDataRequestModel();
        PerfectMemberDataResponseModel perfectMemberDataResponseModel = null;
        perfectMemberDataRequestModel.setMemberCode(extendPropertyValueVO.getMemberCode());
        perfectMemberDataRequestModel.setBrandId(extendPropertyValueVO.getBrandId());
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberCode(extendPropertyValueVO.getMemberCode());
        perfectMemberDataRequestModel.setErpId(memberInfoModel.getErpId());
        perfectMemberDataRequestModel.setOfflineCardNo(memberInfoModel.getOfflineCardNo());
        perfectMemberDataRequestModel.setBasePropertyEnum(basePropertyEnum);
        String propertyValue = extendPropertyValueVO.getPropertyValue();
        if (basePropertyEnum == BasePropertyEnum.NAME) {
            perfectMemberDataRequestModel.setName(propertyValue);
        }
        if (basePropertyEnum == BasePropertyEnum.BIRTHDAY) {
            // The text must match DateUtil.ymd. birthdayMd keeps month and day as MMdd, so a
            // birthday on July 4 gives "0704".
            perfectMemberDataRequestModel.setBirthday(DateUtil.parse(propertyValue, DateUtil.ymd));
            perfectMemberDataRequestModel.setBirthdayMd(DateUtil.format(DateUtil.parse(propertyValue, DateUtil.ymd), "MMdd"));
        }
        if (basePropertyEnum == BasePropertyEnum.ADDRESSES) {
            // A value that does not parse to a map leaves all four address fields unset, so
            // nothing in the address changes.
            Map map = JacksonUtil.json2Map(propertyValue);
            if (map != null) {
                perfectMemberDataRequestModel.setProvince((String) map.get("province"));
                perfectMemberDataRequestModel.setCity((String) map.get("city"));
                perfectMemberDataRequestModel.setCounty((String) map.get("county"));
                perfectMemberDataRequestModel.setAddress((String) map.get("address"));
            }
        }
        if (basePropertyEnum == BasePropertyEnum.GENDER) {
            // Gender must be numeric text. Parsing and re-printing normalises it, so "02" becomes
            // "2", while non-numeric input throws NumberFormatException.
            perfectMemberDataRequestModel.setGender(Integer.parseInt(propertyValue) + "");
        }
        if (basePropertyEnum == BasePropertyEnum.EMAIL) {
            perfectMemberDataRequestModel.setEmail(propertyValue);
        }
        if (basePropertyEnum == BasePropertyEnum.PHONE) {
            perfectMemberDataRequestModel.setPhone(propertyValue);
            perfectMemberDataRequestModel.setAreaCode(extendPropertyValueVO.getAreaCode());
        }
        //361企业修改手机号时，同步更新该erpId对应会员的手机号
        if (basePropertyEnum == BasePropertyEnum.PHONE && c361CompanyId.equals(memberInfoModel.getSysCompanyId())) {
            MemberInfoModel updatePhoneModel = new MemberInfoModel();
            updatePhoneModel.setSysCompanyId(memberInfoModel.getSysCompanyId());
            updatePhoneModel.setPhone(propertyValue);
            updatePhoneModel.setErpId(memberInfoModel.getErpId());
            log.info("updateBasePropertyValueByMemberCode for 361 update phone param:{}", JacksonUtil.bean2Json(updatePhoneModel));
            memberInfoMapper.update361MembersPhone(updatePhoneModel);
        }
        perfectMemberDataResponseModel = perfectMemberDataApiService.perfectMemberData
                (perfectMemberDataRequestModel);
        if (perfectMemberDataResponseModel.getCode() == SysResponseEnum.SUCCESS.getCode()) {
            return 1;
        } else {
            return 0;
        }
    }


    /**
     * Copies the matching properties from the VO, stamps the operator as creator with the current
     * time, and inserts one row. It returns the mapper's count.
     */
    private int addExtendPropertyValue(ExtendPropertyValueVO extendPropertyValueVO) {
        ExtendPropertyValueModel extendPropertyValueModel = new ExtendPropertyValueModel();
        BeanUtils.copyProperties(extendPropertyValueVO, extendPropertyValueModel);
        extendPropertyValueModel.setCreateUserId(extendPropertyValueVO.getOperateUserId());
        extendPropertyValueModel.setCreateUserName(extendPropertyValueVO.getOperateUserName());
        extendPropertyValueModel.setCreateDate(new Date());
        return extendPropertyValueMapper.addExtendPropertyValue(extendPropertyValueModel);
    }

    /**
     * Copies the VO, stamps the operator as modifier with the current time, and updates the stored
     * row. It returns the mapper's count, which the caller requires to be at least one.
     */
    private int updateExtendPropertyValue(ExtendPropertyValueVO extendPropertyValueVO) {
        ExtendPropertyValueModel extendPropertyValueModel = new ExtendPropertyValueModel();
        BeanUtils.copyProperties(extendPropertyValueVO, extendPropertyValueModel);
        extendPropertyValueModel.setPropertyValue(extendPropertyValueVO.getPropertyValue());
        extendPropertyValueModel.setModifiedUserId(extendPropertyValueVO.getOperateUserId());
        extendPropertyValueModel.setModifiedUserName(extendPropertyValueVO.getOperateUserName());
        extendPropertyValueModel.setModifiedDate(new Date());
        return extendPropertyValueMapper.updateExtendPropertyValue(extendPropertyValueModel);

    }

    //根据属性编码修改拓展属性值
    private int updateExtendPropertyValueByMemberCode(ExtendPropertyValueVO extendPropertyValueVO) {
        // Upserts one extended value: it looks for the member's row with this code, inserts when
        // absent and updates when present, and throws MemberException when either write affects no
        // row. It then mirrors a baby birthday onto the member record, sends all offline-mapped
        // extended values to the offline side, and requests a search-index refresh. It returns the
        // insert or update count.
        Map param = new HashMap();
        param.put("propertyCode", extendPropertyValueVO.getPropertyCode());
        param.put("memberCode", extendPropertyValueVO.getMemberCode());
        ExtendPropertyValueModel extendPropertyValueModel = extendPropertyValueMapper.findPropertyValue(param);
        int result = 0;
        if (extendPropertyValueModel == null) {
            result = addExtendPropertyValue(extendPropertyValueVO);
            if (result < 1) {
                throw new MemberException("插入扩展属性值失败");
            }
        } else {
            result = updateExtendPropertyValue(extendPropertyValueVO);
            if (result < 1) {
                throw new MemberException("修改扩展属性值失败");
            }
        }
        //如果是宝宝生日属性则修改会员信息的宝宝生日
        ExtendPropertyModel searchModel = new ExtendPropertyModel();
        searchModel.setBrandId(extendPropertyValueVO.getBrandId());
        searchModel.setPropertyCode(extendPropertyValueVO.getPropertyCode());
        // The property definition must exist for this brand and code, because its
        // offlinePropertyCode is read without a null check.
        ExtendPropertyModel extendPropertyModel = extendPropertyMapper.queryOfflinePropertyByPropertyCode(searchModel);
        if (ExtendOfflinePropertyEnum.BABYBIRTHDAY.getCode().equals(extendPropertyModel.getOfflinePropertyCode())
                && StringUtils.isNotBlank(extendPropertyValueVO.getPropertyValue())) {
            // Baby birthday text is parsed as yyyy-MM-dd and also stored as MMdd, so "2020-03-09"
            // gives "0309".
            Date babyBirthday = DateUtil.parse(extendPropertyValueVO.getPropertyValue(), "yyyy-MM-dd");
            String babyBirthdayMd = DateUtil.format(babyBirthday, "MMdd");
            MemberInfoModel babyBirthdayModel = new MemberInfoModel();
            babyBirthdayModel.setBabyBirthday(babyBirthday);
            babyBirthdayModel.setBabyBirthdayMd(babyBirthdayMd);
            babyBirthdayModel.setMemberCode(extendPropertyValueVO.getMemberCode());
            memberInfoMapper.updateBabyBirthdayByMemberCode(babyBirthdayModel);
        }
        ExtendPropertyValueModel offlineModel = new ExtendPropertyValueModel();
        offlineModel.setMemberCode(extendPropertyValueVO.getMemberCode());
        // Every offline-mapped extended value of the member is sent, not only the one just
        // changed, so the offline side receives the full set each time.
        List<ExtendPropertyValueVO> offlineList = extendPropertyValueMapper.findExtendPropertyValueListToWriteOfflineByMemberCode(offlineModel);
        log.info("查会员线下要写入线下的拓展属性:{}", JacksonUtil.bean2Json(offlineList));
        if (offlineList != null && offlineList.size() > 0) {
            MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberCode(extendPropertyValueVO.getMemberCode());
            log.info("根据会员编码得到的会员信息memberInfoModel" + JacksonUtil.bean2Json(memberInfoModel));
            MemberInfoUpdateRequestVO memberInfoUpdateRequestVO = new MemberInfoUpdateRequestVO();
            memberInfoUpdateRequestVO.setErpId(memberInfoModel.getErpId());
            memberInfoUpdateRequestVO.setOfflineCardNo(memberInfoModel.getOfflineCardNo());
            memberInfoUpdateRequestVO.setBrandId(memberInfoModel.getBrandId());
            JSONObject jsonObject = new JSONObject();
            for (ExtendPropertyValueVO offlineVo : offlineList) {
                // Values of property type "3" lose their dashes, so "2020-03-09" is sent as
                // "20200309", and blank type-3 values are left out. Values of other types are put
                // as they are.
                if ("3".equals(offlineVo.getPropertyType())) {
                    if (StringUtils.isNotBlank(offlineVo.getPropertyValue())) {
                        jsonObject.put(offlineVo.getOfflinePropertyCode(), offlineVo.getPropertyValue().replaceAll("-", ""));
                    }
                } else {
                    jsonObject.put(offlineVo.getOfflinePropertyCode(), offlineVo.getPropertyValue());
                }
            }
            memberInfoUpdateRequestVO.setExtend(jsonObject.toString());
            log.info("调用同步线下接口asyncSendDataToOffline参数实体类:" + JacksonUtil.bean2Json(memberInfoUpdateRequestVO));
            mqAsyncSendDataToOfflineService.asyncSendDataToOffline(memberInfoUpdateRequestVO);
        }
        // The index refresh is requested whether or not anything was sent offline.
        esMemberExtendService.asyncSaveEsMemberExtend(extendPropertyValueVO.getSysCompanyId(),
                extendPropertyValueVO.getBrandId(), extendPropertyValueVO.getMemberCode());
        return result;
    }

    /**
     * Card-face variant of the property list. It returns the definitions that findVipCardStyle
     * selects, with no skip flag.
     */
    @Override
    public ResponseData<MemberExtendPropertyVO> getBaseAndExtendPropertyListVipCardStyle(@RequestBody ExtendPropertyVO extendPropertyVO) throws MemberException {
        log.info("enter getBaseAndExtendPropertyListVipCardStyle method ! param:{}", JacksonUtil.bean2Json(extendPropertyVO));
        MemberExtendPropertyVO memberExtendPropertyVO = new MemberExtendPropertyVO();
        List<ExtendPropertyVO> extendPropertyList = extendPropertyMapper.findVipCardStyle(extendPropertyVO);
        memberExtendPropertyVO.setPropertyVOList(extendPropertyList);
        return ResponseUtil.getSuccessData(memberExtendPropertyVO);
    }

    /**
     * Batch-saves the card-face display settings. Fewer than one affected row raises
     * MemberException.
     */
    @Override
    public ResponseData<Integer> updateBaseAndExtendPropertyListVipCardStyle(@RequestBody MemberExtendPropertyVO memberExtendPropertyVO) throws MemberException {
        log.info("enter updateBaseAndExtendProperty method !param:{}", JacksonUtil.bean2Json(memberExtendPropertyVO));
        int result = extendPropertyMapper.batchUpdateVipCardStyleShow(memberExtendPropertyVO.getExtendPropertyModel());
        if (result < 1) {
            throw new MemberException("更新拓展字段失败");
        }
        return ResponseUtil.getSuccessData(result);
    }

    /**
     * Card-face variant of getBaseAndExtendPropertyValue. It selects base and extended columns
     * with cardShow 1, expands no relation properties, and returns no skip flag.
     */
    @Override
    public ResponseData<PersonalDataVo> getBaseAndExtendPropertyValueVipCardStyle(@RequestBody MemberInfoModel memberInfoModel) throws MemberException {
        log.info("enter getBaseAndExtendPropertyValueVipCardStyle method ! param:memberCode:{},brandId:{}", memberInfoModel.getMemberCode(), memberInfoModel.getBrandId());
        ParamValidation.paramsValidate(memberInfoModel.getMemberCode(), memberInfoModel.getBrandId());
        MemberInfoModel memberInfo = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
        if (memberInfo == null) {
            return ResponseUtil.getSuccessData(null);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("brandId", memberInfo.getBrandId());
        map.put("memberCode", memberInfo.getMemberCode());
        Map<String, Object> propertyMap = new HashMap<>();
        propertyMap.put("brandId", memberInfo.getBrandId());
        propertyMap.put("cardShow", 1);
        List<ExtendPropertyValueVO> base = extendPropertyMapper.queryBasePropertyColumn(propertyMap);
        List<ExtendPropertyValueVO> extend = extendPropertyMapper.queryExtendPropertyColumn(propertyMap);
        List<ExtendPropertyValueVO> list = extendPropertyValueMapper.findExtendPropertyValueListByExtendIdsVipCardStyle(map);
        for (ExtendPropertyValueVO extendPropertyValueVO : extend) {
            for (ExtendPropertyValueVO extendPropertyValueVo1 : list) {
                if (extendPropertyValueVO.getPropertyCode().equals(extendPropertyValueVo1.getPropertyCode())) {
                    // Unlike the profile page, the whole stored row is copied over the definition.
                    // Every property the value row has, null ones included, replaces the
                    // definition's.
                    BeanUtils.copyProperties(extendPropertyValueVo1, extendPropertyValueVO);
                }
            }
        }
        for (ExtendPropertyValueVO extendPropertyValueVO : base) {
            setBaseProperty(memberInfo, extendPropertyValueVO);
        }
        PersonalDataVo personalDataVo = new PersonalDataVo();
        personalDataVo.setBase(base);
        personalDataVo.setExtend(extend);
        return ResponseUtil.getSuccessData(personalDataVo);
    }

    /**
     * Lists base property definitions (defType 1) for the card-face editor. Only brandId goes
     * through ParamValidation.
     */
    @Override
    public ResponseData<List<ExtendPropertyVipCardStyleBo>> getBasePropertyListVipCardStyle(Long sysCompanyId, Long brandId) throws MemberException {
        ParamValidation.paramsValidate(brandId);
        ExtendPropertyModel extendPropertyModel = new ExtendPropertyModel();
        extendPropertyModel.setSysCompanyId(sysCompanyId);
        extendPropertyModel.setBrandId(brandId);
        extendPropertyModel.setDefType(1);
        return ResponseUtil.getSuccessData(extendPropertyMapper.queryPropertyListVipCardStyle(extendPropertyModel));
    }

    /**
     * Lists extended property definitions (defType 2) for the card-face editor, limited to status
     * "0".
     */
    @Override
    public ResponseData<List<ExtendPropertyVipCardStyleBo>> getExtendPropertyListVipCardStyle(Long sysCompanyId, Long brandId) throws MemberException {
        ParamValidation.paramsValidate(brandId);
        ExtendPropertyModel extendPropertyModel = new ExtendPropertyModel();
        extendPropertyModel.setSysCompanyId(sysCompanyId);
        extendPropertyModel.setBrandId(brandId);
        extendPropertyModel.setDefType(2);
        extendPropertyModel.setStatus("0");
        return ResponseUtil.getSuccessData(extendPropertyMapper.queryPropertyListVipCardStyle(extendPropertyModel));
    }

    /**
     * Passes the batch straight to the mapper and returns its count; no minimum row count is
     * enforced.
     */
    @Override
    public ResponseData<Integer> batchUpdatePropertyVipCardStyle(@RequestBody ExtendPropertyVipCardBatchUpdateVo extendPropertyVipCardBatchUpdateVo) throws MemberException {
        return ResponseUtil.getSuccessData(extendPropertyMapper.batchUpdatePropertyVipCardStyle(extendPropertyVipCardBatchUpdateVo.getExtendPropertyVipCard()));
    }

    /**
     * Resolves the value of each card-face property for one member. Base properties (defType 1)
     * reuse setBaseProperty on a scratch row. Extended ones read the stored value; when none is
     * stored, the EUCURRENCY offline property shows "0" and the others stay null. No properties,
     * or no member, gives success with null data.
     */
    @Override
    public ResponseData<List<MiniProgramPropertyVipCardShowBo>> getMiniProgramPropertyVipCardShow(Long brandId, String memberCode) {
        ParamValidation.paramsValidate(brandId, memberCode);
        ExtendPropertyModel extendPropertyModel = new ExtendPropertyModel();
        extendPropertyModel.setBrandId(brandId);
        extendPropertyModel.setCardShow(1);
        List<ExtendPropertyModel> propertyModel = extendPropertyMapper.queryPropertyVipCardShow(extendPropertyModel);
        if (propertyModel == null || propertyModel.size() == 0) {
            return ResponseUtil.getSuccessData(null);
        }
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        memberInfoModel.setMemberCode(memberCode);

        // The member is looked up by memberCode alone; brandId only filters the property
        // definitions.
        MemberInfoModel memberInfo = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
        if (memberInfo == null) {
            return ResponseUtil.getSuccessData(null);
        }

        List<MiniProgramPropertyVipCardShowBo> boList = new ArrayList<>();
        for (int i = 0; i < propertyModel.size(); i++) {
            MiniProgramPropertyVipCardShowBo propertyShow = new MiniProgramPropertyVipCardShowBo();
            ExtendPropertyModel model = propertyModel.get(i);
            propertyShow.setPropertyCode(model.getPropertyCode());
            propertyShow.setPropertyName(model.getPropertyName());
            propertyShow.setPropertyType(model.getPropertyType());
            // Each definition must have defType set, because it is unboxed for this comparison.
            if (propertyModel.get(i).getDefType() == 1) {
                ExtendPropertyValueVO extendPropertyValueVO = new ExtendPropertyValueVO();
                extendPropertyValueVO.setPropertyCode(model.getPropertyCode());
                setBaseProperty(memberInfo, extendPropertyValueVO);
                propertyShow.setPropertyValue(extendPropertyValueVO.getPropertyValue());
            } else {
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("propertyCode", model.getPropertyCode());
                paramMap.put("memberCode", memberCode);
                ExtendPropertyValueModel extendPropertyValueModel = extendPropertyValueMapper.findPropertyValue(paramMap);
                if (extendPropertyValueModel != null) {
                    propertyShow.setPropertyValue(extendPropertyValueModel.getPropertyValue());
                } else {
                    if (ExtendOfflinePropertyEnum.EUCURRENCY.getCode().equals(model.getOfflinePropertyCode())) {
                        propertyShow.setPropertyValue("0");
                    }
                }
            }
            boList.add(propertyShow);
        }
        return ResponseUtil.getSuccessData(boList);
    }

    /**
     * Returns the member's integral, preferring the offline figure from
     * connectorServiceFeign.queryMemberInfo. When the remote call reports FAILED, returns no data,
     * or has no countIntegral, the method falls back to the countIntegral stored online, and it
     * reports failure if that is empty too. A fresh offline figure is written back to the member
     * record before it is returned.
     */
    @Override
    public ResponseData<Integer> getMiniProgramPropertyIntegral(Long brandId, String memberCardNo, String
            memberCode) {
        ParamValidation.paramsValidate(brandId, memberCardNo, memberCode);
        // The member must exist, because its phone is sent alongside the card number in the query.
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberCode(memberCode);
        MemberInfoQueryRequestVO memberInfoQueryRequestVO = new MemberInfoQueryRequestVO();
        memberInfoQueryRequestVO.setOfflineCardNo(memberCardNo);
        memberInfoQueryRequestVO.setBrandId(brandId);
        memberInfoQueryRequestVO.setPhone(memberInfoModel.getPhone());
        log.info("getMiniProgramPropertyIntegral brandId:" + brandId + "  memberCardNo:" + memberCardNo);
        Result<MemberInfoQueryResponseVO> memberInfoQueryResponseVOResult = connectorServiceFeign.queryMemberInfo
                (memberInfoQueryRequestVO);
        // Read before the remote result is checked, so that each of the three fallback branches
        // can use it.
        Map integral = memberInfoMapper.getIntegralByMemberCode(memberCode);
        // Only FAILED counts as a failed call; any other code goes on to inspect the data.
        if (SysResponseEnum.FAILED.getCode() == memberInfoQueryResponseVOResult.getCode()) {
            log.info("WxAppletApiServiceImpl getMiniProgramPropertyIntegral 线下返回状态为失败");
            if (integral == null || integral.isEmpty()) {
                return ResponseUtil.getFailedData(null);
            }
            return ResponseUtil.getSuccessData(integral.get("countIntegral"));
        }
        log.info("memberInfoQueryResponseVOResult = {}", JacksonUtil.bean2Json(memberInfoQueryResponseVOResult));
        if (memberInfoQueryResponseVOResult.getData() == null) {
            log.info("WxAppletApiServiceImpl getMiniProgramPropertyIntegral 线下返回为空");
            if (integral == null || integral.isEmpty()) {
                return ResponseUtil.getFailedData(null);
            }
            return ResponseUtil.getSuccessData(integral.get("countIntegral"));
        }
        MemberInfoQueryResponseVO responseVO = memberInfoQueryResponseVOResult.getData();
        if (responseVO.getCountIntegral() == null) {
            if (integral == null || integral.isEmpty()) {
                return ResponseUtil.getFailedData(null);
            }
            return ResponseUtil.getSuccessData(integral.get("countIntegral"));
        }
        MemberInfoModel memberInfo = new MemberInfoModel();
        memberInfo.setCountIntegral(responseVO.getCountIntegral());
        memberInfo.setMemberCode(memberCode);

        // A write-back that changes no row is only logged; the offline value is returned either
        // way.
        int modifyCount = memberInfoMapper.updateMemberInfoByMemberCode(memberInfo);
        if (modifyCount == 0) {
            log.info("WxAppletApiServiceImpl getMiniProgramPropertyIntegral 修改线上会员积分失败");
        }

        return ResponseUtil.getSuccessData(responseVO.getCountIntegral());
    }


    /**
     * Sets a member's open-card store by hand. The store code is fetched first, and only when that
     * call succeeds is the change queued to the offline side and written locally. The local write
     * sets the service store to the same id and the scene to SELF_CHOOSE. It returns the local row
     * count on success, and otherwise a failed response with 0.
     */
    @Override
    public ResponseData<Integer> updateOpenCardStoreIdByMemberCode(Long openCardStoreId, String memberCode) {
        ParamValidation.paramsValidate(openCardStoreId);
        ResponseData<String> res = storeServiceRpc.getStoreCodeById(openCardStoreId);
        if (res.getCode() == SysResponseEnum.SUCCESS.getCode()) {
            MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberCode(memberCode);
            log.info("根据会员编码得到的会员信息memberInfoModel" + JacksonUtil.bean2Json(memberInfoModel));
            MemberInfoUpdateRequestVO memberInfoUpdateRequestVO = new MemberInfoUpdateRequestVO();
            memberInfoUpdateRequestVO.setErpId(memberInfoModel.getErpId());
            memberInfoUpdateRequestVO.setOfflineCardNo(memberInfoModel.getOfflineCardNo());
            memberInfoUpdateRequestVO.setBrandId(memberInfoModel.getBrandId());
            memberInfoUpdateRequestVO.setOpenStoreCode(res.getData());
            log.info("调用同步线下接口asyncSendDataToOffline参数实体类:" + JacksonUtil.bean2Json(memberInfoUpdateRequestVO));
            // The offline message goes out before the local update, so it is sent even if the
            // local update then changes no row.
            mqAsyncSendDataToOfflineService.asyncSendDataToOffline(memberInfoUpdateRequestVO);
            MemberInfoModel updateMemberInfoModel = new MemberInfoModel();
            updateMemberInfoModel.setOpenCardStoreId(openCardStoreId);
            //手动修改，服务门店同步修改
            updateMemberInfoModel.setServiceStoreId(openCardStoreId);
            updateMemberInfoModel.setMemberCode(memberCode);
            // The SELF_CHOOSE scene makes setBaseProperty mark the open-card store row with status
            // "1" on later reads.
            updateMemberInfoModel.setOpenCardScene(OpenCardSceneEnum.SELF_CHOOSE.getCode());
            int count = memberInfoMapper.updateMemberInfoByMemberCode(updateMemberInfoModel);
            if (count > 0) {
                return ResponseUtil.getSuccessData(count);
            }
        }
        return ResponseUtil.getFailedData(0);
    }

    /**
     * Saves the whole personal data form in one transaction. Each entry is classed as base or
     * extended; dealBaseProperty copies base entries onto a member update model and an offline
     * request, and dealExtendProperty upserts the extended ones. After the member update it
     * records store and guide changes, logs birthday edits for listed companies, writes to the
     * offline side, refreshes the index, and pushes a birthday message and, for listed brands, a
     * member update. It answers 1 unless something throws.
     */
    @Override
    @Transactional
    public ResponseData<Integer> updatePropertyValueForm(@RequestBody @Valid ExtendPropertyFormVO
                                                                 extendPropertyFormVO) {
        log.info("enter updatePropertyValueForm param:{}", JacksonUtil.bean2Json(extendPropertyFormVO));
        ParamValidation.paramsValidate(extendPropertyFormVO.getMemberCode());
        // A value under updatePropertyValueForm_<memberCode> skips the whole save yet still
        // returns 1. This method never sets that key itself.
        String redisKey = redisTemplateService.stringGetStringByKey("updatePropertyValueForm_" + extendPropertyFormVO.getMemberCode());
        if (StringUtils.isNotBlank(redisKey)) {
            return ResponseUtil.getSuccessData(1);
        }
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        memberInfoModel.setSysCompanyId(extendPropertyFormVO.getSysCompanyId());
        MemberInfoUpdateRequestVO memberInfoUpdateRequestVO = new MemberInfoUpdateRequestVO();
        List<ExtendPropertySingleVO> extendPropertySingleVOList = new ArrayList<>();
        // Entries without a defType are classed by code prefix: a code that begins with one of the
        // listed base codes gets 1, and any other code gets 2. Because of the prefix match, a
        // longer code that begins with a base code is treated as that base property.
        for (ExtendPropertySingleVO extendPropertySingleVO : extendPropertyFormVO.getExtendPropertySingleVOList()) {
            if (extendPropertySingleVO.getDefType() == null && StringUtils.isNotBlank(extendPropertySingleVO.getPropertyCode())) {
                String propertyCode = extendPropertySingleVO.getPropertyCode();
                if (propertyCode.startsWith(BasePropertyEnum.NAME.getCode()) ||
                        propertyCode.startsWith(BasePropertyEnum.BIRTHDAY.getCode()) ||
                        propertyCode.startsWith(BasePropertyEnum.PROVINCE.getCode()) ||
                        propertyCode.startsWith(BasePropertyEnum.CITY.getCode()) ||
                        propertyCode.startsWith(BasePropertyEnum.COUNTY.getCode()) ||
                        propertyCode.startsWith(BasePropertyEnum.ADDRESSES.getCode()) ||
                        propertyCode.startsWith(BasePropertyEnum.GENDER.getCode()) ||
                        propertyCode.startsWith(BasePropertyEnum.EMAIL.getCode()) ||
                        propertyCode.startsWith(BasePropertyEnum.PHONE.getCode()) ||
                        propertyCode.startsWith(BasePropertyEnum.SERVICE_STORE.getCode()) ||
                        propertyCode.startsWith(BasePropertyEnum.SERVICE_GUIDE.getCode()) ||
                        propertyCode.startsWith(BasePropertyEnum.LEVEL.getCode()) ||
                        propertyCode.startsWith(BasePropertyEnum.INTEGRAL.getCode()) ||
                        propertyCode.startsWith(BasePropertyEnum.OPENCARD_STORE.getCode()) ||
                        propertyCode.startsWith(BasePropertyEnum.OPENCARDDATE.getCode())
                ) {
                    extendPropertySingleVO.setDefType(1);
                } else {
                    extendPropertySingleVO.setDefType(2);
                }
            }
            // After classification defType must be non-null. A value other than 1 or 2 is skipped
            // without notice.
            if (extendPropertySingleVO.getDefType().equals(1)) {
                dealBaseProperty(extendPropertyFormVO, memberInfoModel, memberInfoUpdateRequestVO,
                        extendPropertySingleVO);
            } else if (extendPropertySingleVO.getDefType().equals(2)) {
                extendPropertySingleVOList.add(extendPropertySingleVO);
                // A baby-birthday extended entry also sets the member columns babyBirthday and
                // babyBirthdayMd (MMdd), which are saved by the member update below.
                if (ExtendOfflinePropertyEnum.BABYBIRTHDAY.getCode().equals(extendPropertySingleVO.getOfflinePropertyCode()) && StringUtils.isNotBlank(extendPropertySingleVO.getPropertyValue())) {
                    Date babyBirthday = DateUtil.parse(extendPropertySingleVO.getPropertyValue(), "yyyy-MM-dd");
                    String babyBirthdayMd = DateUtil.format(babyBirthday, "MMdd");
                    memberInfoModel.setBabyBirthday(babyBirthday);
                    memberInfoModel.setBabyBirthdayMd(babyBirthdayMd);
                }
            }
        }
        // memberCode is set only after the entries are processed; it is the key of the member
        // update below.
        memberInfoModel.setMemberCode(extendPropertyFormVO.getMemberCode());
        //服务导购门店发生变更的 记录会员门店变更记录
        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setMemberCode(extendPropertyFormVO.getMemberCode());
        searchModel.setSysCompanyId(extendPropertyFormVO.getSysCompanyId());
        searchModel.setBrandId(extendPropertyFormVO.getBrandId());
        // The old record is read before the update so that changes can be compared. It may be
        // null, and each later use checks for that.
        MemberInfoModel oldMemberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchModel);
        // A store-change record is saved only when the form set the service guide or store. Values
        // not in the form fall back to the old ones, and the old ids go into changedStoreId and
        // changedGuideId.
        if ((memberInfoModel.getServiceGuideId() != null || memberInfoModel.getServiceStoreId() != null) && oldMemberInfoModel != null) {
            log.info("记录导购门店变更前查询到的会员信息:{}", JacksonUtil.bean2Json(oldMemberInfoModel));
            StoreRecordBo storeRecordBo = StoreRecordBo.builder().sysCompanyId(extendPropertyFormVO.getSysCompanyId()).sysBrandId(oldMemberInfoModel.getBrandId()).memberCode(extendPropertyFormVO.getMemberCode())
                    .erpId(oldMemberInfoModel.getErpId()).changedStoreId(oldMemberInfoModel.getServiceStoreId() != null ? oldMemberInfoModel.getServiceStoreId() : null)
                    .changedGuideId(oldMemberInfoModel.getServiceGuideId() != null ? oldMemberInfoModel.getServiceGuideId() : null).scene(MemberFromEnum.MEMBER_FROM_OWN.getCode())
                    .changeDate(new Date()).storeId(memberInfoModel.getServiceStoreId() != null ? memberInfoModel.getServiceStoreId() : oldMemberInfoModel.getServiceStoreId())
                    .guideId(memberInfoModel.getServiceGuideId() != null ? memberInfoModel.getServiceGuideId() : oldMemberInfoModel.getServiceGuideId()).wxUnionId(StringUtils.isNotBlank(oldMemberInfoModel.getWxUnionId()) ? oldMemberInfoModel.getWxUnionId() : null).build();
            mbrStoreRecordService.asyncSaveStoreRecord(storeRecordBo);
        }
        // The row count decides only the remote sync at the end; the other steps run regardless of
        // it.
        int count = memberInfoMapper.updateMemberInfoByMemberCode(memberInfoModel);
        // 生日修改记录
        try {
            // A birthday edit is logged only for listed companies, and only when the new date
            // differs from the stored one. Resubmitting the same date therefore does not use up
            // one of the member's allowed edits.
            if (Arrays.asList(cSysCompanyIds.split(",")).contains(extendPropertyFormVO.getSysCompanyId().toString()) && oldMemberInfoModel != null && memberInfoModel.getBirthday() != null && !Objects.equals(memberInfoModel.getBirthday(), oldMemberInfoModel.getBirthday())) {
                MbrExtendPropertyMemberRecordPO recordPO = new MbrExtendPropertyMemberRecordPO();
                recordPO.setSysCompanyId(extendPropertyFormVO.getSysCompanyId());
                recordPO.setSysBrandId(oldMemberInfoModel.getBrandId());
                recordPO.setMemberCode(oldMemberInfoModel.getMemberCode());
                recordPO.setPropertyCode(BasePropertyEnum.BIRTHDAY.getCode());
                recordPO.setPropertyValueOld(oldMemberInfoModel.getBirthday() != null ? DateUtil.format(oldMemberInfoModel.getBirthday(), DateUtil.ymdhms) : null);
                recordPO.setPropertyValueNew(memberInfoModel.getBirthday() != null ? DateUtil.format(memberInfoModel.getBirthday(), DateUtil.ymdhms) : null);
                // No operator account is attached to these rows: user id 0 and an empty user name.
                recordPO.setCreateUserId(0L);
                recordPO.setCreateUserName("");
                recordPO.setCreateTime(new Date());
                recordPO.setUpdateUserId(0L);
                recordPO.setUpdateUserName("");
                recordPO.setUpdateTime(new Date());
                recordPO.setValid(1);
                int row = mbrExtendPropertyMemberRecordPOMapper.insertSelective(recordPO);
                log.info("WxAppletApiServiceImpl-updatePropertyValueForm-info, 保存会员生日修改记录影响row:{}", row);
            }
        } catch (Exception e) {
            log.info("WxAppletApiServiceImpl-updatePropertyValueForm-info, 保存会员生日修改记录异常，e:{}", ExceptionUtils.getStackTrace(e));
        }

        // Extended values are stored before writeToOffline reads them back, and the member row is
        // already updated, so the offline message reflects this form.
        dealExtendProperty(extendPropertyFormVO, extendPropertySingleVOList);
        //写入线下
        writeToOffline(memberInfoModel, memberInfoUpdateRequestVO);
        //立即同步信息至es索引
        esMemberExtendService.asyncSaveEsMemberExtend(extendPropertyFormVO.getSysCompanyId(),
                extendPropertyFormVO.getBrandId(), extendPropertyFormVO.getMemberCode());
        //触发生日消息
        if (memberInfoModel.getBirthday() != null) {
            // Pushed whenever the form carried a birthday that parsed, whether or not it changed.
            PushMbrModel pushMbrModel = PushMbrModel.builder().sysCompanyId(extendPropertyFormVO.getSysCompanyId())
                    .brandId(extendPropertyFormVO.getBrandId()).memberCode(extendPropertyFormVO.getMemberCode())
                    .birthday(memberInfoModel.getBirthday()).build();
            memberCommonMqUtilService.pushBirthdayActivityMsg(pushMbrModel);
        }
        // 更新会员资料同步乐登接口
        if (CollectionUtils.isNotEmpty(ledengSysBrandIList) && oldMemberInfoModel != null && ledengSysBrandIList.contains(oldMemberInfoModel.getBrandId())) {
            // Gender here is the member-side code that dealBaseProperty set ("1", "2" or "3"), not
            // the offline code.
            Integer gender = StringUtils.isNotBlank(memberInfoModel.getGender()) ? Integer.valueOf(memberInfoModel.getGender()) : null;
            String birthday = memberInfoModel.getBirthday() != null ? DateUtils.DateFormatString(memberInfoModel.getBirthday()) : null;
            // Identity comes from the old record and the edited fields from this form, so fields
            // the form did not carry are sent as null.
            LedengMemberUpdateRequest ledengMemberUpdateRequest = new LedengMemberUpdateRequest(
                    oldMemberInfoModel.getOfflineBrandCode(), oldMemberInfoModel.getCardNo(),
                    oldMemberInfoModel.getErpId(), memberInfoModel.getPhone(), memberInfoModel.getName(), gender,
                    birthday, memberInfoModel.getEmail(), memberInfoModel.getServiceStoreCode(), memberInfoModel.getServiceGuideCode(), 1
            );
            ledengMemberUpdateRequest.setProvince(memberInfoModel.getProvince());
            ledengMemberUpdateRequest.setCity(memberInfoModel.getCity());
            ledengMemberUpdateRequest.setCounty(memberInfoModel.getCounty());
            ledengMemberUpdateRequest.setAddress(memberInfoModel.getAddress());
            // The member's extended values are attached in the form that
            // queryMemberPropertyDefValues returns, read after dealExtendProperty has saved them.
            List<MemberExtendPropertyValueVo> extendPropertyValueList = extendPropertyValueMapper.queryMemberPropertyDefValues(memberInfoModel.getMemberCode());
            ledengMemberUpdateRequest.setExtendPropertyValueList(extendPropertyValueList);
            log.info("更新会员资料同步乐登:{}", JacksonUtil.bean2Json(ledengMemberUpdateRequest));
            ledengServiceRpc.updateMember(ledengMemberUpdateRequest);
        }
        // The remote info sync with type 4 is requested only when the member row was updated.
        if (count > 0) {
            SyncChangeRequestVo syncChangeRequestVo = new SyncChangeRequestVo();
            syncChangeRequestVo.setSysCompanyId(extendPropertyFormVO.getSysCompanyId());
            syncChangeRequestVo.setBrandId(extendPropertyFormVO.getBrandId());
            syncChangeRequestVo.setMemberCode(extendPropertyFormVO.getMemberCode());
            syncChangeRequestVo.setType(4);
            log.info("memberInfoApiService.asyncRemoteInfo:{}", com.quatatec.utils.jacksonutils.JacksonUtil.bean2Json(syncChangeRequestVo));
            memberInfoApiService.asyncRemoteInfo(syncChangeRequestVo);
        }

        return ResponseUtil.getSuccessData(1);
    }

    /**
     * Upserts the form's extended values for the member. One query finds which codes already have
     * a row; those rows are updated one by one, and the remaining entries are inserted in a single
     * batch with valid 1 and equal create and modified dates. An empty list touches nothing.
     */
    protected void dealExtendProperty(ExtendPropertyFormVO extendPropertyFormVO, List<ExtendPropertySingleVO>
            extendPropertySingleVOList) {
        List<ExtendPropertySingleVO> extendPropertybatchInsertList = new ArrayList<>();
        if (extendPropertySingleVOList.size() > 0) {
            List<String> propertyCodeList = extendPropertySingleVOList.stream().map(x -> x.getPropertyCode()).collect(Collectors.toList());
            // Existence is decided by property code alone. If no stored rows come back, every
            // entry is inserted.
            List<ExtendPropertyValueModel> propertyValueModelList = extendPropertyValueMapper.queryMemberPropertyValues(extendPropertyFormVO.getMemberCode(), propertyCodeList);
            if (propertyValueModelList != null && propertyValueModelList.size() > 0) {
                List<String> currentList = propertyValueModelList.stream().map(y -> y.getPropertyCode()).collect(Collectors.toList());
                for (ExtendPropertySingleVO singleVO : extendPropertySingleVOList) {
                    if (currentList.contains(singleVO.getPropertyCode())) {
                        ExtendPropertyValueModel extendPropertyValueModel = new ExtendPropertyValueModel();
                        extendPropertyValueModel.setMemberCode(extendPropertyFormVO.getMemberCode());
                        extendPropertyValueModel.setPropertyCode(singleVO.getPropertyCode());
                        extendPropertyValueModel.setPropertyValue(singleVO.getPropertyValue());
                        extendPropertyValueModel.setSysCompanyId(extendPropertyFormVO.getSysCompanyId());
                        // Only member, code, value and company are set on this update model; brand
                        // and dates are left for the mapper.
                        extendPropertyValueMapper.updateExtendPropertyValue(extendPropertyValueModel);
                    } else {
                        extendPropertybatchInsertList.add(singleVO);
                    }
                }
            } else {
                extendPropertybatchInsertList.addAll(extendPropertySingleVOList);
            }
        }
        if (extendPropertybatchInsertList.size() > 0) {
            List<ExtendPropertyValueModel> recordList = new ArrayList<>();
            for (ExtendPropertySingleVO singleVO : extendPropertybatchInsertList) {
                ExtendPropertyValueModel insertModel = new ExtendPropertyValueModel();
                insertModel.setSysCompanyId(extendPropertyFormVO.getSysCompanyId());
                insertModel.setBrandId(extendPropertyFormVO.getBrandId());
                insertModel.setMemberCode(extendPropertyFormVO.getMemberCode());
                insertModel.setPropertyCode(singleVO.getPropertyCode());
                insertModel.setPropertyValue(singleVO.getPropertyValue());
                Date date = new Date();
                insertModel.setCreateDate(date);
                insertModel.setModifiedDate(date);
                insertModel.setValid(1);
                recordList.add(insertModel);
            }
            extendPropertyValueMapper.insertMemberPropertyValues(recordList);
        }
    }

    /**
     * Copies one base property from the form onto two targets: the member model for the local
     * update and the offline request. Some fields use different encodings on each side, and store
     * and staff codes are looked up here. Failures in birthday parsing and in the open-card store,
     * guide and service store lookups are logged and leave that field out, so they do not fail the
     * form.
     */
    protected void dealBaseProperty(ExtendPropertyFormVO extendPropertyFormVO, MemberInfoModel
            memberInfoModel, MemberInfoUpdateRequestVO memberInfoUpdateRequestVO, ExtendPropertySingleVO
                                            extendPropertySingleVO) {
        BasePropertyEnum basePropertyEnum = BasePropertyEnum.getBasePropertyEnum(extendPropertySingleVO.getPropertyCode());
        if (basePropertyEnum == BasePropertyEnum.GENDER) {
            memberInfoModel.setGender(extendPropertySingleVO.getPropertyValue());
            // Gender mapping: "1" stays "1" locally and becomes "0" offline, and "2" becomes "1"
            // offline. Anything else, null included, becomes "3" locally and "2" offline, so each
            // offline code is the local code minus one.
            switch (StringUtils.defaultString(extendPropertySingleVO.getPropertyValue())) {
                case "1":
                    memberInfoModel.setGender("1");
                    memberInfoUpdateRequestVO.setGender("0");
                    break;
                case "2":
                    memberInfoModel.setGender("2");
                    memberInfoUpdateRequestVO.setGender("1");
                    break;
                default:
                    memberInfoModel.setGender("3");
                    memberInfoUpdateRequestVO.setGender("2");
                    break;
            }
        } else if (basePropertyEnum == BasePropertyEnum.NAME) {
            memberInfoModel.setName(extendPropertySingleVO.getPropertyValue());
            memberInfoUpdateRequestVO.setName(extendPropertySingleVO.getPropertyValue());
        } else if (basePropertyEnum == BasePropertyEnum.PHONE) {
            memberInfoModel.setPhone(extendPropertySingleVO.getPropertyValue());
            memberInfoUpdateRequestVO.setPhone(extendPropertySingleVO.getPropertyValue());
        } else if (basePropertyEnum == BasePropertyEnum.BIRTHDAY) {
            // A blank birthday is ignored, so this form cannot clear a stored birthday. The
            // offline side gets yyyyMMdd and the member keeps a Date plus MMdd: 2001-12-05 goes
            // offline as "20011205" with Md "1205".
            if (StringUtils.isNotBlank(extendPropertySingleVO.getPropertyValue())) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    memberInfoModel.setBirthday(simpleDateFormat.parse(extendPropertySingleVO.getPropertyValue()));
                    memberInfoModel.setBirthdayMd(DateUtil.format(memberInfoModel.getBirthday(), "MMdd"));
                    memberInfoUpdateRequestVO.setBirthday(DateUtil.format(memberInfoModel.getBirthday(), "yyyyMMdd"));
                } catch (ParseException e) {
                    log.error("日期格式有误:{}", JacksonUtil.bean2Json(extendPropertyFormVO), e);
                }
            }
        } else if (basePropertyEnum == BasePropertyEnum.ADDRESSES) {
            if (StringUtils.isNotBlank(extendPropertySingleVO.getPropertyValue())) {
                Map map = JacksonUtil.json2Map(extendPropertySingleVO.getPropertyValue());
                if (map != null) {
                    memberInfoModel.setProvince((String) map.get("province"));
                    memberInfoModel.setCity((String) map.get("city"));
                    memberInfoModel.setCounty((String) map.get("county"));
                    memberInfoModel.setAddress((String) map.get("address"));
                    memberInfoUpdateRequestVO.setProvince(memberInfoModel.getProvince());
                    memberInfoUpdateRequestVO.setCity(memberInfoModel.getCity());
                    memberInfoUpdateRequestVO.setCounty(memberInfoModel.getCounty());
                    memberInfoUpdateRequestVO.setAddress(memberInfoModel.getAddress());
                }
            }
        } else if (basePropertyEnum == BasePropertyEnum.EMAIL) {
            // A blank email becomes null. extraInfo, when present, must be an integer and becomes
            // the email status; otherwise the status is null.
            memberInfoModel.setEmail(StringUtil.isNotBlank(extendPropertySingleVO.getPropertyValue()) ?
                    extendPropertySingleVO.getPropertyValue() : null);
            memberInfoModel.setEmailStatus(StringUtil.isNotBlank(extendPropertySingleVO.getExtraInfo()) ?
                    Integer.valueOf(Integer.parseInt(extendPropertySingleVO.getExtraInfo())) : null);
            memberInfoUpdateRequestVO.setEmail(memberInfoModel.getEmail());
        } else if (basePropertyEnum == BasePropertyEnum.OPENCARD_STORE) {
            // A store change is accepted only when the row's status is not "1". setBaseProperty
            // sends "1" when no scene is recorded or the scene is at least SELF_CHOOSE, so such
            // rows come back unchanged. extraInfo carries the store id.
            if (!"1".equals(extendPropertySingleVO.getStatus()) && StringUtils.isNotBlank(extendPropertySingleVO.getExtraInfo())) {
                try {
                    Long openCardStoreId = Long.parseLong(extendPropertySingleVO.getExtraInfo());
                    ResponseData<String> res = storeServiceRpc.getStoreCodeById(openCardStoreId);
                    memberInfoUpdateRequestVO.setOpenStoreCode(res.getData());
                    memberInfoModel.setOpenCardStoreId(openCardStoreId);
                    memberInfoModel.setOpenCardScene(OpenCardSceneEnum.SELF_CHOOSE.getCode());
                } catch (Exception e) {
                    log.error("开卡门店", e);
                }
            }

        } else if (basePropertyEnum == BasePropertyEnum.SERVICE_GUIDE) {
            if (StringUtils.isNotBlank(extendPropertySingleVO.getExtraInfo())) {
                try {
                    Long serviceGuideId = Long.parseLong(extendPropertySingleVO.getExtraInfo());
                    ResponseData<SysStaffPo> staffPoResponseData = staffServiceRpc.getStaffById
                            (serviceGuideId);
                    // If the staff lookup returns no data, the exception is caught and neither
                    // guide id nor guide code is set.
                    memberInfoUpdateRequestVO.setServiceGuideCode(staffPoResponseData.getData().getStaffCode());
                    memberInfoModel.setServiceGuideId(serviceGuideId);
                    memberInfoModel.setServiceGuideCode(staffPoResponseData.getData().getStaffCode());
                } catch (Exception e) {
                    log.error("服务导购", e);
                }
            }

        } else if (basePropertyEnum == BasePropertyEnum.SERVICE_STORE) {
            if (StringUtils.isNotBlank(extendPropertySingleVO.getExtraInfo())) {
                try {
                    Long serviceStoreId = Long.parseLong(extendPropertySingleVO.getExtraInfo());
                    // The service store code is stored on both targets. writeToOffline may later
                    // replace the offline copy with a mapped code.
                    ResponseData<String> res = storeServiceRpc.getStoreCodeById(serviceStoreId);
                    memberInfoUpdateRequestVO.setServiceStoreCode(res.getData());
                    memberInfoModel.setServiceStoreId(serviceStoreId);
                    memberInfoModel.setServiceStoreCode(res.getData());
                } catch (Exception e) {
                    log.error("服务门店", e);
                }
            }
        }
    }

    /**
     * Completes the offline request that dealBaseProperty started and queues it. It reads the
     * saved member back and adds the offline-mapped extended values, level, open-card and service
     * store and guide codes and names, WeChat external contact ids, inviter details and dates,
     * then calls asyncSendDataToOffline. It must run after the member update and
     * dealExtendProperty, because it reads their results.
     */
    protected void writeToOffline(MemberInfoModel memberInfoModel, MemberInfoUpdateRequestVO
            memberInfoUpdateRequestVO) {
        ExtendPropertyValueModel offlineModel = new ExtendPropertyValueModel();
        offlineModel.setMemberCode(memberInfoModel.getMemberCode());
        List<ExtendPropertyValueVO> offlineList = extendPropertyValueMapper.findExtendPropertyValueListToWriteOfflineByMemberCode(offlineModel);
        log.info("查会员线下要写入线下的拓展属性:{}", JacksonUtil.bean2Json(offlineList));
        MemberInfoModel queryModel = memberInfoMapper.findMemberInfoByMemberCode(memberInfoModel.getMemberCode());
        log.info("根据会员编码得到的会员信息memberInfoModel" + JacksonUtil.bean2Json(queryModel));
        // Identity fields come from the stored record, so the member must exist.
        memberInfoUpdateRequestVO.setErpId(queryModel.getErpId());
        memberInfoUpdateRequestVO.setOfflineCardNo(queryModel.getOfflineCardNo());
        memberInfoUpdateRequestVO.setBrandId(queryModel.getBrandId());
        // With no offline-mapped values, extend is left as the caller set it.
        if (offlineList != null && offlineList.size() > 0) {
            JSONObject jsonObject = new JSONObject();
            for (ExtendPropertyValueVO offlineVo : offlineList) {
                if ("3".equals(offlineVo.getPropertyType())) {
                    if (StringUtils.isNotBlank(offlineVo.getPropertyValue())) {
                        jsonObject.put(offlineVo.getOfflinePropertyCode(), offlineVo.getPropertyValue().replaceAll("-",
                                ""));
                    }
                } else {
                    jsonObject.put(offlineVo.getOfflinePropertyCode(), offlineVo.getPropertyValue());
                }
            }
            memberInfoUpdateRequestVO.setExtend(jsonObject.toString());
        }
        // Phone is always taken from the stored record, which already holds any phone saved by
        // this form.
        memberInfoUpdateRequestVO.setPhone(queryModel.getPhone());
        log.info("A1调用同步线下接口asyncSendDataToOffline参数实体类:" + JacksonUtil.bean2Json
                (memberInfoUpdateRequestVO));
        String serviceStoreCode = memberInfoUpdateRequestVO.getServiceStoreCode();
        log.info("serviceStoreCode:{}", serviceStoreCode);
        // isNoneBlank with one argument behaves like isNotBlank. A service store code set by the
        // form is translated through getIcrmCodeBySapCode, and the original code is kept when that
        // call returns blank or throws.
        if (StringUtils.isNoneBlank(serviceStoreCode)) {
            try {
                String icrmStoreCode = cus361StoreCodeMappingServiceRpc.getIcrmCodeBySapCode(serviceStoreCode).getData();
                log.info("icrmStoreCode:{}", icrmStoreCode);
                if (StringUtils.isNotBlank(icrmStoreCode)) {
                    memberInfoUpdateRequestVO.setServiceStoreCode(icrmStoreCode);
                }
            } catch (Exception e) {
                log.error("店铺code转换失败", e);
            }
        }
        // A second read with the partial model; it supplies openId, the guide code and the
        // fallback service store code.
        MemberInfoModel memberInfoByMemberModel = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
        MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(queryModel.getLevelId());
        log.info("查询会员信息{}", memberInfoByMemberModel);
        // Level code and name come from the member's stored level; a missing level leaves them
        // unset.
        if (mbrLevelModel != null) {
            memberInfoUpdateRequestVO.setLevelCode(mbrLevelModel.getOfflineLevelCode());
            memberInfoUpdateRequestVO.setLevelName(mbrLevelModel.getLevelName());
        }
        if (queryModel.getOpenCardGuideId() != null) {
            SysStaffPo sysStaffPo = staffServiceRpc.getStaffById(queryModel.getOpenCardGuideId()).getData();
            if (sysStaffPo != null) {
                memberInfoUpdateRequestVO.setOpenGuideCode(sysStaffPo.getStaffCode());
            }
        }
        // The external contact lookup uses the member's union id. Only a SUCCESS response with
        // data sets applicationExternalId.
        if (queryModel.getWxUnionId() != null) {
            ResponseData<MbrExternalContactsVO> contactsVOResponseData = mbrExternalContactsApiService.selectMbrExternalContactsById(queryModel.getSysCompanyId(), queryModel.getWxUnionId(), queryModel.getBrandId());
            log.info("[WxAppletApiServiceImpl-writeToOffline-info], contactsVOResponseData:{}", JacksonUtil.bean2Json(contactsVOResponseData));
            if (contactsVOResponseData != null && contactsVOResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() && contactsVOResponseData.getData() != null) {
                memberInfoUpdateRequestVO.setApplicationExternalId(contactsVOResponseData.getData().getApplicationExternalId());
            }
        }

        // Province, city, county and integral are taken from the stored record and replace what
        // dealBaseProperty set. The address line itself stays as the form gave it.
        memberInfoUpdateRequestVO.setProvince(queryModel.getProvince());
        memberInfoUpdateRequestVO.setIntegral(queryModel.getCountIntegral());
        memberInfoUpdateRequestVO.setBindCardTime(queryModel.getBindCardTime());
        memberInfoUpdateRequestVO.setCounty(queryModel.getCounty());
        memberInfoUpdateRequestVO.setCity(queryModel.getCity());
        memberInfoUpdateRequestVO.setUnionId(queryModel.getWxUnionId());
        memberInfoUpdateRequestVO.setOpenId(memberInfoByMemberModel.getWxOpenId());
        // The guide code is always replaced by the stored one. The service store code is filled
        // from the stored record only while still blank, so a mapped code from above survives.
        memberInfoUpdateRequestVO.setServiceGuideCode(memberInfoByMemberModel.getServiceGuideCode());
        if (StringUtils.isBlank(memberInfoUpdateRequestVO.getServiceStoreCode())) {
            memberInfoUpdateRequestVO.setServiceStoreCode(memberInfoByMemberModel.getServiceStoreCode());
        }
        // Open-card store code and name are set only when the store has an offline code; in that
        // case they override the code that dealBaseProperty fetched.
        if (queryModel.getOpenCardStoreId() != null) {
            SysStorePo sysStorePo = storeServiceRpc.getStoreById(queryModel.getOpenCardStoreId()).getData();
            if (sysStorePo != null && sysStorePo.getSysStoreOfflineCode() != null) {
                memberInfoUpdateRequestVO.setOpenStoreCode(sysStorePo.getSysStoreOfflineCode());
                memberInfoUpdateRequestVO.setOpenStoreName(sysStorePo.getStoreName());
            }
        }
        if (queryModel.getServiceStoreId() != null) {
            SysStorePo sysStorePo = storeServiceRpc.getStoreById(queryModel.getServiceStoreId()).getData();
            if (sysStorePo != null && sysStorePo.getSysStoreOfflineCode() != null) {
                memberInfoUpdateRequestVO.setServiceStoreName(sysStorePo.getStoreName());
            }
        }
        // The open-card guide is looked up again. This pass also sets the name, and it needs a
        // non-null staff code.
        if (queryModel.getOpenCardGuideId() != null) {
            SysStaffPo sysStaffPo = staffServiceRpc.getStaffById(queryModel.getOpenCardGuideId()).getData();
            if (sysStaffPo != null && sysStaffPo.getStaffCode() != null) {
                memberInfoUpdateRequestVO.setOpenGuideCode(sysStaffPo.getStaffCode());
                memberInfoUpdateRequestVO.setOpenGuideName(sysStaffPo.getStaffName());
            }
        }
        if (queryModel.getServiceGuideId() != null) {
            SysStaffPo sysStaffPo = staffServiceRpc.getStaffById(queryModel.getServiceGuideId()).getData();
            if (sysStaffPo != null && sysStaffPo.getStaffCode() != null) {
                memberInfoUpdateRequestVO.setServiceGuideName(sysStaffPo.getStaffName());
            }
        }

        // The first matching extended-property row supplies recommendMemberCode. When that member
        // is found in the same brand, the inviter's card number and name are added, plus the
        // inviter's external contact id when the inviter has a union id.
        MbrExtendPropertyPOExample example = new MbrExtendPropertyPOExample();
        example.createCriteria().andMemberCodeEqualTo(queryModel.getMemberCode())
                .andSysBrandIdEqualTo(queryModel.getBrandId())
                .andSysCompanyIdEqualTo(queryModel.getSysCompanyId());
        List<MbrExtendPropertyPO> mbrExtendPropertyPOS = mbrExtendPropertyPOMapper.selectByExample(example);
        if (CollectionUtil.isNotEmpty(mbrExtendPropertyPOS) && StringUtils.isNotBlank(mbrExtendPropertyPOS.get(0).getRecommendMemberCode())) {
            String recommendMemberCode = mbrExtendPropertyPOS.get(0).getRecommendMemberCode();
            MemberInfoModel memberInfo = memberInfoMapper.findMemberInfoByMemberCodeAndByBrandId(recommendMemberCode, queryModel.getBrandId());
            if (null != memberInfo) {
                memberInfoUpdateRequestVO.setInviterCardNo(memberInfo.getCardNo());
                memberInfoUpdateRequestVO.setInviterName(memberInfo.getName());
                String recommendWxUnionId = memberInfo.getWxUnionId();
                if (StringUtils.isNotBlank(recommendWxUnionId)) {
                    ResponseData<MbrExternalContactsVO> contactsVOResponseData = mbrExternalContactsApiService.selectMbrExternalContactsById(memberInfo.getSysCompanyId(), recommendWxUnionId, memberInfo.getBrandId());
                    log.info("[WxAppletApiServiceImpl-writeToOffline-info],contactsVOResponseData:{}", JacksonUtil.bean2Json(contactsVOResponseData));
                    if (contactsVOResponseData != null && contactsVOResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() && contactsVOResponseData.getData() != null) {
                        memberInfoUpdateRequestVO.setInviterApplicationExternalId(contactsVOResponseData.getData().getApplicationExternalId());
                    }
                }
            }
        }

        // The open-card time is sent as yyyyMMdd, and the channel ids are passed through as
        // stored.
        memberInfoUpdateRequestVO.setOpenCardTime(DateUtil.format(queryModel.getOpenCardTime(), "yyyyMMdd"));
        memberInfoUpdateRequestVO.setAllChannelIds(queryModel.getAllChannelIds());
        // For the brand configured as leiDuoBrandId, the new-level fields are added and the store
        // and guide codes are reset to the stored ones, which drops any mapped service store code.
        if (leiDuoBrandId.equals(memberInfoUpdateRequestVO.getBrandId())) {
            MbrLevelModel model = memberLevelMapper.queryLevelBasicInfo(queryModel.getLevelId());
            if (model != null) {
                memberInfoUpdateRequestVO.setNewLevelCode(model.getOfflineLevelCode());
                memberInfoUpdateRequestVO.setNewLevelName(model.getLevelName());
            }
            memberInfoUpdateRequestVO.setServiceStoreCode(queryModel.getServiceStoreCode());
            memberInfoUpdateRequestVO.setServiceGuideCode(queryModel.getServiceGuideCode());
        }
        log.info("[WxAppletApiServiceImpl-writeToOffline-info],memberInfoUpdateRequestVO:{}", JacksonUtil.bean2Json(memberInfoUpdateRequestVO));
        mqAsyncSendDataToOfflineService.asyncSendDataToOffline(memberInfoUpdateRequestVO);
    }

    /**
     * Answers whether the phone is already taken, using memberCardService.checkPhoneByGroupCard
     * under the brand's company. A brand lookup that fails or returns no data answers false.
     */
    @Override
    public ResponseData<Boolean> existsPhone(Long brandId, String phone) {
        ParamValidation.paramsValidate(brandId, phone);
        log.info("enter existsPhone brandId:{},phone:{}", brandId, phone);
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        memberInfoModel.setBrandId(brandId);
        memberInfoModel.setPhone(phone);
        ResponseData<SysBrandPo> brandByID = brandServiceRpc.getBrandByID(brandId);
        if (brandByID == null || brandByID.getCode() != SysResponseEnum.SUCCESS.getCode() || brandByID.getData() == null) {
            return ResponseUtil.getSuccessData(false);
        }
        boolean flag = memberCardService.checkPhoneByGroupCard(brandByID.getData().getSysCompanyId(), brandId, phone);
        if (flag) {
            return ResponseUtil.getSuccessData(true);
        }
        return ResponseUtil.getSuccessData(false);
    }

    /**
     * Tells the mini program whether a new member still has required fields to fill. A memberCode
     * of "undefined", a member past the new-member window, or no blank required field gives false,
     * and an unknown member gives a failed response. The window is the brand's newMember day
     * count, or 30 days when that is not configured.
     */
    @Override
    public ResponseData<Boolean> memberIsHaveUnfilledProperty(String memberCode, Long sysBrandId) {
        ParamValidation.paramsValidate(memberCode, sysBrandId);
        boolean isHaveUnfilledProperty = false;
        if ("undefined".equals(memberCode)) {
            return ResponseUtil.getSuccessData(isHaveUnfilledProperty);
        }
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        memberInfoModel.setMemberCode(memberCode);
        memberInfoModel.setBrandId(sysBrandId);
        if ("undefined".equals(memberCode)) {
            return ResponseUtil.getSuccessData(isHaveUnfilledProperty);
        }
        MemberInfoModel memberInfoByMemberCode = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
        if (memberInfoByMemberCode == null) return ResponseUtil.getFailedData(false);
        Date openCardTime = memberInfoByMemberCode.getOpenCardTime();
        MemberLifecycleParameterModel lifecycleParameterModel = memberLifecycleParameterMapper.selectByBrandId(sysBrandId);
        Date date;
        if (lifecycleParameterModel == null || lifecycleParameterModel.getNewMember() == null) {
            date = org.apache.commons.lang3.time.DateUtils.addDays(openCardTime, 30);
        } else {
            date = org.apache.commons.lang3.time.DateUtils.addDays(openCardTime, lifecycleParameterModel.getNewMember());
        }
        // Compared at day precision. With openCardTime on day 1 of a 31-day month and a 30-day
        // window, the prompt stops from day 31 onward.
        if (org.apache.commons.lang3.time.DateUtils.truncatedCompareTo(new Date(), date, Calendar.DAY_OF_MONTH) >= 0) {
            return ResponseUtil.getSuccessData(isHaveUnfilledProperty);
        }
        // Reuses the page builder so that the required flags and values match what the member
        // sees. A required value of "2" is treated as mandatory, and a blank value then counts as
        // unfilled.
        ResponseData<PersonalDataVo> baseAndExtendPropertyValue = getBaseAndExtendPropertyValue(memberInfoModel);
        PersonalDataVo propertyValue = baseAndExtendPropertyValue.getData();
        log.info("memberIsHaveUnfilledProperty getBaseAndExtendPropertyValue 出参:{}", JacksonUtil.bean2Json(propertyValue));
        for (ExtendPropertyValueVO extendPropertyValueVO : propertyValue.getBase()) {
            if ("2".equals(extendPropertyValueVO.getRequired()) && StringUtils.isBlank(extendPropertyValueVO.getPropertyValue())) {
                isHaveUnfilledProperty = true;
                break;
            }
        }
        for (ExtendPropertyValueVO extendPropertyValueVO : propertyValue.getExtend()) {
            if ("2".equals(extendPropertyValueVO.getRequired()) && StringUtils.isBlank(extendPropertyValueVO.getPropertyValue())) {
                isHaveUnfilledProperty = true;
                break;
            }
        }
        return ResponseUtil.getSuccessData(isHaveUnfilledProperty);
    }

    /**
     * Starts email verification. It stores a fresh random token in Redis for 30 minutes, builds a
     * link from the brand's configured domain carrying brand, member code, token and address, and
     * queues the email through RocketMQ with the brand's mail server settings. A failed brand
     * lookup or a blank brand config returns that brand response with a message; success returns
     * an empty ResponseData.
     */
    @Override
    public ResponseData sendVerificationEmail(String memberCode, Long sysCompanyId, Long sysBrandId, String email) {
        log.info("WxAppletApiServiceImpl sendVerificationEmail method params: memberCode->{},sysCompanyId->{},sysBrandId->{},email->{}", memberCode, sysCompanyId, sysBrandId, email);
        ResponseData responseData = new ResponseData();
        String passEmail = generateEmailToken();
        // One token per brand and member. A new request overwrites the previous token and restarts
        // its 1800-second lifetime.
        String key = "email_" + sysBrandId + "_" + memberCode;
        redisTemplate.opsForValue().set(key, passEmail, 1800L, TimeUnit.SECONDS);
        ResponseData<SysBrandPo> brandPoResponseData = brandServiceRpc.getBrandConfigsByBrandId(sysCompanyId, sysBrandId);
        // Only FAILED is treated as failure; any other code goes on to read the data.
        if (brandPoResponseData.getCode() == SysResponseEnum.FAILED.getCode()) {
            log.error("查询品牌名称失败");
            brandPoResponseData.setMessage("查询品牌名称失败");
            return brandPoResponseData;
        }
        EmailMessageVO emailConfigVO = new EmailMessageVO();
        brandPoResponseData.getData().getBrandName();
        String brandConfigs = brandPoResponseData.getData().getBrandConfigs();
        if (StringUtils.isBlank(brandConfigs)) {
            log.error("品牌没有相关配置");
            brandPoResponseData.setMessage("品牌没有相关配置，无法发送邮件");
            return brandPoResponseData;
        }
        // The sender name, password, host, protocol and port for the outgoing mail all come from
        // this brand config.
        BrandConfigsBO brandConfigsBO = JSON.parseObject(brandConfigs, BrandConfigsBO.class);
        String domain = brandConfigsBO.getDomain();
        String emailName = brandConfigsBO.getEmailName();
        emailConfigVO.setEmailName(emailName);
        emailConfigVO.setFrom(emailName);
        String emailPassword = brandConfigsBO.getEmailPassword();
        emailConfigVO.setEmailPassword(emailPassword);
        String host = brandConfigsBO.getHost();
        emailConfigVO.setHost(host);
        String protocol = brandConfigsBO.getEmailProtocol();
        emailConfigVO.setProtocol(protocol);
        String port = brandConfigsBO.getEmailPort();
        emailConfigVO.setPort(port);
        emailConfigVO.setRecipient(email);
        emailConfigVO.setSubject("验证邮箱");
        // The domain is joined directly in front of email.html, so it must end with a separator.
        // The query carries brandMemCode as <brandId>_<memberCode>, passEmail as the token, and
        // the address as given.
        String url = "http://" + domain + "email.html#/" + "?brandMemCode=" + sysBrandId + "_" + memberCode + "&passEmail=" + passEmail + "&email=" + email;
        String content = contentFormat(url);
        emailConfigVO.setContent(content);
        //发送邮件
        sendRetryOrderMessage(emailConfigVO);
        return responseData;
    }

    /**
     * Returns 16 random bytes as 32 lowercase hex characters. For a byte, %02x prints the unsigned
     * value, so -1 gives "ff" and 10 gives "0a", and the length is always 32.
     */
    private String generateEmailToken() {
        byte[] bytes = new byte[16];
        SECURE_RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * Builds an HTML body that greets the address, names the brand, shows the link both as href
     * and as visible text, and ends with today's date in yyyy-MM-dd.
     */
    private String contentFormatHtml(String email, String brandName, String url) {
        StringBuffer buffer = new StringBuffer("<div style=\"font-size: 28px; font-weight: 700; color: #5B5B5B; font-family: MicrosoftYaHei-Bold;\">");
        buffer.append("亲爱的 ");
        buffer.append(email);
        buffer.append(" 会员");
        buffer.append("</div>");
        buffer.append("<div style=\"font-size: 20px; font-weight: 400; color: #5B5B5B; font-family: MicrosoftYaHei-Bold; margin:30px 0 10px;\">");
        buffer.append("感谢您支持");
        buffer.append(brandName);
        buffer.append("！");
        buffer.append("请点击下方链接完成注册");
        buffer.append("<span style=\"color: #999999;\">(该链接在30分钟内有效，若无法点击，请复制以下链接通过浏览器打开）</span>");
        buffer.append("</div>");
        buffer.append("<a style=\"color:#4A81FF; text-decoration: none;\" target=\"_blank\" href='");
        buffer.append(url);
        buffer.append("'>");
        buffer.append(url);
        buffer.append("</a>");
        buffer.append("<div style=\"font-size: 20px; font-weight: 400; color: #5B5B5B; font-family: MicrosoftYaHei-Bold; margin:10px 0 30px;\">");
        buffer.append("如果您未在");
        buffer.append(brandName);
        buffer.append("小程序中填写邮箱，请忽略此邮件");
        buffer.append("</div>");
        buffer.append("<div style=\"font-size: 20px; font-weight: 400; color: #5B5B5B; font-family: MicrosoftYaHei-Bold;\">");
        buffer.append(brandName);
        buffer.append("</div>");
        buffer.append("<div style=\"font-size: 20px; font-weight: 400; color: #5B5B5B; font-family: MicrosoftYaHei-Bold;\">");
        buffer.append(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        buffer.append("</div>");
        return buffer.toString();
    }

    /**
     * Builds the verification email as a centred table with a thanks line naming fixed brand text,
     * a prompt, the link both as href and as visible text, and a footer line. Only the url varies
     * between calls.
     */
    public String contentFormat(String url) {
        StringBuffer buffer = new StringBuffer("<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\"font-family:MicrosoftYaHei;width: 100%;margin-top: 80px;\">");

        buffer.append("<tr style=\"text-align: center;font-size:15px;font-family:Microsoft YaHei;font-weight:bold;color:rgba(0,0,0,1);line-height:45px;\">");
        buffer.append("<td style=\"font-size: 15px;\">感谢您支持<span style=\"font-family:Microsoft Airal\">SAMPLE BRAND</span></td></tr>");

        buffer.append("<tr style=\"text-align: center;font-size:15px;font-family:Microsoft YaHei;font-weight:bold;color:rgba(0,0,0,1);line-height:45px;\">");
        buffer.append("<td style=\"font-size: 15px;\">请点击下方链接完成验证</td></tr>");

        buffer.append("<tr style=\"text-align: center;font-size:15px;font-family:Microsoft Airal;height:70px;vertical-align:bottom;\">");
        buffer.append("<td style=\"font-size: 15px;\"> <a style=\"text-decoration: none;\" target=\"_blank\" href='");
        buffer.append(url);
        buffer.append("'>");
        buffer.append(url);
        buffer.append("</a></td></tr>");

        buffer.append("<tr style=\"text-align: center;font-size:12px;font-family:Microsoft YaHei;color:rgba(0,0,0,1);line-height:60px;\">");
        buffer.append("<td style=\"font-size: 12px;\">如需获取更多资讯，请关注官方公众号<span style=\"font-family:Microsoft Airal\">SAMPLEBRAND_OFFICIAL</span></td></tr>");

        buffer.append("</table>");

        return buffer.toString();
    }

    /**
     * Serializes the email request to JSON and publishes it as UTF-8 bytes on rmqEmailTopic with
     * an empty tag. The send result is only logged, so a failed send does not change the caller's
     * response.
     */
    private void sendRetryOrderMessage(EmailMessageVO emailConfigVO) {
        String emailBody = JacksonUtil.bean2Json(emailConfigVO);

        log.info("sendRetryOrderMessage rocketmq emailBody param:{}", emailBody);
        Message message = new Message();
        message.setTopic(rocketMqConfig.rmqEmailTopic);
        message.setTag("");
        message.setBody(emailBody.getBytes(StandardCharsets.UTF_8));
        SendResult sendResult = rocketMqClient.sendMessage(message);
        log.info("emailBody sendResult:{}", JacksonUtil.bean2Json(sendResult));
    }
}
