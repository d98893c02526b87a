/*
 * Carries the header columns of an order row with deal status and version;
 * MbrOrderMiddlePOWithBLOBs extends it with the body text fields.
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
public class MbrOrderMiddlePO implements Serializable {
    private Long mbrOrderMiddleId;

    private Long sysCompanyId;

    private String brandCode;

    private String orderNo;

    private Integer orderFrom;

    private Integer dealStatus;

    private String remark;

    /**
     * A plain Integer; nothing here increments or checks it.
     */
    private Integer version;

    private Date createDate;

    private Date modifiedDate;

    private static final long serialVersionUID = 1L;
}
