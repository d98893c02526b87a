// Stand-in for the centerstageservice remote interface com.quatatec.centerstageservice.rpc.SysPayConfigServiceRpc
// (WeChat Pay settings of the brands); served in process by SysPayConfigServiceRpcStandIn.
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.po.SysPayConfigPo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface SysPayConfigServiceRpc {

    ResponseData<SysPayConfigPo> getSysPayConfig(Long sysBrandId, Long sysCompanyId, Integer payType);

    ResponseData<SysPayConfigPo> getSysPayConfigByAppId(String wxAppid);
}
