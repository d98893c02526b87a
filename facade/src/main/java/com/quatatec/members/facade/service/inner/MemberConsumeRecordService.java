/*
 * Queries member consumption records by member code: a paged lookup, per-member statistics for a
 * company and brand, and two export overloads.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.vo.OrderVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.facade.vo.StatisticsMemberConsumeVo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

import java.util.List;
import java.util.Map;

public interface MemberConsumeRecordService {
    /**
     * Filters arrive in a raw Map, so the compiler checks neither key names nor value types.
     */
    ResponseData findMemberConsumeRecordByMemberCode(PageVo pageVo, Map map) throws MemberException;

    ResponseData<StatisticsMemberConsumeVo> statisticsMemberConsumeByMemberCode(Long sysCompanyId, Long brandId, String memberCode);

    /**
     * This overload takes the caller's account and returns a String result in ResponseData. The
     * other overload returns OrderVo rows directly.
     */
    ResponseData <String> findMemberConsumeRecordByMemberCodeExport(Map map, SysAccountPO sysAccountPO);

    /**
     * limit and limitSize bound the rows returned, and there is no ResponseData wrapper.
     */
    List<OrderVo> findMemberConsumeRecordByMemberCodeExport(Map map, Long limit, Long limitSize);
}
