// Stand-in for the maker's messagefacade service: the SMS templates of a brand and the sending of one SMS.
package com.quatatec.messagefacade.interfaces;

import com.quatatec.messagebase.model.vo.StandardMessageVo;
import com.quatatec.messagebase.model.vo.StandardTemplateResponseVO;
import com.quatatec.messagebase.model.vo.StandardTemplateVo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface StandardMessageSmsFeign {

    ResponseData<StandardTemplateResponseVO> getTemplateInfoByTempType(StandardTemplateVo vo);

    ResponseData<String> getTemplateByBrandIdAndTemType(StandardTemplateVo vo);

    ResponseData<String> sendSingleMessage(StandardMessageVo vo);
}
