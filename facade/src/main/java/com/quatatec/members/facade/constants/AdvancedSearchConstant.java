/*
 * Declares only public static final String constants, with no methods or state, whose values are
 * member field and search key names. Each is a compile-time constant, so Java copies its value
 * into every class that reads it, and a changed value reaches a caller only after that caller is
 * recompiled. Some values end in ".keyword" while a bare sibling also exists, as with NAME and
 * NAME_KEYWORD. Several constants share one value, such as AGE and BIRTHDAY or CREATEDATE and
 * WX_CHANNEL_CREATEDATE, so a value alone does not tell which constant supplied it.
 */
package com.quatatec.members.facade.constants;

//成员高级查询常量类
public class AdvancedSearchConstant {
    //会员ID
    public static final String MBRMEMBERID="mbrMemberId";
    //状态
    public static final String VALID="valid";
    //公司ID
    public static final String SYSCOMPANYID="sysCompanyId";
    //会员编号
    public static final String MEMBERCODE="memberCode";
    //手机号
    public static final String PHONE="phone.keyword";
    //卡号
    public static final String CARDNO="cardNo.keyword";
    //昵称
    public static final String NAME="name";
    //品牌ID
    public static final String BRANDID="brandId";
    //会员等级
    public static final String LEVELID="levelId";
    //标签
    public static final String LABEL_NAMES="labelNames";
    //邮箱
    public static final String EMAIL="email.keyword";
    //邮箱状态
    public static final String EMAILSTATUS="emailStatus";
    //拥有标签id
    public static final String LABEL_IDS="labelIds";
    //unionid
    public static final String WXUNIONID = "wxUnionId";

    //性别
    public static final String GENDER="gender";
    //erpid
    public static final String ERPID="erpId.keyword";
    //年龄
    public static final String AGE="birthday";
    //积分
    public static final String INTEGRAL="countIntegral";
    //关注
    public static final String FOCUS="focus";
    //会员卡状态
    public static final String CARDSTATUS="cardStatus";
    //微信会员
    public static final String WXMEMBERS="wxMembers";
    //会员活跃度
    public static final String MEMBERLIVENESS="memberLiveness";
    //最近消费门店
    public static final String ACTIVESTORE="activeStore";
    //服务导购
    public static final String SERVICEGUIDE="serviceGuideId";
    //服务门店
    public static final String SERVICESTORE="serviceStoreId";
    //服务群组
    public static final String SERVICEGROUP="serviceStoreId";
    //开卡导购
    public static final String OPENCARDGUIDE="openCardGuideId";
    //开卡门店
    public static final String OPENCARDSTORE="openCardStoreId";
    //首次购买
    public static final String FIRSTBUYTIME="firstBuyTime";
    //最后购买时间
    public static final String LASTBUYTIME="lastBuyTime";
    //消费金额
    public static final String CONSUMEAMOUNT="consumeAmount";
    //消费次数
    public static final String CONSUMENUMBER="consumeNumber";
    //退货数量
    public static final String REFUNDNUMBER="refundNumber";
    //退货金额
    public static final String REFUNDAMOUNT="refundAmount";
    //优惠金额
    public static final String PCTAMOUNT="pctAmount";
    //折扣率
    public static final String DISCOUNTRATE="discountRate";
    //活动参与次数
    public static final String APRNUMBER="aprNumber";
    //省
    public static final String PROVINCE="province";
    //市
    public static final String CITY="city";
    //区
    public static final String COUNTY="county";

    //生日月份
    public static final String BIRTHDAYMD="birthdayMd";
    //群体会员
    public static final String NEWMEMBER="groupNewMember";
    //开卡时间
    public static final String OPENCARDTIME="openCardTime";
    //绑卡时间
    public static final String BINDCARDTIME="bindCardTime";
    //扩展参数编号
    public static final String EXTENDCODE="extendCode";
    //扩展参数值
    public static final String EXTENDVALUE="extendValue";
    //扩展参数类型为字符串
    public static final String TEXTPROPERTY="textProperty";
    //扩展参数类型为时间
    public static final String DATEPROPERTY="dateProperty";
    //日期起
    public static final String DATEFROM="dateFrom";

    //成员备注
    public static final String MEMBERCOMMENT="memberComment";
    //微信昵称
    public static final String WXNICK="wxNick";
    //引导好友
    public static final String COMPANYGUIDEFRIENDS="companyGuideFriends";

    //数据完整度
    public static final String DATAINTEGRITYPERCENTAGE="dataIntegrityPercentage";

    //创建日期
    public static final String CREATEDATE="createDate";

    //开卡渠道id
    public static final String OPENCARDCHANNELID="openCardChannelId";

