/*
 * Serializable holder for a brand id, member phone, WeChat UnionId and member code, with each
 * field described for Swagger through @ApiModelProperty.
 */
package com.quatatec.members.facade.models.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class MemberOpenCardMutualValidationBo implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized forms readable after compatible edits to this
     * class.
     */
    private static final long serialVersionUID = -7349393249382297130L;

    @ApiModelProperty(value = "品牌id",name = "brandId")
    private Long brandId;
    @ApiModelProperty(value = "会员手机号",name = "phone")
    private String phone;
    @ApiModelProperty(value = "微信UnionId",name = "wxUnionId")
    private String wxUnionId;
    @ApiModelProperty(value = "会员code",name = "memberCode")
    private String memberCode;
}
