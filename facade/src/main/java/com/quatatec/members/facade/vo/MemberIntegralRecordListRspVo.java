/*
 * Holds one row of a member points change list response, tying a phone and card number to one
 * points change; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

@Data
public class MemberIntegralRecordListRspVo {

    private String phone;

    private String cardNo;

    private String recordCode;//序号

    /**
     * Boxed Integer, so it stays null when unset.
     */
    private Integer changeIntegral;//变更数量

    private String changeWay;//变更方式

    private String businessWay;//业务方式/来源渠道

    private String changeDetails;//变更细项

    private Date changeDate;//积分变更日期

    private String serviceStore;//服务门店

    private String distributorName;//导购名称

    private String consumeStore;//消费门店

    @ApiModelProperty(value = "变更单据", name = "changeBills", example = "变更单据")
    private String changeBills;//变更单据
}
