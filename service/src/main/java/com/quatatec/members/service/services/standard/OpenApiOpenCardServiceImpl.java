/*
 * Opens a member card for an open-API request, routing it either to the remote demogic service or
 * to the local 361 flow depending on whether the request's store is recognised as a demogic store.
 * The 361 flow resolves the brand, returns an already existing member when one is found by erpId
 * or by phone within the group, clones a group profile when the group has a master brand, and
 * otherwise builds a fresh member from the request plus the brand's membership-system defaults for
 * level, store and guide. In both new-member paths the iCrm registration has to succeed before the
 * local row is inserted. After the insert, the 361 path writes channel source records, extended
 * properties, the master card, a universal bind channel and an MQ message; failures in the last
 * two are only logged. Both the 361 and demogic paths report an already existing member with code
 * 100 and the message "member already exists", not with the plain success response.
 */
package com.quatatec.members.service.services.standard;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.Cus361StoreCodeMappingServiceRpc;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.icrm.AddVipRequestVO;
import com.quatatec.connectorservice.entity.icrm.AddVipResponseVO;
import com.quatatec.connectorservice.interfaces.rpc.IcrmConnectorServiceFeign;
import com.quatatec.members.facade.enums.CardStatusEnum;
import com.quatatec.members.facade.enums.GeneralizeChannelEnum;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.members.facade.enums.OpenCardSceneEnum;
import com.quatatec.members.facade.enums.UniversalBindChannelEnum;
import com.quatatec.members.facade.enums.UniversalChannelTypeMappingEnum;
import com.quatatec.members.facade.exception.QuatatecMembersException;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.po.MbrUniversalBindChannelExample;
import com.quatatec.members.facade.models.po.MbrUniversalBindChannelPo;
import com.quatatec.members.facade.service.api361.Api361Service;
import com.quatatec.members.facade.service.card.response.PushMbrModel;
import com.quatatec.members.facade.service.inner.AsyncEsAndDbSaveService;
import com.quatatec.members.facade.service.standard.OpenApiOpenCardService;
import com.quatatec.members.facade.service.standard.StandardOpenCardService;
import com.quatatec.members.facade.vo.ChannelSourceRecordRequest;
import com.quatatec.members.facade.vo.OpenApiOpenCardRequestVo;
import com.quatatec.members.facade.vo.OpenApiOpenCardResponseVo;
import com.quatatec.members.facade.vo.StandardOpenCardResponseVo;
import com.quatatec.members.facade.vo.yanzhiwu.MemberThirdBindChannelRequestVo;
import com.quatatec.members.service.mappers.MbrUniversalBindChannelMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.services.card.MasterCardDelegate;
import com.quatatec.members.service.services.card.MbrCorpAttributeDelegate;
import com.quatatec.members.service.services.card.OpenOrBindCardCommonMQServiceImpl;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.MemberPropertyUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.thirddock.model.vo.mogic.Demogic361ConfigQueryRequestVo;
import com.quatatec.thirddock.model.vo.mogic.DemogicAddPosMemberWithCreateCardRequestVo;
import com.quatatec.thirddock.model.vo.mogic.DemogicAddPosMemberWithCreateCardResponseVo;
import com.quatatec.thirddock.model.vo.mogic.DemogicMemberInfoQueryRequestVo;
import com.quatatec.thirddock.model.vo.mogic.DemogicMemberInfoQueryResponseVo;
import com.quatatec.thirddock.service.rpc.demogic.Demogic361ServiceRpc;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import io.jsonwebtoken.lang.Collections;

import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Spring service bean; all collaborators are field-injected, and the class keeps no per-request
 * state in fields, so every request carries its data through method parameters and the request
 * object.
 */
@Service
public class OpenApiOpenCardServiceImpl  implements OpenApiOpenCardService {

    private static final Logger log = LoggerFactory.getLogger(OpenApiOpenCardServiceImpl.class);

    /**
     * Resolves the brand from company id and brand code; a failed lookup ends the 361 flow before
     * anything is written.
     */
    @Autowired
    private BrandServiceRpc brandServiceRpc;

    /**
     * Reads and inserts member rows; the new row is inserted only after iCrm accepted the member.
     */
    @Autowired
    private MemberInfoMapper memberInfoMapper;

    /**
     * Looks up levels by offline level code or by id, including the mapping of a cloned member's
     * level onto the target brand.
     */
    @Autowired
    private MemberLevelMapper memberLevelMapper;

    /**
     * Loads the brand's membership system, which supplies the default level id, default open-card
     * store id and default guide id used when the request gives none.
     */
    @Autowired
    private MemberSysMapper memberSysMapper;

    /**
     * Resolves stores either by code within a company or by store id.
     */
    @Autowired
    private StoreServiceRpc storeServiceRpc;

    /**
     * Remote iCrm registration whose successful result gates every local member insert in this
     * class.
     */
    @Autowired
    private IcrmConnectorServiceFeign icrmConnectorServiceFeign;

    /**
     * Translates a store's online code into the shop code that iCrm expects.
     */
    @Autowired
    private Cus361StoreCodeMappingServiceRpc cus361StoreCodeMappingServiceRpc;

    /**
     * Receives the member snapshot built by invokeMasterCard when the request asks for a master
     * card.
     */
    @Autowired
    private MasterCardDelegate masterCardDelegate;

    /**
     * Finds the group's master brand, which decides whether group profiles are cloned, and gives a
     * brand's offline brand code.
     */
    @Autowired
    private MbrCorpAttributeDelegate mbrCorpAttributeDelegate;

    @Autowired
    private StaffServiceRpc staffServiceRpc;

    /**
     * Links a newly cloned member to the group member held on the master brand.
     */
    @Autowired
    private AsyncEsAndDbSaveService asyncEsAndDbSaveService;

    /**
     * Validates the request's extended properties against the new member and later saves them.
     */
    @Autowired
    private MemberPropertyUtil memberPropertyUtil;

    /**
     * Publishes the "card opened" MQ message after a successful 361 open.
     */
    @Autowired
    private OpenOrBindCardCommonMQServiceImpl openOrBindCardCommonMQService;

    /**
     * Stores the universal bind-channel rows that are read and written after a new 361 member is
     * inserted.
     */
    @Autowired
    private MbrUniversalBindChannelMapper mbrUniversalBindChannelMapper;



    /**
     * Decides whether a store belongs to demogic and, for such stores, queries and creates members
     * remotely.
     */
    @Autowired
    private Demogic361ServiceRpc demogic361ServiceRpc;

    @Autowired
    Api361Service api361Service;

    /**
     * In this class it is used only to save the two channel source records for a new member.
     */
    @Autowired
    private StandardOpenCardService standardOpenCardService;

    /**
     * Entry point that picks the flow: a blank store code goes to the 361 flow directly, and
     * otherwise demogic decides. An exception from the store check, or a response without data,
     * yields a failed response and opens no card in either system.
     */
    @Override
    public ResponseData<OpenApiOpenCardResponseVo> openCard(OpenApiOpenCardRequestVo openApiOpenCardRequestVo) {

        //分歧-demogic和361
        //1.demogic
        //1.1门店识别
        //1.1.1未识别到门店,直接返回
        //1.1.2识别出demogic则走demogic流程
        //2.否则走361的流程
        String storeCode = openApiOpenCardRequestVo.getStoreCode();
        // Without a store code demogic cannot be asked, so the request is treated as a 361 one.
        if (StringUtils.isBlank(storeCode)){
            return openCard361(openApiOpenCardRequestVo);
        }
        Demogic361ConfigQueryRequestVo demogic361ConfigQueryRequestVo = new Demogic361ConfigQueryRequestVo();
        demogic361ConfigQueryRequestVo.setStoreCode(storeCode);

        ResponseData<Boolean> responseData = null;
        try {
            responseData = demogic361ServiceRpc.isDemogicStore(demogic361ConfigQueryRequestVo);
            log.info("demogic361ServiceRpc.isDemogicStore:{}", JSON.toJSONString(responseData));
        } catch (Exception e) {
            return ResponseUtil.getFailedData(null, "门店识别失败");
        }

        // A Boolean.FALSE answer routes to 361, but a missing answer is treated as an
        // identification failure rather than as "not demogic".
        if (responseData.getData() == null){
            return ResponseUtil.getFailedData(null, "门店识别失败");
        }

        if (!responseData.getData()){
            return openCard361(openApiOpenCardRequestVo);
        }
        return openCardDemogic(openApiOpenCardRequestVo);
    }

