// Stand-in for the maker's baisonBase service behind MjMemberServiceRpc: keeps the members and integral the
// MJ ERP is given (in memory; the open-card request names no company, so phones are looked up over all) and answers from them; a query's card number may be the
// card or the phone.
package com.quatatec.baisonBase.facade.rpc;

import com.quatatec.baisonBase.facade.models.mj.MjQueryMemberInfoRequestVo;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.IntegralAdjustRequestVO;
import com.quatatec.connectorservice.entity.common.IntegralAdjustResponseVO;
import com.quatatec.connectorservice.entity.common.MemberLoginResponseVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardRequestVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;
import org.springframework.stereotype.Component;

@Component
public class MjMemberServiceStandIn implements MjMemberServiceRpc {

    private final ErpMemberBook members = new ErpMemberBook("MJ");

    @Override
    public Result<MemberLoginResponseVO> queryMemberInfo(MjQueryMemberInfoRequestVo request) {
        MemberLoginResponseVO m = members.byCard(request.getCardNo());
        return ErpMemberBook.found(m != null ? m : members.byPhone("", request.getCardNo()));
    }

    @Override
    public Result<MemberOpenCardResponseVO> addAndUpdateMember(MemberOpenCardRequestVO request) {
        return members.open("", request);
    }

    @Override
    public Result<IntegralAdjustResponseVO> adjustIntegral(IntegralAdjustRequestVO request) {
        return members.adjust(request);
    }
}
