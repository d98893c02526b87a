/*
 * Defines the in-process contract for Taobao-linked member flows: phone binding lookup and
 * binding, full, simple and verifying registration, Taobao binding lookup, and the auth callback.
 * Each method takes one request object and returns its result inside a ResponseData. Only
 * verifyMemberRegister declares the checked MemberException, so only its callers must catch or
 * rethrow it.
 */
package com.quatatec.members.facade.service.taobaoinner;

import com.quatatec.members.facade.exception.MemberException;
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


/**
 * memberRegister, verifyMemberRegister and memberSimpleRegister all use MemberRegisterRequestVo
 * and MemberRegisterResponseVo, so a change to either type touches all three registration paths;
 * authCallBack alone returns an Integer instead of a response object.
 */
public interface MemberBindAndRegisterService {

    /**
     * 微信已绑定手机号查询
     *
     */
    ResponseData<MemberBindQueryResponseVo> memberBindQuery(MemberBindQueryRequestVo memberBindQueryRequest);

    /**
     * 手机号绑定会员信息查询logo
     *
     */
    ResponseData<MemberBindResponseVo> memberBind(MemberBindRequestVo memberBindRequestVo);

    /**
     * 微会员注册
     *
     */
    ResponseData<MemberRegisterResponseVo> memberRegister(MemberRegisterRequestVo memberRegisterVo);

    /**
     * 查询会员是否已经绑定淘宝
     *
     */
    ResponseData<MemberQueryResponseVo> memberQuery(MemberQueryRequestVo memberQueryRequestVo);

    /**
     * 淘宝回调
     *
     */
    ResponseData<Integer> authCallBack(AuthCallBackRequestVo authCallBackRequestVo);

    /**
     * 判断用户是否已注册，若已注册返回唯一码
     *
     */
    ResponseData<MemberRegisterResponseVo> verifyMemberRegister(MemberRegisterRequestVo memberRegisterVo) throws MemberException;

    /**
     * 淘宝简单注册
     * 只做会员注册然后记录商城opencode并记录解码信息
     *
     */
    ResponseData<MemberRegisterResponseVo> memberSimpleRegister(MemberRegisterRequestVo memberRegisterVo);







}
