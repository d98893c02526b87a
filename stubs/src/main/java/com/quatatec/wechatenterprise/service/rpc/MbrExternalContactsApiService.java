// Stand-in for the wechatenterprise remote interface com.quatatec.wechatenterprise.service.rpc.MbrExternalContactsApiService
// (WeCom external contacts); served in process by MbrExternalContactsApiServiceStandIn.
package com.quatatec.wechatenterprise.service.rpc;

import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatenterprise.service.entity.vo.MbrExternalContactsVO;

public interface MbrExternalContactsApiService {

    ResponseData<MbrExternalContactsVO> selectMbrExternalContactsById(Long sysCompanyId, String unionId, Long sysBrandId);

    ResponseData<Integer> updateUnionIdByExternalUserId(Long sysBrandId, String externalUserId, String unionId);
}
