package com.quatatec.members.service.services.card;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.core.facade.interfaces.CoreTraceFeign;
import com.quatatec.core.facade.models.po.TraceRecordPO;
import com.quatatec.core.facade.models.vo.TraceRecordVo;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.service.api.MiniProgramOpenCardService;
import com.quatatec.members.facade.service.card.AbstractApiOpenCardService;
import com.quatatec.members.facade.service.card.response.PushMbrModel;
import com.quatatec.members.service.mappers.WxChannelInfoMapper;
import com.quatatec.members.service.services.outer.WeChatInterfaceTransform;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatfacade.models.po.WxPublicPO;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * Mini-program implementation of the card-opening API. Shared behaviour, such as traceIsNull and
 * getSoreName, comes from AbstractApiOpenCardService.
 */
@RestController
public class MiniProgramOpenCardServiceImplApiOpenCardServiceImpl extends AbstractApiOpenCardService implements MiniProgramOpenCardService {

    private static final Logger log = LoggerFactory.getLogger(MiniProgramOpenCardServiceImplApiOpenCardServiceImpl.class);

    @Autowired
    private WxChannelInfoMapper wxChannelMapper;

    @Autowired
    private WeChatInterfaceTransform weChatInterfaceTransform;
    @Autowired
    private CoreTraceFeign coreTraceFeign;

    /**
     * 调用bizvane-core模块selectTraceRecord方法，获取场景值信息
     */
    private TraceRecordPO getSceneInstance(String unionId, Long sysCompanyId, Long brandId) {
        TraceRecordVo traceRecordVo = new TraceRecordVo();
        traceRecordVo.setUnionId(unionId);
        traceRecordVo.setSysCompanyId(sysCompanyId);
        traceRecordVo.setBrandId(brandId);
        // Declared outside the try so the value is still reachable after the block returns
        // normally.
        ResponseData<TraceRecordPO> data = null;
        try {
            data = coreTraceFeign.selectTraceRecord(traceRecordVo);
            log.info("selectTraceRecord方法返回:{}", JacksonUtil.bean2Json(data));

            // A null response returns an empty TraceRecordPO rather than null. Callers must
            // therefore handle both a null result and an empty one.
            if (data == null) {
                log.error("调用bizvane-core模块selectTraceRecord方法，data返回空");
                return new TraceRecordPO();
            }
        } catch (Exception e) {
            // Any exception from the remote call is swallowed here. The open-card flow continues
            // with a null trace, and createPushMbrModel and mergeBizTypeByUnionId both accept a
            // null trace.
            log.error("调用bizvane-core异常", e);
            return null;
        }
        // This can still be null when the response carries no data.
        return data.getData();
    }

