package com.quatatec.members.facade.vo;

import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 分销员信息
 */
@Data
public class DistributionMemberRequestVo {

    @NotNull
    private Long sysCompanyId;

    /**
     * Like the company id, this is required, with the same null-only check. All other filters and
     * both date ranges may be null, while the paging and sort fields are required too.
     */
    @NotNull
    private Long brandId;

    /**
     * 包含 姓名/手机号/推广微信号/推广企微码
     */
    private String condition;

    /**
     * 包含 姓名/推广微信号/推广企微码
     */
    private String conditionApplet;

    /**
     * 顾客手机号
     */
    private String phone;

    /**
     * 顾客姓名
     */
    private String name;

    /**
     * 分销状态
     */
    private Integer distributionStatus;

    /**
     * 分销员注册时间 开始时间
     */
    private Date beforeCreateDate;

    /**
     * 分销员注册时间 结束时间
     */
    private Date afterCreateDate;

    /**
     * 分销员审核申请中的时间 开始时间
     */
    private Date beforeDistribCreateDate;

    /**
     * 分销员审核申请中的时间 结束时间
     */
    private Date afterDistribCreateDate;


    /**
     * 分销员申请通过或拒绝时间 开始时间
     */
    private Date beforeDistribModifyDate;

    /**
     * 分销员申请通过或拒绝时间 结束时间
     */
    private Date afterDistribModifyDate;


    /**
     * 分销员绑定时间 开始时间
     */
    private Date beforeDistribBindCreateDate;

    /**
     * 分销员绑定时间 结束时间
     */
    private Date afterDistribBindCreateDate;

    /**
     * 注册门店
     */
    private List<Long> serviceStoreIdList;

    /**
     * 上级code
     */
    private List<String> memberCodeList;

    /**
     * 页码, 必填
     */
    @NotNull
    private Integer pageNumber;

    /**
     * 页面大小, 必填
     */
    @NotNull
    private Integer pageSize;

    /**
     * 排序方式
     */
    @NotNull
    private String orderType;

    /**
     * 排序顺序为降序（bigger on top）
     */
    @NotNull
    private Boolean isDesc;

    /**
     * 仅查询上级信息
     */
    private Boolean queryPCode;


}
