/*
 * Holds one member's card record as a plain value object, linking the member and group member
 * codes to company, brand, card number and opening store.
 */
package com.quatatec.members.facade.vo.vg;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok generates accessors, equals, hashCode, toString, a builder and both no-argument and
 * all-field constructors, so any field left unset stays null.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AllCardResponseVO {
    //会员id
    private String memberCode;
    // 集团会员code
    private String groupMemberCode;
    /*
     * 公司id
     * */
    private Long sysCompanyId;
    //品牌id
    private Long brandId;
    /**
     * 实体卡id
     */
    private String cardNo;
    //实体卡品牌code
    private String brandCode;
    //开卡门店Id
    private Long openCardStoreId;
}
