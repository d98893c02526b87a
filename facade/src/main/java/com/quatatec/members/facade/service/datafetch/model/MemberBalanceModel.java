/*
 * Lombok @Data fetch model adding a pet card, a balance and a balance update date; callSuper makes
 * equals and hashCode include BaseFetchModel's fields.
 */
package com.quatatec.members.facade.service.datafetch.model;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MemberBalanceModel extends BaseFetchModel {

    private String petCard;

    private BigDecimal balance;

    private Date offlineUpdateBalanceDate;
}
