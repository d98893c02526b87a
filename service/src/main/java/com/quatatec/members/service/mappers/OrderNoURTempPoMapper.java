/*
 * Reads the whole t_mbr_order_urorderno_temp table without filters, either as entities or as a row
 * count. It extends no base mapper.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.OrderNoURTempModel;
import com.quatatec.utils.tenant.QuarantineAnnotation;

import java.util.List;

import org.apache.ibatis.annotations.Select;

@QuarantineAnnotation
public interface OrderNoURTempPoMapper{

    @Select("select * from t_mbr_order_urorderno_temp")
    List<OrderNoURTempModel> queryEntityList();


    @Select("select count(0) from t_mbr_order_urorderno_temp")
    Integer queryCount();
}
