// Stand-in for the maker's centercontrolservice service behind AppletRouteServiceRpc: the mini-program functions
// configured in the central control console are given through Redis under standin:appletFunction:<sysBrandId>:<modular>
// (AppletFunctionPO as JSON) and answered from there.
package com.quatatec.centercontrolservice.rpc;

import com.quatatec.centercontrolservice.models.po.AppletFunctionPO;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.List;

@Component
public class AppletRouteServiceStandIn implements AppletRouteServiceRpc {

    private final RedisKept kept;

    public AppletRouteServiceStandIn(RedisKept kept) {
        this.kept = kept;
    }

    @Override
    public ResponseData<List<AppletFunctionPO>> getAllAppletFunction(Long sysBrandId) {
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(),
                kept.all("standin:appletFunction:" + sysBrandId + ":*", AppletFunctionPO.class));
    }
}
