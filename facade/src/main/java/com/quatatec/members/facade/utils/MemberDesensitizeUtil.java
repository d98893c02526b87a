/*
 * Masks member phone and card numbers in place by replacing each field with
 * DesensitizeUtil.encrypt of its current value. Every method returns nothing, so callers keep
 * using the same object afterwards, and each method skips a null argument without error.
 */
package com.quatatec.members.facade.utils;

import com.quatatec.members.facade.models.IntegralRecordModel;
import com.quatatec.members.facade.models.MbrGroupModel;
import com.quatatec.members.facade.vo.ConsumeRecordVo;
import com.quatatec.members.facade.vo.MemberInfoCardVo;
import com.quatatec.members.facade.vo.MemberInfoVo;

/**
 * 会员数据脱敏: 会员手机号、会员卡号按 DesensitizeUtil 规则打码(原对象上修改)
 */
public class MemberDesensitizeUtil {

    /**
     * Masks both the phone and the card number, the only two fields this class touches on
     * MemberInfoVo.
     */
    public static void encryptMemberInfoVo(MemberInfoVo vo) {
        if (vo != null) {
            vo.setPhone(DesensitizeUtil.encrypt(vo.getPhone()));
            vo.setCardNo(DesensitizeUtil.encrypt(vo.getCardNo()));
        }
    }

    /**
     * 分组定义不含会员手机号和卡号, 没有需要打码的字段
     */
    public static void encryptMemberInfoVo(MbrGroupModel model) {
    }

    /**
     * Only the card number is masked here; a consume record gets no phone treatment.
     */
    public static void encryptConsumeRecordVo(ConsumeRecordVo vo) {
        if (vo != null) {
            vo.setCardNo(DesensitizeUtil.encrypt(vo.getCardNo()));
        }
    }

    public static void encryptMemberInfoCardVo(MemberInfoCardVo vo) {
        if (vo != null) {
            vo.setCardNo(DesensitizeUtil.encrypt(vo.getCardNo()));
        }
    }

    /**
     * An IntegralRecordModel holds two card numbers, cardNo and memberCardNo, and both are masked
     * so neither leaks through the other.
     */
    public static void encryptIntegralRecordModel(IntegralRecordModel model) {
        if (model != null) {
            model.setCardNo(DesensitizeUtil.encrypt(model.getCardNo()));
            model.setMemberCardNo(DesensitizeUtil.encrypt(model.getMemberCardNo()));
        }
    }
}
