/*
 * Describes one points ledger record of the t_mbr_integral_record table for persistence, API
 * documentation and request binding, with Lombok @Data generating its accessors, equals, hashCode
 * and toString. Fields without @Transient are mapped to table columns. Fields marked @Transient
 * are not mapped, and carry query-only input (range bounds, free-text search, paging) or display
 * text resolved from codes. The class extends BaseModel and is Serializable, so it can be cached
 * or passed between processes as one object.
 */
package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 积分流水表
 */
@Data
@Table(name = "t_mbr_integral_record")
public class IntegralRecordModel extends BaseModel implements Serializable {
    /**
     * Keep this value fixed; changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 2525064822676778029L;
    /**
     * Primary key of the t_mbr_integral_record row.
     */
    @Id
    @ApiModelProperty(value = "积分流水id",name = "integralRecordId",example = "积分流水id")
    @Column(name = "mbr_integral_record_id")
    private Integer integralRecordId;
    /**
     * Company and brand ids use Long, unlike the Integer primary key, so they can hold values
     * above the int range.
     */
    @ApiModelProperty(value = "企业id",name = "sysCompanyId",example = "企业id")
    private Long sysCompanyId;
    @ApiModelProperty(value = "品牌id",name = "brandId",example = "品牌id")
    private Long brandId;
    @ApiModelProperty(value = "流水编号",name ="recordCode",example = "流水编号" )
    private String recordCode;
    @ApiModelProperty(value = "会员code",name = "memberCode",example = "会员code")
    private String memberCode;
    @ApiModelProperty(value = "变更单据",name = "changeBills",example = "变更单据")
    private String changeBills;
    @ApiModelProperty(value = "变更积分",name = "changeIntegral",example = "变更积分")
    private Integer changeIntegral;
    @ApiModelProperty(value = "变更时间",name = "changeDate",example = "变更时间")
    private Date changeDate;
    @ApiModelProperty(value = "变更类型",name = "changeWay",example = "变更类型")
    private String changeWay;
    /**
     * Transient display name for the changeWay code, so it is filled after loading and is never
     * written to the table.
     */
    @ApiModelProperty(value = "变更类型名称",name = "changeWayName",example = "变更类型名称")
    @Transient
    private String changeWayName;
    @ApiModelProperty(value = "变更详情",name = "changeDetails",example = "变更详情")
    private String changeDetails;
    @ApiModelProperty(value = "业务类型",name = "businessWay",example = "业务类型")
    private String businessWay;
    @ApiModelProperty(value = "业务类型名称",name = "businessWayName",example = "业务类型名称")
    @Transient
    private String businessWayName;
    /**
     * Swagger shows the name effetiveTime, but JSON binding goes through the Lombok getter and
     * uses effectiveTime.
     */
    @ApiModelProperty(value = "积分有效期",name = "effetiveTime",example = "积分有效期")
    private Date effectiveTime;

    /**
     * Transient upper bound on changeIntegral for range queries, paired with changeIntegralMin,
     * and never persisted.
     */
    @ApiModelProperty(value = "变更积分max",name = "changeIntegralMax")
    @Transient
    private Integer changeIntegralMax;
    @ApiModelProperty(value = "变更积分min",name = "changeIntegralMin")
    @Transient
    private Integer changeIntegralMin;
    @ApiModelProperty(value = "会员姓名", name = "memberName")
    private String memberName;
    @ApiModelProperty(value = "会员卡号", name = "cardNo")
    private String cardNo;
    /**
     * The pattern only governs Spring binding of form and query parameters, which must match
     * yyyy-MM-dd HH:mm:ss, and does not affect Jackson JSON parsing of request bodies.
     */
    @ApiModelProperty(value = "变更时间最大值", name = "changeDateMax")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @Transient
    private Date changeDateMax;
    @ApiModelProperty(value = "变更时间最小值",name = "changeDateMin")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @Transient
    private Date changeDateMin;
    /**
     * Transient free-text search input, so it is never stored.
     */
    @ApiModelProperty(value = "高级搜索",name = "searchValue")
    @Transient
    private String searchValue;
    /**
     * Swagger shows the name companyCode, but JSON binding goes through the Lombok getter and uses
     * offlineCompanyCode.
     */
    @ApiModelProperty(value = "线下企业code",name = "companyCode",example = "线下企业code")
    private String offlineCompanyCode;
    /**
     * Swagger shows the name brandCode, but JSON binding uses offlineBrandCode.
     */
    @ApiModelProperty(value = "线下品牌code",name = "brandCode",example = "线下品牌code")
    private String offlineBrandCode;
    @ApiModelProperty(value = "线下积分流水id", name = "offlineIntegralId", example = "线下积分流水id")
    private String offlineIntegralId;

    @ApiModelProperty(value = "当前用户管辖店铺列表", name = "storeList", example = "当前用户管辖店铺列表")
    private List<Long> storeList;

    @ApiModelProperty(value = "线下会员id", name = "erpId", example = "线下会员id")
    private String erpId;
    @ApiModelProperty(value = "会员卡号", name = "memberCardNo")
    private String memberCardNo;
    @ApiModelProperty(value = "积分数额", name = "pointsAmount")
    private Integer pointsAmount;
    @ApiModelProperty(value = "店铺id", name = "storeId")
    private String storeId;
    @ApiModelProperty(value = "积分来源", name = "source")
    private String source;
    @ApiModelProperty(value = "业务类型描述，关联积分流水业务类型字典表描述", name = "businessDescription")
    private String businessDescription;

    /**
     * Transient offset and row count, so paging input is kept out of the mapped columns.
     */
    @Transient
    private Long start;
    @Transient
    private Long size;

    @ApiModelProperty(value = "线上门店code",name = "onlineStoreCode")
    private String onlineStoreCode;
    /**
     * Boxed Long, so an absent page number binds as null.
     */
    @Transient
    private Long pageNumber;
    /**
     * Primitive int, so an absent page size binds as 0 rather than null, unlike pageNumber, which
     * stays null.
     */
    private int pageSize;
    @ApiModelProperty(value = "所属店铺Id",name = "serviceStoreId")
    private Long serviceStoreId;
    @ApiModelProperty(value = "会员所属店铺",name = "serviceStoreName")
    private String serviceStoreName;
    @ApiModelProperty(value = "会员所属群组",name = "storeGroupName")
    private String storeGroupName;
    @ApiModelProperty(value = "线下业务类型",name = "businessWayOffline")
    private String businessWayOffline;
    @ApiModelProperty(value = "线下门店code",name = "offlineStoreCode")
    private String offlineStoreCode;
    /**
     * This field and the three after it are transient display text, filled for output and never
     * written to the table.
     */
    @ApiModelProperty(value = "会员手机号",name = "memberPhone")
    @Transient
    private String memberPhone;
    @ApiModelProperty(value = "会员所属门店",name = "serviceStore")
    @Transient
    private String serviceStore;
    @ApiModelProperty(value = "经销商名称",name = "distributorName")
    @Transient
    private String distributorName;
    @ApiModelProperty(value = "消费门店",name = "consumeStore")
    @Transient
    private String consumeStore;
    /**
     * Holds a list of member codes, separate from the single memberCode field.
     */
    @ApiModelProperty(value = "会员code列表",name = "memberCodeList")
    private List<String> memberCodeList;
}
