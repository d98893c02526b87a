/*
 * Plain request value; Lombok @Data generates accessors, equals, hashCode and toString for all six
 * fields.
 */
package com.quatatec.members.facade.service.card.request;

import lombok.Data;

@Data
public class IntegralChangeForTmallReqVo {

    private String phone;

    private Long brandId;

    private String bizType;

    private String type;

    private Integer point;

    private String recordId;
}
