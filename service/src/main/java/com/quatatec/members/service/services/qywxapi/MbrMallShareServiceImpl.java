/*
 * Serves a staff member's mall-sharing statistics over REST: shared commodity and page records
 * with view counts, deal and refund totals, order and refund-order lists, staff rankings and
 * detail exports, per-commodity order counts, and who visited a shared item. Each list endpoint
 * starts a PageHelper page, runs one mapper query, and returns an empty success page when nothing
 * matches. Otherwise it enriches the rows with further mapper queries and remote lookups: company
 * and brand codes for picture URLs, staff records for names and head images, friend relations, and
 * member profiles. The class holds no state of its own beyond the injected collaborators. The one
 * ordering rule is that PageHelper.startPage must come directly before the query it is meant to
 * page.
 */
package com.quatatec.members.service.services.qywxapi;

import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.po.SysCompanyPo;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.CompanyServiceRpc;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.members.facade.constants.SysResponseEnum;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.service.qywxapi.MbrMallShareApiService;
import com.quatatec.members.facade.vo.qywx.MallShareAchievementRequestVO;
import com.quatatec.members.facade.vo.qywx.MallShareAchievementResponseVO;
import com.quatatec.members.facade.vo.qywx.MallShareCommodityAddCartCountVO;
import com.quatatec.members.facade.vo.qywx.MallShareOrderCommodityNumRequestVO;
import com.quatatec.members.facade.vo.qywx.MallShareOrderCommodityNumResponseVO;
import com.quatatec.members.facade.vo.qywx.MallShareOrderCommodityVO;
import com.quatatec.members.facade.vo.qywx.MallShareOrderListRequestVO;
import com.quatatec.members.facade.vo.qywx.MallShareOrderListResponseVO;
import com.quatatec.members.facade.vo.qywx.MallShareRecordListRequestVO;
import com.quatatec.members.facade.vo.qywx.MallShareRecordListResponseVO;
import com.quatatec.members.facade.vo.qywx.MallShareRecordViewVO;
import com.quatatec.members.facade.vo.qywx.MallShareStaffListRequestVO;
import com.quatatec.members.facade.vo.qywx.MallShareStaffOrderExportListRequestVO;
import com.quatatec.members.facade.vo.qywx.MallShareStaffOrderListRequestVO;
import com.quatatec.members.facade.vo.qywx.MallShareVisitDetailRequestVO;
import com.quatatec.members.facade.vo.qywx.MallShareVisitDetailResponseVO;
import com.quatatec.members.facade.vo.qywx.MallShareVisitListRequestVO;
import com.quatatec.members.facade.vo.qywx.MallShareVisitListResponseVO;
import com.quatatec.members.service.config.QiNiuConfig;
import com.quatatec.members.service.mappers.MbrMallShareOrderDetailPOMapper;
import com.quatatec.members.service.mappers.MbrMallShareOrderPOMapper;
import com.quatatec.members.service.mappers.MbrMallShareRecordPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatenterprise.service.entity.po.WxqyShareGoodsOrderPO;
import com.quatatec.wechatenterprise.service.entity.vo.EsMbrFriendsListRequestVO;
import com.quatatec.wechatenterprise.service.entity.vo.EsMbrFriendsResponseVO;
import com.quatatec.wechatenterprise.service.entity.vo.ShareGoodsAchieveDetailResponseVO;
import com.quatatec.wechatenterprise.service.entity.vo.ShareGoodsAchieveResponseVO;
import com.quatatec.wechatenterprise.service.rpc.EsMbrFriendsApiService;
import com.github.pagehelper.PageHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Exposed as a REST controller implementing the facade interface, so the facade's request mappings
 * apply. Every public method logs its request and response as JSON around the work.
 */
@RestController
public class MbrMallShareServiceImpl implements MbrMallShareApiService {

    /**
     * Shared by all endpoints for the input and output log lines; each line is tagged with the
     * class and method name.
     */
    private static final Logger log = LoggerFactory.getLogger(MbrMallShareServiceImpl.class);

    /**
     * Source for share records, view counts grouped by SKU or page URL, visitor lists, add-to-cart
     * counts and the deal and refund aggregates.
     */
    @Autowired
    private MbrMallShareRecordPOMapper mbrMallShareRecordPOMapper;

    /**
     * Source for order and refund-order lists, the staff list, the staff order list and the export
     * rows.
     */
    @Autowired
    private MbrMallShareOrderPOMapper mbrMallShareOrderPOMapper;

    /**
     * Source for the commodity lines of a single order or refund order, and for the per-commodity
     * counts.
     */
    @Autowired
    private MbrMallShareOrderDetailPOMapper mbrMallShareOrderDetailPOMapper;

    /**
     * Supplies the image domain that is prefixed to relative picture and head-image paths, and
     * used as the base of every commodity picture URL.
     */
    @Autowired
    private QiNiuConfig qiNiuConfig;

    /**
     * Resolves the company id from a request to the company code used in commodity picture file
     * names.
     */
    @Autowired
    private CompanyServiceRpc companyServiceRpc;

    /**
     * Resolves the brand id from a request to the brand code used in commodity picture file names.
     */
    @Autowired
    private BrandServiceRpc brandServiceRpc;

    /**
     * Looks up a staff record by staff code within a company; used for the sharing staff's id and
     * for each staff visitor's name and head image.
     */
    @Autowired
    private StaffServiceRpc staffServiceRpc;

    /**
     * Returns the friend relations between one staff id and a set of member codes; used to flag
     * customers who are that staff member's friends.
     */
    @Autowired
    private EsMbrFriendsApiService esMbrFriendsApiService;

    /**
     * Batch lookup of member profiles by member code, company and brand; source of avatars, names,
     * phones and external user ids.
     */
    @Autowired
    private MemberInfoMapper memberInfoMapper;

