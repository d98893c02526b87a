/*
 * Manages how members convert point balances from the company's other brands into points of the
 * one brand set as yaofangBrandId. Exchange rules are rows keyed by company and source brand, each
 * with a selected flag and a proportion, and one explanation text shared by all rows. Saving
 * inserts or updates one row per source brand. Selecting merges those rows with the company's
 * brand list from the brand RPC. getIntegralExchange lists the member's same-phone records in
 * selected brands, and integralExchange moves their points through two ledger operations per
 * source brand. Every query reads only rows whose valid flag is true.
 */
package com.quatatec.members.service.services.inner;

import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.members.facade.enums.BusinessTypeEnum;
import com.quatatec.members.facade.enums.IntegralChangeTypeEnum;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.bo.MemberIntegralExchangeListResBO;
import com.quatatec.members.facade.models.bo.MemberIntegralExchangeReqBO;
import com.quatatec.members.facade.models.bo.MemberIntegralExchangeResBO;
import com.quatatec.members.facade.models.po.MbrIntegralExchangeRulePO;
import com.quatatec.members.facade.models.po.MbrIntegralExchangeRulePOExample;
import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;
import com.quatatec.members.facade.service.inner.IntegralChangeService;
import com.quatatec.members.facade.service.inner.MemberIntegralExchangeService;
import com.quatatec.members.facade.vo.IntegralExchangeRuleListVO;
import com.quatatec.members.facade.vo.IntegralExchangeRuleVO;
import com.quatatec.members.service.mappers.MbrIntegralExchangeRulePOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Desc 积分兑换
 */
@Service
public class MemberIntegralExchangeServiceImpl implements MemberIntegralExchangeService {

    private static final Logger log = LoggerFactory.getLogger(MemberIntegralExchangeServiceImpl.class);

    /**
     * Brand id read from configuration. Only this brand may save rules, query exchange data or
     * receive exchanged points, and it is removed from the source brands shown by the select
     * method.
     */
    @Value("${huairen.yaofangBrandId}")
    private Long yaofangBrandId;
    @Autowired
    private MbrIntegralExchangeRulePOMapper mbrIntegralExchangeRulePoMapper;
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private BrandServiceRpc brandServiceRpc;
    @Autowired
    private IntegralChangeService integralChangeService;

