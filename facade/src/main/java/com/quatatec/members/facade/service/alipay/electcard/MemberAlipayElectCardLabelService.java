/*
 * Contract for a brand's Alipay card label settings: save or update them, read them back by brand
 * id, and submit them for audit.
 */
package com.quatatec.members.facade.service.alipay.electcard;

import com.quatatec.members.facade.vo.alipay.electcard.MbrAlipayElectCardLabelVo;
import com.quatatec.utils.responseinfo.ResponseData;

/**
 * @description: 支付宝电子会员卡标签信息服务层
 */
public interface MemberAlipayElectCardLabelService {

    ResponseData addOrUpdateCrmMemberAlipayElectCardLabel(MbrAlipayElectCardLabelVo electCardLabelVo);

    ResponseData<MbrAlipayElectCardLabelVo> queryCrmMemberAlipayElectCardLabelByBrandId(Long brandId);

    /**
     * Takes a primitive long, so a caller holding a null Long brand id fails on unboxing.
     */
    ResponseData submitAudit( long sysBrandId);

}
