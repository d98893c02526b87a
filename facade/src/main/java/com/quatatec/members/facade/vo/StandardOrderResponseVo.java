/*
 * Carries an order number and the member code, both as text.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class StandardOrderResponseVo {

    private String orderNo;

    private String memberCode;
}
