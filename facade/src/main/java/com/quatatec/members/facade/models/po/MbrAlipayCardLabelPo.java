/*
 * Carries one label row keyed by mbrAlipayCardLabelId, with a label code, a valid flag and
 * timestamps. Lombok @Data generates its accessors.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class MbrAlipayCardLabelPo implements Serializable {
    private Long mbrAlipayCardLabelId;

    private String labelCode;

    private Boolean valid;

    private Date createDate;

    private Date modifiedDate;

    private static final long serialVersionUID = 1L;
}
