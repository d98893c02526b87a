/*
 * Holds one order evaluation as a mutable bean mapped to table t_mbr_order_evaluate and described
 * for Swagger: scores for the products, the store environment and the store service, the store,
 * guide and member involved, and a list of per-item detail evaluations. Values enter and leave
 * only through the plain getters and setters. equals, hashCode and toString each read the same
 * twenty declared fields back through those getters, so the three stay consistent with one
 * another. Because the object is mutable, changing any field after it has been put in a hash-based
 * set or map changes its hash code.
 */
package com.quatatec.members.facade.models;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Id;
import javax.persistence.Table;

import org.springframework.format.annotation.DateTimeFormat;

@Table(name = "t_mbr_order_evaluate")
public class OrderEvaluateModel extends BaseModel implements Serializable {
    /**
     * Fixed serial version. Serialized instances can be read back as long as the field layout
     * stays compatible, and changing this value makes earlier serialized forms fail to
     * deserialize.
     */
    private static final long serialVersionUID = -3520231760075808796L;
    @Id
    @ApiModelProperty(value = "订单评价主键", name = "mbrOrderEvaluateId", example = "订单评价主键")
    private Long mbrOrderEvaluateId;
    @ApiModelProperty(value = "企业id", name = "brandId", example = "企业id")
    private Long sysCompanyId;
    @ApiModelProperty(value = "品牌id", name = "brandId", example = "品牌id")
    private Long brandId;
    @ApiModelProperty(value = "所属订单", name = "orderNo", example = "所属订单")
    private String orderNo;
    /**
     * The average is a boxed Double so it can be absent (null). equals compares it with
     * Double.equals, not with ==.
     */
    @ApiModelProperty(value = "商品评均分", name = "productScore", example = "商品评均分")
    private Double productScore;
    /**
     * The upper bound of 5 stated in the description is not checked in this class. Any Integer,
     * including null, is accepted by the setter.
     */
    @ApiModelProperty(value = "店铺环境评分（最高5分）", name = "storeEnvironmentGrade", example = "店铺环境评分（最高5分）")
    private Integer storeEnvironmentGrade;
    @ApiModelProperty(value = "店铺服务评分（最高5分）", name = "storeServerGrade", example = "店铺服务评分（最高5分）")
    private Integer storeServerGrade;
    /**
     * Both formats use the same pattern. The Spring one applies when binding request parameters.
     * The Jackson one applies to JSON in both directions and fixes the zone at GMT+8, so an
     * instant at midnight UTC is written as 08:00:00 of the same day whatever the server's zone.
     */
    @ApiModelProperty(value = "评价时间", name = "evaluateTime", example = "评价时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date evaluateTime;
    @ApiModelProperty(value = "店铺名称", name = "storeName", example = "店铺名称")
    private String storeName;
    @ApiModelProperty(value = "服务导购名称", name = "guideName", example = "服务导购名称")
    private String guideName;
    /**
     * storeId and guideId are Integer while serviceStoreId is Long. Values copied between them
     * must be converted, since an Integer never equals a Long of the same number.
     */
    @ApiModelProperty(value = "店铺id", name = "storeId", example = "店铺id")
    private Integer storeId;
    @ApiModelProperty(value = "店铺code", name = "storeCode", example = "店铺code")
    private String storeCode;
    @ApiModelProperty(value = "导购id", name = "guideId", example = "导购id")
    private Integer guideId;
    @ApiModelProperty(value = "导购code", name = "guideCode", example = "导购code")
    private String guideCode;
    @ApiModelProperty(value = "评价会员code", name = "evaluateMemberCode", example = "评价会员code")
    private String evaluateMemberCode;
    @ApiModelProperty(value = "会员所属门店", name = "serviceStoreId", example = "评价会员所属门店")
    private Long serviceStoreId;
    @ApiModelProperty(value = "订单会员名", name = "name", example = "订单会员名")
    private String name;
    @ApiModelProperty(value = "订单会员手机", name = "phone", example = "订单会员手机")
    private String phone;
    /**
     * The list is held by reference and may be null or empty. Its elements take part in equals,
     * hashCode and toString through their own methods.
     */
    @ApiModelProperty(value = "订单详细评价", name = "orderDetailEvaluateModelList", example = "订单详细评价")
    private List<OrderDetailEvaluateModel> orderDetailEvaluateModelList;
    @ApiModelProperty(value = "图片存储域名", name = "domain", example = "图片存储域名")
    private String domain;

    public Long getMbrOrderEvaluateId() {
        return mbrOrderEvaluateId;
    }

    public Long getSysCompanyId() {
        return sysCompanyId;
    }

    public Long getBrandId() {
        return brandId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Double getProductScore() {
        return productScore;
    }

    public Integer getStoreEnvironmentGrade() {
        return storeEnvironmentGrade;
    }

    public Integer getStoreServerGrade() {
        return storeServerGrade;
    }

    /**
     * Returns the stored Date itself, not a copy. Mutating it changes this object's state and hash
     * code.
     */
    public Date getEvaluateTime() {
        return evaluateTime;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getGuideName() {
        return guideName;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public Integer getGuideId() {
        return guideId;
    }

    public String getGuideCode() {
        return guideCode;
    }

    public String getEvaluateMemberCode() {
        return evaluateMemberCode;
    }

    public Long getServiceStoreId() {
        return serviceStoreId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returns the same List instance the object holds. Adding or removing elements through it
     * alters this evaluation directly.
     */
    public List<OrderDetailEvaluateModel> getOrderDetailEvaluateModelList() {
        return orderDetailEvaluateModelList;
    }

    public String getDomain() {
        return domain;
    }

    /**
     * Setters do no validation or copying. They store exactly what is passed, null included.
     */
    public void setMbrOrderEvaluateId(final Long mbrOrderEvaluateId) {
        this.mbrOrderEvaluateId = mbrOrderEvaluateId;
    }

    public void setSysCompanyId(final Long sysCompanyId) {
        this.sysCompanyId = sysCompanyId;
    }

    public void setBrandId(final Long brandId) {
        this.brandId = brandId;
    }

    public void setOrderNo(final String orderNo) {
        this.orderNo = orderNo;
    }

    public void setProductScore(final Double productScore) {
        this.productScore = productScore;
    }

    public void setStoreEnvironmentGrade(final Integer storeEnvironmentGrade) {
        this.storeEnvironmentGrade = storeEnvironmentGrade;
    }

    public void setStoreServerGrade(final Integer storeServerGrade) {
        this.storeServerGrade = storeServerGrade;
    }

    /**
     * Keeps the caller's Date reference, so later changes the caller makes to that Date show up
     * here.
     */
    public void setEvaluateTime(final Date evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    public void setStoreName(final String storeName) {
        this.storeName = storeName;
    }

    public void setGuideName(final String guideName) {
        this.guideName = guideName;
    }

    public void setStoreId(final Integer storeId) {
        this.storeId = storeId;
    }

    public void setStoreCode(final String storeCode) {
        this.storeCode = storeCode;
    }

    public void setGuideId(final Integer guideId) {
        this.guideId = guideId;
    }

    public void setGuideCode(final String guideCode) {
        this.guideCode = guideCode;
    }

    public void setEvaluateMemberCode(final String evaluateMemberCode) {
        this.evaluateMemberCode = evaluateMemberCode;
    }

    public void setServiceStoreId(final Long serviceStoreId) {
        this.serviceStoreId = serviceStoreId;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public void setOrderDetailEvaluateModelList(final List<OrderDetailEvaluateModel> orderDetailEvaluateModelList) {
        this.orderDetailEvaluateModelList = orderDetailEvaluateModelList;
    }

    public void setDomain(final String domain) {
        this.domain = domain;
    }

    /**
     * Two evaluations are equal only when all twenty fields declared in this class match pairwise.
     * super.equals is never called, so state held in BaseModel plays no part in the result.
     */
    @Override
    public boolean equals(final Object o) {
        // Identity shortcut. It also guarantees reflexivity without reading any fields.
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here.
        if (!(o instanceof OrderEvaluateModel)) {
            return false;
        }
        OrderEvaluateModel other = (OrderEvaluateModel) o;
        // The reverse canEqual check keeps equality symmetric with subclasses. If a subclass's
        // canEqual rejects plain OrderEvaluateModel objects, comparison fails in both directions
        // instead of only one.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object thisMbrOrderEvaluateId = this.getMbrOrderEvaluateId();
        final Object otherMbrOrderEvaluateId = other.getMbrOrderEvaluateId();
        // Null-safe comparison repeated for every field: two nulls count as equal, one null
        // against a value fails, and otherwise the field's own equals decides. The first mismatch
        // returns false without reading the remaining fields.
        if (thisMbrOrderEvaluateId == null ? otherMbrOrderEvaluateId != null : !thisMbrOrderEvaluateId.equals(otherMbrOrderEvaluateId)) {
            return false;
        }
        final Object thisSysCompanyId = this.getSysCompanyId();
        final Object otherSysCompanyId = other.getSysCompanyId();
        if (thisSysCompanyId == null ? otherSysCompanyId != null : !thisSysCompanyId.equals(otherSysCompanyId)) {
            return false;
        }
        final Object thisBrandId = this.getBrandId();
        final Object otherBrandId = other.getBrandId();
        if (thisBrandId == null ? otherBrandId != null : !thisBrandId.equals(otherBrandId)) {
            return false;
        }
        final Object thisOrderNo = this.getOrderNo();
        final Object otherOrderNo = other.getOrderNo();
        if (thisOrderNo == null ? otherOrderNo != null : !thisOrderNo.equals(otherOrderNo)) {
            return false;
        }
        final Object thisProductScore = this.getProductScore();
        final Object otherProductScore = other.getProductScore();
        // Double.equals compares bit patterns, so a score of 0.0 does not equal -0.0, while two
        // NaN scores do count as equal.
        if (thisProductScore == null ? otherProductScore != null : !thisProductScore.equals(otherProductScore)) {
            return false;
        }
        final Object thisStoreEnvironmentGrade = this.getStoreEnvironmentGrade();
        final Object otherStoreEnvironmentGrade = other.getStoreEnvironmentGrade();
        if (thisStoreEnvironmentGrade == null ? otherStoreEnvironmentGrade != null : !thisStoreEnvironmentGrade.equals(otherStoreEnvironmentGrade)) {
            return false;
        }
        final Object thisStoreServerGrade = this.getStoreServerGrade();
        final Object otherStoreServerGrade = other.getStoreServerGrade();
        if (thisStoreServerGrade == null ? otherStoreServerGrade != null : !thisStoreServerGrade.equals(otherStoreServerGrade)) {
            return false;
        }
        final Object thisEvaluateTime = this.getEvaluateTime();
        final Object otherEvaluateTime = other.getEvaluateTime();
        // Date.equals compares the millisecond instant. Two dates that print the same to the
        // second but differ in milliseconds are unequal.
        if (thisEvaluateTime == null ? otherEvaluateTime != null : !thisEvaluateTime.equals(otherEvaluateTime)) {
            return false;
        }
        final Object thisStoreName = this.getStoreName();
        final Object otherStoreName = other.getStoreName();
        if (thisStoreName == null ? otherStoreName != null : !thisStoreName.equals(otherStoreName)) {
            return false;
        }
        final Object thisGuideName = this.getGuideName();
        final Object otherGuideName = other.getGuideName();
        if (thisGuideName == null ? otherGuideName != null : !thisGuideName.equals(otherGuideName)) {
            return false;
        }
        final Object thisStoreId = this.getStoreId();
        final Object otherStoreId = other.getStoreId();
        if (thisStoreId == null ? otherStoreId != null : !thisStoreId.equals(otherStoreId)) {
            return false;
        }
        final Object thisStoreCode = this.getStoreCode();
        final Object otherStoreCode = other.getStoreCode();
        if (thisStoreCode == null ? otherStoreCode != null : !thisStoreCode.equals(otherStoreCode)) {
            return false;
        }
        final Object thisGuideId = this.getGuideId();
        final Object otherGuideId = other.getGuideId();
        if (thisGuideId == null ? otherGuideId != null : !thisGuideId.equals(otherGuideId)) {
            return false;
        }
        final Object thisGuideCode = this.getGuideCode();
        final Object otherGuideCode = other.getGuideCode();
        if (thisGuideCode == null ? otherGuideCode != null : !thisGuideCode.equals(otherGuideCode)) {
            return false;
        }
        final Object thisEvaluateMemberCode = this.getEvaluateMemberCode();
        final Object otherEvaluateMemberCode = other.getEvaluateMemberCode();
        if (thisEvaluateMemberCode == null ? otherEvaluateMemberCode != null : !thisEvaluateMemberCode.equals(otherEvaluateMemberCode)) {
            return false;
        }
        final Object thisServiceStoreId = this.getServiceStoreId();
        final Object otherServiceStoreId = other.getServiceStoreId();
        if (thisServiceStoreId == null ? otherServiceStoreId != null : !thisServiceStoreId.equals(otherServiceStoreId)) {
            return false;
        }
        final Object thisName = this.getName();
        final Object otherName = other.getName();
        if (thisName == null ? otherName != null : !thisName.equals(otherName)) {
            return false;
        }
        final Object thisPhone = this.getPhone();
        final Object otherPhone = other.getPhone();
        if (thisPhone == null ? otherPhone != null : !thisPhone.equals(otherPhone)) {
            return false;
        }
        final Object thisOrderDetailEvaluateModelList = this.getOrderDetailEvaluateModelList();
        final Object otherOrderDetailEvaluateModelList = other.getOrderDetailEvaluateModelList();
        // List.equals requires the same size and pairwise-equal elements in the same order. The
        // same detail evaluations in a different order make the two objects unequal.
        if (thisOrderDetailEvaluateModelList == null ? otherOrderDetailEvaluateModelList != null : !thisOrderDetailEvaluateModelList.equals(otherOrderDetailEvaluateModelList)) {
            return false;
        }
        final Object thisDomain = this.getDomain();
        final Object otherDomain = other.getDomain();
        if (thisDomain == null ? otherDomain != null : !thisDomain.equals(otherDomain)) {
            return false;
        }
        return true;
    }

    /**
     * Overrides the canEqual declared in BaseModel. A subclass that adds fields to equality should
     * override it again, or instances of the two types may compare equal while ignoring the added
     * fields.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof OrderEvaluateModel;
    }

    @Override
    public int hashCode() {
        // Folds the same twenty fields in the same order as equals, so equal objects always get
        // equal hashes. Each step multiplies by 59 and adds the field's hash, or 43 for null. int
        // overflow wraps silently, which is harmless for hashing.
        final int PRIME = 59;
        int result = 1;
        final Object $mbrOrderEvaluateId = this.getMbrOrderEvaluateId();
        // The first step starts from 1. A null id gives 1*59+43 = 102, and an id of 7L gives
        // 1*59+7 = 66, since Long.hashCode of a small non-negative value is the value itself.
        result = result * PRIME + ($mbrOrderEvaluateId == null ? 43 : $mbrOrderEvaluateId.hashCode());
        final Object $sysCompanyId = this.getSysCompanyId();
        result = result * PRIME + ($sysCompanyId == null ? 43 : $sysCompanyId.hashCode());
        final Object $brandId = this.getBrandId();
        result = result * PRIME + ($brandId == null ? 43 : $brandId.hashCode());
        final Object $orderNo = this.getOrderNo();
        result = result * PRIME + ($orderNo == null ? 43 : $orderNo.hashCode());
        final Object $productScore = this.getProductScore();
        result = result * PRIME + ($productScore == null ? 43 : $productScore.hashCode());
        final Object $storeEnvironmentGrade = this.getStoreEnvironmentGrade();
        result = result * PRIME + ($storeEnvironmentGrade == null ? 43 : $storeEnvironmentGrade.hashCode());
        final Object $storeServerGrade = this.getStoreServerGrade();
        result = result * PRIME + ($storeServerGrade == null ? 43 : $storeServerGrade.hashCode());
        final Object $evaluateTime = this.getEvaluateTime();
        result = result * PRIME + ($evaluateTime == null ? 43 : $evaluateTime.hashCode());
        final Object $storeName = this.getStoreName();
        result = result * PRIME + ($storeName == null ? 43 : $storeName.hashCode());
        final Object $guideName = this.getGuideName();
        result = result * PRIME + ($guideName == null ? 43 : $guideName.hashCode());
        final Object $storeId = this.getStoreId();
        result = result * PRIME + ($storeId == null ? 43 : $storeId.hashCode());
        final Object $storeCode = this.getStoreCode();
        result = result * PRIME + ($storeCode == null ? 43 : $storeCode.hashCode());
        final Object $guideId = this.getGuideId();
        result = result * PRIME + ($guideId == null ? 43 : $guideId.hashCode());
        final Object $guideCode = this.getGuideCode();
        result = result * PRIME + ($guideCode == null ? 43 : $guideCode.hashCode());
        final Object $evaluateMemberCode = this.getEvaluateMemberCode();
        result = result * PRIME + ($evaluateMemberCode == null ? 43 : $evaluateMemberCode.hashCode());
        final Object $serviceStoreId = this.getServiceStoreId();
        result = result * PRIME + ($serviceStoreId == null ? 43 : $serviceStoreId.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $phone = this.getPhone();
        result = result * PRIME + ($phone == null ? 43 : $phone.hashCode());
        final Object $orderDetailEvaluateModelList = this.getOrderDetailEvaluateModelList();
        // The list's hash combines its elements' hash codes in order. Changing any detail
        // evaluation inside the list therefore changes this hash.
        result = result * PRIME + ($orderDetailEvaluateModelList == null ? 43 : $orderDetailEvaluateModelList.hashCode());
        final Object $domain = this.getDomain();
        result = result * PRIME + ($domain == null ? 43 : $domain.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as "null". The Date uses Date.toString in the JVM default zone, not
        // the JSON pattern. The list prints through each detail's own toString.
        return "OrderEvaluateModel(mbrOrderEvaluateId=" + this.getMbrOrderEvaluateId() + ", sysCompanyId=" + this.getSysCompanyId() + ", brandId=" + this.getBrandId() + ", orderNo=" + this.getOrderNo() + ", productScore=" + this.getProductScore() + ", storeEnvironmentGrade=" + this.getStoreEnvironmentGrade() + ", storeServerGrade=" + this.getStoreServerGrade() + ", evaluateTime=" + this.getEvaluateTime() + ", storeName=" + this.getStoreName() + ", guideName=" + this.getGuideName() + ", storeId=" + this.getStoreId() + ", storeCode=" + this.getStoreCode() + ", guideId=" + this.getGuideId() + ", guideCode=" + this.getGuideCode() + ", evaluateMemberCode=" + this.getEvaluateMemberCode() + ", serviceStoreId=" + this.getServiceStoreId() + ", name=" + this.getName() + ", phone=" + this.getPhone() + ", orderDetailEvaluateModelList=" + this.getOrderDetailEvaluateModelList() + ", domain=" + this.getDomain() + ")";
    }
}
