/*
 * Holds one import row: the member's phone, the points to apply and a remark.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class ImportIntegralVo {

    private String phone;

    private Integer integral;

    private String remark;
}
