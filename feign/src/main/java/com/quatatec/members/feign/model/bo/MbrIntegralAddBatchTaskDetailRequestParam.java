/*
 * Describes one member line in a batch points task: batch code, member code, card number, phone,
 * points change, a success flag and the operator.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class MbrIntegralAddBatchTaskDetailRequestParam {

    @ApiModelProperty(value = "批量任务code")
    private String mbrIntegralBatchCode;

    @ApiModelProperty(value = "会员code")
    private String mbrMembersCode;

    @ApiModelProperty(value = "会员卡号")
    private String cardNo;

    @ApiModelProperty(value = "手机号")
    private String phone;

    /**
     * Integer, so null differs from a zero change.
     */
    @ApiModelProperty(value = "变动积分")
    private Integer changeIntegral;

    @ApiModelProperty(value = "是否成功")
    private Boolean status;

    @ApiModelProperty(value = "操作人code")
    private String userCode;

    @ApiModelProperty(value = "操作人")
    private String userName;
}
