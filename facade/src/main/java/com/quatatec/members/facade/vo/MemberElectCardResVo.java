/*
 * Serializable holder tying a company and brand to WeChat openId and unionId and an electronic
 * member card code. Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class MemberElectCardResVo implements Serializable {
    /**
     * A fixed id keeps serialized instances compatible across recompiles while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = -7714078104518934610L;


    /**
     * Swagger metadata only, with an empty description and example, and the field is not required.
     */
    @ApiModelProperty(name = "sysCompanyId" , value = "", required = false, example = "")
    private Long sysCompanyId;

    @ApiModelProperty(name = "brandId" , value = "", required = false, example = "")
    private Long brandId;

    @ApiModelProperty(name = "openId" , value = "", required = false, example = "")
    private String openId;

    @ApiModelProperty(name = "unionId" , value = "", required = false, example = "")
    private String unionId;

    @ApiModelProperty(name = "wechatElectronicCardCode" , value = "微信电子会员卡code", required = false, example = "")
    private String wechatElectronicCardCode;
}
