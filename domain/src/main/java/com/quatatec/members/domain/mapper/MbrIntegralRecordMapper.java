/*
 * Gives data access to points records and sums the remaining points under wrapper conditions.
 */
package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.MbrIntegralRecordPO;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/*
 * @Description 会员积分记录DAO方法
 */

public interface MbrIntegralRecordMapper extends BaseMapper<MbrIntegralRecordPO> {
    /**
     * The wrapper's conditions are added as a segment of the query text. When no row matches, SQL
     * SUM yields NULL, so callers receive null rather than 0.
     */
    @Select("SELECT SUM(available_integral) FROM t_mbr_integral_record ${ew.customSqlSegment}")
    Integer selectSumAvailableIntegral(@Param("ew")Wrapper<MbrIntegralRecordPO> wrapper);
}