    /**
     * Chooses by queryType: 1 lists shared commodities, 2 lists shared pages, and any other value
     * yields an empty success page. queryType is unboxed for the comparison, so the request must
     * carry it.
     */
    @Override
    public ResponseData<PageInfo<MallShareRecordListResponseVO>> pageListRecord(@RequestBody @Valid MallShareRecordListRequestVO req) {
        log.info("[MbrMallShareServiceImpl-pageListRecord-input-],request:{}", JacksonUtil.bean2Json(req));
        // Kept as a raw ResponseData because both private helpers return the raw type.
        ResponseData responseData = null;
        Integer queryType = req.getQueryType();
        if (queryType == 1) { //商品
            responseData = pageListCommodityByStaffCode(req);
        } else if (queryType == 2) { //页面
            responseData = pageListUrlByStaffCode(req);
        } else {
            // An unknown queryType is not an error; the caller gets an empty page with a success
            // code.
            responseData = ResponseUtil.getSuccessData(new PageInfo<>(new ArrayList()));
        }

        log.info("[MbrMallShareServiceImpl-pageListRecord-output-],response:{}", JacksonUtil.bean2Json(responseData));
        return responseData;
    }

    /**
     * Runs two aggregate queries with the same request, one for deals and one for refunds, and
     * merges them into one result. When a query returns no row, its three figures default to zero.
     * When a row is returned, its values are copied as they are.
     */
    @Override
    public ResponseData<MallShareAchievementResponseVO> queryAchievement(@RequestBody @Valid MallShareAchievementRequestVO req) {
        log.info("[MbrMallShareServiceImpl-queryAchievement-input-],request:{}", JacksonUtil.bean2Json(req));
        ResponseData<MallShareAchievementResponseVO> responseData = new ResponseData<>();

        MallShareAchievementResponseVO dealOrderVO = mbrMallShareRecordPOMapper.queryDealOrderMoney(req);
        MallShareAchievementResponseVO refundOrderVO = mbrMallShareRecordPOMapper.queryRefundOrderMoney(req);

        MallShareAchievementResponseVO resultVO = new MallShareAchievementResponseVO();
        // Money defaults carry two decimal places, so a missing row reports 0.00 rather than 0.
        BigDecimal dealOrderMoney = new BigDecimal("0.00"), refundOrderMoney = new BigDecimal("0.00");
        Integer dealOrderNum = 0, dealOrderCommodityNum = 0, refundOrderNum = 0, refundOrderCommodityNum = 0;
        if (null != dealOrderVO) {
            dealOrderMoney = dealOrderVO.getDealOrderMoney();
            dealOrderNum = dealOrderVO.getDealOrderNum();
            dealOrderCommodityNum = dealOrderVO.getDealOrderCommodityNum();
        }
        if (null != refundOrderVO) {
            refundOrderMoney = refundOrderVO.getRefundOrderMoney();
            refundOrderNum = refundOrderVO.getRefundOrderNum();
            refundOrderCommodityNum = refundOrderVO.getRefundOrderCommodityNum();
        }
        resultVO.setDealOrderMoney(dealOrderMoney);
        resultVO.setDealOrderNum(dealOrderNum);
        resultVO.setDealOrderCommodityNum(dealOrderCommodityNum);
        resultVO.setRefundOrderMoney(refundOrderMoney);
        resultVO.setRefundOrderNum(refundOrderNum);
        resultVO.setRefundOrderCommodityNum(refundOrderCommodityNum);
        responseData.setData(resultVO);
        log.info("[MbrMallShareServiceImpl-queryAchievement-output-],response:{}", JacksonUtil.bean2Json(responseData));
        return responseData;
    }

    /**
     * Chooses by queryType: 1 lists orders, 2 lists refund orders, and anything else yields an
     * empty success page. queryType must be present because it is unboxed.
     */
    @Override
    public ResponseData<PageInfo<MallShareOrderListResponseVO>> pageListOrder(@RequestBody @Valid MallShareOrderListRequestVO req) {
        log.info("[MbrMallShareServiceImpl-pageListOrder-input-],request:{}", JacksonUtil.bean2Json(req));
        ResponseData responseData = null;
        Integer queryType = req.getQueryType();
        if (queryType == 1) { //订单
            responseData = pageListOrderByStaffCode(req);
        } else if (queryType == 2) { //退单
            responseData = pageListRefundOrderByStaffCode(req);
        } else {
            responseData = ResponseUtil.getSuccessData(new PageInfo<>(new ArrayList()));
        }
        log.info("[MbrMallShareServiceImpl-pageListOrder-output-],response:{}", JacksonUtil.bean2Json(responseData));
        return responseData;
    }

    /**
     * Returns one page of per-staff rows from a single query, with no enrichment. On an empty
     * result it returns early, so the output log line is written only when rows exist.
     */
    @Override
    public ResponseData<PageInfo<ShareGoodsAchieveResponseVO>> pageListStaff(@RequestBody @Valid MallShareStaffListRequestVO req) {
        log.info("[MbrMallShareServiceImpl-pageListStaff-input-],request:{}", JacksonUtil.bean2Json(req));
        ResponseData<PageInfo<ShareGoodsAchieveResponseVO>> responseData = new ResponseData();
        // startPage affects the next query the mapper runs, so nothing may be queried between this
        // call and selectStaffList.
        PageHelper.startPage(req.getPageNo(), req.getPageSize());
        List<ShareGoodsAchieveResponseVO> voList = mbrMallShareOrderPOMapper.selectStaffList(req);
        if (CollectionUtils.isEmpty(voList)) {
            return ResponseUtil.getSuccessData(new PageInfo<>(new ArrayList()));
        }
        PageInfo<ShareGoodsAchieveResponseVO> voPageInfo = new PageInfo<>(voList);
        responseData.setData(voPageInfo);
        log.info("[MbrMallShareServiceImpl-pageListStaff-output-],response:{}", JacksonUtil.bean2Json(responseData));
        return responseData;
    }

