package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.MbrOrderDetailPO;

/*
 * @Description 订单明细DAO方法
 */

public interface MbrOrderDetailMapper extends BaseMapper<MbrOrderDetailPO> {
}
