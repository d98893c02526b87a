package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.CouponExternalSumPO;
import com.quatatec.members.feign.model.bo.CouponExternalSumListRequestParam;
import com.quatatec.members.feign.model.bo.CouponExternalUpdateStatusRequestParam;
import com.quatatec.utils.responseinfo.ResponseData;

/**
 * <p>
 * t_coupon_external_sum
 * </p>
 *
 * 外部平台券汇总
 */
public interface ICouponExternalSumService extends IService<CouponExternalSumPO> {

    /**
     * list
     * @param requestParam
     * @return
     */
    IPage<CouponExternalSumPO> list(CouponExternalSumListRequestParam requestParam);

    /**
     * detail
     * @param code
     * @return
     */
    CouponExternalSumPO detail(String code);

    /**
     * update use count
     * @param couponDefinitionCode
     * @param useCount
     */
    void updateUseCount(String couponDefinitionCode, Integer useCount);

    /**
     * update count
     * @param couponExternalSumCode
     * @param changeCount
     */
    void updateCount(String couponExternalSumCode, Integer changeCount);

    /**
     * update status
     * @param requestParam
     * @return
     */
    ResponseData<Boolean> updateStatus(CouponExternalUpdateStatusRequestParam requestParam);
}
