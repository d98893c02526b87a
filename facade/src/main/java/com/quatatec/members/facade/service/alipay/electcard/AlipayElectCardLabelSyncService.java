/*
 * Contract that applies a brand's card label settings as an Alipay card form template; the raw
 * ResponseData leaves the payload type unspecified.
 */
package com.quatatec.members.facade.service.alipay.electcard;

import com.quatatec.members.facade.models.po.MbrAlipayElectCardPo;
import com.quatatec.members.facade.vo.alipay.electcard.MbrAlipayElectCardLabelVo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface AlipayElectCardLabelSyncService {

    ResponseData applyAlipayCardFormTemplate(MbrAlipayElectCardPo electCardPo , MbrAlipayElectCardLabelVo labelVo);


}
