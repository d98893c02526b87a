/*
 * Lombok-built request body for a Baison member query; the snake_case field names carry through to
 * the generated accessors, so bound property names keep that form.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 百胜会员请求入参
 */
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class BaisonMemberRequestVo {

    /**
     * One field carries whichever identifier is sent, such as a card number or a phone number.
     */
    @ApiModelProperty(value = "13900000000 唯一值/会员卡号/手机号", name = "data")
    private String data;

    @ApiModelProperty(value = "1 固定", name = "source")
    private Integer source;

    @ApiModelProperty(value = "店铺code", name = "shop_code")
    private String shop_code;

    @ApiModelProperty(value = "是否是员工卡 1是 0否", name = "is_staff")
    private Integer is_staff;

}
