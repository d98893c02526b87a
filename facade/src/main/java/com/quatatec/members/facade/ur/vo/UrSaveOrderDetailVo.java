/*
 * Describes one order line to save: material code and name, colour, size, SKU, price, quantity,
 * amount and a special-price flag, with money held as BigDecimal.
 */
package com.quatatec.members.facade.ur.vo;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class UrSaveOrderDetailVo {

    private BigDecimal price;

    private String materialName;

    private String colorNo;

    private Integer qty;

    private Integer specialPriceFlag;

    private String sku;

    private String size;

    private BigDecimal amount;

    private String materialCode;
}
