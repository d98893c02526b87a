/*
 * Fieldless Lombok data class; @Data supplies only equals, hashCode and toString.
 */
package com.quatatec.members.facade.ur.vo;

import lombok.Data;

@Data
public class UrMemberUpdatePhoneResponseVo {
}
