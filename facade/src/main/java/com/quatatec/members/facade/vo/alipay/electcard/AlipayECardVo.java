/*
 * Bundles the Alipay notify-callback parameters with the caller's session, user, company, brand,
 * token and member code in one mutable bean.
 */
package com.quatatec.members.facade.vo.alipay.electcard;

import lombok.Data;

/**
 *类名:AlipayECardVo
 *描述：支付宝电子会员卡vo实体类
 **/
@Data
public class AlipayECardVo {
    private AlipayElectCardFromNotifyVo alipayElectCardFromNotifyVo;
    private String quatatecSessionId;
    private String userId;
    private Long sysCompanyId;
    private Long sysBrandId;
    private String accessToken;
    private String memberCode;
}
