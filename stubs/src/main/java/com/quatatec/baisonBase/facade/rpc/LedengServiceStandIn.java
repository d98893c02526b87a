// Stand-in for the maker's baisonBase service behind LedengServiceRpc: keeps the members and integral the Ledeng ERP
// is given (Redis, see ErpMemberBook; members per brand code) and its label definitions (in memory) and answers from them.
package com.quatatec.baisonBase.facade.rpc;

import com.quatatec.baisonBase.facade.models.mj.LedengMemberUpdateRequest;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.IntegralAdjustRequestVO;
import com.quatatec.connectorservice.entity.common.IntegralAdjustResponseVO;
import com.quatatec.connectorservice.entity.common.MemberLoginResponseVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardRequestVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.standin.RedisKept;
import org.springframework.stereotype.Component;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Component
public class LedengServiceStandIn implements LedengServiceRpc {

    private final ErpMemberBook members;
    private final Map<String, String> labelDefs = new ConcurrentHashMap<>();

    public LedengServiceStandIn(RedisKept kept) {
        members = new ErpMemberBook("LD", kept);
    }

    @Override
    public Result<MemberLoginResponseVO> queryMemberInfo(String brandCode, String phone) {
        return ErpMemberBook.found(ErpMemberBook.login(members.byPhone(brandCode, phone)));
    }

    @Override
    public Result<MemberLoginResponseVO> queryMemberInfoByErpId(String brandCode, String cardNo) {
        return ErpMemberBook.found(ErpMemberBook.login(members.byCard(cardNo)));
    }

    @Override
    public Result<MemberOpenCardResponseVO> addMember(MemberOpenCardRequestVO request) {
        return members.open(request.getOfflineBrandCode(), request);
    }

    @Override
    public Result<Boolean> updateMember(LedengMemberUpdateRequest r) {
        JSONObject m = members.byCard(r.getCardNo());
        if (m == null) {
            return new Result<>(ErpMemberBook.found(null).getCode(), "会员不存在", false);
        }
        if (r.getName() != null) m.put("name", r.getName());
        if (r.getGender() != null) m.put("gender", r.getGender());
        if (r.getBirthday() != null) m.put("birthday", r.getBirthday());
        if (r.getProvince() != null) m.put("province", r.getProvince());
        if (r.getCity() != null) m.put("city", r.getCity());
        if (r.getCounty() != null) m.put("county", r.getCounty());
        if (r.getAddress() != null) m.put("address", r.getAddress());
        members.keep(m);
        return ErpMemberBook.found(true);
    }

    @Override
    public Result<IntegralAdjustResponseVO> adjustIntegral(IntegralAdjustRequestVO request) {
        return members.adjust(request);
    }

    @Override
    public Result<Boolean> mbrLabelDefAdd(String labelId, String labelName) {
        labelDefs.put(labelId, labelName);
        return ErpMemberBook.found(true);
    }

    @Override
    public Result<Boolean> mbrLabelDefDelete(String labelId) {
        return ErpMemberBook.found(labelDefs.remove(labelId) != null);
    }
}
