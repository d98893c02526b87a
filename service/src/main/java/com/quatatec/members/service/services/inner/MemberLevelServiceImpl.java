/*
 * Manages a brand's member levels: creating, editing, enabling, sorting and deleting level
 * definitions, listing them, and moving members from one level to another. Level writes are
 * checked against MemberLevelMapper first (level name, offline level code and level value per
 * brand), and several of them then clear the growth config cache for the company and brand.
 * Paid-card expiry and refund drop a member through levelDown, which writes the offline system
 * through the connector before the local member row and then stores a level record. Bulk level
 * changes run in two stages: batchChangeLevelIdTask registers a batch and returns a BatchTaskBo,
 * and asyncBatchLevelTask or asyncRetryLevelTask pass it to doChangeLevelId, which sends one
 * MBR_CHANGE_LEVEL_TOPIC message per member row it changes.
 */
package com.quatatec.members.service.services.inner;

import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.consts.BatchTypeEnum;
import com.quatatec.centerstageservice.models.vo.SysBatchRecordResultVo;
import com.quatatec.centerstageservice.models.vo.SysBatchRecordSearchVo;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskInsertVo;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskRecordVo;
import com.quatatec.centerstageservice.rpc.SysBatchTaskRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberModifyGradeRequestVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.couponfacade.interfaces.CouponDefinitionServiceFeign;
import com.quatatec.couponfacade.models.po.CouponDefinitionPO;
import com.quatatec.members.facade.enums.MemberFieldEnum;
import com.quatatec.members.facade.es.pojo.BasicMembersInfoSearchPojo;
import com.quatatec.members.facade.es.vo.AdvancedFlexibleSearchVo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.exception.QuatatecMembersException;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.AdvancedFlexibleResult;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.bo.BatchTaskBo;
import com.quatatec.members.facade.models.bo.BatchTaskProcessBo;
import com.quatatec.members.facade.models.po.MbrCheckGradePO;
import com.quatatec.members.facade.models.po.MbrLevelLogPo;
import com.quatatec.members.facade.models.po.MbrLevelRechargePO;
import com.quatatec.members.facade.models.po.MbrLevelRecordPO;
import com.quatatec.members.facade.service.api.AdvancedFlexibleApiService;
import com.quatatec.members.facade.service.api.MemberInfoApiService;
import com.quatatec.members.facade.service.api.MembersAdvancedSearchApiService;
import com.quatatec.members.facade.service.inner.AsyncToRemoteService;
import com.quatatec.members.facade.service.inner.MbrCheckGradeService;
import com.quatatec.members.facade.service.inner.MbrLevelLogService;
import com.quatatec.members.facade.service.inner.MemberLevelService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.facade.vo.BatchMemberTaskVo;
import com.quatatec.members.facade.vo.LevelCardResponseVO;
import com.quatatec.members.facade.vo.MbrLevelModelVo;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.facade.vo.SyncChangeRequestVo;
import com.quatatec.members.service.config.job.JobUtil;
import com.quatatec.members.service.mappers.MbrLevelRechargePOMapper;
import com.quatatec.members.service.mappers.MbrLevelRecordPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.services.card.yw.CrmOpenCardNotify2YZAndNXServiceImpl;
import com.quatatec.members.service.services.growth.GrowthComponentDelegate;
import com.quatatec.members.service.tools.IPUtils;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.TaskProcessHelper;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.trace.annotation.TraceWeaving;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import com.github.pagehelper.PageHelper;

import io.jsonwebtoken.lang.Collections;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.rocketmq.client.producer.SendResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean. Its public methods return ResponseData, with a FAILED code and a message
 * for rule violations; only updateLevelStatus, and levelDown through its callers, throw instead.
 */
@Service
public class MemberLevelServiceImpl implements MemberLevelService {

    private static final Logger log = LoggerFactory.getLogger(MemberLevelServiceImpl.class);

    @Autowired
    private MemberLevelMapper memberLevelMapper;

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private MemberSysMapper memberSysMapper;

    @Autowired
    private JobUtil jobUtil;

    @Autowired
    private MbrCheckGradeService mbrCheckGradeService;

    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;

    @Autowired
    private MbrLevelRecordPOMapper mbrLevelRecordPoMapper;

    @Autowired
    private MbrLevelRechargePOMapper levelRechargePoMapper;

    @Lazy
    @Autowired
    private MembersAdvancedSearchApiService membersAdvancedSearchApiService;

    @Autowired
    private GrowthComponentDelegate growthComponentDelegate;

    @Autowired
    private RocketMQTemplate rocketMqTemplate;

    @Lazy
    @Autowired
    MemberInfoApiService memberInfoApiService;

    @Lazy
    @Autowired
    private MembersAdvancedSearchService membersAdvancedSearchService;

    @Autowired
    private SysBatchTaskRpc sysBatchTaskRpc;

    @Autowired
    private AdvancedFlexibleApiService advancedFlexibleApiService;

    @Autowired
    private MbrLevelLogService mbrLevelLogService;

    /**
     * Spring injects a proxy bound to the current request. It is only read in updateLevel, to
     * record the caller's IP in the level change log.
     */
    @Autowired
    private HttpServletRequest request;

    @Autowired
    private CouponDefinitionServiceFeign couponDefinitionServiceFeign;

    @Autowired
    private AsyncToRemoteService asyncToRemoteService;

    @Autowired
    private CrmOpenCardNotify2YZAndNXServiceImpl crmOpenCardNotify2YZAndNXService;

    /**
     * Brand id read from the yw.sysBrandId property. Paid-card expiry and refund notify the
     * external platforms only when the recharge's brand equals this id.
     */
    @Value("${yw.sysBrandId}")
    private Long ywSysBrandId;

