/*
 * Shows a member's growth value, pages through their growth history, and switches off a tenant's
 * growth settings, with the tenant always given by the sysCompanyId and brandId pair. The display
 * query gathers the member row, the growth number from GrowthComponentDelegate, the tenant's
 * levels and its valid growth config. It then walks a chain of early returns to choose card type
 * 0, 1 or 2 and, for type 2, the next level and its threshold. The history query pages growth
 * records with PageHelper and maps each one to a display object. The close operation zeroes every
 * switch on the tenant's valid config rows.
 */
package com.quatatec.members.service.services.api;

import cn.hutool.core.collection.CollectionUtil;

import com.quatatec.members.facade.enums.GrowthBusinessTypeEnum;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.bo.MemberGrowthRecordSelectBO;
import com.quatatec.members.facade.models.po.MbrGrowthConfigPO;
import com.quatatec.members.facade.models.po.MbrGrowthConfigPOExample;
import com.quatatec.members.facade.models.po.MbrGrowthRecordPO;
import com.quatatec.members.facade.models.po.MbrGrowthRecordPOExample;
import com.quatatec.members.facade.service.api.MemberGrowthApiService;
import com.quatatec.members.facade.vo.MemberGrowthShowRecordRequestVO;
import com.quatatec.members.facade.vo.MemberGrowthShowRecordResponseVO;
import com.quatatec.members.facade.vo.MemberGrowthShowRequestVO;
import com.quatatec.members.facade.vo.MemberGrowthShowResponseVO;
import com.quatatec.members.service.mappers.MbrGrowthConfigPOMapper;
import com.quatatec.members.service.mappers.MbrGrowthNumPOMapper;
import com.quatatec.members.service.mappers.MbrGrowthRecordPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.services.growth.GrowthComponentDelegate;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.validation.Valid;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
public class MemberGrowthApiServiceImpl implements MemberGrowthApiService {
    @Autowired
    private MbrGrowthConfigPOMapper growthConfigPoMapper;
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private MbrGrowthNumPOMapper growthNumPoMapper;
    @Autowired
    private MbrGrowthRecordPOMapper growthRecordPoMapper;
    @Autowired
    private MemberLevelMapper memberLevelMapper;
    @Autowired
    private GrowthComponentDelegate growthComponentDelegate;

