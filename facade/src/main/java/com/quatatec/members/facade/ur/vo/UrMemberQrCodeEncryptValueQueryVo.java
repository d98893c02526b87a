/*
 * Query carrying company, brand and carCode, plus an encryptValue string with no constraint; the
 * first three are required when validated.
 */
package com.quatatec.members.facade.ur.vo;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class UrMemberQrCodeEncryptValueQueryVo implements Serializable {

  private static final long serialVersionUID = 1L;

  @NotNull
  private Long sysCompanyId;

  @NotNull
  private Long brandId;

  @NotBlank
  private String carCode;

  private String encryptValue;

}
