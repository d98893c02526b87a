/*
 * Sales totals and rank for one employee's SKU sales, plus the orders behind them.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.OrderModel;
import lombok.Data;

import java.util.List;

@Data
public class SkuSalesDetailVo {

    /**
     * 销售额
     */
    private Double totalAmtTrade;
    /**
     * 销售件数
     */
    private Integer totalNumTrade;
    /**
     * 当前导购的销售额排名
     */
    private Integer empRank;
    /**
     * May be null if never set.
     */
    private List<OrderModel> orderModelList;
}
