package com.quatatec.members.facade.constants;

/**
 * 三方业务中业务类型常量
 */
public class ThirdBusinessTypeConstant {
    /**
     * 会员等级（级别）发生变化业务类型
     */
    public static final String MBR_LEVEL_UPDATE = "mbrLevelUpdate";
    /**
     * 会员积分发生变化业务类型
     */
    public static final String MBR_INTEGRAL_UPDATE = "mbrIntegralUpdate";

    /**
     * 会员信息变化业务类型
     */
    public static final String MBR_MEMBER_INFO_UPDATE = "mbrMemberInfoUpdate";

    /**
     * 会员积分变化流水业务类型
     */

    public static final String MBR_INTEGRAL_CHANGE_FLOW = "mbrIntegralChangeFlow";
}
