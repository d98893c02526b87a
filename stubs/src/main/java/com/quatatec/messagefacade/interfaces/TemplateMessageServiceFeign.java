// Stand-in for the maker's messagefacade service: general WeChat template messages.
package com.quatatec.messagefacade.interfaces;

import com.quatatec.messagefacade.models.vo.GenMessageVO;
import com.quatatec.utils.responseinfo.ResponseData;

public interface TemplateMessageServiceFeign {

    ResponseData<String> sendWxGenTemplateMessage(GenMessageVO vo);
}
