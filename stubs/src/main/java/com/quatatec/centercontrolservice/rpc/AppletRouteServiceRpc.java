// Stand-in for the maker's centercontrolservice service: the mini-program functions (pages) of a brand.
package com.quatatec.centercontrolservice.rpc;

import com.quatatec.centercontrolservice.models.po.AppletFunctionPO;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

public interface AppletRouteServiceRpc {

    ResponseData<List<AppletFunctionPO>> getAllAppletFunction(Long sysBrandId);
}
