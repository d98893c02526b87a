/*
 * Carries one points change for a member: brand code, offline ERP id, bill and serial numbers, a
 * signed change value, source, business types and description, store codes and change time. Lombok
 * @NonNull makes the setters and the all-args constructor, and so the builder's build, throw
 * NullPointerException when brandCode, erpId, changeBills, changeIntegral or serialNumber is null;
 * the no-args constructor leaves those fields null.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.NonNull;

import java.util.Date;

/**
 * The all-args constructor takes fields in declaration order, so reordering fields changes its
 * parameter order.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SyncIntegralVo {

    @NonNull
    private String brandCode;

    /**
     * Unlike sysCompanyId and sysBrandId, this offline id is required.
     */
    @ApiModelProperty(value = "线下erpId")
    @NonNull
    private String erpId;

    /**
     * 流水号
     */
    @ApiModelProperty(value = "流水号唯一")
    @NonNull
    private String changeBills;

    /**
     * 变更积分值
     */
    @ApiModelProperty(value = "变更积分 添加为正 扣减为负")
    @NonNull
    private Integer changeIntegral;

    /**
     * 积分来源1.POS(门店) 2.官网 3.商城 4.微信 5.天猫 6.其他
     */
    @ApiModelProperty(value = "积分来源 1.POS(门店) 2.官网3.商城 4.微信 5.天猫 6.其他")
    private String source;

    /**
     * 公司id
     */
    private Long sysCompanyId;

    /**
     * 品牌id
     */
    private Long sysBrandId;

    /**
     * 线下流水id 唯一
     */
    @ApiModelProperty(value = "线下流水id 唯一")
    @NonNull
    private String serialNumber;

    /**
     * 业务类型
     */
    @ApiModelProperty(value = "业务类型")
    private String businessWay;
    /**
     * The online and offline store codes are separate fields and both are optional.
     */
    @ApiModelProperty(value = "线上门店code")
    private String onlineStoreCode;
    @ApiModelProperty(value = "变更详情")
    private String changeDetails;
    @ApiModelProperty(value = "线下业务类型")
    private String businessWayOffline;
    @ApiModelProperty(value = "业务类型描述")
    private String businessDescription;
    @ApiModelProperty(value = "线下门店code")
    private String offlineStoreCode;
    @ApiModelProperty(value = "变更时间")
    private Date changeDate;

}
