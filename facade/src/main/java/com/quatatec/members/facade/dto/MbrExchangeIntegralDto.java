/*
 * A Serializable Lombok data object holding a points-conversion formula: how many CRM points one
 * yuan gives, an other-points amount, and a description.
 */
package com.quatatec.members.facade.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 积分兑换会员积分换算公式 Dto
 */
@Data
public class MbrExchangeIntegralDto implements Serializable {

    private Long mbrExchangeIntegral;

    // 1元=x积分
    private Integer crmIntegral;

    // x积分
    private Integer otherIntegral;

    // 描述
    private String description;


}
