/*
 * Carries one member's service-store change record to API callers. It holds the store and guide
 * before the change, the store and guide after it, when and in which scene the change happened,
 * and who created the record. Lombok generates the accessors, and the Swagger annotations describe
 * each field for the API docs.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class MbrStoreRecordResVo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized forms compatible as fields change; altering it
     * breaks reading data written with the old value.
     */
    private static final long serialVersionUID = -8382272393814967471L;
    @ApiModelProperty(value = "门店变更记录主键id", name = "mbrStoreRecordId", required = false, example = "")
    private Long mbrStoreRecordId;
    @ApiModelProperty(value = "公司id", name = "sysCompanyId", required = false, example = "")
    private Long sysCompanyId;
    @ApiModelProperty(value = "品牌id", name = "sysBrandId", required = false, example = "")
    private Long sysBrandId;
    @ApiModelProperty(value = "会员memberCode 唯一标志", name = "memberCode", required = false, example = "")
    private String memberCode;
    @ApiModelProperty(value = "会员erpid", name = "erpId", required = false, example = "")
    private String erpId;
    /**
     * Fields prefixed "changed" hold the store and guide before the change, and the unprefixed
     * store and guide fields further down hold the state after it.
     */
    @ApiModelProperty(value = "变更前服务门店storeId", name = "changedStoreId", required = false, example = "")
    private Long changedStoreId;
    @ApiModelProperty(value = "变更前服务门店code", name = "changedStoreCode", required = false, example = "")
    private String changedStoreCode;
    @ApiModelProperty(value = "变更前服务门店Name", name = "changedStoreCode", required = false, example = "")
    private String changedStoreName;
    @ApiModelProperty(value = "变更前服务导购guideId", name = "changedGuideId", required = false, example = "")
    private Long changedGuideId;
    @ApiModelProperty(value = "变更前服务导购code", name = "changedGuideCode", required = false, example = "")
    private String changedGuideCode;
    @ApiModelProperty(value = "变更前服务导购Name", name = "changedGuideCode", required = false, example = "")
    private String changedGuideName;
    @ApiModelProperty(value = "变更后服务门店id", name = "storeId", required = false, example = "")
    private Long storeId;
    @ApiModelProperty(value = "变更后服务门店code", name = "storeCode", required = false, example = "")
    private String storeCode;
    @ApiModelProperty(value = "变更后服务门店名称", name = "storeCode", required = false, example = "")
    private String storeName;
    @ApiModelProperty(value = "变更后导购id", name = "guideId", required = false, example = "")
    private Long guideId;
    @ApiModelProperty(value = "变更后服务导购code", name = "guideCode", required = false, example = "")
    private String guideCode;
    @ApiModelProperty(value = "变更后服务导购名称", name = "guideCode", required = false, example = "")
    private String guideName;
    @ApiModelProperty(value = "变更日志", name = "changeDate", required = false, example = "")
    private Date changeDate;
    /**
     * Per the annotation, the codes are 1 middle-platform change, 2 store-manager assignment, 3
     * WeChat scan, 4 offline change and 5 first-order change.
     */
    @ApiModelProperty(value = " 变更场景 1中台变更 2店长分配 3微信扫码 4线下变更 5首单变更", name = "scene", required = false, example = "")
    private Integer scene;
    /**
     * Display text for scene; nothing in this class keeps the two consistent, so whoever fills the
     * object must set both.
     */
    @ApiModelProperty(value = " 变更场景名称 1中台变更 2店长分配 3微信扫码 4线下变更 5首单变更", name = "scene", required = false, example = "")
    private String sceneName;
    @ApiModelProperty(value = "备注", name = "remark", required = false, example = "")
    private String remark;
    /**
     * The creator's id and name describe who created the record, not the member whose store
     * changed.
     */
    @ApiModelProperty(value = "创建人id", name = "createUserId", required = false, example = "")
    private Long createUserId;
    @ApiModelProperty(value = "创建人", name = "createUserName", required = false, example = "")
    private String createUserName;

}
