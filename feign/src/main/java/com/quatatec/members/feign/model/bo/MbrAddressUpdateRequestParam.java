/*
 * Carries the same address fields as the add request, plus mbrAddressCode naming the address to
 * change; every field is a plain nullable value.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class MbrAddressUpdateRequestParam {

    @ApiModelProperty(value = "地址code")
    private String mbrAddressCode;

    @ApiModelProperty(value = "会员code")
    private String mbrMembersCode;

    @ApiModelProperty(value = "收货人")
    private String name;

    @ApiModelProperty(value = "手机号(掩码)")
    private String phone;

    @ApiModelProperty(value = "手机号(加密)")
    private String phoneEncrypt;

    @ApiModelProperty(value = "省")
    private String province;

    @ApiModelProperty(value = "市")
    private String city;

    @ApiModelProperty(value = "区")
    private String county;

    @ApiModelProperty(value = "详细地址")
    private String address;

    /**
     * Boxed, so null differs from false here.
     */
    @ApiModelProperty(value = "是否默认地址")
    private Boolean defaultAddress;

    @ApiModelProperty(value = "操作人code")
    private String userCode;

    @ApiModelProperty(value = "操作人")
    private String userName;
}
