// Stand-in for the maker's centercontrolservice service behind AppletRouteServiceRpc: the mini-program
// functions are configured in the central control console, which is not here, so a brand has none.
package com.quatatec.centercontrolservice.rpc;

import com.quatatec.centercontrolservice.models.po.AppletFunctionPO;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.List;

@Component
public class AppletRouteServiceStandIn implements AppletRouteServiceRpc {

    @Override
    public ResponseData<List<AppletFunctionPO>> getAllAppletFunction(Long sysBrandId) {
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), new ArrayList<>());
    }
}
