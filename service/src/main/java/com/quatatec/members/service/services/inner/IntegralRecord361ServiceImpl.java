/*
 * Stores one integral change record. saveIntegralRecord361 checks three required fields, copies
 * the incoming business object field by field into a persistence object and inserts it through the
 * mapper. Failures of any kind are logged and reported as a return value of 0 rather than thrown.
 */
package com.quatatec.members.service.services.inner;

import com.quatatec.members.facade.models.bo.IntegralRecord361Bo;
import com.quatatec.members.facade.models.po.MbrIntegralRecord361PO;
import com.quatatec.members.facade.service.inner.IntegralRecord361Service;
import com.quatatec.members.service.mappers.MbrIntegralRecord361POMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.valid.ParamValidation;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class IntegralRecord361ServiceImpl implements IntegralRecord361Service {

    private static final Logger log = LoggerFactory.getLogger(IntegralRecord361ServiceImpl.class);

    @Autowired
    private MbrIntegralRecord361POMapper mbrIntegralRecord361PoMapper;

    /**
     * 新增记录
     */
    @Override
    public int saveIntegralRecord361(IntegralRecord361Bo integralRecord361Bo) {
        log.info("enter IntegralRecord361ServiceImpl.saveIntegralRecord361 param:{}", JacksonUtil.bean2Json(integralRecord361Bo));

        try {
            // Requires sysCompanyId, offlineIntegralId and erpId. If this check throws, no record
            // is built and the catch below makes the method return 0.
            ParamValidation.paramsValidate(
                    integralRecord361Bo.getSysCompanyId(),
                    integralRecord361Bo.getOfflineIntegralId(),
                    integralRecord361Bo.getErpId());
            MbrIntegralRecord361PO record = new MbrIntegralRecord361PO();
            record.setSysCompanyId(integralRecord361Bo.getSysCompanyId());
            record.setRecordCode(integralRecord361Bo.getRecordCode());
            record.setChangeBills(integralRecord361Bo.getChangeBills());
            record.setChangeIntegral(integralRecord361Bo.getChangeIntegral());
            record.setChangeDate(integralRecord361Bo.getChangeDate());
            record.setChangeWay(integralRecord361Bo.getChangeWay());
            record.setChangeDetails(integralRecord361Bo.getChangeDetails());
            record.setBusinessWay(integralRecord361Bo.getBusinessWay());
            // The source field is named effectTime while the target is effectiveTime, so renaming
            // either side must keep this pairing intact.
            record.setEffectiveTime(integralRecord361Bo.getEffectTime());
            record.setOfflineIntegralId(integralRecord361Bo.getOfflineIntegralId());
            record.setErpId(integralRecord361Bo.getErpId());
            record.setBusinessDescription(integralRecord361Bo.getBusinessDescription());
            record.setOnlineStoreCode(integralRecord361Bo.getOnlineStoreCode());
            // The create date is the server's current time, not a value supplied by the caller.
            record.setCreateDate(new Date());
            record.setOfflineCompanyCode(integralRecord361Bo.getOfflineCompanyCode());
            record.setOfflineBrandCode(integralRecord361Bo.getOfflineBrandCode());
            record.setOfflineStoreCode(integralRecord361Bo.getOfflineStoreCode());
            log.info("mbrIntegralRecord361POMapper.insertSelective param:{}", JacksonUtil.bean2Json(record));
            // Returns the mapper's count for the insert directly to the caller.
            return mbrIntegralRecord361PoMapper.insertSelective(record);
        } catch (Exception e) {
            // Any exception, whether from validation, JSON logging or the insert, is logged with
            // its stack trace and swallowed. Callers then see 0 and cannot tell a failure from an
            // insert that wrote nothing.
            log.error("saveIntegralRecord361 ", e);
        }

        return 0;
    }
}
