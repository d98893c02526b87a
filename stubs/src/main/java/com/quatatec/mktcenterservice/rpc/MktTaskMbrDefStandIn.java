// Stand-in for the maker's mktcenterservice service: the member tasks (behind MktTaskMbrDefRpc). A brand's task set up
// in the marketing console is given through Redis under standin:mktTaskMbrDef:<sysBrandId> (MktTaskMbrDefVO as
// JSON) and answered from there (none: data null).
package com.quatatec.mktcenterservice.rpc;

import com.quatatec.mktcenterservice.models.vo.MktTaskMbrDefVO;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

@Component
public class MktTaskMbrDefStandIn implements MktTaskMbrDefRpc {

    private final RedisKept kept;

    public MktTaskMbrDefStandIn(RedisKept kept) {
        this.kept = kept;
    }

    @Override
    public ResponseData<MktTaskMbrDefVO> getEntityByVo(MktTaskMbrDefVO vo) {
        MktTaskMbrDefVO task = kept.get("standin:mktTaskMbrDef:" + vo.getSysBrandId(), MktTaskMbrDefVO.class);
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(),
                task != null && (task.getSysCompanyId() == null || task.getSysCompanyId().equals(vo.getSysCompanyId())) ? task : null);
    }
}
