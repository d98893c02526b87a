/*
 * Moves a member between growth-based levels. memberGrowth reads the brand's growth level config,
 * loads the member and their growth total, and picks a target level in one of two ways: by an
 * exact match of growth to a level threshold, or by placing the growth among the configured
 * thresholds. postProcess pushes the change to the offline system through the connector, and only
 * after it succeeds updates the member's level, inserts a level-change record and, for upgrades
 * only, runs levelActivity. levelActivity sends upgrade messages, publishes a RocketMQ event and
 * requests a remote info sync. Up or down is judged by position in the configured mapping list, so
 * a later entry is treated as a higher level.
 */
package com.quatatec.members.service.services.growth;

import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;
import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSON;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberModifyGradeRequestVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.members.facade.exception.QuatatecMembersException;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.bo.GrowthConfigLevelBO;
import com.quatatec.members.facade.models.po.MbrLevelRecordPO;
import com.quatatec.members.facade.models.query.FetchMessagePo;
import com.quatatec.members.facade.service.inner.AsyncToRemoteService;
import com.quatatec.members.facade.vo.SyncChangeRequestVo;
import com.quatatec.members.service.mappers.MbrLevelRecordPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.services.common.MemberMessageComponentServiceImpl;
import com.quatatec.members.service.services.datafetch.util.FetchUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.message.StandardMessageUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.messagefacade.interfaces.WechatMemeberServiceFeign;
import com.quatatec.messagefacade.models.vo.MemberMessageVO;
import com.quatatec.mktcenterservice.rpc.ActivityServiceRpc;
import com.quatatec.thirddock.service.rpc.NotifyYouzanRpc;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import tk.mybatis.mapper.util.StringUtil;

/**
 * 会员成长值升降级
 */
@Component
public class MemberGrowthLevelUpDownComponent {

    private static final Logger log = LoggerFactory.getLogger(MemberGrowthLevelUpDownComponent.class);

    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;
    @Autowired
    private MbrLevelRecordPOMapper levelRecordPoMapper;
    @Autowired
    private WechatMemeberServiceFeign wechatMemeberServiceFeign;
    @Autowired
    private FetchUtil fetchUtil;
    @Autowired
    private StandardMessageUtil standardMessageUtil;
    @Autowired
    private ActivityServiceRpc activityServiceRpc;
    @Autowired
    private AsyncToRemoteService asyncToRemoteService;
    /**
     * Supplies both the growth level config and the member's current growth total used by
     * memberGrowth.
     */
    @Autowired
    private GrowthComponentDelegate growthComponentDelegate;

    @Autowired
    private RocketMQTemplate rocketMqTemplate;

    @Autowired
    private MemberLevelMapper memberLevelMapper;

    @Autowired
    NotifyYouzanRpc notifyYouzanRpc;

    @Autowired
    private MemberMessageComponentServiceImpl memberMessageComponentService;

