/*
 * Declares the service for integral add and subtract registrations: paged listing, review, and
 * lookups by registration code or by the fields of one order. It extends MyBatis-Plus IService
 * CRUD for MbrIntegralRegistrationPO.
 */
package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.MbrIntegralRegistrationPO;
import com.quatatec.members.feign.model.bo.MbrIntegralRegistrationListRequestParam;
import com.quatatec.members.feign.model.bo.MbrIntegralRegistrationReviewRequestParam;

import java.time.LocalDateTime;

/**
 * <p>
 * 加减积分登记 服务类
 * </p>
 *
 */
public interface IMbrIntegralRegistrationService extends IService<MbrIntegralRegistrationPO> {

    IPage<MbrIntegralRegistrationPO> list(MbrIntegralRegistrationListRequestParam requestParam);

    boolean review(MbrIntegralRegistrationReviewRequestParam requestParam);

    MbrIntegralRegistrationPO detail(String code);

    /**
     * Four values together pick the order: airport number, merchant number, order time and order
     * number.
     */
    MbrIntegralRegistrationPO detailByOrderNo(String airportNo, String merchantNo, LocalDateTime orderTime, String orderNo);

}
