// In-process stand-in for the centerstageservice QuickAudienceServiceRpc: answers from the labels it keeps (labels).
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.vo.QuickAudienceVO;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Component
public class QuickAudienceServiceRpcStandIn implements QuickAudienceServiceRpc {

    public final List<QuickAudienceVO> labels = new CopyOnWriteArrayList<>();

    @Override
    public ResponseData<PageInfo<QuickAudienceVO>> selectQaLabelsPage(QuickAudienceVO vo) {
        return new ResponseData<>(new PageInfo<>(List.copyOf(labels)));
    }
}
