/*
 * Pushes one member's profile to the external yw system. addVipForYiWen copies MemberInfoModel
 * fields into a params object, and getSign wraps it in an envelope with method, key, a seconds
 * timestamp and an MD5 sign. The JSON is then POSTed to the configured domain. Address, key and
 * secret come from the yw.* properties. A failed send is logged and swallowed, so callers cannot
 * tell success from failure.
 */
package com.quatatec.members.service.services.yiwen;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.connectorservice.util.RestUtils;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.service.tools.MD5Util;

import java.text.SimpleDateFormat;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class YiwenMemberInfoInterface {

    private static final Logger log = LoggerFactory.getLogger(YiwenMemberInfoInterface.class);

    @Value("${yw.ywkey}")
    private String ywkey;

    /**
     * Used only inside the signed string and never sent in the request itself.
     */
    @Value("${yw.appSecret}")
    private String appSecret;

    @Value("${yw.domain}")
    private String domain;

    private final String  ADD_OR_UPDATE_VIP_INFO = "add_vip";

    public void addVipForYiWen (MemberInfoModel memberInfo){
        // SimpleDateFormat is not thread-safe, so creating a fresh instance per call keeps
        // concurrent calls from sharing one.
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        /*
            新增或修改会员接口
         */
        JSONObject params = new JSONObject();
        params.put("vip_code",memberInfo.getCardNo());//会员号
        params.put("vip_name",memberInfo.getName());//会员名字
        params.put("integral",memberInfo.getCountIntegral());//会员积分
        params.put("status",memberInfo.getCardUseStatus());//会员状态
        params.put("tel",memberInfo.getPhone());//会员电话
        params.put("shop_code",memberInfo.getOpenCardStoreCode());//开卡门店号
        // Open-card time is sent as epoch milliseconds in string form. A null open-card time
        // throws NullPointerException here, before the try, so it reaches the caller.
        params.put("is_add_time",String.valueOf(memberInfo.getOpenCardTime().getTime()));//开卡时间
        params.put("customer_sex",memberInfo.getGender());//会员性别
        params.put("birthday",memberInfo.getBirthday() != null ? sd.format(memberInfo.getBirthday()) : null);//会员生日 统一格式
        params.put("brand_code",memberInfo.getOfflineBrandCode());//品牌CODE
        params.put("customer_level",memberInfo.getOfflineLevelCode());//会员卡等级
        params.put("province",memberInfo.getProvince());//省
        params.put("city",memberInfo.getCity());//市
        params.put("district",memberInfo.getCounty());//区
        params.put("address",memberInfo.getAddress());//地址
        params.put("email",memberInfo.getEmail());//邮箱
        // A blank guide code is sent as an empty string instead of being passed through.
        params.put("assistant_code", StringUtils.isNotBlank(memberInfo.getOpenCardGuideCode())?memberInfo.getOpenCardGuideCode():"");//开卡导购号
        String responseJson = null;
        // Signing happens outside the try, so an exception thrown there propagates to the caller
        // instead of being logged.
        JSONObject requestJson = getSign(ywkey,appSecret,ADD_OR_UPDATE_VIP_INFO,params);
        try {
            responseJson = RestUtils.sendRequestBuff(domain, requestJson.toString(), "POST");
            log.info("调用yw:" + ADD_OR_UPDATE_VIP_INFO + ",新增会员信息出参:" + responseJson);
        } catch (Exception e) {
            log.info("调用yw:" + ADD_OR_UPDATE_VIP_INFO + ",新增会员信息错误erpId:{},错误信息:{},异常堆栈:{}", new Object[]{memberInfo.getErpId(),e.getMessage(),e});
        }
    }

    /**
     * The sign is the MD5 of key + envelope JSON + secret. It is computed before sign is added, so
     * it covers method, key, time and params but not itself. The receiver must rebuild the same
     * text to verify it.
     */
    public JSONObject getSign (String icrmkey,String appSecret ,String method,JSONObject params){
        JSONObject requestJson = new JSONObject();
        requestJson.put("method",method);
        requestJson.put("key",icrmkey);
        // The timestamp is in seconds, not milliseconds: a clock of 12345678 ms gives "12345".
        requestJson.put("time",String.valueOf(System.currentTimeMillis()/1000));
        requestJson.put("params",params);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(icrmkey).append(requestJson).append(appSecret);
        String sign = MD5Util.getMd5(stringBuilder.toString());
        requestJson.put("sign",sign);
        return requestJson;
    }

}
