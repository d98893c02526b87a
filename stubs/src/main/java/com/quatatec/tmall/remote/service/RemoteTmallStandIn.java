// Stand-in for the maker's tmall service: the Tmall service (behind IRemoteTmallService): keeps each
// brand's Tmall shop and the masked-mobile to phone pairs in memory and answers from them; the seller
// authorization happens on Tmall, which is not reached from here, so there is no authorize URL and
// re-authorizing answers "not done".
package com.quatatec.tmall.remote.service;

import com.quatatec.tmall.common.bean.ResultBean;
import com.quatatec.tmall.remote.dto.MerchantRequestDto;
import com.quatatec.tmall.remote.dto.UpdateSellerAuthDto;
import org.springframework.stereotype.Component;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Component
public class RemoteTmallStandIn implements IRemoteTmallService {

    private final Map<String, MerchantRequestDto> merchants = new ConcurrentHashMap<>();
    private final Map<String, String> phones = new ConcurrentHashMap<>();

    @Override
    public ResultBean<Boolean> saveMerchant(MerchantRequestDto dto) {
        if (merchants.putIfAbsent(dto.getSysCompanyId() + "|" + dto.getBrandId(), dto) != null) {
            return failed("品牌已绑定天猫店铺");
        }
        return done(true);
    }

    @Override
    public ResultBean<Boolean> updateMerchant(MerchantRequestDto dto) {
        MerchantRequestDto kept = merchants.get(dto.getSysCompanyId() + "|" + dto.getBrandId());
        if (kept == null) {
            return failed("品牌未绑定天猫店铺");
        }
        kept.setSellerName(dto.getSellerName());
        kept.setModifiedUserId(dto.getModifiedUserId());
        kept.setModifiedUserName(dto.getModifiedUserName());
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
        String phone = phones.get(platform + "|" + storeUniqueId + "|" + mixMobile);
        return phone == null ? failed("未找到手机号") : done(phone);
    }

    @Override
    public ResultBean<Boolean> savePhone(String platform, String storeUniqueId, String mixMobile, String mobile) {
        phones.put(platform + "|" + storeUniqueId + "|" + mixMobile, mobile);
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
