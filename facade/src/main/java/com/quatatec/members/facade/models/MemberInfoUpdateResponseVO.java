/*
 * Lombok bean, buildable through @Builder, that returns an update's phone, member code and card
 * number together with an errorMessage.
 */
package com.quatatec.members.facade.models;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MemberInfoUpdateResponseVO {

    private String errorMessage;

    private String phone;

    private String memberCode;

    private String cardNo;
}
