/*
 * Wraps the remote quick-audience label page query. The parameter goes to QuickAudienceServiceRpc
 * unchanged, and the remote result is rewrapped through ResponseUtil, so only its page data passes
 * on to the caller.
 */
package com.quatatec.members.service.services.api;

import com.quatatec.centerstageservice.models.vo.QuickAudienceVO;
import com.quatatec.centerstageservice.rpc.QuickAudienceServiceRpc;
import com.quatatec.members.facade.service.api.QaLabelService;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QaLabelServiceImpl implements QaLabelService {

    private final static Logger log = LoggerFactory.getLogger(QaLabelServiceImpl.class);

    @Autowired
    private QuickAudienceServiceRpc quickAudienceServiceRpc;

    @Override
    public ResponseData<PageInfo<QuickAudienceVO>> selectQaLabels(QuickAudienceVO param) {
        ResponseData<PageInfo<QuickAudienceVO>> responseData = quickAudienceServiceRpc.selectQaLabelsPage(param);

        // A null response, or any code other than the success code, becomes a failed response with
        // a fixed message that the audience label list could not be fetched. The remote message is
        // dropped.
        if(null == responseData || SysResponseEnum.SUCCESS.getCode() != responseData.getCode()){
            return ResponseUtil.getFailedResponse("获取受众包标签列表失败！");
        }

        return ResponseUtil.getSuccessData(responseData.getData());
    }
}
