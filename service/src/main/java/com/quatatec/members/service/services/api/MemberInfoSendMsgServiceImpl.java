/*
 * Sends a member balance-change notice. It rejects a null or incomplete request, claims a Redis
 * key built from brand, card number and serial number so a given change is sent once while the key
 * lives, loads the member by card and brand, and builds a template message with amounts, store,
 * date and member details. That message goes out through the Feign template client and then
 * StandardMessageUtil, after which a mini-program notice is sent through
 * MemberMessageComponentServiceImpl, picking the recharge or spending variant by state. Only that
 * last step is wrapped so its failures are logged, not thrown. Under Spring async proxying,
 * callers receive null, not the returned ResponseData.
 */
package com.quatatec.members.service.services.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.customized.facade.models.vo.SendTemplateVo;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.OrderModel;
import com.quatatec.members.facade.service.inner.MemberInfoSendMsgService;
import com.quatatec.members.facade.vo.MemberBalanceVO;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.OrderMapper;
import com.quatatec.members.service.services.common.MemberMessageComponentServiceImpl;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.message.StandardMessageUtil;
import com.quatatec.messagefacade.enums.MsgTemplateType;
import com.quatatec.messagefacade.interfaces.TemplateMessageServiceFeign;
import com.quatatec.messagefacade.models.vo.GenMessageVO;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.redisutils.RedisTemplateServiceImpl;
import com.quatatec.utils.responseinfo.ResponseData;

import java.math.RoundingMode;
import java.text.SimpleDateFormat;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/**
 * 发送模板消息类
 */
@Service
public class MemberInfoSendMsgServiceImpl implements MemberInfoSendMsgService {
    private static final Logger log = LoggerFactory.getLogger(MemberInfoSendMsgServiceImpl.class);

    @Autowired
    private OrderMapper orderMapper;

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private StandardMessageUtil standardMessageUtil;

    @Autowired
    private TemplateMessageServiceFeign templateMessageServiceFeign;
    @Autowired
    private RedisTemplateServiceImpl<String, String> redisTemplateService;

    @Autowired
    private MemberMessageComponentServiceImpl memberMessageComponentService;

