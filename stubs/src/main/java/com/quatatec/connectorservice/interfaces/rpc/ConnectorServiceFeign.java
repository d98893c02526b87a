// Stand-in for the connectorservice remote interface com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign
// (the bridge to the brands' offline ERP member systems); served in process by ConnectorServiceFeignStandIn.
package com.quatatec.connectorservice.interfaces.rpc;

import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.*;

public interface ConnectorServiceFeign {

    Result<MemberLoginResponseVO> login(MemberLoginRequestVO vo);

    Result<MemberOpenCardResponseVO> opencard(MemberOpenCardRequestVO vo);

    Result<MemberOpenCardResponseVO> loginandopencard(MemberOpenCardRequestVO vo);

    /** Raw: callers read the answer as Result<MemberInfoUpdateResponseVO> or Result<MemberLoginResponseVO>. */
    Result updateUseInfo(MemberInfoUpdateRequestVO vo);

    Result<MemberInfoQueryResponseVO> queryMemberInfo(MemberInfoQueryRequestVO vo);

    Result<String> modifyMemberGrade(MemberModifyGradeRequestVO vo);

    Result<String> modifyphone(MemberPhoneUpdateRequestVO vo);

    Result<IntegralAdjustResponseVO> adjustIntegral(IntegralAdjustRequestVO vo);

    Result<IntegralListResponseVO> getIntegralList(IntegralListRequestVO vo);

    Result<String> mbrLabelRecord(MbrLabelRecordRequestVO vo);

    Result<String> tmallBindToErp(MemberBindToErpRequestVO vo);

    Result<String> deductionbalance(DeductionbalanceRequestVO vo);

    Result<String> memberCancellation(MemberFrozenOrThawRequestVO vo);

    Result<String> memberFrozenOrThaw(MemberFrozenOrThawRequestVO vo);
}
