package com.quatatec.members.facade.vo;

import lombok.Data;

import java.util.Date;

/**
 * 付费会员列表响应类
 **/
@Data
public class PaidMemberResponseVO {
    /**
     * 会员名称
     */
    private String memberName;
    /**
     * 会员卡号
     */
    private String cardNo;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 会员等级id
     */
    private Long cardLevelId;
    /**
     * 会员等级编码
     */
    private String cardLevelCode;
    /**
     * 旧会员等级名称
     */
    private String oldCardLevelName;
    /**
     *旧会员等级id
     */
    private Long oldCardLevelId;
    /**
     * 旧会员等级编码
     */
    private String oldCardLevelCode;
    /**
     * 当前会员等级名称
     */
    private String cardLevelName;
    /**
     * 付费开始时间
     */
    private Date levelStartTime;
    /**
     * 付费结束时间
     */
    private Date levelEndTime;
    /**
     * 等级状态
     */
    private Integer levelStatus;
    /**
     * 会员编码
     */
    private String memberCode;
}
