/*
 * Backs member-screening features: it relays store, staff, store-group and coupon lists from
 * remote services and wraps their failures, reads uploaded Excel files into lists of phones, card
 * numbers or emails, and counts the members that match such a list through the advanced search. It
 * also stages bulk member imports in an import table and pages those records, and builds a
 * member's scan history from an Elasticsearch hit joined with trace records, stores and staff.
 * Uploaded file URLs are first joined with the QiNiu domain, then downloaded and read row by row,
 * with the first row checked as a header. The injected beans and the static numeric pattern are
 * the only shared state; each call keeps its own working data.
 */
package com.quatatec.members.service.services.inner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.StaffVo;
import com.quatatec.centerstageservice.models.vo.SysStoreGroupVo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreGroupServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.centerstageservice.rpc.SysAccountServiceRpc;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.connectorservice.interfaces.rpc.IcrmConnectorServiceFeign;
import com.quatatec.core.facade.interfaces.CoreTraceFeign;
import com.quatatec.core.facade.models.po.TraceRecordPO;
import com.quatatec.core.facade.models.vo.TraceRecordPageVo;
import com.quatatec.couponfacade.interfaces.CouponDefinitionServiceFeign;
import com.quatatec.couponfacade.models.po.CouponDefinitionPO;
import com.quatatec.couponfacade.models.vo.CouponDefinitionListQueryVO;
import com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.SearchEmailBatchRequest;
import com.quatatec.members.facade.es.vo.SearchPhoneBatchRequest;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.ExtendPropertyModel;
import com.quatatec.members.facade.models.po.MemberInfoImport;
import com.quatatec.members.facade.models.po.MemberInfoImportExample;
import com.quatatec.members.facade.service.inner.MemberDesensitizeService;
import com.quatatec.members.facade.service.inner.MemberScreenService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.facade.utils.DesensitizeUtil;
import com.quatatec.members.facade.vo.MbrScaneCodeVo;
import com.quatatec.members.facade.vo.MemberInfoImportVo;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.service.config.QiNiuConfig;
import com.quatatec.members.service.es.repository.MembersInfoSearchRepository;
import com.quatatec.members.service.mappers.ExtendPropertyMapper;
import com.quatatec.members.service.mappers.MemberInfoImportMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.services.card.MbrCorpAttributeDelegate;
import com.quatatec.members.service.tools.QiNiuUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.UploadUtil;
import com.quatatec.members.service.tools.excel.CommonExportExcelUtil;
import com.quatatec.members.service.tools.excel.DownLoadFileUtil;
import com.quatatec.members.service.tools.excel.ExcelImportMemberUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.redisutils.RedisTemplateServiceImpl;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.util.StringUtil;

@Service
public class MemberScreenServiceImpl implements MemberScreenService {

    private static final Logger log = LoggerFactory.getLogger(MemberScreenServiceImpl.class);

    @Autowired
    private ExtendPropertyMapper extendPropertyMapper;

    @Autowired
    private StoreServiceRpc storeServiceRpc;

    @Autowired
    private CouponDefinitionServiceFeign couponDefinitionServiceFeign;

    @Autowired
    private StaffServiceRpc staffServiceRpc;

    @Autowired
    private StoreGroupServiceRpc storeGroupServiceRpc;

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private QiNiuConfig qiNiuConfig;

    /**
     * Injected as a lazy proxy, so the search bean is resolved on its first call rather than when
     * this service is built.
     */
    @Lazy
    @Autowired
    private MembersAdvancedSearchService membersAdvancedSearchService;

    @Autowired
    private SysAccountServiceRpc sysAccountServiceRpc;

    @Autowired
    private IcrmConnectorServiceFeign icrmConnectorServiceFeign;

    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;

    @Autowired
    private MemberLevelMapper memberLevelMapper;

    @Autowired
    private MemberSysMapper memberSysMapper;

    @Autowired
    private MemberInfoImportMapper memberInfoImportMapper;

    @Autowired
    private MbrCorpAttributeDelegate mbrCorpAttributeDelegate;

    @Autowired
    private BrandServiceRpc brandServiceRpc;

    @Autowired
    private ExcelImportMemberUtil excelImportMemberUtil;

    /**
     * Used only by the member import, to spot a phone number repeated within one upload through
     * short-lived keys.
     */
    @Autowired
    private RedisTemplateServiceImpl<String, String> redisTemplateService;

    /**
     * Runs the Elasticsearch query built by getEsWhere for the scan-history lookup.
     */
    @Autowired
    private MembersInfoSearchRepository searchRepository;

    @Autowired
    private CoreTraceFeign coreTraceFeign;

    @Autowired
    private MemberDesensitizeService memberDesensitizeService;

    public static final String REGEX_MOBILE = "^((17[0-9])|(14[0-9])|(13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";

