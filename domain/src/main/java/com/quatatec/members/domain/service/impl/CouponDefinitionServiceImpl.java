/*
 * Creates, pages, reads and enables or disables coupon definitions through MyBatis-Plus. add
 * rejects a non-blank external system code that is already in use. Otherwise it copies the request
 * into a new entity keyed by a generated definition code and returns that code in a ResponseData.
 * list builds a paged query from optional filters, and its status filter combines the stored
 * status with validDateEnd. detail and updateStatus find a row by its definition code.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.config.BusinessNoUtils;
import com.quatatec.members.domain.mapper.CouponDefinitionMapper;
import com.quatatec.members.domain.model.entity.CouponDefinitionPO;
import com.quatatec.members.domain.service.ICouponDefinitionService;
import com.quatatec.members.feign.model.bo.CouponDefinitionAddRequestParam;
import com.quatatec.members.feign.model.bo.CouponDefinitionListRequestParam;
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
 * <p>
 * 优惠券定义表 服务实现类
 * </p>
 *
 */
@Service
public class CouponDefinitionServiceImpl extends ServiceImpl<CouponDefinitionMapper, CouponDefinitionPO> implements ICouponDefinitionService {

    private static final Logger log = LoggerFactory.getLogger(CouponDefinitionServiceImpl.class);

    /**
     * validType value that, when enabled coupons are requested in list, must also have
     * validDateEnd later than now.
     */
    public static final Integer TYPEONE = 1;

    /**
     * validType value that list matches on stored status alone when enabled coupons are requested,
     * with no validDateEnd test.
     */
    public static final Integer TYPETWO = 2;

    @Override
    public ResponseData<String> add(CouponDefinitionAddRequestParam param) {
        log.info("CouponDefinitionServiceImpl.add:{}", JacksonUtil.bean2Json(param));
        String externalSystemCouponCode = param.getExternalSystemCouponCode();
        // The duplicate check runs only for a non-blank external code; blank codes skip it, so
        // several definitions may share one.
        if (StringUtils.isNotBlank(externalSystemCouponCode)) {
            LambdaQueryWrapper<CouponDefinitionPO> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.eq(CouponDefinitionPO::getExternalSystemCouponCode, externalSystemCouponCode);
            List<CouponDefinitionPO> list = list(queryWrapper);
            if (CollectionUtils.isNotEmpty(list)) {
                // Returns before a system number is taken or any row is written.
                return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "外部系统编码已存在");
            }
        }

