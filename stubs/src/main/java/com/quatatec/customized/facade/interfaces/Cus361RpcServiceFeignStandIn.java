// In-process stand-in for the customized Cus361RpcServiceFeign: answers from the mappings it keeps (by store code).
package com.quatatec.customized.facade.interfaces;

import com.quatatec.customized.facade.models.bo.Cus361SapAndCorpBo;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Component
public class Cus361RpcServiceFeignStandIn implements Cus361RpcServiceFeign {

    public final Map<String, Cus361SapAndCorpBo> stores = new ConcurrentHashMap<>();

    @Override
    public ResponseData<Cus361SapAndCorpBo> get361ByStoreCode(String storeCode) {
        Cus361SapAndCorpBo bo = storeCode == null ? null : stores.get(storeCode);
        return bo == null ? new ResponseData<>(SysResponseEnum.FAILED.getCode(), "数据不存在") : new ResponseData<>(bo);
    }
}
