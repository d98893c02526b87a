/*
 * Declares reading an exchange-integral rule by its id within a brand. It also declares saving or
 * updating a rule from a VO on behalf of a SysAccountPO.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.dto.MbrExchangeIntegralDto;
import com.quatatec.members.facade.vo.MbrExchangeIntegralVo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

public interface MbrExchangeIntegralService
{
    ResponseData<MbrExchangeIntegralDto> queryExchangeIntegralReg(Long mbrExchangeIntegralId, Long brandId);

    ResponseData<Integer> saveOrUpdateExchangeIntegral(MbrExchangeIntegralVo mbrExchangeIntegralVo, SysAccountPO sysAccountPO);
}
