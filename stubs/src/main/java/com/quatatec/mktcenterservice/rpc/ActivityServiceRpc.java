// Stand-in for the maker's mktcenterservice service: the marketing activities a member's upgrade or first order takes part in.
package com.quatatec.mktcenterservice.rpc;

import com.quatatec.mktcenterservice.models.bo.ActivityGameBO;
import com.quatatec.mktcenterservice.models.po.MktActivityFirstOrderPO;
import com.quatatec.utils.responseinfo.ResponseData;

public interface ActivityServiceRpc {

    /** memberInfo: the members service's MemberInfoModel of the upgraded member. */
    ResponseData<String> executeUpgrades(Object memberInfo);

    ResponseData<String> saveFristOrder(MktActivityFirstOrderPO po);

    ResponseData<ActivityGameBO> selectOldGivenGameActivity(Long brandId, String memberCode, String orderNo);
}
