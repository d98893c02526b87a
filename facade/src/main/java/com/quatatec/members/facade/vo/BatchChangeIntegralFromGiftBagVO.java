/*
 * Bundles a batch member-points update and a batch coupon-send request in one serializable object,
 * so both can travel together.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.couponfacade.models.vo.SendCouponQuotaBatchRequestVO;
import lombok.Data;

import java.io.Serializable;

@Data
public class BatchChangeIntegralFromGiftBagVO implements Serializable {
    /**
     * 用于更新指定会员积分
     */
    private BatchUpdateMemberIntegralVO batchUpdateMemberIntegralVO;
    /**
     *  用去给指定会员发优惠券
     */
    private SendCouponQuotaBatchRequestVO sendCouponQuotaBatchRequestVO;

}
