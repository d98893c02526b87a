package com.quatatec.members.service.base;

import tk.mybatis.mapper.common.Mapper;

/**
 * 通用 Mapper 基类(tk.mybatis)
 */
public interface MapperBase<T> extends Mapper<T> {
}
