/*
 * Answers queries about a brand's member levels and applies one update. Most methods pass their
 * arguments to MemberLevelMapper and wrap the result in ResponseData. queryOnLevel and
 * queryHighLevel first load the level by id, throw if it is missing, and return only a message for
 * special-type levels. queryMbrLevelCalcIntegral and queryPayLevelCard reshape level rows into
 * response objects and return success with null data when nothing matches. judgePayLevelCard runs
 * the same paid-level query and reports only whether it found anything.
 */
package com.quatatec.members.service.services.api;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.bo.PayLevelCardBo;
import com.quatatec.members.facade.models.po.MbrLevelDefGoodsRulePO;
import com.quatatec.members.facade.models.po.MbrLevelDefGoodsRulePOExample;
import com.quatatec.members.facade.service.api.MemberLevelApiService;
import com.quatatec.members.facade.vo.MbrLevelCalcIntegralRequestVo;
import com.quatatec.members.facade.vo.MbrLevelCalcIntegralResponseVo;
import com.quatatec.members.facade.vo.MbrLevelModelVo;
import com.quatatec.members.facade.vo.PayLevelCardRequestVO;
import com.quatatec.members.facade.vo.PayLevelCardResponseVO;
import com.quatatec.members.service.mappers.MbrLevelDefGoodsRulePOMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import io.jsonwebtoken.lang.Collections;

import java.util.List;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Description 会员等级相关接口实现类
 *
 */

@RestController
public class MemberLevelApiServiceImpl implements MemberLevelApiService {

    private static final Logger log = LoggerFactory.getLogger(MemberLevelApiServiceImpl.class);

    @Autowired
    private MemberLevelMapper memberLevelMapper;

    @Autowired
    private MemberSysMapper memberSysMapper;

    @Autowired
    private MbrLevelDefGoodsRulePOMapper mbrLevelDefGoodsRulePOMapper;

    //1-等级卡，2-特殊卡类型
    private static final String SPECIAL_TYPE = "2";

    @Override
    public List<MbrLevelModel> queryLevelList(Long brandId) throws MemberException {

        log.info("enter MemberLevelApi queryLevelList method brandId:{}", brandId);
        // Unlike queryAllLevelList, this method passes "1" as the mapper's second argument and
        // returns the bare list instead of a ResponseData.
        ParamValidation.paramsValidate(brandId);
        return memberLevelMapper.queryLevelList(brandId, "1");
    }

    @Override
    public ResponseData<List<MbrLevelModel>> queryAllLevelList(Long brandId) throws MemberException {

        log.info("enter MemberLevelApi queryAllLevelList method brandId:{}", brandId);
        ParamValidation.paramsValidate(brandId);
        ResponseData<List<MbrLevelModel>> responseData = new ResponseData();
        // Passing null as the second argument drops the filter that queryLevelList applies with
        // "1".
        responseData.setData(memberLevelMapper.queryLevelList(brandId, null));
        return responseData;
    }

    @Override
    public ResponseData<MbrLevelModel> queryOnLevel(Long mbrLevelId) throws MemberException {

        log.info("enter MemberLevelApi queryOnLevel method mbrLevelId:{}", mbrLevelId);
        // A missing level is reported by throwing MemberException, not by a failed ResponseData; a
        // special level returns with a message and null data.
        ResponseData<MbrLevelModel> responseData = new ResponseData();
        ParamValidation.paramsValidate(mbrLevelId);
        MbrLevelModel mbrLevelModel = memberLevelMapper.selectByPrimaryKey(mbrLevelId);
        if (mbrLevelModel == null) {
            throw new MemberException("不存在当前等级!");
        }
        if (SPECIAL_TYPE.equals(mbrLevelModel.getLevelType())) {
            responseData.setMessage("当前等级为特殊卡等级,无上下级等级!");
            return responseData;
        }
        // The whole loaded level model, not just its id, is passed to the mapper, which can then
        // use its other fields.
        responseData.setData(memberLevelMapper.queryOnLevel(mbrLevelModel));
        return responseData;
    }

