// Stand-in for the maker's mktcenterservice service: the member tasks (behind MktTaskMbrDefRpc): tasks are set up in the
// marketing console, which is not here, so a brand has none.
package com.quatatec.mktcenterservice.rpc;

import com.quatatec.mktcenterservice.models.vo.MktTaskMbrDefVO;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

@Component
public class MktTaskMbrDefStandIn implements MktTaskMbrDefRpc {

    @Override
    public ResponseData<MktTaskMbrDefVO> getEntityByVo(MktTaskMbrDefVO vo) {
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), null);
    }
}