        //获取系统编号
        String couponDefinitionCode = BusinessNoUtils.getSystemNo();
        CouponDefinitionPO po = new CouponDefinitionPO();
        po.setAirportNoOrg(param.getAirportNoOrg());
        po.setCouponDefinitionCode(couponDefinitionCode);
        po.setCouponName(param.getCouponName());
        po.setInfo(param.getInfo());
        po.setPreferentialType(param.getPreferentialType());
        po.setGenerationChannel(param.getGenerationChannel());
        po.setExternalSystemCouponCode(param.getExternalSystemCouponCode());
        po.setPreferentialType(param.getPreferentialType());
        po.setMoney(param.getMoney());
        po.setDiscount(param.getDiscount());
        po.setValidType(param.getValidType());
        po.setValidDateStart(param.getValidDateStart());
        po.setValidDateEnd(param.getValidDateEnd());
        po.setValidDay(param.getValidDay());
        po.setMinConsume(param.getMinConsume());
        po.setMaxPreferential(param.getMaxPreferential());
        po.setMinDiscount(param.getMinDiscount());
        po.setIsTransfer(param.getIsTransfer());
        po.setActivitySuperpositionType(param.getActivitySuperpositionType());
        po.setScopeType(param.getScopeType());
        po.setScopeAirportNo(param.getScopeAirportNo());
        po.setScopeIndustryNoList(param.getScopeIndustryNoList());
        po.setScopeMerchantNoList(param.getScopeMerchantNoList());
        po.setImg(param.getImg());
        po.setRemark(param.getRemark());
        po.setOrgCode(param.getOrgCode());
        po.setCreateUserCode(param.getUserCode());
        po.setCreateUserName(param.getUserName());
        // Creation time comes from the server clock; list's createDate range filter compares
        // against this value.
        po.setCreateDate(LocalDateTime.now());
        save(po);
        // The caller gets the generated couponDefinitionCode, the key that detail and updateStatus
        // look up.
        return new ResponseData<>(couponDefinitionCode);
    }

    @Override
    public IPage<CouponDefinitionPO> list(CouponDefinitionListRequestParam param) {
        log.info("CouponDefinitionServiceImpl.list:{}", JacksonUtil.bean2Json(param));
        // sign=true sets status to true on the caller's own param object, overriding any status
        // sent, so only enabled coupons are paged.
        if (Boolean.TRUE.equals(param.getSign())) {
            param.setStatus(true);
        }
        // The third argument makes the page query also run a count, so the total is filled.
        Page<CouponDefinitionPO> userPage = new Page<>(param.getPageNum(), param.getPageSize(), true);
        LambdaQueryWrapper<CouponDefinitionPO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.orderByDesc(CouponDefinitionPO::getCreateDate);
        queryWrapper.eq(param.getGenerationChannel() != null, CouponDefinitionPO::getGenerationChannel, param.getGenerationChannel());
        if (CollectionUtils.isNotEmpty(param.getOrgCodeList())) {
            queryWrapper.in(CouponDefinitionPO::getOrgCode, param.getOrgCodeList());
        }
        if (StringUtils.isNotBlank(param.getCouponName())) {
            queryWrapper.like(CouponDefinitionPO::getCouponName, param.getCouponName());
        }
        if (CollectionUtils.isNotEmpty(param.getCouponDefinitionCodeList())) {
            queryWrapper.in(CouponDefinitionPO::getCouponDefinitionCode, param.getCouponDefinitionCodeList());
        }
        Boolean status = param.getStatus();
        if (status != null) {
            // The outer and wraps the whole OR group in parentheses so it is ANDed with the other
            // filters. For true it reads (status true AND validType 1 AND validDateEnd > now) OR
            // (validType 2 AND status true); for false it reads (status false AND validType 1) OR
            // (validType 2 AND status false) OR validDateEnd < now.
            queryWrapper.and(wrapper -> {
                LambdaQueryWrapper<CouponDefinitionPO> or = wrapper.and(w -> {
                            w.eq(CouponDefinitionPO::getStatus, status)
                                    .eq(CouponDefinitionPO::getValidType, TYPEONE);
                            if (status) {
                                // Example: a TYPEONE coupon with status true and validDateEnd
                                // yesterday drops out of the enabled results and, through the
                                // branch below, appears among the disabled ones. One whose end
                                // equals now appears under neither value.
                                w.gt(CouponDefinitionPO::getValidDateEnd, LocalDateTime.now());
                            }
                        })
                        .or(w -> w.eq(CouponDefinitionPO::getValidType, TYPETWO)
                                .eq(CouponDefinitionPO::getStatus, status));
                // expired coupons count as disabled
                if (!status) {
                    or.or(w -> w.lt(CouponDefinitionPO::getValidDateEnd, LocalDateTime.now()));
                }
            });
        }
        if (param.getPreferentialType() != null) {
            queryWrapper.eq(CouponDefinitionPO::getPreferentialType, param.getPreferentialType());
        }
        if (StringUtils.isNotBlank(param.getUserName())) {
            queryWrapper.like(CouponDefinitionPO::getCreateUserName, param.getUserName());
        }
        if (param.getCreateDateStart() != null) {
            // The creation range is half-open, with an inclusive start and an exclusive end, so an
            // end at midnight leaves out that day.
            queryWrapper.ge(CouponDefinitionPO::getCreateDate, param.getCreateDateStart());
        }
        if (param.getCreateDateEnd() != null) {
            queryWrapper.lt(CouponDefinitionPO::getCreateDate, param.getCreateDateEnd());
        }
        return page(userPage, queryWrapper);
    }

    @Override
    public CouponDefinitionPO detail(String couponDefinitionCode) {
        log.info("CouponDefinitionServiceImpl.detail:{}", couponDefinitionCode);
        LambdaQueryWrapper<CouponDefinitionPO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(CouponDefinitionPO::getCouponDefinitionCode, couponDefinitionCode);
        // Null when no definition has this code.
        return getOne(queryWrapper);
    }

    @Override
    public ResponseData<Boolean> updateStatus(String couponDefinitionCode, Boolean status) {
        log.info("CouponDefinitionServiceImpl.updateStatus:{}", couponDefinitionCode);
        LambdaUpdateWrapper<CouponDefinitionPO> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.eq(CouponDefinitionPO::getCouponDefinitionCode, couponDefinitionCode);
        // The entity carries only the new status and is applied to each row with this code; the
        // returned Boolean is the update result, false when no row matched.
        CouponDefinitionPO po = new CouponDefinitionPO();
        po.setStatus(status);
        return new ResponseData<>(update(po, updateWrapper));
    }
}
