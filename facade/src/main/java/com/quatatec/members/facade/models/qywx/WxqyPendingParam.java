/*
 * Serializable value carrying company, brand, unionId, openId and type; the public constructor
 * sets all five in that order, and @Data adds accessors, equals, hashCode and toString.
 */
package com.quatatec.members.facade.models.qywx;

import java.io.Serializable;

import lombok.Data;

@Data
public class WxqyPendingParam implements Serializable{

    private static final long serialVersionUID = 2192350211711594302L;

    private Long sysCompanyId;

    private Long sysBrandId;

    private String unionId;

    private String openId;

    private String type;

    public WxqyPendingParam(Long sysCompanyId, Long sysBrandId, String unionId, String openId, String type) {
        this.sysCompanyId = sysCompanyId;
        this.sysBrandId = sysBrandId;
        this.unionId = unionId;
        this.openId = openId;
        this.type = type;
    }

    /**
     * Private, so other code must use the five-argument constructor; reflection can still reach
     * it.
     */
    private WxqyPendingParam() {

    }
}
