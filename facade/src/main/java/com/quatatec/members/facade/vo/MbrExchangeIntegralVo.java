/*
 * Serializable holder for an integral exchange ratio, the points from CRM and from other systems,
 * and the rule text.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import java.io.Serializable;

@Data
public class MbrExchangeIntegralVo implements Serializable {

    private Long  mbrExchangeIntegral;//积分兑换比例
    private Integer crmIntegral;//CRM产生的积分
    private Integer otherIntegral;//其他系统产生的积分
    private String description;//交换规则说明描述
}
