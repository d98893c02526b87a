package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.mapper.CouponUseGoodsMapper;
import com.quatatec.members.domain.model.entity.CouponUseGoodsPO;
import com.quatatec.members.domain.service.ICouponUseGoodsService;

import org.springframework.stereotype.Service;

/**
 * 优惠券商品使用范围信息表 服务实现类
 */
@Service
public class CouponUseGoodsServiceImpl extends ServiceImpl<CouponUseGoodsMapper, CouponUseGoodsPO> implements ICouponUseGoodsService {

}
