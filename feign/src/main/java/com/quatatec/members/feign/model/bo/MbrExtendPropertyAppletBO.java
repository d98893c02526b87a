/*
 * Carries a member code and a non-empty list of extended-property update entries as one
 * serializable payload. Lombok generates accessors, a builder and both constructors.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class MbrExtendPropertyAppletBO implements Serializable {

    @NotBlank
    @ApiModelProperty(value = "会员code")
    private String mbrMembersCode;

    /**
     * When validated, null or an empty list is rejected; at least one entry is required.
     */
    @NotEmpty
    @ApiModelProperty(value = "会员属性")
    private List<MbrExtendMembersPropertyUpdateRequestParam> extendPropertyList;
}
