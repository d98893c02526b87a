/*
 * A serializable row of extended member properties, with Lombok supplying accessors, equals,
 * hashCode, toString, a builder and both constructors.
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
public class MbrExtendPropertyPO implements Serializable {
    private Long mbrExtendPropertyId;

    private String recommendMemberCode;

    private String memberCode;

    /**
     * Held as text rather than a Date, so no date format is checked here.
     */
    private String mktBirthday;

    private Long sysBrandId;

    private Long sysCompanyId;

    private Date updateTime;

    private String autoLabelList;

    private static final long serialVersionUID = 1L;
}
