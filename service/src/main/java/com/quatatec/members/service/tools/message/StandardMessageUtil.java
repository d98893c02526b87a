/*
 * Sends one templated member notification per call, for points added or used, a level rise or
 * fall, registration, invite registration, an offline purchase or a balance change. Each public
 * method runs the same pipeline: build a StandardTemplateVo from the event's company, brand and a
 * type literal, then fetch the template through the injected Feign client. It stops with a FAILED
 * ResponseData if the lookup fails or the template has no codes and no content. Otherwise it
 * renders the content through HandleTemplateUtil, collects named parameters, fills a
 * StandardMessageVo and hands it to sendSingleMessage. The only state is the injected client and
 * the logger, so the methods are independent and can be called in any order. The invite sender
 * uses a second lookup that returns the content alone, and it sends neither template codes nor
 * parameters.
 */
package com.quatatec.members.service.tools.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.messagebase.model.vo.StandardMessageVo;
import com.quatatec.messagebase.model.vo.StandardTemplateResponseVO;
import com.quatatec.messagebase.model.vo.StandardTemplateVo;
import com.quatatec.messagefacade.interfaces.StandardMessageSmsFeign;
import com.quatatec.messagefacade.models.vo.GenMessageVO;
import com.quatatec.messagefacade.models.vo.IntegralMessageVO;
import com.quatatec.messagefacade.models.vo.MemberMessageVO;
import com.quatatec.messagefacade.models.vo.OrderMessageVO;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 标准通知(基本信息短信) 发送工具类
 *
 */
@Component
public class StandardMessageUtil {

    /**
     * Shared by all senders. Request parameters are logged as JSON on both failure and success
     * paths.
     */
    private static final Logger log = LoggerFactory.getLogger(StandardMessageUtil.class);

    /**
     * Feign client used both to look up the template and to send the single message.
     */
    @Autowired
    private StandardMessageSmsFeign standardMessageSmsFeign;

    /**
     * 积分增加
     *
     * @param integralMessageVO
     */
    public ResponseData<String> addIntegralMessage(IntegralMessageVO integralMessageVO) {

        // This object is returned only on the two early exits below. On the normal path it is
        // replaced by the send result.
        ResponseData<String> sendResponseData = new ResponseData();
        // The query is keyed by company, brand and template type. The same company and brand are
        // copied onto the outgoing message further down, so the lookup and the send always name
        // the same pair.
        StandardTemplateVo standardTemplateVo = new StandardTemplateVo();
        standardTemplateVo.setSysCompanyId(integralMessageVO.getSysCompanyId());
        standardTemplateVo.setSysBrandId(integralMessageVO.getSysBrandId());
        // The template type here and the scene set on the message are the same literal. Keep both
        // in step when either changes.
        standardTemplateVo.setTemplateType("INTEGRAL_ADD");
        // Nothing catches exceptions around this remote call, so an exception from the client
        // leaves the method instead of becoming a FAILED response.
        ResponseData<StandardTemplateResponseVO> standardTemplateResponseVOResponseData =  standardMessageSmsFeign.getTemplateInfoByTempType(standardTemplateVo);
        // Only a null response or the FAILED code stops here. Any other code, including one that
        // is neither FAILED nor SUCCESS, goes on to read the data.
        if (standardTemplateResponseVOResponseData==null||SysResponseEnum.FAILED.getCode()==standardTemplateResponseVOResponseData.getCode()){
            // A failed lookup is logged at error level through JacksonUtil. The send logs further
            // down use fastjson's toJSONString instead. Both only serialize objects for the log
            // line.
            log.error("查询短信模板失败 param:{}",JacksonUtil.bean2Json(standardTemplateVo));
            // Both early exits give the caller the same FAILED code and differ only in the message
            // text. A caller that must tell a failed lookup from an unconfigured template has to
            // compare the messages.
            sendResponseData.setCode(SysResponseEnum.FAILED.getCode());
            sendResponseData.setMessage("查询模板消息失败");
            return sendResponseData;
        }

        // The body of a non-FAILED response may still be null. The check below handles that case.
        StandardTemplateResponseVO standardTemplateResponseVO = standardTemplateResponseVOResponseData.getData();

        //没有配置模板信息，暂时不做后续处理
        if (standardTemplateResponseVO == null
                || (   (StringUtils.isBlank(standardTemplateResponseVO.getTemplateCodeCn())
                &&( StringUtils.isBlank(standardTemplateResponseVO.getTemplateCodeIntl())
                &&( StringUtils.isBlank(standardTemplateResponseVO.getContent())))))) {

            // Reached when the body is null or all three fields are blank. If any one field has
            // text, the method goes on. For example, a template with only TemplateCodeCn set and
            // blank content passes the check and feeds that blank content to the renderer.
            log.info("模板未配置 param:{}", JacksonUtil.bean2Json(standardTemplateVo));
            sendResponseData.setCode(SysResponseEnum.FAILED.getCode());
            sendResponseData.setMessage("模板消息为空");
            // Nothing has been sent at this point, so an unconfigured template costs one lookup
            // call and no send call.
            return sendResponseData;
        }

        //普通模板组装参数
        String content = standardTemplateResponseVO.getContent();

        //1.处理content
        JSONObject jsonObject = (JSONObject) JSON.toJSON(integralMessageVO);
        // The content is filled from the VO turned into a JSONObject, so placeholders resolve by
        // the VO's property names. Renaming a getter on IntegralMessageVO changes what the
        // template can see.
        content = HandleTemplateUtil.handleAddIntegralTemplate(content, jsonObject);

        //2.处理参数map
        Map<String, String> paramMap = new HashMap<>();
        //积分来了:来了
        paramMap.put("integralCome",integralMessageVO.getChangeIntegral());
        //积分来了:总量
        paramMap.put("integralCount",integralMessageVO.getNowIntegral());
        //积分来了:时间
        paramMap.put("integralComeTime",DateUtil.format(integralMessageVO.getChangeDate(),"yyyy-MM-dd HH:mm:ss"));
        //会员卡号
        paramMap.put("memberCardNo",integralMessageVO.getCardnumber());
        //变更类型
        paramMap.put("changeType",integralMessageVO.getBusinessDescription());
        //变更明细
        paramMap.put("changeDetail",integralMessageVO.getChangeDetails());
        //遇见公众号
        paramMap.put("pub",integralMessageVO.getNickName());

        // The store code falls back to "default" so the field is never empty. The store id is
        // passed through as given.
        StandardMessageVo standardMessageVo = new StandardMessageVo();


        // Company and brand are read again from the VO, not from the template response, so they
        // match the values used in the lookup.
        standardMessageVo.setSysCompanyId(integralMessageVO.getSysCompanyId());
        standardMessageVo.setSysBrandId(integralMessageVO.getSysBrandId());
        // The member's own name and phone go on the message, and the phone is the number the
        // message is addressed to.
        standardMessageVo.setMemberName(integralMessageVO.getMemberName());
        standardMessageVo.setPhone(integralMessageVO.getMemberPhone());
        // The message carries the rendered text here, and the template codes and the named
        // parameter map a few lines below, so the receiving service gets the event data in both
        // forms.
        standardMessageVo.setMsgContent(content);
        standardMessageVo.setScene("INTEGRAL_ADD");
        // Spring's isEmpty is true only for null or "", so " " is kept as the store code while
        // null or "" becomes "default". This differs from the isBlank checks on the template,
        // which also treat whitespace as empty.
        String serviceStoreCode = (!org.springframework.util.StringUtils.isEmpty(integralMessageVO.getServiceStoreCode())) ? integralMessageVO.getServiceStoreCode() : "default";
        // Worked cases: a store code of null or "" sends "default", and a code of "S01" sends
        // "S01" unchanged.
        standardMessageVo.setMemberOnlineServiceStoreCode(serviceStoreCode);
        // Both codes are copied exactly as the template returned them and either may be blank. The
        // earlier check only ensures that at least one of the two codes or the content has text.
        standardMessageVo.setTemplateCodeCn(standardTemplateResponseVO.getTemplateCodeCn());
        standardMessageVo.setTemplateCodeIntl(standardTemplateResponseVO.getTemplateCodeIntl());
        // The map holds whatever the VO getters returned, including null values, which HashMap
        // accepts. No step removes empty entries before the send.
        standardMessageVo.setParamMap(paramMap);
        //会员所属门店id
        standardMessageVo.setMsgSysStoreId(integralMessageVO.getServiceStoreId());
        // Every sender in this class uses the same task type, 5.
        standardMessageVo.setMsgTaskType(5);
        // The area code goes out unchanged next to the phone. Unlike the store code, it gets no
        // default when missing.
        standardMessageVo.setAreaCode(integralMessageVO.getAreaCode());
        // The returned response replaces the one built above, so the caller gets the SMS service's
        // code and message unchanged. The SUCCESS check below only adds a log line and does not
        // alter the result.
        sendResponseData = standardMessageSmsFeign.sendSingleMessage(standardMessageVo);
        // The request is logged after the call, so it appears in the log only once the send has
        // returned.
        log.info("调用standardMessageSmsFeign,参数:{}", JSON.toJSONString(standardMessageVo));
        // Code is read as an int and compared against the SUCCESS code.
        int code = sendResponseData.getCode();
        // A code other than SUCCESS gets no log line here, but the response still goes back to the
        // caller exactly as received.
        if (SysResponseEnum.SUCCESS.getCode() == code) {
            log.info("调用sms sendSingleMessage成功,消息:{}", JSON.toJSONString(sendResponseData));
        }
        return sendResponseData;
    }


