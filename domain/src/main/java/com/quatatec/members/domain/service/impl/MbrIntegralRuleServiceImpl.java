/*
 * Manages integral rules: edits, deletion and status changes by rule code, a filtered paged
 * listing, and a lookup of valid rules through a custom mapper query. Edits go through
 * MyBatis-Plus update(entity, wrapper) with a freshly built entity whose set fields form the SET
 * clause, matched by mbrIntegralRuleCode rather than the primary key. expiration is the one method
 * that changes status by date. It reads up to 1000 rows per pass and updates each by id.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.mapper.MbrIntegralRuleMapper;
import com.quatatec.members.domain.model.dto.MbrIntegralRuleValidListDTO;
import com.quatatec.members.domain.model.entity.MbrIntegralRulePO;
import com.quatatec.members.domain.service.IMbrIntegralRuleService;
import com.quatatec.members.feign.model.bo.MbrIntegralRuleDeleteRequestParam;
import com.quatatec.members.feign.model.bo.MbrIntegralRuleListRequestParam;
import com.quatatec.members.feign.model.bo.MbrIntegralRuleUpdateRequestParam;
import com.quatatec.members.feign.model.bo.MbrIntegralRuleUpdateStatusRequestParam;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 积分规则 服务实现类
 */
@Service
public class MbrIntegralRuleServiceImpl extends ServiceImpl<MbrIntegralRuleMapper, MbrIntegralRulePO> implements IMbrIntegralRuleService {
    private static final Logger log = LoggerFactory.getLogger(MbrIntegralRuleServiceImpl.class);

    @Override
    public ResponseData<Boolean> update(MbrIntegralRuleUpdateRequestParam param) {
        log.info("MbrIntegralRuleServiceImpl.update:{}", JacksonUtil.bean2Json(param));

        // Every editable field is copied from the request, including the code used in the WHERE
        // clause, so the row's code is rewritten with the same value. Under MyBatis-Plus's default
        // not-null field strategy, a field left null in the request leaves that column as stored.
        MbrIntegralRulePO po = new MbrIntegralRulePO();
        po.setMbrIntegralRuleCode(param.getMbrIntegralRuleCode());
        po.setRuleName(param.getRuleName());
        po.setValidType(param.getValidType());
        po.setValidDateStart(param.getValidDateStart());
        po.setValidDateEnd(param.getValidDateEnd());
        po.setScopeType(param.getScopeType());
        po.setScopeAirportNoList(param.getScopeAirportNoList());
        po.setScopeMerchantNoList(param.getScopeMerchantNoList());
        po.setScopeIndustryNoList(param.getScopeIndustryNoList());
        po.setMbrConditionType(param.getMbrConditionType());
        po.setMbrGroupDefCode(param.getMbrGroupDefCode());
        po.setRuleType(param.getRuleType());
        po.setMoney(param.getMoney());
        po.setIntegral(param.getIntegral());
        po.setStrategy(param.getStrategy());
        po.setDiscountLimit(param.getDiscountLimit());
        po.setDiscountMin(param.getDiscountMin());
        po.setDiscountMax(param.getDiscountMax());
        po.setIntegralValidDay(param.getIntegralValidDay());
        po.setModifiedUserCode(param.getUserCode());
        po.setModifiedUserName(param.getUserName());
        po.setModifiedDate(LocalDateTime.now());

        LambdaQueryWrapper<MbrIntegralRulePO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrIntegralRulePO::getMbrIntegralRuleCode, param.getMbrIntegralRuleCode());

