/*
 * Carries one member's scan record (identity, card, scan time, store and guide), with Lombok
 * generating accessors, equality, toString, a builder and both constructors.
 */
package com.quatatec.members.facade.vo;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class MbrScaneCodeVo {

    private String memberCode;
    private String name;
    private String phone;
    private String cardNo;
    /**
     * Date is mutable, and Lombok's getter and setter pass the same instance through, so callers
     * share it.
     */
    private Date scaneCodeDate;
    private String storeCode;
    private String storeName;
    private String guideCode;
    private String guideName;

}
