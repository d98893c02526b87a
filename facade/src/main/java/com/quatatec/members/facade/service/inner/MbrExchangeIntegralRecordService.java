/*
 * Declares one asynchronous save of an exchange-integral record, given its persistence object.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.models.po.MbrExchangeIntegralRecordPO;

public interface MbrExchangeIntegralRecordService
{
    void asyncSaveMbrExchangeIntegralRecord(MbrExchangeIntegralRecordPO mbrExchangeIntegralRecordPO);
}
