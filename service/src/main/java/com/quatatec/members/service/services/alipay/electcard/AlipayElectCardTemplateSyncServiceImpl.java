/*
 * Submits a brand's electronic member card template to Alipay, either creating a new template or
 * changing an existing one, and stores the outcome. Both public methods follow the same path: find
 * the brand's member-center mini program, find the third-party platform app it is linked to, build
 * the SDK model from the card view object, call the gateway with the mini program's app auth
 * token, store a log row, and on success write the returned template id back to the card row. The
 * two private builders turn the card, its benefit, its custom columns and its action buttons into
 * the Alipay model, uploading the logo and cover images while they build. The id that a successful
 * create writes back is the one the modify builder later sends as the template to change, so a
 * card must be created before it can be modified.
 */
package com.quatatec.members.service.services.alipay.electcard;

import cn.hutool.core.util.URLUtil;

import com.alibaba.fastjson.JSON;
import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.domain.AlipayMarketingCardTemplateCreateModel;
import com.alipay.api.domain.AlipayMarketingCardTemplateModifyModel;
import com.alipay.api.domain.MoreInfoDTO;
import com.alipay.api.domain.TemplateActionInfoDTO;
import com.alipay.api.domain.TemplateActionMiniAppUrlDTO;
import com.alipay.api.domain.TemplateBenefitInfoDTO;
import com.alipay.api.domain.TemplateColumnInfoDTO;
import com.alipay.api.domain.TemplateFieldRuleDTO;
import com.alipay.api.domain.TemplateStyleInfoDTO;
import com.alipay.api.request.AlipayMarketingCardTemplateCreateRequest;
import com.alipay.api.request.AlipayMarketingCardTemplateModifyRequest;
import com.alipay.api.response.AlipayMarketingCardTemplateCreateResponse;
import com.alipay.api.response.AlipayMarketingCardTemplateModifyResponse;
import com.quatatec.alipayfacade.interfaces.AlipayPlatformServiceFeign;
import com.quatatec.alipayfacade.interfaces.AlipayPublicServiceFeign;
import com.quatatec.alipayfacade.models.enums.AlipayPublicTypeEnum;
import com.quatatec.alipayfacade.models.enums.MiniProgramTypeEnum;
import com.quatatec.alipayfacade.models.po.AlipayPlatformPo;
import com.quatatec.alipayfacade.models.po.AlipayPublicPo;
import com.quatatec.members.facade.enums.alipay.electcard.AlipayElectCardTemplateActionInfoUrlTypeEnum;
import com.quatatec.members.facade.enums.alipay.electcard.AlipayElectCardTemplateColumnInfoOperateTypeEnum;
import com.quatatec.members.facade.enums.alipay.electcard.AlipayElectCardTemplateWriteOffTypeEnum;
import com.quatatec.members.facade.models.po.MbrAlipayElectCardActionPo;
import com.quatatec.members.facade.models.po.MbrAlipayElectCardBenefitPo;
import com.quatatec.members.facade.models.po.MbrAlipayElectCardColumnPo;
import com.quatatec.members.facade.models.po.MbrAlipayElectCardPo;
import com.quatatec.members.facade.service.alipay.electcard.AlipayElectCardTemplateSyncService;
import com.quatatec.members.facade.service.alipay.electcard.AlipayImageUploadService;
import com.quatatec.members.facade.service.api.MemberLevelApiService;
import com.quatatec.members.facade.vo.alipay.electcard.MbrAlipayElectCardVo;
import com.quatatec.members.service.mappers.MbrAlipayElectCardPoMapper;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service bean with no mutable state of its own, so each call works only on its argument
 * and the injected collaborators.
 */
@Service
public class AlipayElectCardTemplateSyncServiceImpl implements AlipayElectCardTemplateSyncService {
    private static final Logger log = LoggerFactory.getLogger(AlipayElectCardTemplateSyncServiceImpl.class);
    /**
     * Supplies the brand's mini program record: its platform app id, the mini program app id used
     * in links and buttons, and the app auth token sent with each call.
     */
    @Autowired
    private AlipayPublicServiceFeign alipayPublicServiceFeign;
    /**
     * Used only to write the returned template id back onto the card row.
     */
    @Resource
    private MbrAlipayElectCardPoMapper mbrAlipayElectCardPoMapper;
    /**
     * Resolves the third-party platform app whose app id, merchant private key, Alipay public key
     * and sign type configure the client.
     */
    @Autowired
    private AlipayPlatformServiceFeign alipayPlatformServiceFeign;
    /**
     * Uploads a card image for the brand and returns the Alipay image id that goes into the
     * template style.
     */
    @Autowired
    private AlipayImageUploadService alipayImageUploadService;
    /**
     * Stores the request and response of every call that returns from Alipay, tagged with the card
     * and the API method name.
     */
    @Autowired
    private MbrAlipayElectCardLogServiceImpl mbrAlipayElectCardLogService;
    @Autowired
    private MemberLevelApiService memberLevelApiService;

