/*
 * Groups goods SKUs under one merchant as a view object. The outer class pairs a merchant with a
 * list of nested CouponGoodsVO entries, each carrying an SKU's codes, name and image.
 */
package com.quatatec.members.feign.model.vo;

import com.quatatec.basic.feign.model.vo.TBasicMerchantVo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Builder;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class CouponGoodsMerchantVO {

    @ApiModelProperty(value = "商户")
    private TBasicMerchantVo merchantVo;
    @ApiModelProperty(value = "商品集合")
    private List<CouponGoodsVO> couponGoodsVOList = new ArrayList<>();

    /**
     * Stores the given list reference directly, so a null argument leaves the list null.
     */
    public CouponGoodsMerchantVO(TBasicMerchantVo merchantVo, List<CouponGoodsVO> couponGoodsVOList) {
        this.merchantVo = merchantVo;
        this.couponGoodsVOList = couponGoodsVOList;
    }

    public CouponGoodsMerchantVO() {
    }

    @Data
    @Builder
    public static class CouponGoodsVO{
        @ApiModelProperty(value = "商品sku code")
        private String baseGoodsSkuCode;
        @ApiModelProperty(value = "sku名称")
        private String skuName;
        @ApiModelProperty(value = "sku编码")
        private String skuNo;
        @ApiModelProperty(value = "图片")
        private String img;

        public CouponGoodsVO(String baseGoodsSkuCode, String skuName, String skuNo, String img) {
            this.baseGoodsSkuCode = baseGoodsSkuCode;
            this.skuName = skuName;
            this.skuNo = skuNo;
            this.img = img;
        }

        public CouponGoodsVO() {

        }
    }

}
