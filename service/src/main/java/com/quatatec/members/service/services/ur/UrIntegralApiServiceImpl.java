/*
 * Serves member points endpoints. They cover paged and filtered record queries, single-card
 * adjustments passed to IntegralChangeApiService, a level-based deduction ratio lookup, an
 * expiring-points pass-through, and a multi-brand adjustment for the two offline mall types. The
 * multi-brand path checks type and sign, then builds one request per brand member: a consume is
 * split across balances, and a refund is rebuilt from the original consume rows. These requests
 * are batch-inserted as pending rows, and integralAdjust then runs on each in order, recording
 * each outcome on its row. When one fails, the ones that already succeeded are reversed: their
 * rows move to pending reversal, a mirrored row is inserted and a delayed RocketMQ message carries
 * the reversal. No per-request state lives in fields; the injected mappers and services and the
 * configured brand id list are shared by every call.
 */
package com.quatatec.members.service.services.ur;

import cn.quatatec.rocketmq.spring.core.MessageDelayLevel;
import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;

import com.quatatec.members.facade.enums.BusinessTypeEnum;
import com.quatatec.members.facade.enums.UrMoreBrandPoinRecordStatusEnum;
import com.quatatec.members.facade.enums.UrPointBusinessTypeEnum;
import com.quatatec.members.facade.models.IntegralRecordModel;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.po.UrMbrMoreBrandIntegralRecordPO;
import com.quatatec.members.facade.models.po.UrMbrMoreBrandIntegralRecordPOExample;
import com.quatatec.members.facade.models.po.UrMbrMoreBrandIntegralRecordPOWithBLOBs;
import com.quatatec.members.facade.service.api.IntegralChangeApiService;
import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;
import com.quatatec.members.facade.service.card.response.IntegralChangeResponseModel;
import com.quatatec.members.facade.service.inner.IntegralRecordBusinessTypeService;
import com.quatatec.members.facade.service.inner.UrMemberCustomizedService;
import com.quatatec.members.facade.service.ur.UrIntegralApiService;
import com.quatatec.members.facade.ur.vo.UrExpireIntegralQueryReqVo;
import com.quatatec.members.facade.ur.vo.UrExpireIntegralResVo;
import com.quatatec.members.facade.ur.vo.UrIntegralDeductionRequestVo;
import com.quatatec.members.facade.ur.vo.UrIntegralDeductionResponseVo;
import com.quatatec.members.facade.ur.vo.UrIntegralMoreBrandRequestVo;
import com.quatatec.members.facade.ur.vo.UrIntegralQueryRequestVo;
import com.quatatec.members.facade.ur.vo.UrIntegralQueryResponseVo;
import com.quatatec.members.facade.ur.vo.UrIntegralRequestVo;
import com.quatatec.members.facade.ur.vo.UrIntegralResponseVo;
import com.quatatec.members.facade.ur.vo.UrIntegralSaveRequestVo;
import com.quatatec.members.facade.ur.vo.UrMemberCardInfoReqVo;
import com.quatatec.members.facade.ur.vo.UrMemberCardInfoVo;
import com.quatatec.members.facade.vo.IntegralRecordBusinessTypeVo;
import com.quatatec.members.service.mappers.IntegralRecordMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.UrMbrMoreBrandIntegralRecordPOMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.rocketmq.client.producer.SendResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Exposed as a Spring REST controller; each public method implements an operation of
 * UrIntegralApiService and logs its incoming request as JSON before doing anything else.
 */
@RestController
public class UrIntegralApiServiceImpl implements UrIntegralApiService {

    private final static Logger log = LoggerFactory.getLogger(UrIntegralApiServiceImpl.class);

    @Autowired
    private IntegralRecordMapper integralRecordMapper;
    @Autowired
    private IntegralChangeApiService integralChangeApiService;
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private IntegralRecordBusinessTypeService integralRecordBusinessTypeService;
    @Autowired
    private MemberLevelMapper memberLevelMapper;
    @Autowired
    private UrMemberCustomizedService urMemberCustomizedService;
    @Autowired
    private UrMbrMoreBrandIntegralRecordPOMapper moreBrandIntegralRecordPOMapper;
    @Autowired
    private RocketMQTemplate rocketMqTemplate;
    /**
     * Filled from the comma-separated property UR.sysBrandId, with each piece converted to Long;
     * the consume path searches the card holder's members across exactly these brands.
     */
    @Value("#{'${UR.sysBrandId}'.split(',')}")
    private List<Long> urBrandIdList;

    /**
     * The only integralType values moreBrandIntegralAdjust accepts; Arrays.asList gives a
     * fixed-size list, so entries can't be added at runtime.
     */
    public static final List<String> UR_MORE_BRAND_INTEGRAL_TYPE = Arrays.asList(
        UrPointBusinessTypeEnum.UR_OFFLINE_MALL_CONSUME.getType(),
        UrPointBusinessTypeEnum.UR_OFFLINE_MALL_REFUND.getType()
    );

    /**
     * Returns one page of records filtered by company, brand and member code, with integralType,
     * when present, used as the changeWay filter in string form; each row is copied into a
     * response item and given a display name from the business type service.
     */
    @Override
    public ResponseData<PageInfo<UrIntegralResponseVo>> getUrIntegralRecord(@Valid @RequestBody UrIntegralRequestVo urIntegralRequestVo) {
        log.info("enter getUrIntegralRecord param:{}", JacksonUtil.bean2Json(urIntegralRequestVo));
        //先做数据准备
        IntegralRecordModel searchIntegralRecordModel = new IntegralRecordModel();
        searchIntegralRecordModel.setSysCompanyId(urIntegralRequestVo.getSysCompanyId());
        searchIntegralRecordModel.setBrandId(urIntegralRequestVo.getBrandId());
        searchIntegralRecordModel.setMemberCode(urIntegralRequestVo.getMemberCode());
        searchIntegralRecordModel.setChangeWay(urIntegralRequestVo.getIntegralType() != null ? urIntegralRequestVo.getIntegralType().toString() : null);
        // PageHelper applies pageNum and pageSize only to the mapper query run inside
        // doSelectPage, and the returned Page also carries the total row count and the page count.
        Page<IntegralRecordModel> page = PageHelper.startPage(urIntegralRequestVo.getPageNum(), urIntegralRequestVo.getPageSize()).doSelectPage(() -> integralRecordMapper.getUrIntegralRecordList(searchIntegralRecordModel));
        PageInfo<IntegralRecordModel> originPageInfo = new PageInfo<>(page);
        // With no list at all, the unconverted page of IntegralRecordModel is returned as the
        // success data.
        if (originPageInfo.getList() == null) {
            return ResponseUtil.getSuccessData(originPageInfo);
        }
        //数据封装
        List<UrIntegralResponseVo> responseVoList = new ArrayList<>();
        if (originPageInfo.getList() != null) {
            originPageInfo.getList().stream().forEach(x -> {
                UrIntegralResponseVo responseVo = new UrIntegralResponseVo();
                responseVo.setBusinessWay(x.getBusinessWay());
                responseVo.setChangeBills(x.getChangeBills());
                responseVo.setChangeDate(x.getChangeDate());
                responseVo.setChangeIntegral(x.getChangeIntegral());
                //根据传入code查询中文名称
                IntegralRecordBusinessTypeVo integralRecordBusinessTypeVo = integralRecordBusinessTypeService.findIntegralRecordBusinessTypeVoByCode(x.getBusinessWay(), x.getSysCompanyId());
                if (integralRecordBusinessTypeVo != null) {
                    responseVo.setBusinessWayName(integralRecordBusinessTypeVo.getDescription());
                }
                responseVoList.add(responseVo);
            });
        }
        // Paging figures are copied from the query's page, so totals describe the stored records
        // while the list holds the converted items.
        PageInfo<UrIntegralResponseVo> pageInfo = new PageInfo<>();
        pageInfo.setList(responseVoList);
        pageInfo.setSize(originPageInfo.getSize());
        pageInfo.setPageSize(originPageInfo.getPageSize());
        pageInfo.setPageNum(originPageInfo.getPageNum());
        pageInfo.setTotal(originPageInfo.getTotal());
        pageInfo.setPages(originPageInfo.getPages());
        return ResponseUtil.getSuccessData(pageInfo);
    }