    /**
     * Creates a new template for the card in the view object. A failed precondition returns a
     * failure response without calling Alipay: a non-success or empty mini program lookup, a mini
     * program with no platform app id, or a non-success or empty platform lookup. An SDK exception
     * returns a retry message and writes no log row; any reply that comes back is logged, and only
     * a successful one writes its template id to the card.
     */
    @Override
    public ResponseData createAlipayCardTemplate(MbrAlipayElectCardVo mbrAlipayElectCardVo) {
        log.info("AlipayElectCardTemplateServiceImpl_createAlipayCardTemplate:{}",JSON.toJSONString(mbrAlipayElectCardVo));
        //0.判断该品牌下是否配置支付宝应用开发设置
        MbrAlipayElectCardPo mbrAlipayElectCardPo = mbrAlipayElectCardVo.getMbrAlipayElectCardPo();
        Long sysBrandId = mbrAlipayElectCardPo.getSysBrandId();
        // Only the record of mini program type and member-center kind for this brand is used; a
        // non-success code or missing data falls through to the final not-authorized branch.
        ResponseData<AlipayPublicPo> alipayPublicPoResponseData = alipayPublicServiceFeign.getAlipayPublicByBrandIdAndType(sysBrandId,
                AlipayPublicTypeEnum.MINI.getCode(),
                MiniProgramTypeEnum.MEMBER_CENTER.getCode());
        AlipayPublicPo alipayPublicPo = alipayPublicPoResponseData.getData();
        if (alipayPublicPoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() && alipayPublicPo != null) {
            //1.判断该品牌下的支付宝小程序是否已经关联第三方应用
            String platformAppid = alipayPublicPo.getPlatformAppid();
            // A null or empty platform app id means no third-party app is linked, so there is no
            // key material to sign the request with.
            if (StringUtils.isEmpty(platformAppid)) {
                return ResponseUtil.getFailedResponse("支付宝小程序未关联第三方应用,无法提审支付宝电子会员卡模板");
            }
            ResponseData<AlipayPlatformPo> alipayPlatformPoResponseData = alipayPlatformServiceFeign.getAlipayPlatform(platformAppid);
            AlipayPlatformPo alipayPlatformPo = alipayPlatformPoResponseData.getData();
            // Both a success code and a non-null record are needed; a success code with no data
            // still takes the not-authorized branch below.
            if (alipayPlatformPoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() && alipayPlatformPo != null) {
                // Building the model uploads the logo and cover, so those uploads happen before
                // the template call and stay in place whatever the call returns.
                AlipayMarketingCardTemplateCreateModel alipayMarketingCardTemplateCreateModel = builderAlipayMarketingCardTemplateCreateModel(mbrAlipayElectCardVo, alipayPublicPo);
                //获取请求入参
                String requestParamString = JSON.toJSONString(alipayMarketingCardTemplateCreateModel);
                // A new client is built for every call from the platform app's credentials, using
                // JSON format and UTF-8, and the request is signed with the platform app's
                // merchant key and sign type.
                AlipayClient alipayClient = new DefaultAlipayClient("https://openapi.alipay.com/gateway.do", alipayPlatformPo.getAppid(), alipayPlatformPo.getMerchantPrivateKey(), "json", "utf-8", alipayPlatformPo.getAlipayPublicKey(), alipayPlatformPo.getSignType());
                AlipayMarketingCardTemplateCreateRequest request = new AlipayMarketingCardTemplateCreateRequest();
                request.setBizModel(alipayMarketingCardTemplateCreateModel);
                AlipayMarketingCardTemplateCreateResponse response = null;
                try {
                    // The access token is null and the mini program's app auth token is passed, so
                    // the platform app makes the call on behalf of the authorized mini program.
                    response = alipayClient.execute(request, null, alipayPublicPo.getAppAuthToken());
                } catch (AlipayApiException e) {
                    // The exception is only logged at warn level; the caller gets a generic retry
                    // message and no log row is stored for this attempt.
                    log.warn("AlipayMarketingCardTemplateCreateRequest_error:{}", e);
                    return ResponseUtil.getFailedResponse("支付宝电子会员卡模板审核失败,请稍后重试!");
                }
                // The whole SDK response is serialized once and used both for the log row and for
                // the failure message below.
                String responseResultString = JSON.toJSONString(response);
                String interfaceUrl = "alipay.marketing.card.template.create";
                //记录日志
                mbrAlipayElectCardLogService.saveMbrAlipayElectCardLog(mbrAlipayElectCardPo, requestParamString, responseResultString, interfaceUrl);
                // The log row is written before this check, so failed replies are recorded as well
                // as successful ones.
                if (response.isSuccess()) {
                    //回写支付宝电子会员卡模板id
                    modifyAlipayElectCardTemplateId(mbrAlipayElectCardPo, response.getTemplateId());
                    // The template id is only persisted, not returned; the success response
                    // carries no data.
                    return ResponseUtil.getSuccessData(null, "支付宝电子会员卡模板审核成功!");
                } else {
                    // The full serialized reply is appended so the caller sees the code and
                    // message Alipay sent back.
                    return ResponseUtil.getFailedResponse("支付宝电子会员卡模板审核失败:" + responseResultString);
                }
            } else {
                return ResponseUtil.getFailedResponse("支付宝第三方应用未授权,无法提审支付宝电子会员卡模板");
            }
        } else {
            return ResponseUtil.getFailedResponse("支付宝小程序未授权,无法提审支付宝电子会员卡模板");
        }
    }


