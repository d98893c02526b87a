// In-process stand-in for the thirddock NotifyYouzanRpc: Youzan is not reached; each notification is kept in Redis
// under standin:notified:youzan:<call>:<id> and answered done.
package com.quatatec.thirddock.service.rpc;

import cn.hutool.core.util.IdUtil;
import com.quatatec.standin.RedisKept;
import com.quatatec.thirddock.model.vo.NotifyYouzanIntegralOperateVo;
import com.quatatec.thirddock.model.vo.NotifyYouzanLevelVo;
import com.quatatec.thirddock.model.vo.NotifyYouzanMemberPerfectVo;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

@Component
public class NotifyYouzanRpcStandIn implements NotifyYouzanRpc {

    private final RedisKept kept;

    public NotifyYouzanRpcStandIn(RedisKept kept) {
        this.kept = kept;
    }

    private ResponseData<String> keep(String call, Object vo) {
        String id = IdUtil.fastSimpleUUID();
        kept.put("standin:notified:youzan:" + call + ":" + id, vo);
        return new ResponseData<>(id);
    }

    @Override
    public ResponseData<String> notifyMemberPerfect(NotifyYouzanMemberPerfectVo vo) {
        return keep("notifyMemberPerfect", vo);
    }

    @Override
    public ResponseData<String> notifyLevel(NotifyYouzanLevelVo vo) {
        return keep("notifyLevel", vo);
    }

    @Override
    public ResponseData<String> notifyIntegral(NotifyYouzanIntegralOperateVo vo) {
        return keep("notifyIntegral", vo);
    }
}
