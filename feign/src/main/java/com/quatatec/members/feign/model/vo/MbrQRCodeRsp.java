/*
 * Serializable holder pairing a member's QR code link with their next flight, accessors generated
 * by @Data.
 */
package com.quatatec.members.feign.model.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 会员二维码以及下一个航班信息VO
 */
@Data
public class MbrQRCodeRsp implements Serializable {

    @ApiModelProperty(value = "二维码url")
    private String qrCodeUrl;

    /**
     * Holds a nested flight object, not flattened fields.
     */
    @ApiModelProperty(value = "下一个航班")
    private BasicFlightQueryRsp basicFlightQueryRsp;
}