    /**
     * 积分使用
     * @param integralMessageVO
     */
    public ResponseData<String> useIntegralMessage(IntegralMessageVO integralMessageVO) {

        // Same flow as the add-points sender: look up the template by company, brand and type,
        // render the content, build the parameter map, then send one message.
        ResponseData<String> sendResponseData = new ResponseData();
        // The query differs from the add-points sender only in its type literal, INTEGRAL_USE,
        // which is also the scene set on the message below.
        StandardTemplateVo standardTemplateVo = new StandardTemplateVo();
        standardTemplateVo.setSysCompanyId(integralMessageVO.getSysCompanyId());
        standardTemplateVo.setSysBrandId(integralMessageVO.getSysBrandId());
        standardTemplateVo.setTemplateType("INTEGRAL_USE");
        // Same remote lookup as the add-points sender. An exception from it is not caught here
        // either.
        ResponseData<StandardTemplateResponseVO> standardTemplateResponseVOResponseData =  standardMessageSmsFeign.getTemplateInfoByTempType(standardTemplateVo);
        // A code that is neither FAILED nor SUCCESS, or a missing one, does not stop the method;
        // only null and FAILED lead to the failed-lookup exit.
        if (standardTemplateResponseVOResponseData==null||SysResponseEnum.FAILED.getCode()==standardTemplateResponseVOResponseData.getCode()){
            log.error("查询短信模板失败 param:{}",JacksonUtil.bean2Json(standardTemplateVo));
            sendResponseData.setCode(SysResponseEnum.FAILED.getCode());
            sendResponseData.setMessage("查询模板消息失败");
            return sendResponseData;
        }

        // The body is read without any check for SUCCESS. A null body is caught by the
        // unconfigured-template check that follows.
        StandardTemplateResponseVO standardTemplateResponseVO = standardTemplateResponseVOResponseData.getData();

        //没有配置模板信息，暂时不做后续处理
        if (standardTemplateResponseVO == null
                || (   (StringUtils.isBlank(standardTemplateResponseVO.getTemplateCodeCn())
                &&( StringUtils.isBlank(standardTemplateResponseVO.getTemplateCodeIntl())
                &&( StringUtils.isBlank(standardTemplateResponseVO.getContent())))))) {

            // Same outcome as in the add-points sender: the FAILED code, the empty-template
            // message, and no send.
            log.info("模板未配置 param:{}", JacksonUtil.bean2Json(standardTemplateVo));
            sendResponseData.setCode(SysResponseEnum.FAILED.getCode());
            sendResponseData.setMessage("模板消息为空");
            return sendResponseData;
        }

        //普通模板组装参数
        String content = standardTemplateResponseVO.getContent();

        //1.处理content
        JSONObject jsonObject = (JSONObject) JSON.toJSON(integralMessageVO);
        // Same rendering as for added points, but through the use-points handler, which reads the
        // VO's own property names.
        content = HandleTemplateUtil.handleUseIntegralTemplate(content, jsonObject);

        //2.处理参数map
        Map<String, String> paramMap = new HashMap<>();
        //遇见公众号
        paramMap.put("pub",integralMessageVO.getNickName());
        //使用积分
        paramMap.put("IntegralUse",integralMessageVO.getUseIntegral());
        //最新积分总量
        paramMap.put("integralCount",integralMessageVO.getNowIntegral());
        //积分使用时间
        paramMap.put("integralUseTime",DateUtil.format(integralMessageVO.getChangeDate(),"yyyy-MM-dd HH:mm:ss"));
        //会员卡号
        paramMap.put("memberCardNo",integralMessageVO.getCardnumber());
        //变更类型
        paramMap.put("changeType",integralMessageVO.getBusinessDescription());
        //变更明细
        paramMap.put("changeDetail",integralMessageVO.getChangeDetails());

        // Parameter keys go out exactly as written, case included. This scene uses IntegralUse
        // with a capital I, while integralCount, integralUseTime and the other keys start in lower
        // case.
        StandardMessageVo standardMessageVo = new StandardMessageVo();


        // Company, brand, name and phone are filled in the same way as in the add-points sender,
        // from the same IntegralMessageVO getters.
        standardMessageVo.setSysCompanyId(integralMessageVO.getSysCompanyId());
        standardMessageVo.setSysBrandId(integralMessageVO.getSysBrandId());
        standardMessageVo.setMemberName(integralMessageVO.getMemberName());
        standardMessageVo.setPhone(integralMessageVO.getMemberPhone());
        standardMessageVo.setMsgContent(content);
        // The scene must equal the type literal used in the lookup above; both read INTEGRAL_USE.
        standardMessageVo.setScene("INTEGRAL_USE");
        // Same store-code fallback as in the add-points sender: null or "" becomes "default", and
        // a blank " " is kept.
        String serviceStoreCode = (!org.springframework.util.StringUtils.isEmpty(integralMessageVO.getServiceStoreCode())) ? integralMessageVO.getServiceStoreCode() : "default";
        standardMessageVo.setMemberOnlineServiceStoreCode(serviceStoreCode);
        standardMessageVo.setTemplateCodeCn(standardTemplateResponseVO.getTemplateCodeCn());
        standardMessageVo.setTemplateCodeIntl(standardTemplateResponseVO.getTemplateCodeIntl());
        standardMessageVo.setParamMap(paramMap);
        //会员所属门店id
        standardMessageVo.setMsgSysStoreId(integralMessageVO.getServiceStoreId());
        standardMessageVo.setMsgTaskType(5);
        standardMessageVo.setAreaCode(integralMessageVO.getAreaCode());
        // The send result replaces the placeholder response. If the call throws, nothing below it
        // runs, including the parameter log.
        sendResponseData = standardMessageSmsFeign.sendSingleMessage(standardMessageVo);
        log.info("调用standardMessageSmsFeign,参数:{}", JSON.toJSONString(standardMessageVo));
        // The code read here only decides whether the success line is logged; it does not change
        // what is returned.
        int code = sendResponseData.getCode();
        if (SysResponseEnum.SUCCESS.getCode() == code) {
            log.info("调用sms sendSingleMessage成功,消息:{}", JSON.toJSONString(sendResponseData));
        }
        return sendResponseData;
    }


