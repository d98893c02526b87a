// In-process stand-in for the customized RechargeCardServiceFeign: answers from the payment records it keeps
// (records, by order number).
package com.quatatec.customized.facade.interfaces;

import com.quatatec.customized.facade.models.po.CusUrRechargeCardRecordPO;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Component
public class RechargeCardServiceFeignStandIn implements RechargeCardServiceFeign {

    public final Map<String, CusUrRechargeCardRecordPO> records = new ConcurrentHashMap<>();

    @Override
    public ResponseData<CusUrRechargeCardRecordPO> getRechargeCardPayRecord(String orderNo, Long sysCompanyId, Long sysBrandId) {
        CusUrRechargeCardRecordPO record = orderNo == null ? null : records.get(orderNo);
        return record == null ? new ResponseData<>(SysResponseEnum.FAILED.getCode(), "数据不存在") : new ResponseData<>(record);
    }
}
