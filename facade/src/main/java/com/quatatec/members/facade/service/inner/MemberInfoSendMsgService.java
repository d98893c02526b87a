/*
 * A single call that takes a MemberBalanceVO and returns a ResponseData with a String payload.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.vo.MemberBalanceVO;
import com.quatatec.utils.responseinfo.ResponseData;

/**
 * @Description 会员微信发送消息
 */

public interface MemberInfoSendMsgService {


    ResponseData<String> asyncSendMemberBalanceTempalteMsg(MemberBalanceVO memberBalanceVO);

}
