/*
 * Serves summary rows for external coupons, keyed by a sum code and grouped under a definition
 * code. It offers a filtered, newest-first page and a lookup by sum code. Two counter methods
 * change counts with SQL expressions inside the database rather than read-modify-write. A status
 * update also records who changed the row and when.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.mapper.CouponExternalSumMapper;
import com.quatatec.members.domain.model.entity.CouponExternalSumPO;
import com.quatatec.members.domain.service.ICouponExternalSumService;
import com.quatatec.members.feign.model.bo.CouponExternalSumListRequestParam;
import com.quatatec.members.feign.model.bo.CouponExternalUpdateStatusRequestParam;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import java.time.LocalDateTime;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 优惠券中台-外部优惠券汇总(sum)表服务实现类
 */
@Service
public class CouponExternalSumServiceImpl extends ServiceImpl<CouponExternalSumMapper, CouponExternalSumPO> implements ICouponExternalSumService {

    private static final Logger log = LoggerFactory.getLogger(CouponExternalSumServiceImpl.class);

    @Override
    public IPage<CouponExternalSumPO> list(CouponExternalSumListRequestParam param) {
        log.info("CouponExternalSumServiceImpl.list:{}", JacksonUtil.bean2Json(param));
        // Page number and size come from the request, and the true flag adds a count query so the
        // page carries a total.
        Page<CouponExternalSumPO> userPage = new Page<>(param.getPageNum(), param.getPageSize(), true);
        LambdaQueryWrapper<CouponExternalSumPO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.orderByDesc(CouponExternalSumPO::getCreateDate);
        queryWrapper.eq(StringUtils.isNotBlank(param.getCouponDefinitionCode()), CouponExternalSumPO::getCouponDefinitionCode, param.getCouponDefinitionCode());
        // An empty or null org list adds no IN clause, so it widens the result instead of matching
        // nothing.
        if (CollectionUtils.isNotEmpty(param.getOrgCodeList())) {
            queryWrapper.in(CouponExternalSumPO::getOrgCode, param.getOrgCodeList());
        }
        if (StringUtils.isNotBlank(param.getCouponName())) {
            // MyBatis-Plus like wraps the value in wildcards on both sides, so any part of a
            // coupon name matches.
            queryWrapper.like(CouponExternalSumPO::getCouponName, param.getCouponName());
        }
        if (StringUtils.isNotBlank(param.getCouponDefinitionCode())) {
            queryWrapper.eq(CouponExternalSumPO::getCouponDefinitionCode, param.getCouponDefinitionCode());
        }
        // This filter and the canSend filter both test status. For example, status 20 together
        // with canSend true asks for status 20 and status 30 at once, which returns an empty page.
        if (param.getStatus() != null) {
            queryWrapper.eq(CouponExternalSumPO::getStatus, param.getStatus());
        }
        // canSend narrows the list to status 30 with a remaining count above zero, on top of any
        // status filter given.
        if (Boolean.TRUE.equals(param.getCanSend())) {
            queryWrapper.eq(CouponExternalSumPO::getStatus, 30);
            queryWrapper.gt(CouponExternalSumPO::getRemainingCount, 0);
        }
        return page(userPage, queryWrapper);
    }

    @Override
    public CouponExternalSumPO detail(String couponExternalSumCode) {
        // getOne returns null when no row has this sum code and throws when more than one does.
        log.info("CouponExternalSumServiceImpl.detail:{}", couponExternalSumCode);
        LambdaQueryWrapper<CouponExternalSumPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(CouponExternalSumPO::getCouponExternalSumCode, couponExternalSumCode);
        return getOne(queryWrapper);
    }

    /**
     * Decrements remaining_count on every summary row of the definition that still has at least
     * useCount left. For example, remaining 5 and useCount 3 leaves 2, while useCount 6 changes
     * nothing. Callers get no result either way, only the warning log.
     */
    @Override
    public void updateUseCount(String couponDefinitionCode, Integer useCount) {
        LambdaUpdateWrapper<CouponExternalSumPO> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.eq(CouponExternalSumPO::getCouponDefinitionCode, couponDefinitionCode);
        updateWrapper.ge(CouponExternalSumPO::getRemainingCount, useCount);
        // The subtraction runs inside the database, so concurrent calls each apply their own
        // decrement rather than overwriting one another.
        updateWrapper.setSql("remaining_count = remaining_count - " + useCount);
        // The null entity means only the guarded setSql expression is written.
        if (!update(null,updateWrapper)) {
            log.warn("CouponExternalSumServiceImpl.updateUseCount not applied, remaining count insufficient:{},{}", couponDefinitionCode, useCount);
        }
    }

    @Override
    public void updateCount(String couponExternalSumCode, Integer changeCount) {
        LambdaUpdateWrapper<CouponExternalSumPO> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.eq(CouponExternalSumPO::getCouponExternalSumCode, couponExternalSumCode);
        updateWrapper.setSql("coupon_count = coupon_count + " + changeCount + ", remaining_count = remaining_count + " + changeCount);
        // With a null entity, only the SQL set above is written.
        update(null,updateWrapper);
    }

    @Override
    public ResponseData<Boolean> updateStatus(CouponExternalUpdateStatusRequestParam param) {
        log.info("CouponExternalSumServiceImpl.updateStatus:{}", JacksonUtil.bean2Json(param));
        LambdaUpdateWrapper<CouponExternalSumPO> queryWrapper = new LambdaUpdateWrapper<>();
        queryWrapper.eq(CouponExternalSumPO::getCouponExternalSumCode, param.getCouponExternalSumCode());
        // Only the non-null fields of this entity go into the SET clause.
        CouponExternalSumPO po = new CouponExternalSumPO();
        po.setStatus(param.getStatus());
        po.setModifiedUserCode(param.getUserCode());
        po.setModifiedUserName(param.getUserName());
        po.setModifiedDate(LocalDateTime.now());
        // False when no row has this sum code; that case becomes a FAILED response.
        if (update(po, queryWrapper)) {
            return new ResponseData<>(true);
        }
        return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "更新失败");
    }
}
