/*
 * Serves a member-card front end with four lookups: card details, the point balance with expiring
 * points, paged point records and the level list. Card and point lookups first load the member
 * through the mappers by memberCode and return a failed response when no member row exists. When
 * the member's company has a brand flagged masterCard, point data is taken from the member with
 * the same erpId under that brand instead of the requested member. Brand lists for expiring points
 * are cached in Redis per company for an hour. Point records come from the connector service when
 * the company's offline module flags select it, and otherwise from a local paged query.
 */
package com.quatatec.members.service.services.api;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.po.SysCompanyPo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.CompanyServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.IntegralDetailWrapperVO;
import com.quatatec.connectorservice.entity.common.IntegralListRequestVO;
import com.quatatec.connectorservice.entity.common.IntegralListResponseVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.members.facade.enums.RpcOfflineMoudleEnum;
import com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo;
import com.quatatec.members.facade.models.IntegralRecordModel;
import com.quatatec.members.facade.models.MbrIntegralModel;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberCardLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.po.MbrConsumeBehavior;
import com.quatatec.members.facade.service.api.MemberCardProgramApiService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.service.inner.MemberLevelService;
import com.quatatec.members.facade.vo.IntegralRecordVo;
import com.quatatec.members.service.es.repository.MembersInfoSearchRepository;
import com.quatatec.members.service.mappers.IntegralRecordMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.services.inner.MemberIntegralRecordServiceImpl;
import com.quatatec.members.service.services.outer.UtilsInterfaceTransform;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.github.pagehelper.PageHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * As a RestController, each implemented interface method is exposed as a web endpoint, and the
 * mapping is declared on the interface.
 */
@RestController
public class MemberCardProgramApiServiceImpl implements MemberCardProgramApiService {

    private static final Logger log = LoggerFactory.getLogger(MemberCardProgramApiServiceImpl.class);

    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private IntegralRecordMapper integralRecordMapper;
    @Autowired
    private MemberLevelService memberLevelService;
    @Autowired
    private UtilsInterfaceTransform utilsInterfaceTransform;
    @Autowired
    private CompanyServiceRpc companyServiceRpc;
    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;

    @Autowired
    private BrandServiceRpc brandServiceRpc;

    @Autowired
    private MembersInfoSearchRepository searchRepository;

    @Autowired
    private MemberInfoService memberInfoService;

    /**
     * Used only to cache a company's brand list as a JSON string, one key per sysCompanyId, with a
     * one-hour expiry.
     */
    @Autowired
    private StringRedisTemplate redisTemplate;

