// Stand-in for the maker's alipayfacade service: the Alipay third-party platform apps (keys, sign type).
package com.quatatec.alipayfacade.interfaces;

import com.quatatec.alipayfacade.models.po.AlipayPlatformPo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface AlipayPlatformServiceFeign {

    ResponseData<AlipayPlatformPo> getAlipayPlatform(String platformAppid);
}