    /**
     * Opens a card in the local 361 system. It first tries to return an existing member, then to
     * clone a group profile, and only then builds, validates, registers with iCrm and inserts a
     * new member. Any exception thrown along the way, including the iCrm failure thrown from
     * memberExistsOnSysCompany, is turned into a failed response carrying the exception message.
     */
    public ResponseData<OpenApiOpenCardResponseVo> openCard361(OpenApiOpenCardRequestVo openApiOpenCardRequestVo){
        try {
            log.info("enter OpenApiOpenCardServiceImpl openCard param:{}",JacksonUtil.bean2Json(openApiOpenCardRequestVo));
            SysBrandPo sysBrandPo;
            sysBrandPo=querySysBrandPo(openApiOpenCardRequestVo.getSysCompanyId(),openApiOpenCardRequestVo.getBrandCode());
            // Nothing else can be resolved without the brand, so a failed brand lookup stops here
            // before any query or write.
            if (sysBrandPo==null){
                return ResponseUtil.getFailedData(null,"中台查询品牌出错");
            }
            log.info("中台查询品牌信息:{}",JacksonUtil.bean2Json(sysBrandPo));
            //判断会员是否存在，存在则返回会员code
            MemberInfoModel memberInfoModel=queryMemberInfo(openApiOpenCardRequestVo.getSysCompanyId(),sysBrandPo.getSysBrandId(),null,openApiOpenCardRequestVo.getErpId());
            if (memberInfoModel!=null){
                return getOpenApiOpenCardResponseVoResponseData(memberInfoModel);
            }else {
                //如果该品牌下没有会员，则取集团下同手机号的会员
                List<MemberInfoModel> memberInfoModelList=searchMemberInfoList(openApiOpenCardRequestVo.getSysCompanyId(), null, openApiOpenCardRequestVo.getPhone());
                if (!Collections.isEmpty(memberInfoModelList)){
                    // A same-phone member already on the requested brand is returned as existing,
                    // so a different erpId in the request does not create a duplicate.
                    Optional<MemberInfoModel> optional = memberInfoModelList.stream().filter(member -> member.getBrandId().equals(sysBrandPo.getSysBrandId())).findAny();
                    if (optional.isPresent()){
                        return getOpenApiOpenCardResponseVoResponseData(optional.get());
                    }
                    // The request's erpId is overwritten with the first group match's erpId. The
                    // retry below, the group clone search and the iCrm customer code all read it
                    // afterwards, so the new brand record joins the customer's existing erpId.
                    openApiOpenCardRequestVo.setErpId(memberInfoModelList.get(0).getErpId());
                    MemberInfoModel newMember=queryMemberInfo(openApiOpenCardRequestVo.getSysCompanyId(), sysBrandPo.getSysBrandId(), null, openApiOpenCardRequestVo.getErpId());
                    if (newMember!=null){
                        return getOpenApiOpenCardResponseVoResponseData(newMember);
                    }
                }
            }
            // A brand without a membership system has no default level, store or guide, so the
            // open is refused rather than half-filled.
            MembersSysModel membersSysModel=memberSysMapper.selectByBrandId(sysBrandPo.getSysBrandId());
            if (membersSysModel==null){
                log.error("会员卡体系未定义,{}",sysBrandPo.getSysBrandId());
                return ResponseUtil.getFailedData(null,"会员卡体系未定义");
            }

            SysStorePo openApiStore = null;
            // An unknown store code is only logged here; openApiStore stays null and the default
            // store is chosen further down.
            if (StringUtils.isNotBlank(openApiOpenCardRequestVo.getStoreCode())){
                openApiStore=querySysStoreInfo(sysBrandPo.getSysCompanyId(),openApiOpenCardRequestVo.getStoreCode());
                if (openApiStore == null){
                    log.error("无效的店铺:{}",JacksonUtil.bean2Json(openApiOpenCardRequestVo));
                }
            }
            MbrLevelModel openApiLevelModel = null;
            // Likewise an unknown level code is only logged, and the default new-member level
            // replaces it later.
            if (StringUtils.isNotBlank(openApiOpenCardRequestVo.getLevelCode())){
                openApiLevelModel = queryLevelInfo(openApiOpenCardRequestVo.getSysCompanyId(), sysBrandPo.getSysBrandId(), openApiOpenCardRequestVo.getLevelCode());
                if(openApiLevelModel == null){
                    log.error("无效的会员等级:{}",JacksonUtil.bean2Json(openApiOpenCardRequestVo));
                }
            }
            //查询集团主品牌，存在且会员已在集团下则克隆集团下的档案生成新档案
            SysBrandPo masterBrandPo=mbrCorpAttributeDelegate.findMasterBrand(sysBrandPo.getSysCompanyId());
            // When the group has a master brand and members with this erpId exist on other brands,
            // this call has already written the cloned member to iCrm and the database, so the
            // method only dispatches the master card and returns.
            MemberInfoModel member = memberExistsOnSysCompany(openApiOpenCardRequestVo, sysBrandPo, membersSysModel, masterBrandPo,openApiStore,openApiLevelModel);
            if(member != null){
                invokeMasterCard(openApiOpenCardRequestVo, sysBrandPo, member);
                // The cloned-member result is built as a StandardOpenCardResponseVo with the same
                // three fields (member code, card number, phone), and is returned with the plain
                // success code rather than code 100.
                StandardOpenCardResponseVo standardOpenCardResponseVo = new StandardOpenCardResponseVo();
                standardOpenCardResponseVo.setMemberCode(member.getMemberCode());
                standardOpenCardResponseVo.setCardNo(member.getCardNo());
                standardOpenCardResponseVo.setPhone(member.getPhone());
                return ResponseUtil.getSuccessData(standardOpenCardResponseVo,"成功");
            }
            //新增会员

            //设置会员等级，没有传则取默认等级
            if (openApiLevelModel == null){
                log.info("会员开卡使用默认的会员等级:{}",membersSysModel.getNewLevelId());
                openApiLevelModel =queryLevelInfo(membersSysModel.getNewLevelId());
            }
            //设置店铺
            Boolean storeTure = true;
            if (openApiStore == null){
                log.info("接口中门店code为空,取默认店铺:{}",JacksonUtil.bean2Json(membersSysModel));
                // Falls back to the membership system's open-card store; this lookup can itself
                // return null, which leaves the member's store fields null.
                openApiStore = querySysStoreInfo(membersSysModel.getOpenCardStoreId());
                storeTure = false;
            }
            //设置导购
            SysStaffPo sysStaffPo=setMemberGuide(membersSysModel);

            MemberInfoModel jointMemberInfo = fillMemberInfo(openApiOpenCardRequestVo, sysBrandPo, openApiStore, openApiLevelModel, membersSysModel, sysStaffPo, storeTure);
            //校验扩展属性
            ResponseData responseData = memberPropertyUtil.checkExtendProperty(openApiOpenCardRequestVo.getExtendPropertySingleVOList(), jointMemberInfo);
            if (SysResponseEnum.FAILED.getCode() == responseData.getCode()){
                return responseData;
            }

            //iCrm新增会员
            Result<AddVipResponseVO> addVipResponseVoResult = writeToIcrm(openApiOpenCardRequestVo, sysBrandPo, jointMemberInfo);
            // iCrm is written before the local insert. A null result, a non-success code or
            // missing data returns a failure without creating a local row.
            if (addVipResponseVoResult == null || addVipResponseVoResult.getCode() != SysResponseEnum.SUCCESS.getCode() || addVipResponseVoResult.getData() == null){
                log.error("iCrm新增会员接口错误信息:{}",JacksonUtil.bean2Json(addVipResponseVoResult));
                return ResponseUtil.getFailedData(null,"iCrm新增会员返回错误");
            }
            //新增会员
            memberInfoMapper.insertSelective(jointMemberInfo);

            //渠道来源添加
            log.info("20231201新渠道来源");
            // Two channel source records are written for every new member: one with the caller's
            // source code and flag 0, and one with the fixed source "$biz_offline_store" and flag
            // 1, both stamped with the current time.
            standardOpenCardService.saveChannelSourceRecord(new ChannelSourceRecordRequest(sysBrandPo.getSysCompanyId(),sysBrandPo.getSysBrandId(),jointMemberInfo.getMemberCode(),
                    openApiOpenCardRequestVo.getSourceCode(), 0, new Date()));
            log.info("20231201新渠道来源");
            standardOpenCardService.saveChannelSourceRecord(new ChannelSourceRecordRequest(sysBrandPo.getSysCompanyId(),sysBrandPo.getSysBrandId(),
                    jointMemberInfo.getMemberCode(),"$biz_offline_store", 1, new Date()));

            // Saves the extended properties that were validated earlier; this runs after the
            // insert so the member row already exists.
            memberPropertyUtil.memberProperty(openApiOpenCardRequestVo.getExtendPropertySingleVOList(), jointMemberInfo, true, true);//保存扩展属性和更新属性
            //主卡派发
            invokeMasterCard(openApiOpenCardRequestVo, sysBrandPo, jointMemberInfo);
            //UR开卡-通用绑卡渠道添加
            try{
                // A bind-channel row is added only for the official-website, Weimob mall and other
                // open channels, and only when no valid binding of that channel type exists yet
                // for this member code, so the step does not add a second valid row for the same
                // channel type.
                if (OpenCardChannelEnum.OFFICIAL_WEBSITE_CHANNEL.getCode().equals(jointMemberInfo.getOpenCardChannelId())){
                    if (null == this.queryMbrUniversalBindChannel(jointMemberInfo,UniversalChannelTypeMappingEnum.OFFICIAL_WEBSITE_CHANNEL.getChannelType())){
                        bindChannel(jointMemberInfo, Boolean.TRUE,null, UniversalBindChannelEnum.BIND_CHANNEL,UniversalChannelTypeMappingEnum.OFFICIAL_WEBSITE_CHANNEL.getChannelType());
                    }
                }else if (OpenCardChannelEnum.MALL_WEIMOB_CHANNEL.getCode().equals(jointMemberInfo.getOpenCardChannelId())){
                    if (null == this.queryMbrUniversalBindChannel(jointMemberInfo,UniversalChannelTypeMappingEnum.WEIMOB_CHANNEL.getChannelType())){
                        bindChannel(jointMemberInfo,Boolean.TRUE,null,UniversalBindChannelEnum.BIND_CHANNEL,UniversalChannelTypeMappingEnum.WEIMOB_CHANNEL.getChannelType());
                    }
                }else if (OpenCardChannelEnum.OTHER_CHANNEL.getCode().equals(jointMemberInfo.getOpenCardChannelId())){
                    if (null == this.queryMbrUniversalBindChannel(jointMemberInfo,UniversalChannelTypeMappingEnum.OTHER_CHANNEL.getChannelType())){
                        bindChannel(jointMemberInfo,Boolean.TRUE,null,UniversalBindChannelEnum.BIND_CHANNEL,UniversalChannelTypeMappingEnum.OTHER_CHANNEL.getChannelType());
                    }
                }
            }catch (Exception e){
                log.error("UR开卡-通用绑卡渠道异常:{}", ExceptionUtils.getStackTrace(e));
            }

            //发送会员开卡开启活动MQ消息
            try {
                openOrBindCardCommonMQService.sendOpenCard2MQMessage(jointMemberInfo);
            } catch (Exception e) {
                log.error("361发送会员开卡开启活动消息异常:{}", ExceptionUtils.getStackTrace(e));
            }
            OpenApiOpenCardResponseVo openApiOpenCardResponseVo = new OpenApiOpenCardResponseVo();
            openApiOpenCardResponseVo.setMemberCode(jointMemberInfo.getMemberCode());
            openApiOpenCardResponseVo.setCardNo(jointMemberInfo.getCardNo());
            openApiOpenCardResponseVo.setPhone(jointMemberInfo.getPhone());
            return ResponseUtil.getSuccessData(openApiOpenCardResponseVo,"成功");
        }catch (Exception e){
            // The caller receives only the exception message; writes already done before the
            // exception are not rolled back by this catch.
            return ResponseUtil.getFailedData(null,e.getMessage());
        }
    }


