/*
 * Moves head-portrait image uploads off the caller's thread and writes the resulting stored URL
 * back to channel and member records. A thread pool with a bounded queue is wrapped in a tracing
 * executor once the application context is set. Each of the three upload methods submits one task
 * to it and returns at once. Each task uploads the source image under a company/brand/random-name
 * key, then updates rows through the mappers: by open id, union id and brand; by union id and
 * brand followed by a retried member update; or by channel id. The pool is shut down when the bean
 * is destroyed.
 */
package com.quatatec.members.service.services.card;

import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.service.card.response.FocusOnResponseModel;
import com.quatatec.members.facade.vo.WxChannelInfoVo;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.WxChannelInfoMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.QiNiuUtil;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.sleuth.instrument.async.TraceableExecutorService;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * ApplicationContextAware lets the tracing wrapper be built from the context, and DisposableBean
 * stops the pool along with the context.
 */
@Component
public class AsyncQiNiuComponent implements ApplicationContextAware, DisposableBean {

    private static final Logger log = LoggerFactory.getLogger(AsyncQiNiuComponent.class);
    @Autowired
    private WxChannelInfoMapper wxChannelInfoMapper;
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    private BeanFactory beanFactory;
    /**
     * Holds 200 waiting tasks: tasks queue here once the 20 core threads are busy, extra threads
     * up to 40 start only when it is full, and beyond that CallerRunsPolicy runs the task on the
     * submitting thread, which then waits for the upload.
     */
    private BlockingQueue bq = new LinkedBlockingQueue(200);
    RejectedExecutionHandler defaultHandler = new ThreadPoolExecutor.CallerRunsPolicy();
    /**
     * Threads above the 20 core ones end after 5 idle minutes; thread names follow the given
     * format with a counter for log lookup.
     */
    private ExecutorService executorService = new ThreadPoolExecutor(
            20,
            40,
            5,
            TimeUnit.MINUTES,
            bq,
            new ThreadFactoryBuilder().setNameFormat("qiNiu-upload-async-pool-%d").build(),
            defaultHandler);

