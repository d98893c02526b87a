// Stand-in for the maker's baisonBase service: the Ledeng ERP member, integral and label calls.
package com.quatatec.baisonBase.facade.rpc;

import com.quatatec.baisonBase.facade.models.mj.LedengMemberUpdateRequest;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.IntegralAdjustRequestVO;
import com.quatatec.connectorservice.entity.common.IntegralAdjustResponseVO;
import com.quatatec.connectorservice.entity.common.MemberLoginResponseVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardRequestVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;

public interface LedengServiceRpc {

    Result<MemberLoginResponseVO> queryMemberInfo(String brandCode, String phone);

    Result<MemberLoginResponseVO> queryMemberInfoByErpId(String brandCode, String cardNo);

    Result<MemberOpenCardResponseVO> addMember(MemberOpenCardRequestVO request);

    Result<Boolean> updateMember(LedengMemberUpdateRequest request);

    Result<IntegralAdjustResponseVO> adjustIntegral(IntegralAdjustRequestVO request);

    Result<Boolean> mbrLabelDefAdd(String labelId, String labelName);

    Result<Boolean> mbrLabelDefDelete(String labelId);
}
