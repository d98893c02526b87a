/*
 * Declares a Feign client for Tmall coupon authorisation in the members service: fetching a
 * record, adding or updating one, fetching a URL and updating a status, all under
 * /mbrCouponAuthTmall.
 */
package com.quatatec.members.facade.service.tmall;

import com.quatatec.members.facade.vo.MbrCouponAuthTmallVo;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * @Description 单用户后台天猫权益
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MbrCouponAuthTmallService {

    /**
     * @desc 获取天猫权益详情
     */
    @RequestMapping(value = "/mbrCouponAuthTmall/getMbrCouponAuthTmall", method = RequestMethod.POST)
    ResponseData<MbrCouponAuthTmallVo> getMbrCouponAuthTmall(@RequestBody @Valid MbrCouponAuthTmallVo vo);

    /**
     * Unlike the fetch method, this method and the two below set no HTTP method and return raw
     * ResponseData, so callers get no declared payload type.
     */
    @RequestMapping(value = "/mbrCouponAuthTmall/addAndUpdateMbrCouponAuthTmall")
    ResponseData addAndUpdateMbrCouponAuthTmall(@RequestBody @Valid MbrCouponAuthTmallVo vo);

    /**
     * Takes no arguments; with no method set, Spring Cloud OpenFeign's contract sends it as GET.
     */
    @RequestMapping(value = "/mbrCouponAuthTmall/getCouponAuthTmallUrl")
    ResponseData getCouponAuthTmallUrl();

    @RequestMapping(value = "/mbrCouponAuthTmall/updateCouponAuthTmallStatus")
    ResponseData updateCouponAuthTmallStatus(@RequestBody @Valid MbrCouponAuthTmallVo vo);

}
