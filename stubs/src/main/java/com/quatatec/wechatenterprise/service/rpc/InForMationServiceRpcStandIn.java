// In-process stand-in for the wechatenterprise InForMationServiceRpc: WeCom is not reached; the messages are kept (sent).
package com.quatatec.wechatenterprise.service.rpc;

import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatenterprise.service.entity.vo.InforMationVo;
import org.springframework.stereotype.Component;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Component
public class InForMationServiceRpcStandIn implements InForMationServiceRpc {

    public final List<InforMationVo> sent = new CopyOnWriteArrayList<>();

    @Override
    public ResponseData<String> inForMationSend(InforMationVo vo) {
        sent.add(vo);
        return new ResponseData<>(vo.getTouser());
    }
}
