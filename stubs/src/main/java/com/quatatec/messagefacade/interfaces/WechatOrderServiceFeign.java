// Stand-in for the maker's messagefacade service: WeChat template messages about orders.
package com.quatatec.messagefacade.interfaces;

import com.quatatec.messagefacade.models.vo.OrderMessageVO;
import com.quatatec.utils.responseinfo.ResponseData;

public interface WechatOrderServiceFeign {

    ResponseData<String> orderOfflineConsume(OrderMessageVO vo);
}