    /**
     * Checks run in this order: duplicate name, discount ratio, offline level code, then level
     * value. The first failure returns before anything is inserted. On success a fresh
     * 16-character level code is assigned, the row is inserted, and a grade-check task is queued
     * with an empty MbrCheckGradePO.
     */
    public ResponseData addLevel(SysAccountPO stageUser, MbrLevelModel mbrLevelModel) throws MemberException, ParseException {
        log.info("enter memberLevel addLevel method !");
        // Only the result is kept here. The discount check below runs before the name result is
        // inspected, so a bad ratio is reported even when the name is also a duplicate.
        ResponseData responseData = selectCountByName(mbrLevelModel);

        //判断同品牌下的等级晋升规则是否有重复名字

        BigDecimal discountRatio = mbrLevelModel.getDiscountRatio();
        if (discountRatio != null) { //如果存在比例设置
            Double discountRatioD = discountRatio.doubleValue();
            // After trailing zeros are stripped, the plain string may be at most 6 characters,
            // which allows up to 4 decimals for values in 0..1. For example, 0.12340 becomes
            // "0.1234" (6 characters) and passes, 0.12345 becomes "0.12345" (7 characters) and
            // fails, 1.00 becomes "1" and passes, and 1.5 fails the upper bound.
            String ratioStr = discountRatio.stripTrailingZeros().toPlainString();

            //数据库设置小数点后四位
            if (discountRatioD < 0 || discountRatioD > 1 || ratioStr.length() > 6) {
                responseData.setCode(SysResponseEnum.FAILED.getCode());
                responseData.setMessage("比例设置只能在0~1之间，并且只能小数后4位!");
                return responseData;
            }
        }

        if (responseData.getCode() == SysResponseEnum.FAILED.getCode()) {
            return responseData;
        }
        // An offline level code may map to at most one online level per brand. Any existing match
        // blocks the insert, because the new level has no id yet.
        Long levelId = memberLevelMapper.queryIdByOfflineCode(mbrLevelModel.getOfflineLevelCode(), mbrLevelModel.getBrandId());
        if (levelId != null) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("该线下等级code在当前品牌已存在对应线上会员等级!");
            return responseData;
        }
        // A true result means the level value is already taken. For levels whose type is not "1",
        // judgeLevelValue calls cleanLevelValue and always returns false.
        if (judgeLevelValue(mbrLevelModel)) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("该等级值已被占用!");
            return responseData;
        }
        //生成levelCode
        mbrLevelModel.setLevelCode(UUIDUtil.getUuid16());
        memberLevelMapper.insertSelective(mbrLevelModel);

        //插入会员等级检查表任务
        mbrCheckGradeService.insertMbrCheckGrade(stageUser, new MbrCheckGradePO());

        return responseData;
    }

    /**
     * Returns the level as a VO, adding the coupon definitions named in couponIds and possibly
     * clearing upMonthNum. A missing level gives a failed response with a message.
     */
    public ResponseData<MbrLevelModelVo> queryLevelBasicInfo(long mbrLevelId) {
        log.info("enter memberLevel queryLevelBasicInfo method !");
        ResponseData<MbrLevelModelVo> responseData = new ResponseData<>();
        MbrLevelModel mbrLevelModel = memberLevelMapper.selectByPrimaryKey(mbrLevelId);
        if (mbrLevelModel == null) {
            return ResponseUtil.getFailedData(null, "会员等级不存在");
        }
        MbrLevelModelVo vo = new MbrLevelModelVo();
        BeanUtils.copyProperties(mbrLevelModel, vo);
        if (StringUtils.isNotEmpty(vo.getCouponIds())) {
            // couponIds is a comma-separated list of numeric ids, and a non-numeric entry makes
            // parseLong throw. Ids whose remote lookup is null or not SUCCESS are skipped, so the
            // list may hold fewer coupons than ids.
            String[] split = vo.getCouponIds().split(",");
            for (String s : split) {
                Long couponId = Long.parseLong(s);
                ResponseData<CouponDefinitionPO> byIdRpc = couponDefinitionServiceFeign.findByIdRpc(couponId);
                if (byIdRpc != null && byIdRpc.getCode() == SysResponseEnum.SUCCESS.getCode()) {
                    vo.getCouponDefinitionPos().add(byIdRpc.getData());
                }
            }
        }
        // upGradeCondition is parsed as a JSON object. When it names only a single-purchase
        // amount, for example {"singlemonetary":500}, upMonthNum is cleared. When totalmonetary is
        // present, for example {"totalmonetary":1000,"singlemonetary":500}, the month count is
        // kept.
        if (vo != null && StringUtils.isNotBlank(vo.getUpGradeCondition())) {
            JSONObject jsonObject = JSONObject.parseObject(vo.getUpGradeCondition());
            Object totalmonetary = jsonObject.get("totalmonetary");
            Object singlemonetary = jsonObject.get("singlemonetary");
            if (singlemonetary != null && totalmonetary == null) {
                vo.setUpMonthNum(null);
            }
        }

        responseData.setData(vo);
        return responseData;
    }

    /**
     * Runs in one transaction. Checks, in order: duplicate name, a paid-flag switch while members
     * still hold the level, the offline code belonging to another level, and the level value. Then
     * it normalises some fields, writes the row, clears the growth cache and stores a change log
     * with the old and new level as JSON.
     */
    @Transactional
    public ResponseData updateLevel(MbrLevelModel mbrLevelModel, SysAccountPO po) throws MemberException, ParseException {
        log.info("enter memberLevel updateLevel method !");
        ResponseData responseData = new ResponseData();

        //判断同品牌下的等级晋升规则是否有重复名字
        responseData = selectCountByName(mbrLevelModel);
        if (responseData.getCode() == SysResponseEnum.FAILED.getCode()) {
            return responseData;
        }

        // The stored row is read before the update, so the log below can carry both states. The
        // paid-flag comparison also needs it.
        MbrLevelModel oldLevel = memberLevelMapper.queryLevelBasicInfo(mbrLevelModel.getMbrLevelId());

        //付费标识变更时校验该等级下是否存在会员
        if (oldLevel.getPayFlag() != null && mbrLevelModel.getPayFlag() != null && !oldLevel.getPayFlag().equals(mbrLevelModel.getPayFlag())) {
            MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
            membersInfoSearchVo.setSysCompanyId(mbrLevelModel.getSysCompanyId());
            membersInfoSearchVo.setBrandId(mbrLevelModel.getBrandId());
            membersInfoSearchVo.setLevelID(Arrays.asList(mbrLevelModel.getMbrLevelId()));
            membersInfoSearchVo.setPageNumber(1);
            membersInfoSearchVo.setPageSize(10);
            ResponseData<PageInfo<BasicMembersInfoSearchPojo>> pageInfoResponseData = membersAdvancedSearchApiService.searchBasicMemberInfo(membersInfoSearchVo);
            if (pageInfoResponseData == null || SysResponseEnum.SUCCESS.getCode() != pageInfoResponseData.getCode()) {
                return ResponseUtil.getFailedData(null, "查询会员是否有使用付费卡等级失败");
            }
            if (!Collections.isEmpty(pageInfoResponseData.getData().getList())) {
                return ResponseUtil.getFailedData(null, "存在会员在此等级内，不能进行付费卡与非付费卡的转换");
            }
        }


        // Unlike addLevel, a match is accepted when it is this same level, so saving a level
        // without changing its offline code still works.
        Long levelId = memberLevelMapper.queryIdByOfflineCode(mbrLevelModel.getOfflineLevelCode(), mbrLevelModel.getBrandId());
        if (levelId != null && !mbrLevelModel.getMbrLevelId().equals(levelId)) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("该线下等级code在当前品牌已存在对应线上会员等级!");
            return responseData;
        }
        if (judgeLevelValue(mbrLevelModel)) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("该等级值已被占用!");
            return responseData;
        }
        // A missing upMonthNum is stored as 0. A missing keepMonthNum clears the keep-grade
        // condition, so neither is left half set.
        if (mbrLevelModel.getUpMonthNum() == null) {
            mbrLevelModel.setUpMonthNum(0);
        }
        if (mbrLevelModel.getKeepMonthNum() == null) {
            mbrLevelModel.setKeepGradeCondition(null);
        }
        //如果变成非付费卡等级 权益标识也变为非付费
        if (mbrLevelModel.getPayFlag() != null && mbrLevelModel.getPayFlag() == 0) {
            mbrLevelModel.setEquityFlag(0);
        }
        mbrLevelModel.setModifiedDate(new Date());
        // The modified date is set on the model just before this write, so the new data in the log
        // below includes it.
        memberLevelMapper.updateByPrimaryKeySelectiveOnConditionNew(mbrLevelModel);
        // Runs after the write, so a later growth-config read for this company and brand does not
        // see the cached pre-update values.
        growthComponentDelegate.clearGrowthConfigCache(mbrLevelModel.getSysCompanyId(),mbrLevelModel.getBrandId());

        //插入会员等级变更日志
        MbrLevelLogPo mbrLevelLogPo = new MbrLevelLogPo();
        mbrLevelLogPo.setSysCompanyId(mbrLevelModel.getSysCompanyId());
        mbrLevelLogPo.setSysBrandId(mbrLevelModel.getBrandId());
        mbrLevelLogPo.setOldData(JacksonUtil.bean2Json(oldLevel));
        mbrLevelLogPo.setNewData(JacksonUtil.bean2Json(mbrLevelModel));
        // The IP comes from the injected request, so this method needs an active HTTP request when
        // it is called.
        mbrLevelLogPo.setLoginIp(IPUtils.getIpAddress(request));
        mbrLevelLogPo.setAccountCode(po.getAccountCode());
        mbrLevelLogPo.setName(po.getName());
        mbrLevelLogPo.setCreateDate(new Date());

        mbrLevelLogService.insert(mbrLevelLogPo);
        return responseData;
    }

    private int selectCountByLevelValue(MbrLevelModel mbrLevelModel) {
        int count = 0;
        if (mbrLevelModel.getLevelValue() != null) {
            count = memberLevelMapper.selectCountByLevelValue(mbrLevelModel);
        }
        return count;
    }

    /**
     * Returns an empty response when the name is free or blank, and FAILED with a message when the
     * mapper finds at least one other level with that name. The response's default code is what
     * callers compare against FAILED.
     */
    public ResponseData selectCountByName(MbrLevelModel mbrLevelModel) {
        ResponseData responseData = new ResponseData();
        if (StringUtils.isNotEmpty(mbrLevelModel.getLevelName())) {
            int count = memberLevelMapper.selectCountByName(mbrLevelModel);
            if (count > 0) {
                responseData.setCode(SysResponseEnum.FAILED.getCode());
                responseData.setMessage("该品牌已存在相同名称的等级!");
                return responseData;
            }
        }
        return responseData;
    }

    /**
     * Disabling (status 0) is refused with a MemberException while any member holds the level.
     * Other status values are written without that check. The growth cache is cleared after every
     * write.
     */
    public ResponseData updateLevelStatus(MbrLevelModel mbrLevelModel) throws MemberException {
        log.info("enter memberLevel updateLevelStatus method !");
        ResponseData responseData = new ResponseData();
        //校验是否存在用户
        if (mbrLevelModel.getStatus() == 0) {
            int count = memberInfoMapper.findLevelCount(mbrLevelModel.getMbrLevelId());
            if (count > 0) {
                throw new MemberException("该会员等级存在已使用会员,禁止禁用!");
            }
        }


        memberLevelMapper.updateByPrimaryKeySelective(mbrLevelModel);
        growthComponentDelegate.clearGrowthConfigCache(mbrLevelModel.getSysCompanyId(),mbrLevelModel.getBrandId());
        return responseData;
    }

    @Override
    public ResponseData<List<MbrLevelModel>> queryLevelList(Long brandId,String source) {
        log.info("enter memberLevel updateLevelStatus method !");
        ResponseData<List<MbrLevelModel>> responseData = new ResponseData<>();
        List<MbrLevelModel> levelList = memberLevelMapper.queryLevelList(brandId,source);
        responseData.setData(levelList);
        return responseData;
    }

    /**
     * PageHelper.startPage applies to the next query on this thread, so it must come directly
     * before queryLevelList. An empty result becomes an empty list, so the PageInfo is still
     * built.
     */
    public ResponseData<com.github.pagehelper.PageInfo<MbrLevelModel>> queryLevelListPage(PageVo pageVo, Long brandId,String source) {
        log.info("enter memberLevel updateLevelStatus method !");
        ResponseData<com.github.pagehelper.PageInfo<MbrLevelModel>> responseData = new ResponseData<>();
        PageHelper.startPage(pageVo.getPageNumber(), pageVo.getPageSize());
        List<MbrLevelModel> levelList = memberLevelMapper.queryLevelList(brandId,source);
        if (CollectionUtils.isEmpty(levelList)) {
            levelList = new ArrayList<>();
        }
        com.github.pagehelper.PageInfo<MbrLevelModel> mbrLevelModelPageInfo = new com.github.pagehelper.PageInfo<>(levelList);
        responseData.setData(mbrLevelModelPageInfo);
        return responseData;
    }

    public String getLevelCode() {
        return UUIDUtil.getUuid16();
    }

    /**
     * Returns the number of members at the level as the response data. deleteLevel and
     * updateLevelStatus use the same mapper count.
     */
    public ResponseData queryLevelCount(long mbrLevelId) {
        log.info("enter memberLevel updateLevelStatus method !");
        ResponseData responseData = new ResponseData();
        int count = memberInfoMapper.findLevelCount(mbrLevelId);
        responseData.setData(count);
        return responseData;
    }

    /**
     * Only the level-value check guards this update, and judgeLevelValue may call cleanLevelValue
     * for non-type-"1" levels before the write.
     */
    public ResponseData updateLevelSort(MbrLevelModel mbrLevelModel) throws ParseException {
        log.info("enter memberLevel updateLevelSort method !");
        ResponseData responseData = new ResponseData();
        if (judgeLevelValue(mbrLevelModel)) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("该等级值已被占用!");
            return responseData;
        }
        memberLevelMapper.updateByPrimaryKeySelective(mbrLevelModel);
        return responseData;
    }

    /**
     * Level value uniqueness is checked only for levelType "1". Any other type, including null,
     * goes through cleanLevelValue and passes.
     */
    private Boolean judgeLevelValue(MbrLevelModel mbrLevelModel) {
        if (!"1".equals(mbrLevelModel.getLevelType())) {//手动等级不校验
            memberLevelMapper.cleanLevelValue(mbrLevelModel);
            return false;
        }
        int count = memberLevelMapper.selectCountByLevelValue(mbrLevelModel);
        if (count > 0) {
            return true;
        }
        return false;
    }

    private Boolean judgeLevelValue(MbrLevelModel mbrLevelModel, MembersSysModel membersSysModel) {
        int count = memberLevelMapper.selectCountByLevelValue(mbrLevelModel);
        if (count > 0) {
            return true;
        }
        return false;
    }

    /**
     * Refused when members still hold the level, or when it is the brand's default open-card level
     * (newLevelId). The removal itself is an updateByPrimaryKeySelective of the supplied model,
     * not a delete statement.
     */
    public ResponseData deleteLevel(MbrLevelModel mbrLevelModel) {
        log.info("enter memberLevel deleteLevel method !");
        ResponseData responseData = new ResponseData();
        int count = memberInfoMapper.findLevelCount(mbrLevelModel.getMbrLevelId());
        if (count > 0) {
            return ResponseUtil.getFailedData("该会员等级下存在会员数据，禁止删除");
        }
        MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(mbrLevelModel.getBrandId());
        if (membersSysModel != null && mbrLevelModel.getMbrLevelId().equals(membersSysModel.getNewLevelId())) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("该等级为品牌的默认开卡等级,禁止删除!");
            return responseData;
        }
        memberLevelMapper.updateByPrimaryKeySelective(mbrLevelModel);
        // The cache is cleared only when the brand has a system config, because that config
        // supplies the company and brand ids used for the key.
        if (membersSysModel != null) {
            growthComponentDelegate.clearGrowthConfigCache(membersSysModel.getSysCompanyId(),membersSysModel.getBrandId());
        }
        return responseData;
    }

    @Override
    public Map<Long, String> queryLevelMap(Long brandId) {
        log.info("enter memberLevel queryLevelMap method !");
        List<MbrLevelModel> mbrLevelModels = memberLevelMapper.queryLevelList(brandId,null);
        return mbrLevelModels.stream().collect(Collectors.toMap(MbrLevelModel::getMbrLevelId, MbrLevelModel::getLevelName));
    }

    /**
     * Lists the brand's non-paid levels (payFlag 0) except currentLevelId. A null currentLevelId
     * excludes nothing. When no non-paid level exists, the data is null rather than an empty list.
     */
    public ResponseData<List<LevelCardResponseVO>> queryNonPayLevelCard(Long sysCompanyId, Long brandId,Long currentLevelId) {
        log.info("enter queryNonPayLevelCard param:sysCompanyId:{},brandId:{}", sysCompanyId, brandId);
        MbrLevelModel searchModel = new MbrLevelModel();
        searchModel.setSysCompanyId(sysCompanyId);
        searchModel.setBrandId(brandId);
        searchModel.setPayFlag(0);
        List<MbrLevelModel> mbrLevelModels = memberLevelMapper.queryMbrLevelModelList(searchModel);

        if (Collections.isEmpty(mbrLevelModels)) {
            return ResponseUtil.getSuccessData(null);
        }
        List<LevelCardResponseVO> payLevelCardBoList = mbrLevelModels.stream().filter(level -> {
            return !level.getMbrLevelId().equals(currentLevelId);
        }).map(level -> {
            return LevelCardResponseVO.builder().mbrLevelId(level.getMbrLevelId())
                    .name(level.getLevelName()).build();
        }).collect(Collectors.toList());
        return ResponseUtil.getSuccessData(payLevelCardBoList);
    }

    @Override
    public ResponseData<List<LevelCardResponseVO>> queryPayLevelCard(Long sysCompanyId, Long brandId) {
        log.info("enter queryPayLevelCard param:sysCompanyId:{},brandId:{}", sysCompanyId, brandId);
        MbrLevelModel searchModel = new MbrLevelModel();
        searchModel.setSysCompanyId(sysCompanyId);
        searchModel.setBrandId(brandId);
        searchModel.setPayFlag(1);
        List<MbrLevelModel> mbrLevelModels = memberLevelMapper.queryMbrLevelModelList(searchModel);

        if (Collections.isEmpty(mbrLevelModels)) {
            return ResponseUtil.getSuccessData(null);
        }
        List<LevelCardResponseVO> payLevelCardBoList = mbrLevelModels.stream().map(level -> {
            return LevelCardResponseVO.builder().mbrLevelId(level.getMbrLevelId())
                    .name(level.getLevelName()).build();
        }).collect(Collectors.toList());
        return ResponseUtil.getSuccessData(payLevelCardBoList);
    }

    @Transactional
    @TraceWeaving
    @Override
    public ResponseData<String> payLevelCardExpireSpi(MbrLevelRechargePO mbrLevelRechargePo) {
        log.info("payLevelCardExpireSpi:{}", JSON.toJSONString(mbrLevelRechargePo));
        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setMemberCode(mbrLevelRechargePo.getMemberCode());
        searchModel.setSysCompanyId(mbrLevelRechargePo.getSysCompanyId());
        searchModel.setBrandId(mbrLevelRechargePo.getBrandId());
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchModel);
        // The target level is read before the member null check. An unknown member still returns a
        // failed response, with nothing written.
        MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(mbrLevelRechargePo.getChangeLevelId());
        if (memberInfoModel == null) {
            return ResponseUtil.getFailedData(null);
        }
        //如果当前会员等级与充值等级不符则不需要更新任何会员等级信息，只处理付费卡状态
        if (memberInfoModel.getLevelId() != null && !memberInfoModel.getLevelId().equals(mbrLevelRechargePo.getLevelId())) {
            log.info("当前会员等级与充值等级不符,无需降级,只处理付费卡状态,会员:{},会员等级:{},充值等级:{}", memberInfoModel.getMemberCode(), memberInfoModel.getLevelId(), mbrLevelRechargePo.getLevelId());
            MbrLevelRechargePO rechargePo = new MbrLevelRechargePO();
            rechargePo.setValid(false);
            rechargePo.setLevelRechargeId(mbrLevelRechargePo.getLevelRechargeId());
            rechargePo.setModifiedDate(new Date());
            levelRechargePoMapper.updateByPrimaryKeySelective(rechargePo);
            return ResponseUtil.getSuccessData(null);
        }

        //原始等级为付费等级时改为品牌默认开卡等级
        if (Integer.valueOf(1).equals(mbrLevelModel.getPayFlag())) {
            log.info("原始等级为付费等级,直接处理为默认等级");
            MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(mbrLevelRechargePo.getBrandId());
            mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(membersSysModel.getNewLevelId());
        }
        // levelDown throws if the offline write fails, so the recharge below is only invalidated
        // after the downgrade went through.
        levelDown(memberInfoModel, mbrLevelModel);
        MbrLevelRechargePO rechargePo = new MbrLevelRechargePO();
        rechargePo.setValid(false);
        rechargePo.setLevelRechargeId(mbrLevelRechargePo.getLevelRechargeId());
        rechargePo.setModifiedDate(new Date());
        levelRechargePoMapper.updateByPrimaryKeySelective(rechargePo);
        //指定品牌需同步通知外部平台
        if (mbrLevelRechargePo.getBrandId().equals(ywSysBrandId)) {
            // The member is read again by code after the update, so the notification carries the
            // new level fields.
            MemberInfoModel memberInfoByMemberCode = memberInfoMapper.findMemberInfoByMemberCode(memberInfoModel.getMemberCode());
            crmOpenCardNotify2YZAndNXService.notifyLevel2YouZanAndNanCent(memberInfoByMemberCode, mbrLevelModel);
        }
        return ResponseUtil.getSuccessData(null);
    }

    @Override
    @Transactional
    public ResponseData<String> payLevelRefund(MbrLevelRechargePO mbrLevelRechargePo) {
        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setMemberCode(mbrLevelRechargePo.getMemberCode());
        searchModel.setSysCompanyId(mbrLevelRechargePo.getSysCompanyId());
        searchModel.setBrandId(mbrLevelRechargePo.getBrandId());

        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchModel);
        MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(mbrLevelRechargePo.getChangeLevelId());
        if (memberInfoModel == null) {
            return ResponseUtil.getFailedData(null);
        }
        levelDown(memberInfoModel, mbrLevelModel);
        //指定品牌需同步通知外部平台
        if (mbrLevelRechargePo.getBrandId().equals(ywSysBrandId)) {
            MemberInfoModel memberInfoByMemberCode = memberInfoMapper.findMemberInfoByMemberCode(memberInfoModel.getMemberCode());
            crmOpenCardNotify2YZAndNXService.notifyLevel2YouZanAndNanCent(memberInfoByMemberCode, mbrLevelModel);
        }
        return ResponseUtil.getSuccessData(null);
    }

    /**
     * Writes the offline system first and stops with an exception if that fails, so the local row
     * is never changed alone. It then updates the local member, queues a type 2 change sync, and
     * stores a level record with opsType 3.
     */
    private void levelDown(MemberInfoModel memberInfoModel, MbrLevelModel mbrLevelModel) {
        boolean offFlag = writeLevelToOffline(memberInfoModel, mbrLevelModel);
        if (!offFlag) {
            throw new QuatatecMembersException("修改线下会员等级失败");
        }
        writeLevelToOnline(memberInfoModel, mbrLevelModel);
        //通知待接入相关
        SyncChangeRequestVo syncChangeRequestVo = new SyncChangeRequestVo();
        syncChangeRequestVo.setMemberCode(memberInfoModel.getMemberCode());
        syncChangeRequestVo.setType(2);
        syncChangeRequestVo.setBrandId(memberInfoModel.getBrandId());
        syncChangeRequestVo.setSysCompanyId(memberInfoModel.getSysCompanyId());
        asyncToRemoteService.asyncInfoChange(syncChangeRequestVo);

        MbrLevelRecordPO record = new MbrLevelRecordPO();
        record.setSysCompanyId(memberInfoModel.getSysCompanyId());
        record.setBrandId(memberInfoModel.getBrandId());
        record.setMemberCode(memberInfoModel.getMemberCode());
        record.setCreateDate(new Date());
        record.setCurrentLevelId(mbrLevelModel.getMbrLevelId());
        record.setOfflineFlag(1);
        record.setOnlineFlag(1);
        // The origin level is taken from the model read before writeLevelToOnline ran, so it still
        // holds the member's previous level.
        record.setOriginLevelId(memberInfoModel.getLevelId());
        record.setOpsType(3);
        // The same remark text is stored for both the expiry and the refund caller.
        record.setRemark("付费卡到期");
        record.setResultFlag(1);

        StringBuilder reason = new StringBuilder();
        record.setReason(reason.toString());

        mbrLevelRecordPoMapper.insertSelective(record);
    }

    /**
     * Sends the member's identity, card number and old and new offline level codes to the
     * connector's modify-grade call. Returns true only when the result code equals SUCCESS.
     */
    private boolean writeLevelToOffline(MemberInfoModel memberInfoModel, MbrLevelModel mbrLevelModel) {
        MemberModifyGradeRequestVO paramMemberModifyGradeRequestVO = new MemberModifyGradeRequestVO();
        paramMemberModifyGradeRequestVO.setBrandId(memberInfoModel.getBrandId());
        paramMemberModifyGradeRequestVO.setErpId(memberInfoModel.getErpId());
        paramMemberModifyGradeRequestVO.setNewLevelCode(mbrLevelModel.getOfflineLevelCode());
        paramMemberModifyGradeRequestVO.setOfflineBrandCode(memberInfoModel.getOfflineBrandCode());
        paramMemberModifyGradeRequestVO.setOfflineCardNo(memberInfoModel.getCardNo());
        paramMemberModifyGradeRequestVO.setOldLevelCode(memberInfoModel.getOfflineLevelCode());
        paramMemberModifyGradeRequestVO.setName(memberInfoModel.getName());
        paramMemberModifyGradeRequestVO.setGender(memberInfoModel.getGender());
        paramMemberModifyGradeRequestVO.setPhone(memberInfoModel.getPhone());
        // The birthday is sent as yyyyMMdd, for example 5 March 1990 becomes "19900305". It is
        // omitted when null.
        SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");
        if (memberInfoModel.getBirthday() != null) {
            paramMemberModifyGradeRequestVO.setBirthday(sd.format(memberInfoModel.getBirthday()));
        }
        log.info("调线下升级param:{}", JacksonUtil.bean2Json(paramMemberModifyGradeRequestVO));
        Result result = connectorServiceFeign.modifyMemberGrade(paramMemberModifyGradeRequestVO);
        if (SysResponseEnum.SUCCESS.getCode() == result.getCode()) {
            return true;
        }
        return false;
    }

    /**
     * Updates only the level id and offline level code, matched by member code. Returns true when
     * at least one row was changed.
     */
    private boolean writeLevelToOnline(MemberInfoModel memberInfoModel, MbrLevelModel mbrLevelModel) {
        MemberInfoModel updateModel = new MemberInfoModel();
        updateModel.setMemberCode(memberInfoModel.getMemberCode());
        updateModel.setLevelId(mbrLevelModel.getMbrLevelId());
        updateModel.setOfflineLevelCode(mbrLevelModel.getOfflineLevelCode());

        int onlineFlag = memberInfoMapper.updateMemberLevelByMemberCode(updateModel);
        if (onlineFlag > 0) {
            return true;
        }
        return false;
    }

    /**
     * Any existing type 2 job for this level id is removed first, so repeated calls leave one job.
     * The six-field cron "00 00 00 * * ?" fires daily at 00:00:00.
     */
    public void addJob(MbrLevelModel mbrLevelModel) throws ParseException {

        //先删除已存在的定时任务
        String mbrLevelId = String.valueOf(mbrLevelModel.getMbrLevelId());
        jobUtil.doRemoveJobe(2, mbrLevelId);

        //增加会员升级定时作业
        jobUtil.addJob("00 00 00 * * ?", "会员升级", mbrLevelId, mbrLevelModel.getCreateUserName(), "startMbrUpGrade", 2, mbrLevelId);
    }

    /**
     * The response starts as FAILED, so every early return reports failure, and only a full pass
     * sets SUCCESS. erpIds is a comma-separated list, and each id may match member rows in several
     * brands of the company.
     */
    public ResponseData changeMbrLevelId(String erpIds, Long sysCompanyId, Long brandId, Long levelId, SysAccountPO sysAccountPo) {
        log.info("MemberLevelServiceImpl changeMbrLevelId  param:{},{},{},{},{}", erpIds, sysCompanyId, brandId, levelId, JacksonUtil.bean2Json(sysAccountPo));
        ResponseData responseData = new ResponseData();
        responseData.setCode(SysResponseEnum.FAILED.getCode());
        if (levelId == null) {
            responseData.setMessage("会员等级不能为空");
            return responseData;
        }

        String[] split = erpIds.split(",");
        List<String> erpIdList = Arrays.asList(split);

        MbrLevelModel levelModel = new MbrLevelModel();
        levelModel.setMbrLevelId(levelId);
        MbrLevelModel mbrLevelModel = memberLevelMapper.queryMbrLevelModel(levelModel);
        String levelCode = mbrLevelModel.getOfflineLevelCode();

        // Finds every level in the company that shares the target's offline code. Each member is
        // then moved to the level of its own brand rather than to levelId itself.
        List<MbrLevelModel> levelList = memberLevelMapper.selectLevelInfoByCode(levelCode, sysCompanyId);

        // Maps brand id to level id, and a later level wins when a brand has two. For example,
        // [(brand 1, level 10), (brand 1, level 12)] gives {1=12}. A brand with no matching level
        // maps to null.
        Map<Long, Long> maps = levelList.stream().collect(Collectors.toMap(MbrLevelModel::getBrandId, MbrLevelModel::getMbrLevelId, (key1, key2) -> key2));
        log.info(maps.toString());
        for (String erpId : erpIdList) {
            MemberInfoModel model = new MemberInfoModel();
            model.setSysCompanyId(sysCompanyId);
            model.setBrandId(brandId);
            List<MemberInfoModel> memberList = memberInfoMapper.getAllMember(erpId, sysCompanyId);
            if (null == memberList) {
                responseData.setMessage("getAllMember查询数据为空");
                log.info("getAllMember查询数据为空 param:{}", JacksonUtil.bean2Json(model));
                return responseData;
            }
            for (MemberInfoModel info : memberList) {
                String memberCode = info.getMemberCode();
                Long newbrandId = info.getBrandId();
                Long newlevelId = info.getLevelId();
                // Each member row must update exactly one row. Any other count stops the loop with
                // a failure response, and members handled before that point have already been
                // processed.
                int count = memberInfoMapper.updateMbrLevelByCode(memberCode, sysCompanyId, newbrandId, maps.get(newbrandId), levelCode);
                if (count != 1) {
                    log.info("changeMbrLevelId 更新会员等级失败 code:{}", memberCode);
                    return responseData;
                }
                JSONObject o = new JSONObject();
                o.put("memberCode", memberCode);
                o.put("sysCompanyId", sysCompanyId);
                o.put("brandId", newbrandId);
                o.put("originLevelId", newlevelId);
                o.put("createUserId", sysAccountPo.getSysAccountId());
                o.put("createUserName", sysAccountPo.getName());
                String value = o.toJSONString();
                log.info("changeMbrLevelId mq start param:{}", value);
                // A failed send is only logged, so the level update stands even when no change
                // message goes out.
                try {
                    SendResult send = rocketMqTemplate.send(Destination.builder().topic("MBR_CHANGE_LEVEL_TOPIC").build(), value);
                    log.info("changeMbrLevelId mq sendResult param:{}", JacksonUtil.bean2Json(send));
                } catch (Exception e) {
                    log.error(e.getMessage(), e);
                }
                log.info("changeMbrLevelId mq end param:{}", value);
            }
        }
        responseData.setCode(SysResponseEnum.SUCCESS.getCode());
        responseData.setMessage(SysResponseEnum.SUCCESS.getMessage());
        return responseData;
    }

    /**
     * Counts the members matched by the search (plus included and excluded member codes) in the
     * account's brand. It refuses more than 500000, registers a BATCH_LEVEL task with the target
     * level id in extend1, and returns a BatchTaskBo with the brand-to-level map built as in
     * changeMbrLevelId.
     */
    public ResponseData<BatchTaskBo> batchChangeLevelIdTask(BatchMemberTaskVo batchMemberTaskVo, SysAccountPO sysAccountPo) {
        log.info("batchChangeLevelIdTask batchMemberTaskVo:{},sysAccountPo:{}", JacksonUtil.bean2Json(batchMemberTaskVo), JacksonUtil.bean2Json(sysAccountPo));
        MbrLevelModel levelModel = new MbrLevelModel();
        levelModel.setMbrLevelId(batchMemberTaskVo.getLevelId());
        MbrLevelModel mbrLevelModel = memberLevelMapper.queryMbrLevelModel(levelModel);
        List<MbrLevelModel> levelList = memberLevelMapper.selectLevelInfoByCode(mbrLevelModel.getOfflineLevelCode(), sysAccountPo.getSysCompanyId());
        Map<Long, Long> maps = levelList.stream().collect(Collectors.toMap(MbrLevelModel::getBrandId, MbrLevelModel::getMbrLevelId, (key1, key2) -> key2));
        MembersInfoSearchVo membersInfoSearchVo = batchMemberTaskVo.getMembersInfoSearchVo();
        if(membersInfoSearchVo==null){
            membersInfoSearchVo=new MembersInfoSearchVo();
        }
        membersInfoSearchVo.setPositiveMemberCodes(batchMemberTaskVo.getPositiveMemberCodes());
        membersInfoSearchVo.setNegativeMemberCodes(batchMemberTaskVo.getNegativeMemberCodes());
        membersInfoSearchVo.setSysCompanyId(sysAccountPo.getSysCompanyId());
        membersInfoSearchVo.setBrandId(sysAccountPo.getBrandId());
        PageVo pageVo = new PageVo();
        pageVo.setPageNumber(1);
        pageVo.setPageSize(10);
        // Page size 10 is used only to read the total hit count, which becomes the task count.
        ResponseData<PageInfo<MemberInfoVo>> responseData = membersAdvancedSearchService.search(membersInfoSearchVo, pageVo);

        if (responseData != null && SysResponseEnum.SUCCESS.getCode() == responseData.getCode()) {
            if (responseData.getData().getTotal() > 500000) {
                return ResponseUtil.getFailedData(null, "批量任务不能超过50万");
            }
            String batchId = UUIDUtil.getUuid16();
            SysBatchTaskInsertVo sysBatchTaskInsertVo = new SysBatchTaskInsertVo();
            sysBatchTaskInsertVo.setSysComapnyId(sysAccountPo.getSysCompanyId());
            sysBatchTaskInsertVo.setSysBrandId(sysAccountPo.getBrandId());
            sysBatchTaskInsertVo.setBatchId(batchId);
            sysBatchTaskInsertVo.setTaskType(BatchTypeEnum.BATCH_LEVEL.getType());
            sysBatchTaskInsertVo.setTaskName("会员批量修改等级");
            sysBatchTaskInsertVo.setTaskCount(responseData.getData().getTotal());
            sysBatchTaskInsertVo.setCreateUserId(sysAccountPo.getSysAccountId());
            sysBatchTaskInsertVo.setCreateUserName(sysAccountPo.getName());
            sysBatchTaskInsertVo.setTaskExtend1(String.valueOf(batchMemberTaskVo.getLevelId()));
            sysBatchTaskInsertVo.setOnlineCode(sysAccountPo.getOnlineOrgCode());
            sysBatchTaskRpc.insertBatchTask(sysBatchTaskInsertVo);
            BatchTaskBo batchTaskBo = BatchTaskBo.builder().sysCompanyId(sysAccountPo.getSysCompanyId())
                    .sysBrandId(sysAccountPo.getBrandId())
                    .batchId(batchId)
                    .taskCount(responseData.getData().getTotal())
                    .retryFlag(false)
                    .mbrLevelMap(maps)
                    .sysAccountPo(sysAccountPo)
                    .build();
            return ResponseUtil.getSuccessData(batchTaskBo);
        }
        log.error("batchUpdateServiceStoreAndGuideTask advancedSearch error");
        return ResponseUtil.getFailedData(null, "批量任务失败");
    }

    @Async
    public void asyncBatchLevelTask(BatchMemberTaskVo batchMemberTaskVo, BatchTaskBo batchTaskBo) {
        log.info("asyncBatchLevelTask batchMemberTaskVo:{} batchTaskBo:{}", com.quatatec.members.service.tools.JacksonUtil.bean2Json(batchMemberTaskVo), batchTaskBo);
        TaskProcessHelper taskProcessHelper = new TaskProcessHelper();
        BatchTaskProcessBo batchTaskProcessBo = BatchTaskProcessBo.builder().sysCompanyId(batchTaskBo.getSysCompanyId())
                .sysBrandId(batchTaskBo.getSysBrandId())
                .batchId(batchTaskBo.getBatchId())
                .totalNum(batchTaskBo.getTaskCount()).build();
        // The helper is initialised with the batch id and total before processing, and stepOver is
        // called after doChangeLevelId returns.
        taskProcessHelper.init(batchTaskBo.getBatchId(), batchTaskProcessBo);
        doChangeLevelId(batchMemberTaskVo, batchTaskBo, taskProcessHelper);
        taskProcessHelper.stepOver(batchTaskBo.getBatchId());

    }

    @Override
    @Async
    public void asyncRetryLevelTask(BatchTaskBo batchTaskBo) {
        SysBatchRecordSearchVo searchVo = new SysBatchRecordSearchVo();
        searchVo.setSysCompanyId(batchTaskBo.getSysCompanyId());
        searchVo.setSysBrandId(batchTaskBo.getSysBrandId());
        searchVo.setBatchId(batchTaskBo.getBatchId());
        searchVo.setPageSize(100);
        TaskProcessHelper taskProcessHelper = new TaskProcessHelper();
        BatchTaskProcessBo batchTaskProcessBo = BatchTaskProcessBo.builder().sysCompanyId(batchTaskBo.getSysCompanyId())
                .sysBrandId(batchTaskBo.getSysBrandId())
                .batchId(batchTaskBo.getBatchId())
                .totalNum(batchTaskBo.getTaskCount())
                .successNum(new AtomicLong(batchTaskBo.getSuccessCount()))
                .build();
        taskProcessHelper.init(batchTaskBo.getBatchId(), batchTaskProcessBo);
        int pageNumber = 1;
        while (true) {
            searchVo.setPageNumber(pageNumber);
            ResponseData<PageInfo<SysBatchRecordResultVo>> pageInfoResponseData = sysBatchTaskRpc.getFailedTaskRecordPageable(searchVo);
            if (Collections.isEmpty(pageInfoResponseData.getData().getList())) {
                taskProcessHelper.stepOver(batchTaskBo.getBatchId());
                return;
            }
            BatchMemberTaskVo batchMemberTaskVo = new BatchMemberTaskVo();
            List<String> memberCodeList = pageInfoResponseData.getData().getList().stream().map(resultVo -> {
                return resultVo.getTaskPk();
            }).collect(Collectors.toList());
            batchMemberTaskVo.setPositiveMemberCodes(memberCodeList);
            log.info("batchMemberTaskVo:{}", com.quatatec.members.service.tools.JacksonUtil.bean2Json(batchMemberTaskVo));
            doChangeLevelId(batchMemberTaskVo, batchTaskBo, taskProcessHelper);
            pageNumber++;
        }

    }

    @Override
    public MbrLevelModel queryLevelInfo(Long mbrLevelId) {
        MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(mbrLevelId);
        return mbrLevelModel;
    }

    /**
     * Scrolls through the matching members 1000 at a time, passing the scroll id from each
     * response into the next call. Each member is recorded in the batch with status 1 (changed) or
     * 2 (exception or false result), and the method returns on the first empty or failed page.
     */
    private void doChangeLevelId(BatchMemberTaskVo batchMemberTaskVo, BatchTaskBo batchTaskBo, TaskProcessHelper taskProcessHelper) {
        MembersInfoSearchVo membersInfoSearchVo = batchMemberTaskVo.getMembersInfoSearchVo();
        if(membersInfoSearchVo==null){
            membersInfoSearchVo=new MembersInfoSearchVo();
        }
        membersInfoSearchVo.setPositiveMemberCodes(batchMemberTaskVo.getPositiveMemberCodes());
        membersInfoSearchVo.setNegativeMemberCodes(batchMemberTaskVo.getNegativeMemberCodes());
        AdvancedFlexibleSearchVo advancedFlexibleSearchVo = new AdvancedFlexibleSearchVo();
        advancedFlexibleSearchVo.setSysCompanyId(batchTaskBo.getSysCompanyId());
        advancedFlexibleSearchVo.setBrandId(batchTaskBo.getSysBrandId());
        advancedFlexibleSearchVo.setMembersInfoSearchVo(membersInfoSearchVo);
        // Only these fields are fetched. memberCode and erpId are read with toString below, while
        // the other four may be null and go into the record's extend fields.
        MemberFieldEnum[] erpFieldEnums = {MemberFieldEnum.memberCode, MemberFieldEnum.erpId, MemberFieldEnum.name, MemberFieldEnum.phone,
                MemberFieldEnum.cardNo, MemberFieldEnum.serviceStoreId};
        advancedFlexibleSearchVo.setMemberFieldEnums(erpFieldEnums);
        advancedFlexibleSearchVo.setPageSize(1_000);
        AdvancedFlexibleResult response;
        while (true) {
            response = null;
            try {
                response = advancedFlexibleApiService.advancedFlexibleApi(advancedFlexibleSearchVo).getData();
            } catch (Exception e) {
                log.error("升级活动查询会员失败:{}", e.getMessage());
                // The members not handled yet are counted as failed, so the batch is not closed as
                // a full success.
                taskProcessHelper.stepFailRest(batchTaskBo.getBatchId());
            }
            if (response == null || CollectionUtils.isEmpty(response.getMapList())) {
                return;
            } else {
                advancedFlexibleSearchVo.setScrollId(response.getScrollId());
                List<Map<String, Object>> mapList = response.getMapList();
                for (Map<String, Object> map : mapList) {
                    String memberCode = map.get("memberCode").toString();
                    String erpId = map.get("erpId").toString();
                    String name = map.get("name") != null ? String.valueOf(map.get("name")) : null;
                    String phone = map.get("phone") != null ? String.valueOf(map.get("phone")) : null;
                    String cardNo = map.get("cardNo") != null ? String.valueOf(map.get("cardNo")) : null;
                    String serviceStoreId = map.get("serviceStoreId") != null ? String.valueOf(map.get("serviceStoreId")) : null;

                    //记录会员
                    SysBatchTaskRecordVo sysBatchTaskRecordVo = SysBatchTaskRecordVo.builder().sysCompanyId(batchTaskBo.getSysCompanyId())
                            .sysBrandId(batchTaskBo.getSysBrandId())
                            .batchId(batchTaskBo.getBatchId())
                            .taskPk(memberCode)
                            .extend1(name)
                            .extend2(phone)
                            .extend3(cardNo)
                            .extend4(serviceStoreId)
                            .build();
                    boolean flag;
                    try {
                        flag = doChangeLevel(batchTaskBo, memberCode, erpId);
                    } catch (Exception e) {
                        taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
                        sysBatchTaskRecordVo.setStatus(2);
                        sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
                        continue;
                    }
                    if (!flag) {
                        taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
                        sysBatchTaskRecordVo.setStatus(2);
                        sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
                        continue;
                    }
                    taskProcessHelper.stepSuccess(batchTaskBo.getBatchId(), 1);
                    sysBatchTaskRecordVo.setStatus(1);
                    sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
                }
            }
        }
    }

    /**
     * Moves every member row sharing this erpId in the company to the level mapped for its brand,
     * sending one change message per row. Returns false only when no rows are found, and unlike
     * changeMbrLevelId it does not check the update count.
     */
    private boolean doChangeLevel(BatchTaskBo batchTaskBo, String memberCode, String erpId) {
        List<MemberInfoModel> memberList = memberInfoMapper.getAllMember(erpId, batchTaskBo.getSysCompanyId());
        SysAccountPO sysAccountPo = batchTaskBo.getSysAccountPo();
        if (Collections.isEmpty(memberList)) {
            return false;
        }
        for (MemberInfoModel info : memberList) {
            String brandMemberCode = info.getMemberCode();//会员code
            Long newBrandId = info.getBrandId();
            Long newLevelId = info.getLevelId();
            // The level id comes from the brand-to-level map built in batchChangeLevelIdTask, so a
            // brand without a level sharing the offline code gets null here.
            memberInfoMapper.updateMbrLevelIdByCode(brandMemberCode, batchTaskBo.getSysCompanyId(), newBrandId, batchTaskBo.getMbrLevelMap().get(newBrandId));
            JSONObject o = new JSONObject();
            o.put("memberCode", brandMemberCode);
            o.put("sysCompanyId", batchTaskBo.getSysCompanyId());
            o.put("brandId", newBrandId);
            o.put("originLevelId", newLevelId);
            o.put("createUserId", sysAccountPo.getSysAccountId());
            o.put("createUserName", sysAccountPo.getName());
            String value = o.toJSONString();
            log.info("changeMbrLevelId mq start param:{}", value);
            try {
                SendResult send = rocketMqTemplate.send(Destination.builder().topic("MBR_CHANGE_LEVEL_TOPIC").build(), value);
                log.info("changeMbrLevelId mq sendResult param:{}", JacksonUtil.bean2Json(send));
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
            log.info("changeMbrLevelId mq end param:{}", value);
        }
        return true;
    }
}
