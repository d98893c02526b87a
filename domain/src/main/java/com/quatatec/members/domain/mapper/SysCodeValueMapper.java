package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.SysCodeValuePO;

/*
 * @Description 信息枚举表DAO方法
 */

public interface SysCodeValueMapper extends BaseMapper<SysCodeValuePO> {
}
