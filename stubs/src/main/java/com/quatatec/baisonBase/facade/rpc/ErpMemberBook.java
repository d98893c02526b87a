// Part of the stand-ins for the maker's baisonBase service (Ledeng and MJ ERPs): the members an ERP knows, kept in
// Redis under standin:erpMember:<erp>:<scope>:<phone> (erp LD or MJ; scope the brand code for Ledeng, "all" for MJ;
// JSON with the fields of MemberLoginResponseVO and phone, scope), found by phone or by card number (= ERP id), with
// their integral; shared by both ERP stand-ins' calls.
package com.quatatec.baisonBase.facade.rpc;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.IntegralAdjustRequestVO;
import com.quatatec.connectorservice.entity.common.IntegralAdjustResponseVO;
import com.quatatec.connectorservice.entity.common.MemberLoginResponseVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardRequestVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.enumutils.SysResponseEnum;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

class ErpMemberBook {

    private final String cardPrefix;
    private final RedisKept kept;
    private final AtomicLong cardNumbers = new AtomicLong(System.currentTimeMillis() % 1_000_000_000L);

    ErpMemberBook(String cardPrefix, RedisKept kept) {
        this.cardPrefix = cardPrefix;
        this.kept = kept;
    }

    private String key(String scope, String phone) {
        return "standin:erpMember:" + cardPrefix + ":" + scope + ":" + phone;
    }

    /** Card numbers are made here and unique over all brands / companies. */
    JSONObject byCard(String cardNo) {
        return cardNo == null ? null : kept.all("standin:erpMember:" + cardPrefix + ":*", JSONObject.class).stream()
                .filter(m -> cardNo.equals(m.getString("offlineCardNo"))).findFirst().orElse(null);
    }

    JSONObject byPhone(String scope, String phone) {
        return phone == null ? null : kept.get(key(scope, phone), JSONObject.class);
    }

    void keep(JSONObject member) {
        kept.put(key(member.getString("scope"), member.getString("phone")), member);
    }

    static MemberLoginResponseVO login(JSONObject member) {
        return member == null ? null : member.toJavaObject(MemberLoginResponseVO.class);
    }

    static <T> Result<T> found(T data) {
        return data == null ? new Result<>(SysResponseEnum.MEMBER_NOT_FOUND.getCode(), SysResponseEnum.MEMBER_NOT_FOUND.getMessage(), null)
                : new Result<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), data);
    }

    /** Opens (or, for a phone already held, updates) the member and answers its card. */
    Result<MemberOpenCardResponseVO> open(String scope, MemberOpenCardRequestVO r) {
        JSONObject m = byPhone(scope, r.getPhone());
        if (m == null) {
            m = new JSONObject(true);
            m.put("scope", scope);
            m.put("phone", r.getPhone());
            m.put("offlineCardNo", cardPrefix + cardNumbers.incrementAndGet());
            m.put("erpId", m.getString("offlineCardNo"));
            m.put("countIntegral", r.getIntegral() == null ? 0 : r.getIntegral());
            m.put("openCardTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            m.put("openStoreCode", r.getOpenStoreCode());
            m.put("openGuideCode", r.getOpenGuideCode());
        }
        m.put("name", r.getName());
        m.put("gender", r.getGender());
        m.put("birthday", r.getBirthday());
        m.put("levelCode", r.getLevelCode());
        m.put("province", r.getProvince());
        m.put("city", r.getCity());
        m.put("county", r.getCounty());
        m.put("address", r.getAddress());
        m.put("effectiveTime", r.getEffectiveTime());
        if (r.getPhone() != null) {
            keep(m);
        }
        MemberOpenCardResponseVO card = m.toJavaObject(MemberOpenCardResponseVO.class);
        card.setPhone(null);
        card.setCountIntegeral(m.getInteger("countIntegral"));
        return found(card);
    }

    /** Takes (changeType 1, IntegralChangeTypeEnum "支出") or adds (2, "收入") the integral of the member found by card number or ERP id. */
    Result<IntegralAdjustResponseVO> adjust(IntegralAdjustRequestVO r) {
        JSONObject m = byCard(r.getOfflineCardNo() != null ? r.getOfflineCardNo() : r.getErpId());
        if (m == null) {
            return found(null);
        }
        int change = r.getChangeIntegral() == null ? 0 : Math.abs(r.getChangeIntegral());
        m.put("countIntegral", m.getIntValue("countIntegral") + (Integer.valueOf(1).equals(r.getChangeType()) ? -change : change));
        keep(m);
        return found(new IntegralAdjustResponseVO());
    }
}