    /**
     * 会员升级
     * @param memberMessageVO
     */
    public ResponseData<String> memberUpgrade(MemberMessageVO memberMessageVO) {

        // Same flow as the points senders, keyed by MemberMessageVO. Parameters cover the old and
        // new level names.
        ResponseData<String> sendResponseData = new ResponseData();
        // The type literal is used verbatim and set again as the scene below, so the two must
        // change together.
        StandardTemplateVo standardTemplateVo = new StandardTemplateVo();
        standardTemplateVo.setSysCompanyId(memberMessageVO.getSysCompanyId());
        standardTemplateVo.setSysBrandId(memberMessageVO.getSysBrandId());
        standardTemplateVo.setTemplateType("MEMEBER_UPGRADE");
        // Same lookup call and null-or-FAILED handling as in the points senders.
        ResponseData<StandardTemplateResponseVO> standardTemplateResponseVOResponseData =  standardMessageSmsFeign.getTemplateInfoByTempType(standardTemplateVo);
        if (standardTemplateResponseVOResponseData==null||SysResponseEnum.FAILED.getCode()==standardTemplateResponseVOResponseData.getCode()){
            log.error("查询短信模板失败 param:{}",JacksonUtil.bean2Json(standardTemplateVo));
            sendResponseData.setCode(SysResponseEnum.FAILED.getCode());
            sendResponseData.setMessage("查询模板消息失败");
            return sendResponseData;
        }

        // A non-FAILED response with no body falls into the unconfigured branch below, not the
        // failed-lookup branch.
        StandardTemplateResponseVO standardTemplateResponseVO = standardTemplateResponseVOResponseData.getData();

        //没有配置模板信息，暂时不做后续处理
        if (standardTemplateResponseVO == null
                || (   (StringUtils.isBlank(standardTemplateResponseVO.getTemplateCodeCn())
                &&( StringUtils.isBlank(standardTemplateResponseVO.getTemplateCodeIntl())
                &&( StringUtils.isBlank(standardTemplateResponseVO.getContent())))))) {

            // Logged at info level, so an unconfigured template for this brand does not show up as
            // an error.
            log.info("模板未配置 param:{}", JacksonUtil.bean2Json(standardTemplateVo));
            sendResponseData.setCode(SysResponseEnum.FAILED.getCode());
            sendResponseData.setMessage("模板消息为空");
            return sendResponseData;
        }

        //普通模板组装参数
        String content = standardTemplateResponseVO.getContent();

        //1.处理content
        JSONObject jsonObject = (JSONObject) JSON.toJSON(memberMessageVO);
        // The MemberMessageVO is turned into a JSONObject with fastjson, so the upgrade handler
        // sees the VO's bean property names, such as memberName for getMemberName.
        content = HandleTemplateUtil.handleMemberUpgradeTemplate(content, jsonObject);

        //2.处理参数map
        Map<String, String> paramMap = new HashMap<>();
        //会员姓名
        paramMap.put("memberName",memberMessageVO.getMemberName());
        //遇见公众号
        paramMap.put("pub",memberMessageVO.getPubNum());
        //变更类型:会员升级
        paramMap.put("changeLevelType","会员升级");
        //原会员等级
        paramMap.put("originalLevelType",memberMessageVO.getOriginLevelName());
        //现会员等级
        paramMap.put("currentLevelType",memberMessageVO.getNowLevelMember());
        //等级改变时间
        paramMap.put("levelChangeTime",DateUtil.format(new Date(),"yyyy-MM-dd HH:mm:ss"));
        // The change time here comes from new Date(), so levelChangeTime shows when this method
        // ran, not a time carried on the VO. The change type is the fixed text 会员升级, and pub is
        // read from getPubNum rather than getNickName.
        StandardMessageVo standardMessageVo = new StandardMessageVo();


        // Message fields are filled in the same order as in the points senders, from
        // MemberMessageVO's getters.
        standardMessageVo.setSysCompanyId(memberMessageVO.getSysCompanyId());
        standardMessageVo.setSysBrandId(memberMessageVO.getSysBrandId());
        standardMessageVo.setMemberName(memberMessageVO.getMemberName());
        standardMessageVo.setPhone(memberMessageVO.getMemberPhone());
        standardMessageVo.setMsgContent(content);
        standardMessageVo.setScene("MEMEBER_UPGRADE");
        // A null or empty store code becomes "default"; any other value, a blank one included, is
        // sent as given.
        String serviceStoreCode = (!org.springframework.util.StringUtils.isEmpty(memberMessageVO.getServiceStoreCode())) ? memberMessageVO.getServiceStoreCode() : "default";
        standardMessageVo.setMemberOnlineServiceStoreCode(serviceStoreCode);
        // The codes come from the template response, which passed the unconfigured check, so at
        // least one of the codes or the content has text.
        standardMessageVo.setTemplateCodeCn(standardTemplateResponseVO.getTemplateCodeCn());
        standardMessageVo.setTemplateCodeIntl(standardTemplateResponseVO.getTemplateCodeIntl());
        standardMessageVo.setParamMap(paramMap);
        //会员所属门店id
        standardMessageVo.setMsgSysStoreId(memberMessageVO.getServiceStoreId());
        standardMessageVo.setMsgTaskType(5);
        standardMessageVo.setAreaCode(memberMessageVO.getAreaCode());
        // The returned response replaces the placeholder, and its code and message reach the
        // caller unchanged.
        sendResponseData = standardMessageSmsFeign.sendSingleMessage(standardMessageVo);
        log.info("调用standardMessageSmsFeign,参数:{}", JSON.toJSONString(standardMessageVo));
        int code = sendResponseData.getCode();
        if (SysResponseEnum.SUCCESS.getCode() == code) {
            log.info("调用sms sendSingleMessage成功,消息:{}", JSON.toJSONString(sendResponseData));
        }
        return sendResponseData;
    }

