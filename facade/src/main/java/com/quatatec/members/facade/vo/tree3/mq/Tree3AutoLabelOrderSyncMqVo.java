/*
 * Serializable message payload pairing a member and online org with store, company and brand ids;
 * Lombok's @Data supplies accessors, equals, hashCode and toString.
 */
package com.quatatec.members.facade.vo.tree3.mq;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
public class Tree3AutoLabelOrderSyncMqVo implements Serializable  {

    @ApiModelProperty("memberCode")
    private String memberCode;
    private String onlineOrgCode;
    private String onlineOrgName;
    private Long sysStoreId;
    private Long sysCompanyId;
    private Long sysBrandId;
}
