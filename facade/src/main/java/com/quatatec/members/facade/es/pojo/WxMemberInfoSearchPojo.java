/*
 * Flat data holder for one member record: code, name, level id and level name, point balance and
 * amount consumed. Lombok @Data generates the accessors, equals, hashCode and toString, and
 * Swagger's @ApiModelProperty only describes each field in the API schema.
 */
package com.quatatec.members.facade.es.pojo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class WxMemberInfoSearchPojo {
    /**
     * 会员Code
     */
    @ApiModelProperty(value = "会员Code", name = "memberCode", example = "")
    private String memberCode;
    /**
     * 会员名称
     */
    @ApiModelProperty(value = "会员名称", name = "memberName", example = "")
    private String memberName;
    /**
     * 会员等级ID
     */
    @ApiModelProperty(value = "会员等级ID", name = "levelId", example = "")
    private Long levelId;
    /**
     * Level display name, kept next to levelId; nothing in this class ties the two together.
     */
    @ApiModelProperty(value = "会员等级", name = "levelName", example = "")
    private String levelName;
    /**
     * 会员积分
     */
    @ApiModelProperty(value = "会员积分", name = "memberIntegral", example = "")
    private Integer memberIntegral;
    /**
     * 会员消费金额
     */
    @ApiModelProperty(value = "会员消费金额", name = "memberConsumeAmount", example = "")
    private BigDecimal memberConsumeAmount;
}
