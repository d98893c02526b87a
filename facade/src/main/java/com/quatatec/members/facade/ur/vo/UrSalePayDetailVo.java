/*
 * Serializable holder for one payment line of a sale, with its shop, bill, payment type, amount
 * and payment number.
 */
package com.quatatec.members.facade.ur.vo;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class UrSalePayDetailVo implements Serializable {
    /**
     * The fixed serialVersionUID keeps serialized forms compatible while the fields stay the same.
     */
    private static final long serialVersionUID = 8234999977110766060L;
    
    private String shopId;
    
    private String billNo;
    
    private String payTypeId;

    private BigDecimal payAmount;

    private String payNumber;
    
}