    /**
     * Opens a card in the remote demogic system. It first queries by store code, mobile and card
     * number, and the result decides among three outcomes: member exists (code 100 and the remote
     * member id, card and mobile), a remote error passed through with its own code and message, or
     * a new member created through addPosMemberWithCreateCard. Nothing is written to the local
     * member tables on this path.
     */
    public ResponseData<OpenApiOpenCardResponseVo> openCardDemogic(OpenApiOpenCardRequestVo openApiOpenCardRequestVo){
        //判断会员是否存在，存在则返回会员code
        ResponseData<OpenApiOpenCardResponseVo> responseData = new ResponseData<>();
        DemogicMemberInfoQueryRequestVo demogicMemberInfoQueryRequestVo = new DemogicMemberInfoQueryRequestVo();
        demogicMemberInfoQueryRequestVo.setStoreCode(openApiOpenCardRequestVo.getStoreCode());
        demogicMemberInfoQueryRequestVo.setMobile(openApiOpenCardRequestVo.getPhone());
        demogicMemberInfoQueryRequestVo.setCardNum(openApiOpenCardRequestVo.getCardNo());
        ResponseData<DemogicMemberInfoQueryResponseVo> demogicMemberInfoQueryResponseVoResponseData = null;
        // A transport exception on the query stops the flow with a failure, so a card is not
        // created when existence cannot be confirmed.
        try {
            demogicMemberInfoQueryResponseVoResponseData = demogic361ServiceRpc.memberInfoQuery(demogicMemberInfoQueryRequestVo);
        } catch (Exception e) {
            //查询异常返回失败不走开卡了
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(e.getMessage());
            return responseData;
        }

        //会员存在
        if (demogicMemberInfoQueryResponseVoResponseData != null && demogicMemberInfoQueryResponseVoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() && demogicMemberInfoQueryResponseVoResponseData.getData() != null){
            DemogicMemberInfoQueryResponseVo demogicMemberInfoQueryResponseVo = demogicMemberInfoQueryResponseVoResponseData.getData();
            OpenApiOpenCardResponseVo openApiOpenCardResponseVo = new OpenApiOpenCardResponseVo();
            openApiOpenCardResponseVo.setMemberCode(demogicMemberInfoQueryResponseVo.getMemberId());
            openApiOpenCardResponseVo.setCardNo(demogicMemberInfoQueryResponseVo.getCardNo());
            openApiOpenCardResponseVo.setPhone(demogicMemberInfoQueryResponseVo.getMobile());
            responseData.setCode(100);
            responseData.setMessage("会员已存在");
            responseData.setData(openApiOpenCardResponseVo);
            return responseData;
        }else if (demogicMemberInfoQueryResponseVoResponseData != null && demogicMemberInfoQueryResponseVoResponseData.getCode() != SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getCode()){
            //查询异常,返回错误不走开卡
            responseData.setCode(demogicMemberInfoQueryResponseVoResponseData.getCode());
            responseData.setMessage(demogicMemberInfoQueryResponseVoResponseData.getMessage());
            return responseData;
        }else{
            //会员不存在,新开卡
            //新增demogic会员
            ResponseData<DemogicAddPosMemberWithCreateCardResponseVo> demogicAddPosMemberWithCreateCardResponseVoResponseData = null;
            try {
                // The creation request is built inside the try block, so an exception while
                // mapping the request is also reported as a failure instead of escaping.
                DemogicAddPosMemberWithCreateCardRequestVo demogicAddPosMemberWithCreateCardRequestVo = toDemogicAddMemberRequestVo(openApiOpenCardRequestVo);
                demogicAddPosMemberWithCreateCardResponseVoResponseData = demogic361ServiceRpc.addPosMemberWithCreateCard(demogicAddPosMemberWithCreateCardRequestVo);
            } catch (Exception e) {
                responseData.setCode(SysResponseEnum.FAILED.getCode());
                responseData.setMessage(e.getMessage());
                return responseData;
            }
            if (demogicAddPosMemberWithCreateCardResponseVoResponseData != null && demogicAddPosMemberWithCreateCardResponseVoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() && demogicAddPosMemberWithCreateCardResponseVoResponseData.getData() != null){
                DemogicAddPosMemberWithCreateCardResponseVo demogicAddPosMemberWithCreateCardResponseVo = demogicAddPosMemberWithCreateCardResponseVoResponseData.getData();
                OpenApiOpenCardResponseVo openApiOpenCardResponseVo = new OpenApiOpenCardResponseVo();
                openApiOpenCardResponseVo.setMemberCode(demogicAddPosMemberWithCreateCardResponseVo.getMemberId());
                openApiOpenCardResponseVo.setCardNo(demogicAddPosMemberWithCreateCardResponseVo.getCardNo());
                // The phone is echoed from the request, because the create response is read here
                // only for member id and card number.
                openApiOpenCardResponseVo.setPhone(openApiOpenCardRequestVo.getPhone());
                responseData.setData(openApiOpenCardResponseVo);
                return responseData;
            }else{
                responseData.setCode(SysResponseEnum.FAILED.getCode());
                responseData.setMessage("demogic开卡失败");
            }
            return responseData;
        }
    }

