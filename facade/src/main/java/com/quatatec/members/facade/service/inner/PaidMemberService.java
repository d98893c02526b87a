/*
 * Declares paid-member operations: a paged listing, an export, a refund, the callback that answers
 * a refund, and cancelling a refund. The list, refund and cancel calls take the acting account,
 * while the callback takes only its payload.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.customized.facade.models.vo.ur.CancelPaidMemberRequestVo;
import com.quatatec.members.facade.vo.PaidMemberRefundCallbackVO;
import com.quatatec.members.facade.vo.PaidMemberRefundVO;
import com.quatatec.members.facade.vo.PaidMemberRequestVO;
import com.quatatec.members.facade.vo.PaidMemberResponseVO;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import com.github.pagehelper.PageInfo;

import javax.servlet.http.HttpServletRequest;

public interface PaidMemberService {
    /*
    * 获取付费会员数据
    * */
    ResponseData<PageInfo<PaidMemberResponseVO>> getPaidMemberList(PaidMemberRequestVO requestVO, SysAccountPO accountPO);

    /**
     * Takes the servlet request rather than an account object, and returns an untyped response,
     * unlike the paged list call.
     */
    ResponseData exportPaidMemberList(PaidMemberRequestVO requestVO, HttpServletRequest request);

    /*
     * 付费会员退款
     * */
    ResponseData paidMemberRefund(PaidMemberRefundVO refundVO,SysAccountPO accountPO);

    /*
    * 付费会员退款回调
    * */
    ResponseData paidMemberRefundCallback(PaidMemberRefundCallbackVO callbackVO);
    /**
     * 取消付费会员退款
     */
    ResponseData cancelPaidMemberRefund(CancelPaidMemberRequestVo reqVoCRequestVo,SysAccountPO sysAccountPO);
}
