/*
 * Serializable record of one points change: bill number, changed value, change date and effective
 * time, change and business channels, details, remark, a system key, business code and offline
 * store code. Lombok @Data supplies the accessors, equals, hashCode and toString. The two dates
 * carry Spring's @DateTimeFormat, so when Spring binds them from text they must match yyyy-MM-dd
 * HH:mm:ss on a 24-hour clock.
 */
package com.quatatec.members.facade.service.datafetch.model;

import java.io.Serializable;
import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

import lombok.Data;

/**
 * @desc: 积分明细
 */
@Data
public class IntegralRecordFetchModel extends BaseFetchModel implements Serializable {

    /**
     * The explicit version id keeps serialized instances readable after recompiles that leave the
     * fields compatible.
     */
    private static final long serialVersionUID = 2003449119231835981L;

    /**
     * 更变单号
     */
    private String changeBills;
    /**
     * 发生改变的积分值
     */
    private Integer changeIntegral;
    /*
     * 更变日期
     * */
    @DateTimeFormat(pattern="yyyy-MM-dd HH:mm:ss")
    private Date changeDate;
    /**
     * 更变途径
     */
    private String changeWay;
    /**
     * 更变详情
     */
    private String changeDetails;
    /**
     * 业务途径
     */
    private String businessWay;
    /**
     * 生效时间
     */
    @DateTimeFormat(pattern="yyyy-MM-dd HH:mm:ss")
    private Date effectiveTime;
    /**
     * 备注
     */
    private String remark;
    /**
     * 系统主键
     */
    private String offlineIntegralId;
    /**
     * 业务编码
     */
    private String businessCode;
    /**
     * 线下门店code
     */
    private String offlineStoreCode;
}
