/*
 * Contract for a brand's Alipay card settings: save or update them, read them back by brand id,
 * and submit them for audit.
 */
package com.quatatec.members.facade.service.alipay.electcard;

import com.quatatec.members.facade.vo.alipay.electcard.MbrAlipayElectCardVo;
import com.quatatec.utils.responseinfo.ResponseData;

/**
 * @description: 支付宝电子会员卡接口信息服务层
 */
public interface MemberAlipayElectCardService {

    ResponseData addOrUpdateCrmMemberAlipayElectCard(MbrAlipayElectCardVo electCardVo);

    ResponseData<MbrAlipayElectCardVo> queryCrmMemberAlipayElectCardByBrandId(Long brandId);

    /**
     * Audit is keyed by record id here, whereas the label service submits by brand id.
     */
    ResponseData submitAudit(Long id);

}