    /**
     * commonCard is 0 when the member is missing, growth is off, or the member's level is not an
     * up/down level. It is 1 when no up/down levels exist, the member is on the last level of the
     * sorted list, or no level has a threshold above the current growth. It is 2 only when a next
     * level is found.
     */
    @Override
    public ResponseData<MemberGrowthShowResponseVO> queryMemberGrowthShow(@Valid @RequestBody MemberGrowthShowRequestVO
                                                                          memberGrowthShowRequestVO) {
        log.info("enter queryMemberGrowthShow param:memberGrowthShowRequestVO:{}", JacksonUtil.bean2Json(memberGrowthShowRequestVO));
        MemberGrowthShowResponseVO responseVO = new MemberGrowthShowResponseVO();
        //1、查询会员当前等级
        MemberInfoModel member = queryMember(memberGrowthShowRequestVO);
        //2、查询会员的成长值
        Integer growthNum = getMemberGrowthNum(memberGrowthShowRequestVO.getSysCompanyId(),
                memberGrowthShowRequestVO.getBrandId(), memberGrowthShowRequestVO.getMemberCode());
        // Growth is fetched before this check, so even an unknown member gets a value, which is 0
        // when the delegate returns null.
        if (member == null) {
            log.info("当前会员不存在");
            responseVO.setCommonCard(0);
            responseVO.setGrowthNum(growthNum);
            return ResponseUtil.getSuccessData(responseVO);
        }
        //3、查询所有等级
        List<MbrLevelModel> allLevelList = selectLevelModelList(memberGrowthShowRequestVO);
        // Collectors.toMap throws IllegalStateException if two levels share an id, and
        // NullPointerException if any level name is null.
        Map<Long, String> allLevelMap = allLevelList.stream().collect(Collectors.toMap(MbrLevelModel::getMbrLevelId, MbrLevelModel::getLevelName));
        //4、查询该租户的成长值配置
        MbrGrowthConfigPO growthConfigPo = queryGrowthConfig(memberGrowthShowRequestVO.getSysCompanyId(), memberGrowthShowRequestVO.getBrandId());
        //5、如果没有配置或未开启等级升降级，该租户不适用成长值模块
        if (growthConfigPo == null || growthConfigPo.getCanLevelUp() == null || !growthConfigPo.getCanLevelUp().equals(1)) {
            log.info("当前企业没有配置成长值基础配置或未开启等级升降级功能");
            responseVO.setCommonCard(0);
            responseVO.setGrowthNum(growthNum);
            responseVO.setLevelName(allLevelMap.get(member.getLevelId()));
            return ResponseUtil.getSuccessData(responseVO);
        }
        //6、存在成长值，需要更进一步的处理，判断该租户是否有升降级类型的等级
        List<MbrLevelModel> upDownLevelList = allLevelList.stream().
                filter(level -> "1".equals(level.getLevelType())).
                filter(level -> level.getLevelValue() != null).
                sorted(Comparator.comparingInt(MbrLevelModel::getLevelValue).reversed()).collect(Collectors.toList());

        //7、如果没有可升降级等级列表，应展示普通版
        if (CollectionUtil.isEmpty(upDownLevelList)) {
            // The list is empty when no level has levelType "1" together with a non-null
            // levelValue.
            log.info("当前企业没有可升降级等级");
            responseVO.setCommonCard(1);
            responseVO.setGrowthNum(growthNum);
            responseVO.setLevelName(allLevelMap.get(member.getLevelId()));
            responseVO.setDescription(growthConfigPo.getDescription());
            return ResponseUtil.getSuccessData(responseVO);
        }
        //8、如果会员的成长值已经是最高等级，显示普通版
        MbrLevelModel levelModel = upDownLevelList.get(upDownLevelList.size() - 1);
        // Because of the descending sort, levelModel is the entry with the smallest levelValue.
        // For levelValues 3, 2 and 1, the level with value 1 is the one matched here, and a member
        // on it gets card 1.
        if (levelModel.getMbrLevelId().equals(member.getLevelId())) {
            log.info("当前等级已经是最高等级");
            responseVO.setCommonCard(1);
            responseVO.setGrowthNum(growthNum);
            responseVO.setLevelName(allLevelMap.get(member.getLevelId()));
            responseVO.setDescription(growthConfigPo.getDescription());
            return ResponseUtil.getSuccessData(responseVO);
        }
        //9、查询该会员当前的等级是否在可升降级范围内，如果不在返回普通版
        Optional<MbrLevelModel> optional = upDownLevelList.stream()
                .filter(level -> level.getMbrLevelId().equals(member.getLevelId())).findAny();
        // This covers a member whose level exists but is not an up/down level, for example one
        // whose levelType is not "1". The member gets card 0, though the description is still
        // filled in.
        if (!optional.isPresent()) {
            log.info("当前会员等级不在可升降级范围内");
            responseVO.setCommonCard(0);
            responseVO.setGrowthNum(growthNum);
            responseVO.setLevelName(allLevelMap.get(member.getLevelId()));
            responseVO.setDescription(growthConfigPo.getDescription());
            return ResponseUtil.getSuccessData(responseVO);
        }
        //10、走到这里说明当前会员有等级，成长值系统配置开启，当前等级可升降级，且能预测下一等级，应展示进阶版
        //排除当前等级，过滤出等级成长值大于当前成长值的等级
        List<MbrLevelModel> newLevelList = upDownLevelList.stream()
                .filter(level -> !level.getMbrLevelId().equals(member.getLevelId()))
                .filter(level -> level.getGrowthLevelUpPoint() != null)
                .filter(level -> level.getGrowthLevelUpPoint() > growthNum).sorted(Comparator.comparingInt(MbrLevelModel::getGrowthLevelUpPoint)).collect(Collectors.toList());

        //防守，如果比当前等级高的等级，全都没有成长值需要的数量，应展示通用版
        if (CollectionUtil.isEmpty(newLevelList)) {
            // The candidate list dropped the current level, any level without growthLevelUpPoint,
            // and any threshold at or below the current growth. When nothing remains, only
            // commonCard is set on the response: no growth, level name or description.
            log.info("当前等级更高的等级没有配置成长值或成长值配置有错误");
            responseVO.setCommonCard(1);
            return ResponseUtil.getSuccessData(responseVO);
        }
        //取该列表的第一个，下一等级
        MbrLevelModel nextLevel = newLevelList.get(0);
        // The candidates are sorted by threshold in ascending order, so the first one is the
        // nearest threshold above the current growth. With growth 150 and thresholds 100, 200 and
        // 500, the 100 level is filtered out and the 200 level becomes next. Level rank plays no
        // part in this choice.
        responseVO.setNextGrowthNum(nextLevel.getGrowthLevelUpPoint());
        responseVO.setNextLevelName(nextLevel.getLevelName());
        responseVO.setDescription(growthConfigPo.getDescription());
        responseVO.setCommonCard(2);
        // The name comes from the matched up/down level, which has the same id as
        // member.getLevelId(), rather than from allLevelMap.
        responseVO.setLevelName(optional.get().getLevelName());
        responseVO.setGrowthNum(growthNum);
        return ResponseUtil.getSuccessData(responseVO);
    }