    /**
     * 会员降级
     * @param memberMessageVO
     */
    public ResponseData<String> memberDowngrade(MemberMessageVO memberMessageVO) {

        // Mirrors the upgrade sender. Only the template type, the scene and the fixed change type
        // differ.
        ResponseData<String> sendResponseData = new ResponseData();
        // The downgrade lookup uses its own type literal, which also becomes the scene, so a
        // downgrade never uses the upgrade template.
        StandardTemplateVo standardTemplateVo = new StandardTemplateVo();
        standardTemplateVo.setSysCompanyId(memberMessageVO.getSysCompanyId());
        standardTemplateVo.setSysBrandId(memberMessageVO.getSysBrandId());
        standardTemplateVo.setTemplateType("MEMEBER_DOWNGRADE");
        // Same remote lookup and result handling as in the upgrade sender.
        ResponseData<StandardTemplateResponseVO> standardTemplateResponseVOResponseData =  standardMessageSmsFeign.getTemplateInfoByTempType(standardTemplateVo);
        if (standardTemplateResponseVOResponseData==null||SysResponseEnum.FAILED.getCode()==standardTemplateResponseVOResponseData.getCode()){
            log.error("查询短信模板失败 param:{}",JacksonUtil.bean2Json(standardTemplateVo));
            sendResponseData.setCode(SysResponseEnum.FAILED.getCode());
            sendResponseData.setMessage("查询模板消息失败");
            return sendResponseData;
        }

        // A null body here leads to the unconfigured branch below.
        StandardTemplateResponseVO standardTemplateResponseVO = standardTemplateResponseVOResponseData.getData();

        //没有配置模板信息，暂时不做后续处理
        if (standardTemplateResponseVO == null
                || (   (StringUtils.isBlank(standardTemplateResponseVO.getTemplateCodeCn())
                &&( StringUtils.isBlank(standardTemplateResponseVO.getTemplateCodeIntl())
                &&( StringUtils.isBlank(standardTemplateResponseVO.getContent())))))) {

            // The unconfigured template ends the method before any rendering or sending.
            log.info("模板未配置 param:{}", JacksonUtil.bean2Json(standardTemplateVo));
            sendResponseData.setCode(SysResponseEnum.FAILED.getCode());
            sendResponseData.setMessage("模板消息为空");
            return sendResponseData;
        }

        //普通模板组装参数
        String content = standardTemplateResponseVO.getContent();

        //1.处理content
        JSONObject jsonObject = (JSONObject) JSON.toJSON(memberMessageVO);
        // The downgrade handler receives the same JSONObject form of the VO that the upgrade
        // handler gets.
        content = HandleTemplateUtil.handleMemberDowngradeTemplate(content, jsonObject);

        //2.处理参数map
        Map<String, String> paramMap = new HashMap<>();
        //会员姓名
        paramMap.put("memberName",memberMessageVO.getMemberName());
        //遇见公众号
        paramMap.put("pub",memberMessageVO.getPubNum());
        //变更类型:会员降级
        paramMap.put("changeLevelType","会员降级");
        //原会员等级
        paramMap.put("originalLevelType",memberMessageVO.getOriginLevelName());
        //现会员等级
        paramMap.put("currentLevelType",memberMessageVO.getNowLevelMember());
        //等级改变时间
        paramMap.put("levelChangeTime",DateUtil.format(new Date(),"yyyy-MM-dd HH:mm:ss"));
        // The parameter map has the same keys as in the upgrade sender. Only changeLevelType
        // differs, holding 会员降级, and levelChangeTime again comes from the current clock.
        StandardMessageVo standardMessageVo = new StandardMessageVo();


        // Company, brand, name and phone come from the VO exactly as in the upgrade sender.
        standardMessageVo.setSysCompanyId(memberMessageVO.getSysCompanyId());
        standardMessageVo.setSysBrandId(memberMessageVO.getSysBrandId());
        standardMessageVo.setMemberName(memberMessageVO.getMemberName());
        standardMessageVo.setPhone(memberMessageVO.getMemberPhone());
        standardMessageVo.setMsgContent(content);
        // The scene matches the downgrade type literal used in the lookup.
        standardMessageVo.setScene("MEMEBER_DOWNGRADE");
        // Same fallback: null or "" becomes "default".
        String serviceStoreCode = (!org.springframework.util.StringUtils.isEmpty(memberMessageVO.getServiceStoreCode())) ? memberMessageVO.getServiceStoreCode() : "default";
        standardMessageVo.setMemberOnlineServiceStoreCode(serviceStoreCode);
        standardMessageVo.setTemplateCodeCn(standardTemplateResponseVO.getTemplateCodeCn());
        standardMessageVo.setTemplateCodeIntl(standardTemplateResponseVO.getTemplateCodeIntl());
        standardMessageVo.setParamMap(paramMap);
        //会员所属门店id
        standardMessageVo.setMsgSysStoreId(memberMessageVO.getServiceStoreId());
        standardMessageVo.setMsgTaskType(5);
        standardMessageVo.setAreaCode(memberMessageVO.getAreaCode());
        // The send result replaces the placeholder response. An exception here propagates to the
        // caller.
        sendResponseData = standardMessageSmsFeign.sendSingleMessage(standardMessageVo);
        log.info("调用standardMessageSmsFeign,参数:{}", JSON.toJSONString(standardMessageVo));
        int code = sendResponseData.getCode();
        if (SysResponseEnum.SUCCESS.getCode() == code) {
            log.info("调用sms sendSingleMessage成功,消息:{}", JSON.toJSONString(sendResponseData));
        }
        return sendResponseData;
    }

