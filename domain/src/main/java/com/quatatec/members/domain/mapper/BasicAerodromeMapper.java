package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.BasicAerodromePO;

/*
 * @Description 机场DAO方法
 */

public interface BasicAerodromeMapper extends BaseMapper<BasicAerodromePO> {
}
