/*
 * Result of the expiring-points query: how many points will expire, and when, for the given
 * company, brand and card code.
 */
package com.quatatec.members.facade.ur.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode
@ToString
public class UrExpireIntegralResVo implements Serializable{

    private static final long serialVersionUID = -4107534368125213329L;

    private Long sysCompanyId;

    private Long brandId;

    private String cardCode;

    private Integer willExpirePoints;

    private Date willExpireDate;
}
