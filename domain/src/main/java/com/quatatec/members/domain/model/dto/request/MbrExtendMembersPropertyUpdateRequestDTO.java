/*
 * Carries one member's value for one extension property definition as a serializable request body.
 * Lombok generates accessors, equals/hashCode, no-arg and all-args constructors, and a builder.
 */
package com.quatatec.members.domain.model.dto.request;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class MbrExtendMembersPropertyUpdateRequestDTO implements Serializable {

    @ApiModelProperty("扩展属性定义code")
    private String mbrExtendDefCode;

    @ApiModelProperty("会员code")
    private String mbrMembersCode;


    @ApiModelProperty("属性值")
    private String propertyValue;
}