    @Override
    public ResponseData<MbrLevelModel> queryHighLevel(Long mbrLevelId) throws MemberException {

        log.info("enter MemberLevelApi queryHighLevel method mbrLevelId:{}", mbrLevelId);
        // Same flow as queryOnLevel except for the final mapper call.
        ResponseData<MbrLevelModel> responseData = new ResponseData();
        ParamValidation.paramsValidate(mbrLevelId);
        MbrLevelModel mbrLevelModel = memberLevelMapper.selectByPrimaryKey(mbrLevelId);
        if (mbrLevelModel == null) {
            throw new MemberException("不存在当前等级!");
        }
        if (SPECIAL_TYPE.equals(mbrLevelModel.getLevelType())) {
            responseData.setMessage("当前等级为特殊卡等级,无上下级等级!");
            return responseData;
        }
        responseData.setData(memberLevelMapper.queryHighLevel(mbrLevelModel));

        return responseData;
    }

    @Override
    public ResponseData<MbrLevelModel> queryLevelModel(@RequestParam("mbrLevelId") Long mbrLevelId) throws MemberException {
        log.info("enter MemberLevelApi queryLevelModel method mbrLevelId:{}", mbrLevelId);
        // Has no parameter validation; an unknown id still yields a success response with null
        // data.
        MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(mbrLevelId);
        return ResponseUtil.getSuccessData(mbrLevelModel);
    }

    @Override
    public ResponseData<List<MbrLevelDefGoodsRulePO>> queryLevelGoodsRuleList(Long mbrLevelId) {
        MbrLevelDefGoodsRulePOExample example = new MbrLevelDefGoodsRulePOExample();
        // Only rows for this level that are flagged valid are returned.
        example.createCriteria().andMbrLevelIdEqualTo(mbrLevelId).andValidEqualTo(true);
        return new ResponseData<>(mbrLevelDefGoodsRulePOMapper.selectByExample(example));
    }

    @Override
    public ResponseData<MbrLevelModel> queryLevelIdByCode(@RequestBody MbrLevelModel mbrLevelModel) throws MemberException {
        log.info("enter MemberLevelApi queryLevelIdByCode method mbrLevelModel:{}", JSONObject.toJSON(mbrLevelModel));
        // The mapper matches on whichever fields the caller has filled in on the body model.
        MbrLevelModel levelModel = memberLevelMapper.queryMbrLevelModel(mbrLevelModel);
        return ResponseUtil.getSuccessData(levelModel);
    }

    @Override
    public ResponseData updateLevel(@RequestBody MbrLevelModel mbrLevelModel) throws MemberException {
        log.info("enter MemberLevelApi updateLevel method mbrLevelModel:{}", mbrLevelModel.toString());
        // The id must be valid before the selective update. The response is an empty ResponseData
        // whether or not a row changed.
        ParamValidation.paramsValidate(mbrLevelModel.getMbrLevelId());
        ResponseData responseData = new ResponseData();
        memberLevelMapper.updateByPrimaryKeySelective(mbrLevelModel);
        return responseData;
    }

    @Override
    public ResponseData<MembersSysModel> queryMemberSys(Long brandId) {
        log.info("enter MemberLevelApi queryMemberSys method brandId:{}", brandId);
        ResponseData<MembersSysModel> responseData = new ResponseData<>();
        // An unknown brand gives a response whose data is null.
        responseData.setData(memberSysMapper.selectByBrandId(brandId));
        return responseData;
    }

    @Override
    public ResponseData<MbrLevelCalcIntegralResponseVo> queryMbrLevelCalcIntegral(@RequestBody @Valid MbrLevelCalcIntegralRequestVo mbrLevelCalcIntegralRequestVo) {
        log.info("enter queryMbrLevelCalcIntegral param:{}",JacksonUtil.bean2Json(mbrLevelCalcIntegralRequestVo));
        MbrLevelModel searchModel = new MbrLevelModel();
        searchModel.setSysCompanyId(mbrLevelCalcIntegralRequestVo.getSysCompanyId());
        searchModel.setBrandId(mbrLevelCalcIntegralRequestVo.getBrandId());
        searchModel.setMbrLevelId(mbrLevelCalcIntegralRequestVo.getLevelId());
        // Looks up the level by company, brand and level id together; no match is reported as
        // success with null data, not as a failure.
        MbrLevelModel mbrLevelModel = memberLevelMapper.queryMbrLevelModel(searchModel);
        if(mbrLevelModel == null){
            return ResponseUtil.getSuccessData(null);
        }
        MbrLevelCalcIntegralResponseVo responseVo = new MbrLevelCalcIntegralResponseVo();
        responseVo.setCalculateRule(mbrLevelModel.getCalculateRule());
        responseVo.setRatioIntegral(mbrLevelModel.getRatioIntegral());
        // A null ratioMoney stays null; any other value is converted with BigDecimal.valueOf for
        // the response.
        responseVo.setRatioMoney(mbrLevelModel.getRatioMoney() == null ? null : java.math.BigDecimal.valueOf(mbrLevelModel.getRatioMoney()));
        return ResponseUtil.getSuccessData(responseVo);
    }

