/*
 * Carries the scope and discount of one integral rule: scopeType says whether it applies by
 * industry, merchant or as a special rule, and the airport, industry and merchant numbers narrow
 * where it applies.
 */
package com.quatatec.members.domain.model.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 积分规则有效列表dto
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode
@ToString
public class MbrIntegralRuleValidListDTO {
    @ApiModelProperty("规则类型：1-业态，2-商户，3-特殊")
    private Integer scopeType;

    @ApiModelProperty("适用机场编号")
    private String airportNo;

    @ApiModelProperty("业态编号")
    private String industryNo;

    @ApiModelProperty("商户编号")
    private String merchantNo;

    @ApiModelProperty("折扣")
    private BigDecimal discount;

    /**
     * Jackson writes this value to JSON as text in the shown pattern instead of its default form.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime nowDate;

    /**
     * Fills every field except nowDate, which stays null until it is set separately.
     */
    public MbrIntegralRuleValidListDTO(Integer scopeType, String airportNo, String industryNo, String merchantNo,
            BigDecimal discount) {
        this.scopeType = scopeType;
        this.airportNo = airportNo;
        this.industryNo = industryNo;
        this.merchantNo = merchantNo;
        this.discount = discount;
    }
}