    /**
     * Pages the order rows for a staff query in the same way, with the same early return on an
     * empty result.
     */
    @Override
    public ResponseData<PageInfo<ShareGoodsAchieveDetailResponseVO>> pageListStaffOrder(@RequestBody @Valid MallShareStaffOrderListRequestVO req) {
        log.info("[MbrMallShareServiceImpl-pageListStaffOrder-input-],request:{}", JacksonUtil.bean2Json(req));
        ResponseData<PageInfo<ShareGoodsAchieveDetailResponseVO>> responseData = new ResponseData();
        PageHelper.startPage(req.getPageNo(), req.getPageSize());
        List<ShareGoodsAchieveDetailResponseVO> voList = mbrMallShareOrderPOMapper.selectStaffOrderList(req);
        if (CollectionUtils.isEmpty(voList)) {
            return ResponseUtil.getSuccessData(new PageInfo<>(new ArrayList()));
        }
        PageInfo<ShareGoodsAchieveDetailResponseVO> voPageInfo = new PageInfo<>(voList);
        responseData.setData(voPageInfo);
        log.info("[MbrMallShareServiceImpl-pageListStaffOrder-output-],response:{}", JacksonUtil.bean2Json(responseData));
        return responseData;
    }

    /**
     * Unlike the list endpoints there is no paging and no empty check. Whatever the export query
     * returns, possibly an empty list, is passed through as the data.
     */
    @Override
    public ResponseData<List<WxqyShareGoodsOrderPO>> listStaffDetailExport(@RequestBody @Valid MallShareStaffOrderExportListRequestVO req) {
        log.info("[MbrMallShareServiceImpl-listStaffDetailExport-input-],request:{}", JacksonUtil.bean2Json(req));
        ResponseData<List<WxqyShareGoodsOrderPO>> responseData = new ResponseData();
        List<WxqyShareGoodsOrderPO> voList = mbrMallShareOrderPOMapper.selectStaffDetailExportList(req);
        responseData.setData(voList);
        log.info("[MbrMallShareServiceImpl-listStaffDetailExport-output-],response:{}", JacksonUtil.bean2Json(responseData));
        return responseData;
    }

    /**
     * Delegates straight to the order-detail mapper and returns its list unchanged, without
     * paging.
     */
    @Override
    public ResponseData<List<MallShareOrderCommodityNumResponseVO>> countOrderCommodity(@RequestBody @Valid MallShareOrderCommodityNumRequestVO req) {
        log.info("[MbrMallShareServiceImpl-countOrderCommodity-input-],request:{}", JacksonUtil.bean2Json(req));
        ResponseData<List<MallShareOrderCommodityNumResponseVO>> responseData = new ResponseData<>();
        List<MallShareOrderCommodityNumResponseVO> voList = mbrMallShareOrderDetailPOMapper.countOrderCommodity(req);
        responseData.setData(voList);
        log.info("[MbrMallShareServiceImpl-countOrderCommodity-output-],response:{}", JacksonUtil.bean2Json(responseData));
        return responseData;
    }

    /**
     * Checks the key that goes with queryType: 1 needs a non-blank skuCode and 2 needs a non-blank
     * pageUrl, and otherwise a failure response with a message is returned. Both types then run
     * the same selectOneByCondition, so it is the request fields that select the record. Any other
     * queryType skips the query and responds with null data.
     */
    @Override
    public ResponseData<MallShareVisitDetailResponseVO> getVisitDetail(@RequestBody @Valid MallShareVisitDetailRequestVO req) {
        log.info("[MbrMallShareServiceImpl-getVisitDetail-input-],request:{}", JacksonUtil.bean2Json(req));
        Integer queryType = req.getQueryType();
        MallShareVisitDetailResponseVO detailVO = null;
        if (queryType == 1) {
            if (StringUtils.isBlank(req.getSkuCode())) {
                return ResponseUtil.getFailedResponse("货号[skuCode]不允许为空");
            }
            detailVO = mbrMallShareRecordPOMapper.selectOneByCondition(req);
        } else if (queryType == 2) {
            if (StringUtils.isBlank(req.getPageUrl())) {
                return ResponseUtil.getFailedResponse("页面地址[pageUrl]不允许为空");
            }
            detailVO = mbrMallShareRecordPOMapper.selectOneByCondition(req);
        }
        // The detail may be null when no record matches or the type is unknown; it is wrapped as
        // it is.
        ResponseData<MallShareVisitDetailResponseVO> responseData = new ResponseData<>(detailVO);
        log.info("[MbrMallShareServiceImpl-getVisitDetail-output-],response:{}", JacksonUtil.bean2Json(responseData));
        return responseData;
    }

    /**
     * Makes the same key check as getVisitDetail before dispatching to the commodity or page
     * visitor list. An unknown queryType yields an empty success page instead of a failure.
     */
    @Override
    public ResponseData<PageInfo<MallShareVisitListResponseVO>> pageListVisit(@RequestBody @Valid MallShareVisitListRequestVO req) {
        log.info("[MbrMallShareServiceImpl-pageListVisit-input-],request:{}", JacksonUtil.bean2Json(req));
        ResponseData responseData = null;
        Integer queryType = req.getQueryType();
        if (queryType == 1) {
            if (StringUtils.isBlank(req.getSkuCode())) {
                return ResponseUtil.getFailedResponse("货号[skuCode]不允许为空");
            }
            responseData = pageListVisitCommodityByStaffCode(req);
        } else if (queryType == 2) {
            if (StringUtils.isBlank(req.getPageUrl())) {
                return ResponseUtil.getFailedResponse("页面地址[pageUrl]不允许为空");
            }
            responseData = pageListVisitUrlByStaffCode(req);
        } else {
            responseData = ResponseUtil.getSuccessData(new PageInfo<>(new ArrayList()));
        }

        log.info("[MbrMallShareServiceImpl-pageListVisit-output-],response:{}", JacksonUtil.bean2Json(responseData));
        return responseData;
    }

