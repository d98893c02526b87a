/*
 * Holds growth-value settings: amounts earned per purchase, amounts deducted per refund or after
 * 30 or 90 idle days, matching switches, a description and per-level growth numbers. Lombok @Data
 * generates accessors, equals, hashCode and toString, so no logic lives here.
 */
package com.quatatec.members.facade.vo;

import java.util.List;

import lombok.Data;

@Data
public class GrowthConfigSelectVO {
    private Integer limitGrowth;
    private Integer buyPriceIncrGrowth;     //限额内每消费X元可获得Y成长值
    private Integer buyNumIncrGrowth;       //每消费可获得Y成长值
    private Integer refundPriceDecrGrowth;  //每退款X元,扣除Y成长值
    private Integer refundNumDecrGrowth;    //每退单，扣除Y成长值
    private Integer last30DecrGrowth;       //连续30天未消费扣除成长值
    private Integer last90DecrGrowth;       //连续90天未消费扣除成长值
    private Integer canLevelUp;             //升级开关
    private Integer canShow;                //展示开关
    private Integer canAdjust;              //成长值调整开关
    private String description;             //说明
    private Integer buyNumTimes;            //每消费次数
    private Integer refundNumTimes;         //每退款次数
    /**
     * Each switch is a separate field from its amount, and because all are boxed Integer, an unset
     * one reads back as null, not zero.
     */
    private Integer buyPriceIncrGrowthSwitch;//限额内消费获得会员成长值开关
    private Integer buyNumIncrGrowthSwitch;  //消费一单增加会员成长值开关
    private Integer refundPriceDecrGrowthSwitch;//退单扣减会员成长值开关
    private Integer refundNumDecrGrowthSwitch;  //退单次数扣减会员成长值开关
    private Integer last30DecrGrowthSwitch;     //连续30天未消费扣减会员成长值开关
    private Integer last90DecrGrowthSwitch;     //连续90天未消费扣减会员成长值开关
    private List<MemberLevelGrowthMapping> memberLevelGrowthMappings;
    /**
     * One entry per member level, pairing its id and name with a growth number.
     */
    @Data
    public static class MemberLevelGrowthMapping{
        private Long memberLevelId;
        private String levelName;
        private Integer growthNum;
    }
}
