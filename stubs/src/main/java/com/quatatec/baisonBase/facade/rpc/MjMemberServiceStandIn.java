// Stand-in for the maker's baisonBase service behind MjMemberServiceRpc: keeps the members and integral the
// MJ ERP is given (Redis, see ErpMemberBook; the open-card request names no company, so phones are looked up over all, scope "all") and answers from them; a query's card number may be the
// card or the phone.
package com.quatatec.baisonBase.facade.rpc;

import com.quatatec.baisonBase.facade.models.mj.MjQueryMemberInfoRequestVo;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.IntegralAdjustRequestVO;
import com.quatatec.connectorservice.entity.common.IntegralAdjustResponseVO;
import com.quatatec.connectorservice.entity.common.MemberLoginResponseVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardRequestVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.standin.RedisKept;
import org.springframework.stereotype.Component;

@Component
public class MjMemberServiceStandIn implements MjMemberServiceRpc {

    private final ErpMemberBook members;

    public MjMemberServiceStandIn(RedisKept kept) {
        members = new ErpMemberBook("MJ", kept);
    }

    @Override
    public Result<MemberLoginResponseVO> queryMemberInfo(MjQueryMemberInfoRequestVo request) {
        JSONObject m = members.byCard(request.getCardNo());
        return ErpMemberBook.found(ErpMemberBook.login(m != null ? m : members.byPhone("all", request.getCardNo())));
    }

    @Override
    public Result<MemberOpenCardResponseVO> addAndUpdateMember(MemberOpenCardRequestVO request) {
        return members.open("all", request);
    }

    @Override
    public Result<IntegralAdjustResponseVO> adjustIntegral(IntegralAdjustRequestVO request) {
        return members.adjust(request);
    }
}
