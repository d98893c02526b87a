// Stand-in for the centerstageservice remote interface com.quatatec.centerstageservice.rpc.SysOnlineOrgServcieRpc
// (online organisations and their stores); served in process by SysOnlineOrgServcieRpcStandIn.
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.po.SysOnlineOrgPo;
import com.quatatec.centerstageservice.models.vo.GetOnlineOrgStoresRequestVo;
import com.quatatec.centerstageservice.models.vo.OnlineOrgStoreInfoRequestVo;
import com.quatatec.centerstageservice.models.vo.OnlineOrgStoreInfoResponseVo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

public interface SysOnlineOrgServcieRpc {

    /** orgCodes: comma-separated online org codes */
    ResponseData<List<SysOnlineOrgPo>> queryOnlineOrgList(Long sysCompanyId, String orgCodes);

    ResponseData<PageInfo<OnlineOrgStoreInfoResponseVo>> queryOnlineOrgStoreList(OnlineOrgStoreInfoRequestVo vo);

    ResponseData<List<SysStoreVo>> selectStoreListByOnlineOrgCode(OnlineOrgStoreInfoRequestVo vo);

    ResponseData<SysOnlineOrgPo> getOnlineOrgByOnlineStoreCode(Long sysCompanyId, String onlineStoreCode);

    ResponseData<List<OnlineOrgStoreInfoResponseVo>> getStoresByOnlineOrgCodes(GetOnlineOrgStoresRequestVo vo);
}
