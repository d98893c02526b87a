/*
 * MyBatis mapper for MbrSendRecordPo rows that offers only single-row access by Long id (insert,
 * select, update and delete), with no criteria-based methods.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrSendRecordPo;

public interface MbrSendRecordPoMapper {
    int deleteByPrimaryKey(Long id);

    int insert(MbrSendRecordPo record);

    int insertSelective(MbrSendRecordPo record);

    MbrSendRecordPo selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(MbrSendRecordPo record);

    int updateByPrimaryKey(MbrSendRecordPo record);
}
