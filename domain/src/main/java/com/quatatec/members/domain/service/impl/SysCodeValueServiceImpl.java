/*
 * Maintains system code values keyed by the pair codeType and itemCode. save inserts or updates:
 * it looks the pair up, then either inserts a new row with a generated code or overwrites the
 * descriptive fields of the matching row and returns that row's existing code. detail reads one
 * row by the same pair.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.config.BusinessNoUtils;
import com.quatatec.members.domain.mapper.SysCodeValueMapper;
import com.quatatec.members.domain.model.dto.request.SysCodeValueAddRequestParam;
import com.quatatec.members.domain.model.entity.SysCodeValuePO;
import com.quatatec.members.domain.service.ISysCodeValueService;

import java.time.LocalDateTime;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 系统代码值表 服务实现类
 * </p>
 *
 */
@Service
public class SysCodeValueServiceImpl extends ServiceImpl<SysCodeValueMapper, SysCodeValuePO> implements ISysCodeValueService {

    @Override
    public String save(SysCodeValueAddRequestParam param) {
        String codeType = param.getCodeType();
        String itemCode = param.getItemCode();

        LambdaQueryWrapper<SysCodeValuePO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SysCodeValuePO::getCodeType, codeType);
        queryWrapper.eq(SysCodeValuePO::getItemCode, itemCode);
        // One wrapper serves both the lookup and the later update, so both address exactly the
        // rows matching codeType and itemCode; getOne throws if more than one row matches.
        SysCodeValuePO exist = getOne(queryWrapper);

        SysCodeValuePO po = new SysCodeValuePO();
        if (exist == null) {
            // Properties with matching names are copied from the request first, so the code and
            // creator fields set next take their final values.
            BeanUtils.copyProperties(param, po);
            String sysCodeValueCode = BusinessNoUtils.getSystemNo();
            po.setSysCodeValueCode(sysCodeValueCode);
            po.setCreateUserCode(param.getUserCode());
            po.setCreateUserName(param.getUserName());
            po.setCreateDate(LocalDateTime.now());
            // This call resolves to the inherited save that takes the entity, not to this method,
            // because po is a SysCodeValuePO.
            save(po);
            return sysCodeValueCode;
        } else {
            // A fresh object is filled rather than exist, so its id, code and creation fields stay
            // null; under MyBatis-Plus's default not-null field strategy, the update leaves those
            // columns untouched and skips null request values in the same way.
            po.setCodeType(param.getCodeType());
            po.setItemCode(param.getItemCode());
            po.setItemName(param.getItemName());
            po.setCodeTypeName(param.getCodeTypeName());
            po.setExtend1(param.getExtend1());
            po.setExtend2(param.getExtend2());
            po.setExtend3(param.getExtend3());
            po.setExtend4(param.getExtend4());
            po.setExtend5(param.getExtend5());
            po.setExtend6(param.getExtend6());
            po.setExtend7(param.getExtend7());
            po.setExtend8(param.getExtend8());
            po.setExtend9(param.getExtend9());
            po.setExtend10(param.getExtend10());
            po.setExtend11(param.getExtend11());
            po.setExtend12(param.getExtend12());
            po.setModifiedUserCode(param.getUserCode());
            po.setModifiedUserName(param.getUserName());
            po.setModifiedDate(LocalDateTime.now());
            update(po, queryWrapper);
            // Returning the existing code means repeated saves of the same pair always yield the
            // same code.
            return exist.getSysCodeValueCode();
        }
    }

    @Override
    public SysCodeValuePO detail(String codeType, String itemCode) {
        // Uses the same key pair as save, so a value written there is found here.
        LambdaQueryWrapper<SysCodeValuePO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SysCodeValuePO::getCodeType, codeType);
        queryWrapper.eq(SysCodeValuePO::getItemCode, itemCode);
        return getOne(queryWrapper);
    }
}
