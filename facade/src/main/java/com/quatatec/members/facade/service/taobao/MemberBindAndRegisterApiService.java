/*
 * Declares an OpenFeign client for binding and registering members on the members service. It
 * covers a binding query, a bind, full and simple registration, a member query and an auth
 * callback. Every call is a POST of a JSON body under the feign.client.members base path, and
 * every answer comes back in ResponseData.
 */
package com.quatatec.members.facade.service.taobao;

import com.quatatec.members.facade.vo.taobao.AuthCallBackRequestVo;
import com.quatatec.members.facade.vo.taobao.MemberBindQueryRequestVo;
import com.quatatec.members.facade.vo.taobao.MemberBindQueryResponseVo;
import com.quatatec.members.facade.vo.taobao.MemberBindRequestVo;
import com.quatatec.members.facade.vo.taobao.MemberBindResponseVo;
import com.quatatec.members.facade.vo.taobao.MemberQueryRequestVo;
import com.quatatec.members.facade.vo.taobao.MemberQueryResponseVo;
import com.quatatec.members.facade.vo.taobao.MemberRegisterRequestVo;
import com.quatatec.members.facade.vo.taobao.MemberRegisterResponseVo;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by MemberBindAndRegisterApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MemberBindAndRegisterApiService {

    /**
     * The binding query and the bind each use their own request and response types.
     */
    @RequestMapping(value = "/api/memberBindQuery", method = RequestMethod.POST)
    ResponseData<MemberBindQueryResponseVo> memberBindQuery(@RequestBody @Valid MemberBindQueryRequestVo memberBindQueryRequestVo);

    @RequestMapping(value = "/api/memberBind", method = RequestMethod.POST)
    ResponseData<MemberBindResponseVo> memberBind(@RequestBody @Valid MemberBindRequestVo memberBindRequestVo);

    /**
     * The /memberBindAndRegister segment keeps this route apart from
     * /api/urOpenCard/memberRegister, which UrOpenCardApiService posts to on the same service and
     * base path.
     */
    @RequestMapping(value = "/api/memberBindAndRegister/memberRegister", method = RequestMethod.POST)
    ResponseData<MemberRegisterResponseVo> memberRegister(@RequestBody @Valid MemberRegisterRequestVo memberRegisterRequestVo);

    @RequestMapping(value = "/api/memberSimpleRegister", method = RequestMethod.POST)
    ResponseData<MemberRegisterResponseVo> memberSimpleRegister(@RequestBody MemberRegisterRequestVo requestVo);

    /**
     * Prefixed for the same reason as memberRegister, since UrOpenCardApiService has its own
     * memberQuery under /api/urOpenCard.
     */
    @RequestMapping(value = "/api/memberBindAndRegister/memberQuery", method = RequestMethod.POST)
    ResponseData<MemberQueryResponseVo> memberQuery(@RequestBody @Valid MemberQueryRequestVo memberQueryRequestVo);

    /**
     * The callback answers with an Integer payload.
     */
    @RequestMapping(value = "/api/authCallBack", method = RequestMethod.POST)
    ResponseData<Integer> authCallBack(@RequestBody @Valid AuthCallBackRequestVo authCallBackRequestVo);
}
