// Stand-in for the maker's baisonBase service: the MJ (Baison) ERP member and integral calls.
package com.quatatec.baisonBase.facade.rpc;

import com.quatatec.baisonBase.facade.models.mj.MjQueryMemberInfoRequestVo;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.IntegralAdjustRequestVO;
import com.quatatec.connectorservice.entity.common.IntegralAdjustResponseVO;
import com.quatatec.connectorservice.entity.common.MemberLoginResponseVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardRequestVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;

public interface MjMemberServiceRpc {

    Result<MemberLoginResponseVO> queryMemberInfo(MjQueryMemberInfoRequestVo request);

    Result<MemberOpenCardResponseVO> addAndUpdateMember(MemberOpenCardRequestVO request);

    Result<IntegralAdjustResponseVO> adjustIntegral(IntegralAdjustRequestVO request);
}
