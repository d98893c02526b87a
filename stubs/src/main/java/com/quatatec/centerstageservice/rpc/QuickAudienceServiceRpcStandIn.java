// In-process stand-in for the centerstageservice QuickAudienceServiceRpc: answers from the labels kept in Redis (RedisKept):
// standin:quickAudience:{id} (QuickAudienceVO).
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.vo.QuickAudienceVO;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.List;

@Component
public class QuickAudienceServiceRpcStandIn implements QuickAudienceServiceRpc {

    private final RedisKept kept;

    public QuickAudienceServiceRpcStandIn(RedisKept kept) {
        this.kept = kept;
    }

    @Override
    public ResponseData<PageInfo<QuickAudienceVO>> selectQaLabelsPage(QuickAudienceVO vo) {
        return new ResponseData<>(new PageInfo<>(kept.all("standin:quickAudience:*", QuickAudienceVO.class)));
    }
}
