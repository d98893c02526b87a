package com.quatatec.members.facade.service.datafetch.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.ToString;
import org.springframework.format.annotation.DateTimeFormat;

/**
* 描述: 线下会员入会基础信息model.
*/
@Data
@ToString
public class BaseFetchModel implements Serializable {
    /**
     * 业务id
     */
    private String businessId;
    /**
     * 线下公司标识号
     */
    private String offlineCompanyCode;

    /**
     * 线下品牌标识号
     */
    private String offlineBrandCode;

    /**
     * 线下信息最近基准更新时间
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date offlineUpdateDate;
    /**
     * 数据类型
     */
    private String topicName;
    /**
     * 错误信息
     */
    private String errorInfo;
    /**
     * erp项目id
     */
    private String erpId;
    /**
     * 接入品牌id
     */
    private Long brandId;

    /**
     * 接入公司id
     */
    private Long companyId;
}
