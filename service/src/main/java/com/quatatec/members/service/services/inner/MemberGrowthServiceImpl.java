/*
 * Manages per-brand member growth points: the growth rule settings and level thresholds, one-time
 * registration of orders and members, manual point changes with an audit record, and paged or
 * exported change history. Every query and write is scoped by company id and brand id, taken from
 * the operator account or the caller. Point balances are read and written through
 * GrowthComponentDelegate, which also caches the brand's config, so the save path clears that
 * cache after writing. A manual change writes the balance, then an audit row, then posts an async
 * RocketMQ message naming the member, in that order.
 */
package com.quatatec.members.service.services.inner;

import cn.quatatec.rocketmq.spring.core.MessageDelayLevel;
import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;
import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSON;
import com.quatatec.centerstageservice.rpc.FileTaskServiceRpc;
import com.quatatec.exporttask.common.bean.ResultBean;
import com.quatatec.exporttask.remote.dto.GrowthRequestDto;
import com.quatatec.exporttask.remote.service.IRemoteExportService;
import com.quatatec.members.facade.enums.GrowthBusinessTypeEnum;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.bo.GrowthConfigBO;
import com.quatatec.members.facade.models.bo.GrowthRecordSelectBO;
import com.quatatec.members.facade.models.bo.MemberGrowthBO;
import com.quatatec.members.facade.models.po.MbrGrowthConfigPO;
import com.quatatec.members.facade.models.po.MbrGrowthConfigPOExample;
import com.quatatec.members.facade.models.po.MbrGrowthNumPO;
import com.quatatec.members.facade.models.po.MbrGrowthNumPOExample;
import com.quatatec.members.facade.models.po.MbrGrowthOrderPO;
import com.quatatec.members.facade.models.po.MbrGrowthOrderPOExample;
import com.quatatec.members.facade.models.po.MbrGrowthRecordPO;
import com.quatatec.members.facade.models.po.MbrSwitchPO;
import com.quatatec.members.facade.models.po.MbrSwitchPOExample;
import com.quatatec.members.facade.service.inner.MemberDesensitizeService;
import com.quatatec.members.facade.service.inner.MemberGrowthService;
import com.quatatec.members.facade.utils.BasicServiceResUtil;
import com.quatatec.members.facade.vo.GrowthConfigSelectVO;
import com.quatatec.members.facade.vo.GrowthNumAdjustVO;
import com.quatatec.members.facade.vo.GrowthRecordRequestVO;
import com.quatatec.members.facade.vo.GrowthRecordResponseVO;
import com.quatatec.members.facade.vo.GrowthShowConfigVO;
import com.quatatec.members.service.config.SwitchConfig;
import com.quatatec.members.service.mappers.MbrGrowthConfigPOMapper;
import com.quatatec.members.service.mappers.MbrGrowthNumPOMapper;
import com.quatatec.members.service.mappers.MbrGrowthOrderPOMapper;
import com.quatatec.members.service.mappers.MbrGrowthRecordPOMapper;
import com.quatatec.members.service.mappers.MbrSwitchPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.services.growth.GrowthComponentDelegate;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MemberGrowthServiceImpl implements MemberGrowthService {
    private static final Logger log = LoggerFactory.getLogger(MemberGrowthServiceImpl.class);
    @Autowired
    private MbrGrowthConfigPOMapper mbrGrowthConfigPoMapper;
    @Autowired
    private MemberLevelMapper memberLevelMapper;
    @Autowired
    private MbrGrowthOrderPOMapper growthOrderPoMapper;
    @Autowired
    private MbrGrowthNumPOMapper growthNumPoMapper;
    @Autowired
    private GrowthComponentDelegate growthComponentDelegate;
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    /**
     * String.format pattern for the audit detail of a manual change; the signed amount fills %d,
     * so a deduction of 30 gives the text with {-30}.
     */
    private String detailFormat = "手动调整{%d}成长值";
    @Autowired
    private RocketMQTemplate rocketMqTemplate;
    @Autowired
    private MbrGrowthRecordPOMapper growthRecordPoMapper;
    @Autowired
    private FileTaskServiceRpc fileTaskServiceRpc;
    @Autowired
    private MemberSysMapper memberSysMapper;
    /**
     * Holds the list of company ids for which the per-member growth switch in MbrSwitchPO is
     * checked before points are added.
     */
    @Autowired
    private SwitchConfig switchConfig;
    @Autowired
    private MbrSwitchPOMapper mbrSwitchPoMapper;
    @Autowired
    private IRemoteExportService iRemoteExportService;
    @Autowired
    private MemberDesensitizeService memberDesensitizeService;
    
    /**
     * Runs as one transaction, so the config row and the level thresholds are saved or rolled back
     * together. The level-up check comes first, so a refusal writes nothing. The delegate's cached
     * config is cleared last so that later reads, such as selectGrowthShowConfig, reload the new
     * settings.
     */
    @Transactional
    @Override
    public ResponseData<String> saveOrUpdateGrowthConfig(GrowthConfigSelectVO configUpdateRequestVO, SysAccountPO
            sysAccountPo) {
        log.info("enter saveOrUpdateGrowthConfig configUpdateRequestVO:{}", JacksonUtil.bean2Json(configUpdateRequestVO));
        if (!judgeCanLevelUp(configUpdateRequestVO, sysAccountPo)) {
            return ResponseUtil.getFailedData(null, "会员卡制度升降级开启中，不能开启成长值升降级");
        }
        MbrGrowthConfigPO growthConfigPo = queryGrowthConfigPo(sysAccountPo.getSysCompanyId(), sysAccountPo
                .getBrandId());
        doSaveOrUpdate(configUpdateRequestVO, sysAccountPo, growthConfigPo);
        doUpdateLevel(configUpdateRequestVO, sysAccountPo);
        growthComponentDelegate.clearGrowthConfigCache(sysAccountPo.getSysCompanyId(), sysAccountPo.getBrandId());
        return ResponseUtil.getSuccessData("ops success");
    }
    
    
    /**
     * Builds the settings view from the brand's config row, if one exists, plus one mapping per
     * level of type "1" that carries its id, name and growth threshold. With no config row, only
     * the level mappings are filled. With no levels, the mapping list is left unset.
     */
    @Override
    public ResponseData<GrowthConfigSelectVO> selectGrowthConfig(SysAccountPO sysAccountPo) {
        GrowthConfigSelectVO growthConfigSelectVO = new GrowthConfigSelectVO();
        MbrGrowthConfigPO mbrGrowthConfigPo = queryGrowthConfigPo(sysAccountPo.getSysCompanyId(), sysAccountPo.getBrandId());
        if (mbrGrowthConfigPo != null) {
            BeanUtils.copyProperties(mbrGrowthConfigPo, growthConfigSelectVO);
        }
        MbrLevelModel model = new MbrLevelModel();
        model.setSysCompanyId(sysAccountPo.getSysCompanyId());
        model.setBrandId(sysAccountPo.getBrandId());
        model.setLevelType("1");
        List<MbrLevelModel> levelModelList = memberLevelMapper.selectMbrModelListGrowth(model);
        if (CollectionUtil.isNotEmpty(levelModelList)) {
            List<GrowthConfigSelectVO.MemberLevelGrowthMapping> growthMappingList = levelModelList.stream().map(level -> {
                GrowthConfigSelectVO.MemberLevelGrowthMapping growthMapping = new GrowthConfigSelectVO.MemberLevelGrowthMapping();
                growthMapping.setMemberLevelId(level.getMbrLevelId());
                growthMapping.setLevelName(level.getLevelName());
                growthMapping.setGrowthNum(level.getGrowthLevelUpPoint());
                return growthMapping;
            }).collect(Collectors.toList());
            growthConfigSelectVO.setMemberLevelGrowthMappings(growthMappingList);
        }
        return ResponseUtil.getSuccessData(growthConfigSelectVO);
    }
    
    /**
     * Returns false only when the request turns level changes on (canLevelUp 1) and the brand's
     * member system row has canOnLine equal to 1. Any other canLevelUp value, or no system row,
     * passes without further checks.
     */
    private boolean judgeCanLevelUp(GrowthConfigSelectVO configUpdateRequestVO, SysAccountPO sysAccountPo) {
        if (configUpdateRequestVO.getCanLevelUp() != null && configUpdateRequestVO.getCanLevelUp().equals(1)) {
            MembersSysModel searchSysModel = new MembersSysModel();
            searchSysModel.setSysCompanyId(sysAccountPo.getSysCompanyId());
            searchSysModel.setBrandId(sysAccountPo.getBrandId());
            MembersSysModel membersSysModel = memberSysMapper.selectMembersSysModel(searchSysModel);
            if (membersSysModel != null && membersSysModel.getCanOnLine().equals(1)) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Writes each requested threshold to its level row. Mappings with a null growth number are
     * skipped, as are mappings whose id is not among the current brand's type "1" levels, so ids
     * from outside that list are never updated. With no mappings, or no levels for the brand,
     * nothing is written.
     */
    private void doUpdateLevel(GrowthConfigSelectVO configUpdateRequestVO, SysAccountPO sysAccountPo) {
        if (CollectionUtil.isNotEmpty(configUpdateRequestVO.getMemberLevelGrowthMappings())) {
            MbrLevelModel model = new MbrLevelModel();
            model.setSysCompanyId(sysAccountPo.getSysCompanyId());
            model.setBrandId(sysAccountPo.getBrandId());
            model.setLevelType("1");
            List<MbrLevelModel> levelModelList = memberLevelMapper.selectMbrModelListGrowth(model);
            if (CollectionUtil.isEmpty(levelModelList)) {
                return;
            }
            // The set is built from the brand's own levels and is used only for membership tests
            // against the requested ids.
            Set<Object> levelIds = levelModelList.stream().map(level -> (Object) level.getMbrLevelId())
                    .collect(Collectors.toSet());
            configUpdateRequestVO.getMemberLevelGrowthMappings().stream().filter(level -> level.getGrowthNum() != null)
                    .filter(level -> level.getMemberLevelId() != null && levelIds.contains(level.getMemberLevelId()))
                    .forEach(level -> {
                        // A fresh model carrying only the key and the threshold, so the selective
                        // update changes that column alone.
                        MbrLevelModel record = new MbrLevelModel();
                        record.setMbrLevelId(level.getMemberLevelId());
                        record.setGrowthLevelUpPoint(level.getGrowthNum());
                        memberLevelMapper.updateByPrimaryKeySelective(record);
                    });
        }
    }
    
    /**
     * Copies matching request properties into a new row, then forces the company and brand from
     * the account. Without an existing row it inserts with creation audit fields. With one it sets
     * modification fields and the existing primary key, so it updates that row rather than one
     * named by the request.
     */
    private void doSaveOrUpdate(GrowthConfigSelectVO configUpdateRequestVO, SysAccountPO sysAccountPo,
                                MbrGrowthConfigPO growthConfigPo) {
        MbrGrowthConfigPO record = new MbrGrowthConfigPO();
        BeanUtils.copyProperties(configUpdateRequestVO, record);
        record.setSysCompanyId(sysAccountPo.getSysCompanyId());
        record.setBrandId(sysAccountPo.getBrandId());
        if (growthConfigPo == null) {
            record.setCreateDate(new Date());
            record.setCreateUserId(sysAccountPo.getSysAccountId());
            record.setCreateUserName(sysAccountPo.getName());
            mbrGrowthConfigPoMapper.insertSelective(record);
        } else {
            record.setModifiedUserId(sysAccountPo.getSysAccountId());
            record.setModifiedUserName(sysAccountPo.getName());
            record.setModifiedDate(new Date());
            record.setMbrGrowthConfigId(growthConfigPo.getMbrGrowthConfigId());
            mbrGrowthConfigPoMapper.updateByPrimaryKeySelective(record);
        }
    }
    
    
    /**
     * Returns the first config row for the company and brand, including large columns, or null
     * when there is none; any further rows are ignored.
     */
    private MbrGrowthConfigPO queryGrowthConfigPo(Long sysCompanyId, Long sysBrandId) {
        MbrGrowthConfigPOExample example = new MbrGrowthConfigPOExample();
        example.createCriteria().andSysCompanyIdEqualTo(sysCompanyId).andBrandIdEqualTo(sysBrandId);
        List<MbrGrowthConfigPO> growthConfigPoList = mbrGrowthConfigPoMapper.selectByExampleWithBLOBs(example);
        if (CollectionUtil.isEmpty(growthConfigPoList)) {
            return null;
        }
        return growthConfigPoList.get(0);
    }
    
    
    /**
     * Inserts the order row only if no row has the same company, brand, member code and order
     * number. Returns the insert count, or 0 when a matching row already exists, so a repeated
     * order is recorded once.
     */
    @Override
    @Transactional
    public Integer saveGrowthOrder(MbrGrowthOrderPO growthOrderPo) {
        MbrGrowthOrderPOExample example = new MbrGrowthOrderPOExample();
        example.createCriteria().andSysCompanyIdEqualTo(growthOrderPo.getSysCompanyId()).andBrandIdEqualTo
                (growthOrderPo.getBrandId()).andMemberCodeEqualTo(growthOrderPo.getMemberCode()).andOrderNoEqualTo(growthOrderPo.getOrderNo());
        Long count = growthOrderPoMapper.countByExample(example);
        if (count == 0) {
            return growthOrderPoMapper.insertSelective(growthOrderPo);
        }
        return 0;
    }
    
    /**
     * Same pattern keyed by company, brand and member code: the member's growth row is created
     * once, and later calls return 0 without writing.
     */
    @Override
    @Transactional
    public Integer saveGrowthMember(MbrGrowthNumPO growthNumPo) {
        MbrGrowthNumPOExample example = new MbrGrowthNumPOExample();
        example.createCriteria().andSysCompanyIdEqualTo(growthNumPo.getSysCompanyId()).andBrandIdEqualTo
                (growthNumPo.getBrandId()).andMemberCodeEqualTo(growthNumPo.getMemberCode());
        Long count = growthNumPoMapper.countByExample(example);
        if (count == 0) {
            return growthNumPoMapper.insertSelective(growthNumPo);
        }
        return 0;
    }
    
    /**
     * Reports only the show and adjust flags from the cached config. A brand without config gets
     * both flags as 0 instead of an error.
     */
    @Override
    public ResponseData<GrowthShowConfigVO> selectGrowthShowConfig(Long sysCompanyId, Long brandId) {
        GrowthConfigBO growthConfigBO = growthComponentDelegate.queryGrowthConfig(sysCompanyId, brandId);
        if (growthConfigBO != null) {
            GrowthShowConfigVO growthShowConfigVO = new GrowthShowConfigVO();
            growthShowConfigVO.setCanShow(growthConfigBO.getCanShow());
            growthShowConfigVO.setCanAdjust(growthConfigBO.getCanAdjust());
            return ResponseUtil.getSuccessData(growthShowConfigVO);
        }
        GrowthShowConfigVO growthShowConfigVO = new GrowthShowConfigVO();
        growthShowConfigVO.setCanShow(0);
        growthShowConfigVO.setCanAdjust(0);
        return ResponseUtil.getSuccessData(growthShowConfigVO);
    }
    
    /**
     * changeType 0 deducts the amount. Any other value, including null, adds it. The whole method
     * is one transaction, so the balance write and the audit row commit or roll back together.
     */
    @Transactional
    @Override
    public ResponseData<String> adjustMemberGrowthNum(GrowthNumAdjustVO growthNumAdjustVO, Long sysCompanyId, Long brandId) {
        // The member switch is consulted only for additions (changeType 1), and only when the
        // company is in the configured switch list. The first matching switch row decides, and a
        // growthSwitch of 0 rejects the addition.
        if (growthNumAdjustVO.getChangeType() != null && growthNumAdjustVO.getChangeType().equals(1) &&
                CollectionUtil.isNotEmpty(switchConfig.getGrowthSwitch()) && switchConfig.getGrowthSwitch().contains(sysCompanyId)) {
            MbrSwitchPOExample example = new MbrSwitchPOExample();
            example.createCriteria().andSysCompanyIdEqualTo(sysCompanyId).andSysBrandIdEqualTo(brandId).
                    andMemberCodeEqualTo(growthNumAdjustVO.getMemberCode());
            List<MbrSwitchPO> switchPos = mbrSwitchPoMapper.selectByExample(example);
            if (CollectionUtil.isNotEmpty(switchPos)) {
                MbrSwitchPO switchPo = switchPos.get(0);
                if (switchPo.getGrowthSwitch() != null && switchPo.getGrowthSwitch().equals(0)) {
                    log.info("会员获取成长值开关已开启，无法获取成长值");
                    return ResponseUtil.getFailedData(null, "会员获取成长值开关已开启，无法获取成长值");
                }
            }
        }
        int adjustGrowthNum = 0;
        if (growthNumAdjustVO.getChangeType() != null && growthNumAdjustVO.getChangeType().equals(0)) {
            // The deduction is allowed only if the current balance covers it. With a balance of
            // 100, deducting 100 passes and leaves 0, while deducting 120 fails; a null balance
            // also fails.
            Integer growthNum = growthComponentDelegate.getMemberGrowth(sysCompanyId, brandId, growthNumAdjustVO.getMemberCode());
            //判断是不是足够
            if (growthNum == null || growthNum < growthNumAdjustVO.getGrowthNum().intValue()) {
                return ResponseUtil.getFailedData(null, "成长值不能小于零");
            }
            // Stored as a negative delta, so a deduction of 30 becomes -30 for both the balance
            // write and the audit row.
            adjustGrowthNum = -growthNumAdjustVO.getGrowthNum().intValue();
        } else {
            adjustGrowthNum = growthNumAdjustVO.getGrowthNum();
        }
        MemberInfoModel searchMember = new MemberInfoModel();
        searchMember.setSysCompanyId(sysCompanyId);
        searchMember.setBrandId(brandId);
        searchMember.setMemberCode(growthNumAdjustVO.getMemberCode());
        // The member is looked up after the amount checks but before any write, so an unknown
        // member code returns failure with no balance change.
        MemberInfoModel member = memberInfoMapper.findMemberInfoByMemberModel(searchMember);
        if (member == null) {
            return ResponseUtil.getFailedData(null, "会员不存在");
        }
        // The delegate applies the signed delta and returns the new total, which the audit row
        // keeps as countGrowthNum.
        int countGrowthNum = growthComponentDelegate.saveAndGetMemberGrowth(sysCompanyId, brandId, growthNumAdjustVO.getMemberCode(), adjustGrowthNum);
        MbrGrowthRecordPO record = new MbrGrowthRecordPO();
        record.setSysCompanyId(member.getSysCompanyId());
        record.setBrandId(member.getBrandId());
        record.setMemberCode(member.getMemberCode());
        record.setCardNo(member.getCardNo());
        record.setMemberName(member.getName());
        record.setPhone(member.getPhone());
        // The record's changeType uses 0 for a non-negative delta and 1 for a negative one. This
        // is the reverse of the request's coding, and the history views display 0 as the increase
        // label.
        record.setChangeType(adjustGrowthNum >= 0 ? 0 : 1);
        record.setCalcGrowthNum(adjustGrowthNum);
        record.setRealGrowthNum(adjustGrowthNum);
        record.setCountGrowthNum(countGrowthNum);
        record.setChangeTime(new Date());
        record.setConditional("-");
        // A random 16-character id stands in as the source, since a manual change has no order
        // behind it.
        record.setSource(UUIDUtil.getUuid16());
        record.setValid(true);
        record.setCreateDate(new Date());
        record.setBusinessType(0);
        record.setBusinessDetail(String.format(detailFormat, adjustGrowthNum));
        growthRecordPoMapper.insertSelective(record);
        // After the audit row is written, a message with a 1-second delay level is sent
        // asynchronously to the common growth topic. It carries only company, brand and member
        // code, so a consumer must read the current state itself. The send result is not awaited
        // before the method returns success.
        Destination destination = new Destination();
        destination.setTopic("public_member_growth_common");
        destination.setTag("common_tag");
        destination.setDelayLevel(MessageDelayLevel._1s);
        MemberGrowthBO memberGrowthBO = new MemberGrowthBO();
        memberGrowthBO.setSysCompanyId(sysCompanyId);
        memberGrowthBO.setBrandId(brandId);
        memberGrowthBO.setMemberCode(growthNumAdjustVO.getMemberCode());
        rocketMqTemplate.asyncSend(destination, JacksonUtil.bean2Json(memberGrowthBO));
        return ResponseUtil.getSuccessData(null, "成长值调整成功");
    }
    
    /**
     * Runs the condition query inside PageHelper's page scope, then maps each row to the display
     * VO. The page counters are copied into a new PageInfo so that the paging metadata survives
     * the change of element type.
     */
    @Override
    public ResponseData<GrowthRecordResponseVO> selectGrowthRecord(GrowthRecordRequestVO growthRecordRequestVO, Long sysCompanyId, Long brandId) {
        GrowthRecordSelectBO growthRecordSelectBO = createCriteria(growthRecordRequestVO, sysCompanyId, brandId);
        // doSelectPage applies the page number and size to the single query that the lambda runs,
        // and returns a Page that holds the rows and the total count.
        Page<MbrGrowthRecordPO> page = PageHelper.startPage(growthRecordRequestVO.getPageNumber(), growthRecordRequestVO.getPageSize()).
                doSelectPage(() -> growthRecordPoMapper.selectByCondition(growthRecordSelectBO));
        PageInfo<MbrGrowthRecordPO> originPageInfo = new PageInfo<MbrGrowthRecordPO>(page);
        // With a null row list the raw page info is returned unmapped.
        if (originPageInfo.getList() == null) {
            return ResponseUtil.getSuccessData(originPageInfo);
        }
        List<GrowthRecordResponseVO> responseVoList = originPageInfo.getList().stream().map(growthRecord -> {
            GrowthRecordResponseVO responseVO = new GrowthRecordResponseVO();
            responseVO.setBusinessTypeName(GrowthBusinessTypeEnum.getBusinessTypeMessage(growthRecord.getBusinessType()));
            responseVO.setCardNo(growthRecord.getCardNo());
            responseVO.setChangeTime(growthRecord.getChangeTime());
            responseVO.setMemberName(growthRecord.getMemberName());
            responseVO.setPhone(growthRecord.getPhone());
            responseVO.setGrowthNum(growthRecord.getRealGrowthNum());
            // A record changeType of 0 shows as the increase label; any other value shows as the
            // decrease label.
            responseVO.setChangeTypeName(growthRecord.getChangeType().equals(0) ? "增加" : "减少");
            return responseVO;
        }).collect(Collectors.toList());
        PageInfo<GrowthRecordResponseVO> pageInfo = new PageInfo<>();
        pageInfo.setList(responseVoList);
        pageInfo.setSize(originPageInfo.getSize());
        pageInfo.setPageSize(originPageInfo.getPageSize());
        pageInfo.setPageNum(originPageInfo.getPageNum());
        pageInfo.setTotal(originPageInfo.getTotal());
        pageInfo.setPages(originPageInfo.getPages());
        return ResponseUtil.getSuccessData(pageInfo);
    }
    
    /**
     * Queues the export rather than producing the file. The request filters and the operator's
     * company, brand, account id and name go to the remote export service with desensitizing
     * turned off, and its boolean result is converted into the response with a success message.
     */
    @Override
    public ResponseData exportGrowthRecord(GrowthRecordRequestVO growthRecordRequestVO, SysAccountPO currentUser) {
        GrowthRequestDto dto = new GrowthRequestDto();
        BeanUtils.copyProperties(growthRecordRequestVO,dto);
        dto.setSysCompanyId(currentUser.getSysCompanyId());
        dto.setBrandId(currentUser.getBrandId());
        dto.setSysAccountId(currentUser.getSysAccountId());
        dto.setAccountName(currentUser.getName());
        dto.setMemberDataDesensitize(false);
        log.info("exportGrowthRecord param in={}",JSON.toJSON(dto));
        ResultBean<Boolean> res = iRemoteExportService.exportGrowthRecord(dto);
        return BasicServiceResUtil.convertResponseData(res, "添加导出任务成功");
    }
    
    
    /**
     * Copies the request filters into the query object, then overwrites company and brand with the
     * caller's values, so the query is always scoped to that tenant whatever the request holds.
     */
    private GrowthRecordSelectBO createCriteria(GrowthRecordRequestVO growthRecordRequestVO, Long sysCompanyId, Long brandId) {
        GrowthRecordSelectBO growthRecordSelectBO = new GrowthRecordSelectBO();
        BeanUtils.copyProperties(growthRecordRequestVO, growthRecordSelectBO);
        growthRecordSelectBO.setSysCompanyId(sysCompanyId);
        growthRecordSelectBO.setBrandId(brandId);
        return growthRecordSelectBO;
    }
    
    /**
     * Reads one slice of records for an export, with limit and to passed straight to the mapper.
     * Rows are mapped the same way as in selectGrowthRecord. When no rows come back the method
     * returns null, not an empty list, so callers must check for null.
     */
    @Override
    public List<GrowthRecordResponseVO> invokeExportGrowthRecord(GrowthRecordSelectBO growthRecordSelectBO,
                                                                 Long limit, Long to) {
        List<MbrGrowthRecordPO> growthRecordPoList = growthRecordPoMapper.exportByCondition(growthRecordSelectBO,limit,to);
        if (CollectionUtil.isNotEmpty(growthRecordPoList)) {
            return growthRecordPoList.stream().map(growthRecord -> {
                GrowthRecordResponseVO responseVO = new GrowthRecordResponseVO();
                responseVO.setBusinessTypeName(GrowthBusinessTypeEnum.getBusinessTypeMessage(growthRecord.getBusinessType()));
                responseVO.setCardNo(growthRecord.getCardNo());
                responseVO.setChangeTime(growthRecord.getChangeTime());
                responseVO.setMemberName(growthRecord.getMemberName());
                responseVO.setPhone(growthRecord.getPhone());
                responseVO.setGrowthNum(growthRecord.getRealGrowthNum());
                responseVO.setChangeTypeName(growthRecord.getChangeType().equals(0) ? "增加" : "减少");
                return responseVO;
            }).collect(Collectors.toList());
        }
        return null;
    }
    
}
