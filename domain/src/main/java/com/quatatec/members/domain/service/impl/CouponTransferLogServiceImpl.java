/*
 * Builds a paged query over coupon transfer log rows, newest first, and runs it through the
 * inherited MyBatis-Plus page method. Every filter in the request is optional and is added only
 * when its value is present. An empty request therefore returns every row, one page at a time,
 * ordered by creation date descending.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.mapper.CouponTransferLogMapper;
import com.quatatec.members.domain.model.entity.CouponTransferLogPO;
import com.quatatec.members.domain.service.ICouponTransferLogService;
import com.quatatec.members.feign.model.bo.CouponTransferLogListRequestParam;
import com.quatatec.utils.jacksonutils.JacksonUtil;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 优惠券转赠日志表 服务实现类
 */
@Service
public class CouponTransferLogServiceImpl extends ServiceImpl<CouponTransferLogMapper, CouponTransferLogPO> implements ICouponTransferLogService {

    private static final Logger log = LoggerFactory.getLogger(CouponTransferLogServiceImpl.class);

    @Override
    public IPage<CouponTransferLogPO> list(CouponTransferLogListRequestParam param) {
        log.info("CouponTransferLogServiceImpl.list param:{}", JacksonUtil.bean2Json(param));
        Page<CouponTransferLogPO> userPage = new Page<>(param.getPageNum(), param.getPageSize());
        LambdaQueryWrapper<CouponTransferLogPO> queryWrapper = Wrappers.lambdaQuery();

        // Calling orderByDesc before the conditions is harmless, because the wrapper places the
        // ORDER BY after the WHERE clause whatever the call order.
        queryWrapper.orderByDesc(CouponTransferLogPO::getCreateDate);

        // Blank or whitespace-only strings count as absent here and in every string check below,
        // so a value of a single space adds no condition at all.
        if (StringUtils.isNotBlank(param.getCouponName())) {
            // like wraps the value in wildcards on both sides, so any fragment of the coupon name
            // matches; every other string filter below is an exact match.
            queryWrapper.like(CouponTransferLogPO::getCouponName, param.getCouponName());
        }

        if (StringUtils.isNotBlank(param.getCouponDefinitionCode())) {
            queryWrapper.eq(CouponTransferLogPO::getCouponDefinitionCode, param.getCouponDefinitionCode());
        }

        if (StringUtils.isNotBlank(param.getCouponNo())) {
            queryWrapper.eq(CouponTransferLogPO::getCouponNo, param.getCouponNo());
        }

        if (StringUtils.isNotBlank(param.getCouponTransferLogCode())) {
            queryWrapper.eq(CouponTransferLogPO::getCouponTransferLogCode, param.getCouponTransferLogCode());
        }

        if (StringUtils.isNotBlank(param.getCouponEntityCode())) {
            queryWrapper.eq(CouponTransferLogPO::getCouponEntityCode, param.getCouponEntityCode());
        }

        if (StringUtils.isNotBlank(param.getTransferMemberCode())) {
            queryWrapper.eq(CouponTransferLogPO::getTransferMemberCode, param.getTransferMemberCode());
        }

        if (StringUtils.isNotBlank(param.getTransferCardNo())) {
            queryWrapper.eq(CouponTransferLogPO::getTransferCardNo, param.getTransferCardNo());
        }

        if (StringUtils.isNotBlank(param.getReceivedMemberCode())) {
            queryWrapper.eq(CouponTransferLogPO::getReceivedMemberCode, param.getReceivedMemberCode());
        }

        if (StringUtils.isNotBlank(param.getReceivedCardNo())) {
            queryWrapper.eq(CouponTransferLogPO::getReceivedCardNo, param.getReceivedCardNo());
        }

        if (param.getGiveStatus() != null) {
            queryWrapper.eq(CouponTransferLogPO::getGiveStatus, param.getGiveStatus());
        }

        // The two bounds are inclusive and independent: start alone gives everything from that
        // time on, end alone everything up to it, and both give a closed interval.
        if (param.getBusinessTimeStart() != null) {
            queryWrapper.ge(CouponTransferLogPO::getBusinessTime, param.getBusinessTimeStart());
        }

        if (param.getBusinessTimeEnd() != null) {
            queryWrapper.le(CouponTransferLogPO::getBusinessTime, param.getBusinessTimeEnd());
        }

        return page(userPage, queryWrapper);
    }

}