    /**
     * 会员注册
     * @param memberMessageVO
     */
    public ResponseData<String> memberRegister(MemberMessageVO memberMessageVO) {

        // Register sender. Parameters carry the current level, card number, opening store and
        // registration time.
        ResponseData<String> sendResponseData = new ResponseData();
        // The registration lookup uses the MEMEBER_REGISTER type literal, which is repeated as the
        // scene further down.
        StandardTemplateVo standardTemplateVo = new StandardTemplateVo();
        standardTemplateVo.setSysCompanyId(memberMessageVO.getSysCompanyId());
        standardTemplateVo.setSysBrandId(memberMessageVO.getSysBrandId());
        standardTemplateVo.setTemplateType("MEMEBER_REGISTER");
        // Same lookup and result handling as in the other member senders.
        ResponseData<StandardTemplateResponseVO> standardTemplateResponseVOResponseData =  standardMessageSmsFeign.getTemplateInfoByTempType(standardTemplateVo);
        if (standardTemplateResponseVOResponseData==null||SysResponseEnum.FAILED.getCode()==standardTemplateResponseVOResponseData.getCode()){
            log.error("查询短信模板失败 param:{}",JacksonUtil.bean2Json(standardTemplateVo));
            sendResponseData.setCode(SysResponseEnum.FAILED.getCode());
            sendResponseData.setMessage("查询模板消息失败");
            return sendResponseData;
        }

        // The body is used only if it passes the null-and-blank check below.
        StandardTemplateResponseVO standardTemplateResponseVO = standardTemplateResponseVOResponseData.getData();

        //没有配置模板信息，暂时不做后续处理
        if (standardTemplateResponseVO == null
                || (   (StringUtils.isBlank(standardTemplateResponseVO.getTemplateCodeCn())
                &&( StringUtils.isBlank(standardTemplateResponseVO.getTemplateCodeIntl())
                &&( StringUtils.isBlank(standardTemplateResponseVO.getContent())))))) {

            // Logged and returned with FAILED; no message is sent for an unconfigured registration
            // template.
            log.info("模板未配置 param:{}", JacksonUtil.bean2Json(standardTemplateVo));
            sendResponseData.setCode(SysResponseEnum.FAILED.getCode());
            sendResponseData.setMessage("模板消息为空");
            return sendResponseData;
        }

        //普通模板组装参数
        String content = standardTemplateResponseVO.getContent();

        //1.处理content
        JSONObject jsonObject = (JSONObject) JSON.toJSON(memberMessageVO);
        // The registration handler renders the content from the VO's property names, like the
        // other member senders.
        content = HandleTemplateUtil.handleMemberRegisterTemplate(content, jsonObject);

        //2.处理参数map
        Map<String, String> paramMap = new HashMap<>();
        //目前会员身份
        paramMap.put("memberLevel",memberMessageVO.getNowLevelMember());
        //会员卡号
        paramMap.put("memberCard",memberMessageVO.getCardNumber());
        //开卡门店
        paramMap.put("openStoreName",memberMessageVO.getStoresName());
        //注册时间
        paramMap.put("registerTime",DateUtil.format(memberMessageVO.getDate(),"yyyy-MM-dd HH:mm:ss"));
        // Registration uses its own keys: memberLevel, memberCard rather than the memberCardNo
        // used by the points senders, openStoreName, and registerTime. registerTime is formatted
        // from the VO's date, not from the current clock.
        StandardMessageVo standardMessageVo = new StandardMessageVo();


        // Company, brand, name and phone are filled as in the other member senders.
        standardMessageVo.setSysCompanyId(memberMessageVO.getSysCompanyId());
        standardMessageVo.setSysBrandId(memberMessageVO.getSysBrandId());
        standardMessageVo.setMemberName(memberMessageVO.getMemberName());
        standardMessageVo.setPhone(memberMessageVO.getMemberPhone());
        standardMessageVo.setMsgContent(content);
        // The scene matches the registration type literal used in the lookup.
        standardMessageVo.setScene("MEMEBER_REGISTER");
        // Same store-code fallback to "default" for a null or empty code.
        String serviceStoreCode = (!org.springframework.util.StringUtils.isEmpty(memberMessageVO.getServiceStoreCode())) ? memberMessageVO.getServiceStoreCode() : "default";
        standardMessageVo.setMemberOnlineServiceStoreCode(serviceStoreCode);
        standardMessageVo.setTemplateCodeCn(standardTemplateResponseVO.getTemplateCodeCn());
        standardMessageVo.setTemplateCodeIntl(standardTemplateResponseVO.getTemplateCodeIntl());
        standardMessageVo.setParamMap(paramMap);
        // Task type is set here before the store id. The order of these setters has no effect on
        // the message.
        standardMessageVo.setMsgTaskType(5);
        //会员所属门店id
        standardMessageVo.setMsgSysStoreId(memberMessageVO.getServiceStoreId());
        standardMessageVo.setAreaCode(memberMessageVO.getAreaCode());
        // The send result replaces the placeholder response and is returned as is.
        sendResponseData = standardMessageSmsFeign.sendSingleMessage(standardMessageVo);
        log.info("调用standardMessageSmsFeign,参数:{}", JSON.toJSONString(standardMessageVo));
        int code = sendResponseData.getCode();
        if (SysResponseEnum.SUCCESS.getCode() == code) {
            log.info("调用sms sendSingleMessage成功,消息:{}", JSON.toJSONString(sendResponseData));
        }
        return sendResponseData;
    }

