/*
 * Carries a frozen-status change to one member's card within a company and brand, with a remark
 * and the change time; the all-args constructor takes these six fields in declared order.
 */
package com.quatatec.members.facade.models.third;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.ToString;

import java.util.Date;

@Data
@AllArgsConstructor
@ToString
public class ThirdMbrCardFrozenUpdateBO {

    private Long sysCompanyId;
    private Long sysBrandId;
    private String memberCode;
    private Integer status;

    @ApiModelProperty(value = "备注", name = "changeDetail")
    private String changeDetail;

    private Date changeDate;
}