    /**
     * Maps the open-API request onto demogic's create-member request. The name falls back to the
     * phone when blank, and the request store is used both as main store and as opening store. Sex
     * codes 1 and 2 are swapped and anything else becomes 0. The member date is one minute before
     * now.
     */
    private DemogicAddPosMemberWithCreateCardRequestVo toDemogicAddMemberRequestVo(OpenApiOpenCardRequestVo openApiOpenCardRequestVo){
        DemogicAddPosMemberWithCreateCardRequestVo demogicAddPosMemberWithCreateCardRequestVo = new DemogicAddPosMemberWithCreateCardRequestVo();
        demogicAddPosMemberWithCreateCardRequestVo.setName(StringUtils.isNotBlank(openApiOpenCardRequestVo.getName())?openApiOpenCardRequestVo.getName():openApiOpenCardRequestVo.getPhone());
        demogicAddPosMemberWithCreateCardRequestVo.setMobile(openApiOpenCardRequestVo.getPhone());
        demogicAddPosMemberWithCreateCardRequestVo.setBirthday(openApiOpenCardRequestVo.getBirthday());
        demogicAddPosMemberWithCreateCardRequestVo.setMainStoreCode(openApiOpenCardRequestVo.getStoreCode());
        demogicAddPosMemberWithCreateCardRequestVo.setStoreCode(openApiOpenCardRequestVo.getStoreCode());
        demogicAddPosMemberWithCreateCardRequestVo.setGradeCode(openApiOpenCardRequestVo.getLevelCode());
        // A null sex becomes 0, the same value the switch gives to any code other than 1 or 2.
        if (openApiOpenCardRequestVo.getSex() ==null){
            demogicAddPosMemberWithCreateCardRequestVo.setSex(0);
        }else{
            // The two systems number the sexes the other way round: request 1 becomes 2 and
            // request 2 becomes 1; for example 3 becomes 0.
            switch (openApiOpenCardRequestVo.getSex()){
                case 1:
                    demogicAddPosMemberWithCreateCardRequestVo.setSex(2);
                    break;
                case 2:
                    demogicAddPosMemberWithCreateCardRequestVo.setSex(1);
                    break;
                default:
                    demogicAddPosMemberWithCreateCardRequestVo.setSex(0);
                    break;
            }
        }
        demogicAddPosMemberWithCreateCardRequestVo.setCardNo(openApiOpenCardRequestVo.getCardNo());
        demogicAddPosMemberWithCreateCardRequestVo.setHomeProvince(openApiOpenCardRequestVo.getProvince());
        demogicAddPosMemberWithCreateCardRequestVo.setHomeCity(openApiOpenCardRequestVo.getCity());
        demogicAddPosMemberWithCreateCardRequestVo.setHomeArea(openApiOpenCardRequestVo.getCounty());
        // Hutool formats as "yyyy-MM-dd HH:mm:ss" after subtracting one minute, so a call at
        // 2024-01-01 10:30:15 sends "2024-01-01 10:29:15".
        demogicAddPosMemberWithCreateCardRequestVo.setMemberDate(DateUtil.formatDateTime(DateUtil.offsetMinute(DateUtil.date(), -1)));
        demogicAddPosMemberWithCreateCardRequestVo.setEmail(openApiOpenCardRequestVo.getEmail());
        demogicAddPosMemberWithCreateCardRequestVo.setUnionid(openApiOpenCardRequestVo.getUnionId());
        return demogicAddPosMemberWithCreateCardRequestVo;
    }

    //生成开卡返回对象
    private ResponseData<OpenApiOpenCardResponseVo> getOpenApiOpenCardResponseVoResponseData(MemberInfoModel memberInfoModel) {
        log.info("openCard memberInfoModel:{}",JacksonUtil.bean2Json(memberInfoModel));
        OpenApiOpenCardResponseVo openApiOpenCardResponseVo = new OpenApiOpenCardResponseVo();
        openApiOpenCardResponseVo.setMemberCode(memberInfoModel.getMemberCode());
        openApiOpenCardResponseVo.setCardNo(memberInfoModel.getCardNo());
        openApiOpenCardResponseVo.setPhone(memberInfoModel.getPhone());
        ResponseData<OpenApiOpenCardResponseVo> openApiOpenCardResponseVoResponseData=new ResponseData<>();
        openApiOpenCardResponseVoResponseData.setCode(100);
        openApiOpenCardResponseVoResponseData.setData(openApiOpenCardResponseVo);
        openApiOpenCardResponseVoResponseData.setMessage("会员已存在");
        return openApiOpenCardResponseVoResponseData;
    }

    /**
     * Builds the iCrm add-VIP request for a new or cloned 361 member and returns iCrm's raw result
     * for the caller to judge. The customer code comes from the request's erpId, which openCard361
     * may have replaced. The source is fixed to "999" and the series to "001". The shop code is
     * filled only when the request carried a store code.
     */
    private Result<AddVipResponseVO> writeToIcrm(OpenApiOpenCardRequestVo openApiOpenCardRequestVo, SysBrandPo sysBrandPo, MemberInfoModel member) {
        AddVipRequestVO requestVO = new AddVipRequestVO();
        requestVO.setBrandId(sysBrandPo.getSysBrandId());
        requestVO.setBrand_code(sysBrandPo.getBrandCode());
        requestVO.setCustomer_code(openApiOpenCardRequestVo.getErpId());
        requestVO.setVip_code(member.getCardNo());
        requestVO.setSource("999");
        requestVO.setTel(member.getPhone());
        // Gender "2" maps to iCrm "1" and any other non-blank value maps to "2"; for example "1"
        // becomes "2". A blank gender leaves the field unset.
        if(StringUtils.isNotBlank(member.getGender())) {
            switch (member.getGender()) {
                case "2":
                    requestVO.setCustomer_sex("1");
                    break;
                default:
                    requestVO.setCustomer_sex("2");
            }
        }
        requestVO.setCustomer_name(member.getName());
        requestVO.setBirthday(com.quatatec.members.service.tools.DateUtil.format(member.getBirthday(),"yyyy-MM-dd"));
        requestVO.setSeries_code("001");//品牌系列编号，默认001
        requestVO.setLevel_code(member.getOfflineLevelCode());
        if (StringUtils.isNotBlank(openApiOpenCardRequestVo.getStoreCode())){
            // Uses the member's service store id rather than the requested code. For a new member
            // the two match only when the requested store resolved, and for a cloned member it is
            // the earliest group record's store.
            SysStorePo sysStorePo = querySysStoreInfo(member.getServiceStoreId());
            if (sysStorePo != null){
                // The store's online code is the key for iCrm's shop code lookup.
                ResponseData<String> stringResponseData  = cus361StoreCodeMappingServiceRpc.getIcrmCodeBySapCode(sysStorePo.getSysStoreOnlineCode());
                requestVO.setShop_code(stringResponseData.getData());
            }
        }
        requestVO.setOrg_code(null);
        requestVO.setEmail(member.getEmail());
        requestVO.setRemark(member.getRemark());
        requestVO.setId_card(member.getIdCard());
        requestVO.setAddress(member.getAddress());
        requestVO.setIs_add_time(com.quatatec.members.service.tools.DateUtil.format(member.getCreateDate(),"yyyy-MM-dd HH:mm:ss"));
        log.info("icrmConnectorServiceFeign.addVip requestVo param:{}", JacksonUtil.bean2Json(requestVO));
        return icrmConnectorServiceFeign.addVip(requestVO);
    }

    private Result<AddVipResponseVO> writeToIcrm(SysStorePo sysStorePo, MemberInfoModel jointMemberInfo) {
        AddVipRequestVO requestVO = new AddVipRequestVO();
        requestVO.setBrandId(jointMemberInfo.getBrandId());
        requestVO.setBrand_code(jointMemberInfo.getOfflineBrandCode());
        requestVO.setCustomer_code(jointMemberInfo.getErpId());
        requestVO.setVip_code(jointMemberInfo.getCardNo());
        requestVO.setSource("999");
        requestVO.setTel(jointMemberInfo.getPhone());
        if(StringUtils.isNotBlank(jointMemberInfo.getGender())) {
            switch (jointMemberInfo.getGender()) {
                case "2":
                    requestVO.setCustomer_sex("1");
                    break;
                default:
                    requestVO.setCustomer_sex("2");
            }
        }
        requestVO.setCustomer_name(jointMemberInfo.getName());
        requestVO.setBirthday(jointMemberInfo.getBirthday() != null ? com.quatatec.members.service.tools.DateUtil.format(jointMemberInfo.getBirthday(),"yyyy-MM-dd") : null);
        requestVO.setSeries_code("001");//品牌系列编号，默认001
        requestVO.setLevel_code(jointMemberInfo.getOfflineLevelCode());
        if (StringUtils.isNotBlank(jointMemberInfo.getOpenCardStoreCode())){
            String sapCode = sysStorePo.getSysStoreOnlineCode();
            ResponseData<String> stringResponseData  = cus361StoreCodeMappingServiceRpc.getIcrmCodeBySapCode(sapCode);
            if (stringResponseData!=null&&stringResponseData.getCode()==SysResponseEnum.SUCCESS.getCode()&&stringResponseData.getData()!=null) {
                requestVO.setShop_code(stringResponseData.getData());
            }else{
                log.error("cus361StoreCodeMappingServiceRpc.get361StoreCodeMapping转换店铺无效storeCode:{},offlineCompanyCode:{}",jointMemberInfo.getOpenCardStoreCode(),jointMemberInfo.getOfflineCompanyCode());
            }
        }
        requestVO.setOrg_code(null);
        requestVO.setEmail(jointMemberInfo.getEmail());
        requestVO.setRemark(jointMemberInfo.getRemark());
        requestVO.setId_card(jointMemberInfo.getIdCard());
        requestVO.setAddress(jointMemberInfo.getAddress());
        requestVO.setIs_add_time(com.quatatec.members.service.tools.DateUtil.format(jointMemberInfo.getCreateDate(),"yyyy-MM-dd HH:mm:ss"));
        log.info("icrmConnectorServiceFeign.addVip requestVo param:{}", JacksonUtil.bean2Json(requestVO));
        Result<AddVipResponseVO> addVipResponseVoResult = icrmConnectorServiceFeign.addVip(requestVO);
        log.info("icrmConnectorServiceFeign.addVip Result<AddVipResponseVO> param:{}", JacksonUtil.bean2Json(addVipResponseVoResult));
        return addVipResponseVoResult;
    }

