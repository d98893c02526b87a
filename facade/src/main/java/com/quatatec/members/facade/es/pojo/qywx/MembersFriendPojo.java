/*
 * Holds one member's friend and membership statistics as a document in the Elasticsearch index
 * t_mbr_members, type doc, which Spring Data Elasticsearch reads and writes through this class.
 * Lombok @Data generates the getters, setters, equals, hashCode and toString, so the class has no
 * hand-written methods. memberCode is the document id, so saving a second object with the same
 * memberCode replaces the stored document instead of adding another. Numeric and flag fields use
 * boxed types, so a missing value stays null rather than becoming zero or false. Only lastBuyTime
 * has a "yyyy-MM-dd HH:mm:ss" binding pattern and Swagger metadata; dateFrom has neither.
 */
package com.quatatec.members.facade.es.pojo.qywx;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

import org.springframework.data.annotation.Id;
import org.springframework.data.elasticsearch.annotations.Document;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * elasticSearch会员企微好友信息统计pojo
 */
@Data
@Document(indexName = "t_mbr_members" , type = "doc")
public class MembersFriendPojo {

    /**
     * 业务唯一编码
     */
    @Id
    private String memberCode;

    /**
     * 企微头像
     */
    private String headPortraits;

    /**
     * 企微名称
     */
    private String name;

    /**
     * 是否关注
     */
    private Integer focus;

    /**
     * 来源
     */
    private String membersFrom;

    /**
     * 来源日期
     */
    private Date dateFrom;

    /**
     * 是否被标记
     */
    private Boolean mark;

    /**
     * This field is a boxed Integer, like focus and gender, so it is null rather than zero when
     * the stored document lacks it.
     */
    private Integer companyFriend;

    /**
     * 企微引导成为企微的导购
     */
    private String companyGuideFriends;

    /**
     * 标签中的备注
     */
    private String memberComment;

    /**
     * 外部联系人userid
     */
    private String externalUserId;


    /**
     * 等级Id
     */
    private Long levelId;

    /**
     * 等级名称
     */
    private String levelName;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 性别
     */
    private Integer gender;

    /**
     * 会员3个月消费次数
     */
    private Integer consumeNumber3;

    /**
     * 会员3个月消费金额
     */
    private BigDecimal consumeAmount3;

    /**
     * 微信昵称
     */
    private String wxNick;

    /**
     * 服务导购ID
     */
    private Long serviceGuideId;

    /**
     * 会员可用积分
     */
    private Integer countIntegral;

    /**
     * 生日（月+日）
     */
    private String birthdayMd;

    /**
     * 会员卡号
     */
    private String cardNo;

    /**
     * 小程序openid
     */
    private String openId;

    /**
     * 小程序unionid值
     */
    private String unionId;

    /**
     * 微信的 unionId 值
     */
    private String wxUnionId;

    /**
     * 外部联系人名称
     */
    private String externalName;

    /**
     * 企微好友表id
     */
    private Long esMbrFriendsId;

    /**
     * 标签名
     */
    private String labelNames;

    /**
     * 自定义标签名
     */
    private String customLabelNames;

    /**
     * 最后购买时间
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty(value = "最后购买时间", name = "lastBuyTime", required = false, example = "最后购买时间")
    private Date lastBuyTime;

}