    /**
     * Changes an existing template with the same lookups, failure messages, client setup, logging
     * and write-back as the create path; only the model builder, request type and logged method
     * name differ. The template to change is the card's stored card id, so this relies on an
     * earlier create having written that id back.
     */
    @Override
    public ResponseData modifyAlipayCardTemplate(MbrAlipayElectCardVo mbrAlipayElectCardVo) {
        log.info("AlipayElectCardTemplateServiceImpl_modifyAlipayCardTemplate:{}",JSON.toJSONString(mbrAlipayElectCardVo));
        MbrAlipayElectCardPo mbrAlipayElectCardPo = mbrAlipayElectCardVo.getMbrAlipayElectCardPo();
        //0.判断该品牌下是否配置支付宝应用开发设置
        Long sysBrandId = mbrAlipayElectCardPo.getSysBrandId();
        // Same member-center mini program lookup as create; the failure messages are also the
        // same, so a caller cannot tell from the text which operation failed.
        ResponseData<AlipayPublicPo> alipayPublicPoResponseData = alipayPublicServiceFeign.getAlipayPublicByBrandIdAndType(sysBrandId,
                AlipayPublicTypeEnum.MINI.getCode(),
                MiniProgramTypeEnum.MEMBER_CENTER.getCode());
        AlipayPublicPo alipayPublicPo = alipayPublicPoResponseData.getData();
        if (alipayPublicPoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() && alipayPublicPo != null) {
            //1.判断该品牌下的支付宝小程序是否已经关联第三方应用
            String platformAppid = alipayPublicPo.getPlatformAppid();
            if (StringUtils.isEmpty(platformAppid)) {
                return ResponseUtil.getFailedResponse("支付宝小程序未关联第三方应用,无法提审支付宝电子会员卡模板");
            }
            ResponseData<AlipayPlatformPo> alipayPlatformPoResponseData = alipayPlatformServiceFeign.getAlipayPlatform(platformAppid);
            AlipayPlatformPo alipayPlatformPo = alipayPlatformPoResponseData.getData();
            if (alipayPlatformPoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() && alipayPlatformPo != null) {
                // The modify model carries the card's card id as the template id, which must
                // already hold the id a successful create wrote back.
                AlipayMarketingCardTemplateModifyModel alipayMarketingCardTemplateModifyModel = builderAlipayMarketingCardTemplateModifyModel(mbrAlipayElectCardVo, alipayPublicPo);
                //获取请求入参
                String requestParamString = JSON.toJSONString(alipayMarketingCardTemplateModifyModel);
                AlipayClient alipayClient = new DefaultAlipayClient("https://openapi.alipay.com/gateway.do", alipayPlatformPo.getAppid(), alipayPlatformPo.getMerchantPrivateKey(), "json", "utf-8", alipayPlatformPo.getAlipayPublicKey(), alipayPlatformPo.getSignType());
                AlipayMarketingCardTemplateModifyRequest request = new AlipayMarketingCardTemplateModifyRequest();
                request.setBizModel(alipayMarketingCardTemplateModifyModel);
                AlipayMarketingCardTemplateModifyResponse response = null;
                try {
                    // Passes the mini program's app auth token exactly as the create call does.
                    response = alipayClient.execute(request, null, alipayPublicPo.getAppAuthToken());
                } catch (AlipayApiException e) {
                    log.warn("AlipayMarketingCardTemplateModifyRequest_error:{}", e);
                    return ResponseUtil.getFailedResponse("支付宝电子会员卡模板审核失败,请稍后重试!");
                }
                // Serialized once for both the log row and the failure message.
                String responseResultString = JSON.toJSONString(response);
                // This method name is stored on the log row and is what tells modify attempts
                // apart from create attempts.
                String interfaceUrl = "alipay.marketing.card.template.modify";
                //记录日志
                mbrAlipayElectCardLogService.saveMbrAlipayElectCardLog(mbrAlipayElectCardPo, requestParamString, responseResultString, interfaceUrl);
                // On success the template id from Alipay's reply is written back again, replacing
                // the stored card id with whatever the reply carries.
                if (response.isSuccess()) {
                    //回写支付宝电子会员卡模板id
                    modifyAlipayElectCardTemplateId(mbrAlipayElectCardPo, response.getTemplateId());
                    return ResponseUtil.getSuccessData(null, "支付宝电子会员卡模板审核成功!");
                } else {
                    return ResponseUtil.getFailedResponse("支付宝电子会员卡模板审核失败:" + responseResultString);
                }
            } else {
                return ResponseUtil.getFailedResponse("支付宝第三方应用未授权,无法提审支付宝电子会员卡模板");
            }
        } else {
            return ResponseUtil.getFailedResponse("支付宝小程序未授权,无法提审支付宝电子会员卡模板");
        }
    }

