package com.quatatec.members.facade.service.api;

import com.quatatec.centerstageservice.models.vo.QuickAudienceVO;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

/**
 * @Description: quick_audience 微信端标签查询
 */
public interface QaLabelService {
    /**
     * 根据会员编号 分页查询当前会员编号能查看的标签列表
     * @param quickAudienceVO
     * @return
     */
    ResponseData<PageInfo<QuickAudienceVO>> selectQaLabels(QuickAudienceVO quickAudienceVO);
}