    /**
     * Re-evaluates one member's level. It returns without changes in several cases: the config is
     * missing, level changes are off (canLevelUp is not 1), the member or their level is missing,
     * or the current level is not one of the configured levels.
     */
    public void memberGrowth(Long sysCompanyId, Long brandId, String memberCode) {
        ParamValidation.paramsValidate(sysCompanyId, brandId, memberCode);
        GrowthConfigLevelBO growthConfigLevelBO = growthComponentDelegate.queryGrowthConfigLevelBO(sysCompanyId, brandId);
        if (growthConfigLevelBO == null || growthConfigLevelBO.getCanLevelUp() == null ||
                !growthConfigLevelBO.getCanLevelUp().equals(1)) {
            log.info("成长值规则未配置或成长值升降级未开启");
            return ;
        }
        MemberInfoModel member = queryMember(sysCompanyId, brandId, memberCode);
        if (member == null) {
            return ;
        }
        List<GrowthConfigLevelBO.MemberLevelGrowthMapping> growthMappingList = growthConfigLevelBO.getMemberLevelGrowthMappings();
        // Level ids in config order. The member's index here is compared with the target's index
        // to decide between upgrade and downgrade.
        List<Long> levelList = growthMappingList.stream().map(level -> level.getMemberLevelId())
                .collect(Collectors.toList());
        if (!levelList.contains(member.getLevelId())) {
            log.info("当前会员等级非升降级等级");
            return ;
        }
        int currentPosition = levelList.indexOf(member.getLevelId());
        Integer growthNum = growthComponentDelegate.getMemberGrowth(sysCompanyId, brandId, memberCode);
        // An exact match between the member's growth and a level's threshold selects that level
        // directly; mappings with no threshold are skipped.
        Optional<GrowthConfigLevelBO.MemberLevelGrowthMapping> optionalMemberLevelGrowthMapping = growthMappingList.stream()
                .filter(level -> level.getGrowthNum() != null)
                .filter(level -> level.getGrowthNum().equals(growthNum))
                .findAny();
        if (optionalMemberLevelGrowthMapping.isPresent()) {
            GrowthConfigLevelBO.MemberLevelGrowthMapping growthMapping = optionalMemberLevelGrowthMapping.get();
            int indexOf = growthMappingList.indexOf(growthMapping);
            // The matched level is at the member's own position, so the member already holds it
            // and nothing is written.
            if (currentPosition == indexOf) {
                log.info("会员等级无变更，不触发升降级");
                return ;
            }
            log.info("当前会员等级变更为{}", currentPosition < indexOf ? "升级" : "降级" );
            // The boolean is true when the target comes later in the config list, which
            // postProcess treats as an upgrade.
            postProcess(growthConfigLevelBO, member, growthMapping, currentPosition < indexOf);
        } else {
            // With no exact match, the ladder is rebuilt without the member's current level. An
            // extra entry carrying that level id and the member's actual growth is added, and
            // sorting by threshold shows where the growth falls among the other levels.
            List<GrowthConfigLevelBO.MemberLevelGrowthMapping> newSortList = growthMappingList.stream()
                    .filter(level -> !level.getMemberLevelId().equals(member.getLevelId())).collect(Collectors.toList());
            GrowthConfigLevelBO.MemberLevelGrowthMapping memberLevelGrowthMapping = new GrowthConfigLevelBO.MemberLevelGrowthMapping();
            memberLevelGrowthMapping.setMemberLevelId(member.getLevelId());
            memberLevelGrowthMapping.setGrowthNum(growthNum);
            newSortList.add(memberLevelGrowthMapping);
            // Example with thresholds A=0, B=100, C=300 and a member at A (position 0) with 150
            // growth: the sorted list is [B:100, A:150, C:300] and the entry lands at index 1.
            // Since 0 < 1 this is an upgrade, and the target is index 0, level B.
            CollectionUtil.sort(newSortList, Comparator.comparingInt(GrowthConfigLevelBO.MemberLevelGrowthMapping::getGrowthNum));
            int indexOf = newSortList.indexOf(memberLevelGrowthMapping);
            // The level is kept when the entry lands at the member's own position and either it is
            // the lowest slot or the growth still meets the current threshold. Example: a member
            // at B (position 1) with 250 growth sorts to [A:0, B:250, C:300], index 1, and 100 <=
            // 250, so no change.
            if (currentPosition == indexOf
                    && (indexOf == 0 || growthMappingList.get(currentPosition).getGrowthNum() <= growthNum)) {
                log.info("会员等级无变更，不触发升降级");
                return ;
            }
            log.info("当前会员等级变更为{}", currentPosition < indexOf ? "升级" : "降级" );
            GrowthConfigLevelBO.MemberLevelGrowthMapping levelUpGrowthMapping = null;
            // The target is the configured level just below the growth. If the entry sorts last,
            // the target is the highest other level; a member at A with 500 growth gives [B:100,
            // C:300, A:500] and target C. If it sorts first (growth below every other threshold),
            // the target is the lowest other level; otherwise it is the entry immediately before
            // it.
            if (indexOf == newSortList.size() - 1) {
                levelUpGrowthMapping = newSortList.get(newSortList.size() - 2);
            } else if (indexOf == 0) {
                levelUpGrowthMapping = newSortList.get(1);
            } else {
                levelUpGrowthMapping = newSortList.get(indexOf - 1);
            }
            log.info("levelUpGrowthMapping:{}", JacksonUtil.bean2Json(levelUpGrowthMapping));
            postProcess(growthConfigLevelBO, member, levelUpGrowthMapping, currentPosition < indexOf);
        }

    }