    /**
     * Builds the modify model from the same inputs and in the same sections as the create builder,
     * with these differences: no card type and no code suffix length are set, the template id
     * comes from the card's card id, the five field rules are added in another order, and the
     * button redirect counts are computed before the button status check. Like the create builder
     * it uploads both images on every call.
     */
    private AlipayMarketingCardTemplateModifyModel builderAlipayMarketingCardTemplateModifyModel(MbrAlipayElectCardVo mbrAlipayElectCardVo,
                                                                                                 AlipayPublicPo alipayPublicPo) {
        MbrAlipayElectCardPo mbrAlipayElectCardPo = mbrAlipayElectCardVo.getMbrAlipayElectCardPo();
        MbrAlipayElectCardBenefitPo mbrAlipayElectCardBenefitPo = mbrAlipayElectCardVo.getMbrAlipayElectCardBenefitPo();
        List<MbrAlipayElectCardColumnPo> mbrAlipayElectCardColumnPos = mbrAlipayElectCardVo.getMbrAlipayElectCardColumnPos();
        List<MbrAlipayElectCardActionPo> mbrAlipayElectCardActionPos = mbrAlipayElectCardVo.getMbrAlipayElectCardActionPos();
        //支付宝电子会员卡模板
        AlipayMarketingCardTemplateModifyModel alipayMarketingCardTemplateModifyModel = new AlipayMarketingCardTemplateModifyModel();
        //每次请求 requestId 都需不同
        alipayMarketingCardTemplateModifyModel.setRequestId(UUIDUtil.getUuid32());
        //支付宝电子会员卡模板id
        alipayMarketingCardTemplateModifyModel.setTemplateId(mbrAlipayElectCardPo.getCardId());
        //核销码前缀
        alipayMarketingCardTemplateModifyModel.setBizNoPrefix("quatatec_");
        //核销方式
        String writeOffTypeCode = AlipayElectCardTemplateWriteOffTypeEnum.getWriteOffTypeCode(mbrAlipayElectCardPo.getCodeType());
        // The card's code type goes through the enum to an Alipay write-off type, and the result
        // is sent without further checks.
        alipayMarketingCardTemplateModifyModel.setWriteOffType(writeOffTypeCode);
        //模板样式信息
        TemplateStyleInfoDTO templateStyleInfoDTO = new TemplateStyleInfoDTO();
        //卡展示名称
        templateStyleInfoDTO.setCardShowName(mbrAlipayElectCardPo.getMbrCardName());
        //上传Logo图片并取图片id
        templateStyleInfoDTO.setLogoId(alipayImageUploadService.uploadImage(mbrAlipayElectCardPo.getMbrCardLogo(), mbrAlipayElectCardPo.getSysBrandId()).getData().getImageId());
        //上传卡背景图并取图片id
        templateStyleInfoDTO.setBackgroundId(alipayImageUploadService.uploadImage(mbrAlipayElectCardPo.getCardCover(), mbrAlipayElectCardPo.getSysBrandId()).getData().getImageId());
        //卡背景颜色
        templateStyleInfoDTO.setBgColor("rgb(55,112,179)");
        // The style holds the card name, two freshly uploaded image ids and a fixed background
        // colour; each upload's data is read directly, so the upload service must return data for
        // both images.
        alipayMarketingCardTemplateModifyModel.setTemplateStyleInfo(templateStyleInfoDTO);
        //模板上展示的权益信息
        Boolean electCardBenefitStatus = mbrAlipayElectCardPo.getElectCardBenefitStatus();
        // A null benefit status counts as off. When it is on, exactly one benefit entry is sent,
        // its single description wrapped in a one-element list, so the view object must then carry
        // a benefit record.
        if (electCardBenefitStatus != null && electCardBenefitStatus) {
            List<TemplateBenefitInfoDTO> templateBenefitInfoDTOS = new ArrayList<>();
            TemplateBenefitInfoDTO templateBenefitInfoDTO = new TemplateBenefitInfoDTO();
            //模板权益标题
            templateBenefitInfoDTO.setTitle(mbrAlipayElectCardBenefitPo.getMbrBenefitTitle());
            //模板权益描述内容
            templateBenefitInfoDTO.setBenefitDesc(Arrays.asList(mbrAlipayElectCardBenefitPo.getMbrBenefitDesc()));
            //模板卡权益生效时间
            templateBenefitInfoDTO.setStartDate(mbrAlipayElectCardBenefitPo.getStartDate());
            //模板卡权益结束时间
            templateBenefitInfoDTO.setEndDate(mbrAlipayElectCardBenefitPo.getEndDate());
            templateBenefitInfoDTOS.add(templateBenefitInfoDTO);
            // Left unset when the benefit is off, so the request carries no benefit list at all
            // rather than an empty one.
            alipayMarketingCardTemplateModifyModel.setTemplateBenefitInfo(templateBenefitInfoDTOS);
        }
        //信息栏目，用于展示会员相关的内容
        List<TemplateColumnInfoDTO> templateColumnInfoDTOS = new ArrayList<>();
        //模板卡上展示的权益信息
        String displayEquity = mbrAlipayElectCardPo.getDisplayEquity();
        //判断字段是否为空
        if (StringUtils.isNotEmpty(displayEquity)) {
            //会员级别 LEVEL
            if (displayEquity.contains("会员卡等级")) {
                // The display string is matched by substring, so the built-in columns always come
                // in the order LEVEL, POINT, BALANCE whatever order the names appear in; for
                // example a value naming the balance first and then the card level yields LEVEL
                // then BALANCE.
                TemplateColumnInfoDTO templateColumnInfoDTO = new TemplateColumnInfoDTO();
                templateColumnInfoDTO.setCode("LEVEL");
                //字段的操作类型：静态信息
                templateColumnInfoDTO.setOperateType(AlipayElectCardTemplateColumnInfoOperateTypeEnum.STATIC_INFO.getCode());
                //入口文案
                templateColumnInfoDTO.setTitle("会员卡等级");
                templateColumnInfoDTOS.add(templateColumnInfoDTO);
            }
            //积分 POINT
            if (displayEquity.contains("积分")) {
                // Shown as static information with the code POINT; this column is added whenever
                // the display string contains the points title anywhere.
                TemplateColumnInfoDTO templateColumnInfoDTO = new TemplateColumnInfoDTO();
                templateColumnInfoDTO.setCode("POINT");
                //字段的操作类型：静态信息
                templateColumnInfoDTO.setOperateType(AlipayElectCardTemplateColumnInfoOperateTypeEnum.STATIC_INFO.getCode());
                //入口文案
                templateColumnInfoDTO.setTitle("积分");
                templateColumnInfoDTOS.add(templateColumnInfoDTO);
            }
            //余额 BALANCE
            if (displayEquity.contains("余额")) {
                // Shown as static information with the code BALANCE, added on the same substring
                // rule as the two columns above.
                TemplateColumnInfoDTO templateColumnInfoDTO = new TemplateColumnInfoDTO();
                templateColumnInfoDTO.setCode("BALANCE");
                //字段的操作类型：静态信息
                templateColumnInfoDTO.setOperateType(AlipayElectCardTemplateColumnInfoOperateTypeEnum.STATIC_INFO.getCode());
                //入口文案
                templateColumnInfoDTO.setTitle("余额");
                templateColumnInfoDTOS.add(templateColumnInfoDTO);
            }
        }
        //自定义栏目
        for (MbrAlipayElectCardColumnPo mbrAlipayElectCardColumnPo : mbrAlipayElectCardColumnPos) {
            // Custom columns come after the built-in ones, one per record in list order. The
            // column name is both code and title, so two records with the same name produce the
            // same code.
            TemplateColumnInfoDTO templateColumnInfoDTO = new TemplateColumnInfoDTO();
            templateColumnInfoDTO.setCode(mbrAlipayElectCardColumnPo.getColumnName());
            //字段的操作类型：打开网页
            templateColumnInfoDTO.setOperateType(AlipayElectCardTemplateColumnInfoOperateTypeEnum.OPEN_WEB.getCode());
            //入口文案
            templateColumnInfoDTO.setTitle(mbrAlipayElectCardColumnPo.getColumnName());
            //字段展示的内容
            templateColumnInfoDTO.setValue(mbrAlipayElectCardColumnPo.getColumnDesc());
            MoreInfoDTO moreInfoDTO = new MoreInfoDTO();
            moreInfoDTO.setTitle(mbrAlipayElectCardColumnPo.getColumnName());
            // The same redirect split as in the create builder: with "0" the placeholder in the
            // scheme becomes the mini program app id and the column URL is URL-encoded and
            // appended as the page; any other value, null included, keeps the column URL
            // unchanged.
            if ("0".equals(mbrAlipayElectCardColumnPo.getRedirect())) {
                String urlScheme = "alipays://platformapi/startapp?appId=@AppId&page=";
                urlScheme = urlScheme.replace("@AppId", alipayPublicPo.getAppid());
                urlScheme = urlScheme + URLUtil.encode(mbrAlipayElectCardColumnPo.getColumnUrl());
                moreInfoDTO.setUrl(urlScheme);
            } else {
                moreInfoDTO.setUrl(mbrAlipayElectCardColumnPo.getColumnUrl());
            }
            // Params are always an empty JSON object, and the description list holds just the
            // column description, which is also the column's value.
            moreInfoDTO.setParams("{}");
            moreInfoDTO.setDescs(Arrays.asList(mbrAlipayElectCardColumnPo.getColumnDesc()));
            templateColumnInfoDTO.setMoreInfo(moreInfoDTO);
            templateColumnInfoDTOS.add(templateColumnInfoDTO);
        }
        // Set even when the list is empty, so a card with no display equity and no custom columns
        // sends an empty column list.
        alipayMarketingCardTemplateModifyModel.setColumnInfoList(templateColumnInfoDTOS);
        //字段规则List
        List<TemplateFieldRuleDTO> templateFieldRuleDTOS = new ArrayList<>();
        //余额
        TemplateFieldRuleDTO Balance = new TemplateFieldRuleDTO();
        // Five field rules are always sent, each with the ASSIGN_FROM_REQUEST rule and a rule
        // value that repeats the field name; this builder adds them as Balance, Point, OpenDate,
        // ValidDate, Level.
        Balance.setFieldName("Balance");
        Balance.setRuleName("ASSIGN_FROM_REQUEST");
        Balance.setRuleValue("Balance");
        templateFieldRuleDTOS.add(Balance);
        //积分
        TemplateFieldRuleDTO Point = new TemplateFieldRuleDTO();
        Point.setFieldName("Point");
        Point.setRuleName("ASSIGN_FROM_REQUEST");
        Point.setRuleValue("Point");
        templateFieldRuleDTOS.add(Point);
        //开卡日期
        TemplateFieldRuleDTO OpenDate = new TemplateFieldRuleDTO();
        OpenDate.setFieldName("OpenDate");
        OpenDate.setRuleName("ASSIGN_FROM_REQUEST");
        OpenDate.setRuleValue("OpenDate");
        templateFieldRuleDTOS.add(OpenDate);
        //过期日期
        TemplateFieldRuleDTO ValidDate = new TemplateFieldRuleDTO();
        ValidDate.setFieldName("ValidDate");
        ValidDate.setRuleName("ASSIGN_FROM_REQUEST");
        ValidDate.setRuleValue("ValidDate");
        templateFieldRuleDTOS.add(ValidDate);
        //等级
        TemplateFieldRuleDTO Level = new TemplateFieldRuleDTO();
        Level.setFieldName("Level");
        Level.setRuleName("ASSIGN_FROM_REQUEST");
        Level.setRuleValue("Level");
        templateFieldRuleDTOS.add(Level);
        //字段规则List
        alipayMarketingCardTemplateModifyModel.setFieldRuleList(templateFieldRuleDTOS);
        //卡上按钮展示：按跳转类型统计按钮数
        Map<String, Long> redirectMap = mbrAlipayElectCardActionPos.stream().collect(Collectors.groupingBy(MbrAlipayElectCardActionPo::getRedirect, Collectors.counting()));
        //判断卡上按钮是否展示
        Boolean electCardActionStatus = mbrAlipayElectCardPo.getElectCardActionStatus();
        // The redirect counts above are computed before this check, so the action list is grouped
        // even when buttons are hidden; Collectors.groupingBy throws NullPointerException if any
        // action has a null redirect value.
        if (electCardActionStatus != null && electCardActionStatus) {
            List<TemplateActionInfoDTO> templateActionInfoDTOS = new ArrayList<>();
            // One button per action in list order, with the action name used as both code and
            // text.
            for (MbrAlipayElectCardActionPo mbrAlipayElectCardActionPo : mbrAlipayElectCardActionPos) {
                TemplateActionInfoDTO templateActionInfoDTO = new TemplateActionInfoDTO();
                templateActionInfoDTO.setCode(mbrAlipayElectCardActionPo.getActionName());
                templateActionInfoDTO.setText(mbrAlipayElectCardActionPo.getActionName());
                //按跳转设置取urlType
                templateActionInfoDTO.setUrlType(AlipayElectCardTemplateActionInfoUrlTypeEnum.getUrlTypeCode(mbrAlipayElectCardActionPo.getRedirect()));
                // Only an url type equal to the URL code gets a plain link; every other url type
                // value is built as a mini-app link.
                if (AlipayElectCardTemplateActionInfoUrlTypeEnum.URL.getCode().equals(templateActionInfoDTO.getUrlType())) {
                    templateActionInfoDTO.setUrl(mbrAlipayElectCardActionPo.getActionUrl());
                } else {
                    // Mini-app buttons open the brand's member-center mini program with the action
                    // URL as the page and an empty query.
                    TemplateActionMiniAppUrlDTO templateActionMiniAppUrlDTO = new TemplateActionMiniAppUrlDTO();
                    templateActionMiniAppUrlDTO.setMiniAppId(alipayPublicPo.getAppid());
                    templateActionMiniAppUrlDTO.setMiniPageParam(mbrAlipayElectCardActionPo.getActionUrl());
                    templateActionMiniAppUrlDTO.setMiniQueryParam("");
                    //有两个MINI_APP_URL按钮时在列表中展示
                    Long redirectCount = redirectMap.getOrDefault(AlipayElectCardTemplateActionInfoUrlTypeEnum.MINI_APP_URL.getType(), 0l);
                    // displayOnList is "true" only when exactly two actions carry the mini-app
                    // redirect value; for example redirects of mini-app, mini-app and URL give a
                    // count of 2, so both mini-app buttons are listed, while one or three give
                    // "false". The Long is unboxed before the comparison with 2.
                    if (redirectCount == 2) {
                        templateActionMiniAppUrlDTO.setDisplayOnList("true");
                    } else {
                        templateActionMiniAppUrlDTO.setDisplayOnList("false");
                    }
                    templateActionInfoDTO.setMiniAppUrl(templateActionMiniAppUrlDTO);
                }
                templateActionInfoDTOS.add(templateActionInfoDTO);
            }
            // Left unset when buttons are off, so the request then carries no button list.
            alipayMarketingCardTemplateModifyModel.setCardActionList(templateActionInfoDTOS);
        }
        return alipayMarketingCardTemplateModifyModel;
    }

