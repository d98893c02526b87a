/*
 * Serializable message payload linking a member code to an online org code and name; Lombok
 * generates the accessors, equality and toString.
 */
package com.quatatec.members.facade.vo.tree3.mq;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
public class Tree3AutoLabelBindMqVo implements Serializable  {

    @ApiModelProperty("memberCode")
    private String memberCode;

    private String onlineOrgCode;

    private String onlineOrgName;
}
