/*
 * Declares one asynchronous save of a member's channel binding record.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.models.po.MbrBindChannelPO;

public interface MemberBindChannelService
{
    void asyncSaveMbrBindChannelPO(MbrBindChannelPO mbrBindChannelPO);
}
