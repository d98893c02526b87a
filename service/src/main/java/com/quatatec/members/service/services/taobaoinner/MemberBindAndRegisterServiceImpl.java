/*
 * Implements the Taobao member bind-query, bind, register and query endpoints. It keeps three
 * stores in step: the online member table, the Taobao binding table with its history table, and an
 * offline member system reached through connector calls. memberBindQuery, memberRegister and
 * verifyMemberRegister first start an offline login Future, then look for an online member by
 * phone and brand, and either cancel the Future or wait on it. A known offline member is turned
 * into an online member row before its binding row is written. An unknown one gets a card from an
 * offline open-card call. Every binding insert is paired with a history row.
 */
package com.quatatec.members.service.services.taobaoinner;

import com.quatatec.centerstageservice.models.bo.SysStoreBo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.channelsservice.rpc.TmallServiceFeign;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberBindToErpRequestVO;
import com.quatatec.connectorservice.entity.common.MemberLoginRequestVO;
import com.quatatec.connectorservice.entity.common.MemberLoginResponseVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardRequestVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.members.facade.constants.MemberConstant;
import com.quatatec.members.facade.enums.CardStatusEnum;
import com.quatatec.members.facade.enums.FirstLandEnum;
import com.quatatec.members.facade.enums.GeneralizeChannelEnum;
import com.quatatec.members.facade.enums.MemberFromEnum;
import com.quatatec.members.facade.enums.OfflineMbrStateEnum;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.members.facade.enums.TMallBindCodeEnum;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.TaoBaoExtendModel;
import com.quatatec.members.facade.models.po.MbrTaoBaoBindHistoryPO;
import com.quatatec.members.facade.models.po.MbrTaoBaoPO;
import com.quatatec.members.facade.models.po.MbrTaoBaoPOExample;
import com.quatatec.members.facade.service.card.request.PerfectMemberDataRequestModel;
import com.quatatec.members.facade.service.inner.AsyncEsAndDbSaveService;
import com.quatatec.members.facade.service.inner.PerfectMemberDataService;
import com.quatatec.members.facade.service.taobaoinner.MemberBindAndRegisterService;
import com.quatatec.members.facade.vo.taobao.AuthCallBackRequestVo;
import com.quatatec.members.facade.vo.taobao.MemberBindQueryRequestVo;
import com.quatatec.members.facade.vo.taobao.MemberBindQueryResponseVo;
import com.quatatec.members.facade.vo.taobao.MemberBindRequestVo;
import com.quatatec.members.facade.vo.taobao.MemberBindResponseVo;
import com.quatatec.members.facade.vo.taobao.MemberQueryRequestVo;
import com.quatatec.members.facade.vo.taobao.MemberQueryResponseVo;
import com.quatatec.members.facade.vo.taobao.MemberRegisterRequestVo;
import com.quatatec.members.facade.vo.taobao.MemberRegisterResponseVo;
import com.quatatec.members.facade.vo.taobao.TaoBaoMember;
import com.quatatec.members.service.mappers.MbrTaoBaoBindHistoryPOMapper;
import com.quatatec.members.service.mappers.MbrTaoBaoPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.services.card.MbrCorpAttributeDelegate;
import com.quatatec.members.service.services.card.OfflineInterfaceWrapDelegate;
import com.quatatec.members.service.services.outer.ConnectorInterfaceTransform;
import com.quatatec.members.service.tools.CollectionUtil;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.StopWatchTime;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.google.common.base.Stopwatch;

import io.jsonwebtoken.lang.Collections;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/**
 * @Description 淘宝会员绑定和注册Service
 */
@Service
public class MemberBindAndRegisterServiceImpl implements MemberBindAndRegisterService{

    private static final Logger log = LoggerFactory.getLogger(MemberBindAndRegisterServiceImpl.class);

    @Autowired
    private MbrTaoBaoPOMapper mbrTaoBaoPOMapper;
    @Autowired
    private MbrTaoBaoBindHistoryPOMapper mbrTaoBaoBindHistoryPOMapper;
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private ConnectorInterfaceTransform connectorInterfaceTransform;
    @Autowired
    private AsyncEsAndDbSaveService asyncEsAndDbSaveService;
    @Autowired
    private MemberSysMapper memberSysMapper;
    @Autowired
    private MemberLevelMapper memberLevelMapper;
    @Autowired
    private StoreServiceRpc storeServiceRpc;//门店
    @Autowired
    private StaffServiceRpc staffServiceRpc;

    @Autowired
    private PerfectMemberDataService perfectMemberDataService;

    /**
     * Used with find(), not matches(), so a birth-date string only has to contain a yyyy-MM-dd run
     * somewhere to be accepted by birthdayConvertDate.
     */
    private Pattern datePattern=Pattern.compile("\\d{4}-\\d{2}-\\d{2}");

    @Autowired
    private TmallServiceFeign tmallServiceFeign;

    @Autowired
    private MbrCorpAttributeDelegate mbrCorpAttributeDelegate;

    @Autowired
    private OfflineInterfaceWrapDelegate offlineInterfaceWrapDelegate;

    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;
    /**
     * Comma-separated company ids from configuration, converted to Long, so "1,2" gives [1, 2].
     * registerToOffline calls opencard for companies in this list and loginandopencard for all
     * others.
     */
    @Value("#{'${tmallOpenIsLogin.sysCompanyId}'.split(',')}")
    private List<Long> tmallOpenIsLoginList;

    /**
     * Decides whether a Taobao account can bind, and returns SUC, E01, E02, E04 or E05 inside a
     * success ResponseData. The branch is chosen by three facts: whether a binding row exists,
     * whether an online member exists for the phone, and what code the offline login returns. The
     * offline login is started before any database lookup so it can run alongside them, and it is
     * cancelled once an online member makes it unnecessary.
     */
    @Override
    public ResponseData<MemberBindQueryResponseVo> memberBindQuery(MemberBindQueryRequestVo memberBindQueryRequestVo) {
        log.info("会员绑定查询memberBindQuery memberBindQueryRequestVo:{}",JacksonUtil.bean2Json(memberBindQueryRequestVo));
        Future<Result<MemberLoginResponseVO>> loginFuture = memberLoginFuture(memberBindQueryRequestVo.getBrandId(),
                memberBindQueryRequestVo.getMobile(),memberBindQueryRequestVo.getNick());
        // Matches on mobile or nick within the brand, so a changed nick with the same mobile still
        // finds the earlier binding row.
        MbrTaoBaoPO mbrTaoBaoPO = getMbrTaoBaoPoByNickAndMobileAndBrandId(memberBindQueryRequestVo.getNick()
                                            ,memberBindQueryRequestVo.getMobile(), memberBindQueryRequestVo.getBrandId());
        // No binding row yet. This branch can create the binding row, and via fullOnline also the
        // member row.
        if(mbrTaoBaoPO == null){
            //防止给开卡记录异常数据，在淘宝绑定信息中插入异常数据
            MemberInfoModel searchModel = new MemberInfoModel();
            searchModel.setPhone(memberBindQueryRequestVo.getMobile());
            searchModel.setBrandId(memberBindQueryRequestVo.getBrandId());
            // An online member with this phone in this brand exists but has no binding row. Only
            // the binding row and its history are written here, and the offline answer is not
            // needed.
            MemberInfoModel queryModel = memberInfoMapper.findMemberInfoByMemberModel(searchModel);
            if(queryModel != null){
                loginFuture.cancel(true);
                //已经在线上插入会员，仅仅需要插入到淘宝绑定信息表
                MbrTaoBaoPO record = encapsulateBindTaoBaoMember(memberBindQueryRequestVo);
                insertTaoBaoMemberWithExtraInfo(queryModel,record);//插入淘宝会员信息表
                insertTaoBaoMemberHistory(record);
                //返回可开卡信息  插入会员表成功
                MemberBindQueryResponseVo memberBindQueryResponseVo = returnSuccessMemberRegister(true,
                        TMallBindCodeEnum.SUC.getCode(),memberBindQueryRequestVo, queryModel, null, true);
                return ResponseUtil.getSuccessData(memberBindQueryResponseVo);
            }
            //会员不存在
            //调用线下登陆接口
            Result<MemberLoginResponseVO> memberLoginResult = null;
            // If the wait is interrupted, the interrupt flag is restored and memberLoginResult
            // stays null, which leads to the E01 answer below. An ExecutionException also leaves
            // it null.
            try {
                memberLoginResult = loginFuture.get();
            }catch(InterruptedException e){
                log.error("调用线下登陆接口,当前线程已被中断或出现异常:",e);
                Thread.currentThread().interrupt();
            }catch (ExecutionException e) {
                log.error("调用线下登陆接口,出现异常:",e);
            }

            // A null result means the offline call could not be read at all. bindQueryFail answers
            // E01 with level "0", 0 points and no bindable flag set.
            if(memberLoginResult == null){
                // 调用异常
                MemberBindQueryResponseVo responseVo = bindQueryFail(memberBindQueryRequestVo);
                return ResponseUtil.getSuccessData(responseVo);
            }
            log.info("线下返回响应码:{}",memberLoginResult.getCode());
            // The offline side knows the member. An online member is created from its reply, but
            // only if the brand has a membership system with a new-member level configured.
            if(memberLoginResult.getCode() == SysResponseEnum.SUCCESS.getCode()){
                //线下登录成功
                MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(memberBindQueryRequestVo.getBrandId());
                if(membersSysModel == null ||
                        membersSysModel.getNewLevelId() == null ){
                    //智慧门店会员卡等级体系未定义
                    log.error("智慧门店会员卡等级体系未定义");
                    MemberBindQueryResponseVo responseVo = bindQueryFail(memberBindQueryRequestVo);
                    return ResponseUtil.getSuccessData(responseVo);
                }
                //创建线上会员
                MemberInfoModel memberInfoModel = fullOnline(memberBindQueryRequestVo, memberLoginResult, membersSysModel);
                // fullOnline has already inserted the member row and the binding row, so
                // memberInfoModel holds the generated member code and the mapped level used for
                // the answer.
                MemberLoginResponseVO memberLoginResponseVO = memberLoginResult.getData();
                // With bind type "2" and with any other bind type, the answer is SUC, bindable,
                // with the new member's Taobao level code and points.
                if("2".equals(String.valueOf(memberLoginResponseVO.getBindType()))){
                    //返回可开卡信息
                    MemberBindQueryResponseVo memberBindQueryResponseVo = returnSuccessMemberRegister(true,
                            TMallBindCodeEnum.SUC.getCode(),memberBindQueryRequestVo, memberInfoModel, null, true);
                    return ResponseUtil.getSuccessData(memberBindQueryResponseVo);
                }
                //返回可开卡信息
                MemberBindQueryResponseVo memberBindQueryResponseVo = returnSuccessMemberRegister(true,
                        TMallBindCodeEnum.SUC.getCode(),memberBindQueryRequestVo, memberInfoModel, null, true);
                return ResponseUtil.getSuccessData(memberBindQueryResponseVo);
            }else if(memberLoginResult.getCode() == MemberConstant.REGISTER_CARD.intValue()){
                //调用接口后,会员不存在,需要先注册
                log.info("未查到淘宝会员信息，会员不存在，可注册");
                // The offline system reports the member as absent (REGISTER_CARD), so the caller
                // is told E04: not bindable yet, registration needed.
                MemberBindQueryResponseVo memberBindQueryResponseVo = returnMissingMemberQuery(false,
                        TMallBindCodeEnum.E04.getCode(), memberBindQueryRequestVo);
                return ResponseUtil.getSuccessData(memberBindQueryResponseVo);
            }
            // Any other offline code, for example a business failure, answers E05 and is not
            // bindable.
            log.info("调线下失败");
            MemberBindQueryResponseVo memberBindQueryResponseVo=returnMissingMemberQuery(false, TMallBindCodeEnum.E05.getCode(),
                      memberBindQueryRequestVo);
            return ResponseUtil.getSuccessData(memberBindQueryResponseVo);

        }else{
            // For one fixed seller name, a binding row with a member code is refreshed from the
            // offline side on every query. Points and level are pulled from the offline login and
            // written back to the online member before answering.
            if("lacoste官方旗舰店".equals(memberBindQueryRequestVo.getSellerName())
                    && StringUtils.isNotBlank(mbrTaoBaoPO.getMemberCode())){//该店铺线上会员在线下
                Result<MemberLoginResponseVO> memberLoginResult = null;
                try {
                    // Unlike the first branch, an interrupt or execution failure here returns E05
                    // at once, without restoring the interrupt flag.
                    memberLoginResult = loginFuture.get();
                }catch(InterruptedException | ExecutionException e){
                    log.error("调用线下登陆接口,当前线程已被中断或出现异常"+e);
                    //异常情况，返回
                    MemberBindQueryResponseVo memberBindQueryResponseVo = returnMissingMemberQuery(false,
                            TMallBindCodeEnum.E05.getCode(), memberBindQueryRequestVo);
                    return ResponseUtil.getSuccessData(memberBindQueryResponseVo);
                }
                if(memberLoginResult == null){
                    // 调用异常
                    MemberBindQueryResponseVo memberBindQueryResponseVo = returnMissingMemberQuery(false,
                            TMallBindCodeEnum.E05.getCode(), memberBindQueryRequestVo);
                    return ResponseUtil.getSuccessData(memberBindQueryResponseVo);
                } else if(memberLoginResult.getCode() == MemberConstant.REGISTER_CARD.intValue()){
                    //接口调用成功,但是未找到淘宝会员信息，会员不存在
                    log.info("未查到淘宝会员信息，会员不存在，可注册");
                    MemberBindQueryResponseVo memberBindQueryResponseVo = returnMissingMemberQuery(false,
                            TMallBindCodeEnum.E04.getCode(), memberBindQueryRequestVo);
                    return ResponseUtil.getSuccessData(memberBindQueryResponseVo);
                } else if(memberLoginResult.getCode() == SysResponseEnum.SUCCESS.getCode()){
                    //接口调用成功
                    //获取线下登陆的数据,更新线上会员的积分and等级
                    MemberLoginResponseVO memberLoginResponseVO = memberLoginResult.getData();
                    // Partial update keyed by brand and member code. Only integral and level are
                    // meant to change, so every other field is left null.
                    MemberInfoModel updateModel = new MemberInfoModel();
                    updateModel.setBrandId(memberBindQueryRequestVo.getBrandId());
                    updateModel.setMemberCode(mbrTaoBaoPO.getMemberCode());
                    updateModel.setCountIntegral(memberLoginResponseVO.getCountIntegral());

                    // Maps the offline level code to an online level id within the brand, and
                    // throws MemberException when no mapping exists. That exception leaves this
                    // method before the update.
                    getLevelId(memberLoginResponseVO.getLevelCode(), updateModel, memberBindQueryRequestVo.getBrandId());

                    // The empty map is passed as the second argument of the mapper's null-field
                    // update. What it controls is defined in the mapper, not here.
                    memberInfoMapper.updateMembersWithNullAssignFieldByMemberCode(updateModel, new HashMap<>());

                    // Bind type "2" answers through returnSuccessMemberRegister. All other bind
                    // types build the same SUC answer by hand, using the level row's Taobao code,
                    // or "0" when the level row is missing.
                    if("2".equals(String.valueOf(memberLoginResponseVO.getBindType()))){
                        //返回可开卡信息
                        MemberBindQueryResponseVo memberBindQueryResponseVo = returnSuccessMemberRegister(true,
                                TMallBindCodeEnum.SUC.getCode(),memberBindQueryRequestVo, updateModel, null, true);
                        return ResponseUtil.getSuccessData(memberBindQueryResponseVo);
                    }
                    MemberBindQueryResponseVo responseVo = new MemberBindQueryResponseVo();
                    responseVo.setBindable(true);
                    responseVo.setBindCode(TMallBindCodeEnum.SUC.getCode());
                    TaoBaoMember member = new TaoBaoMember();
                    member.setPoint(memberLoginResponseVO.getCountIntegral());
                    member.setNick(memberBindQueryRequestVo.getNick());
                    member.setMobile(memberBindQueryRequestVo.getMobile());
                    responseVo.setMember(member);
                    // The level id comes from getLevelId above, so the lookup here finds the level
                    // row that the offline code was mapped to.
                    MbrLevelModel mbrLevelModel = memberLevelMapper.selectByPrimaryKey(updateModel.getLevelId());
                    if(mbrLevelModel != null){
                        member.setLevel(mbrLevelModel.getTaobaoLevelCode());
                    }else{
                        member.setLevel("0");
                    }
                    return ResponseUtil.getSuccessData(responseVo);
                }
                log.info("调线下失败");
                MemberBindQueryResponseVo memberBindQueryResponseVo = returnMissingMemberQuery(false,
                        TMallBindCodeEnum.E05.getCode(), memberBindQueryRequestVo);
                return ResponseUtil.getSuccessData(memberBindQueryResponseVo);
            }
            log.info("会员存在，查询到的会员信息，mbrTaoBaoPO:{}",JacksonUtil.bean2Json(mbrTaoBaoPO));
            // Status 1 means bound. Any other value falls to the else branch, which answers
            // bindable with SUC.
            if(mbrTaoBaoPO.getTaobaoBindStatus() == 1){
                log.info("已绑定");
                //已绑定
                MemberInfoModel searchModel = new MemberInfoModel();
                searchModel.setMemberCode(mbrTaoBaoPO.getMemberCode());
                // The member is looked up by the member code stored on the binding row, not by
                // phone.
                MemberInfoModel memberInfoModel = memberInfoMapper.findTaoBaoMemberInfoByMemberCode(searchModel);
                // The binding row points at a member row that no longer exists. The answer is E04
                // (register), not E02, so that the flow can rebuild the data.
                if(memberInfoModel == null){
                    //会员存在，但在线上被删除，存在脏数据
                    log.error("淘宝会员存在，但会员表中数据被删除了，存在脏数据情况");
                    MemberBindQueryResponseVo memberBindQueryResponseVo=returnMissingMemberQuery(false,
                            TMallBindCodeEnum.E04.getCode(), memberBindQueryRequestVo);
                    return ResponseUtil.getSuccessData(memberBindQueryResponseVo);
                }
                // Already bound: E02, not bindable, carrying the member's current Taobao level (or
                // "0") and points (or 0 when null).
                log.info("淘宝会员存在，并且会员表中存在数据，memberInfoModel:{}",JacksonUtil.bean2Json(memberInfoModel));
                //已经绑定返回淘宝会员数据
                MemberBindQueryResponseVo memberBindQueryResponseVo = returnExistsMemberQuery(false,
                        TMallBindCodeEnum.E02.getCode(), memberInfoModel, memberBindQueryRequestVo);
                return ResponseUtil.getSuccessData(memberBindQueryResponseVo);
            }else{//未绑定返回可用信息
                log.info("现在的状态为未绑定，返回可绑定");
                // A binding row exists but is not in bound status. It is reported bindable with
                // level "0" and 0 points, without touching the offline side.
                MemberBindQueryResponseVo memberBindQueryResponseVo = returnMissingMemberQuery(true,
                        TMallBindCodeEnum.SUC.getCode(), memberBindQueryRequestVo);
                return ResponseUtil.getSuccessData(memberBindQueryResponseVo);
            }
        }
    }

