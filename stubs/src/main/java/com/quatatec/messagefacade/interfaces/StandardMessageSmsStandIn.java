// Stand-in for the maker's messagefacade service: the SMS messages (behind StandardMessageSmsFeign): no brand has
// an SMS template set up here (the template lookups answer none) and no SMS gateway is reached, so a send answers
// "not done".
package com.quatatec.messagefacade.interfaces;

import com.quatatec.messagebase.model.vo.StandardMessageVo;
import com.quatatec.messagebase.model.vo.StandardTemplateResponseVO;
import com.quatatec.messagebase.model.vo.StandardTemplateVo;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

@Component
public class StandardMessageSmsStandIn implements StandardMessageSmsFeign {

    @Override
    public ResponseData<StandardTemplateResponseVO> getTemplateInfoByTempType(StandardTemplateVo vo) {
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), null);
    }

    @Override
    public ResponseData<String> getTemplateByBrandIdAndTemType(StandardTemplateVo vo) {
        return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "模板未配置");
    }

    @Override
    public ResponseData<String> sendSingleMessage(StandardMessageVo vo) {
        return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "短信未发送");
    }
}
