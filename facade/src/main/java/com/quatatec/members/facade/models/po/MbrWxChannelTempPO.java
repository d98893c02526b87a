/*
 * Holds one row pairing a member code with an open id and a union id under a company and brand,
 * plus its creation date.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;
import java.io.Serializable;
import java.util.Date;

@Data
public class MbrWxChannelTempPO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long sysCompanyId;
    private Long brandId;
    private String memberCode;
    private String openId;
    private String unionId;
    private Date createDate;
}
