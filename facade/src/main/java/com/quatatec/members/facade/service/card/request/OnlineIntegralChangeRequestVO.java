/*
 * Extends IntegralChangeRequestModel with two extra strings; Lombok generates the accessors and
 * constructors.
 */
package com.quatatec.members.facade.service.card.request;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Equality compares only the two fields declared here and ignores inherited ones.
 */
@EqualsAndHashCode(callSuper = false)
@Data
@AllArgsConstructor
@NoArgsConstructor
public class OnlineIntegralChangeRequestVO extends IntegralChangeRequestModel {

    private String offlineBrandCode;

    private String integralAdjustId;
}
