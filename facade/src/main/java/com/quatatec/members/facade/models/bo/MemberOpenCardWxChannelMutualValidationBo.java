/*
 * Serializable holder for the WeChat channel case, with only a brand id, a UnionId and a member
 * code, each described for Swagger.
 */
package com.quatatec.members.facade.models.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class MemberOpenCardWxChannelMutualValidationBo implements Serializable {

    private static final long serialVersionUID = 2381590304425034338L;

    @ApiModelProperty(value = "品牌id",name = "brandId")
    private Long brandId;
    /**
     * This field is called unionId here, while the general open-card object calls the same kind of
     * value wxUnionId.
     */
    @ApiModelProperty(value = "微信unionId",name = "unionId")
    private String unionId;
    @ApiModelProperty(value = "会员code",name = "memberCode")
    private String memberCode;
}