    /**
     * Applies a chosen level. The offline write comes first, and a non-success result code throws
     * before any local row is written. The member row then gets the new level id and offline level
     * code, and a record of ops type 4 stores the origin and new levels with both sync flags set
     * to 1.
     */
    protected void postProcess(GrowthConfigLevelBO growthConfigLevelBO, MemberInfoModel member, GrowthConfigLevelBO.MemberLevelGrowthMapping levelUpGrowthMapping, boolean flag) {
        Result result = standardWriteToOffline(member, levelUpGrowthMapping);
        if (result.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            throw new QuatatecMembersException("等级变更写入线下失败");
        }
        MemberInfoModel updateModel = new MemberInfoModel();
        updateModel.setMemberCode(member.getMemberCode());
        updateModel.setLevelId(levelUpGrowthMapping.getMemberLevelId());
        updateModel.setOfflineLevelCode(levelUpGrowthMapping.getOfflineLevelCode());
        updateModel.setModifiedDate(new Date());
        memberInfoMapper.updateMemberLevelByMemberCode(updateModel);
        MbrLevelRecordPO record = new MbrLevelRecordPO();
        record.setSysCompanyId(member.getSysCompanyId());
        record.setBrandId(member.getBrandId());
        record.setMemberCode(member.getMemberCode());
        record.setCreateDate(new Date());
        record.setCurrentLevelId(levelUpGrowthMapping.getMemberLevelId());
        record.setOfflineFlag(1);
        record.setOnlineFlag(1);
        record.setOriginLevelId(member.getLevelId());
        record.setOpsType(4);
        levelRecordPoMapper.insertSelective(record);
        if (flag) {
            // member was never modified, so getLevelId still returns the old level while
            // updateModel holds the new one; the arguments go in old-then-new order.
            levelActivity(member, member.getLevelId() , updateModel.getLevelId(), growthConfigLevelBO);
        }
    }

    /**
     * Returns the member for the given company, brand and code only when it exists and has a
     * level. A member without a level is handled like a missing one, and memberGrowth stops.
     */
    private MemberInfoModel queryMember(Long sysCompanyId, Long brandId, String memberCode) {
        MemberInfoModel searchMember = new MemberInfoModel();
        searchMember.setSysCompanyId(sysCompanyId);
        searchMember.setBrandId(brandId);
        searchMember.setMemberCode(memberCode);
        MemberInfoModel member = memberInfoMapper.findMemberInfoByMemberModel(searchMember);
        if (member != null && member.getLevelId() != null) {
            return member;
        }
        return null;
    }

    /**
     * 写入到线下
     */
    private Result standardWriteToOffline(MemberInfoModel member, GrowthConfigLevelBO.MemberLevelGrowthMapping growthMapping) {
        Result result = null;
        //调用线下升级
        MemberModifyGradeRequestVO paramMemberModifyGradeRequestVO = new MemberModifyGradeRequestVO();
        // The request identifies the member offline by brand, ERP id, offline brand code and card
        // number, and carries the target's offline level code as the new code.
        paramMemberModifyGradeRequestVO.setBrandId(member.getBrandId());
        paramMemberModifyGradeRequestVO.setErpId(member.getErpId());
        paramMemberModifyGradeRequestVO.setNewLevelCode(growthMapping.getOfflineLevelCode());
        paramMemberModifyGradeRequestVO.setOfflineBrandCode(member.getOfflineBrandCode());
        paramMemberModifyGradeRequestVO.setOfflineCardNo(member.getCardNo());
        // The old offline code comes from the member's current level and is left unset when that
        // level is not found.
        MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(member.getLevelId());
        if (mbrLevelModel != null) {
            paramMemberModifyGradeRequestVO.setOldLevelCode(mbrLevelModel.getOfflineLevelCode());
        }
        paramMemberModifyGradeRequestVO.setName(member.getName());
        paramMemberModifyGradeRequestVO.setGender(member.getGender());
        paramMemberModifyGradeRequestVO.setPhone(member.getPhone());
        // The birthday is sent as eight digits (year, month, day) and is omitted when absent.
        SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");
        if (member.getBirthday() != null) {
            paramMemberModifyGradeRequestVO.setBirthday(sd.format(member.getBirthday()));
        }
        log.info("调线下升级param:{}", com.quatatec.utils.jacksonutils.JacksonUtil.bean2Json(paramMemberModifyGradeRequestVO));
        // The result is returned as received; postProcess judges success by its code.
        result = connectorServiceFeign.modifyMemberGrade(paramMemberModifyGradeRequestVO);
        log.info("线下升级返回结果:{}", com.quatatec.utils.jacksonutils.JacksonUtil.bean2Json(result));
        return result;
    }


