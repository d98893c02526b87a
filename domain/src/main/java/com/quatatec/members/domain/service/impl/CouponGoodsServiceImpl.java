/*
 * Returns the goods rows that belong to one coupon merchant-link code. A fixed first page caps the
 * result at 3000 rows.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.mapper.CouponGoodsMapper;
import com.quatatec.members.domain.model.entity.CouponGoodsPO;
import com.quatatec.members.domain.service.ICouponGoodsService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 优惠券中台-品牌、商品编码、商品名称按照商家分库-商品(CouponGoods)表服务实现类
 */
@Service
public class CouponGoodsServiceImpl extends ServiceImpl<CouponGoodsMapper, CouponGoodsPO> implements ICouponGoodsService {

    @Override
    public List<CouponGoodsPO> list(String couponGoodsMerchantCode) {
        LambdaQueryWrapper<CouponGoodsPO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(CouponGoodsPO::getCouponGoodsMerchantCode, couponGoodsMerchantCode);
        // Page 1 of size 3000 caps the list: rows past the first 3000 matches are not returned.
        // The default Page also runs a count query that this method discards.
        Page<CouponGoodsPO> page = new Page<>(1, 3000);
        return page(page, queryWrapper).getRecords();
    }
}
