/*
 * Lombok @Data gives accessors to a request body that carries a brand id and an authorization
 * state, and bean validation rejects either one when it is null.
 */
package com.quatatec.members.facade.vo.taobao;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class AuthCallBackRequestVo {
    @ApiModelProperty(value = "品牌名称", name = "brandId", required = true)
    @NotNull
    private Long brandId;
    @ApiModelProperty(value = "授权状态 1未授权 2已授权", name = "taobaoAuthState", required = true)
    @NotNull
    private Integer taobaoAuthState;

}
