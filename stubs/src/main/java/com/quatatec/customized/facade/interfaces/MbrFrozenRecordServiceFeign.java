// Stand-in for the customized service remote interface com.quatatec.customized.facade.interfaces.MbrFrozenRecordServiceFeign
// (member freeze/thaw records and the freeze whitelist); served in process by MbrFrozenRecordServiceFeignStandIn.
package com.quatatec.customized.facade.interfaces;

import com.quatatec.customized.facade.models.vo.CusMbrFrozenRecordVo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface MbrFrozenRecordServiceFeign {

    ResponseData<String> addRecord(CusMbrFrozenRecordVo vo);

    /** 1 when the member (memberCode, sysCompanyId) is on the whitelist, else 0 (WHITELIST_N). */
    ResponseData<Integer> existWhitelist(CusMbrFrozenRecordVo vo);
}
