/*
 * Retries failed integral-change records in two phases. First it pages through every record with
 * status 2 or 3, optionally for one company, and pushes their ids onto a Redis list. Then it pops
 * ids one at a time and hands each to a ten-thread pool, whose worker reloads the record, replays
 * the stored body according to its status, and writes the outcome through updateConsume. The pool
 * is wrapped for Sleuth tracing in setApplicationContext, which Spring calls during bean setup,
 * before the scheduler can run execute.
 */
package com.quatatec.members.service.services.jobhandler;

import com.quatatec.members.facade.enums.IntegralConsumeTypeEnum;
import com.quatatec.members.facade.models.po.MbrIntegralConsumePO;
import com.quatatec.members.facade.models.po.MbrIntegralConsumePOExample;
import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;
import com.quatatec.members.facade.service.card.response.IntegralChangeResponseModel;
import com.quatatec.members.facade.service.inner.IntegralChangeService;
import com.quatatec.members.facade.vo.SyncIntegralVo;
import com.quatatec.members.service.mappers.MbrIntegralConsumePOMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.redisutils.RedisTemplateServiceImpl;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import io.jsonwebtoken.lang.Collections;

import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.sleuth.instrument.async.TraceableExecutorService;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

@JobHandler(value = "scanIntegralConsume")
@Component
public class ScanIntegralConsume extends IJobHandler implements ApplicationContextAware {
    private static final Logger log = LoggerFactory.getLogger(ScanIntegralConsume.class);

    @Autowired
    private MbrIntegralConsumePOMapper mbrIntegralConsumePoMapper;

    @Autowired
    private IntegralChangeService integralChangeService;

    /**
     * The queue holds at most 100 waiting tasks. execute reads its size and remaining capacity to
     * throttle submission, so it must remain the same queue given to the executor below.
     */
    private BlockingQueue bq = new LinkedBlockingQueue<Runnable>(100);
    /**
     * With ten core and ten maximum threads, new tasks wait in bq once all ten are busy instead of
     * starting more threads.
     */
    private ExecutorService es = new ThreadPoolExecutor(10, 10,
            5L, TimeUnit.MINUTES, bq, new ThreadFactoryBuilder().setNameFormat("scan-integral-pool-%d").build());//创建线程池
    /**
     * Each task runs with the trace context of the submitting thread. This stays null until
     * setApplicationContext runs, and execute submits only through it.
     */
    TraceableExecutorService traceableExecutorService;

    @Autowired
    private RedisTemplateServiceImpl<String, String> redisTemplateService;

    /**
     * The list key is fixed, so any runs of this job at the same time read and write the same
     * Redis list.
     */
    private String redisKey = "scanIntegralConsume";

