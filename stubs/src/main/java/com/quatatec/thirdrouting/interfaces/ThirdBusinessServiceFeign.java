// Stand-in for the maker's thirdrouting service: routes business messages to the brands' third parties.
package com.quatatec.thirdrouting.interfaces;

import com.quatatec.thirdrouting.bo.AsynBO;
import com.quatatec.thirdrouting.bo.SyncBO;
import com.quatatec.utils.responseinfo.ResponseData;

public interface ThirdBusinessServiceFeign {

    ResponseData<Object> asyn(AsynBO bo);

    ResponseData<String> sync(SyncBO bo);
}
