package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.TableDictPO;

/**
 * <p>
 * 表字典 服务类
 * </p>
 *
 */
public interface ITableDictService extends IService<TableDictPO> {

}