    /**
     * Builds the create model: fixed card type and code prefix, a suffix length derived from the
     * prefix, the write-off type, the style with uploaded images, an optional benefit, built-in
     * and custom columns, five field rules and optional buttons. The suffix length is computed as
     * (32 - prefix length) + "", subtraction first, so the nine-character prefix gives the string
     * "23" and prefix plus suffix total 32 characters. The column list is iterated without a null
     * check, and the benefit record is read whenever the benefit status is true.
     */
    private AlipayMarketingCardTemplateCreateModel builderAlipayMarketingCardTemplateCreateModel(MbrAlipayElectCardVo mbrAlipayElectCardVo,
                                                                                                 AlipayPublicPo alipayPublicPo) {
        MbrAlipayElectCardPo mbrAlipayElectCardPo = mbrAlipayElectCardVo.getMbrAlipayElectCardPo();
        MbrAlipayElectCardBenefitPo mbrAlipayElectCardBenefitPo = mbrAlipayElectCardVo.getMbrAlipayElectCardBenefitPo();
        List<MbrAlipayElectCardColumnPo> mbrAlipayElectCardColumnPos = mbrAlipayElectCardVo.getMbrAlipayElectCardColumnPos();
        List<MbrAlipayElectCardActionPo> mbrAlipayElectCardActionPos = mbrAlipayElectCardVo.getMbrAlipayElectCardActionPos();
        //支付宝电子会员卡模板
        AlipayMarketingCardTemplateCreateModel alipayMarketingCardTemplateCreateModel = new AlipayMarketingCardTemplateCreateModel();
        //会员卡类型：支付宝外部会员卡
        alipayMarketingCardTemplateCreateModel.setCardType("OUT_MEMBER_CARD");
        //每次请求 requestId 都需不同
        alipayMarketingCardTemplateCreateModel.setRequestId(UUIDUtil.getUuid32());
        //核销码前缀
        alipayMarketingCardTemplateCreateModel.setBizNoPrefix("quatatec_");
        //核销码后缀长度：前缀与后缀共32位
        alipayMarketingCardTemplateCreateModel.setBizNoSuffixLen(32 - alipayMarketingCardTemplateCreateModel.getBizNoPrefix().length() + "");
        //核销方式
        String writeOffTypeCode = AlipayElectCardTemplateWriteOffTypeEnum.getWriteOffTypeCode(mbrAlipayElectCardPo.getCodeType());
        // The card's code type is mapped to the write-off type through the same enum lookup as in
        // the modify builder.
        alipayMarketingCardTemplateCreateModel.setWriteOffType(writeOffTypeCode);
        //模板样式信息
        TemplateStyleInfoDTO templateStyleInfoDTO = new TemplateStyleInfoDTO();
        //卡展示名称
        templateStyleInfoDTO.setCardShowName(mbrAlipayElectCardPo.getMbrCardName());
        //上传Logo图片并取图片id
        templateStyleInfoDTO.setLogoId(alipayImageUploadService.uploadImage(mbrAlipayElectCardPo.getMbrCardLogo(), mbrAlipayElectCardPo.getSysBrandId()).getData().getImageId());
        //上传卡背景图并取图片id
        templateStyleInfoDTO.setBackgroundId(alipayImageUploadService.uploadImage(mbrAlipayElectCardPo.getCardCover(), mbrAlipayElectCardPo.getSysBrandId()).getData().getImageId());
        //卡背景颜色
        templateStyleInfoDTO.setBgColor("rgb(55,112,179)");
        // Same style block as the modify builder, so each create uploads the logo and cover again
        // and needs data back from both uploads.
        alipayMarketingCardTemplateCreateModel.setTemplateStyleInfo(templateStyleInfoDTO);
        //模板上展示的权益信息
        Boolean electCardBenefitStatus = mbrAlipayElectCardPo.getElectCardBenefitStatus();
        // booleanValue behaves like the plain unboxing in the modify builder; null still means no
        // benefit.
        if (electCardBenefitStatus != null && electCardBenefitStatus.booleanValue()) {
            List<TemplateBenefitInfoDTO> templateBenefitInfo = new ArrayList<>();
            TemplateBenefitInfoDTO templateBenefitInfoDTO = new TemplateBenefitInfoDTO();
            //模板权益标题
            templateBenefitInfoDTO.setTitle(mbrAlipayElectCardBenefitPo.getMbrBenefitTitle());
            //模板权益描述内容
            templateBenefitInfoDTO.setBenefitDesc(Arrays.asList(mbrAlipayElectCardBenefitPo.getMbrBenefitDesc()));
            //模板卡权益生效时间
            templateBenefitInfoDTO.setStartDate(mbrAlipayElectCardBenefitPo.getStartDate());
            //模板卡权益结束时间
            templateBenefitInfoDTO.setEndDate(mbrAlipayElectCardBenefitPo.getEndDate());
            templateBenefitInfo.add(templateBenefitInfoDTO);
            // Always a one-element list when present; the request has no benefit list when the
            // status is off or null.
            alipayMarketingCardTemplateCreateModel.setTemplateBenefitInfo(templateBenefitInfo);
        }
        //信息栏目，用于展示会员相关的内容
        List<TemplateColumnInfoDTO> templateColumnInfoDTOS = new ArrayList<>();
        //模板卡上展示的权益信息
        String displayEquity = mbrAlipayElectCardPo.getDisplayEquity();
        //判断字段是否为空
        if (StringUtils.isNotEmpty(displayEquity)) {
            //会员级别 LEVEL
            if (displayEquity.contains("会员卡等级")) {
                // Same substring rule and fixed LEVEL, POINT, BALANCE order as in the modify
                // builder.
                TemplateColumnInfoDTO templateColumnInfoDTO = new TemplateColumnInfoDTO();
                templateColumnInfoDTO.setCode("LEVEL");
                //字段的操作类型：静态信息
                templateColumnInfoDTO.setOperateType(AlipayElectCardTemplateColumnInfoOperateTypeEnum.STATIC_INFO.getCode());
                //入口文案
                templateColumnInfoDTO.setTitle("会员卡等级");
                templateColumnInfoDTOS.add(templateColumnInfoDTO);
            }
            //积分 POINT
            if (displayEquity.contains("积分")) {
                TemplateColumnInfoDTO templateColumnInfoDTO = new TemplateColumnInfoDTO();
                templateColumnInfoDTO.setCode("POINT");
                //字段的操作类型：静态信息
                templateColumnInfoDTO.setOperateType(AlipayElectCardTemplateColumnInfoOperateTypeEnum.STATIC_INFO.getCode());
                //入口文案
                templateColumnInfoDTO.setTitle("积分");
                templateColumnInfoDTOS.add(templateColumnInfoDTO);
            }
            //余额 BALANCE
            if (displayEquity.contains("余额")) {
                TemplateColumnInfoDTO templateColumnInfoDTO = new TemplateColumnInfoDTO();
                templateColumnInfoDTO.setCode("BALANCE");
                //字段的操作类型：静态信息
                templateColumnInfoDTO.setOperateType(AlipayElectCardTemplateColumnInfoOperateTypeEnum.STATIC_INFO.getCode());
                //入口文案
                templateColumnInfoDTO.setTitle("余额");
                templateColumnInfoDTOS.add(templateColumnInfoDTO);
            }
        }
        //自定义栏目
        for (MbrAlipayElectCardColumnPo mbrAlipayElectCardColumnPo : mbrAlipayElectCardColumnPos) {
            // Same per-column mapping as the modify builder: the name is code and title, and the
            // description is the value and the only more-info description.
            TemplateColumnInfoDTO templateColumnInfoDTO = new TemplateColumnInfoDTO();
            templateColumnInfoDTO.setCode(mbrAlipayElectCardColumnPo.getColumnName());
            //字段的操作类型：打开网页
            templateColumnInfoDTO.setOperateType(AlipayElectCardTemplateColumnInfoOperateTypeEnum.OPEN_WEB.getCode());
            //入口文案
            templateColumnInfoDTO.setTitle(mbrAlipayElectCardColumnPo.getColumnName());
            //字段展示的内容
            templateColumnInfoDTO.setValue(mbrAlipayElectCardColumnPo.getColumnDesc());
            MoreInfoDTO moreInfoDTO = new MoreInfoDTO();
            moreInfoDTO.setTitle(mbrAlipayElectCardColumnPo.getColumnName());
            // A redirect of "0" wraps the column URL in an alipays scheme. That scheme opens the
            // brand's member-center mini program, with the encoded URL as the page parameter. Any
            // other redirect value uses the column URL as given.
            if ("0".equals(mbrAlipayElectCardColumnPo.getRedirect())) {
                String urlScheme = "alipays://platformapi/startapp?appId=@AppId&page=";
                urlScheme = urlScheme.replace("@AppId", alipayPublicPo.getAppid());
                urlScheme = urlScheme + URLUtil.encode(mbrAlipayElectCardColumnPo.getColumnUrl());
                moreInfoDTO.setUrl(urlScheme);
            } else {
                moreInfoDTO.setUrl(mbrAlipayElectCardColumnPo.getColumnUrl());
            }
            // Fixed empty JSON object, as in the modify builder.
            moreInfoDTO.setParams("{}");
            moreInfoDTO.setDescs(Arrays.asList(mbrAlipayElectCardColumnPo.getColumnDesc()));
            templateColumnInfoDTO.setMoreInfo(moreInfoDTO);
            templateColumnInfoDTOS.add(templateColumnInfoDTO);
        }
        // Set even when empty, matching the modify builder.
        alipayMarketingCardTemplateCreateModel.setColumnInfoList(templateColumnInfoDTOS);
        //字段规则：ASSIGN_FROM_REQUEST 表示字段值取自颁卡时传入的值
        List<TemplateFieldRuleDTO> templateFieldRuleDTOS = new ArrayList<>();
        //余额
        TemplateFieldRuleDTO Balance = new TemplateFieldRuleDTO();
        // Same five rules as the modify builder, but added here in the order Balance, Point,
        // Level, OpenDate, ValidDate.
        Balance.setFieldName("Balance");
        Balance.setRuleName("ASSIGN_FROM_REQUEST");
        Balance.setRuleValue("Balance");
        templateFieldRuleDTOS.add(Balance);
        //积分
        TemplateFieldRuleDTO Point = new TemplateFieldRuleDTO();
        Point.setFieldName("Point");
        Point.setRuleName("ASSIGN_FROM_REQUEST");
        Point.setRuleValue("Point");
        templateFieldRuleDTOS.add(Point);
        //等级
        TemplateFieldRuleDTO Level = new TemplateFieldRuleDTO();
        Level.setFieldName("Level");
        Level.setRuleName("ASSIGN_FROM_REQUEST");
        Level.setRuleValue("Level");
        templateFieldRuleDTOS.add(Level);
        //开卡日期
        TemplateFieldRuleDTO OpenDate = new TemplateFieldRuleDTO();
        OpenDate.setFieldName("OpenDate");
        OpenDate.setRuleName("ASSIGN_FROM_REQUEST");
        OpenDate.setRuleValue("OpenDate");
        templateFieldRuleDTOS.add(OpenDate);
        //过期日期
        TemplateFieldRuleDTO ValidDate = new TemplateFieldRuleDTO();
        ValidDate.setFieldName("ValidDate");
        ValidDate.setRuleName("ASSIGN_FROM_REQUEST");
        ValidDate.setRuleValue("ValidDate");
        templateFieldRuleDTOS.add(ValidDate);
        //字段规则List
        alipayMarketingCardTemplateCreateModel.setFieldRuleList(templateFieldRuleDTOS);
        //卡上按钮展示
        //判断卡上按钮是否展示
        Boolean electCardActionStatus = mbrAlipayElectCardPo.getElectCardActionStatus();
        // Null counts as off, and the button list is only built when the status is true.
        if (electCardActionStatus != null && electCardActionStatus) {
            List<TemplateActionInfoDTO> templateActionInfoDTOS = new ArrayList<>();
            //按跳转类型统计按钮数
            Map<String, Long> redirectMap = mbrAlipayElectCardActionPos.stream().collect(Collectors.groupingBy(MbrAlipayElectCardActionPo::getRedirect, Collectors.counting()));
            // One button per action in list order, with the action name as code and text, as in
            // the modify builder.
            for (MbrAlipayElectCardActionPo mbrAlipayElectCardActionPo : mbrAlipayElectCardActionPos) {
                TemplateActionInfoDTO templateActionInfoDTO = new TemplateActionInfoDTO();
                templateActionInfoDTO.setCode(mbrAlipayElectCardActionPo.getActionName());
                templateActionInfoDTO.setText(mbrAlipayElectCardActionPo.getActionName());
                //按跳转设置取urlType
                templateActionInfoDTO.setUrlType(AlipayElectCardTemplateActionInfoUrlTypeEnum.getUrlTypeCode(mbrAlipayElectCardActionPo.getRedirect()));
                // Only the URL code gets a plain link; every other url type value becomes a
                // mini-app link to the member-center mini program.
                if (AlipayElectCardTemplateActionInfoUrlTypeEnum.URL.getCode().equals(templateActionInfoDTO.getUrlType())) {
                    templateActionInfoDTO.setUrl(mbrAlipayElectCardActionPo.getActionUrl());
                } else {
                    TemplateActionMiniAppUrlDTO templateActionMiniAppUrlDTO = new TemplateActionMiniAppUrlDTO();
                    templateActionMiniAppUrlDTO.setMiniAppId(alipayPublicPo.getAppid());
                    templateActionMiniAppUrlDTO.setMiniPageParam(mbrAlipayElectCardActionPo.getActionUrl());
                    templateActionMiniAppUrlDTO.setMiniQueryParam("");
                    //有两个MINI_APP_URL按钮时在列表中展示
                    Long redirectCount = redirectMap.getOrDefault(AlipayElectCardTemplateActionInfoUrlTypeEnum.MINI_APP_URL.getType(), 0l);
                    // Same rule as the modify builder: "true" only when exactly two actions carry
                    // the mini-app redirect value, otherwise "false".
                    if (redirectCount == 2) {
                        templateActionMiniAppUrlDTO.setDisplayOnList("true");
                    } else {
                        templateActionMiniAppUrlDTO.setDisplayOnList("false");
                    }
                    templateActionInfoDTO.setMiniAppUrl(templateActionMiniAppUrlDTO);
                }
                templateActionInfoDTOS.add(templateActionInfoDTO);
            }
            // Left unset when buttons are off, so the create request then has no button list.
            alipayMarketingCardTemplateCreateModel.setCardActionList(templateActionInfoDTOS);
        }
        return alipayMarketingCardTemplateCreateModel;
    }


    /**
     * Writes Alipay's template id into the card's card id through an update keyed by the card's
     * primary key. The fresh object carries only the primary key, the card id and a new modified
     * time, so under the usual selective-update behaviour every other column keeps its stored
     * value.
     */
    private void modifyAlipayElectCardTemplateId(MbrAlipayElectCardPo mbrAlipayElectCardPo, String templateId) {
        MbrAlipayElectCardPo mbrAlipayElectCardPoModify = new MbrAlipayElectCardPo();
        mbrAlipayElectCardPoModify.setCardId(templateId);
        mbrAlipayElectCardPoModify.setModifiedDate(new Date());
        mbrAlipayElectCardPoModify.setMbrAlipayElectCardId(mbrAlipayElectCardPo.getMbrAlipayElectCardId());
        // Called from both create and modify after a successful reply.
        mbrAlipayElectCardPoMapper.updateByPrimaryKeySelective(mbrAlipayElectCardPoModify);
    }


}
