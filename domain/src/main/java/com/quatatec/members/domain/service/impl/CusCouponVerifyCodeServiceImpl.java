/*
 * Looks up a single coupon verify-code row by exact match on its verify code, using the inherited
 * getOne.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.mapper.CusCouponVerifyCodeMapper;
import com.quatatec.members.domain.model.entity.CusCouponVerifyCodePO;
import com.quatatec.members.domain.service.ICusCouponVerifyCodeService;

import org.springframework.stereotype.Service;

/**
 * 优惠券核销码表 服务实现类
 */
@Service
public class CusCouponVerifyCodeServiceImpl extends ServiceImpl<CusCouponVerifyCodeMapper, CusCouponVerifyCodePO> implements ICusCouponVerifyCodeService {

    @Override
    public CusCouponVerifyCodePO detailByVerifyCode(String verifyCode) {
        LambdaQueryWrapper<CusCouponVerifyCodePO> lambdaQuery = Wrappers.lambdaQuery();
        lambdaQuery.eq(CusCouponVerifyCodePO::getVerifyCode, verifyCode);
        // Returns null when no row matches; if more than one row carries the same code, getOne
        // throws rather than picking one, so the code is treated as unique.
        return this.getOne(lambdaQuery);
    }

}
