/*
 * Holds one summary record of coupons synced from an external system, with counts, coded type and
 * status values, and audit fields for who created and last changed it. Lombok's @Data generates
 * accessors, equals, hashCode and toString for each instance field.
 */
package com.quatatec.members.feign.model.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

@Data
public class CouponExternalSumVO implements Serializable {

    /**
     * Fixed Java serialization version, so streams written before a field change are still
     * accepted.
     */
    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value = "外部券汇总表code")
    private String couponExternalSumCode;
    @ApiModelProperty(value = "券定义code")
    private String couponDefinitionCode;
    @ApiModelProperty(value = "券名称")
    private String couponName;
    @ApiModelProperty(value = "外部系统券编码")
    private String externalSystemCouponCode;
    @ApiModelProperty(value = "券所属机场编号")
    private String airportNoOrg;
    @ApiModelProperty(value = "同步数量")
    private Integer couponCount;
    @ApiModelProperty(value = "剩余可用数量")
    private Integer remainingCount;
    @ApiModelProperty(value = "优惠类型（1现金，2折扣，3兑换）")
    private Integer preferentialType;
    /**
     * Status codes are the sparse values 25, 30 and 35, not ordinals, so range checks or array
     * indexing on them would fail.
     */
    @ApiModelProperty(value = "状态：25-导入中，30-导入完成，35-停用")
    private Integer status;
    @ApiModelProperty(value = "导入方式：1-后台导入，2-接口导入")
    private Integer importType;
    @ApiModelProperty(value = "备注")
    private String remark;
    @ApiModelProperty(value = "创建人code")
    private String createUserCode;
    @ApiModelProperty(value = "创建人")
    private String createUserName;
    @ApiModelProperty(value = "创建日期")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
    private LocalDateTime createDate;
    @ApiModelProperty(value = "修改人code")
    private String modifiedUserCode;
    @ApiModelProperty(value = "修改人")
    private String modifiedUserName;
    @ApiModelProperty(value = "修改时间")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
    private LocalDateTime modifiedDate;
}
