/*
 * Contract that fetches an Alipay card activation form and opens the card, given the card record,
 * a request id and an access token.
 */
package com.quatatec.members.facade.service.alipay.electcard;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.facade.models.po.MbrAlipayElectCardPo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface AlipayElectCardActivateFormQuerySyncService {

    ResponseData<JSONObject> getApplyActivateFormAndOpenCard(MbrAlipayElectCardPo electCardPo , String requestId, String accessToken);


}
