/*
 * Plain data holder for a store's authorization settings, tied to a company and brand; Lombok
 * generates accessors, a builder and both constructors.
 */
package com.quatatec.members.inteface.service.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class TmallConfigRequestIntefaceModel {
    private Long sysCompanyId;
    private Long brandId;
    private String taobaoStoreName;
    /**
     * This is a boxed Boolean, so besides true and false it can be null when never set.
     */
    private Boolean authStatus;
    private String authFailMsg;
    private String taobaoSellerId;
}
