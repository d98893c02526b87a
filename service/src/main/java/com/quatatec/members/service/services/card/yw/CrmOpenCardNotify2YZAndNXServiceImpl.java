/*
 * Pushes member card-opening, profile-update and level events to two downstream services through
 * ywNotify2YouZanRpc and ywNotify2NanCentRpc. Each public method is marked @Async, so the caller
 * does not wait for the remote calls. Every method turns a MemberInfoModel into a request object
 * with a private trans* builder, may add more fields to it, then sends it. The NanCent open-card
 * builder converts internal guide and store ids into offline ids through the staff and store RPCs.
 * The open-card paths also add WeChat identifiers read from the member's wx channel record. The
 * class keeps no state between calls beyond its injected collaborators.
 */
package com.quatatec.members.service.services.card.yw;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.members.facade.enums.yw.YWGenderEnum;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MbrWxChannelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.vo.yanzhiwu.NotifyOpenCard2NXAndYZRequestVO;
import com.quatatec.members.service.mappers.MbrWxChannelMapper;
import com.quatatec.thirddock.enums.yw.NXWXChannelTypeEnum;
import com.quatatec.thirddock.model.vo.yw.NotifyLevel2NanCentRequestVO;
import com.quatatec.thirddock.model.vo.yw.requestvo.NotifyOpenCard2NanCentRequestVO;
import com.quatatec.thirddock.model.vo.yw.requestvo.NotifyOpenCard2YouZanRequestVO;
import com.quatatec.thirddock.model.vo.yw.requestvo.NotifyUpdateMemberInfo2YouZanRequestVO;
import com.quatatec.thirddock.service.rpc.yw.YWNotify2NanCentRpc;
import com.quatatec.thirddock.service.rpc.yw.YWNotify2YouZanRpc;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class CrmOpenCardNotify2YZAndNXServiceImpl {


    private static final Logger log = LoggerFactory.getLogger(CrmOpenCardNotify2YZAndNXServiceImpl.class);


    @Autowired
    private YWNotify2YouZanRpc ywNotify2YouZanRpc;

    @Autowired
    private YWNotify2NanCentRpc ywNotify2NanCentRpc;

    /**
     * Looks up the member's WeChat channel record by member code and brand. Both NanCent open-card
     * paths use it to fill the wx fields.
     */
    @Resource
    private MbrWxChannelMapper mbrWxChannelMapper;

    @Autowired
    private StoreServiceRpc storeServiceRpc;

    @Autowired
    private StaffServiceRpc staffServiceRpc;



    @Async
    public void notifyOpenCard2YZAndNX(MemberInfoModel memberInfoModel, NotifyOpenCard2NXAndYZRequestVO requestVO){
        log.info("CrmOpenCardNotify2YZAndNXServiceImpl#notifyOpenCard2YZAndNX:{}", JSON.toJSONString(requestVO));
        NotifyOpenCard2YouZanRequestVO openCard2YouZanRequestVO = transMemberInfo2OpenCardYouZanRequestVO(memberInfoModel);
        // The YouZan call is wrapped so that its exception never stops the NanCent notification
        // below; only the exception message is logged.
        try {
        ywNotify2YouZanRpc.notifyOpenCard(openCard2YouZanRequestVO);
        } catch (Exception e){
            log.info("CrmOpenCardNotify2YZAndNXServiceImpl#notifyOpenCard2YZAndNX#YZException:{}", e.getMessage());

        }
        NotifyOpenCard2NanCentRequestVO openCard2NanCentRequestVO = transMemberInfo2OpenCardNanCentRequestVO(memberInfoModel,requestVO.getOfflineStaffId(),0);
        log.info ("NotifyOpenCard2NanCentRequestVO:{}", JSON.toJSONString (openCard2NanCentRequestVO));
        // When a wx channel record exists, its mini-program flag is mapped to a channel id and its
        // union id, open id and appid fill the wx fields. Otherwise the request goes out without
        // them.
        MbrWxChannelModel mbrWxChannelModel = mbrWxChannelMapper.queryWxByMemberCode(memberInfoModel.getMemberCode(), memberInfoModel.getBrandId());
        if (mbrWxChannelModel != null){
            openCard2NanCentRequestVO.setWxType(NXWXChannelTypeEnum.getNXChannelId(mbrWxChannelModel.getMiniProgram()));
            openCard2NanCentRequestVO.setWxUnionId(mbrWxChannelModel.getUnionId());
            openCard2NanCentRequestVO.setWxOpenId(mbrWxChannelModel.getOpenId());
            openCard2NanCentRequestVO.setWxAccountId(mbrWxChannelModel.getAppid());
        } else {
            log.info("CrmOpenCardNotify2YZAndNXServiceImpl#notifyOpenCard2YZAndNX#没有找到对应用户的wx渠道相关信息membercode{}", memberInfoModel.getMemberCode() );
        }
        ywNotify2NanCentRpc.notifyOpenCard(openCard2NanCentRequestVO);
    }
    /**
     * Sends only the YouZan open-card notification. Unlike the combined method, an exception from
     * the RPC is not caught here, and requestVO is not read.
     */
    @Async
    public void notifyOpenCard2YZ(MemberInfoModel memberInfoModel,NotifyOpenCard2NXAndYZRequestVO requestVO){
        log.info("CrmOpenCardNotify2YZAndNXServiceImpl#notifyOpenCard2YZ");
        NotifyOpenCard2YouZanRequestVO openCard2YouZanRequestVO = transMemberInfo2OpenCardYouZanRequestVO(memberInfoModel);
        ywNotify2YouZanRpc.notifyOpenCard(openCard2YouZanRequestVO);
    }
    @Async
    public void notifyOpenCard2NX(MemberInfoModel memberInfoModel, NotifyOpenCard2NXAndYZRequestVO requestVO){
        log.info("CrmOpenCardNotify2YZAndNXServiceImpl#notifyOpenCard2NX#memberInfoModelL{}", JSON.toJSONString (memberInfoModel));
        // Source is 11 only when requestVO's source equals the YouZan channel code; null or any
        // other value gives 0. The null check comes first so intValue() cannot throw. Example:
        // source equal to the YOUZAN_CHANNEL code gives 11, and source null gives 0.
        NotifyOpenCard2NanCentRequestVO openCard2NanCentRequestVO = transMemberInfo2OpenCardNanCentRequestVO(memberInfoModel,requestVO.getOfflineStaffId(),requestVO.getSource() != null && requestVO.getSource().intValue() == OpenCardChannelEnum.YOUZAN_CHANNEL.getCode().intValue()?11:0);
       MbrWxChannelModel mbrWxChannelModel = mbrWxChannelMapper.queryWxByMemberCode(memberInfoModel.getMemberCode(), memberInfoModel.getBrandId());
       if (mbrWxChannelModel != null){
           openCard2NanCentRequestVO.setWxType(NXWXChannelTypeEnum.getNXChannelId(mbrWxChannelModel.getMiniProgram()));
           openCard2NanCentRequestVO.setWxUnionId(mbrWxChannelModel.getUnionId());
           openCard2NanCentRequestVO.setWxOpenId(mbrWxChannelModel.getOpenId());
           openCard2NanCentRequestVO.setWxAccountId(mbrWxChannelModel.getAppid());
       } else {
           // With no stored wx channel, a request from the YouZan channel supplies the WeChat ids
           // itself. The wx type is fixed to the PROGRAM channel, and the store id is replaced by
           // the request's shop id instead of the resolved open-card store.
           if(requestVO.getSource() != null && OpenCardChannelEnum.YOUZAN_CHANNEL.getCode().intValue()==requestVO.getSource().intValue() ){
               openCard2NanCentRequestVO.setWxType(NXWXChannelTypeEnum.PROGRAM.getNxWXChannel());
               openCard2NanCentRequestVO.setWxUnionId(requestVO.getWxUnionId());
               openCard2NanCentRequestVO.setWxOpenId(requestVO.getWxOpenId());
               openCard2NanCentRequestVO.setWxAccountId(requestVO.getWxAccountId());
               openCard2NanCentRequestVO.setSource(11);
               openCard2NanCentRequestVO.setStoreId(requestVO.getShopId());
           }else{
           log.info("CrmOpenCardNotify2YZAndNXServiceImpl#notifyOpenCard2YZAndNX#没有找到对应用户的wx渠道相关信息membercode{}", memberInfoModel.getMemberCode() );
           }
       }
        // Replaces the open id, which the builder had set to the member's phone, with the YouZan
        // open id from the request. It runs after the wx branch, so it applies in every case.
        openCard2NanCentRequestVO.setOpenId(requestVO.getYzOpenId());
        log.info("CrmOpenCardNotify2YZAndNXServiceImpl#notifyOpenCard2NX#openCard2NanCentRequestVO:{}", JSON.toJSONString (openCard2NanCentRequestVO));
        ywNotify2NanCentRpc.notifyOpenCard(openCard2NanCentRequestVO);
    }
    /**
     * Builds the profile-update request and sends it to YouZan; the second parameter is not read.
     */
    @Async
    public void notifyUpdateMemberInfo2YZ(MemberInfoModel memberInfoModel,NotifyOpenCard2NXAndYZRequestVO openCard2NXAndYZRequestVO){
        log.info("CrmOpenCardNotify2YZAndNXServiceImpl#notifyUpdateMemberInfo2YZ");
        NotifyUpdateMemberInfo2YouZanRequestVO requestVO = transMemberInfo2UpdateYouZanRequestVO(memberInfoModel);
        ywNotify2YouZanRpc.notifyUpdateMemberInfo(requestVO);
    }

    @Async
    public void notifyUpdateMemberInfo2NX(MemberInfoModel memberInfoModel,NotifyOpenCard2NXAndYZRequestVO requestVO){
        log.info("CrmOpenCardNotify2YZAndNXServiceImpl#notifyUpdateMemberInfo2NX");
        // Source follows the same 11-or-0 rule as notifyOpenCard2NX. The update builder makes no
        // staff or store lookups, and the request is sent through the same notifyOpenCard RPC used
        // for opening a card.
        NotifyOpenCard2NanCentRequestVO openCard2NanCentRequestVO = transMemberInfo2UpdateMemberInfoNanCentRequestVO(memberInfoModel,requestVO.getOfflineStaffId(), requestVO.getSource() != null && requestVO.getSource().intValue() == OpenCardChannelEnum.YOUZAN_CHANNEL.getCode().intValue()?11:0);
        openCard2NanCentRequestVO.setOpenId(requestVO.getYzOpenId());
        ywNotify2NanCentRpc.notifyOpenCard(openCard2NanCentRequestVO);
    }



    private NotifyUpdateMemberInfo2YouZanRequestVO transMemberInfo2UpdateYouZanRequestVO(MemberInfoModel memberInfoModel){
        String address ="";
        // The address is sent only when province, city, county and detail are all non-blank,
        // joined with no separator. If any part is blank the whole address is an empty string,
        // never a partial one. Example: "P", "C", "", "D" gives "".
        if(StringUtils.isNotBlank(memberInfoModel.getProvince())&&StringUtils.isNotBlank(memberInfoModel.getCity())&&StringUtils.isNotBlank(memberInfoModel.getCounty())&&StringUtils.isNotBlank(memberInfoModel.getAddress())){
            address =  memberInfoModel.getProvince() + memberInfoModel.getCity()+ memberInfoModel.getCounty()+memberInfoModel.getAddress();
        }

        // Unlike the YouZan open-card request, mobile here comes from the member's ERP id, not the
        // phone. Birthday is formatted as yyyy-MM-dd, or left null.
        return NotifyUpdateMemberInfo2YouZanRequestVO.builder().gender(YWGenderEnum.getThirdGender(memberInfoModel.getGender()==null ? null: Integer.valueOf (memberInfoModel.getGender())).shortValue()).birthday(memberInfoModel.getBirthday() == null ? null: DateUtil.format(memberInfoModel.getBirthday(),"yyyy-MM-dd"))
                .mobile(memberInfoModel.getErpId()).sysBrandId(memberInfoModel.getBrandId()).name(memberInfoModel.getName()).address(address).build();
    }

    private NotifyOpenCard2NanCentRequestVO transMemberInfo2OpenCardNanCentRequestVO(MemberInfoModel memberInfoModel,String offlineStaffId,Integer source){

        memberInfoModel.getSysCompanyId();
        // Up to four remote lookups follow, each independent. A null internal id, a null response
        // or a response with null data leaves the matching offline id null instead of failing.
        Long openCardGuideId = memberInfoModel.getOpenCardGuideId();
        String openCardGuideOfflineId = null;
        if (openCardGuideId != null){
            ResponseData<SysStaffPo> staffById = staffServiceRpc.getStaffById(openCardGuideId);
            if (staffById != null && staffById.getData() != null){
                openCardGuideOfflineId = staffById.getData().getStaffId();
            }
        }

        Long openCardStoreId = memberInfoModel.getOpenCardStoreId();
        String openCardStoreOfflineId = null;
        if (openCardStoreId != null){
            ResponseData<SysStorePo> storeById = storeServiceRpc.getStoreById(openCardStoreId);
            if (storeById != null && storeById.getData() != null){
                openCardStoreOfflineId = storeById.getData().getStoreId();
            }
        }
        Long serviceGuideId = memberInfoModel.getServiceGuideId();
        String serviceGuideOfflineId = null;
        if (serviceGuideId != null){
            ResponseData<SysStaffPo> staffById = staffServiceRpc.getStaffById(serviceGuideId);
            if (staffById != null && staffById.getData() != null){
                serviceGuideOfflineId = staffById.getData().getStaffId();
            }
        }
        Long serviceStoreId =memberInfoModel.getServiceStoreId();
        String serviceStoreOfflineId = null;
        if (serviceStoreId != null){
            ResponseData<SysStorePo> storeById = storeServiceRpc.getStoreById(serviceStoreId);
            if (storeById != null && storeById.getData() != null){
                serviceStoreOfflineId = storeById.getData().getStoreId();
            }
        }

        // A null gender is passed to the mapper as 3, while the update builder passes null. Both
        // openId and mobile start as the phone number. The open-card store's offline id fills both
        // storeId and openCardStoreId.
        return NotifyOpenCard2NanCentRequestVO.builder().gender(YWGenderEnum.getNXGender(memberInfoModel.getGender()==null?3:Integer.valueOf (memberInfoModel.getGender()))).openId(memberInfoModel.getPhone()).unionId (memberInfoModel.getWxUnionId ())
                .sysBrandId(memberInfoModel.getBrandId()).name(memberInfoModel.getName()).mobile(memberInfoModel.getPhone()).birthday(memberInfoModel.getBirthday() == null ? null : DateUtil.format(memberInfoModel.getBirthday(), "yyyy-MM-dd"))
                .storeId(openCardStoreOfflineId).province(memberInfoModel.getProvince()).city(memberInfoModel.getCity()).district(memberInfoModel.getCounty()).address(memberInfoModel.getAddress())
                .openCardGuideId(openCardGuideOfflineId).openCardStoreId(openCardStoreOfflineId).serviceGuideId(serviceGuideOfflineId).serviceStoreId(serviceStoreOfflineId)
                .source(source)
                .build();
    }
    private NotifyOpenCard2NanCentRequestVO transMemberInfo2UpdateMemberInfoNanCentRequestVO(MemberInfoModel memberInfoModel,String staffId,Integer source){

        // Builds the same request type with no RPC lookups. The store fields take the member's
        // serviceStoreCode directly, the staffId argument becomes the service guide id, and the
        // open-card guide and store ids stay unset.
        return NotifyOpenCard2NanCentRequestVO.builder().gender(YWGenderEnum.getNXGender(memberInfoModel.getGender()==null?null:Integer.valueOf (memberInfoModel.getGender()))).openId(memberInfoModel.getPhone()).unionId (memberInfoModel.getWxUnionId ())
                .sysBrandId(memberInfoModel.getBrandId()).name(memberInfoModel.getName()).mobile(memberInfoModel.getPhone()).birthday(memberInfoModel.getBirthday() == null ? null : DateUtil.format(memberInfoModel.getBirthday(), "yyyy-MM-dd"))
                .storeId(memberInfoModel.getServiceStoreCode()).province(memberInfoModel.getProvince()).city(memberInfoModel.getCity()).district(memberInfoModel.getCounty()).address(memberInfoModel.getAddress())
                .serviceGuideId(staffId).serviceStoreId(memberInfoModel.getServiceStoreCode())
                .source(source)
                .build();
    }

    private NotifyOpenCard2YouZanRequestVO transMemberInfo2OpenCardYouZanRequestVO(MemberInfoModel memberInfoModel){
        String address ="";
        if(StringUtils.isNotBlank(memberInfoModel.getProvince())&&StringUtils.isNotBlank(memberInfoModel.getCity())&&StringUtils.isNotBlank(memberInfoModel.getCounty())&&StringUtils.isNotBlank(memberInfoModel.getAddress())){
            address =  memberInfoModel.getProvince() + memberInfoModel.getCity()+ memberInfoModel.getCounty()+memberInfoModel.getAddress();
        }

        // Uses the same address rule as the update builder. Mobile here is the phone, and the
        // WeChat union id is included.
        return NotifyOpenCard2YouZanRequestVO.builder().gender(YWGenderEnum.getThirdGender(memberInfoModel.getGender()==null ? null: Integer.valueOf (memberInfoModel.getGender())).shortValue()).birthday(memberInfoModel.getBirthday() == null ? null: DateUtil.format(memberInfoModel.getBirthday(),"yyyy-MM-dd"))
                .unionId(memberInfoModel.getWxUnionId()).mobile(memberInfoModel.getPhone()).sysBrandId(memberInfoModel.getBrandId()).name(memberInfoModel.getName()).address(address).build();
    }

    /**
     * Sends the member's level name, contact details and member code through ywNotify2NanCentRpc
     * only, then logs the response. mbrLevelModel must be non-null. The service store is resolved
     * to its offline id when present; a null id, response or data leaves storeId null.
     */
    @Async
    public void notifyLevel2YouZanAndNanCent(MemberInfoModel memberInfoModel, MbrLevelModel mbrLevelModel) {
        log.info("CrmOpenCardNotify2YZAndNXServiceImpl#notifyLevel2YouZanAndNanCent:{}",JSON.toJSONString(memberInfoModel));
        Long serviceStoreId = memberInfoModel.getServiceStoreId();
        ResponseData<SysStorePo> storeById = serviceStoreId == null ? null : storeServiceRpc.getStoreById(serviceStoreId);
        SysStorePo sysStorePo = storeById == null ? null : storeById.getData();
        NotifyLevel2NanCentRequestVO notifyLevel2NanCentRequestVO = NotifyLevel2NanCentRequestVO.builder().sysBrandId(memberInfoModel.getBrandId()).levelName(mbrLevelModel.getLevelName()).mobile(memberInfoModel.getPhone()).name(memberInfoModel.getName()).storeId(sysStorePo == null ? null : sysStorePo.getStoreId()).memberCode(memberInfoModel.getMemberCode()).build();
        ResponseData responseData = ywNotify2NanCentRpc.notifyLevel2NanCent(notifyLevel2NanCentRequestVO);
        log.info("ywNotify2YouZanRpc.notifyLevel2NanCent:{}",JSON.toJSONString(responseData));
    }
}
