/*
 * Wraps one order model together with boxed page number and page size.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.OrderModel;
import lombok.Data;

@Data
public class OrderModelPageVo {

    private OrderModel orderModel;

    private Integer pageNumber;

    private Integer pageSize;
}
