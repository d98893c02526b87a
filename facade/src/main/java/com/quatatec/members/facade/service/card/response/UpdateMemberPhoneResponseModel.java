/*
 * Lombok @Data bean returning a numeric code and a message.
 */
package com.quatatec.members.facade.service.card.response;

import lombok.Data;

@Data
public class UpdateMemberPhoneResponseModel {

    private Integer code;

    private String message;
}
