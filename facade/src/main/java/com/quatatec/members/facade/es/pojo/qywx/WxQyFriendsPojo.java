/*
 * Maps documents of the t_es_mbr_friends Elasticsearch index onto a serializable Lombok data bean
 * describing an enterprise WeChat friend, its member, guide, store and transfer details.
 */
package com.quatatec.members.facade.es.pojo.qywx;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.elasticsearch.annotations.Document;

/**
 * Uses the same index and type as WxFriendsReportPojo, so both classes bind the same documents,
 * this one with many more fields.
 */
@Document(indexName = "t_es_mbr_friends", type = "doc")
@Data
public class WxQyFriendsPojo implements Serializable {


    /**
     * Fixing the version keeps serialized instances readable after fields change, instead of
     * failing on a recomputed id.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Spring Data binds this field to each document's id; it has the same name as in
     * WxFriendsReportPojo.
     */
    @Id
    private Long esMbrFriendsId;
    //公司
    private Long sysCompanyId;
    //品牌
    private Long brandId;
    //企微好友id
    private String externalUserId;
    //导购id
    private Long guideId;
    //好友备注
    private String friendsComment;
    //外部联系人类型（客人或导购）
    private String externalType;
    //联盟id
    private String unionId;
    //外部联系名称
    private String externalName;
    //头像
    private String headPortraits;
    //性别
    private Integer gender;
    //会员编号
    private String memberCode;
    //等级id
    private Long levelId;
    //等级
    private String levelName;
    // 服务门店
    private Long serviceStoreId;
    //服务导购
    private Long serviceGuideId;
    //关注状态
    private Integer focus;
    //手机号
    private String phone;
    //会员名称
    private String memberName;
    //创建时间
    private Date createDate;
    //好友状态
    private Integer friendStatus;
    //门店id
    private String storeId;
    //是否排他
    private Boolean exclusiveFriend;
    //企微userId
    private String userId;
    //转移后企微id
    private String newUserId;
    //转移后导购id
    private Long newStaffId;
    //领取导购
    private String guideName;
    //转移好友id
    private Long wxqyFriendTransferRecordId;
    private Long traceId;
    //添加企微好友时间
    private Date addQywxFriendDate;


}
