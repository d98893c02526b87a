/*
 * Extends the Tmall coupon authorization record with validity, grant status, shop name and share
 * password for display; Lombok @Getter and @Setter add accessors only, with no equals or hashCode.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.po.MbrCouponAuthTmallPO;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MbrCouponAuthTmallVo extends MbrCouponAuthTmallPO {

    /**
     * A fixed id keeps the serialization version from being computed from the class shape.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The docs map true to the stored 1 and false to 0.
     */
    @ApiModelProperty(value = "数据有效性（1有效，0无效）", name = "valid")
    private Boolean valid;

    @ApiModelProperty(value = "授权状态", name = "grantStatus")
    private Integer grantStatus;

    @ApiModelProperty(value = "天猫店铺名称", name = "tmallShopName")
    private String tmallShopName;

    @ApiModelProperty(value = "淘口令", name = "tmallShopPassword")
    private String tmallShopPassword;

}