    //微信渠道会员注册时间
    public static final String WX_CHANNEL_CREATEDATE="createDate";
    //微信渠道会员关注
    public static final String WX_CHANNEL_FOCUS="focus";
    //微信渠道会员卡状态
    public static final String WX_CHANNEL_CARDSTATUS="cardStatus";
    //微信渠道会员 微信进入商城
    public static final String WX_CHANNEL_MINIPROGRAM="miniProgram";
    //最后一次消息时间
    public static final String WX_CHANNEL_LASTESTIME="lastEsTime";

    /**
     * Same value as BRANDID, just as the WX_CHANNEL_ constants above repeat the values of
     * CREATEDATE, FOCUS and CARDSTATUS; each is a separate constant, so editing one leaves its
     * twin's value unchanged.
     */
    public static final String WX_CHANNEL_BRANDID="brandId";

    //开卡月份日期
    public static final String OPENCARDTIMEMD="openCardTimeMD";
    //淘宝绑定状态
    public static final String taobaoBindStatus="taobaoBindStatus";
    //企业好友
    public static final String COMPANY_FRIEND="companyFriend";
    //skuID
    public  static final String SKUS="skus";
    //渠道
    public static final String CHANNEL="channel";
    //最后一次会员升级时间
    public static final String LEVELUPTIME="levelUpTime";
    //宝宝生日月份
    public static final String BABYBIRTHDAYMD="babyBirthdayMd";
    //最后一次聊天时间
    public static final String LASTCHATTIME="lastChatTime";
    //微信号Id
    public static final String MBRWXCHANNELID="mbrWxChannelId";
    //微信阅读状态
    public static final String MARKREAD="markRead";

    /**
     * Dotted form of NAME: "name" and "name.keyword" are different strings, so a caller picks one
     * or the other, whereas PHONE, CARDNO, EMAIL and ERPID exist here only in the ".keyword" form.
     */
    public static final String NAME_KEYWORD="name.keyword";

    /**
     * Differs from CONSUMEAMOUNT's "consumeAmount" only by the trailing digit, so the two values
     * never compare equal.
     */
    public static final String CONSUMEAMOUNT3="consumeAmount3";

    /**
     * The value is a bare camelCase string; no ".keyword" variant of it is declared in this class,
     * so a caller needing one must build it itself.
     */
    public static final String OPENID="openId";

    /**
     * Holds "birthday", the same value as AGE, so both constants name one field, while BIRTHDAYMD
     * and BABYBIRTHDAYMD are separate strings.
     */
    public static final String BIRTHDAY="birthday";

    /**
     * Starts the distribution group that follows; like the DISTRIB constants after it, its value
     * is a camelCase string with no ".keyword" suffix.
     */
    public static final String DISTRIBUTIONSTATUS="distributionStatus";
    
    //创建时间
    public static final String DISTRIBCREATEDATE="distribCreateDate";
    
    //更新时间
    public static final String DISTRIBMODIFYDATE="distribModifyDate";
    
    //绑定时间
    public static final String DISTRIBBINDCREATEDATE="distribBindCreateDate";
    //贡献佣金
    public static final String CONTRIBUTIONCOMMISSION="contributionCommission";
    //可提现佣金
    public static final String COMMISSIONBALANCE="commissionBalance";

    //总佣金
    public static final String SUMCOMMISSION="sumCommission";

    //上级会员编号
    public static final String SUPERIORMEMBERCODE="superiorMemberCode";

    //关注渠道包含多渠道数组
    public static final String ALLCHANNELIDS="allChannelIds";

    //分销绑定状态
    public static final String DISTRIBBINDSTATUS="distribBindStatus";
    
    /**
     * skuCate1s.keyword
     */
    public static final String SKUCATE1S = "skuCate1s.keyword";

    /**
     * skuCate2s.keyword
     */
    public static final String SKUCATE2S = "skuCate2s.keyword";

    /**
     * skuCate3s.keyword
     */
    public static final String SKUCATE3S = "skuCate3s.keyword";

    /**
     * skuBrands.keyword
     */
    public static final String SKUBRANDS = "skuBrands.keyword";

    /**
     * skuPropertyValues.keyword
     */
    public static final String SKUPROPERTYVALUES = "skuPropertyValues.keyword";

    /**
     * Uses the ".keyword" form like the SKU constants above; its Java name is lowercase, like
     * taobaoBindStatus, but it is still a static final constant read the same way.
     */
    public static final String skuSpces = "skuSpces.keyword";

    /**
     * 成员好友高级查询id
     */
    public final static String ESMBRFRIENDSID = "esMbrFriendsId";
}
