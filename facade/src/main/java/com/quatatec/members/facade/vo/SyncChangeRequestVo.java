/*
 * Request for syncing a member change, keyed by company, brand and member code, and carrying a
 * level id, a point change model, a points-only flag and a source system code.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 同步会员变动请求实体类
 */
@Data
public class SyncChangeRequestVo {

    private Long sysCompanyId;
    private Long brandId;
    /**
     * 会员号
     */
    private String memberCode;
    private Integer type;
    @ApiModelProperty(value = "会员等级Id", name = "levelId")
    private Long levelId;
    private IntegralChangeRequestModel integralChangeRequestModel;
    /**
     * 仅积分变动
     */
    private boolean onlyIntegral;
    /**
     * 系统来源
     */
    private Integer systemSource;
}
