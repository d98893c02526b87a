/*
 * Adds seven free-text SKU-related string fields to MbrConsumeBehavior. The setters store each
 * value trimmed and pass null through unchanged, so the getters never return leading or trailing
 * whitespace. The Swagger annotations only describe the fields for API documentation and do not
 * affect storage.
 */
package com.quatatec.members.facade.models.po;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class MbrConsumeBehaviorWithBLOBs extends MbrConsumeBehavior implements Serializable {
    /**
     * 购买商品
     *
     */
    @ApiModelProperty(value="", name="skus")
    private String skus;

    /**
     * 类别1
     *
     */
    @ApiModelProperty(value="类别1", name="skuCate1s")
    private String skuCate1s;

    /**
     * 类别2
     *
     */
    @ApiModelProperty(value="类别2", name="skuCate2s")
    private String skuCate2s;

    /**
     * 类别3
     *
     */
    @ApiModelProperty(value="类别3", name="skuCate3s")
    private String skuCate3s;

    /**
     * 品牌
     *
     */
    @ApiModelProperty(value="品牌", name="skuBrands")
    private String skuBrands;

    /**
     * 属性
     *
     */
    @ApiModelProperty(value="属性", name="skuPropertyValues")
    private String skuPropertyValues;

    /**
     * 品类
     *
     */
    @ApiModelProperty(value="品类", name="skuSpces")
    private String skuSpces;

    /**
     * Declared separately from any value in MbrConsumeBehavior; keeping it fixed keeps serialized
     * instances of this subclass readable after compatible changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Returns the value already trimmed by setSkus, or null; no copy or check happens on read.
     */
    public String getSkus() {
        return skus;
    }

    public void setSkus(String skus) {
        // The null check avoids a NullPointerException from trim. For example, " 1001,1002 " is
        // stored as "1001,1002", while a blank string such as "   " becomes "" rather than null.
        // Every other setter in this class follows the same rule.
        this.skus = skus == null ? null : skus.trim();
    }

    public String getSkuCate1s() {
        return skuCate1s;
    }

    public void setSkuCate1s(String skuCate1s) {
        this.skuCate1s = skuCate1s == null ? null : skuCate1s.trim();
    }

    public String getSkuCate2s() {
        return skuCate2s;
    }

    public void setSkuCate2s(String skuCate2s) {
        this.skuCate2s = skuCate2s == null ? null : skuCate2s.trim();
    }

    public String getSkuCate3s() {
        return skuCate3s;
    }

    public void setSkuCate3s(String skuCate3s) {
        this.skuCate3s = skuCate3s == null ? null : skuCate3s.trim();
    }

    public String getSkuBrands() {
        return skuBrands;
    }

    public void setSkuBrands(String skuBrands) {
        this.skuBrands = skuBrands == null ? null : skuBrands.trim();
    }

    public String getSkuPropertyValues() {
        return skuPropertyValues;
    }

    public void setSkuPropertyValues(String skuPropertyValues) {
        this.skuPropertyValues = skuPropertyValues == null ? null : skuPropertyValues.trim();
    }

    public String getSkuSpces() {
        return skuSpces;
    }

    public void setSkuSpces(String skuSpces) {
        this.skuSpces = skuSpces == null ? null : skuSpces.trim();
    }
}
