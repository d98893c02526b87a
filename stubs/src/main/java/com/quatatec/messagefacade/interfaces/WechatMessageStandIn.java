// Stand-in for the maker's messagefacade service: the WeChat messages (behind WechatOrderServiceFeign,
// WechatMemeberServiceFeign, WechatIntegralServiceFeign, TemplateMessageServiceFeign,
// WeChatAppletSubscribeMessageServiceFeign and SendPointMsgServiceFeign): WeChat is not reached; each message is kept
// in Redis under standin:notified:wechat:<call>:<id> and answered done. A brand's message templates are read from
// standin:wxMsgTemplate:<sysBrandId>:<templateType> (any JSON: the template exists).
package com.quatatec.messagefacade.interfaces;

import com.quatatec.messagefacade.models.vo.ClearPointVO;
import com.quatatec.messagefacade.models.vo.GenMessageVO;
import com.quatatec.messagefacade.models.vo.IntegralMessageVO;
import com.quatatec.messagefacade.models.vo.MemberMessageVO;
import com.quatatec.messagefacade.models.vo.OrderMessageVO;
import com.quatatec.messagefacade.models.vo.SubscribeMessageVO;
import com.quatatec.messagefacade.models.vo.subscribe.IntegralAddMessageVO;
import com.quatatec.messagefacade.models.vo.subscribe.MemberDowngradeMessageVO;
import com.quatatec.messagefacade.models.vo.subscribe.MemberUpgradeMessageVO;
import com.quatatec.messagefacade.models.vo.subscribe.RechargeBalanceChangeMessageVO;
import com.quatatec.messagefacade.models.vo.subscribe.RechargeBalanceUseMessageVO;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import cn.hutool.core.util.IdUtil;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.standin.RedisKept;
import org.springframework.stereotype.Component;

@Component
public class WechatMessageStandIn implements WechatOrderServiceFeign, WechatMemeberServiceFeign, WechatIntegralServiceFeign,
        TemplateMessageServiceFeign, WeChatAppletSubscribeMessageServiceFeign, SendPointMsgServiceFeign {

    private final RedisKept kept;

    public WechatMessageStandIn(RedisKept kept) {
        this.kept = kept;
    }

    @Override
    public ResponseData<String> orderOfflineConsume(OrderMessageVO vo) {
        return keep("orderOfflineConsume", vo);
    }

    @Override
    public ResponseData<String> memeberRegister(MemberMessageVO vo) {
        return keep("memeberRegister", vo);
    }

    @Override
    public ResponseData<String> memeberInviteRegister(MemberMessageVO vo) {
        return keep("memeberInviteRegister", vo);
    }

    @Override
    public ResponseData<String> memeberUpgrade(MemberMessageVO vo) {
        return keep("memeberUpgrade", vo);
    }

    @Override
    public ResponseData<String> memeberDowngrade(MemberMessageVO vo) {
        return keep("memeberDowngrade", vo);
    }

    @Override
    public ResponseData<String> integralAdd(IntegralMessageVO vo) {
        return keep("integralAdd", vo);
    }

    @Override
    public ResponseData<String> integralUse(IntegralMessageVO vo) {
        return keep("integralUse", vo);
    }

    @Override
    public ResponseData<String> integralExpire(IntegralMessageVO vo) {
        return keep("integralExpire", vo);
    }

    @Override
    public ResponseData<String> sendWxGenTemplateMessage(GenMessageVO vo) {
        return keep("sendWxGenTemplateMessage", vo);
    }

    @Override
    public ResponseData<String> integralAdd(SubscribeMessageVO<IntegralAddMessageVO> vo) {
        return keep("subscribeIntegralAdd", vo);
    }

    @Override
    public ResponseData<String> memberUpgrade(SubscribeMessageVO<MemberUpgradeMessageVO> vo) {
        return keep("memberUpgrade", vo);
    }

    @Override
    public ResponseData<String> memberDowngrade(SubscribeMessageVO<MemberDowngradeMessageVO> vo) {
        return keep("memberDowngrade", vo);
    }

    @Override
    public ResponseData<String> rechargeBalanceChange(SubscribeMessageVO<RechargeBalanceChangeMessageVO> vo) {
        return keep("rechargeBalanceChange", vo);
    }

    @Override
    public ResponseData<String> rechargeBalanceUse(SubscribeMessageVO<RechargeBalanceUseMessageVO> vo) {
        return keep("rechargeBalanceUse", vo);
    }

    @Override
    public ResponseData<Boolean> searchMsgTemplateExist(Long sysBrandId, String templateType) {
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(),
                kept.get("standin:wxMsgTemplate:" + sysBrandId + ":" + templateType, JSONObject.class) != null);
    }

    @Override
    public ResponseData<String> sendPointClearMsg(ClearPointVO vo) {
        return keep("sendPointClearMsg", vo);
    }

    private ResponseData<String> keep(String call, Object vo) {
        String id = IdUtil.fastSimpleUUID();
        kept.put("standin:notified:wechat:" + call + ":" + id, vo);
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), id);
    }
}
