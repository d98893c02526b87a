// Stand-in for the connectorservice remote interface com.quatatec.connectorservice.interfaces.rpc.IcrmConnectorServiceFeign
// (the bridge to the iCRM member system); served in process by IcrmConnectorServiceFeignStandIn.
package com.quatatec.connectorservice.interfaces.rpc;

import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.IntegralAdjustResponseVO;
import com.quatatec.connectorservice.entity.icrm.*;

public interface IcrmConnectorServiceFeign {

    Result<AddVipResponseVO> addVip(AddVipRequestVO vo);

    Result<String> addConsume(AddConsumeRequestVO vo);

    Result<IntegralAdjustResponseVO> addIntegral(AddIntegralRequestVO vo);

    /** vo.data: the phone to look up */
    Result<VipInformationResponseVO> getVipInformation(VipInformationRequestVO vo);
}
