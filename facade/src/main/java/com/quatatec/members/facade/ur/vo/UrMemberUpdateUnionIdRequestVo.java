/*
 * Request body for setting a member's WeChat union id, identified by company, brand and phone;
 * bean validation rejects it if any field is null.
 */
package com.quatatec.members.facade.ur.vo;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class UrMemberUpdateUnionIdRequestVo implements Serializable {

  private static final long serialVersionUID = 1872279584611442850L;

  @NotNull
  private Long sysCompanyId;

  @NotNull
  private Long brandId;

  @NotNull
  private String phone;

  @NotNull
  private String wxUnionId;

}
