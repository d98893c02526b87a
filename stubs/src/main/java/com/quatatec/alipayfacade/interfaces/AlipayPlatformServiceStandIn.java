// Stand-in for the maker's alipayfacade service behind AlipayPlatformServiceFeign: no Alipay platform app
// (and no key) is held here, so the lookup answers "not found".
package com.quatatec.alipayfacade.interfaces;

import com.quatatec.alipayfacade.models.po.AlipayPlatformPo;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

@Component
public class AlipayPlatformServiceStandIn implements AlipayPlatformServiceFeign {

    @Override
    public ResponseData<AlipayPlatformPo> getAlipayPlatform(String platformAppid) {
        return new ResponseData<>(SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getCode(), "支付宝第三方平台应用不存在");
    }
}
