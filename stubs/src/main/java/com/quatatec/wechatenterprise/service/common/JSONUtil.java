// Stand-in for the wechatenterprise helper com.quatatec.wechatenterprise.service.common.JSONUtil.
package com.quatatec.wechatenterprise.service.common;

import com.alibaba.fastjson.JSON;

public class JSONUtil {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
