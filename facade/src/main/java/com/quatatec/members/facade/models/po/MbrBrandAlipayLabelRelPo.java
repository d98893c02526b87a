/*
 * Links an Alipay card label by mbrAlipayCardLabelId to a company and brand, with an isMust flag
 * and a valid flag. Lombok @Data generates the accessors.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class MbrBrandAlipayLabelRelPo implements Serializable {
    private Long mbrBrandAlipayLabelRelId;

    private Long mbrAlipayCardLabelId;

    private Long sysCompanyId;

    private Long sysBrandId;

    /**
     * A field named isMust of type Boolean gets Lombok accessors getIsMust and setIsMust.
     */
    private Boolean isMust;

    private Boolean valid;

    private Date createDate;

    private Date modifiedDate;

    private static final long serialVersionUID = 1L;
}