        // The boolean from update is wrapped with no error code, so a rule code that matches
        // nothing surfaces as data false rather than as a failure response.
        return new ResponseData<>(update(po, queryWrapper));
    }

    @Override
    public ResponseData<Boolean> delete(MbrIntegralRuleDeleteRequestParam param) {
        log.info("MbrIntegralRuleServiceImpl.delete:{}", JacksonUtil.bean2Json(param));

        LambdaQueryWrapper<MbrIntegralRulePO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrIntegralRulePO::getMbrIntegralRuleCode, param.getMbrIntegralRuleCode());
        MbrIntegralRulePO po = getOne(queryWrapper);

        // removeById takes the primary key from the entity loaded by code.
        return new ResponseData<>(removeById(po));
    }

    @Override
    public MbrIntegralRulePO detail(String mbrIntegralRuleCode) {
        log.info("MbrIntegralRuleServiceImpl.detail:{}", mbrIntegralRuleCode);

        LambdaQueryWrapper<MbrIntegralRulePO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrIntegralRulePO::getMbrIntegralRuleCode, mbrIntegralRuleCode);

        return getOne(queryWrapper);
    }

    @Override
    public ResponseData<Boolean> updateStatus(MbrIntegralRuleUpdateStatusRequestParam param) {
        log.info("MbrIntegralRuleServiceImpl.updateStatus:{}", JacksonUtil.bean2Json(param));

        LambdaQueryWrapper<MbrIntegralRulePO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrIntegralRulePO::getMbrIntegralRuleCode, param.getMbrIntegralRuleCode());

        // Only status and the modifier fields are set, so the SET clause touches just these
        // columns and the rest of the rule keeps its stored values.
        MbrIntegralRulePO po = new MbrIntegralRulePO();
        po.setStatus(param.getStatus());
        po.setModifiedUserCode(param.getUserCode());
        po.setModifiedUserName(param.getUserName());
        po.setModifiedDate(LocalDateTime.now());

        return new ResponseData<>(update(po, queryWrapper));
    }

    @Override
    public IPage<MbrIntegralRulePO> list(MbrIntegralRuleListRequestParam param) {
        log.info("MbrIntegralRuleServiceImpl.list:{}", JacksonUtil.bean2Json(param));
        // The third argument true makes the page run a count query, so the result carries a total
        // for paging.
        IPage<MbrIntegralRulePO> ipage = new Page<>(param.getPageNum(), param.getPageSize(), true);

        LambdaQueryWrapper<MbrIntegralRulePO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.orderByDesc(MbrIntegralRulePO::getCreateDate);


        // A null or empty org list adds no clause, so all organisations are listed.
        if (CollectionUtils.isNotEmpty(param.getOrgCodeList())) {
            queryWrapper.in(MbrIntegralRulePO::getOrgCode, param.getOrgCodeList());
        }

        if (param.getScopeType() != null) {
            queryWrapper.eq(MbrIntegralRulePO::getScopeType, param.getScopeType());
        }

        if (param.getStatus() != null) {
            queryWrapper.eq(MbrIntegralRulePO::getStatus, param.getStatus());
        }

        // isNotEmpty is used here rather than isNotBlank, so a name made only of spaces still
        // filters, as LIKE '%   %'.
        if (StringUtils.isNotEmpty(param.getRuleName())) {
            queryWrapper.like(MbrIntegralRulePO::getRuleName, param.getRuleName());
        }

        return page(ipage, queryWrapper);
    }

    @Override
    public List<MbrIntegralRulePO> listValid(MbrIntegralRuleValidListDTO param) {
        // Stamps the current time onto the caller's DTO before the custom mapper query runs, so
        // the DTO is modified and any nowDate the caller set is replaced.
        param.setNowDate(LocalDateTime.now());
        return baseMapper.listValid(param);
    }

    @Override
    public void expiration() {
        log.info("MbrIntegralRuleServiceImpl.expiration:{}", LocalDateTime.now());
        // Page 1 of size 1000 with searchCount false: each pass reads at most 1000 matching rows
        // and skips the count query. Updated rows no longer match their filter, so any beyond the
        // first 1000 are reached on later runs.
        IPage<MbrIntegralRulePO> ipage = new Page<>(1, 1000, false);
        LambdaQueryWrapper<MbrIntegralRulePO> queryWrapper = new LambdaQueryWrapper<>();
        // First pass: rules with status 1 and validType 1 whose validDateEnd is at or before now
        // are set to status 2.
        queryWrapper.eq(MbrIntegralRulePO::getStatus, 1);
        queryWrapper.eq(MbrIntegralRulePO::getValidType, 1);
        queryWrapper.le(MbrIntegralRulePO::getValidDateEnd, LocalDateTime.now());
        List<MbrIntegralRulePO> list = page(ipage, queryWrapper).getRecords();
        if (CollectionUtils.isNotEmpty(list)) {
            // Each updateById writes the loaded row back by id with its new status, one statement
            // per rule.
            list.forEach(po -> {
                po.setStatus(2);
                updateById(po);
            });
        }

        // clear() drops the first pass's conditions so they are not ANDed with the second pass's.
        // ipage is reused and still points at page 1.
        queryWrapper.clear();
        // Second pass: status 3, validType 1 rules whose window contains now (start <= now <= end)
        // become status 1. For example, a status 3 rule starting yesterday and ending tomorrow
        // becomes 1 on this run. Once its end has passed, a later run's first pass sets it to 2.
        queryWrapper.eq(MbrIntegralRulePO::getStatus, 3);
        queryWrapper.eq(MbrIntegralRulePO::getValidType, 1);
        queryWrapper.le(MbrIntegralRulePO::getValidDateStart, LocalDateTime.now());
        queryWrapper.ge(MbrIntegralRulePO::getValidDateEnd, LocalDateTime.now());
        list = page(ipage, queryWrapper).getRecords();
        if (CollectionUtils.isNotEmpty(list)) {
            list.forEach(po -> {
                po.setStatus(1);
                updateById(po);
            });
        }
    }
}
