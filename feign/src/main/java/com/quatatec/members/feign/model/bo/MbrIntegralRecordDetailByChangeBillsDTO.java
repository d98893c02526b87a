/*
 * Describes one points change for a member, keyed by its change document, with when and where it
 * came from and the business, airport, industry and merchant it belongs to. Lombok supplies
 * accessors, a no-argument constructor, an all-argument constructor and a builder.
 */
package com.quatatec.members.feign.model.bo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.time.LocalDateTime;

/**
 * The all-argument constructor takes fields in declaration order, so reordering fields changes its
 * parameter order.
 */
@NoArgsConstructor
@AllArgsConstructor
@Data
@Builder
public class MbrIntegralRecordDetailByChangeBillsDTO {

    @ApiModelProperty(value = "会员code")
    private String mbrMembersCode;

    @ApiModelProperty(value = "变更单据")
    private String changeBills;

    @ApiModelProperty(value = "变动时间")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
    private LocalDateTime changeDate;

    @ApiModelProperty(value = "变更来源")
    private String changeSource;

    @ApiModelProperty(value = "业务类型：枚举IntegralBusinessWayEnum，字典integral_business_way")
    private Integer businessWay;

    @ApiModelProperty(value = "业务code")
    private String businessCode;

    @ApiModelProperty(value = "机场编号")
    private String airportNo;

    @ApiModelProperty(value = "行业")
    private String industryNo;

    @ApiModelProperty(value = "商户编号")
    private String merchantNo;
}
