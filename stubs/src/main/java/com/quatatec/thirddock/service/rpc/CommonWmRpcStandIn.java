// In-process stand-in for the thirddock CommonWmRpc: Weimob is not reached. Keeps in Redis (RedisKept) the
// notifications, standin:wmNotified:{id}, and answers the Weimob member codes from standin:wmCode:{sysBrandId}:{phone}
// (the code, a JSON string), failed when never given.
package com.quatatec.thirddock.service.rpc;

import com.quatatec.thirddock.model.vo.CommonWmMemberPerfectVo;
import cn.hutool.core.util.IdUtil;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

@Component
public class CommonWmRpcStandIn implements CommonWmRpc {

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
        kept.put("standin:wmNotified:" + IdUtil.fastSimpleUUID(), vo);
        return new ResponseData<>("");
    }

    @Override
    public ResponseData<String> notifyIntegralChange(Object model) {
        kept.put("standin:wmNotified:" + IdUtil.fastSimpleUUID(), model);
        return new ResponseData<>("");
    }
}
