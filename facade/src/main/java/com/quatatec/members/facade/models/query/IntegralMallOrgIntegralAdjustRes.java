/*
 * Carries one points adjustment for a member phone under a company and channel, split into entries
 * per offline org. Bean Validation checks the required fields, and Lombok generates the accessors,
 * builder and both constructors.
 */
package com.quatatec.members.facade.models.query;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class IntegralMallOrgIntegralAdjustRes {
    @NotNull
    private Long sysCompanyId;
    @NotBlank
    @ApiModelProperty(value = "渠道code")
    private String channelCode;
    @NotBlank
    private String serialNumber;
    @NotBlank
    private String phone;
    @NotBlank
    private String changeWay;
    /**
     * Must hold at least one entry; each entry pairs a non-blank offline org code with a non-null
     * points amount to change there.
     */
    @NotEmpty
    private List<OrgIntegralList> orgIntegralList;

    /**
     * These four fields have no constraints and may be null.
     */
    private String storeCode;
    private String changeBills;
    private String changeRemark;
    private String businessWay;

    @Builder
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class OrgIntegralList{
        @NotBlank
        private String offlineOrgCode;
        @NotNull
        private Integer changeIntegral;
    }
}
