/*
 * MyBatis mapper that inserts level log rows and reads them back by the criteria in MbrLevelLogVo.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrLevelLogPo;
import com.quatatec.members.facade.vo.MbrLevelLogVo;

import java.util.List;

public interface MbrLevelLogPoMapper {
    int insertSelective(MbrLevelLogPo record);

    List<MbrLevelLogPo> list(MbrLevelLogVo mbrLevelLogVo);

    MbrLevelLogPo get(MbrLevelLogVo mbrLevelLogVo);
}
