/*
 * Request for consumeStatistics, with phone, WeChat ID and card code fields plus company and brand
 * ids.
 */
package com.quatatec.members.facade.ur.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok generates getters, setters, equals/hashCode, no-arg and all-arg constructors, and a
 * builder.
 */
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Data
public class UrConsumeStatisticsReqVo {
    @ApiModelProperty(value = "手机号")
    private String mobileTel;
    @ApiModelProperty(value = "微信ID")
    private String wxOpenID;
    @ApiModelProperty(value = "会员卡号")
    private String cardCode;
    private Long sysCompanyId;
    private Long brandId;
}
