/*
 * Carries the complete set of member-search criteria, paging and sort options as a single
 * serializable value object with no logic of its own. Lombok's @Data generates getters, setters,
 * equals, hashCode and toString from the fields, so adding a field changes both the object's
 * equality and its accessors. Criteria come in several shapes: single exact values, lists of
 * numeric or time ranges, SearchExternalRequest wrappers around store, guide, label or channel
 * selections, and coded Integer or Boolean switches. Because every reference-typed field starts as
 * null, a caller can leave any unused criterion unset.
 */
package com.quatatec.members.facade.es.vo;

import com.quatatec.members.facade.models.MbrGroupModel;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

import org.springframework.data.annotation.Id;

/**
 *
 * 类名称：MembersInfoSearchVo
 * 类描述：会员信息查询条件
 *
 */
@Data
public class MembersInfoSearchVo implements Serializable {

    /**
     * Boxed Long, so an unset company stays null rather than zero; the same holds for every Long
     * and Integer field below.
     */
    private Long sysCompanyId;
    private String conditions;//（集团总店用于查询的字段，0单店、1非总店组织、2总店）
    /**
     * pageNumber and pageSize are nullable Integers, so any paging default has to be applied by
     * the code that reads this object.
     */
    private Integer pageNumber;
    private Integer pageSize;
    private List<Long> storeList;//集团组织关系 冗余 所有组织ID
    private List<String> phoneList;//批量搜索的手机号码
    @Id
    private Long mbrMemberId;
    private Long brandId;
    private String memberCode;
    private String birthday;
    private String name;
    private String phone;
    private String idCard;
    private String erpId;
    private List<SearchAreaRequest> area;//地区筛选
    private String cardNoBatch;
    private String cardNo;
    private List<Long> levelID;//等级
    /**
     * SearchExternalRequest is generic, and its type argument decides the shape: here it wraps one
     * SearchLabelRequest, while the two fields below wrap a List of requests.
     */
    private SearchExternalRequest<SearchLabelRequest> labelNames;//老版标签筛选
    private SearchExternalRequest<List<SearchLabelRequest>> labels;//标签筛选(手动)
    private SearchExternalRequest<List<SearchAutoLabelRequest>> autoLabelList;//标签筛选(自动)
    private SearchExternalRequest<List<SearchQaLabelNewRequest>> qaLabelList;//标签筛选(QA,累计消费,客单价,最近消费)
    private Integer autoLabelSearchType;//自动标签搜索类型，0未选择,1系统定义标签,2手动对应标签,3扩展属性标签
    private Integer storeSearchType;//门店条件搜索类型
    private SearchExternalRequest<SearchStoreRequest> activeStore;//会员归属门店--筛选与组合条件筛选select
    private SearchExternalRequest<SearchStoreRequest> serviceStore;//服务门店--select
    private String serviceStoreKey;//服务门店--input
    private SearchExternalRequest<SearchGuideRequest> serviceGuide;//服务导购--select
    private String serviceGuideKey;//服务导购--input
    private SearchExternalRequest<SearchStoreRequest> openCardStore;//开卡门店--select
    private String openCardStoreKey;//开卡门店--input
    private SearchExternalRequest<SearchGuideRequest> openCardGuide;//开卡导购--select
    private String openCardGuideKey;// 开卡导购--input
    private SearchExternalRequest<SearchGroupRequest> serviceGroup;//粉丝顾问组
    private SearchExternalRequest<SearchOrgRequest> serviceOrg;//粉丝顾问组织
    private SearchExternalRequest<SearchChannelRequest> channelIds;//来源渠道 与线下门店的开通渠道
    private SearchExternalRequest<SearchChannelRequest> openCardChannelIds;//开卡渠道 线下 AFFILIATE_FROM_FACE
    /**
     * gender, newMember, focus, cardStatus and wxMembers hold numeric codes whose meanings are not
     * defined in this class; null means the criterion is not set.
     */
    private Integer gender;
    private Integer newMember;
    private Integer focus;
    private Integer cardStatus;
    private Integer wxMembers;
    private Integer taobaoBindStatus;//淘带礼状态 0未绑定 1已绑定
    private Long mbrGroupDefId;//定义分组id
    private Integer memberLiveness;//会员活跃度 0:流失会员 1:潜在流失会员 2:一般会员 3:活跃会员 4:忠实会员
    /**
     * Each SearchRangRequest in these lists is one range, so a list can carry several ranges for
     * the same attribute.
     */
    private List<SearchRangRequest> integral;//积分
    private List<SearchRangRequest> age;//年龄
    private List<SearchRangRequest> balance;
    private List<SearchRangRequest> birthdayMD;// 生日月日,非年：MD 生日（M23/D05）
    private List<SearchRangRequest> babyBirthdayMD;//宝宝生日月日 生日（M23/D05）
    /**
     * Unlike the list-based range fields, each of these five fields holds a single range-type
     * object that carries its own type code.
     */
    private SearchRangeTypeRequest birthdayMdRange;//会员生日范围 0无 1本月 2下月 3自定义
    private SearchTimeRangeTypeRequest openCardTimeRange;//会员开卡时间范围 0无 1今天 2本周 3本月 4自定义时间
    private SearchTimeRangeTypeRequest bindCardTimeRange;//会员绑卡时间范围 0无 1今天 2本周 3本月 4自定义时间
    private SearchTimeRangeTypeRequest firstBuyTimeRange;//会员首购时间范围 0无 1今天 2本周 3本月 4自定义时间
    private SearchTimeRangeTypeRequest lastBuyTimeRange;//会员最近购买时间范围 0无 1今天 2本周 3本月 4自定义时间
    private SearchTimeRangeTypeRequest goodsBuyTimeRange;//购买指定商品 0无 1今天 2本周 3本月 4自定义时间
    private List<SearchTimeRangRequest> openCardTime;
    private List<SearchTimeRangRequest> bindCardTime;
    private List<SearchTimeRangRequest> firstBuyTime;
    private List<SearchTimeRangRequest> lastBuyTime;
    private List<SearchRangRequest> consumeAmount;
    private List<SearchRangRequest> consumeNumber;
    private List<SearchRangRequest> consumeCount;
    private List<SearchRangRequest> refundNumber;
    private List<SearchRangRequest> refundAmount;
    private List<SearchRangRequest> dealPrice;//会员每笔购买单价
    private List<SearchRangRequest> tagPrice;//商品标签价
    /**
     * These three fields hold a single range rather than a list, so only one interval can be given
     * for each.
     */
    private SearchRangRequest pctAmount;//畅销商品数量
    private SearchRangRequest discountRate;//商品折扣率
    private SearchRangRequest aprNumber;//条码数量
    private Integer couponTotalNumber;
    private Integer couponUseNumber;
    private Integer couponUnusedNumber;
    private Integer couponPastDueNumber;
    private List<SearchExtendRequest> extendValue;
    /**
     * The nested List<List<...>> shape lets each inner list group several entries; the outer list
     * holds those groups in order.
     */
    private List<List<SkuSpecRequest>> specs;//购买的商品的规格，如：颜色、尺码
    private List<List<SkuPropertyRequest>> properties;//商品属性，如：运动、高跟鞋
    private List<NewSkuSpecRequest> newSpecs;//购买的商品的规格，如：颜色、尺码
    private List<NewSkuPropertyRequest> newProperties;//商品属性，如：运动、高跟鞋
    private List<List<String>> specsKey;//购买的商品的规格，如：颜色、尺码
    private List<List<String>> propertiesKey;//商品属性，如：运动、高跟鞋
    private List<List<SkuCategoryRequest>> categories;
    private List<List<String>> productCodes;
    /**
     * A flat list of codes kept alongside the nested productCodes field above.
     */
    private List<String> productCodesKeyList;
    private Integer valid; // 今天过期的条件
    /**
     * memberScope is a String even though its described values are numbers, so readers must
     * compare it as text.
     */
    @ApiModelProperty(value = "会员范围:1微信会员，2全部会员", name = "memberScope")
    private String memberScope;
    @ApiModelProperty(value = "生日时间线", name = "birthdayLine")
    private Integer birthdayLine;
    @ApiModelProperty(value = "宝宝生日时间线", name = "babyBirthdayLine")
    private Integer babyBirthdayLine;
    @ApiModelProperty(value = "注册时间线", name = "openCardTimeLine")
    private Integer openCardTimeLine;
    @ApiModelProperty(value = "分销状态", name = "distributionState")//0:未分销 1、已分销 2、已撤回
    private Integer distributionState;
    @ApiModelProperty(value = "所属门店", name = "serviceStoreId")
    private Long serviceStoreId;
    /**
     * The create and modified bounds are plain Strings; no date format is enforced here, so
     * parsing is left to the reader of this object.
     */
    @ApiModelProperty(name = "createStartTime", value = "创建时间前")
    private String createStartTime;
    @ApiModelProperty(name = "createEndTime", value = "创建时间后")
    private String createEndTime;
    @ApiModelProperty(name = "modifiedStartTime", value = "修改时间前")
    private String modifiedStartTime;
    @ApiModelProperty(name = "modifiedEndTime", value = "修改时间后")
    private String modifiedEndTime;
    @ApiModelProperty(name = "memberComment", value = "会员备注")
    private String memberComment;
    @ApiModelProperty(name = "wxNick", value = "微信昵称")
    private String wxNick;

