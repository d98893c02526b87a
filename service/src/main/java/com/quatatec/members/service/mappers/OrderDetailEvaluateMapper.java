/*
 * MyBatis mapper for per-line order evaluations: it reads them by order number and inserts the
 * lines of a whole OrderEvaluateModel in one call.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.OrderDetailEvaluateModel;
import com.quatatec.members.facade.models.OrderEvaluateModel;
import com.quatatec.members.service.base.MapperBase;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrderDetailEvaluateMapper extends MapperBase<OrderDetailEvaluateModel> {

    List<OrderDetailEvaluateModel> queryEvaluateDetail(@Param("orderNo") String orderNo);

    int insertDetailEvaluateList(OrderEvaluateModel orderEvaluateModel);

}
