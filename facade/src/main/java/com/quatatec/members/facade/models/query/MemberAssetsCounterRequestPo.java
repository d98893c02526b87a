/*
 * Holds the filters for counting member assets: company, brand, member identity, guide, store and
 * focus state. Lombok generates accessors, a builder, and empty and all-field constructors.
 */
package com.quatatec.members.facade.models.query;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * @Description 会员资产统计表--请求参数
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MemberAssetsCounterRequestPo {

    private Long sysCompanyId;

    private Long sysBrandId;

    /**会员身份*/
    private Integer memberIdentity;
    
    /**企微ID*/
    private Long guideId;
    
    /**店铺ID*/
    private Long storeId;

    /**0 公海,1关注,2好友*/
    private Integer focus;

    /**会员身份枚举*/
    public static enum MemberIdentityEnum {
        /**会员*/
        member(1),
        /**非会员*/
        nonMember(2),
        ;

        @Getter
        @Setter
        private Integer code;

        /**
         * Each constant passes its numeric code here, so member carries 1 and nonMember carries 2.
         */
        MemberIdentityEnum(Integer code) {
            this.code = code;
        }

    }

}
