/*
 * Adds request and response parameter text to the base log row. @EqualsAndHashCode(callSuper =
 * true) makes equals and hashCode include the inherited fields, so two logs with equal payloads
 * but different ids do not compare as equal.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

@Data
@EqualsAndHashCode(callSuper = true)
public class MbrAlipayElectCardLogPoWithBLOBs extends MbrAlipayElectCardLogPo implements Serializable {
    /**
     * These large text fields stay out of the base class, so code that reads only the base type
     * does not carry them.
     */
    private String requestParam;

    private String responseParam;

    private static final long serialVersionUID = 1L;
}
