/*
 * Adds an offline brand code to the inherited lifecycle parameters; Lombok @Data leaves superclass
 * fields out of equals and hashCode by default.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.MemberLifecycleParameterModel;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class MemberLifecycleParameterVo extends MemberLifecycleParameterModel {
    private static final long serialVersionUID = 5027179163549775567L;
    @ApiModelProperty(value = "线下品牌code",name="brandCode",example = "线下品牌code")
    private String brandCode;
}