    /**
     * Lists a page of shared commodities, adds each row's view count, and builds each row's
     * picture URL. The company and brand lookups run once per page, not once per row.
     */
    private ResponseData pageListCommodityByStaffCode(MallShareRecordListRequestVO req) {
        log.info("[MbrMallShareServiceImpl-pageListCommodityByStaffCode-input-],request:{}", JacksonUtil.bean2Json(req));
        ResponseData<PageInfo<MallShareRecordListResponseVO>> responseData = new ResponseData();
        // The page applies only to selectShareRecordList. The later count query runs after the
        // paging has been used, so it covers all SKUs passed to it.
        PageHelper.startPage(req.getPageNo(), req.getPageSize());
        List<MallShareRecordListResponseVO> voList = mbrMallShareRecordPOMapper.selectShareRecordList(req);
        if (CollectionUtils.isEmpty(voList)) {
            return ResponseUtil.getSuccessData(new PageInfo<>(new ArrayList()));
        }

        // Both remote results are checked inside the loop, not here, so a failed lookup costs only
        // the pictures and never the view counts.
        ResponseData<SysCompanyPo> sysCompanyPoResponse = companyServiceRpc.getCompanyById(req.getSysCompanyId());
        ResponseData<SysBrandPo> sysBrandVoResponse = brandServiceRpc.getBrandByID(req.getSysBrandId());

        // Only the SKUs on the current page are sent, so the count query is limited to the rows
        // being shown.
        List<String> skuCodeList = voList.stream().map(MallShareRecordListResponseVO::getSkuCode).collect(Collectors.toList());
        List<MallShareRecordViewVO> viewCountVOList = mbrMallShareRecordPOMapper.countGroupBySkuCode(req, skuCodeList);
        voList.forEach(item -> {
            // 查询查看次数
            if (CollectionUtils.isNotEmpty(viewCountVOList)) {
                // Linear match by SKU for each row. A row with no matching count keeps the
                // viewCount the list query gave it.
                Optional<MallShareRecordViewVO> viewCountOpt = viewCountVOList.stream().filter(it -> it.getSkuCode().equals(item.getSkuCode())).findAny();
                viewCountOpt.ifPresent(it -> item.setViewCount(it.getViewCount()));
            }
            // 处理商品图片
            if (sysCompanyPoResponse == null || sysCompanyPoResponse.getCode() != SysResponseEnum.SUCCESS.getCode() ||
                    sysBrandVoResponse == null || sysBrandVoResponse.getCode() != SysResponseEnum.SUCCESS.getCode()) {
                return;
            }
            // A success code is taken to mean getData is present; no null check on the data
            // follows.
            String companyCode = sysCompanyPoResponse.getData().getCompanyCode();
            String brandCode = sysBrandVoResponse.getData().getBrandCode();
            // For example, with domain D, company code C01, brand code B02 and product P100, the
            // URL is D/C01_B02_P100.jpg.
            String pictureUrl = dealCommodityPictureUrl(companyCode, brandCode, item.getProductCode());
            item.setGoodsPictureUrl(pictureUrl);
        });
        PageInfo<MallShareRecordListResponseVO> voPageInfo = new PageInfo<>(voList);
        responseData.setData(voPageInfo);
        log.info("[MbrMallShareServiceImpl-pageListCommodityByStaffCode-output-],response:{}", JacksonUtil.bean2Json(responseData));
        return responseData;
    }

    /**
     * Same flow as the commodity list but grouped by page URL, and without pictures. Its log lines
     * carry the tag pageListNameByStaffCode, so logs for this path are found under that name.
     */
    private ResponseData pageListUrlByStaffCode(MallShareRecordListRequestVO req) {
        log.info("[MbrMallShareServiceImpl-pageListNameByStaffCode-input-],request:{}", JacksonUtil.bean2Json(req));
        ResponseData<PageInfo<MallShareRecordListResponseVO>> responseData = new ResponseData();
        PageHelper.startPage(req.getPageNo(), req.getPageSize());
        List<MallShareRecordListResponseVO> voList = mbrMallShareRecordPOMapper.selectSharePageUrlList(req);
        if (CollectionUtils.isEmpty(voList)) {
            return ResponseUtil.getSuccessData(new PageInfo<>(new ArrayList()));
        }

        List<String> pageUrlList = voList.stream().map(MallShareRecordListResponseVO::getPageUrl).collect(Collectors.toList());
        // View counts for the page URLs on this page, merged into the rows by equal URL below.
        List<MallShareRecordViewVO> viewCountVOList = mbrMallShareRecordPOMapper.countGroupByPageUrl(req, pageUrlList);
        voList.forEach(item -> {
            // 查询查看次数
            if (CollectionUtils.isNotEmpty(viewCountVOList)) {
                Optional<MallShareRecordViewVO> viewCountOpt = viewCountVOList.stream().filter(it -> it.getPageUrl().equals(item.getPageUrl())).findAny();
                viewCountOpt.ifPresent(it -> item.setViewCount(it.getViewCount()));
            }
        });
        PageInfo<MallShareRecordListResponseVO> voPageInfo = new PageInfo<>(voList);
        responseData.setData(voPageInfo);
        log.info("[MbrMallShareServiceImpl-pageListNameByStaffCode-output-],response:{}", JacksonUtil.bean2Json(responseData));
        return responseData;
    }

