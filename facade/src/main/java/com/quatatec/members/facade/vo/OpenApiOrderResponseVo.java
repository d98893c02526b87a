/*
 * Carries a single order number as text; it may be null.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class OpenApiOrderResponseVo {

    private String orderNo;
}
