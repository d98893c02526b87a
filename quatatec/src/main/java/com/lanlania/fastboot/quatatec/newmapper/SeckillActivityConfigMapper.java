package com.lanlania.fastboot.quatatec.newmapper;

import com.lanlania.fastboot.quatatec.po.SeckillActivityConfigPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Long-key CRUD is inherited from MyBatisBaseMapper. queryActiveActivity binds its status list as
 * "statuses", and the SQL uses that name.
 */
public interface SeckillActivityConfigMapper extends MyBatisBaseMapper<SeckillActivityConfigPO, Long> {

    /**
     * 活动信息列表
     *
     * @param record
     * @return
     */
    List<SeckillActivityConfigPO> querySecKillActivityConfigList(SeckillActivityConfigPO record);

    /**
     * 查询当前 状态为 用户自定义的活动
     *
     * @param status
     * @return
     */
    List<SeckillActivityConfigPO> queryActiveActivity(@Param("activityCode") String activityCode, @Param("statuses") List<Integer> status);

    /**
     * 激活当前 状态为 用户自定义的活动
     *
     * @param record
     * @return
     */
    int updateActiveActivity(SeckillActivityConfigPO record);

}
