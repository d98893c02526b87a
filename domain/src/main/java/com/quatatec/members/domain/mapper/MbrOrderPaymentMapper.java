package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.MbrOrderPaymentPO;

/*
 * @Description 订单支付方式DAO方法
 */

public interface MbrOrderPaymentMapper extends BaseMapper<MbrOrderPaymentPO> {
}
