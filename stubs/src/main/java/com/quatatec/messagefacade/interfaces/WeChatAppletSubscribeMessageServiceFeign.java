// Stand-in for the maker's messagefacade service: WeChat mini-program subscribe messages.
package com.quatatec.messagefacade.interfaces;

import com.quatatec.messagefacade.models.vo.SubscribeMessageVO;
import com.quatatec.messagefacade.models.vo.subscribe.IntegralAddMessageVO;
import com.quatatec.messagefacade.models.vo.subscribe.MemberDowngradeMessageVO;
import com.quatatec.messagefacade.models.vo.subscribe.MemberUpgradeMessageVO;
import com.quatatec.messagefacade.models.vo.subscribe.RechargeBalanceChangeMessageVO;
import com.quatatec.messagefacade.models.vo.subscribe.RechargeBalanceUseMessageVO;
import com.quatatec.utils.responseinfo.ResponseData;

public interface WeChatAppletSubscribeMessageServiceFeign {

    ResponseData<String> integralAdd(SubscribeMessageVO<IntegralAddMessageVO> vo);

    ResponseData<String> memberUpgrade(SubscribeMessageVO<MemberUpgradeMessageVO> vo);

    ResponseData<String> memberDowngrade(SubscribeMessageVO<MemberDowngradeMessageVO> vo);

    ResponseData<String> rechargeBalanceChange(SubscribeMessageVO<RechargeBalanceChangeMessageVO> vo);

    ResponseData<String> rechargeBalanceUse(SubscribeMessageVO<RechargeBalanceUseMessageVO> vo);
}
