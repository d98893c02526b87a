/*
 * Serializable message payload with a member code plus online org code and name, field for field
 * the same shape as the bind payload.
 */
package com.quatatec.members.facade.vo.tree3.mq;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
public class Tree3AutoLabelRegisterMqVo implements Serializable  {

    @ApiModelProperty("memberCode")
    private String memberCode;

    private String onlineOrgCode;

    private String onlineOrgName;
}
