package com.quatatec.members.facade.es.pojo;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.springframework.data.annotation.Id;
import org.springframework.data.elasticsearch.annotations.Document;

/**
 * 分销员存在es对象表中
 */
@Document(indexName = "t_mbr_members", type = "doc")
@Data
@ToString
@EqualsAndHashCode
public class DistributionMemberSearchPojo {
    //  根据卡号查询
    @Id
    private String memberCode;
    //  会员手机号
    private String phone;
    //  会员姓名
    private String name;
    //  服务门店ID
    private Long  serviceStoreId;
    //  分销员状态 0无效  1：有效   2：待审核  3：审核不通过
    private Integer distributionStatus;
    //  子级分销员总数
    private Integer countDownline;
    //  总佣金
    private Integer sumCommission;
    //  佣金余额
    private Integer commissionBalance;
    //  贡献佣金
    private Integer contributionCommission;
    //  上级分销员卡号
    private String superiorMemberCode;
    //  最后开通或者分销员状态变更的人ID
    private Long distribModifyUserId;
    //  最后开通或者分销员状态变更的人姓名
    private String distribModifyUserName;
    //  最后开通或者分销员状态变更的时间
    private Date distribModifyDate;
    //  分销员绑定状态    0解绑  1绑定
    private Integer distribBindStatus;
    //  绑定时间
    private Date distribBindCreateDate;
    //  绑定或者解绑的人ID
    private Long distribBindModifyUserId;
    //  绑定或者解绑的人姓名
    private String distribBindModifyUserName;
    //  最后绑定或者解绑的时间
    private Date distribBindModifyDate;
    //  会员卡号
    private String cardNo;
    //  会员头像
    private String headPortraits;



}
