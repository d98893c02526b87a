/*
 * Serves the integral-registration records through MyBatis-Plus. It offers a filtered, paged
 * listing and a review step that writes a reviewer's decision onto one record. It also has two
 * single-record lookups: one by registration code, and one by airport, merchant, order time and
 * order number together. Each method builds a lambda query over MbrIntegralRegistrationPO and
 * passes it to the inherited ServiceImpl helpers (page, getOne, list, updateById), so the class
 * keeps no state beyond its logger.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.mapper.MbrIntegralRegistrationMapper;
import com.quatatec.members.domain.model.entity.MbrIntegralRegistrationPO;
import com.quatatec.members.domain.service.IMbrIntegralRegistrationService;
import com.quatatec.members.feign.model.bo.MbrIntegralRegistrationListRequestParam;
import com.quatatec.members.feign.model.bo.MbrIntegralRegistrationReviewRequestParam;
import com.quatatec.utils.jacksonutils.JacksonUtil;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 积分登记 服务实现类
 */
@Service
public class MbrIntegralRegistrationServiceImpl extends ServiceImpl<MbrIntegralRegistrationMapper, MbrIntegralRegistrationPO> implements IMbrIntegralRegistrationService {
    private static final Logger log = LoggerFactory.getLogger(MbrIntegralRegistrationServiceImpl.class);

    @Override
    public IPage<MbrIntegralRegistrationPO> list(MbrIntegralRegistrationListRequestParam param) {
        log.info("MbrIntegralRegistrationServiceImpl.list param:{}", JacksonUtil.bean2Json(param));
        // Page number and size come straight from the request, and this two-argument Page also
        // runs a count query, so the returned page carries a total.
        IPage<MbrIntegralRegistrationPO> ipage = new Page<>(param.getPageNum(), param.getPageSize());

        LambdaQueryWrapper<MbrIntegralRegistrationPO> queryWrapper = new LambdaQueryWrapper();
        queryWrapper.orderByDesc(MbrIntegralRegistrationPO::getCreateDate);
        // pageType picks a status bucket: 1 keeps only status 0, 2 keeps every status except 0,
        // and any other value, null included, adds no status clause. The explicit status filter
        // below is ANDed on top, so pageType 1 with status 2 yields status = 0 AND status = 2 and
        // an empty page.
        if (Integer.valueOf(1).equals(param.getPageType())) {
            queryWrapper.eq(MbrIntegralRegistrationPO::getStatus, 0);
        } else if (Integer.valueOf(2).equals(param.getPageType())) {
            queryWrapper.ne(MbrIntegralRegistrationPO::getStatus, 0);
        }
        // A null or empty airport list adds no clause, so no IN with an empty list is ever
        // generated.
        if (CollectionUtils.isNotEmpty(param.getAirportCodeList())) {
            queryWrapper.in(MbrIntegralRegistrationPO::getAirportNo, param.getAirportCodeList());
        }
        // Member code and card number are exact matches and are ignored when blank.
        if (StringUtils.isNotBlank(param.getMbrMembersCode())) {
            queryWrapper.eq(MbrIntegralRegistrationPO::getMbrMembersCode, param.getMbrMembersCode());
        }
        if (StringUtils.isNotBlank(param.getCardNo())) {
            queryWrapper.eq(MbrIntegralRegistrationPO::getCardNo, param.getCardNo());
        }
        // Both date bounds are inclusive (ge/le), and either can be sent alone for an open-ended
        // range.
        if (param.getCreateDateStart() != null) {
            queryWrapper.ge(MbrIntegralRegistrationPO::getCreateDate, param.getCreateDateStart());
        }
        if (param.getCreateDateEnd() != null) {
            queryWrapper.le(MbrIntegralRegistrationPO::getCreateDate, param.getCreateDateEnd());
        }
        if (param.getStatus() != null) {
            queryWrapper.eq(MbrIntegralRegistrationPO::getStatus, param.getStatus());
        }
        if (StringUtils.isNotBlank(param.getReviewUserName())) {
            // The reviewer name is a substring match (LIKE '%name%'), unlike the code fields.
            queryWrapper.like(MbrIntegralRegistrationPO::getReviewUserName, param.getReviewUserName());
        }
        if (param.getReviewDateStart() != null) {
            queryWrapper.ge(MbrIntegralRegistrationPO::getReviewDate, param.getReviewDateStart());
        }
        if (param.getReviewDateEnd() != null) {
            queryWrapper.le(MbrIntegralRegistrationPO::getReviewDate, param.getReviewDateEnd());
        }

        return page(ipage, queryWrapper);
    }

