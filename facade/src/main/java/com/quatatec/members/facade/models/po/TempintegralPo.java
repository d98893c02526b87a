/*
 * Holds one points-change record tied to a company, brand, member, card and store. Lombok's @Data
 * generates getters, setters, equals, hashCode and toString for every field, and Serializable lets
 * instances be serialized.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class TempintegralPo implements Serializable {
    private Long Id;

    private Long sysCompanyId;

    private Long brandId;

    private String offlineBrandCode;

    private String remark;

    private String erpId;

    private String changeBills;

    private Integer changeIntegral;

    private Date changeDate;

    private String changeWay;

    private String businessWay;

    private String businessWayOffline;

    private String memberCode;

    private String cardNo;

    private String offlineStoreCode;
}
