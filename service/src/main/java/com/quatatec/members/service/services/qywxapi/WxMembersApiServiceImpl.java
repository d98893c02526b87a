/*
 * Serves member lookups and member updates for a WeChat-enterprise-facing API, built on the
 * injected mappers, the search service, the level service, the save service and a remote friends
 * service. Paged queries copy request fields into a MembersInfoSearchVo, run it through
 * membersAdvancedSearchService, then enrich each returned row: a level name from
 * memberLevelService, a 0/1 companyFriend flag computed against the caller's guide id, and a
 * comment or a filtered set of label names read back through mappers. Update methods push a single
 * change (comment, mark, union id or external user id) into several stores, one call after
 * another, in a fixed order. The class keeps no state besides its injected collaborators and a
 * static logger.
 */
package com.quatatec.members.service.services.qywxapi;

import com.alibaba.fastjson.JSON;
import com.quatatec.members.facade.es.pojo.BasicMembersInfoSearchPojo;
import com.quatatec.members.facade.es.pojo.MemberInfoWritePojo;
import com.quatatec.members.facade.es.pojo.qywx.MemberFlagPojo;
import com.quatatec.members.facade.es.pojo.qywx.MembersFriendPojo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.SearchExternalRequest;
import com.quatatec.members.facade.es.vo.SearchLabelRequest;
import com.quatatec.members.facade.models.MbrDefinedGroupModel;
import com.quatatec.members.facade.models.MbrGroupModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.po.MbrElectCardMembersPO;
import com.quatatec.members.facade.models.po.MbrElectCardMembersPOExample;
import com.quatatec.members.facade.models.po.MbrLabelDefPO;
import com.quatatec.members.facade.models.po.MbrLabelDefPOExample;
import com.quatatec.members.facade.service.inner.AsyncEsAndDbSaveService;
import com.quatatec.members.facade.service.inner.MemberLevelService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.facade.service.qywxapi.WxMembersApiService;
import com.quatatec.members.facade.vo.MembersFriendsWithStoreIdVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.facade.vo.qywx.MemberFriendsKeyQueryVo;
import com.quatatec.members.facade.vo.qywx.MemberFriendsListByUnionIdListQueryVo;
import com.quatatec.members.facade.vo.qywx.MembersFriendVo;
import com.quatatec.members.service.mappers.MbrCompanyWxLabelMapper;
import com.quatatec.members.service.mappers.MbrDefinedGroupMapper;
import com.quatatec.members.service.mappers.MbrElectCardMembersPOMapper;
import com.quatatec.members.service.mappers.MbrLabelDefPOMapper;
import com.quatatec.members.service.mappers.MbrWxChannelMapper;
import com.quatatec.members.service.mappers.MemberGroupMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.tools.CollectionUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatenterprise.service.rpc.EsMbrFriendsApiService;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class WxMembersApiServiceImpl implements WxMembersApiService {
    private static final Logger log = LoggerFactory.getLogger(WxMembersApiServiceImpl.class);
    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private MembersAdvancedSearchService membersAdvancedSearchService;

    @Autowired
    private MemberLevelService memberLevelService;

    /**
     * Used for the multi-store writes (names ending in Db or Es) and for the delegated friend
     * updates; each write call here passes a String array of the field names it concerns.
     */
    @Autowired
    private AsyncEsAndDbSaveService asyncEsAndDbSaveService;

    @Autowired
    private MemberSysMapper memberSysMapper;

    @Autowired
    private MemberGroupMapper memberGroupMapper;

    @Autowired
    private MbrDefinedGroupMapper mbrDefinedGroupMapper;

    @Autowired
    private MbrCompanyWxLabelMapper mbrCompanyWxLabelMapper;

    @Autowired
    private MbrWxChannelMapper mbrWxChannelMapper;

    @Autowired
    private MbrElectCardMembersPOMapper mbrElectCardMembersPOMapper;

    /**
     * Remote friends service; updateUnionId uses it to rewrite the union id on the friends side,
     * keyed by the old union id.
     */
    @Autowired
    private EsMbrFriendsApiService esMbrFriendsApiService;

    /**
     * Used only by getMembersListOrder, to keep the label names whose definitions have shopStatus
     * 1.
     */
    @Autowired
    private MbrLabelDefPOMapper mbrLabelDefPoMapper;

    /**
     * 添加备注并修改信息
     * @param memberComment 备注
     * @param memberCode 会员号
     * @return int
     */
    @Override
    public ResponseData<Integer> saveAndUpdateMembersComment(String memberComment, String memberCode) {
        // The same comment is written in four steps: member DB row, friend DB rows for the member,
        // friend Es entries by member code, then the Es member entry; each step is limited to the
        // single field "memberComment".
        log.info("enter into saveAndUpdateMembersComment memberComment:{},memberCode:{}", memberComment, memberCode);

        // 修改db作为备份
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        memberInfoModel.setMemberCode(memberCode);
        memberInfoModel.setMemberComment(memberComment);
        asyncEsAndDbSaveService.syncSaveDbMembers(memberInfoModel, new String[]{"memberComment"});

        // 修改好友数据
        MemberFlagPojo memberFlagPojo = new MemberFlagPojo();
        memberFlagPojo.setMemberCode(memberCode);
        memberFlagPojo.setMemberComment(memberComment);
        asyncEsAndDbSaveService.syncSaveDbFriendsWithMembers(memberFlagPojo, new String[]{"memberComment"});
        asyncEsAndDbSaveService.asyncSaveEsFriendsWithMemberCode(memberFlagPojo, new String[]{"memberComment"});

        // 修改es members
        MemberInfoWritePojo pojo = new MemberInfoWritePojo();
        pojo.setMemberCode(memberCode);
        pojo.setMemberComment(memberComment);
        asyncEsAndDbSaveService.asyncSaveEsMembers(pojo, new String[]{"memberComment"});
        // Returns 1 as soon as the four calls return; the value is fixed and is not an
        // affected-row count.
        return ResponseUtil.getSuccessData(1);
    }

    /**
     * 获取ES中的会员信息
     * @param membersFriendVo search条件请求入参
     * @return page<MembersFriendPojo>
     */
    @Override
    public ResponseData<PageInfo<MembersFriendPojo>> getMembersList(@RequestBody MembersFriendVo membersFriendVo) {
        // Guide id, brand id, page number and page size are validated first; guideId is later
        // dereferenced with toString() for every row, and pageSize is the divisor in the
        // page-count computation.
        ParamValidation.paramsValidate(membersFriendVo.getGuideId(), membersFriendVo.getBrandId(), membersFriendVo.getPageNum(),membersFriendVo.getPageSize());
        log.info("enter into getNewMembersList param:{}", JacksonUtil.bean2Json(membersFriendVo));
        // 精确搜索入参
        MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
        // 指定分组
        if (membersFriendVo.getDefinedGroupId() != null) {
            // 根据指定分组id 获取指定分组信息
            MbrDefinedGroupModel definedGroupModel = mbrDefinedGroupMapper.selectByPrimaryKey(membersFriendVo.getDefinedGroupId());
            // An unknown defined group gives an empty page rather than an error, before any search
            // runs.
            if (definedGroupModel == null) {
                return ResponseUtil.getSuccessData(new PageInfo<MembersFriendPojo>());
            }
            // 根据分组信息 获取关联的会员号
            List<String> memberCodeList = CollectionUtil.convertStringToList(definedGroupModel.getMemberCodes(), ",");
            // 将会员号集合 放入搜索入参中
            membersInfoSearchVo.setMemberCodeList(memberCodeList);
        }
        // 标签分组
        if (membersFriendVo.getMbrLabelDefId() != null) {
            // 根据指定labelId 构造标签搜索条件
            SearchExternalRequest sr = new SearchExternalRequest();
            SearchLabelRequest labelRequest = new SearchLabelRequest();
            labelRequest.setMbrLabelDefId(membersFriendVo.getMbrLabelDefId());
            // Exactly one label condition is built, holding only the requested mbrLabelDefId.
            sr.setList(Arrays.asList(labelRequest));
            // 将标签条件 放入搜索入参中
            membersInfoSearchVo.setLabelNames(sr);
        }

        membersInfoSearchVo.setMemberLiveness(membersFriendVo.getMemberLiveness());
        // Request member codes overwrite the defined group's codes whenever they are present; e.g.
        // definedGroupId 7 with memberCodeList null keeps the group's codes, while definedGroupId
        // 7 with ["A1"] searches only "A1". With no defined group the request list (possibly null)
        // is always copied.
        if (membersFriendVo.getDefinedGroupId() == null || membersFriendVo.getMemberCodeList() != null) {
            membersInfoSearchVo.setMemberCodeList(membersFriendVo.getMemberCodeList());
        }
        membersInfoSearchVo.setSysCompanyId(membersFriendVo.getSysCompanyId());
        membersInfoSearchVo.setBrandId(membersFriendVo.getBrandId());
        membersInfoSearchVo.setStoreList(membersFriendVo.getStoreList());
        // 导购角色特殊处理 查看全部数据
        membersInfoSearchVo.setServiceGuide(membersFriendVo.getServiceGuide());
        // For staff role id "2" the serviceGuide filter is cleared, so the search is not limited
        // to one guide's members.
        if (membersFriendVo.getStaffRoleId() != null && "2".equals(membersFriendVo.getStaffRoleId())) {
            membersInfoSearchVo.setServiceGuide(null);
        }
        membersInfoSearchVo.setPhone(membersFriendVo.getPhone());
        membersInfoSearchVo.setName(membersFriendVo.getName());
        membersInfoSearchVo.setMemberComment(membersFriendVo.getMemberComment());
        membersInfoSearchVo.setWxNick(membersFriendVo.getWxNick());
        membersInfoSearchVo.setCompanyGuideFriends(membersFriendVo.getCompanyGuideFriends());
        membersInfoSearchVo.setLevelID(membersFriendVo.getLevelID());
        membersInfoSearchVo.setGender(membersFriendVo.getGender());
        membersInfoSearchVo.setFriendsConditions(membersFriendVo.getFriendsConditions());
        membersInfoSearchVo.setGenderList(membersFriendVo.getGenderList());
        membersInfoSearchVo.setBirthdayMdRange(membersFriendVo.getBirthdayMdRange());
        membersInfoSearchVo.setOrders(membersFriendVo.getOrders());
        membersInfoSearchVo.setWxMembers(membersFriendVo.getWxMembers());
        membersInfoSearchVo.setFocusPublic(membersFriendVo.getFocusPublic());
        membersInfoSearchVo.setChildMbrGroupDefIds(membersFriendVo.getChildMbrGroupDefIds());
        membersInfoSearchVo.setLabelsID(membersFriendVo.getLabelIdList());
        membersInfoSearchVo.setBirthdayMdRange(membersFriendVo.getBirthdayMdRange());
        // 判断是否为智能分组的数据
        if (membersFriendVo.getGroupId() != null) {
            // 根据会员分组ID获取会员分组实体
            MbrGroupModel mbrGroupModel = memberGroupMapper.selectByGroupId(membersFriendVo.getGroupId());
            // When the smart group exists, its stored JSON conditions replace the whole search
            // object, dropping the defined-group codes, label condition and filters set above;
            // only company, brand, store list and guide are put back here, and the label ids,
            // custom labels and isAssigned right after this block.
            if (mbrGroupModel != null) {
                // 根据会员分组的条件,获取会员es入参的条件
                membersInfoSearchVo = JacksonUtil.json2Objs(mbrGroupModel.getConditions(), MembersInfoSearchVo.class);
            }
            // These four are applied whether or not the group was found, so the role "2" rule
            // below must be repeated after the reset.
            membersInfoSearchVo.setSysCompanyId(membersFriendVo.getSysCompanyId());
            membersInfoSearchVo.setBrandId(membersFriendVo.getBrandId());
            membersInfoSearchVo.setStoreList(membersFriendVo.getStoreList());
            membersInfoSearchVo.setServiceGuide(membersFriendVo.getServiceGuide());
            // 导购角色特殊处理 查看全部数据
            if (membersFriendVo.getStaffRoleId() != null && "2".equals(membersFriendVo.getStaffRoleId())) {
                membersInfoSearchVo.setServiceGuide(null);
            }
        }
        // Set after the smart-group block so that they hold the request's values even when the
        // group's stored conditions were loaded.
        membersInfoSearchVo.setLabelsID(membersFriendVo.getLabelIdList());
        membersInfoSearchVo.setCustomLabelIds(membersFriendVo.getCustomLabelIdList());
        membersInfoSearchVo.setIsAssigned(membersFriendVo.getIsAssigned());
        PageVo pageVo = new PageVo();
        pageVo.setPageNumber(membersFriendVo.getPageNum());
        pageVo.setPageSize(membersFriendVo.getPageSize());
        // es getFriends
        ResponseData<Page<MembersFriendPojo>> resPage = membersAdvancedSearchService.searchMembersFriend(membersInfoSearchVo, pageVo);
        Page<MembersFriendPojo> page = resPage.getData();
        // Level map keyed by level id for the brand; a row whose levelId is not a key gets a null
        // levelName.
        Map<Long, String> level = memberLevelService.queryLevelMap(membersInfoSearchVo.getBrandId());
        if (page.getContent() != null) {

            Map<String, String> codeCommentMap = Maps.newHashMap();
            // Comments are fetched in a single batch for all member codes on the page, scoped by
            // company and brand, to fill rows whose search copy has no comment.
            if (CollectionUtils.isNotEmpty(page.getContent())) {
                List<String> memberCodeList = page.getContent().stream().map(pojo -> pojo.getMemberCode()).collect(Collectors.toList());
                List<MemberInfoModel> memberInfoByMemberCodeList = memberInfoMapper.findMemberInfoByMemberCodeList(memberCodeList, membersFriendVo.getSysCompanyId(), membersFriendVo.getBrandId());
                log.info("memberInfoByMemberCodeList: {}", JacksonUtil.list2Json(memberInfoByMemberCodeList));
                if (CollectionUtils.isNotEmpty(memberInfoByMemberCodeList)) {
                    // Models with a blank code or a blank comment are dropped, and for duplicate
                    // member codes the first comment wins (merge keeps o1), so a code missing from
                    // the map leaves the row's comment null.
                    codeCommentMap = memberInfoByMemberCodeList.stream().filter(model -> StringUtils.isNotBlank(model.getMemberCode()) && StringUtils.isNotBlank(model.getMemberComment())).collect(Collectors.toMap(MemberInfoModel::getMemberCode, MemberInfoModel::getMemberComment, (o1, o2) -> o1));
                }
            }

            for (int i = 0; i < page.getContent().size(); i++) {
                MembersFriendPojo pojo = page.getContent().get(i);
                // Rows are modified in place inside the page content, so the same list objects are
                // returned in the PageInfo below.
                log.info(pojo.getName());
                pojo.setLevelName(level.get(pojo.getLevelId()));
                // Reset before the check so that only the current guide's match decides the flag.
                pojo.setCompanyFriend(null);
                if (StringUtils.isNotBlank(pojo.getCompanyGuideFriends())) {
                    // companyGuideFriends holds guide ids joined by "-"; e.g. "12-34" with guideId
                    // 34 matches the second entry and sets companyFriend to 1.
                    List<String> friendsList = Arrays.asList(pojo.getCompanyGuideFriends().split("-"));
                    for (String x : friendsList) {
                        if (membersFriendVo.getGuideId().toString().equals(x)) {
                            pojo.setCompanyFriend(1);
                            break;
                        }
                    }
                }
                // Normalises the flag to exactly 0 or 1 for every row.
                if (pojo.getCompanyFriend() == null || pojo.getCompanyFriend() != 1) {
                    pojo.setCompanyFriend(0);
                }

                // The search copy's comment wins; the batch-loaded DB comment is only a fallback
                // for blank values.
                if (StringUtils.isBlank(pojo.getMemberComment())) {
                    pojo.setMemberComment(codeCommentMap.get(pojo.getMemberCode()));
                }
            }
        }
        PageInfo<MembersFriendPojo> pageInfo = new PageInfo<>();
        pageInfo.setList(page.getContent());
        // Size is the number of rows actually on this page, which can be below pageSize on the
        // last page.
        pageInfo.setSize(page.getNumberOfElements());
        pageInfo.setPageSize(membersFriendVo.getPageSize());
        pageInfo.setPageNum(membersFriendVo.getPageNum());
        pageInfo.setTotal(page.getTotalElements());
        // Ceiling division of the total by the page size: total 45 with pageSize 20 gives (45 +
        // 19) / 20 = 3 pages, and total 0 gives 0; the long result is cast to int.
        int pages = (int) ((page.getTotalElements() + membersFriendVo.getPageSize() - 1) / membersFriendVo.getPageSize());
        pageInfo.setPages(pages);
        return ResponseUtil.getSuccessData(pageInfo);
    }

    @Override
    public ResponseData<PageInfo<MembersFriendPojo>> getMembersListOrder(@RequestBody MembersFriendVo membersFriendVo) {
        log.info("enter-into-WxMembersApiServiceImpl.getMembersListOrder-membersFriendVo:{}", JacksonUtil.bean2Json(membersFriendVo));
        ParamValidation.paramsValidate(membersFriendVo.getGuideId(), membersFriendVo.getBrandId(),membersFriendVo.getPageNum(), membersFriendVo.getPageSize());
        MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
        membersInfoSearchVo.setSysCompanyId(membersFriendVo.getSysCompanyId());
        membersInfoSearchVo.setBrandId(membersFriendVo.getBrandId());
        membersInfoSearchVo.setStoreList(membersFriendVo.getStoreList());
        membersInfoSearchVo.setPhone(membersFriendVo.getPhone());
        membersInfoSearchVo.setName(membersFriendVo.getName());
        membersInfoSearchVo.setMemberComment(membersFriendVo.getMemberComment());
        membersInfoSearchVo.setWxNick(membersFriendVo.getWxNick());
        membersInfoSearchVo.setServiceGuide(membersFriendVo.getServiceGuide());
        membersInfoSearchVo.setCompanyGuideFriends(membersFriendVo.getCompanyGuideFriends());
        membersInfoSearchVo.setLevelID(membersFriendVo.getLevelID());
        membersInfoSearchVo.setGender(membersFriendVo.getGender());
        membersInfoSearchVo.setFriendsConditions(membersFriendVo.getFriendsConditions());
        membersInfoSearchVo.setGenderList(membersFriendVo.getGenderList());
        membersInfoSearchVo.setIsDesc(membersFriendVo.getIsDesc());
        membersInfoSearchVo.setOrderType(membersFriendVo.getOrderType());
        membersInfoSearchVo.setWxMembers(membersFriendVo.getWxMembers());
        membersInfoSearchVo.setFocusPublic(membersFriendVo.getFocusPublic());
        // 如果是标签分组，传入标签分组id
        membersInfoSearchVo.setMbrGroupDefId(membersFriendVo.getMbrLabelDefId());
        membersInfoSearchVo.setLabelsID(membersFriendVo.getLabelIdList());
        membersInfoSearchVo.setCustomLabelIds(membersFriendVo.getCustomLabelIdList());
        PageVo pageVo = new PageVo();
        pageVo.setPageNumber(membersFriendVo.getPageNum());
        pageVo.setPageSize(membersFriendVo.getPageSize());
        // es getFriends
        ResponseData<PageInfo<MembersFriendPojo>> membersListOrder = membersAdvancedSearchService.getMembersListOrder(membersInfoSearchVo, pageVo);

        PageInfo<MembersFriendPojo> pageInfoList = membersListOrder.getData();

        log.info("getMembersListOrder pageInfoList：{}", JacksonUtil.bean2Json(pageInfoList));

        // Fetched before the null check below, so the level query runs even when the search
        // returns no data.
        Map<Long, String> level = memberLevelService.queryLevelMap(membersInfoSearchVo.getBrandId());

        PageInfo<MembersFriendPojo> pageInfo = new PageInfo<>();
        // A null search result gives an empty PageInfo rather than an error.
        if (pageInfoList == null) {
            return ResponseUtil.getSuccessData(pageInfo);
        }

        if (pageInfoList.getList() != null) {
            for (int i = 0; i < pageInfoList.getList().size(); i++) {
                MembersFriendPojo pojo = pageInfoList.getList().get(i);

                System.out.println(pojo.getName());
                pojo.setLevelName(level.get(pojo.getLevelId()));
                pojo.setCompanyFriend(null);
                if (StringUtils.isNotBlank(pojo.getCompanyGuideFriends())) {
                    // The regex "-|," accepts either separator; e.g. "12,34-56" yields 12, 34 and
                    // 56, so guide 56 is marked as a company friend.
                    List<String> friendsList = Arrays.asList(pojo.getCompanyGuideFriends().split("-|,"));
                    for (String x : friendsList) {
                        if (membersFriendVo.getGuideId().toString().equals(x)) {
                            pojo.setCompanyFriend(1);
                            break;
                        }
                    }
                }
                if (pojo.getCompanyFriend() == null || pojo.getCompanyFriend() != 1) {
                    pojo.setCompanyFriend(0);
                }

                // Objects.equals with the boxed literal 1 is false for a null shopStatus, so the
                // label rewrite runs only when shopStatus is exactly 1.
                if(Objects.equals(membersFriendVo.getShopStatus(),1)){
                    String labelNames = pojo.getLabelNames();
                    // One DB lookup by member code and brand per row on the page; its labelIds,
                    // not the search copy's label names, decide the result.
                    MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberCodeAndByBrandId(pojo.getMemberCode(), membersFriendVo.getBrandId());
                    log.info("[WxMembersApiServiceImpl-getMembersListOrder-memberInfoMapper.findMemberInfoByMemberCodeAndByBrandId],memberCode={},memberInfoModel:{}", pojo.getMemberCode(), JacksonUtil.bean2Json(memberInfoModel));
                    if (Objects.nonNull(memberInfoModel)) {
                        String labelIds = memberInfoModel.getLabelIds();
                        if(StringUtils.isNotBlank(labelIds)){
                            // labelIds is "-"-separated; blank segments are skipped, e.g. "5--7"
                            // gives [5, 7], while any non-numeric segment makes Long.valueOf throw
                            // NumberFormatException.
                            List<Long> labelIdList = Arrays.stream(labelIds.split("-")).filter(StringUtils::isNotBlank).map(l -> Long.valueOf(l)).collect(Collectors.toList());
                            if(CollectionUtils.isNotEmpty(labelIdList)){
                                MbrLabelDefPOExample mbrLabelDefPOExample = new MbrLabelDefPOExample();
                                // Only label definitions of the caller's company and brand that
                                // are valid and have shopStatus 1 survive.
                                mbrLabelDefPOExample.createCriteria().andSysCompanyIdEqualTo(membersFriendVo.getSysCompanyId()).andBrandIdEqualTo(membersFriendVo.getBrandId()).andMbrLabelDefIdIn(labelIdList).andValidEqualTo(true).andShopStatusEqualTo(1);
                                List<MbrLabelDefPO> mbrLabelDefPOList = mbrLabelDefPoMapper.selectByExample(mbrLabelDefPOExample);
                                if(CollectionUtils.isEmpty(mbrLabelDefPOList)){
                                    // When none of the member's labels qualify, the names are set
                                    // to an empty string rather than left as returned by the
                                    // search.
                                    pojo.setLabelNames("");
                                }else{
                                    List<String> collect = mbrLabelDefPOList.stream().map(MbrLabelDefPO::getLabelName).collect(Collectors.toList());
                                    if(!CollectionUtils.isEmpty(collect)){
                                        // Qualifying names are joined with ","; if the member row
                                        // or its labelIds are missing, the original labelNames
                                        // stay unchanged.
                                        pojo.setLabelNames(String.join(",",collect));
                                    }
                                }
                            }
                        }
                    }
                    // Logs the names before and after filtering so the two can be compared per
                    // member.
                    log.info("[WxMembersApiServiceImpl-getMembersListOrder-removeShopStatusLabel],memberCode={},oldLabelNames={},shopStatusLabelNames:{}", pojo.getMemberCode(), labelNames, pojo.getLabelNames());
                }
            }
            // Metadata is copied only when the list is non-null; otherwise the empty PageInfo
            // created above is returned. Page size and number come from the request, total and
            // pages from the search.
            pageInfo.setList(pageInfoList.getList());
            pageInfo.setSize(pageInfoList.getList().size());
            pageInfo.setPageSize(membersFriendVo.getPageSize());
            pageInfo.setPageNum(membersFriendVo.getPageNum());
            pageInfo.setTotal(pageInfoList.getTotal());
            pageInfo.setPages(pageInfoList.getPages());
        }
        log.info("[WxMembersApiServiceImpl-getMembersListOrder-membersAdvancedSearchService.getMembersListOrder-removeShopStatusLabel]:pageInfoList:{}", JacksonUtil.bean2Json(pageInfoList));
        log.info("[WxMembersApiServiceImpl-getMembersListOrder-output-]:memberRes:{}", JacksonUtil.bean2Json(pageInfo));

        return ResponseUtil.getSuccessData(pageInfo);
    }

    /**
     * 根据品牌获取等级信息
     * @param brandId
     * @return
     */
    @Override
    public ResponseData<Map<Long, String>> getLevelMap(Long brandId) {
        // Straight delegation; the map is keyed by level id, as used to fill levelName in the list
        // methods.
        return ResponseUtil.getSuccessData(memberLevelService.queryLevelMap(brandId));
    }

    /**
     *  修改发起加好友会员标签
     *  @param mark
     *  @param memberCode
     */
    @Override
    public ResponseData<Integer> updateMembersMark(Integer mark, String memberCode) {
        log.info("enter into updateMembersMark mark:{},memberCode:{}",mark,memberCode);
        // 修改db作为备份
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        memberInfoModel.setMemberCode(memberCode);
        memberInfoModel.setMark(mark);
        // The returned count comes from this updateFriends call; the following save passes an
        // empty field array.
        int count = memberInfoMapper.updateFriends(memberInfoModel);
        MemberFlagPojo memberFlagPojo = new MemberFlagPojo();
        memberFlagPojo.setMemberCode(memberCode);
        memberFlagPojo.setMark(mark);
        asyncEsAndDbSaveService.syncSaveDbMembers(memberInfoModel, new String[0]);
        return ResponseUtil.getSuccessData(count);
    }

    @Override
    public ResponseData<MemberInfoModel> getMemberFriendsWithMultiKeyWord(@RequestBody MemberFriendsKeyQueryVo memberFriendsKeyQueryVo) {
        // Data is set on a freshly constructed ResponseData instead of through
        // ResponseUtil.getSuccessData, so its other fields keep the values left by the
        // constructor.
        ResponseData<MemberInfoModel> responseData = new ResponseData<>();
        log.info("WxMembersApiServiceImpl-getMemberFriendsWithMultiKeyWord-info, request:{}", JSON.toJSONString(memberFriendsKeyQueryVo));
        // The whole query object goes to the mapper, which returns at most a single model; a null
        // result is returned as null data.
        MemberInfoModel memberInfoModel = memberInfoMapper.getMemberFriendsWithMultiKeyWord(memberFriendsKeyQueryVo);
        log.info("WxMembersApiServiceImpl-getMemberFriendsWithMultiKeyWord-info, memberInfoModel:{}", JSON.toJSONString(memberInfoModel));
        responseData.setData(memberInfoModel);
        log.info("WxMembersApiServiceImpl-getMemberFriendsWithMultiKeyWord-info, memberInfoModel:{}", JacksonUtil.bean2Json(responseData));
        return responseData;
    }

    @Override
    public ResponseData<List<MemberInfoModel>> getMemberFriendsListByUnionIdOrExternalIdList(@RequestBody MemberFriendsListByUnionIdListQueryVo memberFriendsKeyQueryVo) {
        // The query object goes to the mapper unchanged, and its list is wrapped as success data.
        List<MemberInfoModel> memberInfoModelList = memberInfoMapper.getMemberFriendsListByUnionIdOrExternalIdList(memberFriendsKeyQueryVo);
        return ResponseUtil.getSuccessData(memberInfoModelList);
    }

    /**
     * 根据门店id 返回当前品牌下所有会员
     * @param brandId
     * @param companyId
     * @param storeId
     * @return
     */
    @Override
    public ResponseData<List<String>> getMemberCodeByStoreId(Long brandId,Long companyId,Long storeId){
        // The storeId argument is handed to the mapper method named getMemberCodeByStoreCode,
        // together with brand and company.
        return ResponseUtil.getSuccessData(memberInfoMapper.getMemberCodeByStoreCode(brandId,companyId,storeId));
    }

    /**
     * 根据 memberCodeList 获取当前页的对象 , 批量获取基础会员
     * 品牌下的搜索
     * @param membersFriendsWithStoreIdVo
     * @return
     */
    @Override
    public ResponseData<PageInfo<String>>  getMemberCodeListByStoreIdPageable(@RequestBody @Valid MembersFriendsWithStoreIdVo membersFriendsWithStoreIdVo) {
        // 入参
        MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
        // Only company, brand, the given member codes and the service store ids are used as search
        // conditions; the store ids fill the store list.
        membersInfoSearchVo.setSysCompanyId(membersFriendsWithStoreIdVo.getSysCompanyId());
        membersInfoSearchVo.setBrandId(membersFriendsWithStoreIdVo.getBrandId());
        membersInfoSearchVo.setMemberCodeList(membersFriendsWithStoreIdVo.getMemberCodeList());
        membersInfoSearchVo.setStoreList(membersFriendsWithStoreIdVo.getServiceStoreId());
        PageVo pageVo = new PageVo();
        pageVo.setPageNumber(membersFriendsWithStoreIdVo.getPageNum());
        pageVo.setPageSize(membersFriendsWithStoreIdVo.getPageSize());
        // 调用底层方法
        ResponseData<PageInfo<BasicMembersInfoSearchPojo>> pageInfoResponseData = membersAdvancedSearchService.searchBasicMembers(membersInfoSearchVo, pageVo);
        // 过滤出 当前页符合条件的 memberCode 集合
        if (pageInfoResponseData != null && pageInfoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode()) {
            PageInfo<BasicMembersInfoSearchPojo> originPageInfo = pageInfoResponseData.getData();
            PageInfo<String> pageInfo = new PageInfo<>();
            // 给其他属性赋值
            pageInfo.setSize(originPageInfo.getSize());
            pageInfo.setPageSize(originPageInfo.getPageSize());
            pageInfo.setPageNum(originPageInfo.getPageNum());
            pageInfo.setTotal(originPageInfo.getTotal());
            pageInfo.setPages(originPageInfo.getPages());
            // 搜索出的对象
            if(pageInfoResponseData.getData().getList() == null){
                return ResponseUtil.getSuccessData(pageInfo);
            }
            // 过滤 获取当前页的memberCodeList
            List<String> memberCodeList = new ArrayList<>();
            // Maps each basic member to its code, keeping the search order; the page then carries
            // codes instead of full records.
            originPageInfo.getList().stream().forEach(x -> memberCodeList.add(x.getMemberCode()));
            pageInfo.setList(memberCodeList);
            return ResponseUtil.getSuccessData(pageInfo);
        }
        return ResponseUtil.getFailedData(null);
    }

    @Override
    public ResponseData<Boolean> updateUnionId(Long brandId,String memberCode,String unionId,String oldUnionId) {
        // 更新渠道表unionId
        if (StringUtils.isNotBlank(memberCode)){
            mbrWxChannelMapper.updateUnionIdByMemberCode(memberCode,unionId);
            memberInfoMapper.updateUnionIdByMemberCode(memberCode,unionId);
            MbrElectCardMembersPO cardMembersPO = new MbrElectCardMembersPO();
            cardMembersPO.setUnionId(unionId);
            // A selective update writes only the non-null fields, here unionId and modifiedDate,
            // to every card row with this member code.
            cardMembersPO.setModifiedDate(new Date());

            MbrElectCardMembersPOExample cardMembersPOExample = new MbrElectCardMembersPOExample();
            cardMembersPOExample.createCriteria()
                    .andMemberCodeEqualTo(memberCode);
            mbrElectCardMembersPOMapper.updateByExampleSelective(cardMembersPO,cardMembersPOExample);
        }else {
            mbrWxChannelMapper.updateUnionIdByUnionId(oldUnionId,unionId);
        }
        // 更新friend表unionId
        esMbrFriendsApiService.updateUnionIdByMemberCode(oldUnionId,unionId);
        // 更新微信trace表unionId
        mbrWxChannelMapper.updateTraceRecordUnionId(oldUnionId,unionId);
        // A plain ResponseData with no data set is returned once all the updates have been called.
        return new ResponseData<>();
    }

    @Override
    public ResponseData<Integer> asyncUpdateMemberWithFriends(@RequestBody @Valid MemberFlagPojo memberFlagPojo) {
        log.info("enter asyncUpdateMemberWithFriends param:{} ", JacksonUtil.bean2Json(memberFlagPojo));
        // The whole flag object goes to the save service; success with null data is returned once
        // that call returns.
        asyncEsAndDbSaveService.asyncUpdateMemberWithFriends(memberFlagPojo);
        return ResponseUtil.getSuccessData(null);
    }

    @Override
    public ResponseData<String> updateMemberFriendsByExternalUserId(Long sysBrandId, String externalUserId) {
        log.info("enter asyncUpdateMemberWithFriends param sysBrandId: {} externalUserId: {}", sysBrandId, externalUserId);
        // Delegates with the brand and external user id; the fixed success message does not depend
        // on what the delegate did.
        asyncEsAndDbSaveService.updateMemberFriendsByExternalUserId(sysBrandId, externalUserId);
        return ResponseUtil.getSuccessData("操作成功");
    }

    @Override
    public ResponseData<String> updateExternalUserIdByUnionId(Long sysBrandId, String externalUserId, String unionId) {
        log.info("enter updateExternalUserIdByUnionId param sysBrandId: {} externalUserId: {}, unionId: {}", sysBrandId, externalUserId, unionId);
        // Writes the external user id onto member rows matched by brand and union id; the
        // affected-row count is not checked, so a union id with no match still returns the success
        // message.
        memberInfoMapper.updateExternalUserIdByUnionId(sysBrandId, externalUserId, unionId);
        return ResponseUtil.getSuccessData("操作成功");
    }
}
