// Stand-in for the maker's mktcenterservice service: the marketing activities (behind ActivityServiceRpc): keeps the upgrades
// and first orders it is told of in memory; no marketing activity is set up here, so none is run for them and no
// game activity was given for an order.
package com.quatatec.mktcenterservice.rpc;

import com.quatatec.mktcenterservice.models.bo.ActivityGameBO;
import com.quatatec.mktcenterservice.models.po.MktActivityFirstOrderPO;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Component
public class ActivityStandIn implements ActivityServiceRpc {

    private final List<Object> upgrades = new CopyOnWriteArrayList<>();
    private final List<MktActivityFirstOrderPO> firstOrders = new CopyOnWriteArrayList<>();

    @Override
    public ResponseData<String> executeUpgrades(Object memberInfo) {
        upgrades.add(memberInfo);
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), null);
    }

    @Override
    public ResponseData<String> saveFristOrder(MktActivityFirstOrderPO po) {
        firstOrders.add(po);
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), null);
    }

    @Override
    public ResponseData<ActivityGameBO> selectOldGivenGameActivity(Long brandId, String memberCode, String orderNo) {
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), null);
    }
}
