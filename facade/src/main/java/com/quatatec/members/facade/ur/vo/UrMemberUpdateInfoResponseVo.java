/*
 * Holds no fields; Lombok @Data adds only equals, hashCode and toString.
 */
package com.quatatec.members.facade.ur.vo;

import lombok.Data;

@Data
public class UrMemberUpdateInfoResponseVo {
}