    /**
     * Builds the member push payload. The scene id and scene value come straight from the trace
     * and are null when the trace is null. sourceWay is filled only when traceIsNull rejects the
     * trace. masterBrandId is null when no master brand is given.
     */
    private PushMbrModel createPushMbrModel(MemberInfoModel memberInfoModel, WxChannelInfoModel wxModel, Integer operateType, TraceRecordPO traceRecordPo, SysBrandPo masterBrandPo) {
        String sourceWay = null;
        if (!traceIsNull(traceRecordPo)) {
            // If the trace value is not valid JSON, parseObject throws, and nothing here catches
            // it. A JSON string without a "source_way" key makes String.valueOf turn the missing
            // value into the text "null", not a null reference.
            JSONObject obj = JSON.parseObject(traceRecordPo.getTraceValue());
            sourceWay = String.valueOf(obj.get("source_way"));
            log.info("unionID:{}, sourceWay:{}, TraceValue:{}", wxModel.getUnionId(), sourceWay, traceRecordPo.getTraceValue());
        }
        return PushMbrModel.builder().sysCompanyId(memberInfoModel.getSysCompanyId()).brandId(memberInfoModel.getBrandId())
                .memberCode(memberInfoModel.getMemberCode()).appId(wxModel.getAppId()).publicId(wxModel.getPublicId())
                .wxNick(wxModel.getWxNick()).unionId(memberInfoModel.getWxUnionId()).openId(memberInfoModel.getWxOpenId())
                .address(memberInfoModel.getAddress()).erpId(memberInfoModel.getErpId())
                .name(memberInfoModel.getName()).gender(memberInfoModel.getGender()).phone(memberInfoModel.getPhone())
                .email(memberInfoModel.getEmail()).idCard(memberInfoModel.getIdCard()).birthday(memberInfoModel.getBirthday())
                .birthdayMd(memberInfoModel.getBirthdayMd()).province(memberInfoModel.getProvince())
                .city(memberInfoModel.getCity()).county(memberInfoModel.getCounty()).address(memberInfoModel.getAddress())
                .headPortraits(memberInfoModel.getHeadPortraits()).barCode(memberInfoModel.getBarCode())
                .cardStatus(memberInfoModel.getCardStatus()).cardUseStatus(memberInfoModel.getCardUseStatus())
                .valid(memberInfoModel.getValid()).openCardTime(memberInfoModel.getOpenCardTime())
                .bindCardTime(memberInfoModel.getBindCardTime())
                .inviteRegisterTime(DateUtil.format(memberInfoModel.getOpenCardTime(), DateUtil.ymd))
                .effectiveTime(memberInfoModel.getEffectiveTime()).levelId(memberInfoModel.getLevelId())
                .levelName(memberInfoModel.getLevelName()).cardNo(memberInfoModel.getCardNo())
                .offlineCardNo(memberInfoModel.getOfflineCardNo()).storesName(getSoreName(memberInfoModel.getServiceStoreId()))
                .serviceStoreId(memberInfoModel.getServiceStoreId()).openCardGuideId(memberInfoModel.getOpenCardGuideId())
                .serviceGuideId(memberInfoModel.getServiceGuideId()).openCardStoreId(memberInfoModel.getOpenCardStoreId())
                .operateType(operateType).sceneId(traceRecordPo == null ? null : traceRecordPo.getTraceId())
                .sceneValue(traceRecordPo == null ? null : traceRecordPo.getTraceValue())
                .sourceWay(sourceWay).offlineCompanyCode(memberInfoModel.getOfflineCompanyCode())
                .offlineBrandCode(memberInfoModel.getOfflineBrandCode()).openCardStoreCode(memberInfoModel.getOpenCardStoreCode())
                .openCardGuideCode(memberInfoModel.getOpenCardGuideCode()).serviceStoreCode(memberInfoModel.getServiceStoreCode())
                .serviceGuideCode(memberInfoModel.getServiceGuideCode()).offlineLevelCode(memberInfoModel.getOfflineLevelCode())
                .activeStore(memberInfoModel.getActiveStore()).countIntegral(memberInfoModel.getCountIntegral())
                .addUpIntegral(memberInfoModel.getAddUpIntegral()).offlineUpdateDate(memberInfoModel.getOfflineUpdateDate())
                .pastDueIntegral(memberInfoModel.getPastDueIntegral()).consumeIntegral(memberInfoModel.getConsumeIntegral())
                .freezeIntegral(memberInfoModel.getFreezeIntegral())
                .offlineUpdateIntegralDate(memberInfoModel.getOfflineUpdateIntegralDate())
                .balance(memberInfoModel.getBalance()).babyBirthday(memberInfoModel.getBabyBirthday())
                .babyBirthdayMd(memberInfoModel.getBabyBirthdayMd()).petCard(memberInfoModel.getPetCard())
                .offlineUpdateBalanceDate(memberInfoModel.getOfflineUpdateBalanceDate())
                .registerType(memberInfoModel.getRegisterType()).emailStatus(memberInfoModel.getEmailStatus())
                .firstLandingCheck(memberInfoModel.getFirstLandingCheck())
                .masterBrandId(masterBrandPo != null ? masterBrandPo.getSysBrandId() : null)
                .memberElectCardCode(memberInfoModel.getMemberElectCardCode()).build();
    }

    /**
     * Writes the trace scene onto the WeChat channel record for this unionId and brand. It does
     * nothing when the trace is empty or the member has no memberCode. All failures are logged and
     * swallowed, so the caller's flow is never interrupted.
     */
    protected void mergeBizTypeByUnionId(MemberInfoModel memberInfoModel, String unionId, String appId, TraceRecordPO traceRecordPo) {
        log.info("mergeBizTypeByUnionId traceRecordPo :{}", JacksonUtil.bean2Json(traceRecordPo));
        if (traceIsNull(traceRecordPo)) {
            return;
        }
        if (StringUtils.isNotBlank(memberInfoModel.getMemberCode())) {//检查当前是否存在会员信息
            try {
                WxChannelInfoModel wxChannelInfoModel = new WxChannelInfoModel();
                wxChannelInfoModel.setBrandId(memberInfoModel.getBrandId());
                // The update below matches on both unionId and brandId, so a brand must be
                // resolved first. Otherwise no channel row can match.
                if (wxChannelInfoModel.getBrandId() == null) {//brandId为空时按appId取公众号所属品牌
                    WxPublicPO wxPublicPo = weChatInterfaceTransform.getWxPublicPoByAppId(appId);
                    log.info("mergeBizTypeByUnionId getWxPublicPoByAppId wxPublicPo :{}", JacksonUtil.bean2Json(wxPublicPo));
                    // If no public account is found for appId, this throws a NullPointerException.
                    // The catch below absorbs it, and the update is skipped.
                    wxChannelInfoModel.setBrandId(wxPublicPo.getSysBrandId());
                }
                wxChannelInfoModel.setUnionId(unionId);
                wxChannelInfoModel.setSceneId(traceRecordPo.getTraceId());
                wxChannelInfoModel.setSceneValue(traceRecordPo.getTraceValue());
                wxChannelMapper.updateWxChannelInfoByUnionIdAndBrandId(wxChannelInfoModel);
            } catch (Exception e) {
                log.error("mergeBizTypeByUnionID更新业务失败:{}", ExceptionUtils.getStackTrace(e));
            }
        }
    }
}
