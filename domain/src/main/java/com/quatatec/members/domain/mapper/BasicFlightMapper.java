/*
 * Gives data access to flight rows, with an extra lookup that returns flight records.
 */
package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.BasicFlightPO;
import com.quatatec.members.feign.model.vo.FlightRecordVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/*
 * @Description 航班信息DAO方法
 */

public interface BasicFlightMapper extends BaseMapper<BasicFlightPO> {

    /**
     * Takes a list of flight codes and returns the matching rows mapped to FlightRecordVO.
     */
    List<FlightRecordVO> list(@Param("basicFlightCodeList")List<String> basicFlightCodeList);
}
