/*
 * Queries the member card activation form that a user submitted in an Alipay mini program, and
 * returns its fields merged into one JSON object. getApplyActivateFormAndOpenCard first resolves
 * the brand's member-center mini program authorization. It then resolves the third-party platform
 * application linked to it by platformAppid, and only after that builds the query model and an
 * Alipay client from that application's keys. Each lookup failure returns a failed response before
 * any Alipay call. Once Alipay answers, the request and response are saved through
 * mbrAlipayElectCardLogService whatever the outcome, and on success getAlipayCardFrom flattens the
 * returned infos.
 */
package com.quatatec.members.service.services.alipay.electcard;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.domain.AlipayMarketingCardActivateformQueryModel;
import com.alipay.api.request.AlipayMarketingCardActivateformQueryRequest;
import com.alipay.api.response.AlipayMarketingCardActivateformQueryResponse;
import com.quatatec.alipayfacade.interfaces.AlipayPlatformServiceFeign;
import com.quatatec.alipayfacade.interfaces.AlipayPublicServiceFeign;
import com.quatatec.alipayfacade.models.enums.AlipayPublicTypeEnum;
import com.quatatec.alipayfacade.models.enums.MiniProgramTypeEnum;
import com.quatatec.alipayfacade.models.po.AlipayPlatformPo;
import com.quatatec.alipayfacade.models.po.AlipayPublicPo;
import com.quatatec.members.facade.models.po.MbrAlipayElectCardPo;
import com.quatatec.members.facade.service.alipay.electcard.AlipayElectCardActivateFormQuerySyncService;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 查询用户提交的会员卡表单信息
 **/
@Service
public class AlipayElectCardActivateFormQuerySyncServiceImpl implements AlipayElectCardActivateFormQuerySyncService {
    private static final Logger log = LoggerFactory.getLogger(AlipayElectCardActivateFormQuerySyncServiceImpl.class);
    @Autowired
    private AlipayPlatformServiceFeign alipayPlatformServiceFeign;
    @Autowired
    private AlipayPublicServiceFeign alipayPublicServiceFeign;
    @Autowired
    private MbrAlipayElectCardLogServiceImpl mbrAlipayElectCardLogService;

