/*
 * MyBatis mapper for MbrIntegralTransferModel that adds no methods, taking all its operations from
 * MapperBase.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.MbrIntegralTransferModel;
import com.quatatec.members.service.base.MapperBase;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MbrIntegralTransferMapper extends MapperBase<MbrIntegralTransferModel> {
}
