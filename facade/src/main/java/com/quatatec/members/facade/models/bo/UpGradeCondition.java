/*
 * Carries a level's id, name, offline code, value and type with a month count, two monetary
 * amounts kept as text and a count; Lombok @Data generates the accessors, equals, hashCode and
 * toString.
 */
package com.quatatec.members.facade.models.bo;

import lombok.Data;

@Data
public class UpGradeCondition {

    private Long levelId;

    private String  levelName;

    private String  offlineLevelCode;

    private  Integer levelValue;

    private String levelType;

    private Integer upMonthNum;

    private String totalMonetary;

    private String singleMonetary;

    private Integer consumecount;
}
