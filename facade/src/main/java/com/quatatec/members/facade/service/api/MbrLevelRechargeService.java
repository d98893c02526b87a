/*
 * Service contract for paid level-change recharge orders. It covers searching them page by page or
 * as a full list, exporting them, issuing coupons for a record immediately or later, refunding an
 * order on behalf of an account, and handling the refund callback from the raw servlet request and
 * response. The searches, exports and refund return ResponseData, the coupon methods return a
 * Boolean and declare any Exception, and the callback returns a String.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.models.PayLevelRechargeSearchRequestVO;
import com.quatatec.members.facade.models.PayLevelRechargeSearchResponseVO;
import com.quatatec.members.facade.models.po.MbrLevelRechargeRecordPO;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Unlike the Feign clients beside it, this interface carries no request mappings, so its behaviour
 * comes entirely from whatever implements it.
 */
public interface MbrLevelRechargeService {

    /**
     * 升降级充值订单查询
     * @return list
     */
    ResponseData<PageInfo<PayLevelRechargeSearchResponseVO>> getPayLevelRechargeList(PayLevelRechargeSearchRequestVO param);

    /**
     * 升降级充值订单列表导出
     * @return list
     */
    @Deprecated
    ResponseData<String> exportPayLevelRechargeList(PayLevelRechargeSearchRequestVO param, Optional<SysAccountPO> user);
    /**
     * Overload of the export above that takes the account directly instead of an Optional and
     * returns an untyped ResponseData. The Optional variant is the one marked deprecated.
     */
    ResponseData exportPayLevelRechargeList(PayLevelRechargeSearchRequestVO param, SysAccountPO user);

    /**
     * 升降级立即发券
     * @param mbrLevelRechargePO
     * @return
     * @throws Exception
     */
    Boolean sendImmediatelyCoupon(MbrLevelRechargeRecordPO mbrLevelRechargePO) throws Exception;

    /**
     * 升降级延迟发券
     * @param mbrLevelRechargePO
     * @return
     * @throws Exception
     */
    Boolean sendCoupon(MbrLevelRechargeRecordPO mbrLevelRechargePO) throws Exception;

    /**
     * 升降级充值退款
     * @param payLevelRechargeId
     * @return
     */
    ResponseData<String> refundPayLevelRecharge(Long payLevelRechargeId, SysAccountPO user);

    /**
     * 查询当前品牌下会员或会员卡会员当前所有可续费升降级会员订单
     * @param param
     * @return
     */
    ResponseData<List<PayLevelRechargeSearchResponseVO>> getPLRechargeList(PayLevelRechargeSearchRequestVO param);

    /**
     * 充值升降级退款回调方法
     * @param request
     * @param response
     * @return
     */
    String levelRefundCallBack(HttpServletRequest request, HttpServletResponse response);
}
