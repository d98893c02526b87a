/*
 * Manages the level tiers of a member benefit: adding a tier under a generated code, deleting one
 * tier or all tiers of a benefit, and reading tiers by benefit or by benefit and level definition.
 * The two delete methods look rows up first, so a missing target is reported as FAILED in a
 * ResponseData rather than as a false result. add and the readers return plain values.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.config.BusinessNoUtils;
import com.quatatec.members.domain.mapper.MbrBenefitsLevelMapper;
import com.quatatec.members.domain.model.entity.MbrBenefitsLevelPO;
import com.quatatec.members.domain.service.IMbrBenefitsLevelService;
import com.quatatec.members.feign.model.bo.MbrBenefitsLevelAddRequestParam;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.time.LocalDateTime;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 会员权益等级 服务实现类
 * </p>
 */
@Service
public class MbrBenefitsLevelServiceImpl extends ServiceImpl<MbrBenefitsLevelMapper, MbrBenefitsLevelPO> implements IMbrBenefitsLevelService {

    private static final Logger log = LoggerFactory.getLogger(MbrBenefitsLevelServiceImpl.class);

    @Override
    public String add(MbrBenefitsLevelAddRequestParam param) {
        log.info("会员权益等级添加入参：{}", param);
        String mbrBenefitsLevelCode = BusinessNoUtils.getSystemNo();
        MbrBenefitsLevelPO mbrBenefitsLevelPO = new MbrBenefitsLevelPO();
        mbrBenefitsLevelPO.setMbrBenefitsCode(param.getMbrBenefitsCode());
        mbrBenefitsLevelPO.setMbrBenefitsLevelCode(mbrBenefitsLevelCode);
        mbrBenefitsLevelPO.setMbrLevelDefCode(param.getMbrLevelDefCode());
        mbrBenefitsLevelPO.setLevelName(param.getLevelName());
        mbrBenefitsLevelPO.setStatus(param.getStatus());
        mbrBenefitsLevelPO.setClaimMethod(param.getClaimMethod());
        mbrBenefitsLevelPO.setType(param.getType());
        mbrBenefitsLevelPO.setIntegral(param.getIntegral());
        mbrBenefitsLevelPO.setLimitType(param.getLimitType());
        mbrBenefitsLevelPO.setLimitCount(param.getLimitCount());
        mbrBenefitsLevelPO.setLinkUrl(param.getLinkUrl());
        mbrBenefitsLevelPO.setCreateUserCode(param.getUserCode());
        mbrBenefitsLevelPO.setCreateUserName(param.getUserName());
        mbrBenefitsLevelPO.setCreateDate(LocalDateTime.now());
        this.save(mbrBenefitsLevelPO);
        return mbrBenefitsLevelCode;
    }

    @Override
    public ResponseData<Boolean> delete(String mbrBenefitsLevelCode) {
        log.info("会员权益等级删除入参：{}", mbrBenefitsLevelCode);

        // The tier is fetched first so that an unknown code can be answered with FAILED. Otherwise
        // the found row is removed by its primary key, and the removal result becomes the data of
        // the returned ResponseData.
        LambdaQueryWrapper<MbrBenefitsLevelPO> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(MbrBenefitsLevelPO::getMbrBenefitsLevelCode,mbrBenefitsLevelCode);
        // getOne throws if more than one tier shares this code, so the code is treated as unique.
        MbrBenefitsLevelPO existPO = this.getOne(lambdaQueryWrapper);
        if (existPO != null){
            return new ResponseData<>(this.removeById(existPO));
        }else {
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(),SysResponseEnum.FAILED.getMessage());
        }
    }

    @Override
    public ResponseData<Boolean> deleteByMbrBenefitsCode(String mbrBenefitsCode) {
        log.info("deleteByMbrBenefitsCode会员权益等级删除入参：{}", mbrBenefitsCode);

        LambdaQueryWrapper<MbrBenefitsLevelPO> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(MbrBenefitsLevelPO::getMbrBenefitsCode,mbrBenefitsCode);
        // Every level row of the benefit is removed; a benefit without level rows gives FAILED.
        if (this.count(lambdaQueryWrapper) > 0){
            return new ResponseData<>(this.remove(lambdaQueryWrapper));
        }else {
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(),SysResponseEnum.FAILED.getMessage());
        }
    }


    @Override
    public List<MbrBenefitsLevelPO> list(String mbrBenefitsCode) {
        log.info("会员权益等级列表入参：{}", mbrBenefitsCode);
        LambdaQueryWrapper<MbrBenefitsLevelPO> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(MbrBenefitsLevelPO::getMbrBenefitsCode, mbrBenefitsCode);
        // Returns all tiers of the benefit in no set order, or an empty list for an unknown code.
        return this.list(lambdaQueryWrapper);
    }

    @Override
    public MbrBenefitsLevelPO detail(String mbrBenefitsCode, String mbrLevelDefCode) {
        LambdaQueryWrapper<MbrBenefitsLevelPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrBenefitsLevelPO::getMbrBenefitsCode, mbrBenefitsCode);
        queryWrapper.eq(MbrBenefitsLevelPO::getMbrLevelDefCode, mbrLevelDefCode);
        // Expects at most one tier per benefit and level-definition pair: the result is null when
        // none exists, and getOne throws when several do.
        return this.getOne(queryWrapper);
    }
}