    /**
     * Applies one points change for a card in one brand: the member is found by card number and
     * brand, and the request is translated into an IntegralChangeRequestModel and handed to
     * integralChangeOperate. The multi-brand flow also calls this once per brand member, passing
     * its per-brand request object.
     */
    @Override
    public ResponseData<String> integralAdjust(@Valid @RequestBody UrIntegralSaveRequestVo urIntegralSaveRequestVo) {
        log.info("enter integralAdjust param:{}", JacksonUtil.bean2Json(urIntegralSaveRequestVo));
        ParamValidation.paramsValidate(urIntegralSaveRequestVo.getCardNoVip());
        // The default date is written back into the caller's request object, so later reads of
        // docdate on that object see it too.
        if (urIntegralSaveRequestVo.getDocdate() == null) {
            urIntegralSaveRequestVo.setDocdate(new Date());
        }
        //查询member info
        MemberInfoModel searchMemberInfoModel = new MemberInfoModel();
        searchMemberInfoModel.setCardNo(urIntegralSaveRequestVo.getCardNoVip());
        searchMemberInfoModel.setBrandId(urIntegralSaveRequestVo.getBrandId());

        MemberInfoModel memberInfoModel = memberInfoMapper.queryUrMemberInfo(searchMemberInfoModel);
        // Without a member, nothing is sent to the change service.
        if (memberInfoModel == null) {
            log.error("会员不存在");
            return ResponseUtil.getFailedData(null, "会员不存在");
        }
        //封装调用api service 数据
        IntegralChangeRequestModel integralChangeRequestModel = new IntegralChangeRequestModel();
        integralChangeRequestModel.setSysCompanyId(urIntegralSaveRequestVo.getSysCompanyId());
        integralChangeRequestModel.setBrandId(urIntegralSaveRequestVo.getBrandId());
        integralChangeRequestModel.setMemberCode(memberInfoModel.getMemberCode());
        integralChangeRequestModel.setChangeBills(urIntegralSaveRequestVo.getDocNo());
        integralChangeRequestModel.setOfflineCardNo(memberInfoModel.getOfflineCardNo());
        integralChangeRequestModel.setChangeDate(urIntegralSaveRequestVo.getDocdate());
        integralChangeRequestModel.setPointsAmount(urIntegralSaveRequestVo.getPointsAmount());
        integralChangeRequestModel.setStoreId(urIntegralSaveRequestVo.getStoreId());
        integralChangeRequestModel.setSource(urIntegralSaveRequestVo.getSource());
        //业务类型
        convertBusinessVoToModel(urIntegralSaveRequestVo, integralChangeRequestModel);
        //加扣标签
        if (urIntegralSaveRequestVo.getPoints().intValue() > 0) {
            //原先是正的
            integralChangeRequestModel.setChangeType("2");
        } else {
            // Zero or negative points land here. Points -30 gives changeType 1 with changeIntegral
            // 30 below, points 30 took changeType 2 above, and zero gives changeType 1 with 0.
            // Null points throws a NullPointerException on unboxing in the if.
            integralChangeRequestModel.setChangeType("1");
        }
        //积分数
        integralChangeRequestModel.setChangeIntegral(Math.abs(urIntegralSaveRequestVo.getPoints().intValue()));
        //积分批次唯一标识
        integralChangeRequestModel.setPointsIdUnique(urIntegralSaveRequestVo.getPointsIdUnique());
        //积分描述
        integralChangeRequestModel.setChangeDetails(urIntegralSaveRequestVo.getDescription());

        // A null reply or any code other than success is reported as failure, passing on the
        // service's message when there is a reply.
        IntegralChangeResponseModel integralChangeResponseModel = integralChangeApiService.integralChangeOperate(integralChangeRequestModel);
        if (integralChangeResponseModel == null) {
            return ResponseUtil.getFailedData(null, "积分流水调整失败");
        }
        if (integralChangeResponseModel.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            return ResponseUtil.getFailedData(null, integralChangeResponseModel.getMessage());
        }
        return ResponseUtil.getSuccessData("success");
    }

    /**
     * Maps the request's integralType string to a BusinessTypeEnum code: 1 to 12 each have their
     * own code and any other value falls to UR_OTHER. A null integralType makes the string switch
     * throw a NullPointerException.
     */
    protected void convertBusinessVoToModel(@Valid @RequestBody UrIntegralSaveRequestVo urIntegralSaveRequestVo, IntegralChangeRequestModel integralChangeRequestModel) {
        switch (urIntegralSaveRequestVo.getIntegralType()) {
            case "1":
                //业务类型送出
                integralChangeRequestModel.setBusinessType(BusinessTypeEnum.UR_GIVE_AWAY.getCode());
                break;
            case "2":
                //业务类型消费
                integralChangeRequestModel.setBusinessType(BusinessTypeEnum.UR_CONSUME.getCode());
                break;
            case "3":
                //业务类型退货
                integralChangeRequestModel.setBusinessType(BusinessTypeEnum.UR_SALES_RETURN.getCode());
                break;
            case "4":
                //业务类型调整减少
                integralChangeRequestModel.setBusinessType(BusinessTypeEnum.UR_ADJUST_DECREASE.getCode());
                break;
            case "5":
                //业务类型调整增加
                integralChangeRequestModel.setBusinessType(BusinessTypeEnum.UR_ADJUST_INCREASE.getCode());
                break;
            case "6":
                //业务类型兑换
                integralChangeRequestModel.setBusinessType(BusinessTypeEnum.UR_EXCHANGE.getCode());
                break;
            case "7":
                //业务类型现金购买
                integralChangeRequestModel.setBusinessType(BusinessTypeEnum.UR_CASH.getCode());
                break;
            case "8":
                //业务类型现金购买退货
                integralChangeRequestModel.setBusinessType(BusinessTypeEnum.UR_CASH_RETURN.getCode());
                break;
            case "9":
                //业务类型零售收银
                integralChangeRequestModel.setBusinessType(BusinessTypeEnum.UR_ZERO.getCode());
                break;
            case "10":
                //业务类型零售退货
                integralChangeRequestModel.setBusinessType(BusinessTypeEnum.UR_RETURN.getCode());
                break;
            case "11":
                integralChangeRequestModel.setBusinessType(BusinessTypeEnum.OFFLINE_MALL_CONSUME.getCode());
                break;
            case "12":
                integralChangeRequestModel.setBusinessType(BusinessTypeEnum.OFFLINE_MALL_REFUND.getCode());
                break;
            default:
                //业务类型其它
                integralChangeRequestModel.setBusinessType(BusinessTypeEnum.UR_OTHER.getCode());
                break;
        }
    }

