/*
 * Declares MyBatis access to MQRecordModel rows by Long id or by a businessBill string.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.MQRecordModel;
import com.quatatec.utils.tenant.QuarantineAnnotation;

public interface MQRecordModelMapper {
    int deleteByPrimaryKey(Long id);

    int insert(MQRecordModel record);

    @QuarantineAnnotation
    int insertSelective(MQRecordModel record);

    MQRecordModel selectByPrimaryKey(Long id);

    MQRecordModel selectByBusinessBill(String businessBill);

    int updateByPrimaryKeySelective(MQRecordModel record);

    int updateByPrimaryKey(MQRecordModel record);
}
