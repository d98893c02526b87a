/*
 * Declares a single call that turns a connector member-update request into a member-data response
 * model.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.connectorservice.entity.common.MemberInfoUpdateRequestVO;
import com.quatatec.members.facade.service.card.response.PerfectMemberDataResponseModel;

/**
 * 异步发送会员信息到线下
 */
public interface MqAsyncSendDataToOfflineService {

    /**
     * The response model is the only result channel, because no checked exception is declared.
     */
    PerfectMemberDataResponseModel asyncSendDataToOffline(MemberInfoUpdateRequestVO memberInfoUpdateRequestVO);
}
