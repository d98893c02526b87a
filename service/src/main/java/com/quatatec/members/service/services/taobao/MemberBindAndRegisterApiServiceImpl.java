/*
 * A REST controller that passes each member bind-query, bind, register, simple-register, query and
 * auth-callback request unchanged to the inner MemberBindAndRegisterService and returns that
 * service's ResponseData as is. Registration is the only call that is timed: a StopWatchTime is
 * set up just before delegating and is always reported and torn down afterwards. All other methods
 * are one-line delegations with no state of their own.
 */
package com.quatatec.members.service.services.taobao;

import com.quatatec.members.facade.service.taobao.MemberBindAndRegisterApiService;
import com.quatatec.members.facade.service.taobaoinner.MemberBindAndRegisterService;
import com.quatatec.members.facade.vo.taobao.AuthCallBackRequestVo;
import com.quatatec.members.facade.vo.taobao.MemberBindQueryRequestVo;
import com.quatatec.members.facade.vo.taobao.MemberBindQueryResponseVo;
import com.quatatec.members.facade.vo.taobao.MemberBindRequestVo;
import com.quatatec.members.facade.vo.taobao.MemberBindResponseVo;
import com.quatatec.members.facade.vo.taobao.MemberQueryRequestVo;
import com.quatatec.members.facade.vo.taobao.MemberQueryResponseVo;
import com.quatatec.members.facade.vo.taobao.MemberRegisterRequestVo;
import com.quatatec.members.facade.vo.taobao.MemberRegisterResponseVo;
import com.quatatec.members.service.tools.StopWatchTime;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MemberBindAndRegisterApiServiceImpl implements MemberBindAndRegisterApiService {

    private static final Logger log = LoggerFactory.getLogger(MemberBindAndRegisterApiServiceImpl.class);

    @Autowired
    private MemberBindAndRegisterService memberBindAndRegisterService;

    @Override
    public ResponseData<MemberBindQueryResponseVo> memberBindQuery(@RequestBody @Valid MemberBindQueryRequestVo memberBindQueryRequestVo) {
        return memberBindAndRegisterService.memberBindQuery(memberBindQueryRequestVo);
    }

    @Override
    public ResponseData<MemberBindResponseVo> memberBind(@RequestBody @Valid MemberBindRequestVo memberBindRequestVo) {
        return memberBindAndRegisterService.memberBind(memberBindRequestVo);
    }

    @Override
    public ResponseData<MemberRegisterResponseVo> memberRegister(@RequestBody @Valid MemberRegisterRequestVo memberRegisterRequestVo) {
        try {
            // Initialised before the delegate runs so that the timing covers the whole
            // registration, and it is given this class's logger.
            StopWatchTime.init(log);
            // The response is returned from inside the try block, so the finally steps still run
            // after it has been computed.
            return memberBindAndRegisterService.memberRegister(memberRegisterRequestVo);
        } finally {
            // The report and the teardown sit in finally, so they happen on both the success path
            // and the exception path. The order, report first and then destroy, leaves the watch
            // still alive when it is printed.
            StopWatchTime.pretty();
            StopWatchTime.destroy();
        }
    }

    //半注册接口
    @Override
    public ResponseData<MemberRegisterResponseVo> memberSimpleRegister(MemberRegisterRequestVo requestVo) {
        return memberBindAndRegisterService.memberSimpleRegister(requestVo);
    }

    @Override
    public ResponseData<MemberQueryResponseVo> memberQuery(@RequestBody @Valid MemberQueryRequestVo memberQueryRequestVo) {
        return memberBindAndRegisterService.memberQuery(memberQueryRequestVo);
    }

    @Override
    public ResponseData<Integer> authCallBack(@RequestBody @Valid AuthCallBackRequestVo authCallBackRequestVo){
        return memberBindAndRegisterService.authCallBack(authCallBackRequestVo);
    }

}
