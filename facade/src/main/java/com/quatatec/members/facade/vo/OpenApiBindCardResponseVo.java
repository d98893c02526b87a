/*
 * Response body that reports a bind type as a nullable Integer.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class OpenApiBindCardResponseVo {
    private Integer bindType;
}
