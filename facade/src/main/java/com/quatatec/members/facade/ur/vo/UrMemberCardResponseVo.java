/*
 * Declares a response value object with no fields.
 */
package com.quatatec.members.facade.ur.vo;

import lombok.Data;

/**
 * With no fields, Lombok's generated equals treats all instances as equal.
 */
@Data
public class UrMemberCardResponseVo {
}
