/*
 * Reads airport reference rows through MyBatis-Plus: one lookup by threeCode and one filtered list
 * sorted by firstLetter. Each method builds a fresh LambdaQueryWrapper and passes it to the
 * inherited ServiceImpl query methods, so calls share no state.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.mapper.BasicAerodromeMapper;
import com.quatatec.members.domain.model.entity.BasicAerodromePO;
import com.quatatec.members.domain.service.IBasicAerodromeService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 基础机场表 服务实现类
 * </p>
 *
 */
@Service
public class BasicAerodromeServiceImpl extends ServiceImpl<BasicAerodromeMapper, BasicAerodromePO> implements IBasicAerodromeService {


    private static final Logger log = LoggerFactory.getLogger(BasicAerodromeServiceImpl.class);


    @Override
    public BasicAerodromePO detail(String threeCode) {
        log.info("BasicAerodromeServiceImpl.detail:{}", threeCode);
        LambdaQueryWrapper<BasicAerodromePO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BasicAerodromePO::getThreeCode, threeCode);
        // getOne expects at most one row with this threeCode: it returns null when none matches
        // and throws when several do.
        return getOne(queryWrapper);
    }

    @Override
    public List<BasicAerodromePO> listFirstLetter(String typeCode, String zhName) {
        LambdaQueryWrapper<BasicAerodromePO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.orderByAsc(BasicAerodromePO::getFirstLetter);
        // A blank or null typeCode or zhName drops its clause, so with both blank every airport
        // comes back, still ordered by firstLetter; zhName is a substring match.
        queryWrapper.eq(StringUtils.isNotBlank(typeCode), BasicAerodromePO::getTypeCode, typeCode);
        queryWrapper.like(StringUtils.isNotBlank(zhName), BasicAerodromePO::getZhName, zhName);
        return list(queryWrapper);
    }
}
