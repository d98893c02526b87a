/*
 * Carries one member's distribution data back to callers: identity and store, distribution status,
 * downline count and commission totals, the superior member's code, and who changed the
 * distribution record and its binding and when.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class DistributionMemberResponseVo implements Serializable {


    private String memberCode;  //会员编号
    private String phone;      //会员手机号
    private String name;        //会员姓名
    private Long serviceStoreId;    //店铺id

    private Integer distributionStatus;      //分销状态
    private Integer countDownline;         //下级总数
    private Integer sumCommission;       //总佣金
    private Integer commissionBalance;    //佣金余额
    private Integer contributionCommission; //贡献佣金

    /**
     * Links to the parent member through its member code rather than a numeric id.
     */
    private String superiorMemberCode;         //上级会员编号
    private Long distribModifyUserId;         //修改用户id
    private String distribModifyUserName;        //修改用户名称
    private Date distribModifyDate;         //修改时间

    private Integer distribBindStatus;         //绑定状态
    private Date distribBindCreateDate;     //绑定创建时间
    private Long distribBindModifyUserId;      //绑定修改用户id
    private String distribBindModifyUserName;   //绑定修改用户名称
    private Date distribBindModifyDate;      //绑定修改时间

    private String cardNo;     //会员卡号
    private String headPortraits;     //会员头像URL


}
