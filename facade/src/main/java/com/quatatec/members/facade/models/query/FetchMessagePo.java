/*
 * Lombok @Data holder for one member's messaging details (identity, phone, brand, company, card,
 * store and area); unlike CouponMemberPo, it is not Serializable.
 */
package com.quatatec.members.facade.models.query;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class FetchMessagePo {

    private String memberCode;
    private String openId;

    /**
     * The Swagger annotation only documents the API model; required = false adds no validation.
     */
    @ApiModelProperty(value = "开卡渠道", name = "channelName", required = false, example = "")
    private String channelName;

    private String memberName;

    private String memberPhone;

    @ApiModelProperty(value = "所属品牌id", name = "sysBrandId", required = false, example = "")
    private Long sysBrandId;

    private Long sysCompanyId;

    private Long wxPublicId;

    private String nickName;

    private String cardNumber;

    private String brandName;

    /**
     * A boxed Integer, so an unset value stays null rather than zero.
     */
    private Integer focus;

    private String sendWxmember;

    private  String serviceStoreCode;

    private  Long serviceStoreId;

    /**
     * Held as a String, so callers must parse it before any arithmetic.
     */
    private   String integral;

    private  String areaCode;
}