    /**
     * Lists a page of orders. Avatars come from one batch member query, and for each order a
     * separate detail query supplies its commodity lines, quantity total, money total and
     * pictures.
     */
    private ResponseData pageListOrderByStaffCode(MallShareOrderListRequestVO req) {
        log.info("[MbrMallShareServiceImpl-pageListOrderByStaffCode-input-],request:{}", JacksonUtil.bean2Json(req));
        ResponseData<PageInfo<MallShareOrderListResponseVO>> responseData = new ResponseData();
        PageHelper.startPage(req.getPageNo(), req.getPageSize());
        List<MallShareOrderListResponseVO> voList = mbrMallShareOrderPOMapper.selectOrderList(req);
        if (CollectionUtils.isEmpty(voList)) {
            return ResponseUtil.getSuccessData(new PageInfo<>(new ArrayList()));
        }

        // 处理头像
        Set<String> memberCodeSet = voList.stream().map(vo -> vo.getMemberCode()).collect(Collectors.toSet());
        // The helper never returns null, so the stream in the loop needs no null check.
        List<MemberInfoModel> memberList = listMember(req.getSysCompanyId(), req.getSysBrandId(), memberCodeSet);
        // 处理商品图片
        ResponseData<SysCompanyPo> sysCompanyPoResponse = companyServiceRpc.getCompanyById(req.getSysCompanyId());
        ResponseData<SysBrandPo> sysBrandVoResponse = brandServiceRpc.getBrandByID(req.getSysBrandId());

        voList.forEach(item -> {
            // 封装头像地址
            Optional<MemberInfoModel> memberInfoModelOpt = memberList.stream().filter(it -> it.getMemberCode().equals(item.getMemberCode())).findAny();
            if (memberInfoModelOpt.isPresent()) {
                MemberInfoModel memberInfoModel = memberInfoModelOpt.get();
                String memberHeadImgUrl = dealMemberHeadImgUrl(memberInfoModel.getHeadPortraits());
                item.setMemberHeadImgUrl(memberHeadImgUrl);
            }
            // One query per order on the page; it runs after the paging has been used, so it
            // returns every line of the order.
            List<MallShareOrderCommodityVO> orderCommodityVOList = mbrMallShareOrderDetailPOMapper.selectOrderDetailList(req, item.getOrderNo());
            // Totals and the line list are reset first, so an order with no detail lines reports 0
            // and an empty list and never keeps values from the list query.
            item.setTotalRealMoney(0D);
            item.setTotalNum(0);
            item.setOrderCommodityVOList(new ArrayList<>());
            if (CollectionUtils.isEmpty(orderCommodityVOList)) {
                return;
            }
            // Sums over the lines; for example, lines with realMoney 19.9 and 30.1 and num 1 and 2
            // give 50.0 and 3.
            Double totalRealMoney = orderCommodityVOList.stream().mapToDouble(MallShareOrderCommodityVO::getRealMoney).sum();
            Integer totalNum = orderCommodityVOList.stream().mapToInt(MallShareOrderCommodityVO::getNum).sum();
            item.setTotalRealMoney(totalRealMoney);
            item.setTotalNum(totalNum);
            // Pictures are filled in only when both lookups succeeded. Otherwise the lines keep
            // the goodsPictureUrl from the detail query.
            if (sysCompanyPoResponse != null && sysCompanyPoResponse.getCode() == SysResponseEnum.SUCCESS.getCode() &&
                    sysBrandVoResponse != null && sysBrandVoResponse.getCode() == SysResponseEnum.SUCCESS.getCode()) {
                String companyCode = sysCompanyPoResponse.getData().getCompanyCode();
                String brandCode = sysBrandVoResponse.getData().getBrandCode();

                orderCommodityVOList.forEach(commodityItem -> {
                    String pictureUrl = dealCommodityPictureUrl(companyCode, brandCode, commodityItem.getProductCode());
                    commodityItem.setGoodsPictureUrl(pictureUrl);
                });
            }
            // Attached after the pictures are set, so the response holds the enriched lines.
            item.setOrderCommodityVOList(orderCommodityVOList);
        });
        PageInfo<MallShareOrderListResponseVO> voPageInfo = new PageInfo<>(voList);
        responseData.setData(voPageInfo);
        log.info("[MbrMallShareServiceImpl-pageListOrderByStaffCode-output-],response:{}", JacksonUtil.bean2Json(responseData));
        return responseData;
    }

    /**
     * Same shape as the order list but reads refund orders and their refund detail lines, so the
     * totals are refund money and refunded quantity.
     */
    private ResponseData pageListRefundOrderByStaffCode(MallShareOrderListRequestVO req) {
        log.info("[MbrMallShareServiceImpl-pageListRefundOrderByStaffCode-input-],request:{}", JacksonUtil.bean2Json(req));
        ResponseData<PageInfo<MallShareOrderListResponseVO>> responseData = new ResponseData();
        PageHelper.startPage(req.getPageNo(), req.getPageSize());
        List<MallShareOrderListResponseVO> voList = mbrMallShareOrderPOMapper.selectRefundOrderList(req);
        if (CollectionUtils.isEmpty(voList)) {
            return ResponseUtil.getSuccessData(new PageInfo<>(new ArrayList()));
        }

        // 处理头像
        Set<String> memberCodeSet = voList.stream().map(vo -> vo.getMemberCode()).collect(Collectors.toSet());
        List<MemberInfoModel> memberList = listMember(req.getSysCompanyId(), req.getSysBrandId(), memberCodeSet);
        // 处理商品图片
        ResponseData<SysCompanyPo> sysCompanyPoResponse = companyServiceRpc.getCompanyById(req.getSysCompanyId());
        ResponseData<SysBrandPo> sysBrandVoResponse = brandServiceRpc.getBrandByID(req.getSysBrandId());

        voList.forEach(item -> {
            // 封装头像地址
            Optional<MemberInfoModel> memberInfoModelOpt = memberList.stream().filter(it -> it.getMemberCode().equals(item.getMemberCode())).findAny();
            if (memberInfoModelOpt.isPresent()) {
                String memberHeadImgUrl = dealMemberHeadImgUrl(memberInfoModelOpt.get().getHeadPortraits());
                item.setMemberHeadImgUrl(memberHeadImgUrl);
            }
            // One refund-detail query per refund order on the page.
            List<MallShareOrderCommodityVO> orderCommodityVOList = mbrMallShareOrderDetailPOMapper.selectRefundOrderDetailList(req, item.getOrderNo());
            // Same reset as for orders, so a refund with no lines shows zero totals and an empty
            // list.
            item.setTotalRealMoney(0D);
            item.setTotalNum(0);
            item.setOrderCommodityVOList(new ArrayList<>());
            if (CollectionUtils.isEmpty(orderCommodityVOList)) {
                return;
            }
            Double totalRealMoney = orderCommodityVOList.stream().mapToDouble(MallShareOrderCommodityVO::getRealMoney).sum();
            Integer totalNum = orderCommodityVOList.stream().mapToInt(MallShareOrderCommodityVO::getNum).sum();
            item.setTotalRealMoney(totalRealMoney);
            item.setTotalNum(totalNum);
            // Pictures need both the company and the brand code; if either lookup failed, the
            // lines are left as they are.
            if (sysCompanyPoResponse != null && sysCompanyPoResponse.getCode() == SysResponseEnum.SUCCESS.getCode() &&
                    sysBrandVoResponse != null && sysBrandVoResponse.getCode() == SysResponseEnum.SUCCESS.getCode()) {
                String companyCode = sysCompanyPoResponse.getData().getCompanyCode();
                String brandCode = sysBrandVoResponse.getData().getBrandCode();

                orderCommodityVOList.forEach(commodityItem -> {
                    String pictureUrl = dealCommodityPictureUrl(companyCode, brandCode, commodityItem.getProductCode());
                    commodityItem.setGoodsPictureUrl(pictureUrl);
                });
            }
            item.setOrderCommodityVOList(orderCommodityVOList);
        });
        PageInfo<MallShareOrderListResponseVO> voPageInfo = new PageInfo<>(voList);
        responseData.setData(voPageInfo);
        log.info("[MbrMallShareServiceImpl-pageListRefundOrderByStaffCode-output-],response:{}", JacksonUtil.bean2Json(responseData));
        return responseData;
    }

