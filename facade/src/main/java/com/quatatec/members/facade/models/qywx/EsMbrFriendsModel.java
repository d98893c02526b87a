/*
 * Holds one enterprise WeChat friend record that links a guide to an external contact, with
 * company, brand, store, member and staff-transfer fields. Lombok generates the accessors, equals,
 * hashCode and toString, and several member fields carry MemberFlag names.
 */
package com.quatatec.members.facade.models.qywx;

import com.quatatec.members.facade.es.pojo.qywx.MemberFlag;
import com.quatatec.members.facade.models.BaseModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Because callSuper is false, equals and hashCode compare only the fields declared here and ignore
 * anything inherited from BaseModel.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class EsMbrFriendsModel extends BaseModel {

	/**
	 * An explicit version means adding fields does not change the serialization identifier.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 好友表
	 */
	private Long esMbrFriendsId;
	/**
	 * 企业id
	 */
	private Long sysCompanyId;
	/**
	 * 品牌id
	 */
	private Long brandId;
	/**
	 * 导购id
	 */
	private Long guideId;
	/**
	 * 好友推荐评论
	 */
	private String friendsComment;
	/**
	 * 外部联系人的类型，1表示该外部联系人是微信用户，2表示该外部联系人是企业微信用户；
	 */
	private Integer externalType;
	/**
	 * 外部联系人的userid 1.微信用户由openId关联映射得到。 2.企业微信用户userId由corpId&userId关联映射得到。
	 */
	private String externalUserId;
	/**
	 * 微信UnionId或者微信企业UnionId
	 */
	private String unionId;
	/**
	 * 外部联系人的名称，如果外部联系人为微信用户，则以へ结尾
	 */
	private String externalName;
	/**
	 * 头像
	 */
	private String headPortraits;
	/**
	 * 性别 0-未知 1-男 2-女
	 */
	private String gender;
	/**
	 * 门店id
	 */
	private Long storeId;

	/**
	 * 会员卡号
	 */
	@MemberFlag(name = "memberCode")
	private String memberCode;

	/**
	 * 级别id
	 */
	@MemberFlag(name = "levelId")
	private Long levelId;

	/**
	 * 服务门店id
	 */
	@MemberFlag(name = "serviceStoreId")
	private Long serviceStoreId;

	/**
	 * 服务导购id
	 */
	@MemberFlag(name = "serviceGuideId")
	private Long serviceGuideId;

	/**
	 * 是否关注公众号
	 */
	private Integer focus;

	/**
	 * The flag name matches the field name here.
	 */
	@MemberFlag(name = "phone")
	private String phone;

	/**
	 * The flag name is "name", not the field name memberName, so annotation readers see "name".
	 */
	@MemberFlag(name = "name")
	private String memberName;

    /**
     * 活码客户empower 好友标签 0-无，1-有
     */
    private Integer friendStatus;

    /**
     * 前导购id
     */
    private Long precedeGuideId;

    /**
     * 是否排他好友  0：否 1：是
     */
    private Integer exclusiveFriend;

    /**
     *微信员工id【当异常原因有会员绑定时生效】 消息推送 transfer
     */
    private String userId;

    /**
     *修改后微信员工id 【消息转发】 transfer
     */
    private String newUserId;
    /**
     *修改后的员工id
     */
    private Long newStaffId;
}
