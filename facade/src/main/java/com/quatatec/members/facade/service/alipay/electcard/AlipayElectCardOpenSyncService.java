/*
 * Contract for Alipay card lifecycle calls: opening takes the stored card record plus card view
 * data and returns a String payload, while deletion and modification are keyed only by member
 * code.
 */
package com.quatatec.members.facade.service.alipay.electcard;

import com.quatatec.members.facade.models.po.MbrAlipayElectCardPo;
import com.quatatec.members.facade.vo.alipay.electcard.AlipayECardVo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface AlipayElectCardOpenSyncService {

    ResponseData<String> alipayOpenCard(MbrAlipayElectCardPo electCardPo , final AlipayECardVo eCardVo);

    ResponseData alipayDeleteCard(String memberCode);

    ResponseData alipayModifyCard(String memberCode);

}
