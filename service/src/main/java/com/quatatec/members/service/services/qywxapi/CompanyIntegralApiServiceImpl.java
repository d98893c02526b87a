/*
 * Exposes REST endpoints that convert a member's offline CRM points into points on the Youzan
 * shop, and that look up the configured exchange ratio, a member's CRM balance and Youzan
 * membership. An exchange loads the member by code and checks, through the Youzan customer API
 * keyed by phone number, that the member is a Youzan member. It then moves points on both sides.
 * The active flow deducts CRM points through IntegralChangeApiService, credits Youzan, and
 * reverses the CRM deduction if the credit throws. Each Youzan call builds its own client from an
 * access token that getYzAccessToken caches in Redis with a refresh timestamp, and closes that
 * client afterward.
 */
package com.quatatec.members.service.services.qywxapi;

import com.quatatec.members.facade.enums.BusinessTypeEnum;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.bo.CompanyExchangeIntegralBo;
import com.quatatec.members.facade.models.po.MbrExchangeIntegralPO;
import com.quatatec.members.facade.models.po.MbrExchangeIntegralPOExample;
import com.quatatec.members.facade.models.po.MbrExchangeIntegralRecordPO;
import com.quatatec.members.facade.service.api.IntegralChangeApiService;
import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;
import com.quatatec.members.facade.service.card.response.IntegralChangeResponseModel;
import com.quatatec.members.facade.service.inner.MbrExchangeIntegralRecordService;
import com.quatatec.members.facade.service.qywxapi.CompanyIntegralApiService;
import com.quatatec.members.facade.vo.qywx.IntegralExchangeRequestVo;
import com.quatatec.members.facade.vo.qywx.JudgeYZMemberRequestVo;
import com.quatatec.members.service.config.YZConfig;
import com.quatatec.members.service.mappers.MbrExchangeIntegralPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.commonutils.AsyncHttpUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.redisutils.RedisTemplateServiceImpl;
import com.quatatec.utils.responseinfo.ResponseData;
import com.youzan.open.sdk.client.auth.Token;
import com.youzan.open.sdk.client.core.DefaultYZClient;
import com.youzan.open.sdk.client.core.YZClient;
import com.youzan.open.sdk.exception.KDTException;
import com.youzan.open.sdk.gen.v3_0_1.api.YouzanCrmCustomerPointsDecrease;
import com.youzan.open.sdk.gen.v3_0_1.api.YouzanCrmCustomerPointsIncrease;
import com.youzan.open.sdk.gen.v3_0_1.model.YouzanCrmCustomerPointsDecreaseParams;
import com.youzan.open.sdk.gen.v3_0_1.model.YouzanCrmCustomerPointsDecreaseResult;
import com.youzan.open.sdk.gen.v3_0_1.model.YouzanCrmCustomerPointsIncreaseParams;
import com.youzan.open.sdk.gen.v3_0_1.model.YouzanCrmCustomerPointsIncreaseResult;
import com.youzan.open.sdk.gen.v3_1_0.api.YouzanScrmCustomerGet;
import com.youzan.open.sdk.gen.v3_1_0.model.YouzanScrmCustomerGetParams;
import com.youzan.open.sdk.gen.v3_1_0.model.YouzanScrmCustomerGetResult;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CompanyIntegralApiServiceImpl implements CompanyIntegralApiService {
    private static final Logger log = LoggerFactory.getLogger(CompanyIntegralApiServiceImpl.class);

    /**
     * Records CRM point changes; used both for the deduction and for the compensating credit in
     * the first exchange flow.
     */
    @Autowired
    private IntegralChangeApiService integralChangeApiService;
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    /**
     * Reads the exchange configuration rows filtered by company and brand.
     */
    @Autowired
    private MbrExchangeIntegralPOMapper mbrExchangeIntegralPoMapper;
    /**
     * Supplies the Youzan client id, client secret, store id and token URL that getYzAccessToken
     * needs.
     */
    @Autowired
    private YZConfig yzConfig;
    /**
     * Holds the cached Youzan access token and its refresh time between requests.
     */
    @Autowired
    private RedisTemplateServiceImpl<String, String> redisTemplateService;
    /**
     * Used only by the second exchange flow, to persist an exchange record once both sides
     * succeed.
     */
    @Autowired
    private MbrExchangeIntegralRecordService mbrExchangeIntegralRecordService ;


    @Override
    public ResponseData<CompanyExchangeIntegralBo> queryYouZanExchangeIntegral(Long sysCompanyId, Long brandId) {
        log.info("enter queryYouZanExchangeIntegral param:sysCompanyId:{},brandId:{}", sysCompanyId, brandId);
        ParamValidation.paramsValidate(sysCompanyId, brandId);
        MbrExchangeIntegralPOExample example = new MbrExchangeIntegralPOExample();
        MbrExchangeIntegralPOExample.Criteria criteria = example.createCriteria();
        criteria.andSysCompanyIdEqualTo(sysCompanyId)
                .andBrandIdEqualTo(brandId);
        List<MbrExchangeIntegralPO> mbrExchangeIntegralPoList = mbrExchangeIntegralPoMapper.selectByExample(example);
        // Several rows may match; only the first, in whatever order the mapper returns them, is
        // used. Its CRM and Youzan point amounts and its description are copied into the response
        // object.
        if (mbrExchangeIntegralPoList.size() > 0) {
            MbrExchangeIntegralPO exchangeIntegralPo = mbrExchangeIntegralPoList.get(0);
            CompanyExchangeIntegralBo bo = new CompanyExchangeIntegralBo();
            bo.setCrmIntegral(exchangeIntegralPo.getCrmIntegral());
            bo.setOtherIntegral(exchangeIntegralPo.getOtherIntegral());
            bo.setDescription(exchangeIntegralPo.getDescription());
            return ResponseUtil.getSuccessData(bo);
        }
        // Missing configuration for this company and brand is still a success response, with null
        // data, so callers must check the payload.
        return ResponseUtil.getSuccessData(null);
    }

    @Override
    public ResponseData<String> convertYouZanExchangeIntegral(@RequestBody @Valid IntegralExchangeRequestVo integralExchangeRequestVo) {
        log.info("enter convertYouZanExchangeIntegral param:{}", JacksonUtil.bean2Json(integralExchangeRequestVo));
        // Delegates to the deduct-CRM-first flow, convertYouZanExchangeIntegral1.
        return convertYouZanExchangeIntegral1(integralExchangeRequestVo);
    }

    /**
     * 先扣减线下积分，成功后增加有赞积分
     * 有赞端失败时，补偿线下积分
     */
    public ResponseData<String> convertYouZanExchangeIntegral1(IntegralExchangeRequestVo integralExchangeRequestVo) {

        // Looks up the member by code only; the phone number on the result is what every Youzan
        // call uses to identify the customer. If the mapper returns null, the phone lookup inside
        // yzUser throws, and this flow ends with the system-error response.
        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setMemberCode(integralExchangeRequestVo.getMemberCode());
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchModel);
        try {
            // yzUser rethrows runtime exceptions unchanged, so an SDK KDTException reaches the
            // first catch and is reported as non-membership, while any other failure becomes a
            // system error.
            YouzanScrmCustomerGetResult result = yzUser(memberInfoModel);
            if (result == null || !result.getIsMember()) {
                //不是有赞会员，提示用户进行有赞注册
                return ResponseUtil.getFailedData("您还不是有赞会员");
            }
        } catch (KDTException e) {
            log.error("查询有赞会员失败", e);
            return ResponseUtil.getFailedData("您还不是有赞会员");
        } catch (Exception e) {
            log.error("系统异常", e);
            return ResponseUtil.getFailedData("系统异常");
        }
        IntegralChangeRequestModel integralChangeRequestModel = new IntegralChangeRequestModel();
        // Deducts decreaseCrmIntegral from the CRM balance under the exchange business type before
        // Youzan is touched.
        IntegralChangeResponseModel integralChangeResponseModel = integralChangeOperate(integralExchangeRequestVo, integralChangeRequestModel);
        log.info("线下积分扣减结果:{}", JacksonUtil.bean2Json(integralChangeResponseModel));
        // Compares the returned code as an int against SUCCESS. Any other code ends with the
        // generic exchange failure below, and no Youzan points are added.
        if (SysResponseEnum.SUCCESS.getCode() == integralChangeResponseModel.getCode().intValue()) {
            log.info("开始增加有赞积分{}", integralExchangeRequestVo.getIncreaseOtherIntegral());
            try {
                 // yzIncrease throws on any token or SDK failure, and that exception is what
                 // triggers the compensation branch. The returned result object is not inspected,
                 // so any result returned without an exception counts as success.
                 yzIncrease(integralExchangeRequestVo, memberInfoModel);
                return ResponseUtil.getSuccessData("积分兑换成功");
            } catch (Exception e) {
                log.error("有赞积分兑换失败", e);
                // Reuses the request already filled by integralChangeOperate, so the compensation
                // targets the same member, bill, date and amount. Only the change type moves from
                // 1, as used for the deduction, to 2, and the business type becomes compensation.
                integralChangeRequestModel.setChangeType("2");
                integralChangeRequestModel.setBusinessType(BusinessTypeEnum.COMPENSATION_INTEGRAL.getCode());
                log.info("开始异步补偿积分:{}", JacksonUtil.bean2Json(integralChangeRequestModel));
                // Runs in this thread; its outcome is only logged, and the caller receives the
                // Youzan failure message whether or not the CRM credit succeeded.
                IntegralChangeResponseModel responseModel = integralChangeApiService.integralChangeOperate(integralChangeRequestModel);
                log.info("积分补偿结果:{}", JacksonUtil.bean2Json(responseModel));
                return ResponseUtil.getFailedData("有赞积分兑换失败");
            }
        }
        return ResponseUtil.getFailedData("积分兑换失败");
    }

    /**
     * 先增加有赞积分，成功后扣减线下积分
     * 线下扣减失败时，扣回有赞积分
     */
    public ResponseData<String> convertYouZanExchangeIntegral2(IntegralExchangeRequestVo integralExchangeRequestVo) {
        // Logs the same entry message as the public endpoint, then repeats the member lookup and
        // Youzan membership check of the first flow.
        log.info("enter convertYouZanExchangeIntegral param:{}", JacksonUtil.bean2Json(integralExchangeRequestVo));

        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setMemberCode(integralExchangeRequestVo.getMemberCode());
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchModel);
        //查询用户是否注册成为有赞会员
        try {
            YouzanScrmCustomerGetResult result = yzUser(memberInfoModel);
            if (result == null || !result.getIsMember()) {
                //不是有赞会员，提示用户进行有赞注册
                return ResponseUtil.getFailedData("您还不是有赞会员");
            }
        } catch (KDTException e) {
            log.error("查询有赞会员失败", e);
            return ResponseUtil.getFailedData("您还不是有赞会员");
        } catch (Exception e) {
            log.error("系统异常", e);
            return ResponseUtil.getFailedData("系统异常");
        }
        //增加积分
        try {
            // A failure here returns before any CRM change, so nothing needs undoing at this
            // point.
            yzIncrease(integralExchangeRequestVo, memberInfoModel);
            log.info("积分兑换成功");
        } catch (Exception e) {
            log.error("有赞积分兑换失败", e);
            return ResponseUtil.getFailedData("有赞积分兑换失败");
        }
        //扣减crm积分
        IntegralChangeRequestModel integralChangeRequestModel = new IntegralChangeRequestModel();
        // Here the CRM deduction comes second, after Youzan has already been credited.
        IntegralChangeResponseModel integralChangeResponseModel = integralChangeOperate(integralExchangeRequestVo, integralChangeRequestModel);
        log.info("线下积分扣减结果:{}", JacksonUtil.bean2Json(integralChangeResponseModel));
        // Only when the CRM deduction succeeds is the exchange record saved, through
        // asyncInertMbrExchangeIntegralRecord.
        if (SysResponseEnum.SUCCESS.getCode() == integralChangeResponseModel.getCode().intValue()) {
            //发起异步调用，保存积分兑换记录
            asyncInertMbrExchangeIntegralRecord(integralExchangeRequestVo);
            return ResponseUtil.getSuccessData("有赞积分兑换成功");
        }
        // Reached when the CRM deduction returns any non-success code after the Youzan credit went
        // through; the same increaseOtherIntegral amount is debited back from Youzan.
        log.info("线下或线上积分扣减失败，开始补偿有赞积分");
        try {
            // yzDecrease logs and swallows its own errors and returns null, so this catch only
            // sees exceptions raised outside its try block; a failed reversal shows up only in
            // yzDecrease's error log.
            yzDecrease(integralExchangeRequestVo, memberInfoModel);
        } catch (Exception e) {
            log.error("有赞积分补偿失败", e);
        }
        return ResponseUtil.getFailedData("积分兑换失败");
    }

    /**
     * Copies the request's company, brand, bill, date and member, plus both point amounts, into a
     * record. Creation and modification are stamped with one shared timestamp, and the record is
     * handed to asyncSaveMbrExchangeIntegralRecord.
     */
    private void asyncInertMbrExchangeIntegralRecord(IntegralExchangeRequestVo integralExchangeRequestVo) {
        MbrExchangeIntegralRecordPO mbrExchangeIntegralRecordPo  = new MbrExchangeIntegralRecordPO();
        mbrExchangeIntegralRecordPo.setBrandId(integralExchangeRequestVo.getBrandId());
        mbrExchangeIntegralRecordPo.setSysCompanyId(integralExchangeRequestVo.getSysCompanyId());
        mbrExchangeIntegralRecordPo.setChangeBills(integralExchangeRequestVo.getChangeBills());
        mbrExchangeIntegralRecordPo.setChangeDate(integralExchangeRequestVo.getChangeDate());
        mbrExchangeIntegralRecordPo.setMemberCode(integralExchangeRequestVo.getMemberCode());
        mbrExchangeIntegralRecordPo.setCrmIntegral(integralExchangeRequestVo.getDecreaseCrmIntegral());
        mbrExchangeIntegralRecordPo.setOtherIntegral(integralExchangeRequestVo.getIncreaseOtherIntegral());
        Date date = new Date();
        mbrExchangeIntegralRecordPo.setCreateDate(date);
        mbrExchangeIntegralRecordPo.setModifiedDate(date);
        mbrExchangeIntegralRecordService.asyncSaveMbrExchangeIntegralRecord(mbrExchangeIntegralRecordPo);
    }


    /**
     * Fills the caller-supplied request in place rather than creating a new one, so the first flow
     * can reuse the same object for its compensation call. The CRM amount comes from
     * decreaseCrmIntegral and the Youzan side uses increaseOtherIntegral; both pass through as
     * given, with no ratio applied here.
     */
    private IntegralChangeResponseModel integralChangeOperate(IntegralExchangeRequestVo integralExchangeRequestVo, IntegralChangeRequestModel integralChangeRequestModel) {
        integralChangeRequestModel.setSysCompanyId(integralExchangeRequestVo.getSysCompanyId());
        integralChangeRequestModel.setBrandId(integralExchangeRequestVo.getBrandId());
        integralChangeRequestModel.setMemberCode(integralExchangeRequestVo.getMemberCode());
        integralChangeRequestModel.setChangeBills(integralExchangeRequestVo.getChangeBills());
        integralChangeRequestModel.setChangeDate(integralExchangeRequestVo.getChangeDate());
        integralChangeRequestModel.setChangeIntegral(integralExchangeRequestVo.getDecreaseCrmIntegral());
        integralChangeRequestModel.setChangeType("1");
        integralChangeRequestModel.setBusinessType(BusinessTypeEnum.EXCHANGE_OTHER_CONSUME.getCode());
        return integralChangeApiService.integralChangeOperate(integralChangeRequestModel);
    }

    /**
     * Debits increaseOtherIntegral points from the Youzan customer identified by the member's
     * phone. Unlike yzIncrease and yzUser, every exception here, including token retrieval
     * failures, is logged and turned into a null return.
     */
    private YouzanCrmCustomerPointsDecreaseResult yzDecrease(IntegralExchangeRequestVo integralExchangeRequestVo, MemberInfoModel memberInfoModel) {
        YouzanCrmCustomerPointsDecreaseResult result = null;
        YZClient client = null;
        try {
            String accessToken = getYzAccessToken();
            client = new DefaultYZClient(new Token(accessToken));
            YouzanCrmCustomerPointsDecreaseParams youzanCrmCustomerPointsDecreaseParams = new YouzanCrmCustomerPointsDecreaseParams();
            youzanCrmCustomerPointsDecreaseParams.setReason("新版测试");
            // longValue unboxes the amount, so a null increaseOtherIntegral throws here and also
            // ends as a null return.
            youzanCrmCustomerPointsDecreaseParams.setPoints(integralExchangeRequestVo.getIncreaseOtherIntegral().longValue());
            youzanCrmCustomerPointsDecreaseParams.setMobile(memberInfoModel.getPhone());
            YouzanCrmCustomerPointsDecrease youzanCrmCustomerPointsDecrease = new YouzanCrmCustomerPointsDecrease();
            youzanCrmCustomerPointsDecrease.setAPIParams(youzanCrmCustomerPointsDecreaseParams);
            result = client.invoke(youzanCrmCustomerPointsDecrease);
        } catch (Exception e) {
            log.error("yzDecrease ERROR:", e);
        } finally {
            // The client is non-null only once construction succeeded, so a token failure skips
            // the close.
            if (client != null) {
                try {
                    client.close();
                } catch (Exception e) {
                    log.error("yzDecrease client.close ERROR", e);
                }
            }
        }
        return result;
    }

    /**
     * Returns the cached token unless it is blank, the refresh timestamp is missing, or at least
     * 86,400,000 ms (one day) have passed since that timestamp. For example, a token stored at
     * time T is fetched again on the first call at or after T + 86,400,000.
     */
    private String getYzAccessToken() {
        String accessToken = redisTemplateService.stringGetStringByKey(yzConfig.getClientSecret());
        String updateTime = redisTemplateService.stringGetStringByKey("yzUpdateTime");
        // Read once and used both for the age check and as the new refresh timestamp, so the two
        // agree.
        Long currentTime = System.currentTimeMillis();

        // 缓存中没有令牌或距上次刷新已满一天时重新获取
        if (StringUtils.isBlank(accessToken) || StringUtils.isBlank(updateTime) || currentTime - Long.parseLong(updateTime) >= 1000 * 3600 * 24) {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("client_id", yzConfig.getClientId());
            paramMap.put("client_secret", yzConfig.getClientSecret());
            // Requests a token with the silent grant type for the configured store id (kdt_id),
            // sent as a GET with the client id and secret.
            paramMap.put("grant_type", "silent");
            paramMap.put("kdt_id", yzConfig.getAuthStoreId());
            String returnStr = AsyncHttpUtil.doGet(yzConfig.getTokenUrl(), paramMap);
            log.info("yz oauth token response received");
            Map<String, Object> resultMap = JacksonUtil.json2Map(returnStr);
            accessToken = (String) resultMap.get("access_token");
            Integer expiresIn = (Integer) resultMap.get("expires_in");
            // expires_in is read as an Integer and multiplied by 1000L, so a response value of
            // 7200 gives a 7,200,000 expiry for the Redis entry; the long multiplier keeps large
            // values from overflowing int arithmetic.
            long expireTime = expiresIn * 1000L;
            // The token's key is the configured client secret value, and the refresh time uses the
            // fixed key yzUpdateTime.
            redisTemplateService.stringSetValueAndExpireTime(yzConfig.getClientSecret(), accessToken, expireTime);
            // The timestamp entry lives 172,800,000 (two days), longer than the one-day refresh
            // window, so the age check normally finds it; if it has expired, the blank check
            // forces a refetch anyway.
            redisTemplateService.stringSetValueAndExpireTime("yzUpdateTime", currentTime.toString(), 1000 * 60 * 60 * 24 * 2l);
        }
        return accessToken;
    }

    /**
     * Queries the Youzan customer by mobile number, sending the account as a JSON string holding
     * account_type Mobile and account_id set to the phone. Errors are logged and rethrown through
     * toRuntimeException, so callers can tell an SDK KDTException from other failures.
     */
    private YouzanScrmCustomerGetResult yzUser(MemberInfoModel memberInfoModel) {
        YZClient client = null;
        YouzanScrmCustomerGetResult result = null;
        try {
            String accessToken = getYzAccessToken();
            client = new DefaultYZClient(new Token(accessToken));
            YouzanScrmCustomerGetParams youzanScrmCustomerGetParams = new YouzanScrmCustomerGetParams();
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("account_type", "Mobile");
            paramMap.put("account_id", memberInfoModel.getPhone());
            youzanScrmCustomerGetParams.setAccount(JacksonUtil.bean2Json(paramMap));
            YouzanScrmCustomerGet youzanScrmCustomerGet = new YouzanScrmCustomerGet();
            youzanScrmCustomerGet.setAPIParams(youzanScrmCustomerGetParams);
            result = client.invoke(youzanScrmCustomerGet);
            log.info("yzUser:{}", JacksonUtil.bean2Json(result));
        } catch (Exception e) {
            log.error("yzUser ERROR:", e);
            throw toRuntimeException(e);
        } finally {
            if (client != null) {
                try {
                    client.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    log.error("yzUser ERROR:", e);
                }
            }
        }
        return result;
    }

    /**
     * Credits increaseOtherIntegral points to the customer with the member's phone and returns the
     * SDK result. Any failure, including token retrieval, is logged and rethrown so the first
     * exchange flow can compensate.
     */
    private YouzanCrmCustomerPointsIncreaseResult yzIncrease(IntegralExchangeRequestVo integralExchangeRequestVo, MemberInfoModel memberInfoModel) {
        YouzanCrmCustomerPointsIncreaseResult result = null;
        YZClient client = null;

        try {
            String accessToken = getYzAccessToken();
            client = new DefaultYZClient(new Token(accessToken));
            YouzanCrmCustomerPointsIncreaseParams youzanCrmCustomerPointsIncreaseParams = new YouzanCrmCustomerPointsIncreaseParams();
            youzanCrmCustomerPointsIncreaseParams.setReason("新版测试");
            youzanCrmCustomerPointsIncreaseParams.setPoints(integralExchangeRequestVo.getIncreaseOtherIntegral().longValue());
            youzanCrmCustomerPointsIncreaseParams.setMobile(memberInfoModel.getPhone());
            YouzanCrmCustomerPointsIncrease youzanCrmCustomerPointsIncrease = new YouzanCrmCustomerPointsIncrease();
            youzanCrmCustomerPointsIncrease.setAPIParams(youzanCrmCustomerPointsIncreaseParams);
            result = client.invoke(youzanCrmCustomerPointsIncrease);
            System.out.println(JacksonUtil.bean2Json("youzan:" + JacksonUtil.bean2Json(result)));
        } catch (Exception e) {
            log.error("yzIncrease ERROR:", e);
            throw toRuntimeException(e);
        } finally {
            if (client != null) {
                try {
                    client.close();
                } catch (IOException e) {
                    log.error("yzIncrease client.close ERROR", e);
                }
            }
        }
        return result;
    }

    /**
     * Leaves runtime exceptions such as KDTException as they are and wraps checked ones, so the
     * typed catch clauses in the public methods still match.
     */
    private static RuntimeException toRuntimeException(Exception e) {
        return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
    }

    @Override
    public ResponseData<Integer> queryMemberIntegral(String memberCode) {
        log.info("enter queryMemberIntegral param:{} ", memberCode);
        ParamValidation.paramsValidate(memberCode);
        // Returns the CRM point balance straight from the member mapper; whatever the mapper
        // yields for the code is wrapped as a success response.
        return ResponseUtil.getSuccessData(memberInfoMapper.queryMemberIntegral(memberCode));
    }

    /**
     * Runs the same membership check as the exchange flows, on its own. An SDK error is reported
     * as not yet registered and any other error as a system error; success carries a fixed
     * confirmation string.
     */
    @Override
    public ResponseData<String> judegYZMember(@RequestBody @Valid JudgeYZMemberRequestVo judgeYzMemberRequestVo) {
        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setMemberCode(judgeYzMemberRequestVo.getMemberCode());
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchModel);
        try {
            YouzanScrmCustomerGetResult result = yzUser(memberInfoModel);
            if (result == null || !result.getIsMember()) {
                //不是有赞会员，提示用户进行有赞注册
                return ResponseUtil.getFailedData("请先注册成为有赞商城会员");
            }
        } catch (KDTException e) {
            log.error("查询有赞会员失败", e);
            return ResponseUtil.getFailedData("请先注册成为有赞商城会员");
        } catch (Exception e) {
            log.error("系统异常", e);
            return ResponseUtil.getFailedData("系统异常");
        }
        return ResponseUtil.getSuccessData("有赞会员");
    }
}
