package com.lanlania.fastboot.quatatec.newmapper;

import com.lanlania.fastboot.quatatec.po.SeckillActivitySkuPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * selectActivitySkuStock returns a boxed Long, which can be null when no row matches.
 */
public interface SeckillActivitySkuMapper extends MyBatisBaseMapper<SeckillActivitySkuPO, Long> {

    /**
     * 根据 秒杀商品code 查询sku
     *
     * @param activityCodes
     * @return
     */
    List<SeckillActivitySkuPO> queryByActivityCodes(@Param("activityCodes") List<String> activityCodes);

    /**
     * The Integer list is bound as "list". Its Java name is not visible to the statement.
     */
    List<SeckillActivitySkuPO> selectActivitySkuList(@Param("activityCode") String activityCode, @Param("list") List<Integer> integers);

    /**
     * 检查 sku库存
     *
     * @param activityCode
     * @param goodsId
     * @return
     */
    Long selectActivitySkuStock(@Param("activityCode") String activityCode, @Param("goodsId") Integer goodsId);

    /**
     * 修改 sku库存
     *
     * @param record
     * @return
     */
    int updateSku(SeckillActivitySkuPO record);
}