    /**
     * 会员邀请注册
     * @param memberMessageVO
     */
    public ResponseData<String> memberInviteRegister(MemberMessageVO memberMessageVO) {

        // Invite register sender. The template comes as raw content only, so the message carries
        // rendered text and nothing for a template-code channel.
        ResponseData<String> sendResponseData = new ResponseData();
        // The query object has the same shape as in the other senders, but it goes to a different
        // lookup call below.
        StandardTemplateVo standardTemplateVo = new StandardTemplateVo();
        standardTemplateVo.setSysCompanyId(memberMessageVO.getSysCompanyId());
        standardTemplateVo.setSysBrandId(memberMessageVO.getSysBrandId());
        standardTemplateVo.setTemplateType("MEMEBER_INVITE_REGISTER");
        // This scene reads the template through a different call that returns the content as a
        // plain string. Only the FAILED code stops here.
        ResponseData<String> templateResponseData = standardMessageSmsFeign.getTemplateByBrandIdAndTemType(standardTemplateVo);
        // The failure message here names the scene, unlike the wording used by the other senders
        // for a failed lookup, and nothing is sent.
        if (SysResponseEnum.FAILED.getCode() == templateResponseData.getCode()){
            log.info("调用standardMessageSmsFeign获取模板内容失败,消息:{}", JSON.toJSONString(standardTemplateVo));
            sendResponseData.setMessage("MEMEBER_INVITE_REGISTER模板为空");
            sendResponseData.setCode(SysResponseEnum.FAILED.getCode());
            return sendResponseData;
        }
        // Only the content is used for this scene: no template codes and no parameter map are set
        // on the message below.
        String content = templateResponseData.getData();
        //1.普通模板组装参数

        JSONObject jsonObject = (JSONObject) JSON.toJSON(memberMessageVO);
        // The content may come back blank from the lookup. It is passed on to the handler as
        // received.
        content = HandleTemplateUtil.handleMemberInviteRegisterTemplate(content, jsonObject);

        // With no template codes to send, the rendered content is the only template-derived value
        // that reaches the SMS service for this scene.
        StandardMessageVo standardMessageVo = new StandardMessageVo();


        // Company, brand, name and phone follow the same pattern as in the other member senders.
        standardMessageVo.setSysCompanyId(memberMessageVO.getSysCompanyId());
        standardMessageVo.setSysBrandId(memberMessageVO.getSysBrandId());
        standardMessageVo.setMemberName(memberMessageVO.getMemberName());
        standardMessageVo.setPhone(memberMessageVO.getMemberPhone());
        standardMessageVo.setMsgContent(content);
        // The scene matches the type literal used in the invite lookup.
        standardMessageVo.setScene("MEMEBER_INVITE_REGISTER");
        // Same fallback: a null or empty store code becomes "default".
        String serviceStoreCode = (!org.springframework.util.StringUtils.isEmpty(memberMessageVO.getServiceStoreCode())) ? memberMessageVO.getServiceStoreCode() : "default";
        standardMessageVo.setMemberOnlineServiceStoreCode(serviceStoreCode);
        //会员所属门店id
        standardMessageVo.setMsgSysStoreId(memberMessageVO.getServiceStoreId());
        standardMessageVo.setMsgTaskType(5);
        standardMessageVo.setAreaCode(memberMessageVO.getAreaCode());
        // The send result replaces the placeholder response and reaches the caller unchanged.
        sendResponseData = standardMessageSmsFeign.sendSingleMessage(standardMessageVo);
        log.info("调用standardMessageSmsFeign,参数:{}", JSON.toJSONString(standardMessageVo));
        int code = sendResponseData.getCode();
        if (SysResponseEnum.SUCCESS.getCode() == code) {
            log.info("调用sms sendSingleMessage成功,消息:{}", JSON.toJSONString(sendResponseData));
        }
        return sendResponseData;
    }

