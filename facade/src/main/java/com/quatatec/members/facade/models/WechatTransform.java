/*
 * Lombok bean of brand id, card id, encode value and profile fields, all Strings except
 * sysBrandId.
 */
package com.quatatec.members.facade.models;

import lombok.Data;

@Data
public class WechatTransform {

    private Long sysBrandId;

    private String cardid;

    private String encode;

    private String phone;

    private String name;

    private String address;

    private String birthday;

    private String email;

    private String sex;
}
