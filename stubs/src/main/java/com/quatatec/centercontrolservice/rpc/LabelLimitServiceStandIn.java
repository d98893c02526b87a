// Stand-in for the maker's centercontrolservice service behind LabelLimitServiceRpc: the label quota is a
// licence setting of the central control console, which is not here; no quota is granted, so the check
// stays in force and answers "not configured".
package com.quatatec.centercontrolservice.rpc;

import com.quatatec.centercontrolservice.models.po.SysLabelLimitPo;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

@Component
public class LabelLimitServiceStandIn implements LabelLimitServiceRpc {

    @Override
    public ResponseData<Integer> getLabelLimtCount(SysLabelLimitPo po) {
        return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "品牌未配置标签数量上限");
    }
}
