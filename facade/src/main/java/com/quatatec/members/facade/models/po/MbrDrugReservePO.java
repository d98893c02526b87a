/*
 * Serializable @Data bean with builder and constructors for a reservation row holding member
 * details, a brand, answerStatus and a valid flag.
 */
package com.quatatec.members.facade.models.po;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MbrDrugReservePO implements Serializable {
    private Long tMbrDrugReserveId;

    private Integer answerStatus;

    private Long brandId;

    private Date createTime;

    private String memberCode;

    private String memberName;

    private String memberPhone;

    private Boolean valid;

    /**
     * Written by hand so the accessor names keep the lowercase t, which makes bean lookups resolve
     * the property as tMbrDrugReserveId. Because a method with the same name ignoring case exists,
     * Lombok does not generate getTMbrDrugReserveId.
     */
    public Long gettMbrDrugReserveId() {
        return tMbrDrugReserveId;
    }

    public void settMbrDrugReserveId(Long tMbrDrugReserveId) {
        this.tMbrDrugReserveId = tMbrDrugReserveId;
    }

    private static final long serialVersionUID = 1L;
}
