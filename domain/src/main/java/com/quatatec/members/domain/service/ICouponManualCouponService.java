package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.CouponManualCouponPO;
import com.quatatec.members.feign.model.bo.CouponManualCouponAddRequestParam;

import java.util.List;

/**
 * <p>
 * 会员手工发券-优惠券规则细节表 服务类
 * </p>
 */
public interface ICouponManualCouponService extends IService<CouponManualCouponPO> {

    /**
     * 手工发券 添加优惠券
     * @param param
     * @return
     */
    boolean add(CouponManualCouponAddRequestParam param);

    /**
     * 手工发券 删除优惠券
     * @param couponManualCode
     * @param couponDefinitionCode
     * @return
     */
    boolean delete(String couponManualCode,String couponDefinitionCode);

    /**
     * 手工发券 优惠券列表
     * @param couponManualCode
     * @return
     */
    List<CouponManualCouponPO> list(String couponManualCode);

}