    /**
     * 线下消费
     * @param orderMessageVO
     */
    public ResponseData<String> orderOfflineConsume(OrderMessageVO orderMessageVO) {

        // Offline consume sender, built from OrderMessageVO. The amount and time are formatted
        // before sending.
        ResponseData<String> sendResponseData = new ResponseData();
        // The offline-purchase query is built from OrderMessageVO's company and brand with the
        // ORDER_OFFLINE_CONSUME type.
        StandardTemplateVo standardTemplateVo = new StandardTemplateVo();
        standardTemplateVo.setSysCompanyId(orderMessageVO.getSysCompanyId());
        standardTemplateVo.setSysBrandId(orderMessageVO.getSysBrandId());
        standardTemplateVo.setTemplateType("ORDER_OFFLINE_CONSUME");
        // Same lookup call and null-or-FAILED handling as in the other senders.
        ResponseData<StandardTemplateResponseVO> standardTemplateResponseVOResponseData =  standardMessageSmsFeign.getTemplateInfoByTempType(standardTemplateVo);
        if (standardTemplateResponseVOResponseData==null||SysResponseEnum.FAILED.getCode()==standardTemplateResponseVOResponseData.getCode()){
            log.error("查询短信模板失败 param:{}",JacksonUtil.bean2Json(standardTemplateVo));
            sendResponseData.setCode(SysResponseEnum.FAILED.getCode());
            sendResponseData.setMessage("查询模板消息失败");
            return sendResponseData;
        }

        // A null body goes to the unconfigured branch below.
        StandardTemplateResponseVO standardTemplateResponseVO = standardTemplateResponseVOResponseData.getData();

        //没有配置模板信息，暂时不做后续处理
        if (standardTemplateResponseVO == null
                || (   (StringUtils.isBlank(standardTemplateResponseVO.getTemplateCodeCn())
                &&( StringUtils.isBlank(standardTemplateResponseVO.getTemplateCodeIntl())
                &&( StringUtils.isBlank(standardTemplateResponseVO.getContent())))))) {

            // No message is sent when the template has no codes and no content.
            log.info("模板未配置 param:{}", JacksonUtil.bean2Json(standardTemplateVo));
            sendResponseData.setCode(SysResponseEnum.FAILED.getCode());
            sendResponseData.setMessage("模板消息为空");
            return sendResponseData;
        }

        //普通模板组装参数
        String content = standardTemplateResponseVO.getContent();

        //1.处理content
        JSONObject jsonObject = (JSONObject) JSON.toJSON(orderMessageVO);
        // The order VO is turned into a JSONObject, so the offline-consume handler resolves
        // placeholders by OrderMessageVO's property names.
        content = HandleTemplateUtil.handleOrderOfflineConsumeTemplate(content, jsonObject);

        //2.处理参数map
        Map<String, String> paramMap = new HashMap<>();

        //会员姓名
        paramMap.put("memberName",orderMessageVO.getMemberName());
        //订单编号
        paramMap.put("orderNo",orderMessageVO.getOrderNo());
        //遇见公众号
        paramMap.put("pub",orderMessageVO.getNickName());
        //消费地址
        paramMap.put("consumeAddress",orderMessageVO.getPosition());
        //消费门店
        paramMap.put("consumeStore",orderMessageVO.getBrandName());
        //消费金额
        paramMap.put("consumeMoney",orderMessageVO.getMoney()==null?null:orderMessageVO.getMoney()+"元");
        //消费时间
        paramMap.put("consumeTime",DateUtil.format(orderMessageVO.getDate(),"yyyy-MM-dd HH:mm:ss"));




        // consumeMoney stays null when the amount is null; otherwise the amount's string form gets
        // 元 appended, so 88 gives "88元". consumeStore is read from getBrandName as it stands, and
        // consumeTime is formatted from the VO's date.
        StandardMessageVo standardMessageVo = new StandardMessageVo();

        // Company, brand, name and phone come from OrderMessageVO, following the pattern of the
        // other senders.
        standardMessageVo.setSysCompanyId(orderMessageVO.getSysCompanyId());
        standardMessageVo.setSysBrandId(orderMessageVO.getSysBrandId());
        standardMessageVo.setMemberName(orderMessageVO.getMemberName());
        standardMessageVo.setPhone(orderMessageVO.getMemberPhone());
        standardMessageVo.setMsgContent(content);
        // The scene matches the ORDER_OFFLINE_CONSUME type literal used in the lookup.
        standardMessageVo.setScene("ORDER_OFFLINE_CONSUME");
        // Same fallback: a null or empty store code becomes "default".
        String serviceStoreCode = (!org.springframework.util.StringUtils.isEmpty(orderMessageVO.getServiceStoreCode())) ? orderMessageVO.getServiceStoreCode() : "default";
        standardMessageVo.setMemberOnlineServiceStoreCode(serviceStoreCode);
        // The codes are copied from the template response and may be blank individually.
        standardMessageVo.setTemplateCodeCn(standardTemplateResponseVO.getTemplateCodeCn());
        standardMessageVo.setTemplateCodeIntl(standardTemplateResponseVO.getTemplateCodeIntl());
        standardMessageVo.setParamMap(paramMap);
        //会员所属门店id
        standardMessageVo.setMsgSysStoreId(orderMessageVO.getServiceStoreId());
        standardMessageVo.setMsgTaskType(5);
        standardMessageVo.setAreaCode(orderMessageVO.getAreaCode());
        // The send result replaces the placeholder response and is returned unchanged.
        sendResponseData = standardMessageSmsFeign.sendSingleMessage(standardMessageVo);
        log.info("调用standardMessageSmsFeign,参数:{}", JSON.toJSONString(standardMessageVo));
        int code = sendResponseData.getCode();
        if (SysResponseEnum.SUCCESS.getCode() == code) {
            log.info("调用sms sendSingleMessage成功,消息:{}", JSON.toJSONString(sendResponseData));
        }
        return sendResponseData;
    }

