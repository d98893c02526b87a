/*
 * Adds a remark, new card-use status, system source and operating channel to the fields inherited
 * from BatchUpdateMemberInfoVo; Lombok @Data generates accessors and toString.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * With callSuper false, equals and hashCode compare only the four fields declared here and ignore
 * inherited fields.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class BatchUpdateMemberStatusVo extends BatchUpdateMemberInfoVo{

    /**
     * 备注
     */
    @ApiModelProperty(value = "备注", name = "changeDetail")
    private String changeDetail;

    /**
     * 会员卡状态
     */
    @ApiModelProperty(value = "会员卡状态", name = "newCardUseStatus")
    private Integer newCardUseStatus;

    /**
     * Carries no ApiModelProperty description.
     */
    private Integer systemSource;

    /**
     * 操作渠道 1-线下
     */
    @ApiModelProperty(value = "操作渠道", name = "operateChannels")
    private Integer operateChannels;
}
