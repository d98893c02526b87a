// In-process stand-in for the thirddock YWNotify2NanCentRpc: the NX platform is not reached; the notifications are kept.
package com.quatatec.thirddock.service.rpc.yw;

import com.quatatec.thirddock.model.vo.yw.NotifyLevel2NanCentRequestVO;
import com.quatatec.thirddock.model.vo.yw.requestvo.NotifyOpenCard2NanCentRequestVO;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Component
public class YWNotify2NanCentRpcStandIn implements YWNotify2NanCentRpc {

    public final List<Object> notified = new CopyOnWriteArrayList<>();

    @Override
    public ResponseData<String> notifyOpenCard(NotifyOpenCard2NanCentRequestVO vo) {
        notified.add(vo);
        return new ResponseData<>("");
    }

    @Override
    public ResponseData<String> notifyLevel2NanCent(NotifyLevel2NanCentRequestVO vo) {
        notified.add(vo);
        return new ResponseData<>("");
    }
}