    /**
     * Lists a page of visitors to a shared commodity. Each row is either a staff visitor (manType
     * 1) or a customer (manType 2). Staff rows are filled from a staff lookup per row and a cart
     * count per row. Customer rows are filled from batch friend, member and cart-count queries
     * made before the loop.
     */
    private ResponseData pageListVisitCommodityByStaffCode(MallShareVisitListRequestVO req) {
        log.info("[MbrMallShareServiceImpl-pageListVisitCommodityByStaffCode-input-],request:{}", JacksonUtil.bean2Json(req));
        ResponseData<PageInfo<MallShareVisitListResponseVO>> responseData = new ResponseData();
        PageHelper.startPage(req.getPageNo(), req.getPageSize());
        List<MallShareVisitListResponseVO> visitList = mbrMallShareRecordPOMapper.selectVisitCommodityList(req);
        if (CollectionUtils.isEmpty(visitList)) {
            return ResponseUtil.getSuccessData(new PageInfo<>(new ArrayList()));
        }
        // 发送 staffCode，查staffId
        ResponseData<SysStaffPo> staffResponse = staffServiceRpc.getStaffInfoByCode(req.getStaffCode(), req.getSysCompanyId());
        if (staffResponse == null || staffResponse.getCode() != SysResponseEnum.SUCCESS.getCode() ||
                staffResponse.getData() == null) {
            log.info("[MbrMallShareServiceImpl-pageListVisitCommodityByStaffCode-input-],未查到导购信息，staffCode:{}", req.getStaffCode());
            return ResponseUtil.getSuccessData(new PageInfo<>(new ArrayList()));
        }
        // 查询是否为导购好友（客户）
        Long sysStaffId = staffResponse.getData().getSysStaffId();
        // Only customer rows contribute, and their account number is treated as a member code. The
        // staff-row account numbers are handled separately in the loop.
        Set<String> memberCodeSet = visitList.stream().filter(item -> item.getManType() == 2).map(MallShareVisitListResponseVO::getAccountNumber).collect(Collectors.toSet());
        // Returns an empty list when there are no customer rows or when the friend service fails,
        // so the friend flags stay false.
        List<EsMbrFriendsResponseVO> esMbrFriendList = listEsMbrFriend(req.getSysCompanyId(), req.getSysBrandId(), sysStaffId, memberCodeSet);
        List<MemberInfoModel> memberList = listMember(req.getSysCompanyId(), req.getSysBrandId(), memberCodeSet);

        // One grouped cart count for every customer on the page, keyed by account number and
        // matched in the loop.
        List<MallShareCommodityAddCartCountVO> countVOList = mbrMallShareRecordPOMapper
                .countGroupByMemberCode(req.getSkuCode(), req.getSysCompanyId(), req.getSysBrandId(), req.getStaffCode(),
                        new ArrayList<>(memberCodeSet));
        visitList.forEach(item -> {
            // Both flags start false, so rows of any other manType, and rows with no match, report
            // false rather than null.
            item.setIsCompanyFriend(Boolean.FALSE);
            item.setIsAddCart(Boolean.FALSE);
            if (item.getManType() == 1) { // 查看者：导购
                // One remote call for each staff row, made with the visitor's own account number
                // as the staff code.
                ResponseData<SysStaffPo> currentStaffResponse = staffServiceRpc.getStaffInfoByCode(item.getAccountNumber(), req.getSysCompanyId());
                if (currentStaffResponse != null && currentStaffResponse.getCode() == SysResponseEnum.SUCCESS.getCode() &&
                        currentStaffResponse.getData() != null) {
                    SysStaffPo sysStaffPO = currentStaffResponse.getData();
                    // A value that already contains http is used as a full URL; otherwise the
                    // image domain and a slash are put in front of it.
                    if (StringUtils.contains(sysStaffPO.getImgs(), "http")) { // 导购头像
                        item.setStaffHeadImgUrl(sysStaffPO.getImgs());
                    } else {
                        item.setStaffHeadImgUrl(qiNiuConfig.getDomain() + "/" + sysStaffPO.getImgs());
                    }
                    // 导购名称
                    item.setStaffName(sysStaffPO.getStaffName());
                }

                // 导购已加入购物车
                List<MallShareCommodityAddCartCountVO> countStaffVOList = mbrMallShareRecordPOMapper
                        .countGroupByStaffCode(req.getSkuCode(), req.getSysCompanyId(), req.getSysBrandId(), req.getStaffCode(),
                                item.getAccountNumber());
                // Return leaves only this row's lambda; it still has its name, its image and
                // isAddCart set to false.
                if (CollectionUtils.isEmpty(countStaffVOList)) {
                    return;
                }
                // isAddCart is true only for a positive count; for example, a count of 3 gives
                // true and 0 gives false.
                Optional<MallShareCommodityAddCartCountVO> voOpt = countStaffVOList.stream().filter(it -> item.getAccountNumber().equals(it.getAccountNumber())).findAny();
                voOpt.ifPresent(it -> {
                    item.setIsAddCart(it.getAddCartCount() > 0);
                });
            } else if (item.getManType() == 2) { // 查看者：客户
                // Friend rows with a blank member code are skipped before the comparison. A match
                // marks this customer as a friend of the sharing staff member.
                Optional<EsMbrFriendsResponseVO> friendOpt = esMbrFriendList.stream().filter(it -> StringUtils.isNotBlank(it.getMemberCode()) &&
                        it.getMemberCode().equals(item.getAccountNumber())).findAny();
                if (friendOpt.isPresent()) {
                    item.setIsCompanyFriend(Boolean.TRUE);
                }
                // 客户信息
                Optional<MemberInfoModel> memberInfoModelOpt = memberList.stream().filter(it -> it.getMemberCode().equals(item.getAccountNumber())).findAny();
                // Customers with no member profile keep the memberCode, name, phone and avatar
                // from the visit query.
                if (memberInfoModelOpt.isPresent()) {
                    MemberInfoModel memberInfoModel = memberInfoModelOpt.get();
                    String memberHeadImgUrl = dealMemberHeadImgUrl(memberInfoModel.getHeadPortraits());    // 客户头像
                    // The member code is written back from the profile, which was matched on the
                    // visit's account number.
                    item.setMemberCode(memberInfoModel.getMemberCode());    // 会员编号
                    item.setMemberHeadImgUrl(memberHeadImgUrl);     // 会员头像
                    item.setMemberName(memberInfoModel.getName());          // 会员名称
                    item.setExternalUserId(memberInfoModel.getExternalUserId());
                    item.setPhone(memberInfoModel.getPhone());
                }
                // With no count rows at all, customers keep isAddCart set to false.
                if (CollectionUtils.isEmpty(countVOList)) {
                    return;
                }
                // Matched on account number against the batch counts; a positive count sets the
                // flag.
                Optional<MallShareCommodityAddCartCountVO> voOpt = countVOList.stream().filter(it -> it.getAccountNumber().equals(item.getAccountNumber())).findAny();
                voOpt.ifPresent(it -> {
                    item.setIsAddCart(it.getAddCartCount() > 0);
                });
            }
        });
        PageInfo<MallShareVisitListResponseVO> voPageInfo = new PageInfo<>(visitList);
        responseData.setData(voPageInfo);
        log.info("[MbrMallShareServiceImpl-pageListVisitCommodityByStaffCode-output-],response:{}", JacksonUtil.bean2Json(responseData));
        return responseData;
    }

