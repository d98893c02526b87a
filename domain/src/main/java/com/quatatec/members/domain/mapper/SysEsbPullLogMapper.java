package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.SysEsbPullLogPO;

/*
 * @Description ESB拉取接口记录DAO方法
 */

public interface SysEsbPullLogMapper extends BaseMapper<SysEsbPullLogPO> {
}
