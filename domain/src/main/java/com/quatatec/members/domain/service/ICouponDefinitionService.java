package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.CouponDefinitionPO;
import com.quatatec.members.feign.model.bo.CouponDefinitionAddRequestParam;
import com.quatatec.members.feign.model.bo.CouponDefinitionListRequestParam;
import com.quatatec.utils.responseinfo.ResponseData;

/**
 * <p>
 * t_coupon_definition
 * </p>
 *
 * 优惠券定义设置表
 */
public interface ICouponDefinitionService extends IService<CouponDefinitionPO> {

    /**
     * add
     * @param requestParam
     * @return
     */
    ResponseData<String> add(CouponDefinitionAddRequestParam requestParam);

    /**
     * List
     * @param requestParam
     * @return
     */
    IPage<CouponDefinitionPO> list(CouponDefinitionListRequestParam requestParam);

    /**
     * detail
     * @param couponDefinitionCode
     * @return
     */
    CouponDefinitionPO detail(String couponDefinitionCode);

    /**
     * updateStatus
     * @param couponDefinitionCode
     * @param status
     * @return
     */
    ResponseData<Boolean> updateStatus(String couponDefinitionCode, Boolean status);
}
