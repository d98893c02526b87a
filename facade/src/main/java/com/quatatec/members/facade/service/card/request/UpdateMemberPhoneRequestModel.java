/*
 * Lombok @Data request bean pairing a memberCode with a phone number.
 */
package com.quatatec.members.facade.service.card.request;

import lombok.Data;

@Data
public class UpdateMemberPhoneRequestModel {

    private String memberCode;

    private String phone;
}
