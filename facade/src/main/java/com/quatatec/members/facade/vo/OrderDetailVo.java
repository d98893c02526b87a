/*
 * Holds one order line: product, quantity, tag price and settled amount, plus guide ids, company
 * and brand.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class OrderDetailVo {
    private Long mbrOrderDetailId;

    private String orderNo;

    private String productName;

    private String productItemId;

    private Integer quantity;

    private BigDecimal tagPrice;

    //这里价格，使用后的实际结算价格,折扣价格
    private BigDecimal tradeAmountDetail;

    private String guideIds;

    private String productNo;

    /**
     * A list of order numbers, kept beside the single orderNo.
     */
    private List<String> orderNoList;//订单号列表

    private Long sysCompanyId;

    private Long brandId;
}
