// Part of the stand-ins for the maker's baisonBase service (Ledeng and MJ ERPs): the members an ERP was given,
// kept in memory by card number and by phone (per brand or company), with their integral; shared by both ERP stand-ins' calls.
package com.quatatec.baisonBase.facade.rpc;

import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.IntegralAdjustRequestVO;
import com.quatatec.connectorservice.entity.common.IntegralAdjustResponseVO;
import com.quatatec.connectorservice.entity.common.MemberLoginResponseVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardRequestVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;
import com.quatatec.utils.enumutils.SysResponseEnum;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

class ErpMemberBook {

    private final String cardPrefix;
    private final Map<String, MemberLoginResponseVO> byCard = new ConcurrentHashMap<>();
    private final Map<String, String> cardByPhone = new ConcurrentHashMap<>();
    private final AtomicLong cardNumbers = new AtomicLong(System.currentTimeMillis() % 1_000_000_000L);

    ErpMemberBook(String cardPrefix) {
        this.cardPrefix = cardPrefix;
    }

    /** Card numbers are made here and unique over all brands / companies. */
    MemberLoginResponseVO byCard(String cardNo) {
        return cardNo == null ? null : byCard.get(cardNo);
    }

    MemberLoginResponseVO byPhone(String scope, String phone) {
        String cardNo = phone == null ? null : cardByPhone.get(scope + "|" + phone);
        return cardNo == null ? null : byCard(cardNo);
    }

    static <T> Result<T> found(T data) {
        return data == null ? new Result<>(SysResponseEnum.MEMBER_NOT_FOUND.getCode(), SysResponseEnum.MEMBER_NOT_FOUND.getMessage(), null)
                : new Result<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), data);
    }

    /** Opens (or, for a phone already held, updates) the member and answers its card. */
    Result<MemberOpenCardResponseVO> open(String scope, MemberOpenCardRequestVO r) {
        MemberLoginResponseVO m = byPhone(scope, r.getPhone());
        if (m == null) {
            m = new MemberLoginResponseVO();
            m.setOfflineCardNo(cardPrefix + cardNumbers.incrementAndGet());
            m.setErpId(m.getOfflineCardNo());
            m.setCountIntegral(r.getIntegral() == null ? 0 : r.getIntegral());
            m.setOpenCardTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            m.setOpenStoreCode(r.getOpenStoreCode());
            m.setOpenGuideCode(r.getOpenGuideCode());
            byCard.put(m.getOfflineCardNo(), m);
            if (r.getPhone() != null) {
                cardByPhone.put(scope + "|" + r.getPhone(), m.getOfflineCardNo());
            }
        }
        m.setName(r.getName());
        m.setGender(r.getGender());
        m.setBirthday(r.getBirthday());
        m.setLevelCode(r.getLevelCode());
        m.setProvince(r.getProvince());
        m.setCity(r.getCity());
        m.setCounty(r.getCounty());
        m.setAddress(r.getAddress());
        m.setEffectiveTime(r.getEffectiveTime());
        MemberOpenCardResponseVO card = new MemberOpenCardResponseVO();
        card.setOfflineCardNo(m.getOfflineCardNo());
        card.setErpId(m.getErpId());
        card.setName(m.getName());
        card.setGender(m.getGender());
        card.setBirthday(m.getBirthday());
        card.setLevelCode(m.getLevelCode());
        card.setOpenStoreCode(m.getOpenStoreCode());
        card.setOpenGuideCode(m.getOpenGuideCode());
        card.setProvince(m.getProvince());
        card.setCity(m.getCity());
        card.setCounty(m.getCounty());
        card.setAddress(m.getAddress());
        card.setEffectiveTime(m.getEffectiveTime());
        card.setCountIntegeral(m.getCountIntegral());
        return found(card);
    }

    /** Adds (changeType 1) or takes (any other) the integral of the member found by card number or ERP id. */
    Result<IntegralAdjustResponseVO> adjust(IntegralAdjustRequestVO r) {
        MemberLoginResponseVO m = byCard(r.getOfflineCardNo() != null ? r.getOfflineCardNo() : r.getErpId());
        if (m == null) {
            return found(null);
        }
        int change = r.getChangeIntegral() == null ? 0 : Math.abs(r.getChangeIntegral());
        int total = m.getCountIntegral() == null ? 0 : m.getCountIntegral();
        m.setCountIntegral(Integer.valueOf(1).equals(r.getChangeType()) ? total + change : total - change);
        return found(new IntegralAdjustResponseVO());
    }
}