    /**
     * wx gen 消息模板
     * @param genMessageVO
     */
    public ResponseData<String>  wxGenTemplateMessage(GenMessageVO genMessageVO) {

        // Balance change sender. Fields come from keyword entries in the message JSONObject rather
        // than named getters.
        ResponseData<String> sendResponseData = new ResponseData();
        // The balance-change query is built from GenMessageVO's company and brand.
        StandardTemplateVo standardTemplateVo = new StandardTemplateVo();
        standardTemplateVo.setSysCompanyId(genMessageVO.getSysCompanyId());
        standardTemplateVo.setSysBrandId(genMessageVO.getSysBrandId());
        standardTemplateVo.setTemplateType("CHU_ZHI_GEN_WXTEMPLATE_MESSAGE");
        // Same lookup call and null-or-FAILED handling as in the other senders.
        ResponseData<StandardTemplateResponseVO> standardTemplateResponseVOResponseData =  standardMessageSmsFeign.getTemplateInfoByTempType(standardTemplateVo);
        if (standardTemplateResponseVOResponseData==null||SysResponseEnum.FAILED.getCode()==standardTemplateResponseVOResponseData.getCode()){
            log.error("查询短信模板失败 param:{}",JacksonUtil.bean2Json(standardTemplateVo));
            sendResponseData.setCode(SysResponseEnum.FAILED.getCode());
            sendResponseData.setMessage("查询模板消息失败");
            return sendResponseData;
        }

        // A null body goes to the unconfigured branch below.
        StandardTemplateResponseVO standardTemplateResponseVO = standardTemplateResponseVOResponseData.getData();

        //没有配置模板信息，暂时不做后续处理
        if (standardTemplateResponseVO == null
                || (   (StringUtils.isBlank(standardTemplateResponseVO.getTemplateCodeCn())
                &&( StringUtils.isBlank(standardTemplateResponseVO.getTemplateCodeIntl())
                &&( StringUtils.isBlank(standardTemplateResponseVO.getContent())))))) {

            // Logged at info level, and the method returns FAILED without sending.
            log.info("模板未配置 param:{}", JacksonUtil.bean2Json(standardTemplateVo));
            sendResponseData.setCode(SysResponseEnum.FAILED.getCode());
            sendResponseData.setMessage("模板消息为空");
            return sendResponseData;
        }

        //普通模板组装参数
        String content = standardTemplateResponseVO.getContent();
        // This scene renders from the message JSONObject carried on the VO, not from the VO
        // itself.
        content = HandleTemplateUtil.handleWxGenTemplateMessageTemplate(content, genMessageVO.getMessagejo());

        //2.处理参数map
        Map<String, String> paramMap = new HashMap<>();

        //会员姓名
        paramMap.put("memberName",genMessageVO.getMessagejo().getString("keyword8"));
        //余额变更时间
        paramMap.put("balaceChangeTime",genMessageVO.getMessagejo().getString("keyword5"));
        //余额变更类型
        paramMap.put("balanceChangeType",genMessageVO.getMessagejo().getString("keyword1"));
        //余额变更金额
        paramMap.put("balanceChangeNum",genMessageVO.getMessagejo().getString("keyword2") +"元");
        //余额总量
        paramMap.put("balanceCount",genMessageVO.getMessagejo().getString("keyword3"));
        //会员卡号
        paramMap.put("memberCardNo",genMessageVO.getMessagejo().getString("keyword6"));
        //关联实体单据
        paramMap.put("relationOrder",genMessageVO.getMessagejo().getString("keyword7"));


        // Parameter values are read by keyword from getMessagejo(): keyword8 name, keyword5 time,
        // keyword1 type, keyword2 amount, keyword3 total, keyword6 card, keyword7 related order.
        // keyword4 is not read. fastjson's getString returns null for a missing key, so a missing
        // keyword2 gives the text "null元" for balanceChangeNum.
        StandardMessageVo standardMessageVo = new StandardMessageVo();
        // Company and brand repeat the values used in the lookup.
        standardMessageVo.setSysCompanyId(genMessageVO.getSysCompanyId());
        standardMessageVo.setSysBrandId(genMessageVO.getSysBrandId());
        // Name and phone come from the plural getters on GenMessageVO, as they stand.
        standardMessageVo.setMemberName(genMessageVO.getMemberNames());
        standardMessageVo.setPhone(genMessageVO.getPhones());
        standardMessageVo.setMsgContent(content);
        // The scene matches the CHU_ZHI_GEN_WXTEMPLATE_MESSAGE type literal used in the lookup.
        standardMessageVo.setScene("CHU_ZHI_GEN_WXTEMPLATE_MESSAGE");
        // No online service store code is set for this scene, unlike the other senders.
        standardMessageVo.setTemplateCodeCn(standardTemplateResponseVO.getTemplateCodeCn());
        // Both codes go out as returned by the template lookup, next to the keyword-based
        // parameter map.
        standardMessageVo.setTemplateCodeIntl(standardTemplateResponseVO.getTemplateCodeIntl());
        standardMessageVo.setParamMap(paramMap);
        //会员所属门店id
        standardMessageVo.setMsgSysStoreId(genMessageVO.getServiceStoreId());
        // Task type 5, as for every other scene here.
        standardMessageVo.setMsgTaskType(5);
        // The area code is passed through unchanged, with no default.
        standardMessageVo.setAreaCode(genMessageVO.getAreaCode());
        // The send result replaces the placeholder response. An exception from the call propagates
        // to the caller.
        sendResponseData = standardMessageSmsFeign.sendSingleMessage(standardMessageVo);
        log.info("调用standardMessageSmsFeign,参数:{}", JSON.toJSONString(standardMessageVo));
        // Only SUCCESS produces the extra log line; every code is returned to the caller as
        // received.
        int code = sendResponseData.getCode();
        if (SysResponseEnum.SUCCESS.getCode() == code) {
            log.info("调用sms sendSingleMessage成功,消息:{}", JSON.toJSONString(sendResponseData));
        }
        return sendResponseData;
    }
}
