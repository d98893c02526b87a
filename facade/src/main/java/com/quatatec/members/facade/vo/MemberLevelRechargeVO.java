/*
 * Declares no fields, so its Lombok toString prints only the class name.
 */
package com.quatatec.members.facade.vo;

import lombok.ToString;

@ToString
public class MemberLevelRechargeVO {
}
