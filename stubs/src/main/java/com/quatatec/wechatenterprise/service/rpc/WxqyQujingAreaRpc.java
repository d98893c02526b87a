// Stand-in for the wechatenterprise remote interface com.quatatec.wechatenterprise.service.rpc.WxqyQujingAreaRpc
// (Qujing areas and their stores); served in process by WxqyQujingAreaRpcStandIn.
package com.quatatec.wechatenterprise.service.rpc;

import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatenterprise.service.entity.po.WxqyQujingAreaPO;

import java.util.List;

public interface WxqyQujingAreaRpc {

    ResponseData<List<WxqyQujingAreaPO>> getQujingAreaListByIdList(List<Long> areaIds);

    ResponseData<List<Long>> getStoreIdListByQujingAreaIds(Long sysCompanyId, Long sysBrandId, List<Long> areaIds);
}
