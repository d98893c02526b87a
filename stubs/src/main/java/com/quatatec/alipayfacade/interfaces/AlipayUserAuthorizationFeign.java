// Stand-in for the maker's alipayfacade service: resolves an Alipay user authorization code.
package com.quatatec.alipayfacade.interfaces;

import com.quatatec.alipayfacade.models.vo.AlipayCodeResolveVo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface AlipayUserAuthorizationFeign {

    ResponseData<AlipayCodeResolveVo> byCode(String authCode, String appid);
}
