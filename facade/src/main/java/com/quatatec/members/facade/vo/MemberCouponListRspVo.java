/*
 * Holds one member coupon for a list response. It gives the coupon's definition, code and owner,
 * its validity window, its money or discount value, and its lock and give flags. It also records
 * how, where, on which order and when it was used. Lombok generates the accessors, equals,
 * hashCode and toString.
 */
package com.quatatec.members.facade.vo;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class MemberCouponListRspVo {
    private Long couponDefinitionId;
    private String couponCode;
    private String couponName;
    private Byte preferentialType;
    private String memberCode;
    private Date validDateStart;
    private Date validDateEnd;
    private BigDecimal money;
    private BigDecimal discount;
    private String info;
    private Byte useType;
    private String useStoreCode;
    private String useBusinessOrder;
    private BigDecimal useBusinessOrderAmount;
    private Date useTime;
    private Byte couponStatus;
    private Integer isUse;
    private Integer give;
    private Integer isLock;
    private String erpCouponDefinitionCode;
    private Byte useChannel;

}
