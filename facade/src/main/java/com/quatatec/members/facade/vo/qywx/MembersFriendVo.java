package com.quatatec.members.facade.vo.qywx;

import com.quatatec.members.facade.es.vo.Order;
import com.quatatec.members.facade.es.vo.SearchExternalRequest;
import com.quatatec.members.facade.es.vo.SearchFriendsRequest;
import com.quatatec.members.facade.es.vo.SearchGuideRequest;
import com.quatatec.members.facade.es.vo.SearchRangeTypeRequest;
import com.quatatec.members.facade.models.MbrGroupModel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.List;

/**
 * Lombok equals, hashCode and toString cover every field, including the nested search requests and
 * lists, so adding a field changes all three.
 */
@Data
@EqualsAndHashCode
@ToString
public class MembersFriendVo {
    /*****
     公共查询字段
     *****/
    private Long sysCompanyId;
    private List<Long> storeList; //店铺ID列表
    private Long brandId; //品牌

    /*****
     服务客户列表
     *****/
    private Long guideId; //导购ID
    private SearchExternalRequest<SearchGuideRequest> serviceGuide; //导购列表

    /*****
     全部客户列表
     *****/
    private SearchExternalRequest<SearchFriendsRequest> companyGuideFriends;

    /*****
     客户列表
     *****/
    private String memberComment;  //备注和标签
    private String name; //姓名
    private String phone; //手机号
    private String wxNick; //微信名称
    private Integer gender; //性别
    private String friendsConditions; //添加好友时条件的拼接字符串
    private List<Long> levelID; //等级
    private List<Integer> genderList; //性别列表
    /**
     * These boxed fields may be null, which differs from 0 or false, and unboxing a null one
     * throws NullPointerException.
     */
    private Integer pageNum; //当前页
    private Integer pageSize; //每页条数
    private Boolean isDesc; //排序是否反转
    private Integer orderType;//排序字段
    private List<Order> orders; //排序字段  条件多次排序
    private SearchRangeTypeRequest birthdayMdRange;  //生日范围
    private Integer wxMembers;  //同步微信数据
    private Integer focusPublic;  //关注公众号
    private String staffRoleId; //员工角色id

    /*****
     分组筛选
     *****/
    private Long groupId; //分组ID

    /*****
     标签筛选
     *****/
    private Long mbrLabelDefId; //标签ID

    /*****
     自定义条件筛选
     *****/
    private Long definedGroupId; //自定义分组筛选

    /**
     * The request wraps a whole list of MbrGroupModel rather than a single model.
     */
    private SearchExternalRequest<List<MbrGroupModel>> childMbrGroupDefIds;  //保存自定义分组子条件
    private List<Long> labelIdList;

    /*****
     自定义标签
     *****/
    private List<Long> customLabelIdList;

    /**
     * 是否已分配
     */
    private Boolean isAssigned;
    private Integer memberLiveness;//会员活跃度 0:流失会员 1:潜在流失会员 2:一般会员 3:活跃会员 4:忠实会员
    private List<String> memberCodeList;//搜索memberCode批量
    private Integer shopStatus;//门店可用标签 1:只显示门店可用标签


}
