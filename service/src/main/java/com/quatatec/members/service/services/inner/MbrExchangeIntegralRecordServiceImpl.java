/*
 * Persists a member's points-exchange record off the caller's thread. The record is logged as JSON
 * and then inserted with only its non-null fields. Because the method is @Async and returns void,
 * a caller invoking it through the Spring proxy does not wait for the insert, and a failure in the
 * insert does not reach that caller.
 */
package com.quatatec.members.service.services.inner;

import com.quatatec.members.facade.models.po.MbrExchangeIntegralRecordPO;
import com.quatatec.members.facade.service.inner.MbrExchangeIntegralRecordService;
import com.quatatec.members.service.mappers.MbrExchangeIntegralRecordPOMapper;
import com.quatatec.members.service.tools.JacksonUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class MbrExchangeIntegralRecordServiceImpl implements MbrExchangeIntegralRecordService {
    private static final Logger log = LoggerFactory.getLogger(MbrExchangeIntegralRecordServiceImpl.class);

    @Autowired
    private MbrExchangeIntegralRecordPOMapper mbrExchangeIntegralRecordPoMapper;

    @Override
    @Async
    public void asyncSaveMbrExchangeIntegralRecord(MbrExchangeIntegralRecordPO mbrExchangeIntegralRecordPo) {
        log.info("enter asyncSaveMbrExchangeIntegralRecord param:{}", JacksonUtil.bean2Json(mbrExchangeIntegralRecordPo));
        mbrExchangeIntegralRecordPoMapper.insertSelective(mbrExchangeIntegralRecordPo);
    }
}
