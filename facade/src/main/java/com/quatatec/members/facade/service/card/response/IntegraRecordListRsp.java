package com.quatatec.members.facade.service.card.response;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.time.LocalDateTime;

/**
 * @ClassName IntegraRecordListRsp
 * @Description 返回参数
 **/
@Data
public class IntegraRecordListRsp {

    /**
     * 主键id
     */
    @ApiModelProperty("主键id")
    private Long mbrIntegralRecordId;

    /**
     * 会员Code
     */
    private String memberCode;

    /**
     * 渠道code
     */
    private String channelCode;

    /**
     * 渠道name
     */
    private String channelName;

    /**
     * 调整机构code
     */
    private String offlineOrgCode;

    /**
     * 调整机构name
     */
    private String offlineOrgName;

    /**
     * 发放原因
     */
    private String changeWay;

    /**
     * 发放积分&消耗积分
     */
    private Integer changeIntegral;

    /**
     * 发放凭据
     */
    private String changeBills;

    /**
     * 交易流水
     */
    private String serialNumber;

    /**
     * 积分变化时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",timezone="GMT+8")
    private LocalDateTime changeDate;

    /**
     * 业务方式
     */
    private String businessWay;

    /**
     * 业务方式名称
     */
    private String businessWayName;
}
