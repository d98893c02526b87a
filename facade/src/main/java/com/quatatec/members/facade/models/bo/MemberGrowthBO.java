package com.quatatec.members.facade.models.bo;

import lombok.Data;
import lombok.ToString;

/**
 * <p>
 *  查询用户卡号的成长记录一览
 * </p>
 *
 */
@Data
@ToString
public class MemberGrowthBO {

    //集团id
    private Long sysCompanyId;

    //品牌id
    private Long brandId;

    //会员编号
    private String memberCode;

}
