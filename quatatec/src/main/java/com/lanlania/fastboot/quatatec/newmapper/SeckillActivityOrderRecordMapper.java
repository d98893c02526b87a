package com.lanlania.fastboot.quatatec.newmapper;

import com.lanlania.fastboot.quatatec.po.SeckillActivityOrderRecordPO;
import com.lanlania.fastboot.quatatec.po.SeckillActivityStatisticsPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Both statistics queries take orderPayStatus as a String. Pass the same value to each so the rows
 * and the total agree. Member ids are bound as "list".
 */
public interface SeckillActivityOrderRecordMapper extends MyBatisBaseMapper<SeckillActivityOrderRecordPO, Long> {

    /**
     * 秒杀活动订单列表
     *
     * @param activityCode
     * @return
     */
    List<SeckillActivityOrderRecordPO> selectOrderRecordListByActivityCode(@Param("activityCode") String activityCode);

    /**
     * 活动统计列表
     *
     * @param activityCode
     * @param orderPayStatus
     * @return
     */
    List<SeckillActivityStatisticsPO> selectSeckillActivityStatisticsList(@Param("activityCode") String activityCode, @Param("orderPayStatus") String orderPayStatus);

    /**
     * 活动总的统计
     *
     * @param activityCode
     * @param orderPayStatus
     * @return
     */
    SeckillActivityStatisticsPO selectSeckillActivityTotalStatistics(@Param("activityCode") String activityCode, @Param("orderPayStatus") String orderPayStatus);

    /**
     * 根据 订单id 修改 状态为 失效
     *
     * @param orderNo
     * @return
     */
    int updateByOrderNo(@Param("orderNo") String orderNo);

    /**
     * 根据活动code 和 用户id 获取 记录
     *
     * @param activityCode
     * @param vipMemberIds
     * @return
     */
    List<SeckillActivityStatisticsPO> selectSeckillOrderRecordList(@Param("activityCode") String activityCode, @Param("list") List<Integer> vipMemberIds);

}