    @Override
    public boolean review(MbrIntegralRegistrationReviewRequestParam param) {
        log.info("MbrIntegralRegistrationServiceImpl.review param:{}", JacksonUtil.bean2Json(param));
        MbrIntegralRegistrationPO mbrIntegralRegistrationPO = getOne(new LambdaQueryWrapper<MbrIntegralRegistrationPO>()
                .eq(MbrIntegralRegistrationPO::getMbrIntegralRegistrationCode, param.getMbrIntegralRegistrationCode()));
        if (mbrIntegralRegistrationPO == null) {
            // An unknown registration code returns false without writing, the same answer a caller
            // gets when the update matches nothing.
            return false;
        }

        // The request's values replace the loaded record's review fields. reviewDate and
        // modifiedDate each call now(), so they can differ by a moment.
        mbrIntegralRegistrationPO.setIntegralValidDay(param.getIntegralValidDay());
        mbrIntegralRegistrationPO.setGiveIntegral(param.getGiveIntegral());
        mbrIntegralRegistrationPO.setStatus(param.getStatus());
        mbrIntegralRegistrationPO.setInfo(param.getInfo());
        mbrIntegralRegistrationPO.setReviewDate(LocalDateTime.now());
        mbrIntegralRegistrationPO.setModifiedDate(LocalDateTime.now());
        mbrIntegralRegistrationPO.setModifiedUserName(param.getUserName());
        mbrIntegralRegistrationPO.setModifiedUserCode(param.getUserCode());

        // updateById writes back by the primary key of the entity just loaded, not by registration
        // code.
        return updateById(mbrIntegralRegistrationPO);
    }

    @Override
    public MbrIntegralRegistrationPO detail(String mbrIntegralRegistrationCode) {
        // A null or blank code returns null without touching the database, so callers cannot tell
        // it apart from a code with no record.
        if (StringUtils.isNotBlank(mbrIntegralRegistrationCode)) {
            return getOne(new LambdaQueryWrapper<MbrIntegralRegistrationPO>()
                    .eq(MbrIntegralRegistrationPO::getMbrIntegralRegistrationCode, mbrIntegralRegistrationCode));
        }
        return null;
    }

    @Override
    public MbrIntegralRegistrationPO detailByOrderNo(String airportNo, String merchantNo, LocalDateTime placeOrderTime, String orderNo) {
        LambdaQueryWrapper<MbrIntegralRegistrationPO> queryWrapper = new LambdaQueryWrapper();
        queryWrapper.eq(MbrIntegralRegistrationPO::getAirportNo, airportNo);
        queryWrapper.eq(MbrIntegralRegistrationPO::getMerchantNo, merchantNo);
        queryWrapper.eq(MbrIntegralRegistrationPO::getPlaceOrderTime, placeOrderTime);
        queryWrapper.eq(MbrIntegralRegistrationPO::getOrderNo, orderNo);
        // list is used instead of getOne, so several rows sharing these four keys do not raise an
        // error. The first row returned wins, and since no ordering is applied, which one that is
        // stays unspecified. placeOrderTime is compared with exact equality, so it must match the
        // stored value to its full precision.
        List<MbrIntegralRegistrationPO> list = list(queryWrapper);
        return CollectionUtils.isNotEmpty(list) ? list.get(0) : null;
    }
}
