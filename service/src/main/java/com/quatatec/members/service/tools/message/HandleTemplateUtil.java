/*
 * Fills member message templates for several events by replacing "@[...]" placeholders with values
 * read from a fastjson JSONObject. The events are points credited or used, level up or down,
 * registration, invited registration, offline orders and balance changes. Each template method
 * works on its own: a blank template gives null, and otherwise every placeholder it knows becomes
 * its field value or an empty string, then one fixed suffix is appended. Dates print as yyyy-MM-dd
 * from a formatter built inside the call, and checkNull maps a null or empty field to "". The only
 * shared member is the logger, so calls need no order.
 */
package com.quatatec.members.service.tools.message;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static methods and the logger, so nothing has to be instantiated or initialised
 * before use.
 */
public class HandleTemplateUtil {
    /**
     * Shared by every method to log the raw template on entry, so template text appears in the log
     * at info level.
     */
    private static final Logger log = LoggerFactory.getLogger(HandleTemplateUtil.class);

    /**
     * 入账积分提醒
     */
    public static String handleAddIntegralTemplate(String template,JSONObject jsonObject){
        log.info("handleAddIntegralTemplate template:{}",template);
        // Blank means null, empty or whitespace only; such a template yields null, so callers must
        // handle a null message. jsonObject is only dereferenced after this check and must be
        // non-null whenever the template has text.
        if (StringUtils.isBlank(template))return null;
            // A formatter local to the call keeps the static method free of shared mutable state,
            // since SimpleDateFormat is not thread-safe.
            SimpleDateFormat formatterA = new SimpleDateFormat("yyyy-MM-dd");
        // A missing "changeDate" gives null, which the ternary below turns into an empty string
        // instead of passing it to format.
        Date taskTime = jsonObject.getDate("changeDate");
        // String.replace swaps every occurrence of a placeholder, not only the first. A
        // placeholder absent from the template is ignored, and one this chain does not list stays
        // literally in the output.
        template=template
                .replace("@[会员姓名]", checkNull(jsonObject.getString("memberName")))
                .replace("@[入账积分数额]", checkNull(jsonObject.getString("changeIntegral")))
                .replace("@[积分余额]", checkNull(jsonObject.getString("nowIntegral")))
                .replace("@[积分入账时间]", taskTime == null ? "" : checkNull(formatterA.format(taskTime)))
                .replace("@[公众号]",checkNull(jsonObject.getString("nickName")));
        //尾部拼接
        template=template+",退订回复TD";
        // The suffix is added after all replacements, so its text is never scanned for
        // placeholders. Past the blank check the result is non-null.
        return template;
    }

    /**
     * 使用积分提醒
     */
    public static String handleUseIntegralTemplate(String template,JSONObject jsonObject){
        log.info("handleUseIntegralTemplate template:{}",template);
        if (StringUtils.isBlank(template))return null;
        // Same flow as the credited-points method, but the amount comes from "useIntegral" and the
        // time fills the usage-time placeholder.
        Date taskTime = jsonObject.getDate("changeDate");
        SimpleDateFormat formatterA = new SimpleDateFormat("yyyy-MM-dd");
        template=template
                .replace("@[会员姓名]", checkNull(jsonObject.getString("memberName")))
                .replace("@[积分余额]", checkNull(jsonObject.getString("nowIntegral")))
                .replace("@[积分使用时间]", taskTime == null ? "" : checkNull(formatterA.format(taskTime)))
                .replace("@[使用积分数额]", checkNull(jsonObject.getString("useIntegral")))
                .replace("@[公众号]",checkNull(jsonObject.getString("nickName")));
        //尾部拼接
        template=template+",退订回复TD";
        return template;
    }

    /**
     * 升级通知提醒
     */
    public static String handleMemberUpgradeTemplate(String template,JSONObject jsonObject){
        log.info("handleMemberUpgradeTemplate template:{}",template);
        if (StringUtils.isBlank(template))return null;
        SimpleDateFormat formatterA = new SimpleDateFormat("yyyy-MM-dd");
        // The change-type text is a fixed literal and the change time is the current date at the
        // call, not a field. Both the new-level and current-level placeholders take
        // "nowLevelMember". The account name comes from "pubNum" here, while the points methods
        // read "nickName".
        template=template.replace("@[等级变动类型]","会员升级")
                .replace("@[会员卡原等级]",checkNull(jsonObject.getString("originLevelName")))
                .replace("@[会员卡新等级]",checkNull(jsonObject.getString("nowLevelMember")))
                .replace("@[等级变动时间]", checkNull(formatterA.format(new Date())))
                .replace("@[会员姓名]", checkNull(jsonObject.getString("memberName")))
                .replace("@[当前会员等级]", checkNull(jsonObject.getString("nowLevelMember")))
                .replace("@[公众号]",checkNull(jsonObject.getString("pubNum")));
        //尾部拼接
        template=template+",退订回复TD";
        return template;
    }

