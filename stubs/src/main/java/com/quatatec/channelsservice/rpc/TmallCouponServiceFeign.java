// Stand-in for the maker's channelsservice service: the Tmall coupon shop binding and its authorization app.
package com.quatatec.channelsservice.rpc;

import com.quatatec.channelsservice.models.tmallcoupon.po.TmCouponMerchantPO;
import com.quatatec.channelsservice.models.vo.AuthorizationVo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface TmallCouponServiceFeign {

    ResponseData<String> saveCouponSellerAndBrand(TmCouponMerchantPO po);

    ResponseData<AuthorizationVo> getTmCouponAuthInfo();
}
