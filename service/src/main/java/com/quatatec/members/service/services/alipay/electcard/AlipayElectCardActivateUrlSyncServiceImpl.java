/*
 * Gets the link a member uses to claim a brand's Alipay electronic membership card. It works
 * through the brand's member-center mini program and the third-party Alipay application linked to
 * it. The mini-program record supplies the app auth token and the platform app id. The platform
 * record supplies the app id, key pair and sign type for the Alipay client. The request model
 * carries the card template id, the caller's custom string and a card-activation callback under
 * the configured domain. Every call that returns a response is logged with its request and
 * response JSON before the result is checked.
 */
package com.quatatec.members.service.services.alipay.electcard;

import com.alibaba.fastjson.JSON;
import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.domain.AlipayMarketingCardActivateurlApplyModel;
import com.alipay.api.request.AlipayMarketingCardActivateurlApplyRequest;
import com.alipay.api.response.AlipayMarketingCardActivateurlApplyResponse;
import com.quatatec.alipayfacade.interfaces.AlipayPlatformServiceFeign;
import com.quatatec.alipayfacade.interfaces.AlipayPublicServiceFeign;
import com.quatatec.alipayfacade.models.enums.AlipayPublicTypeEnum;
import com.quatatec.alipayfacade.models.enums.MiniProgramTypeEnum;
import com.quatatec.alipayfacade.models.po.AlipayPlatformPo;
import com.quatatec.alipayfacade.models.po.AlipayPublicPo;
import com.quatatec.members.facade.models.po.MbrAlipayElectCardPo;
import com.quatatec.members.facade.service.alipay.electcard.AlipayElectCardActivateUrlSyncService;
import com.quatatec.members.service.config.AddressConfig;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AlipayElectCardActivateUrlSyncServiceImpl implements AlipayElectCardActivateUrlSyncService {

    private static final Logger log = LoggerFactory.getLogger(AlipayElectCardActivateUrlSyncServiceImpl.class);

    /**
     * Source of the domain that prefixes the activation callback URL sent to Alipay.
     */
    @Autowired
    private AddressConfig addressConfig;
    @Autowired
    private AlipayPlatformServiceFeign alipayPlatformServiceFeign;
    @Autowired
    private AlipayPublicServiceFeign alipayPublicServiceFeign;
    /**
     * Writes one log record per Alipay call, holding the card, the request JSON, the response JSON
     * and the interface name.
     */
    @Autowired
    private MbrAlipayElectCardLogServiceImpl mbrAlipayElectCardLogService;

    /**
     * 获取会员卡领卡投放链接
     *
     * @param outString 自定义参数
     */
    @Override
    public ResponseData<String> getApplyActivateUrl(MbrAlipayElectCardPo mbrAlipayElectCardPo, String outString) {
        Long sysBrandId = mbrAlipayElectCardPo.getSysBrandId();
        // The lookup is by brand, mini-program type and member-center program type, so a brand
        // without an authorized member-center mini program fails here.
        ResponseData<AlipayPublicPo> alipayPublicPoResponseData = alipayPublicServiceFeign.getAlipayPublicByBrandIdAndType(sysBrandId, AlipayPublicTypeEnum.MINI.getCode(), MiniProgramTypeEnum.MEMBER_CENTER.getCode());
        AlipayPublicPo alipayPublicPo = alipayPublicPoResponseData.getData();
        if (alipayPublicPoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode() || alipayPublicPo == null) {
            return ResponseUtil.getFailedResponse("支付宝小程序未授权,无法获取会员卡领卡投放链接");
        }
        // The mini program must be bound to a third-party application, because that application's
        // keys sign the request made on the mini program's behalf.
        String platformAppid = alipayPublicPo.getPlatformAppid();
        if (StringUtils.isEmpty(platformAppid)) {
            return ResponseUtil.getFailedResponse("支付宝小程序未关联第三方应用,无法获取会员卡领卡投放链接");
        }
        ResponseData<AlipayPlatformPo> alipayPlatformPoResponseData = alipayPlatformServiceFeign.getAlipayPlatform(platformAppid);
        AlipayPlatformPo alipayPlatformPo = alipayPlatformPoResponseData.getData();
        if (alipayPlatformPoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode() || alipayPlatformPo == null) {
            return ResponseUtil.getFailedResponse("支付宝第三方应用未授权,无法获取会员卡领卡投放链接");
        }
        AlipayMarketingCardActivateurlApplyModel alipayMarketingCardActivateurlApplyModel = builderAlipayMarketingCardActivateurlApplyModel(mbrAlipayElectCardPo, outString);
        String requestParamString = JSON.toJSONString(alipayMarketingCardActivateurlApplyModel);
        // A new client is built for each call from the platform record, since the app id, keys and
        // sign type differ per third-party application.
        AlipayClient alipayClient = new DefaultAlipayClient("https://openapi.alipay.com/gateway.do", alipayPlatformPo.getAppid(), alipayPlatformPo.getMerchantPrivateKey(), "json", "utf-8", alipayPlatformPo.getAlipayPublicKey(), alipayPlatformPo.getSignType());
        AlipayMarketingCardActivateurlApplyRequest alipayMarketingCardActivateurlApplyRequest = new AlipayMarketingCardActivateurlApplyRequest();
        alipayMarketingCardActivateurlApplyRequest.setBizModel(alipayMarketingCardActivateurlApplyModel);
        AlipayMarketingCardActivateurlApplyResponse alipayMarketingCardActivateurlApplyResponse = null;
        try {
            // The app auth token from the mini-program record lets the third-party app call the
            // API for the authorizing mini program.
            alipayMarketingCardActivateurlApplyResponse = alipayClient.execute(alipayMarketingCardActivateurlApplyRequest, null, alipayPublicPo.getAppAuthToken());
        } catch (AlipayApiException e) {
            log.warn("AlipayMarketingCardActivateurlApplyRequest_error:{}", e);
            // A thrown exception returns here, so no log record is written for calls that never
            // produced a response.
            return ResponseUtil.getFailedResponse("支付宝获取会员卡领卡投放链接,请稍后重试!");
        }
        String responseResultString = JSON.toJSONString(alipayMarketingCardActivateurlApplyResponse);
        String interfaceUrl = "alipay.marketing.card.activateurl.apply";
        mbrAlipayElectCardLogService.saveMbrAlipayElectCardLog(mbrAlipayElectCardPo, requestParamString, responseResultString, interfaceUrl);
        // The applyCardUrl is returned as the response data only on success; on failure the
        // message embeds the whole serialized Alipay response.
        if (alipayMarketingCardActivateurlApplyResponse.isSuccess()) {
            return ResponseUtil.getSuccessData(alipayMarketingCardActivateurlApplyResponse.getApplyCardUrl(), "支付宝获取会员卡领卡投放链接成功!");
        } else {
            return ResponseUtil.getFailedResponse("支付宝获取会员卡领卡投放链接失败:" + responseResultString);
        }
    }

    /**
     * Maps the card's cardId to the Alipay template id and sets the caller's custom string and the
     * callback path under the configured domain.
     */
    private AlipayMarketingCardActivateurlApplyModel builderAlipayMarketingCardActivateurlApplyModel(MbrAlipayElectCardPo mbrAlipayElectCardPo, String outString) {
        AlipayMarketingCardActivateurlApplyModel alipayMarketingCardActivateurlApplyModel = new AlipayMarketingCardActivateurlApplyModel();
        alipayMarketingCardActivateurlApplyModel.setTemplateId(mbrAlipayElectCardPo.getCardId());
        //自定义输入
        alipayMarketingCardActivateurlApplyModel.setOutString(outString);
        //卡激活回调地址
        alipayMarketingCardActivateurlApplyModel.setCallback(addressConfig.getDomain() + "/applet.api/alipaycard/cardNotify");
        return alipayMarketingCardActivateurlApplyModel;
    }
}
