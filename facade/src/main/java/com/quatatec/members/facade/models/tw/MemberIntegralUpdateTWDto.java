/*
 * Member points-change message where every field, even change amount and date, is a String,
 * leaving parsing to callers; Lombok @Data generates accessors.
 */
package com.quatatec.members.facade.models.tw;

import lombok.Data;

/**
 * @Description 会员积分变化接受实体
 */
@Data
public class MemberIntegralUpdateTWDto {


    private String requestId;

    private String brandCode;

    private String businessWay;

    private String cardNo;

    private String changeBills;

    private String changeDate;

    private String changeIntegral;

    private String changeRemark;

    private String hasWm;

    private String serialNumber;

    private String source;

    private String storeCode;


}
