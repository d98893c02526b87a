/*
 * Holds one member's level change, identified by company, card number, ERP id and phone, with the
 * new level code and a list of per-brand new level ids. Callers pass consumers to the update
 * methods. Two of them hand over the whole object, and one runs its consumer once per brand entry,
 * so the class only decides what each consumer receives. The first-brand getters read index 0 and
 * throw on an empty list.
 */
package com.quatatec.members.facade.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class BatchUpdateLevel361 {

    @NotNull
    private Long companyId;
    @NotEmpty
    private String cardNo;
    @NotEmpty
    private String erpId;
    @NotEmpty
    private String phone;
    @NotEmpty
    private String newLevelCode;
    /**
     * This starting list applies to no-arg construction and to the builder when no list is set;
     * the all-args constructor and an explicitly set builder list take whatever is passed, possibly null.
     */
    @Builder.Default
    private List<BrandLevel> brandMemberLevels = new ArrayList<>(4);

    @Getter
    @AllArgsConstructor
    @NoArgsConstructor
    public static class BrandLevel {
        Long brandId;
        Long newLevelId;
    }

    public void addBrandMemberLevel(Long brandId, Long newLevelId) {
        brandMemberLevels.add(new BrandLevel(brandId, newLevelId));
    }

    public void updateSingleOffline(Consumer<BatchUpdateLevel361> consumer) {
        consumer.accept(this);
    }

    /**
     * Calls the consumer in list order. An empty list means it is never called.
     */
    public void updateAllOnline(Consumer<BrandLevel> consumer) {
        brandMemberLevels.forEach(consumer);
    }

    public void updateEs(Consumer<BatchUpdateLevel361> consumer) {
        consumer.accept(this);
    }

    public Long getFirstBrandId() {
        return brandMemberLevels.get(0).getBrandId();
    }

    public Long getFirstBrandNewLevelId() {
        return brandMemberLevels.get(0).getNewLevelId();
    }


}
