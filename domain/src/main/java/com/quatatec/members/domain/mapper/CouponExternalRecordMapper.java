/*
 * Claims external coupon codes by marking one available, imported record for a coupon definition
 * as used.
 */
package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.CouponExternalRecordPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

/*
 * @Description 外部优惠券DAO方法
 */

public interface CouponExternalRecordMapper extends BaseMapper<CouponExternalRecordPO> {
    /**
     * Sets status to 0, records useCode and the send time, and marks the record sent, touching at
     * most one row whose status and import_status are both 1 and whose summary code is in the
     * list. The int returned is the number of rows changed, so 0 means no record could be claimed.
     * The foreach expects a non-empty list.
     */
    @Update({"<script>",
            "UPDATE t_coupon_external_record SET status = 0, use_code = #{useCode}, send_status = 1, send_time = now() ",
            "WHERE coupon_definition_code = #{couponDefinitionCode} ",
            "AND status = 1 ",
            "AND import_status = 1 ",
            "AND coupon_external_sum_code IN ",
            "<foreach item='item' index='index' collection='couponExternalSumCodeList' open='(' separator=',' close=')'>",
            "#{item}",
            "</foreach>",
            " LIMIT 1",
            "</script>" })
    int updateOneRecord(@Param("couponDefinitionCode") String couponDefinitionCode, @Param("couponExternalSumCodeList") List<String> couponExternalSumCodeList,@Param("useCode") String useCode);
}