    /**
     * Upserts one rule row per submitted source brand for the caller's company. Validation failure
     * or a caller brand other than yaofangBrandId returns FAILED before anything is written.
     * Otherwise the untouched ResponseData is returned.
     */
    public ResponseData saveIntegralExchangeRule(IntegralExchangeRuleVO integralExchangeRuleVO, SysAccountPO sysAccountPo) {
        log.info("MemberIntegralExchangeServiceImpl saveIntegralExchangeRule method!");
        ResponseData responseData = new ResponseData();
        // paramsCheck rejects a null VO, an empty rule list and any selected entry whose
        // proportion is missing or not positive. The response carries only the generic FAILED
        // message.
        if (!paramsCheck(integralExchangeRuleVO)) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(SysResponseEnum.FAILED.getMessage());
            return responseData;
        }
        //非药房品牌无法保存积分兑换
        if (!yaofangBrandId.equals(sysAccountPo.getBrandId())){
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("非药房品牌无法保存");
            return responseData;
        }
        List<IntegralExchangeRuleListVO> exchangeRuleListVos = integralExchangeRuleVO.getExchangeRuleListVOS();
        // Entries are handled one by one with no transaction on this method, so rows already
        // written stay written if a later entry fails.
        for (IntegralExchangeRuleListVO ruleListVO : exchangeRuleListVos) {
            MbrIntegralExchangeRulePOExample example = new MbrIntegralExchangeRulePOExample();
            example.createCriteria().
                    andSysCompanyIdEqualTo(sysAccountPo.getSysCompanyId()).
                    andSourceBrandIdEqualTo(ruleListVO.getSourceBrandId()).
                    andValidEqualTo(true);
            // The same example used for this lookup also drives the update below, so both match
            // exactly the valid rows for this company and source brand.
            List<MbrIntegralExchangeRulePO> mbrIntegralExchangeRulePos = mbrIntegralExchangeRulePoMapper.selectByExample(example);
              if (CollectionUtils.isNotEmpty(mbrIntegralExchangeRulePos)){
                  MbrIntegralExchangeRulePO po = mbrIntegralExchangeRulePos.get(0);
                  po.setIsSelect(ruleListVO.getIsSelect());
                  // The explanation comes from the top-level VO and is copied onto every row. This
                  // is why readers can take it from whichever row comes first.
                  po.setExchangeExplain(integralExchangeRuleVO.getExchangeExplain());
                  po.setExchangeProportion(ruleListVO.getExchangeProportion());
                  po.setModifiedDate(new Date());
                  po.setModifiedUserId(sysAccountPo.getSysAccountId());
                  po.setModifiedUserName(sysAccountPo.getName());
                  // The update targets the example, not the row's key, so duplicate valid rows for
                  // one source brand all get the same values. Selective means null fields such as
                  // a missing proportion leave the stored value unchanged.
                  mbrIntegralExchangeRulePoMapper.updateByExampleSelective(po,example);
              }else {
                  // sourceBrandName is written only when the row is created. Later saves never
                  // refresh it.
                  MbrIntegralExchangeRulePO po = MbrIntegralExchangeRulePO.builder()
                          .sysCompanyId(sysAccountPo.getSysCompanyId())
                          .sourceBrandId(ruleListVO.getSourceBrandId())
                          .sourceBrandName(ruleListVO.getSourceBrandName())
                          .exchangeProportion(ruleListVO.getExchangeProportion())
                          .exchangeExplain(integralExchangeRuleVO.getExchangeExplain())
                          .isSelect(ruleListVO.getIsSelect())
                          .createDate(new Date())
                          .createUserId(sysAccountPo.getSysAccountId())
                          .createUserName(sysAccountPo.getName())
                          .valid(true)
                          .build();
                  mbrIntegralExchangeRulePoMapper.insertSelective(po);
              }

        }
        return responseData;
    }

    /**
     * Builds the settings view: one entry per source brand with its selected flag and proportion,
     * the shared explanation, and whether the caller's brand may save.
     */
    public ResponseData<IntegralExchangeRuleVO> selectIntegralExchangeRule(SysAccountPO sysAccountPo) {
        log.info("MemberIntegralExchangeServiceImpl selectIntegralExchangeRule param:{}", JacksonUtil.bean2Json(sysAccountPo));
        ResponseData<IntegralExchangeRuleVO> responseData = new ResponseData<>();
        MbrIntegralExchangeRulePOExample example = new MbrIntegralExchangeRulePOExample();
        example.createCriteria()
                .andSysCompanyIdEqualTo(sysAccountPo.getSysCompanyId())
                .andValidEqualTo(true);
        List<MbrIntegralExchangeRulePO> exchangeRulePoList = mbrIntegralExchangeRulePoMapper.selectByExample(example);
        //获取所有品牌
        ResponseData<List<SysBrandPo>> companyBrands = brandServiceRpc.getCompanyBrands(sysAccountPo.getSysCompanyId());
        // A failed or empty brand RPC result ends the call with FAILED and no data, even when rule
        // rows exist.
        if (companyBrands.getCode() != SysResponseEnum.SUCCESS.getCode() || CollectionUtils.isEmpty(companyBrands.getData())) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getMessage());
            return responseData;
        }
        List<SysBrandPo> brandList = companyBrands.getData();
        //去掉药房品牌
        brandList = brandList.stream().filter(brand -> !yaofangBrandId.equals(brand.getSysBrandId())).collect(Collectors.toList());
        List<IntegralExchangeRuleListVO> exchangeRuleListVOList = new ArrayList<>();
        // With no rows, or a row count that differs from the brand count, the list is rebuilt from
        // the brand list. Each brand starts unselected with no proportion, and a matching rule
        // overlays its values. For example, three brands and two rules give three entries, one
        // still unselected. Rows for brands no longer listed are dropped.
        if (CollectionUtils.isEmpty(exchangeRulePoList) || exchangeRulePoList.size() != brandList.size()) {
            //无对应数据
            log.info("selectIntegralExchangeRule brand size 不匹配");
            for (SysBrandPo sysBrandPo : brandList) {
                IntegralExchangeRuleListVO vo = IntegralExchangeRuleListVO.builder().sourceBrandId(sysBrandPo.getSysBrandId()).sourceBrandName(sysBrandPo.getBrandName()).isSelect(false).build();
                // If several rows share a source brand, the last one in the result wins.
                for (MbrIntegralExchangeRulePO rulePo : exchangeRulePoList) {
                    if (sysBrandPo.getSysBrandId().equals(rulePo.getSourceBrandId())) {
                        vo.setIsSelect(rulePo.getIsSelect());
                        vo.setExchangeProportion(rulePo.getExchangeProportion());
                    }
                }
                exchangeRuleListVOList.add(vo);
            }
        } else {
            //有对应数据
            for (MbrIntegralExchangeRulePO rulePo : exchangeRulePoList) {
              // With equal counts the stored rows are used as they are, with their stored brand
              // names, and are not matched against the brand list.
              IntegralExchangeRuleListVO vo =  IntegralExchangeRuleListVO.builder().sourceBrandId(rulePo.getSourceBrandId()).sourceBrandName(rulePo.getSourceBrandName()).exchangeProportion(rulePo.getExchangeProportion()).isSelect(rulePo.getIsSelect()).build();
                exchangeRuleListVOList.add(vo);
            }
        }

        String exchangeExplain = null;
        // Any row works here because every save writes the same explanation to all rows. With no
        // rows the explanation stays null.
        if (CollectionUtils.isNotEmpty(exchangeRulePoList)){
            MbrIntegralExchangeRulePO rulePo = exchangeRulePoList.get(0);
            exchangeExplain = rulePo.getExchangeExplain();
        }
        // isValid tells the client whether the caller's brand is the configured one, which is the
        // same test saveIntegralExchangeRule applies.
        IntegralExchangeRuleVO resVo = IntegralExchangeRuleVO.builder().exchangeRuleListVOS(exchangeRuleListVOList).
                                                 exchangeExplain(exchangeExplain).
                                                 isValid(yaofangBrandId.equals(sysAccountPo.getBrandId())).
                                                 build();
        responseData.setData(resVo);
        return responseData;
    }

    /**
     * Returns the caller's balance and the exchangeable balances the member holds in other
     * selected brands. Any brand other than yaofangBrandId gets an empty result.
     */
    @Override
    public MemberIntegralExchangeResBO getIntegralExchange(String memberCode, Long sysCompanyId, Long brandId) {
        log.info("MemberIntegralExchangeServiceImpl getIntegralExchange method!");
        MemberIntegralExchangeResBO bo = new MemberIntegralExchangeResBO();
        //非药房品牌无法查询积分兑换信息
        if (!yaofangBrandId.equals(brandId)){
            return bo;
        }
        MbrIntegralExchangeRulePOExample example = new MbrIntegralExchangeRulePOExample();
        example.createCriteria().andSysCompanyIdEqualTo(sysCompanyId).andValidEqualTo(true);
        List<MbrIntegralExchangeRulePO> exchangeRulePoList = mbrIntegralExchangeRulePoMapper.selectByExample(example);
        Map<Long, Boolean> selectBrand = new HashMap<>();
        if (CollectionUtils.isNotEmpty(exchangeRulePoList)){
            bo.setExchangeExplain(exchangeRulePoList.get(0).getExchangeExplain());
            // The filter keeps only selected rules, so every value in selectBrand is true and a
            // missing key means the brand is not selected. When source brands repeat, the later
            // row wins.
            selectBrand = exchangeRulePoList.stream().filter(MbrIntegralExchangeRulePO::getIsSelect).collect(Collectors.toMap(MbrIntegralExchangeRulePO::getSourceBrandId, MbrIntegralExchangeRulePO::getIsSelect,(key1,key2)->key2));
        }
        //获取当前会员信息
        MemberInfoModel memberInfoModel = MemberInfoModel.builder().memberCode(memberCode).sysCompanyId(sysCompanyId).brandId(brandId).build();
        // If no member matches the code, company and brand, the result carries only the
        // explanation, with no balance or list.
        MemberInfoModel targetmemberInfo = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
        if (targetmemberInfo != null){
            // The balance is sent as a string built from countIntegral, the same form
            // integralExchange later parses.
            bo.setBalance(String.valueOf(targetmemberInfo.getCountIntegral()));
            ResponseData<List<SysBrandPo>> companyBrands = brandServiceRpc.getCompanyBrands(sysCompanyId);
            if (companyBrands.getCode() != SysResponseEnum.SUCCESS.getCode() || CollectionUtils.isEmpty(companyBrands.getData())) {
                log.info("MemberIntegralExchangeServiceImpl getIntegralExchange 查询品牌信息失败");
                // When the brand list cannot be loaded, the balance is already set but the
                // exchange list stays null.
                return bo;
            }
            List<SysBrandPo> brandList = companyBrands.getData();
            // This toMap has no merge function, so two brands with the same id would make it throw
            // IllegalStateException.
            Map<Long, String> brandMap = brandList.stream().collect(Collectors.toMap(SysBrandPo::getSysBrandId, SysBrandPo::getBrandName));
            //查询相同手机号会员
            MemberInfoModel memberInfo = MemberInfoModel.builder().sysCompanyId(sysCompanyId).phone(targetmemberInfo.getPhone()).build();
            // Finds member records across all brands of the company that share the target member's
            // phone, so one person's accounts in different brands are linked by phone.
            List<MemberInfoModel> memberInfoModels = memberInfoMapper.queryMembersList(memberInfo);
            List<MemberIntegralExchangeListResBO> exchangeListResBOList = new ArrayList<>();
            for (MemberInfoModel infoModel : memberInfoModels) {
                // Keeps records of other brands whose rule is selected. For example, records in
                // brands 1, 2 and 3 with brand 1 as caller and only brand 3 selected give one
                // entry, for brand 3.
                if (!infoModel.getBrandId().equals(brandId) && selectBrand.get(infoModel.getBrandId()) != null && selectBrand.get(infoModel.getBrandId())){
                    MemberIntegralExchangeListResBO exchangeListResBO = MemberIntegralExchangeListResBO.builder().balance(String.valueOf(infoModel.getCountIntegral())).sourceBrandId(infoModel.getBrandId()).sourceBrandName(brandMap.get(infoModel.getBrandId())).build();
                    exchangeListResBOList.add(exchangeListResBO);
                }
            }
            bo.setExchangeListVoList(exchangeListResBOList);
        }
        return bo;
    }
    /**
     * Runs inside a Spring transaction, so a runtime exception from any ledger call rolls back
     * every deduction and credit made earlier in this request.
     */
    @Transactional
    @Override
    public ResponseData integralExchange(MemberIntegralExchangeReqBO bo) {
        log.info("MemberIntegralExchangeServiceImpl integralExchange method!");
        ResponseData responseData = new ResponseData();
        //查询积分兑换规则
        MbrIntegralExchangeRulePOExample example = new MbrIntegralExchangeRulePOExample();
        example.createCriteria().andSysCompanyIdEqualTo(bo.getSysCompanyId()).andValidEqualTo(true);
        List<MbrIntegralExchangeRulePO> exchangeRulePoList = mbrIntegralExchangeRulePoMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(exchangeRulePoList)){
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("未设置兑换规则");
            return responseData;
        }
        // Maps each selected source brand to its proportion. Boolean.TRUE.equals treats a null
        // flag as not selected, and duplicate source brands keep the later row.
        Map<Long, BigDecimal> ruleMap = exchangeRulePoList.stream().filter(rulePo -> Boolean.TRUE.equals(rulePo.getIsSelect())).collect(Collectors.toMap(MbrIntegralExchangeRulePO::getSourceBrandId, MbrIntegralExchangeRulePO::getExchangeProportion,(key1,key2)->key2));
        //获取当前会员信息
        MemberInfoModel member = MemberInfoModel.builder().memberCode(bo.getMemberCode()).sysCompanyId(bo.getSysCompanyId()).brandId(bo.getBrandId()).build();
        // The target member supplies the phone used to find source accounts and the offline card
        // number for the credit.
        MemberInfoModel targetmemberInfo = memberInfoMapper.findMemberInfoByMemberModel(member);

        List<MemberIntegralExchangeListResBO> exchangeListVoList = bo.getExchangeListVoList();
        for (MemberIntegralExchangeListResBO exchangeBo : exchangeListVoList) {
            // Entries with no balance, or whose brand has no selected rule, are skipped silently.
            if (exchangeBo.getBalance() == null || ruleMap.get(exchangeBo.getSourceBrandId()) == null){
                continue;
            }
            if (exchangeBo.getSourceBrandId().equals(bo.getBrandId())){
                continue;
            }
            //兑换倍率积分
            BigDecimal proportion = ruleMap.get(exchangeBo.getSourceBrandId());
            BigDecimal sourceBalance = new BigDecimal(exchangeBo.getBalance());
            // Zero or negative balances and proportions are skipped with a log line instead of
            // failing the request.
            if (sourceBalance.signum() <= 0 || proportion == null || proportion.signum() <= 0){
                log.info("兑换积分无效,brandId:{}",exchangeBo.getSourceBrandId());
                continue;
            }
            // The credited amount is the requested balance times the proportion, truncated later.
            // For example, 25 points at 0.3 give 7.5, credited as 7.
            BigDecimal targetBalance = sourceBalance.multiply(proportion);

            //按源品牌id查询当前会员信息
            MemberInfoModel memberInfoModel = MemberInfoModel.builder().sysCompanyId(bo.getSysCompanyId()).brandId(exchangeBo.getSourceBrandId()).phone(targetmemberInfo.getPhone()).build();
            // The source account is the first member in the source brand with the target member's
            // phone.
            List<MemberInfoModel> memberInfoModels = memberInfoMapper.queryMembersList(memberInfoModel);
            if (CollectionUtils.isEmpty(memberInfoModels)){
                log.info("源品牌未查到会员信息，brandId:{}",exchangeBo.getSourceBrandId());
                continue;
            }
            MemberInfoModel memberInfo = memberInfoModels.get(0);
            // Compares the stored total with the requested amount as whole numbers. A balance
            // string with a fraction, such as "10.5", passes the BigDecimal parse above but makes
            // Integer.parseInt throw, which rolls back the whole exchange.
            if (memberInfo.getCountIntegral().intValue() < Integer.parseInt(exchangeBo.getBalance())){
                log.info("兑换积分大于已有积分,brandId:{}",exchangeBo.getSourceBrandId());
                continue;
            }

            //扣减源品牌积分
            IntegralChangeRequestModel sourceIntegralModel = IntegralChangeRequestModel.builder().sysCompanyId(bo.getSysCompanyId()).brandId(exchangeBo.getSourceBrandId())
                    .memberCode(memberInfo.getMemberCode()).offlineCardNo(memberInfo.getOfflineCardNo()).changeIntegral(sourceBalance.setScale(0, BigDecimal.ROUND_DOWN).intValue())
                    .changeType(IntegralChangeTypeEnum.Expend.getCode()).changeDate(new Date()).businessType(BusinessTypeEnum.UR_EXCHANGE.getCode())
                    .changeDetails(BusinessTypeEnum.UR_EXCHANGE.getMsg()).changeBills("adjust_out_" + UUIDUtil.getUuid()).build();
            // The source brand is debited first as an expense with its own "adjust_out_" bill id,
            // with the requested amount truncated to an integer.
            integralChangeService.integralChangeOperate(sourceIntegralModel);

            //增加目标品牌积分
            IntegralChangeRequestModel targetIntegralModel = IntegralChangeRequestModel.builder().sysCompanyId(bo.getSysCompanyId()).brandId(bo.getBrandId())
                    .memberCode(bo.getMemberCode()).offlineCardNo(targetmemberInfo.getOfflineCardNo()).changeIntegral(targetBalance.setScale(0, BigDecimal.ROUND_DOWN).intValue())
                    .changeType(IntegralChangeTypeEnum.INCOME.getCode()).changeDate(new Date()).businessType(BusinessTypeEnum.UR_EXCHANGE.getCode())
                    .changeDetails(BusinessTypeEnum.UR_EXCHANGE.getMsg()).changeBills("adjust_in_" + UUIDUtil.getUuid()).build();
            // Then the target brand is credited as income to the requesting member code, under a
            // separate "adjust_in_" bill id, with the truncated converted amount.
            integralChangeService.integralChangeOperate(targetIntegralModel);
        }
        // Skipped entries never change the response, so success does not show how many brands were
        // actually exchanged.
        return responseData;
    }

    /**
     * 参数校验，勾选品牌的兑换倍率必须大于0
     * @param param
     * @return Boolean
     */
    private Boolean paramsCheck(IntegralExchangeRuleVO param){
        if (param == null){
            return false;
        }
        /**
         * 名单列表不可为空
         */
        if (CollectionUtils.isEmpty(param.getExchangeRuleListVOS())){
            return false;
        }
        for (IntegralExchangeRuleListVO vo : param.getExchangeRuleListVOS()) {
            // Only selected entries are checked, so unselected brands may carry any proportion,
            // including none.
            if (vo.getIsSelect()){
                //勾选的品牌，积分兑换倍率必须大于0
                BigDecimal zero = new BigDecimal("0");
                // compareTo below 1 rejects zero as well as negatives. A proportion of 0 compares
                // as 0 and fails, while 0.01 passes.
                if (vo.getExchangeProportion() == null || vo.getExchangeProportion().compareTo(zero) < 1){
                    return false;
                }
            }
        }
        return true;
    }
}
