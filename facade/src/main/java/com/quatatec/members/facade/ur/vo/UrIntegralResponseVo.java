/*
 * Holds one integral change entry: bills, business way code and name, change date and amount.
 */
package com.quatatec.members.facade.ur.vo;

import java.util.Date;

import lombok.Data;

@Data
public class UrIntegralResponseVo {
    private String changeBills;
    private String businessWay;
    private String businessWayName;
    private Date changeDate;
    private Integer changeIntegral;
}
