// Stand-in for the maker's alipayfacade service behind AlipayPublicServiceFeign: no Alipay account is bound
// to a brand here (the Alipay platform is not rebuilt), so every lookup answers "not found".
package com.quatatec.alipayfacade.interfaces;

import com.quatatec.alipayfacade.models.po.AlipayPublicPo;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

@Component
public class AlipayPublicServiceStandIn implements AlipayPublicServiceFeign {

    @Override
    public ResponseData<AlipayPublicPo> getAlipayPublicByBrandIdAndType(Long sysBrandId, String alipayPublicType, String miniProgramType) {
        return new ResponseData<>(SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getCode(), "未绑定支付宝小程序");
    }

    @Override
    public ResponseData<AlipayPublicPo> getAlipayPublicByAppid(String appid) {
        return new ResponseData<>(SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getCode(), "未绑定支付宝小程序");
    }
}
