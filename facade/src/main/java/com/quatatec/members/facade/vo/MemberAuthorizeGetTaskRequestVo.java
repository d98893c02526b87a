/*
 * Has no fields, so Lombok equals treats every instance as equal.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class MemberAuthorizeGetTaskRequestVo {


}