    /**
     * Builds an unsaved binding row from a bind-query request with bind status 1. Member code,
     * company id and timestamps are filled later by insertTaoBaoMemberWithExtraInfo.
     */
    private MbrTaoBaoPO encapsulateBindTaoBaoMember(MemberBindQueryRequestVo memberBindQueryRequestVo) {
        //同步会员表，初步入库
        MbrTaoBaoPO record=new MbrTaoBaoPO();
        record.setTaobaoBindStatus(1);
        record.setTaobaoSellerName(memberBindQueryRequestVo.getSellerName());
        record.setBrandId(memberBindQueryRequestVo.getBrandId());
        record.setTaobaoNick(memberBindQueryRequestVo.getNick());
        record.setTaobaoMobile(memberBindQueryRequestVo.getMobile());
        record.setTaobaoOpenId(memberBindQueryRequestVo .getOpenId());
        record.setTaobaoUnionId(memberBindQueryRequestVo.getUnionId());
        record.setTaobaoExtend(memberBindQueryRequestVo.getExtend());
        taoBaoExtendMapToMbrMbrTaoBaoPO(memberBindQueryRequestVo, record);
        return record;
    }

    /**
     * The member code is generated inside offlineLoginTransFerToOnline, which must run before the
     * binding insert copies it. A member insert failure throws MemberException before the binding
     * row is written.
     */
    private MemberInfoModel fullOnline(MemberBindQueryRequestVo memberBindQueryRequestVo,
                                       Result<MemberLoginResponseVO> memberLoginResult,
                                       MembersSysModel membersSysModel) {
        //插入会员基础数据
        MbrTaoBaoPO record = encapsulatePubTaoBaoMember(memberBindQueryRequestVo);
        MemberInfoModel memberInfoModel=new MemberInfoModel();
        MemberLoginResponseVO memberLoginResponseVO = memberLoginResult.getData();
        // Builds and inserts the member row. It throws MemberException when the level, store or
        // guide cannot be mapped, or when the insert fails.
        offlineLoginTransFerToOnline(memberLoginResponseVO,membersSysModel,record,memberInfoModel);
        insertTaoBaoMemberWithExtraInfo(memberInfoModel,record);//插入淘宝会员信息表
        insertTaoBaoMemberHistory(record);
        // The nick write-back to the offline side uses bind type 1. It returns early without a
        // call when the offline card number from the login reply is blank.
        taobaoNickWriteOffline(record.getTaobaoMobile(),memberInfoModel.getOfflineCardNo(),record.getTaobaoNick(),record.getBrandId(),1);
        return memberInfoModel;
    }

    /**
     * Failure answer used when the offline call gave nothing or the brand lacks level
     * configuration: E01, level "0", 0 points, bindable left unset.
     */
    private MemberBindQueryResponseVo bindQueryFail(MemberBindQueryRequestVo memberBindQueryRequestVo) {
            MemberBindQueryResponseVo responseVo = new MemberBindQueryResponseVo();
            TaoBaoMember member = new TaoBaoMember();
            member.setLevel("0");
            member.setMobile(memberBindQueryRequestVo.getMobile());
            member.setNick(memberBindQueryRequestVo.getNick());
            member.setPoint(0);
            responseVo.setMember(member);
            responseVo.setBindCode(TMallBindCodeEnum.E01.getCode());
            return responseVo;
    }

    //会员绑定
    @Override
    public ResponseData<MemberBindResponseVo> memberBind(MemberBindRequestVo memberBindRequestVo) {
        // Applies a bind or unbind. The request type is parsed as the new bind status, so it must
        // be numeric text, otherwise NumberFormatException is thrown. The new status is written to
        // the binding rows for the mobile and brand, then reported to the offline ERP. The answer
        // is always wrapped as success, with E02 only when no binding row exists.
        log.info("会员绑定，memberBind:{}",JacksonUtil.bean2Json(memberBindRequestVo));
        // For the fixed seller name no binding-row lookup or history row is made. All rows for the
        // mobile and brand are updated, and level and points are then read live from the offline
        // login.
        if("lacoste官方旗舰店".equals(memberBindRequestVo.getSellerName())){//该店铺线上会员在线下，无需删除会员表
            MbrTaoBaoPOExample example=new MbrTaoBaoPOExample();
            MbrTaoBaoPO record=new MbrTaoBaoPO();
            record.setTaobaoBindStatus(Integer.parseInt(memberBindRequestVo.getType()));
            record.setTaobaoSellerName(memberBindRequestVo.getSellerName());
            record.setTaobaoBindCardTime(new Date());
            MbrTaoBaoPOExample.Criteria criteria = example.createCriteria();
            criteria.andTaobaoMobileEqualTo(memberBindRequestVo.getMobile());
            criteria.andBrandIdEqualTo(memberBindRequestVo.getBrandId());
            // Selective update of every binding row with this mobile and brand. Fields left null
            // on the record, such as member code, keep their stored values.
            mbrTaoBaoPOMapper.updateByExampleSelective(record,example);
            // No member model is passed, so the ERP request carries a null offline card number.
            taoBaoNickWriteOffline(memberBindRequestVo,null,Integer.parseInt(memberBindRequestVo.getType()));
            MemberLoginRequestVO memberLoginRequestVO = new MemberLoginRequestVO();
            memberLoginRequestVO.setBrandId(memberBindRequestVo.getBrandId());
            memberLoginRequestVO.setPhone(memberBindRequestVo.getMobile());
            memberLoginRequestVO.setTaobaoNick(memberBindRequestVo.getTaobaoNick());
            Result<MemberLoginResponseVO> result = null;
            try{
                result =  connectorInterfaceTransform.getOfflineLoginResult(memberLoginRequestVO);
                // A missing result, missing data or non-success code still answers SUC, but with
                // level "0" and 0 points, because the binding itself has already been stored.
                if(result==null||result.getData()==null||result.getCode()!=SysResponseEnum.SUCCESS.getCode()){
                    MemberBindResponseVo memberBindResponseVo = new MemberBindResponseVo();
                    memberBindResponseVo.setBindCode(TMallBindCodeEnum.SUC.getCode());
                    TaoBaoMember member = new TaoBaoMember();
                    member.setLevel("0");
                    member.setPoint(0);
                    member.setMobile(memberBindRequestVo.getMobile());
                    member.setNick(memberBindRequestVo.getTaobaoNick());
                    memberBindResponseVo.setMember(member);
                    return ResponseUtil.getSuccessData(memberBindResponseVo);
                }
            }catch (Exception e){
                log.error("memberBind",e);
                // An exception from the login call likewise answers SUC with level "0" and 0
                // points.
                return ResponseUtil.getSuccessData(returnNotExistsMemberBind(TMallBindCodeEnum.SUC.getCode(), memberBindRequestVo));
            }
            MemberBindResponseVo memberBindResponseVo = new MemberBindResponseVo();
            // Here level is the raw offline level code from the login reply, not a Taobao level
            // code mapped through the level table.
            if (result!=null){
                MemberLoginResponseVO memberLoginResponseVO = result.getData();
                memberBindResponseVo.setBindCode(TMallBindCodeEnum.SUC.getCode());
                TaoBaoMember member = new TaoBaoMember();
                member.setLevel(memberLoginResponseVO.getLevelCode());
                member.setPoint(memberLoginResponseVO.getCountIntegral());
                member.setMobile(memberBindRequestVo.getMobile());
                member.setNick(memberBindRequestVo.getTaobaoNick());
                memberBindResponseVo.setMember(member);
            }
            return ResponseUtil.getSuccessData(memberBindResponseVo);
        }
        MbrTaoBaoPOExample example=new MbrTaoBaoPOExample();
        MbrTaoBaoPO mbrTaoBaoPO = getMbrTaoBaoPoByNickAndMobileAndBrandId(memberBindRequestVo.getTaobaoNick()
                                    ,memberBindRequestVo.getMobile(), memberBindRequestVo.getBrandId());
        // Without a binding row there is nothing to bind, so E02 is returned and nothing is
        // written.
        if(mbrTaoBaoPO == null){
            //渠道不存在
            log.info("渠道不存在");
            MemberBindResponseVo memberBindResponseVo = returnNotExistsMemberBind(TMallBindCodeEnum.E02.getCode(),
                    memberBindRequestVo);
            return ResponseUtil.getSuccessData(memberBindResponseVo);
        }else{
            log.info("更新会员绑定状态");
            //更新会员绑定信息,淘宝会员表
            MbrTaoBaoPO record=new MbrTaoBaoPO();
            record.setTaobaoBindStatus(Integer.parseInt(memberBindRequestVo.getType()));
            record.setTaobaoSellerName(memberBindRequestVo.getSellerName());
            record.setTaobaoBindCardTime(new Date());
            MbrTaoBaoPOExample.Criteria criteria = example.createCriteria();
            criteria.andTaobaoMobileEqualTo(memberBindRequestVo.getMobile());
            criteria.andBrandIdEqualTo(memberBindRequestVo.getBrandId());
            // Updates by mobile and brand rather than by the found row's key. A row that was found
            // only by nick, with a different mobile, is therefore not updated.
            mbrTaoBaoPOMapper.updateByExampleSelective(record,example);

            // The new status, seller and time are copied onto the loaded row so that the history
            // row records the new status as its operation type, along with the stored member code.
            mbrTaoBaoPO.setTaobaoBindStatus(record.getTaobaoBindStatus());
            mbrTaoBaoPO.setTaobaoSellerName(record.getTaobaoSellerName());
            mbrTaoBaoPO.setTaobaoBindCardTime(record.getTaobaoBindCardTime());
            //插入淘宝会员绑定历史
            insertTaoBaoMemberHistory(mbrTaoBaoPO);

            MemberInfoModel searchModel = new MemberInfoModel();
            searchModel.setMemberCode(mbrTaoBaoPO.getMemberCode());
            // returnExistsMemberBind answers level "0" and 0 points when the member row is gone.
            MemberInfoModel memberInfoModel = memberInfoMapper.findTaoBaoMemberInfoByMemberCode(searchModel);

            // The response is built before the ERP call, so the ERP outcome does not change what
            // the caller receives.
            MemberBindResponseVo memberBindResponseVo = returnExistsMemberBind(memberBindRequestVo, memberInfoModel);

            //调用线下接口
            taoBaoNickWriteOffline(memberBindRequestVo,memberInfoModel,memberBindRequestVo.getType()!=null?Integer.valueOf(memberBindRequestVo.getType()):null);
            return ResponseUtil.getSuccessData(memberBindResponseVo);
        }
    }

