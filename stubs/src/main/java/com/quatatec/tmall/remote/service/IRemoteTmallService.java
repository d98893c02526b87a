// Stand-in for the maker's tmall service: the brands' Tmall shops, their authorization and the
// phone numbers behind Tmall's masked (mix) mobiles.
package com.quatatec.tmall.remote.service;

import com.quatatec.tmall.common.bean.ResultBean;
import com.quatatec.tmall.remote.dto.MerchantRequestDto;
import com.quatatec.tmall.remote.dto.UpdateSellerAuthDto;

public interface IRemoteTmallService {

    ResultBean<Boolean> saveMerchant(MerchantRequestDto dto);

    ResultBean<Boolean> updateMerchant(MerchantRequestDto dto);

    ResultBean<Boolean> updateSellerAuth(UpdateSellerAuthDto dto);

    ResultBean<String> getAuthorizeUrl();

    ResultBean<String> getPhone(String platform, String storeUniqueId, String mixMobile);

    ResultBean<Boolean> savePhone(String platform, String storeUniqueId, String mixMobile, String mobile);
}