    /**
     * Stored as raw text with no format defined in this class.
     */
    private String friendsConditions;
    private SearchExternalRequest<SearchFriendsRequest> companyGuideFriends;//引导粉丝关系

    private List<Integer> genderList;//性别集合
    private Integer dataIntegrityPercentage;//个人资料完整度

    private SearchPhoneBatchRequest phoneBatch;//搜索手机号批量
    private SearchEmailBatchRequest emailBatch;//搜索邮箱批量
    private List<String> memberCodeList;//搜索memberCode批量

    private Integer companyFriend;//0否，1是
    private List<String> productCodeList;//商品编码
    @ApiModelProperty(name = "productCode", value = "商品编码")
    private String productCode;//商品编码
    @ApiModelProperty(name = "cata1PrdList", value = "品类集合")
    private SearchExternalRequest<String> cata1PrdList;
    @ApiModelProperty(name = "cata2PrdList", value = "中类集合")
    private SearchExternalRequest<String> cata2PrdList;
    @ApiModelProperty(name = "cata3PrdList", value = "小类集合")
    private SearchExternalRequest<String> cata3PrdList;
    @ApiModelProperty(name = "seasonPrdList", value = "季节集合")
    private SearchExternalRequest<String> seasonPrdList;
    private SearchExternalRequest<SearchQrCodeRequest> qrCodeChannel;//活码人群包筛选
    @ApiModelProperty(name = "levelUpTime", value = "升级时间节点")
    private Date levelUpTimeNode;
    private List<Long> labelsID;//标签 ID集合查询条件

