/*
 * Request holder with required company and brand ids, checked by bean validation, plus optional
 * mobile, card code and erpId strings.
 */
package com.quatatec.members.facade.ur.vo;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class UrMemberUnbindRequestVo {
  @NotNull
  private Long sysCompanyId;
  @NotNull
  private Long brandId;
  /**
   * These three carry no constraint, so null passes validation.
   */
  private String mobileTel;
  private String cardCode;
  private String erpId;
}
