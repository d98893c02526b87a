/*
 * Holds the request parameters received at the Alipay notify address; Lombok keeps the snake_case
 * field names in accessors, such as getIsv_app_id.
 */
package com.quatatec.members.facade.vo.alipay.electcard;

import lombok.Data;

/**
 *类名:AlipayElectCardFromNotifyVo
 *描述：支付宝通知地址收到请求参数实体类
 **/
@Data
public class AlipayElectCardFromNotifyVo {
    private String isv_app_id;
    private String app_id;
    private String auth_code;
    private String state;
    private String scope;
    private String template_id;
    private String request_id;
    private String out_string;
}
