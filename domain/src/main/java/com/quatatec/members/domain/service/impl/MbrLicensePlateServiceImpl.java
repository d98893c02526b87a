/*
 * Keeps the licence plates that belong to members. Before inserting, add runs three steps in
 * order: the plate must not exist for any member, the member must hold fewer than five plates, and
 * a plate marked as default first clears the default flag on the member's other plates. delete
 * removes a plate by its code, deleteByLicensePlate by member and plate together, and list returns
 * a filtered page. All persistence goes through the MyBatis-Plus base class and its mapper.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.config.BusinessNoUtils;
import com.quatatec.members.domain.mapper.MbrLicensePlateMapper;
import com.quatatec.members.domain.model.entity.MbrLicensePlatePO;
import com.quatatec.members.domain.service.IMbrLicensePlateService;
import com.quatatec.members.feign.model.bo.MbrLicensePlateAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrLicensePlateListRequestParam;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 会员车牌表信息表 服务实现类
 *
 */
@Service
public class MbrLicensePlateServiceImpl extends ServiceImpl<MbrLicensePlateMapper, MbrLicensePlatePO> implements IMbrLicensePlateService {

private static final Logger log = LoggerFactory.getLogger(MbrLicensePlateServiceImpl.class);

    @Override
    public ResponseData<String> add(MbrLicensePlateAddRequestParam param) {
        log.info("MbrLicensePlateServiceImpl.add:{}", JacksonUtil.bean2Json(param));
        //先查询车牌号是否已存在
        LambdaQueryWrapper<MbrLicensePlatePO> queryWrapper = new LambdaQueryWrapper<MbrLicensePlatePO>();
        // The uniqueness check has no member condition, so a plate already held by another member
        // also blocks the add.
        queryWrapper.eq(MbrLicensePlatePO::getLicensePlate, param.getLicensePlate());
        // Any hit, whoever owns the plate, ends the call with the FAILED code before anything is
        // written.
        MbrLicensePlatePO exist = getOne(queryWrapper);
        if (exist != null) {
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "车牌号已存在");
        }
        //最多能添加5个车牌号
        queryWrapper.clear();
        queryWrapper.eq(MbrLicensePlatePO::getMbrMembersCode, param.getMbrMembersCode());
        List<MbrLicensePlatePO> list = this.list(queryWrapper);
        // A member who already holds 5 plates is refused; with 4 the insert goes ahead and the
        // member ends with 5.
        if (CollectionUtils.isNotEmpty(list) && list.size() >= 5) {
            log.info("最多只能加5个车牌");
            return new ResponseData<>(SysResponseEnum.MEMBER_LICENSE_PLATE_LIMIT.getCode(), SysResponseEnum.MEMBER_LICENSE_PLATE_LIMIT.getMessage());
        }
        //如果添加的车牌isDefault为true，则需要清空其他记录的默认车牌isDefault字段
        Boolean isDefault = param.getIsDefault();
        // A null isDefault is treated like false: nothing is cleared and the null is stored as it
        // is.
        if (Boolean.TRUE.equals(isDefault)) {
            log.info("默认车牌只能有一个:{}", param.getMbrMembersCode());
            // The reset runs before the insert, so the new row is the only default left for the
            // member.
            this.clearDefaultLicensePlate(param.getMbrMembersCode());
        }
        String mbrLicensePlateCode = BusinessNoUtils.getSystemNo();
        MbrLicensePlatePO mbrLicensePlatePO = new MbrLicensePlatePO();
        mbrLicensePlatePO.setMbrLicensePlateCode(mbrLicensePlateCode);
        mbrLicensePlatePO.setMbrMembersCode(param.getMbrMembersCode());
        mbrLicensePlatePO.setType(param.getType());
        mbrLicensePlatePO.setLicensePlate(param.getLicensePlate());
        mbrLicensePlatePO.setIsDefault(isDefault);
        mbrLicensePlatePO.setCreateUserCode(param.getUserCode());
        mbrLicensePlatePO.setCreateUserName(param.getUserName());
        mbrLicensePlatePO.setCreateDate(LocalDateTime.now());

        // On success the caller receives the generated plate code, which delete takes as its key.
        return this.save(mbrLicensePlatePO) ? new ResponseData<>(mbrLicensePlateCode) : new ResponseData<>(SysResponseEnum.FAILED.getCode(), "添加失败");
    }

    /**
     * 清空当前会员所有车牌的默认标记
     * @param mbrMembersCode 会员编码
     */
    private void clearDefaultLicensePlate(String mbrMembersCode) {
        // This update has a wrapper but no entity, so the set clause writes false on every row of
        // the member. A member with no plates has nothing changed.
        LambdaUpdateWrapper<MbrLicensePlatePO> updateWrapper = Wrappers.lambdaUpdate();
        updateWrapper.eq(MbrLicensePlatePO::getMbrMembersCode, mbrMembersCode);
        updateWrapper.set(MbrLicensePlatePO::getIsDefault, false);
        super.update(updateWrapper);
    }

    @Override
    public boolean delete(String mbrLicensePlateCode) {
        log.info("MbrLicensePlateServiceImpl.delete:{}", mbrLicensePlateCode);
        LambdaQueryWrapper<MbrLicensePlatePO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrLicensePlatePO::getMbrLicensePlateCode, mbrLicensePlateCode);
        // This returns the result of remove, so a code that matches no row gives false.
        return this.remove(queryWrapper);
    }

    @Override
    public boolean deleteByLicensePlate(String mbrMembersCode, String licensePlate) {
        log.info("MbrLicensePlateServiceImpl.deleteByLicensePlate:{},{}", mbrMembersCode, licensePlate);
        LambdaQueryWrapper<MbrLicensePlatePO> queryWrapper = new LambdaQueryWrapper<>();
        // Both member and plate must match, so a plate owned by another member is left alone and
        // the call returns false.
        queryWrapper.eq(MbrLicensePlatePO::getMbrMembersCode, mbrMembersCode);
        queryWrapper.eq(MbrLicensePlatePO::getLicensePlate, licensePlate);
        if (this.remove(queryWrapper)) {
            return true;
        }
        log.info("MbrLicensePlateServiceImpl.deleteByLicensePlate:删除失败");
        return false;
    }

    @Override
    public IPage<MbrLicensePlatePO> list(MbrLicensePlateListRequestParam param) {
        log.info("MbrLicensePlateServiceImpl.list param:{}", JacksonUtil.bean2Json(param));
        // This page is also counted by default. Unlike the uniqueness check in add, both filters
        // here are optional and are skipped when blank.
        Page<MbrLicensePlatePO> userPage = new Page<>(param.getPageNum(), param.getPageSize());
        LambdaQueryWrapper<MbrLicensePlatePO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.orderByDesc(MbrLicensePlatePO::getCreateDate);
        if (StringUtils.isNotBlank(param.getLicensePlate())) {
            queryWrapper.eq(com.quatatec.members.domain.model.entity.MbrLicensePlatePO::getLicensePlate, param.getLicensePlate());
        }
        if (StringUtils.isNotBlank(param.getMbrMembersCode())) {
            queryWrapper.eq(com.quatatec.members.domain.model.entity.MbrLicensePlatePO::getMbrMembersCode, param.getMbrMembersCode());
        }
        return page(userPage, queryWrapper);
    }
}
