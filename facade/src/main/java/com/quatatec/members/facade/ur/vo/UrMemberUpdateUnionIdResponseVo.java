/*
 * Empty serializable response that carries no fields, so a call returns only success or failure.
 */
package com.quatatec.members.facade.ur.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class UrMemberUpdateUnionIdResponseVo implements Serializable {

  private static final long serialVersionUID = -1839530893076611730L;
}
