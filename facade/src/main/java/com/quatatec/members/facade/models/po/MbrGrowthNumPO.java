/*
 * A serializable row holding one Integer growth number for a member code within a brand and
 * company, with a valid flag and create and modify dates, built through Lombok.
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
public class MbrGrowthNumPO implements Serializable {
    private Long mbrGrowthNumId;

    private Long brandId;

    private Integer growthNum;

    private String memberCode;

    private Long sysCompanyId;

    private Date createDate;

    private Date modifiedDate;

    private Boolean valid;

    private static final long serialVersionUID = 1L;
}
