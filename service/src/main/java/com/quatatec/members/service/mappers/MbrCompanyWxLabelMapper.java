/*
 * MyBatis mapper for MbrCompanyWxLabelModel rows. It offers a lookup by brand id, a list query
 * that takes no arguments, and insert and update methods; insert overrides the one MapperBase
 * declares.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.MbrCompanyWxLabelModel;
import com.quatatec.members.service.base.MapperBase;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MbrCompanyWxLabelMapper extends MapperBase<MbrCompanyWxLabelModel> {


    MbrCompanyWxLabelModel byBandId(@Param("brandId") Long brandId);
    List<MbrCompanyWxLabelModel> byBandIdList();

    @Override
    int insert(MbrCompanyWxLabelModel model);


    int update(MbrCompanyWxLabelModel model);
}
