// In-process stand-in for the thirddock NotifyYouzanRpc: Youzan is not reached; the notifications are kept (notified).
package com.quatatec.thirddock.service.rpc;

import com.quatatec.thirddock.model.vo.NotifyYouzanIntegralOperateVo;
import com.quatatec.thirddock.model.vo.NotifyYouzanLevelVo;
import com.quatatec.thirddock.model.vo.NotifyYouzanMemberPerfectVo;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Component
public class NotifyYouzanRpcStandIn implements NotifyYouzanRpc {

    public final List<Object> notified = new CopyOnWriteArrayList<>();

    private ResponseData<String> keep(Object vo) {
        notified.add(vo);
        return new ResponseData<>("");
    }

    @Override
    public ResponseData<String> notifyMemberPerfect(NotifyYouzanMemberPerfectVo vo) {
        return keep(vo);
    }

    @Override
    public ResponseData<String> notifyLevel(NotifyYouzanLevelVo vo) {
        return keep(vo);
    }

    @Override
    public ResponseData<String> notifyIntegral(NotifyYouzanIntegralOperateVo vo) {
        return keep(vo);
    }
}
