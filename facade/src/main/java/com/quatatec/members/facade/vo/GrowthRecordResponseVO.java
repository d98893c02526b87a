/*
 * Carries one member growth-value change record for display, with Lombok @Data generating
 * accessors, equals, hashCode and toString.
 */
package com.quatatec.members.facade.vo;

import java.util.Date;

import lombok.Data;

@Data
public class GrowthRecordResponseVO {
    private String memberName;

    private String cardNo;

    private String phone;

    private Integer growthNum;

    private String changeTypeName;

    private String businessTypeName;

    private Date changeTime;

}
