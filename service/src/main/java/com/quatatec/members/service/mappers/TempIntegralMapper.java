/*
 * Runs one integral query and passes the argument t to its SQL under the name type.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.TempintegralPo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TempIntegralMapper {
   List<TempintegralPo> selectIntegral(@Param("type") Long t);
}
