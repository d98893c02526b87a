package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.models.bo.MemberIntegralExchangeReqBO;
import com.quatatec.members.facade.models.bo.MemberIntegralExchangeResBO;
import com.quatatec.members.facade.vo.IntegralExchangeRuleVO;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

/**
 * @Description 微信卡券兑换服务接口
 */
public interface MemberIntegralExchangeService {

    /**
     * 保存或编辑积分兑换规则
     *
     * @param integralExchangeRuleVO,sysAccountPO
     * @return
     */
    ResponseData saveIntegralExchangeRule(IntegralExchangeRuleVO integralExchangeRuleVO, SysAccountPO sysAccountPO);

    /**
     * 查询积分兑换规则
     *
     * @param sysAccountPO
     * @return
     */
    ResponseData<IntegralExchangeRuleVO> selectIntegralExchangeRule(SysAccountPO sysAccountPO);

    /**
     * 获取微信卡券列表
     *
     * @param brandId,channelId,memberCardId
     * @return MemberIntegralExchangeResBO
     */
    MemberIntegralExchangeResBO getIntegralExchange(String brandId, Long channelId,Long memberCardId);

    /**
     * 会员兑换微信卡券
     *
     * @param memberIntegralExchangeReqBO
     * @return ResponseData
     */
    ResponseData integralExchange(MemberIntegralExchangeReqBO memberIntegralExchangeReqBO);

}
