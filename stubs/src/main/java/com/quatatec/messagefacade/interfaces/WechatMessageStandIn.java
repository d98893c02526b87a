// Stand-in for the maker's messagefacade service: the WeChat messages (behind WechatOrderServiceFeign,
// WechatMemeberServiceFeign, WechatIntegralServiceFeign, TemplateMessageServiceFeign,
// WeChatAppletSubscribeMessageServiceFeign and SendPointMsgServiceFeign): messages go out through WeChat, which is
// not reached from here, and no brand has a message template set up, so each send answers "not done" and a
// template lookup answers "none".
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
import org.springframework.stereotype.Component;

@Component
public class WechatMessageStandIn implements WechatOrderServiceFeign, WechatMemeberServiceFeign, WechatIntegralServiceFeign,
        TemplateMessageServiceFeign, WeChatAppletSubscribeMessageServiceFeign, SendPointMsgServiceFeign {

    @Override
    public ResponseData<String> orderOfflineConsume(OrderMessageVO vo) {
        return notSent();
    }

    @Override
    public ResponseData<String> memeberRegister(MemberMessageVO vo) {
        return notSent();
    }

    @Override
    public ResponseData<String> memeberInviteRegister(MemberMessageVO vo) {
        return notSent();
    }

    @Override
    public ResponseData<String> memeberUpgrade(MemberMessageVO vo) {
        return notSent();
    }

    @Override
    public ResponseData<String> memeberDowngrade(MemberMessageVO vo) {
        return notSent();
    }

    @Override
    public ResponseData<String> integralAdd(IntegralMessageVO vo) {
        return notSent();
    }

    @Override
    public ResponseData<String> integralUse(IntegralMessageVO vo) {
        return notSent();
    }

    @Override
    public ResponseData<String> integralExpire(IntegralMessageVO vo) {
        return notSent();
    }

    @Override
    public ResponseData<String> sendWxGenTemplateMessage(GenMessageVO vo) {
        return notSent();
    }

    @Override
    public ResponseData<String> integralAdd(SubscribeMessageVO<IntegralAddMessageVO> vo) {
        return notSent();
    }

    @Override
    public ResponseData<String> memberUpgrade(SubscribeMessageVO<MemberUpgradeMessageVO> vo) {
        return notSent();
    }

    @Override
    public ResponseData<String> memberDowngrade(SubscribeMessageVO<MemberDowngradeMessageVO> vo) {
        return notSent();
    }

    @Override
    public ResponseData<String> rechargeBalanceChange(SubscribeMessageVO<RechargeBalanceChangeMessageVO> vo) {
        return notSent();
    }

    @Override
    public ResponseData<String> rechargeBalanceUse(SubscribeMessageVO<RechargeBalanceUseMessageVO> vo) {
        return notSent();
    }

    @Override
    public ResponseData<Boolean> searchMsgTemplateExist(Long sysBrandId, String templateType) {
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), false);
    }

    @Override
    public ResponseData<String> sendPointClearMsg(ClearPointVO vo) {
        return notSent();
    }

    private static ResponseData<String> notSent() {
        return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "微信消息未发送");
    }
}
