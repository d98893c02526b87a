/*
 * Stores each member's value for an extended property definition, keyed by the pair of member code
 * and definition code. addOrUpdate looks that pair up and either overwrites the stored value or
 * inserts a new row with a generated code. detail reads one pair, and list returns every value
 * held for a member.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.config.BusinessNoUtils;
import com.quatatec.members.domain.mapper.MbrExtendMembersPropertyMapper;
import com.quatatec.members.domain.model.dto.request.MbrExtendMembersPropertyUpdateRequestDTO;
import com.quatatec.members.domain.model.entity.MbrExtendMembersPropertyPO;
import com.quatatec.members.domain.service.IMbrExtendMembersPropertyService;
import com.quatatec.utils.jacksonutils.JacksonUtil;

import java.time.LocalDateTime;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 会员扩展属性值表  服务实现类
 * </p>
 *
 */
@Service
public class MbrExtendMembersPropertyServiceImpl extends ServiceImpl<MbrExtendMembersPropertyMapper, MbrExtendMembersPropertyPO> implements IMbrExtendMembersPropertyService {

    private static final Logger log = LoggerFactory.getLogger(MbrExtendMembersPropertyServiceImpl.class);

    @Override
    public boolean addOrUpdate(MbrExtendMembersPropertyUpdateRequestDTO dto) {
        log.info("MbrExtendMembersPropertyServiceImpl.addOrUpdate:{}", JacksonUtil.bean2Json(dto));
        String mbrExtendDefCode = dto.getMbrExtendDefCode();
        String mbrMembersCode = dto.getMbrMembersCode();
        String propertyValue = dto.getPropertyValue();

        // The member and definition codes together identify a value row. getOne expects at most
        // one row per pair.
        LambdaQueryWrapper<MbrExtendMembersPropertyPO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(MbrExtendMembersPropertyPO::getMbrExtendDefCode, mbrExtendDefCode);
        queryWrapper.eq(MbrExtendMembersPropertyPO::getMbrMembersCode, mbrMembersCode);
        MbrExtendMembersPropertyPO existMbrExtendMembersPropertyPO = getOne(queryWrapper);
        if (existMbrExtendMembersPropertyPO != null) {
            // For an existing row only the value and modified date change. updateById writes by
            // that row's primary key, so its code and create date are kept.
            existMbrExtendMembersPropertyPO.setPropertyValue(propertyValue);
            existMbrExtendMembersPropertyPO.setModifiedDate(LocalDateTime.now());
            return updateById(existMbrExtendMembersPropertyPO);
        } else {
            // A new row gets a generated business code and a create date, and no modified date is
            // set.
            MbrExtendMembersPropertyPO mbrExtendMembersPropertyPO = new MbrExtendMembersPropertyPO();
            mbrExtendMembersPropertyPO.setMbrExtendMembersPropertyCode(BusinessNoUtils.getSystemNo());
            mbrExtendMembersPropertyPO.setMbrMembersCode(mbrMembersCode);
            mbrExtendMembersPropertyPO.setMbrExtendDefCode(mbrExtendDefCode);
            mbrExtendMembersPropertyPO.setPropertyValue(propertyValue);
            mbrExtendMembersPropertyPO.setCreateDate(LocalDateTime.now());
            return save(mbrExtendMembersPropertyPO);
        }
    }

    @Override
    public MbrExtendMembersPropertyPO detail(String mbrMembersCode, String mbrExtendDefCode) {
        LambdaQueryWrapper<MbrExtendMembersPropertyPO> queryWrapper = new LambdaQueryWrapper<MbrExtendMembersPropertyPO>();
        queryWrapper.eq(MbrExtendMembersPropertyPO::getMbrMembersCode, mbrMembersCode);
        queryWrapper.eq(MbrExtendMembersPropertyPO::getMbrExtendDefCode, mbrExtendDefCode);
        // Same pair lookup as addOrUpdate. Returns null when the member has no value for that
        // definition.
        return getOne(queryWrapper);
    }

    @Override
    public List<MbrExtendMembersPropertyPO> list(String mbrMembersCode) {
        LambdaQueryWrapper<MbrExtendMembersPropertyPO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(MbrExtendMembersPropertyPO::getMbrMembersCode, mbrMembersCode);
        // Returns all of the member's property values with no paging or ordering.
        return this.list(queryWrapper);
    }
}