    /**
     * A Date bound kept alongside the String-typed openCardDateFrom and openCardDateTo below.
     */
    private Date openCardTimeFrom;//开卡时间区间-From
    @ApiModelProperty(value = "开卡开始时间", name = "openCardDateFrom")
    private String openCardDateFrom;
    @ApiModelProperty(value = "开卡结束时间", name = "openCardDateTo")
    private String openCardDateTo;
    /**
     * Lombok names the accessors for this Boolean field getIsDesc and setIsDesc, and the value can
     * be null as well as true or false.
     */
    private Boolean isDesc;//按时间排序处理
    private Integer orderType;//排序类型 1、默认升级时间 2、最近开卡 3、绑定手机  4、积分最高 5、成长值最高 6、余额最高 7、原价消费

    /**
     * Each FlexibleTimeRange is one interval, and per the description the intervals in a list are
     * combined with OR.
     */
    @ApiModelProperty(name = "openCardTimeSection", value = "开卡时间区间(支持半开区间) 区间内关系-或")
    private List<FlexibleTimeRange> openCardTimeSection;
    @ApiModelProperty(name = "upgradeTimeSection", value = "升级时间区间(支持半开区间) 区间内关系-或")
    private List<FlexibleTimeRange> upgradeTimeSection;
    @ApiModelProperty(name = "openCardTimeSection", value = "降级时间区间(支持半开区间) 区间内关系-或")
    private List<FlexibleTimeRange> downGradeTimeSection;
    @ApiModelProperty(name = "levelUpTimeSection", value = "升级时间区间(支持半开区间)区间内关系-或")
    private List<FlexibleTimeRange> levelUpTimeSection;
    @ApiModelProperty(name = "levelDownTimeSection", value = "降级时间区间(支持半开区间) 区间内关系-或")
    private List<FlexibleTimeRange> levelDownTimeSection;
    @ApiModelProperty(name = "consume2LevelCombinationSearches", value = "会员等级和消费属性时间区间(支持半开区间) 区间内关系-或")
    private List<Consume2LevelCombinationSearch> consume2LevelCombinationSearches;

