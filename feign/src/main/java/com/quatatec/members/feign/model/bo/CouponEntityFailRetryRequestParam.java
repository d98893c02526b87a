/*
 * Holds a list of coupon entity codes plus the requesting user's code and name, with Lombok
 * generating the builder, both constructors and accessors.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotEmpty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Data
public class CouponEntityFailRetryRequestParam {
    @ApiModelProperty(value = "券表code")
    @NotEmpty
    private List<String> couponEntityCodeList;
    @ApiModelProperty(value = "创建人code")
    private String userCode;
    @ApiModelProperty(value = "创建人")
    private String userName;
}
