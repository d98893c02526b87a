/*
 * Opens or queries an electronic member card described by an AlipayECardVo.
 */
package com.quatatec.members.facade.service.inner;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.service.card.response.ResponseOpenCardModel;
import com.quatatec.members.facade.vo.alipay.electcard.AlipayECardVo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface MemberAlipayElectCardOpenCardService {

    /**
     * Besides the card request, this takes a separate fastjson JSONObject. A failure may be thrown
     * as the checked MemberException as well as returned inside the ResponseData.
     */
    ResponseData<ResponseOpenCardModel> openElectCard(AlipayECardVo alipayECardVo, JSONObject obj) throws MemberException;
    /**
     * 查询会员电子卡
     *
     * @param alipayECardVo
     * @return
     */
    public ResponseData<ResponseOpenCardModel> queryCard(AlipayECardVo alipayECardVo) throws MemberException;

}
