// Stand-in for the maker's tmall service: the Tmall service (behind IRemoteTmallService): keeps each
// brand's Tmall shop (standin:tmallMerchant:<sysCompanyId>:<brandId>) and the masked-mobile to phone pairs
// (standin:tmallPhone:<platform>:<storeUniqueId>:<mixMobile>, {"mobile"}) in Redis and answers from them; the seller
// authorization happens on Tmall, which is not reached from here, so there is no authorize URL and
// re-authorizing answers "not done".
package com.quatatec.tmall.remote.service;

import com.quatatec.tmall.common.bean.ResultBean;
import com.quatatec.tmall.remote.dto.MerchantRequestDto;
import com.quatatec.tmall.remote.dto.UpdateSellerAuthDto;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.standin.RedisKept;
import org.springframework.stereotype.Component;


@Component
public class RemoteTmallStandIn implements IRemoteTmallService {

    private final RedisKept kept;

    public RemoteTmallStandIn(RedisKept kept) {
        this.kept = kept;
    }

    private static String merchant(MerchantRequestDto dto) {
        return "standin:tmallMerchant:" + dto.getSysCompanyId() + ":" + dto.getBrandId();
    }

    @Override
    public ResultBean<Boolean> saveMerchant(MerchantRequestDto dto) {
        if (kept.get(merchant(dto), MerchantRequestDto.class) != null) {
            return failed("品牌已绑定天猫店铺");
        }
        kept.put(merchant(dto), dto);
        return done(true);
    }

    @Override
    public ResultBean<Boolean> updateMerchant(MerchantRequestDto dto) {
        MerchantRequestDto shop = kept.get(merchant(dto), MerchantRequestDto.class);
        if (shop == null) {
            return failed("品牌未绑定天猫店铺");
        }
        shop.setSellerName(dto.getSellerName());
        shop.setModifiedUserId(dto.getModifiedUserId());
        shop.setModifiedUserName(dto.getModifiedUserName());
        kept.put(merchant(dto), shop);
        return done(true);
    }

    @Override
    public ResultBean<Boolean> updateSellerAuth(UpdateSellerAuthDto dto) {
        return failed("天猫授权不可用");
    }

    @Override
    public ResultBean<String> getAuthorizeUrl() {
        return failed("天猫授权不可用");
    }

    @Override
    public ResultBean<String> getPhone(String platform, String storeUniqueId, String mixMobile) {
        JSONObject phone = kept.get("standin:tmallPhone:" + platform + ":" + storeUniqueId + ":" + mixMobile, JSONObject.class);
        return phone == null ? failed("未找到手机号") : done(phone.getString("mobile"));
    }

    @Override
    public ResultBean<Boolean> savePhone(String platform, String storeUniqueId, String mixMobile, String mobile) {
        JSONObject phone = new JSONObject();
        phone.put("mobile", mobile);
        kept.put("standin:tmallPhone:" + platform + ":" + storeUniqueId + ":" + mixMobile, phone);
        return done(true);
    }

    private static <T> ResultBean<T> done(T result) {
        ResultBean<T> res = new ResultBean<>();
        res.setSuccess(true);
        res.setResult(result);
        return res;
    }

    private static <T> ResultBean<T> failed(String msg) {
        ResultBean<T> res = new ResultBean<>();
        res.setSuccess(false);
        ResultBean.ErrorInfo error = new ResultBean.ErrorInfo();
        error.setMsg(msg);
        res.setErrorInfo(error);
        return res;
    }
}
