/*
 * Manages a brand's paid membership card records: it lists and exports purchase and renewal
 * records enriched with store, guide and level names, sends bundled coupons for one configured
 * brand, and runs the WeChat Pay refund flow. Listing and export read records through the mapper,
 * look up each member's serving store and guide in Elasticsearch, then resolve names through the
 * staff, store and level services. A refund starts in refundPayLevelRecharge, which marks the
 * record refunding (status 1), and ends in levelRefundCallBack, which sets status 2, logs the
 * refund and then, on its own thread, lowers the level, publishes a message and voids the coupons.
 */
package com.quatatec.members.service.services.api;

import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.po.FileTaskPo;
import com.quatatec.centerstageservice.models.po.SysPayConfigPo;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.StaffConditionVo;
import com.quatatec.centerstageservice.models.vo.StaffVo;
import com.quatatec.centerstageservice.rpc.FileTaskServiceRpc;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.centerstageservice.rpc.SysPayConfigServiceRpc;
import com.quatatec.couponfacade.interfaces.CouponServiceFeign;
import com.quatatec.couponfacade.interfaces.SendCouponServiceFeign;
import com.quatatec.couponfacade.models.vo.CouponInvalidRequestVO;
import com.quatatec.couponfacade.models.vo.SendCouponAsyncSimpleRequestVO;
import com.quatatec.exporttask.common.bean.ResultBean;
import com.quatatec.exporttask.remote.dto.PayCardRequestDto;
import com.quatatec.exporttask.remote.service.IRemoteExportService;
import com.quatatec.members.facade.enums.ResEnum;
import com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.PayLevelRechargeSearchRequestVO;
import com.quatatec.members.facade.models.PayLevelRechargeSearchResponseVO;
import com.quatatec.members.facade.models.bo.MbrLevelRechargeQueryBO;
import com.quatatec.members.facade.models.po.MbrLevelRechargePO;
import com.quatatec.members.facade.models.po.MbrLevelRechargePOExample;
import com.quatatec.members.facade.models.po.MbrLevelRechargeRecordPO;
import com.quatatec.members.facade.models.po.MbrLevelRechargeRecordPOExample;
import com.quatatec.members.facade.models.po.MbrRefundRecordPo;
import com.quatatec.members.facade.models.po.MbrSendRecordPo;
import com.quatatec.members.facade.service.api.MbrLevelRechargeService;
import com.quatatec.members.facade.service.inner.MemberDesensitizeService;
import com.quatatec.members.facade.service.inner.MemberLevelService;
import com.quatatec.members.facade.utils.BasicServiceResUtil;
import com.quatatec.members.facade.vo.LevelCardResponseVO;
import com.quatatec.members.service.config.AddressConfig;
import com.quatatec.members.service.es.repository.MembersInfoSearchRepository;
import com.quatatec.members.service.mappers.MbrLevelRechargePOMapper;
import com.quatatec.members.service.mappers.MbrLevelRechargeRecordPOMapper;
import com.quatatec.members.service.mappers.MbrRefundRecordPoMapper;
import com.quatatec.members.service.mappers.MbrSendRecordPoMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.tools.CacheThreadFactory;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.QiNiuUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.excel.StreamingExportExcelUtil;
import com.quatatec.members.service.tools.kafka.FileNameUtil;
import com.quatatec.members.service.tools.wx.WXPayUtil;
import com.quatatec.mktcenterservice.models.dto.MemberUpgradeDto;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import com.quatatec.wechatfacade.interfaces.WxPublicServiceFeign;
import com.github.binarywang.wxpay.bean.notify.WxPayRefundNotifyResult;
import com.github.binarywang.wxpay.bean.request.WxPayRefundRequest;
import com.github.binarywang.wxpay.bean.result.WxPayRefundResult;
import com.github.binarywang.wxpay.config.WxPayConfig;
import com.github.binarywang.wxpay.service.WxPayService;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import io.jsonwebtoken.lang.Collections;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.rocketmq.client.producer.SendResult;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.Operator;
import org.elasticsearch.index.query.QueryBuilders;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.util.ReflectionUtils;
import org.springframework.web.bind.annotation.RestController;

/**
 * Registered both as a REST controller and as a service bean. The in-process export passes the
 * string mbrLevelRechargeServiceImpl, which is Spring's default bean name for this class, so the
 * class name and that string must keep matching.
 */
@RestController
@Service
public class MbrLevelRechargeServiceImpl implements MbrLevelRechargeService {

    private static final Logger log = LoggerFactory.getLogger(MbrLevelRechargeServiceImpl.class);

    @Autowired
    private MbrLevelRechargePOMapper mbrLevelRechargePoMapper;

    @Autowired
    private MbrLevelRechargeRecordPOMapper mbrLevelRechargeRecordPoMapper;

    @Autowired
    private StoreServiceRpc storeServiceRpc;

    @Autowired
    private StaffServiceRpc staffServiceRpc;

    @Autowired
    private MemberLevelService memberLevelService;

    @Autowired
    private FileTaskServiceRpc fileTaskServiceRpc;

    /**
     * Elasticsearch repository of member documents, searched for each member's serving store and
     * serving guide when rows are built.
     */
    @Autowired
    private MembersInfoSearchRepository searchRepository;

    @Autowired
    private SendCouponServiceFeign sendCouponServiceFeign;

    @Autowired
    private CouponServiceFeign couponServiceFeign;

    /**
     * Receives one row for each successful coupon batch sent by sendImmediatelyCoupon or
     * sendCoupon.
     */
    @Autowired
    private MbrSendRecordPoMapper mbrSendRecordPoMapper;

    /**
     * Publishes the upgrade-refund activity message after a refund notification has been
     * processed.
     */
    @Autowired
    private RocketMQTemplate rocketMqTemplate;

    @Autowired
    SysPayConfigServiceRpc sysPayConfigServiceRpc;

    @Autowired
    WxPublicServiceFeign wxPublicServiceFeign;

    @Autowired
    private MemberSysMapper memberSysMapper;

    @Value("${huairen.sysCompanyId}")
    private Long huairenCompnayId;

    /**
     * Brand id from configuration. sendImmediatelyCoupon and sendCoupon act only on records of
     * this brand, and for every other brand they return true without doing anything.
     */
    @Value("${huairen.yaofangBrandId}")
    private  Long yaofangBrandId;


    /**
     * Multiplier from configuration, applied to a record's pay money to get the integer refund
     * amounts sent to WeChat Pay. It is parsed with new BigDecimal on each refund, so it must be a
     * plain decimal string.
     */
    @Value("${pay.moneyCode}")
    private  String moneyCode;

    @Autowired
    AddressConfig addressConfig;

    @Autowired
    WxPayService wxPayService;

    /**
     * Stores one refund log entry per completed refund, written by levelRefundCallBack.
     */
    @Autowired
    MbrRefundRecordPoMapper mbrRefundRecordPoMapper;

    @Autowired
    private IRemoteExportService iRemoteExportService;

    /**
     * Decides per account whether member data in the remote export is desensitized.
     */
    @Autowired
    private MemberDesensitizeService memberDesensitizeService;

    // 小程序
    private static final String MINI_PROGRAM = "2";
    private static final String MEMBER_CENTER = "10";
    /**
     * Signature type set on each refund request.
     */
    public static final String MD5 = "MD5";
    // 退款描述
    public static final String REFUND_DESC = "付费会员卡退费";

    /**
     * Return codes compared against WeChat Pay results. SUCCESS is also stored as the status of
     * each refund record that the callback writes.
     */
    private static final String FAIL = "FAIL";
    private static final String SUCCESS = "SUCCESS";

