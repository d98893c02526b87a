/*
 * Manages manual coupon sending tasks stored as CouponManualPO rows, each identified by a
 * generated couponManualCode. add rejects a task name already in use and returns the new code
 * wrapped in ResponseData. list builds a paged, filtered query with the newest tasks first, and
 * detail fetches one task by code. updateStatus sets a task's status and adds counts to its
 * running totals. Callers keep the code from add to pass to detail and updateStatus.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.config.BusinessNoUtils;
import com.quatatec.members.domain.mapper.CouponManualMapper;
import com.quatatec.members.domain.model.entity.CouponManualPO;
import com.quatatec.members.domain.service.ICouponManualService;
import com.quatatec.members.feign.model.bo.CouponManualAddRequestParam;
import com.quatatec.members.feign.model.bo.CouponManualListRequestParam;
import com.quatatec.members.feign.model.bo.CouponManualUpdateStatusRequestParam;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import java.time.LocalDateTime;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 会员手工发券表 服务实现类
 * </p>
 */
@Slf4j
@Service
public class CouponManualServiceImpl extends ServiceImpl<CouponManualMapper, CouponManualPO> implements ICouponManualService {

    @Override
    public ResponseData<String> add(CouponManualAddRequestParam param) {
        log.info("CouponManualServiceImpl.add:{}", JacksonUtil.bean2Json(param));
        // Task names must be unique: a stored name ends the call with a failure response before
        // any code is generated. getOne with one argument throws if several rows match.
        LambdaQueryWrapper<CouponManualPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(CouponManualPO::getTaskName, param.getTaskName());
        if (this.getOne(queryWrapper) != null) {
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "任务名称已存在");
        }
        // The code is generated only after the name check passes.
        String couponManualCode = BusinessNoUtils.getSystemNo();
        CouponManualPO po = new CouponManualPO();
        po.setCouponManualCode(couponManualCode);
        po.setTaskName(param.getTaskName());
        // Only task name, member count, send type and creator fields are stored here; task status,
        // coupon type and definition name, which list filters on, are not set by this method.
        po.setMemberCount(param.getMemberCount());
        po.setSendType(param.getSendType());
        po.setCreateDate(LocalDateTime.now());
        po.setCreateUserCode(param.getUserCode());
        po.setCreateUserName(param.getUserName());
        // On success the caller gets the new code as the response data; otherwise it gets a
        // failure response.
        if (this.save(po)) {
            return new ResponseData<>(couponManualCode);
        }
        return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "添加失败");
    }

    @Override
    public IPage<CouponManualPO> list(CouponManualListRequestParam param) {
        log.info("CouponManualServiceImpl.list:{}", JacksonUtil.bean2Json(param));
        // pageNum counts from 1 in MyBatis-Plus Page, e.g. pageNum 2 with pageSize 10 asks for
        // rows 11 to 20 of the filtered, ordered set.
        IPage<CouponManualPO> userPage = new Page<>(param.getPageNum(), param.getPageSize());
        LambdaQueryWrapper<CouponManualPO> queryWrapper = new LambdaQueryWrapper<>();
        // Each filter below is added only when its parameter is present, so an empty request pages
        // through every task.
        queryWrapper.orderByDesc(CouponManualPO::getCreateDate);
        // like wraps the value in % on both sides, so text filters match substrings. isNotEmpty
        // skips empty strings as well as null.
        if (StringUtils.isNotEmpty(param.getTaskName())) {
            queryWrapper.like(CouponManualPO::getTaskName, param.getTaskName());
        }
        if (StringUtils.isNotEmpty(param.getCouponDefinitionName())) {
            queryWrapper.like(CouponManualPO::getCouponDefinitionName, param.getCouponDefinitionName());
        }
        if (StringUtils.isNotEmpty(param.getCreateUserName())) {
            queryWrapper.like(CouponManualPO::getCreateUserName, param.getCreateUserName());
        }
        // Status and type filters are exact matches; a null value leaves that column unfiltered.
        if (param.getTaskStatus() != null) {
            queryWrapper.eq(CouponManualPO::getTaskStatus, param.getTaskStatus());
        }
        if (param.getCouponType() != null) {
            queryWrapper.eq(CouponManualPO::getCouponType, param.getCouponType());
        }
        // Both date bounds are inclusive, and either may be given alone for an open range.
        if (param.getCreateDateStart() != null) {
            queryWrapper.ge(CouponManualPO::getCreateDate, param.getCreateDateStart());
        }
        if (param.getCreateDateEnd() != null) {
            queryWrapper.le(CouponManualPO::getCreateDate, param.getCreateDateEnd());
        }
        return this.page(userPage, queryWrapper);
    }

    @Override
    public CouponManualPO detail(String couponManualCode) {
        log.info("CouponManualServiceImpl.detail:{}", couponManualCode);
        LambdaQueryWrapper<CouponManualPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(CouponManualPO::getCouponManualCode, couponManualCode);
        // Returns null when no task has this code.
        return this.getOne(queryWrapper);
    }

    @Override
    public boolean updateStatus(CouponManualUpdateStatusRequestParam param) {
        String couponManualCode = param.getCouponManualCode();
        Integer taskStatus = param.getTaskStatus();
        Integer successCount = param.getSuccessCount();
        Integer failCount = param.getFailCount();
        // Only the row with this couponManualCode is updated. taskStatus is always set, and
        // becomes null if the caller passes none.
        LambdaUpdateWrapper<CouponManualPO> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.eq(CouponManualPO::getCouponManualCode, couponManualCode)
                .set(CouponManualPO::getTaskStatus, taskStatus);
        // Counts are added in SQL, not overwritten, so each call reports a delta, e.g.
        // success_count 40 and successCount 10 leave 50. A null count leaves that column as it is.
        if (successCount != null) {
            updateWrapper.setSql("success_count = success_count + " + successCount);
        }
        if (failCount != null) {
            updateWrapper.setSql("fail_count = fail_count + " + failCount);
        }
        // With a null entity, only the wrapper's SET and WHERE parts are used; the result is true
        // when a row changed.
        return this.update(null, updateWrapper);
    }

}
