// In-process stand-in for the thirddock YWNotify2YouZanRpc: Youzan is not reached; the notifications are kept.
package com.quatatec.thirddock.service.rpc.yw;

import com.quatatec.thirddock.model.vo.yw.requestvo.NotifyOpenCard2YouZanRequestVO;
import com.quatatec.thirddock.model.vo.yw.requestvo.NotifyUpdateMemberInfo2YouZanRequestVO;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Component
public class YWNotify2YouZanRpcStandIn implements YWNotify2YouZanRpc {

    public final List<Object> notified = new CopyOnWriteArrayList<>();

    @Override
    public ResponseData<String> notifyOpenCard(NotifyOpenCard2YouZanRequestVO vo) {
        notified.add(vo);
        return new ResponseData<>("");
    }

    @Override
    public ResponseData<String> notifyUpdateMemberInfo(NotifyUpdateMemberInfo2YouZanRequestVO vo) {
        notified.add(vo);
        return new ResponseData<>("");
    }
}
