/*
 * Identifies an order by company, brand and order number and carries its evaluation status as an
 * EvaluateStatusEnum value.
 */
package com.quatatec.members.facade.ur.vo;

import com.quatatec.members.facade.enums.EvaluateStatusEnum;
import lombok.Data;

@Data
public class UrOrderUpdateVo {

    private Long sysCompanyId;

    private Long brandId;

    private String orderNo;

    private EvaluateStatusEnum evaluateStatusEnum;
}
