// Stand-in for the centerstageservice remote interface com.quatatec.centerstageservice.rpc.QuickAudienceServiceRpc
// (Quick Audience labels); served in process by QuickAudienceServiceRpcStandIn.
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.vo.QuickAudienceVO;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface QuickAudienceServiceRpc {

    ResponseData<PageInfo<QuickAudienceVO>> selectQaLabelsPage(QuickAudienceVO vo);
}
