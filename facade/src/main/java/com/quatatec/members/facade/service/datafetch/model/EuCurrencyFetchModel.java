/*
 * Serializable record of one currency change: an ERP id, the total spent and the changed amount as
 * BigDecimal, order number, purchase time, business number and store name, with Lombok-generated
 * accessors.
 */
package com.quatatec.members.facade.service.datafetch.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class EuCurrencyFetchModel extends BaseFetchModel implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable after recompiles that leave the
     * fields compatible.
     */
    private static final long serialVersionUID = -8051591431876334085L;

    private String erpId;

    /**
     * 	消费总金额
     */
    private BigDecimal totalAmount;

    /**
     * 	变动金额
     */
    private BigDecimal amount;

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 购买时间
     */
    private Date placeOrderTime;

    private String bussinessNo;

    private String storeName;
}
