// Stand-in for the maker's alipayfacade service behind AlipayUserAuthorizationFeign: an Alipay sign-in code
// can only be resolved by Alipay, which is not reached from here, so it answers "not done".
package com.quatatec.alipayfacade.interfaces;

import com.quatatec.alipayfacade.models.vo.AlipayCodeResolveVo;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

@Component
public class AlipayUserAuthorizationStandIn implements AlipayUserAuthorizationFeign {

    @Override
    public ResponseData<AlipayCodeResolveVo> byCode(String authCode, String appid) {
        return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "支付宝授权码未能解析");
    }
}
