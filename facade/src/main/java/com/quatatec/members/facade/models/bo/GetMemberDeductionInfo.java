/*
 * Extends the integral-change request model with a member's balance, points count and discount
 * ratio, card and channel identifiers, document and payment voucher numbers, and service store and
 * guide codes. Each of these is exposed by a plain getter and setter. No validation or defaulting
 * happens here, so every field stays null until set. No equals, hashCode or toString is declared,
 * so those come from the inherited class.
 */
package com.quatatec.members.facade.models.bo;

import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;

import java.math.BigDecimal;

/**
 * Inheriting keeps the parent's request fields alongside these, so one object can be passed
 * wherever the parent type is expected.
 */
public class GetMemberDeductionInfo extends IntegralChangeRequestModel {
    private BigDecimal balance;
    private Integer countIntegral;
    private BigDecimal discountRatio;
    private String petCard;
    private String brandCode;
    private String wxOpenId;
    private String wxUnionId;
    private String docno;
    private String wxPayVoucherNo;
    private String erpId;
    private String serviceStoreCode;
    private String serviceGuideCode;

    public BigDecimal getBalance() {
        return balance;
    }

    /**
     * Stores the given BigDecimal as is; no scale or rounding is applied, so 10.5 and 10.50 are
     * kept as distinct values.
     */
    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public Integer getCountIntegral() {
        return countIntegral;
    }

    /**
     * This points count is an Integer, unlike the Long points total in the member profile class,
     * so values beyond the Integer range cannot be held.
     */
    public void setCountIntegral(Integer countIntegral) {
        this.countIntegral = countIntegral;
    }

    public BigDecimal getDiscountRatio() {
        return discountRatio;
    }

    public void setDiscountRatio(BigDecimal discountRatio) {
        this.discountRatio = discountRatio;
    }

    public String getPetCard() {
        return petCard;
    }

    public void setPetCard(String petCard) {
        this.petCard = petCard;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public String getWxUnionId() {
        return wxUnionId;
    }

    public void setWxUnionId(String wxUnionId) {
        this.wxUnionId = wxUnionId;
    }

    public String getDocno() {
        return docno;
    }

    public void setDocno(String docno) {
        this.docno = docno;
    }

    public String getWxPayVoucherNo() {
        return wxPayVoucherNo;
    }

    public void setWxPayVoucherNo(String wxPayVoucherNo) {
        this.wxPayVoucherNo = wxPayVoucherNo;
    }

    public String getErpId() {
        return erpId;
    }

    public void setErpId(String erpId) {
        this.erpId = erpId;
    }

    public String getServiceStoreCode() {
        return serviceStoreCode;
    }

    public void setServiceStoreCode(String serviceStoreCode) {
        this.serviceStoreCode = serviceStoreCode;
    }

    public String getServiceGuideCode() {
        return serviceGuideCode;
    }

    public void setServiceGuideCode(String serviceGuideCode) {
        this.serviceGuideCode = serviceGuideCode;
    }
}