    @Override
    public ResponseData<Long> queryLevelIdByOfflineCode(String offlineLevelCode, Long brandId) {
        log.info("enter MemberLevelApi queryLevelIdByOfflineCode method offlineLevelCode:{},brandId:{}", offlineLevelCode,brandId);
        ResponseData<Long> responseData = new ResponseData<>();
        responseData.setData(memberLevelMapper.queryLevelIdByOfflineCode(offlineLevelCode, brandId));
        return responseData;
    }

    @Override
    public ResponseData<PayLevelCardResponseVO> queryPayLevelCard(@RequestBody @Valid PayLevelCardRequestVO payLevelCardRequestVO) {
        log.info("enter queryPayLevelCard param:payLevelCardRequestVO:{}",JacksonUtil.bean2Json(payLevelCardRequestVO));
        MbrLevelModel searchModel = new MbrLevelModel();
        searchModel.setSysCompanyId(payLevelCardRequestVO.getSysCompanyId());
        searchModel.setBrandId(payLevelCardRequestVO.getBrandId());
        //查询付费等级
        searchModel.setPayFlag(1);
        List<MbrLevelModel> mbrLevelModels = memberLevelMapper.queryMbrLevelModelList(searchModel);
        // This isEmpty treats a null list like an empty one. In both cases the response is success
        // with null data rather than an empty list.
        if(Collections.isEmpty(mbrLevelModels)){
            return ResponseUtil.getSuccessData(null);
        }
        // Copies eight fields from each paid level into a PayLevelCardBo, keeping the order the
        // mapper returned.
        List<PayLevelCardBo> payLevelCardBoList = mbrLevelModels.stream().map(level ->
                PayLevelCardBo.builder().mbrLevelId(level.getMbrLevelId())
                        .levelName(level.getLevelName())
                        .effectiveYear(level.getEffectiveYear())
                        .levelChangeType(level.getLevelChangeType())
                        .newLevelId(level.getNewLevelId())
                        .offlineLevelCode(level.getOfflineLevelCode())
                        .payFlag(level.getPayFlag())
                        .payMoney(level.getPayMoney()).build()).collect(Collectors.toList());
        PayLevelCardResponseVO responseVO = new PayLevelCardResponseVO();
        responseVO.setPayLevelCardBos(payLevelCardBoList);
        return ResponseUtil.getSuccessData(responseVO);
    }


    @Override
    public ResponseData<Boolean> judgePayLevelCard(Long sysCompanyId, Long brandId) {
        log.info("enter judgePayLevelCard param:sysCompanyId:{},brandId:{}",sysCompanyId,brandId);
        MbrLevelModel searchModel = new MbrLevelModel();
        searchModel.setSysCompanyId(sysCompanyId);
        searchModel.setBrandId(brandId);
        searchModel.setPayFlag(1);
        // Same query as queryPayLevelCard; true when at least one level in the company and brand
        // has payFlag 1.
        List<MbrLevelModel> mbrLevelModels = memberLevelMapper.queryMbrLevelModelList(searchModel);
        if(!Collections.isEmpty(mbrLevelModels)){
            return ResponseUtil.getSuccessData(true);
        }
        return ResponseUtil.getSuccessData(false);
    }

    @Override
    public ResponseData<List<MbrLevelModelVo>> queryLevelListByIds(@RequestBody List<Long> mbrLevelIds) {
        // The success code and message are set up front, and the id list goes to the mapper
        // without checks, so the response always reports success.
        ResponseData<List<MbrLevelModelVo>> responseData = new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage());
        List<MbrLevelModelVo> list = memberLevelMapper.selectLevelListByIds(mbrLevelIds);
        responseData.setData(list);
        return responseData;
    }
}
