package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.dto.CouponEntityAddRequestDTO;
import com.quatatec.members.domain.model.entity.CouponEntityPO;
import com.quatatec.members.feign.model.bo.CouponEntityListRequestParam;
import com.quatatec.members.feign.model.vo.CouponEntityListResponseParam;
import com.quatatec.utils.responseinfo.ResponseData;

/**
 * <p>
 * t_coupon_entity
 * </p>
 *
 * 优惠券发放
 */
public interface ICouponEntityService extends IService<CouponEntityPO> {

    /**
     * add
     * @param couponEntityAddRequestDTO
     * @return
     */
    ResponseData<String> add(CouponEntityAddRequestDTO couponEntityAddRequestDTO);

    /**
     * List
     * @param requestParam
     * @return
     */
    IPage<CouponEntityListResponseParam> detailList(CouponEntityListRequestParam requestParam);

    /**
     * Polling to determine if the voucher has expired
     * @return
     */
    int expiration();

    /**
     * detail
     * @param code
     * @return
     */
    CouponEntityPO detail(String code);

    /**
     * detailByCouponNo
     * @param couponNo
     * @return
     */
    CouponEntityPO detailByCouponNo(String couponNo);

    /**
     * update
     * @param couponCode
     * @param giveStatus
     * @return
     */
    boolean updateGiveStatus(String couponCode, Integer giveStatus);
}
