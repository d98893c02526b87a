package com.quatatec.members.facade.service.inner;

import com.quatatec.centerstageservice.models.po.FileTaskPo;
import com.quatatec.members.facade.es.pojo.BasicMembersInfoSearchPojo;
import com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo;
import com.quatatec.members.facade.es.pojo.qywx.MembersFriendPojo;
import com.quatatec.members.facade.es.vo.GroupAbilityMembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.GroupMixMembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.vo.MemberInfoSimpleVO;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.Map;

import org.elasticsearch.index.query.BoolQueryBuilder;
import org.springframework.data.domain.Page;

/**
 * es 查询接口
 *  methods:
 *     search --> 第一版本从es查询的结果
 *     advancedSearch  --> 高级查询,结果一样
 */
public interface MembersAdvancedSearchService {
    /**
     * 搜索方法
     *
     * @param vo       条件
     * @param pageVo   分页对象
     * @return Page 的包装类
     */
    ResponseData<PageInfo<com.quatatec.members.facade.vo.MemberInfoVo>> search(MembersInfoSearchVo vo, PageVo pageVo);

    /**
     * 高级搜索方法
     *
     * @param vo     条件
     * @param pageVo 分页对象
     * @return Page 的包装类
     */
    ResponseData<PageInfo<MembersInfoSearchPojo>> advancedSearch(MembersInfoSearchVo vo, PageVo pageVo);

    /**
     * 高级搜索 - 简化结果
     * @param vo
     * @param pageVo
     * @return
     */
    ResponseData<PageInfo<MemberInfoSimpleVO>> advancedSimpleSearch(MembersInfoSearchVo vo, PageVo pageVo);

    /**
     * 通过高级搜索条件导出
     * @param vo
     * @param fileTaskPo
     * @return
     */
    ResponseData<String> export(MembersInfoSearchVo vo, FileTaskPo fileTaskPo);

    /**
     * 会员好友 - 微信好友搜索
     * @param membersInfoSearchVo
     * @param vo
     * @return
     */
    public ResponseData<Page<MembersFriendPojo>> searchMembersFriend(MembersInfoSearchVo membersInfoSearchVo, PageVo vo);

    /**
     *  获取会员列表排序
     * @param membersInfoSearchVo
     * @param pageVo
     * @return
     */
    ResponseData<PageInfo<MembersFriendPojo>> getMembersListOrder(MembersInfoSearchVo membersInfoSearchVo, PageVo pageVo);

    /**
     * Same page element type as search: the imported MemberInfoVo is the class that search names
     * in full.
     */
    ResponseData<PageInfo<MemberInfoVo>> searchApi(MembersInfoSearchVo vo, PageVo pageVo);

    /**
     * Page of BasicMembersInfoSearchPojo, a different element type from advancedSearch's
     * MembersInfoSearchPojo.
     */
    ResponseData<PageInfo<BasicMembersInfoSearchPojo>> searchBasicMembers(MembersInfoSearchVo vo, PageVo pageVo);

    /**
     * Map of String keys to Long values. groupId is a String here, while group ids elsewhere in
     * these services are Long.
     */
    ResponseData<Map<String, Long>> searchBasicMembersGroupOpenCardTime(MembersInfoSearchVo vo, String groupId);


    /**
     * 【群抽奖】查询群成员
     * @param vo     条件
     * @param pageVo 分页对象
     * @return Page 的包装类
     */
    ResponseData<PageInfo<MembersInfoSearchPojo>> groupAbilitlyAdvancedSearch(GroupAbilityMembersInfoSearchVo vo, PageVo pageVo);

    /**
     * 高级搜索-用于智能群
     *
     * @param vo     条件
     * @param pageVo 分页对象
     * @return Page 的包装类
     */
    ResponseData<PageInfo<MemberInfoModel>> groupMixAdvancedSearch(GroupMixMembersInfoSearchVo vo, PageVo pageVo);

    /**
     * 获取查询条件
     * @param membersInfoSearchVo
     * @return
     */
    public BoolQueryBuilder getEsWhere(MembersInfoSearchVo membersInfoSearchVo, BoolQueryBuilder boolQueryBuilder);

    /**
     * 通过条件导出标签会员信息
     * @param vo
     * @param fileTaskPo
     * @return
     */
    ResponseData<String> exportLabelMemberInfo(MembersInfoSearchVo vo, FileTaskPo fileTaskPo);

    /**
     * 标签查询会员信息
     * @param vo
     * @param pageVo
     * @return
     */
    ResponseData<PageInfo<MemberInfoVo>> findLabelMemberInfo(MembersInfoSearchVo vo, PageVo pageVo);
}