    // 判断是数字的正则表达式
    static Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");

    /**
     * Passes the filter straight to the remote store service and returns its response as is,
     * including a null one. Only an exception from the call is turned into a FAILED response with
     * a fixed message.
     */
    public ResponseData<PageInfo<SysStoreVo>> queryStoreList(SysStoreVo sysStoreVo) {
        log.info("enter MemberScreen queryStoreList method !");
        ResponseData<PageInfo<SysStoreVo>> responseData = new ResponseData<>();
        try {
            // The remote result replaces the empty response; the empty response is kept only when
            // this call throws.
            responseData = storeServiceRpc.getSysStoreListPlus(sysStoreVo);
        } catch (Exception e) {
            log.info("calling MemberScreen storeServiceRpc getSysStoreList is erro!");
            log.info(e.getMessage());
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("调用中台店铺接口出错!");
        }
        return responseData;
    }

    /**
     * Same pattern as queryStoreList: the staff list for the account comes from the remote
     * service, and only an exception becomes a FAILED response.
     */
    public ResponseData<com.quatatec.utils.responseinfo.PageInfo<StaffVo>> querySalesmanList(StaffVo staffVo) {
        log.info("enter MemberScreen querySalesmanList method !");
        ResponseData<com.quatatec.utils.responseinfo.PageInfo<StaffVo>> responseData = new ResponseData<>();
        try {
            responseData = staffServiceRpc.getStaffListByAccount(staffVo);
        } catch (Exception e) {
            log.info("calling interface staffServiceRpc getScreenStaff is error!");
            log.info(e.getMessage());
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("调用中台企业下导购员接口出错!");
        }
        return responseData;
    }

    /**
     * Relays the store-group search by account and group name, turning an exception into a FAILED
     * response.
     */
    public ResponseData<com.quatatec.utils.responseinfo.PageInfo<SysStoreGroupVo>> queryGroupStoreList(SysStoreGroupVo sysStoreGroupVo) {
        log.info("enter MemberScreen queryGroupStoreList method !");
        ResponseData<com.quatatec.utils.responseinfo.PageInfo<SysStoreGroupVo>> responseData = new ResponseData<>();
        try {
            responseData = storeGroupServiceRpc.selectByAccountIdAndGroupName(sysStoreGroupVo);
        } catch (Exception e) {
            log.info("calling interface storeGroupServiceRpc selectByAccountIdAndGroupName is erro!");
            log.info(e.getMessage());
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("调用中台店铺分组列表接口出错!");
        }
        return responseData;
    }

    /**
     * Relays the coupon-definition list query, turning an exception into a FAILED response.
     */
    public ResponseData<com.quatatec.utils.responseinfo.PageInfo<CouponDefinitionPO>> queryCouponList(CouponDefinitionListQueryVO couponDefinitionListQueryVO) {
        log.info("enter memberGroup queryCouponList method !");
        ResponseData<com.quatatec.utils.responseinfo.PageInfo<CouponDefinitionPO>> responseData = new ResponseData<>();
        try {
            responseData = couponDefinitionServiceFeign.getListRpc(couponDefinitionListQueryVO);
        } catch (Exception e) {
            log.info("calling interface couponDefinitionServiceFeign getListRpc is erro!");
            log.info(e.getMessage());
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("获取券定义列表接口出错!");
        }
        return responseData;
    }

    public ResponseData queryActivityList(long brandId, PageVo pageVo) {
        log.info("enter MemberScreen queryCouponList method !");
        ResponseData responseData = new ResponseData<>();
        return responseData;
    }

    public ResponseData queryTaskList(long brandId, PageVo pageVo) {
        log.info("enter MemberScreen queryTaskList method !");
        ResponseData responseData = new ResponseData<>();
        return responseData;
    }

    /**
     * Reads the brand's extended member properties straight from the database. There is no try
     * block, so a mapper exception reaches the caller.
     */
    public ResponseData<List<ExtendPropertyModel>> queryExtendPropertyList(long brandId) {
        log.info("enter MemberScreen queryTaskList method !");
        ResponseData<List<ExtendPropertyModel>> responseData = new ResponseData<>();
        List<ExtendPropertyModel> extendPropertyModelList = extendPropertyMapper.queryExtendPropertyList(brandId);
        responseData.setData(extendPropertyModelList);
        return responseData;
    }

    /**
     * Reads the phone column of the upload. Of the three list imports, only this one also runs the
     * shared upload-count check.
     */
    @Override
    public ResponseData<List<String>> importPhoneExcel(String urlType, String url) throws MemberException {
        log.info("enter MemberScreen importCardNoExcel method !");
        ResponseData<List<String>> responseData = new ResponseData<>();
        String phoneOrCardOrEmail = "会员手机号";
        List<String> phoneList = urlToData(urlType, url, phoneOrCardOrEmail);
        // A code above zero means the count check failed; that response is returned in place of
        // the list.
        ResponseData countData = UploadUtil.decideUploadCount(phoneList.size());
        if (countData.getCode() > 0) {
            return countData;
        }
        responseData.setData(phoneList);
        return responseData;
    }

