/*
 * Contract for creating and modifying an Alipay card template, both from the same view object and
 * both returning a raw ResponseData.
 */
package com.quatatec.members.facade.service.alipay.electcard;

import com.quatatec.members.facade.vo.alipay.electcard.MbrAlipayElectCardVo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface AlipayElectCardTemplateSyncService {

    ResponseData createAlipayCardTemplate(MbrAlipayElectCardVo electCardVo);

    ResponseData modifyAlipayCardTemplate(MbrAlipayElectCardVo electCardVo);

}
