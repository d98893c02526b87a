// In-process stand-in for the thirddock CommonWmRpc: Weimob is not reached. The notifications are kept (notified);
// the Weimob member codes are answered from the codes kept in Redis (RedisKept): standin:wmCode:{sysBrandId}:{phone} (the
// code, a JSON string), failed when never given.
package com.quatatec.thirddock.service.rpc;

import com.quatatec.thirddock.model.vo.CommonWmMemberPerfectVo;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Component
public class CommonWmRpcStandIn implements CommonWmRpc {

    public final List<Object> notified = new CopyOnWriteArrayList<>();
    private final RedisKept kept;

    public CommonWmRpcStandIn(RedisKept kept) {
        this.kept = kept;
    }

    @Override
    public ResponseData<String> queryWmWidVidCode(Long sysBrandId, String phone) {
        String code = kept.get("standin:wmCode:" + sysBrandId + ":" + phone, String.class);
        return code == null ? new ResponseData<>(SysResponseEnum.FAILED.getCode(), "会员不存在") : new ResponseData<>(code);
    }

    @Override
    public ResponseData<String> notifyMemberPerfect(CommonWmMemberPerfectVo vo) {
        notified.add(vo);
        return new ResponseData<>("");
    }

    @Override
    public ResponseData<String> notifyIntegralChange(Object model) {
        notified.add(model);
        return new ResponseData<>("");
    }
}