    /**
     * Sends a full member snapshot to the master-card delegate, but only when the request's
     * master-card flag is Boolean.TRUE; a null or false flag does nothing. It is called both for a
     * cloned member and for a newly inserted one.
     */
    private void invokeMasterCard(OpenApiOpenCardRequestVo openApiOpenCardRequestVo, SysBrandPo sysBrandPo, MemberInfoModel memberInfoModel) {
        // The master brand id goes into the snapshot and is null when the company has no master
        // brand.
        SysBrandPo masterBrandPo=mbrCorpAttributeDelegate.findMasterBrand(sysBrandPo.getSysCompanyId());
        if (Boolean.TRUE.equals(openApiOpenCardRequestVo.getMasterCardFlag())){
            PushMbrModel pushMbrModel = PushMbrModel.builder()
                    .sysCompanyId(memberInfoModel.getSysCompanyId())
                    .brandId(memberInfoModel.getBrandId())
                    .memberCode(memberInfoModel.getMemberCode())
                    .openId(memberInfoModel.getWxOpenId())
                    .address(memberInfoModel.getAddress())
                    .erpId(memberInfoModel.getErpId())
                    .name(memberInfoModel.getName())
                    .gender(memberInfoModel.getGender())
                    .phone(memberInfoModel.getPhone())
                    .email(memberInfoModel.getEmail())
                    .idCard(memberInfoModel.getIdCard())
                    .birthday(memberInfoModel.getBirthday())
                    .birthdayMd(memberInfoModel.getBirthdayMd())
                    .province(memberInfoModel.getProvince())
                    .city(memberInfoModel.getCity())
                    .county(memberInfoModel.getCounty())
                    .address(memberInfoModel.getAddress())
                    .headPortraits(memberInfoModel.getHeadPortraits())
                    .barCode(memberInfoModel.getBarCode())
                    .cardStatus(memberInfoModel.getCardStatus())
                    .cardUseStatus(memberInfoModel.getCardUseStatus())
                    .valid(memberInfoModel.getValid())
                    .openCardTime(memberInfoModel.getOpenCardTime())
                    .bindCardTime(memberInfoModel.getBindCardTime())
                    .inviteRegisterTime(com.quatatec.members.service.tools.DateUtil.format(memberInfoModel.getOpenCardTime(),com.quatatec.members.service.tools.DateUtil.ymd))
                    .effectiveTime(memberInfoModel.getEffectiveTime())
                    .levelId(memberInfoModel.getLevelId())
                    .levelName(memberInfoModel.getLevelName())
                    .cardNo(memberInfoModel.getCardNo())
                    .offlineCardNo(memberInfoModel.getOfflineCardNo())
                    .serviceStoreId(memberInfoModel.getServiceStoreId())
                    .openCardGuideId(memberInfoModel.getOpenCardGuideId())
                    .serviceGuideId(memberInfoModel.getServiceGuideId())
                    .openCardStoreId(memberInfoModel.getOpenCardStoreId())
                    .offlineCompanyCode(memberInfoModel.getOfflineCompanyCode())
                    .offlineBrandCode(memberInfoModel.getOfflineBrandCode())
                    .openCardStoreCode(memberInfoModel.getOpenCardStoreCode())
                    .openCardGuideCode(memberInfoModel.getOpenCardGuideCode())
                    .serviceStoreCode(memberInfoModel.getServiceStoreCode())
                    .serviceGuideCode(memberInfoModel.getServiceGuideCode())
                    .activeStore(memberInfoModel.getActiveStore())
                    .countIntegral(memberInfoModel.getCountIntegral())
                    .addUpIntegral(memberInfoModel.getAddUpIntegral())
                    .offlineUpdateDate(memberInfoModel.getOfflineUpdateDate())
                    .pastDueIntegral(memberInfoModel.getPastDueIntegral())
                    .consumeIntegral(memberInfoModel.getConsumeIntegral())
                    .freezeIntegral(memberInfoModel.getFreezeIntegral())
                    .offlineUpdateIntegralDate(memberInfoModel.getOfflineUpdateIntegralDate())
                    .balance(memberInfoModel.getBalance())
                    .babyBirthday(memberInfoModel.getBabyBirthday())
                    .babyBirthdayMd(memberInfoModel.getBabyBirthdayMd())
                    .petCard(memberInfoModel.getPetCard())
                    .offlineUpdateBalanceDate(memberInfoModel.getOfflineUpdateBalanceDate())
                    .registerType(memberInfoModel.getRegisterType())
                    .emailStatus(memberInfoModel.getEmailStatus())
                    .masterBrandId(masterBrandPo!=null?masterBrandPo.getSysBrandId():null)
                    .build();
            // Runs after the member has been stored, both for a cloned member and for a new one.
            masterCardDelegate.openMasterCard(pushMbrModel);
        }
    }

    /**
     * Clones a group profile onto the requested brand when the company has a master brand and
     * members with the request's erpId exist on other brands. Returns the inserted clone, or null
     * when there is no master brand, no match, or only master-brand matches. If iCrm rejects the
     * clone it throws, and openCard361 turns that into a failed response.
     */
    private MemberInfoModel memberExistsOnSysCompany(OpenApiOpenCardRequestVo openApiOpenCardRequestVo, SysBrandPo sysBrandPo, MembersSysModel membersSysModel, SysBrandPo masterBrandPo, SysStorePo openApiStore, MbrLevelModel openApiLevelModel) {
        if (masterBrandPo!=null){
            //集团下根据erp查询是否存在
            List<MemberInfoModel> masterMemberList=searchMemberInfoList(sysBrandPo.getSysCompanyId(), openApiOpenCardRequestVo.getErpId(), null);
            if (!CollectionUtils.isEmpty(masterMemberList)){
                // Master-brand records are left out of the clone source; the rest are sorted
                // ascending by open-card time, so index 0 is the earliest and the last index is
                // the latest.
                List<MemberInfoModel> sortedMember = masterMemberList.stream()
                        .filter(model -> model.getBrandId().intValue() != masterBrandPo.getSysBrandId().intValue())
                        .sorted((x, y) -> x.getOpenCardTime().compareTo(y.getOpenCardTime()))
                        .collect(Collectors.toList());
                // When the erpId exists only on the master brand there is nothing to clone, and
                // openCard361 goes on to create a new member.
                if (sortedMember.isEmpty()) {
                    return null;
                }
                //根据开卡时间，取集团下最新和最早的会员
                MemberInfoModel earlyMember = sortedMember.get(0);
                MemberInfoModel laterMember = sortedMember.get(sortedMember.size() - 1);
                log.info("earlyMember:{}",JacksonUtil.bean2Json(earlyMember));
                log.info("laterMember:{}",JacksonUtil.bean2Json(laterMember));
                Date date = new Date();
                //克隆集团下最近的档案
                MemberInfoModel member = new MemberInfoModel();
                member.setSysCompanyId(sysBrandPo.getSysCompanyId());
                member.setBrandId(sysBrandPo.getSysBrandId());
                // A fresh member code is generated, but the card number and erpId are reused, so
                // the clone shares its identity with the group profile.
                member.setMemberCode(UUIDUtil.getUuid16());
                member.setCardNo(laterMember.getCardNo());
                member.setOfflineCardNo(laterMember.getOfflineCardNo());
                member.setErpId(laterMember.getErpId());
                member.setName(laterMember.getName());
                member.setGender(laterMember.getGender());
                member.setPhone(laterMember.getPhone());
                member.setEmail(laterMember.getEmail());
                member.setIdCard(laterMember.getIdCard());
                member.setBirthday(laterMember.getBirthday());
                // Birthday month-day is recomputed in "MMdd" from the copied birthday; for example
                // 1990-03-07 gives "0307".
                member.setBirthdayMd(com.quatatec.members.service.tools.DateUtil.format(member.getBirthday(), "MMdd"));
                member.setProvince(laterMember.getProvince());
                member.setCity(laterMember.getCity());
                member.setCounty(laterMember.getCounty());
                member.setAddress(laterMember.getAddress());
                member.setHeadPortraits(laterMember.getHeadPortraits());
                member.setBarCode(laterMember.getBarCode());
                member.setEffectiveTime(laterMember.getEffectiveTime());
                member.setOfflineDealerAttributionId(laterMember.getOfflineDealerAttributionId());
                member.setActiveStore(laterMember.getActiveStore());
                member.setFirstLandingCheck(laterMember.getFirstLandingCheck());
                member.setOfflineCompanyCode(laterMember.getOfflineCompanyCode());
                // The offline brand code belongs to the target brand and is not copied from the
                // source record.
                member.setOfflineBrandCode(mbrCorpAttributeDelegate.getOfflineBrandCode(sysBrandPo.getSysBrandId()));
                member.setOfflineDealerAttributionCode(laterMember.getOfflineDealerAttributionCode());
                member.setCountIntegral(laterMember.getCountIntegral());
                member.setAddUpIntegral(laterMember.getAddUpIntegral());
                member.setOfflineUpdateDate(laterMember.getOfflineUpdateDate());
                member.setPastDueIntegral(laterMember.getPastDueIntegral());
                member.setConsumeIntegral(laterMember.getConsumeIntegral());
                member.setFreezeIntegral(laterMember.getFreezeIntegral());
                member.setIntegralExchangeTicketCount(laterMember.getIntegralExchangeTicketCount());
                member.setOpenCardScene(OpenCardSceneEnum.DEFAULT.getCode());
                member.setOfflineUpdateIntegralDate(laterMember.getOfflineUpdateIntegralDate());
                member.setWxGeneralizeChannel(null);
                member.setChannel(null);
                member.setBalance(laterMember.getBalance());
                member.setBabyBirthday(laterMember.getBabyBirthday());
                member.setBabyBirthdayMd(laterMember.getBabyBirthdayMd());
                member.setPetCard(laterMember.getPetCard());
                member.setOfflineUpdateBalanceDate(laterMember.getOfflineUpdateBalanceDate());
                member.setRegisterType(laterMember.getRegisterType());
                member.setEmailStatus(laterMember.getEmailStatus());
                //以下数据不进行克隆
                member.setCardStatus(CardStatusEnum.NOT_BIND_CARD.getCode());
                member.setMemberSysId(membersSysModel.getMemberSysDefId());
                member.setOpenCardTime(date);
                // The union id and bind time are set only for a master-card request that carries a
                // non-blank union id.
                if(openApiOpenCardRequestVo.getMasterCardFlag()!=null&&openApiOpenCardRequestVo.getMasterCardFlag()&&StringUtils.isNotBlank(openApiOpenCardRequestVo.getUnionId())){
                    member.setWxUnionId(openApiOpenCardRequestVo.getUnionId());
                    member.setBindCardTime(date);
                }
                member.setGeneralizeChannel(GeneralizeChannelEnum.NO.getMsg());
                // Uses the variant of the channel mapping for existing members, which records the
                // offline channel as the opening channel.
                setOpenCardChannelMemberExists(openApiOpenCardRequestVo,member);
                // The source level is translated through its offline level code into this brand's
                // level id; an unknown level or an unmapped code leaves the level null.
                if(laterMember.getLevelId()!=null){
                    MbrLevelModel levelModel = memberLevelMapper.queryLevelBasicInfo( laterMember.getLevelId());
                    member.setLevelId(levelModel != null ? memberLevelMapper.queryLevelIdByOfflineCode(levelModel.getOfflineLevelCode(),sysBrandPo.getSysBrandId()) : null);
                }
                // Store and guide ownership follows the earliest record, so the member keeps their
                // original store and guide across brands.
                member.setOpenCardGuideId(earlyMember.getOpenCardGuideId());
                member.setOpenCardStoreId(earlyMember.getOpenCardStoreId());
                member.setServiceStoreId(earlyMember.getServiceStoreId());
                member.setServiceGuideId(earlyMember.getServiceGuideId());
                member.setOpenCardGuideCode(earlyMember.getOpenCardGuideCode());
                member.setOpenCardStoreCode(earlyMember.getOpenCardStoreCode());
                member.setServiceStoreCode(earlyMember.getServiceStoreCode());
                member.setServiceGuideCode(earlyMember.getServiceGuideCode());
                member.setOfflineLevelCode(laterMember.getOfflineLevelCode());
                member.setRemark(laterMember.getRemark());
                member.setCardUseStatus(laterMember.getCardUseStatus());
                member.setValid(openApiOpenCardRequestVo.getValid());
                member.setCreateDate(date);
                member.setModifiedDate(date);
                // iCrm is written first; only on success is the clone inserted and linked to the
                // master-brand record.
                Result<AddVipResponseVO> addVipResponseVoResult = writeToIcrm(openApiOpenCardRequestVo, sysBrandPo, member);
                if (addVipResponseVoResult != null && addVipResponseVoResult.getCode() == SysResponseEnum.SUCCESS.getCode() && addVipResponseVoResult.getData() != null){
                    memberInfoMapper.insertSelective(member);
                    //关联会员
                    Optional<MemberInfoModel> masterMemberOptional = masterMemberList.stream().filter(model -> model.getBrandId().intValue() == masterBrandPo.getSysBrandId().intValue()).findAny();
                    if(masterMemberOptional.isPresent()) {
                        asyncEsAndDbSaveService.asyncUpdateMemberRelative(masterMemberOptional.get(), member);
                    }
                }else{
                    log.error("iCrm新增会员接口错误信息:{}",JacksonUtil.bean2Json(addVipResponseVoResult));
                    throw new QuatatecMembersException("iCrm新增会员返回错误");
                }
                return member;
            }
        }
        return null;
    }