    /**
     * 降级通知提醒
     */
    public static String handleMemberDowngradeTemplate(String template,JSONObject jsonObject){
        log.info("handleMemberDowngradeTemplate template:{}",template);
        if (StringUtils.isBlank(template))return null;
        SimpleDateFormat formatterA = new SimpleDateFormat("yyyy-MM-dd");
        // Identical field mapping to the upgrade method except the fixed change-type literal, so a
        // mapping change has to be made in both to keep them alike.
        template=template.replace("@[等级变动类型]","会员降级")
                .replace("@[会员卡原等级]",checkNull(jsonObject.getString("originLevelName")))
                .replace("@[会员卡新等级]",checkNull(jsonObject.getString("nowLevelMember")))
                .replace("@[等级变动时间]", checkNull(formatterA.format(new Date())))
                .replace("@[会员姓名]", checkNull(jsonObject.getString("memberName")))
                .replace("@[当前会员等级]", checkNull(jsonObject.getString("nowLevelMember")))
                .replace("@[公众号]",checkNull(jsonObject.getString("pubNum")));
        //尾部拼接
        template=template+",退订回复TD";
        return template;
    }

    /**
     * 注册提醒
     */
    public static String handleMemberRegisterTemplate(String template, JSONObject jsonObject){
        // Here the blank check runs before logging, so a blank template returns null without a log
        // line.
        if (StringUtils.isBlank(template))return null;
        log.info("handleMemberRegisterTemplate template:{}",template);
        SimpleDateFormat formatterA = new SimpleDateFormat("yyyy-MM-dd");
        // The registration date is read from "date". When it is null the placeholder is cleared
        // rather than left in place.
        Date taskTime = jsonObject.getDate("date");
        if (taskTime!=null){
        template = template.replace("@[注册时间]", formatterA.format(taskTime));
        }else {
            template = template.replace("@[注册时间]", "");
        }
        //开卡门店
        String storesName = jsonObject.getString("storesName");
        // isNotEmpty treats null and "" alike, so both clear the placeholder, but a
        // whitespace-only value such as " " is inserted as it is. This matches checkNull, and the
        // same pattern repeats for each field below.
        if (StringUtils.isNotEmpty(storesName)){
            template = template.replace("@[开卡门店]",storesName );
        }else {
            template = template.replace("@[开卡门店]","" );
        }
        //会员卡号
        String cardNumber = jsonObject.getString("cardNumber");
        if (StringUtils.isNotEmpty(cardNumber)){
            template = template.replace("@[会员卡号]",cardNumber );
        }else {
            template = template.replace("@[会员卡号]","" );
        }
        //会员姓名
        String memberName = jsonObject.getString("memberName");
        if (StringUtils.isNotEmpty(memberName)){
            template = template.replace("@[会员姓名]",memberName );
        }else {
            template = template.replace("@[会员姓名]","" );
        }
        //当前会员等级
        String nowLevelMember = jsonObject.getString("nowLevelMember");
        if (StringUtils.isNotEmpty(nowLevelMember)){
            template = template.replace("@[当前会员等级]",nowLevelMember );
        }else {
            template = template.replace("@[当前会员等级]","" );
        }
        //公众号
        String pubNum = jsonObject.getString("pubNum");
        if (StringUtils.isNotEmpty(pubNum)){
            template = template.replace("@[公众号]",pubNum );
        }else {
            template = template.replace("@[公众号]","" );
        }
        //尾部拼接
        template=template+",退订回复TD";
        return template;
    }

    /**
     * 会员邀请提醒：注册成功提醒
     */
    public static String handleMemberInviteRegisterTemplate(String template, JSONObject jsonObject){
        log.info("handleMemberInviteRegisterTemplate template:{}",template);
        if (StringUtils.isBlank(template))return null;
        SimpleDateFormat formatterA = new SimpleDateFormat("yyyy-MM-dd");
        // taskDate starts empty, so a missing "date" clears the registration-time placeholder. The
        // binding-time placeholder filled next takes the current date at the call.
        String taskDate="";
        Date taskTime = jsonObject.getDate("date");
        if (taskTime!=null){
            taskDate=formatterA.format(taskTime);
        }
        //注册时间
        template=template.replace("@[注册时间]",taskDate);
        //绑定时间
        template=template.replace("@[绑定时间]",formatterA.format(new Date()));
        //会员卡号
        String cardNumber = jsonObject.getString("cardNumber");
        if (StringUtils.isNotEmpty(cardNumber)){
            template = template.replace("@[会员卡号]",cardNumber );
        }else {
            template = template.replace("@[会员卡号]","" );
        }
        //会员姓名
        String memberName = jsonObject.getString("memberName");
        if (StringUtils.isNotEmpty(memberName)){
            template = template.replace("@[会员姓名]",memberName );
        }else {
            template = template.replace("@[会员姓名]","" );
        }
        //当前会员等级
        String nowLevelMember = jsonObject.getString("nowLevelMember");
        if (StringUtils.isNotEmpty(nowLevelMember)){
            template = template.replace("@[当前会员等级]",nowLevelMember );
        }else {
            template = template.replace("@[当前会员等级]","" );
        }
        //公众号
        String pubNum = jsonObject.getString("pubNum");
        if (StringUtils.isNotEmpty(pubNum)){
            template = template.replace("@[公众号]",pubNum );
        }else {
            template = template.replace("@[公众号]","" );
        }
        //尾部拼接
        template=template+",退订回复TD";
        return template;
    }

