/*
 * Serializable Lombok @Data bean for a shop authorization record tied to a company and brand, with
 * a valid flag and create and modified dates.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class MbrCouponAuthTmallPO implements Serializable {
    private Long mbrCouponAuthTmallId;

    private Long sysCompanyId;

    private Long sysBrandId;

    private String tmallShopName;

    private String tmallShopPassword;

    /**
     * Integer code; the meaning of its values is not defined in this class.
     */
    private Integer grantStatus;

    private String trace;

    private String remark;

    private Boolean valid;

    private Date createDate;

    private Date modifiedDate;

    private static final long serialVersionUID = 1L;
}
