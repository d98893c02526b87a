/*
 * Request model holding a brand id, phone, openId, unionId and the opening store and guide codes;
 * Lombok's @Data generates its accessors, equals, hashCode and toString.
 */
package com.quatatec.members.facade.service.card.request;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class RequestOfflineLoginModel {


    /**
     * Swagger lists this field as brandCode, while the Java property and its generated accessors
     * use brandId.
     */
    @ApiModelProperty(name = "brandCode", value = "品牌code")
    private Long brandId;
    @ApiModelProperty(name = "phone", value = "手机号")
    private String phone;
    @ApiModelProperty(name = "openId", value = "openId")
    private String openId;
    @ApiModelProperty(name = "unionId", value = "unionId")
    private String unionId;
    @ApiModelProperty(name = "openStoreCode", value = "开卡门店code")
    private String openStoreCode;
    @ApiModelProperty(name = "openGuideCode", value = "开卡导购code")
    private String openGuideCode;

}