    @Override
    @Async
    public ResponseData<String> asyncSendMemberBalanceTempalteMsg(MemberBalanceVO memberBalanceVO) {
        if (memberBalanceVO == null) {
            log.info("MemberInfoSendMsgServiceImpl#sendMemberBalanceTempalteMsg method memberBalanceVO为空");
            return new ResponseData(SysResponseEnum.FAILED.getCode(), "memberBalanceVO为空");
        }
        log.info("MemberInfoSendMsgServiceImpl#sendMemberBalanceTempalteMsg method memberBalanceVO:{}", JacksonUtil.bean2Json(memberBalanceVO));
        // Card number and brand id are both needed: they form the member lookup and the
        // duplicate-send key.
        if (StringUtils.isBlank(memberBalanceVO.getCardNo()) || memberBalanceVO.getSysBrandId() == null) {
            return new ResponseData(SysResponseEnum.FAILED.getCode(), "memberBalanceVO cardNo or sysBrandId 为空");
        }

        // The prefix runs straight into the brand id with no separator: brand 12, card "A1",
        // serial "S9" give "asyncSendMemberBalanceTempalteMsg12:A1:S9"; a null serial becomes the
        // text "null".
        String redisKey = "asyncSendMemberBalanceTempalteMsg" + memberBalanceVO.getSysBrandId() + ":" + memberBalanceVO.getCardNo() + ":" + memberBalanceVO.getSerialNumber();
        //如果当前消息已发送过，则不重复发送
        if(!redisTemplateService.setIfAbsent(redisKey, "1")) {
            // A false result from setIfAbsent is taken to mean this change was already handled, so
            // the method returns an empty response without sending.
            log.info("MemberInfoSendMsgServiceImpl#sendMemberBalanceTempalteMsg 已重复发消息");
            return new ResponseData<>();
        }
        // The expiry argument is 60*60*4*1000 = 14,400,000. The key is claimed before any lookup
        // or send, so if a later step fails, a retry with the same serial is still skipped while
        // the key lives.
        redisTemplateService.stringSetValueAndExpireTime(redisKey, "1", 60 * 60 * 4 * 1000);
        //查询会员信息
        MemberInfoModel searchInfoModel = new MemberInfoModel();
        searchInfoModel.setCardNo(memberBalanceVO.getCardNo());
        searchInfoModel.setBrandId(memberBalanceVO.getSysBrandId());
        // Looks the member up by the card number and brand id given in the request.
        MemberInfoModel memberInfoModel = memberInfoMapper.findSimpleMemberInfoWithCardNo(searchInfoModel);
        log.info("enter sendMemberBalanceTempalteMsg param:memberBalanceVO:{},memberInfoModel:{}", JacksonUtil.bean2Json(memberBalanceVO), JacksonUtil.bean2Json(memberInfoModel));
        if (memberInfoModel == null) {
            log.error("sendMemberBalanceTempalteMsg找不到会员 param,memberBalanceVO:{}", JacksonUtil.bean2Json(memberBalanceVO));
            return new ResponseData(SysResponseEnum.FAILED.getCode(), "sendMemberBalanceTempalteMsg找不到会员");
        }

        GenMessageVO vo = new GenMessageVO();
        vo.setMemberCode(memberInfoModel.getMemberCode());
        vo.setSysBrandId(memberBalanceVO.getSysBrandId());
        vo.setSysCompanyId(memberInfoModel.getSysCompanyId());
        vo.setTemplateType(MsgTemplateType.CHU_ZHI_GEN_WXTEMPLATE_MESSAGE.getCode());
        JSONObject messagejo = new JSONObject();
        // State 0 yields the recharge wording; any other value yields the spending wording.
        if (memberBalanceVO.getState() == 0) {
            messagejo.put("first", "您完成了一笔充值业务。");
        } else {
            messagejo.put("first", "您有一笔余额支出。");
        }
        // Keeps only the date part of paymentDate, as yyyy-MM-dd.
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        messagejo.put("keyword1", "账户余额变动");
        // rechargeMoney must be set here, as doubleValue is called on it with no null check.
        messagejo.put("keyword2", memberBalanceVO.getRechargeMoney().doubleValue());
        // Balance is rounded half up to two places, so 12.345 becomes "12.35"; a null balance
        // gives an empty string.
        messagejo.put("keyword3", memberBalanceVO.getBalance() != null ? memberBalanceVO.getBalance().setScale(2, RoundingMode.HALF_UP).toString() : "");
        // With no store name in the request, the store comes from the order found by serial
        // number, or an empty string when no order exists.
        if(StringUtils.isBlank(memberBalanceVO.getStoreName())) {
            OrderModel orderModel = orderMapper.queryOrderInfoByOrderNo(memberBalanceVO.getSerialNumber());
            if (orderModel != null) {
                messagejo.put("keyword4", orderModel.getServiceStoreName());
            } else {
                messagejo.put("keyword4", "");
            }
        } else {
            messagejo.put("keyword4", memberBalanceVO.getStoreName());
        }
        messagejo.put("keyword5", sd.format(memberBalanceVO.getPaymentDate()));
        messagejo.put("keyword6", memberInfoModel.getCardNo());
        messagejo.put("keyword7", memberBalanceVO.getSerialNumber());
        messagejo.put("keyword8", memberInfoModel.getName());
        messagejo.put("remark", "感谢您的支持");
        messagejo.put("phoneStr", memberInfoModel.getPhone());
        vo.setMessagejo(messagejo);
        // Routing fields (store code, name, phone, store id, area) come from the stored member
        // record, not from the request.
        vo.setMemberOnlineServiceStoreCodes(memberInfoModel.getServiceStoreCode());
        vo.setMemberNames(memberInfoModel.getName());
        vo.setPhones(memberInfoModel.getPhone());
        vo.setServiceStoreId(memberInfoModel.getServiceStoreId());
        vo.setAreaCode(memberInfoModel.getAreaCode());
        log.info("sendMemberBalanceTempalteMsg param:{}", JacksonUtil.bean2Json(vo));
        //发送微信消息
        templateMessageServiceFeign.sendWxGenTemplateMessage(vo);
        log.info("调用standardMessageUtil.wxGenTemplateMessage:{}", JSON.toJSONString(vo));
        // The same vo goes through a second channel after the Feign call. Neither call is inside
        // the try below, so an exception from either ends the method before the mini-program
        // notice, with the Redis key still set.
        standardMessageUtil.wxGenTemplateMessage(vo);


        //小程序通知
        SendTemplateVo sendTemplateVo = new SendTemplateVo();
        sendTemplateVo.setSysCompanyId(memberInfoModel.getSysCompanyId());
        sendTemplateVo.setSysBrandId(memberBalanceVO.getSysBrandId());
        sendTemplateVo.setMemberCode(memberInfoModel.getMemberCode());
        sendTemplateVo.setCardNo(memberInfoModel.getCardNo());
        sendTemplateVo.setRechargeMoney(memberBalanceVO.getRechargeMoney().doubleValue());
        // Same half-up rounding as keyword3, but a null balance becomes 0.00 instead of an empty
        // string.
        sendTemplateVo.setBalance(memberBalanceVO.getBalance() != null ? memberBalanceVO.getBalance().setScale(2, RoundingMode.HALF_UP).doubleValue() : new Double("0.00"));
        sendTemplateVo.setPaymentDate(memberBalanceVO.getPaymentDate());
        // Only the mini-program notice is guarded; any exception here is logged with its stack
        // trace and the method still returns an empty response.
        try {
            // Same state rule as the message text: 0 means recharge, anything else means spending.
            if(memberBalanceVO.getState()==0) {
                log.info("调用memberMessageComponentService.rechargeBalanceChange.sendTemplateVo:{}," +
                        "memberBalanceVO:{}", JSON.toJSONString(sendTemplateVo), JSON.toJSONString(memberBalanceVO));
                ResponseData<String> subscribeResp = memberMessageComponentService.rechargeBalanceChange(sendTemplateVo,
                        memberBalanceVO.getPetCardNo());
                log.info("MemberInfoSendMsgServiceImpl#memberMessageComponentService#rechargeBalanceChange#subscribeResp:{}",
                        JSON.toJSONString(subscribeResp));
            } else {
                log.info("调用memberMessageComponentService.rechargeBalanceUse.sendTemplateVo:{},memberBalanceVO:{}",
                        JSON.toJSONString(sendTemplateVo), JSON.toJSONString(memberBalanceVO));
                ResponseData<String> subscribeResp = memberMessageComponentService.rechargeBalanceUse(sendTemplateVo,
                        memberBalanceVO.getPetCardNo());
                log.info("MemberInfoSendMsgServiceImpl#memberMessageComponentService#rechargeBalanceUse#subscribeResp:{}",
                        JSON.toJSONString(subscribeResp));
            }
        }catch (Exception e){
            log.error("subscribe memberMessageComponentService error:{}", ExceptionUtils.getStackTrace(e));
        }

        // An empty response is returned on every path that reaches the sends, whatever the sends
        // produced.
        return new ResponseData<>();
    }
}
