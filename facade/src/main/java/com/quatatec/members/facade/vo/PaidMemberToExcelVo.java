/*
 * Carries a list of record IDs; Lombok's @Data generates its accessors.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import java.util.List;

@Data
public class PaidMemberToExcelVo {
    private List<Long> recordIds; //ID
}
