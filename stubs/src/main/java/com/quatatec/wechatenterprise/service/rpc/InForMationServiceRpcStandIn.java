// In-process stand-in for the wechatenterprise InForMationServiceRpc: WeCom is not reached; the messages are
// kept in Redis (RedisKept): standin:wecomMessage:{id} (InforMationVo).
package com.quatatec.wechatenterprise.service.rpc;

import cn.hutool.core.util.IdUtil;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatenterprise.service.entity.vo.InforMationVo;
import org.springframework.stereotype.Component;

@Component
public class InForMationServiceRpcStandIn implements InForMationServiceRpc {

    private final RedisKept kept;

    public InForMationServiceRpcStandIn(RedisKept kept) {
        this.kept = kept;
    }

    @Override
    public ResponseData<String> inForMationSend(InforMationVo vo) {
        kept.put("standin:wecomMessage:" + IdUtil.fastSimpleUUID(), vo);
        return new ResponseData<>(vo.getTouser());
    }
}
