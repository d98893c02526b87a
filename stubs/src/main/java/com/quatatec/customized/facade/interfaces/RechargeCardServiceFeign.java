// Stand-in for the customized service remote interface com.quatatec.customized.facade.interfaces.RechargeCardServiceFeign
// (UR recharge-card payments); served in process by RechargeCardServiceFeignStandIn.
package com.quatatec.customized.facade.interfaces;

import com.quatatec.customized.facade.models.po.CusUrRechargeCardRecordPO;
import com.quatatec.utils.responseinfo.ResponseData;

public interface RechargeCardServiceFeign {

    ResponseData<CusUrRechargeCardRecordPO> getRechargeCardPayRecord(String orderNo, Long sysCompanyId, Long sysBrandId);
}
