/*
 * Declares three member lookups keyed by member id: card items, integral balance and integral
 * records, each returned in a ResponseData.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.models.MemberIntegralConsumeModel;
import com.quatatec.utils.responseinfo.ResponseData;

public interface MemberCardProgramService {
    ResponseData queryMemberCardInfo(String memberId);//会员卡项信息

    /**
     * Only this method gives ResponseData a type argument; the other two return it raw.
     */
    ResponseData<MemberIntegralConsumeModel> queryMemberIntegral(String memberId);//会员积分信息

    ResponseData queryMemberIntegralRecord(String memberId);//会员积分记录
}
