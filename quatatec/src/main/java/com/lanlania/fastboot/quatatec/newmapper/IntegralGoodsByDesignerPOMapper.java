/*
 * Declares MyBatis operations for coupon exchange limits on integral goods SKUs. It batch-inserts
 * IntegralGoodsSkuPO rows, then reads and updates per-person and per-day limits, both driven by
 * one GoodsCouponSelectLimitRequestVO.
 */
package com.lanlania.fastboot.quatatec.newmapper;

import com.lanlania.fastboot.quatatec.po.IntegralGoodsSkuPO;
import com.lanlania.fastboot.quatatec.vo.Integralstore.goods.GoodsCouponSelectLimitRequestVO;

import java.util.List;

public interface IntegralGoodsByDesignerPOMapper {

    /**
     * 批量添加限制优惠券简单sku
     * @param goodsSkuPOList
     * @return
     */
    int batchInsertCouponSku(List<IntegralGoodsSkuPO> goodsSkuPOList);

    /**
     * 查询未修改的优惠券
     *
     * @param requestVO
     * @return
     */
    List<IntegralGoodsSkuPO> selectUnChangeCouponLimit(GoodsCouponSelectLimitRequestVO requestVO);

    /**
     * 修改优惠券中的每人/每日限兑
     *
     * @param requestVO
     * @return
     */
    int exchangeCouponsLimit(GoodsCouponSelectLimitRequestVO requestVO);

}
