/*
 * Declares two operations: fetching member info from a JSON string and a corp id, and a Boolean
 * check for a store code.
 */
package com.quatatec.members.facade.service.Icrm;

import com.quatatec.members.facade.vo.MbrIcrmInfoVo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface MbrGetIcrmInfoService {

    ResponseData<MbrIcrmInfoVo> getIcrmMbrInfo(String jsonStr, Long corpId);

    Boolean isDemogic(String storeCode);
}
