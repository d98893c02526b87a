/*
 * Declares MyBatis queries that return integral goods for storefront listings. Hot-goods and
 * by-classification lookups each come as a pair, a plain method and an Exclude variant, taking the
 * same IntegralGoodsHandWrittenSearchVO. Callers choose between them by whether the label
 * condition applies. Activity or subject goods use the same search object.
 */
package com.lanlania.fastboot.quatatec.newmapper;

import com.lanlania.fastboot.quatatec.entity.IntegralGoods;
import com.lanlania.fastboot.quatatec.vo.Integralstore.activity.IntegralActivityGetActivityGoodsResponseVO;
import com.lanlania.fastboot.quatatec.vo.Integralstore.goods.IntegralGoodsHandWrittenSearchVO;

import java.util.List;

public interface IntegralGoodsHandWrittenMapper {
    /**
     * 品牌通用版中获取不包含标签的热卖商品
     *
     * @param integralGoodsReqVO
     * @return
     */
    List<IntegralGoods> getHotGoodsNew(IntegralGoodsHandWrittenSearchVO integralGoodsReqVO);

    /**
     * 品牌通用版中获取包含标签的热卖商品
     *
     * @param integralGoodsReqVO
     * @return
     */
    List<IntegralGoods> getHotGoodsNewExclude(IntegralGoodsHandWrittenSearchVO integralGoodsReqVO);


    /***
     * 不包含标签的通过分类获取商品
     * Description
     * @param integralGoodsReqVO
     * @return java.util.List<com.lanlania.fastboot.quatatec.entity.IntegralGoods>
     **/
    List<IntegralGoods> getGoodsByClassifyId(IntegralGoodsHandWrittenSearchVO integralGoodsReqVO);


    /**
     * @Description 包含标签的通过分类获取商品
     * @param integralGoodsReqVO
     * @return java.util.List<com.lanlania.fastboot.quatatec.entity.IntegralGoods>
     **/
    List<IntegralGoods> getGoodsByClassifyIdExclude(IntegralGoodsHandWrittenSearchVO integralGoodsReqVO);

    /**
     * @return
     * @Description 获取专题或者活动的商品
     **/
    List<IntegralGoods> activitySubjectGoods(IntegralGoodsHandWrittenSearchVO integralGoodsReqVO);

    /**
     * Unlike the other methods, takes only an activity id and returns
     * IntegralActivityGetActivityGoodsResponseVO rows rather than IntegralGoods entities.
     */
    List<IntegralActivityGetActivityGoodsResponseVO> getActivityGoods(Long integralActivityId);

}
