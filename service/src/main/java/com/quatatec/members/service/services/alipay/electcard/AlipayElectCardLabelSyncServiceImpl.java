/*
 * Submits a brand's Alipay member card opening-form template to the
 * alipay.marketing.card.formtemplate.set interface. applyAlipayCardFormTemplate first finds the
 * brand's authorized member-center mini program, then the third-party platform application linked
 * to it, and returns a failure response if either lookup fails. It then builds the form model from
 * the card and its labels and calls Alipay with the platform's keys on behalf of the mini
 * program's authorization token. It records the request and response through the card log service,
 * then maps Alipay's success flag to a success or failure response.
 */
package com.quatatec.members.service.services.alipay.electcard;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.domain.AlipayMarketingCardFormtemplateSetModel;
import com.alipay.api.domain.OpenFormFieldDO;
import com.alipay.api.request.AlipayMarketingCardFormtemplateSetRequest;
import com.alipay.api.response.AlipayMarketingCardFormtemplateSetResponse;
import com.quatatec.alipayfacade.interfaces.AlipayPlatformServiceFeign;
import com.quatatec.alipayfacade.interfaces.AlipayPublicServiceFeign;
import com.quatatec.alipayfacade.models.enums.AlipayPublicTypeEnum;
import com.quatatec.alipayfacade.models.enums.MiniProgramTypeEnum;
import com.quatatec.alipayfacade.models.po.AlipayPlatformPo;
import com.quatatec.alipayfacade.models.po.AlipayPublicPo;
import com.quatatec.members.facade.enums.alipay.electcard.AlipayElectCardFormTemplateOpenFormFieldEnum;
import com.quatatec.members.facade.models.po.MbrAlipayCardLabelPo;
import com.quatatec.members.facade.models.po.MbrAlipayElectCardPo;
import com.quatatec.members.facade.service.alipay.electcard.AlipayElectCardLabelSyncService;
import com.quatatec.members.facade.vo.alipay.electcard.MbrAlipayElectCardLabelVo;
import com.quatatec.members.facade.vo.alipay.electcard.MbrBrandAlipayLabelRelVo;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AlipayElectCardLabelSyncServiceImpl implements AlipayElectCardLabelSyncService {
    private static final Logger log = LoggerFactory.getLogger(AlipayElectCardLabelSyncServiceImpl.class);

    @Autowired
    private AlipayPlatformServiceFeign alipayPlatformServiceFeign;
    @Autowired
    private AlipayPublicServiceFeign alipayPublicServiceFeign;
    /**
     * Writes one log entry per completed Alipay call, holding the serialized request, the
     * serialized response and the interface name.
     */
    @Autowired
    private MbrAlipayElectCardLogServiceImpl mbrAlipayElectCardLogService;
    /**
     * Each guard before the Alipay call returns a failure response and writes no log entry, so
     * only calls that reach Alipay and return without an exception are recorded.
     */
    @Override
    public ResponseData applyAlipayCardFormTemplate(MbrAlipayElectCardPo mbrAlipayElectCardPo,MbrAlipayElectCardLabelVo mbrAlipayElectCardLabelVo) {
        Long sysBrandId = mbrAlipayElectCardPo.getSysBrandId();
        // The lookup is narrowed to a mini program of the member-center kind, so other mini
        // programs the brand has authorized are not used here.
        ResponseData<AlipayPublicPo> alipayPublicPoResponseData = alipayPublicServiceFeign.getAlipayPublicByBrandIdAndType(sysBrandId,
                AlipayPublicTypeEnum.MINI.getCode(), MiniProgramTypeEnum.MEMBER_CENTER.getCode());
        AlipayPublicPo alipayPublicPo = alipayPublicPoResponseData.getData();
        if(alipayPublicPoResponseData.getCode()!= SysResponseEnum.SUCCESS.getCode()|| alipayPublicPo == null){
            return ResponseUtil.getFailedResponse("支付宝小程序未授权"+",无法提审会员卡开卡表单模板配置");
        }
        // The platform appid links the mini program to the third-party application whose keys sign
        // the request; without it no client can be built.
        String platformAppid = alipayPublicPo.getPlatformAppid();
        if(StringUtils.isEmpty(platformAppid)){
            return ResponseUtil.getFailedResponse("支付宝小程序未关联第三方应用"+",无法提审会员卡开卡表单模板配置");
        }
        ResponseData<AlipayPlatformPo> alipayPlatformPoResponseData = alipayPlatformServiceFeign.getAlipayPlatform(platformAppid);
        AlipayPlatformPo alipayPlatformPo = alipayPlatformPoResponseData.getData();
        if(alipayPlatformPoResponseData.getCode()!= SysResponseEnum.SUCCESS.getCode()|| alipayPlatformPo == null){
            return ResponseUtil.getFailedResponse("支付宝第三方应用未授权"+",无法提审会员卡开卡表单模板配置");
        }
        //构造支付宝对象模型
        AlipayMarketingCardFormtemplateSetModel alipayMarketingCardFormtemplateSetModel = builderAlipayMarketingCardFormtemplateSetModel(mbrAlipayElectCardPo,mbrAlipayElectCardLabelVo);
        // Serialized before the call, so the log holds exactly the model that was sent.
        String requestParamString = JSON.toJSONString(alipayMarketingCardFormtemplateSetModel);

        // Built on every call from the platform record's appid, merchant private key, Alipay
        // public key and sign type, so each brand's platform signs its own requests.
        AlipayClient alipayClient = new DefaultAlipayClient("https://openapi.alipay.com/gateway.do",
                alipayPlatformPo.getAppid(),
                alipayPlatformPo.getMerchantPrivateKey(),
                "json","utf-8",
                alipayPlatformPo.getAlipayPublicKey(),
                alipayPlatformPo.getSignType());
        AlipayMarketingCardFormtemplateSetRequest request = new AlipayMarketingCardFormtemplateSetRequest();
        request.setBizModel(alipayMarketingCardFormtemplateSetModel);
        AlipayMarketingCardFormtemplateSetResponse response = null;
        try {
            // No user access token is passed; the mini program's app auth token lets the
            // third-party application act for the brand's authorized mini program.
            response = alipayClient.execute(request, null, alipayPublicPo.getAppAuthToken());
        } catch (AlipayApiException e) {
            log.warn("AlipayMarketingCardFormtemplateSetRequest_error:{}",e);
            // An SDK exception returns here, before the log is written, so failed transport or
            // signing leaves no log entry.
            return ResponseUtil.getFailedResponse("支付宝会员卡开卡表单模板配置审核失败,请稍后重试!");
        }
        String responseResultString = JSON.toJSONString(response);
        String interfaceUrl = "alipay.marketing.card.formtemplate.set";
        mbrAlipayElectCardLogService.saveMbrAlipayElectCardLog(mbrAlipayElectCardPo,requestParamString,responseResultString, interfaceUrl);
        if(response.isSuccess()){
            return ResponseUtil.getSuccessData(null,"支付宝会员卡开卡表单模板配置审核成功!");
        }else{
            // The whole serialized response is added to the failure message, so Alipay's error
            // code and sub-message reach the caller.
            return ResponseUtil.getFailedResponse("支付宝会员卡开卡表单模板配置审核失败:"+ responseResultString);
        }
    }

    /**
     * Builds the template model keyed by the card id, with name and mobile always required and
     * each label sorted into required or optional by its isMust flag.
     */
    private AlipayMarketingCardFormtemplateSetModel builderAlipayMarketingCardFormtemplateSetModel(MbrAlipayElectCardPo mbrAlipayElectCardPo,MbrAlipayElectCardLabelVo mbrAlipayElectCardLabelVo){
        AlipayMarketingCardFormtemplateSetModel alipayMarketingCardFormtemplateSetModel = new AlipayMarketingCardFormtemplateSetModel();
        alipayMarketingCardFormtemplateSetModel.setTemplateId(mbrAlipayElectCardPo.getCardId());
        OpenFormFieldDO openFormFieldDO = new OpenFormFieldDO();
        List<String> required_fields = new ArrayList<>();
        required_fields.add(AlipayElectCardFormTemplateOpenFormFieldEnum.OPEN_FORM_FIELD_NAME.getCode());
        required_fields.add(AlipayElectCardFormTemplateOpenFormFieldEnum.OPEN_FORM_FIELD_MOBILE.getCode());
        List<String> optional_fields = new ArrayList<>();
        // With no label data only the two fixed fields are sent. For example, labels A (must) and
        // B (not must) give required [name, mobile, A] and optional [B].
        if(mbrAlipayElectCardLabelVo != null){
            List<MbrBrandAlipayLabelRelVo> mbrBrandAlipayLabelRelVos = mbrAlipayElectCardLabelVo.getMbrBrandAlipayLabelRelVos();
            for (MbrBrandAlipayLabelRelVo mbrBrandAlipayLabelRelVo : mbrBrandAlipayLabelRelVos) {
                MbrAlipayCardLabelPo mbrAlipayCardLabelPo = mbrBrandAlipayLabelRelVo.getMbrAlipayCardLabelPo();
                if(mbrBrandAlipayLabelRelVo.getIsMust()){
                    required_fields.add(mbrAlipayCardLabelPo.getLabelCode());
                }else{
                    optional_fields.add(mbrAlipayCardLabelPo.getLabelCode());
                }
            }
        }
        // The optional part is set only when at least one optional label exists, so a card whose
        // labels are all required sends no optional list at all.
        if(CollectionUtils.isNotEmpty(optional_fields)){
            JSONObject optional = new JSONObject();
            optional.put("common_fields",optional_fields.toArray(new String[optional_fields.size()]));
            openFormFieldDO.setOptional(optional.toJSONString());
        }
        // Alipay takes each part as a JSON string shaped {"common_fields":[...]}, not as a nested
        // object, so it is serialized before being set.
        JSONObject required = new JSONObject();
        required.put("common_fields",required_fields.toArray(new String[required_fields.size()]));
        openFormFieldDO.setRequired(required.toJSONString());
        alipayMarketingCardFormtemplateSetModel.setFields(openFormFieldDO);
        return alipayMarketingCardFormtemplateSetModel;
    }
}
