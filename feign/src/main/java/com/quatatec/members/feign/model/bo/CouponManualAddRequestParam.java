/*
 * Carries the input for creating a manual coupon-issuing task: the task name, the coupon type, how
 * target members are chosen, the coupon definitions to send and when to send them. Lombok @Data
 * generates the accessors, equals, hashCode and toString. The javax.validation annotations on the
 * name and type fields take effect only where the object is validated.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * <p>Description  : 手工发券创建入参</p>
 */
@Data
public class CouponManualAddRequestParam implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "任务名称")
    @NotBlank
    private String taskName;

    @ApiModelProperty(value = "券类型：\"110预生成券\"，空值标准券")
    @NotNull
    private Integer couponType;

    @ApiModelProperty(value = "会员查询条件类型: 0-全部会员;1-筛选会员;2-会员分组")
    private Integer memberConditionType;

    @ApiModelProperty(value = "会员查询条件")
    private String memberCondition;

    @ApiModelProperty(value = "发券人数（预生成券）")
    private Integer memberCount;

    @ApiModelProperty(value = "券集合")
    private List<CouponManualCouponDefBO> couponList;

    @ApiModelProperty(value = "发送类型：1-立即发送，2-指定时间")
    private Integer sendType;


    @ApiModelProperty(value = "创建人code")
    private String userCode;

    @ApiModelProperty(value = "创建人")
    private String userName;


    @Data
    public static class CouponManualCouponDefBO{

        @ApiModelProperty(value = "券定义code")
        private String couponDefinitionCode;

        @ApiModelProperty(value = "券定义名称")
        private String couponDefinitionName;

        public CouponManualCouponDefBO(String couponDefinitionCode, String couponDefinitionName){
            this.couponDefinitionCode = couponDefinitionCode;
            this.couponDefinitionName = couponDefinitionName;
        }

        /**
         * Declaring the two-argument constructor removes the implicit no-arg one, so it is
         * restored here to let the bean be created empty and filled through setters.
         */
        public CouponManualCouponDefBO(){
            super();
        }
    }
}
