package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.TableDictPO;

/*
 * @Description SaaS系统表信息DAO方法
 */

public interface TableDictMapper extends BaseMapper<TableDictPO> {
}
