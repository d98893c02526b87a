/*
 * Serializable Lombok bean for one record: a BigDecimal amount, record type, order number, store
 * name and order time.
 */
package com.quatatec.members.facade.models.bo;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@Data
public class MiniProgramEuCurrencyRecordBo implements Serializable {
    private BigDecimal amount;

    private String recordType;

    private String orderNo;

    private String storeName;

    private Date placeOrderTime;

    private static final long serialVersionUID = 1L;
}
