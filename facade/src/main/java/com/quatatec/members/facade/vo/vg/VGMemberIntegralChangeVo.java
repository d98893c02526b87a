/*
 * Describes an integral adjustment for a member card within a company, brand and store, keyed by a
 * serial number; the @NotEmpty string fields reject null and empty values but accept
 * whitespace-only values.
 */
package com.quatatec.members.facade.vo.vg;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class VGMemberIntegralChangeVo {

    @NotNull(message = "sysCompanyId不能为空")
    private Long sysCompanyId;

    @NotEmpty(message = "brandCode必须填")
    private String brandCode;

    @NotEmpty(message = "积分变更唯一流水号必须填")
    private String serialNumber;

    @NotEmpty(message = "会员卡号必须填")
    private String cardNo;

    @NotNull(message = "调整积分数不能为空")
    @Max(value = 2147483647,message = "调整积分不能大于2147483647")
    @Min(value = -2147483648,message = "调整积分不能小于-2147483648")
    private Integer changeIntegral;

    @NotEmpty(message = "店铺code必须填")
    private String storeCode;

    /**
     * The remaining fields are optional, and changeDate is a free-form String with no format
     * check.
     */
    private String changeDate;

    private String source;

    private String changeBills;

    private String businessWay;

    private String changeRemark;
}
