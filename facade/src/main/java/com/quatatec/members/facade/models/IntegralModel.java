/*
 * Stores a member's points in t_mbr_integral, keyed by integralId and linked to a member through
 * memberCode, with the running total earned and the points that can still be used.
 */
package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * Lombok compares only the fields declared here in equals and hashCode, because callSuper defaults
 * to false.
 */
@Table(name = "t_mbr_integral")
@Data
public class IntegralModel extends BaseModel implements Serializable {
    /**
     * A fixed id for serialization compatibility.
     */
    private static final long serialVersionUID = 2981808559430799980L;

    /***
     * 积分id
     */
    @Id
    @ApiModelProperty(value = "积分id",name = "integralId")
    private Long integralId;

    /***
     * 会员code
     */
    @ApiModelProperty(value = "会员code",name = "memberCode")
    private String memberCode;

    /***
     * 累计收入积分
     */
    @ApiModelProperty(value = "累计收入积分",name = "totalIncomeIntegral")
    private Integer totalIncomeIntegral;

    /***
     * 可用积分
     */
    @ApiModelProperty(value = "累计可用积分",name = "usableIntegral")
    private Integer usableIntegral;
}