    @Autowired
    private RedisTemplate<Object, Object> redisTemplate;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // 创建Sleuth追踪的线程池
        traceableExecutorService = new TraceableExecutorService(applicationContext, es);
    }

    @Override
    public ReturnT<String> execute(String param) throws Exception {

        // A blank parameter scans every company; otherwise it must be a numeric company id, or
        // Long.valueOf throws.
        Long sysCompanyId = null;
        if (StringUtils.isNotBlank(param)) {
            sysCompanyId = Long.valueOf(param);
        }

        MbrIntegralConsumePOExample example = new MbrIntegralConsumePOExample();
        MbrIntegralConsumePOExample.Criteria criteria = example.createCriteria();
        if (sysCompanyId != null) {
            criteria.andSysCompanyIdEqualTo(sysCompanyId);
        }
        criteria.andStatusIn(Arrays.asList(2, 3));
        // Ordering by id keeps the pages stable while the first phase reads, since this job
        // changes no record status until the second phase.
        example.setOrderByClause(" mbr_integral_consume_id asc ");

        int pageNum = 1;
        //取出所有状态为2或3的数据
        while (true) {
            // PageHelper applies the 500-row limit to the query in the lambda, and the loop ends
            // at the first empty page. For example, 1,200 matches give pages of 500, 500 and 200,
            // then an empty fourth page.
            Page<MbrIntegralConsumePO> page = PageHelper.startPage(pageNum, 500).doSelectPage(() -> mbrIntegralConsumePoMapper.selectByExampleWithBLOBs(example));
            PageInfo<MbrIntegralConsumePO> pageInfo = new PageInfo<>(page);
            log.info("page:{}", JacksonUtil.bean2Json(page));
            if (pageInfo == null || Collections.isEmpty(pageInfo.getList())) {
                break;
            }

            //将记录id放入redis队列
            for (MbrIntegralConsumePO integralConsumePo : pageInfo.getList()) {
                log.info("ScanIntegralConsume put:{}", integralConsumePo.getMbrIntegralConsumeId().toString());
                redisTemplateService.listLeftPushList(redisKey, integralConsumePo.getMbrIntegralConsumeId().toString());
            }
            pageNum++;

        }
        //判断状态
        while (true) {
            // An empty pop ends the job normally: the key gets a three-day expiry and a success
            // result is returned.
            String integralConsumeId = redisTemplateService.listLeftPopList(redisKey);
            log.info("ScanIntegralConsume consume:{}", integralConsumeId);
            if (StringUtils.isBlank(integralConsumeId)) {
                redisTemplate.expire(redisKey, 3, TimeUnit.DAYS);
                ReturnT<String> returnT = new ReturnT<>();
                returnT.setCode(ReturnT.SUCCESS_CODE);
                returnT.setMsg("成功");
                return returnT;
            }
            //如果队列中任务饱和，则会线程阻塞，直至存在空闲队列
            while (bq.remainingCapacity() <= 0) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    log.error("ScanIntegralConsume InterruptedException", e);
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }

            // The task captures the id string. It writes nothing if loading the record throws or
            // finds no record.
            traceableExecutorService.submit(() -> {
                MbrIntegralConsumePO integralConsumePo = null;
                try {
                    integralConsumePo = mbrIntegralConsumePoMapper.selectByPrimaryKey(Long.parseLong(integralConsumeId));
                    log.info("integralConsumePO param:{}", JacksonUtil.bean2Json(integralConsumePo));
                } catch (Exception e) {
                    log.error("integralConsumePO error", e);
                    return;
                }
                try {
                    if (integralConsumePo == null) {
                        return;
                    }
                    // Each updateConsume call adds one to the version, so after ten written
                    // attempts the record is marked unknown instead of retried. For example,
                    // version 9 fails and becomes 10, and the next run only writes the final
                    // reason.
                    if (integralConsumePo.getVersion() >= 10) {
                        updateConsume(integralConsumePo, IntegralConsumeTypeEnum.UNKNOW.getCode(), "未知错误(version>10)重试10次后不再重试", null);
                        return;
                    } else if (integralConsumePo.getStatus() == IntegralConsumeTypeEnum.OFFLINE_FAILED_BEFORE.getCode().intValue()) {
                        IntegralChangeRequestModel integralChangeRequestModel = JacksonUtil.json2Obj(integralConsumePo.getIntegralBody(), IntegralChangeRequestModel.class);
                        try {
                            IntegralChangeResponseModel integralChangeResponseModel = integralChangeService.integralChangeOperate(integralChangeRequestModel);
                            log.info("integralChangeResponseModel:{}", JacksonUtil.bean2Json(integralChangeResponseModel));
                            if (integralChangeResponseModel != null && integralChangeResponseModel.getCode() == SysResponseEnum.SUCCESS.getCode()) {
                                updateConsume(integralConsumePo, IntegralConsumeTypeEnum.SUCCESS.getCode(), "成功", null);
                            } else if (integralChangeResponseModel != null && integralChangeResponseModel.getErrorStatus() != null) {
                                updateConsume(integralConsumePo, integralChangeResponseModel.getErrorStatus(), integralChangeResponseModel.getErrorMessage(), integralChangeResponseModel.getErrorBody());
                            } else {
                                updateConsume(integralConsumePo, IntegralConsumeTypeEnum.UNKNOW.getCode(), "未知错误", null);
                            }

                        } catch (Exception e) {
                            log.error("processMessage integralConsume integralChangeOperate", e);
                            updateConsume(integralConsumePo, IntegralConsumeTypeEnum.UNKNOW.getCode(), e.getMessage(), null);
                        }
                    } else if (integralConsumePo.getStatus() == IntegralConsumeTypeEnum.ONLINE_FAILED_AFTER_OFFLINE.getCode().intValue()) {
                        //线上失败的记录按SyncIntegralVo重新同步扣减积分
                        SyncIntegralVo syncIntegralVo = JacksonUtil.json2Obj(integralConsumePo.getIntegralBody(), SyncIntegralVo.class);
                        ResponseData responseData = integralChangeService.offlineSyncIntegralConsume(syncIntegralVo);
                        // A failed sync passes a null status with the response message, and that
                        // message is itself null when no response came back.
                        if (responseData == null || responseData.getCode() != SysResponseEnum.SUCCESS.getCode()) {
                            String msg = responseData != null ? responseData.getMessage() : null;
                            updateConsume(integralConsumePo, null, msg, null);
                        } else {
                            updateConsume(integralConsumePo, IntegralConsumeTypeEnum.SUCCESS.getCode(), null, null);
                        }
                    }
                } catch (Exception e) {
                    // Catches failures outside the inner handler, such as a body that fails to
                    // parse, and marks the record unknown.
                    log.error("ScanIntegralConsume execute", e);
                    updateConsume(integralConsumePo, IntegralConsumeTypeEnum.UNKNOW.getCode(), "未知错误", null);
                }
            });
            //在这里循环 如果队列中还有未取走的任务，则循环一直阻塞，直至队列清空再处理下一条数据
            while (bq.size() > 0) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    log.error("ScanIntegralConsume InterruptedException", e);
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }
        }
    }

    /**
     * Writes a new object holding only id, status, reason, failed data, modified date and version
     * through the selective update. The version is the loaded value plus one, so a record loaded
     * at version 3 is written with version 4.
     */
    private void updateConsume(MbrIntegralConsumePO integralConsumePo, Integer status, String reason, String failedData) {
        MbrIntegralConsumePO updateRecord = new MbrIntegralConsumePO();
        updateRecord.setMbrIntegralConsumeId(integralConsumePo.getMbrIntegralConsumeId());
        updateRecord.setStatus(status);
        updateRecord.setReason(reason);
        updateRecord.setFailedData(failedData);
        updateRecord.setModifiedDate(new Date());
        int oldVersion = integralConsumePo.getVersion();
        updateRecord.setVersion(oldVersion + 1);
        mbrIntegralConsumePoMapper.updateByPrimaryKeySelective(updateRecord);
    }
}
