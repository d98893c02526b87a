/*
 * Builds signed request bodies and formats doubles without a trailing .0.
 */
package com.quatatec.members.service.tools;

import com.alibaba.fastjson.JSONObject;

public class YwUtil {

    public static JSONObject getSign(String icrmkey, String appSecret, String method, JSONObject params) {

        JSONObject requestJson = new JSONObject();
        requestJson.put("method", method);
        requestJson.put("key", icrmkey);
        requestJson.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        requestJson.put("params", params);
        StringBuilder stringBuilder = new StringBuilder();
        // Sign is MD5 of key, the JSON text of method, key, time in seconds and params before sign
        // is added, then secret; the receiver must serialize identically.
        stringBuilder.append(icrmkey).append(requestJson).append(appSecret);
        String sign = MD5Util.getMd5(stringBuilder.toString());
        requestJson.put("sign", sign);
        return requestJson;
    }

    public static String doubleTrans1(double num) {
        // E.g. 3.0 gives 3, while 3.5 stays 3.5.
        if (num % 1.0 == 0) {
            return String.valueOf((long) num);
        }
        return String.valueOf(num);
    }
}
