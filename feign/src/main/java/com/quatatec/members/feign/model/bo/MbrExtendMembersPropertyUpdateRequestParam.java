/*
 * Holds one member's value for a single extension property, referenced by its definition code;
 * Lombok supplies a builder and both constructors.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class MbrExtendMembersPropertyUpdateRequestParam implements Serializable {


    @ApiModelProperty("属性定义code")
    private String mbrExtendDefCode;

    @ApiModelProperty("属性值")
    private String propertyValue;

    /**
     * Wrapper type, so it stays null when the builder or caller leaves it unset.
     */
    @ApiModelProperty("是否基础属性")
    private Boolean isBaseProperty;
}
