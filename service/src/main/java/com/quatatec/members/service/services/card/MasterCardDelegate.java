/*
 * Saves a pushed group-card member locally and forwards the same member to the yw service, each
 * step driven by one PushMbrModel. openMasterCard looks up a member by ERP id, master brand id and
 * company id. If there is none, it builds a new MemberInfoModel from the pushed fields plus mapper
 * lookups for the member system, the level and the brand code, then inserts it. addYwVip flattens
 * the pushed fields into a JSON parameter set, signs it with the configured key and secret, and
 * POSTs it to the configured domain. The two methods share only the injected configuration and
 * mappers, and neither calls the other.
 */
package com.quatatec.members.service.services.card;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.facade.enums.CardStatusEnum;
import com.quatatec.members.facade.enums.GeneralizeChannelEnum;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.members.facade.enums.OpenCardSceneEnum;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.service.card.response.PushMbrModel;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.RestUtils;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.members.service.tools.YwUtil;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * @Description: 集团卡
 **/
@Component
public class MasterCardDelegate {

    private static final Logger log = LoggerFactory.getLogger(MasterCardDelegate.class);

    /**
     * The key and secret are used only to sign add_vip requests through YwUtil.getSign.
     */
    @Value("${yw.ywkey}")
    private String ywkey;
    @Value("${yw.appSecret}")
    private String appSecret;
    /**
     * Target address that RestUtils.sendRequestBuff posts the signed add_vip request to.
     */
    @Value("${yw.domain}")
    private String domain;
    @Value("${yw.sysCompanyId}")
    private Long sysCompanyId;
    /**
     * Sent as brand_code in every add_vip request, whatever brand the pushed model carries.
     */
    @Value("${yw.brandCode}")
    private String brandCode;

    @Autowired
    private MemberLevelMapper memberLevelMapper;
    @Autowired
    private MbrCorpAttributeDelegate mbrCorpAttributeDelegate;
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private MemberSysMapper memberSysMapper;

    /**
     * 开通集团卡
     */
    public void openMasterCard(PushMbrModel pushMbrModel) {
        log.info("openMasterCard:{}", JacksonUtil.bean2Json(pushMbrModel));
        // The existence check uses ERP id, master brand and company together, so a repeated push
        // for the same member returns early instead of inserting a second row.
        MemberInfoModel searchMemberInfoModel = new MemberInfoModel();
        searchMemberInfoModel.setErpId(pushMbrModel.getErpId());
        searchMemberInfoModel.setBrandId(pushMbrModel.getMasterBrandId());
        searchMemberInfoModel.setSysCompanyId(pushMbrModel.getSysCompanyId());
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchMemberInfoModel);
        if (memberInfoModel != null) {
            log.info("集团卡会员已存在:{}", JacksonUtil.bean2Json(memberInfoModel));/*集团卡已存在*/
            return;
        }
        MemberInfoModel member = new MemberInfoModel();
        Date date = new Date();

