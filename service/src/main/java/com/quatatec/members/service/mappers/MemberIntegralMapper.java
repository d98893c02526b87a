/*
 * MyBatis mapper for integral records held as IntegralModel: it holds one lookup by member code,
 * one update, and one lookup driven by a model's fields, with no state between calls.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.IntegralModel;
import com.quatatec.members.service.base.MapperBase;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.data.repository.query.Param;

@Mapper
public interface MemberIntegralMapper extends MapperBase<IntegralModel> {

    IntegralModel findIntegralByMemberCode(@Param("memberCode") String memberCode);

    int updateIntegral(IntegralModel integralModel);

    IntegralModel getIntegralModel(IntegralModel integralModel);
}