    /**
     * Runs only for upgrades. It does nothing when no message data exists for the member, or when
     * either level id is missing from the config mappings, because the level names come from those
     * mappings.
     */
    private void levelActivity(MemberInfoModel memberInfo, Long oldLevelId, Long newLevelId, GrowthConfigLevelBO growthConfigLevelBO) {
        FetchMessagePo messagePo = fetchUtil.queryMessagePo(memberInfo.getMemberCode());
        if (messagePo == null) {
            return;
        }
        Optional<GrowthConfigLevelBO.MemberLevelGrowthMapping> oldLevelModelOptional = growthConfigLevelBO.
                getMemberLevelGrowthMappings().stream()
                .filter(growthMapping -> growthMapping.getMemberLevelId().equals(oldLevelId))
                .findAny();
        Optional<GrowthConfigLevelBO.MemberLevelGrowthMapping> newLevelModelOptional = growthConfigLevelBO.
                getMemberLevelGrowthMappings().stream()
                .filter(growthMapping -> growthMapping.getMemberLevelId().equals(newLevelId))
                .findAny();
        if (oldLevelModelOptional.isPresent() && newLevelModelOptional.isPresent()) {
            GrowthConfigLevelBO.MemberLevelGrowthMapping oldLevelModel = oldLevelModelOptional.get();
            GrowthConfigLevelBO.MemberLevelGrowthMapping newLevelModel = newLevelModelOptional.get();
            MemberMessageVO memberMessageVO = new MemberMessageVO();
            BeanUtils.copyProperties(messagePo, memberMessageVO);
            memberMessageVO.setLevelName(newLevelModel.getLevelName());
            memberMessageVO.setNowLevelMember(newLevelModel.getLevelName());
            memberMessageVO.setOriginLevelName(oldLevelModel.getLevelName());
            memberMessageVO.setDate(new Date());
            memberMessageVO.setPubNum(messagePo.getNickName());
            // sendWxmember is 1 when the member has an openId and 2 otherwise.
            if (StringUtil.isEmpty(messagePo.getOpenId())) {
                memberMessageVO.setSendWxmember("2");
            } else {
                memberMessageVO.setSendWxmember("1");
            }
            // The three message calls share one try. A failure stops the remaining message calls
            // in that block and is only logged, so the activity event and the info sync below
            // still run.
            try {
                log.info("发送升级消息!:{}", JacksonUtil.bean2Json(memberMessageVO));
                // 调微信接口
                wechatMemeberServiceFeign.memeberUpgrade(memberMessageVO);
                // 调标准消息接口
                standardMessageUtil.memberUpgrade(memberMessageVO);
                //调订阅信消息接口
                ResponseData<String> subscribeResp = memberMessageComponentService.memberUpgrade(memberMessageVO, memberInfo);
                log.info("levelActivity#memberMessageComponentService#memberUpgrade#subscribeResp:{}", JSON.toJSONString(subscribeResp));
            } catch (Exception e) {
                log.info("调用消息接口出错!", e);
            }
            // 调取活动接口
            try {
                // The event carries the new level id with store, brand and union id. It is
                // serialized to JSON and sent asynchronously; a send error is logged and does not
                // stop the sync below.
                MemberInfoModel memberInfoModel = new MemberInfoModel();
                memberInfoModel.setMemberCode(memberInfo.getMemberCode());
                memberInfoModel.setLevelId(newLevelModel.getMemberLevelId());
                memberInfoModel.setServiceStoreId(memberInfo.getServiceStoreId());
                memberInfoModel.setBrandId(memberInfo.getBrandId());
                memberInfoModel.setWxUnionId(memberInfo.getWxUnionId());
                String json=JacksonUtil.bean2Json(memberInfoModel);
                log.info("rocketMQTemplate asyncSend:{}",json);
                Destination destination=new Destination();
                destination.setTopic("public_member_level_up_activity");
                destination.setTag("common");
                rocketMqTemplate.asyncSend(destination, json);
            } catch (Exception e) {
                log.error("升级活动接口!", e);
            }
            // The type 2 info sync sits outside any try, so an exception thrown by this call
            // reaches memberGrowth's caller.
            SyncChangeRequestVo syncChangeRequestVo = new SyncChangeRequestVo();
            syncChangeRequestVo.setMemberCode(memberInfo.getMemberCode());
            syncChangeRequestVo.setType(2);
            syncChangeRequestVo.setBrandId(memberInfo.getBrandId());
            syncChangeRequestVo.setSysCompanyId(memberInfo.getSysCompanyId());
            asyncToRemoteService.asyncInfoChange(syncChangeRequestVo);

        }
    }

    /**
     * Standalone entry point that sorts a sample list of Longs ascending, using a comparator that
     * treats equal values as greater, and prints the result.
     */
    public static void main(String[] args) {
        List<Long> newSortList = Arrays.asList(1L, 4L, 2L, 9L, 1L, 7L);
        CollectionUtil.sort(newSortList, (Long o1, Long o2) -> {return (o1>=o2)?1:-1;});

        System.out.println(newSortList);
    }

}
