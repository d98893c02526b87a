/*
 * Holds one member's point statistics within a company: currently available, accumulated, used,
 * expired and soon-to-expire point counts, plus their expiry time. Lombok @Data generates getters,
 * setters, equals, hashCode and toString from these fields.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class StatisticsMemberIntegralVo implements Serializable {

    /**
     * Fixed explicitly so Java serialization keeps the same version identity when the class is
     * recompiled.
     */
    private static final long serialVersionUID = 1510685348233274298L;

    @ApiModelProperty(value = "sysCompanyId", name = "sysCompanyId")
    private Long sysCompanyId;

    @ApiModelProperty(value = "memberCode", name = "memberCode")
    private String memberCode;

    @ApiModelProperty(value = "当前可用积分数", name = "countIntegral")
    private Integer countIntegral;

    @ApiModelProperty(value = "累计获取积分数", name = "addUpIntegral")
    private Integer addUpIntegral;

    @ApiModelProperty(value = "已使用积分数", name = "consumeIntegral")
    private Integer consumeIntegral;

    @ApiModelProperty(value = "已过期积分数", name = "pastDueIntegral")
    private Integer pastDueIntegral;

    @ApiModelProperty(value = "即将过期积分数", name = "aboutExpireIntegral")
    private Integer aboutExpireIntegral;

    /**
     * Expiry time that goes with aboutExpireIntegral.
     */
    @ApiModelProperty(value = "积分到期时间", name = "aboutExpireTime")
    private Date aboutExpireTime;

}
