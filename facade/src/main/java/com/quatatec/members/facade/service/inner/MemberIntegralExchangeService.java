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
     * @param memberCode,sysCompanyId,brandId 会员code、企业id、品牌id
     * @return MemberIntegralExchangeResBO
     */
    MemberIntegralExchangeResBO getIntegralExchange(String memberCode, Long sysCompanyId,Long brandId);

    /**
     * 会员兑换微信卡券
     *
     * @param memberIntegralExchangeReqBO
     * @return ResponseData
     */
    ResponseData integralExchange(MemberIntegralExchangeReqBO memberIntegralExchangeReqBO);

}
