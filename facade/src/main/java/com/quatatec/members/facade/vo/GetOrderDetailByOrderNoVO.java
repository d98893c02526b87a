/*
 * Request to fetch order details for a batch of order numbers within one company.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import java.util.List;

/**
 * 类名称: GetOrderDetailByOrderNoVO
 */
@Data
public class GetOrderDetailByOrderNoVO {
    private Long sysCompanyId;
    private List<String> orderNoList;
}
