/*
 * Reads and caches a brand's growth configuration and its per-level growth thresholds, keeps each
 * member's running growth total in the database, and builds growth log records. Both lookups try
 * Redis first, then query valid config rows for the company and brand, and cache the result as
 * JSON for 10 minutes; clearGrowthConfigCache deletes both keys so edits show at once.
 * saveAndGetMemberGrowth applies a signed growth change by inserting or updating the member's
 * total, then returns the stored value, and builderGrowthRecord packages that outcome with a JSON
 * snapshot of the config for logging.
 */
package com.quatatec.members.service.services.growth;

import cn.hutool.core.collection.CollectionUtil;

import com.quatatec.members.facade.es.pojo.BasicMembersInfoSearchPojo;
import com.quatatec.members.facade.exception.QuatatecMembersException;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.bo.GrowthConfigBO;
import com.quatatec.members.facade.models.bo.GrowthConfigLevelBO;
import com.quatatec.members.facade.models.po.MbrGrowthConfigPO;
import com.quatatec.members.facade.models.po.MbrGrowthConfigPOExample;
import com.quatatec.members.facade.models.po.MbrGrowthNumPO;
import com.quatatec.members.facade.models.po.MbrGrowthNumPOExample;
import com.quatatec.members.facade.models.po.MbrGrowthRecordPO;
import com.quatatec.members.service.mappers.MbrGrowthConfigPOMapper;
import com.quatatec.members.service.mappers.MbrGrowthNumPOMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.tools.JacksonUtil;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
public class GrowthComponentDelegate {
    private static final Logger log = LoggerFactory.getLogger(GrowthComponentDelegate.class);

    @Autowired
    private StringRedisTemplate stringRedisTemplate;
    @Autowired
    private MbrGrowthConfigPOMapper growthConfigPoMapper;
    /**
     * Neither prefix ends in a separator, so the company id follows it directly; the clear and
     * both query methods build keys the same way and must stay in step, or deletes will miss the
     * cached entries.
     */
    private String prefixGrowthConfig = "growth-component-delegate";
    private String prefixLevelUp = "member-growth-level-up-down1";
    @Autowired
    private MbrGrowthNumPOMapper growthNumPoMapper;
    @Autowired
    private MemberLevelMapper memberLevelMapper;

    /**
     * Both cache keys are the prefix followed by the company and brand ids, split by a colon. For
     * example, company 1 and brand 23 give "growth-component-delegate1:23". Deleting both keys lets
     * config or level edits take effect at once instead of after the 10-minute expiry.
     */
    public void clearGrowthConfigCache(Long sysCompanyId, Long brandId) {
        StringBuilder sb1 = new StringBuilder();
        sb1.append(prefixGrowthConfig).append(sysCompanyId).append(":").append(brandId);
        stringRedisTemplate.delete(sb1.toString());
        StringBuilder sb2 = new StringBuilder();
        sb2.append(prefixLevelUp).append(sysCompanyId).append(":").append(brandId);
        stringRedisTemplate.delete(sb2.toString());
    }

