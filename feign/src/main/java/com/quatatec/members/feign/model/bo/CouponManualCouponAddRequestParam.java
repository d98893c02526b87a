/*
 * Holds one link between a manual coupon-issuing task, identified by its code, and a coupon
 * definition, along with who creates the link; Lombok @Data supplies the accessors and value
 * methods.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>Description  : 手工发券创建关联券定义参数</p>
 */
@Data
public class CouponManualCouponAddRequestParam implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "手工发券code")
    private String couponManualCode;

    @ApiModelProperty(value = "券定义code")
    private String couponDefinitionCode;

    @ApiModelProperty(value = "券定义名称")
    private String couponDefinitionName;

    @ApiModelProperty(value = "创建人code")
    private String userCode;

    @ApiModelProperty(value = "创建人")
    private String userName;
}
