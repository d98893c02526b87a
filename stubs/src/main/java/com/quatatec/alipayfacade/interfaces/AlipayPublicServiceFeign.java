// Stand-in for the maker's alipayfacade service: the brands' Alipay public accounts / mini programs.
package com.quatatec.alipayfacade.interfaces;

import com.quatatec.alipayfacade.models.po.AlipayPublicPo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface AlipayPublicServiceFeign {

    ResponseData<AlipayPublicPo> getAlipayPublicByBrandIdAndType(Long sysBrandId, String alipayPublicType, String miniProgramType);

    ResponseData<AlipayPublicPo> getAlipayPublicByAppid(String appid);
}
