/*
 * Holds the request body for creating or replacing a seckill activity configuration. Its Bean
 * Validation annotations let a validated caller reject a missing name, type, rule, start or end
 * time, limit or goods list, or a limit that is too high.
 */
package com.lanlania.fastboot.quatatec.service.seckill.vo;

import com.lanlania.fastboot.quatatec.entity.LoginUser;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Max;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Data
public class SecKillActivityConfigReplaceRequestVO {

    @ApiModelProperty(value = "活动编号")
    private String activityCode;

    @ApiModelProperty(value = "活动名称")
    @NotBlank(message = "活动名称不能为空")
    private String activityName;

    @ApiModelProperty(value = "所属企业id")
    private Integer sysCompanyId;

    @ApiModelProperty(value = "所属品牌id")
    private Integer sysBrandId;

    @ApiModelProperty(value = "活动类型 0每日 1每周 2每月 3自定义日期")
    @NotNull(message = "活动周期不能为空")
    private Integer activityType;

    @ApiModelProperty(value = "活动状态")
    private Integer activityStatus;

    /**
     * Only blankness is checked here, so a rule whose format does not suit activityType still
     * passes these annotations.
     */
    @ApiModelProperty(value = "活动规则 根据类型设置")
    @NotBlank(message = "活动时间不能为空")
    private String activityRule;

    @ApiModelProperty(value = "秒杀开始时间")
    @NotNull(message = "秒杀开始时间不能为空")
    private Date seckillStartTime;

    @ApiModelProperty(value = "秒杀结束时间")
    @NotNull(message = "秒杀结束时间不能为空")
    private Date seckillEndTime;

    @ApiModelProperty(value = "活动购买限制/次")
    @NotNull(message = "每件商品每人限购不能为空")
    @Max(value = 99999, message = "每件商品每人限购最大为99999")
    private Integer activityPurchaseLimit;

    @ApiModelProperty(value = "活动抢购次数")
    @NotNull(message = "活动抢购次数不能为空")
    @Max(value = 99999, message = "活动抢购次数最大为99999")
    private Integer activityCountLimit;

    @Valid
    @NotNull(message = "商品数量不能为空")
    @Size(min = 1, message = "请选择秒杀商品（商品已下架请重新选择）；并刷新商品配置列表信息")
    private List<SeckillActivityGoodsDTO> goodses;

    private Integer version;

    private LoginUser loginUser;

    private Integer merchantId;

}
