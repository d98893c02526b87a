/*
 * Handles Alipay's notification that a user has applied for a brand's electronic member card. It
 * records the raw notification, resolves the user from its auth code, opens the member card
 * locally and then syncs the opened card back to Alipay. insertAlipayECardCallBackPo must run
 * first, because the id it generates is the row that modifyAlipayECardCallBackPoAndGetUserInfo
 * later updates with the brand, the user or any error text. cardNotify then chains the card
 * lookup, the brand's card configuration, the activation form fetch, local card opening,
 * channel-member registration and the Alipay sync, and returns a failed response at the first step
 * that fails. mergeAlipayChannel reports failure by throwing MemberException instead of returning
 * a response.
 */
package com.quatatec.members.service.services.alipay.electcard;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.alipayfacade.interfaces.AlipayChannelMembersFeign;
import com.quatatec.alipayfacade.interfaces.AlipayPublicServiceFeign;
import com.quatatec.alipayfacade.interfaces.AlipayUserAuthorizationFeign;
import com.quatatec.alipayfacade.models.enums.AlipayPublicTypeEnum;
import com.quatatec.alipayfacade.models.po.AlipayPublicPo;
import com.quatatec.alipayfacade.models.vo.AlipayChannelInfoVo;
import com.quatatec.alipayfacade.models.vo.AlipayCodeResolveVo;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.po.MbrAlipayECardCallBackPo;
import com.quatatec.members.facade.models.po.MbrAlipayElectCardPo;
import com.quatatec.members.facade.service.alipay.electcard.AlipayElectCardActivateFormQuerySyncService;
import com.quatatec.members.facade.service.alipay.electcard.AlipayElectCardOpenSyncService;
import com.quatatec.members.facade.service.alipay.electcard.MbrAlipayECardCallBackService;
import com.quatatec.members.facade.service.alipay.electcard.MemberAlipayElectCardService;
import com.quatatec.members.facade.service.card.response.ResponseOpenCardModel;
import com.quatatec.members.facade.service.inner.MemberAlipayElectCardOpenCardService;
import com.quatatec.members.facade.vo.alipay.electcard.AlipayECardVo;
import com.quatatec.members.facade.vo.alipay.electcard.AlipayElectCardFromNotifyVo;
import com.quatatec.members.facade.vo.alipay.electcard.MbrAlipayElectCardVo;
import com.quatatec.members.service.mappers.MbrAlipayECardCallBackPoMapper;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.Date;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MbrAlipayECardCallBackServiceImpl implements MbrAlipayECardCallBackService {
    private static final Logger log = LoggerFactory.getLogger(MbrAlipayECardCallBackServiceImpl.class);

    @Resource
    private MbrAlipayECardCallBackPoMapper mbrAlipayECardCallBackPoMapper;
    @Autowired
    private AlipayPublicServiceFeign alipayPublicServiceFeign;
    @Autowired
    private AlipayUserAuthorizationFeign alipayUserAuthorizationFeign;
    @Autowired
    private AlipayElectCardActivateFormQuerySyncService alipayElectCardActivateFormQuerySyncService;
    @Autowired
    private MemberAlipayElectCardService memberAlipayElectCardService;
    @Autowired
    private MemberAlipayElectCardOpenCardService memberAlipayElectCardOpenCardService;
    @Autowired
    private AlipayElectCardOpenSyncService alipayElectCardOpenSyncService;

    @Autowired
    private AlipayChannelMembersFeign alipayChannelMembersFeign;

    /**
     * Returns the opened card model with the activation URL and the Alipay card number filled in.
     */
    @Override
    public ResponseData<ResponseOpenCardModel> cardNotify(AlipayElectCardFromNotifyVo alipayElectCardFromNotifyVo) {
        // The callback row is written before any lookup, so a notification leaves a record even
        // when later steps fail.
        Long mbrAlipayECardCallbackId=insertAlipayECardCallBackPo(alipayElectCardFromNotifyVo);
        AlipayECardVo alipayECardVo=modifyAlipayECardCallBackPoAndGetUserInfo(alipayElectCardFromNotifyVo,mbrAlipayECardCallbackId);
        log.info("alipayECardVo:{}",JSON.toJSONString(alipayECardVo));
        // Null means the auth code could not be resolved to a user id; the reason is kept in the
        // callback row's error info.
        if(alipayECardVo == null) return ResponseUtil.getFailedResponse("获取支付宝userId失败!");
        //去查询是否存在 支付宝电子会员卡记录,
        ResponseData<ResponseOpenCardModel> queryCardResponseData=memberAlipayElectCardOpenCardService.queryCard(alipayECardVo);
        log.info("memberAlipayElectCardOpenCardService.queryCard:{}",JSON.toJSONString(queryCardResponseData));
        // Only the result code of queryCard gates the flow; its data is not used afterwards.
        if(queryCardResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()){
            log.info("查询支付宝电子会员卡记录失败!");
            return ResponseUtil.getFailedResponse("查询支付宝电子会员卡记录失败!");
        }
        //查询支付宝电子会员卡配置 ActivateForm
        ResponseData<MbrAlipayElectCardVo> mbrAlipayElectCardVoResponseData = memberAlipayElectCardService.queryCrmMemberAlipayElectCardByBrandId(alipayECardVo.getSysBrandId());
        log.info("memberAlipayElectCardService.queryCrmMemberAlipayElectCardByBrandId:{}",JSON.toJSONString(mbrAlipayElectCardVoResponseData));
        // The configuration is required because its card record supplies the activation URL, the
        // form query and the Alipay sync.
        if(mbrAlipayElectCardVoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode() || mbrAlipayElectCardVoResponseData.getData() == null){
            log.info("查询支付宝电子会员卡配置失败!");
            return ResponseUtil.getFailedResponse("查询支付宝电子会员卡配置失败!");
        }
        MbrAlipayElectCardVo mbrAlipayElectCardVo= mbrAlipayElectCardVoResponseData.getData();
        // The activation URL is read now but attached to the result only after every later step
        // succeeds.
        String activateUrl=mbrAlipayElectCardVo.getMbrAlipayElectCardPo().getActivateUrl();
        ResponseOpenCardModel responseOpenCardModel = null;
        //去获取支付宝会员卡激活表单申请信息
        ResponseData<JSONObject> applyActivateForm =alipayElectCardActivateFormQuerySyncService.getApplyActivateFormAndOpenCard(mbrAlipayElectCardVo.getMbrAlipayElectCardPo()
                ,alipayECardVo.getAlipayElectCardFromNotifyVo().getRequest_id(),alipayECardVo.getAccessToken());
        // The form is fetched using the notification's request_id and the access token resolved
        // from the auth code. Its JSON data becomes the input to openElectCard.
        log.info("alipayElectCardActivateFormQuerySyncService.getApplyActivateForm:{}",JSON.toJSONString(applyActivateForm));
        if(applyActivateForm.getCode() != SysResponseEnum.SUCCESS.getCode()){
            log.info("获取支付宝会员卡激活表单失败!");
            return ResponseUtil.getFailedResponse("获取支付宝会员卡激活表单失败!");
        }
        JSONObject activateForm=applyActivateForm.getData();

        //去会员卡开卡同步
        ResponseData<ResponseOpenCardModel> openElectCardResponseData=memberAlipayElectCardOpenCardService.openElectCard(alipayECardVo,activateForm);
        log.info("openElectCardResponseData:{}",JSON.toJSONString(openElectCardResponseData));
        if(openElectCardResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()){
            log.info("支付宝电子会员卡开卡失败!");
            return ResponseUtil.getFailedResponse("支付宝电子会员卡开卡失败!");
        }
        // From here on responseOpenCardModel supplies the member code, phone and name used by the
        // channel record and the Alipay sync.
        responseOpenCardModel =openElectCardResponseData.getData();
        //支付宝会员卡 渠道数据处理 不存在则插入
        mergeAlipayChannel(alipayECardVo,mbrAlipayElectCardVo,responseOpenCardModel);
        //同步支付宝该电子会员卡
        alipayECardVo.setMemberCode(responseOpenCardModel.getMemberCode());
        // The member code from openElectCard is set on alipayECardVo just before this call, so the
        // sync carries the local member code. The returned data is the Alipay card number.
        ResponseData<String>responseData=alipayElectCardOpenSyncService.alipayOpenCard(mbrAlipayElectCardVo.getMbrAlipayElectCardPo(),alipayECardVo);
        log.info("alipayElectCardOpenSyncService.alipayOpenCard:{}",JSON.toJSONString(responseData));
        // Null data also counts as failure, because the card number is needed for bizCardNo below.
        if(responseData.getCode() != SysResponseEnum.SUCCESS.getCode() || responseData.getData() ==null){
            return ResponseUtil.getFailedResponse("电子会员卡同步支付宝失败!");
        }
        log.info("支付宝电子会员卡开卡成功,支付宝卡号:{}",responseData.getData());

        responseOpenCardModel.setAlipayActivateUrl(activateUrl);
        responseOpenCardModel.setBizCardNo(responseData.getData());

        return  ResponseUtil.getSuccessData(responseOpenCardModel,"支付宝电子会员卡开卡成功!");
    }

    /**
     *  支付宝会员卡 渠道数据处理 不存在则插入
     */
    private void mergeAlipayChannel(AlipayECardVo alipayECardVo,MbrAlipayElectCardVo mbrAlipayElectCardVo,ResponseOpenCardModel responseOpenCardModel){
        // Looks up a channel-member record by app id, brand and Alipay user under the MINI public
        // type. If one exists, nothing is done; otherwise a record is added with the member code,
        // phone and name from the opened card. A MemberException thrown here leaves cardNotify as
        // an exception rather than a failed response.
        MbrAlipayElectCardPo mbrAlipayElectCardPo = mbrAlipayElectCardVo.getMbrAlipayElectCardPo();
        //查询支付宝小程序渠道信息
        AlipayChannelInfoVo alipayChannelInfoVo = new AlipayChannelInfoVo();
        alipayChannelInfoVo.setAppid(alipayECardVo.getAlipayElectCardFromNotifyVo().getApp_id());
        alipayChannelInfoVo.setSysBrandId(mbrAlipayElectCardPo.getSysBrandId());
        alipayChannelInfoVo.setUserId(alipayECardVo.getUserId());
        alipayChannelInfoVo.setAlipayPublicType(AlipayPublicTypeEnum.MINI.getCode());
        ResponseData<AlipayChannelInfoVo> alipayChannelInfoVoResponseData = alipayChannelMembersFeign.getAlipayChannelMemberInfo(alipayChannelInfoVo);
        if(alipayChannelInfoVoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()){
            throw new MemberException("查询支付宝小程序渠道信息失败!");
        }
        AlipayChannelInfoVo alipayChannelInfoVoData = alipayChannelInfoVoResponseData.getData();
        // A returned record without alipayChannelMembersId counts as absent, so null data and a
        // missing id both lead to an insert.
        if(alipayChannelInfoVoData != null && alipayChannelInfoVoData.getAlipayChannelMembersId() != null) return;
        //新增支付宝电子会员卡 支付宝小程序渠道数据
        AlipayChannelInfoVo alipayChannelInfoVoAdd=new AlipayChannelInfoVo();
        alipayChannelInfoVoAdd.setMemberCode(responseOpenCardModel.getMemberCode());
        alipayChannelInfoVoAdd.setSysCompanyId(mbrAlipayElectCardPo.getSysCompanyId());
        alipayChannelInfoVoAdd.setSysBrandId(mbrAlipayElectCardPo.getSysBrandId());
        alipayChannelInfoVoAdd.setAppid(alipayECardVo.getAlipayElectCardFromNotifyVo().getApp_id());
        // The public type is set here from the literal "2" rather than from AlipayPublicTypeEnum.
        alipayChannelInfoVoAdd.setAlipayPublicType("2");
        alipayChannelInfoVoAdd.setUserId(alipayECardVo.getUserId());
        alipayChannelInfoVoAdd.setPhone(responseOpenCardModel.getPhone());
        alipayChannelInfoVoAdd.setNickname(responseOpenCardModel.getName());
        log.info("AlipayLoginServiceImpl#MbrOpenCardByWx#alipayChannelInfoVoAdd:{}", JSON.toJSONString(alipayChannelInfoVoAdd));
        ResponseData<AlipayChannelInfoVo> alipayChannelMemberInfoResponseData = alipayChannelMembersFeign.addAlipayChannelMemberInfo(alipayChannelInfoVoAdd);
        // A null response or a non-success code both throw.
        if(alipayChannelMemberInfoResponseData == null || alipayChannelMemberInfoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()){
            throw new MemberException("支付宝电子会员卡新增支付宝小程序渠道信息失败!");
        }
    }

    /**
     * 修改支付宝会员卡回调记录,并获取当前会员的身份信息
     */
    private AlipayECardVo modifyAlipayECardCallBackPoAndGetUserInfo(AlipayElectCardFromNotifyVo alipayElectCardFromNotifyVo,Long mbrAlipayECardCallbackId){
        // Stays null unless the auth code resolves successfully to a non-empty userId; cardNotify
        // treats null as a stop.
        AlipayECardVo alipayECardVo=null;
        // Only the key, the modified date and the fields set below go into
        // updateByPrimaryKeySelective, which writes non-null fields; the stored notification data
        // is left as it is.
        MbrAlipayECardCallBackPo mbrAlipayECardCallBackPo=new MbrAlipayECardCallBackPo();
        mbrAlipayECardCallBackPo.setMbrAlipayEcardCallbackId(mbrAlipayECardCallbackId);
        mbrAlipayECardCallBackPo.setModifiedDate(new Date());
        ResponseData<AlipayPublicPo> alipayPublicPoResponseData =  alipayPublicServiceFeign.getAlipayPublicByAppid(alipayElectCardFromNotifyVo.getApp_id());
        AlipayPublicPo alipayPublicPo = alipayPublicPoResponseData.getData();

        // When the app lookup fails, its serialized response is stored as error info, and user
        // resolution is still attempted.
        if(alipayPublicPoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode()
                && alipayPublicPo!=null){
            mbrAlipayECardCallBackPo.setSysBrandId(alipayPublicPo.getSysBrandId());
            mbrAlipayECardCallBackPo.setSysCompanyId(alipayPublicPo.getSysCompanyId());
        }else{
            mbrAlipayECardCallBackPo.setErroInfo(JSON.toJSONString(alipayPublicPoResponseData));
        }
        ResponseData<AlipayCodeResolveVo> alipayCodeResolveVoResponseData=null;
        try {
           // Exchanges the notification's auth_code, under that app id, for the user's id, session
           // id, access token and brand.
           alipayCodeResolveVoResponseData = alipayUserAuthorizationFeign.byCode(alipayElectCardFromNotifyVo.getAuth_code(),alipayElectCardFromNotifyVo.getApp_id());
            AlipayCodeResolveVo alipayCodeResolveVo=alipayCodeResolveVoResponseData.getData();
            String alipayCodeResolveVoResponseDataJSONString=JSON.toJSONString(alipayCodeResolveVoResponseData);
            log.info("alipayCodeResolveVoResponseData:{}",alipayCodeResolveVoResponseDataJSONString);
            if(alipayCodeResolveVoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode()
                    && alipayCodeResolveVo!=null){
                mbrAlipayECardCallBackPo.setElectCardUserInfo(JSON.toJSONString(alipayCodeResolveVo));
                String userId=alipayCodeResolveVo.getUserId();
                if(StringUtils.isEmpty(userId)){
                    // This exception is caught just below, so an empty userId ends as error info
                    // and a null return rather than reaching the caller.
                    throw new MemberException("获取支付宝会员userId失败!");
                }
                mbrAlipayECardCallBackPo.setUserId(userId);
                alipayECardVo=new AlipayECardVo();
                alipayECardVo.setAlipayElectCardFromNotifyVo(alipayElectCardFromNotifyVo);
                alipayECardVo.setQuatatecSessionId(alipayCodeResolveVo.getQuatatecSessionId());
                alipayECardVo.setAccessToken(alipayCodeResolveVo.getAccessToken());
                // The company id comes from the app record, while the brand id comes from the
                // resolved code.
                alipayECardVo.setSysCompanyId(alipayPublicPo.getSysCompanyId());
                alipayECardVo.setSysBrandId(alipayCodeResolveVo.getSysBrandId());
                alipayECardVo.setUserId(userId);
            }
        }catch (Exception e){
            // Any exception here overwrites error info set earlier by a failed app lookup.
            mbrAlipayECardCallBackPo.setErroInfo("支付宝电子会员卡解析会员身份异常:"+e.getMessage());
        }
        // The update runs on every path that reaches it, so the row ends holding either the user
        // info or the error text.
        mbrAlipayECardCallBackPoMapper.updateByPrimaryKeySelective(mbrAlipayECardCallBackPo);
        return alipayECardVo;
    }

    /**
     * 支付宝回调   将支付宝返回的回传信息 保存
     */
    private Long insertAlipayECardCallBackPo(AlipayElectCardFromNotifyVo alipayElectCardFromNotifyVo){
        // Stores the app id, the template id as card id and the full notification as JSON, with
        // its creation time.
        MbrAlipayECardCallBackPo mbrAlipayECardCallBackPo=new MbrAlipayECardCallBackPo();
        mbrAlipayECardCallBackPo.setAppid(alipayElectCardFromNotifyVo.getApp_id());
        mbrAlipayECardCallBackPo.setElectCardInfo(JSON.toJSONString(alipayElectCardFromNotifyVo));
        mbrAlipayECardCallBackPo.setCardId(alipayElectCardFromNotifyVo.getTemplate_id());
        mbrAlipayECardCallBackPo.setCreateDate(new Date());
        mbrAlipayECardCallBackPoMapper.insertSelective(mbrAlipayECardCallBackPo);
        // The id is read from the same object after insertSelective, so the mapper must write the
        // generated key back into it for the later update to find this row.
        return mbrAlipayECardCallBackPo.getMbrAlipayEcardCallbackId();

    }
}
