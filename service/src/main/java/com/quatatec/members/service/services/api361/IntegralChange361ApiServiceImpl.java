/*
 * Handles member points changes for the 361 brands. An offline change takes a Redisson lock on the
 * member code, validates the request and looks up the member. It refuses a deduction that would
 * leave a negative balance when that is forbidden, then sends an add-integral request through the
 * connector feign and returns the adjustment id. The other-brand endpoints find the member by ERP
 * id and brand and push the same change to each brand through offlineSyncIntegral, one call per
 * brand. saveIntegralRecord361 turns an adjustment VO into a 361 points-record row, storing the
 * absolute amount and encoding the sign in the change way.
 */
package com.quatatec.members.service.services.api361;

import com.alibaba.fastjson.JSON;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.Cus361StoreCodeMappingServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.IntegralAdjustResponseVO;
import com.quatatec.connectorservice.entity.icrm.AddIntegralRequestVO;
import com.quatatec.connectorservice.interfaces.rpc.IcrmConnectorServiceFeign;
import com.quatatec.members.facade.enums.QuatatecBusinessTypeEnum;
import com.quatatec.members.facade.enums.BusinessTypeEnum;
import com.quatatec.members.facade.enums.IntegralResponseEnum;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.bo.IntegralRecord361Bo;
import com.quatatec.members.facade.service.api.IntegralChangeApiService;
import com.quatatec.members.facade.service.api361.Brand361CommonService;
import com.quatatec.members.facade.service.api361.IntegralChange361ApiService;
import com.quatatec.members.facade.service.card.request.IntegralChange361ApiRequestModel;
import com.quatatec.members.facade.service.card.request.IntegralChangeOtherBrandVO;
import com.quatatec.members.facade.service.inner.IntegralRecord361Service;
import com.quatatec.members.facade.service.inner.IntegralRecordBusinessTypeService;
import com.quatatec.members.facade.vo.IntegralAdjust361VO;
import com.quatatec.members.facade.vo.SyncIntegralVo;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.StopWatchTime;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.redisutils.RedissonTemplate;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class IntegralChange361ApiServiceImpl implements IntegralChange361ApiService {

    private static final Logger log = LoggerFactory.getLogger(IntegralChange361ApiServiceImpl.class);

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private IcrmConnectorServiceFeign icrmConnectorServiceFeign;

    @Autowired
    private RedissonTemplate redissonTemplate;

    @Autowired
    private Brand361CommonService brand361CommonService;

    @Autowired
    private IntegralChangeApiService integralChangeApiService;

    @Autowired
    private IntegralRecord361Service integralRecord361Service;

    @Autowired
    private IntegralRecordBusinessTypeService integralRecordBusinessTypeService;

    @Autowired
    private BrandServiceRpc brandServiceRpc;

    @Autowired
    private Cus361StoreCodeMappingServiceRpc cus361StoreCodeMappingServiceRpc;


    /**
     * 积分变动分布式锁key前缀
     */
    private static final String INTERGRAL_CHANGE_ONLINE_PREX = "members-IntegralChangeApiServiceImpl-integralChangeOperateOnlineByOfflienIntegralAdjustId-memberCode-";

    /**
     * 业务类型前缀
     */
    private static final String QUATATEC_BUSINESS_TYPE_PREX = "quatatec-";

    /**
     * Brand codes whose store code must be turned into an online store code in
     * integralChangeOtherBrand; any other brand gets a null online store code.
     */
    public static final String[] BRAND_CODES = {"361JT", "361DZ", "361ET", "361CQ"};

    /**
     * The lock is taken before integralChange validates anything, so a blank member code still
     * locks and unlocks a key ending in that value, or in "null" when it is null. Any exception
     * raised while locking or changing the points becomes the generic failed response, for example
     * MemberException from validation or NumberFormatException from a non-numeric integral. The
     * unlock in finally runs on every path, including failure.
     */
    @Override
    public ResponseData<String> integralChangeOperateOffline(@RequestBody IntegralChange361ApiRequestModel integralChange361ApiRequestModel) {
        log.info("IntegralChange361ApiServiceImpl integralChangeOperateOffline param : {}", JacksonUtil.bean2Json(integralChange361ApiRequestModel));
        try {

            redissonTemplate.getRLock(INTERGRAL_CHANGE_ONLINE_PREX + integralChange361ApiRequestModel.getMemberCode(), 30L, TimeUnit.SECONDS);

            return integralChange(integralChange361ApiRequestModel);
        } catch (Exception e) {
            // Logs the cause's message when there is one, otherwise the exception's own message;
            // the stack trace is not logged.
            log.error(e.getCause() == null ? e.getMessage() : e.getCause().getMessage());
            return ResponseUtil.getFailedResponse();
        } finally {
            redissonTemplate.getRUnLook(INTERGRAL_CHANGE_ONLINE_PREX + integralChange361ApiRequestModel.getMemberCode());
        }
    }

    /**
     * Maps an offline adjustment onto a 361 points record and returns the row count reported by
     * integralRecord361Service. Exceptions are not caught here. A non-numeric changeIntegral
     * throws NumberFormatException before anything is saved.
     */
    @Override
    public ResponseData<Integer> saveIntegralRecord361(@RequestBody IntegralAdjust361VO vo) {
        log.info("IntegralChange361ApiServiceImpl saveIntegralRecord361 vo : {}", JacksonUtil.bean2Json(vo));
        IntegralRecord361Bo record = new IntegralRecord361Bo();
        record.setSysCompanyId(vo.getSysCompanyId());
        record.setErpId(vo.getErpId());
        // The offline serial number is stored as the offline integral id, so the record can be
        // matched back to the source adjustment.
        record.setOfflineIntegralId(vo.getSerialNumber());
        record.setChangeBills(vo.getChangeBills());

        /**
         * 积分变动时间
         */
        Date changeDate = DateUtil.stringToDate(vo.getChangeTime(), DateUtil.ymdhms);
        // The change time is parsed with the DateUtil.ymdhms pattern. When the parse yields null,
        // the current time is stored instead.
        record.setChangeDate(changeDate == null ? new Date() : changeDate);

        record.setChangeDetails(vo.getChangeRemark());
        /**
         * 离线品牌code
         */
        record.setOfflineBrandCode(vo.getBrandCode());

        // An empty businessWay falls back to the OFFLINE_HAND_TYPE code. The description is then
        // looked up per company, so the same code can describe differently for different
        // companies.
        String businessCode = StringUtils.isEmpty(vo.getBusinessWay()) ? QuatatecBusinessTypeEnum.OFFLINE_HAND_TYPE.getCode() : vo.getBusinessWay();

        String des = integralRecordBusinessTypeService.findByCode(businessCode, vo.getSysCompanyId());
        /**
         * 积分流水业务描述
         */
        record.setBusinessDescription(des);
        /**
         * 离线门店code
         */
        if (StringUtils.isNotEmpty(vo.getStoreCode())) {
            // The offline store code is only set when one was given; otherwise the record keeps
            // whatever default the bo has.
            record.setOfflineStoreCode(vo.getStoreCode());
        }


        // The amount is stored unsigned and the sign moves into changeWay. "30" becomes 30 with
        // way "2", "-50" becomes 50 with way "1", and "0" becomes 0 with way "1".
        int integral = Integer.parseInt(vo.getChangeIntegral());
        record.setChangeIntegral(Math.abs(integral));

        /**
         * 积分变动方式
         */
        record.setChangeWay(integral > 0 ? "2" : "1");

        int count = integralRecord361Service.saveIntegralRecord361(record);

        return new ResponseData<>(count);
    }

    /***
     * 将积分变动同步到其他品牌
     * @param vo
     * @return
     */
    @Override
    public ResponseData integralChangeOtherBrand(@RequestBody @Valid IntegralChangeOtherBrandVO vo) {
        // Looks up the member under the source brand, then sends one offlineSyncIntegral call to
        // every brand returned by getOtherBrands. Failed responses are only logged, so later
        // brands are still tried. The caller gets the same empty ResponseData however the
        // individual brands turned out.
        log.info("IntegralChange361ApiServiceImpl integralChangeOtherBrand vo : {}", JacksonUtil.bean2Json(vo));

        // The member is found by ERP id plus the source brand. The company id used for the brand
        // list and for every sync comes from this row.
        MemberInfoModel memberInfoModel = memberInfoMapper.queryMemberInfoByErpIdAndBrandId(vo.getErpId(), vo.getSysBrandId());
        log.info("integralChangeOtherBrand queryMemberInfoByErpIdAndBrandId:{}", JacksonUtil.bean2Json(memberInfoModel));
        if (memberInfoModel == null) {
            log.error("integralChangeOtherBrand member not found, erpId:{}, sysBrandId:{}", vo.getErpId(), vo.getSysBrandId());
            // A missing member ends the call before any brand is touched.
            return ResponseUtil.getFailedResponse();
        }

        /**
         * 所有其他品牌
         */
        List<SysBrandPo> othrerBrands = brand361CommonService.getOtherBrands( memberInfoModel.getSysCompanyId(), vo.getSysBrandId());
        log.info("integralChangeOtherBrand getOtherBrands:{}", JSON.toJSONString(othrerBrands));


        // Each iteration builds its own SyncIntegralVo, so nothing set for one brand leaks into
        // the next.
        for (int i = 0; i < othrerBrands.size(); i++) {
            // Reset per brand, so brands outside BRAND_CODES, or requests without a store code,
            // send a null online store code.
            String onlineStoreCode = null;
            SysBrandPo othrerBrand = othrerBrands.get(i);
            /**
             * 如果是361的品牌，需要转化为线上门店编码
             */
            if (StringUtils.isNotEmpty(vo.getStoreCode()) && Arrays.asList(BRAND_CODES).contains(othrerBrand.getBrandCode())){

                // The store code is first converted to a SAP code for the target brand, then
                // mapped to an online code under the target brand's id.
                String offlineStoreCode = brand361CommonService.icrmStoreCodeTransformSapStoreCode(othrerBrand.getSysBrandId(),vo.getStoreCode());
                onlineStoreCode = brand361CommonService.getOnlineStoreCodeByOfflineCode(memberInfoModel.getSysCompanyId(),othrerBrand.getSysBrandId(),offlineStoreCode);
            }

            // Every brand receives the same signed changeIntegral, bills and serial number (the
            // offline integral id); only the brand id, brand code and online store code vary. The
            // sync service therefore sees one offline serial repeated across brands.
            SyncIntegralVo syncIntegral = SyncIntegralVo.builder().sysCompanyId(memberInfoModel.getSysCompanyId())
                    .sysBrandId(othrerBrand.getSysBrandId())
                    .brandCode(othrerBrand.getBrandCode())
                    .erpId(vo.getErpId())
                    .changeBills(vo.getChangeBills())
                    .changeIntegral(vo.getChangeIntegral())
                    .source(vo.getSource())
                    .serialNumber(vo.getOfflineIntegralId())
                    .onlineStoreCode(onlineStoreCode)
                    .changeDetails(vo.getChangeRemark())
                    .build();

            /**
             * 自定义渠道操作，state 传枚举
             */
            if (StringUtils.isNoneBlank(vo.getBusinessType())) {
                // The caller's business type is mapped through BusinessTypeEnum, and the code sent
                // is that enum's code with the "quatatec-" prefix.
                BusinessTypeEnum businessCodeEnum = BusinessTypeEnum.getBusinessCodeEnum(vo.getBusinessType());
                // Both branches build "quatatec-" plus an enum code; without a business type the
                // sign decides, and a zero change is booked as expense.
                syncIntegral.setBusinessWay(QUATATEC_BUSINESS_TYPE_PREX + businessCodeEnum.getCode());
            } else {
                /**
                 * 积分调整
                 */
                syncIntegral.setBusinessWay(vo.getChangeIntegral() > 0 ? QUATATEC_BUSINESS_TYPE_PREX + BusinessTypeEnum.INTEGER_ADJUST_INCOME.getCode() : QUATATEC_BUSINESS_TYPE_PREX + BusinessTypeEnum.INTEGER_ADJUST_EXPEND.getCode());
            }
            log.info("IntegralChange361ApiServiceImpl integralChangeOtherBrand offlineSyncIntegral quest 第{}次 params : {}", i + 1, JacksonUtil.bean2Json(syncIntegral));
            // Called synchronously, one brand after another; a response with a failing code is
            // logged and the loop moves on.
            ResponseData responseData = integralChangeApiService.offlineSyncIntegral(syncIntegral);

            log.info("IntegralChange361ApiServiceImpl integralChangeOtherBrand offlineSyncIntegral result 第{}次 code : {}, result message : {}", i + 1, responseData.getCode(), responseData.getMessage());
        }

        return new ResponseData();
    }

    /**
     * 通过品牌服务获取公司下所有品牌并同步积分变动
     *
     * @param vo
     * @return
     */
    @Override
    public ResponseData integralChangeOtherBrandNew(@RequestBody @Valid IntegralChangeOtherBrandVO vo) {
        // Works like integralChangeOtherBrand, but the brand list comes from brandServiceRpc for
        // the member's company. The store code is passed unchanged as the online store code, with
        // no 361 translation.
        log.info("IntegralChange361ApiServiceImpl integralChangeOtherBrand new vo : {}", JacksonUtil.bean2Json(vo));
        // The company id for the brand lookup is read from this member row.
        MemberInfoModel memberInfoModel = memberInfoMapper.queryMemberInfoByErpIdAndBrandId(vo.getErpId(), vo.getSysBrandId());
        log.info("integralChangeOtherBrand new  queryMemberInfoByErpIdAndBrandId:{}", JacksonUtil.bean2Json(memberInfoModel));


        ResponseData<List<SysBrandPo>> companyBrands = brandServiceRpc.getBrandListByCompanyId(memberInfoModel.getSysCompanyId());
        log.info("new brandServiceRpc.getBrandListBy:{}", JSON.toJSONString(companyBrands));
        List<SysBrandPo> resultBrands = companyBrands.getData();

        /**
         * 公司下所有品牌
         */
        List<SysBrandPo> othrerBrands = new ArrayList<>();

        // Every brand of the company is copied without filtering, so the member's own source brand
        // also receives a sync call.
        for (SysBrandPo brand : resultBrands) {
            othrerBrands.add(brand);
        }
        log.info("new integralChangeOtherBrand getOtherBrands:{}", JSON.toJSONString(othrerBrands));

        for (int i = 0; i < othrerBrands.size(); i++) {
            SysBrandPo othrerBrand = othrerBrands.get(i);
            // Same fields as the other sync method, except that onlineStoreCode is the raw store
            // code from the request for every brand.
            SyncIntegralVo syncIntegral = SyncIntegralVo.builder().sysCompanyId(memberInfoModel.getSysCompanyId())
                    .sysBrandId(othrerBrand.getSysBrandId())
                    .brandCode(othrerBrand.getBrandCode())
                    .erpId(vo.getErpId())
                    .changeBills(vo.getChangeBills())
                    .changeIntegral(vo.getChangeIntegral())
                    .source(vo.getSource())
                    .serialNumber(vo.getOfflineIntegralId())
                    .onlineStoreCode(vo.getStoreCode())
                    .changeDetails(vo.getChangeRemark())
                    .build();
            log.info("syncIntegral : {}", JacksonUtil.bean2Json(syncIntegral));
            /**
             * 自定义渠道操作，state 传枚举
             */
            if (StringUtils.isNoneBlank(vo.getBusinessType())) {
                BusinessTypeEnum businessCodeEnum = BusinessTypeEnum.getBusinessCodeEnum(vo.getBusinessType());
                // An explicit business type wins; otherwise a positive change is sent as adjust
                // income, and zero or negative as adjust expense.
                syncIntegral.setBusinessWay(QUATATEC_BUSINESS_TYPE_PREX + businessCodeEnum.getCode());
            } else {
                /**
                 * 积分调整
                 */
                syncIntegral.setBusinessWay(vo.getChangeIntegral() > 0 ? QUATATEC_BUSINESS_TYPE_PREX + BusinessTypeEnum.INTEGER_ADJUST_INCOME.getCode() : QUATATEC_BUSINESS_TYPE_PREX + BusinessTypeEnum.INTEGER_ADJUST_EXPEND.getCode());

            }
            log.info("new IntegralChange361ApiServiceImpl integralChangeOtherBrand offlineSyncIntegral quest 第{}次 params : {}", i + 1, JacksonUtil.bean2Json(syncIntegral));
            // Each response is logged by its index; none stops the loop or changes the returned
            // result.
            ResponseData responseData = integralChangeApiService.offlineSyncIntegral(syncIntegral);

            log.info("new IntegralChange361ApiServiceImpl integralChangeOtherBrand offlineSyncIntegral result 第{}次 code : {}, result message : {}", i + 1, responseData.getCode(), responseData.getMessage());
        }

        return new ResponseData();
    }

    /**
     * Builds a 361 points record for one brand from an other-brand VO. Unlike the public variant,
     * the change date is always the current time. The brand code is read from the brand service by
     * id, and the store code is converted to a SAP code for that brand.
     */
    private void saveIntegralRecord361(IntegralChangeOtherBrandVO vo, Long sysCompanyId, Long sysBrandId) {
        IntegralRecord361Bo record = new IntegralRecord361Bo();
        record.setSysCompanyId(sysCompanyId);
        record.setErpId(vo.getErpId());
        record.setOfflineIntegralId(vo.getOfflineIntegralId());
        record.setChangeBills(vo.getChangeBills());
        record.setChangeDate(new Date());
        record.setChangeDetails(vo.getChangeRemark());
        /**
         * 离线品牌code
         */
        ResponseData<SysBrandPo> brand = brandServiceRpc.getBrandByID(sysBrandId);

        if (brand.getData() != null) {
            // When the brand service returns no brand data, the offline brand code stays unset and
            // the record is still saved.
            record.setOfflineBrandCode(brand.getData().getBrandCode());
        }

        // The description is looked up with the VO's business type as given, with no default code
        // when it is empty.
        String des = integralRecordBusinessTypeService.findByCode(vo.getBusinessType(), sysCompanyId);

        record.setBusinessDescription(des);

        if (StringUtils.isNotEmpty(vo.getStoreCode())) {
            // Converted with the target brand's id, so the same store code can map to different
            // SAP codes under different brands.
            String offlineStoreCode = brand361CommonService.icrmStoreCodeTransformSapStoreCode(sysBrandId, vo.getStoreCode());

            record.setOfflineStoreCode(offlineStoreCode);
        }


        // Same sign rule as the public saveIntegralRecord361: the absolute value is stored, way
        // "2" for positive and "1" for zero or negative.
        int integral = vo.getChangeIntegral();
        record.setChangeIntegral(Math.abs(integral));

        /**
         * 积分变动方式
         */
        record.setChangeWay(integral > 0 ? "2" : "1");

        integralRecord361Service.saveIntegralRecord361(record);
    }

    /**
     * Validates the request, then performs the change. A validation failure throws
     * MemberException, so invokeOfflineChange never runs for an incomplete request.
     */
    @Transactional
    @Override
    public ResponseData<String> integralChange(IntegralChange361ApiRequestModel integralChangeRequestModel) {

        validationData(integralChangeRequestModel);


        return invokeOfflineChange(integralChangeRequestModel);
    }

    /**
     * Checks the required fields in a fixed order and throws MemberException naming the first one
     * missing: company, brand, member code, bills, changeIntegral, change type, business type.
     * String fields fail when blank, not only when null.
     */
    public void validationData(IntegralChange361ApiRequestModel integralChangeRequestModel) {
        if (integralChangeRequestModel.getSysCompanyId() == null) {
            throw new MemberException("sysCompanyId 不能为空 !");
        }
        if (integralChangeRequestModel.getBrandId() == null) {
            throw new MemberException("brandId 不能为空!");
        }
        if (StringUtils.isBlank(integralChangeRequestModel.getMemberCode())) {
            throw new MemberException("memberCode 不能为空!");
        }
        if (StringUtils.isBlank(integralChangeRequestModel.getChangeBills())) {
            throw new MemberException("changeBills 不能为空!");
        }
        if (integralChangeRequestModel.getChangeIntegral() == null) {
            throw new MemberException("changeIntegral 不能为空!");
        }
        if (StringUtils.isBlank(integralChangeRequestModel.getChangeType())) {
            throw new MemberException("changeType 不能为空!");
        }
        if (StringUtils.isBlank(integralChangeRequestModel.getBusinessType())) {
            throw new MemberException("businessType 不能为空!");
        }
    }

    /**
     * Sends one points change to the connector and turns its result into a ResponseData whose data
     * is the adjustment id. The member comes from the member code. The amount is parsed from
     * getIntegral, and a non-numeric value throws NumberFormatException.
     */
    public ResponseData<String> invokeOfflineChange(IntegralChange361ApiRequestModel integralChangeRequestModel) {

        MemberInfoModel memberInfoModel = memberInfoMapper.queryMemberBasicInfo(integralChangeRequestModel.getMemberCode());
        StopWatchTime.stop();


        if (null == memberInfoModel) {
            // An unknown member code stops the call before any balance check or connector call.
            throw new MemberException("添加积分流水失败,会员不存在!");
        }

        /**
         * 判断积分变动总数
         */
        int integral = Integer.parseInt(integralChangeRequestModel.getIntegral());
        // The deduction is refused only when four things hold: the balance is known, the change is
        // negative, the sum is below zero, and allowNegativeIntegral is explicitly false. For
        // example, a balance of 100 and a change of -150 gives -50 and returns
        // MEMBER_INTEGRAL_NOT_ENOUGH without calling the connector. If allowNegativeIntegral is
        // null, the same request goes through.
        if ((memberInfoModel.getCountIntegral() != null
                && integral < 0
                && ((memberInfoModel.getCountIntegral() + integral) < 0)
                && integralChangeRequestModel.getAllowNegativeIntegral() != null)
                && !integralChangeRequestModel.getAllowNegativeIntegral()) {
            log.info("会员积分不足,积分调整后为负积分");
            return new ResponseData<>(IntegralResponseEnum.MEMBER_INTEGRAL_NOT_ENOUGH.getCode(), IntegralResponseEnum.MEMBER_INTEGRAL_NOT_ENOUGH.getMsg());
        }

        // The request carries the caller's CRM brand id and the member's card number. The create
        // type is resolved from the offline business code per company.
        AddIntegralRequestVO requestVO = new AddIntegralRequestVO();

        /**
         * CRMbrandId
         */
        requestVO.setBrandId(integralChangeRequestModel.getBrandId());

        /**
         * 会员卡号
         */
        requestVO.setVip_code(memberInfoModel.getCardNo());

        /**
         * 操作品牌编码
         */
        requestVO.setBrand_code(integralChangeRequestModel.getOfflineBrandCode());

        /**
         * 操作备注
         */
        requestVO.setRemark(integralChangeRequestModel.getChangeDetails());
        /**
         * erpid
         */
        requestVO.setCustomer_code(integralChangeRequestModel.getErpid());
        /**
         * 关联单号
         */
        requestVO.setRelation_code(integralChangeRequestModel.getChangeBills());
        String icrmStoreCode = "";
        /**
         * 线上离线门店兼容
         * 传了门店编码时，将sap编码调用服务转为icrmCode
         * 否则使用离线门店id
         */
        if (StringUtils.isNotBlank(integralChangeRequestModel.getStoreCode())) {

            // The SAP store code is mapped to an icrm code. The shop code is only set when the
            // mapping response is not FAILED and has data; otherwise it stays unset and storeId is
            // not used as a fallback.
            ResponseData<String> icrmCodeResponse = cus361StoreCodeMappingServiceRpc.getIcrmCodeBySapCode(integralChangeRequestModel.getStoreCode());
            if (icrmCodeResponse.getCode() != SysResponseEnum.FAILED.getCode() && icrmCodeResponse.getData() != null) {
                icrmStoreCode = icrmCodeResponse.getData();
                requestVO.setShop_code(icrmStoreCode);
            }
        } else {
            /**
             * 离线门店id
             */
            requestVO.setShop_code(integralChangeRequestModel.getStoreId());
        }
        requestVO.setSource(999);
        /**
         * 变动积分
         */
        requestVO.setIntegral(Integer.parseInt(integralChangeRequestModel.getIntegral()));
        /**
         * 变动时间
         */
        requestVO.setAdd_time(integralChangeRequestModel.getChangeDate());
        /**
         * createType
         */
        requestVO.setCreate_type(integralRecordBusinessTypeService.findIntegralRecordBusinessTypeVoByOfflineBusinessCode(integralChangeRequestModel.getBusinessType(), integralChangeRequestModel.getSysCompanyId()).getBusinessCode());


        log.info("inteegralChangOperateOffline  : {}", JacksonUtil.bean2Json(requestVO));
        log.info("开始调连接器接口");
        /**
         * 调用添加积分接口
         */
        Result<IntegralAdjustResponseVO> result = icrmConnectorServiceFeign.addIntegral(requestVO);


        // The connector result decides the outcome: a null result becomes FAILED, and any other
        // non-success code is copied through with no data.
        ResponseData<String> integralChangeResponseModel = new ResponseData<>();

        if (result == null) {
            integralChangeResponseModel.setCode(SysResponseEnum.FAILED.getCode());
            integralChangeResponseModel.setMessage(SysResponseEnum.FAILED.getMessage());
            return integralChangeResponseModel;
        }
        log.info("icrmConnectorServiceFeign response : {}", JacksonUtil.bean2Json(result));

        // The connector's own code and message are returned to the caller unchanged, so its error
        // codes reach the caller as they are.
        if (result.getCode().intValue() != SysResponseEnum.SUCCESS.getCode()) {
            integralChangeResponseModel.setCode(result.getCode());
            integralChangeResponseModel.setMessage(result.getMessage());
            return integralChangeResponseModel;
        }

        integralChangeResponseModel.setCode(result.getCode());
        integralChangeResponseModel.setMessage(result.getMessage());
        // On success the data is the connector's integral adjustment id, which the caller can use
        // to identify this change.
        integralChangeResponseModel.setData(result.getTData().getIntegralAdjustId());

        return integralChangeResponseModel;
    }

}
