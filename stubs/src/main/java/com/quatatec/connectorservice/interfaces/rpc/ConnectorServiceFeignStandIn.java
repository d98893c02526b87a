// In-process stand-in for the connectorservice ConnectorServiceFeign (the brands' offline ERP). The members the ERP
// knows are kept in Redis, one JSON a member under standin:erpMember:connector:<brandId>:<phone> (fields of
// MemberLoginResponseVO: erpId, offlineCardNo, countIntegral, levelCode, name, …, and brandId, phone, balance), so a
// member can be given to it; opencard keeps a new member, login answers the kept one or, for a phone it does not know,
// code 8888 (MemberConstant.REGISTER_CARD: "register it"). Points (changeType 1 = deduct, 2 = gain), grade, phone,
// info and balance changes act on the kept member; a member never given answers a failed Result (code -1).
package com.quatatec.connectorservice.interfaces.rpc;

import cn.hutool.core.util.IdUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.*;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.enumutils.SysResponseEnum;
import org.springframework.stereotype.Component;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

@Component
public class ConnectorServiceFeignStandIn implements ConnectorServiceFeign {

    /** The connector's answer for a phone the ERP does not know (the callers' MemberConstant.REGISTER_CARD). */
    static final int REGISTER_CARD = 8888;

    private final RedisKept kept;

    public ConnectorServiceFeignStandIn(RedisKept kept) {
        this.kept = kept;
    }

    static <T> Result<T> ok(T data) {
        return new Result<>(SysResponseEnum.SUCCESS.getCode(), "成功", data);
    }

    static <T> Result<T> failed(String message) {
        return new Result<>(SysResponseEnum.FAILED.getCode(), message, null);
    }

    private static String key(Object brandId, String phone) {
        return "standin:erpMember:connector:" + brandId + ":" + phone;
    }

    private JSONObject byPhone(Long brandId, String phone) {
        return kept.get(key(brandId, phone), JSONObject.class);
    }

    private JSONObject byErpId(String erpId) {
        return erpId == null ? null : kept.all("standin:erpMember:connector:*", JSONObject.class).stream()
                .filter(m -> erpId.equals(m.getString("erpId"))).findFirst().orElse(null);
    }

    private void keep(JSONObject member) {
        kept.put(key(member.get("brandId"), member.getString("phone")), member);
    }

    private static MemberOpenCardResponseVO card(JSONObject member, int type) {
        MemberOpenCardResponseVO card = member.toJavaObject(MemberOpenCardResponseVO.class);
        card.setCountIntegeral(member.getInteger("countIntegral"));
        card.setType(type);
        return card;
    }

    @Override
    public Result<MemberLoginResponseVO> login(MemberLoginRequestVO vo) {
        JSONObject member = byPhone(vo.getBrandId(), vo.getPhone());
        return member == null ? new Result<>(REGISTER_CARD, "线下会员不存在,请注册", null) : ok(member.toJavaObject(MemberLoginResponseVO.class));
    }

