/*
 * Creates, lists, updates and consumes records of externally issued coupons, each saved with a
 * generated business number as its code. The add method copies request fields into a new row and
 * stamps the creator and the server time. The updateStatus method sets status by couponNo, and
 * list returns a filtered page. The useCoupon method first runs the mapper's updateOneRecord with
 * the definition code, sum-code list and useCode. It then reads back the record holding that
 * definition code and useCode and returns its couponNo.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.config.BusinessNoUtils;
import com.quatatec.members.domain.mapper.CouponExternalRecordMapper;
import com.quatatec.members.domain.model.dto.CouponExternalRecordAddRequestDTO;
import com.quatatec.members.domain.model.dto.CouponExternalRecordUpdateRequestParam;
import com.quatatec.members.domain.model.entity.CouponExternalRecordPO;
import com.quatatec.members.domain.service.ICouponExternalRecordService;
import com.quatatec.members.feign.model.bo.CouponExternalRecordListRequestParam;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 优惠券中台-外部优惠券发放记录(record)表服务实现类
 */
@Service
public class CouponExternalRecordServiceImpl extends ServiceImpl<CouponExternalRecordMapper, CouponExternalRecordPO> implements ICouponExternalRecordService {

    private static final Logger log = LoggerFactory.getLogger(CouponExternalRecordServiceImpl.class);

    @Override
    public ResponseData<String> add(CouponExternalRecordAddRequestDTO param) {
        log.info("CouponExternalRecordServiceImpl.add:{}", JacksonUtil.bean2Json(param));
        // A new system number is drawn on every call, even if the insert later fails. The caller
        // receives it only when save succeeds.
        String couponExternalRecordCode = BusinessNoUtils.getSystemNo();
        CouponExternalRecordPO po = new CouponExternalRecordPO();
        po.setCouponExternalRecordCode(couponExternalRecordCode);
        po.setCouponDefinitionCode(param.getCouponDefinitionCode());
        po.setCouponNo(param.getCouponNo());
        po.setCouponName(param.getCouponName());
        po.setCouponExternalSumCode(param.getCouponExternalSumCode());
        po.setImportStatus(param.getImportStatus());
        po.setFailDetail(param.getFailDetail());
        po.setCreateUserCode(param.getUserCode());
        po.setCreateUserName(param.getUserName());
        // Creation time comes from the server clock, not from the request.
        po.setCreateDate(LocalDateTime.now());
        // A false save becomes a SYSTEM_ERROR response instead of a code.
        if (save(po)) {
            return new ResponseData<>(couponExternalRecordCode);
        }
        // Logged at error level with the whole request, so a failed insert can be traced to its
        // input.
        log.error("CouponExternalRecordServiceImpl.add:{}", JacksonUtil.bean2Json(param));
        return new ResponseData<>(SysResponseEnum.SYSTEM_ERROR.getCode(), SysResponseEnum.SYSTEM_ERROR.getMessage());
    }

    /**
     * Matches on couponNo alone, so every record carrying that couponNo gets the new status. It
     * answers SYSTEM_ERROR when update reports that no row changed.
     */
    @Override
    public ResponseData<Boolean> updateStatus(CouponExternalRecordUpdateRequestParam param) {
        LambdaUpdateWrapper<CouponExternalRecordPO> updateWrapper = Wrappers.lambdaUpdate();
        updateWrapper.eq(CouponExternalRecordPO::getCouponNo, param.getCouponNo());
        updateWrapper.set(CouponExternalRecordPO::getStatus, param.getStatus());
        if (!update(updateWrapper)) {
            log.error("CouponExternalRecordServiceImpl.updateStatus:{}", JacksonUtil.bean2Json(param));
            return new ResponseData<>(SysResponseEnum.SYSTEM_ERROR.getCode(), SysResponseEnum.SYSTEM_ERROR.getMessage());
        }
        return new ResponseData<>();
    }

    @Override
    public IPage<CouponExternalRecordPO> list(CouponExternalRecordListRequestParam param) {
        log.info("CouponExternalRecordServiceImpl.list:{}", JacksonUtil.bean2Json(param));
        // Page number and size are taken straight from the request, and the true flag also fetches
        // the total count.
        Page<CouponExternalRecordPO> userPage = new Page<>(param.getPageNum(), param.getPageSize(), true);
        LambdaQueryWrapper<CouponExternalRecordPO> queryWrapper = Wrappers.lambdaQuery();
        // Newest records come first. Blank string filters and null numeric filters are left out of
        // the query.
        queryWrapper.orderByDesc(CouponExternalRecordPO::getCreateDate);
        queryWrapper.eq(StringUtils.isNotBlank(param.getCouponExternalSumCode()), CouponExternalRecordPO::getCouponExternalSumCode, param.getCouponExternalSumCode());
        queryWrapper.eq(StringUtils.isNotBlank(param.getCouponDefinitionCode()), CouponExternalRecordPO::getCouponDefinitionCode, param.getCouponDefinitionCode());
        queryWrapper.eq(StringUtils.isNotBlank(param.getCouponNo()), CouponExternalRecordPO::getCouponNo, param.getCouponNo());
        queryWrapper.eq(param.getStatus() != null, CouponExternalRecordPO::getStatus, param.getStatus());
        queryWrapper.eq(param.getImportStatus() != null, CouponExternalRecordPO::getImportStatus, param.getImportStatus());
        queryWrapper.eq(param.getSendStatus() != null, CouponExternalRecordPO::getSendStatus, param.getSendStatus());
        return page(userPage, queryWrapper);
    }

    /**
     * Returns null when updateOneRecord changes no row. Otherwise it returns the couponNo of the
     * record found afterwards, so callers must handle both outcomes.
     */
    @Override
    @Transactional
    public String useCoupon(String couponDefinitionCode, String useCode, List<String> couponExternalSumCodeList) {
        log.info("CouponExternalRecordServiceImpl.useCoupon:{},{}", couponDefinitionCode, useCode);
        // The update and the lookup below share one transaction. A runtime exception in the lookup
        // rolls the update back.
        int rowsAffected = baseMapper.updateOneRecord(couponDefinitionCode, couponExternalSumCodeList, useCode);
        // Zero affected rows ends the call here with a logged error and no lookup.
        if (rowsAffected == 0) {
            log.error("外部券没有可用券:{}", couponDefinitionCode);
            return null;
        }
        LambdaQueryWrapper<CouponExternalRecordPO> queryWrapper = Wrappers.lambdaQuery();
        // The record is found again by definition code plus the useCode passed to the update.
        // getOne throws if two records share that pair.
        queryWrapper.eq(CouponExternalRecordPO::getCouponDefinitionCode, couponDefinitionCode);
        queryWrapper.eq(CouponExternalRecordPO::getUseCode, useCode);
        CouponExternalRecordPO po = getOne(queryWrapper);
        log.info("外部券使用成功:{},{}", couponDefinitionCode, po.getCouponNo());
        return po.getCouponNo();
    }
}
