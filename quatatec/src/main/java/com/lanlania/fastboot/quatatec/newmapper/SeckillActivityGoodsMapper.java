/*
 * Declares MyBatis queries on seckill activity goods, added to the operations inherited from
 * MyBatisBaseMapper parameterised with the PO type and Long. Goods are fetched by one activity
 * code, by a list of codes, or by goods id. Only the single-code list returns
 * SeckillActivityGoodsRpcVO instead of the PO.
 */
package com.lanlania.fastboot.quatatec.newmapper;

import com.lanlania.fastboot.quatatec.po.SeckillActivityGoodsPO;
import com.lanlania.fastboot.quatatec.service.seckill.vo.SeckillActivityGoodsRpcVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SeckillActivityGoodsMapper extends MyBatisBaseMapper<SeckillActivityGoodsPO, Long> {

    /**
     * 获取秒杀商品列表
     *
     * @return
     */
    List<SeckillActivityGoodsRpcVO> getSeckillGoodsList(@Param("activityCode") String activityCode);

    /**
     * 根据 秒杀商品code 查询商品
     *
     * @param activityCodes
     * @return
     */
    List<SeckillActivityGoodsPO> queryGoodsByActivityCodes(@Param("activityCodes") List<String> activityCodes);

    /**
     * 修改 秒杀商品
     *
     * @param record
     */
    int updateGoods(SeckillActivityGoodsPO record);

    /**
     * 根据商品id 查询 秒杀商品
     *
     * @param goodsId
     */
    List<SeckillActivityGoodsPO> queryByGoodsId(@Param("goodsId") String goodsId);

}
