/*
 * Request for a member card's soon-to-expire points, identified by company, brand and card code.
 */
package com.quatatec.members.facade.ur.vo;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Lombok generates accessors, equality and toString; queryBrandIds has no constraint and may be
 * null.
 */
@Data
@EqualsAndHashCode
@ToString
public class UrExpireIntegralQueryReqVo implements Serializable{

    private static final long serialVersionUID = -2592169603793079305L;
    /**
     * 企业ID
     */
    @NotNull
    private Long sysCompanyId;

    /**
     * 品牌ID
     */
    @NotNull
    private Long brandId;

    /**
     * 会员卡号
     */
    @NotNull
    private String cardCode;

    /**
     * 查询积分品牌
     */
    private List<Long> queryBrandIds;


}
