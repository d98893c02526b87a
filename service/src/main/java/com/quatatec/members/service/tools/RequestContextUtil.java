/*
 * Reads the login account for the current HTTP request: takes the request Spring's
 * RequestContextHolder has bound to the current thread, passes it to TokenUtils.getStageUser, logs
 * the result as JSON and returns it. currentRequestAttributes throws IllegalStateException when no
 * request is bound, so the method only works on request-handling threads.
 */
package com.quatatec.members.service.tools;

import com.quatatec.utils.tokens.SysAccountPO;
import com.quatatec.utils.tokens.TokenUtils;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class RequestContextUtil {
    private static final Logger log = LoggerFactory.getLogger(RequestContextUtil.class);
    //获取当前登录账号的方法
    public static SysAccountPO currentLoginUser() {
        //获取request上下文
        ServletRequestAttributes servletRequestAttributes = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
        HttpServletRequest request = servletRequestAttributes.getRequest();
        //获取token登录账号
        SysAccountPO sysAccountPo = TokenUtils.getStageUser(request);
        log.info("sysAccountPO:{}", JacksonUtil.bean2Json(sysAccountPo));
        //返回获得账号信息
        return sysAccountPo;
    }
}