    /**
     * 查询会员成长值公共参数
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public GrowthConfigBO queryGrowthConfig(Long sysCompanyId, Long brandId) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefixGrowthConfig).append(sysCompanyId).append(":").append(brandId);
        String config = stringRedisTemplate.opsForValue().get(sb.toString());
        // A cache hit returns the deserialized copy without touching the database, so a changed
        // config row is not seen until expiry or clearGrowthConfigCache.
        if (StringUtils.isNotBlank(config)) {
            return JacksonUtil.json2Obj(config, GrowthConfigBO.class);
        }
        MbrGrowthConfigPOExample example = new MbrGrowthConfigPOExample();
        example.createCriteria().andSysCompanyIdEqualTo(sysCompanyId).andBrandIdEqualTo(brandId).andValidEqualTo(true);
        List<MbrGrowthConfigPO> growthConfigPoList = growthConfigPoMapper.selectByExample(example);
        if (CollectionUtil.isNotEmpty(growthConfigPoList)) {
            // If several valid rows match, the first one the mapper returns wins.
            MbrGrowthConfigPO growthConfigPo = growthConfigPoList.get(0);
            GrowthConfigBO configBO = new GrowthConfigBO();
            // Spring copies the properties whose names and types match; anything else on the BO
            // stays unset.
            BeanUtils.copyProperties(growthConfigPo, configBO);
            // Only a database hit is cached; when no valid row exists the method returns null and
            // caches nothing, so every such call queries the database again.
            stringRedisTemplate.opsForValue().set(sb.toString(), JacksonUtil.bean2Json(configBO), 10, TimeUnit.MINUTES);
            return configBO;
        }
        return null;
    }

    /**
     * 查询会员等级对应升降级所需成长值
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public GrowthConfigLevelBO queryGrowthConfigLevelBO(Long sysCompanyId, Long brandId) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefixLevelUp).append(sysCompanyId).append(":").append(brandId);
        String configLevelBO = stringRedisTemplate.opsForValue().get(sb.toString());
        if (StringUtils.isNotBlank(configLevelBO)) {
            return JacksonUtil.json2Objs(configLevelBO, GrowthConfigLevelBO.class);
        }
        GrowthConfigLevelBO growthConfigLevelBO = new GrowthConfigLevelBO();
        MbrGrowthConfigPOExample example = new MbrGrowthConfigPOExample();
        example.createCriteria().andSysCompanyIdEqualTo(sysCompanyId).andBrandIdEqualTo(brandId).andValidEqualTo(true);
        List<MbrGrowthConfigPO> growthConfigPos = growthConfigPoMapper.selectByExample(example);
        // Null here means no valid config at all, which callers can tell apart from a config whose
        // level list is empty.
        if (CollectionUtil.isEmpty(growthConfigPos)) {
            return null;
        }
        MbrGrowthConfigPO growthConfigPo = growthConfigPos.get(0);
        // The level-up flag comes from the config row, while the thresholds come from the level
        // table queried below.
        growthConfigLevelBO.setCanLevelUp(growthConfigPo.getCanLevelUp());
        MbrLevelModel model = new MbrLevelModel();
        model.setSysCompanyId(sysCompanyId);
        model.setBrandId(brandId);
        // Only levels of type "1" are read.
        model.setLevelType("1");
        List<MbrLevelModel> levelModelList = memberLevelMapper.selectMbrModelListGrowth(model);
        if (CollectionUtil.isNotEmpty(levelModelList)) {
            // Levels whose level-up point is null are dropped; the rest keep the order the mapper
            // returns, each mapped to its id, name, offline code and threshold.
            List<GrowthConfigLevelBO.MemberLevelGrowthMapping> growthMappingList = levelModelList.stream().filter(level -> Objects.nonNull(level.getGrowthLevelUpPoint())).map(level -> {
                GrowthConfigLevelBO.MemberLevelGrowthMapping growthMapping = new GrowthConfigLevelBO.MemberLevelGrowthMapping();
                growthMapping.setMemberLevelId(level.getMbrLevelId());
                growthMapping.setLevelName(level.getLevelName());
                growthMapping.setOfflineLevelCode(level.getOfflineLevelCode());
                growthMapping.setGrowthNum(level.getGrowthLevelUpPoint());
                return growthMapping;
            }).collect(Collectors.toList());
            growthConfigLevelBO.setMemberLevelGrowthMappings(growthMappingList);
            // The result is cached only when the level query returned rows; if every row was
            // filtered out, an empty mapping list is still cached, but if no levels came back the
            // BO is returned with just the flag and is not cached.
            stringRedisTemplate.opsForValue().set(sb.toString(), JacksonUtil.bean2Json(growthConfigLevelBO), 10, TimeUnit.MINUTES);
        }
        return growthConfigLevelBO;
    }

    /**
     * 查询会员当前成长值
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public Integer getMemberGrowth(Long sysCompanyId, Long brandId, String memberCode) {
        MbrGrowthNumPOExample example = new MbrGrowthNumPOExample();
        example.createCriteria().andSysCompanyIdEqualTo(sysCompanyId).andBrandIdEqualTo(brandId)
                .andMemberCodeEqualTo(memberCode).andValidEqualTo(Boolean.TRUE);
        // Takes the first valid row, if several exist.
        List<MbrGrowthNumPO> growthNumPos = growthNumPoMapper.selectByExample(example);
        if (CollectionUtil.isNotEmpty(growthNumPos)) {
            return growthNumPos.get(0).getGrowthNum();
        }
        // Null means the member has no valid growth row yet.
        return null;
    }

    /**
     * Applies addUpGrowth as a signed change to the member's total and returns the total
     * afterwards. With no valid row yet, a negative change is refused and any other value becomes
     * the new row's total, returned as given without a re-read; e.g. adding 50 for a new member
     * inserts and returns 50. With SUPPORTS propagation the write and the re-read share a
     * transaction only if the caller opened one.
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public Integer saveAndGetMemberGrowth(Long sysCompanyId, Long brandId, String memberCode, Integer addUpGrowth) {
        MbrGrowthNumPOExample example = new MbrGrowthNumPOExample();
        example.createCriteria().andSysCompanyIdEqualTo(sysCompanyId).andBrandIdEqualTo(brandId)
                .andMemberCodeEqualTo(memberCode).andValidEqualTo(Boolean.TRUE);
        List<MbrGrowthNumPO> growthNumPos = growthNumPoMapper.selectByExample(example);
        if (CollectionUtil.isEmpty(growthNumPos)) {
            if (addUpGrowth < 0) {
                throw new QuatatecMembersException("成长值不能扣减为负");
            }
            MbrGrowthNumPO record = new MbrGrowthNumPO();
            record.setSysCompanyId(sysCompanyId);
            record.setBrandId(brandId);
            record.setMemberCode(memberCode);
            record.setGrowthNum(addUpGrowth);
            record.setCreateDate(new Date());
            record.setModifiedDate(new Date());
            growthNumPoMapper.insertSelective(record);
            return addUpGrowth;
        } else {
            // Only the keys, the change and the modified date are set; the new total is worked out
            // by the mapper's update statement.
            MbrGrowthNumPO record = new MbrGrowthNumPO();
            record.setSysCompanyId(sysCompanyId);
            record.setBrandId(brandId);
            record.setMemberCode(memberCode);
            record.setGrowthNum(addUpGrowth);
            record.setModifiedDate(new Date());
            int count = growthNumPoMapper.updateGrowthNum(record);
            // Zero updated rows is reported with the same "cannot go negative" message as the
            // insert path, so a missing row and a refused deduction look alike to callers.
            if (count == 0) {
                throw new QuatatecMembersException("成长值不能扣减为负");
            }
        }
        // The returned total is read back from the database rather than computed here, so it
        // reflects whatever the update statement stored.
        growthNumPos = growthNumPoMapper.selectByExample(example);
        return CollectionUtil.isNotEmpty(growthNumPos) ? growthNumPos.get(0).getGrowthNum() : null;
    }

    /**
     * 构建成长日志
     */
    public MbrGrowthRecordPO builderGrowthRecord(BasicMembersInfoSearchPojo basicMembersInfoSearchPojo,
                                                 GrowthConfigBO configBO, Integer countGrowth, Integer realGrowth,
                                                 Integer growthNumAfter, Integer changeType) {
        // Builds the log row without saving it; the caller persists it. Note the crossing names:
        // countGrowth goes to calcGrowthNum, realGrowth to realGrowthNum, and growthNumAfter to
        // countGrowthNum.
        MbrGrowthRecordPO record = new MbrGrowthRecordPO();
        record.setSysCompanyId(basicMembersInfoSearchPojo.getSysCompanyId());
        record.setBrandId(basicMembersInfoSearchPojo.getBrandId());
        record.setMemberCode(basicMembersInfoSearchPojo.getMemberCode());
        record.setCardNo(basicMembersInfoSearchPojo.getCardNo());
        record.setMemberName(basicMembersInfoSearchPojo.getName());
        record.setPhone(basicMembersInfoSearchPojo.getPhone());
        record.setChangeType(changeType);
        record.setCalcGrowthNum(countGrowth);
        record.setRealGrowthNum(realGrowth);
        record.setCountGrowthNum(growthNumAfter);
        // Change time and create date come from separate Date calls, so they can differ by a few
        // milliseconds.
        record.setChangeTime(new Date());
        // The config in force at the time is stored as JSON, keeping the conditions behind the
        // change even if the config is edited later.
        record.setConditional(JacksonUtil.bean2Json(configBO));
        // Each record gets its own random UUID as its source value, so two records built from the
        // same inputs still differ here.
        record.setSource(UUID.randomUUID().toString());
        record.setValid(true);
        record.setCreateDate(new Date());
        return record;
    }

}