    /**
     * Sends a bind or unbind of a nick to the offline ERP. A FAILED code is only logged, never
     * raised, so callers go on as if it succeeded.
     */
    private void taoBaoNickWriteOffline(MemberBindRequestVo memberBindRequestVo,MemberInfoModel memberInfoModel,Integer bindType) {
        MemberBindToErpRequestVO requestVO = new MemberBindToErpRequestVO();
        requestVO.setPhone(memberBindRequestVo.getMobile());
        requestVO.setOfflineCardNo(memberInfoModel!=null?memberInfoModel.getOfflineCardNo():null);
        requestVO.setTaobaoNick(memberBindRequestVo.getTaobaoNick());
        requestVO.setBrandId(memberBindRequestVo.getBrandId());
        requestVO.setBindType(bindType);
        Result result = connectorInterfaceTransform.tmallBindToErp(requestVO);
        if (result.getCode() == SysResponseEnum.FAILED.getCode()) {
            log.info("memberBind tmallBindToErp 绑卡到线下失败, 手机号为：{}", memberBindRequestVo.getMobile());
        }
    }

    //会员注册
    @Override
    public ResponseData<MemberRegisterResponseVo> memberRegister(MemberRegisterRequestVo memberRegisterRequestVo) {
        // Registers a Taobao account as a member. An existing online member is reused. Otherwise
        // an offline member found by login is copied online. Otherwise a card is opened offline. A
        // failed open-card call answers E01.
        log.info("memberRegister:{}",JacksonUtil.bean2Json(memberRegisterRequestVo));
        Future<Result<MemberLoginResponseVO>> loginFuture = memberLoginFuture(memberRegisterRequestVo.getBrandId(),
                memberRegisterRequestVo.getMobile(),memberRegisterRequestVo.getTaobaoNick());

        // Online lookup by phone and brand, done while the offline login Future is running.
        MemberInfoModel memberInfoModel = findMbrInfoByPhoneAndBrandId(memberRegisterRequestVo);
        if(memberInfoModel != null){
            // 线上存在
            cancelOfflineLogin(loginFuture);
            // Online hit: channel list, binding row and offline nick are brought up to date and
            // SUC is returned. The offline login answer is not used.
            MemberRegisterResponseVo memberRegisterResponseVo=getMemberRegisterResponseVo(memberRegisterRequestVo, memberInfoModel);
            return ResponseUtil.getSuccessData(memberRegisterResponseVo);
        }

        log.info("线上会员不存在");
        StopWatchTime.start("查品牌等级信息");
        // Throws MemberException when the brand has no membership system or no new-member level.
        // This happens before any write, so no partial data is left.
        MembersSysModel membersSysModel = verifySysLevelConfig(memberRegisterRequestVo);
        StopWatchTime.stop();
        // A non-null result ends the flow. That includes a success built from the offline member
        // and the E01 answer when the login result could not be read. Only a readable login with a
        // non-success code returns null and leads on to offline registration.
        MemberRegisterResponseVo memberRegisterResponseVo = offlineLogin(loginFuture, memberRegisterRequestVo,
                                                                                       membersSysModel);
        if (memberRegisterResponseVo != null) {
            return ResponseUtil.getSuccessData(memberRegisterResponseVo);
        }
        //调用线下接口,注册线上会员
        log.info("线下不存在，调用线下注册");
        // Opens a card on the offline side and creates the member and binding rows from its reply.
        // Null means the offline call returned a non-success code or an empty or typeless reply.
        memberRegisterResponseVo = offlineRegister(memberRegisterRequestVo, membersSysModel);
        if(memberRegisterResponseVo == null){
            log.info("线下注册失败，返回异常请重试");
            memberRegisterResponseVo = returnFailMemberRegister(TMallBindCodeEnum.E01.getCode(),
                    memberRegisterRequestVo);
        }
        return ResponseUtil.getSuccessData(memberRegisterResponseVo);
    }

    @Override
    public ResponseData<MemberRegisterResponseVo> memberSimpleRegister(MemberRegisterRequestVo requestVo) {
        // Same as memberRegister but without the offline login step. When no online member exists,
        // it goes straight to the offline open-card call.
        log.info("调用智慧门店注册接口,淘宝nick:{},手机号:{}",requestVo.getTaobaoNick(),requestVo.getMobile());
        MemberInfoModel memberInfoModel = findMbrInfoByPhoneAndBrandId(requestVo);
        if(memberInfoModel != null){
            log.info("线上查询会员不为空,开始组装返回信息!");
            MemberRegisterResponseVo memberRegisterResponseVo = getMemberRegisterResponseVo(requestVo, memberInfoModel);
            return ResponseUtil.getSuccessData(memberRegisterResponseVo);
        }
        MembersSysModel membersSysModel = verifySysLevelConfig(requestVo);
        log.info("线下不存在，调用线下注册");
        MemberRegisterResponseVo memberRegisterResponseVo = offlineRegister(requestVo, membersSysModel);
        if(memberRegisterResponseVo == null){
            log.info("线下注册失败，返回异常请重试");
            memberRegisterResponseVo = returnFailMemberRegister(TMallBindCodeEnum.E01.getCode(),
                    requestVo);
        }
        return ResponseUtil.getSuccessData(memberRegisterResponseVo);
    }

    /**
     * Returns the brand's membership configuration or throws MemberException. A missing record and
     * a missing new-member level id both count as undefined.
     */
    private MembersSysModel verifySysLevelConfig(MemberRegisterRequestVo requestVo) {
        MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(requestVo.getBrandId());
        if(membersSysModel == null || membersSysModel.getNewLevelId() == null) {
            throw new MemberException("智慧门店会员卡等级体系未定义");
        }
        return membersSysModel;
    }

    /**
     * Looks up the online member by phone and brand, and returns null when none exists.
     */
    private MemberInfoModel findMbrInfoByPhoneAndBrandId(MemberRegisterRequestVo vo) {
        log.info("findMbrInfoByPhoneAndBrandId 查询会员信息，手机号:{},品牌号:{}",vo.getMobile(),vo.getBrandId());
        MemberInfoModel searchMemberInfoModel = new MemberInfoModel();
        searchMemberInfoModel.setPhone(vo.getMobile());
        searchMemberInfoModel.setBrandId(vo.getBrandId());
        return memberInfoMapper.findMemberInfoByMemberModel(searchMemberInfoModel);
    }

    /**
     * cancel(true) returns false when the task has already finished or was cancelled, so the
     * warning is only logged when a running or pending login was actually stopped.
     */
    private void cancelOfflineLogin(Future<Result<MemberLoginResponseVO>> loginFuture) {
        if(loginFuture.cancel(true)) {
            log.warn("提前调用线下登陆任务已被取消!");
        }
    }

    /**
     * Delegates to onLineExists, which updates channels and binding data as a side effect before
     * building the answer.
     */
    private MemberRegisterResponseVo getMemberRegisterResponseVo(MemberRegisterRequestVo memberRegisterRequestVo,
                                                                 MemberInfoModel memberInfoModel) {
        return onLineExists(memberInfoModel, memberRegisterRequestVo);
    }

    /**
     * Register variant that sets a random store of the brand as the Taobao open-card store before
     * the offline login and open-card steps. When the brand has no membership system, the null
     * model makes offlineLogin answer E01 instead of throwing.
     */
    @Override
    public ResponseData<MemberRegisterResponseVo> verifyMemberRegister(MemberRegisterRequestVo memberRegisterRequestVo) throws MemberException {
        MemberRegisterResponseVo memberRegisterResponseVo = null;
        Future<Result<MemberLoginResponseVO>> loginFuture = memberLoginFuture(
                memberRegisterRequestVo.getBrandId(),
                memberRegisterRequestVo.getMobile(),
                memberRegisterRequestVo.getTaobaoNick());
        MemberInfoModel searchMemberInfoModel = new MemberInfoModel();
        searchMemberInfoModel.setPhone(memberRegisterRequestVo.getMobile());
        searchMemberInfoModel.setBrandId(memberRegisterRequestVo.getBrandId());
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchMemberInfoModel);
        if(memberInfoModel != null){
            // 线上存在
            memberRegisterResponseVo=getMemberRegisterResponseVo(memberRegisterRequestVo, memberInfoModel);
            return ResponseUtil.getSuccessData(memberRegisterResponseVo);
        }
        log.info("线上会员不存在");

        //查询智慧门店绑定信息
        MembersSysModel membersSysModel = getMembersSysModelWithRandomOpenCardStoreId(memberRegisterRequestVo.getBrandId());