    @Override
    public Result<MemberOpenCardResponseVO> opencard(MemberOpenCardRequestVO vo) {
        if (byPhone(vo.getBrandId(), vo.getPhone()) != null) {
            return failed("会员已存在");
        }
        JSONObject member = (JSONObject) JSON.toJSON(vo);
        member.put("erpId", IdUtil.fastSimpleUUID());
        member.put("offlineCardNo", vo.getPhone());
        member.put("countIntegral", vo.getIntegral() == null ? 0 : vo.getIntegral());
        member.put("openCardTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        member.put("balance", 0);
        keep(member);
        return ok(card(member, 2));
    }

    @Override
    public Result<MemberOpenCardResponseVO> loginandopencard(MemberOpenCardRequestVO vo) {
        JSONObject member = byPhone(vo.getBrandId(), vo.getPhone());
        return member != null ? ok(card(member, 1)) : opencard(vo);
    }

    @Override
    public Result updateUseInfo(MemberInfoUpdateRequestVO vo) {
        JSONObject member = byErpId(vo.getErpId());
        if (member == null) {
            return failed("会员不存在");
        }
        JSONObject change = (JSONObject) JSON.toJSON(vo);
        change.values().removeIf(Objects::isNull);
        change.remove("phone");
        change.remove("brandId");
        member.putAll(change);
        keep(member);
        return ok(new MemberInfoUpdateResponseVO());
    }

    @Override
    public Result<MemberInfoQueryResponseVO> queryMemberInfo(MemberInfoQueryRequestVO vo) {
        JSONObject member = kept.all("standin:erpMember:connector:" + vo.getBrandId() + ":*", JSONObject.class).stream()
                .filter(m -> Objects.equals(vo.getOfflineCardNo(), m.getString("offlineCardNo"))).findFirst().orElse(null);
        if (member == null) {
            return failed("会员不存在");
        }
        MemberInfoQueryResponseVO response = new MemberInfoQueryResponseVO();
        response.setCountIntegral(member.getInteger("countIntegral"));
        return ok(response);
    }

    @Override
    public Result<String> modifyMemberGrade(MemberModifyGradeRequestVO vo) {
        JSONObject member = byErpId(vo.getErpId());
        if (member == null) {
            return failed("会员不存在");
        }
        member.put("levelCode", vo.getNewLevelCode());
        keep(member);
        return ok(vo.getNewLevelCode());
    }

    @Override
    public Result<String> modifyphone(MemberPhoneUpdateRequestVO vo) {
        JSONObject member = byErpId(vo.getErpId());
        if (member == null) {
            return failed("会员不存在");
        }
        kept.delete(key(member.get("brandId"), member.getString("phone")));
        member.put("phone", vo.getNewMobile());
        keep(member);
        return ok(vo.getNewMobile());
    }

    /** changeType 1 deducts, 2 gains the amount (a deduction arrives negative already). */
    @Override
    public Result<IntegralAdjustResponseVO> adjustIntegral(IntegralAdjustRequestVO vo) {
        JSONObject member = byErpId(vo.getErpId());
        if (member == null) {
            return failed("会员不存在");
        }
        int change = vo.getChangeIntegral() == null ? 0 : Math.abs(vo.getChangeIntegral());
        member.put("countIntegral", member.getIntValue("countIntegral") + (Integer.valueOf(1).equals(vo.getChangeType()) ? -change : change));
        keep(member);
        IntegralAdjustResponseVO response = new IntegralAdjustResponseVO();
        response.setIntegralAdjustId(IdUtil.fastSimpleUUID());
        return ok(response);
    }

    @Override
    public Result<IntegralListResponseVO> getIntegralList(IntegralListRequestVO vo) {
        IntegralListResponseVO response = new IntegralListResponseVO();
        response.setDataList(new ArrayList<>());
        response.setDataCount(0);
        return byErpId(vo.getErpId()) == null ? failed("会员不存在") : ok(response);
    }

    @Override
    public Result<String> mbrLabelRecord(MbrLabelRecordRequestVO vo) {
        return ok(vo.getCardNo());
    }

    @Override
    public Result<String> tmallBindToErp(MemberBindToErpRequestVO vo) {
        JSONObject member = byPhone(vo.getBrandId(), vo.getPhone());
        return member == null ? failed("会员不存在") : ok(member.getString("erpId"));
    }

    /** Takes the balance from the kept member (by brand and card number) when it has enough. */
    @Override
    public Result<String> deductionbalance(DeductionbalanceRequestVO vo) {
        JSONObject member = kept.all("standin:erpMember:connector:" + vo.getBrandId() + ":*", JSONObject.class).stream()
                .filter(m -> Objects.equals(vo.getOfflineCardNo(), m.getString("offlineCardNo"))).findFirst().orElse(null);
        if (member == null) {
            return failed("会员不存在");
        }
        BigDecimal balance = member.getBigDecimal("balance") == null ? BigDecimal.ZERO : member.getBigDecimal("balance");
        BigDecimal amount = BigDecimal.valueOf(vo.getBalance() == null ? 0 : vo.getBalance());
        if (balance.compareTo(amount) < 0) {
            return failed("余额不足");
        }
        member.put("balance", balance.subtract(amount));
        keep(member);
        return ok(vo.getDocno());
    }

    @Override
    public Result<String> memberCancellation(MemberFrozenOrThawRequestVO vo) {
        JSONObject member = byErpId(vo.getErpId());
        if (member == null) {
            return failed("会员不存在");
        }
        kept.delete(key(member.get("brandId"), member.getString("phone")));
        return ok(vo.getErpId());
    }

    @Override
    public Result<String> memberFrozenOrThaw(MemberFrozenOrThawRequestVO vo) {
        JSONObject member = byErpId(vo.getErpId());
        if (member == null) {
            return failed("会员不存在");
        }
        member.put("accountStatus", vo.getAccountStatus());
        keep(member);
        return ok(vo.getErpId());
    }
}