    /**
     * 订单线下消费
     */
    public static String handleOrderOfflineConsumeTemplate(String template,JSONObject jsonObject){
        log.info("handleOrderOfflineConsumeTemplate template:{}",template);
        if (StringUtils.isBlank(template))return null;
        String memberName = jsonObject.getString("memberName");
        // isBlank is stricter than checkNull: a whitespace-only name clears the placeholder
        // instead of being inserted.
        if (StringUtils.isBlank(memberName)){
            template=template.replace("@[会员姓名]","");
        }else {
            template=template.replace("@[会员姓名]",jsonObject.getString("memberName"));
        }
        String nickName = jsonObject.getString("nickName");
        if (StringUtils.isBlank(nickName)){
            template=template.replace("@[公众号]","");
        }else {
            template=template.replace("@[公众号]",jsonObject.getString("nickName"));
        }
        // Position uses the same isBlank rule as the name and account name above.
        String position1 = jsonObject.getString("position");
        if (StringUtils.isBlank(position1)){
            template=template.replace("@[消费地点]","");
        }else {
            template=template.replace("@[消费地点]",jsonObject.getString("position"));
        }
        // The store placeholder is filled from "brandName", with null or empty giving "".
        template=template.replace("@[消费门店]",checkNull(jsonObject.getString("brandName")));
        // "date" is read as a string and inserted verbatim, so it keeps whatever format the caller
        // supplied, unlike the yyyy-MM-dd dates elsewhere.
        template=template.replace("@[消费时间]",checkNull(jsonObject.getString("date")));
        // The amount gets a unit character appended, so "88" becomes "88元", while a missing or
        // empty "money" gives "" with no unit.
        template=template
                .replace("@[订单号]",checkNull(jsonObject.getString("orderNo")))
                .replace("@[会员姓名]",checkNull(jsonObject.getString("memberName")))
                .replace("@[消费金额]",  StringUtils.isEmpty(jsonObject.getString("money")) ? "" : jsonObject.getString("money")+"元");
        //尾部拼接
        template=template+",退订回复TD";
        return template;
    }

    /**
     * 微信模版消息
     */
    public static String handleWxGenTemplateMessageTemplate(String template,JSONObject jsonObject){
        log.info("handleWxGenTemplateMessageTemplate template:{}",template);
        if (StringUtils.isBlank(template))return null;
        //会员姓名
        if(StringUtils.isNotEmpty(jsonObject.getString("keyword8"))){
            template=template.replace("@[会员姓名]",jsonObject.getString("keyword8"));
        }else {
            template=template.replace("@[会员姓名]","");
        }
        //余额变动时间
        if(StringUtils.isNotEmpty(jsonObject.getString("keyword5"))){
            template=template.replace("@[余额变动时间]",jsonObject.getString("keyword5"));
        }
        //余额变动类型
        if(StringUtils.isNotEmpty(jsonObject.getString("keyword1"))){
            template=template.replace("@[余额变动类型]",jsonObject.getString("keyword1"));
        }
        //当前余额元
        if(StringUtils.isNotEmpty(jsonObject.getString("keyword3"))){
            template=template.replace("@[当前余额元]",jsonObject.getString("keyword3")+"元");
        }
        //余额变动额元
        if(StringUtils.isNotEmpty(jsonObject.getString("keyword2"))){
            template=template.replace("@[余额变动额元]",jsonObject.getString("keyword2")+"元");
        }
        //会员卡号
        if(StringUtils.isNotEmpty(jsonObject.getString("keyword6"))){
            template=template.replace("@[会员卡号]",jsonObject.getString("keyword6"));
        }
        //关联订单号
        if(StringUtils.isNotEmpty(jsonObject.getString("keyword7"))){
            template=template.replace("@[关联订单号]",jsonObject.getString("keyword7"));
        }
        //尾部拼接
        template=template+",退订回复TD";
        return template;
    }

    /**
     * 校验是否为空
     */
    public static String checkNull(String string){
        // Returns "" for null or "" and the input unchanged otherwise. A whitespace-only "  "
        // passes through, unlike the isBlank checks used on templates.
        return StringUtils.isEmpty(string)?"":string;
    }
}
