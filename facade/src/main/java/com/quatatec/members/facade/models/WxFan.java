/*
 * Lombok bean whose snake_case field subscribe_time yields getSubscribe_time and setSubscribe_time
 * accessors; every other field is a String.
 */
package com.quatatec.members.facade.models;

import lombok.Data;

@Data
public class WxFan {

    private String subscribe;

    private String unionid;

    private String city;

    private Long subscribe_time;

    private String sex;

    private String province;

    private String nickname;

    private String openid;

    private String headimgurl;
}
