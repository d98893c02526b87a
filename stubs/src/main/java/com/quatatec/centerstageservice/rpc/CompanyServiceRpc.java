// Stand-in for the centerstageservice remote interface com.quatatec.centerstageservice.rpc.CompanyServiceRpc
// (the companies); served in process by CompanyServiceRpcStandIn.
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.po.SysCompanyPo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;
import java.util.Map;

public interface CompanyServiceRpc {

    ResponseData<SysCompanyPo> getCompanyById(Long sysCompanyId);

    ResponseData<List<SysCompanyPo>> getAllCompany();

    /** company code -> sysCompanyId */
    ResponseData<Map<String, Long>> getAllCompanyMap();

    /** sysBrandId -> brand code of the company's brands */
    ResponseData<Map<Long, String>> getBrandsByCompanyId(Long sysCompanyId);

    ResponseData<SysCompanyPo> selectRpcOfflineMoudleByCompanyId(Long sysCompanyId);
}
