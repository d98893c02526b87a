package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.CouponTransferLogPO;
import com.quatatec.members.feign.model.bo.CouponTransferLogListRequestParam;

/**
 * <p>
 * t_coupon_transfer_log
 * </p>
 *
 * 优惠赠送记录表
 */
public interface ICouponTransferLogService extends IService<CouponTransferLogPO> {

    /**
     * list
     * @param requestParam
     * @return
     */
    IPage<CouponTransferLogPO> list(CouponTransferLogListRequestParam requestParam);

}
