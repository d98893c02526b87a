/*
 * Adds four body text fields to MbrOrderMiddlePO; equals, hashCode and toString include the
 * parent's fields, and the parent's builder cannot set these.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class MbrOrderMiddlePOWithBLOBs extends MbrOrderMiddlePO implements Serializable {
    private String orderBody;

    private String detailBody;

    private String payBody;

    private String couponBody;

    private static final long serialVersionUID = 1L;
}