    /**
     * The growth total is returned alongside one page of the member's growth records.
     */
    @Override
    public ResponseData<MemberGrowthShowRecordResponseVO> queryMemberSelectRecord(@Valid @RequestBody MemberGrowthShowRecordRequestVO growthShowRecordRequestVO) {
        log.info("enter queryMemberSelectRecord param:growthShowRecordRequestVO:{}", JacksonUtil.bean2Json(growthShowRecordRequestVO));
        MemberGrowthShowRecordResponseVO growthShowRecordResponseVO = new MemberGrowthShowRecordResponseVO();
        //1、查询当前会员的成长值
        Integer growthNum = getMemberGrowthNum(growthShowRecordRequestVO.getSysCompanyId(),
                growthShowRecordRequestVO.getBrandId(), growthShowRecordRequestVO.getMemberCode());
        //2、组装会员成长值
        growthShowRecordResponseVO.setGrowthNum(growthNum);
        MbrGrowthRecordPOExample example = new MbrGrowthRecordPOExample();
        example.createCriteria().andSysCompanyIdEqualTo(growthShowRecordRequestVO.getSysCompanyId())
                .andBrandIdEqualTo(growthShowRecordRequestVO.getBrandId())
                .andMemberCodeEqualTo(growthShowRecordRequestVO.getMemberCode());
        // Records are ordered newest first by the change_time column.
        example.setOrderByClause(" change_time desc");
        // PageHelper.startPage applies the page number and size to the query run inside
        // doSelectPage, and the returned Page also carries the total count.
        Page<MbrGrowthRecordPO> page = PageHelper.startPage(growthShowRecordRequestVO.getPageNumber(),
                growthShowRecordRequestVO.getPageSize()).doSelectPage(() -> growthRecordPoMapper.selectByExample(example));
        PageInfo<MbrGrowthRecordPO> originPageInfo = new PageInfo<>(page);
        //处理异常情况
        if (originPageInfo.getList() == null) {
            growthShowRecordResponseVO.setMemberGrowthRecordSelectBOPageInfo(new PageInfo<>());
            return ResponseUtil.getSuccessData(growthShowRecordResponseVO);
        }
        //3、组装该会员的成长值流水记录
        List<MemberGrowthRecordSelectBO> responseVoList = originPageInfo.getList().stream().map(growthRecord -> {
            MemberGrowthRecordSelectBO responseVO = new MemberGrowthRecordSelectBO();
            // The stored business type code is turned into display text through
            // GrowthBusinessTypeEnum.
            responseVO.setBusinessTypeName(GrowthBusinessTypeEnum.getBusinessTypeMessage(growthRecord.getBusinessType()));
            responseVO.setChangeTime(growthRecord.getChangeTime());
            responseVO.setRealGrowthNum(growthRecord.getRealGrowthNum());
            // A changeType of 0 is shown as an increase and any other value as a decrease; a null
            // changeType throws NullPointerException.
            responseVO.setChangeTypeName(growthRecord.getChangeType().equals(Integer.valueOf(0)) ? "增加" : "减少");
            return responseVO;
        }).collect(Collectors.toList());
        // The element type changes from record to display object, so paging fields are copied over
        // one by one instead of reusing the original PageInfo.
        PageInfo<MemberGrowthRecordSelectBO> pageInfo = new PageInfo<>();
        pageInfo.setList(responseVoList);
        pageInfo.setSize(originPageInfo.getSize());
        pageInfo.setPageSize(originPageInfo.getPageSize());
        pageInfo.setPageNum(originPageInfo.getPageNum());
        pageInfo.setTotal(originPageInfo.getTotal());
        pageInfo.setPages(originPageInfo.getPages());
        growthShowRecordResponseVO.setMemberGrowthRecordSelectBOPageInfo(pageInfo);
        return ResponseUtil.getSuccessData(growthShowRecordResponseVO);
    }

