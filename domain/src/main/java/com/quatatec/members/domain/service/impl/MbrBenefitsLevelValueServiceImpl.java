/*
 * Stores the coupon definitions attached to a benefit tier. Each row links a tier code to one
 * coupon definition code under its own generated value code. Rows are listed, added one at a time,
 * and deleted together by tier code.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.config.BusinessNoUtils;
import com.quatatec.members.domain.mapper.MbrBenefitsLevelValueMapper;
import com.quatatec.members.domain.model.entity.MbrBenefitsLevelValuePO;
import com.quatatec.members.domain.service.IMbrBenefitsLevelValueService;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.exception.BizException;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 会员权益等级面值配置表 服务实现类
 * </p>
 */
@Service
public class MbrBenefitsLevelValueServiceImpl extends ServiceImpl<MbrBenefitsLevelValueMapper, MbrBenefitsLevelValuePO> implements IMbrBenefitsLevelValueService {

    @Override
    public List<MbrBenefitsLevelValuePO> list(String mbrBenefitsLevelCode) {
        LambdaQueryWrapper<MbrBenefitsLevelValuePO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrBenefitsLevelValuePO::getMbrBenefitsLevelCode, mbrBenefitsLevelCode);
        // Returns all rows for the tier, possibly none, in no set order.
        return this.list(queryWrapper);
    }

    @Override
    public String add(String mbrBenefitsLevelCode, String couponDefinitionCode) {
        String mbrBenefitsLevelValueCode = BusinessNoUtils.getSystemNo();
        MbrBenefitsLevelValuePO po = new MbrBenefitsLevelValuePO();
        po.setMbrBenefitsLevelValueCode(mbrBenefitsLevelValueCode);
        po.setMbrBenefitsLevelCode(mbrBenefitsLevelCode);
        po.setCouponDefinitionCode(couponDefinitionCode);
        po.setCreateDate(LocalDateTime.now());
        if (this.save(po)) {
            return mbrBenefitsLevelValueCode;
        } else {
            // log is the logger inherited from ServiceImpl
            log.error("新增MbrBenefitsLevelValuePO失败");
            throw new BizException(SysResponseEnum.SYSTEM_ERROR.getCode(), SysResponseEnum.SYSTEM_ERROR.getMessage());
        }
    }

    @Override
    public boolean delete(String mbrBenefitsLevelCode) {
        LambdaQueryWrapper<MbrBenefitsLevelValuePO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrBenefitsLevelValuePO::getMbrBenefitsLevelCode, mbrBenefitsLevelCode);
        return this.remove(queryWrapper);
    }

}
