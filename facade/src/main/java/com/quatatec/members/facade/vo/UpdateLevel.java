/*
 * Describes one card's move to a new level, with company, brand, card, ERP id and phone;
 * validation marks every field required.
 */
package com.quatatec.members.facade.vo;

import java.util.function.Consumer;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Builder
@Data
public class UpdateLevel {
  @NotNull
  private Long companyId;
  @NotNull
  private Long brandId;
  @NotEmpty
  private String cardNo;
  @NotEmpty
  private String erpId;
  @NotEmpty
  private String phone;
  @NotEmpty
  private String newLevelCode;
  @NotNull
  private Long newLevelId;

  /**
   * Each of these three methods only passes this instance to the consumer, so the caller's lambda
   * does all the work.
   */
  public void updateSingleOffline(Consumer<UpdateLevel> consumer) {
    consumer.accept(this);
  }

  public void updateAllOnline(Consumer<UpdateLevel> consumer) {
    consumer.accept(this);
  }

  public void updateEs(Consumer<UpdateLevel> consumer) {
    consumer.accept(this);
  }
}