    private List<SearchRangRequest> growthNum;//成长值区间
    /**
     * Opaque marker passed back between successive deep-paging requests.
     */
    private String scrollId; //深度分页 时候的标识
    private Integer cardUseStatus;//异业专用 会员会员卡使用状态 0所有、1未使用
    private String onlineOrgCode;//线上组织代码
    /**
     * A List keeps insertion order, so the sequence of Order entries supplied by the caller is
     * preserved.
     */
    private List<Order> orders;//前台传的排序(确定顺序)
    @ApiModelProperty(name = "createTimeNode", value = "创建时间节点")
    private Date createTimeNode;
    /**
     * The same group selection can arrive either as this raw string or as the structured list on
     * the next field.
     */
    private String childMbrGroupDefIdsStr;//前端传递查询的分群ID 字符串
    private SearchExternalRequest<List<MbrGroupModel>> childMbrGroupDefIds;//前端传递查询的分群ID 数组 同时包括moment的内容
    private Integer integralSwitch;//是否查积分到期 1是 0否
    private Integer growthSwitch;//是否查成长值到期 1是 0否
    private List<SearchRangRequest> mbrMemberIdRanges;//根据人群包查询MbrMemberId 指定区间 (id类型进行查询筛选)
    private Integer focusPublic;//线上会员公域私域 0公域 1私域
    /**
     * A primitive boolean, so it defaults to false instead of null, and Lombok names its accessors
     * isMemberCodeListHas and setMemberCodeListHas.
     */
    private boolean memberCodeListHas;//增加判断，searchMemberCodeList=[-1]表示啥都没查到。
    private List<String> positiveMemberCodes;// 第1天进行活动 第N天进行活动
    /**
     * Per its comment, this list is meant to be subtracted from the positive matches with
     * CollectionUtils.removeAll.
     */
    private List<String> negativeMemberCodes;// 所有正序查询 取反 做 CollectionUtils.removeAll
    private SearchExternalRequest<SearchQaLabelRequest> qaLabels;//标签筛选QA标签 累计消费，最近消费等 或者关系
    private List<Integer> consumeChannelFrom;//购买渠道筛选 集合
    private List<Long> customLabelIds;
    /**
     * Because this is a Boolean wrapper, Lombok names its accessors getIsCrossOrgQuery and
     * setIsCrossOrgQuery.
     */
    private Boolean isCrossOrgQuery;// 区分是否查询跨域端数据
    private List<String> unionIdList;
    private List<Long> excludeSysBrandIdList;//根据跨域的品牌ids筛选
    private String excludeMktBirthday;//mktmember 排除  MKT生日筛选专用
    /**
     * Three-state: true, false and null each select a different guide-assignment filter, as the
     * description spells out, so the wrapper type must not be changed to a primitive.
     */
    @ApiModelProperty(value = "true:已分配过服务导购的会员(不包含默认导购的会员); false:服务导购为空，或默认导购; null:按原有查询逻辑", name = "isAssigned", example = "是否已分配服务导购")
    private Boolean isAssigned;
    /**
     * Both this field and aboutExpireIntegral below describe expiring-points ranges and use the
     * same range-list shape.
     */
    private List<SearchRangRequest> expiringIntegral;//即将过期的积分区间
    private List<SearchRangRequest> aboutExpireIntegral;//即将过期的积分区间

}
