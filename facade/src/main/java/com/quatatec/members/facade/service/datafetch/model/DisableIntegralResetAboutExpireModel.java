/*
 * Serializable holder for a level, a company id, a brand id and a keep date; Lombok @Data
 * generates its getters, setters, equals, hashCode and toString.
 */
package com.quatatec.members.facade.service.datafetch.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class DisableIntegralResetAboutExpireModel extends BaseFetchModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String level;

    private Long sysCompanyId;

    private Long brandId;

    private Date keepDate;

}
