// Stand-in for the maker's messagefacade service: WeChat template messages about integral.
package com.quatatec.messagefacade.interfaces;

import com.quatatec.messagefacade.models.vo.IntegralMessageVO;
import com.quatatec.utils.responseinfo.ResponseData;

public interface WechatIntegralServiceFeign {

    ResponseData<String> integralAdd(IntegralMessageVO vo);

    ResponseData<String> integralUse(IntegralMessageVO vo);

    ResponseData<String> integralExpire(IntegralMessageVO vo);
}
