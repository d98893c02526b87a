/*
 * Declares one points-push call, keyed by company, brand and card ID.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.utils.responseinfo.ResponseData;

public interface MbrIntegralPushTempService {

    /**
     * 中台会员中心积分推送接口
     */
    ResponseData<String> mbrIntegralPush(Long sysCompanyId, Long brandId, String cardId);

}
