/*
 * Declares an OpenFeign client for calls across a member card's life on the members service:
 * registration, query, profile update, phone change, unbind and union id change. Each call posts a
 * JSON request object marked @Valid and reads a ResponseData reply typed for that call.
 * Registration and query sit under /api/urOpenCard/, which keeps them apart from the same-named
 * memberRegister and memberQuery routes of MemberBindAndRegisterApiService on the same service and
 * base path. memberQuery declares throws Exception, so every caller must catch or propagate a
 * checked exception.
 */
package com.quatatec.members.facade.service.ur;

import com.quatatec.members.facade.ur.vo.UrMemberCardRequestVo;
import com.quatatec.members.facade.ur.vo.UrMemberCardResponseVo;
import com.quatatec.members.facade.ur.vo.UrMemberQueryRequestVo;
import com.quatatec.members.facade.ur.vo.UrMemberQueryResponseVo;
import com.quatatec.members.facade.ur.vo.UrMemberUnbindRequestVo;
import com.quatatec.members.facade.ur.vo.UrMemberUpdateInfoRequestVo;
import com.quatatec.members.facade.ur.vo.UrMemberUpdateInfoResponseVo;
import com.quatatec.members.facade.ur.vo.UrMemberUpdatePhoneRequestVo;
import com.quatatec.members.facade.ur.vo.UrMemberUpdatePhoneResponseVo;
import com.quatatec.members.facade.ur.vo.UrMemberUpdateUnionIdRequestVo;
import com.quatatec.members.facade.ur.vo.UrMemberUpdateUnionIdResponseVo;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by UrOpenCardApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface UrOpenCardApiService {

    /**
     * ur会员自动注册写入中台
     */
    @RequestMapping(value = "/api/urOpenCard/memberRegister", method = RequestMethod.POST)
    ResponseData<UrMemberCardResponseVo> memberRegister(@RequestBody @Valid UrMemberCardRequestVo urMemberCardRequestVo);

    /**
     * ur会员查询
     */
    @RequestMapping(value = "/api/urOpenCard/memberQuery", method = RequestMethod.POST)
    ResponseData<UrMemberQueryResponseVo> memberQuery(@RequestBody @Valid UrMemberQueryRequestVo urMemberQueryRequestVo) throws Exception;

    /**
     * ur会员信息修改
     */
    @RequestMapping(value = "/api/memberUpdateInfo", method = RequestMethod.POST)
    ResponseData<UrMemberUpdateInfoResponseVo> memberUpdateInfo(@RequestBody @Valid UrMemberUpdateInfoRequestVo urMemberUpdateInfoRequestVo);

    /**
     * ur会员手机修改
     */
    @RequestMapping(value = "/api/memberUpdatePhone", method = RequestMethod.POST)
    ResponseData<UrMemberUpdatePhoneResponseVo> memberUpdatePhone(@RequestBody @Valid UrMemberUpdatePhoneRequestVo urMemberUpdatePhoneRequestVo);

    /**
     * Returns a raw ResponseData with no type argument. The payload therefore reaches callers as
     * an untyped Object, and any cast of it is unchecked.
     */
    @RequestMapping(value = "/api/memberUnbind", method = RequestMethod.POST)
    ResponseData memberUnbind(@RequestBody @Valid UrMemberUnbindRequestVo vo);

    /**
     * 修改会员unionId
     */
    @RequestMapping(value = "/api/memberUpdateUnionId", method = RequestMethod.POST)
    ResponseData<UrMemberUpdateUnionIdResponseVo> memberUpdateUnionId(@RequestBody @Valid UrMemberUpdateUnionIdRequestVo urMemberUpdateUnionIdRequestVo);
}
