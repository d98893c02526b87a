/*
 * Serves the Enterprise WeChat member endpoints. It decorates member cards with a friend flag and
 * label definitions, and pages a member's orders. Order details are enriched with SKU images, and
 * for iShop orders also colour and size, through one batched SKU call per page. It writes member
 * comments to the database and to ES, changes or removes service guides, and builds member
 * statistics from the advanced search service. The class keeps no mutable state of its own besides
 * the injected collaborators, so each method stands alone. The order methods rely on PageHelper,
 * which pages only the next query run on the current thread.
 */
package com.quatatec.members.service.services.qywxapi;

import com.alibaba.fastjson.JSON;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.po.SysParamConfigurationPo;
import com.quatatec.centerstageservice.models.vo.GetOrderGoodsImgRequestVO;
import com.quatatec.centerstageservice.models.vo.GetSkuColorSizeAndImgRequestVO;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.SysDimSkuServiceRpc;
import com.quatatec.centerstageservice.rpc.SysParamConfigurationServiceRpc;
import com.quatatec.members.facade.enums.MemberFromEnum;
import com.quatatec.members.facade.es.pojo.BasicMembersInfoSearchPojo;
import com.quatatec.members.facade.es.pojo.MemberInfoWritePojo;
import com.quatatec.members.facade.es.pojo.qywx.MemberFlagPojo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.QueryMemberAddInfoVO;
import com.quatatec.members.facade.es.vo.QueryMemberCountPageInfoVO;
import com.quatatec.members.facade.es.vo.SearchExternalRequest;
import com.quatatec.members.facade.es.vo.SearchGuideRequest;
import com.quatatec.members.facade.es.vo.SearchStoreRequest;
import com.quatatec.members.facade.es.vo.SearchTimeRangRequest;
import com.quatatec.members.facade.es.vo.SearchTimeRangeTypeRequest;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.OrderDetailModel;
import com.quatatec.members.facade.models.OrderModel;
import com.quatatec.members.facade.models.po.MbrLabelDefPO;
import com.quatatec.members.facade.models.po.MbrLabelDefPOExample;
import com.quatatec.members.facade.service.inner.AsyncEsAndDbSaveService;
import com.quatatec.members.facade.service.inner.MemberCardService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.service.inner.MemberLevelService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.facade.service.qywxapi.CompanyMemberApiService;
import com.quatatec.members.facade.vo.BatchUpdateMemberInfoVo;
import com.quatatec.members.facade.vo.GetOrderDetailByOrderNoVO;
import com.quatatec.members.facade.vo.MemberCardInfoRes;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.OrderApiVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.facade.vo.qywx.AssignedMemberInfo;
import com.quatatec.members.facade.vo.qywx.DataLookUpRequestVo;
import com.quatatec.members.facade.vo.qywx.DataLookUpResponseVo;
import com.quatatec.members.facade.vo.qywx.MemberConsumeBehaviorRequestVo;
import com.quatatec.members.facade.vo.qywx.MemberConsumeBehaviorResponseVo;
import com.quatatec.members.facade.vo.qywx.MemberFriendsKeyQueryVo;
import com.quatatec.members.facade.vo.qywx.MemberSysDefVo;
import com.quatatec.members.facade.vo.qywx.NoElectricMembersResponseVo;
import com.quatatec.members.facade.vo.qywx.StaffHandleVo;
import com.quatatec.members.service.mappers.MbrConsumeBehaviorMapper;
import com.quatatec.members.service.mappers.MbrLabelDefPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.mappers.OrderDetailMapper;
import com.quatatec.members.service.mappers.OrderMapper;
import com.quatatec.members.service.mappers.WxChannelInfoMapper;
import com.quatatec.members.service.services.outer.WxReportDelegate;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatenterprise.service.rpc.EsMbrFriendsApiService;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Enterprise WeChat facing endpoints for member cards, orders, service-guide assignment and member
 * statistics. Most methods delegate to mappers, the ES search service or RPC clients.
 */
@RestController
public class CompanyMemberApiServiceImpl implements CompanyMemberApiService {

    private static final Logger log = LoggerFactory.getLogger(CompanyMemberApiServiceImpl.class);

    /**
     * Supplies the base member card response that queryMemberCardInfo then decorates with the
     * friend flag and label lists.
     */
    @Autowired
    private MemberCardService memberCardService;
    /**
     * Remote SKU service. The two order listings call it once per page with a deduplicated request
     * list, to get images and, for iShop orders, colour and size.
     */
    @Autowired
    private SysDimSkuServiceRpc sysDimSkuServiceRpc;
    /**
     * Runs the order list queries. Its paged list queries are the ones PageHelper limits, because
     * they run straight after startPage or inside doSelectPage.
     */
    @Autowired
    private OrderMapper orderMapper;

    /**
     * Loads detail rows for a set of order numbers, so queryIShopOrderList can attach details to a
     * whole page in one query.
     */
    @Autowired
    private OrderDetailMapper orderDetailMapper;

    /**
     * Direct member table access. It covers lookups by code, union id, ERP id and friend keys,
     * service guide counts, balances and service guide removal.
     */
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    /**
     * Receives the batch service store and guide updates and the staff handling requests. Its
     * responses are returned to the caller unchanged.
     */
    @Autowired
    private MemberInfoService memberInfoService;
    /**
     * Remote friend service that is told about a service guide removal after the member table has
     * been updated.
     */
    @Autowired
    private EsMbrFriendsApiService esMbrFriendsApiService;
    /**
     * Used by updateMemberComment for two synchronous database writes and two asynchronous ES
     * writes. Each write is given memberComment as its only field name.
     */
    @Autowired
    private AsyncEsAndDbSaveService asyncEsAndDbSaveService;
    /**
     * Search service behind the consume behaviour list, the member count page, the open-card
     * grouping and both searches in queryNoElectricMembers.
     */
    @Autowired
    private MembersAdvancedSearchService membersAdvancedSearchService;
    /**
     * Per-brand member system configuration, read by brand id only. It supplies the open-card
     * guide and store and the new level id.
     */
    @Autowired
    private MemberSysMapper memberSysMapper;
    @Autowired
    private WxChannelInfoMapper wxChannelInfoMapper;
    /**
     * Gives a map from level id to level name for one brand. It is used to fill levelName in the
     * statistics responses.
     */
    @Autowired
    private MemberLevelService memberLevelService;
    @Autowired
    private MbrConsumeBehaviorMapper mbrConsumeBehaviorMapper;
    /**
     * Receives the three develop report requests unchanged.
     */
    @Autowired
    private WxReportDelegate wxReportDelegate;

    /**
     * Returns the brands of a company. The order listings scan this list for the first brand whose
     * masterCard flag is true.
     */
    @Autowired
    private BrandServiceRpc brandServiceRpc;
    /**
     * Returns the parameter configuration map of a company and brand. queryIShopOrderList reads
     * only the isShowOtherBrandOrder key from it.
     */
    @Autowired
    private SysParamConfigurationServiceRpc paramConfigurationServiceRpc;

    /**
     * Queries label definitions by example criteria. It is used twice per card request, once for
     * ordinary labels and once for custom labels.
     */
    @Autowired
    private MbrLabelDefPOMapper mbrLabelDefPoMapper;

