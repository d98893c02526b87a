// Stand-in for the customized service remote interface com.quatatec.customized.facade.interfaces.Cus361RpcServiceFeign
// (361 store -> SAP corp/channel mapping); served in process by Cus361RpcServiceFeignStandIn.
package com.quatatec.customized.facade.interfaces;

import com.quatatec.customized.facade.models.bo.Cus361SapAndCorpBo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface Cus361RpcServiceFeign {

    ResponseData<Cus361SapAndCorpBo> get361ByStoreCode(String storeCode);
}