        // Same contract as in memberRegister: null only when the offline login returned a readable
        // non-success code.
        memberRegisterResponseVo = offlineLogin(loginFuture, memberRegisterRequestVo, membersSysModel);
        if (memberRegisterResponseVo != null) {
            return ResponseUtil.getSuccessData(memberRegisterResponseVo);
        }
        //调用线下接口,注册线上会员
        log.info("线下不存在，调用线下注册");
        memberRegisterResponseVo = offlineRegister(memberRegisterRequestVo, membersSysModel);
        if(memberRegisterResponseVo == null){
            log.info("线下注册失败，返回异常请重试");
            memberRegisterResponseVo = returnFailMemberRegister(TMallBindCodeEnum.E01.getCode(),
                    memberRegisterRequestVo);
        }
        return ResponseUtil.getSuccessData(memberRegisterResponseVo);
    }

    /**
     * Loads the brand's membership configuration and overwrites its Taobao open-card store id and
     * name with a store picked at random from the brand's store list. For example, with three
     * stores nextInt(3) yields 0, 1 or 2 and picks that store. With no stores the configured
     * values are kept. A missing configuration returns null.
     */
    protected MembersSysModel getMembersSysModelWithRandomOpenCardStoreId(Long brandId){
        //查询智慧门店绑定信息
        MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(brandId);
        //查询品牌下的所有门店
        SysStoreBo sysStoreBo = new SysStoreBo();
        sysStoreBo.setSysBrandId(brandId);
        // The store list is fetched before the configuration is checked for null, so the remote
        // call is made even when null is returned.
        ResponseData<List<SysStorePo>> res = storeServiceRpc.getBrandIdStoreList(brandId);
        List<SysStorePo> storelist = res.getData();
        if(membersSysModel == null){
            //此处未处理,假定智慧门店都是验证过的
            return null;
        }
        if(Collections.isEmpty(storelist)){
            //此处未处理,假定智慧门店品牌都是有门店的
            return membersSysModel;
        }
        //在门店中随机一个作为开卡门店
        Random r = new Random();
        SysStorePo po = storelist.get(r.nextInt(storelist.size()));
        membersSysModel.setTaobaoOpenCardStoreId(po.getSysStoreId());
        membersSysModel.setTaobaoOpenCardStoreName(po.getStoreName());
        return membersSysModel;
    }

    /**
     * Returns the Future from the delegate. Callers either cancel it or block on get().
     */
    private Future<Result<MemberLoginResponseVO>> memberLoginFuture(Long brandId,String  phone,String taoBaoNick) {
        return offlineInterfaceWrapDelegate.memberLoginFuture(brandId,phone,taoBaoNick);
    }

    //线上存在
    private MemberRegisterResponseVo onLineExists(MemberInfoModel memberInfoModel,MemberRegisterRequestVo memberRegisterRequestVo) {
        // Existing online member. Makes sure its channel list includes Taobao, creates or updates
        // its binding row, writes the nick to the offline side, and answers SUC. The binding
        // record is passed on so that profile data from Taobao overrides the member's profile.
        String[] channelIds = memberInfoModel.getAllChannelIds().split(",");
        // The stored channel ids are comma-separated text. For example "3" lacks the Taobao code
        // and becomes "3," followed by the Taobao code, while a list that already has the code is
        // left as it is.
        if(!Arrays.asList(channelIds).contains(OpenCardChannelEnum.TAOBAO_CHANNEL.getCode().toString())) {
            //渠道不存在，更新会员信息表，将淘宝渠道插入
            StopWatchTime.start("更新渠道信息");
            MemberInfoModel updateModel = new MemberInfoModel();
            updateModel.setAllChannelIds(memberInfoModel.getAllChannelIds()+"," + OpenCardChannelEnum.TAOBAO_CHANNEL.getCode()
                    .toString());
            updateModel.setMemberCode(memberInfoModel.getMemberCode());
            memberInfoMapper.updateMemberInfoByMemberCode(updateModel);
            StopWatchTime.stop();
        }
        //查询智慧门店会员信息
        StopWatchTime.start("查询智慧门店会员信息");
        // The binding row is matched by mobile or nick in the brand, so an existing row is updated
        // rather than duplicated.
        MbrTaoBaoPO mbrTaoBaoPO = getMbrTaoBaoPoByNickAndMobileAndBrandId(memberRegisterRequestVo.getTaobaoNick()
                                                       ,memberRegisterRequestVo.getMobile(), memberRegisterRequestVo.getBrandId());
        StopWatchTime.stop();
        if(mbrTaoBaoPO == null){
            //线上会员存在，淘宝会员不存在，需要注册新会员
            log.info("线上会员存在，淘宝会员不存在，需要注册新会员");
            //创建淘宝会员数据
            StopWatchTime.start("写入智慧门店信息");
            // Builds, inserts and records history for a new binding row carrying the member's code
            // and company id.
            mbrTaoBaoPO = insertTaoBaoMember(memberRegisterRequestVo,memberInfoModel);//插入淘宝会员信息表,内部包含插入历史表
            StopWatchTime.stop();
        }else{
            //线上会员存在，淘宝会员存在，需要更新
            StopWatchTime.start("更新智慧门店信息");
            // Updates binding rows by mobile and brand and adds a history row. The returned record
            // has no primary key and holds only the request-derived fields plus member code and
            // company id.
            mbrTaoBaoPO=updateTaoBaoMember(memberRegisterRequestVo,memberInfoModel);
            StopWatchTime.stop();
        }
        //返回可开卡信息  插入会员表成功,并覆盖会员信息
        taobaoNickWriteOffline(memberRegisterRequestVo.getMobile(),memberInfoModel.getOfflineCardNo(),memberRegisterRequestVo.getTaobaoNick(),memberRegisterRequestVo.getBrandId(),1);
        StopWatchTime.start("拼接返回值");
        // A non-null binding record with override set triggers overridingMemberInfo, which sends
        // Taobao name, email, gender, birthday and region to the member-perfecting service.
        MemberRegisterResponseVo memberRegisterResponseVo=returnSuccessMemberRegister(TMallBindCodeEnum.SUC.getCode(),
                memberRegisterRequestVo, memberInfoModel, mbrTaoBaoPO, true);
        StopWatchTime.stop();
        return memberRegisterResponseVo;
    }

    /**
     * Waits for the offline login and, on SUCCESS, copies the offline member online and creates or
     * updates its binding row. Returns null only for a readable, non-success login code. A null
     * configuration or unreadable login result returns an E01 answer instead.
     */
    private MemberRegisterResponseVo offlineLogin(Future<Result<MemberLoginResponseVO>> loginFuture,MemberRegisterRequestVo memberRegisterRequestVo,MembersSysModel membersSysModel) {
        MemberRegisterResponseVo memberRegisterResponseVo = null;
        Result<MemberLoginResponseVO> memberLoginResult = null;
        try {
            // Interrupt and execution failures leave the result null, which leads to the E01
            // answer at the end. The interrupt flag is not restored here.
            memberLoginResult = loginFuture.get();
        }catch(InterruptedException | ExecutionException e){
            log.error("调用线下登陆接口,当前线程已被中断或出现异常"+e);
        }
        // Both a membership configuration and a readable login result are needed before the
        // response code is looked at.
        if(membersSysModel != null &&
                memberLoginResult != null){
            log.info("线下返回响应码:{}",memberLoginResult.getCode());
            // The level, store and guide lookups inside offlineLoginTransFerToOnline throw
            // MemberException out of this method, and so does a failure of the member insert
            // itself in finallyBuildAlsoSave, so the binding row below is then not written.
            if(memberLoginResult.getCode() == SysResponseEnum.SUCCESS.getCode()){
                //线下登陆成功,创建线上会员  一旦顺利进入这一步，返回值必定不为空
                StopWatchTime.start("调用线下登陆接口,存在会员,开始写入会员表");
                // The binding record is built first because its Taobao sex and birth date fill
                // gender and birthday when the offline reply lacks them.
                MbrTaoBaoPO record = encapsulatePubTaoBaoMember(memberRegisterRequestVo);
                MemberInfoModel memberInfoModel = new MemberInfoModel();
                MemberLoginResponseVO memberLoginResponseVO = memberLoginResult.getData();
                offlineLoginTransFerToOnline(memberLoginResponseVO,membersSysModel,record,memberInfoModel);
                StopWatchTime.stop();
                StopWatchTime.start("查询并写入智慧门店信息");
                //查询智慧门店会员信息
                MbrTaoBaoPO mbrTaoBaoPO = getMbrTaoBaoPoByNickAndMobileAndBrandId(memberRegisterRequestVo.getTaobaoNick()
                        ,memberRegisterRequestVo.getMobile(), memberRegisterRequestVo.getBrandId());
                // The binding lookup runs after the member insert. A new row copies the freshly
                // generated member code, and an existing row is updated by mobile and brand.
                if(mbrTaoBaoPO == null){
                    insertTaoBaoMemberWithExtraInfo(memberInfoModel,record);//插入淘宝会员信息表
                    insertTaoBaoMemberHistory(record);
                    taobaoNickWriteOffline(record.getTaobaoMobile(),memberInfoModel.getOfflineCardNo(),record.getTaobaoNick(),record.getBrandId(),1);
                }else{
                    //线上会员存在，淘宝会员存在，也需要更新
                    updateTaoBaoMember(memberRegisterRequestVo, memberInfoModel);
                    taobaoNickWriteOffline(memberRegisterRequestVo.getMobile(),memberInfoModel.getOfflineCardNo(),memberRegisterRequestVo.getTaobaoNick(),memberRegisterRequestVo.getBrandId(),1);
                }
                StopWatchTime.stop();
                StopWatchTime.start("拼接返回值");
                //返回可开卡信息
                memberRegisterResponseVo = returnSuccessMemberRegister(TMallBindCodeEnum.SUC.getCode(),
                            memberRegisterRequestVo, memberInfoModel, mbrTaoBaoPO, true);
                StopWatchTime.stop();
            }
            // Null here when the login code was not SUCCESS, which tells the caller to try offline
            // registration.
            return memberRegisterResponseVo;
        }
        // Reached when membersSysModel or the login result is null. This non-null E01 answer stops
        // the caller from going on to offline registration.
        memberRegisterResponseVo = returnFailMemberRegister(TMallBindCodeEnum.E01.getCode(),memberRegisterRequestVo);
        return memberRegisterResponseVo;
    }

    /**
     * Opens a card on the offline side, then builds the online member from its reply. A BINDING
     * reply type means the offline side linked an existing card, so the member is rebuilt from
     * that reply. Any other type keeps the locally built member and only adds the card data.
     */
    private MemberRegisterResponseVo offlineRegister(MemberRegisterRequestVo memberRegisterRequestVo,MembersSysModel membersSysModel) {
        // 插入会员基础数据
        MbrTaoBaoPO record = encapsulatePubTaoBaoMember(memberRegisterRequestVo);
        // Builds the candidate member from configuration and Taobao profile data. It is used as
        // the open-card request payload and, on the register path, as the row to insert.
        MemberInfoModel memberInfoModel = buildMemberInfo(membersSysModel,memberRegisterRequestVo,record);
        MemberOpenCardResponseVO memberOpenCardResponseVO = getMemberOpenCardResponseVO(memberRegisterRequestVo, memberInfoModel);
        // A null reply or a missing or zero type makes the whole registration return null, which
        // callers turn into E01.
        if(verifyResponseEmpty(memberOpenCardResponseVO)) {
            return null;
        }
        // Looked up after the offline call, so a binding row written meanwhile by another request
        // is updated instead of inserted again.
        MbrTaoBaoPO mbrTaoBaoPO = getMbrTaoBaoPoByNickAndMobileAndBrandId(memberRegisterRequestVo.getTaobaoNick()
                ,memberRegisterRequestVo.getMobile(), memberRegisterRequestVo.getBrandId());
        MemberRegisterResponseVo memberRegisterResponseVo;
        if(memberOpenCardResponseVO.getType().intValue() == OfflineMbrStateEnum.BINDING.getCode().intValue()) {
            // A fresh model is passed so the binding path fills every field from the offline
            // reply, with a new member code, rather than from the locally built candidate.
            memberRegisterResponseVo = startBinding(memberRegisterRequestVo, membersSysModel, record, memberOpenCardResponseVO,
                                   mbrTaoBaoPO, new MemberInfoModel());
        } else {
            memberRegisterResponseVo = startRegister(memberRegisterRequestVo, record, memberInfoModel,
                                   memberOpenCardResponseVO, mbrTaoBaoPO);
        }
        return memberRegisterResponseVo;
    }

    /**
     * Times the offline open-card call with a Guava Stopwatch, logs it, and returns whatever
     * registerToOffline returned.
     */
    private MemberOpenCardResponseVO getMemberOpenCardResponseVO(MemberRegisterRequestVo memberRegisterRequestVo,
                                                                 MemberInfoModel memberInfoModel) {
        Stopwatch stopwatch = Stopwatch.createStarted();
        MemberOpenCardResponseVO memberOpenCardResponseVO = registerToOffline(memberInfoModel,
                memberRegisterRequestVo.getTaobaoNick());
        stopwatch.stop();
        log.info("智慧门店调用线下耗时:{}",stopwatch);
        return memberOpenCardResponseVO;
    }

    /**
     * True means the reply cannot be acted on. A null type is treated as 0, so both null and 0
     * fail. For example, a reply with type null gives defaultIfNull(null, 0) == 0 and returns
     * true.
     */
    private boolean verifyResponseEmpty(MemberOpenCardResponseVO memberOpenCardResponseVO) {
        if(memberOpenCardResponseVO == null){
            log.error("线下注册失败,调用线下返回为空!");
            return true;
        }
        if((int) ObjectUtils.defaultIfNull(memberOpenCardResponseVO.getType(),0) == 0){
            log.error("线下返回类型为空，无法识别绑卡业务，还是注册业务!");
            return true;
        }
        return false;
    }

    private MemberRegisterResponseVo startRegister(MemberRegisterRequestVo memberRegisterRequestVo, MbrTaoBaoPO record,
                                                   MemberInfoModel memberInfoModel,
                                                   MemberOpenCardResponseVO memberOpenCardResponseVO, MbrTaoBaoPO mbrTaoBaoPO) {
        // The member row is written on this thread before the binding row, so a failure inside
        // onlineAfterRegister reaches the caller.
        onlineAfterRegister(memberOpenCardResponseVO, memberInfoModel);
        // Runs after the member insert, so the binding row copies the member code of the newly
        // inserted member.
        mergeTaobaoInfo(memberRegisterRequestVo, record, memberInfoModel, mbrTaoBaoPO);
        // No binding record is passed, so no profile override is sent on this path.
        MemberRegisterResponseVo memberRegisterResponseVo = returnSuccessMemberRegister(TMallBindCodeEnum.SUC.getCode(),
                memberRegisterRequestVo, memberInfoModel, null, false);
        log.info("返回注册成功信息：{}", JacksonUtil.bean2Json(memberRegisterResponseVo));
        return memberRegisterResponseVo;
    }

    private MemberRegisterResponseVo startBinding(MemberRegisterRequestVo memberRegisterRequestVo, MembersSysModel membersSysModel,
                                   MbrTaoBaoPO record, MemberOpenCardResponseVO memberOpenCardResponseVO,
                                   MbrTaoBaoPO mbrTaoBaoPO, MemberInfoModel memberInfoModelBinding) {
        // flowBinding inserts the member row on this thread. Level, store or guide codes that
        // cannot be mapped throw, and so does an insert failure.
        flowBinding(membersSysModel, memberOpenCardResponseVO, record, memberInfoModelBinding);
        // memberInfoModelBinding now holds the member code generated inside flowBinding, which the
        // binding insert or update copies.
        mergeTaobaoInfo(memberRegisterRequestVo, record, memberInfoModelBinding, mbrTaoBaoPO);
        MemberRegisterResponseVo memberRegisterResponseVo = returnSuccessMemberRegister(TMallBindCodeEnum.SUC.getCode(),
                memberRegisterRequestVo, memberInfoModelBinding, null, false);
        log.info("返回绑卡成功信息：{}", JacksonUtil.bean2Json(memberRegisterResponseVo));
        return memberRegisterResponseVo;
    }

    /**
     * A new binding row is inserted with a history row. An existing one is updated by mobile and
     * brand through updateTaoBaoMember, which adds its own history row.
     */
    private void mergeTaobaoInfo(MemberRegisterRequestVo memberRegisterRequestVo, MbrTaoBaoPO record,
                                 MemberInfoModel memberInfoModel, MbrTaoBaoPO mbrTaoBaoPO) {
        if(mbrTaoBaoPO == null){
            insertTaoBaoMemberWithExtraInfo(memberInfoModel,record);//插入淘宝会员信息表
            insertTaoBaoMemberHistory(record);
        }else{
            //线上会员存在，淘宝会员存在，也需要更新
            updateTaoBaoMember(memberRegisterRequestVo, memberInfoModel);
        }
    }

    /**
     * Builds and inserts the online member from an open-card reply that reported a binding. The
     * corp, base and business attributes are taken from that reply.
     */
    private void flowBinding(MembersSysModel membersSysModel,
                             MemberOpenCardResponseVO memberOpenCardResponseVO, MbrTaoBaoPO mbrTaoBaoPO,
                             MemberInfoModel memberInfoModel) {
        offlineRegisterTransFerToOnline(memberOpenCardResponseVO,membersSysModel,mbrTaoBaoPO,memberInfoModel);
    }

    /**
     * Builds an OR of two criteria: mobile and brand, or nick and brand. It returns the first
     * matching row from selectByExample, or null when there is none. Which row comes first when
     * several match is not ordered here.
     */
    private MbrTaoBaoPO getMbrTaoBaoPoByNickAndMobileAndBrandId(String taobaoNick, String mobile, Long brandId) {
        MbrTaoBaoPOExample example = new MbrTaoBaoPOExample();
        example.or().andTaobaoMobileEqualTo(mobile).andBrandIdEqualTo(brandId);
        example.or().andTaobaoNickEqualTo(taobaoNick).andBrandIdEqualTo(brandId);

        List<MbrTaoBaoPO> taoBaoMemberList=mbrTaoBaoPOMapper.selectByExample(example);
        if(!CollectionUtils.isEmpty(taoBaoMemberList)){
            return taoBaoMemberList.get(0);
        }
        return null;
    }

    //渠道不存在返回参数拼接
    private MemberBindResponseVo returnNotExistsMemberBind(String bindCode, MemberBindRequestVo memberBindRequestVo) {
        // E02/SUC-style bind answer for a missing member: the given code, level "0", 0 points, and
        // the request's mobile and nick.
        MemberBindResponseVo memberBindResponseVo=new MemberBindResponseVo();
        memberBindResponseVo.setBindCode(bindCode);
        TaoBaoMember member=new TaoBaoMember();
        member.setLevel("0");
        member.setPoint(0);
        member.setMobile(memberBindRequestVo.getMobile());
        member.setNick(memberBindRequestVo.getTaobaoNick());
        memberBindResponseVo.setMember(member);
        return memberBindResponseVo;
    }

    /**
     * Always SUC. A null member model or missing level row gives level "0", and a null model or
     * null integral gives 0 points.
     */
    private MemberBindResponseVo returnExistsMemberBind(MemberBindRequestVo memberBindRequestVo, MemberInfoModel memberInfoModel) {
        MemberBindResponseVo memberBindResponseVo=new MemberBindResponseVo();
        memberBindResponseVo.setBindCode(TMallBindCodeEnum.SUC.getCode());
        TaoBaoMember member=new TaoBaoMember();
        MbrLevelModel mbrLevelModel = memberInfoModel != null ? memberLevelMapper.selectByPrimaryKey(memberInfoModel.getLevelId()) : null;

        if(mbrLevelModel != null){
            member.setLevel(mbrLevelModel.getTaobaoLevelCode());
        }else{
            member.setLevel("0");
        }
        member.setPoint(memberInfoModel != null && memberInfoModel.getCountIntegral() != null ? memberInfoModel.getCountIntegral() : 0);

        member.setMobile(memberBindRequestVo.getMobile());
        member.setNick(memberBindRequestVo.getTaobaoNick());
        memberBindResponseVo.setMember(member);
        return memberBindResponseVo;
    }

    /**
     * Answer without member data: the given bindable flag and code, level "0" and 0 points. It is
     * used for every not-found, failure and unbound case of the bind query.
     */
    private MemberBindQueryResponseVo returnMissingMemberQuery(Boolean bindable,String bindCode,
                                MemberBindQueryRequestVo memberBindQueryRequestVo) {
        MemberBindQueryResponseVo memberBindQueryResponseVo = new MemberBindQueryResponseVo();
        memberBindQueryResponseVo.setBindable(bindable);
        memberBindQueryResponseVo.setBindCode(bindCode);
        TaoBaoMember member=new TaoBaoMember();
        member.setLevel("0");
        member.setPoint(0);
        member.setNick(memberBindQueryRequestVo.getNick());
        member.setMobile(memberBindQueryRequestVo.getMobile());
        memberBindQueryResponseVo.setMember(member);
        return memberBindQueryResponseVo;
    }

    /**
     * Expects a non-null member model. The level comes from the level row's Taobao code or "0",
     * and points come from the member's integral or 0.
     */
    private MemberBindQueryResponseVo returnExistsMemberQuery(Boolean bindable,String bindCode,MemberInfoModel memberInfoModel,
                                                              MemberBindQueryRequestVo memberBindQueryRequestVo) {
        MemberBindQueryResponseVo memberBindQueryResponseVo = new MemberBindQueryResponseVo();
        memberBindQueryResponseVo.setBindable(bindable);
        memberBindQueryResponseVo.setBindCode(bindCode);
        TaoBaoMember member=new TaoBaoMember();
        MbrLevelModel mbrLevelModel = memberLevelMapper.selectByPrimaryKey(memberInfoModel.getLevelId());
        if(mbrLevelModel != null){
            member.setLevel(mbrLevelModel.getTaobaoLevelCode());
        }else{
            member.setLevel("0");
        }
        member.setPoint(memberInfoModel.getCountIntegral() != null ? memberInfoModel.getCountIntegral() : 0);
        member.setNick(memberBindQueryRequestVo.getNick());
        member.setMobile(memberBindQueryRequestVo.getMobile());
        memberBindQueryResponseVo.setMember(member);
        return memberBindQueryResponseVo;
    }

    /**
     * Builds a register answer from the member's level row and points. queryLevelBasicInfo must
     * find the level, because its Taobao code is read without a null check. When override is set
     * and a binding record is given, Taobao profile data is also sent on to overwrite the member's
     * profile.
     */
    private MemberRegisterResponseVo returnSuccessMemberRegister(String bindCode,
            MemberRegisterRequestVo memberRegisterRequestVo,
                                                                 MemberInfoModel memberInfoModel,MbrTaoBaoPO mbrTaoBaoPo,boolean isOverriding) {
        MemberRegisterResponseVo memberRegisterResponseVo = new MemberRegisterResponseVo();
        TaoBaoMember member = new TaoBaoMember();

        MbrLevelModel levelModel = memberLevelMapper.queryLevelBasicInfo(memberInfoModel.getLevelId());
        member.setLevel(levelModel.getTaobaoLevelCode());
        member.setMobile(memberRegisterRequestVo.getMobile());
        member.setNick(memberRegisterRequestVo.getTaobaoNick());
        member.setPoint(memberInfoModel.getCountIntegral() != null ? memberInfoModel.getCountIntegral() : 0);

        memberRegisterResponseVo.setMember(member);
        memberRegisterResponseVo.setBindCode(bindCode);
        if(isOverriding && mbrTaoBaoPo != null) {
            overridingMemberInfo(mbrTaoBaoPo, memberInfoModel);
        }
        return memberRegisterResponseVo;
    }

    // 覆盖会员信息
    private void overridingMemberInfo(MbrTaoBaoPO mbrTaoBaoPo,MemberInfoModel memberInfoModel) {
        // The request pairs member identity (erpId, brand, phone) with profile values from the
        // binding record. The member code is taken from the binding record.
        PerfectMemberDataRequestModel perfectMemberDataRequestModel=new PerfectMemberDataRequestModel();
        perfectMemberDataRequestModel.setErpId(memberInfoModel.getErpId());
        perfectMemberDataRequestModel.setBrandId(memberInfoModel.getBrandId());
        perfectMemberDataRequestModel.setPhone(memberInfoModel.getPhone());
        perfectMemberDataRequestModel.setName(mbrTaoBaoPo.getTaobaoName());
        perfectMemberDataRequestModel.setMemberCode(mbrTaoBaoPo.getMemberCode());
        perfectMemberDataRequestModel.setEmail(mbrTaoBaoPo.getTaobaoEmail());
        if(mbrTaoBaoPo.getTaobaoSex()!=null) {
            // Maps the binding record's sex codes: 1 becomes "2", 2 becomes "1", and anything else
            // becomes "3". Null leaves gender unset.
            switch (mbrTaoBaoPo.getTaobaoSex()) {
                case 1:
                    perfectMemberDataRequestModel.setGender("2");
                    break;
                case 2:
                    perfectMemberDataRequestModel.setGender("1");
                    break;
                default:
                    perfectMemberDataRequestModel.setGender("3");
                    break;
            }
        }
        // A birth date such as "1990-05-17" gives that Date and a birthdayMd of "0517". A parse
        // failure is logged and both stay unset.
        if(StringUtils.isNotBlank(mbrTaoBaoPo.getTaobaoBirthDate())) {
            try {
                SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat mmddSd=new SimpleDateFormat("MMdd");
                perfectMemberDataRequestModel.setBirthday(sd.parse(mbrTaoBaoPo.getTaobaoBirthDate()));
                perfectMemberDataRequestModel.setBirthdayMd(mmddSd.format(perfectMemberDataRequestModel.getBirthday()));
            } catch (ParseException e) {
                log.error("日期转换异常", e);
            }
        }
        //会员信息处理
        try {
            if(StringUtils.isNotBlank(mbrTaoBaoPo.getTaobaoProvince())){
                perfectMemberDataRequestModel.setProvince(mbrTaoBaoPo.getTaobaoProvince());
            }
            if(StringUtils.isNotBlank(mbrTaoBaoPo.getTaobaoCity())){
                perfectMemberDataRequestModel.setCity(mbrTaoBaoPo.getTaobaoCity());
            }
            // When either province or city is present, county is cleared to "", so an old county
            // does not stay paired with a new region.
            if(StringUtils.isNotBlank(mbrTaoBaoPo.getTaobaoProvince()) || StringUtils.isNotBlank(mbrTaoBaoPo.getTaobaoCity())){
                //区县先置空
                perfectMemberDataRequestModel.setCounty("");
            }
        }catch (Exception e){
            log.error("省市转换异常returnSuccessMemberRegister", e);
        }
        // The request is handed off to the member-perfecting service, and this method does not
        // wait for a result from it.
        perfectMemberDataService.asyncPerfectMemberData(perfectMemberDataRequestModel);
    }

    /**
     * Register failure answer: given code, level "0", 0 points.
     */
    private MemberRegisterResponseVo returnFailMemberRegister(String bindCode,MemberRegisterRequestVo memberRegisterRequestVo) {
        MemberRegisterResponseVo memberRegisterResponseVo = new MemberRegisterResponseVo();
        TaoBaoMember member=new TaoBaoMember();
        member.setLevel("0");
        member.setMobile(memberRegisterRequestVo.getMobile());
        member.setNick(memberRegisterRequestVo.getTaobaoNick());
        member.setPoint(0);
        memberRegisterResponseVo.setMember(member);
        memberRegisterResponseVo.setBindCode(bindCode);
        return memberRegisterResponseVo;
    }

    /**
     * Builds the binding record from the register request, inserts it linked to the member and
     * writes a history row. The inserted record is returned.
     */
    private  MbrTaoBaoPO insertTaoBaoMember(MemberRegisterRequestVo memberRegisterRequestVo, MemberInfoModel memberInfoModel) {
        MbrTaoBaoPO record = encapsulatePubTaoBaoMember(memberRegisterRequestVo);//插入淘宝会员绑定信息表
        insertTaoBaoMemberWithExtraInfo(memberInfoModel,record);//插入淘宝会员信息表
        insertTaoBaoMemberHistory(record);
        return record;
    }

    /**
     * Links the record to the member by code and company id and stamps bind, create and modify
     * times with one Date. The creator and modifier are user id 0. insertSelective skips null
     * fields.
     */
    private void insertTaoBaoMemberWithExtraInfo(MemberInfoModel memberInfoModel,MbrTaoBaoPO record) {
        //获取会员编号
        record.setMemberCode(memberInfoModel.getMemberCode());
        record.setSysCompanyId(memberInfoModel.getSysCompanyId());
        Date date=new Date();
        record.setTaobaoBindCardTime(date);
        record.setTaobaoExtend(record.getTaobaoExtend());
        record.setCreateUserId(0l);//创建登陆人
        record.setCreateDate(date);//创建时间
        record.setModifyUserId(0l);
        record.setModifiedDate(date);
        mbrTaoBaoPOMapper.insertSelective(record);
    }

    private MbrTaoBaoPO updateTaoBaoMember(MemberRegisterRequestVo memberRegisterRequestVo, MemberInfoModel memberInfoModel)
            throws MemberException {
        MbrTaoBaoPO record = encapsulatePubTaoBaoMember(memberRegisterRequestVo);//更新淘宝会员绑定信息表
        updateTaoBaoMemberWithExtraInfo(memberRegisterRequestVo, memberInfoModel, record);//更新淘宝会员信息表
        insertTaoBaoMemberHistory(record);
        return record;
    }

    /**
     * Updates every binding row with the record's mobile and the request's brand. Only non-null
     * record fields are written, so fields absent from the request keep their stored values.
     */
    private void updateTaoBaoMemberWithExtraInfo(MemberRegisterRequestVo memberRegisterRequestVo,
                                                 MemberInfoModel memberInfoModel, MbrTaoBaoPO record) {
        //查询到会员编号
        record.setMemberCode(memberInfoModel.getMemberCode());
        record.setSysCompanyId(memberInfoModel.getSysCompanyId());
        Date date=new Date();
        record.setModifyUserId(0l);
        record.setModifiedDate(date);
        MbrTaoBaoPOExample example = new MbrTaoBaoPOExample();
        MbrTaoBaoPOExample.Criteria criteria = example.createCriteria();
        criteria.andTaobaoMobileEqualTo(record.getTaobaoMobile());
        criteria.andBrandIdEqualTo(memberRegisterRequestVo.getBrandId());
        mbrTaoBaoPOMapper.updateByExampleSelective(record,example);
    }

    /**
     * Builds an unsaved binding record from a register request with bind status 1 and Taobao ids,
     * and fills profile fields from the extend JSON when present.
     */
    private MbrTaoBaoPO encapsulatePubTaoBaoMember(MemberRegisterRequestVo memberRegisterRequestVo) {
        //同步会员表，初步入库
        MbrTaoBaoPO record=new MbrTaoBaoPO();
        record.setTaobaoBindStatus(1);
        record.setTaobaoSellerName(memberRegisterRequestVo.getSellerName());
        record.setBrandId(memberRegisterRequestVo.getBrandId());
        record.setTaobaoNick(memberRegisterRequestVo.getTaobaoNick());
        record.setTaobaoMobile(memberRegisterRequestVo.getMobile());
        record.setTaobaoOpenId(memberRegisterRequestVo .getOpenId());
        record.setTaobaoUnionId(memberRegisterRequestVo.getUnionId());
        record.setTaobaoExtend(memberRegisterRequestVo.getExtend());
        taoBaoExtendMapToMbrMbrTaoBaoPO(memberRegisterRequestVo, record);
        return record;
    }

    /**
     * The history row copies brand, member code, company, mobile and nick. The record's bind
     * status becomes the operation type, so 1 means a bind and the status given to memberBind is
     * recorded as is.
     */
    private void insertTaoBaoMemberHistory(MbrTaoBaoPO record) {
        MbrTaoBaoBindHistoryPO mbrTaoBaoBindHistoryPo=new MbrTaoBaoBindHistoryPO();
        mbrTaoBaoBindHistoryPo.setBrandId(record.getBrandId());
        mbrTaoBaoBindHistoryPo.setMemberCode(record.getMemberCode());
        mbrTaoBaoBindHistoryPo.setOpsTime(new Date());
        mbrTaoBaoBindHistoryPo.setOpsType(record.getTaobaoBindStatus());
        mbrTaoBaoBindHistoryPo.setSysCompanyId(record.getSysCompanyId());
        mbrTaoBaoBindHistoryPo.setTaobaoMobile(record.getTaobaoMobile());
        mbrTaoBaoBindHistoryPo.setTaobaoNick(record.getTaobaoNick());
        mbrTaoBaoBindHistoryPOMapper.insert(mbrTaoBaoBindHistoryPo);
    }

    /**
     * Like the overload for bind-query requests, this one returns early for a blank extend or a
     * null parse result.
     */
    private void taoBaoExtendMapToMbrMbrTaoBaoPO(MemberRegisterRequestVo memberRegisterRequestVo, MbrTaoBaoPO record) {
        if(StringUtils.isBlank(memberRegisterRequestVo.getExtend())){
            return;
        }
        TaoBaoExtendModel taoBaoExtendModel = JacksonUtil.json2Obj(memberRegisterRequestVo.getExtend(), TaoBaoExtendModel.class);
        if(taoBaoExtendModel == null){
            return;
        }
        // Profile fields are copied from the parsed extend JSON. Sex is recoded: 1 becomes 2, 2
        // becomes 1, and anything else or null becomes 3.
        record.setTaobaoStoreId(taoBaoExtendModel.getStoreId());
        record.setTaobaoSource(taoBaoExtendModel.getSource());
        record.setTaobaoSalerId(taoBaoExtendModel.getSalerId());
        record.setTaobaoName(taoBaoExtendModel.getName());
        if(taoBaoExtendModel.getSex()!=null) {
            switch (taoBaoExtendModel.getSex()) {
                case 1:
                    record.setTaobaoSex(2);
                    break;
                case 2:
                    record.setTaobaoSex(1);
                    break;
                default:
                    record.setTaobaoSex(3);
                    break;
            }
        }else{
            record.setTaobaoSex(3);
        }
        record.setTaobaoBabyBirthday(taoBaoExtendModel.getBabyBirthday());
        record.setTaobaoBirthday(taoBaoExtendModel.getBirthday());


        // Both Taobao birthday fields are kept. birthdayConvertDate prefers birthDate and falls
        // back to birthday when birthDate has no yyyy-MM-dd form.
        record.setTaobaoBirthDate(taoBaoExtendModel.getBirthDate());

        if(StringUtils.isNotBlank(taoBaoExtendModel.getProvince())) {
            // Province and city codes are turned into names through the Tmall service, and the
            // names are stored, not the codes.
            record.setTaobaoProvince(tmallServiceFeign.getTmProvinceName(taoBaoExtendModel.getProvince()).getData());
        }
        if(StringUtils.isNotBlank(taoBaoExtendModel.getCity())) {
            record.setTaobaoCity(tmallServiceFeign.getTmCityName(taoBaoExtendModel.getCity()).getData());
        }
        record.setTaobaoEmail(taoBaoExtendModel.getEmail());
        record.setTaobaoEmployeeNo(taoBaoExtendModel.getEmployeeNo());
        record.setTaobaoFlightMode(taoBaoExtendModel.getFlightMode());
        // A join time that does not parse as yyyy-MM-dd HH:mm:ss is logged and left unset, and the
        // rest of the record is kept.
        if(StringUtils.isNotBlank(taoBaoExtendModel.getFlightJointTime())) {
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                record.setTaobaoFlightJoinTime(sd.parse(taoBaoExtendModel.getFlightJointTime()));
            } catch (ParseException e) {
                log.error("FlightJointTime ", e);
            }
        }
    }


    //会员信息查询
    @Override
    public ResponseData<MemberQueryResponseVo> memberQuery(MemberQueryRequestVo memberQueryRequestVo) {
        // Uses the first binding row matching mobile or nick. An absent member row or level row
        // answers level "0", and an absent member row answers 0 points. No
        // match answers E01 with level "0" and 0 points.
        log.info("会员查询，memberQuery:{}", JacksonUtil.bean2Json(memberQueryRequestVo));
        MbrTaoBaoPOExample example=new MbrTaoBaoPOExample();
        example.or().andTaobaoMobileEqualTo(memberQueryRequestVo.getMobile()).andBrandIdEqualTo(memberQueryRequestVo.getBrandId());
        example.or().andTaobaoNickEqualTo(memberQueryRequestVo.getNick()).andBrandIdEqualTo(memberQueryRequestVo.getBrandId());
        List<MbrTaoBaoPO> taoBaoMemberList=mbrTaoBaoPOMapper.selectByExample(example);
        MemberQueryResponseVo memberQueryResponseVo=new MemberQueryResponseVo();
        // No row for mobile or nick in the brand: query code E01 with the request's mobile and
        // nick.
        if(taoBaoMemberList==null||taoBaoMemberList.size()==0){
            memberQueryResponseVo.setQueryCode(TMallBindCodeEnum.E01.getCode());
            TaoBaoMember member=new TaoBaoMember();
            member.setLevel("0");
            member.setPoint(0);
            member.setMobile(memberQueryRequestVo.getMobile());
            member.setNick(memberQueryRequestVo.getNick());
            memberQueryResponseVo.setMember(member);
        }else{
            MbrTaoBaoPO  mbrTaoBaoPO=taoBaoMemberList.get(0);
            memberQueryResponseVo.setQueryCode(TMallBindCodeEnum.SUC.getCode());
            //查询会员信息表找到淘宝会员积分等级信息
            MemberInfoModel searchModel = new MemberInfoModel();
            searchModel.setMemberCode(mbrTaoBaoPO.getMemberCode());
            MemberInfoModel memberInfoModel = memberInfoMapper.findTaoBaoMemberInfoByMemberCode(searchModel);
            TaoBaoMember member=new TaoBaoMember();

            MbrLevelModel levelModel = memberInfoModel != null ? memberLevelMapper.queryLevelBasicInfo(memberInfoModel.getLevelId()) : null;
            member.setLevel(levelModel != null ? levelModel.getTaobaoLevelCode() : "0");
            member.setPoint(memberInfoModel != null && memberInfoModel.getCountIntegral() != null ? memberInfoModel.getCountIntegral() : 0);

            member.setMobile(memberQueryRequestVo.getMobile());
            member.setNick(memberQueryRequestVo.getNick());
            memberQueryResponseVo.setMember(member);
        }
        return ResponseUtil.getSuccessData(memberQueryResponseVo);
    }

    //线下登陆转化为线上会员
    private void offlineLoginTransFerToOnline(MemberLoginResponseVO memberLoginResponseVO, MembersSysModel membersSysModel,
                                              MbrTaoBaoPO record, MemberInfoModel memberInfoModel) {
        // Order matters. buildCorpAttribute generates the member code and sets company, brand,
        // level, store and guide. finallyBuildAlsoSave later reads the guide id set there to
        // decide the member source.
        buildCorpAttribute(membersSysModel, memberLoginResponseVO, memberInfoModel);

        buildBaseAttribute(memberLoginResponseVO, record, memberInfoModel);

        buildBusinessAttribute(memberLoginResponseVO, memberInfoModel);

        finallyBuildAlsoSave(memberInfoModel);
    }

    //线下注册成返回变为线上会员
    private void offlineRegisterTransFerToOnline(MemberOpenCardResponseVO memberOpenCardResponseVO,
                                                 MembersSysModel membersSysModel, MbrTaoBaoPO record, MemberInfoModel memberInfoModel) {
        // Same four steps as the login path, fed from the open-card reply instead.
        buildCorpAttribute(membersSysModel, memberOpenCardResponseVO, memberInfoModel);

        buildBaseAttribute(memberOpenCardResponseVO, record, memberInfoModel);

        buildBusinessAttribute(memberOpenCardResponseVO, memberInfoModel);

        finallyBuildAlsoSave(memberInfoModel);
    }

    /**
     * Insert failures are logged and raised as MemberException, so callers write no binding row.
     * The friend update runs only after a successful insert.
     */
    private void finallyBuildAlsoSave(MemberInfoModel memberInfoModel) {
        try {
            // Timestamps and card status are set just before the insert, so they reflect the time
            // of the write.
            buildCreateDateAttribute(memberInfoModel);
            log.info("写入会员表之前，打印数据，方便查看解决问题：memberInfoModel:{}", JacksonUtil.bean2Json(memberInfoModel));
            memberInfoMapper.insertMemberInfo(memberInfoModel);
            asyncUpdateFriendInfo(memberInfoModel);
        }catch (Exception e){
            log.error("智慧门店：写入会员到数据库失败",e);
            throw new MemberException("智慧门店：写入会员到数据库失败");
        }
    }

    private void buildCorpAttribute(MembersSysModel membersSysModel,
                                    MemberLoginResponseVO memberLoginResponseVO, MemberInfoModel memberInfoModel) {
        // Passes the offline level, store and guide codes from the login reply.
        simpleBuildCorpAttribute(membersSysModel, memberInfoModel, memberLoginResponseVO.getLevelCode(),
                memberLoginResponseVO.getOpenStoreCode(), memberLoginResponseVO.getOpenGuideCode());
    }

    private void buildCorpAttribute(MembersSysModel membersSysModel,
                                    MemberOpenCardResponseVO memberOpenCardResponseVO, MemberInfoModel memberInfoModel) {
        simpleBuildCorpAttribute(membersSysModel, memberInfoModel, memberOpenCardResponseVO.getLevelCode(),
                memberOpenCardResponseVO.getOpenStoreCode(), memberOpenCardResponseVO.getOpenGuideCode());
    }

    /**
     * Gives the member a new 16-character code and fills company and brand data. It then maps the
     * offline level (required), store and guide codes to online ids, and keeps the raw codes as
     * both open-card and service codes.
     */
    private void simpleBuildCorpAttribute(MembersSysModel membersSysModel, MemberInfoModel memberInfoModel,
                                          String levelCode, String openStoreCode, String openGuideCode) {
        //关联的会员信息
        //生成会员编号
        memberInfoModel.setMemberCode(UUIDUtil.getUuid16());

        Long sysCompanyId = membersSysModel.getSysCompanyId();
        Long brandId = membersSysModel.getBrandId();

        // Offline brand and company codes are read through the delegate's Redis-backed getters.
        getCorpAndBrandId(membersSysModel, memberInfoModel, sysCompanyId, brandId);

        //查找业务线下等级
        getLevelId(levelCode, memberInfoModel, brandId);

        //查找线下开卡门店
        getStoreId(openStoreCode, memberInfoModel, brandId);
        //查找开卡导购
        getGuideId(openGuideCode, memberInfoModel, sysCompanyId);

        //将original的storecode和Guidecode赋值
        getStoreAndGuideCode(openStoreCode, openGuideCode, memberInfoModel);
    }

    private void buildBaseAttribute(MemberLoginResponseVO memberLoginResponseVO,
                                    MbrTaoBaoPO record, MemberInfoModel memberInfoModel) {
        // Name, region, address, gender and birthday come from the login reply, while phone and
        // email come from the binding record.
        simpleBuildBaseAttribute(record, memberInfoModel, memberLoginResponseVO.getName(),
                memberLoginResponseVO.getProvince(), memberLoginResponseVO.getCity(), memberLoginResponseVO.getCounty(),
                memberLoginResponseVO.getAddress(), memberLoginResponseVO.getGender(), memberLoginResponseVO.getBirthday());
    }

    private void buildBaseAttribute(MemberOpenCardResponseVO memberOpenCardResponseVO,
                                    MbrTaoBaoPO record, MemberInfoModel memberInfoModel) {
        simpleBuildBaseAttribute(record, memberInfoModel, memberOpenCardResponseVO.getName(),
                memberOpenCardResponseVO.getProvince(), memberOpenCardResponseVO.getCity(), memberOpenCardResponseVO.getCounty(),
                memberOpenCardResponseVO.getAddress(), memberOpenCardResponseVO.getGender(), memberOpenCardResponseVO.getBirthday());
    }

    private void simpleBuildBaseAttribute(MbrTaoBaoPO record, MemberInfoModel memberInfoModel, String name, String province,
                                          String city, String county, String address, Integer gender, String birthday) {
        //基础信息
        memberInfoModel.setPhone(record.getTaobaoMobile());
        // Values are taken as the offline side returned them, including nulls, with no fallback to
        // the Taobao profile for name or region.
        memberInfoModel.setName(name);
        memberInfoModel.setProvince(province);
        memberInfoModel.setCity(city);
        memberInfoModel.setCounty(county);
        memberInfoModel.setEmail(record.getTaobaoEmail());
        memberInfoModel.setAddress(address);
        //设置性别
        getGender(gender, record, memberInfoModel);
        //设置生日
        getBirthday(birthday, record, memberInfoModel);
    }

    /**
     * Passes the login reply's erpId, card number, effective time and integral.
     */
    private void buildBusinessAttribute(MemberLoginResponseVO memberLoginResponseVO, MemberInfoModel memberInfoModel) {
        simpleBuildBusinessAttribute(memberInfoModel, memberLoginResponseVO.getErpId(),
                memberLoginResponseVO.getOfflineCardNo(), memberLoginResponseVO.getEffectiveTime(),
                memberLoginResponseVO.getCountIntegral());
    }

    private void buildBusinessAttribute(MemberOpenCardResponseVO memberOpenCardResponseVO, MemberInfoModel memberInfoModel) {
        simpleBuildBusinessAttribute(memberInfoModel, memberOpenCardResponseVO.getErpId(),
                memberOpenCardResponseVO.getOfflineCardNo(), memberOpenCardResponseVO.getEffectiveTime(),
                memberOpenCardResponseVO.getCountIntegeral());
    }

    /**
     * The offline card number fills both cardNo and offlineCardNo. The open-card channel is marked
     * offline, while the channel list holds both the Taobao and the offline channel.
     */
    private void simpleBuildBusinessAttribute(MemberInfoModel memberInfoModel, String erpId, String offlineCardNo,
                                              String effectiveTime, Integer countIntegral) {
        //线下卡号
        memberInfoModel.setErpId(erpId);
        memberInfoModel.setCardNo(offlineCardNo);
        memberInfoModel.setOfflineCardNo(offlineCardNo);
        // The effective time is parsed as yyyyMMdd, so "20251231" becomes that day.
        memberInfoModel.setEffectiveTime(DateUtil.parse(effectiveTime,"yyyyMMdd"));
        //开卡
        memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());

        memberInfoModel.setGeneralizeChannel(GeneralizeChannelEnum.NO.getMsg());

        List<String> list = new ArrayList<>();
        // The channel list is written in Taobao-then-offline order and joined with commas.
        java.util.Collections.addAll(list, OpenCardChannelEnum.TAOBAO_CHANNEL.getCode().toString(),
                OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
        String allChannelIds = CollectionUtil.convertListToString(list,",");
        memberInfoModel.setAllChannelIds(allChannelIds);

        memberInfoModel.setFirstLandingCheck(FirstLandEnum.FIRST_LAND.getCode());

        memberInfoModel.setCountIntegral(countIntegral);
    }

    /**
     * Create, modify, bind, open-card and search-sync times share one Date. Card status starts as
     * not bound.
     */
    private void buildCreateDateAttribute(MemberInfoModel memberInfoModel) {
        Date date = new Date();
        memberInfoModel.setLastEsTime(date);
        memberInfoModel.setCreateDate(date);
        memberInfoModel.setModifiedDate(date);
        memberInfoModel.setBindCardTime(date);
        memberInfoModel.setCardStatus(CardStatusEnum.NOT_BIND_CARD.getCode());
        memberInfoModel.setOpenCardTime(date);

        // Only members with a service guide are marked as coming from offline, with the source
        // date set to now.
        if (memberInfoModel.getServiceGuideId() != null) {
            memberInfoModel.setMembersFrom(MemberFromEnum.MEMBER_FROM_OFFLINE.getMsg());
            memberInfoModel.setDateFrom(date);
        }
    }

    /**
     * An offline birthday such as "19900517" sets birthday and birthdayMd "0517". Without one, the
     * Taobao birth dates from the binding record are tried.
     */
    private void getBirthday(String birthday, MbrTaoBaoPO record, MemberInfoModel memberInfoModel) {
        if(birthday!=null) {
            memberInfoModel.setBirthday(DateUtil.parse(birthday,"yyyyMMdd"));
            memberInfoModel.setBirthdayMd(DateUtil.format(memberInfoModel.getBirthday(),"MMdd"));
        }else{
            birthdayConvertDate(record, memberInfoModel);
        }
    }

    /**
     * The offline gender wins. Otherwise the recoded Taobao sex is used, or "" when that is null
     * too.
     */
    private void getGender(Integer gender, MbrTaoBaoPO record, MemberInfoModel memberInfoModel) {
        if(gender!=null) {
            memberInfoModel.setGender(gender.toString());
        }else{
            memberInfoModel.setGender(record.getTaobaoSex()!=null?record.getTaobaoSex().toString():"");
        }
    }

    /**
     * The same offline codes are stored as both the open-card and the service store and guide
     * codes.
     */
    private void getStoreAndGuideCode(String openStoreCode, String openGuideCode, MemberInfoModel memberInfoModel) {
        memberInfoModel.setOpenCardStoreCode(openStoreCode);
        memberInfoModel.setOpenCardGuideCode(openGuideCode);
        memberInfoModel.setServiceStoreCode(openStoreCode);
        memberInfoModel.setServiceGuideCode(openGuideCode);
    }

    private void getCorpAndBrandId(MembersSysModel membersSysModel, MemberInfoModel memberInfoModel, Long sysCompanyId,
                                   Long brandId) {
        //查找品牌的企业编号
        String offlineBrandCode = getOfflineBrandCode(sysCompanyId, brandId);

        String offlineCompanyCode = getOfflineCompanyCode(sysCompanyId);
        //设置会关联会员信息
        memberInfoModel.setMemberSysId(membersSysModel.getMemberSysDefId());

        // The membership system id comes from the configuration's definition id, and company and
        // brand come from the values passed in.
        memberInfoModel.setOfflineBrandCode(offlineBrandCode);
        memberInfoModel.setOfflineCompanyCode(offlineCompanyCode);
        memberInfoModel.setSysCompanyId(sysCompanyId);
        memberInfoModel.setBrandId(brandId);
    }

    private void getLevelId(String levelCode, MemberInfoModel memberInfoModel, Long brandId) {

        //查找业务线下等级
        Long levelId = memberLevelMapper.queryLevelIdByOfflineCode(levelCode,brandId);


        // An unmapped level code aborts the conversion with MemberException before anything is
        // written.
        if(levelId==null){
            throw new MemberException("线下levelcode:"+levelCode+"找不到对应关系的levelId");
        }
        memberInfoModel.setLevelId(levelId);
    }

    /**
     * Runs only for a non-blank guide code. A failed call, non-success code or null id throws
     * MemberException. Otherwise the guide becomes both open-card and service guide.
     */
    private void getGuideId(String openGuideCode, MemberInfoModel memberInfoModel, Long sysCompanyId) {
        if(StringUtils.isNotBlank(openGuideCode)){
            ResponseData<Long> responseData =  staffServiceRpc.getStoreStaffIdByStaffcodeAndCompanyId(openGuideCode,
                                                                                                      sysCompanyId);
            if(responseData == null || SysResponseEnum.SUCCESS.getCode() != responseData.getCode()){
                throw new MemberException("中台接口查导购出问题");
            }
            Long guideId = responseData.getData();
            if(guideId==null){
                throw new MemberException("根据线下开卡导购code:"+openGuideCode+"查找不到对应线上guideId");
            }
            memberInfoModel.setOpenCardGuideId(guideId);
            memberInfoModel.setServiceGuideId(guideId);
        }
    }

    /**
     * Runs only for a non-blank store code. Failures and null ids throw MemberException. Otherwise
     * the store becomes both open-card and service store.
     */
    private void getStoreId(String openStoreCode, MemberInfoModel memberInfoModel, Long brandId) {
        //查找线下开卡门店
        if(StringUtils.isNotBlank(openStoreCode)){
            ResponseData<Long> responseData = storeServiceRpc.getStoreIdByCodeAndBrandId(openStoreCode,brandId);
            if(responseData == null || SysResponseEnum.SUCCESS.getCode() != responseData.getCode()){
                throw new MemberException("中台接口查店铺出问题");
            }
            Long offlineStoreId = responseData.getData();
            if(offlineStoreId==null){
                throw new MemberException("根据线下开卡门店code:"+openStoreCode+"查找不到对应线上id");
            }
            memberInfoModel.setOpenCardStoreId(offlineStoreId);
            memberInfoModel.setServiceStoreId(offlineStoreId);
        }
    }

    private void birthdayConvertDate(MbrTaoBaoPO record,MemberInfoModel memberInfoModel ) {
        // Tries taobaoBirthDate and then taobaoBirthday, and uses the first one that is non-blank
        // and contains a yyyy-MM-dd run. For example, "1990-05-17" gives birthdayMd "0517". A
        // parse error is logged and leaves the birthday unset.
        if(StringUtils.isNotBlank(record.getTaobaoBirthDate()) && datePattern.matcher(record.getTaobaoBirthDate()).find()){
            try {
                    SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat mmddSd=new SimpleDateFormat("MMdd");
                    memberInfoModel.setBirthday(sd.parse(record.getTaobaoBirthDate()));
                    memberInfoModel.setBirthdayMd(mmddSd.format(memberInfoModel.getBirthday()));
                } catch (ParseException e) {
                    log.error("日期转换异常", e);
                }
        }else if(StringUtils.isNotBlank(record.getTaobaoBirthday()) && datePattern.matcher(record.getTaobaoBirthday()).find()){
            try {
                SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat mmddSd=new SimpleDateFormat("MMdd");
                memberInfoModel.setBirthday(sd.parse(record.getTaobaoBirthday()));
                memberInfoModel.setBirthdayMd(mmddSd.format(memberInfoModel.getBirthday()));
            } catch (ParseException e) {
                log.error("日期转换异常", e);
            }
        }
    }

    /**
     * Runs after the member insert so the delegate's friend update sees the stored member.
     */
    private void asyncUpdateFriendInfo(MemberInfoModel memberInfoModel) {
        mbrCorpAttributeDelegate.updateFriend(memberInfoModel);
    }

    private MemberInfoModel buildMemberInfo(MembersSysModel membersSysModel, MemberRegisterRequestVo memberRegisterRequestVo,
            MbrTaoBaoPO record) {
        //未关联会员信息
        MemberInfoModel memberInfoModel=new MemberInfoModel();

        // 生成会员编号
        memberInfoModel.setMemberCode(UUIDUtil.getUuid16());
        //基础信息
        memberInfoModel.setPhone(memberRegisterRequestVo.getMobile());
        // Gender here is the recoded Taobao sex, for example "2" for Taobao sex 1.
        // registerToOffline turns it into the offline code 1.
        memberInfoModel.setGender(record.getTaobaoSex()!=null?record.getTaobaoSex().toString():"");
        memberInfoModel.setProvince(record.getTaobaoProvince());
        memberInfoModel.setCity(record.getTaobaoCity());
        memberInfoModel.setName(record.getTaobaoName());
        memberInfoModel.setEmail(record.getTaobaoEmail());
        birthdayConvertDate(record, memberInfoModel);
        memberInfoModel.setGeneralizeChannel(GeneralizeChannelEnum.NO.getMsg());
        //服务门店和开卡门店同时更新
        memberInfoModel.setServiceGuideId(null);
        // Open-card and service store both come from the configuration's Taobao open-card store,
        // which verifyMemberRegister may have set at random. No guide is assigned.
        memberInfoModel.setServiceStoreId(membersSysModel.getTaobaoOpenCardStoreId());
        memberInfoModel.setOpenCardStoreId(membersSysModel.getTaobaoOpenCardStoreId());
        memberInfoModel.setOpenCardGuideId(null);
        memberInfoModel.setSysCompanyId(membersSysModel.getSysCompanyId());

        memberInfoModel.setBrandId(membersSysModel.getBrandId());
        //补全门店和导购编码
        memberInfoModel = mbrCorpAttributeDelegate.buildStoreAndGuideCodeByRedis(memberInfoModel);

        // The configured new-member level is used, and its offline code and name are copied so the
        // open-card request carries the offline level code.
        memberInfoModel.setMemberSysId(membersSysModel.getMemberSysDefId());
        memberInfoModel.setLevelId(membersSysModel.getNewLevelId());

        // The level row must exist, since its offline code is read without a null check.
        MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(memberInfoModel.getLevelId());
        //level code
        memberInfoModel.setOfflineLevelCode(mbrLevelModel.getOfflineLevelCode());
        //level name
        memberInfoModel.setLevelName(mbrLevelModel.getLevelName());


        //线下企业和品牌编码
        String offlineBrandCode = getOfflineBrandCode(membersSysModel.getSysCompanyId(), membersSysModel.getBrandId());

        String offlineCompanyCode = getOfflineCompanyCode(membersSysModel.getSysCompanyId());

        memberInfoModel.setOfflineCompanyCode(offlineCompanyCode);
        memberInfoModel.setOfflineBrandCode(offlineBrandCode);
        memberInfoModel.setSysCompanyId(membersSysModel.getSysCompanyId());


        Date date=new Date();
        memberInfoModel.setOpenCardTime(date);
        // Unlike the login path, the open-card channel here is Taobao, with the same two-entry
        // channel list.
        memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.TAOBAO_CHANNEL.getCode());

        List<String> list = new ArrayList<>();
        java.util.Collections.addAll(list, OpenCardChannelEnum.TAOBAO_CHANNEL.getCode().toString(),
                OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
        String allChannelIds = CollectionUtil.convertListToString(list,",");
        memberInfoModel.setAllChannelIds(allChannelIds);

        memberInfoModel.setCardStatus(CardStatusEnum.NOT_BIND_CARD.getCode());

        memberInfoModel.setFirstLandingCheck(FirstLandEnum.FIRST_LAND.getCode());

        memberInfoModel.setLastEsTime(new Date());

        return memberInfoModel;
    }

    /**
     * Maps the candidate member to an open-card request. Gender "1" becomes 0, "2" becomes 1, and
     * any other non-blank value becomes 2. Birthday is formatted as yyyyMMdd. A call exception or
     * null result throws MemberException, a non-success code returns null, and success returns the
     * reply data.
     */
    private MemberOpenCardResponseVO registerToOffline(MemberInfoModel memberInfoModel,String taobaoNick) {
        MemberOpenCardRequestVO memberOpenCardRequestVO = new MemberOpenCardRequestVO();
        memberOpenCardRequestVO.setAddress(memberInfoModel.getAddress());
        memberOpenCardRequestVO.setCity(memberInfoModel.getCity());
        memberOpenCardRequestVO.setCounty(memberInfoModel.getCounty());
        if(StringUtils.isNotBlank(memberInfoModel.getGender())) {
            switch (memberInfoModel.getGender()) {
                case "1":
                    memberOpenCardRequestVO.setGender(0);
                    break;
                case "2":
                    memberOpenCardRequestVO.setGender(1);
                    break;
                default:
                    memberOpenCardRequestVO.setGender(2);
                    break;
            }
        }
    if(memberInfoModel.getBirthday()!=null) {
      SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");
      memberOpenCardRequestVO.setBirthday(sd.format(memberInfoModel.getBirthday()));
    }
        memberOpenCardRequestVO.setLevelCode(memberInfoModel.getOfflineLevelCode());
        memberOpenCardRequestVO.setName(memberInfoModel.getName());
        memberOpenCardRequestVO.setOpenId(memberInfoModel.getWxOpenId());
        memberOpenCardRequestVO.setPhone(memberInfoModel.getPhone());
        memberOpenCardRequestVO.setProvince(memberInfoModel.getProvince());
        memberOpenCardRequestVO.setUnionId(memberInfoModel.getWxUnionId());

        memberOpenCardRequestVO.setBrandId(memberInfoModel.getBrandId());
        //线下品牌编号
        memberOpenCardRequestVO.setOfflineBrandCode(memberInfoModel.getOfflineBrandCode());
        //开卡导购code
        memberOpenCardRequestVO.setOpenGuideCode(memberInfoModel.getOpenCardGuideCode());
        //开卡门店code
        memberOpenCardRequestVO.setOpenStoreCode(memberInfoModel.getOpenCardStoreCode());

        //email
        memberOpenCardRequestVO.setEmail(memberInfoModel.getEmail());

        //淘宝nick
        memberOpenCardRequestVO.setTaobaoNick(taobaoNick);

        Result<MemberOpenCardResponseVO> result = null;
        try {
            // Companies listed in configuration use opencard, and the rest use loginandopencard,
            // which also logs the member in on the offline side.
            if(CollectionUtils.isNotEmpty(tmallOpenIsLoginList)&&tmallOpenIsLoginList.contains(memberInfoModel.getSysCompanyId())) {
                result = connectorServiceFeign.opencard(memberOpenCardRequestVO);
            } else {
                result = connectorServiceFeign.loginandopencard(memberOpenCardRequestVO);
            }
        } catch (Exception e) {
            log.error("调用线下注册异常/或超时,此处失败的话,数据没有入库，可以重新发起新的请求。", e);
        }
        log.info("调用线下注册接口参数5:{}，返回结果:{}", JacksonUtil.bean2Json(memberOpenCardRequestVO),
                JacksonUtil.bean2Json(result));
        // An exception in the call also leaves result null and ends here, so callers see
        // MemberException rather than a null reply.
        if(result==null){
            throw new MemberException("调用线下注册接口失败");
        }
        // A non-success code returns null, and offlineRegister then returns null, which callers
        // turn into E01.
        if(result.getCode() != SysResponseEnum.SUCCESS.getCode()){
            return null;
        }
        MemberOpenCardResponseVO memberOpenCardResponseVO = result.getData();
        return memberOpenCardResponseVO;
    }

    /**
     * Runs on the request thread. Name, address and gender are overwritten from the offline reply,
     * gender only when the reply has one. The insert is not guarded, so an exception reaches the
     * caller.
     */
    private void onlineAfterRegister(MemberOpenCardResponseVO memberOpenCardResponseVO,
                                     MemberInfoModel memberInfoModel) {
        memberInfoModel.setErpId(memberOpenCardResponseVO.getErpId());
        memberInfoModel.setCardNo(memberOpenCardResponseVO.getOfflineCardNo());
        memberInfoModel.setOfflineCardNo(memberOpenCardResponseVO.getOfflineCardNo());
        memberInfoModel.setName(memberOpenCardResponseVO.getName());
        // The effective time is parsed as yyyyMMdd, for example "20251231".
        memberInfoModel.setEffectiveTime(DateUtil.parse(memberOpenCardResponseVO.getEffectiveTime(),"yyyyMMdd"));
        memberInfoModel.setCountIntegral(memberOpenCardResponseVO.getCountIntegeral());
        if(memberOpenCardResponseVO.getGender()!=null) {
            memberInfoModel.setGender(memberOpenCardResponseVO.getGender().toString());
        }
        memberInfoModel.setAddress(memberOpenCardResponseVO.getAddress());
        Date date=new Date();
        memberInfoModel.setOpenCardTime(date);
        memberInfoModel.setCreateDate(date);
        memberInfoModel.setModifiedDate(date);
        log.info("插入到会员表中的信息：memberInfoModel:{}",memberInfoModel);
        memberInfoMapper.insertMemberInfo(memberInfoModel);
        asyncUpdateFriendInfo(memberInfoModel);
    }

    /**
     * Company and brand codes are read through the delegate's Redis-backed lookups.
     */
    private String getOfflineCompanyCode(Long sysCompanyId) {
        return mbrCorpAttributeDelegate.getOfflineCompanyCodeByRedis(sysCompanyId);
    }

    private String getOfflineBrandCode(Long sysCompanyId, Long brandId) {
        return mbrCorpAttributeDelegate.getOfflineBrandCodeByRedis(sysCompanyId, brandId);
    }

    /**
     * Stores the Taobao authorization state on the brand's membership system record. Only brand id
     * and state are set, and the mapper's result is returned as the data.
     */
    @Override
    public ResponseData<Integer> authCallBack(AuthCallBackRequestVo authCallBackRequestVo) {
        MembersSysModel membersSysModel=new MembersSysModel();
        membersSysModel.setBrandId(authCallBackRequestVo.getBrandId());
        membersSysModel.setTaobaoAuthState(authCallBackRequestVo.getTaobaoAuthState());
        return ResponseUtil.getSuccessData(memberSysMapper.updateMemberSysByBrandId(membersSysModel));
    }

    /**
    * @Description: 用于异步写入线下
    */
    @Async
    public void taobaoNickWriteOffline(String mobile,String offlineCardNo,String taobaoNick,Long brandId,Integer bindType){
        // Returns without calling the ERP when mobile, card number or nick is blank, or when
        // brandId is null or 0. Exceptions from the call are caught and logged, never raised to
        // the caller.
        log.info("开始调用线下写入淘宝Nick接口，手机号:{},线下卡号:{},淘宝nick:{},品牌id:{}",mobile,offlineCardNo,taobaoNick,brandId);
        if(StringUtils.isBlank(mobile) || StringUtils.isBlank(offlineCardNo) ||
                StringUtils.isBlank(taobaoNick) || null == brandId || 0 == brandId) {
            log.error("调用线下写淘宝nick接口异常,必要参数为空！");
            return;
        }
        try {
            MemberBindToErpRequestVO requestVO = new MemberBindToErpRequestVO();
            requestVO.setPhone(mobile);
            requestVO.setOfflineCardNo(offlineCardNo);
            requestVO.setTaobaoNick(taobaoNick);
            requestVO.setBrandId(brandId);
            requestVO.setBindType(bindType);
            Result result = connectorInterfaceTransform.tmallBindToErp(requestVO);
            log.info("开始调用线下写入淘宝Nick完成！");
                    if (result.getCode() == SysResponseEnum.FAILED.getCode()) {
                        log.info("memberBind tmallBindToErp 绑卡到线下失败, 手机号为：{}", mobile);
                    }
        }catch (Exception e){
            log.error("调用线下写淘宝nick接口异常",e);
        }
    }

    /**
     * Bind-query counterpart of updateTaoBaoMember: it updates rows by mobile and brand and adds a
     * history row.
     */
    private MbrTaoBaoPO updateTaoBaoMember(MemberBindQueryRequestVo memberBindQueryRequestVo, MemberInfoModel memberInfoModel)
            throws MemberException {
        MbrTaoBaoPO record = encapsulatePubTaoBaoMember(memberBindQueryRequestVo);//更新淘宝会员绑定信息表
        updateTaoBaoMemberWithExtraInfo(memberBindQueryRequestVo, memberInfoModel, record);//更新淘宝会员信息表
        insertTaoBaoMemberHistory(record);
        return record;
    }

    /**
     * Writes only non-null fields to every binding row with the record's mobile and the request's
     * brand.
     */
    private void updateTaoBaoMemberWithExtraInfo(MemberBindQueryRequestVo memberBindQueryRequestVo,
                                                 MemberInfoModel memberInfoModel, MbrTaoBaoPO record) {
        //查询到会员编号
        record.setMemberCode(memberInfoModel.getMemberCode());
        record.setSysCompanyId(memberInfoModel.getSysCompanyId());
        Date date=new Date();
        record.setModifyUserId(0l);
        record.setModifiedDate(date);
        MbrTaoBaoPOExample example = new MbrTaoBaoPOExample();
        MbrTaoBaoPOExample.Criteria criteria = example.createCriteria();
        criteria.andTaobaoMobileEqualTo(record.getTaobaoMobile());
        criteria.andBrandIdEqualTo(memberBindQueryRequestVo.getBrandId());
        mbrTaoBaoPOMapper.updateByExampleSelective(record,example);
    }

    /**
     * Bind-query counterpart of encapsulatePubTaoBaoMember, where the nick comes from getNick.
     */
    private MbrTaoBaoPO encapsulatePubTaoBaoMember(MemberBindQueryRequestVo memberBindQueryRequestVo) {
        //同步会员表，初步入库
        MbrTaoBaoPO record=new MbrTaoBaoPO();
        record.setTaobaoBindStatus(1);
        record.setTaobaoSellerName(memberBindQueryRequestVo.getSellerName());
        record.setBrandId(memberBindQueryRequestVo.getBrandId());
        record.setTaobaoNick(memberBindQueryRequestVo.getNick());
        record.setTaobaoMobile(memberBindQueryRequestVo.getMobile());
        record.setTaobaoOpenId(memberBindQueryRequestVo .getOpenId());
        record.setTaobaoUnionId(memberBindQueryRequestVo.getUnionId());
        record.setTaobaoExtend(memberBindQueryRequestVo.getExtend());
        taoBaoExtendMapToMbrMbrTaoBaoPO(memberBindQueryRequestVo, record);
        return record;
    }

    /**
     * Bind-query counterpart of the extend mapping. It returns early for a blank extend or null
     * parse, and uses the same sex recoding and region name lookups.
     */
    private void taoBaoExtendMapToMbrMbrTaoBaoPO(MemberBindQueryRequestVo memberRegisterRequestVo, MbrTaoBaoPO record) {
        if(StringUtils.isBlank(memberRegisterRequestVo.getExtend())){
            return;
        }
        TaoBaoExtendModel taoBaoExtendModel = JacksonUtil.json2Obj(memberRegisterRequestVo.getExtend(), TaoBaoExtendModel.class);
        if(taoBaoExtendModel == null){
            return;
        }
        record.setTaobaoStoreId(taoBaoExtendModel.getStoreId());
        record.setTaobaoSource(taoBaoExtendModel.getSource());
        record.setTaobaoSalerId(taoBaoExtendModel.getSalerId());
        record.setTaobaoName(taoBaoExtendModel.getName());
        if(taoBaoExtendModel.getSex()!=null) {
            switch (taoBaoExtendModel.getSex()) {
                case 1:
                    record.setTaobaoSex(2);
                    break;
                case 2:
                    record.setTaobaoSex(1);
                    break;
                default:
                    record.setTaobaoSex(3);
                    break;
            }
        }else{
            record.setTaobaoSex(3);
        }
        record.setTaobaoBabyBirthday(taoBaoExtendModel.getBabyBirthday());
        record.setTaobaoBirthday(taoBaoExtendModel.getBirthday());


        record.setTaobaoBirthDate(taoBaoExtendModel.getBirthDate());

        if(StringUtils.isNotBlank(taoBaoExtendModel.getProvince())) {
            record.setTaobaoProvince(tmallServiceFeign.getTmProvinceName(taoBaoExtendModel.getProvince()).getData());
        }
        if(StringUtils.isNotBlank(taoBaoExtendModel.getCity())) {
            record.setTaobaoCity(tmallServiceFeign.getTmCityName(taoBaoExtendModel.getCity()).getData());
        }
        record.setTaobaoEmail(taoBaoExtendModel.getEmail());
        record.setTaobaoEmployeeNo(taoBaoExtendModel.getEmployeeNo());
        record.setTaobaoFlightMode(taoBaoExtendModel.getFlightMode());
        if(StringUtils.isNotBlank(taoBaoExtendModel.getFlightJointTime())) {
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                record.setTaobaoFlightJoinTime(sd.parse(taoBaoExtendModel.getFlightJointTime()));
            } catch (ParseException e) {
                log.error("FlightJointTime ", e);
            }
        }
    }

    /**
     * The bindable argument is not read, and the answer is always marked bindable. The level row
     * must exist for its Taobao code to be read. The profile override runs only with the flag set
     * and a binding record given, and callers in this class pass null.
     */
    private MemberBindQueryResponseVo returnSuccessMemberRegister(boolean bindable,String bindCode,
                                                                 MemberBindQueryRequestVo memberBindQueryRequestVo,
                                                                 MemberInfoModel memberInfoModel, MbrTaoBaoPO mbrTaoBaoPo,boolean isOverriding) {
        MemberBindQueryResponseVo memberBindQueryResponseVo = new MemberBindQueryResponseVo();
        TaoBaoMember member = new TaoBaoMember();

        MbrLevelModel levelModel = memberLevelMapper.queryLevelBasicInfo(memberInfoModel.getLevelId());
        member.setLevel(levelModel.getTaobaoLevelCode());
        member.setMobile(memberBindQueryRequestVo.getMobile());
        member.setNick(memberBindQueryRequestVo.getNick());
        member.setPoint(memberInfoModel.getCountIntegral() != null ? memberInfoModel.getCountIntegral() : 0);

        memberBindQueryResponseVo.setMember(member);
        memberBindQueryResponseVo.setBindCode(bindCode);
        memberBindQueryResponseVo.setBindable(true);
        if(isOverriding && mbrTaoBaoPo != null) {
            overridingMemberInfo(mbrTaoBaoPo, memberInfoModel);
        }
        return memberBindQueryResponseVo;
    }
}