    @Override
    public ResponseData<List<String>> importCardNoExcel(String urlType, String url) throws MemberException {
        log.info("enter MemberScreen importCardNoExcel method !");
        ResponseData<List<String>> responseData = new ResponseData<>();
        String phoneOrCardOrEmail = "会员卡号";
        List<String> cardList = urlToData(urlType, url, phoneOrCardOrEmail);
        responseData.setData(cardList);
        return responseData;
    }

    @Override
    public ResponseData<List<String>> importEmailExcel(String urlType, String url) throws MemberException {
        log.info("enter MemberScreen importEmailExcel method !");
        ResponseData<List<String>> responseData = new ResponseData<>();
        String phoneOrCardOrEmail = "邮箱地址";
        List<String> emailList = urlToData(urlType, url, phoneOrCardOrEmail);
        responseData.setData(emailList);
        return responseData;
    }

    // url转换为list数据
    private List<String> urlToData(String urlType, String url, String phoneOrCardOrEmail) throws MemberException {

        // Collects the first-column value of every data row, in sheet order. Duplicates are kept
        // and null cells are skipped.
        List<String> cardList = new ArrayList<>();
        // Joins the stored object path with the configured QiNiu domain so the file can be
        // downloaded over HTTP.
        url = QiNiuUtil.httpUrlCompatible(qiNiuConfig.getDomain() + "/", url);
        CommonExportExcelUtil reader = null;
        // Set when the header row does not match the expected title or no row was read. It is
        // checked only after reading ends, so bad input is reported once, as a template mismatch.
        AtomicBoolean flag = new AtomicBoolean(false);
        try {
            reader = DownLoadFileUtil.urlToExcel(url);
            // Counts accepted rows. It stays at 0 until a matching header is seen, so
            // compareAndSet(0, 0) works as an "is this still the header row" test that never
            // changes the value.
            AtomicInteger rowIndex = new AtomicInteger();
            reader.read(0, 0, 1, 0, row -> {
                // With a wrong header the count never leaves 0, so every later row is also tested
                // as a header and fails again. No data row is collected from a file whose header
                // does not match.
                if (rowIndex.compareAndSet(0, 0)) {
                    String col1 = (String) row[0];
                    // The header must equal the expected title exactly, for example the phone
                    // title when called from importPhoneExcel.
                    if (!phoneOrCardOrEmail.equals(col1)) {
                        flag.set(true);
                        return;
                    }
                    rowIndex.incrementAndGet();
                    return;
                }
                // The first cell is cast to String, so a cell the reader returns as another type
                // throws a ClassCastException here.
                String cardNo = (String) row[0];
                if (cardNo != null) {
                    cardList.add(cardNo);
                }
                rowIndex.incrementAndGet();
            });
            // Still 0 after reading means either an empty sheet or a rejected header; both are
            // reported as a template mismatch.
            if (rowIndex.compareAndSet(0, 0)) {
                flag.set(true);
            }
        } catch (MemberException e) {
            e.printStackTrace();
            log.error("解析文件错误:" + e.getMessage());
            throw new MemberException(e.getMessage());
        }
        if (flag.get()) {
            log.error("上传文件与模板不符 !");
            throw new MemberException("上传文件与模板不符!");
        }
        // Coupon uploads accept up to 49,999 values: exactly 50,000 fails the strict less-than
        // test. Every other type accepts up to 5,000 values.
        if ("coupon".equals(urlType)) {
            if (cardList.size() < 50000) {
                return cardList;
            }
            log.error("导入不能超过50000条数据");
            throw new MemberException("导入不能超过50000条数据");
        }
        if (cardList.size() > 5000) {
            log.error("导入不能超过5000条数据");
            throw new MemberException("导入不能超过5000条数据");
        }
        return cardList;
    }

