/*
 * Holds the filter and paging fields for a query over coupon definitions. Lombok generates the
 * accessors, equals, hashCode, toString, a builder and both constructors. Jackson reads the two
 * creation-time bounds from formatted text.
 */
package com.quatatec.members.feign.model.bo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.time.LocalDateTime;
import java.util.List;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CouponDefinitionListRequestParam {

    @ApiModelProperty(value = "券名称")
    private String couponName;

    @ApiModelProperty(value = "券编号集合")
    private List<String> couponDefinitionCodeList;

    /**
     * As a Boolean it can also be null, a third state separate from enabled and disabled.
     */
    @ApiModelProperty(value = "券状态（1已启用，0已停用）")
    private Boolean status;

    @ApiModelProperty(value = "优惠类型（1现金,2折扣,3兑换）")
    private Integer preferentialType;

    @ApiModelProperty(value = "券属性")
    private String couponType;

    @ApiModelProperty(value = "券生成渠道：1-crm生成，2-外部系统")
    private Integer generationChannel;

    @ApiModelProperty(value = "创建人")
    private String userName;

    /**
     * JSON text must match the pattern exactly, with a space between date and time and seconds
     * included.
     */
    @ApiModelProperty(value = "创建时间开始")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime createDateStart;

    @ApiModelProperty(value = "创建时间结束")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime createDateEnd;

    private List<String> orgCodeList;

    /**
     * The default 1 holds for both the no-args constructor and the builder.
     */
    @Builder.Default
    private int pageNum = 1;

    /**
     * The same applies here: a builder-made instance also gets 10.
     */
    @Builder.Default
    private int pageSize = 10;

    /**
     * Boolean, so it can be null as well as true or false.
     */
    @ApiModelProperty(value = "标识 添加积分兑换券展示优惠券列表时set为true")
    private Boolean sign;

}