    /**
     * Returns the member card with its labels and custom labels filled in. When remark is given,
     * it also marks whether that staff member is a friend of the member.
     */
    @Override
    public ResponseData<MemberCardInfoRes> queryMemberCardInfo(@RequestBody MemberInfoModel memberInfoModel) throws MemberException {
        log.info("enter-CompanyMemberApiServiceImpl.queryMemberCardInfo-method-memberInfoModel={}", JacksonUtil.bean2Json(memberInfoModel));
        //参数校验
        ParamValidation.paramsValidate(memberInfoModel.getBrandId(), memberInfoModel.getMemberCode());
        String guideId = null;
        //返回会员卡相关信息
        ResponseData<MemberCardInfoRes> res = memberCardService.queryMemberCardInfo(memberInfoModel.getBrandId(), memberInfoModel.getMemberCode(), memberInfoModel.getShopStatus());
        // Labels and the friend flag are attached only to a successful response. Any other
        // response is passed back unchanged.
        if (null != res && SysResponseEnum.SUCCESS.getCode() == res.getCode()) {
            // The card and its member info are changed in place, so the same res object that is
            // returned carries the additions below.
            MemberCardInfoRes memberCardInfoRes = res.getData();
            // The friend flag, the label list and the custom label list are all written onto this
            // member info object.
            MemberInfoVo memberInfoVo = memberCardInfoRes.getMemberInfoVo();

            //判断员工与当前会员好友关系
            if (StringUtils.isNotBlank(memberInfoModel.getRemark())) {
                // Cleared first so a value from the card service cannot survive. After this block
                // companyFriend is always 0 or 1. When remark is blank the service's value is kept
                // untouched.
                memberInfoVo.setCompanyFriend(null);
                // A blank friend list skips the scan. The flag then falls through to 0 below.
                if (StringUtils.isNotBlank(memberInfoVo.getCompanyGuideFriends())) {
                    // The friend list may use either "," or "-" as a separator; the argument is a
                    // regex alternation. Only an exact token match with remark marks the staff
                    // member as a friend.
                    List<String> friendsList = Arrays.asList(memberInfoVo.getCompanyGuideFriends().split(",|-"));
                    for (String x : friendsList) {
                        // Uses exact, case-sensitive String.equals on each token, so spaces around
                        // separators stop a match. For example, friends "s1,s2-s3" with remark
                        // "s2" give 1, while "s1, s2" with remark "s2" gives 0 because the token
                        // is " s2".
                        if (memberInfoModel.getRemark().equals(x)) {
                            memberInfoVo.setCompanyFriend(1);
                            break;
                        }
                    }
                }
                // Reached with null when no token matched or the list was blank, and that case
                // becomes 0.
                if (memberInfoVo.getCompanyFriend() == null || memberInfoVo.getCompanyFriend() != 1) {
                    memberInfoVo.setCompanyFriend(0);
                }
            }

            //返回会员标签信息
            List<MbrLabelDefPO> list = new ArrayList<>();
            // Ordinary labels are looked up only when the member has label ids. Otherwise the list
            // stays the empty ArrayList created above, never null.
            if (StringUtils.isNotBlank(memberInfoVo.getLabelIds())) {
                // All conditions added to this criteria object are combined with AND: valid, same
                // brand, id in the parsed list, and the shop status when one is given.
                MbrLabelDefPOExample example = new MbrLabelDefPOExample();
                MbrLabelDefPOExample.Criteria criteria = example.createCriteria();
                // Only valid definitions that belong to the request's brand are returned, whatever
                // ids the member record holds.
                criteria.andValidEqualTo(true);
                criteria.andBrandIdEqualTo(memberInfoModel.getBrandId());
                // Label ids are "-" separated and blank tokens are skipped. For example,
                // "-12--34-" yields [12, 34]. A non-numeric token throws NumberFormatException.
                String[] split = memberInfoVo.getLabelIds().split("-");
                List<Long> asList = new ArrayList<>();
                for (String labelStr : split) {
                    // With a single argument, isNoneBlank behaves like isNotBlank, so tokens that
                    // are empty or whitespace only are dropped before parsing.
                    if (StringUtils.isNoneBlank(labelStr)) {
                        asList.add(Long.parseLong(labelStr));
                    }
                }
                criteria.andMbrLabelDefIdIn(asList);
                // The shop status filter applies to ordinary labels only. Custom labels below are
                // matched by brand, validity and id alone.
                if (null != memberInfoModel.getShopStatus()) {
                    criteria.andShopStatusEqualTo(memberInfoModel.getShopStatus());
                }
                // Ids whose definition is invalid, belongs to another brand or fails the shop
                // status filter are simply absent from the result. No error is raised for them.
                list = mbrLabelDefPoMapper.selectByExample(example);
            }
            //返回会员自定义标签信息
            List<MbrLabelDefPO> mbrCustomLabelList = new ArrayList<>();
            // Custom labels follow the same rule: they are queried only when the id string is not
            // blank, and otherwise the list stays empty.
            if (StringUtils.isNotBlank(memberInfoVo.getCustomLabelIds())) {
                MbrLabelDefPOExample example = new MbrLabelDefPOExample();
                MbrLabelDefPOExample.Criteria criteria = example.createCriteria();
                criteria.andValidEqualTo(true);
                criteria.andBrandIdEqualTo(memberInfoModel.getBrandId());
                // Same "-" separated id format as labelIds, for example "5-7" yields [5, 7]. Blank
                // tokens are skipped.
                String[] split = memberInfoVo.getCustomLabelIds().split("-");
                List<Long> asList = new ArrayList<>();
                for (String labelStr : split) {
                    if (StringUtils.isNoneBlank(labelStr)) {
                        asList.add(Long.parseLong(labelStr));
                    }
                }
                criteria.andMbrLabelDefIdIn(asList);
                // This query has no shop status condition, so a custom label is returned for every
                // shop status.
                mbrCustomLabelList = mbrLabelDefPoMapper.selectByExample(example);
            }
            // Both lists are always set on a successful response, as empty lists when the member
            // has no ids.
            memberInfoVo.setLabelList(list);
            memberInfoVo.setMbrCustomLabelList(mbrCustomLabelList);
        }
        // A null or unsuccessful card response reaches the caller exactly as the card service
        // returned it.
        return res;
    }

    /**
     * Pages a member's orders and attaches SKU images. Filters are copied from the request. When
     * the company has a master-card brand, the member code is replaced by the code of the member
     * in that brand with the same ERP id, so the orders of the master card are queried.
     */
    @Override
    public ResponseData<PageInfo<OrderModel>> queryOrderList(@RequestBody OrderApiVo orderApiVo) throws MemberException {
        log.info("enter CompanyMember queryOrderList method !,", JacksonUtil.bean2Json(orderApiVo));
        // The member code is the only required field, and it is checked before any lookup runs.
        ParamValidation.paramsValidate(orderApiVo.getMemberCode());
        ResponseData<PageInfo<OrderModel>> responseData = new ResponseData<>();

        // Page number and size are taken from the request without any defaulting here.
        PageVo pageVo = new PageVo(orderApiVo.getPageNumber(), orderApiVo.getPageSize());
        OrderModel orderModel = new OrderModel();
        // Copies the same-named properties from the request. Any filter fields the two classes
        // share therefore reach the order query, and memberCode may be replaced below.
        BeanUtils.copyProperties(orderApiVo, orderModel);
        MemberInfoModel memberInfo = memberInfoMapper.queryMemberInfoByMemberCode(orderApiVo.getMemberCode());
        if (memberInfo == null) {
            // An unknown member code ends with a failed response. No brand lookup or order query
            // runs.
            return ResponseUtil.getFailedResponse("会员不存在");
        }
        // Brands of the member's company. A brand with a null masterCard flag is treated as not
        // being the master card, and only the first flagged brand is used.
        ResponseData<List<SysBrandPo>> resData = brandServiceRpc.getBrandListByCompanyId(memberInfo.getSysCompanyId());
        Optional<SysBrandPo> optional = resData.getData().stream().filter(brand -> brand.getMasterCard() != null && brand.getMasterCard()).findFirst();
        //如果存在母卡，会员订单重新会员编码查询
        if (optional.isPresent()) {
            // Remaps in two steps: member code to ERP id, then ERP id within the master-card brand
            // to that brand's member code.
            MemberInfoModel searchModel = new MemberInfoModel();
            searchModel.setMemberCode(orderApiVo.getMemberCode());
            // Looks the member up again by code alone, only to read its ERP id.
            MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchModel);
            //转为母卡
            MemberInfoModel searchModelNew = new MemberInfoModel();
            // The search model carries only brand and ERP id, so the record matched is the member
            // in the master-card brand that shares the ERP id.
            searchModelNew.setBrandId(optional.get().getSysBrandId());
            searchModelNew.setErpId(memberInfoModel.getErpId());
            MemberInfoModel memberInfoModelNew = memberInfoMapper.findMemberInfoByMemberModel(searchModelNew);
            // Only the query filter changes. The request still holds the original member code.
            orderModel.setMemberCode(memberInfoModelNew.getMemberCode());
        }
        // doSelectPage limits the paging to this lambda's query. The mapper lookups above are not
        // paged.
        Page<OrderModel> page = PageHelper.startPage(pageVo).doSelectPage(() -> orderMapper.queryOrderList(orderModel));
        //获取sku图片
        //查询每个订单的明细，
        List<OrderModel> orderModelList = page.getResult();
        log.info("CompanyMemberApiServiceImpl#queryOrderList# orderModelList:{}", JSON.toJSONString(orderModelList));

