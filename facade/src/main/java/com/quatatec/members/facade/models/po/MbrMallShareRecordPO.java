/*
 * Carries one share record with type codes, staff, account, product and page fields as a Lombok
 * bean with builder and both constructors.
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
public class MbrMallShareRecordPO implements Serializable {
    private Long mbrMallShareRecordId;

    private Long sysCompanyId;

    private Long sysBrandId;

    private String staffCode;

    /**
     * recordType, shareType and manType are plain Integers; no range is checked here, so any
     * value, null included, can be stored.
     */
    private Integer recordType;

    private Integer shareType;

    private Integer manType;

    private String accountNumber;

    private String skuCode;

    private String productCode;

    private String productName;

    private String goodsPictureUrl;

    private String pageUrl;

    private String pageName;

    private Date createDate;

    private Boolean valid;

    private static final long serialVersionUID = 1L;
}