    /**
     * The memberCode is checked by ParamValidation before any query runs. The card-level model
     * comes straight from the mapper, and a bar code may be added to it and saved when the stored
     * row has none.
     */
    @Override
    public ResponseData<MemberCardLevelModel> queryMemberCardInfo(String memberCode) {
        log.info("enter memberCardProgram queryMemberCardInfo method ! param:{}", memberCode);
        ParamValidation.paramsValidate(memberCode);
        ResponseData<MemberCardLevelModel> responseData = new ResponseData<>();
        MemberCardLevelModel memberCardLevelModel = memberInfoMapper.queryMemberCardInfo(memberCode);
        // An unknown memberCode returns a failed response with no data instead of throwing.
        if (memberCardLevelModel == null) {
            log.error("前台根据memberCode查不到会员，一般为不正确的memberCode:{}", memberCode);
            return ResponseUtil.getFailedData(null);
        }
        // A bar code is derived only when it is missing and a card number exists. Writing it back
        // means later calls skip the conversion.
        if(StringUtils.isEmpty(memberCardLevelModel.getBarCode()) &&
                StringUtils.isNotEmpty(memberCardLevelModel.getCardNo()) ){
            String barCode = null;
            // A failure in the bar-code conversion is printed and swallowed, so barCode stays
            // null. The card is then returned without a bar code and nothing is written to the
            // table.
            try {
                barCode = utilsInterfaceTransform.getBarCode(memberCardLevelModel.getCardNo());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(barCode != null){
                memberCardLevelModel.setBarCode(barCode);

                //barcode更新到表
                MemberInfoModel memberInfoModel = new MemberInfoModel();
                memberInfoModel.setBarCode(barCode);
                memberInfoModel.setMemberCode(memberCode);
                // The update model carries only barCode and memberCode, so the mapper updates by
                // memberCode with the new bar code.
                memberInfoMapper.updateBarCode(memberInfoModel);
            }
        }

        responseData.setData(memberCardLevelModel);
        return responseData;
    }

    /**
     * Builds the point view from the member's basic row and adds the expiring points found by
     * getExpiringIntegral.
     */
    @Override
    public ResponseData<MbrIntegralModel> queryMemberIntegral(String memberCode) {
        log.info("enter memberCardProgram queryMemberIntegral method !param:{}", memberCode);
        ParamValidation.paramsValidate(memberCode);

        MemberInfoModel memberInfoModel = memberInfoMapper.queryMemberBasicInfo(memberCode);
        if (memberInfoModel == null) {
            log.error("前台根据memberCode查不到会员，一般为不正确的memberCode:{}", memberCode);
            return ResponseUtil.getFailedData(null);
        }
        MbrIntegralModel mbrIntegralModel = new MbrIntegralModel();
        // Properties with matching names are copied from the member row. The countIntegral that
        // getExpiringIntegral computes is only logged and does not replace any copied value.
        BeanUtils.copyProperties(memberInfoModel, mbrIntegralModel);

        // Both fields carry the same expiring-point value.
        int expiringIntegral = getExpiringIntegral(memberInfoModel);
        mbrIntegralModel.setExpiringIntegral(expiringIntegral);
        mbrIntegralModel.setAboutExpireIntegral(expiringIntegral);
        return new ResponseData<>(mbrIntegralModel);
    }

    /**
     * 查询即将过期积分
     */
    private int getExpiringIntegral(MemberInfoModel memberInfoModel) {
        // Stays 0 unless a consume-behavior record supplies a non-null expiring value.
        int expiringIntegral = 0;// 即将到期积分

        // 品牌查询redis
        String redisKey = "queryMemberIntegral_getAboutExpireIntegral:sysCompanyId_" + memberInfoModel.getSysCompanyId();
        String redisValue = redisTemplate.opsForValue().get(redisKey);
        List<SysBrandPo> sysBrandPoList = new ArrayList<>();
        if (StringUtils.isNotBlank(redisValue)) {
            log.info("sysBrandPoList从Redis中获取,redisKey={}", redisKey);
            sysBrandPoList = JacksonUtil.json2List(redisValue, SysBrandPo.class);
        }
        // An empty cached list counts as a miss. A company with no brands therefore goes back to
        // the brand service on every call and re-caches the result for another hour.
        if (StringUtils.isBlank(redisValue) || CollectionUtils.isEmpty(sysBrandPoList)) {
            ResponseData<List<SysBrandPo>> resData = brandServiceRpc.getBrandListByCompanyId(memberInfoModel.getSysCompanyId());
            log.info("sysBrandPoList查中台中获取,预放入Redis一小时, redisKey={}, resData:{}", redisKey, JSONObject.toJSONString(resData));
            // A response with null data is treated as an empty brand list, which is still written
            // to the cache below.
            sysBrandPoList = resData.getData() != null ? resData.getData() : new ArrayList<>();

            redisTemplate.opsForValue().set(redisKey, JacksonUtil.bean2Json(sysBrandPoList), 1, TimeUnit.HOURS);
        }
        // Only brands whose masterCard is true qualify. If several qualify, the first one in the
        // returned list wins.
        Optional<SysBrandPo> optional = sysBrandPoList.stream().filter(brand -> (brand.getMasterCard() == null || brand.getMasterCard() == false) ? false : true)
                .findFirst();
        Long brandId = memberInfoModel.getBrandId();

        String memberCode = memberInfoModel.getMemberCode();
        // A null balance counts as 0. The value is only logged at the end of the method.
        int countIntegral = memberInfoModel.getCountIntegral()!= null ? memberInfoModel.getCountIntegral() : 0;
        if (optional.isPresent()){
            // 查询ES中主卡品牌下的有效会员记录
            Pageable pageable = PageRequest.of(0, 1);
            BoolQueryBuilder builder = QueryBuilders.boolQuery();
            // Only documents whose valid flag is true can match, so invalid member records under
            // the master-card brand are ignored.
            builder.filter(QueryBuilders.matchQuery("valid", true));
            // The keyword subfield matches the erpId exactly instead of as analyzed text.
            builder.filter(QueryBuilders.matchQuery("erpId.keyword", memberInfoModel.getErpId()));
            // When a master-card brand exists, the member is looked up by erpId under that brand.
            // The expiring points then come from the master-card member rather than the requested
            // one.
            brandId = optional.get().getSysBrandId();
            builder.filter(QueryBuilders.matchQuery("brandId", brandId));
            log.info("ES ConsumeBehavior builder:{}", builder);
            Page<MembersInfoSearchPojo> page = searchRepository.search(builder, pageable);
            List<MembersInfoSearchPojo> pojoList = page.getContent();
            // With no hit, memberCode and countIntegral keep the requested member's values, and
            // the expiring points are looked up for that member.
            if (CollectionUtils.isNotEmpty(pojoList)){
                MembersInfoSearchPojo pojo = pojoList.get(0);
                log.info("ES ConsumeBehavior Res:{}", JSONObject.toJSONString(pojo));
                countIntegral = pojo.getCountIntegral();
                memberCode = pojo.getMemberCode();
            }
        }

        // If there is no consume-behavior record, or the record has no expiring value, the result
        // stays 0.
        MbrConsumeBehavior mbrConsumeBehaviorModel = memberInfoService.getMbrConsumeBehavior(memberCode);
        if (mbrConsumeBehaviorModel != null && mbrConsumeBehaviorModel.getExpiringIntegral() != null) {
            expiringIntegral = mbrConsumeBehaviorModel.getExpiringIntegral();
        }
        log.info("countIntegral:{},aboutExpireIntegral:{}", countIntegral, expiringIntegral);
        return expiringIntegral;
    }

    /**
     * Returns one page of point-change records. The source is the connector service when the
     * company enables the integral-record module and the call succeeds with data, and the local
     * integral-record table otherwise.
     */
    @Override
    public ResponseData<PageInfo<IntegralRecordModel>> queryMemberIntegralRecord(@RequestBody IntegralRecordVo integralRecordVo) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        log.info("enter memberCardProgram queryMemberCardInfo method param:{}", JacksonUtil.bean2Json(integralRecordVo));


        ResponseData<PageInfo<IntegralRecordModel>> responseData = new ResponseData<>();


        // An unknown memberCode returns a failed response before any brand or company lookup runs.
        MemberInfoModel memberBasicInfo = memberInfoMapper.queryMemberInfoByMemberCode(integralRecordVo.getMemberCode());
        log.info("queryMemberIntegralRecord memberBasicInfo:{}", JacksonUtil.bean2Json(memberBasicInfo));
        if (memberBasicInfo == null) {
            return ResponseUtil.getFailedData(null);
        }

        //  对应的品牌下的主卡
        ResponseData<List<SysBrandPo>> resData = brandServiceRpc.getBrandListByCompanyId(memberBasicInfo.getSysCompanyId());

        List<SysBrandPo> sysBrandPoList = resData.getData() != null ? resData.getData() : new ArrayList<>();
        Optional<SysBrandPo> optional = sysBrandPoList.stream().filter(brand -> (
                brand.getMasterCard() == null || brand.getMasterCard() == false) ? false : true
        )
                .findFirst();


        if (optional.isPresent()){

            // The master-card member is matched by the requested member's erpId and the first
            // master-card brand. If no such row exists, the original memberCode is kept.
            MemberInfoModel memberInfoModelNew = memberInfoMapper.queryIntegralByErpIdBrandId(memberBasicInfo.getErpId(), optional.get().getSysBrandId());
            // From here on, the local record query runs under the master-card brand member's code.
            // The connector request below still uses the original member's brand id, erpId and
            // offline card number.
            if (memberInfoModelNew != null) {
                // This changes the caller's request object, which the fallback query below then
                // reads.
                integralRecordVo.setMemberCode(memberInfoModelNew.getMemberCode());
            }
        }

        //查询企业的线下对接模块配置
        ResponseData<SysCompanyPo> companyPoResponseData = companyServiceRpc.selectRpcOfflineMoudleByCompanyId(memberBasicInfo.getSysCompanyId());
        //如果查询接口有返回，且返回模块不为空，则根据模块查询积分情况
        if (companyPoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() && companyPoResponseData.getData() != null) {
            SysCompanyPo companyPo = companyPoResponseData.getData();
            if (companyPo.getRpcOfflineMoudle() != null) {
                //如果干预了rpc接口，则调用中台接口
                Integer rpcOfflineMoudle = companyPo.getRpcOfflineMoudle();
                // Bit test: the connector path is taken only when every bit of the INTEGRALRECORD
                // code is set in the company's module flags, so other modules can share the same
                // flag value.
                if ((rpcOfflineMoudle & RpcOfflineMoudleEnum.INTEGRALRECORD.getCode().intValue()) == RpcOfflineMoudleEnum.INTEGRALRECORD.getCode()) {
                     /*
                     * 中台查询会员积分明细
                     * */
                    IntegralListRequestVO integralListRequestVO = new IntegralListRequestVO();

                    //关联会员
                    integralListRequestVO.setBrandId(memberBasicInfo.getBrandId());
                    integralListRequestVO.setErpId(memberBasicInfo.getErpId());
                    //分页
                    integralListRequestVO.setPageNum(integralRecordVo.getPageNum());
                    integralListRequestVO.setPageSize(integralRecordVo.getPageSize());
                    //离线卡号
                    integralListRequestVO.setVipCardNo(memberBasicInfo.getOfflineCardNo());
                    log.info("queryMemberIntegralRecord integralListRequestVO:{}", JacksonUtil.bean2Json(integralListRequestVO));
                    //调用查询积分流水的rpc接口
                    Result<IntegralListResponseVO> integralList = connectorServiceFeign.getIntegralList(integralListRequestVO);

                    //判断是否取到积分详细信息
                    if (SysResponseEnum.SUCCESS.getCode() == integralList.getCode() && integralList.getData() != null) {
                        IntegralListResponseVO data = integralList.getData();
                        log.info("queryMemberIntegralRecord integralList:{}", JacksonUtil.bean2Json(data));
                        List<IntegralDetailWrapperVO> dataList = data.getDataList();
                        List<IntegralRecordModel> integralRecordModelArrayList = new ArrayList<>();
                        // Only the business-way name, bill, date and change amount are mapped from
                        // each connector entry.
                        dataList.forEach(x -> {
                            IntegralRecordModel integralRecordModel = new IntegralRecordModel();
                            integralRecordModel.setBusinessWayName(x.getBusinessWayName());
                            integralRecordModel.setChangeBills(x.getChangeBills());
                            integralRecordModel.setChangeDate(x.getChangeDate());
                            integralRecordModel.setChangeIntegral(x.getChangeIntegral());
                            integralRecordModelArrayList.add(integralRecordModel);
                        });
                        // PageInfo is built from a list that is already paged, so its page count
                        // and total are overwritten below with the connector's figures.
                        PageInfo<IntegralRecordModel> pageInfo = new PageInfo<IntegralRecordModel>(integralRecordModelArrayList);
                        Integer totalCount = data.getDataCount();//总条数
                        //计算总页数
                        int numberOfPage = (totalCount + integralRecordVo.getPageSize() - 1) / integralRecordVo.getPageSize();
                        pageInfo.setPages(numberOfPage);
                        pageInfo.setTotal(totalCount);

                        responseData.setData(pageInfo);
                        // The code is set explicitly only on this path. The local path returns the
                        // response as constructed, with only its data set.
                        responseData.setCode(SysResponseEnum.SUCCESS.getCode());
                        return responseData;
                    }
                }
            }
        }


        // startPage applies only to the query issued inside doSelectPage. This local lookup runs
        // whenever the connector path is not configured or did not return SUCCESS with data.
        com.github.pagehelper.Page<IntegralRecordModel> page = PageHelper.startPage(integralRecordVo.getPageNum(), integralRecordVo.getPageSize()).doSelectPage(
                () -> integralRecordMapper.findIntegralRecordByMemberCode(integralRecordVo));
        // The page is passed through queryEnumMessage, and the page that call returns is what gets
        // wrapped.
        page = MemberIntegralRecordServiceImpl.queryEnumMessage(page);
        // PageInfo reads the total and page count from the PageHelper Page, which holds the count
        // PageHelper ran for the paged select.
        responseData.setData(new PageInfo<IntegralRecordModel>(page));
        return responseData;
    }

    /**
     * Delegates entirely to the level service with brandId and source unchanged, and no parameter
     * check or logging of the arguments happens here.
     */
    @Override
    public ResponseData<List<MbrLevelModel>> queryLevelList(Long brandId, String source) {
        log.info("enter memberCardProgram queryLevelList method !");
        return memberLevelService.queryLevelList(brandId, source);
    }

}
