/*
 * Declares the handler that takes an Alipay card notification VO and answers with an open-card
 * result wrapped in ResponseData.
 */
package com.quatatec.members.facade.service.alipay.electcard;

import com.quatatec.members.facade.service.card.response.ResponseOpenCardModel;
import com.quatatec.members.facade.vo.alipay.electcard.AlipayElectCardFromNotifyVo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface MbrAlipayECardCallBackService {

    ResponseData<ResponseOpenCardModel> cardNotify(AlipayElectCardFromNotifyVo alipayElectCardFromNotifyVo);
}
