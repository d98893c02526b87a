// Stand-in for the maker's baisonBase service behind LedengServiceRpc: keeps the members, integral and label
// definitions the Ledeng ERP is given (in memory, members per brand code) and answers from them.
package com.quatatec.baisonBase.facade.rpc;

import com.quatatec.baisonBase.facade.models.mj.LedengMemberUpdateRequest;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.IntegralAdjustRequestVO;
import com.quatatec.connectorservice.entity.common.IntegralAdjustResponseVO;
import com.quatatec.connectorservice.entity.common.MemberLoginResponseVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardRequestVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;
import org.springframework.stereotype.Component;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Component
public class LedengServiceStandIn implements LedengServiceRpc {

    private final ErpMemberBook members = new ErpMemberBook("LD");
    private final Map<String, String> labelDefs = new ConcurrentHashMap<>();

    @Override
    public Result<MemberLoginResponseVO> queryMemberInfo(String brandCode, String phone) {
        return ErpMemberBook.found(members.byPhone(brandCode, phone));
    }

    @Override
    public Result<MemberLoginResponseVO> queryMemberInfoByErpId(String brandCode, String cardNo) {
        return ErpMemberBook.found(members.byCard(cardNo));
    }

    @Override
    public Result<MemberOpenCardResponseVO> addMember(MemberOpenCardRequestVO request) {
        return members.open(request.getOfflineBrandCode(), request);
    }

    @Override
    public Result<Boolean> updateMember(LedengMemberUpdateRequest r) {
        MemberLoginResponseVO m = members.byCard(r.getCardNo());
        if (m == null) {
            return new Result<>(ErpMemberBook.found(null).getCode(), "会员不存在", false);
        }
        if (r.getName() != null) m.setName(r.getName());
        if (r.getGender() != null) m.setGender(r.getGender());
        if (r.getBirthday() != null) m.setBirthday(r.getBirthday());
        if (r.getProvince() != null) m.setProvince(r.getProvince());
        if (r.getCity() != null) m.setCity(r.getCity());
        if (r.getCounty() != null) m.setCounty(r.getCounty());
        if (r.getAddress() != null) m.setAddress(r.getAddress());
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