    /**
     * Counts the members that match an uploaded card or phone list. The search is limited to the
     * caller's company, brand and visible stores, and a one-row page is requested only to read the
     * total.
     */
    public ResponseData<Long> queryMemberCount(String urlType, String url, SysAccountPO currentUser, String phoneOrCard) throws MemberException {
        log.info("enter MemberScreen export queryMemberCount method !");
        ResponseData<Long> responseData = new ResponseData<>();

        MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();

        membersInfoSearchVo.setSysCompanyId(currentUser.getSysCompanyId());
        membersInfoSearchVo.setBrandId(currentUser.getBrandId());

        ResponseData<List<Long>> storeIds = null;
        try {
            // An exception here is only logged; the null result is then caught by the check below.
            storeIds = sysAccountServiceRpc.getAllStoreIds(currentUser.getSysAccountId(), currentUser.getBrandId());
        } catch (Exception e) {
            log.info("调用中台查询当前人下属店铺出错!");
            e.printStackTrace();
        }

        // Fails fast when the store list could not be fetched, because searching without it would
        // ignore the caller's store scope.
        if ((storeIds == null) || (storeIds != null && storeIds.getCode() == SysResponseEnum.FAILED.getCode())) {
            return ResponseUtil.getFailedData(null, "调用中台查询当前人下属店铺出错!");
        }

        membersInfoSearchVo.setStoreList(storeIds.getData());

        // "card" passes the URL as the card batch and "phone" wraps it with its type in a phone
        // batch request. Any other value adds no batch filter, so the count covers every member in
        // scope.
        if ("card".equals(phoneOrCard)) {
            membersInfoSearchVo.setCardNoBatch(url);
        } else if ("phone".equals(phoneOrCard)) {
            SearchPhoneBatchRequest phoneBatchRequest = new SearchPhoneBatchRequest();
            phoneBatchRequest.setUrl(url);
            phoneBatchRequest.setUrlType(urlType);
            membersInfoSearchVo.setPhoneBatch(phoneBatchRequest);
        }


        // Page 1 with size 1 keeps the result small; only getTotal() of the page is used.
        PageVo pageVo = new PageVo(1, 1);
        ResponseData<com.quatatec.utils.responseinfo.PageInfo<MemberInfoVo>> search = membersAdvancedSearchService.search(membersInfoSearchVo, pageVo);
        if (search.getCode() == SysResponseEnum.FAILED.getCode() || search.getData() == null) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(search.getMessage());
            return responseData;
        }
        // A FAILED code or missing data from the search is returned as FAILED with the search's
        // own message.
        responseData.setData(search.getData().getTotal());
        return responseData;
    }

    /**
     * Email variant of queryMemberCount: the same store scoping and one-row page, with the URL and
     * email type passed as an email batch filter.
     */
    public ResponseData<Long> queryMemberCountByEmail(String url, SysAccountPO currentUser, Integer emailType) {
        log.info("enter MemberScreen export queryMemberCountByEmail method !");
        ResponseData<Long> responseData = new ResponseData<>();

        MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();

        membersInfoSearchVo.setSysCompanyId(currentUser.getSysCompanyId());
        membersInfoSearchVo.setBrandId(currentUser.getBrandId());

        ResponseData<List<Long>> storeIds = null;
        try {
            storeIds = sysAccountServiceRpc.getAllStoreIds(currentUser.getSysAccountId(), currentUser.getBrandId());
        } catch (Exception e) {
            log.info("调用中台查询当前人下属店铺出错!");
            e.printStackTrace();
        }

        if ((storeIds == null) || (storeIds != null && storeIds.getCode() == SysResponseEnum.FAILED.getCode())) {
            return ResponseUtil.getFailedData(null, "调用中台查询当前人下属店铺出错!");
        }

        membersInfoSearchVo.setStoreList(storeIds.getData());

        // The emailType value is passed through unchanged; how it is read is left to the advanced
        // search.
        SearchEmailBatchRequest emailBatchRequest = new SearchEmailBatchRequest();
        emailBatchRequest.setUrl(url);
        emailBatchRequest.setType(emailType);
        membersInfoSearchVo.setEmailBatch(emailBatchRequest);

        // Only the total of this one-row page is returned to the caller.
        PageVo pageVo = new PageVo(1, 1);
        ResponseData<com.quatatec.utils.responseinfo.PageInfo<MemberInfoVo>> search = membersAdvancedSearchService.search(membersInfoSearchVo, pageVo);
        if (search.getCode() == SysResponseEnum.FAILED.getCode() || search.getData() == null) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(search.getMessage());
            return responseData;
        }
        responseData.setData(search.getData().getTotal());
        return responseData;
    }

    /**
     * Stages a bulk member import from a six-column sheet (name, phone, birthday, sex, level code,
     * opening store code). Each row with a phone becomes an import record with status 100, stored
     * under a shared batch number and then handed to the import utility. Problems found while
     * reading are written into the shared response.
     */
    public ResponseData importMemberExcel(String url, SysAccountPO currentUser) {
        ResponseData responseData = new ResponseData();
        responseData.setMessage(SysResponseEnum.SUCCESS.getMessage());
        // The upload path is joined with the QiNiu domain before download, as in urlToData.
        url = QiNiuUtil.httpUrlCompatible(qiNiuConfig.getDomain() + "/", url);
        CommonExportExcelUtil reader = null;
        // Rows collect in a HashSet, so their order is lost and any rows that compare equal
        // collapse to one.
        Set<MemberInfoImport> labelExcelPos = new HashSet<>();
        try {
            reader = DownLoadFileUtil.urlToExcel(url);
            AtomicBoolean flag = new AtomicBoolean(false);
            AtomicInteger rowIndex = new AtomicInteger();
            reader.read(0, 0, 5, 0, row -> {
                // Same header test as urlToData. A rejected header keeps the count at 0, so later
                // rows are checked as headers and the FAILED code stays set.
                if (rowIndex.compareAndSet(0, 0)) {
                    String col1 = (String) row[0];
                    String col2 = (String) row[1];
                    String col3 = (String) row[2];
                    String col4 = (String) row[3];
                    String col5 = (String) row[4];
                    String col6 = (String) row[5];
                    // All six titles must match exactly and in this order; any other title order
                    // or wording rejects the whole file.
                    if ((!"姓名".equals(col1)) ||
                            (!"手机号".equals(col2)) ||
                            (!"生日".equals(col3)) ||
                            (!"性别".equals(col4)) ||
                            (!"卡等级code".equals(col5)) ||
                            (!"开卡店铺code".equals(col6))
                    ) {
                        responseData.setCode(SysResponseEnum.FAILED.getCode());
                        responseData.setMessage("excel格式不正确");
                        log.info("excel格式不正确");
                        flag.set(Boolean.TRUE);
                        return;
                    }
                    rowIndex.incrementAndGet();
                    return;
                }

                String name = (String) row[0];
                String phone = (String) row[1];
                String birth = (String) row[2];
                String sex = (String) row[3];
                String levelCode = (String) row[4];
                String openCardStoreCode = (String) row[5];

                // A row without a phone is skipped. Only the message is changed, not the code, so
                // the import still goes ahead with the other rows.
                if (StringUtil.isEmpty(phone)) {
                    log.info("手机号为空");
                    responseData.setMessage("手机号为空");
                    return;
                }
                MemberInfoImport memberInfoImport = new MemberInfoImport();
                memberInfoImport.setSysCompanyId(currentUser.getSysCompanyId());
                memberInfoImport.setBrandId(currentUser.getBrandId());
                memberInfoImport.setName(name);
                memberInfoImport.setPhone(phone);
                memberInfoImport.setSex(sex);
                memberInfoImport.setBirthday(birth);
                memberInfoImport.setLevelCode(levelCode);
                memberInfoImport.setStoreCode(openCardStoreCode);
                memberInfoImport.setCreateDate(new Date());
                // Status 100 marks a row accepted at read time; a row seen as a repeated phone is
                // later set to 0.
                memberInfoImport.setImportStatus(100);
                labelExcelPos.add(memberInfoImport);
            });
        } catch (MemberException e) {
            e.printStackTrace();
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(e.getMessage());
        }
        // Stops after a rejected header or a read failure, before any row is written.
        if (responseData.getCode() == SysResponseEnum.FAILED.getCode()) {
            return responseData;
        }
        Date now = new Date();
        // The batch number is the current time to the millisecond, as 17 digits. It labels every
        // record of this upload and prefixes the duplicate-check keys.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String batchNo = dateFormat.format(now);
        Set<MemberInfoImport> memberRecordWithPhones = new HashSet<>();
        if (CollectionUtils.isNotEmpty(labelExcelPos)) {
            // Keeps only records with a non-null phone; empty phones were already skipped while
            // reading.
            memberRecordWithPhones = labelExcelPos.stream().filter(m -> (m.getPhone() != null) ? Boolean.TRUE : Boolean.FALSE).collect(Collectors.toSet());
            log.info("memberRecordWithPhones size:{}", memberRecordWithPhones.size());
            // More than 5,000 rows rejects the whole upload before anything is inserted; exactly
            // 5,000 is allowed.
            if (memberRecordWithPhones.size() > 5000) {
                responseData.setCode(SysResponseEnum.FAILED.getCode());
                responseData.setMessage("单次导入会员数量不能大于5000");
                log.error("单次导入会员数量不能大于5000");
                return responseData;
            }
            // Each record is inserted one by one, including those marked as repeats, so the import
            // table keeps a row for every phone read.
            memberRecordWithPhones.stream().forEach(m -> {
                String phone = m.getPhone();
                // The key is batch number plus phone. The first record with a given phone stores
                // the key, and any later record with that phone in the same batch finds it and
                // gets status 0 with an error text.
                String result = redisTemplateService.stringGetStringByKey(batchNo + phone);
                if (result != null) {
                    log.info("手机号:{},在同一个excel重复", phone);
                    m.setErrorInfo("在同一个excel重复");
                    m.setImportStatus(0);
                } else {
                    // 写入redis 去重
                    long expireTime = 30000L;
                    redisTemplateService.stringSetValueAndExpireTime(batchNo + phone, phone, expireTime);
                }
                // The batch number is set before the insert, so stored rows can be grouped by
                // upload.
                m.setBatchNo(batchNo);
                memberInfoImportMapper.insertSelective(m);
                log.info("插入数据:{},到t_mbr_member_import成功", JSON.toJSONString(m));
            });
            // The whole filtered set is handed on, including repeats marked with status 0.
            excelImportMemberUtil.addMemberImportExcel(memberRecordWithPhones, currentUser, batchNo);
        }
        return responseData;
    }

    /**
     * Pages the import records of the caller's company and brand, newest first, with optional
     * filters. A numeric search text filters by phone and any other text by name; there are also
     * status, creation-date range and export-id filters. Phones are masked when the account's
     * settings ask for it. The passed value object is updated with the trimmed search text and the
     * full date-time bounds.
     */
    @Override
    public ResponseData<com.quatatec.utils.responseinfo.PageInfo<MemberInfoImport>> getMemberInfoImport(MemberInfoImportVo memberInfoImportVo, SysAccountPO currentUser) {
        ResponseData responseData = new ResponseData();

        MemberInfoImportExample memberInfoImportExample = new MemberInfoImportExample();
        MemberInfoImportExample.Criteria criteria = memberInfoImportExample.createCriteria();
        memberInfoImportExample.setOrderByClause(" create_date desc");
        criteria.andSysCompanyIdEqualTo(currentUser.getSysCompanyId());
        criteria.andBrandIdEqualTo(currentUser.getBrandId());
        // Without both page number and size, everything fits on page 1 of size 9,999,999.
        // PageHelper binds the page to the next query on this thread, which is the selectByExample
        // below.
        if (memberInfoImportVo.getPageNumber() == null || memberInfoImportVo.getPageSize() == null) {
            PageHelper.startPage(1, 9999999);
        } else {
            PageHelper.startPage(memberInfoImportVo.getPageNumber(), memberInfoImportVo.getPageSize());
        }
        String condition = memberInfoImportVo.getCondition();
        if (StringUtils.isNotEmpty(condition)) {
            // Numeric means an optional sign followed by digits, compared after trimming. Text
            // such as "138" filters by exact phone, while the name branch keeps the untrimmed
            // text.
            if (isNumric(condition.trim())) {
                criteria.andPhoneEqualTo(condition.trim());
                memberInfoImportVo.setPhone(condition.trim());
            } else {
                criteria.andNameEqualTo(condition);
                memberInfoImportVo.setName(condition);
            }
        }
        Integer status = memberInfoImportVo.getImportStatus();
        if (status != null) {
            criteria.andImportStatusEqualTo(status);
        }
        try {
            String createTimeStart = memberInfoImportVo.getCreateDateStart();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (StringUtils.isNotEmpty(createTimeStart)) {
                // A day given as yyyy-MM-dd becomes the start of that day, and the end date
                // becomes its last second, so both ends include whole days.
                createTimeStart = createTimeStart + " 00:00:00";
                memberInfoImportVo.setCreateDateStart(createTimeStart);
                criteria.andCreateDateGreaterThanOrEqualTo(simpleDateFormat.parse(createTimeStart));
            }

            String createTimeEnd = memberInfoImportVo.getCreateDateEnd();
            if (StringUtils.isNotEmpty(createTimeEnd)) {
                createTimeEnd = createTimeEnd + " 23:59:59";
                memberInfoImportVo.setCreateDateEnd(createTimeEnd);
                criteria.andCreateDateLessThanOrEqualTo(simpleDateFormat.parse(createTimeEnd));
            }

            // The export-id filter is applied only when the list has at least one id.
            if (CollectionUtils.isNotEmpty(memberInfoImportVo.getMbrMemberExportIdList())) {
                criteria.andMbrMemberExportIdIn(memberInfoImportVo.getMbrMemberExportIdList());
            }
        } catch (Exception e) {
            e.printStackTrace();
            PageHelper.clearPage();
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("日期格式不正确");
            return responseData;
        }
        List<MemberInfoImport> list = this.memberInfoImportMapper.selectByExample(memberInfoImportExample);
        //判断是否需要对手机号进行脱敏
        if (null != currentUser.getSysAccountId() && memberDesensitizeService.getMemberDataDesensitizeByAccountConfig(currentUser.getSysAccountId())) {
            list.stream().forEach(item -> {
                item.setPhone(DesensitizeUtil.encrypt(item.getPhone()));
            });
        }
        //将数据填充到分页对象中
        com.quatatec.utils.responseinfo.PageInfo<MemberInfoImport> pageInfo = new com.quatatec.utils.responseinfo.PageInfo<>(list);
        responseData.setCode(SysResponseEnum.SUCCESS.getCode());
        responseData.setMessage(SysResponseEnum.SUCCESS.getMessage());
        responseData.setData(pageInfo);
        return responseData;
    }

    /**
     * Builds a member's scan-code history from a phone number. The first Elasticsearch hit for the
     * phone in the caller's company and brand supplies the member's union id. The union id selects
     * the trace records, and store and staff ids read from each record's JSON are resolved in two
     * batch calls. The result holds one entry per trace record.
     */
    public ResponseData<List<MbrScaneCodeVo>> getMemberScaneCode(String phone, SysAccountPO currentUser) {
        ResponseData<List<MbrScaneCodeVo>> responseData = new ResponseData<>();
        // An empty phone returns an empty response with no data and no error code set here.
        if (StringUtils.isEmpty(phone)) {
            return responseData;
        }
        Long sysCompanyId = currentUser.getSysCompanyId();
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        MembersInfoSearchVo searchVo = new MembersInfoSearchVo();
        searchVo.setPhone(phone);
        searchVo.setSysCompanyId(sysCompanyId);
        searchVo.setBrandId(currentUser.getBrandId());
        // Filters on valid members, company, brand and exact phone; see getEsWhere.
        builder = getEsWhere(searchVo, builder);
        log.info("getMemberScaneCode ES DSL builder{}", builder);
        Iterable<MembersInfoSearchPojo> search = searchRepository.search(builder);

        MembersInfoSearchPojo membersInfoSearchPojo =  null;
        // Only the first hit is used; with no hit the call ends as "data not exists".
        if (search.iterator().hasNext()){
            membersInfoSearchPojo = search.iterator().next();
        } else {
            responseData.setCode(SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getCode());
            responseData.setMessage(SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getMessage());
            return responseData;
        }

        TraceRecordPageVo traceRecordPageVo = new TraceRecordPageVo();
        traceRecordPageVo.setSysCompanyId(sysCompanyId);
        traceRecordPageVo.setUnionId(membersInfoSearchPojo.getWxUnionId());

        ResponseData<PageInfo<TraceRecordPO>> pageInfoResponseData = coreTraceFeign.selectTraceRecordList(traceRecordPageVo);

        // A null response or any code other than SUCCESS from the trace service is also reported
        // as "data not exists".
        if (pageInfoResponseData == null || pageInfoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            responseData.setCode(SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getCode());
            responseData.setMessage(SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getMessage());
            return responseData;
        }
        List<TraceRecordPO> recordPoList = pageInfoResponseData.getData().getList();

        if (CollectionUtils.isEmpty(recordPoList)){
            responseData.setCode(SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getCode());
            responseData.setMessage(SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getMessage());
            return responseData;
        }

        log.info("unionId:{},traceRecord中列表size:{}",membersInfoSearchPojo.getWxUnionId(), recordPoList.size());

        List<Long> storeIds = new ArrayList<>();
        List<Long> guideIds = new ArrayList<>();

        // First pass: gathers every parseable storeId and guideId so stores and staff can be
        // fetched in one call each. Values that do not parse as a long are logged and skipped, and
        // repeats are kept.
        recordPoList.stream().forEach(record->{
            JSONObject json = JSONObject.parseObject(record.getTraceValue());
            if (json != null && json.containsKey("storeId")){
                String storeIdStr = String.valueOf(json.get("storeId"));
                try {
                    storeIds.add(Long.parseLong(storeIdStr));
                }catch (Exception e){
                    log.info("storeId 转换失败 storeIdStr:{}", storeIdStr);
                }
            }
            if (json != null && json.containsKey("guideId")){
                String guideIdStr = String.valueOf(json.get("guideId"));
                try {
                    guideIds.add(Long.parseLong(guideIdStr));
                }catch (Exception e){
                    log.info("guideId 转换失败 guideIdStr:{}", guideIdStr);
                }
            }
        });

        // These stay empty when no ids were found or a lookup returned nothing, and then every
        // entry gets null store and guide fields.
        Map<Long, SysStorePo> storePoMap = new HashMap<>();
        Map<Long, StaffVo> staffVoMap = new HashMap<>();

        if (CollectionUtils.isNotEmpty(storeIds)){
            ResponseData<List<SysStorePo>> storeListsRes = storeServiceRpc.getIdStoreLists(storeIds);
            if (storeListsRes!=null && CollectionUtils.isNotEmpty(storeListsRes.getData())){
                log.info("getMemberScaneCode 获取店铺列表size:{}", storeListsRes.getData().size());
                // Collectors.toMap throws IllegalStateException if two returned stores share an
                // id.
                storePoMap = storeListsRes.getData().stream().collect(Collectors.toMap(SysStorePo::getSysStoreId, Function.identity()));
            }
        }
        if (CollectionUtils.isNotEmpty(guideIds)){
            ResponseData<List<StaffVo>> staffListsRes = staffServiceRpc.getByStaffIds(guideIds, sysCompanyId);
            if (staffListsRes!=null && CollectionUtils.isNotEmpty(staffListsRes.getData())){
                log.info("getMemberScaneCode 员工列表size:{}", staffListsRes.getData().size());
                // Keyed by staff id; two staff with the same id would also make toMap throw.
                staffVoMap = staffListsRes.getData().stream().collect(Collectors.toMap(SysStaffPo::getSysStaffId, Function.identity()));
            }
        }

        List<MbrScaneCodeVo> mbrScaneCodeVoList = new ArrayList<>();
        MembersInfoSearchPojo membersInfo = membersInfoSearchPojo;
        Map<Long, SysStorePo> finalStorePoMap = storePoMap;
        Map<Long, StaffVo> finalStaffVoMap = staffVoMap;
        // Second pass over the same records re-parses each JSON to match it with the looked-up
        // store and staff. A missing key or an unknown id leaves those fields null, and the entry
        // is still added.
        recordPoList.stream().forEach(traceRecordPo->{
            JSONObject json = JSONObject.parseObject(traceRecordPo.getTraceValue());
            SysStorePo sysStorePo = new SysStorePo();
            StaffVo staffVo = new StaffVo();
            if (json != null && json.containsKey("storeId")){
                String storeIdStr = String.valueOf(json.get("storeId"));
                try {
                    Long storeId = Long.parseLong(storeIdStr);
                    sysStorePo = finalStorePoMap.get(storeId);
                }catch (Exception e){
                    log.info("storeId 转换失败 storeIdStr:{}", storeIdStr);
                }
            }
            if (json != null && json.containsKey("guideId")){
                String guideIdStr = String.valueOf(json.get("guideId"));
                try {
                    Long guideId = Long.parseLong(guideIdStr);
                    staffVo = finalStaffVoMap.get(guideId);
                }catch (Exception e){
                    log.info("guideId 转换失败 guideIdStr:{}", guideIdStr);
                }
            }
            // Member fields come from the single search hit and are the same for every entry; only
            // the scan time, store and guide differ per record.
            MbrScaneCodeVo mbrScaneCodeVo = MbrScaneCodeVo.builder().memberCode(membersInfo.getMemberCode()).phone(phone)
                    .cardNo(membersInfo.getCardNo()).name(membersInfo.getName()).scaneCodeDate(traceRecordPo.getCreateTime())
                    .storeCode(sysStorePo!=null ? sysStorePo.getSysStoreOnlineCode() : null)
                    .storeName(sysStorePo!=null ? sysStorePo.getStoreName() : null)
                    .guideCode(staffVo!=null ? staffVo.getStaffCode() : null)
                    .guideName(staffVo!=null ? staffVo.getStaffName() : null).build();
            mbrScaneCodeVoList.add(mbrScaneCodeVo);
        });

        //手机号脱敏处理
        if (memberDesensitizeService.getMemberDataDesensitizeByAccountConfig(currentUser.getSysAccountId())){
            for (MbrScaneCodeVo vo : mbrScaneCodeVoList) {
                vo.setPhone(DesensitizeUtil.encrypt(vo.getPhone()));
                vo.setCardNo(DesensitizeUtil.encrypt(vo.getCardNo()));
            }
        }
        responseData.setData(mbrScaneCodeVoList);
        return responseData;
    }

    /**
     * 判断是否为数字
     *
     * @param str
     * @return
     */
    public static boolean isNumric(String str) {
        // The pattern also matches "" and a lone "+" or "-", since the digit part may be empty.
        return pattern.matcher(str).matches();
    }

    /**
     * Adds filter clauses to the given builder and returns that same builder. Filter clauses
     * restrict hits without affecting scoring.
     */
    public BoolQueryBuilder getEsWhere(MembersInfoSearchVo infoSearchVo, BoolQueryBuilder builder) throws MemberException {
        // Always limits hits to records whose valid field is true.
        builder.filter(QueryBuilders.matchQuery("valid", true));
        if (null != infoSearchVo.getSysCompanyId()) {
            builder.filter(QueryBuilders.matchQuery("sysCompanyId", infoSearchVo.getSysCompanyId()));
        }
        if (null != infoSearchVo.getBrandId()) {
            builder.filter(QueryBuilders.matchQuery("brandId", infoSearchVo.getBrandId()));
        }
        if (StringUtils.isNotBlank(infoSearchVo.getPhone())) {
            // Matches on the keyword subfield, so the phone is compared as the whole stored value
            // and not as analysed text.
            builder.filter(QueryBuilders.matchQuery("phone.keyword", infoSearchVo.getPhone()));
        }

        // The builder passed in is changed in place, so callers may also ignore the return value.
        return builder;
    }
}
