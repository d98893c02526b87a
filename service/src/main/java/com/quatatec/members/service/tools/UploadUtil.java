/*
 * Builds upload descriptors for clients. Each JSON carries a token from QiNiuUtil, the object key
 * to store under and the given domain. A separate check caps import row counts.
 */
package com.quatatec.members.service.tools;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.UUID;

public class UploadUtil {

    public static JSONObject upload(String bucket, String domain) {
        // 生成token
        String token = QiNiuUtil.getToken();
        JSONObject json = new JSONObject();
        // 生成key
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        String key = bucket + "/" + uuid;
        json.put("token", token);
        json.put("key", key);
        json.put("domain", domain);
        return json;
    }

    public static JSONObject upload(String bucket, String domain, Long sysCompanyId, Long brandId, String moduleName) {
        // 生成token
        String token = QiNiuUtil.getToken();
        JSONObject json = new JSONObject();
        // 生成key

        StringBuilder key = new StringBuilder();
        if(sysCompanyId != null){
            key.append(sysCompanyId).append("/");
        }
        if(brandId != null){
            key.append(brandId).append("/");
        }
        // E.g. company 7, no brand, module m gives 7/m/file_ plus current millis; two calls in the
        // same millisecond get the same key.
        key.append(moduleName).append("/file_").append(System.currentTimeMillis());

        json.put("token", token);
        json.put("key", key.toString());
        json.put("domain", domain);
        return json;
    }

    public static ResponseData decideUploadCount(int count) {
        // Exactly 50000 passes; 50001 fails; success data carries the count.
        if (count > 50000) {
            return ResponseUtil.getFailedData(null, "导入不能超过5万条数据");
        }

        return ResponseUtil.getSuccessData(count);
    }
}