    private MbrLevelModel setMemberLevel(OpenApiOpenCardRequestVo openApiOpenCardRequestVo, SysBrandPo sysBrandPo, MembersSysModel membersSysModel) {
        MbrLevelModel mbrLevelModel = null;
        if (StringUtils.isNotBlank(openApiOpenCardRequestVo.getLevelCode())){
            mbrLevelModel = queryLevelInfo(openApiOpenCardRequestVo.getSysCompanyId(), sysBrandPo.getSysBrandId(), openApiOpenCardRequestVo.getLevelCode());
            if (mbrLevelModel == null){
                log.error("无效的会员等级:{}",JacksonUtil.bean2Json(openApiOpenCardRequestVo));
            }
        }
        if (mbrLevelModel == null){
            //设置会员等级
            log.info("会员开卡使用默认的会员等级:{}",membersSysModel.getNewLevelId());
            mbrLevelModel=queryLevelInfo(membersSysModel.getNewLevelId());
        }
        return mbrLevelModel;
    }

    private SysStorePo setMemberStore(OpenApiOpenCardRequestVo openApiOpenCardRequestVo, SysBrandPo sysBrandPo, MembersSysModel membersSysModel) {
        SysStorePo sysStorePo = null;
        if (StringUtils.isNotBlank(openApiOpenCardRequestVo.getStoreCode())){
            sysStorePo=querySysStoreInfo(sysBrandPo.getSysCompanyId(),openApiOpenCardRequestVo.getStoreCode());
            if (sysStorePo == null){
                log.error("无效的店铺:{}",JacksonUtil.bean2Json(openApiOpenCardRequestVo));
                throw new QuatatecMembersException(-1,"无效的店铺");
            }
        }else{
            log.info("接口中门店code为空,取默认店铺:{}",JacksonUtil.bean2Json(membersSysModel));
            sysStorePo = querySysStoreInfo(membersSysModel.getOpenCardStoreId());
        }
        return sysStorePo;
    }

    /**
     * Returns the membership system's default guide, or null when none is configured or the staff
     * lookup fails; a null guide leaves the guide fields of a new member empty.
     */
    private SysStaffPo setMemberGuide(MembersSysModel membersSysModel){
        //设置导购
        if (membersSysModel.getOpenCardGuideId()==null){
            log.info("默认导购id为空:{}",JacksonUtil.bean2Json(membersSysModel));
            return null;
        }
        return querySysStaffInfo(membersSysModel.getOpenCardGuideId());
    }


    /**
     * Returns the staff record only when the RPC reply is non-null, successful and carries data;
     * any other reply is logged and gives null.
     */
    private SysStaffPo querySysStaffInfo(Long sysGuideId){
        ResponseData<SysStaffPo> sysStaffPoResponseData = staffServiceRpc.getStaffById(sysGuideId);
        if (sysStaffPoResponseData!=null&&sysStaffPoResponseData.getCode()==SysResponseEnum.SUCCESS.getCode()&&sysStaffPoResponseData.getData()!=null){
            return sysStaffPoResponseData.getData();
        }
        log.error("StandardOpenCardService:openCard:querySysStaffInfo查询导购失败:sysGuideId:{}",sysGuideId);
        return null;
    }

    //查询品牌
    private SysBrandPo querySysBrandPo(Long sysCompanyId,String brandCode){
        ResponseData<SysBrandPo> sysBrandPoResponseData = brandServiceRpc.getBrand(sysCompanyId, brandCode);
        if (sysBrandPoResponseData!=null&&sysBrandPoResponseData.getCode()==SysResponseEnum.SUCCESS.getCode()&&sysBrandPoResponseData.getData()!=null){
            return sysBrandPoResponseData.getData();
        }
        log.error("StandardOpenCardService:openCard:getSysBrandPo查询品牌失败:sysCompanyId:{},brandCode:{}",sysCompanyId,brandCode);
        return null;
    }

    //查询会员信息
    private MemberInfoModel queryMemberInfo(Long sysCompanyId,Long brandId,String phone,String erpId){
        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setSysCompanyId(sysCompanyId);
        searchModel.setBrandId(brandId);
        searchModel.setPhone(phone);
        searchModel.setErpId(erpId);
        return memberInfoMapper.querySingleMemberInfoIgnoreValid(searchModel);
    }

    /**
     * 集团下会员跨品牌查询，按集团、erpId、手机号筛选
     */
    @Transactional
    public List<MemberInfoModel> searchMemberInfoList(Long sysCompanyId, String erpId, String phone) {
        MemberInfoModel searchMember = new MemberInfoModel();
        searchMember.setSysCompanyId(sysCompanyId);
        searchMember.setErpId(erpId);
        searchMember.setPhone(phone);
        return memberInfoMapper.queryMembersList(searchMember);
    }

