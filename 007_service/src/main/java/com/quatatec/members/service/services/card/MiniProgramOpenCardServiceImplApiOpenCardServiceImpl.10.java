package com.quatatec.members.service.services.card;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.members.facade.constants.SysResponseEnum;
import com.quatatec.members.facade.enums.MemberTypeEnum;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.models.bo.TraceRecordPOAdvised;
import com.quatatec.members.facade.models.query.FetchMessagePo;
import com.quatatec.members.facade.service.api.MiniProgramOpenCardService;
import com.quatatec.members.facade.service.card.AbstractApiOpenCardService;
import com.quatatec.members.facade.service.card.request.RequestOpenCardModel;
import com.quatatec.members.facade.service.card.response.ResponseOpenCardModel;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.WxChannelInfoMapper;
import com.quatatec.members.service.services.datafetch.util.FetchUtil;
import com.quatatec.members.service.services.outer.WeChatInterfaceTransform;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.StopWatchTime;
import com.quatatec.messagefacade.models.vo.MemberMessageVO;
import com.quatatec.mktcenterservice.models.vo.MktTaskMbrDefVO;
import com.quatatec.mktcenterservice.rpc.MktTaskMbrDefRpc;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatfacade.models.po.WxPublicPO;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MiniProgramOpenCardServiceImplApiOpenCardServiceImpl extends AbstractApiOpenCardService
        implements MiniProgramOpenCardService {

    private final static Logger log = LoggerFactory.getLogger(MiniProgramOpenCardServiceImplApiOpenCardServiceImpl.class);

    @Autowired
    private WxChannelInfoMapper wxChannelMapper;
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private WeChatInterfaceTransform weChatInterfaceTransform;
    @Autowired
    private StoreServiceRpc storeServiceRpc;
    @Autowired
    private FetchUtil fetchUtil;
    @Autowired
    private StaffServiceRpc staffServiceRpc;
    @Autowired
    private MktTaskMbrDefRpc mktTaskMbrDefRpc;

    /**
     * 更新微信粉丝信息
     */
    private void updateWxChannelInfo(RequestOpenCardModel model, MemberInfoModel memberInfo) {
        StopWatchTime.start("updateWxChannelInfo.updateWxChannelInfoByUnionIdAndBrandId");
        //更新微信渠道信息
        WxChannelInfoModel wxChannelInfoModel = new WxChannelInfoModel();
        wxChannelInfoModel.setMemberCode(memberInfo.getMemberCode());
        wxChannelInfoModel.setUnionId(model.getUnionId());
        wxChannelInfoModel.setCardStatus(memberInfo.getCardStatus());
        wxChannelInfoModel.setBrandId(memberInfo.getBrandId());
        wxChannelInfoModel.setGender(memberInfo.getGender());
        // The open-card store and guide are copied only when the member has both a service store
        // and a service guide; if either is missing, neither field is set.
        if (memberInfo.getServiceStoreId() != null && memberInfo.getServiceGuideId() != null) {
            wxChannelInfoModel.setOpenCardStoreId(memberInfo.getServiceStoreId());
            wxChannelInfoModel.setOpenCardGuideId(memberInfo.getServiceGuideId());

        }
        //find all openId to update
        wxChannelMapper.updateWxChannelInfoByUnionIdAndBrandId(wxChannelInfoModel);
        StopWatchTime.stop();
        StopWatchTime.start("updateWxChannelInfo.updateWxChannelInfoByOpenIdAndUnionIdAndBrandId");
        //update wx_channel_info
        wxChannelInfoModel.setOpenCardChannelCheck(1);
        wxChannelInfoModel.setOpenId(model.getOpenId());
        wxChannelInfoModel.setBrandId(memberInfo.getBrandId());
        log.info("更新微信粉丝信息:{}", JacksonUtil.bean2Json(wxChannelInfoModel));
        wxChannelMapper.updateWxChannelInfoByOpenIdAndUnionIdAndBrandId(wxChannelInfoModel);
        StopWatchTime.stop();
    }

    private MemberMessageVO dataConvertToMessageVo(ResponseOpenCardModel instance) {
        MemberMessageVO memberMessageVo = new MemberMessageVO();
        FetchMessagePo po = fetchUtil.queryMessagePo(instance.getMemberCode());
        // Properties are copied from the fetched message data first, so the explicit setters below
        // win over any copied values with the same name.
        BeanUtils.copyProperties(po, memberMessageVo);
        memberMessageVo.setOpenId(instance.getOpenId());
        memberMessageVo.setPubNum(po.getNickName());
        memberMessageVo.setDate(new Date());
        memberMessageVo.setLevelName(instance.getLevelName());
        memberMessageVo.setNowLevelMember(instance.getLevelName());
        memberMessageVo.setChannelName(OpenCardChannelEnum.WECHAT_CHANNEL.getMsg());
        memberMessageVo.setBrandName(po.getBrandName());
        memberMessageVo.setMemberName(instance.getName());
        memberMessageVo.setSendWxmember(MemberTypeEnum.NO_WECHAT_MEMBER.getCode());
        memberMessageVo.setInviteRegisterTime(instance.getInviteRegisterTime());
        memberMessageVo.setCardNumber(instance.getCardNumber());
        // This replaces the level name set a few lines above; the message ends up with the
        // instance's nowLevelMember.
        memberMessageVo.setNowLevelMember(instance.getNowLevelMember());
        memberMessageVo.setStoresName(instance.getStoresName());
        memberMessageVo.setServiceStoreId(instance.getServiceStoreId());
        return memberMessageVo;
    }

    /**
     * Returns null when no public account matches the app id, so callers must handle a null id.
     */
    private Long getPublicIdByAppId(String appId) {
        WxPublicPO wxPublicPo = weChatInterfaceTransform.getWxPublicPoByAppId(appId);
        if (wxPublicPo == null) {
            return null;
        }
        return wxPublicPo.getWxPublicId();
    }

    /**
     * Each code is looked up only when its id is present and the code is still blank, so existing
     * codes are never overwritten. A failed lookup is only logged and leaves that code blank.
     */
    private void dealCodeWithStoreAndStaffId(MemberInfoModel memberInfo) {
        //region 根据开卡门店id，导购id 获取编码
        if (memberInfo.getOpenCardStoreId() != null && StringUtils.isBlank(memberInfo.getOpenCardStoreCode())) {
            String storeCode = storeServiceRpc.getStoreCodeById(memberInfo.getOpenCardStoreId()).getData();
            if (StringUtils.isNotBlank(storeCode)) {
                memberInfo.setOpenCardStoreCode(storeCode);
            } else {
                log.info("更新会员找不到开卡店铺code");
            }
        }
        if (memberInfo.getOpenCardGuideId() != null && StringUtils.isBlank(memberInfo.getOpenCardGuideCode())) {
            SysStaffPo sysStaffPo = staffServiceRpc.getStaffById(memberInfo.getOpenCardGuideId()).getData();
            if (sysStaffPo != null) {
                memberInfo.setOpenCardGuideCode(sysStaffPo.getStaffCode());
            } else {
                log.info("更新会员找不到开卡导购code");
            }
        }
        if (memberInfo.getServiceStoreId() != null && StringUtils.isBlank(memberInfo.getServiceStoreCode())) {
            String storeCode = storeServiceRpc.getStoreCodeById(memberInfo.getServiceStoreId()).getData();
            if (StringUtils.isNotBlank(storeCode)) {
                memberInfo.setServiceStoreCode(storeCode);
            } else {
                log.info("更新会员找不到服务店铺code");
            }
        }
        if (memberInfo.getServiceGuideId() != null && StringUtils.isBlank(memberInfo.getServiceGuideCode())) {
            SysStaffPo sysStaffPo = staffServiceRpc.getStaffById(memberInfo.getServiceGuideId()).getData();
            if (sysStaffPo != null) {
                memberInfo.setServiceGuideCode(sysStaffPo.getStaffCode());
            } else {
                log.info("更新会员找不到服务导购code");
            }
        }
        //endregion
    }

    //实时查询导购门店id
    private void openCardGetStoreAndGuide(Long sysCompanyId,Long sysBrandId,String memberCode,TraceRecordPOAdvised traceRecordPoAdvised) {
        // The trace record's guide and store are replaced only when the member is found and the
        // brand's strategy type is 2. Otherwise the values already on the trace record are kept.
        log.info("实时查询导购门店id sysCompanyId:" + sysCompanyId + "sysBrandId:" + sysBrandId + "memberCode:" + memberCode);
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        memberInfoModel.setSysCompanyId(sysCompanyId);
        memberInfoModel.setBrandId(sysBrandId);
        memberInfoModel.setMemberCode(memberCode.toString());
        memberInfoModel.setValid(1);
        //根据会员号查询归属导购
        MemberInfoModel memberInfoByMemberModel = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
        if(null != memberInfoByMemberModel){
            //根据品牌号查导购门店的获取策略
            MktTaskMbrDefVO mktTaskMbrDefVO = new MktTaskMbrDefVO();
            mktTaskMbrDefVO.setSysCompanyId(sysCompanyId);
            mktTaskMbrDefVO.setSysBrandId(sysBrandId);
            ResponseData<MktTaskMbrDefVO> entityByVo = mktTaskMbrDefRpc.getEntityByVo(mktTaskMbrDefVO);
            // If the call fails or returns no data, the request object is kept. It carries only
            // the company and brand ids, so both type checks below fail and nothing is set.
            if (null != entityByVo && com.quatatec.utils.enumutils.SysResponseEnum.SUCCESS.getCode() == entityByVo.getCode() && null != entityByVo.getData()) {
                mktTaskMbrDefVO = entityByVo.getData();
            }
            if(null != mktTaskMbrDefVO && null != mktTaskMbrDefVO.getOpenCardGuideType() && mktTaskMbrDefVO.getOpenCardGuideType() == 2){
                Long guideId = memberInfoByMemberModel.getServiceGuideId();
                // This can set a null guide id when the member has no service guide, replacing any
                // earlier value.
                traceRecordPoAdvised.setGuideId(guideId);
            }
            if(null != mktTaskMbrDefVO && null != mktTaskMbrDefVO.getOpenCardStoreType() && mktTaskMbrDefVO.getOpenCardStoreType() == 2){
                Long storeId = memberInfoByMemberModel.getServiceStoreId();
                // This can set a null store id when the member has no service store.
                traceRecordPoAdvised.setStoreId(storeId);
            }
        }
        log.info("实时查询导购门店id return guideId:"  + traceRecordPoAdvised.getGuideId() + "storeId:" + traceRecordPoAdvised.getStoreId());
    }
}