    public ResponseData<PageInfo<PayLevelRechargeSearchResponseVO>> getPayLevelRechargeList(PayLevelRechargeSearchRequestVO payLevelRechargeSearchRequestVO) {

        log.info("enter MbrLevelRechargeService getPayLevelRechargeList payLevelRechargeSearchRequestVO:{}", JacksonUtil.bean2Json(payLevelRechargeSearchRequestVO));
        // The same criteria builder feeds exportPayLevelRechargeList, so the list and the export
        // filter records alike.
        MbrLevelRechargeQueryBO levelRechargeQueryBO = createCriteria(payLevelRechargeSearchRequestVO);
        // 分页查询所有付费会员记录
        Page<MbrLevelRechargeRecordPO> page = PageHelper.startPage(payLevelRechargeSearchRequestVO.getPageNumber().intValue(), payLevelRechargeSearchRequestVO.getPageSize().intValue())
                .doSelectPage(() -> mbrLevelRechargeRecordPoMapper.selectByCondition(levelRechargeQueryBO));

        // Wraps the PageHelper page to read its list and its paging numbers (page number, size,
        // total, pages), which are copied onto the result at the end.
        PageInfo<MbrLevelRechargeRecordPO> originPageInfo = new PageInfo<>(page);

        // Returning here, with the paging numbers intact, also keeps getEsBuilder from being
        // called with an empty list, because it reads the first element for the brand id.
        if(CollectionUtil.isEmpty(originPageInfo.getList())){
            return  ResponseUtil.getSuccessData(originPageInfo);
        }
        List<PayLevelRechargeSearchResponseVO> responseVoList = new ArrayList<>();

        if( originPageInfo.getList() != null){
            // Recommending store and guide ids of this page's records. They are merged below with
            // the members' serving ids, so one store call and one staff call cover both kinds.
            List<Long> sysStoreIdList = originPageInfo.getList().stream().filter(info -> info.getStoreId() != null).map(info->info.getStoreId()).collect(Collectors.toList());
            List<Long> sysStaffIdList = originPageInfo.getList().stream().filter(info -> info.getGuideId() != null).map(info-> info.getGuideId()).collect(Collectors.toList());
            //根据会员编号查询会员的服务门店和导购
            BoolQueryBuilder builder = QueryBuilders.boolQuery();
            // The filters limit the search to valid members of the page's brand whose code appears
            // on this page.
            builder = getEsBuilder(builder, originPageInfo.getList());
            // Asks for at most as many member documents as the page has records, since each member
            // code should match one document.
            Pageable pageable = PageRequest.of(0, originPageInfo.getPageSize());
            org.springframework.data.domain.Page<MembersInfoSearchPojo> memberPage = searchRepository.search(builder, pageable);
            List<MembersInfoSearchPojo> members = memberPage.getContent();
            // Keyed by member code. They stay empty when no member document is found, and then no
            // serving store or serving guide is shown.
            Map<String,Long> memberStoreMap=new HashMap<>();
            Map<String,Long> memberStaffMap=new HashMap<>();
            if(CollectionUtils.isNotEmpty(members)){
                List<Long> serviceStoreIdList = members.stream().filter(member -> member.getServiceStoreId() != null).map(MembersInfoSearchPojo::getServiceStoreId).collect(Collectors.toList());
                List<Long> serviceGuideIdList = members.stream().filter(member -> member.getServiceGuideId() != null).map(MembersInfoSearchPojo::getServiceGuideId).collect(Collectors.toList());
                // Serving ids are merged in and duplicates are dropped. For example, guides [5, 7]
                // from the records and [7, 9] from the members give [7, 9, 5] to the staff call.
                sysStaffIdList=Stream.of(serviceGuideIdList,  sysStaffIdList).flatMap(Collection::stream).distinct().collect(Collectors.toList());
                sysStoreIdList=Stream.of(serviceStoreIdList,  sysStoreIdList).flatMap(Collection::stream).distinct().collect(Collectors.toList());
                // Members without a code or without a serving store are left out, so later lookups
                // by their code simply return null.
                memberStoreMap = members.stream()
                        .filter(m -> StringUtils.isNotEmpty(m.getMemberCode()) && m.getServiceStoreId() != null)
                        .collect(Collectors.toMap(m -> m.getMemberCode(), m -> m.getServiceStoreId()));
                memberStaffMap = members.stream()
                        .filter(m -> StringUtils.isNotEmpty(m.getMemberCode()) && m.getServiceGuideId() != null)
                        .collect(Collectors.toMap(m -> m.getMemberCode(), m -> m.getServiceGuideId()));
            }
            //查询导购Code和名称
            Map<Long, StaffVo> staffVoMap = new HashMap<>();
            // The staff service is called only when there is at least one id. A failed or empty
            // reply leaves the map empty and the guide columns null rather than failing the page.
            if(!Collections.isEmpty(sysStaffIdList)){
                StaffConditionVo sfvo = new StaffConditionVo();
                sfvo.setSysStaffIds(sysStaffIdList);
                sfvo.setSysCompanyId(payLevelRechargeSearchRequestVO.getSysCompanyId());
                // Staff lookup is scoped to the company given in the request.
                ResponseData<List<StaffVo>> staffIdsResponseData = staffServiceRpc.getEmpInfoByCondition(sfvo);
                if(staffIdsResponseData != null && staffIdsResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() && !Collections.isEmpty(staffIdsResponseData.getData())) {
                    // Null entries and entries without a staff id are skipped before the map keyed
                    // by staff id is built.
                    staffVoMap = staffIdsResponseData.getData().stream().filter(x -> x != null && x.getSysStaffId() != null).collect(Collectors.toMap(x -> x.getSysStaffId(), Function.identity()));
                }
            }

            //查询门店Code和名称
            Map<Long, SysStorePo> storePoMap = new HashMap<>();
            if(!Collections.isEmpty(sysStoreIdList)){
                // Store names and online codes come from one batch call. A failed reply leaves
                // both the recommending and the serving store columns null.
                ResponseData<List<SysStorePo>> sysStorePoList = storeServiceRpc.getIdStoreLists(sysStoreIdList);
                if(sysStorePoList != null && sysStorePoList.getCode() == SysResponseEnum.SUCCESS.getCode() && !Collections.isEmpty(sysStorePoList.getData())){
                    storePoMap = sysStorePoList.getData().stream().filter(x -> x != null && x.getSysStoreId() != null).collect(Collectors.toMap(x -> x.getSysStoreId(), Function.identity()));
                }
            }
            //查询等级Code和名称
            Map<Long, String> levelMap = memberLevelService.queryLevelMap(payLevelRechargeSearchRequestVO.getBrandId());

            // Effectively final copies, needed because the maps were reassigned above and are read
            // inside the lambda below.
            Map<Long, SysStorePo> finalStoreMap = storePoMap;
            Map<Long, StaffVo> finalStaffMap = staffVoMap;
            Map<String, Long> finalMemberStoreMap = memberStoreMap;
            Map<String, Long> finalMemberStaffMap = memberStaffMap;

            // Rows keep the mapper's order. One response object is built per record and appended
            // to responseVoList.
            originPageInfo.getList().stream().forEach(x -> {
                PayLevelRechargeSearchResponseVO responseVo = new PayLevelRechargeSearchResponseVO();
                responseVo.setCardNo(x.getCardNo());
                responseVo.setExpireTime(x.getExpireTime());
                // 推荐门店
                if (x.getStoreId() != null) {
                    SysStorePo sysStorePo = finalStoreMap.get(x.getStoreId());
                    // A store id absent from the map, for example after a failed store call,
                    // leaves the name and code null.
                    responseVo.setStoreName(sysStorePo != null ? sysStorePo.getStoreName() : null);
                    responseVo.setStoreCode(sysStorePo != null ? sysStorePo.getSysStoreOnlineCode() : null);
                }

                // 推荐导购
                if (x.getGuideId() != null) {
                    // A guide id absent from the staff map leaves the guide name and code null.
                    SysStaffPo staffPo = finalStaffMap.get(x.getGuideId());
                    responseVo.setGuideName(staffPo != null ? staffPo.getStaffName() : null);
                    responseVo.setGuideCode(staffPo != null ? staffPo.getStaffCode() : null);
                }

                // 付费时间
                responseVo.setPayTime(x.getPayTime());
                // 付费类型
                responseVo.setTypeName((x.getType() == 0) ? "购买" : "续费");
                // 名字
                responseVo.setName(x.getName());
                // 手机号
                responseVo.setPhone(x.getPhone());
                // 会籍等级
                responseVo.setLevelName(levelMap.get(x.getNewLevelId()));
                // 订单号
                responseVo.setRechargeNo(x.getRechargeNo());
                // 交易流水号
                responseVo.setTransactionId(x.getTransactionId());

                responseVo.setMemberCode(x.getMemberCode());
                // Refund status is derived from the record status and the expiry by
                // getRefundStatusByPo, which gives 0 only for a status-0 record that has not yet
                // expired.
                responseVo.setRefundStatus(getRefundStatusByPo(x));
                // The record id is the key that refundPayLevelRecharge takes.
                responseVo.setLevelRechargeRecordId(x.getLevelRechargeRecordId());



                // Serving store and guide come from the member's Elasticsearch document, unlike
                // the recommending store and guide above, which come from the record itself.
                if(StringUtils.isNotEmpty(x.getMemberCode())){
                    Long serviceStoreId = finalMemberStoreMap.get(x.getMemberCode());
                    if(serviceStoreId!=null){
                        SysStorePo sysStorePo = finalStoreMap.get(serviceStoreId);
                        responseVo.setServiceStoreName(sysStorePo != null ? sysStorePo.getStoreName() : null);
                    }
                    Long serviceStaffId = finalMemberStaffMap.get(x.getMemberCode());
                    if(serviceStaffId!=null){
                        SysStaffPo staffPo = finalStaffMap.get(serviceStaffId);
                        responseVo.setServiceGuideName(staffPo != null ? staffPo.getStaffName() : null);
                    }
                }

                // Appends from inside forEach on a sequential stream, so responseVoList ends up in
                // the same order as the page.
                responseVoList.add(responseVo);
            });
        }
        // A new page object is built because the row type changes. The paging numbers are copied
        // from the original query, so the total still counts every matching record.
        PageInfo<PayLevelRechargeSearchResponseVO> pageInfo = new PageInfo<>();
        pageInfo.setList(responseVoList);
        pageInfo.setSize(originPageInfo.getSize());
        pageInfo.setPageSize(originPageInfo.getPageSize());
        pageInfo.setPageNum(originPageInfo.getPageNum());
        // Total and page count come from the count query that PageHelper ran along with the
        // select.
        pageInfo.setTotal(originPageInfo.getTotal());
        pageInfo.setPages(originPageInfo.getPages());
        return ResponseUtil.getSuccessData(pageInfo);
    }

    /**
     * Maps the search request onto the mapper's query object. Company and brand are always copied.
     * Pay level, status and the store and guide id lists are set only when given, and an empty
     * list is treated as no filter by leaving the field null. The free-text condition and the four
     * time bounds are copied as they are, null included.
     */
    private MbrLevelRechargeQueryBO createCriteria(PayLevelRechargeSearchRequestVO payLevelRechargeSearchRequestVO) {
        MbrLevelRechargeQueryBO levelRechargeQueryBO = new MbrLevelRechargeQueryBO();
        levelRechargeQueryBO.setSysCompanyId(payLevelRechargeSearchRequestVO.getSysCompanyId());
        levelRechargeQueryBO.setBrandId(payLevelRechargeSearchRequestVO.getBrandId());

        if(payLevelRechargeSearchRequestVO.getPayLevelId() != null){
            levelRechargeQueryBO.setPayLevelId(payLevelRechargeSearchRequestVO.getPayLevelId());
        }

        if(!Collections.isEmpty(payLevelRechargeSearchRequestVO.getStoreIdList())){
            levelRechargeQueryBO.setStoreIdList(payLevelRechargeSearchRequestVO.getStoreIdList());
        }

        if(!Collections.isEmpty(payLevelRechargeSearchRequestVO.getGuideIdList())){
            levelRechargeQueryBO.setGuideIdList(payLevelRechargeSearchRequestVO.getGuideIdList());
        }

        if(payLevelRechargeSearchRequestVO.getStatus() != null){
            levelRechargeQueryBO.setStatus(payLevelRechargeSearchRequestVO.getStatus());
        }

        levelRechargeQueryBO.setCondition(payLevelRechargeSearchRequestVO.getCondition());

        levelRechargeQueryBO.setBuyTimeBegin(payLevelRechargeSearchRequestVO.getBuyTimeBegin());
        levelRechargeQueryBO.setBuyTimeEnd(payLevelRechargeSearchRequestVO.getBuyTimeEnd());
        levelRechargeQueryBO.setExpireTimeBegin(payLevelRechargeSearchRequestVO.getExpireTimeBegin());
        levelRechargeQueryBO.setExpireTimeEnd(payLevelRechargeSearchRequestVO.getExpireTimeEnd());
        return levelRechargeQueryBO;
    }

