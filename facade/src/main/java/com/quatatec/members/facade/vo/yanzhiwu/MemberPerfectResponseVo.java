/*
 * Response body with no fields, so @Data adds only equals, hashCode and toString.
 */
package com.quatatec.members.facade.vo.yanzhiwu;

import lombok.Data;

@Data
public class MemberPerfectResponseVo {
}
