/*
 * A serializable integral consumption row per member, brand and company, holding status, version,
 * reason, description, change bills, integral body and failed data, plus create and modify dates.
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
public class MbrIntegralConsumePO implements Serializable {
    private Long mbrIntegralConsumeId;

    private Integer status;

    private Integer version;

    private Long brandId;

    private String changeBills;

    private Date createDate;

    private String description;

    private String memberCode;

    private Date modifiedDate;

    private String reason;

    private Long sysCompanyId;

    /**
     * Held as a single String, so any structure inside it is not parsed by this class.
     */
    private String integralBody;

    private String failedData;

    private static final long serialVersionUID = 1L;
}
