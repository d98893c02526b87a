package com.quatatec.members.facade.constants;

/**
 * @description: VG积分同步常量
 */
public class IntegralSynchronizeOnFirstOpenClubConstants {

    /**
     * VG首次开卡积分同步0进行中
     */
    public static final Integer VG_INTEGRAL_SYNCHRONIZE_OPEN_CLUB_STATUS_DOING = 0;

    /**
     * VG首次开卡积分同步1成功
     */
    public static final Integer VG_INTEGRAL_SYNCHRONIZE_OPEN_CLUB_STATUS_SUCESS = 1;

    /**
     * VG首次开卡积分同步2失败
     */
    public static final Integer VG_INTEGRAL_SYNCHRONIZE_OPEN_CLUB_STATUS_FAIL = 2;

}