    /**
     * Levels are looked up by company and brand only; the member code is not used.
     */
    private List<MbrLevelModel> selectLevelModelList(@Valid @RequestBody MemberGrowthShowRequestVO memberGrowthShowRequestVO) {
        MbrLevelModel searchLevel = new MbrLevelModel();
        searchLevel.setSysCompanyId(memberGrowthShowRequestVO.getSysCompanyId());
        searchLevel.setBrandId(memberGrowthShowRequestVO.getBrandId());
        return memberLevelMapper.selectMbrModelListGrowth(searchLevel);
    }

    /**
     * The member is matched on company, brand and member code, and the caller treats a null result
     * as no such member.
     */
    private MemberInfoModel queryMember(@Valid @RequestBody MemberGrowthShowRequestVO memberGrowthShowRequestVO) {
        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setSysCompanyId(memberGrowthShowRequestVO.getSysCompanyId());
        searchModel.setBrandId(memberGrowthShowRequestVO.getBrandId());
        searchModel.setMemberCode(memberGrowthShowRequestVO.getMemberCode());
        return memberInfoMapper.findMemberInfoByMemberModel(searchModel);
    }

    /**
     * A null growth from the delegate becomes 0, so callers can compare and display it without a
     * null check.
     */
    Integer getMemberGrowthNum(Long sysCompanyId, Long brandId, String memberCode) {
        Integer growthNum = growthComponentDelegate.getMemberGrowth(sysCompanyId, brandId, memberCode);
        if (growthNum == null) {
            return 0;
        }
        return growthNum;
    }

    /**
     * Only rows with valid true for the pair are read, the first one wins if there are several,
     * and null means there is no config. The WithBLOBs select also loads large-text columns, which
     * the display query relies on for the description.
     */
    public MbrGrowthConfigPO queryGrowthConfig(Long sysCompanyId, Long brandId) {
        MbrGrowthConfigPOExample example = new MbrGrowthConfigPOExample();
        example.createCriteria().andSysCompanyIdEqualTo(sysCompanyId)
                .andBrandIdEqualTo(brandId).andValidEqualTo(true);
        List<MbrGrowthConfigPO> growthConfigPoList = growthConfigPoMapper.selectByExampleWithBLOBs(example);
        if (CollectionUtil.isNotEmpty(growthConfigPoList)) {
            return growthConfigPoList.get(0);
        }
        return null;
    }

    /**
     * Every growth switch on the record is set to 0, and updateByExampleSelective writes only
     * these non-null fields, so other columns keep their values. All valid rows for the pair are
     * updated. The row count is not checked, so success is returned even when nothing matched.
     */
    @Override
    public ResponseData<String> closeMemberGrowthConfig(Long sysCompanyId, Long sysBrandId) {
        MbrGrowthConfigPO record = new MbrGrowthConfigPO();
        //增加值
        record.setBuyPriceIncrGrowthSwitch(0);
        record.setBuyNumIncrGrowthSwitch(0);
        //扣除值
        record.setRefundPriceDecrGrowthSwitch(0);
        record.setRefundNumDecrGrowthSwitch(0);
        record.setLast30DecrGrowthSwitch(0);
        record.setLast90DecrGrowthSwitch(0);
        //开关
        record.setCanLevelUp(0);
        record.setCanShow(0);
        record.setCanAdjust(0);
        MbrGrowthConfigPOExample example = new MbrGrowthConfigPOExample();
        example.createCriteria().andSysCompanyIdEqualTo(sysCompanyId).andBrandIdEqualTo(sysBrandId).andValidEqualTo(true);
        growthConfigPoMapper.updateByExampleSelective(record, example);
        return ResponseUtil.getSuccessData(null, "关闭成长值配置成功");
    }
}
