/*
 * Carries member code, phone and a boxed focus flag that may be null.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class WxMemberResponseInfo {

    private String memberCode;

    private String phone;

    private Boolean focus;
}