    /**
     * Lists records for one card across brands without paging. The card's member codes are
     * resolved first, then optional start and end times bound the change date, and each row is
     * mapped to a response item.
     */
    @Override
    public ResponseData<List<UrIntegralQueryResponseVo>> queryIntegralRecord(@Valid @RequestBody UrIntegralQueryRequestVo urIntegralQueryRequestVo) {
        log.info("enter queryIntegralRecord param:{}", JacksonUtil.bean2Json(urIntegralQueryRequestVo));
        // 批量品牌会员查询
        List<UrMemberCardInfoVo> urMoreBrandMemberCodeList = getUrMoreBrandMemberCodeList(urIntegralQueryRequestVo);
        // A null list and an empty list both mean the card has no member in the queried brands.
        if (CollectionUtils.isEmpty(urMoreBrandMemberCodeList)) {
            return ResponseUtil.getFailedData(null, "会员不存在");
        }
        IntegralRecordModel searchRecordModel = new IntegralRecordModel();
        searchRecordModel.setSysCompanyId(urIntegralQueryRequestVo.getSysCompanyId());
        searchRecordModel.setChangeBills(urIntegralQueryRequestVo.getDocNo());
        // 品牌单独查询时
        if (urMoreBrandMemberCodeList.size() == 1) {
            UrMemberCardInfoVo urMemberCardInfoVo = urMoreBrandMemberCodeList.get(0);
            searchRecordModel.setBrandId(urMemberCardInfoVo.getBrandId());
            searchRecordModel.setMemberCode(urMemberCardInfoVo.getMemberCode());
        } else {
            // 品牌批量查询时
            List<String> memberCodeList = urMoreBrandMemberCodeList.stream().map(urMemberCardInfoVo -> {
                return urMemberCardInfoVo.getMemberCode();
            }).collect(Collectors.toList());
            searchRecordModel.setMemberCodeList(memberCodeList);
        }
        // A local formatter per call. A time string must match yyyy-MM-dd HH:mm:ss, so a value
        // lacking the time part fails to parse and the whole request returns the conversion
        // failure.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // endTime sets the upper bound of the change date and startTime the lower one; a blank
        // value leaves that bound open.
        if (StringUtils.isNotBlank(urIntegralQueryRequestVo.getEndTime())) {
            try {
                searchRecordModel.setChangeDateMax(simpleDateFormat.parse(urIntegralQueryRequestVo.getEndTime()));
            } catch (Exception e) {
                log.error("结束时间转换异常");
                return ResponseUtil.getFailedData(null, "结束时间转换异常");
            }
        }
        if (StringUtils.isNotBlank(urIntegralQueryRequestVo.getStartTime())) {
            try {
                searchRecordModel.setChangeDateMin(simpleDateFormat.parse(urIntegralQueryRequestVo.getStartTime()));
            } catch (Exception e) {
                log.error("开始时间转换异常");
                return ResponseUtil.getFailedData(null, "开始时间转换异常");
            }
        }
        // The result is iterated directly; rows whose business way matches none of the known codes
        // keep integralType and its name unset.
        List<IntegralRecordModel> integralRecordModelList = integralRecordMapper.getUrIntegralRecordList(searchRecordModel);
        List<UrIntegralQueryResponseVo> urIntegralQueryResponseVoList = new ArrayList<>();
        integralRecordModelList.forEach(x -> {
            UrIntegralQueryResponseVo responseVo = new UrIntegralQueryResponseVo();
            responseVo.setBrandId(x.getBrandId());
            responseVo.setDocDate(x.getChangeDate());
            responseVo.setDocNo(x.getChangeBills());
            convertBusinessModelToVo(responseVo, x);
            responseVo.setPoints(x.getChangeIntegral());
            responseVo.setStoreId(x.getStoreId());
            responseVo.setPointsAmount(x.getPointsAmount());
            urIntegralQueryResponseVoList.add(responseVo);
        });
        return ResponseUtil.getSuccessData(urIntegralQueryResponseVoList);
    }

    /**
     * Resolves the card's member entries through the customized member service, using the
     * request's company, brand, card number and queryBrandIds. Only getData() is returned, so a
     * response without data reaches the caller as null, which queryIntegralRecord treats as member
     * not found.
     */
    private List<UrMemberCardInfoVo> getUrMoreBrandMemberCodeList(UrIntegralQueryRequestVo urIntegralQueryRequestVo) {
        UrMemberCardInfoReqVo reqVo = new UrMemberCardInfoReqVo();
        reqVo.setSysCompanyId(urIntegralQueryRequestVo.getSysCompanyId());
        reqVo.setBrandId(urIntegralQueryRequestVo.getBrandId());
        reqVo.setCardNo(urIntegralQueryRequestVo.getCardNoVip());
        reqVo.setQueryBrandIds(urIntegralQueryRequestVo.getQueryBrandIds());
        ResponseData<List<UrMemberCardInfoVo>> urMemberCardInfoVoListRes = urMemberCustomizedService.queryListBrandMembersByCardNo(reqVo);
        log.info("enter queryIntegralRecord urMemberCardInfoVoList:{}", JacksonUtil.bean2Json(urMemberCardInfoVoListRes));
        return urMemberCardInfoVoListRes.getData();
    }

    /**
     * Looks up the level by offline level code and brand and returns its id and discount ratio,
     * with discountPoint fixed at 1. A missing level, a level without an id, or a level without a
     * ratio each end in a failure response.
     */
    @Override
    public ResponseData<UrIntegralDeductionResponseVo> queryIntegralDeduction(@Valid @RequestBody UrIntegralDeductionRequestVo vo) {
        log.info("enter queryIntegralDeduction param:{}", JacksonUtil.bean2Json(vo));
        UrIntegralDeductionResponseVo urIntegralDeductionResponseVo = new UrIntegralDeductionResponseVo();
        MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelModelByOfflineCode(vo.getOfflineLevelCode(), vo.getBrandId());
        log.info("mbrLevelModel :{}", JacksonUtil.bean2Json(mbrLevelModel));
        if (mbrLevelModel != null && mbrLevelModel.getMbrLevelId() != null) {
            if (mbrLevelModel.getDiscountRatio() == null) {
                log.error("未配置抵扣金额");
                return ResponseUtil.getFailedData(null, "等级未配置抵扣金额");
            }
            urIntegralDeductionResponseVo.setLevelId(mbrLevelModel.getMbrLevelId().toString());
            urIntegralDeductionResponseVo.setDiscountPoint(1d);
            urIntegralDeductionResponseVo.setDiscountRatio(mbrLevelModel.getDiscountRatio().doubleValue());
        } else {
            log.error("等级不存在");
            return ResponseUtil.getFailedData(null, "等级在线上不存在");
        }
        return ResponseUtil.getSuccessData(urIntegralDeductionResponseVo);
    }

    /**
     * Delegates to the customized member service and returns its response unchanged, logging it on
     * the way.
     */
    @Override
    public ResponseData<UrExpireIntegralResVo> getWillExpirePoints(@Valid @RequestBody UrExpireIntegralQueryReqVo vo) {
        log.info("enter getWillExpirePoints param:{}", JacksonUtil.bean2Json(vo));
        ResponseData<UrExpireIntegralResVo> willExpirePointsRes = urMemberCustomizedService.getWillExpirePoints(vo);
        log.info("enter getWillExpirePoints willExpirePointsRes:{}", JacksonUtil.bean2Json(willExpirePointsRes));
        return willExpirePointsRes;
    }

