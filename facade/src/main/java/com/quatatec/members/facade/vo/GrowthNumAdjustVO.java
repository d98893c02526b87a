/*
 * Carries the member code, change type and growth number for a growth-value adjustment; Lombok
 * @Data supplies the accessors.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class GrowthNumAdjustVO {
    private String memberCode;
    private Integer changeType;
    private Integer growthNum;
}
