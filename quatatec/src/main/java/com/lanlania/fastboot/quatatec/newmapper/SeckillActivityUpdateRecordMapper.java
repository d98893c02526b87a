/*
 * Adds to the inherited MyBatisBaseMapper one query listing update records, filtered by activity
 * code and a String goods id.
 */
package com.lanlania.fastboot.quatatec.newmapper;

import com.lanlania.fastboot.quatatec.po.SeckillActivityUpdateRecordPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SeckillActivityUpdateRecordMapper extends MyBatisBaseMapper<SeckillActivityUpdateRecordPO, Long> {

    List<SeckillActivityUpdateRecordPO> selectUpdateRecordList(@Param("activityCode") String activityCode, @Param("goodsId") String goodsId);
}
