// Stand-in for the maker's messagefacade service: the integral-expiry (clearing) notices.
package com.quatatec.messagefacade.interfaces;

import com.quatatec.messagefacade.models.vo.ClearPointVO;
import com.quatatec.utils.responseinfo.ResponseData;

public interface SendPointMsgServiceFeign {

    ResponseData<Boolean> searchMsgTemplateExist(Long sysBrandId, String templateType);

    ResponseData<String> sendPointClearMsg(ClearPointVO vo);
}