    //查询会员等级
    private MbrLevelModel queryLevelInfo(Long sysCompanyId,Long sysBrandId,String levelCode){
        MbrLevelModel searchLevelModel = new MbrLevelModel();
        searchLevelModel.setSysCompanyId(sysCompanyId);
        searchLevelModel.setBrandId(sysBrandId);
        searchLevelModel.setOfflineLevelCode(levelCode);
        return memberLevelMapper.queryMbrLevelModel(searchLevelModel);
    }

    /**
     * Loads a level by id; used for the membership system's default new-member level.
     */
    private MbrLevelModel queryLevelInfo(Long levelId){
        return memberLevelMapper.queryLevelBasicInfo(levelId);
    }

    //查询店铺
    private SysStorePo querySysStoreInfo(Long brandId,String storeCode){
        ResponseData<SysStorePo> sysStorePoResponseData = storeServiceRpc.getStoreInfoByCodeAndSysCompanyId(storeCode, brandId);
        if (sysStorePoResponseData!=null&&sysStorePoResponseData.getCode()==SysResponseEnum.SUCCESS.getCode()&&sysStorePoResponseData.getData()!=null){
            return sysStorePoResponseData.getData();
        }
        log.error("StandardOpenCardService:openCard:querySysStoreInfo查询店铺失败:brandId:{},storeCode:{}",brandId,storeCode);
        return null;
    }

    //查询店铺
    private SysStorePo querySysStoreInfo(Long sysStoreId){
        ResponseData<SysStoreVo> sysStorePoResponseData = storeServiceRpc.getSysStoreById(sysStoreId);
        if (sysStorePoResponseData!=null&&sysStorePoResponseData.getCode()==SysResponseEnum.SUCCESS.getCode()&&sysStorePoResponseData.getData()!=null){
            return sysStorePoResponseData.getData();
        }
        log.error("StandardOpenCardService:openCard:querySysStoreInfo查询店铺失败:,sysStoreId:{}", sysStoreId);
        return null;
    }


    //生成会员信息
    private MemberInfoModel fillMemberInfo(OpenApiOpenCardRequestVo openApiOpenCardRequestVo, SysBrandPo sysBrandPo, SysStorePo sysStorePo, MbrLevelModel mbrLevelModel, MembersSysModel membersSysModel,SysStaffPo sysStaffPo, Boolean storeTure){
        Date date = new Date();
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        memberInfoModel.setSysCompanyId(openApiOpenCardRequestVo.getSysCompanyId());
        memberInfoModel.setBrandId(sysBrandPo.getSysBrandId());
        memberInfoModel.setMemberCode(UUIDUtil.getUuid16());
        memberInfoModel.setCardNo(StringUtils.isNotBlank(openApiOpenCardRequestVo.getCardNo())?openApiOpenCardRequestVo.getCardNo():openApiOpenCardRequestVo.getPhone());
        // The offline card number always equals the online one for a new member.
        memberInfoModel.setOfflineCardNo(memberInfoModel.getCardNo());
        memberInfoModel.setErpId(openApiOpenCardRequestVo.getErpId());
        memberInfoModel.setName(openApiOpenCardRequestVo.getName());
        // Gender keeps the request's numeric code as text, for example 2 becomes "2", which
        // writeToIcrm then maps for iCrm.
        memberInfoModel.setGender(openApiOpenCardRequestVo.getSex()!=null?openApiOpenCardRequestVo.getSex().toString():null);
        memberInfoModel.setPhone(openApiOpenCardRequestVo.getPhone());
        memberInfoModel.setEmail(openApiOpenCardRequestVo.getEmail());
        memberInfoModel.setIdCard(openApiOpenCardRequestVo.getIdCard());
        // Birthday must be "yyyy-MM-dd" when present; a blank birthday leaves both birthday and
        // its "MMdd" form null.
        memberInfoModel.setBirthday(StringUtils.isNotBlank(openApiOpenCardRequestVo.getBirthday())?com.quatatec.members.service.tools.DateUtil.parse(openApiOpenCardRequestVo.getBirthday(), "yyyy-MM-dd"):null);
        memberInfoModel.setBirthdayMd(memberInfoModel.getBirthday()!=null?com.quatatec.members.service.tools.DateUtil.format(memberInfoModel.getBirthday(), "MMdd"):null);
        memberInfoModel.setProvince(openApiOpenCardRequestVo.getProvince());
        memberInfoModel.setCity(openApiOpenCardRequestVo.getCity());
        memberInfoModel.setCounty(openApiOpenCardRequestVo.getCounty());
        memberInfoModel.setAddress(openApiOpenCardRequestVo.getAddress());
        //头像	null
        memberInfoModel.setHeadPortraits(null);
        //条码	null
        memberInfoModel.setBarCode(null);
        //不走绑卡
        memberInfoModel.setCardStatus(CardStatusEnum.NOT_BIND_CARD.getCode());
        //会员体系
        memberInfoModel.setMemberSysId(membersSysModel!=null?membersSysModel.getMemberSysDefId():null);
        //开卡时间
        memberInfoModel.setOpenCardTime(date);
        //绑卡时间 null
        memberInfoModel.setBindCardTime(null);
        //生效日期	null
        memberInfoModel.setEffectiveTime(null);
        //泛客资格	默认非泛客，设置为否
        memberInfoModel.setGeneralizeChannel(GeneralizeChannelEnum.NO.getMsg());
        //开卡渠道  按注册方式映射
        if (openApiOpenCardRequestVo.getRegisterType()!=null){
            switch (openApiOpenCardRequestVo.getRegisterType()){
                case 1:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
                    break;
                case 3:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.MALL_WEIMOB_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.MALL_WEIMOB_CHANNEL.getCode().toString()+","+OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
                    break;
                case 4:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.WECHAT_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.WECHAT_CHANNEL.getCode().toString()+","+OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
                    break;
                case 5:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.TAOBAO_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.TAOBAO_CHANNEL.getCode().toString()+","+OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
                    break;
                case 7:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.EHR.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.EHR.getCode().toString()+","+OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
                    break;
                default:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OTHER_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.OTHER_CHANNEL.getCode().toString()+","+OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
            }
        }
        //上次归属经销商id	null
        memberInfoModel.setOfflineDealerAttributionId(null);
        //传入有效门店则只设门店，否则用默认门店和默认导购
        if (StringUtils.isNotBlank(openApiOpenCardRequestVo.getStoreCode()) && storeTure){
            memberInfoModel.setOpenCardStoreId(sysStorePo !=null? sysStorePo.getSysStoreId():null);
            memberInfoModel.setServiceStoreId(sysStorePo !=null? sysStorePo.getSysStoreId():null);
            memberInfoModel.setOpenCardStoreCode(sysStorePo !=null? sysStorePo.getSysStoreOfflineCode():null);
            memberInfoModel.setServiceStoreCode(sysStorePo !=null? sysStorePo.getSysStoreOfflineCode():null);
        }else{
            memberInfoModel.setOpenCardGuideId(sysStaffPo!=null?sysStaffPo.getSysStaffId():null);
            memberInfoModel.setOpenCardStoreId(sysStorePo !=null? sysStorePo.getSysStoreId():null);
            memberInfoModel.setServiceStoreId(sysStorePo !=null? sysStorePo.getSysStoreId():null);
            memberInfoModel.setServiceGuideId(sysStaffPo!=null?sysStaffPo.getSysStaffId():null);
            memberInfoModel.setOpenCardGuideCode(sysStaffPo!=null?sysStaffPo.getStaffCode():null);
            memberInfoModel.setOpenCardStoreCode(sysStorePo !=null? sysStorePo.getSysStoreOfflineCode():null);
            memberInfoModel.setServiceStoreCode(sysStorePo !=null? sysStorePo.getSysStoreOfflineCode():null);
            memberInfoModel.setServiceGuideCode(sysStaffPo!=null?sysStaffPo.getStaffCode():null);
        }
        //活跃店铺	null
        memberInfoModel.setActiveStore(null);
        //微信公众号openid	null
        memberInfoModel.setWxOpenId(null);
        //微信unionid，仅主卡时设置
        memberInfoModel.setWxUnionId(openApiOpenCardRequestVo.getMasterCardFlag()!=null&&openApiOpenCardRequestVo.getMasterCardFlag()?openApiOpenCardRequestVo.getUnionId():null);
        //公众号id	null
        memberInfoModel.setWxPublicId(null);
        //会员等级id
        memberInfoModel.setLevelId(mbrLevelModel !=null? mbrLevelModel.getMbrLevelId():null);
        //标签id、名称	null
        memberInfoModel.setLabelIds(null);
        memberInfoModel.setLabelNames(null);
        //自定义标签id、名称	null
        memberInfoModel.setCustomLabelIds(null);
        memberInfoModel.setCustomLabelNames(null);
        //显示扩展属性id集合	null
        memberInfoModel.setExtendIds(null);
        //分销状态	null
        memberInfoModel.setDistributionState(null);
        //分销信息创建人	null
        memberInfoModel.setDistributionCreateName(null);
        //分销创建时间	null
        memberInfoModel.setDistributionCreateTime(null);
        //分销修改人	null
        memberInfoModel.setDistributionModifiedName(null);
        //分销修改时间	null
        memberInfoModel.setDistributionModifiedTime(null);
        //初次落地查检	null
        memberInfoModel.setFirstLandingCheck(null);
        //会员信息完整度	null
        memberInfoModel.setDataIntegrityPercentage(null);


        // The valid flag is taken from the request as given, not set to a default.
        memberInfoModel.setValid(openApiOpenCardRequestVo.getValid());
        memberInfoModel.setRemark(openApiOpenCardRequestVo.getRemark());
        memberInfoModel.setCreateUserId(null);
        memberInfoModel.setCreateUserName(null);
        memberInfoModel.setCreateDate(date);
        memberInfoModel.setModifiedUserId(null);
        memberInfoModel.setModifiedUserName(null);
        memberInfoModel.setModifiedDate(date);
        memberInfoModel.setVersion(null);
        memberInfoModel.setLastEsTime(date);

        //线下代码
        //线下公司代码
        memberInfoModel.setOfflineCompanyCode(openApiOpenCardRequestVo.getOfflineCompanyCode());
        //线下品牌代码
        memberInfoModel.setOfflineBrandCode(sysBrandPo.getBrandCode());
        //上次归属经销商id，线下代码没有	null
        memberInfoModel.setOfflineDealerAttributionId(null);
        //上次归属经销商代码	null
        memberInfoModel.setOfflineDealerAttributionCode(null);
        //上次归属经销商名称	null
        memberInfoModel.setDealerAttributionName(null);
        //会员等级代码
        memberInfoModel.setOfflineLevelCode(mbrLevelModel != null ? mbrLevelModel.getOfflineLevelCode():null);

        //上次线下会员积分
        //累计积分	null
        memberInfoModel.setCountIntegral(null);
        //新增累计	null
        memberInfoModel.setAddUpIntegral(null);
        //线下更新积分时间
        memberInfoModel.setOfflineUpdateDate(null);
        //过期积分	null
        memberInfoModel.setPastDueIntegral(null);
        memberInfoModel.setConsumeIntegral(null);
        memberInfoModel.setFreezeIntegral(null);
        //积分兑换券可用数量	null
        memberInfoModel.setIntegralExchangeTicketCount(null);
        //数据来源	null
        memberInfoModel.setMembersFrom(null);
        //数据时间来源	null
        memberInfoModel.setDateFrom(null);
        //标记备注	null
        memberInfoModel.setMark(null);
        //公司好友	null
        memberInfoModel.setCompanyFriend(null);
        //公司导购好友权限	null
        memberInfoModel.setCompanyGuideFriends(null);
        //会员报备留言	null
        memberInfoModel.setMemberComment(null);
        //企微external_userid	null
        memberInfoModel.setExternalUserId(null);
        //更新积分时间	null
        memberInfoModel.setOfflineUpdateIntegralDate(null);
        //微信关注引导泛客
        memberInfoModel.setWxGeneralizeChannel(GeneralizeChannelEnum.NO.getMsg());
        //会员开卡活动id	null
        memberInfoModel.setActivityId(null);
        //活动类型	null
        memberInfoModel.setActivityType(null);
        //开卡场景	默认
        memberInfoModel.setOpenCardScene(OpenCardSceneEnum.DEFAULT.getCode());
        //开卡渠道	null
        memberInfoModel.setChannel(null);
        //会员卡余额	null
        memberInfoModel.setBalance(null);
        //等级升级时间	null
        memberInfoModel.setLevelUpTime(null);
        //首次下单时间	null
        memberInfoModel.setFirstOrderTime(null);
        //宝宝生日	null
        memberInfoModel.setBabyBirthday(null);
        //宝宝生日（MM-dd）	null
        memberInfoModel.setBabyBirthdayMd(null);
        //电子宠物卡	null
        memberInfoModel.setPetCard(null);
        //线下卡余额发生变动时间	null
        memberInfoModel.setOfflineUpdateBalanceDate(null);
        //注册方式
        memberInfoModel.setRegisterType(openApiOpenCardRequestVo.getRegisterType());
        return memberInfoModel;
    }


