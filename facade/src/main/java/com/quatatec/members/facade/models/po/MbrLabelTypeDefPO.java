/*
 * Carries one label type definition as a Lombok bean whose builder hands its values to the
 * all-args constructor in field declaration order.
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
public class MbrLabelTypeDefPO implements Serializable {
    private Long mbrLabelGroupDefId;

    private String labelTypeCode;

    private String labelTypeName;

    private Long sort;

    private Long brandId;

    /**
     * Boxed, so it may be null, and Lombok names its getter getValid() rather than isValid().
     */
    private Boolean valid;

    private Long createUserId;

    private String createUserName;

    private Long modifiedUserId;

    private String modifiedUserName;

    private Long sysCompanyId;

    private static final long serialVersionUID = 1L;
}
