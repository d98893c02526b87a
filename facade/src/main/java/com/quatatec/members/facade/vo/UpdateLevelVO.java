/*
 * Result of a member level update, with origin and current level ids, two success flags and a
 * reason text.
 */
package com.quatatec.members.facade.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Builder
@Data
public class UpdateLevelVO {

  private Long companyId;
  private Long brandId;
  private String memberCode;
  private Long currentLevelId;
  private Long originLevelId;
  /**
   * Primitive booleans default to false when the builder does not set them.
   */
  private boolean offlineSuccess;
  private boolean success;
  private String reason;

}
