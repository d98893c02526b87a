package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.FetchErrorLogModel;
import com.quatatec.members.service.base.MapperBase;
import com.quatatec.utils.tenant.QuarantineAnnotation;

import org.apache.ibatis.annotations.Mapper;

/**
 * 数据抓取错误日志mapper
 */
@Mapper
@QuarantineAnnotation
public interface FetchErrorLogMapper extends MapperBase<FetchErrorLogModel> {

}
