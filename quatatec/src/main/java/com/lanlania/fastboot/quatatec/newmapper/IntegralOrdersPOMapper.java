/*
 * Declares the MyBatis mapper for integral order records. It offers example-based and primary-key
 * CRUD with an Integer id, plus two reports on integral goods cost. Both reports share the
 * VGIntegralGoodsCostListRequestVo filter and the response type, one serving the list view and one
 * the export.
 */
package com.lanlania.fastboot.quatatec.newmapper;

import com.lanlania.fastboot.quatatec.po.IntegralOrdersPO;
import com.lanlania.fastboot.quatatec.po.IntegralOrdersPOExample;
import com.lanlania.fastboot.vg.model.VGIntegralGoodsCostListRequestVo;
import com.lanlania.fastboot.vg.model.VGIntegralGoodsCostListResponseVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface IntegralOrdersPOMapper {

    long countByExample(IntegralOrdersPOExample example);

    int deleteByExample(IntegralOrdersPOExample example);

    /**
     * The key here is Integer, unlike the Long id of the activity mapper, so callers must pass an
     * Integer order id.
     */
    int deleteByPrimaryKey(Integer id);

    int insert(IntegralOrdersPO record);

    int insertSelective(IntegralOrdersPO record);

    List<IntegralOrdersPO> selectByExample(IntegralOrdersPOExample example);

    IntegralOrdersPO selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") IntegralOrdersPO record, @Param("example") IntegralOrdersPOExample example);

    int updateByExample(@Param("record") IntegralOrdersPO record, @Param("example") IntegralOrdersPOExample example);

    int updateByPrimaryKeySelective(IntegralOrdersPO record);

    int updateByPrimaryKey(IntegralOrdersPO record);

    /**
     * @param requestVo
     * @return java.util.List<com.lanlania.fastboot.vg.model.VGIntegralGoodsCostListResponseVo>
     * @Description 查询积分消耗商品列表
     **/
    List<VGIntegralGoodsCostListResponseVo> goodsList(VGIntegralGoodsCostListRequestVo requestVo);

    /**
     * @param requestVo
     * @return java.util.List<com.lanlania.fastboot.vg.model.VGIntegralGoodsCostListResponseVo>
     * @Description 积分商品导出
     **/
    List<VGIntegralGoodsCostListResponseVo> goodsListExport(VGIntegralGoodsCostListRequestVo requestVo);


}