        member.setSysCompanyId(pushMbrModel.getSysCompanyId());
        member.setBrandId(pushMbrModel.getMasterBrandId());
        // The member code is always newly generated here and never taken from the push.
        member.setMemberCode(UUIDUtil.getUuid16());
        member.setCardNo(pushMbrModel.getCardNo());
        // The pushed card number fills both the card number and the offline card number.
        member.setOfflineCardNo(pushMbrModel.getCardNo());
        member.setErpId(pushMbrModel.getErpId());
        member.setName(pushMbrModel.getName());
        member.setGender(pushMbrModel.getGender());
        member.setPhone(pushMbrModel.getPhone());//手机号
        member.setEmail(pushMbrModel.getEmail());//邮箱
        member.setIdCard(pushMbrModel.getIdCard());//身份证
        member.setBirthday(pushMbrModel.getBirthday());//生日
        // Birthday is reduced to month and day, so a birthday of 5 March gives "0305". If
        // formatting throws, the error is logged, birthdayMd stays unset and the insert still
        // proceeds.
        try {
            member.setBirthdayMd(DateUtil.format(pushMbrModel.getBirthday(),"MMdd"));
        } catch (Exception e) {
            log.error("日期格式有误:{}",e);
        }
        member.setProvince(pushMbrModel.getProvince());//省份
        member.setCity(pushMbrModel.getCity());//城市
        member.setCounty(pushMbrModel.getCounty());//区县
        member.setAddress(pushMbrModel.getAddress());//地址
        member.setHeadPortraits(pushMbrModel.getHeadPortraits());//会员头像
        member.setBarCode(pushMbrModel.getBarCode());
        // A new group member always starts as not bound to a card, whatever status was pushed.
        member.setCardStatus(CardStatusEnum.NOT_BIND_CARD.getCode());//未绑定卡
        // The member system id comes from the master brand's system row and is left null when the
        // brand has none.
        MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(pushMbrModel.getMasterBrandId());
        member.setMemberSysId(membersSysModel != null ? membersSysModel.getMemberSysDefId() : null);
        member.setOpenCardTime(pushMbrModel.getOpenCardTime());//开卡时间
        member.setEffectiveTime(pushMbrModel.getEffectiveTime());//生效时间
        // Generalize channel, open channel and all-channels are fixed to "no" and offline.
        // allChannelIds holds the offline code as a string.
        member.setGeneralizeChannel(GeneralizeChannelEnum.NO.getMsg());
        member.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());
        member.setAllChannelIds(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
        member.setOpenCardGuideId(pushMbrModel.getOpenCardGuideId());//开卡导购id
        member.setOpenCardStoreId(pushMbrModel.getOpenCardStoreId());//开卡门店id
        member.setServiceStoreId(pushMbrModel.getServiceStoreId());//服务门店id
        member.setServiceGuideId(pushMbrModel.getServiceGuideId());//服务导购id
        member.setActiveStore(pushMbrModel.getActiveStore());
        // The pushed level id is translated rather than copied. Its level row supplies an offline
        // level code, and that code is resolved to the matching level id under the master brand.
        // If the pushed level is not found, levelId is null.
        MbrLevelModel levelModel = memberLevelMapper.queryLevelBasicInfo(pushMbrModel.getLevelId());
        member.setLevelId(levelModel != null ? memberLevelMapper.queryLevelIdByOfflineCode(levelModel.getOfflineLevelCode(),pushMbrModel.getMasterBrandId()) : null);       //当前等级
        member.setCardUseStatus(pushMbrModel.getCardUseStatus());
        member.setValid(pushMbrModel.getValid());
        member.setOfflineCompanyCode(pushMbrModel.getOfflineCompanyCode());
        // The offline brand code is read from the corporate attributes of the master brand instead
        // of from the push.
        member.setOfflineBrandCode(mbrCorpAttributeDelegate.getOfflineBrandCode(pushMbrModel.getMasterBrandId()));//品牌编码
        member.setOpenCardGuideCode(pushMbrModel.getOpenCardGuideCode());//开卡导购编码
        member.setOpenCardStoreCode(pushMbrModel.getOpenCardStoreCode());//开卡门店编码
        member.setServiceStoreCode(pushMbrModel.getServiceStoreCode());//服务门店编码
        member.setServiceGuideCode(pushMbrModel.getServiceGuideCode());//服务导购编码
        member.setOfflineLevelCode(pushMbrModel.getOfflineLevelCode());  //线下等级编码
        member.setCountIntegral(pushMbrModel.getCountIntegral());//当前积分
        member.setAddUpIntegral(pushMbrModel.getAddUpIntegral());//累计积分
        member.setOfflineUpdateDate(pushMbrModel.getOfflineUpdateDate());//线下会员数据最后更新时间
        member.setPastDueIntegral(pushMbrModel.getPastDueIntegral());//累计已过期积分
        member.setConsumeIntegral(pushMbrModel.getConsumeIntegral());//累计已使用积分
        member.setFreezeIntegral(pushMbrModel.getFreezeIntegral());//冻结积分
        member.setOfflineUpdateIntegralDate(pushMbrModel.getOfflineUpdateIntegralDate());//线下会员积分数据最后更新时间
        // The open-card scene is always the default scene for group cards.
        member.setOpenCardScene(OpenCardSceneEnum.DEFAULT.getCode());//默认
        member.setFirstLandingCheck(pushMbrModel.getFirstLandingCheck());
        member.setBalance(pushMbrModel.getBalance());//会员储值
        member.setBabyBirthday(pushMbrModel.getBabyBirthday());//宝宝生日
        member.setBabyBirthdayMd(pushMbrModel.getBabyBirthdayMd());//宝宝生日MMDD
        member.setPetCard(pushMbrModel.getPetCard());//宠物卡号
        member.setOfflineUpdateBalanceDate(pushMbrModel.getOfflineUpdateBalanceDate());//线下会员储值的最后更新时间
        member.setRegisterType(pushMbrModel.getRegisterType());//注册方式
        member.setEmailStatus(pushMbrModel.getEmailStatus());
        // Creation and modification share one timestamp taken before the lookups.
        member.setCreateDate(date);//操作时间
        member.setModifiedDate(date);//操作时间
        memberInfoMapper.insertSelective(member);
    }

    /**
     * 同步集团会员信息至yw
     */
    public void addYwVip(PushMbrModel pushMbrModel) {
        log.info("addYwVip:{}",JacksonUtil.bean2Json(pushMbrModel));
        JSONObject params=new JSONObject();
        // The group card number is sent as the yw vip_code.
        params.put("vip_code",pushMbrModel.getCardNo());
        params.put("vip_name",pushMbrModel.getName());
        params.put("integral",pushMbrModel.getCountIntegral());
        params.put("status",pushMbrModel.getCardUseStatus());
        params.put("tel",pushMbrModel.getPhone());
        params.put("shop_code",pushMbrModel.getOpenCardStoreCode());
        // is_add_time is filled from the invite registration time, not from the open-card time.
        params.put("is_add_time",pushMbrModel.getInviteRegisterTime());
        params.put("customer_sex",pushMbrModel.getGender());
        params.put("birthday",pushMbrModel.getBirthday());
        params.put("brand_code",brandCode);
        // The customer level sent is the pushed offline level code, not the translated level id
        // used in openMasterCard.
        params.put("customer_level",pushMbrModel.getOfflineLevelCode());
        params.put("province",pushMbrModel.getProvince());
        params.put("city",pushMbrModel.getCity());
        params.put("district",pushMbrModel.getCounty());
        params.put("address",pushMbrModel.getAddress());
        params.put("email",pushMbrModel.getEmail());
        // A blank or null guide code is sent as an empty string. Every other field is put exactly
        // as pushed.
        params.put("assistant_code",StringUtils.isNotBlank(pushMbrModel.getOpenCardGuideCode())?pushMbrModel.getOpenCardGuideCode():"");//导购编码
        // The method name "add_vip" and the parameters are wrapped with the key and secret into
        // the signed request body.
        JSONObject requestJson = YwUtil.getSign(ywkey,appSecret,"add_vip", params);
        String resultStr=null;
        // Logs the whole pushed model, not the signed request that is actually sent.
        log.info("调用ym:add_vip,入参:"+JSONObject.toJSONString(pushMbrModel));
        try {
            // A request failure is logged at info level and swallowed, so the caller returns
            // normally whether or not yw accepted the member.
            resultStr = RestUtils.sendRequestBuff(domain, requestJson.toString(), "POST");
        } catch (Exception e) {
            log.info("method:add_vip,调用接口add_vip异常",e);
        }
    }
}
