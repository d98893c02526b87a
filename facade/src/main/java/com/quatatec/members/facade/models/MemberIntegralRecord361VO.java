/*
 * Lombok bean holding brand code, phone, card number and erpId, with pageNo and pageSize for
 * paging.
 */
package com.quatatec.members.facade.models;

import lombok.Data;

@Data
public class MemberIntegralRecord361VO {

    private String brandCode;

    private String phone;

    private String cardNo;

    private String erpId;

    private Integer pageNo;

    private Integer pageSize;
}
