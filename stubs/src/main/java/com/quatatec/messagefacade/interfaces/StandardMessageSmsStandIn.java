// Stand-in for the maker's messagefacade service: the SMS messages (behind StandardMessageSmsFeign). A brand's SMS
// templates are read from Redis under standin:smsTemplate:<sysBrandId>:<templateType> (StandardTemplateResponseVO
// as JSON); no SMS gateway is reached: a send is kept under standin:notified:sms:<phone>:<id> and answered done.
package com.quatatec.messagefacade.interfaces;

import cn.hutool.core.util.IdUtil;
import com.quatatec.messagebase.model.vo.StandardMessageVo;
import com.quatatec.messagebase.model.vo.StandardTemplateResponseVO;
import com.quatatec.messagebase.model.vo.StandardTemplateVo;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

@Component
public class StandardMessageSmsStandIn implements StandardMessageSmsFeign {

    private final RedisKept kept;

    public StandardMessageSmsStandIn(RedisKept kept) {
        this.kept = kept;
    }

    private StandardTemplateResponseVO template(StandardTemplateVo vo) {
        return kept.get("standin:smsTemplate:" + vo.getSysBrandId() + ":" + vo.getTemplateType(), StandardTemplateResponseVO.class);
    }

    @Override
    public ResponseData<StandardTemplateResponseVO> getTemplateInfoByTempType(StandardTemplateVo vo) {
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), template(vo));
    }

    @Override
    public ResponseData<String> getTemplateByBrandIdAndTemType(StandardTemplateVo vo) {
        StandardTemplateResponseVO template = template(vo);
        return template == null ? new ResponseData<>(SysResponseEnum.FAILED.getCode(), "模板未配置")
                : new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), template.getContent());
    }

    @Override
    public ResponseData<String> sendSingleMessage(StandardMessageVo vo) {
        String id = IdUtil.fastSimpleUUID();
        kept.put("standin:notified:sms:" + vo.getPhone() + ":" + id, vo);
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), id);
    }
}