    /**
     * The page-URL version of the visitor list. It uses the same staff lookup, friend matching and
     * member enrichment, but has no add-to-cart step.
     */
    private ResponseData pageListVisitUrlByStaffCode(MallShareVisitListRequestVO req) {
        log.info("[MbrMallShareServiceImpl-pageListVisitUrlByStaffCode-input-],request:{}", JacksonUtil.bean2Json(req));
        ResponseData<PageInfo<MallShareVisitListResponseVO>> responseData = new ResponseData();
        PageHelper.startPage(req.getPageNo(), req.getPageSize());
        List<MallShareVisitListResponseVO> visitList = mbrMallShareRecordPOMapper.selectVisitUrlList(req);
        if (CollectionUtils.isEmpty(visitList)) {
            return ResponseUtil.getSuccessData(new PageInfo<>(new ArrayList()));
        }
        // 发送 staffCode，查staffId
        ResponseData<SysStaffPo> staffResponse = staffServiceRpc.getStaffInfoByCode(req.getStaffCode(), req.getSysCompanyId());
        // As in the commodity version, a missing sharing staff member turns a non-empty visit page
        // into an empty result.
        if (staffResponse == null || staffResponse.getCode() != SysResponseEnum.SUCCESS.getCode() ||
                staffResponse.getData() == null) {
            log.info("[MbrMallShareServiceImpl-pageListVisitUrlByStaffCode-input-],未查到导购信息，staffCode:{}", req.getStaffCode());
            return ResponseUtil.getSuccessData(new PageInfo<>(new ArrayList()));
        }
        // 查询是否为导购好友（客户）
        Long sysStaffId = staffResponse.getData().getSysStaffId();
        // The customer account numbers from this page, used as member codes for both the friend
        // query and the member query.
        Set<String> memberCodeSet = visitList.stream().filter(item -> item.getManType() == 2).map(MallShareVisitListResponseVO::getAccountNumber).collect(Collectors.toSet());
        List<EsMbrFriendsResponseVO> esMbrFriendList = listEsMbrFriend(req.getSysCompanyId(), req.getSysBrandId(), sysStaffId, memberCodeSet);
        List<MemberInfoModel> memberList = listMember(req.getSysCompanyId(), req.getSysBrandId(), memberCodeSet);

        visitList.forEach(item -> {
            // Only isCompanyFriend is given a default here; isAddCart is left as the visit query
            // set it.
            item.setIsCompanyFriend(Boolean.FALSE);
            if (item.getManType() == 1) { // 查看者：导购
                // A staff lookup runs for each staff visitor row, as in the commodity version.
                ResponseData<SysStaffPo> currentStaffResponse = staffServiceRpc.getStaffInfoByCode(item.getAccountNumber(), req.getSysCompanyId());
                if (currentStaffResponse != null && currentStaffResponse.getCode() == SysResponseEnum.SUCCESS.getCode() &&
                        currentStaffResponse.getData() != null) {
                    SysStaffPo sysStaffPO = currentStaffResponse.getData();
                    if (StringUtils.contains(sysStaffPO.getImgs(), "http")) { // 导购头像
                        item.setStaffHeadImgUrl(sysStaffPO.getImgs());
                    } else {
                        item.setStaffHeadImgUrl(qiNiuConfig.getDomain() + "/" + sysStaffPO.getImgs());
                    }
                    // 导购名称
                    item.setStaffName(sysStaffPO.getStaffName());
                }
            } else if (item.getManType() == 2) { // 查看者：客户
                // Friend entries with a blank member code are ignored; any match sets the friend
                // flag.
                Optional<EsMbrFriendsResponseVO> friendOpt = esMbrFriendList.stream().filter(it -> StringUtils.isNotBlank(it.getMemberCode()) &&
                        it.getMemberCode().equals(item.getAccountNumber())).findAny();
                if (friendOpt.isPresent()) {
                    item.setIsCompanyFriend(Boolean.TRUE);
                }
                // 客户信息
                Optional<MemberInfoModel> memberInfoModelOpt = memberList.stream().filter(it -> it.getMemberCode().equals(item.getAccountNumber())).findAny();
                // A profile match replaces the member code, avatar, name, external user id and
                // phone on the row.
                if (memberInfoModelOpt.isPresent()) {
                    MemberInfoModel memberInfoModel = memberInfoModelOpt.get();
                    String memberHeadImgUrl = dealMemberHeadImgUrl(memberInfoModel.getHeadPortraits());    // 客户头像
                    item.setMemberCode(memberInfoModel.getMemberCode());    // 会员编号
                    item.setMemberHeadImgUrl(memberHeadImgUrl);     // 会员头像
                    item.setMemberName(memberInfoModel.getName());          // 会员名称
                    item.setExternalUserId(memberInfoModel.getExternalUserId());
                    item.setPhone(memberInfoModel.getPhone());
                }
            }
        });
        PageInfo<MallShareVisitListResponseVO> voPageInfo = new PageInfo<>(visitList);
        responseData.setData(voPageInfo);
        log.info("[MbrMallShareServiceImpl-pageListVisitUrlByStaffCode-output-],response:{}", JacksonUtil.bean2Json(responseData));
        return responseData;
    }

