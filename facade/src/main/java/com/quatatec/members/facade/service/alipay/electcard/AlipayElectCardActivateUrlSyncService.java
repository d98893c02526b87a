package com.quatatec.members.facade.service.alipay.electcard;

import com.quatatec.members.facade.models.po.MbrAlipayElectCardPo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface AlipayElectCardActivateUrlSyncService {

    /**
     * Unlike the form query, no user access token is passed, and the payload is a plain String.
     */
    ResponseData<String> getApplyActivateUrl(MbrAlipayElectCardPo electCardPo , String outString);


}