    /**
     * Entry for multi-brand offline mall changes. The checks run in this order: the type is
     * allowed, the sign matches the type, and a refund carries an original document number. Then
     * the per-brand request list is built, saved and executed, and on a partial failure the part
     * that succeeded is reversed.
     */
    @Override
    public ResponseData<String> moreBrandIntegralAdjust(@Valid @RequestBody UrIntegralSaveRequestVo urIntegralSaveRequestVo) {
        log.info("enter moreBrandIntegralAdjust param:{}", JacksonUtil.bean2Json(urIntegralSaveRequestVo));
        if (StringUtils.isBlank(urIntegralSaveRequestVo.getIntegralType())
            || !UR_MORE_BRAND_INTEGRAL_TYPE.contains(urIntegralSaveRequestVo.getIntegralType())) {
            return ResponseUtil.getFailedData(null, "当前积分业务类型不支持多品牌操作");
        }
        //传入的积分值，与积分业务类型对应的值是否一致。线下积分商城消费，传入的就需要是负数，线下商城退还，传入的就需要是正数
        if ((UrPointBusinessTypeEnum.UR_OFFLINE_MALL_CONSUME.getType().equals(urIntegralSaveRequestVo.getIntegralType()) && urIntegralSaveRequestVo.getPoints() >= 0) ||
            (UrPointBusinessTypeEnum.UR_OFFLINE_MALL_REFUND.getType().equals(urIntegralSaveRequestVo.getIntegralType()) && urIntegralSaveRequestVo.getPoints() <= 0)) {
            // Reached when the sign contradicts the type. A consume needs negative points and a
            // refund positive ones, so a consume with 50 or 0 and a refund with -50 or 0 stop
            // here, while a consume with -50 passes.
            return ResponseUtil.getFailedData(null, "当前积分业务类型与积分正负值不符");
        }
        // 线下商城退还，原始单号校验
        if (UrPointBusinessTypeEnum.UR_OFFLINE_MALL_REFUND.getType().equals(urIntegralSaveRequestVo.getIntegralType())
            && StringUtils.isBlank(urIntegralSaveRequestVo.getOriginalDocno())) {
            // A refund is rebuilt from the consume rows stored under this original document
            // number, so it can't proceed without one.
            return ResponseUtil.getFailedData(null, "线下积分商城返还业务类型, 原始单号未传");
        }
        List<UrIntegralMoreBrandRequestVo> urIntegralSaveRequestVoList = new ArrayList<>();
        // 线下商城退还
        if (UrPointBusinessTypeEnum.UR_OFFLINE_MALL_REFUND.getType().equals(urIntegralSaveRequestVo.getIntegralType())) {
            // Both builders only read data, and they return a failed response when their checks
            // fail; its code and message are passed straight back before anything is written.
            ResponseData<List<UrIntegralMoreBrandRequestVo>> checkAndBuildReqListByOriginalIntegralRecordRes = checkAndBuildMallRefundReqListByOriginalIntegralRecord(urIntegralSaveRequestVo);
            log.info("checkAndBuildReqListByOriginalIntegralRecord method checkAndBuildReqListByOriginalIntegralRecordRes:{}", JacksonUtil.bean2Json(checkAndBuildReqListByOriginalIntegralRecordRes));
            if (checkAndBuildReqListByOriginalIntegralRecordRes.getCode() != SysResponseEnum.SUCCESS.getCode()) {
                log.info("线下积分商城返还, 原始单号对应积分流水校验不通过");
                return new ResponseData<>(checkAndBuildReqListByOriginalIntegralRecordRes.getCode(), checkAndBuildReqListByOriginalIntegralRecordRes.getMessage());
            }
            urIntegralSaveRequestVoList = checkAndBuildReqListByOriginalIntegralRecordRes.getData();
        }
        // 线下商城消费
        else {
            ResponseData<List<UrIntegralMoreBrandRequestVo>> checkAndBuildReqListByReqVoRes = checkAndBuildMallConsumeReqListByReqVo(urIntegralSaveRequestVo);
            log.info("checkAndBuildReqListByReqVo method checkAndBuildReqListByReqVoRes:{}", JacksonUtil.bean2Json(checkAndBuildReqListByReqVoRes));
            if (checkAndBuildReqListByReqVoRes.getCode() != SysResponseEnum.SUCCESS.getCode()) {
                log.info("线下积分商城扣除, 构建多品牌扣除对象不通过");
                return new ResponseData<>(checkAndBuildReqListByReqVoRes.getCode(), checkAndBuildReqListByReqVoRes.getMessage());
            }
            urIntegralSaveRequestVoList = checkAndBuildReqListByReqVoRes.getData();
        }
        ResponseData<List<UrIntegralMoreBrandRequestVo>> executeMoreBrandRes = executeMoreBrandIntegralAdjust(urIntegralSaveRequestVoList);
        log.info("executeMoreBrandIntegralAdjust mthod executeMoreBrandRes:{}", JacksonUtil.bean2Json(executeMoreBrandRes));
        // A null result is treated as a plain failure.
        if (executeMoreBrandRes == null) {
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "操作失败");
        }
        // On full success only the code and message are returned; the list of executed requests is
        // not exposed.
        if (executeMoreBrandRes != null && executeMoreBrandRes.getCode() == SysResponseEnum.SUCCESS.getCode()) {
            return new ResponseData<>(executeMoreBrandRes.getCode(), executeMoreBrandRes.getMessage());
        } else {
            // On failure, the data holds the requests that succeeded before the failing one, in
            // execution order. It is empty or absent when saving failed or the first adjustment
            // failed, and then there is nothing to undo.
            List<UrIntegralMoreBrandRequestVo> needReversalVoList = executeMoreBrandRes.getData();
            if (CollectionUtils.isEmpty(needReversalVoList)) {
                return new ResponseData<>(executeMoreBrandRes.getCode(), executeMoreBrandRes.getMessage());
            }
            // Once the reversal succeeds, the original failure code and message are returned so
            // the caller sees the cause; otherwise a generic failure asks for manual handling of
            // the reversal.
            ResponseData<String> reversalIntegralAdjustRes = reversalIntegralAdjustList(needReversalVoList);
            if (reversalIntegralAdjustRes != null && reversalIntegralAdjustRes.getCode() == SysResponseEnum.SUCCESS.getCode()) {
                // 对冲成功后仍旧返回原始的错误码
                return new ResponseData<>(executeMoreBrandRes.getCode(), executeMoreBrandRes.getMessage());
            } else {
                log.info("executeMoreBrandIntegralAdjust mthod 处理积分对冲失败");
                return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "操作失败, 需要联系客服处理积分对冲");
            }
        }
    }

    /**
     * Reverses each request in list order. An exception from one reversal leaves the loop and
     * propagates, so later entries are not reversed. The returned object is a fresh ResponseData
     * whose code is whatever its no-argument constructor sets.
     */
    private ResponseData<String> reversalIntegralAdjustList(List<UrIntegralMoreBrandRequestVo> needHandleVoList) {
        for (UrIntegralMoreBrandRequestVo requestVo : needHandleVoList) {
            reversalIntegralAdjust(requestVo);
        }
        return new ResponseData<>();
    }

    /**
     * Undoes one executed per-brand request without calling the change service itself. The
     * original row is marked pending reversal, a mirrored row is inserted and a delayed message
     * hands the reversal on. Example: docNo D1, pointsIdUnique P1 and points -30 become docNo
     * refund_D1, pointsIdUnique refund_P1 and points 30 with type ADJUST_PLUS.
     */
    private void reversalIntegralAdjust(UrIntegralMoreBrandRequestVo requestVo) {
        // 冲正单号
        String reversalChangeBills = "refund_" + requestVo.getDocNo();
        // 冲正积分ID防重
        String reversalPointsIdUnique = "refund_" + requestVo.getPointsIdUnique();
        // 更新扣除记录为待冲正
        int updateCount = updateIntegralRecordOnReversal(requestVo, reversalChangeBills);
        log.info("reversalIntegralAdjust method updateCount={}", updateCount);
        // The status update runs before the mirrored row exists. It matches the original row by
        // its own docNo and pointsIdUnique in success state, and an update count of 0 is only
        // logged, not treated as an error.
        UrIntegralMoreBrandRequestVo reversalVo = new UrIntegralMoreBrandRequestVo();
        // copyProperties keeps company, brand, member code, card and phone, so the mirrored row
        // targets the same member as the original.
        BeanUtils.copyProperties(requestVo, reversalVo);
        // 防重
        reversalVo.setDocNo(reversalChangeBills);
        reversalVo.setPointsIdUnique(reversalPointsIdUnique);

        // Negating flips the sign, and the type below follows it: a positive result becomes
        // ADJUST_PLUS, anything else becomes ADJUST_MINUS.
        reversalVo.setPoints(-requestVo.getPoints());
        // 如果之前是负的，对冲传正数
        reversalVo.setIntegralType((reversalVo.getPoints() > 0 ? UrPointBusinessTypeEnum.ADJUST_PLUS.getType() : UrPointBusinessTypeEnum.ADJUST_MINUS.getType()));
        // The original document number is stored as originalChangeBills on the mirrored row,
        // linking it back to the row it undoes.
        reversalVo.setOriginalDocno(requestVo.getDocNo());
        reversalVo.setDescription("冲正:" + requestVo.getDescription());
        // The mirrored row goes through the same builder as normal rows, so it starts in
        // PENDING_OPERATION with a changeWay derived from its new sign.
        UrMbrMoreBrandIntegralRecordPOWithBLOBs reversalWithBLOBs = buildRecordPOWithBLOBsByVo(reversalVo);
        int reversalWithBLOBsCount = moreBrandIntegralRecordPOMapper.insertSelective(reversalWithBLOBs);
        log.info("reversalIntegralAdjust method reversalWithBLOBsCount={}", reversalWithBLOBsCount);
        // 发起冲正MQ
        sendReversalIntegralAdjustMQ(reversalVo);
    }

    /**
     * Only a valid row in OPERATION_SUCCESS that matches company, brand, member, document number
     * and pointsIdUnique moves to PENDING_REVERSAL. Brand and member code are what tell apart the
     * rows of one multi-brand call, because every per-brand request copies the same docNo and
     * pointsIdUnique. A row already moved no longer matches, so a repeated call updates 0 rows.
     */
    private int updateIntegralRecordOnReversal(UrIntegralMoreBrandRequestVo requestVo, String reversalChangeBills) {
        UrMbrMoreBrandIntegralRecordPOExample recordUpdateExample = new UrMbrMoreBrandIntegralRecordPOExample();
        recordUpdateExample.createCriteria()
            .andSysCompanyIdEqualTo(requestVo.getSysCompanyId())
            .andBrandIdEqualTo(requestVo.getBrandId())
            .andMemberCodeEqualTo(requestVo.getMemberCode())
            .andChangeBillsEqualTo(requestVo.getDocNo())
            .andPointsIdUniqueEqualTo(requestVo.getPointsIdUnique())
            // 当前状态下成功的记录
            .andChangeStatusEqualTo(UrMoreBrandPoinRecordStatusEnum.OPERATION_SUCCESS.getCode())
            .andValidEqualTo(Boolean.TRUE);
        UrMbrMoreBrandIntegralRecordPOWithBLOBs poWithBLOBs = new UrMbrMoreBrandIntegralRecordPOWithBLOBs();
        // 更新冲正单号
        poWithBLOBs.setReversalChangeBills(reversalChangeBills);
        // 更新为待冲正
        poWithBLOBs.setChangeStatus(UrMoreBrandPoinRecordStatusEnum.PENDING_REVERSAL.getCode());
        poWithBLOBs.setChangeStatusRemark(UrMoreBrandPoinRecordStatusEnum.PENDING_REVERSAL.getDescription());
        // updateByExampleSelective writes only the non-null fields set above, leaving the rest of
        // the matched row as stored.
        int updateCount = moreBrandIntegralRecordPOMapper.updateByExampleSelective(poWithBLOBs, recordUpdateExample);
        return updateCount;
    }

    /**
     * Publishes the mirrored request as JSON on topic ur_more_brand_integral_reversal_topic with
     * tag reversal and the one-second delay level. No points are changed here, and the send result
     * is only logged.
     */
    private void sendReversalIntegralAdjustMQ(UrIntegralMoreBrandRequestVo reversalVo) {
        Destination destination = new Destination();
        destination.setTopic("ur_more_brand_integral_reversal_topic");
        destination.setTag("reversal");
        //设置延迟级别，1秒后再发送消息
        destination.setDelayLevel(MessageDelayLevel._1s);
        String reversalVoJson = JacksonUtil.bean2Json(reversalVo);
        log.info("sendReversalIntegralAdjustMQ method reversalVoJson:{}", reversalVoJson);
        SendResult sendResult = rocketMqTemplate.send(destination, reversalVoJson);
        log.info("sendReversalIntegralAdjustMQ method sendResult:{}", JacksonUtil.bean2Json(sendResult));
    }

    /**
     * Splits a consume across the card's members in the brands from urBrandIdList, with the
     * current brand first, and each member with a positive balance gives up to what is still owed.
     * A request of -100 with balances A (current) 60, B 0 and C 70 yields A -60, skips B, gives C
     * -40, then stops. If balances are A 60 and C 30, the result is the balance-shortfall failure
     * and no list.
     */
    private ResponseData<List<UrIntegralMoreBrandRequestVo>> checkAndBuildMallConsumeReqListByReqVo(UrIntegralSaveRequestVo urIntegralSaveRequestVo) {
        UrMemberCardInfoReqVo urMemberCardInfoReqVo = new UrMemberCardInfoReqVo();
        urMemberCardInfoReqVo.setSysCompanyId(urIntegralSaveRequestVo.getSysCompanyId());
        // 入参带入的品牌
        urMemberCardInfoReqVo.setBrandId(urIntegralSaveRequestVo.getBrandId());
        urMemberCardInfoReqVo.setCardNo(urIntegralSaveRequestVo.getCardNoVip());
        urMemberCardInfoReqVo.setQueryBrandIds(urBrandIdList);
        ResponseData<List<UrMemberCardInfoVo>> urMemberCardInfoVoListRes = urMemberCustomizedService.
            queryListBrandMembersByCardNo(urMemberCardInfoReqVo);
        log.info("queryListBrandMembersByCardNo method urMemberCardInfoVoListRes:{}", JacksonUtil.bean2Json(urMemberCardInfoVoListRes));
        // A null reply, a non-success code or an empty list all count as member not found.
        if (urMemberCardInfoVoListRes == null
            || urMemberCardInfoVoListRes.getCode() != SysResponseEnum.SUCCESS.getCode()
            || CollectionUtils.isEmpty(urMemberCardInfoVoListRes.getData())) {
            log.info("线下积分商城扣除, 会员不存在");
            return ResponseUtil.getFailedData(null, "会员不存在");
        }
        List<UrMemberCardInfoVo> urMemberCardInfoVoList = urMemberCardInfoVoListRes.getData();
        // Reordering only matters with more than one member; with one entry, the list is used as
        // returned.
        if (urMemberCardInfoVoList.size() > 1) {
            // 按照品牌循环匹配多用户信息，更换排序，提前当前小程序品牌的顺序
            urMemberCardInfoVoList = getNewListSortByBrandId(urIntegralSaveRequestVo, urMemberCardInfoVoList);
        }
        // The earlier sign check made points negative, so the amount still owed starts at their
        // absolute value.
        Integer toIntegralAdjust = Math.abs(urIntegralSaveRequestVo.getPoints());
        List<UrIntegralMoreBrandRequestVo> urIntegralSaveRequestVoList = new ArrayList<>();
        for (UrMemberCardInfoVo urMemberCardInfoVo : urMemberCardInfoVoList) {
            UrIntegralMoreBrandRequestVo brandIntegralAdjust = new UrIntegralMoreBrandRequestVo();
            BeanUtils.copyProperties(urIntegralSaveRequestVo, brandIntegralAdjust);
            // 多品牌扣除，当前只支持线下积分商城扣除， 暂时不涉及与线下其他积分业务的关联单号对应问题
            brandIntegralAdjust.setOriginalDocno(null);
            // Each entry copies the whole request, including docNo and pointsIdUnique, then swaps
            // in this member's brand, card, code and phone. originalDocno was cleared just before,
            // since a consume has no original document.
            brandIntegralAdjust.setBrandId(urMemberCardInfoVo.getBrandId());
            brandIntegralAdjust.setCardNoVip(urMemberCardInfoVo.getCardNo());
            brandIntegralAdjust.setMemberCode(urMemberCardInfoVo.getMemberCode());
            brandIntegralAdjust.setPhone(urMemberCardInfoVo.getPhone());
            // 判断每次扣除积分是否满足扣除要求， 按一定规则进行扣除。每次最大扣除品牌会员积分值，如果超过， 则需要剩下的积分值。
            Integer countIntegral = urMemberCardInfoVo.getCountIntegral() != null ? urMemberCardInfoVo.getCountIntegral().intValue() : 0;
            if (countIntegral <= 0) {
                continue;
            }
            // 单次积分余额足够扣除所需积分
            if (countIntegral >= toIntegralAdjust) {
                // With enough balance, this member takes the whole remainder and nothing is left
                // owed; otherwise the member gives its full balance and the rest carries to the
                // next member.
                brandIntegralAdjust.setPoints(-toIntegralAdjust);
                toIntegralAdjust = 0;
            } else {
                // 单次积分余额不足扣除所需积分
                brandIntegralAdjust.setPoints(-countIntegral);
                toIntegralAdjust = toIntegralAdjust - countIntegral;
            }
            urIntegralSaveRequestVoList.add(brandIntegralAdjust);
            // Breaking here means members after the one that closed the amount get no entry.
            if (toIntegralAdjust <= 0) {
                break;
            }
        }

        // Anything still owed after the loop means the combined balances fell short, and the
        // partial list is discarded.
        if (toIntegralAdjust > 0) {
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "积分余额不足");
        }
        return new ResponseData(urIntegralSaveRequestVoList);
    }

    /**
     * Moves the first entry whose brand equals the request's brand to the front and keeps the
     * others in their original order, so [B, A, C] with request brand A becomes [A, B, C]. Entries
     * sharing the request's brand after the first are not carried into the new list, and a null
     * request brand throws a NullPointerException.
     */
    private List<UrMemberCardInfoVo> getNewListSortByBrandId(UrIntegralSaveRequestVo urIntegralSaveRequestVo, List<UrMemberCardInfoVo> urMemberCardInfoVoList) {
        if (urMemberCardInfoVoList.size() <= 1) {
            return urMemberCardInfoVoList;
        }
        List<UrMemberCardInfoVo> urMemberCardInfoVoListNew = new ArrayList<>();
        Optional<UrMemberCardInfoVo> brandIdMatch = urMemberCardInfoVoList.stream().filter(urMemberCardInfoVo ->
            urIntegralSaveRequestVo.getBrandId().equals(urMemberCardInfoVo.getBrandId()))
            .findFirst();
        brandIdMatch.ifPresent(urMemberCardInfoVoListNew::add);
        urMemberCardInfoVoList.stream()
            .filter(urMemberCardInfoVo ->
                !urIntegralSaveRequestVo.getBrandId().equals(urMemberCardInfoVo.getBrandId()))
            .forEach(urMemberCardInfoVoListNew::add);
        return urMemberCardInfoVoListNew;
    }

    /**
     * Rebuilds a refund from the consume it returns. It rejects an original document number that
     * was already handled, loads the successful consume rows for it, requires the refund to equal
     * their total, then creates one positive entry per row, shifting the amounts of members that
     * no longer exist onto existing ones.
     */
    private ResponseData<List<UrIntegralMoreBrandRequestVo>> checkAndBuildMallRefundReqListByOriginalIntegralRecord(UrIntegralSaveRequestVo urIntegralSaveRequestVo) {
        // When the mapper returns a positive sum for refund records under this original document
        // number, the refund is rejected as already handled; refund rows carry that number because
        // each entry keeps the request's originalDocno.
        Integer sumByOriginalChangeBills = moreBrandIntegralRecordPOMapper.
            selectChangeIntegralSumByOriginalChangeBills(urIntegralSaveRequestVo.getSysCompanyId(),
                UrPointBusinessTypeEnum.UR_OFFLINE_MALL_REFUND.getType(), urIntegralSaveRequestVo.getOriginalDocno(), 2);
        if (sumByOriginalChangeBills != null && sumByOriginalChangeBills > 0) {
            return ResponseUtil.getFailedData(null, "线下积分商城返还, 原始单号已被处理");
        }
        // 当前原始单号是积分商城消费
        UrMbrMoreBrandIntegralRecordPOExample urMbrMoreBrandIntegralRecordPOExample = new UrMbrMoreBrandIntegralRecordPOExample();
        // Only valid consume rows in OPERATION_SUCCESS count, so rows that failed or were moved to
        // pending reversal are left out.
        urMbrMoreBrandIntegralRecordPOExample.createCriteria()
            .andSysCompanyIdEqualTo(urIntegralSaveRequestVo.getSysCompanyId())
            .andChangeBillsEqualTo(urIntegralSaveRequestVo.getOriginalDocno())
            .andUrOfflineBusinessTypeEqualTo(UrPointBusinessTypeEnum.UR_OFFLINE_MALL_CONSUME.getType())
            .andChangeStatusEqualTo(UrMoreBrandPoinRecordStatusEnum.OPERATION_SUCCESS.getCode())
            .andValidEqualTo(Boolean.TRUE);
        List<UrMbrMoreBrandIntegralRecordPO> urMbrMoreBrandIntegralRecordPOList =
            moreBrandIntegralRecordPOMapper.selectByExample(urMbrMoreBrandIntegralRecordPOExample);
        if (CollectionUtils.isEmpty(urMbrMoreBrandIntegralRecordPOList)) {
            return ResponseUtil.getFailedData(null, "线下积分商城返还, 原始单号对应积分数据不存在");
        }
        // Consume rows hold negative values, so absolute values are summed: rows -60 and -40 give
        // 100, and a refund of 100 passes while 90 is rejected.
        int originalDocnoIntegralSum = urMbrMoreBrandIntegralRecordPOList.stream().
            mapToInt(po -> Math.abs(po.getChangeIntegral())).sum();
        // 需要返还的积分数， 与原始单号查询到的总数不一致
        if (Math.abs(urIntegralSaveRequestVo.getPoints()) != originalDocnoIntegralSum) {
            return ResponseUtil.getFailedData(null, "线下积分商城返还, 返还积分与原始单号对应积分数额不匹配");
        }
        List<String> memberCodeList = urMbrMoreBrandIntegralRecordPOList.stream().
            map(UrMbrMoreBrandIntegralRecordPO::getMemberCode).collect(Collectors.toList());
        List<MemberInfoModel> memberInfosByMemberCodeList = memberInfoMapper.findMemberInfoByMemberCodeList(memberCodeList, urIntegralSaveRequestVo.getSysCompanyId(), null);
        if (CollectionUtils.isEmpty(memberInfosByMemberCodeList)) {
            return ResponseUtil.getFailedData(null, "会员不存在");
        }
        List<UrIntegralMoreBrandRequestVo> urIntegralSaveRequestVoList = new ArrayList<>();
        // 会员数就是有效会员数
        if (memberInfosByMemberCodeList.size() == memberCodeList.size()) {
            // When every member code on the rows resolves, each row becomes one refund entry of
            // its absolute amount under its own brand, card, member and phone.
            for (UrMbrMoreBrandIntegralRecordPO urMbrMoreBrandIntegralRecordPO : urMbrMoreBrandIntegralRecordPOList) {
                UrIntegralMoreBrandRequestVo brandIntegralAdjust = new UrIntegralMoreBrandRequestVo();
                BeanUtils.copyProperties(urIntegralSaveRequestVo, brandIntegralAdjust);
                brandIntegralAdjust.setBrandId(urMbrMoreBrandIntegralRecordPO.getBrandId());
                brandIntegralAdjust.setCardNoVip(urMbrMoreBrandIntegralRecordPO.getCardNo());
                // 原始单号关联的积分数， 需要返还
                brandIntegralAdjust.setPoints(Math.abs(urMbrMoreBrandIntegralRecordPO.getChangeIntegral()));
                brandIntegralAdjust.setMemberCode(urMbrMoreBrandIntegralRecordPO.getMemberCode());
                brandIntegralAdjust.setPhone(urMbrMoreBrandIntegralRecordPO.getPhone());
                urIntegralSaveRequestVoList.add(brandIntegralAdjust);
            }
        } else {
            // 积分流水上的会员数 大于 有效会员数量
            List<String> memberCodeValidList = memberInfosByMemberCodeList.stream().
                map(MemberInfoModel::getMemberCode).collect(Collectors.toList());
            // Otherwise, amounts of missing members carry forward onto the next existing member,
            // and any amount left after the last existing member is added to the first entry. Rows
            // X (missing) 30, A 60 and Y (missing) 10 give A 90 in the loop and then 100, so the
            // total refunded still equals the consume.
            Integer toIntegralAdjust = 0;
            for (UrMbrMoreBrandIntegralRecordPO urMbrMoreBrandIntegralRecordPO : urMbrMoreBrandIntegralRecordPOList) {
                // 关联会员数量与有效会员数量不一致
                if (!memberCodeValidList.contains(urMbrMoreBrandIntegralRecordPO.getMemberCode())) {
                    // 不存在的会员 积分值 累加
                    toIntegralAdjust = toIntegralAdjust + Math.abs(urMbrMoreBrandIntegralRecordPO.getChangeIntegral());
                } else {
                    UrIntegralMoreBrandRequestVo brandIntegralAdjust = new UrIntegralMoreBrandRequestVo();
                    BeanUtils.copyProperties(urIntegralSaveRequestVo, brandIntegralAdjust);
                    brandIntegralAdjust.setBrandId(urMbrMoreBrandIntegralRecordPO.getBrandId());
                    brandIntegralAdjust.setCardNoVip(urMbrMoreBrandIntegralRecordPO.getCardNo());
                    // 存在的会员， 将累加的无效会员积分值添加至当前数据中
                    brandIntegralAdjust.setPoints(toIntegralAdjust + Math.abs(urMbrMoreBrandIntegralRecordPO.getChangeIntegral()));
                    brandIntegralAdjust.setMemberCode(urMbrMoreBrandIntegralRecordPO.getMemberCode());
                    brandIntegralAdjust.setPhone(urMbrMoreBrandIntegralRecordPO.getPhone());
                    urIntegralSaveRequestVoList.add(brandIntegralAdjust);
                    // 重置累加值
                    toIntegralAdjust = 0;
                }
            }
            if (toIntegralAdjust > 0) {
                UrIntegralMoreBrandRequestVo requestVo = urIntegralSaveRequestVoList.get(0);
                requestVo.setPoints(requestVo.getPoints() + toIntegralAdjust);
            }
        }
        return new ResponseData<>(urIntegralSaveRequestVoList);
    }

    /**
     * Saves every request as a pending row first, then runs integralAdjust for each in order,
     * recording each outcome on its row and stopping at the first failure. The returned data lists
     * the requests that succeeded before any failure, which is what moreBrandIntegralAdjust
     * reverses.
     */
    private ResponseData<List<UrIntegralMoreBrandRequestVo>> executeMoreBrandIntegralAdjust(
        List<UrIntegralMoreBrandRequestVo> urIntegralSaveRequestVoList) {
        // If saving fails or throws, the result carries no executed requests, so no adjustment has
        // been made and no reversal follows.
        try {
            Boolean flag = saveUrIntegralSaveRequestVoList(urIntegralSaveRequestVoList);
            if (!Boolean.TRUE.equals(flag)) {
                return ResponseUtil.getFailedData(null, "记录保存失败");
            }
        } catch (DuplicateKeyException e) {
            log.error("saveUrIntegralSaveRequestVoList DuplicateKeyException={}", ExceptionUtils.getStackTrace(e));
            return ResponseUtil.getFailedData(null, "唯一标识重复");
        } catch (Exception e) {
            log.error("saveUrIntegralSaveRequestVoList Exception={}", ExceptionUtils.getStackTrace(e));
            return ResponseUtil.getFailedData(null, "记录保存失败");
        }

        List<UrIntegralMoreBrandRequestVo> successUrIntegralSaveRequestVoList = new ArrayList<>();
        ResponseData<List<UrIntegralMoreBrandRequestVo>> executeRes = new ResponseData();
        // Requests run in list order, so for a consume the current brand's member is charged
        // first.
        for (UrIntegralMoreBrandRequestVo requestVo : urIntegralSaveRequestVoList) {
            ResponseData<String> integralAdjustRes = null;
            // An exception from integralAdjust becomes a failure response carrying its message, so
            // the row is still marked and the loop still stops.
            try {
                integralAdjustRes = integralAdjust(requestVo);
            } catch (Exception e) {
                log.error("executeMoreBrandIntegralAdjust Exception:{}", ExceptionUtils.getStackTrace(e));
                integralAdjustRes = new ResponseData(SysResponseEnum.FAILED.getCode(), e.getMessage());
            }
            log.info("integralAdjust method integralAdjustRes:{}", integralAdjustRes);
            // The row is updated before the result is checked, so a failing request's row ends as
            // OPERATION_FAILURE while rows after it stay PENDING_OPERATION.
            updateMoreBrandIntegralRecord(requestVo, integralAdjustRes);
            if (integralAdjustRes == null || integralAdjustRes.getCode() != SysResponseEnum.SUCCESS.getCode()) {
                executeRes.setCode(integralAdjustRes == null ? SysResponseEnum.FAILED.getCode() : integralAdjustRes.getCode());
                executeRes.setMessage(integralAdjustRes == null ? "操作失败" : integralAdjustRes.getMessage());
                break;
            }
            successUrIntegralSaveRequestVoList.add(requestVo);
        }
        executeRes.setData(successUrIntegralSaveRequestVoList);
        return executeRes;
    }

    /**
     * Matches the row inserted for this request by company, brand, member code, document number,
     * pointsIdUnique and valid flag. It records OPERATION_SUCCESS or OPERATION_FAILURE from the
     * response code, the message as remark, and the whole response as JSON. A null response is
     * stored as a failure with the remark 操作失败.
     */
    private void updateMoreBrandIntegralRecord(UrIntegralMoreBrandRequestVo requestVo, ResponseData<String> integralAdjustRes) {
        UrMbrMoreBrandIntegralRecordPOExample recordUpdateExample = new UrMbrMoreBrandIntegralRecordPOExample();
        recordUpdateExample.createCriteria()
            .andSysCompanyIdEqualTo(requestVo.getSysCompanyId())
            .andBrandIdEqualTo(requestVo.getBrandId())
            .andMemberCodeEqualTo(requestVo.getMemberCode())
            .andChangeBillsEqualTo(requestVo.getDocNo())
            .andPointsIdUniqueEqualTo(requestVo.getPointsIdUnique())
            .andValidEqualTo(Boolean.TRUE);
        UrMbrMoreBrandIntegralRecordPOWithBLOBs poWithBLOBs = new UrMbrMoreBrandIntegralRecordPOWithBLOBs();
        poWithBLOBs.setChangeStatus((integralAdjustRes != null && integralAdjustRes.getCode() == SysResponseEnum.SUCCESS.getCode() ?
            UrMoreBrandPoinRecordStatusEnum.OPERATION_SUCCESS.getCode()
            : UrMoreBrandPoinRecordStatusEnum.OPERATION_FAILURE.getCode()));
        poWithBLOBs.setChangeStatusRemark(integralAdjustRes != null ? integralAdjustRes.getMessage() : "操作失败");
        poWithBLOBs.setResponseInfo(JacksonUtil.bean2Json(integralAdjustRes));
        int updateCount = moreBrandIntegralRecordPOMapper.updateByExampleSelective(poWithBLOBs, recordUpdateExample);
        log.info("updateMoreBrandIntegralRecord method updateCount={}", updateCount);
    }

    /**
     * Inserts one pending row per request in a single batch. An empty or null list returns false,
     * and any positive insert count counts as saved.
     */
    private Boolean saveUrIntegralSaveRequestVoList(List<UrIntegralMoreBrandRequestVo> urIntegralSaveRequestVoList) {
        if (CollectionUtils.isEmpty(urIntegralSaveRequestVoList)) {
            log.info("saveUrIntegralSaveRequestVoList method urIntegralSaveRequestVoList is null");
            return false;
        }
        List<UrMbrMoreBrandIntegralRecordPOWithBLOBs> poWithBLOBsList = new ArrayList<>();
        for (UrIntegralMoreBrandRequestVo requestVo : urIntegralSaveRequestVoList) {
            poWithBLOBsList.add(buildRecordPOWithBLOBsByVo(requestVo));
        }
        int batchInsertRecordCount = moreBrandIntegralRecordPOMapper.batchInsertRecord(poWithBLOBsList);
        boolean flag = batchInsertRecordCount > 0;
        log.info("saveUrIntegralSaveRequestVoList method batchInsertRecordCount={}", batchInsertRecordCount);
        return flag;
    }

    /**
     * Builds the stored row for one request, used both for the batch insert and for mirrored
     * reversal rows. changeWay follows the same sign rule as integralAdjust's changeType: positive
     * points give 2, and zero or negative give 1. Each row starts in PENDING_OPERATION and keeps
     * the full request as JSON in requestInfo.
     */
    private UrMbrMoreBrandIntegralRecordPOWithBLOBs buildRecordPOWithBLOBsByVo(UrIntegralMoreBrandRequestVo requestVo) {
        UrMbrMoreBrandIntegralRecordPOWithBLOBs poWithBLOBs = new UrMbrMoreBrandIntegralRecordPOWithBLOBs();
        poWithBLOBs.setSysCompanyId(requestVo.getSysCompanyId());
        poWithBLOBs.setBrandId(requestVo.getBrandId());
        poWithBLOBs.setMemberCode(requestVo.getMemberCode());
        poWithBLOBs.setCardNo(requestVo.getCardNoVip());
        poWithBLOBs.setPhone(requestVo.getPhone());
        poWithBLOBs.setPointsIdUnique(requestVo.getPointsIdUnique());
        poWithBLOBs.setChangeBills(requestVo.getDocNo());
        poWithBLOBs.setChangeIntegral(requestVo.getPoints());
        poWithBLOBs.setChangeDate(requestVo.getDocdate());
        poWithBLOBs.setChangeWay(requestVo.getPoints() > 0 ? "2" : "1");
        poWithBLOBs.setChangeDetails(requestVo.getDescription());
        poWithBLOBs.setUrOfflineBusinessType(requestVo.getIntegralType());

        poWithBLOBs.setOriginalChangeBills(requestVo.getOriginalDocno());

        poWithBLOBs.setChangeStatus(UrMoreBrandPoinRecordStatusEnum.PENDING_OPERATION.getCode());
        poWithBLOBs.setChangeStatusRemark("待操作");
        poWithBLOBs.setRequestInfo(JacksonUtil.bean2Json(requestVo));
        return poWithBLOBs;
    }

    /**
     * Reverse of convertBusinessVoToModel for query results. The ten UR codes map back to 1 to 10
     * with the enum message as name, and the two offline mall codes map to the matching
     * UrPointBusinessTypeEnum type parsed by Integer.valueOf. Other business ways, UR_OTHER
     * included, leave both fields unset.
     */
    protected void convertBusinessModelToVo(@Valid @RequestBody UrIntegralQueryResponseVo urIntegralQueryResponseVo, IntegralRecordModel integralRecordModel) {
        if (BusinessTypeEnum.UR_GIVE_AWAY.getCode().equals(integralRecordModel.getBusinessWay())) {
            //送出
            urIntegralQueryResponseVo.setIntegralType(1);
            urIntegralQueryResponseVo.setIntegralTypeName(BusinessTypeEnum.UR_GIVE_AWAY.getMsg());
        } else if (BusinessTypeEnum.UR_CONSUME.getCode().equals(integralRecordModel.getBusinessWay())) {
            //消费
            urIntegralQueryResponseVo.setIntegralType(2);
            urIntegralQueryResponseVo.setIntegralTypeName(BusinessTypeEnum.UR_CONSUME.getMsg());
        } else if (BusinessTypeEnum.UR_SALES_RETURN.getCode().equals(integralRecordModel.getBusinessWay())) {
            //退货
            urIntegralQueryResponseVo.setIntegralType(3);
            urIntegralQueryResponseVo.setIntegralTypeName(BusinessTypeEnum.UR_SALES_RETURN.getMsg());
        } else if (BusinessTypeEnum.UR_ADJUST_DECREASE.getCode().equals(integralRecordModel.getBusinessWay())) {
            //调整减少
            urIntegralQueryResponseVo.setIntegralType(4);
            urIntegralQueryResponseVo.setIntegralTypeName(BusinessTypeEnum.UR_ADJUST_DECREASE.getMsg());
        } else if (BusinessTypeEnum.UR_ADJUST_INCREASE.getCode().equals(integralRecordModel.getBusinessWay())) {
            //调整增加
            urIntegralQueryResponseVo.setIntegralType(5);
            urIntegralQueryResponseVo.setIntegralTypeName(BusinessTypeEnum.UR_ADJUST_INCREASE.getMsg());
        } else if (BusinessTypeEnum.UR_EXCHANGE.getCode().equals(integralRecordModel.getBusinessWay())) {
            //兑换
            urIntegralQueryResponseVo.setIntegralType(6);
            urIntegralQueryResponseVo.setIntegralTypeName(BusinessTypeEnum.UR_EXCHANGE.getMsg());
        } else if (BusinessTypeEnum.UR_CASH.getCode().equals(integralRecordModel.getBusinessWay())) {
            //现金购买
            urIntegralQueryResponseVo.setIntegralType(7);
            urIntegralQueryResponseVo.setIntegralTypeName(BusinessTypeEnum.UR_CASH.getMsg());
        } else if (BusinessTypeEnum.UR_CASH_RETURN.getCode().equals(integralRecordModel.getBusinessWay())) {
            //现金购买退货
            urIntegralQueryResponseVo.setIntegralType(8);
            urIntegralQueryResponseVo.setIntegralTypeName(BusinessTypeEnum.UR_CASH_RETURN.getMsg());
        } else if (BusinessTypeEnum.UR_ZERO.getCode().equals(integralRecordModel.getBusinessWay())) {
            //零售收银
            urIntegralQueryResponseVo.setIntegralType(9);
            urIntegralQueryResponseVo.setIntegralTypeName(BusinessTypeEnum.UR_ZERO.getMsg());
        } else if (BusinessTypeEnum.UR_RETURN.getCode().equals(integralRecordModel.getBusinessWay())) {
            //零售退货
            urIntegralQueryResponseVo.setIntegralType(10);
            urIntegralQueryResponseVo.setIntegralTypeName(BusinessTypeEnum.UR_RETURN.getMsg());
        } else if (BusinessTypeEnum.OFFLINE_MALL_CONSUME.getCode().equals(integralRecordModel.getBusinessWay())) {
            //线下积分商城消费
            urIntegralQueryResponseVo.setIntegralType(Integer.valueOf(UrPointBusinessTypeEnum.UR_OFFLINE_MALL_CONSUME.getType()));
            urIntegralQueryResponseVo.setIntegralTypeName(BusinessTypeEnum.OFFLINE_MALL_CONSUME.getMsg());
        } else if (BusinessTypeEnum.OFFLINE_MALL_REFUND.getCode().equals(integralRecordModel.getBusinessWay())) {
            //线下积分商城返还
            urIntegralQueryResponseVo.setIntegralType(Integer.valueOf(UrPointBusinessTypeEnum.UR_OFFLINE_MALL_REFUND.getType()));
            urIntegralQueryResponseVo.setIntegralTypeName(BusinessTypeEnum.OFFLINE_MALL_REFUND.getMsg());
        }
    }
}
