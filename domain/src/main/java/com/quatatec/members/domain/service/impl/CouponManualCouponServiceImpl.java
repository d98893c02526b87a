/*
 * Keeps the coupon definitions attached to a manual coupon task, one CouponManualCouponPO row
 * each, linked to the task by couponManualCode. add inserts one row under its own generated code,
 * delete removes the rows for one task and definition pair, and list returns all rows of a task.
 * Each relies on the save, remove and list methods inherited from ServiceImpl.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.config.BusinessNoUtils;
import com.quatatec.members.domain.mapper.CouponManualCouponMapper;
import com.quatatec.members.domain.model.entity.CouponManualCouponPO;
import com.quatatec.members.domain.service.ICouponManualCouponService;
import com.quatatec.members.feign.model.bo.CouponManualCouponAddRequestParam;
import com.quatatec.utils.jacksonutils.JacksonUtil;

import java.time.LocalDateTime;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 会员手工发券-优惠券规则细节表 服务实现类
 * </p>
 */
@Slf4j
@Service
public class CouponManualCouponServiceImpl extends ServiceImpl<CouponManualCouponMapper, CouponManualCouponPO> implements ICouponManualCouponService {

    @Override
    public boolean add(CouponManualCouponAddRequestParam param) {
        log.info("CouponManualCouponServiceImpl.add:{}", JacksonUtil.bean2Json(param));
        // Each row gets its own business code, separate from the couponManualCode that ties it to
        // its task.
        String couponManualCouponCode = BusinessNoUtils.getSystemNo();
        CouponManualCouponPO po = new CouponManualCouponPO();
        po.setCouponManualCouponCode(couponManualCouponCode);
        po.setCouponManualCode(param.getCouponManualCode());
        po.setCouponDefinitionCode(param.getCouponDefinitionCode());
        po.setCouponDefinitionName(param.getCouponDefinitionName());
        po.setCreateUserCode(param.getUserCode());
        po.setCreateUserName(param.getUserName());
        // The creation time comes from the server clock, not from the caller.
        po.setCreateDate(LocalDateTime.now());
        // Nothing checks for an existing task and definition pair, so adding the same definition
        // twice stores two rows.
        return save(po);
    }

    @Override
    public boolean delete(String couponManualCode, String couponDefinitionCode) {
        log.info("CouponManualCouponServiceImpl.delete:{},{}", couponManualCode, couponDefinitionCode);
        LambdaQueryWrapper<CouponManualCouponPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(CouponManualCouponPO::getCouponManualCode, couponManualCode);
        queryWrapper.eq(CouponManualCouponPO::getCouponDefinitionCode, couponDefinitionCode);
        // Both conditions are ANDed, so every row of that task with that definition is removed;
        // the result is false when none matched.
        return remove(queryWrapper);
    }

    @Override
    public List<CouponManualCouponPO> list(String couponManualCode) {
        log.info("CouponManualCouponServiceImpl.list:{}", couponManualCode);
        LambdaQueryWrapper<CouponManualCouponPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(CouponManualCouponPO::getCouponManualCode, couponManualCode);
        // This calls the inherited list(Wrapper) overload, not this method; an unknown code gives
        // an empty list.
        return list(queryWrapper);
    }

}
