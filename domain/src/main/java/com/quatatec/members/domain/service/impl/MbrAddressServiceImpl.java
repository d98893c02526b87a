/*
 * Maintains a member's delivery addresses with add, list, detail, delete and update, each built
 * from MyBatis-Plus wrappers over the address table. add and update keep one default per member:
 * when the incoming address is flagged as default, they first clear the member's current default
 * and then write the row. Addresses are identified by a generated mbrAddressCode rather than the
 * database id, and every lookup, removal and update is keyed on that code or on the member code.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.config.BusinessNoUtils;
import com.quatatec.members.domain.mapper.MbrAddressMapper;
import com.quatatec.members.domain.model.entity.MbrAddressPO;
import com.quatatec.members.domain.service.IMbrAddressService;
import com.quatatec.members.feign.model.bo.MbrAddressAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrAddressUpdateRequestParam;
import com.quatatec.utils.jacksonutils.JacksonUtil;

import java.time.LocalDateTime;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * (MbrAddress)表服务实现类
 */
@Service
public class MbrAddressServiceImpl extends ServiceImpl<MbrAddressMapper, MbrAddressPO> implements IMbrAddressService {


    private static final Logger log = LoggerFactory.getLogger(MbrAddressServiceImpl.class);

    @Override
    public String add(MbrAddressAddRequestParam param) {
        log.info("MbrAddressService add param: {}", JacksonUtil.bean2Json(param));
        // Boolean.TRUE.equals treats a null flag like false, so only an explicit true clears the
        // existing default. The clearing runs before the insert, so the new row is not itself
        // reset.
        if (Boolean.TRUE.equals(param.getDefaultAddress())) {
            LambdaUpdateWrapper<MbrAddressPO> queryWrapper = Wrappers.lambdaUpdate();
            queryWrapper.eq(MbrAddressPO::getMbrMembersCode, param.getMbrMembersCode());
            queryWrapper.eq(MbrAddressPO::getDefaultAddress, true);
            queryWrapper.set(MbrAddressPO::getDefaultAddress, false);
            // This is the inherited wrapper-based update, not this class's
            // update(MbrAddressUpdateRequestParam), and its result is not checked.
            update(queryWrapper);
        }

        String mbrAddressCode = BusinessNoUtils.getSystemNo();
        MbrAddressPO mbrAddressPO = new MbrAddressPO();
        mbrAddressPO.setAddress(param.getAddress());
        mbrAddressPO.setCity(param.getCity());
        mbrAddressPO.setCounty(param.getCounty());
        mbrAddressPO.setMbrAddressCode(mbrAddressCode);
        mbrAddressPO.setMbrMembersCode(param.getMbrMembersCode());
        mbrAddressPO.setName(param.getName());
        mbrAddressPO.setPhone(param.getPhone());
        mbrAddressPO.setPhoneEncrypt(param.getPhoneEncrypt());
        mbrAddressPO.setProvince(param.getProvince());
        mbrAddressPO.setDefaultAddress(param.getDefaultAddress());
        mbrAddressPO.setCreateDate(LocalDateTime.now());
        mbrAddressPO.setCreateUserCode(param.getUserCode());
        mbrAddressPO.setCreateUserName(param.getUserName());

        // save reports false when no row was inserted, and in that case the caller gets null
        // instead of the generated code.
        if (save(mbrAddressPO)) {
            return mbrAddressCode;
        } else {
            log.error("MbrAddressService add error");
            return null;
        }
    }

    @Override
    public List<MbrAddressPO> list(String mbrMembersCode) {
        // Only the first page of 100 rows is requested, newest first. A member with 120 addresses
        // therefore gets the 100 most recent, and the 20 oldest are left out.
        Page<MbrAddressPO> page = new Page(1, 100);
        LambdaQueryWrapper<MbrAddressPO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.orderByDesc(MbrAddressPO::getCreateDate);
        queryWrapper.eq(MbrAddressPO::getMbrMembersCode, mbrMembersCode);
        return page(page, queryWrapper).getRecords();
    }

    @Override
    public MbrAddressPO detail(String mbrAddressCode) {
        LambdaQueryWrapper<MbrAddressPO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(MbrAddressPO::getMbrAddressCode, mbrAddressCode);
        return getOne(queryWrapper);
    }

    @Override
    public boolean delete(String mbrAddressCode) {
        LambdaUpdateWrapper<MbrAddressPO> updateWrapper = Wrappers.lambdaUpdate();
        updateWrapper.eq(MbrAddressPO::getMbrAddressCode, mbrAddressCode);
        // Returns false when no address has the given code, since remove reports whether any row
        // was affected.
        return remove(updateWrapper);
    }

    @Override
    public boolean update(MbrAddressUpdateRequestParam param) {
        // If the address being updated is already the member's default, this step clears it too,
        // and the update below sets it back to true.
        if (Boolean.TRUE.equals(param.getDefaultAddress())) {
            LambdaUpdateWrapper<MbrAddressPO> queryWrapper = Wrappers.lambdaUpdate();
            // The clearing is scoped by the member code from the request, so that code must name
            // the member who owns the address being updated.
            queryWrapper.eq(MbrAddressPO::getMbrMembersCode, param.getMbrMembersCode());
            queryWrapper.eq(MbrAddressPO::getDefaultAddress, true);
            queryWrapper.set(MbrAddressPO::getDefaultAddress, false);
            update(queryWrapper);
        }

        MbrAddressPO po = new MbrAddressPO();
        po.setMbrAddressCode(param.getMbrAddressCode());
        po.setAddress(param.getAddress());
        po.setCity(param.getCity());
        po.setCounty(param.getCounty());
        po.setMbrMembersCode(param.getMbrMembersCode());
        po.setName(param.getName());
        po.setPhone(param.getPhone());
        po.setPhoneEncrypt(param.getPhoneEncrypt());
        po.setProvince(param.getProvince());
        po.setDefaultAddress(param.getDefaultAddress());
        po.setModifiedUserCode(param.getUserCode());
        po.setModifiedUserName(param.getUserName());
        po.setModifiedDate(LocalDateTime.now());

        LambdaUpdateWrapper<MbrAddressPO> queryWrapper = Wrappers.lambdaUpdate();
        // The row is matched on mbrAddressCode alone; a false result means no address had that
        // code.
        queryWrapper.eq(MbrAddressPO::getMbrAddressCode, param.getMbrAddressCode());
        return update(po, queryWrapper);
    }
}