        // Collects the distinct image requests from every detail of every order on the page. It
        // stays empty when nothing qualifies.
        List<GetOrderGoodsImgRequestVO> skuImgLists = new ArrayList<>();
        // An empty page skips the whole image step, but the empty page is still returned below.
        if (!CollectionUtils.isEmpty(orderModelList)) {
            GetOrderGoodsImgRequestVO rpcRequestVo;
            for (OrderModel getGoodInfo : orderModelList) {
                // Orders without details add no requests.
                if (!CollectionUtils.isEmpty(getGoodInfo.getDetails())) {
                    for (OrderDetailModel skuDetailInfo : getGoodInfo.getDetails()) {
                        // Details with an empty SKU, or orders without orderFrom, are left out of
                        // the image request and keep no image.
                        if (!StringUtils.isEmpty(skuDetailInfo.getProductItemId()) && getGoodInfo.getOrderFrom() != null) {
                            // Key of one image request: the order's brand, the detail's SKU and
                            // the order's source.
                            rpcRequestVo = GetOrderGoodsImgRequestVO.builder().sysBrandId(getGoodInfo.getBrandId()).
                                    skuNo(skuDetailInfo.getProductItemId()).orderFrom(getGoodInfo.getOrderFrom()).build();
                            // Stays true unless an equal key is already in the list. With three
                            // details sharing a brand, SKU and source, only the first adds a
                            // request.
                            Boolean checkSingleResult = Boolean.TRUE;
                            //key重复校验
                            for (GetOrderGoodsImgRequestVO checkSingle : skuImgLists) {
                                // The request list holds one entry per brand, SKU and orderFrom
                                // combination, so the RPC does not receive duplicate keys. The
                                // scan is linear for each detail, which costs n² on large pages.
                                if (checkSingle.getSysBrandId().equals(rpcRequestVo.getSysBrandId()) && checkSingle.getSkuNo().equals(rpcRequestVo.getSkuNo()) && checkSingle.getOrderFrom().equals(rpcRequestVo.getOrderFrom())) {
                                    checkSingleResult = Boolean.FALSE;
                                    break;
                                }
                            }
                            if (checkSingleResult) {
                                skuImgLists.add(rpcRequestVo);
                            }
                        }
                    }
                }
            }
            // No RPC is made when no detail qualified.
            if (!CollectionUtils.isEmpty(skuImgLists)) {
                // Starts as an empty response, so the data check below also works when the RPC
                // threw.
                ResponseData<List<GetOrderGoodsImgRequestVO>> resultResponse = new ResponseData<>();
                // An RPC failure is only logged. The order page is still returned, just without
                // images.
                try {
                    // One batched call for the whole page instead of one per detail.
                    resultResponse = sysDimSkuServiceRpc.getSkuImgForMemberOrder(skuImgLists);
                } catch (Exception e) {
                    // Logged at info level with the stack trace. Execution continues with the
                    // empty response, so no images are applied.
                    log.info("CompanyMemberApiServiceImpl#queryOrderList#Exception:{}", e.getMessage(), e);
                }
                // Images are applied only when the RPC returned data. Otherwise details keep
                // whatever skuImg the query loaded.
                if (!CollectionUtils.isEmpty(resultResponse.getData())) {
                    List<GetOrderGoodsImgRequestVO> skuImgList = resultResponse.getData();
                    // The second pass writes into the detail objects held by the page, so the
                    // PageInfo built from page below already sees the images.
                    for (OrderModel setSkuOrderModel : orderModelList) {
                        if (!CollectionUtils.isEmpty(setSkuOrderModel.getDetails())) {
                            for (OrderDetailModel skuDetailInfo : setSkuOrderModel.getDetails()) {
                                // This pass needs a non-null brand, not a source. An order without
                                // orderFrom, which made no request of its own, can still take the
                                // image returned for another order with the same brand and SKU.
                                if (StringUtils.isNotEmpty(skuDetailInfo.getProductItemId()) && setSkuOrderModel.getBrandId() != null) {
                                    for (GetOrderGoodsImgRequestVO skuImg : skuImgList) {
                                        // Matching uses brand and SKU only, with no orderFrom
                                        // check. The first matching image wins.
                                        if (setSkuOrderModel.getBrandId().equals(skuImg.getSysBrandId()) && skuDetailInfo.getProductItemId().equals(skuImg.getSkuNo())) {
                                            // Copies the URL as the SKU service returned it. The
                                            // break then stops the scan for this detail.
                                            skuDetailInfo.setSkuImg(skuImg.getImgUrl());
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        log.info("CompanyMemberApiServiceImpl#queryOrderList# resultList:{}", JSON.toJSONString(page.getResult()));
        // The PageInfo is built from the Page itself, so total and page count describe the whole
        // query and not only this page.
        responseData.setData(new PageInfo<>(page));
        return responseData;
    }

    /**
     * Pages a member's iShop orders by company, phone and, unless configured otherwise, brand. It
     * loads the details of the page in one batch and fills each detail's image, colour and size
     * from the SKU service.
     */
    @Override
    public ResponseData<PageInfo<OrderModel>> queryIShopOrderList(@RequestBody OrderApiVo orderApiVo) throws MemberException {
        log.info("enter CompanyMember queryIShopOrderList method ! {}", JacksonUtil.bean2Json(orderApiVo));
        // The member code must be present. All other filters come from the member record, not the
        // request.
        ParamValidation.paramsValidate(orderApiVo.getMemberCode());
        ResponseData<PageInfo<OrderModel>> responseData = new ResponseData<>();
        //查询会员信息
        MemberInfoModel memberInfo = memberInfoMapper.queryMemberInfoByMemberCode(orderApiVo.getMemberCode());
        if (memberInfo == null) {
            // An unknown member ends with a failed response before any brand, configuration or
            // order call.
            return ResponseUtil.getFailedResponse("会员不存在");
        }
        log.info("memberInfo: {}", JacksonUtil.bean2Json(memberInfo));

        // Built from scratch, unlike in queryOrderList. Apart from paging, no request field other
        // than memberCode affects the query.
        OrderModel orderModel = new OrderModel();
        // Orders are filtered by the member's phone within the company, not only by member code.
        orderModel.setSysCompanyId(memberInfo.getSysCompanyId());
        // The phone is copied from the stored member record, not taken from the request.
        orderModel.setPhone(memberInfo.getPhone());
        //查询品牌下所有订单
        orderModel.setBrandId(memberInfo.getBrandId());

        ResponseData<List<SysBrandPo>> resData = brandServiceRpc.getBrandListByCompanyId(memberInfo.getSysCompanyId());
        log.info("resData: {}", JacksonUtil.bean2Json(resData));
        // Uses the same master-card detection as queryOrderList. A null masterCard flag counts as
        // false.
        Optional<SysBrandPo> optional = resData.getData().stream().filter(brand -> brand.getMasterCard() != null && brand.getMasterCard()).findFirst();
        //如果存在母卡，会员订单重新会员编码查询
        if (optional.isPresent()) {
            MemberInfoModel searchModel = new MemberInfoModel();
            searchModel.setMemberCode(orderApiVo.getMemberCode());
            // Reloads the member by code to obtain its ERP id for the master-card lookup.
            MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchModel);
            log.info("memberInfoModel: {}", JacksonUtil.bean2Json(memberInfoModel));

            //转为母卡
            MemberInfoModel searchModelNew = new MemberInfoModel();
            searchModelNew.setBrandId(optional.get().getSysBrandId());
            searchModelNew.setErpId(memberInfoModel.getErpId());
            MemberInfoModel memberInfoModelNew = memberInfoMapper.findMemberInfoByMemberModel(searchModelNew);
            log.info("memberInfoModelNew: {}", JacksonUtil.bean2Json(memberInfoModelNew));
            // Set only when a master-card brand exists. Otherwise memberCode stays null in this
            // filter and the orders are selected by company, phone and brand.
            orderModel.setMemberCode(memberInfoModelNew.getMemberCode());
        }

        //查询品牌配置参数
        SysParamConfigurationPo param = new SysParamConfigurationPo();
        // The configuration is requested for the member's own company and brand, not for the
        // master-card brand.
        param.setSysCompanyId(memberInfo.getSysCompanyId());
        param.setSysBrandId(memberInfo.getBrandId());
        // The returned map is read for one key only. Its other entries are ignored.
        ResponseData<Map> paramConfiguration = paramConfigurationServiceRpc.getParamConfiguration(param);
        log.info("paramConfiguration: {}", JacksonUtil.bean2Json(paramConfiguration));
        // Defaults to 0, which keeps the brand filter when the key is absent from the
        // configuration.
        Integer isShowOtherBrandOrder = 0;
        // The config value is read through toString(), so it may arrive as a number or a string. A
        // value that is not an integer throws NumberFormatException.
        if (paramConfiguration.getData().get("isShowOtherBrandOrder") != null){
            isShowOtherBrandOrder = Integer.valueOf(paramConfiguration.getData().get("isShowOtherBrandOrder").toString());
        }
        // Any non-zero setting removes the brand filter. Orders are then matched by company, phone
        // and the member code without regard to brand.
        if (isShowOtherBrandOrder != null && isShowOtherBrandOrder != 0){
            //展示其他品牌订单时，重置品牌id为null
            orderModel.setBrandId(null);
        }

        // PageHelper paginates only the next query run on this thread. The mapper call must stay
        // directly after startPage, or another query will be paged instead.
        PageHelper.startPage(orderApiVo.getPageNumber(), orderApiVo.getPageSize());
        List<OrderModel> iShopOrderList = orderMapper.queryIShopOrderList(orderModel);
        log.info("iShopOrderList: {}", JacksonUtil.list2Json(iShopOrderList));
        // Built from the Page that PageHelper returns, so total and pages reflect the whole result
        // and not only this page.
        PageInfo<OrderModel> orderModelPageInfo = new PageInfo<>(iShopOrderList);
        log.info("orderModelPageInfo: {}", JacksonUtil.bean2Json(orderModelPageInfo));
        //获取sku图片
        //查询每个订单的明细，
        List<OrderModel> orderModelList = orderModelPageInfo.getList();
        // Request list for the SKU service, with one entry per distinct brand, SKU and source
        // across the page.
        List<GetSkuColorSizeAndImgRequestVO> skuImgLists = new ArrayList<>();
        if (!CollectionUtils.isEmpty(orderModelList)) {
            // Maps an order number to its detail rows. It is used below to replace the details of
            // each order on the page.
            Map<String, List<OrderDetailModel>> orderDetailMap = Maps.newHashMap();
            // Duplicate order numbers collapse in the set. Details for the whole page are loaded
            // in one query and grouped by order number.
            Set<String> orderNoSet = orderModelList.stream().map(OrderModel::getOrderNo).collect(Collectors.toSet());
            if (!CollectionUtils.isEmpty(orderNoSet)) {
                // Details are selected by the company and the order numbers together.
                GetOrderDetailByOrderNoVO getOrderDetailByOrderNoVO =new GetOrderDetailByOrderNoVO();
                getOrderDetailByOrderNoVO.setSysCompanyId(memberInfo.getSysCompanyId());
                getOrderDetailByOrderNoVO.setOrderNoList(new ArrayList<>(orderNoSet));
                // One query for the whole page instead of one per order.
                List<OrderDetailModel> orderDetailByOrderNoList = orderDetailMapper.getOrderDetailByOrderNo(getOrderDetailByOrderNoVO);
                log.info("orderDetailByOrderNoList: {}", JacksonUtil.list2Json(orderDetailByOrderNoList));
                // Collectors.groupingBy rejects a null key, so every returned detail row needs an
                // order number for the grouping to succeed.
                orderDetailMap = orderDetailByOrderNoList.stream().collect(Collectors.groupingBy(OrderDetailModel::getOrderNo));
            }

            GetSkuColorSizeAndImgRequestVO rpcRequestVo;
            for (OrderModel getGoodInfo : orderModelList) {
                String orderNo = getGoodInfo.getOrderNo();
                getGoodInfo.getBrandId();
                // This replaces any details on the order. An order number with no detail rows ends
                // up with null details and gets no image lookup.
                getGoodInfo.setDetails(orderDetailMap.get(orderNo));
                if (!CollectionUtils.isEmpty(getGoodInfo.getDetails())) {
                    for (OrderDetailModel skuDetailInfo : getGoodInfo.getDetails()) {
                        // A detail qualifies for a request only with a non-empty SKU and an order
                        // source.
                        if (!StringUtils.isEmpty(skuDetailInfo.getProductItemId()) && getGoodInfo.getOrderFrom() != null) {
                            // The request carries brand, SKU and source. Colour and size come back
                            // in the response objects of the same type.
                            rpcRequestVo = new GetSkuColorSizeAndImgRequestVO();
                            rpcRequestVo.setSysBrandId(getGoodInfo.getBrandId());
                            rpcRequestVo.setSkuNo(skuDetailInfo.getProductItemId());
                            rpcRequestVo.setOrderFrom(getGoodInfo.getOrderFrom());
                            Boolean checkSingleResult = Boolean.TRUE;
                            //key重复校验
                            for (GetSkuColorSizeAndImgRequestVO checkSingle : skuImgLists) {
                                // The RPC gets one request per brand, SKU and orderFrom. A
                                // repeated combination on another detail line is skipped.
                                if (checkSingle.getSysBrandId().equals(rpcRequestVo.getSysBrandId()) && checkSingle.getSkuNo().equals(rpcRequestVo.getSkuNo()) && checkSingle.getOrderFrom().equals(rpcRequestVo.getOrderFrom())) {
                                    checkSingleResult = Boolean.FALSE;
                                    break;
                                }
                            }
                            if (checkSingleResult) {
                                skuImgLists.add(rpcRequestVo);
                            }
                        }
                    }
                }
            }
            if (!CollectionUtils.isEmpty(skuImgLists)) {
                // An empty default, so a thrown RPC leaves getData() null and the enrichment is
                // skipped.
                ResponseData<List<GetSkuColorSizeAndImgRequestVO>> resultResponse = new ResponseData<>();
                // An RPC failure is logged and swallowed. Orders are returned without images,
                // colour or size.
                try {
                    // One batched call returns image, colour and size together for all requests.
                    resultResponse = sysDimSkuServiceRpc.getSkuColorSizeAndImgForMemberOrder(skuImgLists);
                } catch (Exception e) {
                    log.info("MemberOrderApiServiceImpl#queryIShopOrderList#Exception:{}", e.getMessage(), e);
                }
                // Without response data, details keep the image, colour and size loaded from the
                // database.
                if (!CollectionUtils.isEmpty(resultResponse.getData())) {
                    List<GetSkuColorSizeAndImgRequestVO> skuImgList = resultResponse.getData();
                    // orderModelList is the list inside orderModelPageInfo, so changes to its
                    // details appear in the returned page.
                    for (OrderModel setSkuOrderModel : orderModelList) {
                        if (!CollectionUtils.isEmpty(setSkuOrderModel.getDetails())) {
                            for (OrderDetailModel skuDetailInfo : setSkuOrderModel.getDetails()) {
                                // Requires a brand but not a source, so an order without orderFrom
                                // can still pick up an entry returned for another order with the
                                // same brand and SKU.
                                if (StringUtils.isNotEmpty(skuDetailInfo.getProductItemId()) && setSkuOrderModel.getBrandId() != null) {
                                    for (GetSkuColorSizeAndImgRequestVO skuImg : skuImgList) {
                                        // Matching ignores orderFrom. The first entry with the
                                        // same brand and SKU supplies the image.
                                        if (setSkuOrderModel.getBrandId().equals(skuImg.getSysBrandId()) && skuDetailInfo.getProductItemId().equals(skuImg.getSkuNo())) {
                                            skuDetailInfo.setSkuImg(skuImg.getImgUrl());
                                            // Colour and size from the SKU service replace the
                                            // stored values only when they are not blank.
                                            if (StringUtils.isNotBlank(skuImg.getColorPrd())) {
                                                skuDetailInfo.setColor(skuImg.getColorPrd());
                                            }
                                            if (StringUtils.isNotBlank(skuImg.getSizePrd())) {
                                                skuDetailInfo.setSize(skuImg.getSizePrd());
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        log.info("CompanyMemberApiServiceImpl#queryIShopOrderList# resultList:{}", JSON.toJSONString(orderModelList));
        responseData.setData(orderModelPageInfo);
        return responseData;
    }

    /**
     * Writes a member's comment to four stores in order: the member table and the friend data
     * synchronously, then the friend and member ES documents asynchronously. Each call passes
     * memberComment as its only field name.
     */
    @Override
    public ResponseData updateMemberComment(@RequestBody MemberInfoModel memberInfoModel) throws MemberException {
        log.info("enter CompanyMember updateMemberComment method!", JacksonUtil.bean2Json(memberInfoModel));
        //同步更新db        mysql
        asyncEsAndDbSaveService.syncSaveDbMembers(memberInfoModel, new String[]{"memberComment"});
        //同步更新好友数据中的会员备注
        MemberFlagPojo memberFlagPojo = new MemberFlagPojo();
        // The friend payload carries only the member code and the new comment.
        memberFlagPojo.setMemberCode(memberInfoModel.getMemberCode());
        memberFlagPojo.setMemberComment(memberInfoModel.getMemberComment());
        asyncEsAndDbSaveService.syncSaveDbFriendsWithMembers(memberFlagPojo, new String[]{"memberComment"});
        //异步更新es好友数据
        asyncEsAndDbSaveService.asyncSaveEsFriendsWithMemberCode(memberFlagPojo, new String[]{"memberComment"});

        // The ES member payload likewise holds only the code and the comment.
        MemberInfoWritePojo pojo = new MemberInfoWritePojo();
        pojo.setMemberCode(memberInfoModel.getMemberCode());
        pojo.setMemberComment(memberInfoModel.getMemberComment());
        asyncEsAndDbSaveService.asyncSaveEsMembers(pojo, new String[]{"memberComment"});
        // Success is returned as soon as the asynchronous ES writes are queued, without waiting
        // for them.
        return ResponseUtil.getSuccessData(1);
    }

    /**
     * Looks a member up by brand and WeChat union id. A member that is not found is returned as
     * success with null data.
     */
    @Override
    public ResponseData<MemberInfoModel> queryMemberByUnionId(@RequestBody MemberInfoModel memberInfoModel) {
        log.info("enter CompanyMember queryMemberInfo method!");
        // Both the brand id and the union id must be present before the query runs.
        ParamValidation.paramsValidate(memberInfoModel.getBrandId(), memberInfoModel.getWxUnionId());
        MemberInfoModel model = memberInfoMapper.queryMemberByUnionId(memberInfoModel);
        return ResponseUtil.getSuccessData(model);
    }

    /**
     * Requires member codes, service store and service guide. It stamps the member source on the
     * request and returns memberInfoService's response unchanged.
     */
    @Override
    public ResponseData batchUpdateServiceGuide(@RequestBody BatchUpdateMemberInfoVo batchUpdateMemberInfoVo) {
        log.info("enter CompanyMember queryMemberInfo method! batchUpdateMemberInfoVo :{}", batchUpdateMemberInfoVo);
        ParamValidation.paramsValidate(batchUpdateMemberInfoVo.getMembersCode(), batchUpdateMemberInfoVo.getServiceStoreId(), batchUpdateMemberInfoVo.getServiceGuideId());
        // Identical to batchUpdateServiceGuide2 except for the member source. This one records
        // MEMBER_FROM_LEADER, the other MEMBER_FROM_QRCODE.
        batchUpdateMemberInfoVo.setMembersFrom(MemberFromEnum.MEMBER_FROM_LEADER.getMsg());
        batchUpdateMemberInfoVo.setMembersFromCode(MemberFromEnum.MEMBER_FROM_LEADER.getCode());
        // The request object is changed in place before it is passed on, so the caller's instance
        // also carries the stamped source.
        return memberInfoService.batchUpdateServiceStoreAndGuide(batchUpdateMemberInfoVo);
    }

    /**
     * Entry point for the QR code source. Its validation and delegation match
     * batchUpdateServiceGuide.
     */
    @Override
    public ResponseData batchUpdateServiceGuide2(@RequestBody BatchUpdateMemberInfoVo batchUpdateMemberInfoVo) {
        log.info("enter CompanyMember method! batchUpdateMemberInfoVo2 :{}", batchUpdateMemberInfoVo);
        ParamValidation.paramsValidate(batchUpdateMemberInfoVo.getMembersCode(), batchUpdateMemberInfoVo.getServiceStoreId(), batchUpdateMemberInfoVo.getServiceGuideId());
        // The member source is stamped as MEMBER_FROM_QRCODE before delegating.
        batchUpdateMemberInfoVo.setMembersFrom(MemberFromEnum.MEMBER_FROM_QRCODE.getMsg());
        batchUpdateMemberInfoVo.setMembersFromCode(MemberFromEnum.MEMBER_FROM_QRCODE.getCode());
        return memberInfoService.batchUpdateServiceStoreAndGuide(batchUpdateMemberInfoVo);
    }

    /**
     * Requires a brand and a service guide id. The member table update and the friend service both
     * receive the same model.
     */
    @Override
    public ResponseData removeServiceGuide(@RequestBody MemberInfoModel memberInfoModel) {
        log.info("enter CompanyMember removeServiceGuide method! memberInfoModel :{}", memberInfoModel);
        ParamValidation.paramsValidate(memberInfoModel.getBrandId(), memberInfoModel.getServiceGuideId());
        // The member table is updated first, then the friend service is called. A failure in the
        // second call leaves the first update in place.
        memberInfoMapper.removeServiceGuide(memberInfoModel);
        esMbrFriendsApiService.removeServiceGuide(memberInfoModel);
        // Success is reported only after both calls have returned without an exception.
        return ResponseUtil.getSuccessData(null, "修改成功");
    }

    @Override
    public ResponseData<String> staffHandle(@RequestBody @Valid StaffHandleVo staffHandleVo) {
        log.info("enter staffHandle param:{}", JacksonUtil.bean2Json(staffHandleVo));
        memberInfoService.staffHandle(staffHandleVo);
        // The reply text says processing continues asynchronously. Whatever staffHandle does, its
        // outcome is not part of this response.
        return ResponseUtil.getSuccessData("异步处理中");
    }

    /**
     * Performs no validation here. Both ids, including null, go straight to the count query, and
     * the count is wrapped as success.
     */
    @Override
    public ResponseData<Integer> queryMemberCountByServiceGuide(Long brandId, Long serviceGuideId) {
        log.info("enter queryMemberCountByServiceGuide param:{},{}", brandId, serviceGuideId);
        return ResponseUtil.getSuccessData(memberInfoMapper.queryMemberCountByServiceGuide(brandId, serviceGuideId));
    }

    /**
     * The member code must pass validation. The balance from the query is then wrapped as success
     * without further checks.
     */
    @Override
    public ResponseData<BigDecimal> queryMemberBalanceByMemberCode(String memberCode) {
        log.info("enter queryMemberBalanceByMemberCode param:{}", memberCode);
        ParamValidation.paramsValidate(memberCode);
        return ResponseUtil.getSuccessData(memberInfoMapper.queryMemberBalanceByMemberCode(memberCode));
    }

    /**
     * Fetches the requested members through the advanced search. Each is mapped to code,
     * consumption totals, last purchase time, name, level id and level name.
     */
    @Override
    public ResponseData<List<MemberConsumeBehaviorResponseVo>> queryMemberConsumeBehaviorList(@RequestBody @Valid MemberConsumeBehaviorRequestVo memberConsumeBehaviorRequestVo) {
        log.info("enter queryMemberConsumeBehaviorList param:{}", JacksonUtil.bean2Json(memberConsumeBehaviorRequestVo));
        MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
        membersInfoSearchVo.setSysCompanyId(memberConsumeBehaviorRequestVo.getSysCompanyId());
        membersInfoSearchVo.setBrandId(memberConsumeBehaviorRequestVo.getBrandId());
        // Only company, brand and the member code list filter this search.
        membersInfoSearchVo.setMemberCodeList(memberConsumeBehaviorRequestVo.getMemberCodeList());
        PageVo pageVo = new PageVo();
        pageVo.setPageNumber(1);
        // The page size equals the number of requested member codes, so every requested member
        // fits on page 1.
        pageVo.setPageSize(memberConsumeBehaviorRequestVo.getMemberCodeList().size());
        // The level map is fetched once per call, before the mapping.
        Map<Long, String> level = memberLevelService.queryLevelMap(memberConsumeBehaviorRequestVo.getBrandId());
        // The output order follows the search result, not the order of the requested codes. Codes
        // the search does not return get no placeholder row.
        ResponseData<PageInfo<BasicMembersInfoSearchPojo>> pageInfoResponseData = membersAdvancedSearchService.searchBasicMembers(membersInfoSearchVo, pageVo);
        List<MemberConsumeBehaviorResponseVo> memberConsumeBehaviorResponseVoList = pageInfoResponseData.getData().getList().stream().map(x -> {
            MemberConsumeBehaviorResponseVo memberConsumeBehaviorResponseVo = new MemberConsumeBehaviorResponseVo();
            memberConsumeBehaviorResponseVo.setMemberCode(x.getMemberCode());
            memberConsumeBehaviorResponseVo.setConsumeAmountAll(x.getConsumeAmountAll());
            memberConsumeBehaviorResponseVo.setConsumeNumberAll(x.getConsumeNumberAll());
            memberConsumeBehaviorResponseVo.setLastBuyTime(x.getLastBuyTime());
            memberConsumeBehaviorResponseVo.setName(x.getName());
            memberConsumeBehaviorResponseVo.setLevelId(x.getLevelId());
            // Members whose level id is missing from the brand's level map get a null level name.
            memberConsumeBehaviorResponseVo.setLevelName(level != null ? level.get(x.getLevelId()) : null);
            return memberConsumeBehaviorResponseVo;
        }).collect(Collectors.toList());
        return ResponseUtil.getSuccessData(memberConsumeBehaviorResponseVoList);
    }

    /**
     * Turns the staff, store, open-card time and WeChat filters into one search request and
     * returns one page of basic member records. The search response is passed back unchanged.
     */
    @Override
    public ResponseData<PageInfo<BasicMembersInfoSearchPojo>> queryMemberCountPageInfo(@RequestBody QueryMemberCountPageInfoVO queryMemberCountPageInfoVO) {
        log.info("enter queryMemberCountPageInfo param:{}", JacksonUtil.bean2Json(queryMemberCountPageInfoVO));
        List<Long> openCardSysStaffIdList = queryMemberCountPageInfoVO.getOpenCardSysStaffIdList();
        List<Long> openCardSysStoreIdList = queryMemberCountPageInfoVO.getOpenCardSysStoreIdList();
        List<Long> serviceSysStaffIdList = queryMemberCountPageInfoVO.getServiceSysStaffIdList();
        List<Long> serviceSysStoreIdList = queryMemberCountPageInfoVO.getServiceSysStoreIdList();
        String openCardTimeEnd = queryMemberCountPageInfoVO.getOpenCardTimeEnd();
        String openCardTimeStart = queryMemberCountPageInfoVO.getOpenCardTimeStart();
        Integer wxMember = queryMemberCountPageInfoVO.getWxMember();
        MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
        membersInfoSearchVo.setSysCompanyId(queryMemberCountPageInfoVO.getSysCompanyId());
        membersInfoSearchVo.setBrandId(queryMemberCountPageInfoVO.getSysBrandId());
        // At least one of the four staff or store lists is required. Otherwise a failed response
        // is returned before any search runs.
        if (CollectionUtils.isEmpty(openCardSysStaffIdList) && CollectionUtils.isEmpty(openCardSysStoreIdList)
                && CollectionUtils.isEmpty(serviceSysStaffIdList) && CollectionUtils.isEmpty(serviceSysStoreIdList)) {
            log.info("openCardSysStaffIdList, openCardSysStoreIdList, serviceSysStaffIdList, serviceSysStoreIdList不能同时为空");
            return ResponseUtil.getFailedResponse("openCardSysStaffIdList, openCardSysStoreIdList, serviceSysStaffIdList, serviceSysStoreIdList不能同时为空");
        }
        // Each non-empty id list becomes a list of single-field requests. An empty or null list
        // leaves that filter unset on the search.
        if (!CollectionUtils.isEmpty(openCardSysStaffIdList)) {
            SearchExternalRequest<SearchGuideRequest> openCardGuide = new SearchExternalRequest<>();
            List<SearchGuideRequest> openCardGuideList = openCardSysStaffIdList.stream().map(sysStaffId -> {
                SearchGuideRequest searchGuideRequest = new SearchGuideRequest();
                searchGuideRequest.setSysStaffId(sysStaffId);
                return searchGuideRequest;
            }).collect(Collectors.toList());
            openCardGuide.setList(openCardGuideList);
            membersInfoSearchVo.setOpenCardGuide(openCardGuide);
        }
        if (!CollectionUtils.isEmpty(openCardSysStoreIdList)) {
            SearchExternalRequest<SearchStoreRequest> openCardStore = new SearchExternalRequest<>();
            List<SearchStoreRequest> openCardStoreList = openCardSysStoreIdList.stream().map(sysStoreId -> {
                SearchStoreRequest searchStoreRequest = new SearchStoreRequest();
                searchStoreRequest.setSysStoreId(sysStoreId);
                return searchStoreRequest;
            }).collect(Collectors.toList());
            openCardStore.setList(openCardStoreList);
            membersInfoSearchVo.setOpenCardStore(openCardStore);
        }
        // Service guide and service store use the same request types as the open-card filters, but
        // fill the separate serviceGuide and serviceStore fields of the search.
        if (!CollectionUtils.isEmpty(serviceSysStaffIdList)) {
            SearchExternalRequest<SearchGuideRequest> serviceGuide = new SearchExternalRequest<>();
            List<SearchGuideRequest> serviceGuideList = serviceSysStaffIdList.stream().map(sysStaffId -> {
                SearchGuideRequest searchGuideRequest = new SearchGuideRequest();
                searchGuideRequest.setSysStaffId(sysStaffId);
                return searchGuideRequest;
            }).collect(Collectors.toList());
            serviceGuide.setList(serviceGuideList);
            membersInfoSearchVo.setServiceGuide(serviceGuide);
        }
        if (!CollectionUtils.isEmpty(serviceSysStoreIdList)) {
            SearchExternalRequest<SearchStoreRequest> serviceStore = new SearchExternalRequest<>();
            List<SearchStoreRequest> serviceStoreList = serviceSysStoreIdList.stream().map(sysStoreId -> {
                SearchStoreRequest searchStoreRequest = new SearchStoreRequest();
                searchStoreRequest.setSysStoreId(sysStoreId);
                return searchStoreRequest;
            }).collect(Collectors.toList());
            serviceStore.setList(serviceStoreList);
            membersInfoSearchVo.setServiceStore(serviceStore);
        }
        // The open-card time range is applied only when both bounds are non-blank. A single bound
        // is ignored.
        if (StringUtils.isNoneBlank(openCardTimeStart) && StringUtils.isNoneBlank(openCardTimeEnd)) {
            SearchTimeRangeTypeRequest searchTimeRangeTypeRequest = new SearchTimeRangeTypeRequest();
            SearchTimeRangRequest searchTimeRangRequest = new SearchTimeRangRequest();
            // The bounds are passed as strings in start, end order. Their format is whatever the
            // caller sends.
            searchTimeRangRequest.setRang(Arrays.asList(openCardTimeStart, openCardTimeEnd));
            searchTimeRangeTypeRequest.setType(1);
            searchTimeRangeTypeRequest.setData(Arrays.asList(searchTimeRangRequest));
            membersInfoSearchVo.setOpenCardTimeRange(searchTimeRangeTypeRequest);
        }
        // Passed through as given, including null.
        membersInfoSearchVo.setWxMembers(wxMember);
        PageVo pageVo = new PageVo();
        // Page number and size come from pageNo and pageSize of the request as given.
        pageVo.setPageNumber(queryMemberCountPageInfoVO.getPageNo());
        pageVo.setPageSize(queryMemberCountPageInfoVO.getPageSize());
        ResponseData<PageInfo<BasicMembersInfoSearchPojo>> pageInfoResponseData = membersAdvancedSearchService.searchBasicMembers(membersInfoSearchVo, pageVo);
        log.info("pageInfoResponseData: {}", JacksonUtil.bean2Json(pageInfoResponseData));
        return pageInfoResponseData;
    }

    /**
     * Filters members by open-card store and an optional open-card time range. It returns the
     * grouping search's map of String keys to Long values, grouped at the granularity given in
     * particleSize.
     */
    @Override
    public ResponseData<Map<String, Long>> queryMemberAddInfo(@RequestBody QueryMemberAddInfoVO queryMemberAddInfoVO) {
        log.info("enter queryMemberAddInfoVO param:{}", JacksonUtil.bean2Json(queryMemberAddInfoVO));
        List<Long> openCardSysStoreIdList = queryMemberAddInfoVO.getOpenCardSysStoreIdList();
        String openCardTimeEnd = queryMemberAddInfoVO.getOpenCardTimeEnd();
        String openCardTimeStart = queryMemberAddInfoVO.getOpenCardTimeStart();
        String particleSize = queryMemberAddInfoVO.getParticleSize();
        MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
        membersInfoSearchVo.setSysCompanyId(queryMemberAddInfoVO.getSysCompanyId());
        membersInfoSearchVo.setBrandId(queryMemberAddInfoVO.getSysBrandId());
        // The store list is mandatory here. Without it a failed response is returned and no search
        // runs.
        if (CollectionUtils.isEmpty(openCardSysStoreIdList)) {
            log.info("openCardSysStoreIdList不能为空");
            return ResponseUtil.getFailedResponse("openCardSysStoreIdList不能为空");
        }
        // Always true at this point because of the check above. The store list is then converted
        // like the one in queryMemberCountPageInfo.
        if (!CollectionUtils.isEmpty(openCardSysStoreIdList)) {
            SearchExternalRequest<SearchStoreRequest> openCardStore = new SearchExternalRequest<>();
            List<SearchStoreRequest> openCardStoreList = openCardSysStoreIdList.stream().map(sysStoreId -> {
                SearchStoreRequest searchStoreRequest = new SearchStoreRequest();
                searchStoreRequest.setSysStoreId(sysStoreId);
                return searchStoreRequest;
            }).collect(Collectors.toList());
            openCardStore.setList(openCardStoreList);
            membersInfoSearchVo.setOpenCardStore(openCardStore);
        }
        // As in queryMemberCountPageInfo, the time range is applied only when both bounds are
        // non-blank.
        if (StringUtils.isNoneBlank(openCardTimeStart) && StringUtils.isNoneBlank(openCardTimeEnd)) {
            SearchTimeRangeTypeRequest searchTimeRangeTypeRequest = new SearchTimeRangeTypeRequest();
            SearchTimeRangRequest searchTimeRangRequest = new SearchTimeRangRequest();
            searchTimeRangRequest.setRang(Arrays.asList(openCardTimeStart, openCardTimeEnd));
            searchTimeRangeTypeRequest.setType(1);
            searchTimeRangeTypeRequest.setData(Arrays.asList(searchTimeRangRequest));
            membersInfoSearchVo.setOpenCardTimeRange(searchTimeRangeTypeRequest);
        }
        PageVo pageVo = new PageVo();
        pageVo.setPageNumber(1);
        pageVo.setPageSize(Integer.MAX_VALUE);

        // Grouping by open-card time uses particleSize as passed in. The method returns that
        // search's response as is.
        ResponseData<Map<String, Long>> listResponseData = membersAdvancedSearchService.searchBasicMembersGroupOpenCardTime(membersInfoSearchVo, particleSize);
        log.info("listResponseData： {}", JacksonUtil.bean2Json(listResponseData));
        return listResponseData;
    }

    /**
     * Finds the member by company, brand and code through the friend-keyed query. It returns the
     * member's store and guide together with a flag that says whether the member may be assigned.
     */
    @Override
    public ResponseData<AssignedMemberInfo> queryAssignedMember(Long sysCompanyId, Long brandId, String memberCode) {
        // All three keys are required.
        ParamValidation.paramsValidate(sysCompanyId, brandId, memberCode);
        MemberFriendsKeyQueryVo memberFriendsKeyQueryVo = new MemberFriendsKeyQueryVo();
        memberFriendsKeyQueryVo.setSysCompanyId(sysCompanyId);
        memberFriendsKeyQueryVo.setBrandId(brandId);
        memberFriendsKeyQueryVo.setMemberCode(memberCode);
        MemberInfoModel memberInfoModel = memberInfoMapper.getMemberFriendsWithMultiKeyWord(memberFriendsKeyQueryVo);
        // An unknown member gives a successful response with null data, not a failure.
        if (memberInfoModel == null) {
            return ResponseUtil.getSuccessData(null);
        }
        AssignedMemberInfo assignedMemberInfo = new AssignedMemberInfo();
        // The identity fields are copied from the found record, not from the request parameters.
        assignedMemberInfo.setSysCompanyId(memberInfoModel.getSysCompanyId());
        assignedMemberInfo.setBrandId(memberInfoModel.getBrandId());
        assignedMemberInfo.setMemberCode(memberInfoModel.getMemberCode());
        assignedMemberInfo.setServiceStoreId(memberInfoModel.getServiceStoreId());
        assignedMemberInfo.setServiceGuideId(memberInfoModel.getServiceGuideId());
        // A member with no service guide counts as assignable.
        if (memberInfoModel.getServiceGuideId() == null) {
            assignedMemberInfo.setAssign(true);
            return ResponseUtil.getSuccessData(assignedMemberInfo);
        }
        // The configuration is read by brand only, and only when the member already has a service
        // guide.
        MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(brandId);
        // Without a member-system config for the brand, the reply is null data even though the
        // member exists.
        if (membersSysModel == null) {
            return ResponseUtil.getSuccessData(null);
        }
        // Assignable only when the current service guide is the brand's open-card guide; any other
        // guide means the member is already assigned.
        if (membersSysModel.getOpenCardGuideId() != null && membersSysModel.getOpenCardGuideId().equals(memberInfoModel.getServiceGuideId())) {
            assignedMemberInfo.setAssign(true);
            return ResponseUtil.getSuccessData(assignedMemberInfo);
        } else {
            assignedMemberInfo.setAssign(false);
            return ResponseUtil.getSuccessData(assignedMemberInfo);
        }
    }

    /**
     * Exposes three fields of the brand's member system configuration: new level id, open-card
     * store id and open-card guide id.
     */
    @Override
    public ResponseData<MemberSysDefVo> queryMemberSysDef(Long sysCompanyId, Long brandId) {
        // Only brandId selects the configuration; sysCompanyId does not take part. A missing
        // configuration gives success with null data.
        MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(brandId);
        if (membersSysModel == null) {
            return ResponseUtil.getSuccessData(null);
        }
        MemberSysDefVo memberSysDefVo = new MemberSysDefVo();
        memberSysDefVo.setNewLevelId(membersSysModel.getNewLevelId());
        memberSysDefVo.setOpenCardStoreId(membersSysModel.getOpenCardStoreId());
        memberSysDefVo.setOpenCardGuideId(membersSysModel.getOpenCardGuideId());
        return ResponseUtil.getSuccessData(memberSysDefVo);
    }

    /**
     * Lists one page of members in member scope "2" under the company, brand and optional store
     * and guide filters. It also computes a rate from that search's total and the total of a
     * second search without the scope.
     */
    @Override
    public ResponseData<NoElectricMembersResponseVo> queryNoElectricMembers(@RequestBody @Valid DataLookUpRequestVo dataLookUpRequestVo) {
        MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
        membersInfoSearchVo.setSysCompanyId(dataLookUpRequestVo.getSysCompanyId());
        membersInfoSearchVo.setBrandId(dataLookUpRequestVo.getBrandId());
        // The store filter is a one-element list when storeId is given, and is otherwise left
        // unset.
        if (dataLookUpRequestVo.getStoreId() != null) {
            membersInfoSearchVo.setStoreList(Collections.singletonList(dataLookUpRequestVo.getStoreId()));
        }
        // empId becomes the single service guide filter. Without it, guides are not filtered.
        if (dataLookUpRequestVo.getEmpId() != null) {
            SearchExternalRequest<SearchGuideRequest> serviceGuide = new SearchExternalRequest<>();
            SearchGuideRequest searchGuideRequest = new SearchGuideRequest();
            searchGuideRequest.setSysStaffId(dataLookUpRequestVo.getEmpId());
            serviceGuide.setList(Collections.singletonList(searchGuideRequest));
            membersInfoSearchVo.setServiceGuide(serviceGuide);
        }
        membersInfoSearchVo.setMemberScope("2");
        //basic
        PageVo pageVo = new PageVo();
        // The page number and size of the listing come from the request. The total search uses its
        // own one-row page.
        pageVo.setPageNumber(dataLookUpRequestVo.getPageNumber());
        pageVo.setPageSize(dataLookUpRequestVo.getPageSize());
        ResponseData<PageInfo<BasicMembersInfoSearchPojo>> basicPageInfoResponseData = membersAdvancedSearchService.searchBasicMembers(membersInfoSearchVo, pageVo);
        // A failed or empty basic search gives a failed response with no rate.
        if (basicPageInfoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() && basicPageInfoResponseData.getData() != null) {
            // Uses the jjwt Collections helper, which treats a null list the same as an empty one.
            if (!io.jsonwebtoken.lang.Collections.isEmpty(basicPageInfoResponseData.getData().getList())) {
                MembersInfoSearchVo totalMemberInfoSearchVo = new MembersInfoSearchVo();
                // BeanUtils.copyProperties copies references, so the total search shares the store
                // and guide filter objects with the listing search.
                BeanUtils.copyProperties(membersInfoSearchVo, totalMemberInfoSearchVo);
                // Same company, brand, store and guide filters, but with the member scope cleared.
                // The total therefore counts every member under those filters, and it is the
                // denominator of the rate.
                totalMemberInfoSearchVo.setMemberScope(null);
                PageVo totalPageVo = new PageVo();
                totalPageVo.setPageNumber(1);
                // Only getTotal() is read from this search, so one row per page is enough.
                totalPageVo.setPageSize(1);
                ResponseData<PageInfo<BasicMembersInfoSearchPojo>> totalPageInfoResponseData = membersAdvancedSearchService.searchBasicMembers(totalMemberInfoSearchVo, totalPageVo);
                if (totalPageInfoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() && totalPageInfoResponseData.getData() != null) {
                    // The level map is loaded only after both searches have succeeded.
                    Map<Long, String> level = memberLevelService.queryLevelMap(dataLookUpRequestVo.getBrandId());
                    List<DataLookUpResponseVo> dataLookUpResponseVoList = new ArrayList<>();
                    // Each basic record becomes one response row, in the order the search returned
                    // them.
                    basicPageInfoResponseData.getData().getList().stream().forEach(basic -> {
                        DataLookUpResponseVo dataLookUpResponseVo = new DataLookUpResponseVo();
                        dataLookUpResponseVo.setMemberCode(basic.getMemberCode());
                        dataLookUpResponseVo.setPhone(basic.getPhone());
                        dataLookUpResponseVo.setLevelId(basic.getLevelId());
                        dataLookUpResponseVo.setLevelName(level != null ? level.get(basic.getLevelId()) : null);
                        dataLookUpResponseVo.setConsumeAmount3(basic.getConsumeAmount3());
                        dataLookUpResponseVo.setConsumeNumber3(basic.getConsumeNumber3());
                        dataLookUpResponseVo.setHeadPortraits(basic.getHeadPortraits());
                        dataLookUpResponseVo.setMemberName(basic.getName());
                        dataLookUpResponseVo.setMemberComment(basic.getMemberComment());
                        dataLookUpResponseVo.setType("1");
                        // Gender must be numeric when present. A non-numeric value throws
                        // NumberFormatException, and blank maps to null.
                        dataLookUpResponseVo.setSex(StringUtils.isNotBlank(basic.getGender()) ? Integer.parseInt(basic.getGender()) : null);
                        dataLookUpResponseVo.setUnionId(basic.getWxUnionId());
                        dataLookUpResponseVo.setServiceGuideId(basic.getServiceGuideId());
                        dataLookUpResponseVo.setWxNick(basic.getWxNick());
                        // Display name priority is comment, then member name, then WeChat
                        // nickname, then phone.
                        dataLookUpResponseVo.setName(priorityName(dataLookUpResponseVo.getMemberComment(), dataLookUpResponseVo.getMemberName(), dataLookUpResponseVo.getWxNick(), dataLookUpResponseVo.getPhone()));
                        dataLookUpResponseVoList.add(dataLookUpResponseVo);
                    });
                    // A fresh PageInfo is filled by hand because the rows have a different type
                    // from the search result.
                    PageInfo<DataLookUpResponseVo> dataLookUpResponseVoPageInfo = new PageInfo();
                    dataLookUpResponseVoPageInfo.setList(dataLookUpResponseVoList);
                    // Paging figures come from the scope-"2" search, so they describe the listed
                    // members, not the total count.
                    dataLookUpResponseVoPageInfo.setSize(basicPageInfoResponseData.getData().getSize());
                    dataLookUpResponseVoPageInfo.setPageSize(basicPageInfoResponseData.getData().getPageSize());
                    dataLookUpResponseVoPageInfo.setPageNum(basicPageInfoResponseData.getData().getPageNum());
                    dataLookUpResponseVoPageInfo.setTotal(basicPageInfoResponseData.getData().getTotal());
                    dataLookUpResponseVoPageInfo.setPages(basicPageInfoResponseData.getData().getPages());
                    NoElectricMembersResponseVo noElectricMembersResponseVo = new NoElectricMembersResponseVo();
                    // This is the total of the scoped search over all pages, not the size of this
                    // page.
                    Long noElectricNum = basicPageInfoResponseData.getData().getTotal();
                    // The count of every member under the same filters without the scope, taken
                    // from the one-row search.
                    Long totalNum = totalPageInfoResponseData.getData().getTotal();
                    // Guards the division. A zero total gives a rate of 0.00 rather than an
                    // ArithmeticException.
                    if (totalNum > 0L) {
                        // Share of members who are not in the scope-"2" result, rounded twice:
                        // first cut down to 4 places, then rounded half-up to 2. For example, with
                        // total 3 and noElectric 1, 2/3 becomes 0.6666 and then 0.67. With total
                        // 1000 and noElectric 1, 999/1000 becomes 0.9990 and then 1.00, so a small
                        // gap can still show as 1.00.
                        noElectricMembersResponseVo.setElectricRate(new BigDecimal(totalNum - noElectricNum).divide(new BigDecimal(totalNum), 4, RoundingMode.DOWN).setScale(2, RoundingMode.HALF_UP));
                    } else {
                        noElectricMembersResponseVo.setElectricRate(new BigDecimal("0.00"));
                    }
                    noElectricMembersResponseVo.setDataLookUpResponseVoPageInfo(dataLookUpResponseVoPageInfo);
                    return ResponseUtil.getSuccessData(noElectricMembersResponseVo);
                } else {
                    // A failure of the total search discards the listing that was already built.
                    return ResponseUtil.getFailedData(null);
                }
            } else {
                NoElectricMembersResponseVo noElectricMembersResponseVo = new NoElectricMembersResponseVo();
                // An empty PageInfo is returned in place of a list, so the caller receives no rows
                // and default paging values.
                noElectricMembersResponseVo.setDataLookUpResponseVoPageInfo(new PageInfo<>());
                // Reached whenever the requested page has no rows. That includes a page number
                // past the last page, not only the case where nothing matches scope "2". The rate
                // is then fixed at 1.00 without running the total count.
                noElectricMembersResponseVo.setElectricRate(new BigDecimal("1.00"));
                return ResponseUtil.getSuccessData(noElectricMembersResponseVo);
            }
        } else {
            // Covers both a failed basic search and a successful one with null data.
            return ResponseUtil.getFailedData(null);
        }
    }

    @Override
    public ResponseData<PageInfo<DataLookUpResponseVo>> queryDevelopeMembers(@RequestBody @Valid DataLookUpRequestVo dataLookUpRequestVo) {
        log.info("queryDevelopeMembers:{}", JacksonUtil.bean2Json(dataLookUpRequestVo));
        return wxReportDelegate.queryDevelopeMembers(dataLookUpRequestVo);
    }

    @Override
    public ResponseData<PageInfo<DataLookUpResponseVo>> queryDevelopeChannel(@RequestBody @Valid DataLookUpRequestVo dataLookUpRequestVo) {
        log.info("queryDevelopeChannel:{}", JacksonUtil.bean2Json(dataLookUpRequestVo));
        return wxReportDelegate.queryDevelopeChannel(dataLookUpRequestVo);
    }

    @Override
    public ResponseData<PageInfo<DataLookUpResponseVo>> queryDevelopeFriends(@RequestBody @Valid DataLookUpRequestVo dataLookUpRequestVo) {
        log.info("queryDevelopeFriends:{}", JacksonUtil.bean2Json(dataLookUpRequestVo));
        return wxReportDelegate.queryDevelopeFriends(dataLookUpRequestVo);
    }

    /**
     * 查询订单按会员编号分别规划最近一次订单
     *
     * @param orderApiVo
     * @return
     */
    @Override
    public ResponseData<List<OrderModel>> listOrderLastTimeGroupByMemberCode(@RequestBody OrderApiVo orderApiVo) {
        log.info("[CompanyMemberApiServiceImpl-listOrderLastTimeGroupByMemberCode-info-],request:{}", JacksonUtil.bean2Json(orderApiVo));
        // A null or empty code list returns an empty list without querying.
        if (CollectionUtils.isEmpty(orderApiVo.getMemberCodeList())) {
            return ResponseUtil.getSuccessData(new ArrayList<>());
        }
        // Filled directly with the mapper's list. No paging is started, so the mapper returns
        // every row it selects.
        ResponseData<List<OrderModel>> responseData = new ResponseData<>();
        // The whole request object is the query parameter, including the member code list checked
        // above.
        List<OrderModel> iShopOrderList = orderMapper.listOrderLastTimeGroupByMemberCode(orderApiVo);
        responseData.setData(iShopOrderList);
        log.info("[CompanyMemberApiServiceImpl-listOrderLastTimeGroupByMemberCode-info-],result:{}", JacksonUtil.bean2Json(responseData));
        return responseData;
    }

	/**
	 * 返回第一个不为空的字符串，没有则返回null
	 *
	 * @param otherName
	 * @return
	 */
	protected static String priorityName(String... otherName) {
		// Takes the first argument that is neither null nor "". A whitespace-only string counts as
		// a value. For example, (null, "", "Tom") gives "Tom", and no arguments give null.
		for (String name : otherName) {
			if (StringUtils.isNotEmpty(name)) {
				return name;
			}
		}
		// Also reached when every argument is null or empty.
		return null;
	}

    /**
     * Builds a stateful filter for streams. The first element seen for each key passes and later
     * elements with an equal key fail. Each call creates its own map, so reusing one predicate
     * across streams carries the seen keys over.
     */
    private static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
        Map<Object, Boolean> seen = new ConcurrentHashMap<>();
        // putIfAbsent returns null only when the key was absent, which lets the first occurrence
        // pass. ConcurrentHashMap rejects null keys, so a key extractor returning null throws
        // NullPointerException.
        return t -> seen.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }
}