    /**
     * Runs the export inside this service. It counts the matches, registers a file task and starts
     * two pooled threads: one writes the spreadsheet, and the other polls progress and updates the
     * task. The file task carries status 0 at creation, the progress percent while writing, 99
     * while zipping, 100 with the uploaded URL when done, and -1 on failure.
     */
    public ResponseData<String> exportPayLevelRechargeList(PayLevelRechargeSearchRequestVO payLevelRechargeSearchRequestVO, Optional<SysAccountPO> optional) {
        log.info("enter exportPayLevelRechargeList payLevelRechargeSearchRequestVO :{}",JacksonUtil.bean2Json(payLevelRechargeSearchRequestVO));

        MbrLevelRechargeQueryBO levelRechargeQueryBO = createCriteria(payLevelRechargeSearchRequestVO);

        Long total = mbrLevelRechargeRecordPoMapper.countByCondition(levelRechargeQueryBO);
        // With nothing to export, no task is created, and the reply carries code 0 and a message.
        if (total == 0) {
            return ResponseUtil.getFailedData(0, "未查询到导出数据");
        }

        // The task id comes from a random UUID's hash code with any minus sign removed. For
        // example, a hash of -12345 becomes the text 12345 and the task id 12345, so the id is not
        // negative.
        Long taskId = Integer.parseInt(String.valueOf(UUID.randomUUID().hashCode()).replaceAll("-",""))+0L;
        FileTaskPo fileTaskPo = new FileTaskPo();
        fileTaskPo.setTaskId(taskId);
        fileTaskPo.setTaskName("导出付费卡记录");
        // The task's type code field holds the row count with the 条 suffix, for example 250条.
        fileTaskPo.setTaskTypeCode(total.toString()+"条");
        fileTaskPo.setFileType("EXPORT");
        fileTaskPo.setFileStatus(0L);
        fileTaskPo.setSysBrandId(payLevelRechargeSearchRequestVO.getBrandId());
        fileTaskPo.setSysCompanyId(payLevelRechargeSearchRequestVO.getSysCompanyId());
        // Creator and modifier are filled in only when a current account is present; otherwise
        // those fields stay unset.
        if (optional.isPresent()) {
            Date now = new Date();
            fileTaskPo.setCreateUserId(optional.get().getSysAccountId());
            fileTaskPo.setCreateUserName(optional.get().getName());
            fileTaskPo.setModifiedUserId(optional.get().getSysAccountId());
            fileTaskPo.setModifiedUserName(optional.get().getName());
        }
        // The export runs only if the file task service accepts the task. Otherwise a failure
        // reply is returned and no thread is started.
        ResponseData<String> response = fileTaskServiceRpc.addFileTask(fileTaskPo);
        if(SysResponseEnum.SUCCESS.getCode() == response.getCode()){
            // The method is looked up by name and by the (query, Long, Long) parameter list, so
            // invokeExportPayLevel's signature must stay exactly this for the export utility to
            // fetch rows.
            Method method = ReflectionUtils.findMethod(this.getClass(), "invokeExportPayLevel",
                    MbrLevelRechargeQueryBO.class, Long.class, Long.class);
            // Sized with the total count so it can report progress as a fraction. Registering the
            // task id lets the static getExportPercentageProcess find this export from the other
            // thread.
            StreamingExportExcelUtil<PayLevelRechargeSearchResponseVO> exportExcelUtil = new StreamingExportExcelUtil(total);
            exportExcelUtil.setExportProcessId(taskId);
            // Both tasks go to the cached thread pool, so the request returns at once. After that,
            // the file task record is where progress and the final URL show up.
            CacheThreadFactory.cacheThread().execute(() -> {
                try {
                    // Created inside the thread so this export's formatter is not shared, because
                    // SimpleDateFormat keeps mutable state.
                    final SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    exportExcelUtil.read("mbrLevelRechargeServiceImpl", method, (model, row) -> {
                        // Row 0 gets the sixteen column titles. Every later row is filled from one
                        // response object, with null text fields turned into empty strings.
                        if (row.getRowNum() == 0) {
                            row.createCell(0).setCellValue("会员名称");
                            row.createCell(1).setCellValue("手机号");
                            row.createCell(2).setCellValue("会员卡号");
                            row.createCell(3).setCellValue("付费会员卡等级");
                            row.createCell(4).setCellValue("付费时间");
                            row.createCell(5).setCellValue("付费类型");
                            row.createCell(6).setCellValue("到期时间");
                            row.createCell(7).setCellValue("推荐导购");
                            row.createCell(8).setCellValue("推荐导购编号");
                            row.createCell(9).setCellValue("推荐导购店铺");
                            row.createCell(10).setCellValue("推荐店铺编号");
                            row.createCell(11).setCellValue("会员所属店铺");
                            row.createCell(12).setCellValue("会员所属导购");
                            row.createCell(13).setCellValue("微信的订单号");
                            row.createCell(14).setCellValue("商户订单号");
                            row.createCell(15).setCellValue("流水状态");
                        } else {
                            row.createCell(0).setCellValue(ObjectUtils.defaultIfNull(model.getName(), ""));
                            row.createCell(1).setCellValue(ObjectUtils.defaultIfNull(model.getPhone(), ""));
                            row.createCell(2).setCellValue(ObjectUtils.defaultIfNull(model.getCardNo(), ""));
                            row.createCell(3).setCellValue(ObjectUtils.defaultIfNull(model.getLevelName(), ""));
                            // Dates are written as yyyy-MM-dd HH:mm:ss text, and a missing date is
                            // passed as null.
                            row.createCell(4).setCellValue((model.getPayTime() != null) ? sd.format(model.getPayTime()) : null);
                            row.createCell(5).setCellValue(model.getTypeName());
                            row.createCell(6).setCellValue((model.getExpireTime() != null) ? sd.format(model.getExpireTime()) : null);
                            row.createCell(7).setCellValue(ObjectUtils.defaultIfNull(model.getGuideName(), ""));
                            row.createCell(8).setCellValue(ObjectUtils.defaultIfNull(model.getGuideCode(), ""));
                            row.createCell(9).setCellValue(ObjectUtils.defaultIfNull(model.getStoreName(), ""));
                            row.createCell(10).setCellValue(ObjectUtils.defaultIfNull(model.getStoreCode(), ""));
                            row.createCell(11).setCellValue(ObjectUtils.defaultIfNull(model.getServiceStoreName(), ""));
                            row.createCell(12).setCellValue(ObjectUtils.defaultIfNull(model.getServiceGuideName(), ""));
                            row.createCell(13).setCellValue(ObjectUtils.defaultIfNull(model.getTransactionId(), ""));
                            row.createCell(14).setCellValue(ObjectUtils.defaultIfNull(model.getRechargeNo(), ""));
                            // The status text comes from getRefundNameByPo, which works from the
                            // row's refund status and its expiry time.
                            row.createCell(15).setCellValue(getRefundNameByPo(model.getRefundStatus() , model.getExpireTime()));
                        }
                    },levelRechargeQueryBO);
                } catch (Exception e) {
                    // Errors from the writer are only logged. The task status is changed by the
                    // monitoring thread alone, based on the progress it reads.
                    log.error("exportPayLevelRechargeList#402 ERROR:", e);
                }
            });
            // Each poll updates the same task object and sends it in full to the file task
            // service.
            CacheThreadFactory.cacheThread().execute(() -> {
                ByteArrayOutputStream out = null;
                ByteArrayInputStream in = null;
                try {
                    BigDecimal process = null;
                    // Polls once a second until the progress is negative (failure) or exactly 1
                    // (done). Any value in between is written as a whole percent.
                    while (true) {
                        process = StreamingExportExcelUtil.getExportPercentageProcess(taskId);
                        // A negative progress marks the task failed with status -1 and stops
                        // polling.
                        if (process.compareTo(new BigDecimal(0)) < 0) {
                            fileTaskPo.setFileStatus(-1L);
                            fileTaskServiceRpc.update(fileTaskPo);
                            break;
                        }
                        // 完成
                        if (process.compareTo(new BigDecimal(1)) == 0) {
                            // Status 99 is written before zipping and uploading, so the task shows
                            // the final stage while that work runs.
                            fileTaskPo.setFileStatus(99L);
                            fileTaskServiceRpc.update(fileTaskPo);
                            //上传七牛，获取路径
                            out = new ByteArrayOutputStream();
                            // The workbook is zipped into memory and the bytes are uploaded to
                            // Qiniu. The returned URL is saved on the task together with status
                            // 100.
                            exportExcelUtil.exprotToZipOutputStream(out, FileNameUtil.getFileName("付费卡记录导出", ".xlsx"), FileNameUtil.getFileName("付费卡记录导出", ".zip"));
                            in = new ByteArrayInputStream(out.toByteArray());
                            String qiniuUrl = QiNiuUtil.upload(in, FileNameUtil.getFileName("付费卡记录导出", ".zip"));
                            fileTaskPo.setFileStatus(100L);
                            fileTaskPo.setFileUnl(qiniuUrl);
                            fileTaskServiceRpc.update(fileTaskPo);
                            break;
                        } else {//进行中
                            // The progress fraction becomes a whole percent by truncation: 0.456
                            // becomes 45.6 and then 45.
                            fileTaskPo.setFileStatus(process.multiply(new BigDecimal(100)).longValue());
                            fileTaskServiceRpc.update(fileTaskPo);
                            Thread.sleep(1000);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while polling, zipping or uploading marks the task failed with
                    // status -1.
                    fileTaskPo.setFileStatus(-1L);
                    fileTaskServiceRpc.update(fileTaskPo);
                    log.error("exportPayLevelRechargeList#442 ERROR",e);
                } finally {
                    // Both in-memory streams are closed whether or not the upload succeeded.
                    // Errors on close are printed and ignored.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            return ResponseUtil.getFailedData("导出任务创建失败");
        }
        // The success reply is returned once the threads are queued.
        return ResponseUtil.getSuccessData(0, "导出成功");
    }

    /**
     * Hands the export to the remote export service instead of building the file here. Request
     * fields are copied onto the DTO, and then company and brand are overwritten from the current
     * account, so the account's values win over any sent in the request. The desensitize flag
     * comes from the account's configuration. The remote result is converted into this service's
     * reply with the given success message.
     */
    public ResponseData exportPayLevelRechargeList(PayLevelRechargeSearchRequestVO payLevelRechargeSearchRequestVO, SysAccountPO currentUser) {
        PayCardRequestDto dto = new PayCardRequestDto();
        BeanUtils.copyProperties(payLevelRechargeSearchRequestVO, dto);
        dto.setSysCompanyId(currentUser.getSysCompanyId());
        dto.setBrandId(currentUser.getBrandId());
        dto.setSysAccountId(currentUser.getSysAccountId());
        dto.setAccountName(currentUser.getName());
        Boolean desensitize = memberDesensitizeService.getMemberDataDesensitizeByAccountConfig(currentUser.getSysAccountId());
        dto.setMemberDataDesensitize(desensitize);
        log.info("exportPayLevelRechargeList param in={}", JSON.toJSON(dto));
        ResultBean<Boolean> res = iRemoteExportService.exportPayCardRecord(dto);
        return BasicServiceResUtil.convertResponseData(res, "添加导出任务成功");
    }

    /**
     * Builds export rows for one slice of matching records, fetched by exportByCondition with the
     * given limit and to values; the export utility calls it through reflection. Enrichment
     * follows getPayLevelRechargeList: member documents from Elasticsearch, then one staff call
     * and one store call, then the brand's level names. Unlike the list rows, these rows do not
     * carry the member code or the record id.
     */
    public List<PayLevelRechargeSearchResponseVO> invokeExportPayLevel(MbrLevelRechargeQueryBO levelRechargeQueryBO, Long limit, Long to){
        List<MbrLevelRechargeRecordPO> mbrLevelRechargePos = mbrLevelRechargeRecordPoMapper.exportByCondition(levelRechargeQueryBO,limit,to);
        List<PayLevelRechargeSearchResponseVO> responseVoList = new ArrayList<>();

        if(mbrLevelRechargePos != null){
            List<Long> sysStoreIdList =mbrLevelRechargePos.stream().filter(info -> info.getStoreId() != null).map(info->info.getStoreId()).collect(Collectors.toList());
            List<Long> sysStaffIdList = mbrLevelRechargePos.stream().filter(info -> info.getGuideId() != null).map(info-> info.getGuideId()).collect(Collectors.toList());

            //根据会员编号查询会员的服务门店和导购
            BoolQueryBuilder builder = QueryBuilders.boolQuery();
            builder = getEsBuilder(builder, mbrLevelRechargePos);
            // The member search is sized to the slice, so each record's member can be found in one
            // request.
            Pageable pageable = PageRequest.of(0, mbrLevelRechargePos.size());
            org.springframework.data.domain.Page<MembersInfoSearchPojo> memberPage = searchRepository.search(builder, pageable);
            List<MembersInfoSearchPojo> members = memberPage.getContent();
            Map<String,Long> memberStoreMap=new HashMap<>();
            Map<String,Long> memberStaffMap=new HashMap<>();
            if(CollectionUtils.isNotEmpty(members)){
                List<Long> serviceStoreIdList = members.stream().filter(member -> member.getServiceStoreId() != null).map(MembersInfoSearchPojo::getServiceStoreId).collect(Collectors.toList());
                List<Long> serviceGuideIdList = members.stream().filter(member -> member.getServiceGuideId() != null).map(MembersInfoSearchPojo::getServiceGuideId).collect(Collectors.toList());
                // Record ids and serving ids are merged without duplicates, so one staff call and
                // one store call serve the whole slice.
                sysStaffIdList=Stream.of(serviceGuideIdList,  sysStaffIdList).flatMap(Collection::stream).distinct().collect(Collectors.toList());
                sysStoreIdList=Stream.of(serviceStoreIdList,  sysStoreIdList).flatMap(Collection::stream).distinct().collect(Collectors.toList());
                memberStoreMap = members.stream()
                        .filter(m -> StringUtils.isNotEmpty(m.getMemberCode()) && m.getServiceStoreId() != null)
                        .collect(Collectors.toMap(m -> m.getMemberCode(), m -> m.getServiceStoreId()));
                memberStaffMap = members.stream()
                        .filter(m -> StringUtils.isNotEmpty(m.getMemberCode()) && m.getServiceGuideId() != null)
                        .collect(Collectors.toMap(m -> m.getMemberCode(), m -> m.getServiceGuideId()));
            }
            //查询导购Code和名称
            Map<Long, StaffVo> staffVoMap = new HashMap<>();
            if(!Collections.isEmpty(sysStaffIdList)){
                // Staff are fetched by id list and company here, while the list page uses a
                // condition object. A failed reply leaves the guide columns empty.
                ResponseData<List<StaffVo>> staffIdsResponseData = staffServiceRpc.getByStaffIds(sysStaffIdList,levelRechargeQueryBO.getSysCompanyId());
                if(staffIdsResponseData != null && staffIdsResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() && staffIdsResponseData.getData() != null ) {
                    staffVoMap = staffIdsResponseData.getData().stream().collect(Collectors.toMap(x -> x.getSysStaffId(), Function.identity()));
                }
            }

            //查询门店Code和名称
            Map<Long, SysStorePo> storePoMap = new HashMap<>();
            if(!Collections.isEmpty(sysStoreIdList)){
                ResponseData<List<SysStorePo>> sysStorePoList = storeServiceRpc.getIdStoreLists(sysStoreIdList);
                if(sysStorePoList != null && sysStorePoList.getCode() == SysResponseEnum.SUCCESS.getCode() && sysStorePoList.getData() != null){
                    storePoMap = sysStorePoList.getData().stream().collect(Collectors.toMap(x -> x.getSysStoreId(), Function.identity()));
                }
            }
            //查询等级Code和名称
            Map<Long, String> levelMap = memberLevelService.queryLevelMap(levelRechargeQueryBO.getBrandId());

            Map<Long, SysStorePo> finalStoreMap = storePoMap;
            Map<Long, StaffVo> finalStaffMap = staffVoMap;
            Map<String, Long> finalMemberStoreMap = memberStoreMap;
            Map<String, Long> finalMemberStaffMap = memberStaffMap;

            // One row per record, in the mapper's order.
            mbrLevelRechargePos.stream().forEach(x -> {
                PayLevelRechargeSearchResponseVO responseVo = new PayLevelRechargeSearchResponseVO();
                responseVo.setCardNo(x.getCardNo());
                responseVo.setExpireTime(x.getExpireTime());

                // 推荐门店
                if (x.getStoreId() != null) {
                    SysStorePo sysStorePo = finalStoreMap.get(x.getStoreId());
                    responseVo.setStoreName(sysStorePo != null ? sysStorePo.getStoreName() : null);
                    responseVo.setStoreCode(sysStorePo != null ? sysStorePo.getSysStoreOnlineCode() : null);
                }

                // 推荐导购
                if (x.getGuideId() != null) {
                    SysStaffPo staffPo = finalStaffMap.get(x.getGuideId());
                    responseVo.setGuideName(staffPo != null ? staffPo.getStaffName() : null);
                    responseVo.setGuideCode(staffPo != null ? staffPo.getStaffCode() : null);
                }

                // 付费时间
                responseVo.setPayTime(x.getPayTime());
                // 付费类型
                responseVo.setTypeName((x.getType() == 0) ? "购买" : "续费");
                // 名字
                responseVo.setName(x.getName());
                // 手机号
                responseVo.setPhone(x.getPhone());
                // 会籍等级
                responseVo.setLevelName(levelMap.get(x.getNewLevelId()));
                // 订单号
                responseVo.setTransactionId(x.getTransactionId());
                // 交易流水号
                responseVo.setRechargeNo(x.getRechargeNo());
                // 退款状态
                responseVo.setRefundStatus(getRefundStatusByPo(x));

                // Serving store and guide names are resolved through the member-code maps and then
                // through the same store and staff maps.
                if(StringUtils.isNotEmpty(x.getMemberCode())){
                    Long serviceStoreId = finalMemberStoreMap.get(x.getMemberCode());
                    if(serviceStoreId!=null){
                        SysStorePo sysStorePo = finalStoreMap.get(serviceStoreId);
                        responseVo.setServiceStoreName(sysStorePo != null ? sysStorePo.getStoreName() : null);
                    }
                    Long serviceStaffId = finalMemberStaffMap.get(x.getMemberCode());
                    if(serviceStaffId!=null){
                        SysStaffPo staffPo = finalStaffMap.get(serviceStaffId);
                        responseVo.setServiceGuideName(staffPo != null ? staffPo.getStaffName() : null);
                    }
                }

                responseVoList.add(responseVo);
            });
        }
        return responseVoList;
    }

    /**
     * Maps a record to the refund status shown in lists. Status 1 (refunding) and 2 (refunded)
     * pass through, while 0 is returned only if the card has an expiry time still in the future.
     * An expired status-0 card, a missing expiry, a null status or any other value gives null; for
     * example, status 0 with an expiry yesterday gives null.
     */
    private Integer getRefundStatusByPo(MbrLevelRechargeRecordPO x) {
        if (Integer.valueOf(0).equals(x.getRecordStatus())) {
            if (x.getExpireTime() != null && x.getExpireTime().after(new Date())) {
                return  0;
            }
        } else if (Integer.valueOf(1).equals(x.getRecordStatus())) {
            return  1;
        } else if (Integer.valueOf(2).equals(x.getRecordStatus())) {
            return  2;
        }
        return  null;
    }

    /**
     * Covers the same cases as getRefundStatusByPo, but returns export text: 可退款 for status 0 with
     * a future expiry, 退款中 for 1, 已退款 for 2, and an empty string for everything else. The export
     * passes the row's refund status, which getRefundStatusByPo has already set to 0 only for
     * unexpired cards.
     */
    private String getRefundNameByPo(Integer recordStatus ,Date expireTime) {
        if (Integer.valueOf(0).equals(recordStatus)) {
            if (expireTime != null && expireTime.after(new Date())) {
                return  "可退款";
            }
        } else if (Integer.valueOf(1).equals(recordStatus)) {
            return  "退款中";
        } else if (Integer.valueOf(2).equals(recordStatus)) {
            return  "已退款";
        }
        return  "";
    }

    /**
     * Adds Elasticsearch filters that select valid member documents of the first record's brand
     * whose memberCode.keyword matches any record's member code. The codes go into a nested bool
     * of should clauses placed under filter, so at least one code must match. The brand comes from
     * the first record alone, so the records passed in are expected to share one brand, and the
     * list must hold at least one element.
     */
    private BoolQueryBuilder getEsBuilder(BoolQueryBuilder builder, List<MbrLevelRechargeRecordPO> mbrLevelRechargeRecordPo) {
        builder.filter (QueryBuilders.matchQuery("valid", true));
        // The brand filter is skipped when the first record has no brand id.
        if(null != mbrLevelRechargeRecordPo.get(0).getBrandId()) {
            builder.filter (QueryBuilders.matchQuery("brandId", mbrLevelRechargeRecordPo.get(0).getBrandId()));
        }
        List<String> memberCodeList = mbrLevelRechargeRecordPo.stream().filter(m -> StringUtils.isNotEmpty(m.getMemberCode())).map(MbrLevelRechargeRecordPO::getMemberCode).collect(Collectors.toList());
        // When no record has a member code, no code filter is added, and the search matches any
        // valid member of the brand.
        if(CollectionUtils.isNotEmpty(memberCodeList)){
            BoolQueryBuilder memberCodesBuilder = QueryBuilders.boolQuery();
            memberCodeList.forEach(memberCode->memberCodesBuilder.should(QueryBuilders.matchQuery("memberCode.keyword", memberCode).operator(Operator.AND)));
            builder.filter(memberCodesBuilder);
        }
        return builder;
    }

    /**
     * Sends every coupon listed in the record's comma-separated coupon ids to the member, then
     * writes a send record and marks the recharge record as given (give count 1, send date now).
     * It acts only for the configured brand, with non-empty coupon ids and an effect date that is
     * not after now; otherwise it does nothing and still returns true.
     */
    @Override
    public Boolean sendImmediatelyCoupon(MbrLevelRechargeRecordPO mp) throws Exception {
        log.info("充值立即送券入参:{}", JacksonUtil.bean2Json(mp));
        log.info("青禾配置品牌id:{}", yaofangBrandId);
        // The effect date must not lie after the current moment; for example, an effect date one
        // hour ahead skips sending entirely.
        if (yaofangBrandId.equals(mp.getBrandId())
                && StringUtils.isNotEmpty(mp.getCouponIds())
                && mp.getEffectDate() != null
                && !mp.getEffectDate().after(new Date())) {
            String couponIds = mp.getCouponIds();
            // Ids are split on commas and parsed as longs, so 11,12 sends definitions 11 and 12. A
            // non-numeric entry throws NumberFormatException when its turn comes.
            String[] ids = couponIds.split(",");
            for (String str : ids) {
                Long couponDefinitionId = Long.parseLong(str);
                SendCouponAsyncSimpleRequestVO cv = new SendCouponAsyncSimpleRequestVO();
                cv.setMemberCode(mp.getMemberCode());
                cv.setSendType("96");
                // Send type 96 and the record id as business id are what payMemberCouponRefund
                // later matches when it voids these coupons.
                cv.setSendBussienId(mp.getLevelRechargeRecordId());
                cv.setCompanyId(mp.getSysCompanyId());
                cv.setBrandId(mp.getBrandId());
                cv.setBusinessName("青禾会员自动发券");
                cv.setCouponDefinitionId(couponDefinitionId);
                log.info("自动发券入参：{}", cv);
                ResponseData<String> responseData = sendCouponServiceFeign.asyncSimple(cv);
                // A failed send throws with the reply as JSON. Coupons sent before it stay sent,
                // and neither the send record nor the recharge record update is written.
                if (responseData.getCode() != SysResponseEnum.SUCCESS.getCode()) {
                    throw new Exception(JacksonUtil.bean2Json(responseData));
                }
            }
            //发券记录
            MbrSendRecordPo recordPo=new MbrSendRecordPo();
            recordPo.setSysCompanyId(mp.getSysCompanyId());
            recordPo.setSysBrandId(mp.getBrandId());
            recordPo.setCouponIds(mp.getCouponIds());
            recordPo.setMemberCode(mp.getMemberCode());
            recordPo.setSendDate(new Date());
            mbrSendRecordPoMapper.insertSelective(recordPo);

            //更新发券状态
            MbrLevelRechargeRecordPO mr=new MbrLevelRechargeRecordPO();
            mr.setGiveNum(1);
            mr.setSendDate(new Date());
            mr.setLevelRechargeRecordId(mp.getLevelRechargeRecordId());
            mbrLevelRechargeRecordPoMapper.updateByPrimaryKeySelective(mr);
        }
        return true;
    }

    /**
     * Works like sendImmediatelyCoupon, with the same brand, coupon and effect date checks and the
     * same send type and business id. It only writes the send record and leaves the recharge
     * record's give count and send date unchanged.
     */
    @Override
    public Boolean sendCoupon(MbrLevelRechargeRecordPO mp) throws Exception {
        log.info("发券入参:{}", JacksonUtil.bean2Json(mp));
        log.info("青禾配置品牌id:{}", yaofangBrandId);
        if (yaofangBrandId.equals(mp.getBrandId())
                && StringUtils.isNotEmpty(mp.getCouponIds())
                && mp.getEffectDate() != null
                && !mp.getEffectDate().after(new Date())) {
            String couponIds = mp.getCouponIds();
            String[] ids = couponIds.split(",");
            mp.getGiveNum();
            for (String str : ids) {
                Long couponDefinitionId = Long.parseLong(str);
                SendCouponAsyncSimpleRequestVO cv = new SendCouponAsyncSimpleRequestVO();
                cv.setMemberCode(mp.getMemberCode());
                cv.setSendType("96");
                cv.setSendBussienId(mp.getLevelRechargeRecordId());
                cv.setCompanyId(mp.getSysCompanyId());
                cv.setBrandId(mp.getBrandId());
                cv.setBusinessName("青禾会员自动发券");
                cv.setCouponDefinitionId(couponDefinitionId);
                log.info("自动发券入参：{}", cv);
                ResponseData<String> responseData = sendCouponServiceFeign.asyncSimple(cv);
                if (responseData.getCode() != SysResponseEnum.SUCCESS.getCode()) {
                    throw new Exception(JacksonUtil.bean2Json(responseData));
                }
            }
            //发券记录
            MbrSendRecordPo recordPo=new MbrSendRecordPo();
            recordPo.setSysCompanyId(mp.getSysCompanyId());
            recordPo.setSysBrandId(mp.getBrandId());
            recordPo.setCouponIds(mp.getCouponIds());
            recordPo.setMemberCode(mp.getMemberCode());
            recordPo.setSendDate(new Date());
            mbrSendRecordPoMapper.insertSelective(recordPo);
        }
        return true;
    }

    /**
     * 付费会员退款
     * @param levelRechargeRecordId
     * @return
     */
    public ResponseData<String> refundPayLevelRecharge(Long levelRechargeRecordId, SysAccountPO sysAccountPO) {
        // Starts a refund. The record must pass verifyRefundConditions and be the member's latest
        // unrefunded payment, and the brand must have a pay configuration. The full paid amount is
        // then requested back from WeChat Pay, and on acceptance the record is set to status 1
        // (refunding). Status 2 and all follow-up work happen in levelRefundCallBack when WeChat
        // Pay notifies.
        MbrLevelRechargeRecordPO mbrLevelRechargeRecordPO = mbrLevelRechargeRecordPoMapper.selectByPrimaryKey(levelRechargeRecordId);
        boolean checkRefundFlag = verifyRefundConditions(mbrLevelRechargeRecordPO, sysAccountPO);
        if (!checkRefundFlag) {
            return new ResponseData(SysResponseEnum.FAILED.getCode(), "查询不到符合退款要求的充值信息", new ArrayList<>());
        }
        //判断是否最后一次购买/续费
        MbrLevelRechargeRecordPOExample mbrLevelRechargeRecordPOExample = new MbrLevelRechargeRecordPOExample();
        // Counts the member's valid, not-refunded records paid after this one. Any such record
        // means a later purchase or renewal exists, and only the latest one may be refunded.
        mbrLevelRechargeRecordPOExample.createCriteria().andSysCompanyIdEqualTo(mbrLevelRechargeRecordPO.getSysCompanyId())
                .andBrandIdEqualTo(mbrLevelRechargeRecordPO.getBrandId())
                .andMemberCodeEqualTo(mbrLevelRechargeRecordPO.getMemberCode())
                .andPayTimeGreaterThan(mbrLevelRechargeRecordPO.getPayTime())
                .andRecordStatusNotEqualTo(2)
                .andValidEqualTo(true);
        long count = mbrLevelRechargeRecordPoMapper.countByExample(mbrLevelRechargeRecordPOExample);
        // For example, refunding a purchase while a renewal paid a day later is still unrefunded
        // gives a count of 1 and the RECHARGE_REFUND_MUST_LATELY reply.
        if (count > 0 ) {
            return new ResponseData(Integer.valueOf(ResEnum.RECHARGE_REFUND_MUST_LATELY.getCode()).intValue(), ResEnum.RECHARGE_REFUND_MUST_LATELY.getMsg());
        }
        // The pay configuration is read for the account's brand and company with type 2. A failed
        // reply or missing data stops the refund before WeChat Pay is called.
        ResponseData<SysPayConfigPo> sysPayConfigResp = sysPayConfigServiceRpc.getSysPayConfig(sysAccountPO.getBrandId(), sysAccountPO.getSysCompanyId(), 2);
        if (SysResponseEnum.FAILED.getCode() == sysPayConfigResp.getCode() || sysPayConfigResp.getData() == null) {
            return ResponseUtil.getFailedData("未设置支付配置");
        }
        // The certificate bytes, app id, merchant id and merchant key of that configuration make
        // up the WeChat Pay config used for this one call.
        byte[] wxCet = sysPayConfigResp.getData().getWxCet();
        String mchId = sysPayConfigResp.getData().getMchId();
        String mchKey = sysPayConfigResp.getData().getMchKey();
        String wxAppid = sysPayConfigResp.getData().getWxAppid();
        WxPayConfig wxPayConfig = new WxPayConfig();
        wxPayConfig.setKeyContent(wxCet);
        wxPayConfig.setAppId(wxAppid);
        wxPayConfig.setMchId(mchId);
        wxPayConfig.setMchKey(mchKey);
        // wxPayService is one shared bean. The refund call below replaces its whole config with
        // this brand's certificate, app id and merchant keys while holding the bean's lock, and
        // levelRefundCallBack takes the same lock when it replaces it again.
        WxPayRefundRequest wxPayRefundRequest = new WxPayRefundRequest();
        BigDecimal payMoney = mbrLevelRechargeRecordPO.getPayMoney();
        // Total and refund amount are the same value, so the whole payment is refunded. Each is
        // the pay money times the configured multiplier, truncated by intValue; with a multiplier
        // of 100, 12.345 gives 1234.5 and then 1234.
        Integer totalFee = payMoney.multiply(new BigDecimal(moneyCode)).intValue();
        Integer refundFee = payMoney.multiply(new BigDecimal(moneyCode)).intValue();
        wxPayRefundRequest.setTotalFee(totalFee);
        wxPayRefundRequest.setRefundFee(refundFee);
        wxPayRefundRequest.setTransactionId(mbrLevelRechargeRecordPO.getTransactionId());
        // The notify address is the configured domain plus a fixed path, and the outcome of the
        // refund arrives there asynchronously.
        wxPayRefundRequest.setNotifyUrl(addressConfig.getDomain() + "/members.api/levelRecharge/levelRefundCallBack");
        // The refund number is a fixed prefix followed by 17 digits of the current time, from year
        // down to millisecond.
        String outRefundNo = "LEVEL_REFUND" + DateUtil.format(new Date(), "yyyyMMddHHmmssSSS");
        wxPayRefundRequest.setOutRefundNo(outRefundNo);
        wxPayRefundRequest.setSignType(MD5);
        // The description is the fixed refund text followed by the member's phone.
        wxPayRefundRequest.setRefundDesc(REFUND_DESC.concat(mbrLevelRechargeRecordPO.getPhone()));
        WxPayRefundResult refundResult;
        try {
            synchronized (wxPayService) {
                wxPayService.setConfig(wxPayConfig);
                refundResult = wxPayService.refund(wxPayRefundRequest);
            }
        } catch (Exception e) {
            log.error("调用微信退款接口ERROR:", e);
            return ResponseUtil.getFailedData(e.getMessage());
        }
        // Only a FAIL return code is treated as a rejection here, and the record is then left as
        // it was.
        if (FAIL.equals(refundResult.getReturnCode())){
            return ResponseUtil.getFailedData(refundResult.getReturnMsg());
        }
        //更新会员付费卡记录表
        MbrLevelRechargeRecordPO mbrLevelRechargeRecordPOUpdate = new MbrLevelRechargeRecordPO();
        mbrLevelRechargeRecordPOUpdate.setLevelRechargeRecordId(mbrLevelRechargeRecordPO.getLevelRechargeRecordId());
        mbrLevelRechargeRecordPOUpdate.setRecordStatus(1);
        mbrLevelRechargeRecordPOUpdate.setModifiedUserDate(new Date());
        mbrLevelRechargeRecordPOUpdate.setModifiedUserName(sysAccountPO.getName());
        mbrLevelRechargeRecordPOUpdate.setModifiedUserId(sysAccountPO.getSysAccountId());
        // The record stays at status 1 until the callback sets 2, and verifyRefundConditions
        // rejects it in the meantime, so a second refund cannot be started for it.
        mbrLevelRechargeRecordPoMapper.updateByPrimaryKeySelective(mbrLevelRechargeRecordPOUpdate);
        return ResponseUtil.getSuccessData(null);
    }

    /**
     * Lowers or adjusts the member's paid level after a refund and updates the member's valid
     * level snapshot rows. If an earlier, unexpired, unrefunded card exists, the newest of them
     * decides: a different level is applied through payLevelRefund with that card's expiry, while
     * the same level only moves the snapshot's effective date. With no such card, the level falls
     * back to the one chosen by getRechargeChangeLevelId, or to the record's original level, and
     * the snapshot is marked invalid.
     */
    private void payMemberLevelDown(MbrLevelRechargeRecordPO mbrLevelRechargeRecordPO){
        MbrLevelRechargePO mbrLevelRechargePO = new MbrLevelRechargePO();
        //查询同品牌同会员创建时间早于当前记录并且有效期未到期的付费会员卡记录
        MbrLevelRechargeRecordPOExample mbrLevelRechargeRecordPOExample = new MbrLevelRechargeRecordPOExample();
        mbrLevelRechargeRecordPOExample.createCriteria().andSysCompanyIdEqualTo(mbrLevelRechargeRecordPO.getSysCompanyId())
                .andBrandIdEqualTo(mbrLevelRechargeRecordPO.getBrandId())
                .andMemberCodeEqualTo(mbrLevelRechargeRecordPO.getMemberCode())
                .andRecordStatusEqualTo(0)
                .andCreateDateLessThan(mbrLevelRechargeRecordPO.getCreateDate())
                .andExpireTimeGreaterThan(new Date())
                .andValidEqualTo(true);
        // Newest first, so element 0 is the most recently created card that is still running.
        mbrLevelRechargeRecordPOExample.setOrderByClause("create_date desc");
        List<MbrLevelRechargeRecordPO> notExpireRechargeRecordPOList = mbrLevelRechargeRecordPoMapper.selectByExample(mbrLevelRechargeRecordPOExample);
        if (CollectionUtils.isNotEmpty(notExpireRechargeRecordPOList)) {
            //存在未过期的付费会员卡记录，锁定创建时间最晚的付费卡记录
            MbrLevelRechargeRecordPO lastTimeBuyRecord = notExpireRechargeRecordPOList.get(0);
            // Level ids are compared with equals. For example, a refunded card at level 4 with a
            // newest running card at level 3 triggers a change to level 3.
            if (!mbrLevelRechargeRecordPO.getNewLevelId().equals(lastTimeBuyRecord.getNewLevelId())) {
                //最后一次付费的等级与待退款的付费等级不一致，则下降到最后一次付费的等级
                mbrLevelRechargePO.setBrandId(mbrLevelRechargeRecordPO.getBrandId());
                mbrLevelRechargePO.setSysCompanyId(mbrLevelRechargeRecordPO.getSysCompanyId());
                mbrLevelRechargePO.setMemberCode(mbrLevelRechargeRecordPO.getMemberCode());
                mbrLevelRechargePO.setChangeLevelId(lastTimeBuyRecord.getNewLevelId());
                mbrLevelRechargePO.setEffectiveDate(lastTimeBuyRecord.getExpireTime());
                log.info("memberLevelService#payLevelRefund mbrLevelRechargePO:{}", JSONObject.toJSONString(mbrLevelRechargePO));
                // payLevelRefund receives company, brand, member, target level and effective date.
                // A failing result is only logged, and the snapshot update below still runs.
                ResponseData<String> stringResponseData = memberLevelService.payLevelRefund(mbrLevelRechargePO);
                log.info("memberLevelService#payLevelRefund,stringResponseData:{}", JSONObject.toJSONString(stringResponseData));
                if(stringResponseData != null && stringResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()) {
                    log.error("memberLevelService#payLevelRefund#826 修改线下等级失败,当前支付凭证号:{}", mbrLevelRechargeRecordPO.getTransactionId());
                }
                // After the level call, the snapshot is rewritten to hold the newest card's level
                // as its level and that card's original level as its change level.
                mbrLevelRechargePO.setLevelId(lastTimeBuyRecord.getNewLevelId());
                mbrLevelRechargePO.setChangeLevelId(lastTimeBuyRecord.getOriginalLevelId());
            } else {
                //最后一次付费的等级与待退款的付费等级一致，则修改快照的付费卡到期时间
                mbrLevelRechargePO.setEffectiveDate(lastTimeBuyRecord.getExpireTime());
            }
        } else {
            // With no other running card, the level change is sent with brand, company and member
            // set, which also match the snapshot filter below.
            mbrLevelRechargePO.setBrandId(mbrLevelRechargeRecordPO.getBrandId());
            mbrLevelRechargePO.setSysCompanyId(mbrLevelRechargeRecordPO.getSysCompanyId());
            mbrLevelRechargePO.setMemberCode(mbrLevelRechargeRecordPO.getMemberCode());
            // Prefers the level from getRechargeChangeLevelId. If that yields null, for example
            // because the brand has no default level, the record's own original level is used.
            MbrLevelModel mbrLevelModel = getRechargeChangeLevelId(mbrLevelRechargeRecordPO);
            if (mbrLevelModel != null) {
                mbrLevelRechargePO.setChangeLevelId(mbrLevelModel.getMbrLevelId());
            } else {
                mbrLevelRechargePO.setChangeLevelId(mbrLevelRechargeRecordPO.getOriginalLevelId());
            }
            log.info("memberLevelService#payLevelRefund#838 mbrLevelRechargePO:{}", JSONObject.toJSONString(mbrLevelRechargePO));
            ResponseData<String> stringResponseData = memberLevelService.payLevelRefund(mbrLevelRechargePO);
            log.info("memberLevelService#payLevelRefund#840,stringResponseData:{}", JSONObject.toJSONString(stringResponseData));
            if(stringResponseData != null && stringResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()) {
                log.error("memberLevelService#payLevelRefund#840 修改线下等级失败 当前支付凭证号:{}", mbrLevelRechargeRecordPO.getTransactionId());
            }
            // The snapshot rows are set invalid, so later lookups that require valid = true no
            // longer find them.
            mbrLevelRechargePO.setValid(false);
        }
        // All valid snapshot rows of this company, brand and member receive the non-null fields
        // set above plus the modification time, because the update is selective.
        MbrLevelRechargePOExample mbrLevelRechargePOExample = new MbrLevelRechargePOExample();
        mbrLevelRechargePOExample.createCriteria().andSysCompanyIdEqualTo(mbrLevelRechargeRecordPO.getSysCompanyId())
                .andBrandIdEqualTo(mbrLevelRechargeRecordPO.getBrandId())
                .andMemberCodeEqualTo(mbrLevelRechargeRecordPO.getMemberCode())
                .andValidEqualTo(true);
        mbrLevelRechargePO.setModifiedDate(new Date());
        mbrLevelRechargePoMapper.updateByExampleSelective(mbrLevelRechargePO, mbrLevelRechargePOExample);
    }

    /**
     * Picks the level a member falls back to when their only running paid card is refunded. A null
     * original level gives the brand default, and an unpaid original level is returned directly.
     * Otherwise the member's earlier unrefunded records are walked newest first: the first with a
     * null original level yields the default, and the first whose original level is not a paid
     * card level yields that level. Every other outcome returns the brand default, which may be
     * null.
     */
    private MbrLevelModel getRechargeChangeLevelId(MbrLevelRechargeRecordPO mbrLevelRechargeRecordPO){
        if (mbrLevelRechargeRecordPO.getOriginalLevelId() == null) {
            log.info("获取购买前等级方法,购买前原始等级为空,直接返回默认等级");
            return getDefaultMbrLevelModel(mbrLevelRechargeRecordPO.getBrandId());
        }
        MbrLevelModel mbrLevelModel = memberLevelService.queryLevelInfo(mbrLevelRechargeRecordPO.getOriginalLevelId());
        // Pay flag 1 marks a paid level. Any other value, null included, counts as unpaid.
        if (!Integer.valueOf(1).equals(mbrLevelModel.getPayFlag())) {
            log.info("获取购买前等级方法,购买前原始等级为非付费等级,直接返回");
            return mbrLevelModel;
        }
        // 获取品牌下所有付费卡等级
        ResponseData<List<LevelCardResponseVO>> payLevelCardRes = memberLevelService.queryPayLevelCard(mbrLevelRechargeRecordPO.getSysCompanyId(), mbrLevelRechargeRecordPO.getBrandId());
        if(payLevelCardRes != null && payLevelCardRes.getData() != null) {
            // Ids of every paid card level of the brand, used to tell paid from unpaid original
            // levels in older records.
            List<Long> payLevelIdList = payLevelCardRes.getData().stream().map(LevelCardResponseVO::getMbrLevelId).collect(Collectors.toList());
            // 查找该会员此前未退款的付费卡充值记录
            MbrLevelRechargeRecordPOExample mbrLevelRechargeRecordPOExample = new MbrLevelRechargeRecordPOExample();
            mbrLevelRechargeRecordPOExample.createCriteria()
                    .andSysCompanyIdEqualTo(mbrLevelRechargeRecordPO.getSysCompanyId())
                    .andBrandIdEqualTo(mbrLevelRechargeRecordPO.getBrandId())
                    .andMemberCodeEqualTo(mbrLevelRechargeRecordPO.getMemberCode())
                    .andRecordStatusEqualTo(0)
                    .andCreateDateLessThan(mbrLevelRechargeRecordPO.getCreateDate())
                    .andValidEqualTo(true);
            mbrLevelRechargeRecordPOExample.setOrderByClause("create_date desc");
            List<MbrLevelRechargeRecordPO> rechargeRecordPOList = mbrLevelRechargeRecordPoMapper.selectByExample(mbrLevelRechargeRecordPOExample);
            // No earlier unrefunded record exists, so the brand default is used.
            if (CollectionUtils.isEmpty(rechargeRecordPOList)) {
                log.info("获取购买前等级方法,历史购买记录为空,直接返回默认等级");
                return getDefaultMbrLevelModel(mbrLevelRechargeRecordPO.getBrandId());
            } else {
                // 查找购买前为非付费等级的记录
                for (MbrLevelRechargeRecordPO recordPO : rechargeRecordPOList) {
                    if (recordPO.getOriginalLevelId() == null) {
                        log.info("获取购买前等级方法,当前历史购买记录中,购买前原始等级为空,直接返回默认等级");
                        return getDefaultMbrLevelModel(mbrLevelRechargeRecordPO.getBrandId());
                    } else {
                        // For example, with paid levels [3, 4], records whose original levels are
                        // 4 and then 2 skip the first and return level 2.
                        if(recordPO.getOriginalLevelId() != null && !payLevelIdList.contains(recordPO.getOriginalLevelId())) {
                            log.info("获取购买前等级方法,当前历史购买记录中,购买前原始等级为非付费等级,直接返回");
                            return memberLevelService.queryLevelInfo(recordPO.getOriginalLevelId());
                        }
                    }
                }
                // Every earlier record started from a paid level, so the brand default is used.
                return getDefaultMbrLevelModel(mbrLevelRechargeRecordPO.getBrandId());
            }
        }
        log.info("获取购买前等级方法,获取品牌付费等级列表为空:{}",JacksonUtil.bean2Json(payLevelCardRes));
        return getDefaultMbrLevelModel(mbrLevelRechargeRecordPO.getBrandId());
    }

    /**
     * Reads the brand's system settings and returns the level named there as its new level.
     * Returns null when the brand has no settings or no such level id.
     */
    private MbrLevelModel getDefaultMbrLevelModel(Long sysBrandId){
        MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(sysBrandId);
        if (membersSysModel == null) {
            return null;
        }
        if (membersSysModel.getNewLevelId() == null) {
            return null;
        }
        MbrLevelModel mbrLevelModel = memberLevelService.queryLevelInfo(membersSysModel.getNewLevelId());
        return mbrLevelModel;
    }

    /**
     * Voids the coupons that sendImmediatelyCoupon or sendCoupon issued for this record, matched
     * by send type 96, member, company, brand and the record id as business id. A failed or
     * missing reply is only logged, and the record stays refunded.
     */
    private void payMemberCouponRefund(MbrLevelRechargeRecordPO mbrLevelRechargeRecordPO){
        CouponInvalidRequestVO couponInvalidRequestVO = CouponInvalidRequestVO.builder()
                .sendType("96")
                .memberCode(mbrLevelRechargeRecordPO.getMemberCode())
                .companyId(mbrLevelRechargeRecordPO.getSysCompanyId())
                .brandId(mbrLevelRechargeRecordPO.getBrandId())
                .sendBussienIdList(CollectionUtil.newArrayList(mbrLevelRechargeRecordPO.getLevelRechargeRecordId()))
                .build();
        ResponseData<String> responseData = couponServiceFeign.invalid(couponInvalidRequestVO);
        log.info("couponServiceFeign#invalid:{}", JacksonUtil.bean2Json(responseData));
        if(responseData == null || responseData.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            log.error("付费会员权益券退券ERROR,当前支付凭证号:{}", mbrLevelRechargeRecordPO.getTransactionId());
        }
    }

    /**
     * Publishes a JSON message to the level-up activity topic with tag common. It carries the
     * member, company, brand, record creation date and activity type 1.
     */
    private void sendUpgradeRefundActivityMq(MbrLevelRechargeRecordPO mbrLevelRechargeRecordPO){
        MemberUpgradeDto memberUpgradeDto = new MemberUpgradeDto();
        memberUpgradeDto.setMemberCode(mbrLevelRechargeRecordPO.getMemberCode());
        memberUpgradeDto.setSysCompanyId(mbrLevelRechargeRecordPO.getSysCompanyId());
        memberUpgradeDto.setBrandId(mbrLevelRechargeRecordPO.getBrandId());
        memberUpgradeDto.setMbrLevelRechargeRecordCreateDate(mbrLevelRechargeRecordPO.getCreateDate());
        memberUpgradeDto.setUpgradeActivityType(1);
        Destination destination = new Destination();
        destination.setTopic("public_member_level_up_activity");
        destination.setTag("common");
        String memberUpgradeDtoJson = JacksonUtil.bean2Json(memberUpgradeDto);
        log.info("sendMq#memberUpgradeDtoJson:{}", memberUpgradeDtoJson);
        // The send result is logged as JSON. A send exception propagates to the caller, where
        // levelRefundCallBack catches and logs it.
        SendResult sendResult = rocketMqTemplate.send(destination, memberUpgradeDtoJson);
        log.info("sendMq#sendResult:{}", JacksonUtil.bean2Json(sendResult));
    }

    /**
     * 查询非过期且会员下付费会员卡充值列表
     * @param payLevelRechargeSearchRequestVO
     * @return
     */
    public ResponseData<List<PayLevelRechargeSearchResponseVO>> getPLRechargeList(PayLevelRechargeSearchRequestVO payLevelRechargeSearchRequestVO) {
        // Lists the member's valid records whose expiry is now or later, latest payment first.
        // Only id, pay time, type text, name and refund status are set. Refunded and refunding
        // records are included while unexpired and show as status 2 or 1. No match gives a success
        // reply with an empty list.
        MbrLevelRechargeRecordPOExample mbrLevelRechargeRecordPOExample = new MbrLevelRechargeRecordPOExample();
        mbrLevelRechargeRecordPOExample.createCriteria().andSysCompanyIdEqualTo(payLevelRechargeSearchRequestVO.getSysCompanyId())
                .andBrandIdEqualTo(payLevelRechargeSearchRequestVO.getBrandId())
                .andMemberCodeEqualTo(payLevelRechargeSearchRequestVO.getMemberCode())
                .andExpireTimeGreaterThanOrEqualTo(new Date())
                .andValidEqualTo(true);
        mbrLevelRechargeRecordPOExample.setOrderByClause("pay_time desc");
        List<MbrLevelRechargeRecordPO> mbrLevelRechargeRecordPOS = mbrLevelRechargeRecordPoMapper.selectByExample(mbrLevelRechargeRecordPOExample);
        if (CollectionUtil.isEmpty(mbrLevelRechargeRecordPOS)) {
            return new ResponseData(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), new ArrayList<>());
        }
        List<PayLevelRechargeSearchResponseVO> payLevelRechargeSearchResponseVOList = new ArrayList<>();
        mbrLevelRechargeRecordPOS.stream().forEach(mbrLevelRechargeRecordPO -> {
            PayLevelRechargeSearchResponseVO payLevelRechargeSearchResponseVO = new PayLevelRechargeSearchResponseVO();
            payLevelRechargeSearchResponseVO.setLevelRechargeRecordId(mbrLevelRechargeRecordPO.getLevelRechargeRecordId());
            payLevelRechargeSearchResponseVO.setPayTime(mbrLevelRechargeRecordPO.getPayTime());
            // Type 0 reads 购买, and any other value reads 续费.
            payLevelRechargeSearchResponseVO.setTypeName((mbrLevelRechargeRecordPO.getType() == 0) ? "购买" : "续费");
            payLevelRechargeSearchResponseVO.setName(mbrLevelRechargeRecordPO.getName());
            payLevelRechargeSearchResponseVO.setRefundStatus(getRefundStatusByPo(mbrLevelRechargeRecordPO));
            payLevelRechargeSearchResponseVOList.add(payLevelRechargeSearchResponseVO);
        });
        return new ResponseData(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), payLevelRechargeSearchResponseVOList);
    }

    /**
     * 退款回调接口
     * @param req
     * @param res
     * @return
     */
    public String levelRefundCallBack(HttpServletRequest req, HttpServletResponse res) {
        // Handles the WeChat Pay refund notification and replies with the XML that WeChat Pay
        // expects. It parses the notification with the brand's merchant key, decrypts the refund
        // details and finds the record by brand and transaction id. The first time only, it sets
        // the record refunded and writes a refund record before starting the follow-up thread. Any
        // exception replies FAIL, and a notification whose return code is not SUCCESS gets the
        // SUCCESS reply without any change.
        try {
            // The raw body is read once as UTF-8 and kept, because it is both parsed into a map
            // here and handed to parseRefundNotifyResult.
            String content = IOUtils.toString(req.getInputStream(), "UTF-8");
            log.info("付费卡退费微信通知内容:{}",content);
            Map<String, String> xmlToMap = WXPayUtil.xmlToMap(content);
            // The app id from the raw XML picks the pay configuration whose merchant key is
            // installed before parsing.
            ResponseData<SysPayConfigPo> appMsg = sysPayConfigServiceRpc.getSysPayConfigByAppId(xmlToMap.get("appid"));
            WxPayRefundNotifyResult wxPayRefundNotifyResult;
            synchronized (wxPayService) {
                // If that lookup fails, parsing runs with whatever config the shared service
                // already holds.
                if (appMsg.getCode() == SysResponseEnum.SUCCESS.getCode() && appMsg.getData() != null) {
                    SysPayConfigPo data = appMsg.getData();
                    log.info("MbrLevelRechargeServiceImpl levelRefundCallBack queryMachKey sysBrandId:{}", data.getSysBrandId());
                    WxPayConfig wxPayConfig = new WxPayConfig();
                    wxPayConfig.setMchKey(data.getMchKey());
                    // The installed config carries the merchant key alone; the certificate and ids
                    // are not set here.
                    wxPayService.setConfig(wxPayConfig);
                }
                wxPayRefundNotifyResult = wxPayService.parseRefundNotifyResult(content);
            }
            if (SUCCESS.equals(wxPayRefundNotifyResult.getReturnCode())) {
                String appId = wxPayRefundNotifyResult.getAppid();
                // A blank app id in the parsed result stops processing with a FAIL reply.
                if (StringUtils.isBlank(appId)) {
                    return getFailResp();
                }
                // The config is fetched again by the app id from the parsed result. Its brand id
                // scopes the record search below, and its key decrypts the encrypted refund
                // details.
                ResponseData<SysPayConfigPo> sysPayConfigByMchIdResp = sysPayConfigServiceRpc.getSysPayConfigByAppId(appId);
                if (sysPayConfigByMchIdResp.getCode() == SysResponseEnum.FAILED.getCode() || sysPayConfigByMchIdResp.getData() == null) {
                    return getFailResp();
                }
                String mchKey = sysPayConfigByMchIdResp.getData().getMchKey();
                // Decrypts the refund details, which supply the transaction id and refund number
                // used below.
                wxPayRefundNotifyResult.decryptReqInfo(mchKey);
                log.info("付费会员卡退款解密信息:{}",wxPayRefundNotifyResult.getReqInfoString());
                //支付相关信息记录更新
                MbrLevelRechargeRecordPOExample mbrLevelRechargeRecordPOExample = new MbrLevelRechargeRecordPOExample();
                mbrLevelRechargeRecordPOExample.createCriteria().andBrandIdEqualTo(sysPayConfigByMchIdResp.getData().getSysBrandId())
                        .andTransactionIdEqualTo(wxPayRefundNotifyResult.getReqInfo().getTransactionId())
                        .andValidEqualTo(true);
                List<MbrLevelRechargeRecordPO> mbrLevelRechargeRecordPOS = mbrLevelRechargeRecordPoMapper.selectByExample(mbrLevelRechargeRecordPOExample);
                // No matching valid record gives a FAIL reply, so the notification is not
                // acknowledged.
                if (CollectionUtils.isEmpty(mbrLevelRechargeRecordPOS)) {
                    log.info("无付费记录");
                    return getFailResp();
                }
                // The first match is used, since a transaction id is expected to belong to one
                // valid record within a brand.
                MbrLevelRechargeRecordPO mbrLevelRechargeRecordPO = mbrLevelRechargeRecordPOS.get(0);
                // A record already at status 2 means a repeated notification. SUCCESS is returned
                // again, and nothing is written a second time.
                if (mbrLevelRechargeRecordPO.getRecordStatus() == 2) {
                    log.info("重复通知");
                    return getSuccessResp();
                }
                // The loaded record is written back selectively with status 2 and equity flag 0.
                // Its other fields are rewritten with the values they already had.
                mbrLevelRechargeRecordPO.setRecordStatus(2);
                mbrLevelRechargeRecordPO.setEquityFlag(0);
                mbrLevelRechargeRecordPoMapper.updateByPrimaryKeySelective(mbrLevelRechargeRecordPO);
                // Refund log entry: the refund number comes from the notification, the amount is
                // the paid money as a double, the status is SUCCESS, and the creator is the
                // record's last modifier, set when refundPayLevelRecharge started the refund.
                MbrRefundRecordPo mbrRefundRecordPo = new MbrRefundRecordPo();
                mbrRefundRecordPo.setBusinessType(2);
                mbrRefundRecordPo.setRefundSerialNumber(wxPayRefundNotifyResult.getReqInfo().getOutRefundNo());
                mbrRefundRecordPo.setCardNo(mbrLevelRechargeRecordPO.getCardNo());
                mbrRefundRecordPo.setPayVoucherNo(mbrLevelRechargeRecordPO.getTransactionId());
                mbrRefundRecordPo.setRefundMoney(mbrLevelRechargeRecordPO.getPayMoney().doubleValue());
                mbrRefundRecordPo.setDisplayStatus(2);
                mbrRefundRecordPo.setStatus(SUCCESS);
                mbrRefundRecordPo.setCreateDate(new Date());
                mbrRefundRecordPo.setCreateUserName(mbrLevelRechargeRecordPO.getModifiedUserName());
                mbrRefundRecordPo.setName(mbrLevelRechargeRecordPO.getName());
                mbrRefundRecordPo.setPaymentDate(mbrLevelRechargeRecordPO.getPayTime());
                mbrRefundRecordPo.setSysCompanyId(mbrLevelRechargeRecordPO.getSysCompanyId());
                mbrRefundRecordPo.setSysBrandId(mbrLevelRechargeRecordPO.getBrandId());
                mbrRefundRecordPo.setType(1);
                mbrRefundRecordPoMapper.insertSelective(mbrRefundRecordPo);
                // Level change, message and coupon voiding run on a new thread, so the reply to
                // WeChat Pay does not wait for them. The first two steps are each guarded, so a
                // failure in one does not skip the next. An exception from the coupon call ends
                // the thread and is left to uncaught-exception handling.
                new Thread(() -> {
                    //会员等级下降
                    try {
                        payMemberLevelDown(mbrLevelRechargeRecordPO);
                    } catch (Exception e) {
                        log.error("payMemberLevelDown ERROR:", e);
                    }
                    //发送升级活动退款mq
                    try {
                        sendUpgradeRefundActivityMq(mbrLevelRechargeRecordPO);
                    } catch (Exception e) {
                        log.error("sendUpgradeRefundActivityMq ERROR:", e);
                    }
                    //作废权益券
                    payMemberCouponRefund(mbrLevelRechargeRecordPO);
                }).start();
            }
        } catch (Exception e) {
            // Any exception, including a parsing or decryption error, is logged and answered with
            // FAIL.
            log.error("levelRefundCallBack ERROR:", e);
            return getFailResp();
        }
        return getSuccessResp();
    }

    /**
     * Reply telling WeChat Pay that the notification was not accepted.
     */
    private String getFailResp(){
        return "<xml>" +
                "<return_code><![CDATA[FAIL]]></return_code>" +
                "<return_msg><![CDATA[NO]]></return_msg>" +
                "</xml>";
    }

    /**
     * Reply acknowledging the notification to WeChat Pay.
     */
    private String getSuccessResp(){
        return "<xml>" +
                "<return_code><![CDATA[SUCCESS]]></return_code>" +
                "<return_msg><![CDATA[OK]]></return_msg>" +
                "</xml>";
    }

    /**
     * Checks that a record may be refunded by this account. It must exist, belong to the account's
     * company and brand, not be marked invalid, not be refunding (1) or refunded (2), and have a
     * pay time. A null valid flag or a null status passes, because only explicit false, 1 and 2
     * are rejected. The pay time is required because refundPayLevelRecharge compares later
     * payments against it.
     */
    private boolean verifyRefundConditions(MbrLevelRechargeRecordPO mbrLevelRechargeRecordPO,SysAccountPO sysAccountPO){
        if (mbrLevelRechargeRecordPO == null) {
            log.info("mbrLevelRechargeRecordPO为空");
            return Boolean.FALSE;
        }
        if (!sysAccountPO.getSysCompanyId().equals(mbrLevelRechargeRecordPO.getSysCompanyId())) {
            log.info("企业id不一致");
            return Boolean.FALSE;
        }
        if (!sysAccountPO.getBrandId().equals(mbrLevelRechargeRecordPO.getBrandId())) {
            log.info("品牌id不一致");
            return Boolean.FALSE;
        }
        if (Boolean.FALSE.equals(mbrLevelRechargeRecordPO.getValid())) {
            log.info("记录无效");
            return Boolean.FALSE;
        }
        if (Integer.valueOf(1).equals(mbrLevelRechargeRecordPO.getRecordStatus())) {
            log.info("记录退款中");
            return Boolean.FALSE;
        }
        if (Integer.valueOf(2).equals(mbrLevelRechargeRecordPO.getRecordStatus())) {
            log.info("记录已退款");
            return Boolean.FALSE;
        }
        if (mbrLevelRechargeRecordPO.getPayTime() == null) {
            log.info("记录支付时间为空");
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }
}
