/*
 * A serializable row per company holding a business id, business code, description and
 * quatatecCode, with Lombok-generated accessors, builder and constructors.
 */
package com.quatatec.members.facade.models.po;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MbrIntegralRecordBusinessTypePO implements Serializable {
    private Long businessId;

    private String businessCode;

    private String description;

    private String quatatecCode;

    private Long sysCompanyId;

    private static final long serialVersionUID = 1L;
}
