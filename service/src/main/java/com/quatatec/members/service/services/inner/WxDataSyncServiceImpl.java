/*
 * Reconciles a WeChat official account's follower list with the stored channel rows for that
 * account. syncData runs two boss tasks in parallel: one pages the stored fans for the appid into
 * Redis keys prefix_<openId> holding their focus value, the other walks the WeChat follower list
 * API and pushes openids into per-page Redis lists prefix_openids<i>, keeping the last page index
 * under prefix calc. Once both tasks count down the latch, compareDiff pops every openid and hands
 * it to the worker2 pool: openids with a stored key go to updateToDb, the rest to saveToDb, and
 * both fetch the fan's profile from WeChat before writing channel, member, MbrElectCardMembers and
 * wxQyFriendsService records. All steps of one run share state only through Redis keys under a
 * random per-run prefix, so the appid and the company, brand and public ids must be stored before
 * any worker reads them. The Boolean overload picks whether the update path matches rows by openId
 * (true) or by unionId (null or false).
 */
package com.quatatec.members.service.services.inner;

import com.quatatec.members.facade.enums.CardStatusEnum;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.Followers;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.models.WxChannelSyncDataModel;
import com.quatatec.members.facade.models.WxFan;
import com.quatatec.members.facade.models.po.MbrElectCardMembersPO;
import com.quatatec.members.facade.models.po.MbrElectCardMembersPOExample;
import com.quatatec.members.facade.service.inner.AsyncEsAndDbSaveService;
import com.quatatec.members.facade.service.inner.WxDataSyncService;
import com.quatatec.members.facade.service.inner.WxQyFriendsService;
import com.quatatec.members.service.mappers.MbrElectCardMembersPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.WxChannelInfoMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.commonutils.AsyncHttpUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.redisutils.RedisTemplateServiceImpl;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatfacade.interfaces.WxPublicServiceFeign;
import com.quatatec.wechatfacade.models.po.WxPublicPO;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WxDataSyncServiceImpl implements WxDataSyncService {

    private static final Logger log = LoggerFactory.getLogger(WxDataSyncServiceImpl.class);

    /**
     * Holds all per-run state; every key begins with the run's random prefix, which keeps
     * concurrent runs for different appids apart.
     */
    @Autowired
    private RedisTemplateServiceImpl<String,String> redisTemplateService;
    /**
     * URL templates whose ACCESS_TOKEN, NEXT_OPENID and OPENID placeholders are substituted per
     * request; replace returns a new string, so the templates themselves stay unchanged.
     */
    private static String getUserList = "https://api.weixin.qq.com/cgi-bin/user/get?access_token=ACCESS_TOKEN&next_openid=NEXT_OPENID";
    private static String getUserInfo = "https://api.weixin.qq.com/cgi-bin/user/info?access_token=ACCESS_TOKEN&openid=OPENID&lang=zh_CN";
    
    /**
     * Page size for reading stored fans; getDataFromMysql splits the query into ceil(total/10000)
     * pages, so 25,000 rows give 3 pages.
     */
    private final int per_read_num = 10000;//每次从数据库读取的条数
    
    @Autowired
    private WxChannelInfoMapper wxChannelInfoMapper;
    @Autowired
    private WxPublicServiceFeign wxPublicServiceFeign;
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private MbrElectCardMembersPOMapper mbrElectCardMembersPoMapper;
    @Autowired
    private AsyncEsAndDbSaveService asyncEsAndDbSaveService;
    @Autowired
    private WxQyFriendsService wxQyFriendsService;

    /**
     * Three fixed threads with an unbounded queue fetch the stored-fan pages after the first; core
     * and max sizes are equal, so the pool never grows and extra pages wait in the queue.
     */
    private ExecutorService worker1 = new ThreadPoolExecutor(3, 3,
            5L, TimeUnit.MINUTES,
            new LinkedBlockingQueue(),
            new ThreadFactoryBuilder().setNameFormat("wx-data-sync-worker1-%d").build());

    /**
     * Work queue of worker2, capped at 200; compareDiff polls its remaining capacity and pauses
     * submitting while 20 or fewer slots are free, keeping head room before the cap, past which
     * the default ThreadPoolExecutor policy rejects tasks with RejectedExecutionException.
     */
    private BlockingQueue bq = new LinkedBlockingQueue<>(200);

    /**
     * Twenty fixed threads run the per-openid updateToDb and saveToDb calls; this pool and its
     * queue are shared by every run of this service.
     */
    private ExecutorService worker2 = new ThreadPoolExecutor(20, 20,
            5L, TimeUnit.MINUTES,
            bq,
            new ThreadFactoryBuilder().setNameFormat("wx-data-sync-worker1-%d").build());

    /**
     * Cached pool running the two gather tasks of each run, so both start at once instead of
     * queueing behind another run.
     */
    private ExecutorService boss = Executors.newCachedThreadPool();

    /**
     * TTL handed to every Redis write of a run: 1000 * 24 * 60 * 60 = 86,400,000, read in whatever
     * unit stringSetValueAndExpireTime uses.
     */
    Long expireTime = 1000 * 24 * 60 * 60L;

    /**
     * 从公众号数据接口中同步数据
     * @param appid
     */
    @Override
    public void syncData(String appid) {
        // Random 32-character hex prefix (a UUID with its four dashes removed) that namespaces
        // every Redis key of this run.
        String prefix = UUID.randomUUID().toString().replaceAll("-", "");
        // The appid reaches the gather tasks only through Redis, so it has to be written before
        // they are submitted.
        redisTemplateService.stringSetValueAndExpireTime(prefix + "_appid", appid, expireTime);
        //设置计数器
        CountDownLatch cd = new CountDownLatch(2);
        // Captured so a failing task can interrupt this thread: cd.await then throws
        // InterruptedException, the catch logs it and compareDiff is skipped, even though the
        // failing task still counts down afterwards.
        Thread mainThread = Thread.currentThread();
        //task1
        boss.execute(() -> {
            try {
                log.info("getDataFromMysql begin");
                getDataFromMysql(prefix);
                log.info("getDataFromMysql end");
            } catch (Exception e) {
                log.error("getDataFromMysql:", e);
                mainThread.interrupt();
            }
            cd.countDown();
        });
        //task2
        boss.execute(() -> {
            try {
                log.info("getDataFormWx begin");
                getDataFormWx(prefix);
                log.info("getDataFormWx end");
            } catch (Exception e) {
                log.error("getDataFormWx", e);
                mainThread.interrupt();
            }
            cd.countDown();
        });
        try {
            // Blocks until both tasks have counted down; compareDiff needs the stored-fan keys and
            // the calc index to be complete before it pops anything.
            cd.await();
            log.info("compareDiff begin");
            // null selects the unionId-based update path in updateUnionIdAndFocus.
            compareDiff(prefix,null);
            log.info("compareDiff end");
        } catch (Exception e) {
            log.error("compareDiff", e);
        }finally {
            // Runs whether or not compareDiff finished; the worker2 tasks it queued may still be
            // reading the run's other keys, which are left to expire.
            redisTemplateService.deleteFromRedis(prefix + "_openids");
        }
    }

    /**
     * 数据库操作
     * @param prefix
     * @throws InterruptedException
     */
    protected void getDataFromMysql(String prefix) throws InterruptedException {
        // Resolves the appid to its company, brand and public ids, stores them for the worker
        // tasks, then copies every stored fan of this official account into Redis page by page,
        // returning only after all pages are written.
        String appid = redisTemplateService.stringGetStringByKey(prefix + "_appid");
        ResponseData<WxPublicPO> pubRes = wxPublicServiceFeign.getWxPublicPOByAppId(appid);
        Long sysBrandId = 0L;
        Long sysCompanyId = 0L;
        Long publicId = 0L;
        // Any non-success response aborts with MemberException, which the boss task catches and
        // turns into an interrupt of syncData's thread.
        if (pubRes.getCode() == SysResponseEnum.SUCCESS.getCode()) {
            WxPublicPO wxPublicPo = pubRes.getData();
            sysBrandId = wxPublicPo.getSysBrandId();
            sysCompanyId = wxPublicPo.getSysCompanyId();
            publicId = wxPublicPo.getWxPublicId();
        } else {
            throw new MemberException("给定的appId不存在");
        }
        // saveToDb and updateToDb run on other threads and read these three values back from
        // Redis, parsing them with Long.parseLong.
        redisTemplateService.stringSetValueAndExpireTime(prefix + "_sysCompanyId", String.valueOf(sysCompanyId), expireTime);
        redisTemplateService.stringSetValueAndExpireTime(prefix + "_sysBrandId", String.valueOf(sysBrandId), expireTime);
        redisTemplateService.stringSetValueAndExpireTime(prefix + "_publicId", String.valueOf(publicId), expireTime);

        //先把数据库粉丝数据分页查询到openids暂存redis

        WxChannelInfoModel searchModel = new WxChannelInfoModel();
        searchModel.setSysCompanyId(sysCompanyId);
        searchModel.setBrandId(sysBrandId);
        searchModel.setAppId(appid);
        searchModel.setMiniProgram(1);//1：公众号

        // Shared page counter: the first query takes 1 and each worker task takes the next number
        // atomically, so pages 2 to n are each fetched once, in whatever order the threads run.
        AtomicInteger ai = new AtomicInteger(1);
        // This first query also yields the total page count; PageHelper applies the paging to the
        // single select issued inside doSelectPage.
        Page<WxChannelSyncDataModel> initPage = PageHelper.startPage(ai.getAndIncrement(), per_read_num).doSelectPage(() ->
                wxChannelInfoMapper.getWxChannelSyncDataList(searchModel));
        // One count per page. With no rows getPages() is 0, the loop is skipped, the countDown
        // below is a no-op and await returns at once. Example: 25,000 rows give 3 pages; two
        // worker tasks fetch pages 2 and 3 while this thread writes page 1.
        CountDownLatch cd = new CountDownLatch(initPage.getPages());
        // Here the current thread is the boss thread running this method; a page failure
        // interrupts it so cd.await throws instead of waiting for a count the failing task never
        // gives.
        Thread mainThread = Thread.currentThread();
        for (int i = 1; i < initPage.getPages(); i++) {//这里i初始值为1，因为第一页已作为initPage查询过
            worker1.execute(() -> {
                try {
                    Page<WxChannelSyncDataModel> page = PageHelper.startPage(ai.getAndIncrement(), per_read_num).doSelectPage(() ->
                            wxChannelInfoMapper.getWxChannelSyncDataList(searchModel));
                    pushMysqlToRedisList(page,prefix);
                    cd.countDown();
                    log.info("countdown" + cd.getCount());
                } catch (Exception e) {
                    log.error("getDataFromMysql page", e);
                    mainThread.interrupt();
                }
            });
        }
        pushMysqlToRedisList(initPage,prefix);//这里是第一页
        cd.countDown();
        // Returns only once every page has been written, which is what lets syncData's latch mean
        // the stored side is complete.
        cd.await();
        log.info("11111111111111111111111111111111111111111111111111111111111111111111111111111111");

    }

    /**
     * Logs 1 to 10 from getAndIncrement, the same sequence the page counter in getDataFromMysql
     * hands out.
     */
    public static void main(String[] args) {
        AtomicInteger ai = new AtomicInteger(1);
        for (int i = 1; i <= 10; i++) {
                log.info("ai: " + ai.getAndIncrement());
        }
    }

    /**
     * 数据从mysql放入redis
     * @param page
     * @param prefix
     */
    protected void pushMysqlToRedisList(Page<WxChannelSyncDataModel> page, String prefix) {
        // Writes one key per row, prefix_<openId>, holding the row's focus value; compareDiff only
        // tests whether that key is blank, so its presence marks the openId as already stored, and
        // a duplicate openId overwrites the same key.
        List<WxChannelSyncDataModel> list = page.getResult();
        for (int j = 0; j < list.size(); j++) {
            WxChannelSyncDataModel model = list.get(j);
            redisTemplateService.stringSetValueAndExpireTime(prefix + "_" + model.getOpenId(), String.valueOf(model.getFocus()), expireTime);
            log.info( "pushMysqlToRedisList{}",model.getOpenId());
        }
    }

    /**
     * 数据操作
     * 从微信获取粉丝数据放入redis
     * @param prefix
     * @throws Exception
     */
    protected void getDataFormWx(String prefix) throws Exception {
        // Pages through the WeChat follower list API, storing each response's openids in its own
        // Redis list prefix_openids<i> and recording the latest i under prefix calc.
        String appid = redisTemplateService.stringGetStringByKey(prefix + "_appid");
        // i numbers the lists; it starts at 0 to match the start of compareDiff's loop.
        int i = 0;
        String nextOpenId;
        do{

            // The cursor lives in Redis under prefix + nextOpenID# + appid; it is absent on the
            // first pass, which getUrl turns into an empty next_openid.
            nextOpenId = redisTemplateService.stringGetStringByKey(prefix + "nextOpenID#" + appid);
            String wxUrl = getUrl(appid, nextOpenId);
            // A null URL means no token was obtained; the method returns normally, so syncData
            // still proceeds to compareDiff with whatever pages were already stored.
            if (StringUtils.isBlank(wxUrl)) {
                return;
            }
            // The access token is masked before the URL is logged.
            log.info("rest request url :{}", wxUrl.replaceAll("access_token=[^&]*", "access_token=***"));
            String returnData =  AsyncHttpUtil.doGet(wxUrl, "");
            Followers jsonObject = JacksonUtil.json2Obj(returnData, Followers.class);
            log.info("rest response json :{}", jsonObject);
            // A missing, zero-total or zero-count response ends paging, which also ends the loop
            // when a later page comes back empty. If this happens on the first pass, calc is never
            // written and compareDiff's Integer.parseInt throws, which syncData's catch logs.
            if (validationResultNull(jsonObject)) {
                return;
            }
            nextOpenId = jsonObject.getNext_openid();
            // Saved before the openids are processed so the next pass reads it back at the top of
            // the loop.
            redisTemplateService.stringSetValueAndExpireTime(prefix + "nextOpenID#" + appid, jsonObject.getNext_openid(), expireTime);
            LinkedHashMap<String, ArrayList<String>> linkedHashMap = jsonObject.getData();
            log.info("[WxDataSyncServiceImpl-getDataFormWx-output-] 微信公众号接口返回粉丝数据量：{}",linkedHashMap.get("openid").size());
            // Each page gets its own list: pages 0, 1 and 2 go to prefix_openids0, prefix_openids1
            // and prefix_openids2.
            String redisKey = prefix + "_openids" + i;
            linkedHashMap.get("openid").stream().forEach(openId -> {
                redisTemplateService.listLeftPushList(redisKey, openId);
            });
            // Overwritten every pass, so it ends as the highest list index written; compareDiff
            // iterates from 0 through this value inclusive.
            redisTemplateService.stringSetValueAndExpireTime(prefix + "calc", String.valueOf(i),expireTime);
            i++;
        } while (StringUtils.isNotBlank(nextOpenId));
    }

    @Override
    public void syncData(String appid, Boolean isOpenPlatformUpdated) {
        // Elapsed time is logged in whole seconds: the millisecond difference uses integer
        // division, so 1,999 ms logs as 1.
        long start = System.currentTimeMillis();
        // null counts as false, so callers that pass nothing get the unionId-based update path.
        if(null == isOpenPlatformUpdated || !isOpenPlatformUpdated){
            //默认请求旧同步
            syncData(appid);
        }else{
            syncDataWithOpenPlatformUpdated(appid);
        }
        log.info("[WxDataSyncServiceImpl-syncData-output-] 方法执行了{}秒",(System.currentTimeMillis() - start)/1000);

    }

    /**
     * Same two-task gather and latch as syncData(String), differing only in passing TRUE to
     * compareDiff, which makes updateToDb match channel rows by openId and also update the
     * mini-program row, member info and MbrElectCardMembers by member code.
     */
    private void syncDataWithOpenPlatformUpdated(String appid) {
        String prefix = UUID.randomUUID().toString().replaceAll("-", "");
        redisTemplateService.stringSetValueAndExpireTime(prefix + "_appid", appid, expireTime);
        //设置计数器
        CountDownLatch cd = new CountDownLatch(2);
        Thread mainThread = Thread.currentThread();
        //task1
        boss.execute(() -> {
            try {
                log.info("getDataFromMysql begin");
                getDataFromMysql(prefix);
                log.info("getDataFromMysql end");
            } catch (Exception e) {
                log.error("getDataFromMysql:", e);
                mainThread.interrupt();
            }
            cd.countDown();
        });
        //task2
        boss.execute(() -> {
            try {
                log.info("getDataFormWx begin");
                getDataFormWx(prefix);
                log.info("getDataFormWx end");
            } catch (Exception e) {
                log.error("getDataFormWx", e);
                mainThread.interrupt();
            }
            cd.countDown();
        });
        try {
            cd.await();
            log.info("compareDiff begin");
            compareDiff(prefix,Boolean.TRUE);
            log.info("compareDiff end");
        } catch (Exception e) {
            log.error("compareDiff", e);
        }finally {
            redisTemplateService.deleteFromRedis(prefix + "_openids");
        }
    }

    /**
     * 拼接url
     *
     * @param appId
     * @param nextOpenId
     * @return
     */
    private String getUrl(String appId, String nextOpenId) throws Exception {
        // Fetches a fresh access token for every page; a failed call or a blank token yields null,
        // which getDataFormWx treats as the end of paging.
        ResponseData<String> res = wxPublicServiceFeign.getAccessTokenByAppId(appId);
        if (res.getCode() == SysResponseEnum.SUCCESS.getCode()) {
            String accessToken = res.getData();
            if (StringUtils.isBlank(accessToken)) {
                log.error("accesstoken为空");
                return null;
            }
            // replaceAll throws NullPointerException on a null replacement, so a missing cursor is
            // normalised to an empty string first.
            if (StringUtils.isBlank(nextOpenId)) {
                nextOpenId = "";
            }
            return getUserList.replace("ACCESS_TOKEN", accessToken).replaceAll("NEXT_OPENID", nextOpenId);
        } else {
            //微信公众号服务无响应
            return null;
        }
    }



    /**
     * 校验是否为空
     *
     * @param jsonObject
     * @return
     */
    private boolean validationResultNull(Followers jsonObject) {
        // A null parse result, a zero total or a zero count each count as no data, and any one of
        // them stops the paging loop.
        if (jsonObject == null || jsonObject.getTotal() == 0 || jsonObject.getCount() == 0) {
            log.error("获取微信公众号列表返回为空,token无效或者过期、或者确实没有数据！");
            return true;
        }
        return false;
    }



    /**
     * Drains every per-page openid list and submits one worker2 task per openid; it returns as
     * soon as the last task is queued, not when the tasks finish.
     */
    protected void compareDiff(String prefix,Boolean isOpenPlatformUpdated) {
        // calc holds the highest page index; for 3 stored pages it is 2 and the loop visits lists
        // 0, 1 and 2.
        String count = redisTemplateService.stringGetStringByKey(prefix + "calc");
        for (int i = 0; i <= Integer.parseInt(count); i++) {
            while (true){
                // Left pop on a list filled by left push returns a page's openids in reverse
                // order, which is harmless since each openid is handled on its own; a blank pop
                // means the list is exhausted.
                String openid = redisTemplateService.listLeftPopList(prefix + "_openids" + i);
                if (StringUtils.isNotBlank(openid)) {
                    // Non-blank means getDataFromMysql found this openId among the stored fans, so
                    // the fan is updated rather than inserted.
                    String focus = redisTemplateService.stringGetStringByKey(prefix + "_" + openid);
                    // With a capacity of 200 this waits in 100 ms steps while 180 or more tasks
                    // are queued.
                    while (bq.remainingCapacity() <= 20){
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            log.error("线程休眠",e);
                            // Restores the interrupt flag that sleep cleared.
                            Thread.currentThread().interrupt();
                        }
                    }
                    // focus and openid are read before submission, so the task itself only needs
                    // the run's appid and id keys from Redis.
                    worker2.execute(() -> {
                        if (StringUtils.isNotBlank(focus)) {
                            log.info("数据库有此openId数据，更新状态为已关注，刷新unionId。openId={}",openid);
                            try {
                                // Errors are logged per openid and do not stop the drain.
                                updateToDb(prefix,openid,isOpenPlatformUpdated);
                            } catch (Exception e) {
                                log.error("updateToDbException1",e);
                            }
                        } else {
                            log.info("数据库无此openId数据，新增。openId={}",openid);
                            try {
                                saveToDb(prefix,openid);
                            } catch (Exception e) {
                                log.error("saveToDb1",e);
                            }
                        }
                    });
                }else {
                    break;
                }
            }
        }
        log.info("gameover");
    }

    /**
     * 新增
     * @param prefix
     * @param openId
     * @throws Exception
     */
    protected void saveToDb(String prefix,String openId) throws Exception {
        // Inserts a channel row for an openid WeChat reports but the store lacks, using the fan's
        // profile from the user info API; unsubscribed fans and fans without a unionid are skipped
        // without error.
        log.info("saveToDb:{}",openId);
        try {
            String appid = redisTemplateService.stringGetStringByKey(prefix + "_appid");
            String sysCompanyId = redisTemplateService.stringGetStringByKey(prefix + "_sysCompanyId");
            String sysBrandId = redisTemplateService.stringGetStringByKey(prefix + "_sysBrandId");
            String publicId = redisTemplateService.stringGetStringByKey(prefix + "_publicId");

            // A failed token call returns silently, so this openid is simply skipped.
            ResponseData<String> res = wxPublicServiceFeign.getAccessTokenByAppId(appid);
            if (res.getCode() != SysResponseEnum.SUCCESS.getCode()) {
                return;
            }
            String accessToken = res.getData();
            String url = getUserInfo.replace("ACCESS_TOKEN", accessToken).replace("OPENID", openId);
            log.info("rest request url :{}", url.replaceAll("access_token=[^&]*", "access_token=***"));
            String returnData =  AsyncHttpUtil.doGet(url, "");
            WxFan jsonObject = JacksonUtil.json2Obj(returnData, WxFan.class);
            if(jsonObject == null || "0".equals(jsonObject.getSubscribe())){
                //未关注，不用插更新
                return;
            }
            // A unionid is required because the follow-up update, the mini-program lookup and the
            // wxQyFriendsService call all key on it.
            if (StringUtils.isBlank(jsonObject.getUnionid())){
                log.error("同步粉丝unionId为空");
                return;
            }

            WxChannelInfoModel wxChannelInfoModel = new WxChannelInfoModel();
            wxChannelInfoModel.setAppId(appid);
            // Long.parseLong throws NumberFormatException if one of the run's keys is missing; the
            // catch below wraps it.
            wxChannelInfoModel.setBrandId(Long.parseLong(sysBrandId));
            wxChannelInfoModel.setSysCompanyId(Long.parseLong(sysCompanyId));
            wxChannelInfoModel.setCity(jsonObject.getCity());
            wxChannelInfoModel.setCreateDate(new Date());
            wxChannelInfoModel.setFocus(2);
            if(jsonObject.getSubscribe_time() != null){
                // The code treats subscribe_time as seconds and scales it to milliseconds:
                // 1,600,000,000 becomes 1,600,000,000,000 ms.
                wxChannelInfoModel.setFocusTime(new Date(jsonObject.getSubscribe_time() * 1000L));
            }else{
                wxChannelInfoModel.setFocusTime(new Date());
            }
            wxChannelInfoModel.setGender(jsonObject.getSex());
            wxChannelInfoModel.setMiniProgram(1);
            wxChannelInfoModel.setProvince(jsonObject.getProvince());
            wxChannelInfoModel.setPublicId(Long.parseLong(publicId));
            wxChannelInfoModel.setRemark("微信粉丝同步数据");
            wxChannelInfoModel.setValid(1);
            wxChannelInfoModel.setVersion(0);
            // The pattern removes every code point outside the Basic Multilingual Plane, U+10000
            // through U+10FFFF, which covers most emoji.
            if(jsonObject.getNickname() != null){
                // 删除表情或者其它Unicode编码的字符
                wxChannelInfoModel.setWxNick(jsonObject.getNickname().replaceAll("[\\x{10000}-\\x{10FFFF}]", ""));
            }
            wxChannelInfoModel.setUnionId(jsonObject.getUnionid());
            wxChannelInfoModel.setOpenId(jsonObject.getOpenid());
            // Looks up the same person's mini-program row (miniProgram 2) under this brand by
            // unionid; member and card data are copied only when that row has a member code and
            // the bound-card status.
            WxChannelInfoModel searchWxModel = new WxChannelInfoModel();
            searchWxModel.setUnionId(jsonObject.getUnionid());
            searchWxModel.setMiniProgram(2);
            searchWxModel.setBrandId(Long.parseLong(sysBrandId));
            WxChannelInfoModel wxModel = wxChannelInfoMapper.queryWxChannelInfoOnly(searchWxModel);
            if(wxModel!=null && wxModel.getMemberCode()!=null
                    && CardStatusEnum.ALREADY_BIND_CARD.getCode().equals(wxModel.getCardStatus())){
                //找到了小程序数据，有会员ID且已绑卡
                wxChannelInfoModel.setMemberCode(wxModel.getMemberCode());
                wxChannelInfoModel.setCardStatus(wxModel.getCardStatus());
                wxChannelInfoModel.setOpenCardStoreId(wxModel.getOpenCardStoreId());
                wxChannelInfoModel.setOpenCardGuideId(wxModel.getOpenCardGuideId());
            }
            // Logged before the head image URL is set, so the URL stays out of this log line.
            log.info("save:{}", JacksonUtil.bean2Json(wxChannelInfoModel));
            wxChannelInfoModel.setHeadPortraits(jsonObject.getHeadimgurl());
            wxChannelInfoMapper.insertWxChannelInfo(wxChannelInfoModel);
            //按unionId和brandId统一更新关注状态
            WxChannelInfoModel updateModel = new WxChannelInfoModel();
            // After the insert, every channel row sharing this unionid and brand, including rows
            // for other openids, is marked followed with the same focus time and gender.
            updateModel.setBrandId(wxChannelInfoModel.getBrandId());
            updateModel.setUnionId(wxChannelInfoModel.getUnionId());
            updateModel.setFocus(2);//微信粉丝同步时： 1-未关注，2-已关注；
            updateModel.setFocusTime(wxChannelInfoModel.getFocusTime());
            updateModel.setGender(wxChannelInfoModel.getGender());
            wxChannelInfoMapper.updateWxChannelInfoByUnionIdAndBrandId(updateModel);
            // Acts only when a member code was copied from the mini-program row above.
            updateMemberInfoByMemberCode(wxChannelInfoModel);
            wxQyFriendsService.updateFriendsFocus(wxChannelInfoModel.getUnionId(), wxChannelInfoModel.getBrandId(), 2);
        }catch (Exception e){
            // Wraps any failure with its cause kept, so compareDiff logs it for this openid.
            throw new Exception("catchSaveToDbException", e);
        }
    }

    /**
     * Refreshes an already stored fan: fetches the user info from WeChat and passes it to
     * updateUnionIdAndFocus; like saveToDb it returns silently on token failure, an unsubscribed
     * fan or a blank unionid.
     */
    protected void updateToDb(String prefix,String openId,Boolean isOpenPlatformUpdated) throws Exception{
        log.info("updateToDb:{}",openId);
        try {
            //从redis获取公众号等参数
            String appid  = redisTemplateService.stringGetStringByKey(prefix + "_appid");
            String sysCompanyId = redisTemplateService.stringGetStringByKey(prefix + "_sysCompanyId");
            String sysBrandId = redisTemplateService.stringGetStringByKey(prefix + "_sysBrandId");

            ResponseData<String> res = wxPublicServiceFeign.getAccessTokenByAppId(appid);
            //获取access_token
            if (res.getCode() != SysResponseEnum.SUCCESS.getCode()) {
                return;
            }
            String accessToken = res.getData();
            //组装getUserInfo的url
            String url = getUserInfo.replace("ACCESS_TOKEN", accessToken).replace("OPENID", openId);
            log.info("rest request url :{}", url.replaceAll("access_token=[^&]*", "access_token=***"));
            //调用微信getUserInfo接口,获取unionId等信息
            String returnData =  AsyncHttpUtil.doGet(url, "");
            WxFan jsonObject = JacksonUtil.json2Obj(returnData, WxFan.class);
            if(jsonObject == null || "0".equals(jsonObject.getSubscribe())){
                //未关注，不用插更新
                return;
            }
            if (StringUtils.isBlank(jsonObject.getUnionid())){
                log.error("同步粉丝unionId为空");
                return;
            }
            // The raw response is logged only after both checks pass.
            log.info("returnData:{}",returnData);
            //更新unionId和关注状态
            updateUnionIdAndFocus(sysCompanyId,sysBrandId,jsonObject,isOpenPlatformUpdated);
        }catch (Exception e){
            // The original exception is reduced to its message in this log, and the rethrown
            // exception carries only the openId, not the cause.
            log.error("[WxDataSyncServiceImpl-updateToDb-error:]同步粉丝数据失败，openId:{}, exception:{}",openId,e.getMessage());
            throw new Exception("同步粉丝数据失败，openId：" + openId);
        }
    }

    /**
     * 更新用户关注状态并更新unionId
     * @param sysCompanyId
     * @param sysBrandId
     * @param wxFanRes
     */
    private void updateUnionIdAndFocus(String sysCompanyId,String sysBrandId, WxFan wxFanRes,Boolean isOpenPlatformUpdated) {
        // With true the row is matched by openId and brand and receives the full profile;
        // otherwise the unionid is first attached by openId, then the profile is written to every
        // row with that unionid and brand.
        if(null != isOpenPlatformUpdated && isOpenPlatformUpdated){
            //isOpenPlatformUpdated参数存在且为true，表示已接入开放平台，则根据openId+brandId更改关注信息
            WxChannelInfoModel updateUnionIdModel = new WxChannelInfoModel();
            updateUnionIdModel.setOpenId(wxFanRes.getOpenid());
            updateUnionIdModel.setBrandId(Long.parseLong(sysBrandId));
            updateUnionIdModel.setSysCompanyId(Long.parseLong(sysCompanyId));
            updateUnionIdModel.setUnionId(wxFanRes.getUnionid());
            updateUnionIdModel.setCity(wxFanRes.getCity());
            updateUnionIdModel.setFocus(2);//微信粉丝同步时： 1-未关注，2-已关注；
            updateUnionIdModel.setGender(wxFanRes.getSex());
            updateUnionIdModel.setProvince(wxFanRes.getProvince());
            updateUnionIdModel.setHeadPortraits(wxFanRes.getHeadimgurl());
            updateUnionIdModel.setModifiedDate(new Date());
            if(wxFanRes.getSubscribe_time() != null){
                updateUnionIdModel.setFocusTime(new Date(wxFanRes.getSubscribe_time() * 1000L));
            }else{
                updateUnionIdModel.setFocusTime(new Date());
            }
            if(wxFanRes.getNickname() != null){
                // 删除表情或者其它Unicode编码的字符
                updateUnionIdModel.setWxNick(wxFanRes.getNickname().replaceAll("[\\x{10000}-\\x{10FFFF}]", ""));
            }
            WxChannelInfoModel searchWxModel = new WxChannelInfoModel();
            searchWxModel.setOpenId(wxFanRes.getOpenid());
            searchWxModel.setBrandId(Long.parseLong(sysBrandId));
            searchWxModel.setMiniProgram(1);//查询公众号数据
            // The official-account row's own member code decides the rest: it is copied whenever
            // present, while card status, store and guide are copied only for the bound-card
            // status.
            WxChannelInfoModel wxModel = wxChannelInfoMapper.queryWxChannelInfoOnly(searchWxModel);
            if(wxModel!=null && wxModel.getMemberCode()!=null){
                updateUnionIdModel.setMemberCode(wxModel.getMemberCode());
                if(CardStatusEnum.ALREADY_BIND_CARD.getCode().equals(wxModel.getCardStatus())) {
                    updateUnionIdModel.setCardStatus(wxModel.getCardStatus());
                    updateUnionIdModel.setOpenCardStoreId(wxModel.getOpenCardStoreId());
                    updateUnionIdModel.setOpenCardGuideId(wxModel.getOpenCardGuideId());
                }
            }
            log.info("[updateUnionIdAndFocus-info-]根据公众号openId和brandId更新渠道表公众号unionId、focus等信息:{}",JacksonUtil.bean2Json(updateUnionIdModel));
            //更新渠道表
            wxChannelInfoMapper.updateWxChannelInfoByOpenIdAndBrandId(updateUnionIdModel);
            // With a member code, the same unionid is also written to the mini-program row found
            // by member code, to member info and to MbrElectCardMembers; without one only the
            // channel row changes.
            if(wxModel !=null && wxModel.getMemberCode()!=null){
                //根据小程序member_code 更新小程序的unionId
                WxChannelInfoModel miniModel = new WxChannelInfoModel();
                miniModel.setMemberCode(wxModel.getMemberCode());
                miniModel.setBrandId(Long.parseLong(sysBrandId));
                miniModel.setMiniProgram(2);//查询小程序数据
                // The mini-program row is loaded whole and written back by its id carrying the new
                // unionid.
                WxChannelInfoModel miniProgram = wxChannelInfoMapper.queryWxChannelInfoOnly(miniModel);
                if(miniProgram!=null) {
                    miniProgram.setUnionId(wxFanRes.getUnionid());
                    log.info("[updateUnionIdAndFocus-info-]根据小程序主键ID更新小程序信息:{}",JacksonUtil.bean2Json(miniProgram));
                    wxChannelInfoMapper.updateUnionIdById(miniProgram);
                }
                //更新会员表
                updateMemberInfoByMemberCode(updateUnionIdModel);
                //更新电子会员表
                updateElectCardMemberInfoByMemberCode(updateUnionIdModel,sysCompanyId,sysBrandId);
            }
        }else{
            //未接入开放平台，则根据unionId+brandId更改关注信息
            WxChannelInfoModel updateUnionIdModel = new WxChannelInfoModel();
            // Writes the unionid onto the row matched by openId first, so the unionid-keyed update
            // below also reaches this fan's row.
            updateUnionIdModel.setOpenId(wxFanRes.getOpenid());
            updateUnionIdModel.setBrandId(Long.parseLong(sysBrandId));
            updateUnionIdModel.setUnionId(wxFanRes.getUnionid());
            updateUnionIdModel.setModifiedDate(new Date());
            //更新渠道表
            wxChannelInfoMapper.updateWxChannelInfoByOpenIdAndBrandId(updateUnionIdModel);

            WxChannelInfoModel wxChannelInfoModel = new WxChannelInfoModel();
            wxChannelInfoModel.setBrandId(Long.parseLong(sysBrandId));
            wxChannelInfoModel.setSysCompanyId(Long.parseLong(sysCompanyId));
            wxChannelInfoModel.setUnionId(wxFanRes.getUnionid());
            wxChannelInfoModel.setFocus(2);//微信粉丝同步时： 1-未关注，2-已关注；
            wxChannelInfoModel.setCity(wxFanRes.getCity());
            wxChannelInfoModel.setGender(wxFanRes.getSex());
            wxChannelInfoModel.setProvince(wxFanRes.getProvince());
            wxChannelInfoModel.setModifiedDate(new Date());
            if(wxFanRes.getSubscribe_time() != null){
                wxChannelInfoModel.setFocusTime(new Date(wxFanRes.getSubscribe_time() * 1000L));
            }else{
                wxChannelInfoModel.setFocusTime(new Date());
            }
            if(wxFanRes.getNickname() != null){
                // 删除表情或者其它Unicode编码的字符
                wxChannelInfoModel.setWxNick(wxFanRes.getNickname().replaceAll("[\\x{10000}-\\x{10FFFF}]", ""));
            }
            // Card data comes from the mini-program row with the same unionid, and only for a
            // member with the bound-card status.
            WxChannelInfoModel searchWxModel = new WxChannelInfoModel();
            searchWxModel.setUnionId(wxFanRes.getUnionid());
            searchWxModel.setMiniProgram(2);
            searchWxModel.setBrandId(Long.parseLong(sysBrandId));
            WxChannelInfoModel wxModel = wxChannelInfoMapper.queryWxChannelInfoOnly(searchWxModel);
            if(wxModel!=null && wxModel.getMemberCode()!=null
                    && CardStatusEnum.ALREADY_BIND_CARD.getCode().equals(wxModel.getCardStatus())){
                //找到了小程序数据，有会员ID且已绑卡，把小程序的绑卡信息也更新进去
                wxChannelInfoModel.setMemberCode(wxModel.getMemberCode());
                wxChannelInfoModel.setCardStatus(wxModel.getCardStatus());
                wxChannelInfoModel.setOpenCardStoreId(wxModel.getOpenCardStoreId());
                wxChannelInfoModel.setOpenCardGuideId(wxModel.getOpenCardGuideId());
            }
            log.info("update:{}", JacksonUtil.bean2Json(wxChannelInfoModel));
            wxChannelInfoModel.setHeadPortraits(wxFanRes.getHeadimgurl());
            //更新渠道表
            wxChannelInfoMapper.updateWxChannelInfoByUnionIdAndBrandId(wxChannelInfoModel);
            //更新会员表
            updateMemberInfoByMemberCode(wxChannelInfoModel);
            //更新企业微信好友关注状态
            wxQyFriendsService.updateFriendsFocus(wxChannelInfoModel.getUnionId(), wxChannelInfoModel.getBrandId(), 2);
        }
    }

    /**
     * Only modifiedDate and unionId are set, and updateByExampleSelective writes only non-null
     * fields, so other columns of the rows matching company, brand and member code stay unchanged;
     * a blank member code skips the update.
     */
    private void updateElectCardMemberInfoByMemberCode(WxChannelInfoModel wxChannelInfoModel,String sysCompanyId,String sysBrandId) {
        if(StringUtils.isBlank(wxChannelInfoModel.getMemberCode())){
            return;
        }
        MbrElectCardMembersPO electCardMembers = new MbrElectCardMembersPO();
        electCardMembers.setModifiedDate(new Date());
        electCardMembers.setUnionId(wxChannelInfoModel.getUnionId());
        MbrElectCardMembersPOExample example = new MbrElectCardMembersPOExample();
        MbrElectCardMembersPOExample.Criteria criteria = example.createCriteria();
        criteria.andSysCompanyIdEqualTo(Long.parseLong(sysCompanyId));
        criteria.andBrandIdEqualTo(Long.parseLong(sysBrandId));
        criteria.andMemberCodeEqualTo(wxChannelInfoModel.getMemberCode());
        log.info("[updateUnionIdAndFocus-info-]根据memberCode更新电子会员表unionId:{}",JacksonUtil.bean2Json(electCardMembers));
        mbrElectCardMembersPoMapper.updateByExampleSelective(electCardMembers,example);
    }

    /**
     * Sets the member's wxUnionId by member code; a blank member code means no linked member, so
     * nothing is written.
     */
    private void updateMemberInfoByMemberCode(WxChannelInfoModel wxChannelInfoModel) {
        if(StringUtils.isBlank(wxChannelInfoModel.getMemberCode())){
            return;
        }
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        memberInfoModel.setMemberCode(wxChannelInfoModel.getMemberCode());
        memberInfoModel.setWxUnionId(wxChannelInfoModel.getUnionId());
        memberInfoModel.setModifiedDate(new Date());
        log.info("[updateUnionIdAndFocus-info-]根据memberCode更新会员unionId:{}",JacksonUtil.bean2Json(memberInfoModel));
        memberInfoMapper.updateMemberInfoByMemberCode(memberInfoModel);
    }
}
