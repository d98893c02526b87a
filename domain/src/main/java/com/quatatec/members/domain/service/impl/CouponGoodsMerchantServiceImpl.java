/*
 * Pages the rows that link a coupon definition to merchants, always filtered by definition code
 * and optionally by merchant code. The caller's page number and size are passed straight into a
 * MyBatis-Plus page query.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.mapper.CouponGoodsMerchantMapper;
import com.quatatec.members.domain.model.entity.CouponGoodsMerchantPO;
import com.quatatec.members.domain.service.ICouponGoodsMerchantService;
import com.quatatec.members.feign.model.bo.CouponListGoodsMerchantReq;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 优惠券中台-品牌、商品编码、商品名称按照商家分库(CouponGoodsMerchant)表服务实现类
 */
@Service
public class CouponGoodsMerchantServiceImpl extends ServiceImpl<CouponGoodsMerchantMapper, CouponGoodsMerchantPO> implements ICouponGoodsMerchantService {

    @Override
    public IPage<CouponGoodsMerchantPO> list(CouponListGoodsMerchantReq bo) {
        LambdaQueryWrapper<CouponGoodsMerchantPO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(CouponGoodsMerchantPO::getCouponDefinitionCode, bo.getCouponDefinitionCode());
        // The condition flag drops this filter when the merchant code is null, empty or
        // whitespace, so every merchant row for the definition is returned.
        queryWrapper.eq(StringUtils.isNotBlank(bo.getMerchantCode()), CouponGoodsMerchantPO::getMerchantCode, bo.getMerchantCode());
        // No count flag is given, so Page keeps its default of also running a total-count query.
        Page<CouponGoodsMerchantPO> page = new Page<>(bo.getPageNum(), bo.getPageSize());
        return page(page, queryWrapper);
    }
}
