/*
 * Runs the offline member-login call on a shared pool of ten threads and returns a Future the
 * caller can wait on. The worker task builds the request from brand id, phone and Taobao nickname,
 * then passes it to the connector transform. It logs the result with the time from submission to
 * completion.
 */
package com.quatatec.members.service.services.card;

import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberLoginRequestVO;
import com.quatatec.connectorservice.entity.common.MemberLoginResponseVO;
import com.quatatec.members.service.services.outer.ConnectorInterfaceTransform;
import com.quatatec.members.service.tools.JacksonUtil;
import com.google.common.base.Stopwatch;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @desc: 此类负责调用线下接口
 */
@Service
public class OfflineInterfaceWrapDelegate {

    public static final Logger LOGGER = LoggerFactory.getLogger(OfflineInterfaceWrapDelegate.class);
    /**
     * The core and maximum sizes are equal, so the pool stays at ten threads. The queue holds up
     * to Integer.MAX_VALUE tasks, so caller-runs applies only once that bound is hit. The pool is
     * static and shared by every caller.
     */
    public static final ExecutorService executorService = new ThreadPoolExecutor(10, 10, 5L,
            TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>(Integer.MAX_VALUE), new ThreadPoolExecutor.CallerRunsPolicy());

    @Autowired
    private ConnectorInterfaceTransform connectorInterfaceTransform;

    /**
     * 异步调用线下会员登录接口
     *
     * @param brandId
     * @param phone
     * @param taoBaoNick
     * @return
     */
    public Future<Result<MemberLoginResponseVO>> memberLoginFuture(Long brandId, String phone, String taoBaoNick) {
        // The watch starts before submission, so the logged time includes any wait in the queue.
        Stopwatch stopwatch = Stopwatch.createStarted();
        LOGGER.info("开始调用线下登陆接口,品牌号:{},手机号:{}", brandId, phone);
        return executorService.submit(() -> {
            //将brandId,手机号(如果有),淘宝昵称(如果有)组装为请求参数
            MemberLoginRequestVO memberLoginRequestVO = new MemberLoginRequestVO();
            memberLoginRequestVO.setBrandId(brandId);
            memberLoginRequestVO.setPhone(phone);
            memberLoginRequestVO.setTaobaoNick(taoBaoNick);
            Result<MemberLoginResponseVO> result = connectorInterfaceTransform.getOfflineLoginResult(memberLoginRequestVO);
            // This step runs only if the connector call returns; if it throws, the exception is
            // held in the Future and nothing is logged.
            stopwatch.stop();
            LOGGER.info("调用线下登录返回结果:{},消耗时间：{}", JacksonUtil.bean2Json(result), stopwatch);
            return result;
        });
    }
}
