// Stand-in for the maker's mktcenterservice service: the member tasks (e.g. how an opened card picks its guide and store).
package com.quatatec.mktcenterservice.rpc;

import com.quatatec.mktcenterservice.models.vo.MktTaskMbrDefVO;
import com.quatatec.utils.responseinfo.ResponseData;

public interface MktTaskMbrDefRpc {

    ResponseData<MktTaskMbrDefVO> getEntityByVo(MktTaskMbrDefVO vo);
}
