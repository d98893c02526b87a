/*
 * Holds one change of a member's store and guide, keeping the values before and after along with
 * the scene, time and operator. Both constructors are non-public, so callers outside the package
 * build it through the builder, which takes the scene as an Integer or a numeric string.
 */
package com.quatatec.members.facade.models.bo;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Tolerate;

import java.util.Date;

/**
 * 记录变化记录行为传参类
 */
@Data
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class StoreRecordBo {
    /**
     * 企业ID
     */
    private Long sysCompanyId;

    /**
     * 品牌ID
     */
    private Long sysBrandId;

    /**
     * 会员卡号
     */
    private String memberCode;

    /**
     * ERPID
     */
    private String erpId;

    /**
     * 更换后的门店
     */
    private Long changedStoreId;

    /**
     * 更换后导购员
     */
    private Long changedGuideId;

    /**
     * 更换前门店
     */
    private Long storeId;

    /**
     * 更换前导购
     */
    private Long guideId;

    /**
     * 变化原因
     */
    private Integer scene;

    /**
     * 变化时间
     */
    private Date changeDate;

    /**
     * 操作人unionid
     */
    private String wxUnionId;

    /**
     * 创建人ID
     */
    private Long createUserId;

    /**
     * 创建人名称
     */
    private String createUserName;

    public static class StoreRecordBoBuilder {
        /** 场景也可直接传 MemberFromEnum 的字符串编码 */
        @Tolerate
        public StoreRecordBoBuilder scene(String scene) {
            // A null string gives a null scene rather than an error; "3" becomes 3, and a
            // non-numeric string throws NumberFormatException from Integer.valueOf.
            return scene(scene == null ? null : Integer.valueOf(scene));
        }
    }
}
