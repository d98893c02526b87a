/*
 * Stores and serves WeChat follower (channel) records and links them to member cards, as REST
 * operations over the channel and member mappers. The heaviest path is a follow or QR scan:
 * insertWxChannelInfoForWX creates a row and updateWxChannelInfoByOpenidForWX updates an existing
 * one. Both look up any linked member, may reassign the member's service store and guide, and
 * notify guides through enterprise WeChat. They then publish a RocketMQ message tagged by
 * operation type and hand a WxChannelFlagPojo to the asynchronous friend-list sync. Scene data
 * comes from the trace service through getSceneInstance; MQ and trace failures are logged and
 * swallowed so they never abort the database work. The read operations copy channel and member
 * fields into the request object, and the order of those copies decides which values win.
 */
package com.quatatec.members.service.services.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.SendResult;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.vo.SysOrcodeStatisticsVo;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.core.facade.interfaces.CoreTraceFeign;
import com.quatatec.core.facade.models.po.TraceRecordPO;
import com.quatatec.core.facade.models.vo.TraceRecordVo;
import com.quatatec.members.facade.enums.CardStatusEnum;
import com.quatatec.members.facade.enums.FocusStatusEnum;
import com.quatatec.members.facade.enums.MemberFromEnum;
import com.quatatec.members.facade.es.pojo.qywx.WxChannelFlagPojo;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.service.api.WxChannelInfoApiService;
import com.quatatec.members.facade.service.card.response.PushWxChannelModel;
import com.quatatec.members.facade.service.inner.AsyncEsAndDbSaveService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.vo.BatchUpdateMemberInfoVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.facade.vo.WxChannelAndMemberVo;
import com.quatatec.members.facade.vo.WxChannelInfoVo;
import com.quatatec.members.facade.vo.WxChannelRelationVo;
import com.quatatec.members.service.config.RocketMQConfig;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.mappers.WxChannelInfoMapper;
import com.quatatec.members.service.services.card.AsyncQiNiuComponent;
import com.quatatec.members.service.services.centerstage.CenterStageInvoke;
import com.quatatec.members.service.services.mq.RecruitDataSendMessage;
import com.quatatec.members.service.services.outer.WeChatInterfaceTransform;
import com.quatatec.members.service.services.wechatenterprise.WeChatEnterpriseInvoke;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.QiNiuUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.commonutils.DateUtils;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.rocketutils.RocketMQClient;
import com.quatatec.wechatenterprise.service.entity.vo.InforMationVo;
import com.quatatec.wechatfacade.models.po.WxPublicPO;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class WxChannelInfoApiServiceImpl implements WxChannelInfoApiService {

    private static final Logger log = LoggerFactory.getLogger(WxChannelInfoApiServiceImpl.class);

    @Autowired
    WxChannelInfoMapper wxChannelInfoMapper;

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private WeChatInterfaceTransform weChatInterfaceTransform;

    @Autowired
    private AsyncEsAndDbSaveService asyncEsAndDbSaveService;

    @Autowired
    private WeChatEnterpriseInvoke weChatEnterpriseInvoke;

    @Autowired
    private CenterStageInvoke centerStageInvoke;

    @Autowired
    private StaffServiceRpc staffServiceRpc;

    @Autowired
    private RecruitDataSendMessage recruitDataSendMessage;

    @Autowired
    private MemberInfoService memberInfoService;

    @Autowired
    private CoreTraceFeign coreTraceFeign;

    /**
     * Supplies the channel topic and the four scan/cancel tags chosen in publishChannelInfo2Mq.
     */
    @Autowired
    private RocketMQConfig rocketMqConfig;

    /**
     * Used only by push; sending failures are caught there and never reach callers.
     */
    @Autowired
    private RocketMQClient rocketMqClient;

    @Autowired
    private MemberSysMapper memberSysMapper;

    /**
     * Uploads head portraits after a scan insert; the call is made once the channel row has been
     * inserted.
     */
    @Autowired
    private AsyncQiNiuComponent asyncQiNiuComponent;

    /**
     * 获取微信渠道数据
     *
     */
    @Override
    public ResponseData<WxChannelInfoVo> getWxChannelInfo(@RequestBody WxChannelInfoVo wxChannelInfoVo) throws MemberException {
        // Returns the follower's channel data and, when that row carries a member code, the
        // member's card data merged into the same request object.
        log.info("enter getWxChannelInfo param:{}", JacksonUtil.bean2Json(wxChannelInfoVo));
        // 查询当前用户的微信渠道信息
        WxChannelInfoModel wxChannelInfoModel = queryWxChannelInfoModel(wxChannelInfoVo);
        log.info("查询到的微信粉丝信息:{}", JacksonUtil.bean2Json(wxChannelInfoModel));
        // No matching channel row is a success with null data, not a failure.
        if (wxChannelInfoModel == null) {
            return ResponseUtil.getSuccessData(null);
        }
        // Channel fields are copied first, so the member copy below overwrites the fields both
        // share (member code, open-card store and guide).
        setWxChannelInfoVo(wxChannelInfoVo, wxChannelInfoModel);

        // 此时如果为会员,同时补充会员信息
        if (StringUtils.isNotBlank(wxChannelInfoModel.getMemberCode())) {
            MemberInfoModel memberInfoModel = new MemberInfoModel();
            memberInfoModel.setMemberCode(wxChannelInfoModel.getMemberCode());
            // Member is looked up by code alone; a member code on the channel with no member row
            // simply leaves the channel-only view.
            MemberInfoModel queryModel = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
            if (queryModel != null) {
                setWxChannelInfoVoWithMemberInfo(wxChannelInfoVo, queryModel);
            }
        }
        // The request object itself is returned, now carrying the merged fields; null fields in
        // the stored rows overwrite caller input.
        return ResponseUtil.getSuccessData(wxChannelInfoVo);
    }

    /**
     * 关键的查询条件在这张里面
     *
     * @param wxChannelInfoVo
     * @return
     */
    private WxChannelInfoModel queryWxChannelInfoModel(@RequestBody WxChannelInfoVo wxChannelInfoVo) {
        // Every search key comes from the request, including memberCode and brandId. In
        // getWxChannelInfoAndMemberInfo those two have already been replaced with the member's
        // values when this runs.
        WxChannelInfoModel searchWxChannelInfoModel = new WxChannelInfoModel();
        searchWxChannelInfoModel.setMemberCode(wxChannelInfoVo.getMemberCode());
        searchWxChannelInfoModel.setOpenId(wxChannelInfoVo.getWxOpenId());
        searchWxChannelInfoModel.setUnionId(wxChannelInfoVo.getWxUnionId());
        searchWxChannelInfoModel.setAppId(wxChannelInfoVo.getAppId());
        searchWxChannelInfoModel.setMiniProgram(wxChannelInfoVo.getMiniProgram());
        searchWxChannelInfoModel.setBrandId(wxChannelInfoVo.getBrandId());
        // The mapper returns a single model, so the combination of keys is expected to identify at
        // most one channel row.
        return wxChannelInfoMapper.queryWxChannelInfoOnly(searchWxChannelInfoModel);
    }

    /**
     * 将微信渠道信息组装到对象中
     *
     * @param wxChannelInfoVo
     * @param wxChannelInfoModel
     */
    private void setWxChannelInfoVo(@RequestBody WxChannelInfoVo wxChannelInfoVo, WxChannelInfoModel wxChannelInfoModel) {
        // Maps stored names back to request names (openId to wxOpenId, publicId to wxPublicId).
        // The unionId and brand are not copied, so the caller's values stay.
        wxChannelInfoVo.setMbrWxChannelId(wxChannelInfoModel.getMbrWxChannelId());
        wxChannelInfoVo.setMemberCode(wxChannelInfoModel.getMemberCode());
        wxChannelInfoVo.setWxOpenId(wxChannelInfoModel.getOpenId());
        wxChannelInfoVo.setWxPublicId(wxChannelInfoModel.getPublicId());
        wxChannelInfoVo.setAppId(wxChannelInfoModel.getAppId());
        wxChannelInfoVo.setWxNick(wxChannelInfoModel.getWxNick());
        wxChannelInfoVo.setHeadPortraits(wxChannelInfoModel.getHeadPortraits());
        wxChannelInfoVo.setFocus(wxChannelInfoModel.getFocus());
        wxChannelInfoVo.setFocusTime(wxChannelInfoModel.getFocusTime());
        wxChannelInfoVo.setUnFocusTime(wxChannelInfoModel.getUnFocusTime());
        wxChannelInfoVo.setReferrerOpenId(wxChannelInfoModel.getReferrerOpenId());
        wxChannelInfoVo.setCardStatus(wxChannelInfoModel.getCardStatus());
        wxChannelInfoVo.setGender(wxChannelInfoModel.getGender());
        wxChannelInfoVo.setProvince(wxChannelInfoModel.getProvince());
        wxChannelInfoVo.setCity(wxChannelInfoModel.getCity());
        wxChannelInfoVo.setCounty(wxChannelInfoModel.getCounty());
        wxChannelInfoVo.setMiniProgram(wxChannelInfoModel.getMiniProgram());
        wxChannelInfoVo.setOpenCardGuideId(wxChannelInfoModel.getOpenCardGuideId());
        wxChannelInfoVo.setOpenCardStoreId(wxChannelInfoModel.getOpenCardStoreId());
    }

    /**
     * Narrower lookup by openId, appId and brand only; the stored model is returned as is, without
     * member data.
     */
    @Override
    public ResponseData<WxChannelInfoVo> getWxChannelInfoForWX(@RequestBody WxChannelInfoVo wxChannelInfoVo) throws MemberException {
        log.info("enter getWxChannelInfoForWX method param:{}", JacksonUtil.bean2Json(wxChannelInfoVo));
        WxChannelInfoModel searchModel = new WxChannelInfoModel();
        searchModel.setOpenId(wxChannelInfoVo.getWxOpenId());
        searchModel.setAppId(wxChannelInfoVo.getAppId());
        searchModel.setBrandId(wxChannelInfoVo.getBrandId());


        // A missing row yields success with null data.
        WxChannelInfoModel resultModel = wxChannelInfoMapper.queryWxChannelInfoOnly(searchModel);
        log.info("查询到的微信粉丝信息:{}，参数:{}", JacksonUtil.bean2Json(resultModel), JacksonUtil.bean2Json(searchModel));
        return ResponseUtil.getSuccessData(resultModel);
    }

    /**
     * Returns channel data only for a follower who is a carded member: the row must link to a
     * member code and a unionId, and the member must have a card number.
     */
    @Override
    public ResponseData<WxChannelInfoVo> getWxChannelInfoByWX(@RequestBody WxChannelInfoVo wxChannelInfoVo) throws MemberException {
        log.info("通过appid,brandid,openid,unionId获取微信渠道信息,请求参数:{}", JSONObject.toJSONString(wxChannelInfoVo));
        // appId, brandId and openId are required; if any is missing the call returns success with
        // null rather than an error.
        if (wxChannelInfoVo == null || StringUtils.isBlank(wxChannelInfoVo.getAppId()) || wxChannelInfoVo.getBrandId() == null || StringUtils.isBlank(wxChannelInfoVo.getWxOpenId())) {
            return ResponseUtil.getSuccessData(null);
        }
        // unionId and miniProgram are passed too, so a caller that sets them narrows the match.
        WxChannelInfoModel searchModel = new WxChannelInfoModel();
        searchModel.setOpenId(wxChannelInfoVo.getWxOpenId());
        searchModel.setUnionId(wxChannelInfoVo.getWxUnionId());
        searchModel.setAppId(wxChannelInfoVo.getAppId());
        searchModel.setMiniProgram(wxChannelInfoVo.getMiniProgram());
        searchModel.setBrandId(wxChannelInfoVo.getBrandId());

        // Uses its own mapper query, not queryWxChannelInfoOnly.
        WxChannelInfoModel resultModel = wxChannelInfoMapper.getWxChannelInfoByWX(searchModel);
        log.info("wxChannelInfoMapper#getWxChannelInfoByWX接口结果:{}", JSONObject.toJSONString(resultModel));
        // A row without a member code or unionId is treated as "not found".
        if (resultModel == null || StringUtils.isBlank(resultModel.getMemberCode()) || StringUtils.isBlank(resultModel.getUnionId())) {
            return ResponseUtil.getSuccessData(null);
        }
        // The member is matched on code, brand and unionId together, so a card whose unionId
        // differs from the channel row is not returned.
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        memberInfoModel.setMemberCode(resultModel.getMemberCode());
        memberInfoModel.setBrandId(resultModel.getBrandId());
        memberInfoModel.setWxUnionId(resultModel.getUnionId());
        MemberInfoModel queryModelRes = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
        log.info("memberInfoMapper#findMemberInfoByMemberModel接口结果:{}", JSONObject.toJSONString(queryModelRes));
        // The "== false" tests read as isBlank: a member without a code or without a card number
        // yields null data.
        if (queryModelRes == null || StringUtils.isNotBlank(queryModelRes.getMemberCode()) == false || StringUtils.isNotBlank(queryModelRes.getCardNo()) == false) {
            return ResponseUtil.getSuccessData(null);
        }
        // Only phone, unionId, card use status and email come from the member; every other field
        // is the channel row's.
        setWxChannelInfoVo(wxChannelInfoVo, resultModel);
        wxChannelInfoVo.setPhone(queryModelRes.getPhone());
        wxChannelInfoVo.setWxUnionId(queryModelRes.getWxUnionId());
        wxChannelInfoVo.setCardUseStatus(queryModelRes.getCardUseStatus());
        wxChannelInfoVo.setEmail(queryModelRes.getEmail());
        return ResponseUtil.getSuccessData(wxChannelInfoVo);
    }

    /**
     * 插入一条微信渠道信息
     *
     */
    @Override
    @Transactional
    public ResponseData insertWxChannelInfo(@RequestBody WxChannelInfoVo wxChannelInfoVo) throws MemberException {
        // Writes a member row and then its channel row inside one transaction; a zero-row result
        // from either throws MemberException.
        log.info("enter insertWxChannelInfo method param:{}", JacksonUtil.bean2Json(wxChannelInfoVo));
        // 插入会员信息
        int result1 = memberInfoMapper.insertMemberInfo(wxChannelInfoVo);
        // The channel insert is not attempted when the member insert reports no row.
        if (result1 < 1) {
            throw new MemberException("插入会员信息失败");
        }

        // 插入微信渠道信息
        WxChannelInfoModel wxChannelInfoModel = new WxChannelInfoModel();
        // copyProperties fills only same-named properties; the request's wx-prefixed names differ
        // from the model's, so they are set by hand below.
        BeanUtils.copyProperties(wxChannelInfoVo, wxChannelInfoModel);

        // 字段名不一致的属性单独赋值
        wxChannelInfoModel.setOpenId(wxChannelInfoVo.getWxOpenId());
        wxChannelInfoModel.setAppId(wxChannelInfoVo.getAppId());
        wxChannelInfoModel.setUnionId(wxChannelInfoVo.getWxUnionId());
        wxChannelInfoModel.setPublicId(wxChannelInfoVo.getWxPublicId());

        // The channel row is built from the same request as the member row; no key from the member
        // insert is read back here.
        int result2 = wxChannelInfoMapper.insertWxChannelInfo(wxChannelInfoModel);
        log.info("插入微信渠道信息:{},结果：{}", JacksonUtil.bean2Json(wxChannelInfoModel), result2);
        if (result2 < 1) {
            throw new MemberException("插入微信渠道信息失败");
        }
        return ResponseUtil.getSuccessData(1);
    }

    /**
     * 通过微信端插入一条微信渠道信息(多用于推广二维码,多用于微信公众号)
     *
     */
    @Override
    public ResponseData insertWxChannelInfoForWX(@RequestBody WxChannelInfoVo wxChannelInfoVo) throws MemberException {
        // Runs on a follow or QR scan and creates the channel row. On the way it links any
        // existing member, reassigns the member's guide when allowed, fills scene data, and then
        // fans out to statistics, sibling-row sync, image upload, MQ and enterprise WeChat.
        log.info("enter insertWxChannelInfoForWX method param:{}", JacksonUtil.bean2Json(wxChannelInfoVo));
        // 渠道值中没有unionId时直接返回失败
        if (StringUtils.isBlank(wxChannelInfoVo.getWxUnionId())) {
            // A scan without a unionId is refused before any lookup or write.
            log.info("微信数据没有Unionid,请及时联系王小明:{}", JacksonUtil.bean2Json(wxChannelInfoVo));
            return ResponseUtil.getFailedData("微信数据没有Unionid,请及时联系王小明");
        }
        // 查询微信公众号信息,为后续操作服务
        WxPublicPO wxPublicPo = weChatInterfaceTransform.getWxPublicPoByAppId(wxChannelInfoVo.getAppId());
        // The public account, found by appId, supplies the company, brand and publicId for the new
        // row; without it nothing is written.
        if (wxPublicPo == null) {
            log.error("wxPublicPO为空: appId:{}", wxChannelInfoVo.getAppId());
            return ResponseUtil.getFailedData("wxPublicPO为空");
        }
        // 插入微信公众号渠道数据
        WxChannelInfoModel wxChannelInfoModel = setWxChannelInfoModel(wxChannelInfoVo, wxPublicPo);

        // 查询该unionId在当前品牌下已有的渠道数据
        WxChannelInfoModel searchWxModel = new WxChannelInfoModel();
        // This looks for an existing row of the same unionId in the account's brand, which decides
        // how the member is found below.
        searchWxModel.setUnionId(wxChannelInfoVo.getWxUnionId());
        // The search uses miniProgram 2 while the row being inserted carries 1 (set in
        // setWxChannelInfoModel), so the new row is not what this finds.
        searchWxModel.setMiniProgram(2);
        searchWxModel.setBrandId(wxPublicPo.getSysBrandId());
        // Outcomes: no row means the member is searched by company, brand and unionId; a row with
        // a member code means the member is fetched by that code; a row without a member code
        // leaves memberInfoModel null.
        WxChannelInfoModel wxModel = wxChannelInfoMapper.queryWxChannelInfoOnly(searchWxModel);

        MemberInfoModel memberInfoModel = null;
        // 1.查看微信公众号数据
        if (wxModel == null) {
            // 没有微信公众号数据,查询会员信息
            MemberInfoModel searchModel = new MemberInfoModel();
            searchModel.setSysCompanyId(wxChannelInfoModel.getSysCompanyId());
            searchModel.setBrandId(wxChannelInfoModel.getBrandId());
            searchModel.setWxUnionId(wxChannelInfoModel.getUnionId());
            // Found here only when a member card already carries this unionId in the same company
            // and brand.
            memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchModel);
        } else if ((wxModel != null && wxModel.getMemberCode() != null)) {
            // 昵称为空时沿用已有渠道数据中的昵称
            if (StringUtils.isBlank(wxChannelInfoModel.getWxNick())) {
                // A blank nick from the scan falls back to the nick already stored on the found
                // row.
                wxChannelInfoModel.setWxNick(wxModel.getWxNick());
            }
            memberInfoModel = memberInfoMapper.findMemberInfoByMemberCode(wxModel.getMemberCode());
        }
        // 将现在场景值更新微信公众号信息
        try {
            // Scene data is optional: any exception is logged, and a null record leaves the
            // recruit trace fields empty.
            TraceRecordPO traceRecordPo = getSceneInstance(wxChannelInfoVo.getWxUnionId(), wxPublicPo.getSysCompanyId(), wxPublicPo.getSysBrandId());
            if (traceRecordPo != null) {
                wxChannelInfoModel.setRecruitTraceId(traceRecordPo.getTraceId());
                wxChannelInfoModel.setRecruitTraceValue(traceRecordPo.getTraceValue());
            }
        } catch (Exception e) {
            log.error("TraceRecordPO",e);
        }

        // 存在会员信息
        if (memberInfoModel != null) {
            // 关联会员信息
            wxChannelInfoModel.setMemberCode(memberInfoModel.getMemberCode());
            // The new row inherits the member's code and card status, so it is inserted already
            // linked.
            wxChannelInfoModel.setCardStatus(memberInfoModel.getCardStatus());

            // 已存在会员,处理公众号及主动发送信息给会员导购
            dealWithFocus(wxChannelInfoVo, wxModel, wxChannelInfoModel, memberInfoModel);

            // Runs after dealWithFocus, which may have moved the member to the scanning guide and
            // store. The open-card fields then copy the possibly new service pair, but only when
            // both values are present.
            if (memberInfoModel != null && memberInfoModel.getServiceStoreId() != null && memberInfoModel.getServiceGuideId() != null) {
                wxChannelInfoModel.setOpenCardGuideId(memberInfoModel.getServiceGuideId());
                wxChannelInfoModel.setOpenCardStoreId(memberInfoModel.getServiceStoreId());
            }

            // 此时用户的会员卡unionid不等于当前扫码的unionid时，需要更新会员卡表的unionid
            if (!wxChannelInfoVo.getWxUnionId().equals(memberInfoModel.getWxUnionId())) {
                // The member card follows the unionId of the latest scan; the update is keyed by
                // member code and touches only unionId and modified date.
                MemberInfoModel updateMemberInfoModel = new MemberInfoModel();
                updateMemberInfoModel.setMemberCode(memberInfoModel.getMemberCode());
                updateMemberInfoModel.setWxUnionId(wxChannelInfoVo.getWxUnionId());
                updateMemberInfoModel.setModifiedDate(new Date());
                // The row count of this update is not checked.
                memberInfoMapper.updateMemberInfoByMemberCode(updateMemberInfoModel);
            }
        }

        // 插入数据,数据包括会员code
        int result2 = wxChannelInfoMapper.insertWxChannelInfo(wxChannelInfoModel);
        // Inserted with the member code when a member was found, otherwise unlinked.
        log.info("插入微信渠道信息:{}，结果：{}", JacksonUtil.bean2Json(wxChannelInfoModel), result2);
        // The fallback nick is "微信粉丝" followed by whatever getMbrWxChannelId holds after the
        // insert. It is set only on the in-memory model, which the unionId/brand update in
        // invokeInnerInterface then writes.
        if (StringUtils.isBlank(wxChannelInfoModel.getWxNick())) {
            wxChannelInfoModel.setWxNick("微信粉丝" + wxChannelInfoModel.getMbrWxChannelId());
            log.info("修改会员nickname, 结果 : {}", JacksonUtil.bean2Json(wxChannelInfoModel));
        }

        // 处理外部统计: 1)场景值的使用率统计 2)招募员统计
        invokeOutInterface(wxChannelInfoVo, wxChannelInfoModel);

        // 同步渠道关注信息并通知好友列表
        invokeInnerInterface(wxChannelInfoModel);

        //异步上传到七牛
        asyncQiNiuComponent.uploadToQiniu(wxChannelInfoVo, wxChannelInfoModel);

        // 向MQ中发送粉丝关注信息及会员信息情况
        publishChannelInfo2Mq(memberInfoModel, wxChannelInfoModel, 1);

        // The insert count is checked only after the statistics, sync, upload and MQ calls above.
        if (result2 < 1) {
            throw new MemberException("插入微信渠道信息失败");
        }
        // 没有会员信息但存在导购信息时，发送企业微信通知导购
        // 存在会员信息时，在处理会员导购信息时完成通知
        if (memberInfoModel == null && wxChannelInfoVo.getOpenCardGuideId() != null) {
            // With no member there is no member guide, so only the scanning guide is notified.
            // With a member, dealWithFocus already sent the notice.
            invokeWeChatEnterprise(
                    wxChannelInfoModel.getSysCompanyId(),
                    wxChannelInfoModel.getWxNick(),
                    null,
                    null,
                    wxChannelInfoVo.getAppId(),
                    wxChannelInfoVo.getWxOpenId(),
                    wxPublicPo.getSysBrandId(),
                    wxChannelInfoVo.getOpenCardGuideId());
        }
        // Success data is the constant 1.
        return ResponseUtil.getSuccessData(1);
    }

    /**
     * Pushes this row's card status, focus, member code, open-card store and guide and nick to the
     * channel rows sharing its unionId and brand, then starts the asynchronous friend-list sync
     * for the follower.
     */
    protected void invokeInnerInterface(WxChannelInfoModel wxChannelInfoModel) {

        // Only the listed fields plus the unionId/brand keys are set, so the other columns are not
        // part of this update.
        WxChannelInfoModel publicModel = new WxChannelInfoModel();
        publicModel.setCardStatus(wxChannelInfoModel.getCardStatus());
        publicModel.setFocus(wxChannelInfoModel.getFocus());
        publicModel.setFocusTime(wxChannelInfoModel.getFocusTime());
        publicModel.setMemberCode(wxChannelInfoModel.getMemberCode());
        publicModel.setOpenCardGuideId(wxChannelInfoModel.getOpenCardGuideId());
        publicModel.setOpenCardStoreId(wxChannelInfoModel.getOpenCardStoreId());
        publicModel.setUnionId(wxChannelInfoModel.getUnionId());
        publicModel.setBrandId(wxChannelInfoModel.getBrandId());
        publicModel.setWxNick(wxChannelInfoModel.getWxNick());
        // The update runs after the fallback nick is set in insertWxChannelInfoForWX, which is how
        // that nick gets stored.
        wxChannelInfoMapper.updateWxChannelInfoByUnionIdAndBrandId(publicModel);

        // todo 此处需要增加会员信息，因为拉取好友时需要完整的会员信息
        WxChannelFlagPojo wxChannelFlagPojo = new WxChannelFlagPojo();
        // Identity and focus state handed to the async sync; the sync itself runs outside this
        // request.
        wxChannelFlagPojo.setSysCompanyId(wxChannelInfoModel.getSysCompanyId());
        wxChannelFlagPojo.setBrandId(wxChannelInfoModel.getBrandId());
        wxChannelFlagPojo.setUnionId(wxChannelInfoModel.getUnionId());
        wxChannelFlagPojo.setOpenId(wxChannelInfoModel.getOpenId());
        wxChannelFlagPojo.setFocus(wxChannelInfoModel.getFocus());

        log.info("asyncSaveDbFriendsOnWxWithUnionIdAndBrandId 4");
        asyncEsAndDbSaveService.asyncSaveDbFriendsOnWxWithUnionIdAndBrandId(wxChannelFlagPojo);
    }

    /**
     * 处理外部统计数据
     *
     * @param wxChannelInfoVo
     * @param wxChannelInfoModel
     */
    protected void invokeOutInterface(@RequestBody WxChannelInfoVo wxChannelInfoVo, WxChannelInfoModel wxChannelInfoModel) {
        // The channel value is used as the QR-code id for the registration counter; no channel
        // means no counter call.
        if (wxChannelInfoVo.getChannel() != null) {
            SysOrcodeStatisticsVo paramSysOrcodeStatisticsVo = new SysOrcodeStatisticsVo();
            // Type "0" selects the registration count, as the inline note says.
            paramSysOrcodeStatisticsVo.setType("0");  //type=0:注册数（会员注册）
            paramSysOrcodeStatisticsVo.setOrcodeId(wxChannelInfoVo.getChannel().longValue());
            centerStageInvoke.wxRegisterAndMemberRegister(paramSysOrcodeStatisticsVo);
        }

        // 处理招募员统计信息
        if (wxChannelInfoModel.getWxBindStoreId() != null
                || wxChannelInfoModel.getWxBindGuideId() != null) {
            // wxBindStoreId and wxBindGuideId are copied from the scan's open-card store and guide
            // in setWxChannelInfoModel, so only scans naming a store or guide reach the recruit
            // statistics.
            recruitDataSendMessage.asyncSendWxChannelRecruitMsg(wxChannelInfoModel);
        }
    }

    /**
     * 设置微信渠道信息
     *
     * @param wxChannelInfoVo
     * @param wxPublicPo
     * @return
     */
    protected WxChannelInfoModel setWxChannelInfoModel(@RequestBody WxChannelInfoVo wxChannelInfoVo, WxPublicPO wxPublicPo) {
        // Builds the row to insert from the scan and the public account. The account's company,
        // brand and publicId override any values copied from the request.
        WxChannelInfoModel wxChannelInfoModel = new WxChannelInfoModel();
        // Same-named properties are copied first; the explicit sets below then overwrite them, so
        // field order matters.
        BeanUtils.copyProperties(wxChannelInfoVo, wxChannelInfoModel);
        wxChannelInfoModel.setOpenId(wxChannelInfoVo.getWxOpenId());
        wxChannelInfoModel.setAppId(wxChannelInfoVo.getAppId());
        wxChannelInfoModel.setUnionId(wxChannelInfoVo.getWxUnionId());
        wxChannelInfoModel.setPublicId(wxChannelInfoVo.getWxPublicId());
        wxChannelInfoModel.setOpenCardStoreId(wxChannelInfoVo.getOpenCardStoreId());
        wxChannelInfoModel.setOpenCardGuideId(wxChannelInfoVo.getOpenCardGuideId());
        // Rows created by this path always carry miniProgram 1 and focus 2, with focus time and
        // bind time set to now.
        wxChannelInfoModel.setMiniProgram(1);
        wxChannelInfoModel.setChannel(wxChannelInfoVo.getChannel());
        // The scan's open-card store and guide are also kept as the bind store and guide used by
        // invokeOutInterface.
        wxChannelInfoModel.setWxBindStoreId(wxChannelInfoVo.getOpenCardStoreId());
        wxChannelInfoModel.setWxBindGuideId(wxChannelInfoVo.getOpenCardGuideId());
        wxChannelInfoModel.setWxBindTime(new Date());

        // 设置公众号相关信息
        wxChannelInfoModel.setSysCompanyId(wxPublicPo.getSysCompanyId());
        // Brand comes from the public account, not the request, so a request brandId cannot move
        // the row to another brand.
        wxChannelInfoModel.setBrandId(wxPublicPo.getSysBrandId());
        wxChannelInfoModel.setPublicId(wxPublicPo.getWxPublicId());

        wxChannelInfoModel.setHeadPortraits(wxChannelInfoVo.getHeadPortraits());
        wxChannelInfoModel.setFocusTime(new Date());
        wxChannelInfoModel.setFocus(2);
        wxChannelInfoModel.setCreateDate(new Date());
        wxChannelInfoModel.setModifiedDate(new Date());
        // The regex drops code points U+10000 to U+10FFFF (UTF-16 surrogate pairs, four bytes in
        // UTF-8). Example: "Ann😀" becomes "Ann". A blank nick stays unset.
        if (StringUtils.isNotBlank(wxChannelInfoVo.getWxNick())) {
            // 去掉昵称中的四字节字符(如emoji)
            wxChannelInfoModel.setWxNick(wxChannelInfoVo.getWxNick().replaceAll("[\\x{10000}-\\x{10FFFF}]", ""));
        }
        return wxChannelInfoModel;
    }

    /**
     * 修改微信渠道信息(使用memberCode修改)
     *
     */
    @Override
    @Transactional
    public ResponseData updateWxChannelInfo(@RequestBody WxChannelInfoVo wxChannelInfoVo) throws MemberException {
        // Updates the member and the channel row by member code, after replacing a supplied
        // head-portrait link with an uploaded copy.
        log.info("enter updateWxChannelInfo method param:{}", JacksonUtil.bean2Json(wxChannelInfoVo));

        //上传七牛云并获取链接
        String headPortraits = wxChannelInfoVo.getHeadPortraits();
        // The image is re-uploaded under wx/headPortraits/<formatted date>/<random UUID>.img, and
        // the returned relative URL replaces the request value, so both updates below store it.
        if (StringUtils.isNotBlank(wxChannelInfoVo.getHeadPortraits())) {
            headPortraits = QiNiuUtil.uploadNewRelativeUrl(headPortraits, "wx/headPortraits"+"/"+DateUtils.DateFormatString(new Date())+"/"+ UUID.randomUUID() + ".img");
            wxChannelInfoVo.setHeadPortraits(headPortraits);
        }
        // 更新会员信息
        int result1 = memberInfoMapper.updateMemberInfoByMemberCode(wxChannelInfoVo);
        // A zero-row member update stops before the channel update.
        if (result1 < 1) {
            throw new MemberException("修改会员信息失败");
        }

        // 更新微信渠道信息
        WxChannelInfoModel wxChannelInfoModel = new WxChannelInfoModel();
        // copyProperties fills only same-named fields; the wx-prefixed request fields are not
        // mapped here as they are in the other writers.
        BeanUtils.copyProperties(wxChannelInfoVo, wxChannelInfoModel);
        // Keyed by member code; zero rows means no channel row is linked to this member.
        int result2 = wxChannelInfoMapper.updateWxChannelInfoByMemberCode(wxChannelInfoModel);
        log.info("updateWxChannelInfo 更新微信渠道信息:{}，结果：{}", JacksonUtil.bean2Json(wxChannelInfoModel), result2);
        if (result2 < 1) {
            throw new MemberException("修改微信渠道信息失败");
        }
        return ResponseUtil.getSuccessData(1);
    }

    /**
     * 修改微信渠道信息(使用openid和brandId修改)
     *
     */
    @Override
    @Transactional(rollbackFor = MemberException.class)
    public ResponseData updateWxChannelInfoByOpenid(@RequestBody WxChannelInfoVo wxChannelInfoVo) throws MemberException {
        // Same two updates as updateWxChannelInfo, but the channel row is matched by openId and
        // brand. rollbackFor makes a MemberException thrown below roll back the member update done
        // first.
        log.info("enter updateWxChannelInfoByOpenid method param:{}", JacksonUtil.bean2Json(wxChannelInfoVo));
        // 更新会员信息
        int result1 = memberInfoMapper.updateMemberInfoByMemberCode(wxChannelInfoVo);
        // The member row is still matched by member code, so the request has to carry it as well
        // as the openId.
        if (result1 < 1) {
            throw new MemberException("修改会员信息失败");
        }

        // 更新微信渠道信息
        WxChannelInfoModel wxChannelInfoModel = new WxChannelInfoModel();
        // Same-named fields are copied, then the wx-prefixed names are mapped to the model's
        // names.
        BeanUtils.copyProperties(wxChannelInfoVo, wxChannelInfoModel);
        wxChannelInfoModel.setOpenId(wxChannelInfoVo.getWxOpenId());
        wxChannelInfoModel.setAppId(wxChannelInfoVo.getAppId());
        wxChannelInfoModel.setUnionId(wxChannelInfoVo.getWxUnionId());
        wxChannelInfoModel.setPublicId(wxChannelInfoVo.getWxPublicId());
        wxChannelInfoModel.setBrandId(wxChannelInfoVo.getBrandId());

        // Zero matched rows throws, which rolls back the member update through rollbackFor.
        int result2 = wxChannelInfoMapper.updateWxChannelInfoByOpenIdAndBrandId(wxChannelInfoModel);
        log.info("updateWxChannelInfoByOpenid 更新微信渠道信息:{}，结果：{}", JacksonUtil.bean2Json(wxChannelInfoModel), result2);
        if (result2 < 1) {
            throw new MemberException("修改微信渠道信息失败");
        }
        return ResponseUtil.getSuccessData(1);
    }

    /**
     * 微信端修改渠道信息(是否关注和是否取关,用于推广二维码)
     *
     */
    @Override
    public ResponseData updateWxChannelInfoByOpenidForWX(@RequestBody WxChannelInfoVo wxChannelInfoVo) throws MemberException {
        // Handles follow and unfollow events for an existing row: finds the row by appId, openId
        // and brand, applies a unionId change, then updates focus state through
        // dealFocusCondition.
        log.info("enter updateWxChannelInfoByOpenidForWX method param:{}", JacksonUtil.bean2Json(wxChannelInfoVo));

        //取消关注
        if (wxChannelInfoVo.getFocus() != null && (Integer.valueOf(1)).equals(wxChannelInfoVo.getFocus())) {
        }
        // 查询当前用户的微信渠道信息
        WxChannelInfoModel currentModel = getWxChannelInfoModel(wxChannelInfoVo);
        // Lookup keys are set in getWxChannelInfoModel.
        log.info("查询到的当前用户信息:currentModel:{}", JacksonUtil.bean2Json(currentModel));
        // 不存在微信数据，则不处理
        if (currentModel == null) {
            // An unfollow for a follower never stored is reported as success; any other event
            // without a row is a failure. The focus value is unboxed here, so it must be present.
            if (wxChannelInfoVo.getFocus() == 1) {
                return ResponseUtil.getSuccessData("用户取消关注并且微信数据没有入库");
            } else {
                return ResponseUtil.getFailedData("更新微信渠道数据时查不到微信信息");
            }
        }
        // 此时需要处理unionId的变化情况
        if (StringUtils.isNotBlank(wxChannelInfoVo.getWxUnionId())) {
            // Runs only when the event carries a unionId; it comes before the focus handling,
            // which still reads the unionId held in currentModel.
            updateWxChannelInfoByOpenIdAndBrandId(wxChannelInfoVo, currentModel);
        }
        //处理关注情况逻辑
        dealFocusCondition(wxChannelInfoVo, currentModel);
        return ResponseUtil.getSuccessData(1);
    }

    /**
     * 处理关注情况
     *
     * @param wxChannelInfoVo
     * @param currentModel
     */
    private void dealFocusCondition(WxChannelInfoVo wxChannelInfoVo, WxChannelInfoModel currentModel) {
        // Chooses the focus update from the event's focus value (1 unfollows), whether the row
        // links to a member, and the row's stored focus. Every branch ends with an MQ message and
        // the friend-list sync.
        MemberInfoModel memberInfoModel = null;
        // Member data is loaded only for rows that already carry a member code; it decides between
        // the carded and uncarded branches.
        if (StringUtils.isNotBlank(currentModel.getMemberCode())) {
            memberInfoModel = memberInfoMapper.findMemberInfoByMemberCode(currentModel.getMemberCode());
        }

        //用户取消关注,1为取消关注
        if (wxChannelInfoVo.getFocus() == 1) {
            // Unfollow: focus is set to 3 with the event's unfollow time, and operation type 4 is
            // published.
            log.info("用户取消关注，开始处理");
            // Keyed on the unionId and brand of the stored row, so every row of that follower in
            // the brand is marked.
            updateWxChannelInfoWhenCancelFocus(wxChannelInfoVo, currentModel);
            // 向MQ中发送粉丝关注信息及会员信息情况
            publishChannelInfo2Mq(memberInfoModel, currentModel, 4);
        } else {
            //2.用户关注或已关注确扫码进入微信公众号
            log.info("用户关注或已关注确扫码进入微信公众号，开始处理");
            // Follow or re-scan: the update model resets focus to 2 and clears the unfollow time.
            WxChannelInfoModel wxChannelInfoModel;
            //2.1 赋值(数据赋值为空也强制更新)
            wxChannelInfoModel = assignWxChannelInfoModel(wxChannelInfoVo, currentModel);
            //2.2 查询出会员数据，判断是否开卡
            if (memberInfoModel != null) {
                //已开卡
                // 已存在会员,处理公众号及主动发送信息给会员导购
                dealWithFocus(wxChannelInfoVo, currentModel, wxChannelInfoModel, memberInfoModel);
                // The member's service guide and store replace the scanned ones on the channel row
                // only when the member has a service guide. dealWithFocus, which runs first, may
                // have just set that guide from the scan.
                log.info("用户已开卡，不更新开卡店铺信息(如果开卡导购为空则更新)");
                // Example: a member with service guide 30 at store 11 who scans guide 40 keeps
                // guide 30 on the row, while guide 40 is still notified through dealWithFocus.
                if (memberInfoModel.getServiceGuideId() != null) {
                    wxChannelInfoModel.setOpenCardGuideId(memberInfoModel.getServiceGuideId());
                    wxChannelInfoModel.setOpenCardStoreId(memberInfoModel.getServiceStoreId());
                }
                // The map lists unFocusTime for the null-assign update, which matches the null
                // placed there by assignWxChannelInfoModel.
                Map<String, String> fieldMap = new HashMap<>();
                fieldMap.put("unFocusTime", "unFocusTime");
                // The open-card store and guide are not in the map, so for members they are
                // written only as set above.
                wxChannelInfoMapper.updateWxChannelInfoByUnionIdAndBrandIdWithNullAssignField(wxChannelInfoModel, fieldMap);

                // 向MQ中发送粉丝关注信息及会员信息情况
                publishChannelInfo2Mq(memberInfoModel, currentModel, 3);
            } else {
                //未开卡
                if ((currentModel.getFocus() == 1 || currentModel.getFocus() == 3) && wxChannelInfoVo.getFocus() == 2) {
                    //未开卡情况下，用户取消关注或已经取关的情况下再次关注

                    log.info("未开卡情况下，用户取关之后再次关注:wxChannelInfo:{}", JacksonUtil.bean2Json(wxChannelInfoModel));
                    // Re-follow after an unfollow, when the stored focus is 1 or 3 and the event
                    // focus is 2: store and guide are overwritten with the scan's values, even
                    // when null.
                    updateWxChannelInfoWithNullAssign(wxChannelInfoVo, currentModel, wxChannelInfoModel);
                } else if (currentModel.getFocus() == 2 && wxChannelInfoVo.getFocus() == 2) {
                    // Already following and scanning a code with neither store nor guide: the row
                    // is left unchanged; only the MQ message and the sync below happen.
                    if (wxChannelInfoVo.getOpenCardStoreId() == null && wxChannelInfoVo.getOpenCardGuideId() == null) {
                        //当关注且既没有开卡门店id又没有开卡导购的时候（即不带店铺、导购的场景值），
                        //该种流量只需作为流量记录入库，而不用更新库表内容。
                        log.info("未开卡情况下，用户未取关情况下，通过不带店铺和导购的二维码进入公众号,不更新内容");

                    } else {
                        //  未开卡情况下,用户未取关情况下，再次扫描二维码进入公众号
                        log.info("未开卡情况下，用户未取关情况下，再次扫描二维码进入公众号");
                        // Already following and scanning a code that names a store or guide: the
                        // row takes the new store and guide.
                        updateWxChannelInfoWithNullAssign(wxChannelInfoVo, currentModel, wxChannelInfoModel);
                    }
                }

                // 向MQ中发送粉丝关注信息(不含会员信息)
                publishChannelInfo2Mq(null, currentModel, 2);
            }
        }

        //通知用户好友列表。增加unionId+brandId查询
        WxChannelFlagPojo wxChannelFlagPojo = new WxChannelFlagPojo();
        // The sync uses the stored row's identity but the event's focus value.
        wxChannelFlagPojo.setSysCompanyId(currentModel.getSysCompanyId());
        wxChannelFlagPojo.setBrandId(currentModel.getBrandId());
        wxChannelFlagPojo.setUnionId(currentModel.getUnionId());
        wxChannelFlagPojo.setOpenId(currentModel.getOpenId());
        wxChannelFlagPojo.setFocus(wxChannelInfoVo.getFocus());

        log.info("asyncSaveDbFriendsOnWxWithUnionIdAndBrandId 3");
        // Runs for all three branches, after the database updates.
        asyncEsAndDbSaveService.asyncSaveDbFriendsOnWxWithUnionIdAndBrandId(wxChannelFlagPojo);

    }

    /**
     * 未开卡情况下更新渠道信息(开卡店铺、开卡导购为空也更新)
     *
     * @param wxChannelInfoVo
     * @param currentModel
     * @param wxChannelInfoModel
     */
    private void updateWxChannelInfoWithNullAssign(WxChannelInfoVo wxChannelInfoVo, WxChannelInfoModel currentModel, WxChannelInfoModel wxChannelInfoModel) {
        // The scan's store and guide replace the row's values even when null, which is why both
        // names are in the field map.
        wxChannelInfoModel.setOpenCardStoreId(wxChannelInfoVo.getOpenCardStoreId());
        wxChannelInfoModel.setOpenCardGuideId(wxChannelInfoVo.getOpenCardGuideId());
        // The three listed fields are passed for the null-assign update so that nulls in them are
        // written as well.
        Map<String, String> fieldMap = new HashMap<>();
        fieldMap.put("unFocusTime", "unFocusTime");
        fieldMap.put("openCardStoreId", "openCardStoreId");
        fieldMap.put("openCardGuideId", "openCardGuideId");
        // Matched by the unionId and brand that assignWxChannelInfoModel copied from the stored
        // row.
        wxChannelInfoMapper.updateWxChannelInfoByUnionIdAndBrandIdWithNullAssignField(wxChannelInfoModel, fieldMap);

        // 导购变更后,需要重新推送消息,扫码进来可能还包括会员信息
        if (wxChannelInfoVo.getOpenCardGuideId() != null) {
            // Only the scanning guide is notified; no member guide is passed because this path is
            // for followers without a card.
            invokeWeChatEnterprise(
                    currentModel.getSysCompanyId(),
                    wxChannelInfoModel.getWxNick(),
                    null, //不变更会员导购
                    null,
                    wxChannelInfoVo.getAppId(),
                    wxChannelInfoVo.getWxOpenId(),
                    currentModel.getBrandId(),
                    wxChannelInfoVo.getOpenCardGuideId());
        }
        // The request's member code is checked separately from the stored row, and the card's
        // unionId follows the scan if it differs.
        if (StringUtils.isNotBlank(wxChannelInfoVo.getMemberCode())) {
            MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberCode(wxChannelInfoVo.getMemberCode());
            // 此时用户的会员卡unionid不等于当前扫码的unionid时，需要更新会员卡表的unionid
            if (memberInfoModel != null && !StringUtils.equals(memberInfoModel.getWxUnionId(), wxChannelInfoVo.getWxUnionId())) {
                // StringUtils.equals treats two nulls as equal, so a card and a scan both without
                // a unionId cause no update.
                MemberInfoModel updateMemberInfoModel = new MemberInfoModel();
                updateMemberInfoModel.setMemberCode(memberInfoModel.getMemberCode());
                updateMemberInfoModel.setWxUnionId(wxChannelInfoVo.getWxUnionId());
                updateMemberInfoModel.setModifiedDate(new Date());
                memberInfoMapper.updateMemberInfoByMemberCode(updateMemberInfoModel);
            }
        }
    }

    /**
     * 处理开卡导购变更
     * 根据导购分配规则重新变更开卡导购
     *
     * @param wxChannelInfoVo
     * @param currentModel
     * @param wxChannelInfoModel
     * @param memberInfoModel
     */
    private void dealWithFocus(WxChannelInfoVo wxChannelInfoVo, WxChannelInfoModel currentModel, WxChannelInfoModel wxChannelInfoModel, MemberInfoModel memberInfoModel) {
        // Nothing is reassigned or sent unless the scan names a guide. When it does, the brand's
        // default open-card store and guide (from the member system settings) decide whether the
        // member moves to the scanning guide.
        if (wxChannelInfoVo.getOpenCardGuideId() != null && memberInfoModel != null) {
            // Settings are looked up by the member's brand; with no settings row only the final
            // branch runs.
            MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(memberInfoModel.getBrandId());
            // Case 1 is a member at the default store with no service guide. Example: default
            // store 10, member store 10, guide null; the scan with store 12 and guide 40 moves the
            // member to 12/40.
            if (membersSysModel != null && memberInfoModel.getServiceStoreId() != null && memberInfoModel.getServiceStoreId().equals(membersSysModel.getOpenCardStoreId()) && memberInfoModel.getServiceGuideId() == null) {
                // 会员专属门店为默认开卡门店且没有专属导购
                // 更换会员导购,按照扫码导购进行重新分配
                log.info("更新会员专属导购");
                // Writes the new store and guide to the member and also updates memberInfoModel in
                // place, so callers see the new pair afterwards.
                BatchUpdateMemberInfoVo batchUpdateMemberInfoVo = changeMemberStoreAndGuide(wxChannelInfoVo, memberInfoModel);

                // 变更会员导购后,需要通知会员导购和扫码导购
                invokeWeChatEnterprise(
                        memberInfoModel.getSysCompanyId(),
                        wxChannelInfoModel.getWxNick(),
                        batchUpdateMemberInfoVo.getServiceGuideId(),
                        memberInfoModel.getMemberCode(),
                        wxChannelInfoVo.getAppId(),
                        wxChannelInfoVo.getWxOpenId(),
                        memberInfoModel.getBrandId(),
                        wxChannelInfoVo.getOpenCardGuideId());
            } else if (membersSysModel != null && membersSysModel.getOpenCardStoreId() != null && membersSysModel.getOpenCardGuideId() != null && membersSysModel.getOpenCardStoreId().equals(memberInfoModel.getServiceStoreId()) && membersSysModel.getOpenCardGuideId().equals(memberInfoModel.getServiceGuideId())) {
                // 会员上默认导购为虚拟导购,更新会员导购
                log.info("会员上默认导购门店为虚拟导购门店，更新会员导购门店");
                // Case 2 is a member still on the default store and default guide pair. Example:
                // defaults 10/20 and member 10/20; a scan with 12/40 moves the member to 12/40.
                BatchUpdateMemberInfoVo batchUpdateMemberInfoVo = changeMemberStoreAndGuide(wxChannelInfoVo, memberInfoModel);

                // 变更会员导购后,需要通知会员导购和扫码导购
                invokeWeChatEnterprise(
                        memberInfoModel.getSysCompanyId(),
                        wxChannelInfoModel.getWxNick(),
                        batchUpdateMemberInfoVo.getServiceGuideId(),
                        memberInfoModel.getMemberCode(),
                        wxChannelInfoVo.getAppId(),
                        wxChannelInfoVo.getWxOpenId(),
                        memberInfoModel.getBrandId(),
                        wxChannelInfoVo.getOpenCardGuideId());
            } else {
                // Case 3 covers any other pair, such as member 11/30: no reassignment, and the
                // message goes to the existing guide 30 with the scanning guide as sender.
                log.info("该会员已经有专属导购");
                // invokeWeChatEnterprise returns at once only when both guides are null, which
                // cannot happen here since the scanning guide is non-null.
                invokeWeChatEnterprise(memberInfoModel.getSysCompanyId(),
                        wxChannelInfoModel.getWxNick(),
                        memberInfoModel.getServiceGuideId(),
                        memberInfoModel.getMemberCode(),
                        wxChannelInfoVo.getAppId(),
                        wxChannelInfoVo.getWxOpenId(),
                        memberInfoModel.getBrandId(),
                        wxChannelInfoVo.getOpenCardGuideId());
            }
        }
    }

    /**
     * 更新会员专属店铺和导购
     *
     * @param wxChannelInfoVo
     * @param memberInfoModel
     * @return
     */
    private BatchUpdateMemberInfoVo changeMemberStoreAndGuide(WxChannelInfoVo wxChannelInfoVo, MemberInfoModel memberInfoModel) {
        // Builds a batch update for a single member that sets the scanned store and guide as
        // service store and guide, and records the source as a guide QR code.
        BatchUpdateMemberInfoVo batchUpdateMemberInfoVo = new BatchUpdateMemberInfoVo();
        List<String> memberCodes = new ArrayList<>();
        // The batch API takes a list; this call always passes one code.
        memberCodes.add(memberInfoModel.getMemberCode());
        batchUpdateMemberInfoVo.setSysCompanyId(memberInfoModel.getSysCompanyId());
        batchUpdateMemberInfoVo.setBrandId(memberInfoModel.getBrandId());
        batchUpdateMemberInfoVo.setMembersCode(memberCodes);
        batchUpdateMemberInfoVo.setServiceStoreId(wxChannelInfoVo.getOpenCardStoreId());
        batchUpdateMemberInfoVo.setServiceGuideId(wxChannelInfoVo.getOpenCardGuideId());
        // The guide name stays null, and therefore becomes an empty string in the source text,
        // when the scan has no guide or the staff lookup does not report success.
        String serviceGuideName = null;
        if (batchUpdateMemberInfoVo.getServiceGuideId() != null) {
            ResponseData<SysStaffPo> res = staffServiceRpc.getStaffById(batchUpdateMemberInfoVo.getServiceGuideId());
            // Compares the response code against the success code from the shared response enum.
            if (res.getCode() == SysResponseEnum.SUCCESS.getCode()) {
                serviceGuideName = res.getData().getStaffName();
            }
        }
        // The "#GUIDENAME#" placeholder in the source text is replaced by the guide's name, or by
        // "" when the name is unknown.
        batchUpdateMemberInfoVo.setMembersFrom(MemberFromEnum.MEMBER_FROM_GUIDE_QRCODE.getMsg().replace("#GUIDENAME#", StringUtils.defaultString(serviceGuideName)));
        batchUpdateMemberInfoVo.setMembersFromCode(MemberFromEnum.MEMBER_FROM_GUIDE_QRCODE.getCode());
        log.info("更新会员专属店铺、");
        // The member update goes through the member service rather than the mapper used elsewhere
        // in this class.
        memberInfoService.batchUpdateServiceStoreAndGuide(batchUpdateMemberInfoVo);
        //同步会员对象上的专属店铺和导购
        memberInfoModel.setServiceStoreId(wxChannelInfoVo.getOpenCardStoreId());
        // Keeps the caller's member object consistent with the database, so later MQ messages and
        // channel fields carry the new pair.
        memberInfoModel.setServiceGuideId(wxChannelInfoVo.getOpenCardGuideId());
        return batchUpdateMemberInfoVo;
    }

    /**
     * 赋值
     *
     * @param wxChannelInfoVo
     * @param currentModel
     * @return
     */
    private WxChannelInfoModel assignWxChannelInfoModel(WxChannelInfoVo wxChannelInfoVo, WxChannelInfoModel currentModel) {
        // Builds the update for a follow event. The scan's store, guide, region, gender and
        // referrer are set even when null, to be written by the null-assign update where the field
        // map allows.
        WxChannelInfoModel wxChannelInfoModel;
        wxChannelInfoModel = new WxChannelInfoModel();
        // 下面字段均赋值,没有数据则为null
        wxChannelInfoModel.setOpenCardGuideId(wxChannelInfoVo.getOpenCardGuideId());
        wxChannelInfoModel.setOpenCardStoreId(wxChannelInfoVo.getOpenCardStoreId());
        wxChannelInfoModel.setCity(wxChannelInfoVo.getCity());
        wxChannelInfoModel.setCounty(wxChannelInfoVo.getCounty());

        wxChannelInfoModel.setProvince(wxChannelInfoVo.getProvince());
        wxChannelInfoModel.setGender(wxChannelInfoVo.getGender());
        wxChannelInfoModel.setReferrerOpenId(wxChannelInfoVo.getReferrerOpenId());
        // Same four-byte character removal as in setWxChannelInfoModel; a blank nick stays null
        // here.
        if (StringUtils.isNotBlank(wxChannelInfoVo.getWxNick())) {
            wxChannelInfoModel.setWxNick(wxChannelInfoVo.getWxNick().replaceAll("[\\x{10000}-\\x{10FFFF}]", ""));
        }
        // A follow always sets focus 2 with the current time and clears the unfollow time.
        wxChannelInfoModel.setFocus(2);
        wxChannelInfoModel.setFocusTime(new Date());
        wxChannelInfoModel.setUnFocusTime(null);
        wxChannelInfoModel.setModifiedDate(new Date());
        // Modifier id 0 is used for changes made by the follower's own event.
        wxChannelInfoModel.setModifiedUserId(0L);
        // unionId和brandId作为更新条件
        wxChannelInfoModel.setUnionId(currentModel.getUnionId());
        // unionId and brand are taken from the stored row, not the event, because they are the
        // keys of the update.
        wxChannelInfoModel.setBrandId(currentModel.getBrandId());
        return wxChannelInfoModel;
    }

    /**
     * 用户取消关注情况下,仅修改关注状态
     *
     * @param wxChannelInfoVo
     * @param currentModel
     * @return
     */
    private int updateWxChannelInfoWhenCancelFocus(WxChannelInfoVo wxChannelInfoVo, WxChannelInfoModel currentModel) {
        // The update carries only the keys and the focus, unfollow time and modifier fields, so
        // the other columns are not part of it.
        WxChannelInfoModel updateModel = new WxChannelInfoModel();
        updateModel.setUnionId(currentModel.getUnionId());
        updateModel.setBrandId(currentModel.getBrandId());
        // Focus 3 is written for an unfollow, while the event itself carries 1; the re-follow
        // check in dealFocusCondition accepts both.
        updateModel.setFocus(3);
        // The unfollow time comes from the event; a missing time is passed on as null.
        updateModel.setUnFocusTime(wxChannelInfoVo.getUnFocusTime());
        updateModel.setModifiedDate(new Date());
        updateModel.setModifiedUserId(0L);
        updateModel.setModifiedUserName("用户取关");
        // The count is only logged; zero matched rows is not treated as an error.
        int count = wxChannelInfoMapper.updateWxChannelInfoByUnionIdAndBrandId(updateModel);
        log.info("用户取消关注,updateModel:{},	更新微信数据条数:{}", JacksonUtil.bean2Json(updateModel), count);
        return count;
    }

    /**
     * 附加unionid更新
     *
     * @param wxChannelInfoVo
     * @param currentModel
     */
    private void updateWxChannelInfoByOpenIdAndBrandId(WxChannelInfoVo wxChannelInfoVo, WxChannelInfoModel currentModel) {
        // 现在的unionid和数据库保存的unionid不符时
        if (!wxChannelInfoVo.getWxUnionId().equals(currentModel.getUnionId())) {
            // 此时需要判断该新的unionid是否注册过会员，如果存在则关联起来更新。
            MemberInfoModel searchModel = new MemberInfoModel();
            // Looks for a member card already bound to the new unionId in the row's brand.
            // Example: stored "u1" and event "u2" search for a card with "u2".
            searchModel.setBrandId(currentModel.getBrandId());
            searchModel.setWxUnionId(wxChannelInfoVo.getWxUnionId());
            MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchModel);
            // Without such a card, memberCode and cardStatus are passed to the update as null.
            String memberCode = null;
            Integer cardStatus = null;
            if (memberInfoModel != null) {
                memberCode = memberInfoModel.getMemberCode();
                cardStatus = memberInfoModel.getCardStatus();
            }
            // 在此处没有判断是否开卡
            WxChannelInfoModel unionModel = new WxChannelInfoModel();
            // Matched on openId and brand, so only this account's row receives the new unionId.
            unionModel.setBrandId(currentModel.getBrandId());
            unionModel.setOpenId(wxChannelInfoVo.getWxOpenId());
            unionModel.setUnionId(wxChannelInfoVo.getWxUnionId());
            unionModel.setMemberCode(memberCode);
            unionModel.setCardStatus(cardStatus);
            // The row count is not checked.
            wxChannelInfoMapper.updateWxChannelInfoByOpenIdAndBrandId(unionModel);
        }

        // 渠道数据关联了会员时，同步会员卡的unionid
        if (StringUtils.isNotBlank(currentModel.getMemberCode())) {
            // Card sync uses the member code stored on the row before this method ran, not the one
            // the update above may have written.
            MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberCode(currentModel.getMemberCode());
            // 此时用户的会员卡unionid不等于当前扫码的unionid时，需要更新会员卡表的unionid
            if (memberInfoModel != null && !StringUtils.equals(memberInfoModel.getWxUnionId(), wxChannelInfoVo.getWxUnionId())) {
                MemberInfoModel updateMemberInfoModel = new MemberInfoModel();
                updateMemberInfoModel.setMemberCode(memberInfoModel.getMemberCode());
                updateMemberInfoModel.setWxUnionId(wxChannelInfoVo.getWxUnionId());
                updateMemberInfoModel.setModifiedDate(new Date());
                memberInfoMapper.updateMemberInfoByMemberCode(updateMemberInfoModel);
            }
        }
    }

    /**
     * Finds the current row by appId, openId and brand, the three keys a follow or unfollow event
     * carries.
     */
    private WxChannelInfoModel getWxChannelInfoModel(WxChannelInfoVo wxChannelInfoVo) {
        WxChannelInfoModel searchModel = new WxChannelInfoModel();
        searchModel.setAppId(wxChannelInfoVo.getAppId());
        searchModel.setOpenId(wxChannelInfoVo.getWxOpenId());
        searchModel.setBrandId(wxChannelInfoVo.getBrandId());
        return wxChannelInfoMapper.queryWxChannelInfoOnly(searchModel);
    }

    /**
     * 发送企业微信扫码通知(发送openId、导购信息)
     *
     * @param sysCompanyId
     * @param wxNick
     * @param serviceGuideId
     * @param memberCode
     * @param appId
     * @param openId
     * @param brandId
     * @param qrCodeStaffId
     */
    private void invokeWeChatEnterprise(Long sysCompanyId, String wxNick, Long serviceGuideId, String memberCode, String appId, String openId, Long brandId, Long qrCodeStaffId) {
        // Both guides missing means there is nobody to notify, so no message is sent.
        if (serviceGuideId == null && qrCodeStaffId == null) {
            return;
        }
        // The receiver is the member's service guide and the sender is the scanning guide; either
        // may be null, but not both.
        InforMationVo paramInforMationVo = new InforMationVo();
        // Calls toString on the company id, so callers must pass a non-null company.
        paramInforMationVo.setCorpId(sysCompanyId.toString());
        paramInforMationVo.setUseeName(wxNick);
        // todo 现在是clerkId
        paramInforMationVo.setTouser(serviceGuideId == null ? null : serviceGuideId.toString());
        paramInforMationVo.setMemberCode(memberCode);
        paramInforMationVo.setAppId(appId);
        paramInforMationVo.setOpenId(openId);
        paramInforMationVo.setSysBrandId(brandId);
        // todo 新增扫码的导购信息,都使用clerkId
        paramInforMationVo.setSendUser(qrCodeStaffId == null ? null : qrCodeStaffId.toString());
        // The enterprise WeChat call is made synchronously within the request.
        weChatEnterpriseInvoke.wxScanQrCodeSendMessage(paramInforMationVo);
    }

    /**
     * 查询微信粉丝是否是会员
     *
     * @param openId
     * @param appid
     */
    @Override
    public ResponseData<Integer> queryMemberStatus(@RequestParam("openId") String openId, @RequestParam("appid") String appid) throws MemberException {
        // Both parameters go through ParamValidation before the query, which supplies the returned
        // status value.
        log.info("enter queryWeiXinMemberStatus method param openid:{},appid:{}", openId, appid);
        ParamValidation.paramsValidate(openId, appid);
        // The status value is returned unchanged, null included.
        Integer weixinMemberStatus = wxChannelInfoMapper.queryMemberStatus(openId, appid);
        return ResponseUtil.getSuccessData(weixinMemberStatus);
    }

    /**
     * Pages over followers of a brand who have a bound card, are in the focus state and have
     * miniProgram 1; the filter values are fixed here.
     */
    @Override
    public ResponseData<PageInfo<WxChannelInfoVo>> queryWeChatFansAndMemberByBrandId(@RequestBody PageVo pageVo, @RequestParam("brandId") Long brandId) {
        WxChannelInfoVo wxChannelInfoVo = new WxChannelInfoVo();
        wxChannelInfoVo.setBrandId(brandId);
        wxChannelInfoVo.setCardStatus(CardStatusEnum.ALREADY_BIND_CARD.getCode());
        wxChannelInfoVo.setMiniProgram(1);
        wxChannelInfoVo.setFocus(FocusStatusEnum.FOCUS.getCode());
        // PageHelper paginates only the query run inside doSelectPage. Example: page 2 of size 20
        // returns rows 21 to 40 together with the total count.
        Page<WxChannelInfoVo> page = PageHelper.startPage(pageVo.getPageNumber(), pageVo.getPageSize()).doSelectPage(
                () -> wxChannelInfoMapper.queryWxChannelAndMemberList(wxChannelInfoVo)
        );
        // PageInfo wraps the Page, carrying the total and page numbers along with the rows.
        PageInfo<WxChannelInfoVo> pageInfo = new PageInfo<>(page);
        return ResponseUtil.getSuccessData(pageInfo);
    }

    /**
     * 查询微信渠道关联信息
     *
     * @param wxChannelRelationVo
     * @return
     */
    @Override
    public ResponseData<WxChannelInfoModel> getWxChannelInfoRelation(@RequestBody WxChannelRelationVo wxChannelRelationVo) {
        // Passes the relation filter to the mapper unchanged; a miss returns success with null.
        WxChannelInfoModel wxChannelInfoModel = wxChannelInfoMapper.getWxChannelInfoRelation(wxChannelRelationVo);
        return ResponseUtil.getSuccessData(wxChannelInfoModel);
    }

    /**
     * 查询会员的wxOpenId
     *
     * @param memberCode
     * @return
     */
    @Override
    public ResponseData<String> getWxOpenIdByMemberCode(String memberCode) {
        // An empty member code fails with a message; an unmatched code succeeds with null.
        if (StringUtils.isEmpty(memberCode)) {
            return ResponseUtil.getFailedData(null, "memberCode不能为空！");
        }
        WxChannelRelationVo wxChannelRelationVo = new WxChannelRelationVo();
        wxChannelRelationVo.setMemberCode(memberCode);
        // Only rows with miniProgram 1 are searched, the value set on rows created by the scan
        // insert.
        wxChannelRelationVo.setMiniProgram(1);
        WxChannelInfoModel wxChannelInfoModel = wxChannelInfoMapper.getWxChannelInfoRelation(wxChannelRelationVo);
        if (wxChannelInfoModel != null) {
            String openId = wxChannelInfoModel.getOpenId();
            return ResponseUtil.getSuccessData(openId);
        }
        return ResponseUtil.getSuccessData(null);
    }

    /**
     * Loads the member first and then the channel row into one request object, returning both
     * together.
     */
    @Override
    public ResponseData<WxChannelAndMemberVo> getWxChannelInfoAndMemberInfo(@RequestBody WxChannelInfoVo wxChannelInfoVo) throws MemberException {
        log.info("enter getWxChannelInfoAndMemberInfo param:{}", JacksonUtil.bean2Json(wxChannelInfoVo));
        WxChannelAndMemberVo wxChannelAndMemberVo = new WxChannelAndMemberVo();
        // A blank member code fails instead of searching.
        if (StringUtils.isNotBlank(wxChannelInfoVo.getMemberCode())) {
            // 查询会员信息
            MemberInfoModel memberInfoModel = new MemberInfoModel();
            // The member is matched by code only.
            memberInfoModel.setMemberCode(wxChannelInfoVo.getMemberCode());
            // A missing member still lets the channel lookup run, with the caller's own brand and
            // keys.
            MemberInfoModel queryModel = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
            if (queryModel != null) {
                wxChannelAndMemberVo.setMemberInfoModel(queryModel);
                setWxChannelInfoVoWithMemberInfo(wxChannelInfoVo, queryModel);
            }
            // 查询微信渠道信息
            WxChannelInfoModel wxChannelInfoModel = queryWxChannelInfoModel(wxChannelInfoVo);
            // By now the search keys include brandId and memberCode as overwritten from the member
            // row, so the channel row is sought in the member's brand.
            log.info("查询到的微信粉丝信息:{}", JacksonUtil.bean2Json(wxChannelInfoModel));
            if (wxChannelInfoModel != null) {
                // Channel fields are copied last, so the row's open-card store and guide replace
                // the member's; getWxChannelInfo applies the two copies in the opposite order.
                setWxChannelInfoVo(wxChannelInfoVo, wxChannelInfoModel);
            }
            // Holds the raw member model in memberInfoModel and the merged request object in
            // wxChannelInfoVo.
            wxChannelAndMemberVo.setWxChannelInfoVo(wxChannelInfoVo);
            return ResponseUtil.getSuccessData(wxChannelAndMemberVo);
        }
        // Failure data is null.
        return ResponseUtil.getFailedData(null, "会员code为空！");
    }

    /**
     * Passes the request object to the list query unchanged; an empty list is returned as is.
     */
    @Override
    public ResponseData<List<WxChannelInfoModel>> getWxChannelInfoByList(@RequestBody WxChannelInfoVo wxChannelInfoVo) {
        List<WxChannelInfoModel> list = wxChannelInfoMapper.getWxChannelInfoByList(wxChannelInfoVo);
        return ResponseUtil.getSuccessData(list);
    }

    /**
     * 将会员信息组装到对象中
     *
     * @param wxChannelInfoVo
     * @param queryModel
     */
    private void setWxChannelInfoVoWithMemberInfo(@RequestBody WxChannelInfoVo wxChannelInfoVo, MemberInfoModel queryModel) {
        // Overwrites the request's ids with the member's, including sysCompanyId, brandId and the
        // open-card store and guide, so it affects any lookup that reads them afterwards.
        wxChannelInfoVo.setMbrMemberId(queryModel.getMbrMemberId());
        wxChannelInfoVo.setMemberCode(queryModel.getMemberCode());
        wxChannelInfoVo.setCardNo(queryModel.getCardNo());
        wxChannelInfoVo.setOfflineCardNo(queryModel.getOfflineCardNo());
        wxChannelInfoVo.setName(queryModel.getName());
        wxChannelInfoVo.setPhone(queryModel.getPhone());
        wxChannelInfoVo.setIdCard(queryModel.getIdCard());
        wxChannelInfoVo.setBarCode(queryModel.getBarCode());
        wxChannelInfoVo.setMemberSysId(queryModel.getMemberSysId());
        wxChannelInfoVo.setSysCompanyId(queryModel.getSysCompanyId());
        wxChannelInfoVo.setBrandId(queryModel.getBrandId());
        wxChannelInfoVo.setErpId(queryModel.getErpId());
        wxChannelInfoVo.setOpenCardChannelId(queryModel.getOpenCardChannelId());
        wxChannelInfoVo.setAllChannelIds(queryModel.getAllChannelIds());
        wxChannelInfoVo.setOpenCardGuideId(queryModel.getOpenCardGuideId());
        wxChannelInfoVo.setOfflineDealerAttributionId(queryModel.getOfflineDealerAttributionId());
        wxChannelInfoVo.setOpenCardStoreId(queryModel.getOpenCardStoreId());
        wxChannelInfoVo.setServiceStoreId(queryModel.getServiceStoreId());
        wxChannelInfoVo.setServiceGuideId(queryModel.getServiceGuideId());
        wxChannelInfoVo.setLevelId(queryModel.getLevelId());
    }

    /**
     * Publishes the follower state, any member service pair and the scene trace to the channel
     * topic. The tag follows the call site: 1 after a scan insert, 2 for a non-member follow, 3
     * for a member follow, 4 for an unfollow.
     */
    private void publishChannelInfo2Mq(MemberInfoModel memberInfoModel, WxChannelInfoModel wxModel, Integer operateType) {
        // Every exception, including a failed trace parse, is logged and dropped so that MQ
        // trouble never fails the caller.
        try {
            // The trace record is fetched a second time here, keyed by the model's unionId,
            // company and brand.
            TraceRecordPO traceRecordPo = getSceneInstance(wxModel.getUnionId(), wxModel.getSysCompanyId(), wxModel.getBrandId());

            String sourceWay = null;
            if(traceRecordPo != null){
                // The trace value is parsed as a JSON object to read source_way.
                JSONObject obj = JSON.parseObject(traceRecordPo.getTraceValue());
                // String.valueOf on a missing key gives the text "null", not a null reference.
                sourceWay = String.valueOf(obj.get("source_way"));
                log.info("unionID:{}, sourceWay:{}, TraceValue:{}",wxModel.getUnionId(), sourceWay, traceRecordPo.getTraceValue());
            }
            //推送信息组装
            PushWxChannelModel pushWxChannelModel = PushWxChannelModel.builder()
                    .sysCompanyId(wxModel.getSysCompanyId())
                    .brandId(wxModel.getBrandId())
                    .publicId(wxModel.getPublicId())
                    .appId(wxModel.getAppId())
                    .unionId(wxModel.getUnionId())
                    .openId(wxModel.getOpenId())
                    .openCardStoreId(wxModel.getOpenCardStoreId())
                    .openCardGuideId(wxModel.getOpenCardGuideId())
                    .wxNick(wxModel.getWxNick())
                    .gender(wxModel.getGender())
                    .province(wxModel.getProvince())
                    .city(wxModel.getCity())
                    .county(wxModel.getCounty())
                    .focus(wxModel.getFocus())
                    .focusTime(wxModel.getFocusTime())
                    .unfocusTime(wxModel.getUnFocusTime())
                    .memberCode(memberInfoModel != null ? memberInfoModel.getMemberCode() : null)
                    .serviceStoreId(memberInfoModel != null ? memberInfoModel.getServiceStoreId() : null)
                    .serviceGuideId(memberInfoModel != null ? memberInfoModel.getServiceGuideId() : null)
                    .sceneId(traceRecordPo != null ? traceRecordPo.getTraceId() : null)
                    .sceneValue(traceRecordPo != null ? traceRecordPo.getTraceValue() : null)
                    .sourceWay(sourceWay)
                    .build();

            log.info("pushMbrModel:{}", JacksonUtil.bean2Json(pushWxChannelModel));

            // The body is the JSON of the push model encoded with the platform default charset.
            Message message = new Message();
            message.setBody(JacksonUtil.bean2Json(pushWxChannelModel).getBytes());
            message.setTopic(rocketMqConfig.rmqWxChannelTopic);
            // An operation type outside 1 to 4 sends the message without a tag.
            if (operateType == 1) {
                message.setTag(rocketMqConfig.rmqFirstScanTag);
            } else if (operateType == 2) {
                message.setTag(rocketMqConfig.rmqFollowerScanTag);
            } else if (operateType == 3) {
                message.setTag(rocketMqConfig.rmqMemberScanTag);
            } else if (operateType == 4) {
                message.setTag(rocketMqConfig.rmqCancelFocusTag);
            }
            // Failures inside push are caught there; this outer catch covers the building steps
            // before it.
            this.push(message);
        } catch (Exception e) {
            // Logged at error level and not rethrown.
            log.error("publishChannelInfo2MQ", e);
        }
    }

    /**
     * Looks up the latest scene trace for a unionId in a company and brand. A null response or any
     * exception gives null, so callers treat the trace as optional.
     */
    private TraceRecordPO getSceneInstance(String unionId, Long sysCompanyId, Long brandId) {

        TraceRecordVo traceRecordVo = new TraceRecordVo();
        traceRecordVo.setUnionId(unionId);
        traceRecordVo.setSysCompanyId(sysCompanyId);
        traceRecordVo.setBrandId(brandId);
        ResponseData<TraceRecordPO> data = null;
        try {
            // Remote call; exceptions are caught below and turned into null.
            data = coreTraceFeign.selectTraceRecord(traceRecordVo);
            log.info("selectTraceRecord方法返回:{}",JacksonUtil.bean2Json(data));
            // A null response is logged and ends the lookup, while a response with null data is
            // passed on as null.
            if (data == null) {
                log.error("调用bizvane-core模块selectTraceRecord方法，data返回空");
                return null;
            }
        } catch (Exception e) {
            // The exception is joined to the message text, so its stack trace is not logged.
            log.error("调用bizvane-core异常"+e);
            return null;
        }
        // Only the payload is returned; the response code is not checked.
        return data.getData();
    }

    /**
     * Sends one message and logs the result, so callers never see send errors.
     */
    private void push(Message message) {
        try {
            // A null send result is logged as a failure, but execution still reaches the result
            // log below.
            SendResult sendResult = rocketMqClient.sendMessage(message);
            // Null here is reported as a failed push.
            if (null == sendResult) {
                log.error("sendResult返回为空,推送mq失败!");
            }
            log.info("sendResult:{}", JacksonUtil.bean2Json(sendResult));
        } catch (Exception e) {
            log.error("微信扫码之后,组装数据发布MQ消息publishChannelInfo2MQ方法发送失败！" + e);
        }
    }

    /**
     * Runs the single-row query directly with the caller's model as the filter.
     */
    @Override
    public ResponseData<WxChannelInfoModel> queryWxChannelInfoOnly(@RequestBody WxChannelInfoModel wxChannelInfoModel) {
        log.info("[WxChannelInfoApiServiceImpl-queryWxChannelInfoOnly-info-], request:{}", JacksonUtil.bean2Json(wxChannelInfoModel));
        WxChannelInfoModel model = wxChannelInfoMapper.queryWxChannelInfoOnly(wxChannelInfoModel);
        log.info("[WxChannelInfoApiServiceImpl-queryWxChannelInfoOnly-info-], model:{}", JacksonUtil.bean2Json(model));
        // Wraps the model with the ResponseData constructor rather than ResponseUtil; a miss
        // returns null data.
        return new ResponseData<>(model);
    }
}
