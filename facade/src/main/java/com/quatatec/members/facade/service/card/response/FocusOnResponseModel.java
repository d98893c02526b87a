/*
 * Lombok @Data response bean with a numeric code and message, plus the member's card, level,
 * points and WeChat identifiers; all fields are boxed, so any may be null.
 */
package com.quatatec.members.facade.service.card.response;

import lombok.Data;

@Data
public class FocusOnResponseModel {

    private String message;

    private Integer code;

    private String headPortraits;

    private Integer cardStatus;

    private String memberCode;

    private String levelName;

    private String appId;

    private String wxNick;

    private Long brandId;

    private String cardNo;

    private Integer countIntegral;

    private Integer miniProgram;

    private Long sysCompanyId;

    private String openId;

    private String unionId;
}
