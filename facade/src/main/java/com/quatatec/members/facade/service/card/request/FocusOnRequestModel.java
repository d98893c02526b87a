/*
 * Request body posted by MiniProgramFocusOnService.focusByMiniProgram; Lombok @Data generates its
 * accessors, equals, hashCode and toString.
 */
package com.quatatec.members.facade.service.card.request;

import lombok.Data;

@Data
public class FocusOnRequestModel {

    private String openId;

    private String unionId;

    private String appId;

    private Integer miniProgram;

    private String wxNick;

    private String headPortraits;
}
