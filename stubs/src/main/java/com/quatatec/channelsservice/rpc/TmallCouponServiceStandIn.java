// Stand-in for the maker's channelsservice service behind TmallCouponServiceFeign: keeps each brand's Tmall
// coupon seller in memory; no Tmall authorization app is registered here, so its app key and callback are empty.
package com.quatatec.channelsservice.rpc;

import com.quatatec.channelsservice.models.tmallcoupon.po.TmCouponMerchantPO;
import com.quatatec.channelsservice.models.vo.AuthorizationVo;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Component
public class TmallCouponServiceStandIn implements TmallCouponServiceFeign {

    private final Map<Long, String> sellerByBrand = new ConcurrentHashMap<>();

    @Override
    public ResponseData<String> saveCouponSellerAndBrand(TmCouponMerchantPO po) {
        sellerByBrand.put(po.getBrandId(), po.getSellerName());
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), po.getSellerName());
    }

    @Override
    public ResponseData<AuthorizationVo> getTmCouponAuthInfo() {
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), new AuthorizationVo());
    }
}