    /**
     * Returns an empty list without querying when no codes are given, and turns an empty or null
     * result into an empty list. Callers can therefore always stream the result.
     */
    private List<MemberInfoModel> listMember(Long sysCompanyId, Long sysBrandId, Set<String> memberCodeSet) {
        if (CollectionUtils.isEmpty(memberCodeSet)) {
            return new ArrayList<>();
        }
        List<MemberInfoModel> memberList = memberInfoMapper.findMemberInfoByMemberCodeList(new ArrayList<>(memberCodeSet), sysCompanyId, sysBrandId);
        if (CollectionUtils.isEmpty(memberList)) {
            return new ArrayList<>();
        }
        return memberList;
    }

    /**
     * Asks the friend service which of the given members are friends of the staff id, which is
     * sent as the guide id. An empty code set, a null response, a non-success code or empty data
     * all give an empty list, never null.
     */
    private List<EsMbrFriendsResponseVO> listEsMbrFriend(Long sysCompanyId, Long sysBrandId, Long sysStaffId, Set<String> memberCodeSet) {
        if (CollectionUtils.isEmpty(memberCodeSet)) {
            return new ArrayList<>();
        }
        EsMbrFriendsListRequestVO requestVO = new EsMbrFriendsListRequestVO();
        requestVO.setSysCompanyId(sysCompanyId);
        requestVO.setBrandId(sysBrandId);
        requestVO.setGuideId(sysStaffId);
        // The set is copied into a list because the request holds a list of member codes.
        requestVO.setMemberCodeList(new ArrayList<>(memberCodeSet));
        ResponseData<List<EsMbrFriendsResponseVO>> friendsModelListResponse = esMbrFriendsApiService.selectEsMbrFriendList(requestVO);
        if (friendsModelListResponse == null || friendsModelListResponse.getCode() != SysResponseEnum.SUCCESS.getCode() ||
                CollectionUtils.isEmpty((Collection) friendsModelListResponse.getData())) {
            return new ArrayList<>();
        }
        return friendsModelListResponse.getData();
    }

    /**
     * Builds the picture URL from the image domain and the three codes, always with a .jpg ending.
     * Null codes are appended as the text null.
     */
    private String dealCommodityPictureUrl(String companyCode, String brandCode, String productCode) {
        // 图片地址：域名/公司编码_品牌编码_款号.jpg
        StringBuilder builder = new StringBuilder();
        builder.append(qiNiuConfig.getDomain()).append("/").append(companyCode).append("_")
                .append(brandCode).append("_").append(productCode).append(".jpg");
        return builder.toString();
    }

    /**
     * Leaves blank values, including null, and values that contain http unchanged, and puts the
     * image domain in front of any other value. For example, a/b.png becomes D/a/b.png when the
     * domain is D.
     */
    private String dealMemberHeadImgUrl(String memberHeadImgUrl) {   // 客户头像
        if (StringUtils.isNotBlank(memberHeadImgUrl) && !memberHeadImgUrl.contains("http")) {
            return qiNiuConfig.getDomain() + "/" + memberHeadImgUrl;
        }
        return memberHeadImgUrl;
    }

}
