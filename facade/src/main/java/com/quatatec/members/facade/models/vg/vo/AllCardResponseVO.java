/*
 * Value object for a card response, holding the member codes, company and brand ids, and card
 * number.
 */
package com.quatatec.members.facade.models.vg.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok generates getters, setters, equals, hashCode, a builder, and both an empty and an
 * all-field constructor.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AllCardResponseVO {

    private String memberCode;   //会员编号
    private String groupMemberCode;  //集团会员编号
    private Long sysCompanyId;     //公司id
    private Long brandId;        //品牌id
    private String cardNo;        //卡号
}
