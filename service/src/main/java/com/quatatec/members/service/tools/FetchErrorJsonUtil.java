/*
 * Wraps a topic name and a payload into a JSON object with keys topic and data, the data being the
 * payload passed through JacksonUtil.bean2Json; main builds a sample order model and prints the
 * result.
 */
package com.quatatec.members.service.tools;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.facade.service.datafetch.model.MemberOrderFetchModel;

/**
 * @Description: 将出错的主题和数据封装为JSON
 */
public class FetchErrorJsonUtil {

    public static JSONObject errorToJson(String topic, Object obj){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("topic", topic);
        jsonObject.put("data", JacksonUtil.bean2Json(obj));
        return jsonObject;
    }

    /**
     * Manual demo only, printing to standard output.
     */
    public static void main(String[] args) {
        String topic = "order_topic";
        MemberOrderFetchModel memberOrderFetchModel = new MemberOrderFetchModel();
        memberOrderFetchModel.setErrorInfo("无线上品牌id");
        memberOrderFetchModel.setTopicName("order_topic");
        JSONObject jsonObject = FetchErrorJsonUtil.errorToJson(topic, memberOrderFetchModel);
        System.out.println(jsonObject.toJSONString());
    }
}