    /**
     * Null until setApplicationContext runs; the upload methods use it directly, so they can be
     * called only after the context has initialised this bean.
     */
    TraceableExecutorService traceableExecutorService;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.beanFactory = applicationContext;
        // Wrapping the pool carries the caller's tracing context into each task, so the worker's
        // log lines share the request's trace.
        this.traceableExecutorService = new TraceableExecutorService(beanFactory, executorService);
    }

    @Override
    public void destroy() {
        // shutdown lets queued and running uploads finish but refuses new tasks, and it returns
        // without waiting for them.
        executorService.shutdown();
    }

    public void upload(FocusOnResponseModel focusOnResponseModel,WxChannelInfoModel wxChannelInfoModel){
        traceableExecutorService.execute(() -> {
            log.info("enter AsyncQiNiuComponent upload:focusOnResponseModel{},wxChannelInfoModel:{}",
                    JacksonUtil.bean2Json(focusOnResponseModel),
                    JacksonUtil.bean2Json(wxChannelInfoModel));
            // A blank source URL skips the task. The object key is companyId/brandId/ plus a UUID
            // with dashes removed, for example 7/12/ followed by 32 hex characters, so each upload
            // gets a fresh name.
            if (StringUtils.isNotBlank(focusOnResponseModel.getHeadPortraits())) {
                String headPortraits = QiNiuUtil.uploadNewRelativeUrl(focusOnResponseModel.getHeadPortraits(),wxChannelInfoModel.getSysCompanyId() + "/" + wxChannelInfoModel.getBrandId() + "/" + UUID.randomUUID().toString().replaceAll("-", ""));
                // A fresh model carries only the new URL and the open id, union id and brand keys,
                // so the caller's model is left unchanged.
                WxChannelInfoModel updateModel = new WxChannelInfoModel();
                updateModel.setHeadPortraits(headPortraits);
                updateModel.setBrandId(wxChannelInfoModel.getBrandId());
                updateModel.setUnionId(wxChannelInfoModel.getUnionId());
                updateModel.setOpenId(wxChannelInfoModel.getOpenId());
                wxChannelInfoMapper.updateWxChannelInfoByOpenIdAndUnionIdAndBrandId(updateModel);
            }
        });
    }

    /**
     * 修改渠道信息 会员头像
     */
    public void upload1(FocusOnResponseModel focusOnResponseModel,WxChannelInfoModel wxChannelInfoModel){
        traceableExecutorService.execute(() -> {
            // Any exception in this task, including from the retry loop, is caught and logged at
            // info level, so nothing reaches the submitting thread.
            try{
                log.info("upload1:focusOnResponseModel{},wxChannelInfoModel:{}",
                        JacksonUtil.bean2Json(focusOnResponseModel),
                        JacksonUtil.bean2Json(wxChannelInfoModel));
                // 有微信头像时上传
                if (StringUtils.isNotBlank(focusOnResponseModel.getHeadPortraits())) {
                    String headPortraits = QiNiuUtil.uploadNewRelativeUrl(focusOnResponseModel.getHeadPortraits(),wxChannelInfoModel.getSysCompanyId() + "/" + wxChannelInfoModel.getBrandId() + "/" + UUID.randomUUID().toString().replaceAll("-", ""));
                    // The passed-in model is changed in place; updateMembersHeadPortraits reads
                    // the new URL back from it.
                    wxChannelInfoModel.setHeadPortraits(headPortraits);
                    log.info("addWxMemberInfo wxChannelInfoModel : {}",JacksonUtil.bean2Json(wxChannelInfoModel));

                    // The update model holds the new URL and nickname together with the union id
                    // and brand.
                    WxChannelInfoModel publicModel = new WxChannelInfoModel();
                    publicModel.setHeadPortraits(wxChannelInfoModel.getHeadPortraits());
                    publicModel.setUnionId(wxChannelInfoModel.getUnionId());
                    publicModel.setBrandId(wxChannelInfoModel.getBrandId());
                    publicModel.setWxNick(wxChannelInfoModel.getWxNick());
                    wxChannelInfoMapper.updateWxChannelInfoByUnionIdAndBrandId(publicModel);

                    /**
                     * 修改会员信息 会员头像
                     */
                    updateMembersHeadPortraits(wxChannelInfoModel);
                }
            }catch (Exception e){
                log.info("修改渠信息 会员头像异常{}", ExceptionUtils.getStackTrace(e));
            }
        });
    }

    /**
     * 修改会员信息 会员头像
     */
    private void updateMembersHeadPortraits(WxChannelInfoModel wxChannelInfoModel) throws Exception {
        log.info("updateMembersHeadPortraits入参：{}",wxChannelInfoModel);
        // Up to 5 attempts with a 3000 ms sleep before each one after the first, so the loop can
        // hold a pool worker for 12 seconds of sleep while it waits for the member to be created.
        for (int i = 0; i < 5; i++) {
            log.info("updateMembersHeadPortraits次数：{}", i);
            //重试前延时
            if(i>0){
                Thread.sleep(3000);
            }
            //查询会员中心是否已经创建会员
            MemberInfoModel memberInfoModel = new MemberInfoModel();
            memberInfoModel.setBrandId(wxChannelInfoModel.getBrandId());
            memberInfoModel.setWxUnionId(wxChannelInfoModel.getUnionId());
            MemberInfoModel mModel = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
            log.info("updateMembersHeadPortraits 获取会员信息：{}", mModel);
            // The member is updated only if found by brand and union id, has a member code and has
            // no head portrait yet, so an existing portrait is never overwritten.
            if (mModel != null && StringUtils.isNotBlank(mModel.getMemberCode()) && StringUtils.isBlank(mModel.getHeadPortraits()) ) {
                MemberInfoModel updateModel = new MemberInfoModel();
                updateModel.setHeadPortraits(wxChannelInfoModel.getHeadPortraits());
                updateModel.setMemberCode(mModel.getMemberCode());
                updateModel.setModifiedDate(new Date());
                int count = memberInfoMapper.updateMemberInfoByMemberCode(updateModel);
                // The loop ends early only when a row is updated; a missing member, a member that
                // already has a portrait or a zero count keeps it retrying until all 5 attempts
                // are used.
                if (count > 0) {
                    break;
                }
            }
        }
    }

    public void uploadToQiniu(WxChannelInfoVo wxChannelInfoVo,WxChannelInfoModel wxChannelInfoModel){
        traceableExecutorService.execute(() -> {
            log.info("enter AsyncQiNiuComponent upload:wxChannelInfoVo{},wxChannelInfoModel:{}",
                    JacksonUtil.bean2Json(wxChannelInfoVo),
                    JacksonUtil.bean2Json(wxChannelInfoModel));
            if (StringUtils.isNotBlank(wxChannelInfoVo.getHeadPortraits())) {
                String headPortraits = QiNiuUtil.uploadNewRelativeUrl(wxChannelInfoVo.getHeadPortraits(),wxChannelInfoModel.getSysCompanyId() + "/" + wxChannelInfoModel.getBrandId() + "/" + UUID.randomUUID().toString().replaceAll("-", ""));
                wxChannelInfoModel.setHeadPortraits(headPortraits);
                // The source URL comes from the view object, while the key parts and the channel
                // id come from the model; the update passes only the new URL and mbrWxChannelId.
                Map map =new HashMap();
                map.put("headPortraits",headPortraits);
                map.put("mbrWxChannelId",wxChannelInfoModel.getMbrWxChannelId());
                wxChannelInfoMapper.updateQiNiuPicUrl(map);
            }
        });
    }
}
