// Stand-in for the maker's centercontrolservice service: how many member labels a brand is licensed to have.
package com.quatatec.centercontrolservice.rpc;

import com.quatatec.centercontrolservice.models.po.SysLabelLimitPo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface LabelLimitServiceRpc {

    ResponseData<Integer> getLabelLimtCount(SysLabelLimitPo po);
}
