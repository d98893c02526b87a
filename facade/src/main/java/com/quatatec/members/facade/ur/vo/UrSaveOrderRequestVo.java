/*
 * Carries a sales bill's header, payment lines and item lines as one request object, with
 * accessors, equals, hashCode and toString generated by Lombok's @Data. Bean validation requires
 * the company, brand, bill number, mobile number and both detail lists to be present.
 */
package com.quatatec.members.facade.ur.vo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 单据入参
 **/
@Data
public class UrSaveOrderRequestVo {

    @NotNull
    private Long sysCompanyId;

    @NotNull
    private Long brandId;

    private String shopId;

    @NotNull
    private String billNo;

    private Date billDate;

    private BigDecimal totalAmount;

    private Integer totalQty;

    private String cashier;

    private String cardCode;

    @NotNull
    private String mobileTel;

    private Date originalOrderDate;

    @NotNull
    private List<UrSalePayDetailVo> salePayDetail;

    @NotNull
    private List<UrSaveOrderDetailVo> saleDetail;

    private String channel;

    /**
     * Boxed Boolean, so it may be null as well as true or false.
     */
    private Boolean isReTryMq;

    private Boolean allowNonMember;

    private String originalOrderNo;

    private String offlineLevelCode;

    private Date placeOrderTime;
}