    @Override
    public ResponseData getApplyActivateFormAndOpenCard(MbrAlipayElectCardPo mbrAlipayElectCardPo, String requestId, String accessToken) {
        Long sysBrandId = mbrAlipayElectCardPo.getSysBrandId();
        /**
         * 1、获取品牌下小程序授权信息
         **/
        ResponseData<AlipayPublicPo> alipayPublicPoResponseData = alipayPublicServiceFeign.getAlipayPublicByBrandIdAndType(
                sysBrandId,
                AlipayPublicTypeEnum.MINI.getCode(),
                MiniProgramTypeEnum.MEMBER_CENTER.getCode());
        AlipayPublicPo alipayPublicPo = alipayPublicPoResponseData.getData();
        // Both a non-success code and missing data are reported as an unauthorized mini program.
        if (alipayPublicPoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode() || alipayPublicPo == null) {
            return ResponseUtil.getFailedResponse("支付宝小程序未授权,无法查询用户提交的会员卡表单信息");
        }
        String platformAppid = alipayPublicPo.getPlatformAppid();
        // isEmpty rejects only null and the empty string, so a whitespace-only appid passes on to
        // the platform lookup.
        if (StringUtils.isEmpty(platformAppid)) {
            return ResponseUtil.getFailedResponse("支付宝小程序未关联第三方应用,无法查询用户提交的会员卡表单信息");
        }

        /**
         * 2、根据第三方应用appid,获取第三方应用信息
         **/
        ResponseData<AlipayPlatformPo> alipayPlatformPoResponseData = alipayPlatformServiceFeign.getAlipayPlatform(platformAppid);
        AlipayPlatformPo alipayPlatformPo = alipayPlatformPoResponseData.getData();
        if (alipayPlatformPoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode() || alipayPlatformPo == null) {
            return ResponseUtil.getFailedResponse("支付宝第三方应用未授权,无法查询用户提交的会员卡表单信息");
        }
        /**
         * 3、构建表单查询请求对象
         **/
        AlipayMarketingCardActivateformQueryModel alipayMarketingCardActivateformQueryModel = builderAlipayMarketingCardActivateformQueryModel(mbrAlipayElectCardPo, requestId);
        // Serialized before the call so that the exact request can be stored in the log record
        // afterwards.
        String requestParamString = JSON.toJSONString(alipayMarketingCardActivateformQueryModel);
        /**
         * 4、调用支付宝接口查询用户提交的会员卡表单信息
         **/
        AlipayClient alipayClient = new DefaultAlipayClient("https://openapi.alipay.com/gateway.do", alipayPlatformPo.getAppid()
                , alipayPlatformPo.getMerchantPrivateKey(),
                "json", "utf-8", alipayPlatformPo.getAlipayPublicKey()
                , alipayPlatformPo.getSignType());
        //支付宝会员卡开卡表单查询接口
        AlipayMarketingCardActivateformQueryRequest request = new AlipayMarketingCardActivateformQueryRequest();
        request.setBizModel(alipayMarketingCardActivateformQueryModel);
        AlipayMarketingCardActivateformQueryResponse response = null;
        try {
            // accessToken is passed as the user's authorization token, and the mini program's
            // appAuthToken lets the platform application call on its behalf.
            response = alipayClient.execute(request, accessToken, alipayPublicPo.getAppAuthToken());
        } catch (AlipayApiException e) {
            // On an SDK exception no log record is saved, and the caller only gets a retry
            // message.
            log.warn("AlipayMarketingCardActivateurlApplyRequest_error:{}", e);
            return ResponseUtil.getFailedResponse("查询用户提交的会员卡表单信息失败,请稍后重试!");
        }
        // The log record is saved for every response received, successful or not, before the
        // success check.
        String responseResultString = JSON.toJSONString(response);
        String interfaceUrl = "alipay.marketing.card.activateform.query";
        //5、保存日志信息
        mbrAlipayElectCardLogService.saveMbrAlipayElectCardLog(mbrAlipayElectCardPo, requestParamString, responseResultString, interfaceUrl);
        //6、判断是否查询成功
        if (response.isSuccess()) {
            /**
             * 将表单信息数组合并为一个对象返回
             */
            JSONObject alipayCardFrom = getAlipayCardFrom(response.getInfos());
            return ResponseUtil.getSuccessData(alipayCardFrom, "查询用户提交的会员卡表单信息成功!");
        } else {
            // The whole serialized Alipay response goes into the failure message, so its error
            // details reach the caller.
            return ResponseUtil.getFailedResponse("查询用户提交的会员卡表单信息失败:" + responseResultString);
        }
    }

    /**
     * bizType is fixed to MEMBER_CARD, the card's id is used as the template id, and requestId
     * comes from the caller.
     */
    private AlipayMarketingCardActivateformQueryModel builderAlipayMarketingCardActivateformQueryModel(MbrAlipayElectCardPo mbrAlipayElectCardPo, String requestId) {
        AlipayMarketingCardActivateformQueryModel alipayMarketingCardActivateformQueryModel = new AlipayMarketingCardActivateformQueryModel();
        alipayMarketingCardActivateformQueryModel.setBizType("MEMBER_CARD");
        alipayMarketingCardActivateformQueryModel.setTemplateId(mbrAlipayElectCardPo.getCardId());
        alipayMarketingCardActivateformQueryModel.setRequestId(requestId);
        return alipayMarketingCardActivateformQueryModel;
    }

    /**
     * infos is parsed as a JSON array of objects whose keys are merged in order, so a later
     * duplicate key wins: [{"a":"1"},{"b":"2"},{"a":"3"}] becomes {"a":"3","b":"2"}. An empty
     * array yields an empty object.
     */
    private JSONObject getAlipayCardFrom(String infos) {
        JSONObject result = new JSONObject();
        JSONArray array = JSON.parseArray(infos);
        for(int i = 0 ; i < array.size() ; i++){
            JSONObject jsonObject = array.getJSONObject(i);
            result.putAll(jsonObject);
        }
        return result;
    }
}
