/*
 * MyBatis mapper for MbrCompanyWxGroupModel rows. It offers a lookup by brand id, a list query
 * that takes no arguments, and insert and update methods; insert overrides the one MapperBase
 * declares.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.MbrCompanyWxGroupModel;
import com.quatatec.members.service.base.MapperBase;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MbrCompanyWxGroupMapper extends MapperBase<MbrCompanyWxGroupModel>  {


    MbrCompanyWxGroupModel byBandId(@Param("brandId") Long brandId);
    List<MbrCompanyWxGroupModel> byBandIdList();

    @Override
    int insert(MbrCompanyWxGroupModel model);


    int update(MbrCompanyWxGroupModel model);
}
