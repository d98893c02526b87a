/*
 * Carries a member's recharge level, identified by company id, brand id and member code, together
 * with its validity date. Lombok's @Data generates the accessors, equals and hashCode, and the
 * class is Serializable.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class MemberRechargeLevelRespVo implements Serializable {
    /**
     * Fixed serialization version; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -5743674275354284078L;
    @ApiModelProperty(value = "公司id", name = "sysCompanyId", required = false, example = "")
    private Long sysCompanyId;
    @ApiModelProperty(value = "品牌id", name = "brandId", required = false, example = "")
    private Long brandId;
    @ApiModelProperty(value = "会员code", name = "memberCode", required = false, example = "")
    private String memberCode;
    @ApiModelProperty(value = "充值等级", name = "levelId", required = false, example = "")
    private Long levelId;
    @ApiModelProperty(value = "有效期", name = "effectiveDate", required = false, example = "")
    private Date effectiveDate;
}
