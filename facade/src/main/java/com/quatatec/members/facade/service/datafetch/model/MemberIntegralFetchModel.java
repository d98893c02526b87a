/*
 * Lombok @Data fetch model of a member's point totals and their offline update date; equals and
 * hashCode include BaseFetchModel's fields through callSuper.
 */
package com.quatatec.members.facade.service.datafetch.model;

import java.util.Date;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MemberIntegralFetchModel extends BaseFetchModel {

    private Integer countIntegral;

    private Integer addUpIntegral;

    private Integer pastDueIntegral;

    private Integer consumeIntegral;

    private String freezeIntegral;

    private Date offlineUpdateIntegralDate;
}