    private void setOpenCardChannel(OpenApiOpenCardRequestVo openApiOpenCardRequestVo, MemberInfoModel memberInfoModel){
        //开卡渠道  按注册方式映射
        if (openApiOpenCardRequestVo.getRegisterType()!=null){
            switch (openApiOpenCardRequestVo.getRegisterType()){
                case 1:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
                    break;
                case 3:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.MALL_WEIMOB_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.MALL_WEIMOB_CHANNEL.getCode().toString()+","+OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
                    break;
                case 4:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.WECHAT_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.WECHAT_CHANNEL.getCode().toString()+","+OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
                    break;
                case 5:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.TAOBAO_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.TAOBAO_CHANNEL.getCode().toString()+","+OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
                    break;
                case 7:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.EHR.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.EHR.getCode().toString()+","+OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
                    break;
                default:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OTHER_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.OTHER_CHANNEL.getCode().toString()+","+OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
            }
        }
    }

    /**
     * Channel mapping for cloned members: the opening channel is offline for every type except 7,
     * which keeps EHR, and the channel list always starts with offline. For example type 3 gives
     * offline as opening channel and "offline,Weimob" as the list; a null type sets nothing.
     */
    private void setOpenCardChannelMemberExists(OpenApiOpenCardRequestVo openApiOpenCardRequestVo, MemberInfoModel memberInfoModel){
        //开卡渠道  按注册方式映射
        if (openApiOpenCardRequestVo.getRegisterType()!=null){
            switch (openApiOpenCardRequestVo.getRegisterType()){
                case 1:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
                    break;
                case 3:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString()+","+OpenCardChannelEnum.MALL_WEIMOB_CHANNEL.getCode().toString());
                    break;
                case 4:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString()+","+OpenCardChannelEnum.WECHAT_CHANNEL.getCode().toString());
                    break;
                case 5:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString()+","+OpenCardChannelEnum.TAOBAO_CHANNEL.getCode().toString());
                    break;
                case 7:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.EHR.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString()+","+OpenCardChannelEnum.EHR.getCode().toString());
                    break;
                default:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString()+","+OpenCardChannelEnum.OTHER_CHANNEL.getCode().toString());
            }
        }
    }

    /**
     * Returns the first valid bind-channel row for the member code, brand, company and channel
     * type, or null when none exists; openCard361 binds only on null.
     */
    private MbrUniversalBindChannelPo queryMbrUniversalBindChannel(MemberInfoModel memberInfoModel,Integer channelType){
        MbrUniversalBindChannelExample bindChannelExample = new MbrUniversalBindChannelExample();
        bindChannelExample.createCriteria().andSysCompanyIdEqualTo(memberInfoModel.getSysCompanyId())
                .andBrandIdEqualTo(memberInfoModel.getBrandId())
                .andMemberCodeEqualTo(memberInfoModel.getMemberCode())
                .andValidEqualTo(Boolean.TRUE)
                .andChannelTypeEqualTo(channelType);
        List<MbrUniversalBindChannelPo> bindChannelPos = mbrUniversalBindChannelMapper.selectByExample(bindChannelExample);
        if (org.apache.commons.collections.CollectionUtils.isNotEmpty(bindChannelPos)) {
            return bindChannelPos.get(0);
        }
        return null;
    }

    /**
     * Builds the bind request from the member's code, company, brand, name and gender, stamped
     * with the current time, and stores it right away; openCard361 passes true for "opened via
     * channel" and a null open id.
     */
    private void bindChannel(MemberInfoModel memberInfoModel, Boolean ifOpenCard,String openId, UniversalBindChannelEnum bindCode,Integer channelType) {
        MemberThirdBindChannelRequestVo bindChannelRequestVo = MemberThirdBindChannelRequestVo.builder().memberCode(memberInfoModel.getMemberCode())
                .sysCompanyId(memberInfoModel.getSysCompanyId()).brandId(memberInfoModel.getBrandId())
                .bindTime(new Date())
                .channelOpenCard(ifOpenCard)
                .bindType(bindCode.getCode()).channelType(channelType)
                .nick(memberInfoModel.getName())
                .gender(memberInfoModel.getGender())
                .openId(openId)
                .build();
        memberThirdBindChannel(bindChannelRequestVo);
    }


    /**
     * Turns the bind request into a row by copying properties with matching names, uses the bind
     * time as create and modify date, and marks the row valid with 1 before inserting.
     */
    private void memberThirdBindChannel(MemberThirdBindChannelRequestVo bindChannelRequestVo) {
        log.info("memberThirdBindChannel bindChannelRequestVo:{}", JSONObject.toJSON(bindChannelRequestVo));
        MbrUniversalBindChannelPo bindChannelPo  = new MbrUniversalBindChannelPo();
        BeanUtils.copyProperties(bindChannelRequestVo,bindChannelPo);
        bindChannelPo.setCreateDate(bindChannelRequestVo.getBindTime());
        bindChannelPo.setModifiedDate(bindChannelRequestVo.getBindTime());
        bindChannelPo.setValid(1);
        mbrUniversalBindChannelMapper.insert(bindChannelPo);
    }

}
